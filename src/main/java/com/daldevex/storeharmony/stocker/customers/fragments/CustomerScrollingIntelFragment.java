/*
 * Drives a slider of customer summary cards (total, active, new today, best customer this month)
 * and turns the shared welcome panel into an "Add A Customer" prompt. In loadData, the nested
 * model first posts cards built from the locally kept CustomerDataSummaryModel, so cached figures
 * appear straight away. It then requests the store's customer summary from CustomerMobileApi. On
 * success, the new counts are copied into the cached entity, which is stamped, saved, and posted
 * again as rebuilt cards. On failure nothing changes, so the cached cards stay. The model's own
 * ApiCallback<Result> methods are empty; the request uses a separate anonymous callback.
 */
package com.daldevex.storeharmony.stocker.customers.fragments;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.daldevex.droid.utils.keep.KeepDataEntityManager;
import com.daldevex.droid.utils.keep.sqlite.SQLKeepDataEntityManager;
import com.daldevex.droid.utils.tools.CommonUtils;
import com.daldevex.storeharmony.api.CustomerMobileApi;
import com.daldevex.storeharmony.api.model.AdvancedQuery;
import com.daldevex.storeharmony.api.model.CustomerData;
import com.daldevex.storeharmony.api.model.CustomerProfile;
import com.daldevex.storeharmony.api.model.Result;
import com.daldevex.storeharmony.api.model.StoreIntel;
import com.daldevex.storeharmony.invoke.ApiCallback;
import com.daldevex.storeharmony.invoke.ApiException;
import com.daldevex.storeharmony.stocker.AppExecutors;
import com.daldevex.storeharmony.stocker.MyApplication;
import com.daldevex.storeharmony.stocker.R;
import com.daldevex.storeharmony.stocker.abstraction.GeneralDataReportModel;
import com.daldevex.storeharmony.stocker.activities.StockerFragmentDisplayActivity;
import com.daldevex.storeharmony.stocker.customers.models.CustomerDataSummaryModel;
import com.daldevex.storeharmony.stocker.home.fragments.StoreIntelSliderFragment;
import com.daldevex.storeharmony.stocker.patterns.StoreWrapper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class CustomerScrollingIntelFragment extends StoreIntelSliderFragment {

    public static final class CustomerStoreIntelDataModel extends GeneralDataReportModel<StoreIntel>
            implements ApiCallback<Result> {
        /**
         * All four collaborators come from the MyApplication instance in the constructor and are
         * shared by both the cached and the refreshed card builds.
         */
        private StoreWrapper store;
        private AppExecutors executors;
        private KeepDataEntityManager entityManager;
        private SQLKeepDataEntityManager sqlkeep;
        private CustomerMobileApi customerMobileApi;
        public CustomerStoreIntelDataModel(Application application) {
            super(application);

            MyApplication obj = (MyApplication)application;
            store = obj.getDefStore();
            executors = obj.getExecutors();
            sqlkeep = obj.getSqlKeep();
            // Asks the SQL store to create the CustomerProfile domain if it does not exist yet, so
            // that later loads of CustomerProfile by other screens find a table to read.
            sqlkeep.createDomainIfNotExists(CustomerProfile.class);
            entityManager = obj.geteManager();
            // An exception while building the API client is silently swallowed, and
            // customerMobileApi then stays null.
            try {
                customerMobileApi = new CustomerMobileApi(store.getUsername(), store.getApi_token());
            } catch (Exception e) {

            }
        }
        @Override
        public void loadData(Serializable loadKey, AdvancedQuery reportfilter, Map<String, Object> preset) {

            // Reads the cached summary entity and uses its getters directly to build the first set
            // of cards.
            CustomerDataSummaryModel customerSummary = entityManager.loadSingleEntity(CustomerDataSummaryModel.class);


            List<StoreIntel> intelData = new ArrayList<>();

            // The card labels and subtitles here are duplicated in onSuccess below, so any wording
            // change must be made in both places.
            StoreIntel customerTotal = StoreIntel.getSimple("Total Customers",
                    CommonUtils.formatByGrouping(customerSummary.getTotalCustomers()),
                    "Customer acquired over time");
            intelData.add(customerTotal);

            StoreIntel activeCustomerTotal = StoreIntel.getSimple("Total Active Customers",
                    CommonUtils.formatByGrouping(customerSummary.getTotalActiveCustomers()),
                    "Customer sold to within 3 months");
            intelData.add(activeCustomerTotal);

            StoreIntel newCustomerTotal = StoreIntel.getSimple("Total Newly Added Today",
                    CommonUtils.formatByGrouping(customerSummary.getTotalNewCustomers()),
                    "Customers sold to today");
            intelData.add(newCustomerTotal);

            // The best-customer card is added only when the summary holds a best-customer object;
            // its value is that customer's first name passed through formatByGrouping.
            if(customerSummary.getBestCustomerName() != null){
                StoreIntel bestCustomer = StoreIntel.getSimple(
                        "Best Customer for the month",
                        CommonUtils.formatByGrouping(customerSummary.getBestCustomerName().getFirstname()),
                        "Customer has spent highest in store this month ");
                intelData.add(bestCustomer);
            }

            // Posting the cached cards before the network call means the slider shows the last
            // saved figures even when the request fails.
            postData(intelData);

            try {
                // Issues the request with the fixed arguments 50, 0, an empty string and
                // "summary"; the response arrives in the anonymous callback, not in the model's
                // own onSuccess.
                customerMobileApi.listStoreCustomersAsync(store.getStoreId(),
                        store.getApi_token(), 50, 0,
                        "", "summary", new ApiCallback<CustomerData>() {
                            // A failed refresh does nothing here, so the cached cards posted above
                            // stay on screen.
                            @Override
                            public void onFailure(ApiException e, int statusCode, Map<String, List<String>> responseHeaders) {

                            }

                            @Override
                            public void onSuccess(CustomerData result, int statusCode, Map<String, List<String>> responseHeaders) {

                                // Reloads the saved entity instead of reusing the earlier local
                                // one, then overwrites its counts and best customer with the
                                // server values.
                                CustomerDataSummaryModel customerSummary = entityManager.loadSingleEntity(CustomerDataSummaryModel.class);

                                customerSummary.setTotalNewCustomers(result.getTotalNewCustomers());
                                customerSummary.setTotalActiveCustomers(result.getTotalActiveCustomers());
                                customerSummary.setTotalCustomers(result.getTotalCustomers());
                                customerSummary.setBestCustomerName(result.getBestCustomerName());

                                // The entity is stamped with the sync time and saved before
                                // posting, so the next loadData starts its cached pass from these
                                // refreshed numbers.
                                customerSummary.setLastSynched(new Date());

                                entityManager.saveSingleEntity(customerSummary);

                                List<StoreIntel> intelData = new ArrayList<>();

                                StoreIntel customerTotal = StoreIntel.getSimple("Total Customers",
                                        CommonUtils.formatByGrouping(customerSummary.getTotalCustomers()),
                                        "Customer acquired over time");
                                intelData.add(customerTotal);

                                StoreIntel activeCustomerTotal = StoreIntel.getSimple("Total Active Customers",
                                        CommonUtils.formatByGrouping(customerSummary.getTotalActiveCustomers()),
                                        "Customer sold to within 3 months");
                                intelData.add(activeCustomerTotal);

                                StoreIntel newCustomerTotal = StoreIntel.getSimple("Total Newly Added Today",
                                        CommonUtils.formatByGrouping(customerSummary.getTotalNewCustomers()),
                                        "Customers sold to today");
                                intelData.add(newCustomerTotal);

                                if(customerSummary.getBestCustomerName() != null){
                                    StoreIntel bestCustomer = StoreIntel.getSimple(
                                            "Best Customer for the month",
                                            CommonUtils.formatByGrouping(customerSummary.getBestCustomerName().getFirstname()),
                                            "Customer has spent highest in store this month ");
                                    intelData.add(bestCustomer);
                                }

                                postData(intelData);
                            }

                            @Override
                            public void onUploadProgress(long bytesWritten, long contentLength, boolean done) {

                            }

                            @Override
                            public void onDownloadProgress(long bytesRead, long contentLength, boolean done) {

                            }
                        });
            } catch (ApiException e) {
                e.printStackTrace();
            }
        }

        /**
         * These callbacks belong to the model itself and are not passed to any request in this
         * class, so they never receive the customer summary.
         */
        @Override
        public void onFailure(ApiException e, int statusCode, Map<String, List<String>> responseHeaders) {

        }

        @Override
        public void onSuccess(Result result, int statusCode, Map<String, List<String>> responseHeaders) {

        }

        @Override
        public void onUploadProgress(long bytesWritten, long contentLength, boolean done) {

        }

        @Override
        public void onDownloadProgress(long bytesRead, long contentLength, boolean done) {

        }
    }

    /**
     * Requires getParentView() to contain all of the ids used below. The primary button is
     * relabelled "Add A Customer", the secondary button and four other panels are hidden, and the
     * default compliance text is replaced by the store's notification text whenever one is set.
     */
    public void updateWelcomeNotice() {

        Button welcomeNoticeButton = this.getParentView().findViewById(R.id.startInventory);
        Button welcomeNoticeButtonSecondary = this.getParentView().findViewById(R.id.startServiceProduct);
        welcomeNoticeButtonSecondary.setVisibility(View.GONE);

        TextView welcomeInfoLabel = this.getParentView().findViewById(R.id.welcomeInfoLabel);

        welcomeNoticeButton.setText("Add A Customer");
        welcomeInfoLabel.setText(R.string.customer_info_for_sale_compliance);
        // This fragment becomes the click listener, so taps on the relabelled button reach onClick
        // below.
        welcomeNoticeButton.setOnClickListener(this);
        StoreWrapper store = MyApplication.getInstance().getDefStore();
        if(store.getResult().getNotificationForUser() != null){
            welcomeInfoLabel.setText(store.getResult().getNotificationForUser());
        }
        this.getParentView().findViewById(R.id.paymentSubscribeLayout).setVisibility(View.GONE);
        this.getParentView().findViewById(R.id.referrralBoxForm).setVisibility(View.GONE);
        this.getParentView().findViewById(R.id.welcomeBankNoticePanel).setVisibility(View.GONE);
        this.getParentView().findViewById(R.id.sellNoticePanel).setVisibility(View.GONE);

    }

    /**
     * Only the startInventory id is handled: it opens StockerFragmentDisplayActivity with "formid"
     * set to "customerform". Other ids do nothing.
     */
    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.startInventory:
                Intent addProductFormIntent = new Intent(getActivity(), StockerFragmentDisplayActivity.class);
                Bundle customerBundle = new Bundle();
                customerBundle.putString("formid", "customerform");
                addProductFormIntent.putExtras(customerBundle);
                this.startActivity(addProductFormIntent);
                break;

        }
    }

    @Override
    public Class<? extends GeneralDataReportModel> getReportModelClass() {
        // Returns the nested model above, so the slider's cards come from the customer summary
        // rather than from store-wide data.
        return CustomerStoreIntelDataModel.class;
    }
}
