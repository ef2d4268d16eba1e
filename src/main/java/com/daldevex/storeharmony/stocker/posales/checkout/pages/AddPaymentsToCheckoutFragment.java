/*
 * Shows the payment options for a checkout and sends what the user enters into the activity-scoped
 * CartManagementDelegate. onCreate reads the order type from the arguments, falling back to
 * "SALES", and observes the delegate's payment methods: "DROPSHIP" for users whose role starts
 * with "RESELLER", otherwise the order type. onCreateView builds the adapter from the current
 * value for the order type and passes this fragment as its PaymentInputWatcherMatrix, so the
 * adapter's onInputProvided and onPaymentTypeEnabled calls add, remove and toggle methods on the
 * delegate. onPause copies the initialised pay methods into the delegate's payment state, and the
 * reset button clears the payment methods.
 */
package com.daldevex.storeharmony.stocker.posales.checkout.pages;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.daldevex.storeharmony.api.model.PaymentMethod;
import com.daldevex.storeharmony.api.model.User;
import com.daldevex.storeharmony.stocker.MyApplication;
import com.daldevex.storeharmony.stocker.R;
import com.daldevex.storeharmony.stocker.abstraction.HarmonyGlobalContext;
import com.daldevex.storeharmony.stocker.fragments.CheckoutOperationFragmentListener;
import com.daldevex.storeharmony.stocker.payment.PaymentAcceptanceOptionAdapter;
import com.daldevex.storeharmony.stocker.payment.PaymentInputWatcherMatrix;
import com.daldevex.storeharmony.stocker.payment.PaymentMethodBinder;
import com.daldevex.storeharmony.stocker.posales.model.CartManagementDelegate;

import java.util.ArrayList;
import java.util.List;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link AddPaymentsToCheckoutFragment#newInstance} factory method to
 * create an instance of this fragment.
 */

public class AddPaymentsToCheckoutFragment extends Fragment implements PaymentInputWatcherMatrix, Observer<List<PaymentMethodBinder>>, View.OnClickListener {
    // the fragment initialization parameters, e.g. ARG_ITEM_NUMBER
    private static final String ARG_PARAM1 = "type";

    private ArrayList<PaymentMethodBinder> initList;
    // TODO: Rename and change types and number of parameters
    private String orderType;

    private RecyclerView recyclerView;
    private Button resetPayments;
    private PaymentAcceptanceOptionAdapter adapter;

    private CheckoutOperationFragmentListener mListener;

    /**
     * Recreated each time the view is built, from the current activity.
     */
    private HarmonyGlobalContext globalContext;

    private CartManagementDelegate delegate;


    public AddPaymentsToCheckoutFragment() {

    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @return A new instance of fragment AddPaymentsToCheckoutFragment.
     */
    // TODO: Rename and change types and number of parameters
    public static AddPaymentsToCheckoutFragment newInstance(String type) {
        // The type is stored under "type"; a null or missing value becomes "SALES" in onCreate.
        AddPaymentsToCheckoutFragment fragment = new AddPaymentsToCheckoutFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, type);

        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            orderType = getArguments().getString(ARG_PARAM1);
        }

        if (orderType == null) {
            orderType = "SALES";
        }
        // The same activity-scoped cart delegate the customer page writes to.
        delegate = ViewModelProviders.of(getActivity()).get(CartManagementDelegate.class);
        User currentUser = MyApplication.getInstance().getUserProfile();
        
        // A null user skips the role check and uses the order type; a role such as "RESELLER_X"
        // matches because only the prefix is tested.
        if (currentUser != null && (currentUser.getRole().startsWith("RESELLER"))) {
            delegate.getPaymentMethods("DROPSHIP").observe(this, AddPaymentsToCheckoutFragment.this);
        } else {
            delegate.getPaymentMethods(orderType).observe(this, AddPaymentsToCheckoutFragment.this);
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // This case has no break, so it falls through into the empty default, which does
            // nothing.
            case R.id.resetPayments: {
                resetPaymentInputs();
            }
            default: {

            }
        }
    }

    @Override
    public void onViewStateRestored(Bundle bundle) {
        super.onViewStateRestored(bundle);
        Log.v("Payment", "View state restored");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        globalContext = new HarmonyGlobalContext(getActivity());
        final View view = inflater.inflate(R.layout.fragment_checkout_payment, container, false);
        recyclerView = (RecyclerView) view.findViewById(R.id.paymentOptionView);
        resetPayments = (Button) view.findViewById(R.id.resetPayments);
        resetPayments.setOnClickListener(AddPaymentsToCheckoutFragment.this);

        recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
            }
        });
        //Initialize Recycler Adapter
        adapter = new PaymentAcceptanceOptionAdapter(getActivity(), savedInstanceState, delegate.getPaymentMethods(orderType).getValue(), AddPaymentsToCheckoutFragment.this,mListener);

        //Set the layout manager
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity().getApplicationContext()));
        //set Adapter
        recyclerView.setAdapter(adapter);


        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof CheckoutOperationFragmentListener) {
            mListener = (CheckoutOperationFragmentListener) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement CheckoutOperationFragmentListener");
        }
    }


    @Override
    public void onPause() {


        // Before the page pauses, each binder in the initialised list is handed to
        // addPaymentState, so the delegate holds the entered payments when another page is shown;
        // a null list is skipped.
        List<PaymentMethodBinder> savePayments = delegate.getInitedPayMethods().getValue();

        if (savePayments!=null) {
            for (PaymentMethodBinder pm : savePayments) {
                delegate.addPaymentState(pm);
            }
        }
        super.onPause();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }


    /**
     * Clearing happens on the delegate, not in the adapter.
     */
    public void resetPaymentInputs() {
        delegate.clearPaymentMethods();
    }


    @Override
    public Context getActivityContext() {
        // getContext returns null while the fragment is not attached to a host.
        return getContext();
    }

    /**
     * put true adds the binder's PaymentMethod to the delegate, false removes it; paymentTypeId is
     * only logged.
     */
    public void onInputProvided(Long paymentTypeId, boolean put, PaymentMethodBinder binder) {
        Log.v("Payment", "Payment Enabled onInputProvided: " + paymentTypeId);
        PaymentMethod pm = binder.getPaymentObject();

        if (put) {
            delegate.addPaymentMethod(pm);
        } else {
            delegate.removePaymentMethod(pm);
        }
    }

    @Override
    public void onPaymentTypeEnabled(boolean enabled, PaymentMethodBinder binder) {
        // Enabling focuses the amount field and shows the binder's view before the delegate is
        // told; disabling tells the delegate first and only then resets and hides the view.
        binder.getAmountInputField().setEnabled(enabled);
        if (enabled) {
            binder.getAmountInputField().setEnabled(true);
            binder.getAmountInputField().requestFocus();
            binder.displayView();
        }
        delegate.onPaymentTypeEnabled(enabled,binder);
        if(!enabled) {
            binder.resetView();
            binder.hideView();
        }
    }

    @Override
    public void onChanged(List<PaymentMethodBinder> paymentmethods) {
        //we only wanted to init the viewmodel
        Log.v("initList: ", "" + paymentmethods);


    }
}
