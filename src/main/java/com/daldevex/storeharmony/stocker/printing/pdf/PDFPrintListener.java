/*
 * Callbacks the PDF invoice task posts to the main thread, plus the activity it uses for file
 * storage.
 */
package com.daldevex.storeharmony.stocker.printing.pdf;

import android.net.Uri;

import androidx.fragment.app.FragmentActivity;

public interface PDFPrintListener {

    public void onRunning();
    public void onPDFCreated(Uri path);
    public void onError(String error);
    public FragmentActivity getActivity();

}
