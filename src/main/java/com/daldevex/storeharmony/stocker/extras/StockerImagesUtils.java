/*
 * Builds the files and uris around stock photos: createCaptureURI reserves a timestamped file in
 * the cache images folder together with its provider uri, writeToCache stores bitmaps there as
 * JPEG, and getURLForCacheResource turns a stored path or uri back into a uri. Both use the folder
 * from Utility.getDefaultAppCacheStorageFolder, so captures and written bitmaps sit side by side.
 * The bitmap helpers render a view to a bitmap or clip a bitmap to rounded corners.
 */
package com.daldevex.storeharmony.stocker.extras;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.view.View;

import androidx.core.content.FileProvider;
import androidx.fragment.app.FragmentActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Camera, gallery and cache image files. Files are shared through the app's FileProvider,
 * authority "<package name>.provider".
 */
public class StockerImagesUtils {

    /**
     * A file for the camera to write to: its content uri, its path and the file.
     */
    public static class CaptureURI {
        /**
         * uri is the provider content uri to hand to other apps; uriPathStr is the same file's
         * absolute path for reading it back in the app.
         */
        public Uri uri;
        public String uriPathStr;
        public File file;
    }

    private static Uri providerUri(Context context, File file) {
        // FileProvider.getUriForFile throws IllegalArgumentException when the file lies outside
        // the paths configured for this authority, so the cache images folder must be among them.
        return FileProvider.getUriForFile(context, context.getApplicationContext().getPackageName() + ".provider", file);
    }

    public static CaptureURI createCaptureURI(FragmentActivity activity) {
        CaptureURI capture = new CaptureURI();
        // Only the folder is created here; the file itself exists once something writes to it.
        capture.file = Utility.getDefaultAppCachedImageTimestampFile(activity);
        capture.uriPathStr = capture.file.getAbsolutePath();
        capture.uri = providerUri(activity, capture.file);
        return capture;
    }

    public static void addPhotoToGallery(Activity activity, String path) {
        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        // A file uri for the media scanner; the path is not checked for existence here.
        mediaScanIntent.setData(Uri.fromFile(new File(path)));
        activity.sendBroadcast(mediaScanIntent);
    }

    // writes the bitmap as <name>.jpg in the app cache folder; null when it cannot be written
    public static File addPhotoURLToGalleryGetFile(FragmentActivity activity, Bitmap bitmap, String name) {
        return writeToCache(activity, bitmap, name);
    }

    // the path of the written file, or null
    public static String addPhotoURLToGallery(Context context, Bitmap bitmap, String name) {
        File file = writeToCache(context, bitmap, name);
        return file == null ? null : file.getAbsolutePath();
    }

    // a cached photo is kept as a file path or, once shared through the provider, as its uri
    public static Uri getURLForCacheResource(FragmentActivity activity, String path) {
        Uri given = Uri.parse(path);
        // A value with a scheme, such as a content uri, is returned as given; a bare path, such as
        // a CaptureURI.uriPathStr, has none and is wrapped through the provider.
        if (given.getScheme() != null) {
            return given;
        }
        return providerUri(activity, new File(path));
    }

    private static File writeToCache(Context context, Bitmap bitmap, String name) {
        // A null bitmap gives null, the same result as a failed write.
        if (bitmap == null) {
            return null;
        }
        File folder = Utility.getDefaultAppCacheStorageFolder(context);
        // The mkdirs result is ignored; if the folder cannot be made, opening the stream throws
        // and null is returned.
        folder.mkdirs();
        // An existing file of the same name is overwritten, so the name decides whether a later
        // write replaces an earlier one.
        File file = new File(folder, name + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            return file;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static Bitmap getBitmapFromView(View view) {
        // A view not yet laid out has zero width and height, so its measured size is used instead.
        int width = view.getWidth() > 0 ? view.getWidth() : view.getMeasuredWidth();
        int height = view.getHeight() > 0 ? view.getHeight() : view.getMeasuredHeight();
        // createBitmap throws on a zero size, hence the floor of one pixel.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, width), Math.max(1, height), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Filled white first so transparent parts of the view come out white rather than black
        // once stored as JPEG.
        canvas.drawColor(Color.WHITE);
        view.draw(canvas);
        return bitmap;
    }

    public static Bitmap getRoundedCornerBitmap(Bitmap bitmap, int pixels) {
        Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint();
        Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        paint.setAntiAlias(true);
        canvas.drawARGB(0, 0, 0, 0);
        paint.setColor(Color.BLACK);
        // The canvas is cleared to transparent, then the black rounded rectangle of radius pixels
        // acts as a mask: SRC_IN draws the source only where the mask was drawn, leaving the
        // corners transparent.
        canvas.drawRoundRect(new RectF(rect), pixels, pixels, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, rect, rect, paint);
        return output;
    }
}
