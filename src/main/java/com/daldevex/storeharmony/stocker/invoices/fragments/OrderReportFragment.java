/*
 * Supplies the pieces GeneralReportsFragment needs for an orders report. These are the model class
 * (OrdersListModel), a cloud query for the configured report date range, and an OrdersListAdapter
 * over MobileOrderRequest records. It subscribes to the model's record list and to its selected
 * item, which it pushes into the adapter. Row actions either open the order preview form in
 * MasterEditorActivity or print the order to the configured Bluetooth printer. The nested
 * OrderForCustomerReportFragment keeps all of this and changes only the query, limiting it to one
 * customer.
 */
package com.daldevex.storeharmony.stocker.invoices.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import androidx.lifecycle.Observer;

import com.daldevex.droid.utils.date.DateDimension;
import com.daldevex.storeharmony.api.model.AdvancedQuery;
import com.daldevex.storeharmony.api.model.Features;
import com.daldevex.storeharmony.api.model.MobileOrderRequest;
import com.daldevex.storeharmony.stocker.MyApplication;
import com.daldevex.storeharmony.stocker.R;
import com.daldevex.storeharmony.stocker.abstraction.GeneralDataReportModel;
import com.daldevex.storeharmony.stocker.abstraction.GeneralReportsFragment;
import com.daldevex.storeharmony.stocker.abstraction.HarmonyGlobalContext;
import com.daldevex.storeharmony.stocker.abstraction.ServerCallResponse;
import com.daldevex.storeharmony.stocker.activities.MasterEditorActivity;
import com.daldevex.storeharmony.stocker.extras.DroidSystemUtils;
import com.daldevex.storeharmony.stocker.home.adapters.AbstractHomeReportAdapter;
import com.daldevex.storeharmony.stocker.interfaces.PrinterFormatter;
import com.daldevex.storeharmony.stocker.invoices.model.OrdersListAdapter;
import com.daldevex.storeharmony.stocker.invoices.model.OrdersListModel;
import com.daldevex.storeharmony.stocker.patterns.StoreWrapper;
import com.daldevex.storeharmony.stocker.printing.BluetoothPrinterManager;
import com.daldevex.storeharmony.stocker.printing.BluetoothPrinterMobileOrderPrint;
import com.daldevex.storeharmony.stocker.printing.PrintRequest;

import java.util.Date;
import java.util.List;

public class OrderReportFragment extends GeneralReportsFragment<MobileOrderRequest> {


    @Override
    public Class<? extends GeneralDataReportModel> getReportModelClass() {
        return OrdersListModel.class;
    }

    @Override
    public AdvancedQuery getCloudQuery() {

        HarmonyGlobalContext globalContext = getGlobalContext();
        Features settings = globalContext.getFeaturesSet();
        // The period comes from the report start and end dates in the saved feature settings, so
        // the report follows whatever range the user configured.
        DateDimension period = new DateDimension(settings.getReportStartDate(), settings.getReportEndDate());

        AdvancedQuery defaultPage = new AdvancedQuery();
        defaultPage.setStartdate(period.getStartDate());
        defaultPage.setEnddate(period.getEndDate());
        // Requests the first page, with up to 100 records and no filter.
        defaultPage.setPage(0);
        defaultPage.setPagesize(100);
        defaultPage.setFilter(null);

        return defaultPage;
    }

    @Override
    public void bindModel(GeneralDataReportModel<MobileOrderRequest> listModel) {
        // This fragment is both the owner and the observer, so record updates go to the Observer
        // implementation it inherits from the base report fragment.
        listModel.getRecordList().observe(this, this);
    }

    @Override
    public AbstractHomeReportAdapter<MobileOrderRequest> getRecordAdapter(List<MobileOrderRequest> data) {
       return new OrdersListAdapter(data);
    }


    @Override
    public void bindSelection(GeneralDataReportModel<MobileOrderRequest> listModel, final AbstractHomeReportAdapter<MobileOrderRequest> recordAdapter) {
        // Tying the subscription to the view lifecycle removes it when the view is destroyed, so
        // recreating the view does not stack duplicate subscriptions.
        listModel.getSelectedItem().observe(getViewLifecycleOwner(), new Observer<MobileOrderRequest>() {
            @Override
            public void onChanged(MobileOrderRequest incomingServerResponse) {
                recordAdapter.setSelectedRecord(incomingServerResponse);
            }
        });

    }


    @Override
    public void onClickAction(View view, GeneralDataReportModel<MobileOrderRequest> listModel, MobileOrderRequest object, MotionEvent evt){
        MobileOrderRequest record = object;
        Log.v("ORDER OPEN", "" + object);
        if(view.getId() == R.id.actionButton){
            Intent intent = new Intent(getActivity(), MasterEditorActivity.class);
            Bundle bundle = new Bundle();
            // These extras tell MasterEditorActivity which form and title to show; putSerializable
            // requires MobileOrderRequest to be Serializable.
            bundle.putString("formid", "orderpreview");
            bundle.putString("title", "Order Preview");
            bundle.putSerializable("data", record);
            intent.putExtras(bundle);
            startActivity(intent);
        }else if(view.getId() == R.id.actionButton2){
            HarmonyGlobalContext globalContext = new HarmonyGlobalContext(getActivity());
            Features features = globalContext.getFeaturesSet();
            String btos = features.getBtPrinterId();
            DroidSystemUtils.showToastSnack("Sending Document To Bluetooth Printer...Ensure it is connected", view);
            Log.v("BTooth", ""+features.getBtPrinterId());

            // Printing is attempted only when the configured printer id differs, ignoring case,
            // from this fixed literal; otherwise the no-printer message is shown.
            if (!features.getBtPrinterId().equalsIgnoreCase("00000000000")) {
                //print via bluetooth
                final StoreWrapper store = MyApplication.getInstance().getDefStore();

                BluetoothPrinterManager btService = new BluetoothPrinterManager(getActivity(), btos);
                try {
                    // The connection must be opened first, because the formatter is built on
                    // btService's output stream. Any exception from connecting, formatting or
                    // printing lands in the single catch below.
                    btService.initConnection();
                    PrinterFormatter printForm = new BluetoothPrinterMobileOrderPrint(record, btService.getMmOutStream(), getActivity());
                    PrintRequest request = new PrintRequest();
                    // The receipt is identified by the order's client session id, and the user id
                    // is the default store's api token.
                    request.setReceiptId(record.getClientSessionId());
                    request.setPrintDate(new Date());
                    request.setUserId(store.getApi_token());

                    // Printing runs synchronously within this click handler, so the success
                    // message appears only after fullReceipt returns without throwing.
                    printForm.fullReceipt(request);
                    DroidSystemUtils.showToastSnack("Printing completed...successfully", view);
                } catch (Exception e) {
                    DroidSystemUtils.showToastSnack("Unable to initialize your bluetooth printer", view);

                }



            }else{
                DroidSystemUtils.showToastSnack("No bluetooth printer found in your settings. Connect to a mini bluetooth thermal printer", view);
            }


        }
    }

    @Override
    public void updateOtherViews(ServerCallResponse<List<MobileOrderRequest>> incomingServerResponse) {

    }

    /**
     * Reuses the parent's model, adapter and click handling, and overrides only the query so it
     * targets one customer.
     */
    public static class OrderForCustomerReportFragment extends OrderReportFragment{

        @Override
        public AdvancedQuery getCloudQuery() {
            AdvancedQuery defaultPage = new AdvancedQuery();

            if(getArguments() != null) {
                // The customer id comes from the "customerid" argument set by whoever creates this
                // fragment.
                String customerId = getArguments().getString("customerid");
                Log.v("ORDER123", "" + customerId);
                // When arguments exist but carry no customer id, the query is returned with
                // AdvancedQuery's own defaults, since no page or size is set.
                if(null != customerId) {
                    defaultPage.setCustomerId(customerId);
                    defaultPage.setPage(0);
                    defaultPage.setPagesize(100);
                    defaultPage.setFilter(null);
                }
            }else{
                // With no arguments at all, the query asks for page 0 with a page size of 0.
                defaultPage.setPage(0);
                defaultPage.setPagesize(0);
            }

            return defaultPage;
        }
    }
}
