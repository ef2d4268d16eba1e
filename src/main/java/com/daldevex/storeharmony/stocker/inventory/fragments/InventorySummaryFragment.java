/*
 * Shows four inventory totals (sales worth, cost worth, SKU count and stock volume) from a
 * ProductListViewModel shared across the host activity. onCreate subscribes the fragment to the
 * model's summary. onResume asks the model to load the summary, and onChanged writes each value
 * into its TextView, falling back to zeros when the summary is null. onSuccess fills the same
 * views from a ProductListData response and posts the update to the UI thread. The button opens
 * QuickCreateStockActivity, and the host activity must implement
 * IRecycleViewAdapterSelectionListener or attaching fails.
 */
package com.daldevex.storeharmony.stocker.inventory.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.daldevex.droid.utils.tools.CommonUtils;
import com.daldevex.storeharmony.api.model.ProductListData;
import com.daldevex.storeharmony.stocker.R;
import com.daldevex.storeharmony.stocker.inventory.callbacks.IRecycleViewAdapterSelectionListener;
import com.daldevex.storeharmony.stocker.inventory.models.InventorySummaryModel;
import com.daldevex.storeharmony.stocker.inventory.models.ProductListViewModel;
import com.daldevex.storeharmony.stocker.inventory.stockin.QuickCreateStockActivity;

import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link InventorySummaryFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class InventorySummaryFragment extends Fragment implements Observer<InventorySummaryModel>, View.OnClickListener {
    /**
     * Bundle keys written by newInstance and read back in onCreate.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    /**
     * These four views are bound in onCreateView and written by both onChanged and onSuccess, so
     * they are null until the view exists.
     */
    private TextView totalSkuValue;
    private TextView totalStockVolumeValue;
    private TextView totalInventorySalesValue;
    private TextView inventoryCostValue;

    private String mParam1;
    private String mParam2;

    /**
     * The host activity, set in onAttach and cleared in onDetach.
     */
    private IRecycleViewAdapterSelectionListener mListener;
    /**
     * Taken from the activity's ViewModel store, so any other fragment of the same activity that
     * asks for ProductListViewModel gets this same instance.
     */
    private ProductListViewModel model;

    public InventorySummaryFragment() {
        // Required empty public constructor
    }


    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment InventorySummaryFragment.
     */
    public static InventorySummaryFragment newInstance(String param1, String param2) {
        // Values travel in the arguments Bundle rather than in fields, so they survive the
        // framework recreating the fragment through the empty constructor.
        InventorySummaryFragment fragment = new InventorySummaryFragment();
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
        // getActivity() is non-null here because onAttach always runs before onCreate.
        this.model = ViewModelProviders.of(this.getActivity()).get(ProductListViewModel.class);
        // The observer is bound to the fragment's lifecycle, and LiveData only delivers once that
        // lifecycle is started. Delivery therefore begins after onCreateView has bound the
        // TextViews.
        this.model.getSummaryModel().observe(this,this);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_inventory_summary, container, false);
        this.totalInventorySalesValue = (TextView)v.findViewById(R.id.totalInventorySalesValue);
        this.inventoryCostValue = (TextView)v.findViewById(R.id.inventoryCostValue);
        this.totalSkuValue = (TextView)v.findViewById(R.id.totalSkuValue);
        this.totalStockVolumeValue = (TextView)v.findViewById(R.id.totalStockVolumeValue);
        // This button is the only view that routes clicks to onClick.
        AppCompatButton btn = (AppCompatButton)v.findViewById(R.id.createProductQuickButton);
        btn.setOnClickListener(this);
        return v;
    }

    @Override
    public void onChanged(InventorySummaryModel records) {
        Log.v("ProductListData-DB2",""+records);
        // A null summary shows zero in all four views instead of leaving the previous values.
        if(records != null) {
            this.totalInventorySalesValue.setText(CommonUtils.formatToOrdinaryViewable(records.getTotalSalesWoth()));
            this.inventoryCostValue.setText(CommonUtils.formatToOrdinaryViewable(records.getTotalCostWorth()));
            // The two counts use grouped formatting, while the two worth values use
            // formatToOrdinaryViewable.
            this.totalSkuValue.setText(CommonUtils.formatByGrouping(records.getTotalSkuVolume()));
            this.totalStockVolumeValue.setText(CommonUtils.formatByGrouping(records.getTotalCount()));
        } else {
            this.totalInventorySalesValue.setText(CommonUtils.formatToOrdinaryViewable(0l));
            this.inventoryCostValue.setText(CommonUtils.formatToOrdinaryViewable(0l));
            this.totalSkuValue.setText(CommonUtils.formatByGrouping(0l));
            this.totalStockVolumeValue.setText(CommonUtils.formatByGrouping(0.0));
        }
    }

    @Override
    public void onClick(View v) {
        // Opens the quick-create screen with formid 1 and the title "Add New Product" as extras,
        // and asks for no result back.
        Intent myIntent = new Intent(getContext(), QuickCreateStockActivity.class);
        Bundle b = new Bundle();
        b.putInt("formid",1);
        b.putString("title","Add New Product");
        myIntent.putExtras(b);
        startActivity(myIntent);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so coming back from the quick-create screen requests the totals
        // again. The observer registered in onCreate displays whatever the model then emits.
        this.model.loadSummary();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host that does not implement the listener interface aborts attachment with a
        // RuntimeException.
        if (context instanceof IRecycleViewAdapterSelectionListener) {
            mListener = (IRecycleViewAdapterSelectionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Dropping the reference after detach keeps the fragment from holding on to the old
        // activity.
        mListener = null;
    }


    /**
     * Converts a ProductListData response into an InventorySummaryModel stamped with the current
     * time. It shows the values directly rather than through the view model, and it needs a
     * non-null result because its getters are called before any check.
     */
    public void onSuccess(ProductListData result, int statusCode, Map<String, List<String>> responseHeaders) {
        Log.v("ProductListData-DB",""+result);
        final InventorySummaryModel ism = new InventorySummaryModel();
        ism.setLastSynched(new Date());
        ism.setTotalCostWorth(result.getTotalCostWorth());
        ism.setTotalCount(result.getTotalCount());
        ism.setTotalSalesWoth(result.getTotalSalesWorth());
        ism.setTotalSkuVolume(result.getTotalSkuVolume());
        // A detached fragment has no activity to post to, so the update is dropped and the model
        // built above is discarded.
        if ( getActivity() == null ) return;
        // runOnUiThread runs the block at once when already on the main thread and otherwise posts
        // it, so this method can be called from any thread.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                totalInventorySalesValue.setText(CommonUtils.formatToOrdinaryViewable(ism.getTotalSalesWoth()));
                inventoryCostValue.setText(CommonUtils.formatToOrdinaryViewable(ism.getTotalCostWorth()));
                totalSkuValue.setText(CommonUtils.formatByGrouping(ism.getTotalSkuVolume()));
                totalStockVolumeValue.setText(CommonUtils.formatByGrouping(ism.getTotalCount()));
            }
        });
    }

}
