/*
 * Renders the receipt page of a finished sale (store name, header rows, line items, payments and
 * totals) and offers Bluetooth or system printing and sharing as a PDF. When the view is built it
 * takes the CartDBModel from the activity-scoped ReceiptDocumentModel. It also observes that
 * model's outgoing cart LiveData, so each non-null cart delivered re-runs update, which recomputes
 * every figure and rebuilds the header and item adapters. The share button starts
 * PDFPrintInvoiceUtil with this fragment as its PDFPrintListener. onRunning creates the progress
 * dialog that onPDFCreated and onError then use, so those two rely on onRunning having been called
 * first.
 */
package com.daldevex.storeharmony.stocker.posales.checkout.receipt;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.print.PrintHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.daldevex.droid.utils.tools.CommonUtils;
import com.daldevex.storeharmony.api.model.CustomerProfile;
import com.daldevex.storeharmony.api.model.Features;
import com.daldevex.storeharmony.api.model.PaymentMethod;
import com.daldevex.storeharmony.stocker.MyApplication;
import com.daldevex.storeharmony.stocker.R;
import com.daldevex.storeharmony.stocker.abstraction.HarmonyGlobalContext;
import com.daldevex.storeharmony.stocker.extras.DroidSystemUtils;
import com.daldevex.storeharmony.stocker.extras.SocialMediaUtils;
import com.daldevex.storeharmony.stocker.extras.StockerImagesUtils;
import com.daldevex.storeharmony.stocker.extras.Utility;
import com.daldevex.storeharmony.stocker.interfaces.PrinterFormatter;
import com.daldevex.storeharmony.stocker.patterns.OrderWrapper;
import com.daldevex.storeharmony.stocker.patterns.ProductWrapper;
import com.daldevex.storeharmony.stocker.patterns.StoreWrapper;
import com.daldevex.storeharmony.stocker.posales.checkout.models.ReceiptDocumentModel;
import com.daldevex.storeharmony.stocker.posales.checkout.receipt.segments.CheckoutInvoiceSummaryAdapter;
import com.daldevex.storeharmony.stocker.posales.checkout.receipt.segments.CheckoutPaymentsRecordAdapter;
import com.daldevex.storeharmony.stocker.posales.checkout.receipt.segments.CheckoutReceiptHeaderInfoAdapter;
import com.daldevex.storeharmony.stocker.posales.model.CartDBModel;
import com.daldevex.storeharmony.stocker.printing.BluetoothPrinterManager;
import com.daldevex.storeharmony.stocker.printing.PrintRequest;
import com.daldevex.storeharmony.stocker.printing.SupremaPrinterFormatter;
import com.daldevex.storeharmony.stocker.printing.pdf.PDFPrintInvoiceUtil;
import com.daldevex.storeharmony.stocker.printing.pdf.PDFPrintListener;

import java.util.Date;
import java.util.Iterator;
import java.util.List;

public class ReceiptDocumentPageFragment extends DialogFragment implements Observer<CartDBModel>,
        CompoundButton.OnCheckedChangeListener, View.OnClickListener, PDFPrintListener {

    // the fragment initialization parameters
    private static final String ARG_PARAM1 = "param1";

    /**
     * Last cart shown on the page; update replaces it, and updatePayments reads its total sum.
     */
    private CartDBModel cartModel;
    /**
     * Created in onRunning and dereferenced without a null check in onPDFCreated and onError.
     */
    private ProgressDialog dialog;

    private CheckoutInvoiceSummaryAdapter itemsElements;
    private CheckoutPaymentsRecordAdapter paymentsAdapter;
    private RecyclerView outgoingProductsItemView;
    private CheckoutReceiptHeaderInfoAdapter receiptHeaderAdapter;
    private RecyclerView headerView;
    private RecyclerView paymentsView;

    private TextView e2_nettotal;
    private TextView e4_discounts;
    private TextView e6_payments;

    /**
     * Label text is kept in step with e8_balance: "Change" when payments exceed the net total,
     * "Net Outstanding" otherwise.
     */
    private TextView e7_outstanding_label;
    private TextView e9_vatbalance;

    private ReceiptDocumentModel recModel;

    private Features features;
    private HarmonyGlobalContext globalContext;

    private TextView e8_balance;

    private View vcontainer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        recModel = ViewModelProviders.of(getActivity()).get(ReceiptDocumentModel.class);
        // Passing the fragment as lifecycle owner means LiveData delivers only while it is at
        // least started, which comes after onCreateView, so update never runs against unbound
        // views.
        recModel.getOutgoingCartModel().observe(this, this);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        globalContext = new HarmonyGlobalContext(getActivity());
        features = globalContext.getFeaturesSet();

        View v = inflater.inflate(R.layout.fragment_invoice_document_receipt, container, false);
        vcontainer = v;

        // The shared model must already hold a cart model when the view is built, because its cart
        // and payments are read further down without a null check.
        cartModel = recModel.getModel();

        StoreWrapper store = globalContext.getDefaultStore();

        TextView dialogTitle = (TextView) v.findViewById(R.id.storeHeading);
        dialogTitle.setText(store.getResult().getBusinessname());

        //// START:Define The Elements /////////OUTGOING PRODUCT ////////////////
        outgoingProductsItemView = (RecyclerView) v.findViewById(R.id.itemsRecyclerView);
        ////////////////////////////////////////////////////////////////////////

        //// START:Header SELECTION //////////////////////////////////////////////////////////////////////////////////
        headerView = (RecyclerView) v.findViewById(R.id.headerView);
        headerView.setLayoutManager(new LinearLayoutManager(getActivity().getApplicationContext()));
        ///////////////////////////////////////////////////////////////////////

        //// START:Selected Products RECYCLER SELECTION //////////////////////////////////////////////////////////////////////////////////
        outgoingProductsItemView.setLayoutManager(new LinearLayoutManager(getActivity().getApplicationContext()));
        outgoingProductsItemView.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                    }
                });
        ///////////////////////////////////////////////////////////////////////

        //////// START: PAYMENTS ///////////////////////////////////////////////////////
        paymentsView = (RecyclerView) v.findViewById(R.id.paymentsRecyclerView);
        paymentsView.setLayoutManager(new LinearLayoutManager(getActivity().getApplicationContext()));
        paymentsView.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                    }
                });

        //// START:Selected Products RECYCLER ADAPTER //////////////////////////////////////////////////////////////////////////////////
        itemsElements = new CheckoutInvoiceSummaryAdapter(getActivity(), cartModel.getCart());
        outgoingProductsItemView.setAdapter(itemsElements);

        //// START:Header ADAPTER //////////////////////////////////////////////////////////////////////////////////
        headerView.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                    }
                });
        headerView.setVisibility(View.VISIBLE);
        receiptHeaderAdapter = new CheckoutReceiptHeaderInfoAdapter(getActivity(), cartModel);
        headerView.setAdapter(receiptHeaderAdapter);
        //////////HEADERS END////////////////////////////////////////////////////////////////////////////////////

        e2_nettotal = (TextView) v.findViewById(R.id.e2_nettotal);
        // Zero placeholders; update(cartModel) further down overwrites each of these figures
        // before the view is returned.
        e2_nettotal.setText(CommonUtils.formatToFinanceStandard(0L));

        e4_discounts = (TextView) v.findViewById(R.id.e4_discounts);
        e4_discounts.setText(CommonUtils.formatToFinanceStandard(0L));

        e6_payments = (TextView) v.findViewById(R.id.e6_payments);
        e6_payments.setText(CommonUtils.formatToFinanceStandard(0L));

        e8_balance = (TextView) v.findViewById(R.id.e8_balance);
        e8_balance.setText(CommonUtils.formatToFinanceStandard(0L));

        e9_vatbalance = (TextView) v.findViewById(R.id.e9_vatbalance);
        e9_vatbalance.setText(CommonUtils.formatToFinanceStandard(0L));

        // The label gets no initial text here; update sets it together with the balance.
        e7_outstanding_label = (TextView) v.findViewById(R.id.e7);

        //PAYMENTS
        paymentsAdapter = new CheckoutPaymentsRecordAdapter(getActivity());
        paymentsView.setAdapter(paymentsAdapter);
        // The payments list is bound from the cart model here, and update refreshes the same
        // adapter instance again.
        paymentsAdapter.updatePayments(cartModel.getPaymentsReceived());

        // Order matters here. update() replaces the header adapter, so updateCustomer must follow
        // it or the profile would land on a discarded adapter. update() also writes the payment
        // and balance figures.
        update(cartModel);
        updateCustomer(cartModel.getCustomerData());

        //PRINT BUTTON
        ImageButton print = v.findViewById(R.id.printReceipt);
        print.setOnClickListener(this);

        //WHATSAPP BUTTON
        ImageButton whatsapp = v.findViewById(R.id.whatsappReceiept);
        whatsapp.setOnClickListener(this);

        return v;
    }


    @Override
    public void onClick(View view) {

        int id = view.getId();
        if (id == R.id.printReceipt) {
            String printerName = features.getBtPrinterId();
            // Only a configured id different from this literal, compared case-insensitively, takes
            // the Bluetooth path.
            if (!features.getBtPrinterId().equalsIgnoreCase("00000000000")) {
                BluetoothPrinterManager printerManager = new BluetoothPrinterManager(getActivity(), printerName);
                try {
                    printerManager.initConnection();


                    // The formatter writes to the printer's output stream, which is only read
                    // after initConnection has succeeded, and it prints the order held by the
                    // shared view model.
                    PrinterFormatter formatter = new SupremaPrinterFormatter(this.recModel.getOrder(), printerManager.getMmOutStream(), getActivity());
                    StoreWrapper store = MyApplication.getInstance().getDefStore();

                    PrintRequest printRequest = new PrintRequest();
                    printRequest.setReceiptId(recModel.getOrder().getOrderId());
                    printRequest.setPrintDate(new Date());
                    // The print request carries the receipt id of the current order, the current
                    // time and the default store's API token as the user id.
                    printRequest.setUserId(store.getApi_token());

                    formatter.fullReceipt(printRequest);
                    DroidSystemUtils.showToast("Printing...", getActivity());
                } catch (Exception io) {
                    DroidSystemUtils.showToast("Unable to initialize your bluetooth printer", getActivity());
                    try {
                        printerManager.close();
                    } catch (Exception ignored) {
                    }
                }
            } else {
                // No bluetooth printer: print the receipt page through the system print framework
                PrintHelper photoPrinter = new PrintHelper(this.getContext());
                // SCALE_MODE_FIT scales the bitmap so the whole page fits on the paper.
                photoPrinter.setScaleMode(PrintHelper.SCALE_MODE_FIT);
                LinearLayout printableContent = (LinearLayout) vcontainer.findViewById(R.id.printPageView);
                // The printPageView section of the inflated layout is drawn into a bitmap, and the
                // order's transaction id becomes the print job name.
                Bitmap bitmap = StockerImagesUtils.getBitmapFromView(printableContent);
                photoPrinter.printBitmap(recModel.getOrder().getTransactionId(), bitmap);
                // The toast still appears after the system print dialog has been started.
                DroidSystemUtils.showToast("No bluetooth printer setup. Go to settings", getActivity());
            }
        } else if (id == R.id.whatsappReceiept) {
            // The PDF is built from the default store and the current order; results come back
            // through onRunning, onPDFCreated and onError on this fragment.
            PDFPrintInvoiceUtil pdfPrint = new PDFPrintInvoiceUtil(this, this.globalContext.getDefaultStore(), recModel.getOrder());
            pdfPrint.execute("");
        }

    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

    }

    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPDFCreated(Uri bmpUri) {
        Uri pdfURI = bmpUri;
        try {
            // The progress dialog is closed before the share intent is launched. Failures here are
            // printed to the stack trace and reported to the user with a toast.
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            SocialMediaUtils.createInstagramIntentWithURI(pdfURI, getActivity(), "Receipt", "Receipt", "Find your receipt attached above.");
        } catch (Exception e) {
            e.printStackTrace();
            DroidSystemUtils.showToast("Unable to share the receipt document", MyApplication.getInstance());
        }
    }

    @Override
    public void onRunning() {
        // A new dialog is created on every run and replaces the previous reference.
        dialog = new ProgressDialog(this.getContext());
        dialog.setMessage("Creating Receipt Document...Please wait...");
        dialog.show();
    }

    @Override
    public void onError(String message) {
        // On failure the dialog stays on screen with an error message but becomes cancelable, so
        // the user can close it with back.
        dialog.setCancelable(true);
        dialog.setMessage("Error. unable to generate receipt document at the moment. Try again.");
    }


    @Override
    public void onChanged(CartDBModel cartDBModel) {

        // Null values are ignored, so the page keeps showing the last totals.
        if (cartDBModel == null) return;

        update(cartDBModel);

    }

    /**
     * Sums discount, VAT and net price over every cart product, adds up the payment amounts, then
     * shows the difference. For example, a net total of 1500 with payments of 2000 gives a balance
     * of -500, shown as "Change" 500. Payments of 1000 give 500 as "Net Outstanding". An empty
     * cart with no payments shows zeros with "Net Outstanding".
     */
    public void update(CartDBModel updatedCartModel) {
        cartModel = updatedCartModel;

        List<ProductWrapper> cart = updatedCartModel.getCart();

        //UPDATE ALL THE CALCULATIONS OF SUMS AND TOTALS.
        //Net Total
        Long netTotal = 0L;
        Long totalVat = 0L;
        Long totalDisc = 0L;

        Iterator<ProductWrapper> i = cart.iterator();
        while (i.hasNext()) {
            ProductWrapper tempProd = i.next();
            totalDisc = totalDisc + tempProd.getTotalDiscount();
            totalVat = totalVat + tempProd.getTotalVat();
            // The net total comes from this per-product sum, not from the cart model's own total.
            netTotal = netTotal + tempProd.getTotalNetPrice();
        }


        String e4Text = CommonUtils.formatToFinanceStandard(totalDisc);
        e4_discounts.setText(e4Text);

        String e2Text = CommonUtils.formatToFinanceStandard(netTotal);
        String vatBal = CommonUtils.formatToFinanceStandard(totalVat);
        e9_vatbalance.setText(vatBal);
        e2_nettotal.setText(e2Text);

        /////////////////////////////////////////////////////////
        //NET OUTSTANDING

        //coins
        Long totalpayments = 0L;
        List<PaymentMethod> payments = cartModel.getPaymentsReceived();
        for (PaymentMethod payment : payments) {
            // Each amount is reduced to a long before adding, so any fractional part is dropped by
            // longValue().
            totalpayments += payment.getAmount().longValue();
        }

        String totalPaymentsText = Utility.formatCoinsToMoney(totalpayments);
        e6_payments.setText(totalPaymentsText);

        Long balance = netTotal - totalpayments;
        // A balance of exactly zero falls to the else branch and is labelled "Net Outstanding".
        if (balance < 0) {
            e7_outstanding_label.setText("Change");
            totalPaymentsText = Utility.formatCoinsToMoney(-balance);
            e8_balance.setText(totalPaymentsText);
        } else {
            e7_outstanding_label.setText("Net Outstanding");
            totalPaymentsText = Utility.formatCoinsToMoney(balance);
            e8_balance.setText(totalPaymentsText);
        }

        /////////////////////////////////////////////////////////
        //RECEIPT HEADER
        receiptHeaderAdapter = new CheckoutReceiptHeaderInfoAdapter(getActivity(), cartModel);
        /////////////////////////////////////////////////////////
        //PAYMENTS
        paymentsAdapter.updatePayments(cartModel.getPaymentsReceived());
        headerView.setAdapter(receiptHeaderAdapter);
        /////////////////////////////////////////////////////////
        ///PRODUCTS ADAPTER.
        itemsElements = new CheckoutInvoiceSummaryAdapter(getActivity(), cartModel.getCart());
        outgoingProductsItemView.setAdapter(itemsElements);
        cartModel.getTotalSum();

    }


    public void updateCustomer(CustomerProfile updatedCustomerProfile) {

        // Does nothing until a header adapter exists. Otherwise it sets the profile and notifies
        // the adapter so the header rows rebind.
        if (receiptHeaderAdapter != null) {
            receiptHeaderAdapter.setProfile(updatedCustomerProfile);
            receiptHeaderAdapter.notifyDataSetChanged();
        }
    }


    public void updateCustomerByInvoice(OrderWrapper order, CustomerProfile profile) {
        Log.v("DB", "Updating Invoice with Customer: " + profile);

        // Builds the header from the transaction id and the profile rather than from the cart
        // model, and a later update() replaces it again with a cart-based adapter.
        receiptHeaderAdapter = new CheckoutReceiptHeaderInfoAdapter(getActivity(), order.getTransactionId(), profile);
        headerView.setAdapter(receiptHeaderAdapter);
    }

    /**
     * Shows show as the payment total and measures the balance against cartModel.getTotalSum(),
     * with the same sign rule as update. For example, a total of 1000 and show of 1200 display
     * "Change" 200.
     */
    public void updatePayments(List<PaymentMethod> payments, Long show) {

        Long netTotal = cartModel.getTotalSum();
        //coins
        Long totalpayments = show;

        String totalPaymentsText = Utility.formatCoinsToMoney(totalpayments);
        e6_payments.setText(totalPaymentsText);

        Long balance = netTotal - totalpayments;
        if (balance < 0) {
            e7_outstanding_label.setText("Change");
            totalPaymentsText = Utility.formatCoinsToMoney(-balance);
            e8_balance.setText(totalPaymentsText);
        } else {
            e7_outstanding_label.setText("Net Outstanding");
            totalPaymentsText = Utility.formatCoinsToMoney(balance);
            e8_balance.setText(totalPaymentsText);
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
