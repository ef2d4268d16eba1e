/*
 * Turns receipt content into ESC/POS printer commands written to an output stream, sized for a
 * 32-character line. Subclasses build a receipt by calling these helpers in print order: plain
 * lines, two-column rows, divider rules, wrapped centered headers and bitmaps. When done they call
 * close. Four text styles are built once in the constructor and shared by every write. Store name,
 * address and contacts are read from the application's default store, and the footer remark comes
 * from the feature set loaded at construction.
 */
package com.daldevex.storeharmony.stocker.printing;

import android.graphics.Bitmap;

import androidx.fragment.app.FragmentActivity;

import com.daldevex.droid.utils.tools.CommonDataUtils;
import com.daldevex.droid.utils.tools.WordUtils;
import com.daldevex.storeharmony.api.model.Features;
import com.daldevex.storeharmony.stocker.MyApplication;
import com.daldevex.storeharmony.stocker.abstraction.HarmonyGlobalContext;
import com.daldevex.storeharmony.stocker.interfaces.PrinterFormatter;
import com.daldevex.storeharmony.stocker.patterns.StoreWrapper;
import com.github.anastaciocintra.escpos.EscPos;
import com.github.anastaciocintra.escpos.EscPosConst;
import com.github.anastaciocintra.escpos.PrintModeStyle;
import com.github.anastaciocintra.escpos.image.BitonalOrderedDither;
import com.github.anastaciocintra.escpos.image.BitonalThreshold;
import com.github.anastaciocintra.escpos.image.android.CoffeeImageImpl;
import com.github.anastaciocintra.escpos.image.EscPosImage;
import com.github.anastaciocintra.escpos.image.GraphicsImageWrapper;
import com.github.anastaciocintra.escpos.image.RasterBitImageWrapper;
import com.google.common.util.concurrent.RateLimiter;

import java.io.OutputStream;
import java.util.List;

public abstract class BasePrintingTemplate implements PrinterFormatter {

    private RateLimiter rateLimiter = RateLimiter.create(128);
    private PrintModeStyle normal;
    private PrintModeStyle title;
    private PrintModeStyle subtitle;
    private PrintModeStyle bold;
    private final OutputStream outStream;
    private final EscPos escpos;
    private final FragmentActivity context;
    private Features features;

    public BasePrintingTemplate(final OutputStream os,FragmentActivity activity) {
        this.normal = new PrintModeStyle();
        // Bold and centered, with setFontSize(false, false) keeping normal width and height, so
        // lines wrapped at getPaperSize() still fit on the paper.
        this.title = new PrintModeStyle().setFontSize(false, false).setBold(true).setJustification(EscPosConst.Justification.Center);
        this.subtitle = new PrintModeStyle().setBold(true).setJustification(EscPosConst.Justification.Center);
        this.bold = new PrintModeStyle().setBold(true);
        this.outStream = os;
        this.escpos = new EscPos(os);
        this.context = activity;
        // The feature set is fetched once here and kept for formatStoreFooterRemarks.
        HarmonyGlobalContext globalContext = new HarmonyGlobalContext(activity);
        this.features = globalContext.getFeaturesSet();
    }

    /**
     * Closes the EscPos writer first and then the raw stream; no helper may be called afterwards.
     */
    public void close() throws Exception{
        this.escpos.close();
        this.outStream.close();
    }

    /**
     * Returns an empty string instead of null, so printHeader always gets text to wrap.
     */
    public String formatStoreName()  {

        if(MyApplication.getInstance().getDefStore().getResult().getBusinessname() == null){
            return "";
        }
        return MyApplication.getInstance().getDefStore().getResult().getBusinessname();
    }

    public String formatStoreAddress()  {

        if(MyApplication.getInstance().getDefStore().getResult().getAddress() == null){
            return "";
        }
        return MyApplication.getInstance().getDefStore().getResult().getAddress();

    }

    /**
     * Uses the secondary contact email whenever it is non-null, even if it is empty, and only
     * otherwise the main email address; the result is null when both are null.
     */
    public String formatStoreEmail()  {
        String email = "";
        StoreWrapper defStore = MyApplication.getInstance().getDefStore();
        if (defStore.getResult().getContactEmail2() != null)
            email = defStore.getResult().getContactEmail2();
        else
            email = defStore.getResult().getEmailAddress();
        return email;

    }

    /**
     * Same rule as formatStoreEmail: the secondary phone wins whenever it is non-null, otherwise
     * the main contact phone is used.
     */
    public String formatStoreMobile()  {
        String mobile = "";
        StoreWrapper defStore = MyApplication.getInstance().getDefStore();
        if (defStore.getResult().getContactPhone2() != null)
            mobile = defStore.getResult().getContactPhone2();
        else
            mobile = defStore.getResult().getContactPhone();
        return mobile;

    }

    /**
     * The store's basic info replaces the feature-level printer footer remark only when it is
     * non-null and non-empty.
     */
    public String formatStoreFooterRemarks()  {
        String remark = features.getPrinterFooterRemark();
        StoreWrapper defStore = MyApplication.getInstance().getDefStore();

        if (defStore.getResult().getBasicStoreInfo() != null && !defStore.getResult().getBasicStoreInfo().isEmpty())
            remark = defStore.getResult().getBasicStoreInfo();

        return remark;

    }
    
    /**
     * Builds one bold rule of getPaperSize() hyphens, 32 by default, so it spans the full line.
     */
    public void printDash() throws Exception {
        StringBuilder dash = new StringBuilder();
        for (int i = 0; i < this.getPaperSize(); i++) {
            dash.append("-");
        }
        String str = dash.toString();
        this.escpos.writeLF(bold, str);
    }

    public String getAmountForDisplay(Long amount){

        String value = "";

        value = CommonDataUtils.formatToOrdinaryViewable(amount);
        return "" + value;
    }

    public void feed(int lines) throws Exception {
        escpos.feed(lines);
    }

    public double getFirstColumnWeight(int tableSize) {
        return 25;
    }

    /**
     * Line width in characters; it drives printDash, printLine, printTitleBoldFor and the wrapping
     * in printHeader and printHeaderAddress.
     */
    public int getPaperSize() {
        return 32;
    }

    private int getLineWidth (double percentage){
        return Double.valueOf(( (percentage/100) * 32.0)).intValue();
    }

    public void print(String data) throws Exception {
        // Every two-column helper ends here, so each printed row waits 50 ms before its text and
        // line feed are sent.
        Thread.sleep(50);
        escpos.writeLF(normal, data);
    }

    /**
     * Pads the left text with spaces up to the width minus both lengths, then appends the right
     * text. For example, "Bill No:" (8) and "A123" (4) get 32 − 8 − 4 = 20 spaces. If the two
     * texts together are wider than the line, middleSpace is negative, no padding is added and
     * they run together.
     */
    public void printLine(String data, String data2) throws Exception {
        int data1Size = data.length();

        int data2Size = data2.length();

        int middleSpace = this.getPaperSize() - data1Size - data2Size;

        StringBuilder contentLine = new StringBuilder();
        contentLine.append(data);

        for (int i = 0; i < middleSpace; i++)
        {
            contentLine.append(" ");
        }

        String str = contentLine.toString();

        // Written without a line feed so that print() puts the right column on the same line and
        // then ends it.
        escpos.write(normal, str);

        print(data2);
    }

    /**
     * Same layout as printLine, but with a fixed width of 32 instead of getPaperSize().
     */
    public void printTitleFor(String data, String data2) throws Exception {

        int data1Size = data.length();

        int data2Size = data2.length();

        int middleSpace = 32 - data1Size - data2Size;

        StringBuilder contentLine = new StringBuilder();
        contentLine.append(data);

        for (int i = 0; i < middleSpace; i++)
        {
            contentLine.append(" ");
        }

        String str = contentLine.toString();

        escpos.write(normal, str);

        print(data2);

    }

    /**
     * Only the left column uses the bold style; the right column goes through print() in the
     * normal style.
     */
    public void printTitleBoldFor(String data, String data2) throws Exception {
        int data1Size     = data.length();
        int data2Size     = data2.length();
        int middleSpace   = this.getPaperSize() - data1Size - data2Size;

        StringBuilder contentLine = new StringBuilder();

        contentLine.append(data);

        for (int i = 0; i < middleSpace; i++)
        {
            contentLine.append(" ");
        }

        String str = contentLine.toString();

        escpos.write(bold, str);
        print(data2);

    }

    /**
     * Splits the text with WordUtils.wrapString at the paper width and prints each piece bold and
     * centered on its own line.
     */
    public void printHeader(String data) throws Exception {
        List<String> arrayBuilder = WordUtils.wrapString(data, this.getPaperSize());
        for (String dataB: arrayBuilder) {
            escpos.writeLF(title, dataB);
        }
    }

    /**
     * Sends the bitmap at full size, turned bitonal by a fixed threshold, as a graphics command
     * through ImageHelper.
     */
    public void printBigImage(Bitmap image) throws Exception {

        ImageHelper imageHelper = new ImageHelper();
        BitonalThreshold imageWrapper = new BitonalThreshold();
        GraphicsImageWrapper raster = new GraphicsImageWrapper();

        CoffeeImageImpl filteredImg = new CoffeeImageImpl(image);

        imageHelper.write(this.escpos,filteredImg, raster, imageWrapper);
    }

    public void printSimpleImage(Bitmap image) throws Exception {

        Bitmap logoImage = image;
        // Scaled to 128×128 without filtering, which keeps the logo a fixed, small size. It is
        // then ordered-dithered and sent as a centered raster bit image.
        logoImage = Bitmap.createScaledBitmap(logoImage, 128, 128, false);
        RasterBitImageWrapper rasterWrapper = new RasterBitImageWrapper();
        rasterWrapper.setJustification(EscPosConst.Justification.Center);

        BitonalOrderedDither imageWrapper = new BitonalOrderedDither();
        CoffeeImageImpl filteredImg = new CoffeeImageImpl(logoImage);
        EscPosImage escposImageNew = new EscPosImage(filteredImg, imageWrapper);
        escpos.write(rasterWrapper, escposImageNew);
    }

    /**
     * Wraps like printHeader but prints with the subtitle style.
     */
    public void printHeaderAddress(String data) throws Exception {
        List<String> arrayBuilder = WordUtils.wrapString(data, this.getPaperSize());
        for (String dataB: arrayBuilder) {
            escpos.writeLF(subtitle, dataB);

        }
    }

}
