/*
 * Lists sales history items, starting from the locally kept copies sorted newest first and loading
 * through SalesInvoiceRecordsModel. A row's first action button fetches the full order from the
 * cloud and prints it on the configured Bluetooth printer. The second builds a receipt PDF with
 * PDFPrintInvoiceUtil. That utility reports back through the PDFPrintListener callbacks: onRunning
 * shows a progress dialog, onPDFCreated hides it and shares the file, and onError hides it with a
 * message.
 */
package com.daldevex.storeharmony.stocker.invoices.fragments;

import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daldevex.storeharmony.api.model.Features;
import com.daldevex.storeharmony.api.model.MobileOrderRequest;
import com.daldevex.storeharmony.api.model.OrderHistoryItem;
import com.daldevex.storeharmony.api.model.Result;
import com.daldevex.storeharmony.invoke.ApiException;
import com.daldevex.storeharmony.invoke.SimpleApiCallback;
import com.daldevex.storeharmony.stocker.MyApplication;
import com.daldevex.storeharmony.stocker.R;
import com.daldevex.storeharmony.stocker.abstraction.GeneralDataReportModel;
import com.daldevex.storeharmony.stocker.abstraction.GeneralReportsFragment;
import com.daldevex.storeharmony.stocker.abstraction.HarmonyGlobalContext;
import com.daldevex.storeharmony.stocker.abstraction.ServerCallResponse;
import com.daldevex.storeharmony.stocker.extras.DroidSystemUtils;
import com.daldevex.storeharmony.stocker.extras.SocialMediaUtils;
import com.daldevex.storeharmony.stocker.home.adapters.AbstractHomeReportAdapter;
import com.daldevex.storeharmony.stocker.home.adapters.HomeReportFeedViewHolder;
import com.daldevex.storeharmony.stocker.interfaces.PrinterFormatter;
import com.daldevex.storeharmony.stocker.invoices.model.SalesInvoiceRecordsModel;
import com.daldevex.storeharmony.stocker.patterns.RemoteFactory;
import com.daldevex.storeharmony.stocker.patterns.StoreWrapper;
import com.daldevex.storeharmony.stocker.printing.BluetoothPrinterManager;
import com.daldevex.storeharmony.stocker.printing.BluetoothPrinterMobileOrderPrint;
import com.daldevex.storeharmony.stocker.printing.PrintRequest;
import com.daldevex.storeharmony.stocker.printing.pdf.PDFPrintInvoiceUtil;
import com.daldevex.storeharmony.stocker.printing.pdf.PDFPrintListener;

import java.io.IOException;
import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class SimpleSalesListFragment extends GeneralReportsFragment<OrderHistoryItem> implements PDFPrintListener {

    /**
     * Static, so the adapter holds no reference to the fragment. Each row is bound from its record
     * together with the currently selected record.
     */
    public static class SimpleSalesHistoryItemAdapter extends AbstractHomeReportAdapter<OrderHistoryItem> {

        public SimpleSalesHistoryItemAdapter(List<OrderHistoryItem> dataSet) {
            super(dataSet);
        }

        @Override
        public void onBindViewHolder(HomeReportFeedViewHolder holder, int position) {
            holder.displaySimpleSalesOrderHistoryItemForList(getRecord(position), getSelectedRecord());
        }

        @Override
        public View getRowView(LayoutInflater f, ViewGroup vg) {
            // The parent is passed only for layout parameters. Because attachToRoot is false, the
            // list adds the row itself.
            View row = f.inflate(R.layout.adapter_two_column_coloured, vg, false);
            return row;
        }
    }

    @Override
    public Class<? extends GeneralDataReportModel> getReportModelClass() {
        return SalesInvoiceRecordsModel.class;
    }

    @Override
    public void bindModel(GeneralDataReportModel<OrderHistoryItem> model) {
        model.getRecordList().observe(this, this);
    }

    @Override
    public void updateOtherViews(ServerCallResponse<List<OrderHistoryItem>> result) {

    }

    @Override
    public AbstractHomeReportAdapter<OrderHistoryItem> getRecordAdapter(List<OrderHistoryItem> list) {
        return new SimpleSalesHistoryItemAdapter(list);
    }

    @Override
    public List<OrderHistoryItem> getDefaultList() {
        MyApplication myApplication = MyApplication.getInstance();
        // Sorted by SALESTIME descending, so the newest sale comes first. A null result falls back
        // to the superclass default list.
        List<OrderHistoryItem> deflt = myApplication.getSqlKeep().listItems(OrderHistoryItem.class, "SALESTIME", "DESC");
        return (deflt != null) ? deflt : super.getDefaultList();
    }

    @Override
    public void configureTopControlComponents(Serializable otherData, LinearLayout overHeader,
                                              TextView controlHeaderTextView, TextView reportSumTextView, Button dateSelectButton,
                                              Button refreshButton) {
        // Hides the header area and its caption.
        overHeader.setVisibility(View.GONE);
        controlHeaderTextView.setVisibility(View.GONE);
        enableButtonControls();

        HarmonyGlobalContext globalContext = new HarmonyGlobalContext(getActivity());
        Features featuresSet = globalContext.getFeaturesSet();
        // Date selection and refresh are hidden, so this screen offers no way to change the date
        // range or reload from these controls.
        dateSelectButton.setVisibility(View.GONE);
        refreshButton.setVisibility(View.GONE);
        overHeader.setVisibility(View.GONE);
        controlHeaderTextView.setVisibility(View.GONE);
    }

    @Override
    public void onClickAction(View view, GeneralDataReportModel<OrderHistoryItem> model, OrderHistoryItem record, MotionEvent event) {

        if (view.getId() == R.id.actionButton) {

            HarmonyGlobalContext globalContext = new HarmonyGlobalContext(getActivity());
            Features featuresSet = globalContext.getFeaturesSet();
            // The id is read from the features set at click time, so a printer configured later is
            // picked up without reopening the screen.
            String btPrinterId = featuresSet.getBtPrinterId();

            DroidSystemUtils.showToast("Please wait...fetching document from cloud...", getActivity());
            MyApplication myInstance = MyApplication.getInstance();
            final StoreWrapper store = myInstance.getDefStore();

            try {
                // Only an id different from this fixed value leads to printing. Otherwise the user
                // gets the not-configured message. A null id throws here and is handled by the
                // outer catch.
                if (!featuresSet.getBtPrinterId().equalsIgnoreCase("00000000000")) {
                    final BluetoothPrinterManager btester = new BluetoothPrinterManager(getActivity(), btPrinterId);
                    // The connection is opened before the cloud request, so the printer is ready
                    // when the order arrives. Each callback below closes it.
                    btester.initConnection();
                    // The request is asynchronous. Its callbacks run after onClickAction has
                    // returned, so exceptions thrown inside them are not caught by the surrounding
                    // try.
                    RemoteFactory.getOrderApi2Instance().orderLoadGetAsync(store.getStoreId(), record.getReceiptNo(), record.getCustomerId(), new SimpleApiCallback<Result>() {
                        @Override
                        public void onFailure(ApiException e, int statusCode, Map<String, List<String>> responseHeaders) {
                            // A close failure is ignored because the user is already told the
                            // fetch failed.
                            Log.v("PDF", "" + e.getResponseBody(), e);
                            try {
                                btester.close();
                            } catch (IOException ignored) {
                            }
                            DroidSystemUtils.showToastSnack("Unable to connect to access document data...pls try again", view);
                        }

                        @Override
                        public void onSuccess(Result result, int statusCode, Map<String, List<String>> responseHeaders) {
                            //Success...
                            if (result.getSuccess()) {
                                // Printing runs only when the result reports success. A false flag
                                // skips printing without a message and still reaches the close
                                // below.
                                DroidSystemUtils.showToastSnack("Sending to printer....", view);
                                MobileOrderRequest orderResult = result.getData().getOrderResult();
                                PrinterFormatter btmob;
                                try {
                                    // The formatter writes straight to the open connection's
                                    // output stream, so it depends on initConnection having
                                    // succeeded.
                                    btmob = new BluetoothPrinterMobileOrderPrint(orderResult, btester.getMmOutStream(), getActivity());
                                    PrintRequest pdr = new PrintRequest();
                                    pdr.setReceiptId(record.getReceiptNo());
                                    pdr.setUserId(store.getApi_token());
                                    btmob.fullReceipt(pdr);
                                } catch (Exception e1) {
                                    // Any failure while building or printing the receipt, not only
                                    // a printer fault, is reported with this message.
                                    DroidSystemUtils.showToastSnack("Unable to initialize your bluetooth printer", view);
                                }
                            }
                            // A printed receipt has already closed the connection with its
                            // stream; any other outcome is closed here.
                            try {
                                btester.close();
                            } catch (IOException ignored) {
                            }
                        }
                    });
                } else {
                    DroidSystemUtils.showToastSnack("Error. Bluetooth printer not configured", view);
                }
            } catch (Exception e) {
                e.printStackTrace();
                // Reached when reading the printer id, opening the connection or starting the
                // request throws synchronously.
                DroidSystemUtils.showToastSnack("Unable to initialize your bluetooth printer", view);
            }
        }

        // A separate check rather than an else, but a view id can match at most one of the two
        // buttons.
        if (view.getId() == R.id.actionButton2) {
            MyApplication myInstance = MyApplication.getInstance();
            // This fragment is passed as the listener, so progress, the finished file and errors
            // come back through onRunning, onPDFCreated and onError below.
            new PDFPrintInvoiceUtil(this, myInstance.getDefStore(), record).execute("");
            Log.v("PDF", "" + record);
        }
    }

    @Override
    public void onPDFCreated(Uri uri) {
        // The dialog is hidden before sharing. A failure to launch the share intent is printed
        // and reported to the user.
        try {
            hideDialog();
            SocialMediaUtils.createInstagramIntentWithURI(uri, getActivity(), "Receipt", "Receipt", "Find your receipt attached above.");
        } catch (Exception e) {
            e.printStackTrace();
            // The application instance is used as the toast context here, not the activity.
            DroidSystemUtils.showToast("Unable to share the receipt...pls try again", MyApplication.getInstance());
        }
    }

    @Override
    public void onRunning() {
        // Shown when PDF creation starts. It is hidden again by onPDFCreated or onError.
        showMessageDialog("Please wait...creating receipt PDF...");
    }

    @Override
    public void onError(String errorMessage) {
        hideDialogWithMessage(errorMessage);
    }
}
