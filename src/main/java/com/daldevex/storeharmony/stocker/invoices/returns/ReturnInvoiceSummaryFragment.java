/*
 * Shows running totals for a sales return (returned quantity, refund amount, new invoice balance)
 * and the receipt number of the source invoice. It reads these values from an
 * InvoiceReturnRecordModel scoped to the host activity, so it sees whatever other fragments of
 * that activity write there. The post button click is passed to the host through
 * StockerActionManagerListener. onAttach requires the host to implement that interface.
 */
package com.daldevex.storeharmony.stocker.invoices.returns;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;

import com.daldevex.droid.utils.tools.CommonDataUtils;
import com.daldevex.droid.utils.tools.CommonMathsCalc;
import com.daldevex.storeharmony.stocker.R;
import com.daldevex.storeharmony.stocker.actions.StockerActionManagerListener;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link ReturnInvoiceSummaryFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class ReturnInvoiceSummaryFragment extends Fragment implements View.OnClickListener {
    // the fragment initialization parameters, e.g. ARG_ITEM_NUMBER
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    // TODO: Rename and change types of parameters
    private String mParam1;
    private String mParam2;

    /**
     * Host callback, valid only between onAttach and onDetach, which is why onClick checks it for
     * null.
     */
    private StockerActionManagerListener mListener;


    /**
     * Activity-scoped model whose LiveData values drive every TextView in this screen.
     */
    private InvoiceReturnRecordModel dataModel;
    public ReturnInvoiceSummaryFragment() {
        // Required empty public constructor
    }


    /**
     * Parameters go into the arguments Bundle rather than fields because the framework recreates
     * fragments through the empty constructor and restores only their arguments.
     */
    public static ReturnInvoiceSummaryFragment newInstance(String param1, String param2) {
        ReturnInvoiceSummaryFragment fragment = new ReturnInvoiceSummaryFragment();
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

        // of(getActivity()) scopes the model to the host activity, so every fragment and the
        // activity itself asking for this class get the same instance; getActivity() is non-null
        // here because onCreate follows onAttach.
        dataModel = ViewModelProviders.of(getActivity()).get(InvoiceReturnRecordModel.class);
    }



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_return_invoice_summary, container, false);

        Button postOrderButton =
                (Button) view.findViewById(R.id.postReturnSaleButton);
        // The fragment handles the click itself and hands it on in onClick.
        postOrderButton.setOnClickListener(this);

        final TextView totalReturnedQtyView = (TextView) view.findViewById(R.id.totalReturnedQty);
        // Each observer uses the fragment's view as lifecycle owner, so it only updates its TextView
        // while the view is started. It is removed when the view is destroyed.
        dataModel.getTotalReturned().observe(
                getViewLifecycleOwner(),
                aDouble -> {
                    // Update the UI.
                    totalReturnedQtyView.setText(CommonMathsCalc.formatDoubleNumberForDisplay(aDouble)+" items");
                }
        );

        // Money values use formatToOrdinaryViewable, while the quantity above uses
        // formatDoubleNumberForDisplay with an " items" suffix.
        final TextView totalAmountToReturnView = (TextView) view.findViewById(R.id.totalAmountToReturn);
        dataModel.getTotalReturnedPrice().observe(
                getViewLifecycleOwner(),
                aDouble -> {
                    // Update the UI.
                    totalAmountToReturnView.setText(CommonDataUtils.formatToOrdinaryViewable(aDouble));
                }
        );
        final TextView salesInvoiceIdView = (TextView) view.findViewById(R.id.salesInvoiceId);
        // A new observer receives the latest value once the view is started, so a receipt number
        // set before this view existed still appears.
        dataModel.getOrderItemData().observe(
                getViewLifecycleOwner(),
                selectOrderItem -> {
                    // Update the UI.
                    salesInvoiceIdView.setText( selectOrderItem.getReceiptNo());
                }
        );


        final TextView totalNewInvoiceBalanceView = (TextView) view.findViewById(R.id.totalNewInvoiceBalance);
        dataModel.getNewBalancePrice().observe(
                getViewLifecycleOwner(),
                aDouble -> {
                    // Update the UI.
                    totalNewInvoiceBalanceView.setText( CommonDataUtils.formatToOrdinaryViewable(aDouble));
                }
        );



        return view;
    }



    @Override
    public void onClick(View view) {
        if(mListener != null){
            // Sends the clicked view with null data; the host tells actions apart by view id.
            mListener.onActionExecuted(view, null);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Failing fast here surfaces a host that cannot receive actions at attach time instead of
        // silently ignoring clicks later.
        if (context instanceof StockerActionManagerListener) {
            mListener = (StockerActionManagerListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement StockerActionManagerListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }


}
