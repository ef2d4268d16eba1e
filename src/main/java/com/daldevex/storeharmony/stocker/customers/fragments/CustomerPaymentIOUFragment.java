/*
 * Shows the default store's due IOU payments as a list and, when a row is tapped, sends that
 * customer a reminder SMS. The nested model asks the reports API for the "IOU" category with
 * filter "due_iou". It wraps whatever comes back in a ServerCallResponse with activity code "list"
 * and posts it to the record-list LiveData. The fragment observes that LiveData in bindModel,
 * builds rows with CustomerIOUListAdapter, and copies the model's selected item into the adapter.
 * The tap path reads the customer profile from the local SQL store by customerId and hands a
 * MessageBulk to the activity-scoped BulkSMSRecordViewModel.
 */
package com.daldevex.storeharmony.stocker.customers.fragments;

import android.app.Application;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.daldevex.droid.utils.keep.sqlite.SQLKeepDataEntityManager;
import com.daldevex.droid.utils.keep.sqlite.SqlKeepQueryKeyId;
import com.daldevex.droid.utils.tools.CommonDataUtils;
import com.daldevex.droid.utils.tools.CommonRandomUtil;
import com.daldevex.storeharmony.api.StoreReportsApi;
import com.daldevex.storeharmony.api.model.AdvancedQuery;
import com.daldevex.storeharmony.api.model.CustomerProfile;
import com.daldevex.storeharmony.api.model.MessageBulk;
import com.daldevex.storeharmony.api.model.PaymentReport;
import com.daldevex.storeharmony.api.model.Result;
import com.daldevex.storeharmony.invoke.ApiCallback;
import com.daldevex.storeharmony.invoke.ApiException;
import com.daldevex.storeharmony.stocker.MyApplication;
import com.daldevex.storeharmony.stocker.abstraction.GeneralDataReportModel;
import com.daldevex.storeharmony.stocker.abstraction.GeneralReportsFragment;
import com.daldevex.storeharmony.stocker.abstraction.ServerCallResponse;
import com.daldevex.storeharmony.stocker.customers.sms.BulkSMSRecordViewModel;
import com.daldevex.storeharmony.stocker.extras.DroidSystemUtils;
import com.daldevex.storeharmony.stocker.home.adapters.AbstractHomeReportAdapter;
import com.daldevex.storeharmony.stocker.patterns.StoreWrapper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class CustomerPaymentIOUFragment extends GeneralReportsFragment<PaymentReport> {

    public static final class CustomerPaymentIOUModel extends GeneralDataReportModel<PaymentReport>
            implements ApiCallback<Result> {
        /**
         * Reports client built once per model from the default store's username and API token;
         * loadData uses it for every request.
         */
        private StoreReportsApi storeApi;
        public CustomerPaymentIOUModel(Application application) {
            super(application);
            // The Application is cast to MyApplication, so the model must be created with that
            // application class; any exception during setup is printed and not rethrown.
            try {
                StoreWrapper csore = ((MyApplication) application).getDefStore();
                storeApi = new StoreReportsApi(csore.getUsername(), csore.getApi_token());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * The loadKey, reportfilter and preset arguments are ignored, so every load sends the same
         * fixed IOU query built below.
         */
        @Override
        public void loadData(Serializable loadKey, AdvancedQuery reportfilter, Map<String, Object> preset) {
            try {
                StoreWrapper csore = getStore();

                // Start and end date are both "now", and page 1 with size 1000 caps one load at
                // 1000 entries; no later page is requested.
                AdvancedQuery reportfilterlocal = new AdvancedQuery();
                reportfilterlocal.setCategory("IOU");
                reportfilterlocal.setFilter("due_iou");
                reportfilterlocal.setPage(1);
                reportfilterlocal.setPagesize(1000);
                reportfilterlocal.setStartdate(new Date());
                reportfilterlocal.setEnddate(new Date());

                // The model passes itself as the callback, so the response arrives in onSuccess or
                // onFailure below. An ApiException raised while issuing the call is only printed,
                // and observers then receive no update for this load.
                storeApi.getSalesPaymentsReportAsync(csore.getStoreId(), csore.getApi_token(), reportfilterlocal, this);
            } catch (ApiException e) {
                e.printStackTrace();
            }
        }

        /**
         * Posts an empty, unsuccessful response with a connection message; postValue lets this run
         * on the callback's thread rather than the main thread.
         */
        @Override
        public void onFailure(ApiException e, int statusCode, Map<String, List<String>> responseHeaders) {

            Log.v("CUSTOMERDATA", "" + statusCode, e);
            ServerCallResponse<List<PaymentReport>> ntm = new ServerCallResponse<>();
            ntm.setData(new ArrayList<>());
            ntm.setSuccessful(false);
            ntm.setActivityCode("list");
            ntm.setReturnMessage("General or Internal error. Check your connection");
            getRecordList().postValue(ntm);
        }

        @Override
        public void onUploadProgress(long bytesWritten, long totalBytes, boolean done) {

        }

        @Override
        public void onDownloadProgress(long bytesRead, long totalBytes, boolean done) {

        }

        /**
         * A success flag passes the raw list from getOrderPaymentReports straight through. A false
         * flag posts an empty, unsuccessful response with no return message.
         */
        @Override
        public void onSuccess(Result result, int statusCode, Map<String, List<String>> responseHeaders) {

            if (result.getSuccess()) {

                ServerCallResponse<List<PaymentReport>> ntm = new ServerCallResponse<>();
                List data = result.getData().getOrderPaymentReports();
                Log.v("CUSTOMERDATA",""+data);
                ntm.setData(data);
                ntm.setSuccessful(true);
                ntm.setActivityCode("list");
                getRecordList().postValue(ntm);

            } else {
                ServerCallResponse<List<PaymentReport>> ntm = new ServerCallResponse<>();
                ntm.setData(new ArrayList<PaymentReport>());
                ntm.setSuccessful(false);
                ntm.setActivityCode("list");
                getRecordList().postValue(ntm);
            }
        }
    }

    @Override
    public Class<? extends GeneralDataReportModel> getReportModelClass() {
        // The nested model above is the class named here, so this fragment's data comes from the
        // IOU query.
        return CustomerPaymentIOUModel.class;
    }

    @Override
    public void bindModel(GeneralDataReportModel<PaymentReport> model) {
        // The fragment itself is the observer, so each response posted by the model reaches its
        // onChanged while the fragment is active.
        model.getRecordList().observe(this, this);
    }

    @Override
    public AbstractHomeReportAdapter<PaymentReport> getRecordAdapter(List<PaymentReport> paymentData) {
        return new CustomerIOUListAdapter(paymentData);
    }

    @Override
    public void bindSelection(GeneralDataReportModel<PaymentReport> dataModel, AbstractHomeReportAdapter<PaymentReport> adapter) {

        // Observes with the view's lifecycle owner so the observer is removed when the view is
        // destroyed; each selection change is forwarded to the adapter.
        dataModel.getSelectedItem().observe(getViewLifecycleOwner(),new Observer<PaymentReport>() {
            @Override
            public void onChanged(@Nullable PaymentReport paymentReport) {
                adapter.setSelectedRecord(paymentReport);
            }
        });

    }

    /**
     * Sends nothing and shows no toast when the row has no customerId or the local store has no
     * matching CustomerProfile. Otherwise the text reads "Dear <firstname>, ... transaction no:
     * <transactionId> is due. Amount: <formatted amount>. Please kindly pay to <business name>".
     */
    @Override
    public void onClickAction(View view, GeneralDataReportModel<PaymentReport> model, PaymentReport paymentReport, MotionEvent motionEvent) {
        String customerId = paymentReport.getCustomerId();
        MyApplication app = MyApplication.getInstance();
        StoreWrapper store = app.getDefStore();
        SQLKeepDataEntityManager sqlKeep = app.getSqlKeep();
        Log.v("IOUS", ""+customerId);
        if(customerId != null){
            CustomerProfile profile = sqlKeep.loadSingleItem(CustomerProfile.class, new SqlKeepQueryKeyId("customerId", customerId));
            if(profile != null) {
                MessageBulk bulk = new MessageBulk();
                bulk.setTitle("Stocker.IOU");
                // Each reminder gets a fresh key from generateKey(12) as its message id, so
                // repeated taps create separate messages.
                bulk.setMessageId(CommonRandomUtil.generateKey(12));
                bulk.setCreateDate(new Date());
                String amount = CommonDataUtils.formatToOrdinaryViewable(paymentReport.getAmount());
                bulk.setMessage("Dear " + profile.getFirstname() + ", " +
                        "please this is a gentle reminder that your balance payment for transaction no: " + paymentReport.getTransactionId() + " is due. Amount: "+amount+". Please kindly pay to "+
                        store.getResult().getBusinessname()
                );
                bulk.setContacts(profile.getMobile());
                // Scoped to the activity, so this call reaches the same BulkSMSRecordViewModel
                // instance as other screens in it. The toast is shown right after the hand-off,
                // before any send result is known.
                BulkSMSRecordViewModel bulkSMSRecordViewModel = ViewModelProviders.of(getActivity()).get(BulkSMSRecordViewModel.class);
                bulkSMSRecordViewModel.sendBulkMessage(bulk);
                String messagePart = "A reminder SMS alert has been sent to the customer.";
                DroidSystemUtils.showToastSnack(messagePart, view);
            }
        }
    }
}
