/*
 * Lists sales invoice records in a RecyclerView and hands row taps back to the hosting activity.
 * onAttach runs first and requires the host to implement IRecycleViewAdapterSelectionListener.
 * onCreate then gets the activity-scoped SalesInvoiceRecordsModel and subscribes this fragment to
 * its record list. onCreateView builds the list, its layout manager and
 * SalesInvoicesCloudDataReportAdapter, and registers this fragment as the adapter's click target.
 * Taps on a row's edit control reach itemClicked, which forwards the row's OrderHistoryItem to the
 * host.
 */
package com.daldevex.storeharmony.stocker.invoices.fragments;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.daldevex.droid.utils.tools.EndlessRecyclerViewScrollListener;
import com.daldevex.storeharmony.api.model.OrderHistoryItem;
import com.daldevex.storeharmony.stocker.R;
import com.daldevex.storeharmony.stocker.abstraction.ServerCallResponse;
import com.daldevex.storeharmony.stocker.activities.OrderClickListener;
import com.daldevex.storeharmony.stocker.interfaces.OnBottomReachedListener;
import com.daldevex.storeharmony.stocker.inventory.callbacks.IRecycleViewAdapterSelectionListener;
import com.daldevex.storeharmony.stocker.inventory.callbacks.RecordSelectionListener;
import com.daldevex.storeharmony.stocker.invoices.model.SalesInvoiceRecordsModel;
import com.daldevex.storeharmony.stocker.invoices.reports.SalesInvoicesCloudDataReportAdapter;
import com.daldevex.storeharmony.stocker.patterns.OrderWrapper;

import dmax.dialog.SpotsDialog;

import java.util.ArrayList;
import java.util.List;

public class InvoiceMasterListingFragment extends Fragment implements OrderClickListener, Observer<ServerCallResponse<List<OrderHistoryItem>>>, RecordSelectionListener, SwipeRefreshLayout.OnRefreshListener {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private SalesInvoiceRecordsModel listModel;

    private ProgressBar productLoadinProgress;
    private TextView generalInfoLabel;

    private String mParam1;
    private String mParam2;
    private Activity mActivity;

    private IRecycleViewAdapterSelectionListener<OrderHistoryItem> mListener;

    private RecyclerView cloudSalesInvoiceView;

    private List<OrderHistoryItem> records;

    private LinearLayoutManager linearLayoutManager;
    private EndlessRecyclerViewScrollListener endlessRecyclerViewScrollListener;
    private Boolean realtimePaging = false;

    private SalesInvoicesCloudDataReportAdapter adapter;

    private SpotsDialog dialog;

    public InvoiceMasterListingFragment() {
        // Required empty public constructor
    }

    /**
     * Put the two strings in the arguments bundle instead of constructor fields, so they survive
     * fragment recreation; onCreate reads them back under the same keys.
     */
    public static InvoiceMasterListingFragment newInstance(String param1, String param2) {
        InvoiceMasterListingFragment fragment = new InvoiceMasterListingFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
        // Scoping to the activity lets every fragment in that activity share one
        // SalesInvoiceRecordsModel; getActivity() is non-null here because onAttach has already
        // run.
        listModel = ViewModelProviders.of(this.getActivity()).get(SalesInvoiceRecordsModel.class);

        LiveData<ServerCallResponse<List<OrderHistoryItem>>> records = listModel.getRecordList();
        // Using the fragment as lifecycle owner delivers updates to onChanged only while it is at
        // least started, and drops the subscription when it is destroyed.
        records.observe(this, this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View root = inflater.inflate(R.layout.fragment_invoice_master_listing, container, false);

        // A new list is made on every view creation, and the adapter built below is given this
        // list.
        records = new ArrayList<OrderHistoryItem>();

        productLoadinProgress = root.findViewById(R.id.pbLoading);
        generalInfoLabel = root.findViewById(R.id.generalInfoLabel);

        //recycler view
        cloudSalesInvoiceView = root.findViewById(R.id.salesInvoicesList);
        LinearLayoutManager recycleviewManager = new LinearLayoutManager(getActivity().getApplicationContext());
        cloudSalesInvoiceView.setLayoutManager(recycleviewManager);

        adapter = new SalesInvoicesCloudDataReportAdapter(getActivity(), records);
        // Routes the adapter's row clicks to this fragment; the edit-control case is handled in
        // itemClicked.
        adapter.setClickListener(this);
        adapter.setOnBottomReachedListener(new OnBottomReachedListener() {

            @Override
            public void onBottomReached(int position, int pagesize) {
                // Reaching the bottom only logs the position and page size; no further page is
                // requested from here.
                Log.v("PagerY:", "Bottom Reached at " + position + ", page size: " + pagesize);
            }
        });
        cloudSalesInvoiceView.setAdapter(adapter);
        return root;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException if the context is not an Activity.
        mActivity = (Activity) context;
        if (context instanceof IRecycleViewAdapterSelectionListener) {
            // Unchecked cast: the generic element type is not verified at runtime, only the raw
            // interface.
            mListener = (IRecycleViewAdapterSelectionListener<OrderHistoryItem>) context;
        } else {
            // Fails at attach time rather than at the first tap when the host lacks the callback
            // interface.
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Dropping the reference on detach keeps the fragment from holding the old activity;
        // itemClicked depends on this field, so it relies on the fragment still being attached.
        mListener = null;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public void onChanged(@Nullable ServerCallResponse<List<OrderHistoryItem>> cloudData) {
    }


    @Override
    public void onOrderClicked(String orderId, OrderWrapper orderWrapper) {

    }

    @Override
    public void itemClicked(View v, int position, View recordView, MotionEvent evt) {
        // The adapter must tag each row view with its OrderHistoryItem; any other tag type throws
        // ClassCastException here.
        OrderHistoryItem record = (OrderHistoryItem) recordView.getTag();
        // Only taps on the edit control are forwarded; taps elsewhere in the row are ignored.
        if (v.getId() == R.id.editInvoiceItem) {
            mListener.onItemSelectedOrTouched(v, recordView, record, evt);
        }
    }

}
