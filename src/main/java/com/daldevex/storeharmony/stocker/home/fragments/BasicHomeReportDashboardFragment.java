/*
 * Shows a dashboard card that lists up to ten recent records for the store's saved report period,
 * with a button that opens a fuller report screen. Each onResume, and each value posted to the
 * activity-scoped DateChangeModel, runs loadData. loadData hides the list, re-reads the period
 * from the store's Features row and calls loadRecentData. The base class lists pending order
 * requests. Three nested subclasses override loadRecentData with a staff report, a top products
 * call or a recent sales call, and override performAction with their own form id. Every callback
 * replaces the RecyclerView adapter on the UI thread only when its list is non-empty and the
 * fragment still has an activity.
 */
package com.daldevex.storeharmony.stocker.home.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.daldevex.droid.utils.date.DateDimension;
import com.daldevex.droid.utils.keep.sqlite.SQLKeepDataEntityManager;
import com.daldevex.droid.utils.keep.sqlite.SqlKeepQueryKeyId;
import com.daldevex.storeharmony.api.OrderCustomerApi;
import com.daldevex.storeharmony.api.OrderSalesDevicesApi;
import com.daldevex.storeharmony.api.StoreReportsApi;
import com.daldevex.storeharmony.api.model.AdvancedQuery;
import com.daldevex.storeharmony.api.model.Features;
import com.daldevex.storeharmony.api.model.OrderHistory;
import com.daldevex.storeharmony.api.model.ProductAnalyticsData1;
import com.daldevex.storeharmony.api.model.Result;
import com.daldevex.storeharmony.api.model.SalesStaffAnalysisBean;
import com.daldevex.storeharmony.invoke.ApiException;
import com.daldevex.storeharmony.invoke.SimpleApiCallback;
import com.daldevex.storeharmony.stocker.AppExecutors;
import com.daldevex.storeharmony.stocker.MyApplication;
import com.daldevex.storeharmony.stocker.R;
import com.daldevex.storeharmony.stocker.abstraction.HarmonyGlobalContext;
import com.daldevex.storeharmony.stocker.activities.StockerFragmentDisplayActivity;
import com.daldevex.storeharmony.stocker.home.adapters.AbstractHomeReportAdapter;
import com.daldevex.storeharmony.stocker.home.adapters.HomeReportFeedViewHolder;
import com.daldevex.storeharmony.stocker.home.models.DateChangeModel;
import com.daldevex.storeharmony.stocker.inventory.callbacks.RecordSelectionListener;
import com.daldevex.storeharmony.stocker.invoices.model.OrdersListAdapter;
import com.daldevex.storeharmony.stocker.patterns.StoreWrapper;

import java.util.Date;
import java.util.List;
import java.util.Map;

public class BasicHomeReportDashboardFragment extends Fragment implements RecordSelectionListener, View.OnClickListener {

    /**
     * The API clients are built in onCreateView from the default store's username and token. If
     * construction throws, the exception is only printed and they stay null.
     */
    private StoreReportsApi reportsApi;
    private StoreWrapper store;
    private RecyclerView recyclerView;
    private OrderCustomerApi orderSalesApi;
    private OrderSalesDevicesApi orderSalesDeviceApi;
    private SQLKeepDataEntityManager sqlkeep;
    private AppExecutors executors;
    private AppCompatButton moreReportsButton;
    /**
     * Report period used by every loadRecentData. It falls back to the current time for both ends
     * when the store has no Features row.
     */
    private Date startDate,endDate;
    /**
     * Read from the newInstance arguments in onCreate.
     */
    String title,apiclass;
    /**
     * Container for the list. It is hidden at the start of each load and shown only when a
     * callback has rows to display.
     */
    private  View recordDisplayLayout;

    // Factory Method to create instance of the BasicHomeReportDashboardFragment.
    public static  BasicHomeReportDashboardFragment newInstance(String title, String port){
        BasicHomeReportDashboardFragment fragment = new BasicHomeReportDashboardFragment();

        //Create Parameter to pass into Bundle
        Bundle args = new Bundle();
        args.putString("title",title);
        // The port argument is stored under the key api_type, which onCreate reads back into
        // apiclass.
        args.putString("api_type",port);

        //Set Bundle to the fragment
        fragment.setArguments(args);
        return fragment;
    }

    public BasicHomeReportDashboardFragment(){
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        // Arguments are absent when the fragment is made with the bare constructor, as the nested
        // subclasses are here, so title and apiclass stay null.
        if (getArguments()!=null){
            title = getArguments().getString("title");
            apiclass = getArguments().getString("api_type");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.home_fragment_main_simple_report, container, false);

        // The welcome label shows the fragment's tag, not the title argument.
        String welcometitle = getTag();

        moreReportsButton = view.findViewById(R.id.moreReportsButton);
        moreReportsButton.setOnClickListener(this);

        // store must be set before any load runs, because loadReportPeriod looks up the Features
        // row by its store id.
        store= MyApplication.getInstance().getDefStore();
        sqlkeep = MyApplication.getInstance().getSqlKeep();

        TextView home_welcome = (TextView)view.findViewById(R.id.welcomeLabel);

        // Gives the initial period. loadReportPeriod reads the same row again before each fetch.
        Features feat = sqlkeep.loadSingleItem(Features.class,new SqlKeepQueryKeyId("storeid",store.getStoreId()));
        Log.v("DATES",""+feat);
        if(feat==null){
            startDate= new Date();
            endDate = new Date();
        }else{
            startDate=feat.getReportStartDate();
            endDate=feat.getReportEndDate();
        }

        // loadData uses this layout and recyclerView, so both are looked up here, before the date
        // observer or onResume can start a load.
        recordDisplayLayout = view.findViewById(R.id.recordDisplayLayout);

        home_welcome.setText(welcometitle);

        recyclerView = (RecyclerView)view.findViewById(R.id.gridrecyclerView);
        new HarmonyGlobalContext(getActivity());

        try {
            reportsApi = new StoreReportsApi(store.getUsername(),store.getApi_token());
            orderSalesApi = new OrderCustomerApi(store.getUsername(),store.getApi_token());
            orderSalesDeviceApi = new OrderSalesDevicesApi(store.getUsername(),store.getApi_token());
        }catch(Exception e){e.printStackTrace();}

        // The model is scoped to the activity, so one date change there reloads every dashboard
        // fragment attached to it. It is observed with this fragment's view lifecycle as the owner.
        DateChangeModel model = ViewModelProviders.of(getActivity()).get(DateChangeModel.class);
        model.getDateParamter().observe(getViewLifecycleOwner(), new Observer<DateDimension>() {
            @Override
            public void onChanged(DateDimension dateChange) {
                // Every posted date dimension triggers a full reload. The DateDimension value
                // itself is not read; the period comes from the Features row.
                loadData();
            }
        });

        // One vertical column, so the rows stack as a plain list.
        GridLayoutManager mLayoutManager =  new GridLayoutManager(getContext(),1,GridLayoutManager.VERTICAL,false);
        recyclerView.setLayoutManager(mLayoutManager);

        // Stays hidden until a load returns rows.
        recordDisplayLayout.setVisibility(View.GONE);

        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * These accessors give the nested subclasses the private clients, store and period inside
     * their loadRecentData overrides.
     */
    public OrderSalesDevicesApi getOrderSalesDeviceApi() {
        return orderSalesDeviceApi;
    }

    public OrderCustomerApi getOrderSalesApi() {
        return orderSalesApi;
    }

    public StoreReportsApi getReportsApi() {
        return reportsApi;
    }

    public StoreWrapper getStore() {
        return store;
    }

    public SQLKeepDataEntityManager getSqlkeep() {
        return sqlkeep;
    }

    public Date getStartDate() {
        return startDate;
    }

    public Date getEndDate() {
        return endDate;
    }

    @Override
    public final void onClick(View view){
        // onClick is final, so subclasses change the button's target only by overriding
        // performAction.
        performAction(view);
    }

    public void performAction(View view){
        // The base card passes form id orderlist and a title as extras to
        // StockerFragmentDisplayActivity.
        Intent intent = new Intent(getContext(), StockerFragmentDisplayActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("formid","orderlist");
        bundle.putString("title","Orders From Channels");
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @Override
    public void itemClicked(View view, int position, View button, MotionEvent event){
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume as well as on date changes, so returning to the screen fetches
        // fresh rows.
        loadData();
    }

    private void loadReportPeriod(){
        // Re-reads the stored Features row before each load so a report period saved since
        // onCreateView is used by this card and by the subclass versions of loadRecentData.
        sqlkeep = MyApplication.getInstance().getSqlKeep();
        Features feat = sqlkeep.loadSingleItem(Features.class,new SqlKeepQueryKeyId("storeid",store.getStoreId()));
        Log.v("DATES",""+feat);

        if(feat==null){
            startDate= new Date();
            endDate = new Date();
        }else{
            startDate=feat.getReportStartDate();
            endDate=feat.getReportEndDate();
        }
    }

    public void loadRecentData(){
        // This local store shadows the field and is fetched again from the application.
        StoreWrapper store = MyApplication.getInstance().getDefStore();

        AdvancedQuery getQuery = new AdvancedQuery();

        // The dates come from the fields that loadReportPeriod has just set. Page 0 with page size
        // 10 asks for the first ten records.
        getQuery.setStartdate(startDate);
        getQuery.setEnddate(endDate);
        getQuery.setPage(0);
        getQuery.setPagesize(10);
        getQuery.setFilter(null);

        try {
            orderSalesApi.orderHistoryGetAsync(store.getStoreId(), store.getApi_token(), getQuery, new SimpleApiCallback<Result>() {

                @Override
                public void onSuccess(Result result, int code, Map<String, List<String>> headers) {
                    // A raw List handed unchanged to OrdersListAdapter.
                    List items = result.getData().getPendingOrderRequests();

                    Activity activity = getActivity();
                    // A null or empty result leaves the layout hidden, as loadData set it. A null
                    // activity means the fragment is no longer attached, so nothing is posted.
                    if(items!=null && !items.isEmpty() && activity!=null) {

                            // The view changes are posted to the UI thread with runOnUiThread,
                            // whichever thread runs the callback.
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    getRecordDisplayLayout().setVisibility(View.VISIBLE);
                                    // Each successful load builds a new adapter and replaces the
                                    // previous one rather than updating it.
                                    OrdersListAdapter recordadapter = new OrdersListAdapter(items);
                                    recyclerView.setAdapter(recordadapter);
                                }
                            });
                    }
                }
            });

        } catch (ApiException e) {
            // An ApiException thrown while sending the request is logged. No callback runs and the
            // list stays hidden.
            Log.v("FEEDQUERY", "Sending Feed Query Error ", e);
            e.printStackTrace();
        }

    }

    private final void loadData(){
        // Hiding first keeps rows from the previous period off screen until a non-empty reply
        // arrives. The period is then reloaded so that loadRecentData, including the subclass
        // overrides, reads the current dates.
        getRecordDisplayLayout().setVisibility(View.GONE);

        loadReportPeriod();
        loadRecentData();

    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public View getRecordDisplayLayout() {
        return recordDisplayLayout;
    }



    /**
     * Row adapter for staff sales summaries. The view holder also receives the selected record
     * when it binds a row.
     */
    public static class SimpleCashierReportsItemAdapter extends  AbstractHomeReportAdapter<SalesStaffAnalysisBean> {

        public SimpleCashierReportsItemAdapter(List<SalesStaffAnalysisBean> productList) {
            super(productList);
        }

        @Override
        public View getRowView(LayoutInflater inflater, ViewGroup parent) {
            // Delegates to the base row view unchanged.
            return super.getRowView(inflater, parent);
        }

        @Override
        public void onBindViewHolder(HomeReportFeedViewHolder holder, int position) {
            holder.displaySalesStaffAnalysisBean(getRecord(position),getSelectedRecord());
        }
    }

    /**
     * Card for staff sales: its button opens the cashierreport form, and it lists the staff
     * summary from the customer report.
     */
    public  static class CashierSalesReportFragment extends BasicHomeReportDashboardFragment{

        public CashierSalesReportFragment() {
            super();
        }

        @Override
        public void performAction(View view) {
            Intent intent = new Intent(getContext(), StockerFragmentDisplayActivity.class);
            Bundle bundle = new Bundle();

            bundle.putString("formid","cashierreport");
            bundle.putString("title","Cashier/Sales Channels Report");
            intent.putExtras(bundle);
            startActivity(intent);
        }

        @Override
        public void loadRecentData(){
            AdvancedQuery getQuery = new AdvancedQuery();
            getQuery.setStartdate(getStartDate());
            getQuery.setEnddate(getEndDate());
            getQuery.setPage(0);
            getQuery.setPagesize(10);
            // Category staff is sent with the customer report query; no filter is set on this
            // query.
            getQuery.setCategory("staff");

            try {
                getReportsApi().getCustomerReportAsync(getStore().getStoreId(), getStore().getApi_token(), getQuery,  new SimpleApiCallback<Result>(){

                    @Override
                    public void onSuccess(Result result, int code, Map<String, List<String>> headers) {

                        List<SalesStaffAnalysisBean> itemsh = result.getData().getStaffSummaryReport();

                        Activity activity = getActivity();
                        // Same guard as the base class: only a non-empty list with an attached
                        // activity replaces the adapter.
                        if(itemsh!=null && !itemsh.isEmpty() && activity!=null) {

                            activity.runOnUiThread( new Runnable() {
                                @Override
                                public void run() {
                                    getRecordDisplayLayout().setVisibility(View.VISIBLE);
                                    SimpleCashierReportsItemAdapter recordadapter = new SimpleCashierReportsItemAdapter(itemsh);
                                    getRecyclerView().setAdapter(recordadapter);
                                }

                            });
                        }
                    }
                });

            } catch (ApiException e) {
                Log.v("FEEDQUERY", "Sending Feed Query Error ", e);
                e.printStackTrace();
            }

        }
    }

    /**
     * Row adapter for product analytics entries, bound through displayProductAnalyticsData along
     * with the selected record.
     */
    public static class SimpleTopProductsItemAdapter extends  AbstractHomeReportAdapter<ProductAnalyticsData1> {

        public SimpleTopProductsItemAdapter(List<ProductAnalyticsData1> productList) {
            super(productList);
        }

        @Override
        public View getRowView(LayoutInflater inflater, ViewGroup parent) {
            return super.getRowView(inflater, parent);
        }

        @Override
        public void onBindViewHolder(HomeReportFeedViewHolder holder, int position) {
            holder.displayProductAnalyticsData(getRecord(position),getSelectedRecord());
        }
    }

    /**
     * Card for top products. Its button opens the same salesreport form as
     * QuickSalesReportFragment.
     */
    public  static  class TopProductsReportFragment extends BasicHomeReportDashboardFragment{

        public TopProductsReportFragment() {
            super();
        }

        @Override
        public void performAction(View view) {
            Intent intent = new Intent(getContext(), StockerFragmentDisplayActivity.class);
            Bundle bundle = new Bundle();

            bundle.putString("formid","salesreport");
            bundle.putString("title","Sales From Channels");
            intent.putExtras(bundle);
            startActivity(intent);
        }

        @Override
        public void loadRecentData(){
            AdvancedQuery getQuery = new AdvancedQuery();
            getQuery.setStartdate(getStartDate());
            getQuery.setEnddate(getEndDate());
            getQuery.setPage(0);
            getQuery.setPagesize(10);
            // The topproducts filter is sent with the sales report request, and the rows are read
            // back from getAnalyticsBean.
            getQuery.setFilter("topproducts");

            try {
                getReportsApi().getSalesReportAsync(getStore().getStoreId(), getStore().getApi_token(), getQuery, new SimpleApiCallback<Result>(){

                    @Override
                    public void onSuccess(Result result, int code, Map<String, List<String>> headers) {

                        List<ProductAnalyticsData1> itemsh = result.getData().getAnalyticsBean();
                        Activity activity = getActivity();
                        if(itemsh!=null && !itemsh.isEmpty() && activity!=null) {

                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    getRecordDisplayLayout().setVisibility(View.VISIBLE);
                                    SimpleTopProductsItemAdapter recordadapter = new SimpleTopProductsItemAdapter(itemsh);
                                    getRecyclerView().setAdapter(recordadapter);
                                }
                            });

                        }
                    }
                });

            } catch (ApiException e) {
                Log.v("FEEDQUERY", "Sending Feed Query Error ", e);
                e.printStackTrace();
            }

        }
    }

    /**
     * Card for recent sales through the sales-devices API, whose callback receives an OrderHistory
     * rather than a Result.
     */
    public static  class QuickSalesReportFragment extends BasicHomeReportDashboardFragment{

        public QuickSalesReportFragment() {
            super();
        }

        @Override
        public void performAction(View view) {
            Intent intent = new Intent(getContext(), StockerFragmentDisplayActivity.class);
            Bundle bundle = new Bundle();

            bundle.putString("formid","salesreport");
            bundle.putString("title","Sales From Channels");
            intent.putExtras(bundle);
            startActivity(intent);
        }

        @Override
        public void loadRecentData(){
            AdvancedQuery getQuery = new AdvancedQuery();
            getQuery.setStartdate(getStartDate());
            getQuery.setEnddate(getEndDate());
            getQuery.setPage(0);
            getQuery.setPagesize(10);
            // No filter: the first ten orders of the whole period are requested.
            getQuery.setFilter(null);

            try {
                getOrderSalesDeviceApi().getOrderReportsForUserAsync(getStore().getStoreId(), getStore().getApi_token(), getQuery, new SimpleApiCallback<OrderHistory>(){

                    @Override
                    public void onSuccess(OrderHistory result, int code, Map<String, List<String>> headers) {

                        // getItems is a raw list passed to SimpleRecentSalesItemAdapter.
                        List itemsh = result.getItems();
                        Activity activity = getActivity();
                        if(itemsh!=null && !itemsh.isEmpty() && activity!=null) {

                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    getRecordDisplayLayout().setVisibility(View.VISIBLE);
                                    OrdersListAdapter.SimpleRecentSalesItemAdapter recordadapter = new OrdersListAdapter.SimpleRecentSalesItemAdapter(itemsh);
                                    getRecyclerView().setAdapter(recordadapter);
                                }
                            });
                        }
                    }
                });

            } catch (ApiException e) {
                Log.v("FEEDQUERY", "Sending Feed Query Error ", e);
                e.printStackTrace();
            }

        }
    }

}
