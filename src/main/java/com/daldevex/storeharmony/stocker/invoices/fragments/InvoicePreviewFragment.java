/*
 * Dialog that loads and previews a single invoice from one of two sources. Each factory stores
 * exactly one Serializable argument: a cloud OrderHistoryItem or a local OrderWrapper. onCreate
 * obtains the activity-scoped ReceiptDocumentModel, subscribes to its outgoing CartDBModel, and
 * then asks it to load from the cloud if a cloud order was given, otherwise from disk. onChanged
 * treats a null result as a failure: it shows an error and repeats the same load. A non-null
 * result hides the loading views.
 */
package com.daldevex.storeharmony.stocker.invoices.fragments;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.daldevex.storeharmony.api.model.OrderHistoryItem;
import com.daldevex.storeharmony.stocker.R;
import com.daldevex.storeharmony.stocker.abstraction.HarmonyGlobalContext;
import com.daldevex.storeharmony.stocker.patterns.OrderWrapper;
import com.daldevex.storeharmony.stocker.posales.checkout.models.ReceiptDocumentModel;
import com.daldevex.storeharmony.stocker.posales.model.CartDBModel;

public class InvoicePreviewFragment extends DialogFragment implements View.OnClickListener, Observer<CartDBModel> {

    /**
     * Argument key for the cloud order; the local OrderWrapper uses the other key, and each
     * instance sets only one of them.
     */
    private static final String ORDER_VIA_CLOUD = "param1";
    private static final String ORDER_VIA_LOCAL = "param2";

    private ReceiptDocumentModel delegate;

    private TextView invoiceLoadingLabel;
    private ProgressBar invoiceLoadingProgress;

    private LinearLayout printLayout;

    private HarmonyGlobalContext globalContext;
    private OrderHistoryItem order;
    private OrderWrapper orderWrapper;


    public InvoicePreviewFragment() {
        // Required empty public constructor
    }

    public static InvoicePreviewFragment newInstance(OrderHistoryItem param1) {
        InvoicePreviewFragment fragment = new InvoicePreviewFragment();
        Bundle args = new Bundle();
        args.putSerializable(ORDER_VIA_CLOUD, param1);
        fragment.setArguments(args);
        return fragment;
    }

    public static InvoicePreviewFragment newInstance(OrderWrapper param1) {
        InvoicePreviewFragment fragment = new InvoicePreviewFragment();
        Bundle args = new Bundle();
        args.putSerializable(ORDER_VIA_LOCAL, param1);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        delegate = ViewModelProviders.of(this.getActivity()).get(ReceiptDocumentModel.class);
        LiveData<CartDBModel> receiptObject = delegate.getOutgoingCartModel();
        // The subscription is registered before any load is requested, so the result of that load
        // reaches onChanged.
        receiptObject.observe(this, this);

        if (getArguments() != null) {
            // Returns null when the instance was built from an OrderWrapper, which sends control
            // to the disk branch.
            order = (OrderHistoryItem) getArguments().getSerializable(ORDER_VIA_CLOUD);
            if(null != order){
                delegate.loadInvoiceFromCloud(order);
            }else{
                orderWrapper = (OrderWrapper) getArguments().getSerializable(ORDER_VIA_LOCAL);
                delegate.loadInvoiceFromDisk(orderWrapper);
            }
        }
    }

    @Override
    public void onDestroyView() {
        Dialog dialog = getDialog();

        // For a retained instance, clearing the dismiss message stops the dialog from being
        // dismissed when its view is torn down during a configuration change.
        if (dialog != null && getRetainInstance())
            dialog.setDismissMessage(null);
        Log.v("Checkout", "Destroyed");
        super.onDestroyView();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View root = inflater.inflate(R.layout.fragment_invoice_preview, container, false);
        globalContext = new HarmonyGlobalContext(this.getActivity());

        invoiceLoadingProgress = root.findViewById(R.id.invoiceLoadingProgress);
        invoiceLoadingLabel = root.findViewById(R.id.invoiceLoadingLabel);
        printLayout = root.findViewById(R.id.iprintInvoiceLayout);


        return root;
    }



    @Override
    public void onChanged(CartDBModel receiptInput) {
        // A null value counts as a failed load, and each one issues the same load again. For
        // example, a cloud order that keeps yielding null keeps calling loadInvoiceFromCloud.
        if(null == receiptInput){
            invoiceLoadingLabel.setText("Unable to retrieve invoice details...is network down?");
            if(null != order){
                delegate.loadInvoiceFromCloud(order);
            }else{
                delegate.loadInvoiceFromDisk(orderWrapper);
            }

        }else{
            // The loading views are assigned in onCreateView, which runs before the fragment is
            // started, so they exist once the subscription delivers values.
            invoiceLoadingProgress.setVisibility(View.GONE);
            invoiceLoadingLabel.setVisibility(View.GONE);
        }
    }


    @Override
    public void onClick(View view) {
        // Only reads the clicked view's id; no action is taken.
        view.getId();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }



}
