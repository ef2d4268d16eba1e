/*
 * onCreate reads the type argument, which defaults to "SALES", and builds two pages. The first is
 * AddPaymentsToCheckoutFragment for that type. The second is a CheckoutCompletionPageFragment that
 * has this fragment as its CheckoutVariablesCollector. onPaymentsCollected replaces the payments
 * on the shared delegate model, and onSalesConfirmed keeps the settings only when the sale is
 * confirmed. The sell button sums those payments and hands off to PostSalesClickListener only when
 * the sum is positive and settings are set.
 */
package com.daldevex.storeharmony.stocker.posales.checkout.pages;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;
import androidx.viewpager.widget.ViewPager;

import com.daldevex.droid.utils.tools.CommonUtils;
import com.daldevex.storeharmony.api.model.PaymentMethod;
import com.daldevex.storeharmony.stocker.R;
import com.daldevex.storeharmony.stocker.abstraction.HarmonyGlobalContext;
import com.daldevex.storeharmony.stocker.extras.DroidSystemUtils;
import com.daldevex.storeharmony.stocker.fragments.CheckoutOperationFragmentListener;
import com.daldevex.storeharmony.stocker.invoices.SalesSettings;
import com.daldevex.storeharmony.stocker.posales.checkout.CheckoutVariablesCollector;
import com.daldevex.storeharmony.stocker.posales.checkout.CheckoutViewPagerAdapter;
import com.daldevex.storeharmony.stocker.posales.checkout.PostSalesClickListener;
import com.daldevex.storeharmony.stocker.posales.model.CartDBModel;
import com.daldevex.storeharmony.stocker.posales.model.CartManagementDelegate;

import java.util.ArrayList;
import java.util.List;

/**
 * Ticket/docket checkout: payments taken without products. The pages are the payments of the
 * "type" argument and the completion page; the sale is posted as a ticket only, and the host
 * prints it.
 */
public class TicketSalesCheckoutFragment extends Fragment implements CheckoutVariablesCollector, View.OnClickListener {

    private String type;
    private ArrayList<Fragment> checkoutFragmentsx;
    private CartManagementDelegate delegate;
    private CheckoutOperationFragmentListener mListener;
    private HarmonyGlobalContext globalContext;
    /**
     * settings is null until onSalesConfirmed gets a confirmed option, and it goes back to null
     * when one is not confirmed. onClick refuses to post while it is null.
     */
    private SalesSettings settings;
    private ProgressBar salesPostProgress;
    private TextView totalPaymentsValue;

    public TicketSalesCheckoutFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            type = getArguments().getString("type");
        }
        if (type == null) {
            type = "SALES";
        }
        // Scoped to the activity, so this is the same CartManagementDelegate instance that any
        // other caller scoped to that activity gets.
        delegate = ViewModelProviders.of(getActivity()).get(CartManagementDelegate.class);
        checkoutFragmentsx = new ArrayList<>();
        // Explicit indices fix the page order: payments first, completion second.
        checkoutFragmentsx.add(0, AddPaymentsToCheckoutFragment.newInstance(type));
        CheckoutCompletionPageFragment checkoutPage = CheckoutCompletionPageFragment.newInstance(false);
        // The completion page gets this fragment as its CheckoutVariablesCollector, the interface
        // whose methods are implemented below.
        checkoutPage.setVariablesCollector(this);
        checkoutFragmentsx.add(1, checkoutPage);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        globalContext = new HarmonyGlobalContext(getActivity());
        View res = inflater.inflate(R.layout.fragment_fast_checkout, container, false);
        ViewPager mViewPager = (ViewPager) res.findViewById(R.id.vpPager);
        // Uses the child fragment manager because the pages live inside this fragment.
        mViewPager.setAdapter(new CheckoutViewPagerAdapter(getChildFragmentManager(), checkoutFragmentsx));
        // A ticket has no cart total, so there is no balance to show.
        res.findViewById(R.id.netBalanceLayout).setVisibility(View.GONE);
        totalPaymentsValue = (TextView) res.findViewById(R.id.totalPaymentsValue);
        salesPostProgress = (ProgressBar) res.findViewById(R.id.salesPostProgress);
        // Hidden at the start. On a valid click it is handed to PostSalesClickListener.
        salesPostProgress.setVisibility(View.GONE);
        Button sellOutNow = (Button) res.findViewById(R.id.sellOutNow);
        sellOutNow.setOnClickListener(this);
        return res;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement CheckoutOperationFragmentListener; any other host fails
        // here with a RuntimeException on attach.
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
        // Cleared on detach, so the mListener calls below would throw if they ran after the
        // fragment has left its host.
        mListener = null;
    }

    @Override
    public void onSalesConfirmed(SalesSettings options) {
        // The cart type is set from the type argument whether or not the sale was confirmed.
        mListener.getCurrentCartModel().setCartType(type);
        if (options.getSalesConfirmed()) {
            // Sets ticket-only on the options object itself, which is the same object then kept in
            // settings.
            options.setGenerateTicketOnly(Boolean.TRUE);
            settings = options;
        } else {
            settings = null;
        }
    }

    @Override
    public void onPaymentsCollected(String transactor, List<PaymentMethod> payments) {
        CartDBModel activeModel = delegate.getCurrentModel();
        // Clearing first makes each call replace the payment list rather than add to it, so
        // repeated calls do not count a payment twice.
        activeModel.clearPaymentMethods();
        activeModel.addPaymentMethodList(payments);
    }

    @Override
    public Long getTotalBalance(String currency) {
        // Takes the total of the host's current cart and ignores currency. longValue drops any
        // fraction, so 12.99 gives 12.
        return mListener.getCurrentCartModel().getTotalSum().longValue();
    }

    @Override
    public void onClick(View v) {
        // Sums the amounts on the shared model, so payments of 500 and 250 give 750. The total is
        // shown before the checks, so the label updates even when posting is refused.
        Long paid = 0L;
        for (PaymentMethod p : delegate.getCurrentModel().getPaymentsReceived()) {
            paid = paid + p.getAmount();
        }
        totalPaymentsValue.setText(CommonUtils.formatToFinanceStandard(paid));
        // Payment is checked before confirmation, so with nothing paid the payment message shows
        // first, whatever the settings.
        if (paid <= 0) {
            DroidSystemUtils.showToastSnack("Please enter the payment for this ticket", v);
        } else if (settings == null) {
            DroidSystemUtils.showToastSnack("Please confirm the ticket", v);
        } else {
            new PostSalesClickListener(globalContext, mListener, salesPostProgress, settings).onClick(v);
        }
    }
}
