/*
 * Shows the cart's running price and quantity totals and starts fast checkout. Once the activity
 * exists it observes the activity-scoped CartManagementDelegate's cart, and each emitted cart
 * rewrites both labels. The Fast Checkout button opens FastCheckoutFragment through the host
 * IFragmentPageLoader unless the cart is empty.
 */
package com.daldevex.storeharmony.stocker.posales.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.daldevex.droid.utils.tools.CommonUtils;
import com.daldevex.storeharmony.stocker.R;
import com.daldevex.storeharmony.stocker.abstraction.HarmonyGlobalContext;
import com.daldevex.storeharmony.stocker.actions.IFragmentPageLoader;
import com.daldevex.storeharmony.stocker.extras.DroidSystemUtils;
import com.daldevex.storeharmony.stocker.posales.checkout.FastCheckoutFragment;
import com.daldevex.storeharmony.stocker.posales.model.CartDBModel;
import com.daldevex.storeharmony.stocker.posales.model.CartManagementDelegate;

public class PointOfSaleSummaryFragment extends Fragment implements Observer<CartDBModel>, View.OnClickListener {

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;
    private TextView totalOutgoingPriceValue;
    private TextView totalQtyOutgoingValue;

    private IFragmentPageLoader mListener;

    private CartManagementDelegate delegate;
    private HarmonyGlobalContext globalContext;

    public PointOfSaleSummaryFragment() {
        // Required empty public constructor
    }

    public static PointOfSaleSummaryFragment newInstance(String param1, String param2) {
        PointOfSaleSummaryFragment fragment = new PointOfSaleSummaryFragment();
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
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Registered here, after onCreateView, so the labels onChanged writes already exist; the
        // view-lifecycle owner stops updates once the view is destroyed.
        delegate = ViewModelProviders.of(getActivity()).get(CartManagementDelegate.class);
        delegate.getDefaultModel().observe(getViewLifecycleOwner(), this);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_sales_screen_summary, container, false);
        globalContext = new HarmonyGlobalContext(getActivity());
        totalOutgoingPriceValue = (TextView) view.findViewById(R.id.totalOutgoingPriceValue);
        totalQtyOutgoingValue = (TextView) view.findViewById(R.id.totalQtyOutgoingValue);
        Button fastCheckout = (Button) view.findViewById(R.id.fastCheckout);
        fastCheckout.setOnClickListener(this);



        return view;
    }

    @Override
    public void onChanged(CartDBModel cart) {

        // longValue drops any fraction before formatting, so a total of 12.75 is shown as 12.
        Long totalPrice = cart.getTotalSum().longValue();
        totalOutgoingPriceValue.setText(CommonUtils.formatToFinanceStandard(totalPrice));
        // The item count is formatted as a double, so fractional quantities are shown.
        totalQtyOutgoingValue.setText(CommonUtils.formatDouble(cart.getTotalInCart()));


    }



    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must implement IFragmentPageLoader, because the checkout dialog is launched
        // through it.
        if (context instanceof IFragmentPageLoader) {
            mListener = (IFragmentPageLoader) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }



    @Override
    public void onClick(View view) {
        int id = view.getId();
        if(id==R.id.fastCheckout){
            // An empty cart shows a toast and opens no checkout dialog.
            if(delegate.isEmpty()){
                DroidSystemUtils.showToast("Cart is Empty!", getActivity());
                return;
            }
            // Both factory arguments are passed as empty strings.
            FastCheckoutFragment frg = FastCheckoutFragment.newInstance("","");
            mListener.lauchDialogFragment(frg);
        }
    }
    @Override
    public void onDetach() {
        super.onDetach();
        // Drops the host reference taken in onAttach.
        mListener = null;
    }


}
