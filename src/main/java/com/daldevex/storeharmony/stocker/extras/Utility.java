/*
 * Static helpers that reach the app context through MyApplication.getAppContext, so the network
 * and device-id calls need MyApplication.onCreate to have run. Image helpers prepare bitmaps for
 * upload or storage and name cache files by timestamp; the money helpers turn kobo amounts into
 * naira text through CommonUtils.
 */
package com.daldevex.storeharmony.stocker.extras;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.ImageView;

import com.daldevex.droid.utils.tools.CommonUtils;
import com.daldevex.storeharmony.stocker.MyApplication;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.URLEncoder;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * App-wide helpers: network state, device id, keyboard, bitmaps, cache files and money text.
 * Money amounts are in kobo (coins).
 */
public class Utility {

    // longest side of an image prepared for upload
    private static final int UPLOAD_IMAGE_SIZE = 1024;

    public static boolean isNetworkAvailable() {
        ConnectivityManager cm = (ConnectivityManager) MyApplication.getAppContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null ConnectivityManager and no active network both count as offline.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static String getDeviceID() {
        return Settings.Secure.getString(MyApplication.getAppContext().getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static void hideKeyBoard(View view) {
        DroidSystemUtils.hideKeyboard(view, view.getContext());
    }

    public static String URLCompact(String text) {
        try {
            // Form encoding: "a b&c" becomes "a+b%26c"; if the encoding exception is thrown, the
            // text is returned unencoded.
            return URLEncoder.encode(text, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return text;
        }
    }

    // scales the image so its longest side is UPLOAD_IMAGE_SIZE, keeping its proportions
    public static Bitmap scaleBitmapUp(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        int longest = Math.max(bitmap.getWidth(), bitmap.getHeight());
        // A zero-size bitmap would divide by zero and one already at the size needs no scaling, so
        // both come back as the same object.
        if (longest == 0 || longest == UPLOAD_IMAGE_SIZE) {
            return bitmap;
        }
        // Scales either way: 2048x1536 gives factor 0.5 and 1024x768, 512x300 gives factor 2 and
        // 1024x600; the floor of one pixel keeps a very thin side from rounding to zero.
        float factor = (float) UPLOAD_IMAGE_SIZE / longest;
        return Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * factor)),
                Math.max(1, Math.round(bitmap.getHeight() * factor)), true);
    }

    public static byte[] convertBitmapToArray(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // JPEG at quality 90, so any transparency is lost.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        return out.toByteArray();
    }

    public static Bitmap getBitmapFromImageView(ImageView imageView) {
        Drawable drawable = imageView.getDrawable();
        // A BitmapDrawable's own bitmap is returned, not a copy; any other drawable is rendered
        // through the view instead.
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        return StockerImagesUtils.getBitmapFromView(imageView);
    }

    public static File getDefaultAppCacheStorageFolder(Context context) {
        // Falls back to the internal cache when there is no external cache dir; the images
        // subfolder is not created here.
        File base = context.getExternalCacheDir() != null ? context.getExternalCacheDir() : context.getCacheDir();
        return new File(base, "images");
    }

    public static File getDefaultAppCachedFilesTimestampFile(Context context, String fileName) {
        File folder = getDefaultAppCacheStorageFolder(context);
        folder.mkdirs();
        // The prefix is the current time to the second, with Latin digits fixed by Locale.ENGLISH;
        // two calls with the same fileName within one second return the same file.
        return new File(folder, new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.ENGLISH).format(new Date()) + "_" + fileName);
    }

    public static File getDefaultAppCachedImageTimestampFile(Context context) {
        return getDefaultAppCachedFilesTimestampFile(context, "stocker.jpg");
    }

    // 123450 gives "₦1,234.50"
    public static String formatCoinsToMoney(Long coins) {
        return CommonUtils.formatToFinanceStandard(coins);
    }

    public static String formatCoinsToMoney(long coins) {
        return CommonUtils.formatToFinanceStandard(coins);
    }

    // 123450 gives "1,234.50"
    public static String formatCoinsToMoneyWithoutSymbol(Long coins) {
        // Drops as many leading characters as CommonUtils.NAIRA has, which relies on the formatted
        // text starting with that symbol.
        return CommonUtils.formatToFinanceStandard(coins).substring(CommonUtils.NAIRA.length());
    }

    public static String formatCoinsToMoneyWithoutSymbol(long coins) {
        return CommonUtils.formatToFinanceStandard(coins).substring(CommonUtils.NAIRA.length());
    }

    public static String formatDoubleNumber(Double value) {
        // A null value is formatted as zero.
        return CommonUtils.formatDouble(value == null ? 0 : value);
    }

    // coins as text, in whole naira: "123450" gives "₦1,235"
    public static String formatToNairaWithNoPoint(String coins) {
        // Text that is not a number makes BigDecimal throw NumberFormatException. Dividing by 100
        // rounds half up to whole naira: 123449 gives 1234, 123450 gives 1235.
        long naira = new BigDecimal(coins.trim()).divide(new BigDecimal(100), 0, RoundingMode.HALF_UP).longValue();
        return CommonUtils.NAIRA + CommonUtils.formatByGrouping(naira);
    }

    public static BigDecimal getPricePerUnit(BigDecimal price, double quantity) {
        // The quantity goes through its string form, so 3 becomes "3.0"; a price of 10.00 over 3
        // gives 3.33, and HALF_DOWN rounds an exact half down, so 0.125 gives 0.12. A zero
        // quantity makes divide throw ArithmeticException.
        return price.divide(new BigDecimal("" + quantity), 2, RoundingMode.HALF_DOWN);
    }

    public static String getTimeAgo(Date date) {
        if (date == null) {
            return "";
        }
        // Relative to now with a minute as the smallest unit, so nothing finer than minutes is
        // shown.
        return DateUtils.getRelativeTimeSpanString(date.getTime(), System.currentTimeMillis(), DateUtils.MINUTE_IN_MILLIS).toString();
    }

    public static String generate13Digit() {
        SecureRandom random = new SecureRandom();
        // The first digit is 1 to 9 and the rest 0 to 9 until there are 13, so the result is
        // always 13 digits with no leading zero.
        StringBuilder sb = new StringBuilder().append(1 + random.nextInt(9));
        while (sb.length() < 13) {
            sb.append(random.nextInt(10));
        }
        return sb.toString();
    }
}
