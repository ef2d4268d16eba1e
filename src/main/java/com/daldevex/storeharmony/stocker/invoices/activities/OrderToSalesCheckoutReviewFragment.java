/*
 * Shows a checkout review of the cart held in an activity-scoped CartManagementDelegate, with
 * item, header and payment lists plus net, discount, VAT, payment and balance totals. onCreate
 * observes the delegate's default model, and each CartDBModel it delivers goes through update.
 * update sums the cart lines, rebuilds the item and header adapters, and recomputes the balance
 * through updatePayments, which reads the shared cartModel field. The host activity must implement
 * CheckoutOperationFragmentListener: its payment inputs seed the payment totals in onCreateView,
 * and it is passed to the save button's listener. Toggling confirmSale packs the switch states
 * into SalesSettings for an optional CheckoutVariablesCollector.
 */
package com.daldevex.storeharmony.stocker.invoices.activities;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.daldevex.droid.utils.tools.CommonUtils;
import com.daldevex.storeharmony.api.model.CustomerProfile;
import com.daldevex.storeharmony.api.model.PaymentMethod;
import com.daldevex.storeharmony.stocker.R;
import com.daldevex.storeharmony.stocker.extras.Utility;
import com.daldevex.storeharmony.stocker.fragments.CheckoutOperationFragmentListener;
import com.daldevex.storeharmony.stocker.invoices.SalesSettings;
import com.daldevex.storeharmony.stocker.patterns.OrderWrapper;
import com.daldevex.storeharmony.stocker.patterns.ProductWrapper;
import com.daldevex.storeharmony.stocker.posales.checkout.CheckoutVariablesCollector;
import com.daldevex.storeharmony.stocker.posales.checkout.SaveOrderClickListener;
import com.daldevex.storeharmony.stocker.posales.checkout.receipt.segments.CheckoutInvoiceSummaryAdapter;
import com.daldevex.storeharmony.stocker.posales.checkout.receipt.segments.CheckoutPaymentsRecordAdapter;
import com.daldevex.storeharmony.stocker.posales.checkout.receipt.segments.CheckoutReceiptHeaderInfoAdapter;
import com.daldevex.storeharmony.stocker.posales.model.CartDBModel;
import com.daldevex.storeharmony.stocker.posales.model.CartManagementDelegate;

import java.util.List;

public class OrderToSalesCheckoutReviewFragment extends DialogFragment implements Observer<CartDBModel>,
        CompoundButton.OnCheckedChangeListener{

    /**
     * Bundle key for the single boolean argument written by newInstance.
     */
    private static final String ARG_PARAM1 = "param1";

    private CheckoutOperationFragmentListener mListener;

    private CartManagementDelegate delegate;
    /**
     * Both switches are hidden by disableButtons, shown by enableButtons, and read when
     * onCheckedChanged builds SalesSettings.
     */
    private SwitchCompat  addChangeToWallet,confirmSale;
    private SwitchCompat  smsReceipt,repeatInvoice;
    /**
     * The last model shown; updatePayments reads its total sum, so it must be set before any
     * balance is computed.
     */
    private CartDBModel cartModel;
    /**
     * Stays null until setVariablesCollector is called; onCheckedChanged then skips the
     * notification.
     */
    private CheckoutVariablesCollector variablesCollector;

    // Incoming

    private RecyclerView outgoingProductsItemView;

    // payments

    private RecyclerView paymentsView;
    private CheckoutPaymentsRecordAdapter paymentsAdapter;

    private RecyclerView headerView;

    private CheckoutReceiptHeaderInfoAdapter receiptHeaderAdapter;

    private CheckoutInvoiceSummaryAdapter itemsElements;

    /**
     * Summary views that start at formatted zero in onCreateView; update and updatePayments
     * overwrite them.
     */
    private TextView e2_nettotal;
    private TextView e4_discounts;
    private TextView e6_payments;
    /**
     * The label switches between "Change" and "Net Outstanding" depending on the sign of the
     * outstanding amount.
     */
    private TextView e7_outstanding_label;
    private TextView e8_balance;
    private TextView e9_vatbalance;

    public OrderToSalesCheckoutReviewFragment() {
        // Required empty public constructor
    }

    public static OrderToSalesCheckoutReviewFragment newInstance(boolean param1) {
        OrderToSalesCheckoutReviewFragment fragment = new OrderToSalesCheckoutReviewFragment();
        Bundle args = new Bundle();
        args.putBoolean(ARG_PARAM1, param1);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            getArguments().getBoolean(ARG_PARAM1);
        }

        // Scoping to the activity returns the same delegate instance that the activity and its
        // other fragments get, so cart changes made elsewhere reach this screen.
        delegate = ViewModelProviders.of(getActivity()).get(CartManagementDelegate.class);
        // LiveData delivers only once this fragment is started, which is after onCreateView, so
        // update can assume the summary views exist.
        delegate.getDefaultModel().observe(this,this);
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);




    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_order_to_sales_checkout_review, container, false);
        // The current model must be non-null, because its cart, payments and customer are read
        // below without checks.
        cartModel = delegate.getCurrentModel();



        outgoingProductsItemView = (RecyclerView)rootView.findViewById(R.id.itemsRecyclerView);

        headerView =  rootView.findViewById(R.id.headerView);

        headerView.setLayoutManager(new LinearLayoutManager(getActivity().getApplicationContext()));

        outgoingProductsItemView.setLayoutManager(new LinearLayoutManager(getActivity().getApplicationContext()));

        outgoingProductsItemView.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {

                    }
                });


        paymentsView = (RecyclerView)rootView.findViewById(R.id.paymentsRecyclerView);

        paymentsView.setLayoutManager(new LinearLayoutManager(getActivity().getApplicationContext()));

        paymentsView.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {

                    }
                });


        itemsElements = new CheckoutInvoiceSummaryAdapter(getActivity(),
                cartModel.getCart());
        outgoingProductsItemView.setAdapter(itemsElements);

        headerView.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {

                    }
                });

        headerView.setVisibility(View.VISIBLE);

        receiptHeaderAdapter = new CheckoutReceiptHeaderInfoAdapter(getActivity(),
                cartModel);
        headerView.setAdapter(receiptHeaderAdapter);

        // summaries

        e2_nettotal = (TextView)rootView.findViewById(R.id.e2_nettotal);
        e2_nettotal.setText(CommonUtils.formatToFinanceStandard(0l));

        e4_discounts = (TextView)rootView.findViewById(R.id.e4_discounts);
        e4_discounts.setText(CommonUtils.formatToFinanceStandard(0l));

        e6_payments = (TextView)rootView.findViewById(R.id.e6_payments);
        e6_payments.setText(CommonUtils.formatToFinanceStandard(0l));



        e8_balance = (TextView)rootView.findViewById(R.id.e8_balance);
        e8_balance.setText(CommonUtils.formatToFinanceStandard(0l));

        e9_vatbalance = (TextView)rootView.findViewById(R.id.e9_vatbalance);
        e9_vatbalance.setText(CommonUtils.formatToFinanceStandard(0l));

        e7_outstanding_label = (TextView)rootView.findViewById(R.id.e7);

        paymentsAdapter = new CheckoutPaymentsRecordAdapter(getActivity());
        paymentsView.setAdapter(paymentsAdapter);
        // Fills the payments list from the model before any totals are computed.
        paymentsAdapter.updatePayments(cartModel.getPaymentsReceived());

        // Keeps this fragment instance, and with it the delegate and collector references, across
        // configuration changes.
        this.setRetainInstance(true);

        addChangeToWallet = (SwitchCompat)rootView.findViewById(R.id.addChangeToWallet);

        confirmSale =  (SwitchCompat)rootView.findViewById(R.id.confirmSale);

        confirmSale.setOnCheckedChangeListener(this);

        smsReceipt = (SwitchCompat)rootView.findViewById(R.id.smsReceipt);

        repeatInvoice = (SwitchCompat)rootView.findViewById(R.id.repeatInvoice);

        // Fills the totals and rebuilds the adapters, replacing the header adapter created above.
        update(cartModel);

        // Runs after update so the profile is set on the header adapter that is actually attached.
        updateCustomer(cartModel.getCustomerData());

        // mListener was set in onAttach, which runs before onCreateView. The host's current
        // payment inputs are summed, e.g. 500 + 250 = 750, and this replaces the payment figures
        // update computed from the model.
        List<PaymentMethod> paymentInputs = mListener.getCurrentPaymentInputs();
        Long paidSum = 0l;
        for(PaymentMethod p : paymentInputs){
            paidSum = paidSum + p.getAmount();
        }
        updatePayments(paymentInputs,paidSum);

        Button save = (Button)rootView.findViewById(R.id.saveReceipt);

        // The listener captures the cartModel present now, not models delivered later through
        // onChanged.
        SaveOrderClickListener saveOrderClickListener = new SaveOrderClickListener(getActivity(),
                mListener,cartModel);

        save.setOnClickListener(saveOrderClickListener);


        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    /**
     * Hides the wallet and confirm switches and disables them.
     */
    public void disableButtons(){
        addChangeToWallet.setEnabled(false);
        confirmSale.setEnabled(false);

        addChangeToWallet.setVisibility(View.GONE);
        confirmSale.setVisibility(View.GONE);
    }

    public void enableButtons(){
        addChangeToWallet.setEnabled(true);
        confirmSale.setEnabled(true);

        addChangeToWallet.setVisibility(View.VISIBLE);

        confirmSale.setVisibility(View.VISIBLE);
        // If the switch was on, unchecking it fires onCheckedChanged, so the collector receives
        // settings with salesConfirmed false.
        confirmSale.setChecked(false);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

        // Builds fresh settings from the current switch states rather than from isChecked alone.
        // Invoice-only, order-only and email are always false.
        SalesSettings salesSettings = new SalesSettings();

        salesSettings.setCreditChangeInsideWallet(addChangeToWallet.isChecked());

        salesSettings.setInvoiceOnly(false);

        salesSettings.setSalesConfirmed(confirmSale.isChecked());

        salesSettings.setGenerateAsOrderOnly(false);

        salesSettings.setSendSMSIfAvailable(smsReceipt.isChecked());

        salesSettings.setSendEmailIfAvailable(false);



        if(variablesCollector != null){
            variablesCollector.onSalesConfirmed(salesSettings);
        }
    }

    public void setVariablesCollector(CheckoutVariablesCollector collector) {
        this.variablesCollector = collector;
    }

    @Override
    public void onChanged(CartDBModel tradeInvoiceProductModel) {
        update(tradeInvoiceProductModel);
    }

    /**
     * Sums each line's discount, VAT and net price. For example, lines of (100, 160, 1000) and
     * (50, 80, 500) give discounts 150, VAT 240 and net 1500.
     */
    public void update(CartDBModel model) {
        this.cartModel = model;
        List<ProductWrapper> products = model.getCart();
        Long netTotal = 0l;
        Long totalDiscounts = 0l;
        Long totalVat = 0l;
        for(ProductWrapper productWrapper : products){
            totalDiscounts = totalDiscounts + productWrapper.getTotalDiscount();
            totalVat = totalVat + productWrapper.getTotalVat();
            netTotal = netTotal + productWrapper.getTotalNetPrice();
        }
        String formattedAmount = CommonUtils.formatToFinanceStandard(totalDiscounts);

        e4_discounts.setText(formattedAmount);

        formattedAmount = CommonUtils.formatToFinanceStandard(netTotal);

        String largerVat = CommonUtils.formatToFinanceStandard(totalVat);

        e9_vatbalance.setText(largerVat);

        e2_nettotal.setText(formattedAmount);

        // Built here but attached only after updatePayments has run.
        receiptHeaderAdapter = new CheckoutReceiptHeaderInfoAdapter(getActivity(),
                model);

        List<PaymentMethod> payments = model.getPaymentsReceived();

        Long sum = 0l;

        for(PaymentMethod p : payments){
            sum = sum + p.getAmount();
        }

        // The model's received payments replace whatever payment figures were shown before.
        updatePayments(payments,sum);

        headerView.setAdapter(receiptHeaderAdapter);

        itemsElements = new CheckoutInvoiceSummaryAdapter(getActivity(),
                model.getCart());
        outgoingProductsItemView.setAdapter(itemsElements);
    }

    /**
     * Does nothing before a header adapter exists; otherwise it redraws the header with the
     * profile.
     */
    public void updateCustomer(CustomerProfile data) {

        if(receiptHeaderAdapter != null) {

            receiptHeaderAdapter.setProfile(data);

            receiptHeaderAdapter.notifyDataSetChanged();
        }

    }

    /**
     * Builds the header from the order's transaction id and the profile instead of the cart model.
     * The next update call replaces it.
     */
    public void updateCustomerByInvoice(OrderWrapper wrapper,CustomerProfile data) {

        Log.v("DB","Updating Invoice with Customer: " + data);

        receiptHeaderAdapter = new CheckoutReceiptHeaderInfoAdapter(
                    getActivity(),
                    wrapper.getTransactionId(),
                    data);

            headerView.setAdapter(receiptHeaderAdapter);


    }

    /**
     * Outstanding is the cart total minus paid. A total of 1500 with 2000 paid gives -500, shown
     * as Change 500. With 1000 paid it gives 500, shown as Net Outstanding. Zero shows as Net
     * Outstanding 0.
     */
    public void updatePayments(List<PaymentMethod> payments,Long netPayments) {
        Long sum = cartModel.getTotalSum();

        // Payment and balance amounts use Utility.formatCoinsToMoney, while update uses
        // CommonUtils.formatToFinanceStandard.
        String smallerSum = Utility.formatCoinsToMoney(netPayments);

        e6_payments.setText(smallerSum);

        paymentsAdapter.updatePayments(payments);

        Long orderNetTotals = sum;

        Long outstanding = (orderNetTotals - netPayments);

        if(outstanding < 0){

            e7_outstanding_label.setText("Change");

            smallerSum = Utility.formatCoinsToMoney(-outstanding);

            e8_balance.setText(smallerSum);

        }else {

            e7_outstanding_label.setText("Net Outstanding");

            smallerSum = Utility.formatCoinsToMoney(outstanding);

            e8_balance.setText(smallerSum);
        }


    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Fails fast when the host cannot supply payment inputs and save handling.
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
        // Clears the listener so the detached host activity is not held.
        mListener = null;
    }
}
