/*
 * Builds Android share intents and the files they carry, so that product images, store links,
 * payment links, PDFs and chat messages can be handed to other apps. The image methods first write
 * a view's bitmap into the app cache through extractFromImageView, or a bitmap into a PDF through
 * addPDF. Both return a FileProvider content URI, which a caller then passes to shareTo,
 * shareToWhatsappOnly, sendEmailAttach or createInstagramIntentWithURI. Store-specific text comes
 * from the default store held by the MyApplication singleton. Target apps are picked either by a
 * fixed package name or by scanning the PackageManager's resolved activities, and the share is
 * launched at once from the given Activity.
 */
package com.daldevex.storeharmony.stocker.extras;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Parcelable;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.daldevex.droid.utils.tools.CommonRandomUtil;
import com.daldevex.droid.utils.tools.CommonUtils;
import com.daldevex.storeharmony.api.model.MobileOrderRequest;
import com.daldevex.storeharmony.stocker.MyApplication;
import com.daldevex.storeharmony.stocker.R;
import com.daldevex.storeharmony.stocker.patterns.InventoryWrapper;
import com.daldevex.storeharmony.stocker.patterns.StoreWrapper;
import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber;
import com.lowagie.text.Document;
import com.lowagie.text.Element;
import com.lowagie.text.Image;
import com.lowagie.text.Paragraph;
import com.lowagie.text.pdf.PdfWriter;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Holds only static methods and no fields, so nothing is shared between calls. The only ordering
 * rule is that a content URI must be produced before a method that takes a Uri can send it.
 */
public class SocialMediaUtils {


    public static void shareOnWhatzapp(Activity activtiy, View imageView, InventoryWrapper storeHarmonyObject) {
        Uri fileUri = extractFromImageView(imageView);
        // After the appends below, the text is two pairs of blank lines followed by the tagline.
        String textToShare = "";
        textToShare += "\n\n";
        textToShare += "\n\n";
        textToShare += "...via SHE app";

        Intent i = new Intent();
        i.setAction(Intent.ACTION_SEND);
        i.putExtra(Intent.EXTRA_TEXT, textToShare);
        i.putExtra(Intent.EXTRA_STREAM, fileUri);
        i.setType("*/*");
        i.setPackage("com.whatsapp");
        i.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activtiy.startActivity(Intent.createChooser(i, activtiy.getResources().getText(R.string.send_to)));
    }

    /**
     * Shares a plain-text payment request through a chooser. The order number is the request's
     * client session id, and the link points at the store's payment path.
     */
    public static void sendPaymentLinkTo(Activity activtiy, MobileOrderRequest mobileOrderRequest){
        Intent i = new Intent(Intent.ACTION_SEND);
        StoreWrapper storeInc = MyApplication.getInstance().getDefStore();
        storeInc.getStoreId();
        i.setType("text/*");
        // longValue drops any fractional part before formatting, so a total of 1500.75 is shown as
        // the formatted value of 1500.
        String msg = "For the order you have placed, you should make payment here. Order #: " + mobileOrderRequest.getClientSessionId() + ", Amt: " + CommonUtils.formatToOrdinaryViewable(mobileOrderRequest.getTotalPrice().longValue()) + "\nPaste link below to browser to pay now: \n";
        // The store id and session id are joined with an underscore, so store 12 and session abc
        // give a final path segment of 12_abc.
        String link = "https://pay.example/pay/" + storeInc.getStoreId()+"_"+mobileOrderRequest.getClientSessionId();
        i.putExtra(Intent.EXTRA_TEXT, msg+link+"\n\nThanks for choosing us\n\n\n\nPowered by StoreHarmony");
        i.putExtra(Intent.EXTRA_TEXT, msg+link+"\n\nThanks for choosing us\n\n\n\nPowered by StoreHarmony");
        i.putExtra(Intent.EXTRA_SUBJECT, "Accept Payment");
        activtiy.startActivity(Intent.createChooser(i, "Send Payment Request To..."));
    }

    /**
     * Shares the default store's domain as plain text through a chooser.
     */
    public static void createSocialStoreShareIntent(Activity activtiy, View imageView){
        Intent i = new Intent(Intent.ACTION_SEND);
        StoreWrapper storeInc = MyApplication.getInstance().getDefStore();
        storeInc.getStoreId();
        i.setType("text/*");
        String msg = "Please visit my store to choose things to buy.\nClick here to checkout our offerings now:\n";
        // The domain is sent exactly as the store result holds it, with no scheme added or
        // checked.
        String link = storeInc.getResult().getDomain();
        i.putExtra(Intent.EXTRA_TEXT, msg+link+"\nShared via Storeharmony app");
        i.putExtra(Intent.EXTRA_TEXT, msg+link+"\nShared via Storeharmony app");
        i.putExtra(Intent.EXTRA_SUBJECT, "Share Store");
        activtiy.startActivity(Intent.createChooser(i, "Share Your Store With..."));
    }

    /**
     * Uses a fixed file name, so every call writes the same cache file and replaces the image from
     * the previous share.
     */
    public static Uri extractFromImageView(View imageView){
        return extractFromImageView(imageView, "stockerphoto");
    }

    /**
     * Renders the view's bitmap as a quality-100 JPEG into the app cache folder as fileName plus
     * ".jpg", then returns a content URI for it. The view must be an ImageView, or the cast throws
     * ClassCastException.
     */
    public static Uri extractFromImageView(View imageView, String fileName){
        Bitmap bitmap = Utility.getBitmapFromImageView((ImageView)imageView);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
        byte[] bytearr = bytes.toByteArray();
        String picName = fileName;
        File destination = Utility.getDefaultAppCacheStorageFolder(imageView.getContext());
        // Creates the cache folder when it is missing. The results of the creation calls are only
        // logged, and a failure does not stop the method.
        if(!destination.exists()){
            boolean mkdirResult = destination.mkdir();
            boolean mkdirsResult = destination.mkdirs();
            Log.v("Share", "Non exists 1....."+destination.toString()+", created: " +mkdirResult+", created2: "+mkdirsResult);
        }
        File f = new File(destination, picName+".jpg");
        // Makes sure the target file exists. A failing createNewFile is only logged.
        if(!f.exists()){
            Log.v("Share", "Non exists 2....."+f.toString());
            try {
                f.createNewFile();
            } catch (IOException e) {
                Log.v("Share", "", e);
            }
        }else{
            Log.v("Share", "exists 3....."+f.toString());
        }
        String filename = f.getPath();
        FileOutputStream fos;
        try {
            // Opening a FileOutputStream truncates an existing file, so the new bytes fully
            // replace any earlier image of the same name. A write failure is only logged, and the
            // URI below is still returned.
            fos = new FileOutputStream(filename);
            fos.write(bytearr);
            Log.v("Share", "Image total size "+bytearr.length);
            fos.close();
        } catch (IOException e) {
            Log.v("Share", "Unable to share", e);
        }
        // The authority is the application package name plus ".provider". It must match a
        // FileProvider declared for the app whose paths cover the cache folder, or getUriForFile
        // throws IllegalArgumentException.
        return FileProvider.getUriForFile(imageView.getContext(), imageView.getContext().getApplicationContext().getPackageName() + ".provider", f);

    }

    /**
     * Shares a product's image and order link through a chooser. The image file is named after the
     * product's item id, so each product keeps its own cached file.
     */
    public static void createWhatsappIntent(Activity activtiy, View imageView, InventoryWrapper storeHarmonyObject){
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        StoreWrapper storeInc = MyApplication.getInstance().getDefStore();
        storeInc.getStoreId();

        Uri fileUri = extractFromImageView(imageView, storeHarmonyObject.getProduct().getItemId());
        Intent shareIntent = Intent.createChooser(sendIntent, "Share Order Page of "+storeHarmonyObject.getProduct().getItemName()+" to");
        // Gives read and write access on the file URI to every package whose activities resolve
        // the chooser intent with MATCH_DEFAULT_ONLY.
        for (ResolveInfo resolveInfo : activtiy.getPackageManager().queryIntentActivities(shareIntent, PackageManager.MATCH_DEFAULT_ONLY))
        {
            activtiy.grantUriPermission(resolveInfo.activityInfo.packageName, fileUri, Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        }
        Log.v("Share", ""+fileUri);

        String msg = "Checkout "+storeHarmonyObject.getProduct().getItemName()+" from me. Price: "+ CommonUtils.formatToOrdinaryViewable(storeHarmonyObject.getProduct().getPrice().longValue())+"\nClick here to order now:\n";
        // The link is the store domain followed by "/#/product/" and the slug, so a slug of
        // red-bag ends in /#/product/red-bag.
        String link = storeInc.getResult().getDomain()+"/#/product/"+storeHarmonyObject.getProduct().getSlug();
        sendIntent.putExtra(Intent.EXTRA_TEXT, msg+link+"\nShared via Storeharmony app");
        // Repeats the message and link as the title, starting with "Buy" instead of "Checkout".
        sendIntent.putExtra(Intent.EXTRA_TITLE, "Buy "+storeHarmonyObject.getProduct().getItemName()+" from me. Price: "+ CommonUtils.formatToOrdinaryViewable(storeHarmonyObject.getProduct().getPrice().longValue())+"\nClick here to order now:\n"+ storeInc.getResult().getDomain()+"/#/product/"+storeHarmonyObject.getProduct().getSlug()+"\nShared via Storeharmony app");
        sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Order Product: "+storeHarmonyObject.getProduct().getItemName());
        sendIntent.putExtra(Intent.EXTRA_STREAM, fileUri);
        // The image/jpeg type matches the JPEG that extractFromImageView writes.
        sendIntent.setType("image/jpeg");
        activtiy.startActivity(shareIntent);
    }

    /**
     * Sends the given URI as application/pdf through a chooser titled with linkText. recipients
     * becomes a one-element EXTRA_EMAIL array, so a comma-separated string stays a single entry.
     * shareTextTitle fills both title and subject.
     */
    public static void shareTo(Uri fileUri, Activity activtiy, String shareTextTitle, String linkText, String descText, String recipients){
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        StoreWrapper storeInc = MyApplication.getInstance().getDefStore();
        storeInc.getStoreId();

        sendIntent.setType("application/pdf");
        sendIntent.putExtra(Intent.EXTRA_STREAM, fileUri);
        sendIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{recipients});
        sendIntent.putExtra(Intent.EXTRA_TEXT, descText+"\nShared via Storeharmony app");
        sendIntent.putExtra(Intent.EXTRA_TITLE, shareTextTitle);
        sendIntent.putExtra(Intent.EXTRA_SUBJECT, shareTextTitle);
        activtiy.startActivity(Intent.createChooser(sendIntent, "Share "+linkText+" to"));
    }

    /**
     * Builds the same chooser share as shareTo, without recipients. The stream is declared as
     * application/pdf.
     */
    public static void createInstagramIntentWithURI(Uri imageUri, Activity activtiy, String shareTextTitle, String linkText, String descText){
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        StoreWrapper storeInc = MyApplication.getInstance().getDefStore();
        storeInc.getStoreId();

        sendIntent.setType("application/pdf");
        sendIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
        sendIntent.putExtra(Intent.EXTRA_TEXT, descText+"\nShared via Storeharmony app");
        sendIntent.putExtra(Intent.EXTRA_TITLE, shareTextTitle);
        sendIntent.putExtra(Intent.EXTRA_SUBJECT, shareTextTitle);
        activtiy.startActivity(Intent.createChooser(sendIntent, "Share "+linkText+" to"));
    }

    /**
     * Starts an attachment send directly, with no chooser. When no activity resolves the intent,
     * the method returns without starting anything or telling the user.
     */
    public static void sendEmailAttach(Activity activity, Uri fileUri, String Subject,String RecipientEmail) {

        Intent emailIntent = new Intent(Intent.ACTION_SEND);
        emailIntent.setType("*/*");

        // Receiver's email (must be a string array)
        emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{RecipientEmail});

        // Subject
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, Subject);

        // File URI
        emailIntent.putExtra(Intent.EXTRA_STREAM, fileUri);

        if (emailIntent.resolveActivity(activity.getPackageManager()) != null) {
            activity.startActivity(emailIntent);
        }
    }

    /**
     * Sends the PDF URI straight into the com.whatsapp package. The chat is addressed through a
     * "jid" extra built from the parsed phone number.
     */
    public static void shareToWhatsappOnly(Uri fileUri, Activity activtiy, String shareTextTitle, String recipients,  String descText){
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        StoreWrapper storeInc = MyApplication.getInstance().getDefStore();
        storeInc.getStoreId();

        sendIntent.setType("application/pdf");
        sendIntent.putExtra(Intent.EXTRA_STREAM, fileUri);
        sendIntent.putExtra(Intent.EXTRA_TEXT, descText + "\nShared via Storeharmony app");
        sendIntent.putExtra(Intent.EXTRA_TITLE, shareTextTitle);
        sendIntent.putExtra(Intent.EXTRA_SUBJECT, shareTextTitle);
        sendIntent.setPackage("com.whatsapp");
        PhoneNumberUtil phoneUtil = PhoneNumberUtil.getInstance();
        Phonenumber.PhoneNumber phoneNumberProto = null;
        try {
            // NG is the default region, so a number without a leading + is read under that
            // region's numbering plan, while a number starting with + keeps its own country code.
            // A NumberParseException leaves the proto null, which triggers the toast and early
            // return below.
            phoneNumberProto = phoneUtil.parse(recipients, "NG");
        } catch (NumberParseException e) {
            e.printStackTrace();
        }
        if (phoneNumberProto == null) {
            Toast.makeText(activtiy, "Number not properly formatted", Toast.LENGTH_SHORT).show();
            return;
        }
        String formatText = phoneUtil.format(phoneNumberProto, PhoneNumberUtil.PhoneNumberFormat.E164).replaceFirst("\\+", "");
        sendIntent.putExtra("jid", formatText + "@s.whatsapp.net" );
        activtiy.startActivity(sendIntent);
    }

    /**
     * Opens a text chat in the com.whatsapp package with the parsed number. The message is used as
     * text, title and subject.
     */
    public static void chatWithContact(Activity activtiy, String message, String recipients){
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        StoreWrapper storeInc = MyApplication.getInstance().getDefStore();
        storeInc.getStoreId();

        sendIntent.setType("text/plain");
        sendIntent.putExtra(Intent.EXTRA_TEXT, message);
        sendIntent.putExtra(Intent.EXTRA_TITLE, message);
        sendIntent.putExtra(Intent.EXTRA_SUBJECT, message);
        sendIntent.setPackage("com.whatsapp");
        PhoneNumberUtil phoneUtil = PhoneNumberUtil.getInstance();
        Phonenumber.PhoneNumber phoneNumberProto = null;
        try {
            phoneNumberProto = phoneUtil.parse(recipients, "NG");
        } catch (NumberParseException e) {
            e.printStackTrace();
        }
        if (phoneNumberProto == null) {
            Toast.makeText(activtiy, "Number not properly formatted", Toast.LENGTH_SHORT).show();
            return;
        }
        String formatText = phoneUtil.format(phoneNumberProto, PhoneNumberUtil.PhoneNumberFormat.E164).replaceFirst("\\+", "");
        sendIntent.putExtra("jid", formatText + "@s.whatsapp.net" );
        // Checks that some activity in the package can take the intent before starting it, and
        // shows a toast instead when none can.
        if (sendIntent.resolveActivity(activtiy.getPackageManager()) == null) {
            Toast.makeText(activtiy, "Whatsapp not installed.", Toast.LENGTH_SHORT).show();
            return;
        }
        activtiy.startActivity(sendIntent);
    }

    /**
     * Wraps a bitmap in a PDF saved in the app cache under a random UUID name, and returns its
     * content URI. Any failure in file creation, image decoding or PDF writing is thrown to the
     * caller.
     */
    public static Uri addPDF(Context context, Bitmap bmp) throws Exception{
        File storagePath = Utility.getDefaultAppCachedFilesTimestampFile(context, "stocker_pdf_"+ CommonRandomUtil.getRandomUUID()+".pdf");
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        byte[] byteArray = baos.toByteArray();

        PdfWriter writer;
        Document document;
        document = new Document();
        // we create a writer that listens to the
        // document and directs a PDF-stream to a file
        writer = PdfWriter.getInstance(document, new FileOutputStream(storagePath));

        // we open the document
        document.open();
        document.add(new Paragraph(""));
        Image logo= Image.getInstance(byteArray);

        // scale the image to the printable page width
        float thumbnailWidth = document.getPageSize().getWidth() - document.leftMargin() - document.rightMargin() - 0;
        // scalePercent takes a percentage, so the width ratio is multiplied by 100. For example, a
        // printable width of 500 points and a bitmap 1000 pixels wide give 50, and the image is
        // drawn at half size to fill the width between the margins.
        final float scaler = ((thumbnailWidth / logo.getWidth()) * 100);

        logo.scalePercent(scaler);
        logo.setAlignment(Element.ALIGN_TOP|Element.ALIGN_CENTER);
        document.add(logo);

        // Closing the document finishes the PDF and closes the output stream, so the returned URI
        // refers to a complete file.
        document.close();
        return FileProvider.getUriForFile(context, context.getApplicationContext().getPackageName() + ".provider", storagePath);
    }


    /**
     * The uri argument is a package name. getPackageInfo throws NameNotFoundException when that
     * package is not visible as installed, which yields false.
     */
    public static boolean appInstalledOrNot(Context context, String uri) {
        PackageManager pm = context.getPackageManager();
        boolean app_installed = false;
        try {
            pm.getPackageInfo(uri, PackageManager.GET_ACTIVITIES);
            app_installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            app_installed = false;
        }
        return app_installed;
    }

    /**
     * Shares the view's image only with activities from packages whose name contains
     * com.twitter.android. It shows a long toast when that package is not installed.
     */
    public static void postImageOnTwitter(Activity activity, View imageView, InventoryWrapper storeHarmonyObject) {
        Uri fileUri = extractFromImageView(imageView);
        String shareBodyText = "\n";
        shareBodyText += "...via StoreHarmony Stocker";

        List<Intent> targetedShareIntents = new ArrayList<>();
        if (appInstalledOrNot(activity.getApplicationContext(), "com.twitter.android")) {
            System.out.println("App installed");

            PackageManager packManager = activity.getPackageManager();
            // collect Twitter's image share targets
            Intent shareIntent = new Intent();
            shareIntent.setAction(Intent.ACTION_SEND);
            shareIntent.setType("image/*");
            List<ResolveInfo> resolvedInfoList = packManager.queryIntentActivities(shareIntent, 0);
            for (int i = 0; i < resolvedInfoList.size(); i++) {
                ResolveInfo resInfo = resolvedInfoList.get(i);
                String packageName = resInfo.activityInfo.packageName;
                Log.i("Package Name", packageName);
                if (packageName.contains("com.twitter.android")) {
                    Intent intent = new Intent();
                    intent.setComponent(new ComponentName(packageName, resInfo.activityInfo.name));
                    intent.setAction(Intent.ACTION_SEND);
                    intent.setType("image/*");
                    intent.putExtra(Intent.EXTRA_TEXT, shareBodyText);
                    intent.putExtra(Intent.EXTRA_SUBJECT, "Post Image");
                    intent.putExtra(Intent.EXTRA_STREAM, fileUri);
                    intent.setPackage(packageName);
                    targetedShareIntents.add(intent);
                }
            }
            // The first targeted intent becomes the chooser's main target, and the rest go into
            // EXTRA_INITIAL_INTENTS; with a single match the array is empty. When nothing matches,
            // only a console line is printed and no activity starts.
            if (!targetedShareIntents.isEmpty()) {
                Intent chooserIntent =  Intent.createChooser(targetedShareIntents.remove(0), "Choose app to share");
                chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, targetedShareIntents.toArray(new Parcelable[] {}));
                activity.startActivity(chooserIntent);
            } else {
                System.out.println("Do not Have Intent");
            }
        } else {
            Toast.makeText(activity.getApplicationContext(), "App Not Installed", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Sends the view's image directly, with no chooser, to the first activity whose class name
     * contains "facebook". When no activity matches, the loop ends without starting anything.
     */
    public static void sharePhotoToFacebook(Activity activity, View imageView, InventoryWrapper storeHarmonyObject) {
        Uri fileUri = extractFromImageView(imageView);
        Intent em = new Intent();
        em.setAction(Intent.ACTION_SEND);
        em.putExtra(Intent.EXTRA_STREAM, fileUri);
        em.setType("image/jpeg");
        PackageManager pm = activity.getApplicationContext().getPackageManager();
        List<ResolveInfo> riList = pm.queryIntentActivities(em, 0);
        for (ResolveInfo info : riList) {
            // an activity with "facebook" in its name is taken as the Facebook app
            if (info.activityInfo.name.contains("facebook")) {
                ActivityInfo activity2 = info.activityInfo;
                ComponentName name=new ComponentName(activity2.applicationInfo.packageName, activity2.name);
                em.addCategory(Intent.CATEGORY_LAUNCHER);
                // The activity is started from the application context, which is not an Activity,
                // so FLAG_ACTIVITY_NEW_TASK is required. setFlags replaces any flags set earlier.
                em.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                em.setComponent(name);
                activity.getApplicationContext().startActivity(em);
                break;
            }
        }
    }

    /**
     * Uses the same class-name lookup as sharePhotoToFacebook, but for text/plain and with no
     * extras added. The toast appears before the lookup, whether or not a match is found.
     */
    public static void shareLinkToFacebook(Activity activity, InventoryWrapper storeHarmonyObject) {
        Toast.makeText(activity.getApplicationContext(), "facebook share may take a while...", Toast.LENGTH_LONG).show();
        Intent em = new Intent();
        em.setAction(Intent.ACTION_SEND);
        em.setType("text/plain");
        PackageManager pm = activity.getApplicationContext().getPackageManager();
        List<ResolveInfo> riList = pm.queryIntentActivities(em, 0);
        for (ResolveInfo info : riList) {
            // an activity with "facebook" in its name is taken as the Facebook app
            if (info.activityInfo.name.contains("facebook")) {
                ActivityInfo activity2 = info.activityInfo;
                ComponentName name=new ComponentName(activity2.applicationInfo.packageName, activity2.name);
                em.addCategory(Intent.CATEGORY_LAUNCHER);
                em.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                em.setComponent(name);
                activity.getApplicationContext().startActivity(em);
                break;
            }
        }
    }
}
