/*
 * Shows the checkout summary dialog for one cart, taken either from the shared cart view model,
 * which it observes for changes, or from the receipt view model. It fills three lists (header,
 * items, payments) and the total fields from that cart. update() recomputes discount, VAT and net
 * totals from the cart's products, then hands the payment list and its sum to updatePayments(),
 * which works out the outstanding amount or change against the cart's total. The host activity
 * must implement CheckoutOperationFragmentListener; it supplies the current payment inputs and
 * receives the save action. Toggling the confirm or order-only switch sends a snapshot of all
 * switches to the optional variables collector.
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
import com.daldevex.storeharmony.stocker.posales.checkout.models.ReceiptDocumentModel;
import com.daldevex.storeharmony.stocker.posales.checkout.receipt.segments.CheckoutInvoiceSummaryAdapter;
import com.daldevex.storeharmony.stocker.posales.checkout.receipt.segments.CheckoutPaymentsRecordAdapter;
import com.daldevex.storeharmony.stocker.posales.checkout.receipt.segments.CheckoutReceiptHeaderInfoAdapter;
import com.daldevex.storeharmony.stocker.posales.model.CartDBModel;
import com.daldevex.storeharmony.stocker.posales.model.CartManagementDelegate;

import java.util.List;

/**
 * A simple {@link DialogFragment} subclass.
 * Activities that contain this fragment must implement the
 * {@link CheckoutOperationFragmentListener} interface
 * to handle interaction events.
 * Use the {@link CheckoutCompletionPageFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class CheckoutCompletionPageFragment extends DialogFragment implements Observer<CartDBModel>, CompoundButton.OnCheckedChangeListener {
    // the fragment initialization parameters
    private static final String ARG_PARAM1 = "param1";

    /**
     * List of the cart's products; every update() call gives it a new adapter.
     */
    private RecyclerView outgoingProductsItemView;
    /**
     * Receipt header list; update() and updateCustomerByInvoice() each replace its adapter.
     */
    private RecyclerView headerView;
    private RecyclerView paymentsView;

    private CheckoutInvoiceSummaryAdapter itemsElements;
    private CheckoutReceiptHeaderInfoAdapter receiptHeaderAdapter;
    private CheckoutPaymentsRecordAdapter paymentsAdapter;
    /**
     * Cart currently shown. It is set in onCreate and replaced by each update() call, and
     * updatePayments() reads it for the sale total.
     */
    private CartDBModel cartModel;
    /**
     * Set only when the dialog is opened from receipts; otherwise it stays null, and onCreate uses
     * that to pick the cart source.
     */
    private ReceiptDocumentModel recModel;
    /**
     * Summary fields filled by update() and updatePayments(); e7_outstanding_label switches
     * between "Change" and "Net Outstanding".
     */
    private TextView e2_nettotal, e4_discounts, e6_payments,
            e7_outstanding_label, e8_balance, e9_vatbalance;
    private SwitchCompat addChangeToWallet;
    /**
     * Only this switch and orderOnlyPost have a checked-change listener, so the other switches are
     * read only when one of these two changes.
     */
    private SwitchCompat confirmSale;
    private SwitchCompat orderOnlyPost;
    private SwitchCompat emailReceipt;
    private SwitchCompat smsReceipt;
    /**
     * Optional receiver of SalesSettings; until setVariablesCollector() is called it is null, and
     * onCheckedChanged() then sends nothing.
     */
    private CheckoutVariablesCollector variablesCollector;

    /**
     * Null when the dialog is opened from receipts.
     */
    private CartManagementDelegate cartDelegate;

    /**
     * Host activity, set in onAttach and cleared in onDetach; onCreateView needs it to be
     * non-null.
     */
    private CheckoutOperationFragmentListener mListener;


    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param fromReceipt Flag to whether initiated from receipts
     * @return A new instance of fragment CheckoutCompletionPageFragment.
     */

    public static CheckoutCompletionPageFragment newInstance(boolean fromReceipt) {
        // The flag is stored in the arguments bundle so that it survives recreation of the
        // fragment; onCreate reads it back.
        CheckoutCompletionPageFragment fragment = new CheckoutCompletionPageFragment();
        Bundle args = new Bundle();
        args.putBoolean(ARG_PARAM1, fromReceipt);
        fragment.setArguments(args);
        return fragment;
    }

    public CheckoutCompletionPageFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Defaults to false, so a fragment created without arguments loads the live cart.
        boolean fromReceipt = false;

        if (getArguments() != null) {
            fromReceipt = getArguments().getBoolean(ARG_PARAM1);
        }

        if (fromReceipt) {
            // Scoped to the activity, so this is the same receipt model instance that other
            // fragments of that activity get.
            recModel = ViewModelProviders.of(getActivity()).get(ReceiptDocumentModel.class);
        } else {
            //Then load cart
            cartDelegate = ViewModelProviders.of(getActivity()).get(CartManagementDelegate.class);
            // The fragment is both lifecycle owner and observer. LiveData delivers only while the
            // fragment is started, which is after onCreateView has built the views that update()
            // writes to.
            cartDelegate.getDefaultModel().observe(
                    this, this);
        }

        // cartModel is taken from the delegate, or from the receipt model when opened from
        // receipts. The rest of this class reads cartModel, never recModel.
        if (recModel == null) {
            cartModel = cartDelegate.getCurrentModel();
        } else {
            cartModel = recModel.getModel();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_checkout_completion_page, container, false);
        outgoingProductsItemView = (RecyclerView) v.findViewById(R.id.itemsRecyclerView);
        headerView = (RecyclerView) v.findViewById(R.id.headerView);
        // Each list gets its own vertical LinearLayoutManager; a RecyclerView shows nothing
        // without one.
        headerView.setLayoutManager(new LinearLayoutManager(getActivity().getApplicationContext()));
        outgoingProductsItemView.setLayoutManager(new LinearLayoutManager(getActivity().getApplicationContext()));
        outgoingProductsItemView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener(){
            @Override
            public void onGlobalLayout() {
            }
        });

        paymentsView = (RecyclerView) v.findViewById(R.id.paymentsRecyclerView);
        paymentsView.setLayoutManager(new LinearLayoutManager(getActivity().getApplicationContext()));
        paymentsView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener(){
            @Override
            public void onGlobalLayout() {
            }
        });

        // Initial adapters; update() below replaces them with fresh ones built from the same cart.
        itemsElements = new CheckoutInvoiceSummaryAdapter(getActivity(), cartModel.getCart());
        outgoingProductsItemView.setAdapter(itemsElements);

        headerView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener(){
            @Override
            public void onGlobalLayout() {
            }
        });

        headerView.setVisibility(View.VISIBLE);
        receiptHeaderAdapter = new CheckoutReceiptHeaderInfoAdapter(getActivity(), cartModel);
        headerView.setAdapter(receiptHeaderAdapter);

        e2_nettotal = (TextView) v.findViewById(R.id.e2_nettotal);
        // Each field starts at a formatted zero, which update() overwrites further down.
        e2_nettotal.setText(CommonUtils.formatToFinanceStandard(0L));

        e4_discounts = (TextView) v.findViewById(R.id.e4_discounts);
        e4_discounts.setText(CommonUtils.formatToFinanceStandard(0L));

        e6_payments = (TextView) v.findViewById(R.id.e6_payments);
        e6_payments.setText(CommonUtils.formatToFinanceStandard(0L));

        e8_balance = (TextView) v.findViewById(R.id.e8_balance);
        e8_balance.setText(CommonUtils.formatToFinanceStandard(0L));

        e9_vatbalance = (TextView) v.findViewById(R.id.e9_vatbalance);
        e9_vatbalance.setText(CommonUtils.formatToFinanceStandard(0L));

        e7_outstanding_label = (TextView) v.findViewById(R.id.e7);

        paymentsAdapter = new CheckoutPaymentsRecordAdapter(getActivity());
        paymentsView.setAdapter(paymentsAdapter);
        // Shows the cart's received payments. This list is replaced twice more below: first by
        // update(), then by the listener's current inputs.
        paymentsAdapter.updatePayments(cartModel.getPaymentsReceived());

        // Keeps this fragment instance across configuration changes, so fields such as cartModel
        // and recModel are not rebuilt.
        setRetainInstance(true);

        addChangeToWallet = v.findViewById(R.id.addChangeToWallet);
        confirmSale = v.findViewById(R.id.confirmSale);
        // The listener is attached before update() runs. If the switch starts checked, the
        // setChecked(false) at the end of update() therefore reaches onCheckedChanged.
        confirmSale.setOnCheckedChangeListener(this);

        orderOnlyPost = v.findViewById(R.id.orderOnlyPost);
        orderOnlyPost.setOnCheckedChangeListener(this);

        emailReceipt = v.findViewById(R.id.emailReceipt);
        smsReceipt = v.findViewById(R.id.smsReceipt);


        // Order matters: update() creates the header adapter, and updateCustomer() then sets the
        // profile on it.
        update(cartModel);
        updateCustomer(cartModel.getCustomerData());
        // mListener is set in onAttach, which precedes onCreateView. This call replaces the
        // payments list shown by update() with the listener's current inputs and passes the sum of
        // those inputs as the payment total.
        Long inputsTotal = 0L;
        for (PaymentMethod p : mListener.getCurrentPaymentInputs()) {
            inputsTotal += p.getAmount();
        }
        updatePayments(mListener.getCurrentPaymentInputs(),
                inputsTotal);

        Button saveButton = (Button) v.findViewById(R.id.saveReceipt);
        saveButton.setOnClickListener(new SaveOrderClickListener(getActivity(), mListener, cartModel));
        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each time the dialog resumes, the sale confirmation is cleared; if it was on,
        // onCheckedChanged sends settings with salesConfirmed false.
        confirmSale.setChecked(false);
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        // A fresh SalesSettings is built from all five switches, whichever one changed, so the
        // collector gets a full snapshot on each call.
        SalesSettings settings = new SalesSettings();
        settings.setCreditChangeInsideWallet(addChangeToWallet.isChecked());
        // orderOnlyPost drives both invoiceOnly and generateAsOrderOnly.
        settings.setInvoiceOnly(orderOnlyPost.isChecked());
        settings.setSalesConfirmed(confirmSale.isChecked());
        settings.setGenerateAsOrderOnly(orderOnlyPost.isChecked());
        settings.setSendSMSIfAvailable(smsReceipt.isChecked());
        settings.setSendEmailIfAvailable(emailReceipt.isChecked());

        if(variablesCollector != null){
            variablesCollector.onSalesConfirmed(settings);
        }
    }

    public void setVariablesCollector(CheckoutVariablesCollector variablesCollector) {
        this.variablesCollector = variablesCollector;
    }

    @Override
    public void onChanged(CartDBModel model) {
        update(model);
    }

    /**
     * Replaces the shown cart and recomputes every field from it. Example: two products with net
     * prices 1000 and 2500, discounts 100 and 0, and VAT 160 and 400 give net 3500, discounts 100
     * and VAT 560. Payments of 2000 and 1500 then give a payment total of 3500 for
     * updatePayments().
     */
    public void update(CartDBModel model) {
        cartModel = model;
        List<ProductWrapper> inputs = cartModel.getCart();
        // total sums only the payments; the sale total comes from cartModel.getTotalSum() inside
        // updatePayments().
        Long total = 0L;
        Long discount = 0L;
        Long vat = 0L;
        Long nettot = 0L;


        // An empty cart leaves all three sums at zero.
        for (ProductWrapper cp : inputs) {
            discount += cp.getTotalDiscount();
            vat += cp.getTotalVat();
            nettot += cp.getTotalNetPrice();
        }
        e4_discounts.setText(CommonUtils.formatToFinanceStandard(discount));
        String netPriceTxt = CommonUtils.formatToFinanceStandard(nettot);
        String vatTxt = CommonUtils.formatToFinanceStandard(vat);
        e9_vatbalance.setText(vatTxt);
        e2_nettotal.setText(netPriceTxt);

        //Load Header
        receiptHeaderAdapter = new CheckoutReceiptHeaderInfoAdapter(getActivity(), cartModel);

        //Finally Add payments
        List<PaymentMethod> payments = cartModel.getPaymentsReceived();
        for(PaymentMethod p: payments)
        {
            total  += p.getAmount();
        }
        // cartModel was assigned at the top of this method, so updatePayments() measures the
        // balance against this cart's total.
        updatePayments(payments, total);
        headerView.setAdapter(receiptHeaderAdapter);
        itemsElements = new CheckoutInvoiceSummaryAdapter(getActivity(), cartModel.getCart());
        outgoingProductsItemView.setAdapter(itemsElements);

        // Any cart change clears the sale confirmation, so a sale must be confirmed again for the
        // new contents.
        confirmSale.setChecked(false);
    }

    /**
     * Does nothing until onCreateView has created a header adapter. Otherwise it sets the profile
     * on the current adapter and redraws it; the next update() replaces that adapter with a new
     * one built from the cart.
     */
    public void updateCustomer(CustomerProfile profile){
        if(receiptHeaderAdapter != null)
        {
            receiptHeaderAdapter.setProfile(profile);
            receiptHeaderAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Replaces the header with one built from the invoice's transaction id and the given profile,
     * rather than from the cart.
     */
    public void updateCustomerByInvoice(OrderWrapper invoice, CustomerProfile profile){
        Log.v("DB", "Updating Invoice with Customer: " + profile);
        receiptHeaderAdapter = new CheckoutReceiptHeaderInfoAdapter(getActivity(),
                invoice.getTransactionId(), profile);
        headerView.setAdapter(receiptHeaderAdapter);


    }

    /**
     * Shows the payment total and list, then takes the balance as the cart's total sum minus
     * totalPayments. Example: a total of 5000 with payments of 6000 gives a balance of -1000,
     * shown as "Change" 1000. Payments of 3000 give "Net Outstanding" 2000, and an exact payment
     * shows "Net Outstanding" 0. cartModel must be set before this method is called.
     */
    public void updatePayments(List<PaymentMethod> updatedPayments, Long totalPayments){
        Long saleTotal = cartModel.getTotalSum();

        e6_payments.setText(Utility.formatCoinsToMoney(totalPayments));
        paymentsAdapter.updatePayments(updatedPayments);

        Long balance = saleTotal - totalPayments;
        if(balance < 0L)
        {
            e7_outstanding_label.setText("Change");
            e8_balance.setText(Utility.formatCoinsToMoney(-balance));
        }
        else
        {
            e7_outstanding_label.setText("Net Outstanding");
            e8_balance.setText(Utility.formatCoinsToMoney(balance));
        }

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Fails at attach time if the host activity does not implement
        // CheckoutOperationFragmentListener, since onCreateView and the save button depend on it.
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
        // Drops the reference to the activity once the fragment is detached.
        mListener = null;
    }
}
