/*
 * Shows a dialog listing the audit records of one product. The product arrives as a serializable
 * argument and is passed to an activity-scoped ProductAuditListModel, and this fragment observes
 * that model's audit-log LiveData. Each emitted list replaces the adapter. The product is set
 * again on every resume and whenever the selected item of a fragment-scoped ProductListViewModel
 * changes. A progress bar and loading text stay visible until a list arrives.
 */
package com.daldevex.storeharmony.stocker.inventory.fragments;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.daldevex.storeharmony.api.model.ItemAuditReport;
import com.daldevex.storeharmony.api.model.Product;
import com.daldevex.storeharmony.stocker.R;
import com.daldevex.storeharmony.stocker.inventory.adapters.ItemAuditReportAdapter;
import com.daldevex.storeharmony.stocker.inventory.models.ProductAuditListModel;
import com.daldevex.storeharmony.stocker.inventory.models.ProductListViewModel;

import java.util.ArrayList;
import java.util.List;

public class ItemAuditReportFragment extends DialogFragment implements Observer<List<ItemAuditReport>> {

    /**
     * Null when no arguments were given, and it is still passed to setProduct in that case.
     */
    private Product product;
    private RecyclerView recyclerView;
    private ItemAuditReportAdapter adapter;
    private TextView mEmptyTextView;
    private ProgressBar productLoadinProgress;

    public ItemAuditReportFragment() {
        // Required empty public constructor
    }

    /**
     * Taken from the activity's store, so the audit logs are shared with other fragments of the
     * same activity.
     */
    private ProductAuditListModel mViewModel;

    /**
     * putSerializable accepts the product only because Product is Serializable, and onCreate casts
     * it back.
     */
    public static ItemAuditReportFragment newInstance(Product selectedProduct) {
        ItemAuditReportFragment fragment = new ItemAuditReportFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("product",selectedProduct);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            this.product = (Product)getArguments().getSerializable("product");
        }
        this.mViewModel = ViewModelProviders.of(this.getActivity()).get(ProductAuditListModel.class);
        // Bound to the fragment's lifecycle, so records are delivered only after start, when the
        // RecyclerView and text views already exist.
        mViewModel.getAuditLogs().observe(this, this);
        mViewModel.setProduct(this.product);
        // ViewModelProviders.of(this) scopes this ProductListViewModel to the dialog itself, so it
        // is a separate instance from the one the host activity obtains.
        ViewModelProviders.of(this).get(ProductListViewModel.class).getSelectedItem().observe(this, new Observer<Product>() {
            @Override
            public void onChanged(Product selectedProduct) {
                mViewModel.setProduct(selectedProduct);
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.item_audit_report_fragment, container, false);
        this.recyclerView = (RecyclerView) v.findViewById(R.id.listItemAudit);
        this.recyclerView.setLayoutManager(new LinearLayoutManager(getActivity().getApplicationContext()));
        // Starts with an empty list, so the RecyclerView can draw before any records arrive.
        this.adapter = new ItemAuditReportAdapter(new ArrayList<ItemAuditReport>());
        recyclerView.setAdapter(adapter);
        this.productLoadinProgress = v.findViewById(R.id.photoLoadprogressBar);
        this.mEmptyTextView = v.findViewById(R.id.auditReportLoadingText);
        // The loading text and progress bar stay up until onChanged hides them.
        this.mEmptyTextView.setVisibility(View.VISIBLE);
        productLoadinProgress.setVisibility(View.VISIBLE);
        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume clears the list and shows the loading state before passing the product to
        // the model again, so rows from an earlier load are not left on screen.
        adapter = new ItemAuditReportAdapter(new ArrayList<>());
        mEmptyTextView.setVisibility(View.VISIBLE);
        productLoadinProgress.setVisibility(View.VISIBLE);
        this.recyclerView.setAdapter(adapter);
        this.mViewModel.setProduct(this.product);
    }

    /**
     * @param records The audit records loaded for the product
     */
    @Override
    public void onChanged(List<ItemAuditReport> records) {
        // An empty list hides the progress bar and changes the message without requesting the
        // product again. A new adapter is built every time but attached only when there are records.
        adapter = new ItemAuditReportAdapter(records);
        Log.v("PRODUCT","Change records");
        if ( !records.isEmpty() ) {
            mEmptyTextView.setVisibility(View.GONE);
            productLoadinProgress.setVisibility(View.GONE);
            this.recyclerView.setAdapter(adapter);
        } else {
            // On an empty list the text stays visible, now as a no-data message.
            this.mEmptyTextView.setText("No data yet. Is internet up?");
            productLoadinProgress.setVisibility(View.GONE);
        }
    }


}
