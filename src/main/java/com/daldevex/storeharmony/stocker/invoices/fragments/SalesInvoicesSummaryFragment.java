/*
 * Shows sales totals, namely net sales, discount and payments, plus the SMS credit balance, all
 * read from the activity-scoped SalesInvoiceRecordsModel. onCreate subscribes to the summary
 * LiveData and onCreateView to the SMS credit LiveData; both write formatted numbers into the text
 * views. setModel is a second way to fill the same three totals, taking them straight from an
 * OrderHistory reply and posting the change to the UI thread.
 */
package com.daldevex.storeharmony.stocker.invoices.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.daldevex.droid.utils.tools.CommonUtils;
import com.daldevex.storeharmony.api.model.OrderHistory;
import com.daldevex.storeharmony.stocker.R;
import com.daldevex.storeharmony.stocker.invoices.model.SalesInvoiceRecordsModel;
import com.daldevex.storeharmony.stocker.invoices.model.SalesSummaryModel;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link SalesInvoicesSummaryFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class SalesInvoicesSummaryFragment extends Fragment implements Observer<SalesSummaryModel> {
    // the fragment initialization parameters
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;
    private TextView totalNetSales;
    private TextView totalDiscount;
    private TextView totalPayments;
    private TextView totalSalesCount;
    private TextView totalCreditSMSValue;
    /**
     * Obtained with the activity as scope, so it is the same model instance other fragments of
     * that activity get.
     */
    private SalesInvoiceRecordsModel listModel;

    public SalesInvoicesSummaryFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment SalesInvoicesSummaryFragment.
     */
    public static SalesInvoicesSummaryFragment newInstance(String param1, String param2) {
        SalesInvoicesSummaryFragment fragment = new SalesInvoicesSummaryFragment();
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
        listModel = ViewModelProviders.of(getActivity()).get(SalesInvoiceRecordsModel.class);
        // Registered in onCreate even though the views are bound in onCreateView; LiveData
        // delivers only to a started owner, and that comes after the views exist.
        listModel.getSummaryModel().observe(this, this);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View fragView = inflater.inflate(R.layout.fragment_sales_invoices_summary, container, false);
        totalCreditSMSValue = fragView.findViewById(R.id.totalCreditSMSValue);
        totalNetSales = fragView.findViewById(R.id.totalNetSalesValue);
        totalDiscount = fragView.findViewById(R.id.totalDiscountValue);
        totalPayments = fragView.findViewById(R.id.totalPaymentValue);
        // The view lifecycle is the owner here, so SMS credit updates stop once the view is
        // destroyed.
        listModel.getTotalSMSCredit().observe(getViewLifecycleOwner(), new Observer<Long>() {
            @Override
            public void onChanged(@Nullable Long count) {
                totalCreditSMSValue.setText(CommonUtils.formatToOrdinaryViewable(count));
            }
        });
        return fragView;
    }

    public void setModel(final OrderHistory record) {
        // A null reply is ignored and the previous values stay on screen.
        if(record != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Net sales shows the reply's subtotal amount, the same field onChanged uses.
                    totalNetSales.setText(CommonUtils.formatToOrdinaryViewable(record.getTotalSubTotalAmount()));
                    totalDiscount.setText(CommonUtils.formatToOrdinaryViewable(record.getTotalDiscount()));
                    totalPayments.setText(CommonUtils.formatToOrdinaryViewable(record.getTotalPaid()));

                }
            });

        }
    }


    /**
     * Fills the same three totals as setModel, here from the summary model pushed by LiveData,
     * which already calls this on the main thread.
     */
    @Override
    public void onChanged(@Nullable SalesSummaryModel recordSummary) {
        totalNetSales.setText(CommonUtils.formatToOrdinaryViewable(recordSummary.getTotalSubTotalAmount()));
        totalDiscount.setText(CommonUtils.formatToOrdinaryViewable(recordSummary.getTotalDiscount()));
        totalPayments.setText(CommonUtils.formatToOrdinaryViewable(recordSummary.getTotalPaid()));
    }

    @Override
    public void onResume() {
        super.onResume();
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
