/*
 * Shows a scannable merchant QR code as a payment option, built on the cash binder's amount entry,
 * and reports its type as MASTERPASS. When its components are enabled it takes the default store's
 * id and encodes it with ZXing into a black-and-white bitmap, which it places in the payment
 * image. The bitmap and the id it was built from are cached in static fields, so later displays
 * skip encoding. The payment object it returns carries the inherited amount received, an empty
 * reference and the type name.
 */
package com.daldevex.storeharmony.stocker.payment;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.Editable;
import android.util.Log;
import android.view.View;

import com.daldevex.storeharmony.api.model.PaymentMethod;
import com.daldevex.storeharmony.api.model.PaymentType;
import com.daldevex.storeharmony.stocker.MyApplication;
import com.daldevex.storeharmony.stocker.patterns.StoreWrapper;
import com.daldevex.storeharmony.stocker.posales.model.CartManagementDelegate;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.Hashtable;

public class MasterCardQRCodePayment extends CashPaymentBinder {

    /**
     * Static, so it is shared by every instance for the life of the process and rebuilt only when
     * the default store id changes.
     */
    private static Bitmap PAY_QR;
    /**
     * Store id that PAY_QR was encoded from; it is compared with the current default store to
     * decide whether the bitmap must be rebuilt.
     */
    private static String PAY_QR_STORE_ID;

    public MasterCardQRCodePayment(CartManagementDelegate delegate) {
        super(delegate);
    }

    @Override
    public PaymentType getMethod() {
        return PaymentType.MASTERPASS;
    }

    @Override
    public void enableRequiredComponents() {
        super.enableRequiredComponents();
        setTitle("Accept VISA QR Code");

        description.setText("Customer should scan your merchant code to pay now");

        StoreWrapper defStore = MyApplication.getInstance().getDefStore();
        paymentImage.setVisibility(View.VISIBLE);
        // The QR is encoded on first display and whenever the store changes. Other calls reuse the cached bitmap.
        String storeId = defStore.getStoreId();
        // The null check comes first, so after a failed encoding, which leaves PAY_QR null, the
        // next call retries even for the same store.
        if (PAY_QR == null || !storeId.equals(PAY_QR_STORE_ID)) {

            PAY_QR = generateQRBitMap(storeId);
            PAY_QR_STORE_ID = storeId;
        }
        // PAY_QR is null here if encoding threw, and the image view then receives null.
        paymentImage.setImageBitmap(PAY_QR);
    }

    @Override
    public boolean requiresConnectivityInit() {
        return super.requiresConnectivityInit();
    }

    @Override
    public void initPaymentLayer(Object o) {
        super.initPaymentLayer(o);
    }

    /**
     * Only logs: the QR encodes the store id alone, so a change to the typed amount doesn't redraw
     * it.
     */
    @Override
    public void afterTextChanged(Editable editable) {
        Log.v("MP", "Update QR Image");
    }

    @Override
    public PaymentMethod getPaymentObject() {
        // Amount comes from the inherited cash input state; this option produces no
        // per-transaction reference, so it is left empty.
        PaymentMethod paymentMethod = new PaymentMethod();
        paymentMethod.setAmount(this.getAmountReceived());
        paymentMethod.setReference("");
        paymentMethod.setMethod(getMethod().getTypeName());
        return paymentMethod;
    }

    /**
     * Encodes text at error-correction level H, the most redundant level, into a matrix requested
     * at 200x200. It then copies each module into an RGB_565 bitmap sized from the returned
     * matrix, with set modules black and the rest white. Returns null if ZXing throws
     * WriterException.
     */
    private Bitmap generateQRBitMap(String text) {
        //encode to QR
        Hashtable<EncodeHintType, ErrorCorrectionLevel> hintsMap = new Hashtable<EncodeHintType, ErrorCorrectionLevel>();
        hintsMap.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
        QRCodeWriter qeCodeWriter = new QRCodeWriter();
        try {
            BitMatrix bitMatrix = qeCodeWriter.encode(text, BarcodeFormat.QR_CODE, 200, 200, hintsMap);
            int matrixWidth = bitMatrix.getWidth();
            int matrixHeight = bitMatrix.getHeight();
            Bitmap pixelsBitmap = Bitmap.createBitmap(matrixWidth, matrixHeight, Bitmap.Config.RGB_565);
            for (int x = 0; x < matrixWidth; x++) {
                for (int y = 0; y < matrixHeight; y++) {
                    pixelsBitmap.setPixel(x, y, bitMatrix.get(x, y) ? Color.BLACK : Color.WHITE);
                }
            }
            return pixelsBitmap;
        } catch (WriterException e) {
            e.printStackTrace();
        }
        return null;
    }

}
