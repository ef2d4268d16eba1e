/*
 * A customer chooser screen built on GeneralReportsFragment. Its default list is the locally
 * stored customers sorted by first name. Its nested view model fetches the store's customers from
 * CustomerMobileApi, posts them to the observed record list and saves them locally. Searches go
 * either to the local database on the disk executor or to the remote API, depending on the
 * caller's flag. A tapped customer is either set on the activity's active cart delegate or
 * returned to the calling activity as a result.
 */
package com.daldevex.storeharmony.stocker.customers.fragments;

import android.app.Application;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProviders;

import com.daldevex.droid.utils.keep.sqlite.SQLKeepDataEntityManager;
import com.daldevex.storeharmony.api.CustomerMobileApi;
import com.daldevex.storeharmony.api.model.AdvancedQuery;
import com.daldevex.storeharmony.api.model.CustomerData;
import com.daldevex.storeharmony.api.model.CustomerProfile;
import com.daldevex.storeharmony.invoke.ApiCallback;
import com.daldevex.storeharmony.invoke.ApiException;
import com.daldevex.storeharmony.stocker.AppExecutors;
import com.daldevex.storeharmony.stocker.MyApplication;
import com.daldevex.storeharmony.stocker.R;
import com.daldevex.storeharmony.stocker.abstraction.GeneralDataReportModel;
import com.daldevex.storeharmony.stocker.abstraction.GeneralReportsFragment;
import com.daldevex.storeharmony.stocker.customers.models.CustomerQueryParameter;
import com.daldevex.storeharmony.stocker.customers.models.SearchCustomerQueryParameter;
import com.daldevex.storeharmony.stocker.home.adapters.AbstractHomeReportAdapter;
import com.daldevex.storeharmony.stocker.home.adapters.HomeReportFeedViewHolder;
import com.daldevex.storeharmony.stocker.patterns.StoreWrapper;
import com.daldevex.storeharmony.stocker.posales.model.CartManagementDelegate;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class CustomerNewListFragment extends GeneralReportsFragment<CustomerProfile> {
    /**
     * Activity-scoped cart model; when it is initialized, a selection goes into it instead of
     * finishing the activity.
     */
    private CartManagementDelegate delegate;

    @Override
    public Class<? extends GeneralDataReportModel> getReportModelClass() {
        // The model is given as a class, not an instance, which is why the nested model keeps a
        // public constructor taking only the Application.
        return CustomerListProfileDataModel.class;
    }

    @Override
    public void bindModel(GeneralDataReportModel<CustomerProfile> reportModel) {
        // The fragment is both the lifecycle owner and the observer, so record updates reach it
        // only while it is active. The cart's current customer, if any, is preselected so the list
        // marks it.
        reportModel.getRecordList().observe(this, this);
        delegate = ViewModelProviders.of(getActivity()).get(CartManagementDelegate.class);
        if (delegate.getCurrentModel() != null) {
            CustomerProfile customerData = delegate.getCurrentModel().getCustomerData();
            if (customerData != null) {
                reportModel.setSelectedItem(customerData);
            }
        }
    }

    @Override
    public List<CustomerProfile> getDefaultList() {
        // Sorted ascending by firstname; a null result falls back to the base class default list.
        List<CustomerProfile> defaultDataCustomer = MyApplication.getInstance().getSqlKeep().listItems(CustomerProfile.class,"firstname", "ASC");

        if (defaultDataCustomer != null) {
            return defaultDataCustomer;
        } else {
            return super.getDefaultList();
        }
    }

    @Override
    public AbstractHomeReportAdapter<CustomerProfile> getRecordAdapter(List<CustomerProfile> recordSet) {
        return new CustomerProfileListAdapter(recordSet);
    }

    @Override
    public void configureTopControlComponents(Serializable paramsObject, LinearLayout mainControlArea, TextView toptext, TextView messageSummary, Button topMainButton, Button secondaryImportant) {
        // All top controls are hidden; the title text is still set on the hidden view.
        mainControlArea.setVisibility(View.GONE);
        toptext.setVisibility(View.GONE);
        messageSummary.setVisibility(View.GONE);
        secondaryImportant.setVisibility(View.GONE);
        toptext.setText("Choose Customer");
    }

    @Override
    public void onClickAction(View v, GeneralDataReportModel<CustomerProfile> reportModel, CustomerProfile selectedRow, MotionEvent motion) {
        // Outside an initialized cart flow, the choice is returned with result code 4 and the
        // extra "result", the same contract the create form uses in picker mode.
        if(delegate != null && delegate.isInit()){
            delegate.setCustomerData(selectedRow);
        }else {

            Intent returnIntent = new Intent();
            returnIntent.putExtra("result", selectedRow);
            getActivity().setResult(4, returnIntent);
            getActivity().finish();
        }
    }

    /**
     * A static nested model that is also the ApiCallback, so one onSuccess and onFailure pair
     * handles both the full load and the remote search.
     */
    public final static class CustomerListProfileDataModel extends GeneralDataReportModel<CustomerProfile> implements ApiCallback<CustomerData> {
        private CustomerMobileApi storeApi;
        private SQLKeepDataEntityManager dbSkeep;
        private AppExecutors executors;


        public CustomerListProfileDataModel(Application app) {
            super(app);
            // The customer table is created here, before any listing or search runs. Any failure
            // is printed, and fields after the failing step stay null.
            try {
                MyApplication mainApp = (MyApplication) app;
                dbSkeep = mainApp.getSqlKeep();
                executors = mainApp.getExecutors();
                dbSkeep.createDomainIfNotExists(CustomerProfile.class);
                StoreWrapper store = mainApp.getDefStore();
                // The API client is built from the default store's username and token.
                storeApi = new CustomerMobileApi(store.getUsername(),store.getApi_token());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void loadData(Serializable paramsObject, AdvancedQuery filter, Map<String, Object> extras) {
            try {
                StoreWrapper mainStore = getStore();
                // Requests up to 5000 customers from offset 0 with no search term; the reply
                // arrives in onSuccess or onFailure.
                storeApi.listStoreCustomersAsync(mainStore.getStoreId(),mainStore.getApi_token(),5000,0,null,null,this);
            } catch (ApiException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void doSearchData(String searchId, boolean isSearchLocalDatabase) {
            Log.v("QUERY_SEARCH",searchId);
            // An empty term restores the full local list, read on the calling thread. A non-empty
            // local search runs on the disk executor, and a remote search sends the term with the
            // same 5000 limit.
            if(searchId.isEmpty()) {
                List<CustomerProfile> existingCustomer = dbSkeep.listItems(CustomerProfile.class);
                postData(existingCustomer);
            }else{
                if (isSearchLocalDatabase) {

                    executors.diskIO().execute(new Runnable() {
                        @Override
                        public void run() {
                            List<CustomerProfile> existingCustomer = getSqlkeep().searchItems(CustomerProfile.class, new SearchCustomerQueryParameter(searchId));
                            postData(existingCustomer);
                        }
                    });


                } else {
                    try {
                        StoreWrapper mainStore = getStore();
                        storeApi.listStoreCustomersAsync(mainStore.getStoreId(),mainStore.getApi_token(),5000,0,searchId,null,this);
                    } catch (ApiException e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        @Override
        public void onFailure(ApiException e, int statusCode, Map<String, List<String>> responseHeaders) {
            // On failure the cached local list is passed to error, so the screen keeps showing the
            // customers saved earlier.
            List<CustomerProfile> existingCustomer = dbSkeep.listItems(CustomerProfile.class);
            error("Could not load updated data",existingCustomer);
        }

        @Override
        public void onSuccess(CustomerData result, int statusCode, Map<String, List<String>> responseHeaders) {
            Log.v("CUSTOMER_DATA",(result.getCustomerResults() == null ? 0 : result.getCustomerResults().size())+" results returned");
            // Results are posted before they are saved, so the screen updates without waiting for
            // the write; a null or empty result is posted as it is but never saved.
            postData(result.getCustomerResults());
            if(result.getCustomerResults() != null && !result.getCustomerResults().isEmpty()) {
                dbSkeep.saveIfNotIncludedInQuery(CustomerProfile.class, result.getCustomerResults(), new CustomerQueryParameter());
            }
        }
    }

    /**
     * A non-static inner adapter that inflates a two-column row and passes the selected record so
     * the holder can mark it.
     */
    public class CustomerProfileListAdapter extends AbstractHomeReportAdapter<CustomerProfile>
    {

        public CustomerProfileListAdapter(List<CustomerProfile> recordSet) {
            super(recordSet);
        }

        @Override
        public View getRowView(LayoutInflater inflater, ViewGroup parent) {
            return inflater.inflate(R.layout.adapter_two_column_row,parent,false);
        }

        @Override
        public void onBindViewHolder(HomeReportFeedViewHolder holder, int position) {
            CustomerProfile aModel = getRecord(position);
            holder.updateCustomerProfileItem(aModel, getSelectedRecord());
        }
    }
}
