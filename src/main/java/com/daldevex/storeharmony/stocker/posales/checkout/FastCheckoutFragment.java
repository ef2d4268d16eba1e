/*
 * Runs checkout for the current cart as a dialog with two view-pager pages, a payment-entry page
 * and a completion page. The dialog observes the activity-scoped cart view model and mirrors its
 * totals, payments and balance in the header. The completion page gets this fragment as its
 * variables collector, and those callbacks update the active cart and choose what the sell button
 * does. The host activity must implement CheckoutOperationFragmentListener, and onCreate must run
 * before onCreateView because the page list the adapter uses is built there.
 */
package com.daldevex.storeharmony.stocker.posales.checkout;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LiveData;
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
import com.daldevex.storeharmony.stocker.posales.checkout.models.CustomerMobileAutoCompleteModel;
import com.daldevex.storeharmony.stocker.posales.checkout.pages.AddPaymentsToCheckoutFragment;
import com.daldevex.storeharmony.stocker.posales.checkout.pages.CheckoutCompletionPageFragment;
import com.daldevex.storeharmony.stocker.posales.model.CartDBModel;
import com.daldevex.storeharmony.stocker.posales.model.CartManagementDelegate;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the cart observer, the sell button handler, the pager listener and the collector of
 * checkout variables all at once.
 */
public class FastCheckoutFragment extends DialogFragment
        implements Observer<CartDBModel>, View.OnClickListener, ViewPager.OnPageChangeListener, CheckoutVariablesCollector {

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    /**
     * Completion page, kept at pager index 1.
     */
    private CheckoutCompletionPageFragment checkoutPage;
    private String mParam1;
    private String mParam2;
    /**
     * Payment-entry page, kept at pager index 0.
     */
    private AddPaymentsToCheckoutFragment paymentPageFram;
    private TextView sellingToLabel;
    private TextView totalPaymentsValue;
    private TextView totalBalanceLabel;
    private TextView totalBalanceLabelInfo;
    private LinearLayout totalRecevLayout;
    private LinearLayout netBalanceLayout;
    /**
     * Its click handler changes: this fragment validates first, but after a confirmed sale a
     * PostSalesClickListener posts directly.
     */
    private Button sellOutNow;
    /**
     * Holds the last confirmed options, is null after an unconfirmed one, and is replaced with
     * fresh settings on every sell click.
     */
    private SalesSettings settings;
    private HarmonyGlobalContext globalContext;
    private PostSalesClickListener postSalesClickListener;
    private ViewPager mViewPager;
    private CheckoutViewPagerAdapter masterAdapter;
    /**
     * Page order matters, because onPageSelected treats position 1 as the completion page.
     */
    private ArrayList<Fragment> checkoutFragmentsx;
    private CheckoutOperationFragmentListener mListener;
    private ProgressBar salesPostProgress;
    /**
     * Scoped to the activity, so other components using the same activity share this cart model.
     */
    private CartManagementDelegate delegate;

    public FastCheckoutFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment FastCheckoutFragment.
     */
    public static FastCheckoutFragment newInstance(String param1, String param2) {
        FastCheckoutFragment fragment = new FastCheckoutFragment();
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
        // LiveData delivers only while this fragment is at least started, and by then onCreateView
        // has bound the labels that onChanged writes to.
        this.delegate=ViewModelProviders.of(getActivity()).get(CartManagementDelegate.class);
        //We listen for updates of our selected model and update our UI accordingly:
        delegate.getDefaultModel().observe(this, this);
        checkoutFragmentsx = new ArrayList<Fragment>();
        paymentPageFram = AddPaymentsToCheckoutFragment.newInstance("SALES");
        // Explicit indexes fix the order: payments first, then completion.
        checkoutFragmentsx.add(0, paymentPageFram);
        checkoutPage = CheckoutCompletionPageFragment.newInstance(false);
        checkoutPage.setVariablesCollector(this);
        checkoutFragmentsx.add(1, checkoutPage);

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        //The manager is used to update the list of suggestions of customers to auto-complete:
        CustomerMobileAutoCompleteModel mod = ViewModelProviders.of(this.getActivity()).get(CustomerMobileAutoCompleteModel.class);
        final LiveData<List<String>> ls = mod.getCustomerNumbers();
        // Tied to the view lifecycle, so this observer is removed when the view is destroyed; the
        // callback does nothing.
        ls.observe(getViewLifecycleOwner(), new Observer<List<String>>() {
            @Override
            public void onChanged(List<String> strings) {

                //We don't use this yet.
            }
        });


    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        globalContext=new HarmonyGlobalContext(this.getActivity());
        View res = inflater.inflate(R.layout.fragment_fast_checkout, container, false);
        mViewPager = (ViewPager) res.findViewById(R.id.vpPager);
        mViewPager.addOnPageChangeListener(this);
        // Uses the child fragment manager because the pages are nested inside this fragment; the
        // adapter is only attached in onResume.
        masterAdapter = new CheckoutViewPagerAdapter(this.getChildFragmentManager(), checkoutFragmentsx);
        sellingToLabel = (TextView) res.findViewById(R.id.sellToName);

        totalRecevLayout = (LinearLayout) res.findViewById(R.id.totalRecevLayout);
        netBalanceLayout = (LinearLayout) res.findViewById(R.id.netBalanceLayout);
        sellOutNow = (Button) res.findViewById(R.id.sellOutNow);
        salesPostProgress = (ProgressBar) res.findViewById(R.id.salesPostProgress);
        sellOutNow.setOnClickListener(this);
        totalPaymentsValue = (TextView) res.findViewById(R.id.totalPaymentsValue);
        totalBalanceLabel = (TextView) res.findViewById(R.id.totalBalanceLabel);
        totalBalanceLabelInfo = (TextView) res.findViewById(R.id.totalBalanceLabelInfo);

        return res;

    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {

        super.onViewStateRestored(savedInstanceState);
        Log.v("XXCV", "View restored for parent");

    }

    @Override
    public void onStart() {
        super.onStart();
        // getDialog returns null when the fragment is embedded rather than shown as a dialog, and
        // then there is no window to size.
        if (getDialog() == null)
            return;

        int width = ViewGroup.LayoutParams.WRAP_CONTENT;
        int height = ViewGroup.LayoutParams.WRAP_CONTENT;
        // Sizes the dialog window to its content in both directions.
        getDialog().getWindow().setLayout(width, height);
        getDialog().setCanceledOnTouchOutside(true);
    }

    @Override
    public void onPaymentsCollected(String transactor, List<PaymentMethod> payments) {
        Log.v("PaymentsQ", "" + payments);
        // Replaces, rather than adds to, the payments stored on the shared cart, so repeated calls
        // with the full list do not double-count.
        CartDBModel activeModel = delegate.getCurrentModel();
        activeModel.clearPaymentMethods();
        activeModel.addPaymentMethodList(payments);
        Long totalp = 0L;
        for (PaymentMethod pay : payments) {
            totalp = totalp + (pay.getAmount());
        }
        // The cart total is truncated to a long before comparing, so fractional parts are dropped.
        Long total = activeModel.getTotalSum().longValue();

        totalPaymentsValue.setText(CommonUtils.formatToFinanceStandard(totalp));
        // Example: with a total of 5000 and payments of 3000 and 2500, totalp is 5500, so the
        // label reads Total Change 500; with payments of 5000 the else branch shows Total Balance
        // 0.
        if (total < totalp) {

            totalBalanceLabelInfo.setText("Total Change");
            totalBalanceLabel.setText(CommonUtils.formatToFinanceStandard(totalp - total));
        } else {

            totalBalanceLabelInfo.setText("Total Balance");
            totalBalanceLabel.setText(CommonUtils.formatToFinanceStandard(total - totalp));
        }


    }

    @Override
    public Long getTotalBalance(String currency) {
        // The currency argument plays no part; the result is the host's cart total truncated to a
        // long, and mListener is only set between attach and detach.
        return mListener.getCurrentCartModel().getTotalSum().longValue();

    }

    @Override
    public void onSalesConfirmed(SalesSettings options) {
        if (options.getSalesConfirmed()) {
            // Once the sale is confirmed, the button posts through a listener built with these options.
            // Otherwise it goes back to validating here, and the settings are dropped.
            settings = options;
            // The new listener captures the current context, host listener and progress bar along
            // with the confirmed options.
            postSalesClickListener = new PostSalesClickListener(globalContext, mListener, salesPostProgress, settings);
            sellOutNow.setOnClickListener(postSalesClickListener);
        } else {
            settings = null;
            sellOutNow.setOnClickListener(this);
        }


    }

    //Our model is updated:
    @Override
    public void onChanged(CartDBModel inventoryDBModels) {
        // Discount, formatted total and subtotal are computed here, but only the customer,
        // payments and balance reach the views.
        Long totAmount = inventoryDBModels.getNetDiscount().longValue();
        String totDiscount = Utility.formatToNairaWithNoPoint(totAmount + "");
        String totstandard = CommonUtils.formatToFinanceStandard(inventoryDBModels.getTotalSum().longValue());
        String subTotal = CommonMathsCalc.formatDoubleNumberForDisplay(inventoryDBModels.getTotalInCart());
        CustomerProfile cp = inventoryDBModels.getCustomerData();
        // Without a customer the label keeps its previous text.
        if (cp != null) {
            sellingToLabel.setText(cp.getFirstname() + " " + cp.getMobile());
        }
        Long paymentsEntered = 0L;
        for (PaymentMethod p : inventoryDBModels.getPaymentsReceived()) {
            paymentsEntered = paymentsEntered + p.getAmount();
        }
        Long totalBalanceDue = inventoryDBModels.getTotalSum().longValue();
        totalPaymentsValue.setText(CommonUtils.formatToFinanceStandard(paymentsEntered));
        // Unlike onPaymentsCollected, this always shows total minus payments and leaves the info
        // label unchanged; for example, a total of 5000 with 5500 paid shows -500.
        totalBalanceLabel.setText(CommonUtils.formatToFinanceStandard(totalBalanceDue - paymentsEntered));


    }


    @Override
    public void onDestroyView() {
        Dialog dialog = getDialog();
        // For a retained instance, clearing the dismiss message keeps the view teardown on a
        // configuration change from dismissing the dialog.
        if (dialog != null && getRetainInstance()) {
            dialog.setDismissMessage(null);
        }
        Log.v("Checkout", "Destroyed");
        super.onDestroyView();
    }


    private void sendSalesPosting() {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        // Logs every scroll frame with its position and offsets.
        Log.v("Scroll:", "position: " + position + ", positionOffset: " + positionOffset + ", positionOffsetPixels: " + positionOffsetPixels);
    }

    @Override
    public void onPageSelected(int position) {

        // Position 1 is the completion page, where the payment and balance rows are hidden; every
        // other position shows them.
        if (position != 1) {
            netBalanceLayout.setVisibility(LinearLayout.VISIBLE);
            totalRecevLayout.setVisibility(LinearLayout.VISIBLE);

        } else {
            netBalanceLayout.setVisibility(LinearLayout.GONE);
            totalRecevLayout.setVisibility(LinearLayout.GONE);
        }

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onResume() {

        super.onResume();

        // Set again on every resume; the first attachment happens only after onCreateView has
        // created the pager and the adapter.
        mViewPager.setAdapter(masterAdapter);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Fails fast at attach time, so callbacks that use mListener can rely on it while the
        // fragment is attached.
        if (context instanceof CheckoutOperationFragmentListener) {
            mListener = (CheckoutOperationFragmentListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement CheckoutOperationFragmentListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so the activity is not held after detach.
        mListener = null;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.sellOutNow) {
            // Fresh settings on each click, so flags from an earlier confirmation never carry
            // over.
            settings = new SalesSettings();
            // Payment balance is checked before the customer, so an unbalanced cart reports
            // payments first even when no customer is picked.
            if (!delegate.getCurrentModel().isPaymentBalanced()) {
                DroidSystemUtils.showToastSnack("Please complete payments for sale", v);
                return;
            } else {
                // A sale posted from here is always confirmed, invoice-only, and keeps credit
                // change in the wallet.
                settings.setSalesConfirmed(Boolean.TRUE);
                settings.setInvoiceOnly(Boolean.TRUE);
                settings.setCreditChangeInsideWallet(Boolean.TRUE);
                //We check on our model to get the user picked from autocomplete:
                CustomerProfile customer = delegate.getCurrentModel().getCustomerData();
                // A customer counts as picked only with a non-null, non-empty mobile number.
                if (customer == null || customer.getMobile() == null || customer.getMobile().isEmpty()) {
                    DroidSystemUtils.showToastSnack("Please pick a customer", v);

                    return;

                } else {
                    //Update the listener (Important: we keep updating the listener and its settings)
                    Log.v("CUSTOMER", "" + customer);
                    // Writes the validated customer back to the shared model before posting.
                    delegate.setCustomerData(customer);
                    // A new listener is built on every click so it carries the current settings
                    // and listener. It runs right away.
                    postSalesClickListener = new PostSalesClickListener(globalContext, mListener, salesPostProgress, settings);
                    postSalesClickListener.onClick(v);


                }
            }
        }
    }

}
