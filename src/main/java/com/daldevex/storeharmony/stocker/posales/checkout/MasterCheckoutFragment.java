/*
 * Runs the checkout flow as a dialog: a two-page ViewPager holds a cart review page and a
 * completion page, above a footer that shows cart totals, payments, balance or change, and the
 * sale buttons. The cart comes from a CartManagementDelegate view model scoped to the activity,
 * and the footer is redrawn each time that model's LiveData emits. The completion page reports
 * back through the CheckoutVariablesCollector methods. Collected payments are written into the
 * cart and the balance is recalculated. Sales confirmation moves the sale buttons' click handling
 * between this fragment and posting handlers built from the confirmed settings. The host activity
 * must implement CheckoutOperationFragmentListener, which supplies the cart to getTotalBalance and
 * onSalesConfirmed.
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
import com.daldevex.storeharmony.stocker.fragments.FragmentFactory;
import com.daldevex.storeharmony.stocker.invoices.SalesSettings;
import com.daldevex.storeharmony.stocker.posales.checkout.pages.AddPaymentsToCheckoutFragment;
import com.daldevex.storeharmony.stocker.posales.checkout.pages.CheckoutCompletionPageFragment;
import com.daldevex.storeharmony.stocker.posales.checkout.pages.OutgoingSalesCartReviewFragment;
import com.daldevex.storeharmony.stocker.posales.model.CartDBModel;
import com.daldevex.storeharmony.stocker.posales.model.CartManagementDelegate;
import com.daldevex.storeharmony.stocker.posales.utils.PointOfSalesPostViaLANTask;
import com.daldevex.storeharmony.stocker.validators.DataLengthFieldValidator;
import com.daldevex.storeharmony.stocker.validators.MobileValidator;
import com.daldevex.storeharmony.stocker.validators.ModelDataValidatorImpl;

import java.util.ArrayList;
import java.util.List;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link MasterCheckoutFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class MasterCheckoutFragment extends DialogFragment implements Observer<CartDBModel>,View.OnClickListener,
        ViewPager.OnPageChangeListener,CheckoutVariablesCollector,CheckoutManageIFragment{
    /**
     * Bundle keys under which newInstance stores its two strings and onCreate reads them back.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;

    private TextView totalSum;

    private LinearLayout netBalanceLayout;
    private LinearLayout customerChoiceInfoLayout;
    private LinearLayout sellOutLayout;
    private LinearLayout printLayout;
    private LinearLayout dialogControlLayout;
    private LinearLayout totalPaymentsLayoutx;

    private LinearLayout relativeLayout;

    private LinearLayout footerLay;
    private TextView itemsInCart;

    private Button sellOutNow;
    private Button sellviaPC;

    private TextView totalPaymentsValue;
    private TextView totalBalanceLabel;
    private TextView totalBalanceLabelInfo;

    /**
     * Binds the phone and first-name fields to a CustomerProfile; onChanged refills it from the
     * cart's customer data on every emission.
     */
    private ModelDataValidatorImpl customerDataWatcher1;

    private HarmonyGlobalContext globalContext;

    private CartManagementDelegate delegate;

    private OutgoingSalesCartReviewFragment cartItemsFragment;

    private AddPaymentsToCheckoutFragment paymentPageFram;

    private CheckoutCompletionPageFragment completionFrag;

    /**
     * Pager pages in fixed order: index 0 is the cart review, index 1 is the completion page.
     * onPageSelected depends on these indexes to choose footer controls.
     */
    private ArrayList<Fragment> checkoutFragmentsx;

    /**
     * Built only when onSalesConfirmed receives confirmed settings; it then replaces this fragment
     * as the click listener of the sell-out button.
     */
    private PostSalesClickListener postSalesClickListener;
    private PointOfSalesPostViaLANTask salesLanTask;

    /**
     * Non-null only after a confirmed onSalesConfirmed. onClick treats null as "approval not
     * given" and shows a prompt instead of posting.
     */
    private SalesSettings settings;

    private CheckoutViewPagerAdapter masterAdapter;

    private ViewPager mViewPager;

    /**
     * Set in onAttach and cleared in onDetach. getTotalBalance and onSalesConfirmed dereference
     * it, so they must only be called while the fragment is attached.
     */
    private CheckoutOperationFragmentListener mListener;

    private ProgressBar salesPostProgress;

    boolean mDismissAnimationFinished;

    public MasterCheckoutFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment MasterCheckoutFragment.
     */
    public static MasterCheckoutFragment newInstance(String param1, String param2) {
        MasterCheckoutFragment fragment = new MasterCheckoutFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        // Arguments set here are kept by the framework and read back in onCreate when the fragment
        // is recreated.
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


        // The pages are built here, before onCreateView, because the pager adapter created there
        // needs the list. The completion page gets this fragment as its collector so it can report
        // payments and confirmation.
        checkoutFragmentsx = new ArrayList<>();
        cartItemsFragment = OutgoingSalesCartReviewFragment.newInstance("","");
        checkoutFragmentsx.add(0,cartItemsFragment);
        completionFrag = CheckoutCompletionPageFragment.newInstance(false);
        completionFrag.setVariablesCollector(this);
        checkoutFragmentsx.add(1,completionFrag);
        // Scoping the view model to the activity means other fragments of the same activity see
        // the same cart. Observing with this fragment as lifecycle owner means onChanged is only
        // delivered while the fragment is at least started, which is after onCreateView has bound
        // the views it writes to.
        delegate =
                ViewModelProviders.of(getActivity()).get(CartManagementDelegate.class);
        delegate.getDefaultModel().observe(this,this);
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Rebuilt on each view creation; it supplies the LAN-sale feature flag below and is passed
        // to both posting handlers.
        globalContext = new HarmonyGlobalContext(getActivity());
        View rootView = inflater.inflate(
                R.layout.fragment_master_checkout, container, false);
        mViewPager = (ViewPager) rootView.findViewById(R.id.vpPager);

        masterAdapter = new CheckoutViewPagerAdapter(getChildFragmentManager(),checkoutFragmentsx);
        mViewPager.setAdapter(masterAdapter);
        // With only two pages, a limit of 1 keeps the page not on screen alive, so neither page is
        // torn down while swiping.
        mViewPager.setOffscreenPageLimit(1);
        mViewPager.addOnPageChangeListener(this);
        mViewPager.setPageTransformer(true, new FragmentFactory.SlideTransformer());

        totalSum = (TextView)rootView.findViewById(R.id.totalSum);
        itemsInCart = (TextView)rootView.findViewById(R.id.itemsInCart);

        Button hideCurrentCart = (Button)rootView.findViewById(R.id.hideCurrentCart);
        hideCurrentCart.setOnClickListener(this);

        Button proceedButton = (Button)rootView.findViewById(R.id.proceedToNextButton);
        proceedButton.setOnClickListener(this);

        // Fills the totals immediately from the current cart, so they show before the first
        // LiveData delivery reaches onChanged.
        CartDBModel mod = delegate.getCurrentModel();
        String total = Utility.formatCoinsToMoney(mod.getTotalSum().longValue());
        totalSum.setText(total);
        String itemsInCartStr = CommonMathsCalc.formatDoubleNumberForDisplay(mod.getTotalInCart());
        itemsInCart.setText(itemsInCartStr);

        relativeLayout = (LinearLayout)rootView.findViewById(R.id.footerContainer);
        footerLay = (LinearLayout) rootView.findViewById(R.id.masterview);
        netBalanceLayout = (LinearLayout)rootView.findViewById(R.id.netBalanceLayout);

        sellOutNow = (Button)rootView.findViewById(R.id.sellOutNow);
        salesPostProgress = (ProgressBar)rootView.findViewById(R.id.salesPostProgress);
        sellOutNow.setOnClickListener(this);

        sellviaPC = (Button)rootView.findViewById(R.id.sellviaPC);
        sellviaPC.setOnClickListener(this);

        // The sell-via-PC button is shown only when the feature set enables LAN sales; otherwise
        // it takes no space in the footer.
        if(globalContext.getFeaturesSet().getEnableLanSale())
            sellviaPC.setVisibility(View.VISIBLE);
        else
            sellviaPC.setVisibility(View.GONE);

        customerChoiceInfoLayout = (LinearLayout)rootView.findViewById(R.id.customerChoiceInfoLayout);
        sellOutLayout = (LinearLayout)rootView.findViewById(R.id.sellOutLayout);
        printLayout = (LinearLayout)rootView.findViewById(R.id.printInvoiceLayout);
        dialogControlLayout = (LinearLayout)rootView.findViewById(R.id.dialogControlLayout);

        totalPaymentsValue = (TextView)rootView.findViewById(R.id.totalPaymentsValue);
        totalBalanceLabel = (TextView)rootView.findViewById(R.id.totalBalanceLabel);
        totalBalanceLabelInfo = (TextView)rootView.findViewById(R.id.totalBalanceLabelInfo);

        // Registers validated fields by key: "mobile" is checked by MobileValidator and
        // "firstname" by a length validator.
        customerDataWatcher1 = new ModelDataValidatorImpl<CustomerProfile>(new CustomerProfile(),
                rootView,container);

        customerDataWatcher1.addEditText("mobile", R.id.phoneNo,new MobileValidator(false));
        customerDataWatcher1.addEditText("firstname", R.id.customerNameField,new DataLengthFieldValidator());

        completionFrag.setVariablesCollector(this);
        // The retained instance keeps fields such as settings and the page list across
        // configuration changes; onDestroyView pairs with this so a retained dialog is not
        // dismissed.
        setRetainInstance(true);
        return rootView;
    }


    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        Log.v("XXCV","View restored for parent");
    }

    @Override
    public void onStart() {
        super.onStart();
        // getDialog returns null when the fragment is embedded rather than shown as a dialog;
        // window sizing is then skipped.
        Dialog dialog = getDialog();
        if (dialog == null)
            return;
        // The dialog wraps its content and is cancelled by a touch outside it.
        dialog.getWindow().setLayout( ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT );
        dialog.setCanceledOnTouchOutside(true);
    }

    @Override
    public void onPaymentsCollected(String reference, List<PaymentMethod> payments) {
        Log.v("PaymentsQ",""+payments);
        // Replaces, rather than appends to, the cart's payments, so calling this repeatedly with
        // the full list does not double-count.
        CartDBModel modd = delegate.getCurrentModel();
        modd.clearPaymentMethods();
        modd.addPaymentMethodList(payments);
        // Sums the amounts and picks the label. For example, with 5000 due, payments of 3000 and
        // 2500 sum to 5500, so "Total Change" shows 500. A single payment of 4000 gives "Total
        // Balance" 1000. Equal amounts, or an empty list, fall into the balance branch.
        Long totalPayments = 0L;
        for(PaymentMethod p:payments)
            totalPayments += p.getAmount();
        Long totalDue = modd.getTotalSum().longValue();

        totalPaymentsValue.setText(CommonUtils.formatToFinanceStandard(totalPayments));

        if(totalDue < totalPayments){
            totalBalanceLabelInfo.setText("Total Change");
            Long change = totalPayments-totalDue;
            totalBalanceLabel.setText(CommonUtils.formatToFinanceStandard(change));
        }else{
            totalBalanceLabelInfo.setText("Total Balance");
            Long bal = totalDue-totalPayments;
            totalBalanceLabel.setText(CommonUtils.formatToFinanceStandard(bal));
        }
        // Passes the same list and its sum to the completion page so it can show them too.
        completionFrag.updatePayments(payments, totalPayments);
    }

    @Override
    public Long getTotalBalance(String reference) {
        // Returns the whole cart total from the host's cart; the reference argument and any
        // payments already made do not affect the result.
        CartDBModel cartModel = this.mListener.getCurrentCartModel();
        return cartModel.getTotalSum().longValue();
    }

    @Override
    public void onSalesConfirmed(SalesSettings settings) {
        // The cart is marked as a sale in both branches, whether or not the sale was confirmed.
        mListener.getCurrentCartModel().setCartType("SALES");
        // When confirmed, both buttons hand posting to handlers built from these settings. When
        // not confirmed, settings is cleared and the buttons go back to this fragment, whose
        // onClick then only shows the approval prompt. In both branches the sell-out label depends
        // on whether the sale is generated as an order only.
        if(settings.getSalesConfirmed()){
            this.settings = settings;
            postSalesClickListener = new PostSalesClickListener(globalContext, mListener,salesPostProgress,this.settings);
            sellOutNow.setOnClickListener(postSalesClickListener);
            salesLanTask = new PointOfSalesPostViaLANTask(sellviaPC,globalContext,mListener,salesPostProgress,this.settings);
            sellviaPC.setOnClickListener(salesLanTask);
            if(settings.getGenerateAsOrderOnly()){
                sellOutNow.setText("Place Order Now");
            }else {
                sellOutNow.setText("Post Sale Now");
            }
        }else{
            if(settings.getGenerateAsOrderOnly()){
                sellOutNow.setText("Place Order Now");
            }
            else {
                sellOutNow.setText("Post Sale Now");
            }
            this.settings = null;
            sellOutNow.setOnClickListener(this);
            sellviaPC.setOnClickListener(this);
        }
    }

    @Override
    public void onChanged(CartDBModel cartDBModel) {
        String newTotalDiscount = Utility.formatToNairaWithNoPoint(""+ cartDBModel.getNetDiscount().longValue());
        String total = CommonUtils.formatToFinanceStandard(cartDBModel.getTotalSum().longValue());
        totalSum.setText(total);
        String itemsInCartStr = CommonMathsCalc.formatDoubleNumberForDisplay(cartDBModel.getTotalInCart());
        itemsInCart.setText(itemsInCartStr);

        CustomerProfile customerData = cartDBModel.getCustomerData();
        // A cart with no customer is given an empty profile through the delegate, so later
        // emissions carry non-null customer data and the form is cleared.
        if(customerData != null)
            customerDataWatcher1.resetFields(customerData);
        else{
            Log.v("NOTHING","Setting empty customer");
            CustomerProfile temp = new CustomerProfile();
            delegate.setCustomerData(temp);
            customerDataWatcher1.resetFields(temp);
        }

        // Same change/balance rule as onPaymentsCollected, but summed over the payments already
        // stored in the cart. For example, with 2000 due and one stored payment of 2000, "Total
        // Balance" shows 0.
        Long totalPayments = 0L;
        for(PaymentMethod p:cartDBModel.getPaymentsReceived())
            totalPayments += p.getAmount();
        Long totalDue = cartDBModel.getTotalSum().longValue();
        totalPaymentsValue.setText(CommonUtils.formatToFinanceStandard(totalPayments));
        // As in onPaymentsCollected, the label switches to "Total Change" when payments exceed
        // the amount due.
        if(totalDue < totalPayments){
            totalBalanceLabelInfo.setText("Total Change");
            totalBalanceLabel.setText(CommonUtils.formatToFinanceStandard(totalPayments-totalDue));
        }else{
            totalBalanceLabelInfo.setText("Total Balance");
            totalBalanceLabel.setText(CommonUtils.formatToFinanceStandard(totalDue-totalPayments));
        }
    }

    @Override
    public void onDestroyView() {
        Dialog dialog = getDialog();
        // keeps a retained dialog from being dismissed when its view is destroyed
        if (dialog != null && getRetainInstance())
            dialog.setDismissMessage(null);
        // The dismiss message is cleared before calling super so the retained dialog survives the
        // view being destroyed.
        Log.v("Checkout","Destroyed");
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    void parentDismiss() {
    }

    @Override
    public void showCustomerOnlyFooterControls() {
        // Each footer method posts its visibility change to the UI thread, so callers on other
        // threads can use them; when already on the UI thread the change runs immediately. This
        // variant shows customer details and leaves dialogControlLayout as it was.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                netBalanceLayout.setVisibility(View.GONE);
                sellOutLayout.setVisibility(View.GONE);
                printLayout.setVisibility(View.GONE);
                customerChoiceInfoLayout.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    public void showStandardsFooterLayouts() {
        // Shows only the dialog controls; used for the cart review page.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                netBalanceLayout.setVisibility(View.GONE);
                customerChoiceInfoLayout.setVisibility(View.GONE);
                printLayout.setVisibility(View.GONE);
                sellOutLayout.setVisibility(View.GONE);
                dialogControlLayout.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    public void showPaymentsFooterLayouts() {
        // Shows the net balance with the dialog controls, hiding the sale and print groups.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                netBalanceLayout.setVisibility(View.VISIBLE);
                customerChoiceInfoLayout.setVisibility(View.GONE);
                dialogControlLayout.setVisibility(View.VISIBLE);
                printLayout.setVisibility(View.GONE);
                sellOutLayout.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void showPostSaleFooterControls() {
        // Shows only the sale buttons; used for the completion page.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                netBalanceLayout.setVisibility(View.GONE);
                customerChoiceInfoLayout.setVisibility(View.GONE);
                dialogControlLayout.setVisibility(View.GONE);
                printLayout.setVisibility(View.GONE);
                sellOutLayout.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Fails fast at attach time if the host cannot supply the cart through
        // CheckoutOperationFragmentListener.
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
        mListener = null;
    }

    @Override
    public void onClick(View v) {
        // The proceed button advances one page; on the last page ViewPager clamps the index, so it
        // stays put. The sell buttons reach this method only while this fragment is their
        // listener, that is, before a confirmed onSalesConfirmed or after an unconfirmed one.
        switch (v.getId()){
            case R.id.proceedToNextButton:
                mViewPager.setCurrentItem(mViewPager.getCurrentItem() + 1, true);
                break;
            case R.id.sellviaPC:
                if(settings == null){
                    DroidSystemUtils.showToastSnack("Please select the approval checkbox",v);
                }else {
                    sendSalesPosting();
                }
                break;
            case R.id.sellOutNow:
                if(settings == null){
                    DroidSystemUtils.showToastSnack("Please select the order approval checkbox",v);
                }else {
                    sendSalesPosting();
                }
                break;
            case R.id.hideCurrentCart:
                dismiss();
                break;
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Logging only; scroll progress does not affect the footer.
        Log.v("Scroll:","position: "+position+", positionOffset: "+positionOffset+", positionOffsetPixels: "+positionOffsetPixels);
    }

    @Override
    public void onPageSelected(int position) {
        // Only the two pager positions change the footer. The payments and customer-only layouts
        // are not chosen here, so they must be shown by direct calls.
        switch (position){
            case 0:
                showStandardsFooterLayouts();
                break;
            case 1:
                showPostSaleFooterControls();
                break;
        }
        Log.v("Scroll","position>>>.: "+position);
    }

    private void sendSalesPosting() {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

}
