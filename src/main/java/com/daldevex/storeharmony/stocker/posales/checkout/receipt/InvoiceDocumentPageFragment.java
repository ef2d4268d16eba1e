/*
 * Shows one order as an invoice or receipt dialog and handles the actions a clerk can take on it.
 * onCreate links the fragment to an activity-scoped InvoiceDocumentModel, seeds it from the
 * arguments and observes its order. onCreateView inflates the page and sends every button to
 * onClick. Each time the model publishes an order, onChanged stores it in mobileOrderRequest,
 * fills the header and item lists, sums the totals, switches between the unpaid and paid layouts,
 * and loads the customer's other pending orders. Click handlers, the PDF listener methods and
 * onActivityResult all read that stored order and share the single progress dialog field.
 */
package com.daldevex.storeharmony.stocker.posales.checkout.receipt;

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

import androidx.appcompat.widget.AppCompatButton;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.daldevex.droid.utils.tools.CommonMathsCalc;
import com.daldevex.droid.utils.tools.CommonUtils;
import com.daldevex.storeharmony.api.OrderCustomerApi;
import com.daldevex.storeharmony.api.OrderWebApi;
import com.daldevex.storeharmony.api.model.AdvancedQuery;
import com.daldevex.storeharmony.api.model.Features;
import com.daldevex.storeharmony.api.model.MobileOrderRequest;
import com.daldevex.storeharmony.api.model.OrderItemRequest;
import com.daldevex.storeharmony.api.model.PaymentGateway;
import com.daldevex.storeharmony.api.model.Result;
import com.daldevex.storeharmony.api.model.User;
import com.daldevex.storeharmony.invoke.SimpleApiCallback;
import com.daldevex.storeharmony.stocker.MyApplication;
import com.daldevex.storeharmony.stocker.R;
import com.daldevex.storeharmony.stocker.TLSSocketFactory;
import com.daldevex.storeharmony.stocker.abstraction.HarmonyGlobalContext;
import com.daldevex.storeharmony.stocker.activities.MasterEditorActivity;
import com.daldevex.storeharmony.stocker.extras.DroidSystemUtils;
import com.daldevex.storeharmony.stocker.extras.SocialMediaUtils;
import com.daldevex.storeharmony.stocker.fragments.FragmentDialogManager;
import com.daldevex.storeharmony.stocker.interfaces.PrinterFormatter;
import com.daldevex.storeharmony.stocker.inventory.callbacks.RecordSelectionListener;
import com.daldevex.storeharmony.stocker.invoices.activities.OrderCompletionActivity;
import com.daldevex.storeharmony.stocker.invoices.model.OrdersListAdapter;
import com.daldevex.storeharmony.stocker.patterns.OrderWrapper;
import com.daldevex.storeharmony.stocker.patterns.StoreWrapper;
import com.daldevex.storeharmony.stocker.posales.checkout.receipt.segments.CheckoutReceiptHeaderInfoAdapter;
import com.daldevex.storeharmony.stocker.posales.checkout.receipt.segments.MobileOrderItemRequestListAdapter;
import com.daldevex.storeharmony.stocker.posales.checkout.receipt.segments.PaymentBankEntryAdapter;
import com.daldevex.storeharmony.stocker.posales.fragments.DeliveryPriceUpdateFragment;
import com.daldevex.storeharmony.stocker.printing.BluetoothPrinterManager;
import com.daldevex.storeharmony.stocker.printing.BluetoothPrinterMobileOrderPrint;
import com.daldevex.storeharmony.stocker.printing.PrintRequest;
import com.daldevex.storeharmony.stocker.printing.SupremaPrinterFormatter;
import com.daldevex.storeharmony.stocker.printing.pdf.PDFPrintInvoiceUtil;
import com.daldevex.storeharmony.stocker.printing.pdf.PDFPrintListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * Acts as the LiveData observer for the order, the click listener for the page buttons, the
 * progress listener for invoice PDF generation, and the row listener for the payment gateway list.
 */
public class InvoiceDocumentPageFragment extends DialogFragment
        implements Observer<MobileOrderRequest> ,
        CompoundButton.OnCheckedChangeListener,
        View.OnClickListener, PDFPrintListener, RecordSelectionListener {
    /**
     * Argument keys: ARG_PARAM1 carries a serialized MobileOrderRequest and ARG_PARAM2 a
     * serialized OrderWrapper, both read in onCreate.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    /**
     * Progress dialog shared by cancelOrderAndClose, this class's PDF callbacks and the anonymous
     * PDF listeners; each onRunning replaces it, and onError and onPDFCreated act on whichever
     * instance was stored last.
     */
    private ProgressDialog dialog;
    /**
     * Root view of the inflated layout, kept so onClick can find views even though its own
     * parameter hides this name.
     */
    private View v;
    private HarmonyGlobalContext globalContext;
    /**
     * Feature settings loaded in onCreateView; the print action reads the configured Bluetooth
     * printer id from here.
     */
    private Features features;


    /**
     * Shared with other components of the same activity, because the model is obtained from the
     * activity rather than from the fragment.
     */
    private InvoiceDocumentModel delegate;
    /**
     * The order last delivered to onChanged; click handlers, cancellation and PDF sharing all read
     * this one, not the argument copy below.
     */
    private MobileOrderRequest mobileOrderRequest;

    private RecyclerView footerRecyclerView;
    private RecyclerView footerOrderRecyclerView;
    private RecyclerView headerView;
    private RecyclerView itemsRecyclerView;
    private RecyclerView outgoingProductsItemView;
    private TextView e2_bulktotal, nettotal, e9_vatbalance, e4_discounts, e10_shipping;
    private Button postInvoice;
    private Button cancelOrder;
    private AppCompatButton addShippingButton;
    private AppCompatButton getOnlinePrice;
    private TextView otherOrderInfo;

    /**
     * Order read from the arguments; it is only used to seed the model, after which the observed
     * copy takes over.
     */
    private MobileOrderRequest orderRequest;
    /**
     * Completed sale passed in the arguments, or null. When present, printing uses
     * SupremaPrinterFormatter with the sale's order id, and a paid order gets a button that shares
     * a PDF receipt built from it.
     */
    private OrderWrapper wrapper;

    private ImageButton callOrderCustomer;
    private ImageButton sendMailOrderCustomerButton;

    private Button sharePaymentLink;

    public InvoiceDocumentPageFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
    }

    /**
     * Observing with the fragment as lifecycle owner means onChanged is only delivered once the
     * fragment is at least started, which is after onCreateView has bound the views that onChanged
     * writes to.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        delegate = ViewModelProviders.of(getActivity()).get(InvoiceDocumentModel.class);
        delegate.getInvoiceRequest().observe(this, this);


        // Without arguments the model keeps whatever order it already holds, so the page shows
        // that one.
        if (getArguments() != null) {
            orderRequest = (MobileOrderRequest) getArguments().getSerializable(ARG_PARAM1);
            wrapper = (OrderWrapper) getArguments().getSerializable(ARG_PARAM2);
            // A null order in the arguments leaves the model unchanged; a non-null one is pushed
            // into the model and reaches onChanged through the observer.
            if(orderRequest != null){
                delegate.setOrderRequest(orderRequest);
            }
        }

    }




    /**
     * Dispatches on the clicked view's id. The local orderRequest is the observed order, not the
     * argument field, and the parameter v hides the root view field, so the root is reached as
     * this.v.
     */
    @Override
    public void onClick(View v) {

        MobileOrderRequest orderRequest = mobileOrderRequest;
        LinearLayout printPageLayout = (LinearLayout) (this.v.findViewById(R.id.printPageView));
        Intent it;

        switch(v.getId()) {

            // Opens the delivery price dialog; the new shipping value is not read here and appears
            // on the page only when the model next publishes an order.
            case R.id.addShippingButton:
                FragmentDialogManager manager = new FragmentDialogManager(getActivity());
                DeliveryPriceUpdateFragment deliveryPriceUpdateFragment = DeliveryPriceUpdateFragment.newInstance("","");
                manager.openDialog(deliveryPriceUpdateFragment);
                break;
            // Opens a fixed web page in whichever app handles ACTION_VIEW.
            case R.id.getOnlinePrice:
                it = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.max.ng"));
                startActivity(it);
                break;
            case R.id.printReceipt:


                    // A connection is opened only for a printer id that does not match the fixed
                    // string in the check below; a matching id shows the same message as a failed
                    // connection.
                    String btPrinterId = features.getBtPrinterId();
                Log.v("BTooth",""+features.getBtPrinterId());
                    if(!features.getBtPrinterId().equalsIgnoreCase("00000000000")){

                        BluetoothPrinterManager btManager = new BluetoothPrinterManager(getActivity(),btPrinterId);
                        try {
                            // The connection must be open before the formatters read
                            // getMmOutStream; any exception from connecting or printing falls into
                            // the catch below.
                            btManager.initConnection();


                            PrinterFormatter ptrCommands;

                            // Without a completed sale, the receipt is printed from the observed
                            // order and numbered by its client session id; with one, it is
                            // formatted from the sale and numbered by the sale's order id.
                            if(wrapper == null){
                                ptrCommands = new BluetoothPrinterMobileOrderPrint(mobileOrderRequest, btManager.getMmOutStream(), getActivity());

                                PrintRequest receiptRequest = new PrintRequest();
                                // This local name hides the wrapper field, which is why the other
                                // branch refers to the sale as this.wrapper.
                                StoreWrapper wrapper = MyApplication.getInstance().getDefStore();
                                receiptRequest.setReceiptId(mobileOrderRequest.getClientSessionId());
                                receiptRequest.setPrintDate(new Date());
                                // The store's API token is what goes into the print request's user
                                // id.
                                receiptRequest.setUserId(wrapper.getApi_token());
                                ptrCommands.fullReceipt(receiptRequest);


                            }else{
                                ptrCommands = new SupremaPrinterFormatter(this.wrapper, btManager.getMmOutStream(), getActivity());
                                PrintRequest receiptRequest = new PrintRequest();
                                StoreWrapper wrapper = MyApplication.getInstance().getDefStore();
                                receiptRequest.setReceiptId(this.wrapper.getOrderId());
                                receiptRequest.setPrintDate(new Date());
                                receiptRequest.setUserId(wrapper.getApi_token());
                                ptrCommands.fullReceipt(receiptRequest);
                            }


                        } catch (Exception e) {
                            // After the message the connection is closed, and any error from
                            // closing is ignored so the handler still ends normally.
                            DroidSystemUtils.showToastSnack("Unable to initialize your bluetooth printer",v);
                            try {
                                btManager.close();
                            } catch (Exception ignored) {
                            }
                        }

                    }else{
                        DroidSystemUtils.showToastSnack("Unable to initialize your bluetooth printer",v);
                    }
                    
                break;

            case R.id.postInvoiceButton:

                // Sends the observed order to the completion screen under the key "data"; the
                // outcome comes back in onActivityResult, which looks for "sale_data".
                it = new Intent(getActivity(), OrderCompletionActivity.class);

                Bundle bundle2 = new Bundle();
                bundle2.putSerializable("data", orderRequest);
                bundle2.putString("title", "Order Completion");

                it.putExtras(bundle2);
                startActivityForResult(it, 109);
                break;

            case R.id.cancelOrder:
                cancelOrderAndClose();
                break;

            case R.id.whatsappReceiept:
                // Passes this fragment as the listener, so onRunning, onError and onPDFCreated
                // below show progress and then share the invoice with the payment link text; the
                // sharePaymentLink case follows the same path.
                PDFPrintInvoiceUtil pdfUtil = new PDFPrintInvoiceUtil(this,
                        globalContext.getDefaultStore(),
                        orderRequest);

                pdfUtil.execute("");
                break;

            case R.id.sharePaymentLink:
                PDFPrintInvoiceUtil pdfUtil2 = new PDFPrintInvoiceUtil(this,
                        globalContext.getDefaultStore(),
                        orderRequest);

                pdfUtil2.execute("");
                break;

            case R.id.whatsappButton:

                // Opens a chat with the customer's mobile number through SocialMediaUtils.
                SocialMediaUtils.chatWithContact(getActivity(),"Chat with Store",orderRequest.getCustomerMobileNo());
                break;
            case R.id.callOrderCustomer:
                // ACTION_DIAL only fills the dialler with the number; the user still places the
                // call.
                Intent intent = new Intent(Intent.ACTION_DIAL);
                intent.setData(Uri.parse("tel:" + orderRequest.getCustomerMobileNo()));
                startActivity(intent);
                break;

            case R.id.sendMailOrderCustomerButton:
                // The email draft is addressed to the customer and titled with the client session
                // id; it starts only if some app can handle ACTION_SEND, otherwise the click does
                // nothing.
                Intent i = new Intent(Intent.ACTION_SEND);
                i.setType("*/*");
                i.putExtra(Intent.EXTRA_EMAIL, new String[]{orderRequest.getCustomerEmail()});
                i.putExtra(Intent.EXTRA_SUBJECT, "Order " + orderRequest.getClientSessionId());

                if (i.resolveActivity(getActivity().getPackageManager()) != null) {
                    startActivity(i);
                }
                // Returning here ends the method just as a break would, since this is the last
                // case.
                return;

        }
    }



    /**
     * Only a result whose Intent holds a "sale_data" sale changes the page; the request and result
     * codes are not inspected. The order is then marked PAID in memory, the edit and cancel
     * buttons are hidden, and the post button is rewired to share a PDF receipt made from the
     * returned sale.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (data == null) {
            return;
        }
        OrderWrapper sale = (OrderWrapper) data.getSerializableExtra("sale_data");
        Log.v("ORDERX",""+sale);
        if (sale != null){
            mobileOrderRequest.setStatus("PAID");
            addShippingButton.setVisibility(View.GONE);
            getOnlinePrice.setVisibility(View.GONE);
            cancelOrder.setVisibility(View.GONE);
            postInvoice.setText("Send PDF Receipt");
            postInvoice.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Uses its own listener instead of this fragment: its messages mention a
                    // receipt, and the file goes to the general share call with the customer's
                    // phone and email, not the WhatsApp-only invoice share.
                    PDFPrintInvoiceUtil pdfUtil = new PDFPrintInvoiceUtil(new PDFPrintListener() {
                        @Override
                        public void onRunning() {
                            dialog = new ProgressDialog(getContext());
                            dialog.setMessage("Creating Receipt Document...Please wait...");
                            dialog.show();
                        }

                        @Override
                        public void onError(String message) {
                            dialog.setCancelable(true);
                            dialog.setMessage("Error. unable to generate Receipt document at the moment. Try again.");
                        }

                        @Override
                        public FragmentActivity getActivity() {
                            return InvoiceDocumentPageFragment.this.getActivity();
                        }
                        @Override
                        public void onPDFCreated(Uri file) {
                            // The dialog checked here is the one that onRunning just above
                            // created.
                            if (dialog.isShowing()) {
                                dialog.dismiss();
                            }
                            SocialMediaUtils.shareTo(file,
                                    getActivity(),
                                    mobileOrderRequest.getCustomerMobileNo(),
                                    "Receipt",
                                    "Thanks for shopping with us.",
                                    mobileOrderRequest.getCustomerEmail());
                        }
                    },
                            globalContext.getDefaultStore(),
                            sale);

                    pdfUtil.execute("");
                }
            });
            sharePaymentLink.setVisibility(View.GONE);
        }
    }
    /**
     * Builds the page and registers click handling but shows no order data itself. The totals
     * start as formatted zeros and the lists stay empty until onChanged runs.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        globalContext = new HarmonyGlobalContext(getActivity());
        // Features and the default store are read each time the view is created, so settings
        // changed elsewhere take effect when the page is rebuilt.
        features = globalContext.getFeaturesSet();
        v = inflater.inflate(R.layout.fragment_order_review_document, container, false);
        StoreWrapper storeWrapper = globalContext.getDefaultStore();

        TextView storeHeading = (TextView) v.findViewById(R.id.storeHeading);
        storeHeading.setText(storeWrapper.getResult().getBusinessname());


        outgoingProductsItemView = v.findViewById(R.id.itemsRecyclerView);
        headerView = v.findViewById(R.id.headerView);
        headerView.setLayoutManager(new LinearLayoutManager(getActivity().getApplicationContext()));
        headerView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {

            }
        });
        headerView.setVisibility(View.VISIBLE);

        itemsRecyclerView = v.findViewById(R.id.itemsRecyclerView);
        itemsRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity().getApplicationContext()));
        itemsRecyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {

            }
        });
        itemsRecyclerView.setVisibility(View.VISIBLE);


        footerRecyclerView = v.findViewById(R.id.footerRecyclerView);
        footerRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity().getApplicationContext()));
        footerRecyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {

            }
        });
        footerRecyclerView.setVisibility(View.VISIBLE);

        footerOrderRecyclerView = v.findViewById(R.id.footerOrderRecyclerView);
        footerOrderRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity().getApplicationContext()));
        footerOrderRecyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {

            }
        });
        footerOrderRecyclerView.setVisibility(View.VISIBLE);

        e2_bulktotal = (TextView) (v.findViewById(R.id.e2_bulktotal));
        e2_bulktotal.setText(CommonUtils.formatToFinanceStandard(0l));

        nettotal = (TextView) (v.findViewById(R.id.nettotal));
        nettotal.setText(CommonUtils.formatToFinanceStandard(0l));

        e4_discounts = (TextView) (v.findViewById(R.id.e4_discounts));
        e4_discounts.setText(CommonUtils.formatToFinanceStandard(0l));

        e9_vatbalance = (TextView) (v.findViewById(R.id.e9_vatbalance));
        e9_vatbalance.setText(CommonUtils.formatToFinanceStandard(0l));

        e10_shipping = (TextView) (v.findViewById(R.id.e10_shipping));
        e10_shipping.setText(CommonUtils.formatToFinanceStandard(0l));

        // Every action button sends its clicks to onClick, which dispatches by view id.
        ImageButton printReceipt = (ImageButton) v.findViewById(R.id.printReceipt);
        printReceipt.setOnClickListener(this);

        callOrderCustomer = (ImageButton) v.findViewById(R.id.callOrderCustomer);
        // This variable holds the view with id whatsappButton, so its clicks reach the chat case
        // in onClick.
        ImageButton whatsappReceiept = (ImageButton) v.findViewById(R.id.whatsappButton);
        sendMailOrderCustomerButton = (ImageButton) v.findViewById(R.id.sendMailOrderCustomerButton);

        whatsappReceiept.setOnClickListener(this);
        callOrderCustomer.setOnClickListener(this);
        sendMailOrderCustomerButton.setOnClickListener(this);
        postInvoice = (Button) v.findViewById(R.id.postInvoiceButton);
        cancelOrder = (Button) v.findViewById(R.id.cancelOrder);
        postInvoice.setOnClickListener(this);
        cancelOrder.setOnClickListener(this);
        addShippingButton = (AppCompatButton) (v.findViewById(R.id.addShippingButton));
        getOnlinePrice = (AppCompatButton) (v.findViewById(R.id.getOnlinePrice));
        otherOrderInfo = (TextView) (v.findViewById(R.id.otherOrderInfo));
        addShippingButton.setOnClickListener(this);
        getOnlinePrice.setOnClickListener(this);
        sharePaymentLink = (Button) v.findViewById(R.id.sharePaymentLink);
        sharePaymentLink.setOnClickListener(this);


        return v;
    }




    /**
     * Redraws the page from a newly published order. Every list adapter is replaced rather than
     * updated, and the totals are recomputed from the cart items on each call, so repeated
     * deliveries do not add up.
     */
    @Override
    public void onChanged(MobileOrderRequest mobileInvoiceRequest) {
        mobileOrderRequest = mobileInvoiceRequest;
        CheckoutReceiptHeaderInfoAdapter headerInfo = new CheckoutReceiptHeaderInfoAdapter(getActivity(),
                mobileInvoiceRequest.getClientSessionId(),mobileInvoiceRequest.getCustomerRegister());
        this.headerView.setAdapter(headerInfo);


        /*
        ############################# ITEM CART DUMPING  #############################################
         */

        MobileOrderItemRequestListAdapter mobileOrderItemAdapter = new MobileOrderItemRequestListAdapter(mobileInvoiceRequest.getCartItems());
        this.itemsRecyclerView.setAdapter(mobileOrderItemAdapter);




        /*
        ##########################OTHER FOOTER ITEMS #################################################
         */
        String e2_bulktotalStr = "0.00";
        List<OrderItemRequest> cartItems = mobileInvoiceRequest.getCartItems();

        Long netTotal = 0L;
        Long totalVat = 0L;
        Long totalDiscount = 0L;
        Long totalShelfPrice = 0L;
        String totalDiscountStre = "0.00";
        // For every cart item, each total adds CommonMathsCalc.multiply of the matching per-unit
        // field and the quantity; with two items of quantities 2 and 3, each total is the sum of
        // two such products. An empty cart leaves all four totals at 0, shown as formatted zero.
        for(OrderItemRequest cartItem: cartItems){
            totalDiscount += CommonMathsCalc.multiply(cartItem.getUnitdiscount(), cartItem.getQuantity()) ;
            totalVat += CommonMathsCalc.multiply(cartItem.getUnitVat(), cartItem.getQuantity()) ;
            totalShelfPrice += CommonMathsCalc.multiply(cartItem.getShelfprice(), cartItem.getQuantity()) ;
            netTotal += CommonMathsCalc.multiply(cartItem.getUnitprice(), cartItem.getQuantity()) ;
        }



        totalDiscountStre = CommonUtils.formatToFinanceStandard(totalDiscount);
        // The field was assigned this same object at the top of the method, so both calls set the
        // same discount on one order.
        mobileInvoiceRequest.setTotalDiscount(totalDiscount);
        mobileOrderRequest.setTotalDiscount(totalDiscount);

        e4_discounts.setText(totalDiscountStre);

        // The bulk total comes from shelf prices and the net total from unit prices; shipping is
        // added to neither and is shown separately from the order's own total shipping.
        e2_bulktotalStr  = CommonUtils.formatToFinanceStandard(totalShelfPrice);

        String e9_vatBal = CommonUtils.formatToFinanceStandard(totalVat);
        e9_vatbalance.setText(e9_vatBal);

        e2_bulktotal.setText(e2_bulktotalStr);

        String shipping = CommonUtils.formatToFinanceStandard((mobileInvoiceRequest.getTotalShipping()));
        e10_shipping.setText(shipping);

        String netTotalString = CommonUtils.formatToFinanceStandard(netTotal);
        nettotal.setText(netTotalString);


        // The store supplies the store id for the payment link text and the credentials for the
        // order history lookup.
        StoreWrapper storeWrapper = MyApplication.getInstance().getDefStore();

        // A null status counts as unpaid. A PAID order loses the shipping, price, cancel and
        // payment link controls and the other-orders list; its post button then shares a PDF
        // receipt from the completed sale, or is hidden when no sale was passed in.
        if(mobileInvoiceRequest.getStatus() != null &&
                mobileInvoiceRequest.getStatus().equalsIgnoreCase("PAID")){

            addShippingButton.setVisibility(View.GONE);
            getOnlinePrice.setVisibility(View.GONE);

            if(wrapper != null){
                postInvoice.setText("Share PDF Receipt");
                postInvoice.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        PDFPrintInvoiceUtil pdfUtil = new PDFPrintInvoiceUtil(new PDFPrintListener() {
                            @Override
                            public void onRunning() {
                                dialog = new ProgressDialog(getContext());
                                dialog.setMessage("Creating Receipt Document...Please wait...");
                                dialog.show();
                            }

                            @Override
                            public void onError(String message) {
                                dialog.setCancelable(true);
                                dialog.setMessage("Error. unable to generate Receipt document at the moment. Try again.");
                            }

                            @Override
                            public FragmentActivity getActivity() {
                                return InvoiceDocumentPageFragment.this.getActivity();
                            }
                            @Override
                            public void onPDFCreated(Uri file) {
                                if (dialog.isShowing()) {
                                    dialog.dismiss();
                                }
                                SocialMediaUtils.shareTo(file,
                                        getActivity(),
                                        mobileInvoiceRequest.getCustomerMobileNo(),
                                        "Receipt",
                                        "Thanks for shopping with us.",
                                        mobileInvoiceRequest.getCustomerEmail());
                            }
                        },
                                globalContext.getDefaultStore(),
                                wrapper);

                        pdfUtil.execute("");
                    }
                });
            }else{
                postInvoice.setVisibility(View.GONE);
            }
            sharePaymentLink.setVisibility(View.GONE);


            footerOrderRecyclerView.setVisibility(View.GONE);
            otherOrderInfo.setVisibility(View.GONE);
            cancelOrder.setVisibility(View.GONE);

            List<PaymentGateway> paymentGateways = new ArrayList<>();
            PaymentGateway link = new PaymentGateway();
            link.setAccountNo("");
            // The paid flag comes from the payment status, which is separate from the order status
            // tested above, so a PAID order can still show as not fully paid.
            link.setPaidFully(mobileInvoiceRequest.getPaymentStatus().equalsIgnoreCase("PAID"));
            // The remark holds a payment link built from the store id and the client session id
            // joined by an underscore; the same single gateway entry is built in both branches.
            link.setPolicyRemark("Send payment gateway link to customer: https://pay.example/pay/" + storeWrapper.getStoreId()+"_"+mobileInvoiceRequest.getClientSessionId());
            link.setGatewayType("Debit Card Payment");
            link.setGatewayProcessingRate(2.50d);
            link.setIncludeProcessingRateInPrice(true);
            link.setGatewayProviderName("StoreHarmony Pay");
            paymentGateways.add(link);
            PaymentBankEntryAdapter.PaymentGatewayEntryAdapter adapter = new PaymentBankEntryAdapter.PaymentGatewayEntryAdapter(paymentGateways);
            // Row taps reach itemClicked in this fragment, which sends the payment link unless the
            // order is already paid.
            adapter.setClickListener(this);
            this.footerRecyclerView.setAdapter(adapter);

        }else{
            // Unpaid orders keep every control and get the same single payment gateway row.
            List<PaymentGateway> paymentGateways = new ArrayList<>();
            PaymentGateway link = new PaymentGateway();
            link.setAccountNo("");
            link.setPaidFully(mobileInvoiceRequest.getPaymentStatus().equalsIgnoreCase("PAID"));
            link.setPolicyRemark("Send payment gateway link to customer: https://pay.example/pay/" + storeWrapper.getStoreId()+"_"+mobileInvoiceRequest.getClientSessionId());
            link.setGatewayType("Debit Card Payment");
            link.setGatewayProcessingRate(2.50d);
            link.setIncludeProcessingRateInPrice(true);
            link.setGatewayProviderName("StoreHarmony Pay");
            paymentGateways.add(link);
            PaymentBankEntryAdapter.PaymentGatewayEntryAdapter adapter = new PaymentBankEntryAdapter.PaymentGatewayEntryAdapter(paymentGateways);
            adapter.setClickListener(this);
            this.footerRecyclerView.setAdapter(adapter);

        }

        // Fetches the first page of up to 100 orders for this customer to list the other pending
        // ones under the invoice; any exception while building or sending the request is only
        // logged, and that list stays empty.
        try {

            AdvancedQuery query = new AdvancedQuery();
            query.setCustomerId(mobileInvoiceRequest.getCustomerId());
            query.setPage(0);
            query.setPagesize(100);
            query.setFilter(null);
            OrderCustomerApi feedApi = new OrderCustomerApi(storeWrapper.getUsername(), storeWrapper.getApi_token());

            feedApi.orderHistoryGetAsync(storeWrapper.getStoreId(),
                    storeWrapper.getApi_token(),
                    query, new SimpleApiCallback<Result>() {

                        @Override
                        public void onSuccess(Result data, int statusCode, Map<String, List<String>> responseHeaders) {

                            List<MobileOrderRequest> orderRequests = data.getData().getPendingOrderRequests();
                            // Drops the order being shown, matched through MobileOrderRequest's
                            // equals, so it is not listed twice.
                            orderRequests.remove(mobileInvoiceRequest);
                            OrdersListAdapter.OrdersCustomerListAdapter adapter = new OrdersListAdapter.OrdersCustomerListAdapter(orderRequests);
                            adapter.setClickListener(new RecordSelectionListener() {
                                public void itemClicked(View view, int position, View selectedItem, MotionEvent motionEvent) {
                                    // Each row carries its order as the view tag; tapping opens
                                    // that order in MasterEditorActivity under the "orderpreview"
                                    // form.
                                    MobileOrderRequest orderRequest = (MobileOrderRequest) selectedItem.getTag();
                                    Intent it = new Intent(getActivity(), MasterEditorActivity.class);
                                    Bundle bundle2 = new Bundle();

                                    Object obj = orderRequest;
                                    bundle2.putString("formid", "orderpreview");
                                    bundle2.putString("title", "Order Preview");
                                    bundle2.putSerializable("data", (MobileOrderRequest) obj);
                                    it.putExtras(bundle2);
                                    startActivity(it);
                                    return;
                                }
                            });

                            try {
                                // The callback may arrive off the main thread, so the adapter is
                                // attached on the UI thread; any exception here is printed and the
                                // list is left as it was.
                                getActivity().runOnUiThread(new Runnable() {

                                    @Override
                                    public void run() {
                                        footerOrderRecyclerView.setAdapter(adapter);
                                    }
                                });
                            } catch (Exception e) {
                                e.printStackTrace();
                            }


                        }
                    });

        } catch (Exception e) {

            Log.v("FEEDQUERY", "Sending Feed Query Error ", e);
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        Log.v("ORDER: ",""+mobileOrderRequest);
        super.onResume();
    }

    /**
     * Cancels the shown order on the server by its client session id and closes the host activity
     * once the server reports success. The progress dialog stays up until then; errors while
     * setting up the call are only printed.
     */
    public void cancelOrderAndClose(){
        try {
            dialog = new ProgressDialog(getContext());
            dialog.setMessage("Cancelling Order...");
            dialog.show();

            StoreWrapper swrapper = MyApplication.getInstance().getDefStore();
            User userProfile = MyApplication.getInstance().getUserProfile();
            OrderWebApi ordersAsync = new OrderWebApi();
            // The user's session id serves as both the username and the password of the API
            // client.
            ordersAsync.getApiClient().setUsername(userProfile.getSessionId());
            ordersAsync.getApiClient().setPassword(userProfile.getSessionId());
            ordersAsync.getApiClient().getHttpClient().setSslSocketFactory(new TLSSocketFactory());
            // 2 * 60 * 1000 is 120000 milliseconds, a two-minute connect timeout.
            ordersAsync.getApiClient().setConnectTimeout(2 * 60 * 1000);
            ordersAsync.getApiClient().setDateFormat(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss"));
            ordersAsync.getApiClient().setDatetimeFormat(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss"));
            ordersAsync.orderCancelGetAsync(swrapper.getStoreId(), swrapper.getApi_token(), mobileOrderRequest.getClientSessionId(), new SimpleApiCallback<Result>() {
                @Override
                public void onSuccess(Result data, int statusCode, Map<String, List<String>> responseHeaders) {
                    // Dismissal is posted to the UI thread, while finish is called directly from
                    // the callback.
                    InvoiceDocumentPageFragment.this.getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            if(dialog != null && dialog.isShowing()){
                                dialog.dismiss();
                            }
                        }
                    });
                    getActivity().finish();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Called by the PDF utility when the invoice file is ready: closes the progress dialog, then
     * shares the file through WhatsApp only, to the customer's number, with the order's payment
     * gateway link in the message. Any failure is printed and reported with a toast shown through
     * the application context.
     */
    @Override
    public void onPDFCreated(Uri file) {

        try {
            if(dialog.isShowing()){
                dialog.dismiss();
            }
            SocialMediaUtils.shareToWhatsappOnly(file,
                    getActivity(),
                    "Invoice",
                    mobileOrderRequest.getCustomerMobileNo(),
                    "Invoice attached. Make payment here "+ mobileOrderRequest.getPaymentGatewayLink());
        } catch (Exception e) {
            e.printStackTrace();
            DroidSystemUtils.showToast("Unable to share the invoice document", MyApplication.getInstance());
        }
    }

    /**
     * Called by the PDF utility before generation; creates a new dialog each time, replacing the
     * stored one.
     */
    @Override
    public void onRunning() {
        dialog = new ProgressDialog(getContext());
        dialog.setMessage("Creating Invoice Document...Please wait...");
        dialog.show();
    }

    /**
     * Keeps the dialog open with an error message but makes it cancelable so the user can dismiss
     * it; it relies on onRunning having stored a dialog first.
     */
    @Override
    public void onError(String message) {
        dialog.setCancelable(true);
        dialog.setMessage("Error. unable to generate invoice document at the moment. Try again.");
    }


    /**
     * Handles taps on the payment gateway row. The link is sent only when neither the order status
     * nor the payment status is PAID, compared case-insensitively; the constant is the receiver in
     * the status check, so a null status counts as unpaid. Any exception is printed and the tap is
     * ignored.
     */
    @Override
    public void itemClicked(View v, int position, View childView, MotionEvent event) {
        try {

            if (!"PAID".equalsIgnoreCase(this.mobileOrderRequest.getStatus()) && !this.mobileOrderRequest.getPaymentStatus().equalsIgnoreCase("PAID")) {
                SocialMediaUtils.sendPaymentLinkTo(this.getActivity(),this.mobileOrderRequest);
            } else {
                DroidSystemUtils.showToastSnack("Order already paid for", v);
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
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
