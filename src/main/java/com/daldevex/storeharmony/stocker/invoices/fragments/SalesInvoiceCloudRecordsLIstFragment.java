/*
 * Shows sales invoices fetched from the order-history service in a paged list, seeded first with
 * the rows already held in the local SQL store. onCreateView builds the list and sends the first
 * request, for page 0 with 50 rows, naming this fragment as the callback, so each reply lands in
 * onSuccess or onFailure. A successful reply replaces the shared records list with that page. It
 * then saves a summary entity and the rows locally, hands the reply to the host listener and
 * updates the views on the UI thread. Reaching the bottom of the list asks for the next page and
 * switches the adapter from replacing rows to appending them.
 */
package com.daldevex.storeharmony.stocker.invoices.fragments;

import android.app.Activity;
import android.content.Context;
import android.database.SQLException;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.daldevex.droid.utils.keep.KeepDataEntityManager;
import com.daldevex.droid.utils.keep.sqlite.NoKeyFoundException;
import com.daldevex.droid.utils.keep.sqlite.SQLKeepDataEntityManager;
import com.daldevex.droid.utils.tools.EndlessRecyclerViewScrollListener;
import com.daldevex.storeharmony.api.model.OrderHistory;
import com.daldevex.storeharmony.api.model.OrderHistoryItem;
import com.daldevex.storeharmony.invoke.ApiCallback;
import com.daldevex.storeharmony.invoke.ApiException;
import com.daldevex.storeharmony.stocker.MyApplication;
import com.daldevex.storeharmony.stocker.R;
import com.daldevex.storeharmony.stocker.interfaces.OnBottomReachedListener;
import com.daldevex.storeharmony.stocker.interfaces.WeakObserverImpl;
import com.daldevex.storeharmony.stocker.inventory.callbacks.RecordSelectionListener;
import com.daldevex.storeharmony.stocker.invoices.callbacks.ISalesRecordFragmentListener;
import com.daldevex.storeharmony.stocker.invoices.model.SalesRecord;
import com.daldevex.storeharmony.stocker.invoices.model.SalesSummaryModel;
import com.daldevex.storeharmony.stocker.invoices.reports.SalesInvoicesCloudDataReportAdapter;
import com.daldevex.storeharmony.stocker.patterns.RemoteFactory;

import dmax.dialog.SpotsDialog;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * A simple {@link DialogFragment} subclass.
 * Use the {@link SalesInvoiceCloudRecordsLIstFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class SalesInvoiceCloudRecordsLIstFragment extends DialogFragment implements ApiCallback<OrderHistory>, WeakObserverImpl, RecordSelectionListener, SwipeRefreshLayout.OnRefreshListener {


    private RecyclerView cloudSalesInvoiceView;
    /**
     * Local SQL store taken from the application in onCreate; it supplies the OrderHistoryItem
     * rows that seed the list and receives every downloaded page.
     */
    private SQLKeepDataEntityManager sqlkeep;
    private SpotsDialog dialog;
    /**
     * Entity store from the application; onSuccess writes the SalesSummaryModel built from each
     * reply here.
     */
    private KeepDataEntityManager datakeep;
    /**
     * After a request succeeds this holds only the latest reply's rows, because onSuccess clears
     * it first; the adapter then gets it either as a replacement or as an addition.
     */
    private List<OrderHistoryItem> records;
    private SalesInvoicesCloudDataReportAdapter adapter;
    private ProgressBar productLoadinProgress;
    private TextView generalInfoLabel;
    private EndlessRecyclerViewScrollListener endlessRecyclerViewScrollListener;
    
    /**
     * Index of the last page requested, starting at 0; loadMoreDataX updates it and onRefresh asks
     * for it again.
     */
    private Integer dataPage;
    /**
     * Rows per page, 50 by default; the bottom-reached check compares the adapter's reported page
     * size against it.
     */
    private Integer dataPageSize;
    /**
     * Chooses between appending and replacing in onSuccess. It becomes true at the first
     * bottom-reached page request and nothing here sets it back, so every later reply, a refresh
     * included, is appended.
     */
    private Boolean realtimePaging = false;
    private LinearLayoutManager linearLayoutManager;
    // the fragment initialization parameters
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;

    /**
     * Host callback set in onAttach and cleared in onDetach, which is why onSuccess checks it for
     * null before use.
     */
    private ISalesRecordFragmentListener mListener;

    /**
     * Host activity captured in onAttach; it backs runOnUiThread and the dialog, so it must be set
     * before onCreateView, which the fragment lifecycle order gives.
     */
    private Activity mActivity;

    public SalesInvoiceCloudRecordsLIstFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment SalesInvoiceCloudRecordsLIstFragment.
     */
    public static SalesInvoiceCloudRecordsLIstFragment newInstance(String param1, String param2) {
        SalesInvoiceCloudRecordsLIstFragment fragment = new SalesInvoiceCloudRecordsLIstFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }

        // Requires the application object to be MyApplication, otherwise this cast throws.
        MyApplication app = (MyApplication) getActivity().getApplication();
        sqlkeep = app.getSqlKeep();
        // Makes sure the OrderHistoryItem table exists before onCreateView lists from it and
        // onSuccess writes to it.
        sqlkeep.createDomainIfNotExists(OrderHistoryItem.class);
        datakeep = app.geteManager();
        dataPage = 0;
        dataPageSize = 50;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View fragmentView = inflater.inflate(R.layout.fragment_sales_invoices_cloud_list, container, false);
        productLoadinProgress = fragmentView.findViewById(R.id.pbLoading);
        generalInfoLabel = fragmentView.findViewById(R.id.generalInfoLabel);
        dialog = new SpotsDialog(mActivity, R.style.Search);
        dialog.setCancelable(false);
        // Set the adapter

        records = new ArrayList<>(sqlkeep.listItems(OrderHistoryItem.class));
        cloudSalesInvoiceView = (RecyclerView) fragmentView.findViewById(R.id.cloudSalesInvoiceView);
        productLoadinProgress.setVisibility(View.VISIBLE);
        linearLayoutManager = new LinearLayoutManager(getActivity().getApplicationContext());
        cloudSalesInvoiceView.setLayoutManager(linearLayoutManager);
        // This scroll listener only logs; paging is driven by the adapter's bottom-reached
        // callback below.
        endlessRecyclerViewScrollListener =  new EndlessRecyclerViewScrollListener(linearLayoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                Log.v("PagerX:", "Get more: page-" + page +", Volume: "+ totalItemsCount);
            }
        };

        cloudSalesInvoiceView.addOnScrollListener(endlessRecyclerViewScrollListener);

        adapter = new SalesInvoicesCloudDataReportAdapter(getActivity(), records);
        adapter.setClickListener(this);
        adapter.setOnBottomReachedListener(new OnBottomReachedListener() {
            @Override
            public void onBottomReached(int position, int pageSize) {
                Log.v("PagerY:", "Bottom Reached at "+ position +", page size: "+ pageSize);
                // Fetches the next page only when the adapter reports at least dataPageSize rows.
                // With the default 50, a report of 50 after page 0 calls loadMoreDataX(1, 50); a
                // report of 30 fetches nothing.
                if(pageSize >= dataPageSize) {
                    realtimePaging =true;
                    loadMoreDataX(dataPage+1, 50);
                }
            }
        });
        cloudSalesInvoiceView.setAdapter(adapter);

        // First request: 50 rows from page 0, with null for the two remaining arguments; the reply
        // goes to onSuccess or onFailure.
        RemoteFactory.getOrderHistory(50, 0, null, null, this);
        return fragmentView;
    }


    /**
     * Shows the progress bar on the UI thread and stores the page and size so onRefresh repeats
     * them. It then requests that page with this fragment as the callback.
     */
    public void loadMoreDataX(int currentPage, int pageSize) {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                productLoadinProgress.setVisibility(View.VISIBLE);
            }
        });
        dataPage = currentPage;
        dataPageSize = pageSize;
        RemoteFactory.getOrderHistory(pageSize, currentPage, null, null,this);
    }

    /**
     * Writes the given SalesRecord list through the SQL store; SQL and missing-key errors are
     * printed and swallowed, so the caller gets no sign of failure.
     */
    private void saveSalesRecordToDB(List<SalesRecord> orders) {
            try {
                Log.v("DB", "Saving "+orders.size() +" to DB");
                sqlkeep.updateListIfNotAvailableInDB(SalesRecord.class, orders);

            } catch (SQLException sqlE) {
                sqlE.printStackTrace();
            }
            catch (NoKeyFoundException e) {
                e.printStackTrace();
            }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Stored before the type check, so mActivity is set even when the check below throws.
        mActivity = (Activity) context;
        if (context instanceof ISalesRecordFragmentListener) {
            mListener = (ISalesRecordFragmentListener) context;
        } else {
            // The host activity must implement ISalesRecordFragmentListener; attaching to any
            // other context fails here.
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    @Override
    public void onDownloadProgress(long bytesRead, long contentLength, boolean done) {

    }

    @Override
    public void onUploadProgress(long bytesWritten, long contentLength, boolean done) {

    }

    @Override
    public void itemClicked(View view, int position, View childView, MotionEvent motionEvent) {

    }

    @Override
    public void onRefresh() {
        // Repeats the request for the current page and size instead of starting again from page 0.
        RemoteFactory.getOrderHistory(dataPageSize, dataPage, null, null, this);
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onFailure(ApiException e, int statusCode, Map<String, List<String>> responseHeaders) {
        Log.v("DB", "Cloud Error", e);
        // Views change only on the UI thread; the progress bar is hidden and the label shows the
        // status code of the failed call.
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                productLoadinProgress.setVisibility(View.INVISIBLE);
                generalInfoLabel.setText("General error completing request: "+ statusCode);
            }
        });
        e.printStackTrace();
    }

    @Override
    public void onSuccess(OrderHistory result, int statusCode, Map<String, List<String>> responseHeaders) {
        List<OrderHistoryItem> newOrders = result.getItems();

        // Clearing first leaves records with just this reply's rows, so adapter.add in paging mode
        // appends only the new page.
        records.clear();
        records.addAll(newOrders);
        try {

            // Copies the reply's page number and totals into a summary, stamped with the current
            // time as its last sync.
            SalesSummaryModel summaryModel =new SalesSummaryModel();
            summaryModel.setPage(result.getPage());
            summaryModel.setTotal(result.getTotal());
            summaryModel.setTotalAggregate(result.getTotalAggregate());
            summaryModel.setTotalBalance(result.getTotalBalance());
            summaryModel.setTotalChange(result.getTotalChange());
            summaryModel.setTotalDiscount(result.getTotalDiscount());
            summaryModel.setTotalPaid(result.getTotalPaid());
            summaryModel.setTotalSubTotalAmount(result.getTotalSubTotalAmount());
            summaryModel.setTotalVat(result.getTotalVat());
            summaryModel.setLastSynched(new Date());

            // The summary is saved before the items. If either save throws, the listener is not
            // called, but the UI block below still shows this reply's items.
            datakeep.saveSingleEntity(summaryModel);
            sqlkeep.updateListIfNotAvailableInDB(OrderHistoryItem.class, newOrders);
            if (mListener != null) {
                mListener.onSalesInvoiceRecordData(result);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.v("DB", "No keys", e);
        }

        // View updates are posted to the UI thread; the label counts only this reply's rows, not
        // everything the list now shows.
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                productLoadinProgress.setVisibility(View.INVISIBLE);
                if (result.getItems().isEmpty()) {
                    generalInfoLabel.setText("Query returns no results: Try another search ");
                } else {
                    generalInfoLabel.setText("Total Results from query: " + result.getItems().size());
                }
                if (realtimePaging) {
                    adapter.add(records);
                } else {
                    adapter.replaceAll(records);
                }
            }
        });

    }

    @Override
    public void update() {
        
    }

}
