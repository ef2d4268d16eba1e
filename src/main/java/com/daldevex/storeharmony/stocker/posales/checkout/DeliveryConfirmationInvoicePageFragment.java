/*
 * Shows a delivery order for review in a dialog fragment and offers the follow-up actions on it.
 * The order comes through a view model shared with the host activity. onCreate pushes any order
 * passed as an argument into that model, and onChanged renders the header, cart items, computed
 * totals and a payment-gateway footer row. onClick routes button taps. Order completion comes back
 * through onActivityResult, which marks the order paid. The PDF callbacks share the progress
 * dialog field, so onRunning must run first.
 */
package com.daldevex.storeharmony.stocker.posales.checkout;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.print.PrintHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.daldevex.droid.utils.tools.CommonMathsCalc;
import com.daldevex.droid.utils.tools.CommonUtils;
import com.daldevex.storeharmony.api.OrderCustomerApi;
import com.daldevex.storeharmony.api.model.AdvancedQuery;
import com.daldevex.storeharmony.api.model.Features;
import com.daldevex.storeharmony.api.model.MobileOrderRequest;
import com.daldevex.storeharmony.api.model.OrderItemRequest;
import com.daldevex.storeharmony.api.model.PaymentGateway;
import com.daldevex.storeharmony.api.model.Result;
import com.daldevex.storeharmony.invoke.SimpleApiCallback;
import com.daldevex.storeharmony.stocker.MyApplication;
import com.daldevex.storeharmony.stocker.R;
import com.daldevex.storeharmony.stocker.abstraction.HarmonyGlobalContext;
import com.daldevex.storeharmony.stocker.activities.Login;
import com.daldevex.storeharmony.stocker.activities.MasterEditorActivity;
import com.daldevex.storeharmony.stocker.activities.Setup;
import com.daldevex.storeharmony.stocker.extras.DroidSystemUtils;
import com.daldevex.storeharmony.stocker.extras.SocialMediaUtils;
import com.daldevex.storeharmony.stocker.extras.StockerImagesUtils;
import com.daldevex.storeharmony.stocker.fragments.FragmentDialogManager;
import com.daldevex.storeharmony.stocker.home.fragments.SalesRepPaymentCodeInputFragment;
import com.daldevex.storeharmony.stocker.inventory.callbacks.RecordSelectionListener;
import com.daldevex.storeharmony.stocker.invoices.activities.OrderCompletionActivity;
import com.daldevex.storeharmony.stocker.invoices.model.OrdersListAdapter;
import com.daldevex.storeharmony.stocker.patterns.OrderWrapper;
import com.daldevex.storeharmony.stocker.patterns.StoreWrapper;
import com.daldevex.storeharmony.stocker.posales.checkout.receipt.InvoiceDocumentModel;
import com.daldevex.storeharmony.stocker.posales.checkout.receipt.segments.CheckoutReceiptHeaderInfoAdapter;
import com.daldevex.storeharmony.stocker.posales.checkout.receipt.segments.MobileOrderItemRequestListAdapter;
import com.daldevex.storeharmony.stocker.posales.checkout.receipt.segments.PaymentBankEntryAdapter;
import com.daldevex.storeharmony.stocker.printing.pdf.PDFPrintInvoiceUtil;
import com.daldevex.storeharmony.stocker.printing.pdf.PDFPrintListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DeliveryConfirmationInvoicePageFragment extends DialogFragment implements Observer<MobileOrderRequest>, CompoundButton.OnCheckedChangeListener, View.OnClickListener, PDFPrintListener, RecordSelectionListener {

    /**
     * Argument key under which a serialized MobileOrderRequest may be passed to this fragment.
     */
    private static final String ARG_PARAM1 = "param1";
    /**
     * Inflated root view; onClick reads it as this.v because its parameter, also named v, is the
     * clicked view.
     */
    private View v;
    /**
     * Order taken from the fragment arguments, used only to seed the shared view model.
     */
    private MobileOrderRequest orderRequest;
    private Button postInvoice;
    private Button logoutUser;
    private Button switchStores;
    private Button sharePaymentLink;
    private TextView e2_bulktotal;
    private TextView e4_discounts;
    private TextView e9_vatbalance;
    private TextView e10_shipping;
    private TextView nettotal;
    private ImageButton callOrderCustomer;
    private ImageButton sendMailOrderCustomerButton;
    private RecyclerView headerView;
    private RecyclerView itemsRecyclerView;
    /**
     * View model obtained from the activity, so every fragment of the same activity sees the same
     * order.
     */
    private InvoiceDocumentModel delegate;
    /**
     * Latest order delivered by the view model; the click handlers, the gateway tap and the PDF
     * callbacks all read it.
     */
    private MobileOrderRequest mobileOrderRequest;
    private Features features;
    private RecyclerView footerRecyclerView;
    /**
     * Progress dialog created in onRunning and later dismissed or rewritten by onPDFCreated and
     * onError.
     */
    private ProgressDialog dialog;
    private Button trackAnOrder;
    private HarmonyGlobalContext globalContext;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Scoping the provider to getActivity() rather than the fragment is what makes the model
        // shared with the host activity.
        delegate = ViewModelProviders.of(getActivity()).get(InvoiceDocumentModel.class);
        // The observer is bound to this fragment's lifecycle, so LiveData delivers values only
        // once it is started, after onCreateView has created the views that onChanged writes to.
        delegate.getInvoiceRequest().observe(DeliveryConfirmationInvoicePageFragment.this, this);

        // Without arguments, no order is pushed and the page waits for whatever the shared model
        // already holds or later receives.
        if (getArguments() != null) {
            orderRequest = (MobileOrderRequest) getArguments().getSerializable(ARG_PARAM1);
            if (orderRequest != null) {
                delegate.setOrderRequest(orderRequest);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Created here rather than in onCreate, but onClick relies on it for the default store and
        // logout, so clicks must not arrive before the view exists.
        globalContext = new HarmonyGlobalContext(getActivity());
        features = globalContext.getFeaturesSet();

        // Inflate the layout for this fragment
        v = inflater.inflate(R.layout.fragment_delivery_confirmation_review_document, container, false);
        // The heading shows the business name of the store stored as the default in the global
        // context.
        StoreWrapper storeWrapper = globalContext.getDefaultStore();
        TextView storeHeading = (TextView) v.findViewById(R.id.storeHeading);
        storeHeading.setText(storeWrapper.getResult().getBusinessname());

        headerView = (RecyclerView) v.findViewById(R.id.headerView);
        headerView.setLayoutManager(new LinearLayoutManager(getActivity().getApplicationContext()));

        headerView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {

            }
        });

        headerView.setVisibility(View.VISIBLE);


        itemsRecyclerView = (RecyclerView) v.findViewById(R.id.itemsRecyclerView);
        itemsRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity().getApplicationContext()));

        itemsRecyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {

            }
        });

        itemsRecyclerView.setVisibility(View.VISIBLE);

        footerRecyclerView = (RecyclerView) v.findViewById(R.id.footerRecyclerView);
        footerRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity().getApplicationContext()));

        footerRecyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {

            }
        });

        footerRecyclerView.setVisibility(View.VISIBLE);

        // All totals start at a formatted zero so the page shows amounts before onChanged computes
        // the real ones.
        e2_bulktotal = (TextView) v.findViewById(R.id.e2_bulktotal);
        e2_bulktotal.setText(CommonUtils.formatToFinanceStandard(0L));

        nettotal = (TextView) v.findViewById(R.id.nettotal);
        nettotal.setText(CommonUtils.formatToFinanceStandard(0L));

        e4_discounts = (TextView) v.findViewById(R.id.e4_discounts);
        e4_discounts.setText(CommonUtils.formatToFinanceStandard(0L));

        e9_vatbalance = (TextView) v.findViewById(R.id.e9_vatbalance);
        e9_vatbalance.setText(CommonUtils.formatToFinanceStandard(0L));

        e10_shipping = (TextView) v.findViewById(R.id.e10_shipping);
        e10_shipping.setText(CommonUtils.formatToFinanceStandard(0L));

        ImageButton printReceipt = (ImageButton)v.findViewById(R.id.printReceipt);
        printReceipt.setOnClickListener(this);


        callOrderCustomer = (ImageButton)v.findViewById(R.id.callOrderCustomer);

        ImageButton whatsappButton = (ImageButton)v.findViewById(R.id.whatsappButton);
        whatsappButton.setOnClickListener(this);

        sendMailOrderCustomerButton = (ImageButton)v.findViewById(R.id.sendMailOrderCustomerButton);
        callOrderCustomer.setOnClickListener(this);
        sendMailOrderCustomerButton.setOnClickListener(this);


        postInvoice = (Button)v.findViewById(R.id.postInvoiceButton);
        postInvoice.setOnClickListener(this);

        sharePaymentLink = (Button)v.findViewById(R.id.sharePaymentLink);
        sharePaymentLink.setOnClickListener(this);

        logoutUser = (Button)v.findViewById(R.id.logoutUserDel);
        logoutUser.setOnClickListener(this);

        switchStores = (Button)v.findViewById(R.id.switchStoreDel);
        switchStores.setOnClickListener(this);

        // Placeholder footer row with a debit-card gateway and no click listener; onChanged
        // replaces this adapter once an order arrives, and that replacement is clickable.
        List<PaymentGateway> gateways = new ArrayList<>();
        PaymentGateway paymentGateway = new PaymentGateway();
        paymentGateway.setAccountNo("");
        paymentGateway.setPaidFully(Boolean.FALSE);
        paymentGateway.setPolicyRemark("");
        paymentGateway.setGatewayType("Debit Card Payment");
        paymentGateway.setGatewayProcessingRate(2.5d);
        paymentGateway.setIncludeProcessingRateInPrice(Boolean.TRUE);
        paymentGateway.setGatewayProviderName("Online");
        gateways.add(paymentGateway);

        PaymentBankEntryAdapter.PaymentGatewayEntryAdapter gatewayEntryAdapter = new PaymentBankEntryAdapter.PaymentGatewayEntryAdapter(gateways);

        trackAnOrder = (Button)v.findViewById(R.id.trackAnOrder);
        trackAnOrder.setOnClickListener(this);


        footerRecyclerView.setAdapter(gatewayEntryAdapter);

        return v;
    }

    @Override
    public void onChanged(MobileOrderRequest mobileOrderRequest) {
        // Stored first so that the click handlers and PDF callbacks act on the order currently
        // shown.
        this.mobileOrderRequest = mobileOrderRequest;

        // The header rows are built from the order's client session id and its customer register.
        CheckoutReceiptHeaderInfoAdapter checkoutHeaders = new CheckoutReceiptHeaderInfoAdapter(getActivity(),
                mobileOrderRequest.getClientSessionId(),
                mobileOrderRequest.getCustomerRegister());
        headerView.setAdapter(checkoutHeaders);

        MobileOrderItemRequestListAdapter cartItemsAdapter = new MobileOrderItemRequestListAdapter(mobileOrderRequest.getCartItems());
        itemsRecyclerView.setAdapter(cartItemsAdapter);

        // Totals computed from the cart items
        Long vat = 0L;
        Long shelfTotal = 0L;
        Long discounts = 0L;
        Long nettotal = 0L;
        // Each total sums per-item unit value times quantity. Example: items with unit prices 500
        // and 300 and quantities 2 and 1 give a net total of 1300, if multiply returns the plain
        // product. Discounts, VAT and shelf total are summed the same way from their own unit
        // fields.
        for (OrderItemRequest item:mobileOrderRequest.getCartItems()) {
            discounts += CommonMathsCalc.multiply(item.getUnitdiscount(), item.getQuantity());
            vat += CommonMathsCalc.multiply(item.getUnitVat(), item.getQuantity());
            shelfTotal += CommonMathsCalc.multiply(item.getShelfprice(), item.getQuantity());
            nettotal += CommonMathsCalc.multiply(item.getUnitprice(), item.getQuantity());
        }
        String formatTotal = CommonUtils.formatToFinanceStandard(discounts);
        e4_discounts.setText(formatTotal);

        String shelfSTotal = CommonUtils.formatToFinanceStandard(shelfTotal);
        String shelfWithVatString = CommonUtils.formatToFinanceStandard(vat);
        e9_vatbalance.setText(shelfWithVatString);
        e2_bulktotal.setText(shelfSTotal);

        // Shipping is not derived from the items; it is the order's own total shipping figure.
        String formatTotalShipping = CommonUtils.formatToFinanceStandard(mobileOrderRequest.getTotalShipping());
        e10_shipping.setText(formatTotalShipping);

        String formattedNetTotal = CommonUtils.formatToFinanceStandard(nettotal);
        this.nettotal.setText(formattedNetTotal);

        //IMPLEMENT BUTTONS VISIBILITY
        StoreWrapper defStore = MyApplication.getInstance().getDefStore();
        // Only a status of PAID, in any letter case, hides the post and share-link buttons. The
        // three branches build the same gateway row, and a null status falls to the last branch.
        if (mobileOrderRequest.getStatus() != null) {
            if (mobileOrderRequest.getStatus().equalsIgnoreCase("PAID")) {
                postInvoice.setVisibility(View.GONE);
                sharePaymentLink.setVisibility(View.GONE);

                List<PaymentGateway> gateways = new ArrayList<>();
                PaymentGateway paymentGateway = new PaymentGateway();
                paymentGateway.setAccountNo("");
                // Marks the gateway as fully paid only when the order's payment status is PAID,
                // which is separate from its status.
                paymentGateway.setPaidFully(mobileOrderRequest.getPaymentStatus().equalsIgnoreCase("PAID"));
                // The remark embeds a payment link built from the default store id and the order's
                // client session id, joined by an underscore.
                paymentGateway.setPolicyRemark("Send payment gateway link to customer: " + "https://payments.example/pay/" + defStore.getStoreId() + "_" + mobileOrderRequest.getClientSessionId());
                paymentGateway.setGatewayType("Debit Card Payment");
                paymentGateway.setGatewayProcessingRate(2.5d);
                paymentGateway.setIncludeProcessingRateInPrice(Boolean.TRUE);
                paymentGateway.setGatewayProviderName("StoreHarmony WebPay");
                gateways.add(paymentGateway);
                PaymentBankEntryAdapter.PaymentGatewayEntryAdapter gatewayEntryAdapter = new PaymentBankEntryAdapter.PaymentGatewayEntryAdapter(gateways);
                // Registering this fragment makes a tap on the gateway row go to itemClicked,
                // which either reports the order as paid or sends the payment link.
                gatewayEntryAdapter.setClickListener(this);
                footerRecyclerView.setAdapter(gatewayEntryAdapter);

            } else {
                // Any other non-null status keeps both action buttons visible and shows the same
                // gateway row.
                List<PaymentGateway> gateways = new ArrayList<>();
                PaymentGateway paymentGateway = new PaymentGateway();
                paymentGateway.setAccountNo("");
                paymentGateway.setPaidFully(mobileOrderRequest.getPaymentStatus().equalsIgnoreCase("PAID"));
                paymentGateway.setPolicyRemark("Send payment gateway link to customer: " + "https://payments.example/pay/" + defStore.getStoreId() + "_" + mobileOrderRequest.getClientSessionId());
                paymentGateway.setGatewayType("Debit Card Payment");
                paymentGateway.setGatewayProcessingRate(2.5d);
                paymentGateway.setIncludeProcessingRateInPrice(Boolean.TRUE);
                paymentGateway.setGatewayProviderName("StoreHarmony WebPay");
                gateways.add(paymentGateway);

                PaymentBankEntryAdapter.PaymentGatewayEntryAdapter gatewayEntryAdapter = new PaymentBankEntryAdapter.PaymentGatewayEntryAdapter(gateways);
                gatewayEntryAdapter.setClickListener(this);

                footerRecyclerView.setAdapter(gatewayEntryAdapter);
            }
        } else {
            // A null status takes this branch, with the same row and the buttons left as they are.
            List<PaymentGateway> gateways = new ArrayList<>();
            PaymentGateway paymentGateway = new PaymentGateway();
            paymentGateway.setAccountNo("");
            paymentGateway.setPaidFully(mobileOrderRequest.getPaymentStatus().equalsIgnoreCase("PAID"));
            paymentGateway.setPolicyRemark("Send payment gateway link to customer: " + "https://payments.example/pay/" + defStore.getStoreId() + "_" + mobileOrderRequest.getClientSessionId());
            paymentGateway.setGatewayType("Debit Card Payment");
            paymentGateway.setGatewayProcessingRate(2.5d);
            paymentGateway.setIncludeProcessingRateInPrice(Boolean.TRUE);
            paymentGateway.setGatewayProviderName("StoreHarmony WebPay");
            gateways.add(paymentGateway);

            PaymentBankEntryAdapter.PaymentGatewayEntryAdapter gatewayEntryAdapter = new PaymentBankEntryAdapter.PaymentGatewayEntryAdapter(gateways);
            gatewayEntryAdapter.setClickListener(this);

            footerRecyclerView.setAdapter(gatewayEntryAdapter);
        }


        try {

            // Asks for the first page of up to 100 records for this order's customer, with no
            // extra filter.
            AdvancedQuery query = new AdvancedQuery();
            query.setCustomerId(mobileOrderRequest.getCustomerId());
            query.setPage(0);
            query.setPagesize(100);
            query.setFilter(null);

            // The API client is built from the default store's username and token, and the store
            // id and token are also passed with the request.
            OrderCustomerApi customerQueryRequest = new OrderCustomerApi(defStore.getUsername(), defStore.getApi_token());
            customerQueryRequest.orderHistoryGetAsync(defStore.getStoreId(),
                    defStore.getApi_token(),
                    query,
                    new SimpleApiCallback<Result>() {
                        @Override
                        public void onSuccess(Result data, int statusCode, Map<String, List<String>> responseHeaders) {

                            // Drops the order on display from the customer's pending list, using
                            // MobileOrderRequest equality, so that only other orders would be
                            // listed.
                            List<MobileOrderRequest> requests = data.getData().getPendingOrderRequests();
                            requests.remove(mobileOrderRequest);
                            OrdersListAdapter.OrdersCustomerListAdapter customerOrderListAdapter = new OrdersListAdapter.OrdersCustomerListAdapter(requests);
                            // A tap on a listed order opens it in the master editor with form id
                            // orderpreview.
                            customerOrderListAdapter.setClickListener(new RecordSelectionListener() {
                                @Override
                                public void itemClicked(View view, int position, View clickedView, MotionEvent motionEvent) {
                                    Intent intent = new Intent(getActivity(), MasterEditorActivity.class);
                                    Bundle bundle = new Bundle();
                                    // Each row is expected to carry its MobileOrderRequest as the
                                    // clicked view's tag; the cast fails otherwise.
                                    MobileOrderRequest request = (MobileOrderRequest) clickedView.getTag();
                                    bundle.putString("formid", "orderpreview");
                                    bundle.putString("title", "Order Preview");
                                    bundle.putSerializable("data", request);
                                    intent.putExtras(bundle);
                                    startActivity(intent);
                                }
                            });
                        }
                    });

        } catch (Exception ex) {
            Log.v("FEEDQUERY", "Sending Feed Query Error ", ex);
            ex.printStackTrace();
        }



    }

    @Override
    public void onResume() {
        // Logs the order held at resume time, which is null if the view model has not delivered
        // one yet.
        Log.v("ORDER: ", "" + mobileOrderRequest);
        super.onResume();
    }

    @Override
    public void onClick(View v) {
        // Handle click action in here
        final MobileOrderRequest mobileOrderRequest = this.mobileOrderRequest;
        // The printable section of the page, looked up from the root view for the print-receipt
        // bitmap.
        final LinearLayout printPageView = (LinearLayout) this.v.findViewById(R.id.printPageView);
        switch (v.getId()) {

            case R.id.switchStoreDel:
                startActivity(new Intent(getContext(), Setup.class));
                break;
            case R.id.sharePaymentLink:

                // Builds the invoice PDF with this fragment as listener, so onRunning, then
                // onPDFCreated or onError, drive the dialog and the sharing.
                PDFPrintInvoiceUtil printInvoiceUtil = new PDFPrintInvoiceUtil(this, globalContext.getDefaultStore(), mobileOrderRequest);
                printInvoiceUtil.execute("");

                break;
            case R.id.logoutUserDel:
                // Clears the session, opens the login screen and finishes the activity, so going
                // back does not return to this order.
                globalContext.logoutUser();
                startActivity(new Intent(getContext(), Login.class));
                getActivity().finish();
                break;
            case R.id.printReceipt:
                features.getBtPrinterId();

                // Renders the printable layout to a bitmap and hands it to the system print
                // framework, scaled to fit the page. The print job is named after the order's
                // client session id.
                PrintHelper mHelper = new PrintHelper(getContext());
                mHelper.setScaleMode(PrintHelper.SCALE_MODE_FIT);
                mHelper.printBitmap(mobileOrderRequest.getClientSessionId(), StockerImagesUtils.getBitmapFromView(printPageView));

                // The bitmap print runs first either way; the toast pointing to settings appears
                // afterwards only when the stored printer id equals this literal.
                if (features.getBtPrinterId().equalsIgnoreCase("00000000000")) {
                    DroidSystemUtils.showToast("No bluetooth printer setup. Go to settings", getActivity());
                }
                break;
            case R.id.callOrderCustomer:
                // ACTION_DIAL opens the dialer with the customer's number filled in but does not
                // place the call.
                Intent intent = new Intent(Intent.ACTION_DIAL);
                intent.setData(Uri.parse("tel:" + mobileOrderRequest.getCustomerMobileNo()));
                startActivity(intent);
                break;
            case R.id.whatsappButton:
                SocialMediaUtils.chatWithContact(getActivity(), "Chat with Store", mobileOrderRequest.getCustomerMobileNo());
                break;
            case R.id.sendMailOrderCustomerButton:
                //use default mail app to send mail to customer

                Intent intent1 = new Intent(Intent.ACTION_SEND);

                // The wildcard type lets any sharing app answer; the customer's email and a
                // subject carrying the session id are prefilled.
                intent1.setType("*/*");
                intent1.putExtra(Intent.EXTRA_EMAIL, new String[]{mobileOrderRequest.getCustomerEmail()});
                intent1.putExtra(Intent.EXTRA_SUBJECT, "Order " + mobileOrderRequest.getClientSessionId());
                // Starts the chooser only if some app can handle the intent, which avoids an
                // ActivityNotFoundException on devices without one.
                if (intent1.resolveActivity(getActivity().getPackageManager()) != null) {
                    startActivity(intent1);
                }
                break;
            // Generates the same invoice PDF as the share-payment-link case, with this fragment as
            // listener.
            case R.id.whatsappReceiept:
                PDFPrintInvoiceUtil printPDF = new PDFPrintInvoiceUtil(this, globalContext.getDefaultStore(), mobileOrderRequest);
                printPDF.execute("");
                break;
            case R.id.trackAnOrder:
                // Opens the payment-code input dialog with empty arguments through the dialog
                // manager.
                DialogFragment dialogFragment = SalesRepPaymentCodeInputFragment.newInstance("", "");
                FragmentDialogManager dialogManager = new FragmentDialogManager(getActivity());
                dialogManager.openDialog(dialogFragment);
                break;
            case R.id.postInvoiceButton:
                //start order completion activity for this order
                Intent intentInvoice = new Intent(getActivity(), OrderCompletionActivity.class);
                Bundle c = new Bundle();
                c.putSerializable("data", mobileOrderRequest);
                intentInvoice.putExtras(c);
                startActivityForResult(intentInvoice, 109);
                break;
        }
    }

        /**
         * A result without data, such as a cancelled completion, changes nothing. Otherwise any
         * result holding an OrderWrapper under sale_data marks the order paid and turns the post
         * button into a receipt sender.
         */
        @Override
        public void onActivityResult(int requestCode, int resultCode, final Intent data) {

            if (data == null) return;

            // The sale returned by the completion activity, which the receipt PDF is later built
            // from instead of the order request.
            final OrderWrapper ordersWrapper = (OrderWrapper)data.getSerializableExtra("sale_data");
            Log.v("ORDERX", ""+ordersWrapper);
            if (ordersWrapper != null) {
                // Updates the in-memory order, so later taps on the gateway row report it as
                // already paid.
                this.mobileOrderRequest.setStatus("PAID");
                postInvoice.setText("Send Receipt");
                // Replaces the earlier listener, so this button no longer reaches the
                // postInvoiceButton branch of onClick.
                postInvoice.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Uses its own listener with no progress dialog. Once the PDF exists, it
                        // is shared to the customer's mobile number and email with a thank-you
                        // message.
                        PDFPrintInvoiceUtil printInvoiceUtil = new PDFPrintInvoiceUtil(new PDFPrintListener() {
                            @Override
                            public void onRunning() {

                            }

                            @Override
                            public void onPDFCreated(Uri uri) {
                                SocialMediaUtils.shareTo(uri, getActivity(), mobileOrderRequest.getCustomerMobileNo(), "Receipt", "Thanks for shopping with us.", mobileOrderRequest.getCustomerEmail());
                            }

                            @Override
                            public void onError(String error) {

                            }

                            @Override
                            public FragmentActivity getActivity() {
                                return DeliveryConfirmationInvoicePageFragment.this.getActivity();
                            }
                        }, globalContext.getDefaultStore(), ordersWrapper);
                        printInvoiceUtil.execute("");
                    }
                });

                //hide the sharePaymentLink control
                sharePaymentLink.setVisibility(View.GONE);
            }

        }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
    }

    /**
     * Handles taps on the payment gateway row. A PAID value in either status or payment status
     * only shows a snackbar. Otherwise the payment link is sent to the customer.
     */
    @Override
    public void itemClicked(final View view, int position, View itemView, MotionEvent motionEvent) {
        try {
            // Putting the constant first makes a null status or payment status count as not paid
            // instead of throwing.
            if ("PAID".equalsIgnoreCase(mobileOrderRequest.getStatus()) || "PAID".equalsIgnoreCase(mobileOrderRequest.getPaymentStatus())) {

                StringBuffer sb = new StringBuffer();
                sb.append("Order already paid for");

                DroidSystemUtils.showToastSnack(sb.toString(), view);
            } else {
                SocialMediaUtils.sendPaymentLinkTo(getActivity(), mobileOrderRequest);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onPDFCreated(Uri uri) {
        // The progress dialog is created in onRunning, so this expects onRunning to have run
        // first. Any exception is printed and reported to the user with a toast.
        try {
            if (dialog.isShowing()) dialog.dismiss();
            // Shares the PDF over WhatsApp to the customer's mobile number, with a message that
            // appends the order's payment gateway link.
            SocialMediaUtils.shareToWhatsappOnly(uri, getActivity(), "Invoice", mobileOrderRequest.getCustomerMobileNo(), "Invoice attached. Make payment here "+mobileOrderRequest.getPaymentGatewayLink());
        } catch (Exception ex) {
            ex.printStackTrace();
            DroidSystemUtils.showToast("Unable to share the invoice document", MyApplication.getInstance());
        }
    }

    /**
     * Called as PDF generation starts; the dialog it creates is the one onPDFCreated and onError
     * later use.
     */
    @Override
    public void onRunning() {
        dialog = new ProgressDialog(getContext());
        dialog.setMessage("Creating Invoice Document...Please wait...");
        dialog.show();
    }

    /**
     * Leaves the dialog open but lets the user dismiss it, and replaces its text with the failure
     * message; this also needs onRunning to have created the dialog.
     */
    @Override
    public void onError(String error) {
        dialog.setCancelable(true);
        dialog.setMessage("Error. unable to generate invoice document at the moment. Try again.");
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
