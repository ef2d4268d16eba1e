/*
 * Vendor list screen built on GeneralReportsFragment: it supplies the model class, the query, the
 * row adapter, the click handling and the dashboard setup. ShopVendorDataModel fetches vendors
 * with InventoryManageAPI.listVendorsAsync and, acting as its own callback, passes the list to
 * postData or a message to error. The fragment observes the model's record list. A row's action
 * button opens that vendor's inventory only for enlisted public vendors. homeButton2 builds a
 * PUBLIC vendor from the default store profile and sends it after a confirmation dialog.
 * saveVendor, used by the create form, sends a vendor the same way and reloads the list on
 * success.
 */
package com.daldevex.storeharmony.stocker.inventory.vendors;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daldevex.storeharmony.api.InventoryManageAPI;
import com.daldevex.storeharmony.api.model.AdvancedQuery;
import com.daldevex.storeharmony.api.model.Result;
import com.daldevex.storeharmony.api.model.ShopVendor;
import com.daldevex.storeharmony.invoke.ApiCallback;
import com.daldevex.storeharmony.invoke.ApiException;
import com.daldevex.storeharmony.stocker.MyApplication;
import com.daldevex.storeharmony.stocker.R;
import com.daldevex.storeharmony.stocker.abstraction.GeneralDataReportModel;
import com.daldevex.storeharmony.stocker.abstraction.GeneralReportsFragment;
import com.daldevex.storeharmony.stocker.abstraction.ServerCallResponse;
import com.daldevex.storeharmony.stocker.activities.StockerFragmentDisplayActivity;
import com.daldevex.storeharmony.stocker.extras.DroidSystemUtils;
import com.daldevex.storeharmony.stocker.home.adapters.AbstractHomeReportAdapter;
import com.daldevex.storeharmony.stocker.home.adapters.HomeReportFeedViewHolder;
import com.daldevex.storeharmony.stocker.interfaces.SaveDataListener;
import com.daldevex.storeharmony.stocker.patterns.StoreWrapper;

import java.io.Serializable;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class ShopVendorManagementListFragment extends GeneralReportsFragment<ShopVendor> implements View.OnClickListener {
    @Override
    public Class<? extends GeneralDataReportModel> getReportModelClass() {
        return ShopVendorDataModel.class;
    }

    @Override
    public void bindModel(GeneralDataReportModel<ShopVendor> model) {
        // The fragment itself is the observer, with its own lifecycle as owner, so list updates
        // reach it only while it is alive.
        model.getRecordList().observe(this, this);
    }

    @Override
    public AdvancedQuery getCloudQuery() {
        // Asks for page 0 with a page size of 500, an empty customerId and every other filter left
        // null.
        AdvancedQuery query = new AdvancedQuery();
        query.setCategory(null);
        query.setCustomerId("");
        query.setPage(0);
        query.setPagesize(500);
        query.setQuery(null);
        query.setSort(null);
        query.setXpath(null);
        query.setFilter(null);
        return query;
    }

    @Override
    public AbstractHomeReportAdapter<ShopVendor> getRecordAdapter(List<ShopVendor> records) {
        return new ShopVendorListAdapter(records);
    }


    @Override
    public void onClickAction(View v, GeneralDataReportModel<ShopVendor> model, final ShopVendor vendor, MotionEvent event) {
        if(v.getId() == R.id.actionButton){
            // Vendors with no stockStoreId are rejected first, before any reload or navigation.
            if(vendor.getStockStoreId() == null){
                DroidSystemUtils.showToastSnack("This vendor has not been enlisted",v);
                return;
            }
            // The dashboard reloads for every enlisted vendor, including ones then rejected as not
            // public.
            reloadDashboard();
            // A null vendorType counts as public; only a non-null type other than PUBLIC in any
            // case is rejected. "public" opens the feed, "PRIVATE" shows the snackbar.
            if( vendor.getVendorType() != null && !vendor.getVendorType().equalsIgnoreCase("PUBLIC")){
                DroidSystemUtils.showToastSnack("This vendor is not currently available to take orders",v);
                return;
            } else {
                Intent intent2 = new Intent(this.getContext(), StockerFragmentDisplayActivity.class);
                Bundle b1 = new Bundle();
                b1.putString("formid", "vendorfeed");
                b1.putSerializable("vendor", vendor);
                // For business name "Foo", the title is "Foo Inventory"; the vendor travels as a
                // Serializable extra with formid "vendorfeed".
                b1.putString("title",vendor.getBusinessName()+" Inventory");
                intent2.putExtras(b1);
                this.startActivity(intent2);
            }
            return;
        }
    }

    @Override
    public void configureTopControlComponents(Serializable defaultQueryTerm, LinearLayout currentActivityType, TextView activityTitle, TextView lifeTimeTotal, Button dashBoardCommand1, Button dashBoardCommand2) {
        //dashBoardCommand1 hide
        //dashBoardCommand2 hide ...set text

        currentActivityType.setVisibility(View.VISIBLE);
        // Both dashboard buttons get their text but stay hidden; only dashBoardCommand2 is given
        // this fragment as its click listener.
        activityTitle.setVisibility(View.GONE);
        this.enableButtonControls();
        dashBoardCommand1.setVisibility(View.GONE);
        dashBoardCommand1.setText("Add A Vendor");

        dashBoardCommand2.setVisibility(View.GONE);
        dashBoardCommand2.setText("Become A Vendor");
        dashBoardCommand2.setOnClickListener(this);

        lifeTimeTotal.setText(getString(R.string.supplier_info_update));
    }



    /**
     * Shows a confirmation dialog, and only the positive button sends the vendor. Results are
     * moved onto the UI thread before showing a message. Any exception while building or sending
     * the request is reported with a message.
     */
    public void showDialogForVendor(Context context,final ShopVendor vendor, final View view) {
        AlertDialog.Builder builder= new AlertDialog.Builder(context);
        // Cancelable, so dismissing the dialog without the positive button sends nothing.
        builder.setCancelable(true);
        builder.setTitle("Become A Stocker Vendor...");
        builder.setMessage("Are you sure you want to make your stock available for store harmony merchants to be able to order? You must have a physical store running a full version of StoreHarmony before you can be a public vendor. Terms and Conditions Apply");
        builder.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                DroidSystemUtils.showToastSnack("Creating item into your inventory...please wait", view);
                InventoryManageAPI al = null;
                try {
                    // Credentials are read from the application's default store on each confirm,
                    // and a new API client is built each time.
                    StoreWrapper def_store = MyApplication.getInstance().getDefStore();
                    al = new InventoryManageAPI(def_store.getUsername(), def_store.getApi_token());
                    // The request is async; each callback hops back to the UI thread through the
                    // activity before touching the view.
                    al.addVendorAsync(def_store.getStoreId(), def_store.getApi_token(), vendor, new ApiCallback<Result>() {
                        @Override
                        public void onFailure(ApiException e, int statusCode, Map<String, List<String>> responseHeaders) {
                         // getActivity() is null if the fragment was detached before the response
                         // came back, and the failure is then dropped without a message.
                         Activity activity = getActivity();
                         if (activity == null) {
                             return;
                         }
                         activity.runOnUiThread(new Runnable() {
                             @Override
                             public void run() {
                                 DroidSystemUtils.showToastSnack("Your store could not be enlisted as a public vendor at the moment. Consult StoreHarmony",view);
                             }
                         });
                        }

                        @Override
                        public void onSuccess(Result result, int statusCode, Map<String, List<String>> responseHeaders) {
                            Activity activity = getActivity();
                            if (activity != null) {
                                activity.runOnUiThread(() -> DroidSystemUtils.showToastSnack("Your store has been enlisted successfully as a public vendor for your stock",view));
                            }
                        }

                        @Override
                        public void onDownloadProgress(long bytesRead, long contentLength, boolean done) {

                        }

                        @Override
                        public void onUploadProgress(long bytesWritten, long contentLength, boolean done) {

                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                    DroidSystemUtils.showToastSnack("Your store could not be enlisted as a public vendor at the moment. Consult StoreHarmony", view);
                }
            }
        });
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    @Override
    public void onClick(View view) {
        Intent intent2;
        switch (view.getId()) {
            // Opens StockerFragmentDisplayActivity with formid "supplierform" and the title
            // "Invite A Vendor".
            case R.id.homeButton1:
                intent2 = new Intent(this.getActivity(), StockerFragmentDisplayActivity.class);
                Bundle b = new Bundle();
                b.putString("formid", "supplierform");
                b.putString("title", "Invite A Vendor");
                intent2.putExtras(b);
                startActivity(intent2);
                break;
            case R.id.homeButton2:
                StoreWrapper def_store = null;
                try {
                    def_store = MyApplication.getInstance().getDefStore();
                    // The vendor is filled from the default store's profile: type PUBLIC, both the
                    // data exchange id and the stock store id set to the store id, country "NG",
                    // register date now, and contact details from the store result.
                    final ShopVendor vendor = new ShopVendor();
                    vendor.setVendorType("PUBLIC");
                    vendor.setDataExchangeId(def_store.getStoreId());
                    vendor.setStockStoreId(def_store.getStoreId());
                    vendor.setBusinessName(def_store.getResult().getBusinessname());
                    vendor.setContactPersonName(def_store.getUsername());
                    vendor.setCountry("NG");
                    vendor.setLogoPath(def_store.getResult().getLogoPath());
                    vendor.setCurrencyCode(def_store.getResult().getCurrency());
                    vendor.setRegisterDate(new Date());
                    vendor.setSalesOrderEmail(def_store.getResult().getEmailAddress());
                    vendor.setVendorCategory(def_store.getResult().getCategory());
                    vendor.setSalesOrderMobileLine(def_store.getResult().getContactPhone());
                    vendor.setSupplierState(def_store.getResult().getStateOfCountry());
                    vendor.setOfficeAddress(def_store.getResult().getAddress());
                   // The dialog opens only if every profile read above succeeded; any exception
                   // goes to the catch below.
                   showDialogForVendor(this.getContext(), vendor, view);
                } catch (Exception e1) {
                    e1.printStackTrace();
                    DroidSystemUtils.showToastSnack("Your store profile could not be read, so it cannot be enlisted as a public vendor", view);
                }
                //enlist it as public vendor
                break;

        }
    }

    /**
     * Serves as its own ApiCallback for list requests, while saveVendor uses a separate anonymous
     * callback so saves do not go through the list handlers.
     */
    public static final class ShopVendorDataModel extends GeneralDataReportModel<ShopVendor> implements ApiCallback<Result> {
        private InventoryManageAPI storeApi;

        public ShopVendorDataModel(Application application) {
            super(application);
            MyApplication application1 = (MyApplication) application;
            // If the default store cannot be read, the exception is only printed and construction
            // continues without a client.
            try {
                StoreWrapper def_store = application1.getDefStore();
                storeApi = new InventoryManageAPI(def_store.getUsername(), def_store.getApi_token());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        public void saveVendor(ShopVendor vendor, final SaveDataListener listener) {
            try {
                StoreWrapper def_store = this.getStore();
                // Store id and token come from the model's store, not from the create form.
                storeApi.addVendorAsync(def_store.getStoreId(), def_store.getApi_token(), vendor, new ApiCallback<Result>() {
                    @Override
                    public void onFailure(ApiException e, int statusCode, Map<String, List<String>> responseHeaders) {
                        // Forwards the server's response body; the listener must move to the UI
                        // thread itself.
                        listener.onDataActionFailed(e.getResponseBody());
                    }

                    @Override
                    public void onSuccess(Result result, int statusCode, Map<String, List<String>> responseHeaders) {
                        // The listener hears about the save first, then the list is fetched again
                        // with a blank query so the new vendor appears.
                        listener.onDataActionCompleted(result);
                        //re-set cloud query to include newly entered record
                        ShopVendorDataModel.this.loadData(null, null, null);
                    }

                    @Override
                    public void onDownloadProgress(long bytesRead, long contentLength, boolean done) {

                    }

                    @Override
                    public void onUploadProgress(long bytesWritten, long contentLength, boolean done) {

                    }

                });

            } catch (ApiException e) {
                e.printStackTrace();
                listener.onDataActionFailed(e.getResponseBody());
            }
        }

        @Override
        public void setReportPeriod(Date startDate, Date endDate, Serializable reportType, Map<String, Object> parameters) {
            try {
                StoreWrapper def_store = getStore();
                // Only the start and end dates go into the query; reportType and parameters are
                // not used.
                AdvancedQuery query = new AdvancedQuery();
                query.setStartdate(startDate);
                query.setEnddate(endDate);
                storeApi.listVendorsAsync(def_store.getStoreId(), def_store.getApi_token(), query, this);
            } catch (ApiException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void loadData(Serializable reportType, AdvancedQuery query, Map<String, Object> parameters) {
            try {
                StoreWrapper def_store = getStore();
                // A null query becomes a blank AdvancedQuery, as saveVendor relies on after a
                // successful save.
                if(query == null){
                    query = new AdvancedQuery();

                }
                // Passing this sends the outcome to onSuccess or onFailure below.
                storeApi.listVendorsAsync(def_store.getStoreId(), def_store.getApi_token(), query, this);
            } catch (ApiException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onFailure(ApiException e, int statusCode, Map<String, List<String>> responseHeaders) {
            // Logs the status code under the tag VENDOR_LIST before reporting a fixed message
            // through error.
            Log.v("VENDOR_LIST", "" + statusCode, e);
            ServerCallResponse<List<ShopVendor>> res = new ServerCallResponse<>();
            this.error("Unable to list vendors at the moment");
        }

        @Override
        public void onSuccess(Result result, int statusCode, Map<String, List<String>> responseHeaders) {
            // A response can arrive as a network success and still fail; getSuccess false reports
            // the server's message, and true posts the vendor list from the result data.
            if (!result.getSuccess()) {
                this.error(result.getMessage());
            } else {
                ServerCallResponse<List<ShopVendor>> res = new ServerCallResponse<>();
                this.postData(result.getData().getStoreVendorList());
            }

        }
    }

    public static class ShopVendorListAdapter extends AbstractHomeReportAdapter<ShopVendor> {
        public ShopVendorListAdapter(List<ShopVendor> objects) {
            super(objects);
        }

        @Override
        public void onBindViewHolder(HomeReportFeedViewHolder holder, int position) {
            ShopVendor record = this.getRecord(position);
            // The selected record is passed along with the row so the holder can render it
            // differently.
            holder.updateShopVendor(record, this.getSelectedRecord(), position);
        }

        @Override
        public View getRowView(LayoutInflater inflater, ViewGroup container) {
            // Inflated without attaching to container; the adapter's parent adds the row itself.
            return inflater.inflate(R.layout.adapter_two_column_row, container, false);
        }
    }

}
