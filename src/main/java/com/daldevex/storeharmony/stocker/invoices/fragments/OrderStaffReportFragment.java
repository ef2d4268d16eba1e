/*
 * Staff variant of the orders report that reuses OrderReportFragment's record and selection
 * bindings. It swaps in StaffOrderListModel and OrdersStaffListAdapter, and builds a query for
 * paid orders from the last three months, tagged with a "staff" filter and the default store's api
 * token. Row actions match the parent: the first button opens the order preview, the second prints
 * over Bluetooth. The only difference is the message shown when no printer is configured.
 */
package com.daldevex.storeharmony.stocker.invoices.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.daldevex.droid.utils.date.CommonDateUtils;
import com.daldevex.storeharmony.api.model.AdvancedQuery;
import com.daldevex.storeharmony.api.model.Features;
import com.daldevex.storeharmony.api.model.MobileOrderRequest;
import com.daldevex.storeharmony.stocker.MyApplication;
import com.daldevex.storeharmony.stocker.R;
import com.daldevex.storeharmony.stocker.abstraction.GeneralDataReportModel;
import com.daldevex.storeharmony.stocker.abstraction.HarmonyGlobalContext;
import com.daldevex.storeharmony.stocker.activities.MasterEditorActivity;
import com.daldevex.storeharmony.stocker.extras.DroidSystemUtils;
import com.daldevex.storeharmony.stocker.home.adapters.AbstractHomeReportAdapter;
import com.daldevex.storeharmony.stocker.interfaces.PrinterFormatter;
import com.daldevex.storeharmony.stocker.invoices.model.OrdersListAdapter;
import com.daldevex.storeharmony.stocker.invoices.model.StaffOrderListModel;
import com.daldevex.storeharmony.stocker.patterns.StoreWrapper;
import com.daldevex.storeharmony.stocker.printing.BluetoothPrinterManager;
import com.daldevex.storeharmony.stocker.printing.BluetoothPrinterMobileOrderPrint;
import com.daldevex.storeharmony.stocker.printing.PrintRequest;

import java.util.Date;
import java.util.List;

public class OrderStaffReportFragment extends OrderReportFragment {

    @Override
    public Class<? extends GeneralDataReportModel> getReportModelClass() {
        return StaffOrderListModel.class;
    }

    @Override
    public AbstractHomeReportAdapter<MobileOrderRequest> getRecordAdapter(List<MobileOrderRequest> data) {
        return new OrdersListAdapter.OrdersStaffListAdapter(data);
    }

    @Override
    public AdvancedQuery getCloudQuery() {
        // The default store supplies the api token that is sent below as the query's xpath.
        final StoreWrapper defStore = MyApplication.getInstance().getDefStore();

        AdvancedQuery defaultPage = new AdvancedQuery();

        // The start date comes from CommonDateUtils.nextNMonths(-3), and the end date is the
        // moment the query is built, so the window moves with each call.
        defaultPage.setStartdate(CommonDateUtils.nextNMonths(-3));
        defaultPage.setEnddate(new Date());

        defaultPage.setPage(0);
        // Fetches a single page of up to 1000 records, narrowed to category "PAID", filter "staff"
        // and the store token.
        defaultPage.setPagesize(1000);
        defaultPage.setCategory("PAID");
        defaultPage.setFilter("staff");
        defaultPage.setXpath(defStore.getApi_token());


        return defaultPage;
    }

    @Override
    public void onClickAction(View view, GeneralDataReportModel<MobileOrderRequest> listModel, MobileOrderRequest object, MotionEvent evt){
        MobileOrderRequest record = object;
        Log.v("ORDER OPEN", ""+object);
        if(view.getId() == R.id.actionButton){
            Intent intent = new Intent(getActivity(), MasterEditorActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("formid", "orderpreview");
            bundle.putString("title", "Order Preview");
            bundle.putSerializable("data", record);
            intent.putExtras(bundle);
            startActivity(intent);
        }else if(view.getId() == R.id.actionButton2) {
            HarmonyGlobalContext globalContext = new HarmonyGlobalContext(getActivity());
            Features features = globalContext.getFeaturesSet();
            String btos = features.getBtPrinterId();
            DroidSystemUtils.showToastSnack("Sending Document To Bluetooth Printer...Ensure it is connected", view);
            Log.v("BTooth", "" + features.getBtPrinterId());

        // The same fixed-literal comparison as the parent decides whether a printer is configured.
        if (!features.getBtPrinterId().equalsIgnoreCase("00000000000")) {
            //print via bluetooth
            BluetoothPrinterManager btService = new BluetoothPrinterManager(getActivity(), btos);
            try {
                // The connection has to be open before the formatter is created, because the
                // formatter writes to btService's output stream; any exception below shows the
                // failure message.
                btService.initConnection();
                final PrinterFormatter printForm = new BluetoothPrinterMobileOrderPrint(record, btService.getMmOutStream(), getActivity());
                final StoreWrapper store = MyApplication.getInstance().getDefStore();
                PrintRequest request = new PrintRequest();
                request.setReceiptId(record.getClientSessionId());
                request.setPrintDate(new Date());
                request.setUserId(store.getApi_token());
                printForm.fullReceipt(request);

                DroidSystemUtils.showToastSnack("Printing completed...successfully", view);

            } catch (Exception e) {
                DroidSystemUtils.showToastSnack("Unable to initialize your bluetooth printer", view);
            }
        } else {
            // A missing printer setting shows the same message as a failed connection, so the user
            // cannot tell the two cases apart.
            DroidSystemUtils.showToastSnack("Unable to initialize your bluetooth printer", view);
        }
        }
    }



}
