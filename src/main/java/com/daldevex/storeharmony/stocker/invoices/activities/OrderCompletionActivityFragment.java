/*
 * Presents a two-page checkout dialog for settling an order: page 0 collects payments and page 1
 * reviews and confirms the sale. It shares the host activity's CartManagementDelegate, rendering
 * customer, payment total and balance from the cart model whenever it changes, and writes
 * collected payments back into that model. The review page reports confirmation through
 * onSalesConfirmed, which keeps the SalesSettings. The post button then requires balanced payments
 * and confirmed settings before handing off to a PostSalesClickListener whose operation type is
 * "ORDER".
 */
package com.daldevex.storeharmony.stocker.invoices.activities;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.viewpager.widget.ViewPager;

import com.daldevex.droid.utils.tools.CommonMathsCalc;
import com.daldevex.droid.utils.tools.CommonUtils;
import com.daldevex.storeharmony.api.model.CustomerProfile;
import com.daldevex.storeharmony.api.model.PaymentMethod;
import com.daldevex.storeharmony.stocker.R;
import com.daldevex.storeharmony.stocker.abstraction.HarmonyGlobalContext;
import com.daldevex.storeharmony.stocker.extras.DroidSystemUtils;
import com.daldevex.storeharmony.stocker.extras.Utility;
import com.daldevex.storeharmony.stocker.fragments.CheckoutOperationFragmentListener;
import com.daldevex.storeharmony.stocker.invoices.SalesSettings;
import com.daldevex.storeharmony.stocker.posales.checkout.CheckoutVariablesCollector;
import com.daldevex.storeharmony.stocker.posales.checkout.CheckoutViewPagerAdapter;
import com.daldevex.storeharmony.stocker.posales.checkout.PostSalesClickListener;
import com.daldevex.storeharmony.stocker.posales.checkout.pages.AddPaymentsToCheckoutFragment;
import com.daldevex.storeharmony.stocker.posales.model.CartDBModel;
import com.daldevex.storeharmony.stocker.posales.model.CartManagementDelegate;

import java.util.ArrayList;
import java.util.List;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link OrderCompletionActivityFragment#newInstance} factory method to
 * create an instance of this fragment.
 * <p>
 * Parent activity must implement {@link CheckoutOperationFragmentListener}
 */
public class OrderCompletionActivityFragment extends DialogFragment implements Observer<CartDBModel>, View.OnClickListener, ViewPager.OnPageChangeListener, CheckoutVariablesCollector {

    // the fragment initialization parameters
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;

    /**
     * Set in onAttach and cleared in onDetach; getTotalBalance and the post flow dereference it,
     * so they only work while the fragment is attached.
     */
    private CheckoutOperationFragmentListener mListener;
    private ViewPager mViewPager;
    private CheckoutViewPagerAdapter masterAdapter;
    /**
     * Page list in ViewPager order: index 0 is the payments page and index 1 the review page;
     * onClick and onPageScrolled rely on these exact positions.
     */
    private ArrayList<Fragment> checkoutFragmentsx;
    private PostSalesClickListener postSalesClickListener;

    private Button nextButton;
    private Button sellOutNow;
    private TextView totalPaymentsValue;
    private TextView totalBalanceLabel;
    private AppCompatTextView customerFullname;
    private AppCompatTextView contactInfo;

    private ProgressBar salesPostProgress;

    private AddPaymentsToCheckoutFragment paymentPageFram;

    private CartManagementDelegate delegate;
    private HarmonyGlobalContext globalContext;
    private OrderToSalesCheckoutReviewFragment checkoutPage;
    /**
     * Non-null only after the review page confirmed the sale; a later false confirmation resets it
     * to null so posting is blocked again.
     */
    private SalesSettings settings;

    public OrderCompletionActivityFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment OrderCompletionActivityFragment.
     */
    public static OrderCompletionActivityFragment newInstance(String param1, String param2) {
        OrderCompletionActivityFragment fragment = new OrderCompletionActivityFragment();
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
        // getActivity() must be non-null here, which holds once the fragment is attached.
        // Observing with the fragment as lifecycle owner means updates arrive only from onStart
        // on, after onCreateView has bound the text views that onChanged writes.
        delegate = ViewModelProviders.of(getActivity()).get(CartManagementDelegate.class);
        delegate.getDefaultModel().observe(this, this);

        checkoutFragmentsx = new ArrayList<>();
        paymentPageFram = AddPaymentsToCheckoutFragment.newInstance("ORDER");
        checkoutFragmentsx.add(0, paymentPageFram);  //index 0
        checkoutPage = OrderToSalesCheckoutReviewFragment.newInstance(false);
        // The review page gets this fragment as its collector, so its callbacks land in the
        // CheckoutVariablesCollector methods below, onSalesConfirmed among them.
        checkoutPage.setVariablesCollector(this);
        checkoutFragmentsx.add(1, checkoutPage);//This is the index of the checkout control.
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        globalContext = new HarmonyGlobalContext(getActivity());
        View inflaterView = inflater.inflate(R.layout.fragment_order_completion, container, false);

        mViewPager = inflaterView.findViewById(R.id.vpPager);
        // The child fragment manager ties the pages' lifecycle to this fragment; the adapter
        // itself is attached in onResume, not here.
        masterAdapter = new CheckoutViewPagerAdapter(getChildFragmentManager(), checkoutFragmentsx);
        sellOutNow = inflaterView.findViewById(R.id.sellOutNow);
        salesPostProgress = inflaterView.findViewById(R.id.salesPostProgress);

        sellOutNow.setOnClickListener(this);

        nextButton = inflaterView.findViewById(R.id.nextButton);
        // Both buttons share this fragment's onClick, which tells them apart by view id.
        nextButton.setOnClickListener(this);

        totalPaymentsValue = inflaterView.findViewById(R.id.totalPaymentsValue);
        totalBalanceLabel = inflaterView.findViewById(R.id.totalBalanceLabel);


        customerFullname = inflaterView.findViewById(R.id.customerFullname);
        contactInfo = inflaterView.findViewById(R.id.contactInfo);
        mViewPager.addOnPageChangeListener(this);
        return inflaterView;
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        Log.v("XXCV", "View restored for parent");
    }

    private void sendSalesPosting() {

    }

    @Override
    public void onStart() {
        super.onStart();

        // When the fragment is embedded instead of shown as a dialog, getDialog() is null and no
        // window sizing applies.
        if (getDialog() == null)
            return;

        int dialogWidth = ViewGroup.LayoutParams.WRAP_CONTENT;
        int dialogHeight = ViewGroup.LayoutParams.WRAP_CONTENT;

        // Runs after super.onStart, when the dialog window exists; both dimensions wrap the
        // content.
        getDialog().getWindow().setLayout(dialogWidth, dialogHeight);
        getDialog().setCanceledOnTouchOutside(true);
    }

    @Override
    public void onPaymentsCollected(String tag, List<PaymentMethod> pays) {
        // Replaces the cart's payments with the full list from the payments page instead of
        // appending, then recomputes both labels. Example: total 5000 with payments of 2000 and
        // 1500 shows paid 3500 and balance 1500; overpaying shows a negative balance. A payment
        // with a null amount throws when unboxed in the loop.
        Log.v("PaymentsQ", "" + pays);

        CartDBModel currentModel = delegate.getCurrentModel();
        currentModel.clearPaymentMethods();
        currentModel.addPaymentMethodList(pays);

        Long totalPaymentsMade = 0l;
        for (PaymentMethod method : pays) {
            Long amount = method.getAmount();
            totalPaymentsMade += amount;
        }

        // longValue drops any fractional part of the total before the subtraction.
        Long totalSum = currentModel.getTotalSum().longValue();
        totalPaymentsValue.setText(CommonUtils.formatToFinanceStandard(totalPaymentsMade));
        totalBalanceLabel.setText(CommonUtils.formatToFinanceStandard(Long.valueOf(totalSum.longValue() - totalPaymentsMade.longValue())));
    }

    @Override
    public Long getTotalBalance(String tag) {
        // Returns the cart's full total through the listener, not the total minus payments; the
        // tag is not consulted.
        return mListener.getCurrentCartModel().getTotalSum().longValue();
    }

    @Override
    public void onSalesConfirmed(SalesSettings settings2) {
        Log.v("SETTINGS", "" + settings2);
        // A true confirmation is kept; anything else clears a previous one so the post button
        // blocks again.
        if (settings2.getSalesConfirmed()) {
            this.settings = settings2;
            this.settings.setSalesConfirmed(Boolean.TRUE);
        } else {
            this.settings = null;
            sellOutNow.setOnClickListener(this);

        }
    }

    @Override
    public void onChanged(CartDBModel cartDBModel) {
        Utility.formatToNairaWithNoPoint("" + cartDBModel.getNetDiscount().longValue());
        CommonUtils.formatToFinanceStandard(cartDBModel.getTotalSum().longValue());
        CommonMathsCalc.formatDoubleNumberForDisplay(cartDBModel.getTotalInCart());


        //Set the customer data. if validated
        CustomerProfile customerData = cartDBModel.getCustomerData();


        // Null name or contact fields appear as the text "null", since string concatenation
        // renders null that way.
        if (customerData != null) {
            customerFullname.setText(customerData.getFirstname() + " " + customerData.getLastname());
            contactInfo.setText(customerData.getMobile() + " | " + customerData.getEmail());
        } else {
            customerFullname.setText("N/A ");
            contactInfo.setText("");
        }

        //Payments done
        Long totalPaymentsMade = 0l;
        // Same payment sum and balance as onPaymentsCollected, so both labels agree whichever path
        // updates them.
        for (PaymentMethod method : cartDBModel.getPaymentsReceived()) {
            Long amount = method.getAmount();
            totalPaymentsMade += amount;
        }

        Long totalSum2 = cartDBModel.getTotalSum().longValue();
        totalPaymentsValue.setText(CommonUtils.formatToFinanceStandard(totalPaymentsMade));
        totalBalanceLabel.setText(CommonUtils.formatToFinanceStandard(Long.valueOf(totalSum2.longValue() - totalPaymentsMade.longValue())));

    }

    @Override
    public void onDestroyView() {
        Dialog dialog = getDialog();

        // For a retained instance, clearing the dismiss message keeps the dialog's dismissal
        // during view destruction, such as on rotation, from dismissing the fragment itself.
        if ((dialog != null) && getRetainInstance())
            dialog.setDismissMessage(null);

        Log.v("Checkout", "Destroyed");

        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Attaching the adapter here means it is set again each time the fragment resumes.
        mViewPager.setAdapter(masterAdapter);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Failing fast on attach lets every later use of mListener assume the host type.
        if (context instanceof CheckoutOperationFragmentListener) {
            mListener = (CheckoutOperationFragmentListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Dropping the reference keeps the detached fragment from holding on to the activity.
        mListener = null;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.nextButton:
                // Next only advances from the payments page; pressed on the review page it does
                // nothing.
                if (mViewPager.getCurrentItem() == 0) {
                    mViewPager.setCurrentItem(mViewPager.getCurrentItem() + 1, true);
                    sellOutNow.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.sellOutNow:

                // Checks run in order: payments must balance first, then confirmation must be
                // present; each failure shows a snackbar and returns without posting.
                if (!delegate.getCurrentModel().isPaymentBalanced()) {
                    DroidSystemUtils.showToastSnack("Please complete payments for order to post", v);
                    return;
                }

                // The three checks cover missing settings, an unset flag and a false flag, so the
                // unboxing in the last branch cannot meet null.
                if (settings == null) {
                    DroidSystemUtils.showToastSnack("Order has not been confirmed. Slide to next page", v);
                    return;
                } else if (settings.getSalesConfirmed() == null) {
                    DroidSystemUtils.showToastSnack("Order has not been confirmed. Slide to next page", v);
                    return;
                } else if (!settings.getSalesConfirmed()) {
                    DroidSystemUtils.showToastSnack("Order has not been confirmed. Slide to next page", v);
                    return;
                }

                // A fresh listener is built on each press with the current settings and progress
                // bar, then invoked at once with the pressed view.
                postSalesClickListener = new PostSalesClickListener(globalContext, mListener, salesPostProgress, settings) {
                    @Override
                    public String getOperationType() {
                        return "ORDER";
                    }
                };
                postSalesClickListener.onClick(v);


                break;
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        //If transition is to the left to the default
        if (position == 0) {
            nextButton.setVisibility(View.VISIBLE);
            sellOutNow.setVisibility(View.GONE);
        }

        if (position == 1) {
            nextButton.setVisibility(View.GONE);
            sellOutNow.setVisibility(View.VISIBLE);
        }

        Log.v("Scroll:", "position: " + position + ", " +
                "positionOffset: " + positionOffset + ", " +
                "positionOffsetPixels: " + positionOffsetPixels);

    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
