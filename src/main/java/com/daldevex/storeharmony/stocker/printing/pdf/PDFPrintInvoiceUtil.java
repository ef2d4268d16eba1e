/*
 * Turns an order into a JSON invoice or receipt, posts it to a remote PDF service and saves the
 * returned bytes as a file shared through a content Uri. A pending mobile order or a completed
 * order wrapper is mapped into a PDFInvoice in the constructor, while an order history entry is
 * only kept and is fetched from the order API in doInBackground. The invoice is then serialized
 * with Gson and posted to INVOICE_SERVICE_URL, and a successful response is streamed into the
 * activity's external files directory. onPostExecute reports the file's Uri, or an error when the
 * file is null, through PDFPrintListener.
 */
package com.daldevex.storeharmony.stocker.printing.pdf;

import android.net.Uri;
import android.os.AsyncTask;
import android.util.Log;

import androidx.core.content.FileProvider;
import androidx.fragment.app.FragmentActivity;

import com.daldevex.droid.utils.date.CommonDateUtils;
import com.daldevex.droid.utils.keep.sqlite.SQLKeepDataEntityManager;
import com.daldevex.droid.utils.keep.sqlite.SqlKeepQueryKeyId;
import com.daldevex.droid.utils.tools.CommonDataUtils;
import com.daldevex.droid.utils.tools.CommonMathsCalc;
import com.daldevex.droid.utils.tools.CommonRandomUtil;
import com.daldevex.storeharmony.api.OrderSalesDevicesApi;
import com.daldevex.storeharmony.api.model.BankAccount;
import com.daldevex.storeharmony.api.model.CustomerProfile;
import com.daldevex.storeharmony.api.model.MobileOrderRequest;
import com.daldevex.storeharmony.api.model.OrderHistoryItem;
import com.daldevex.storeharmony.api.model.OrderItemRequest;
import com.daldevex.storeharmony.api.model.PaymentMethod;
import com.daldevex.storeharmony.api.model.Product;
import com.daldevex.storeharmony.stocker.AppExecutors;
import com.daldevex.storeharmony.stocker.MyApplication;
import com.daldevex.storeharmony.stocker.patterns.OrderWrapper;
import com.daldevex.storeharmony.stocker.patterns.ProductWrapper;
import com.daldevex.storeharmony.stocker.patterns.StoreWrapper;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import okio.BufferedSink;
import okio.BufferedSource;
import okio.Okio;

/**
 * Background task whose result is the saved PDF file, or null when any step fails; construct it
 * from one of the three order sources, then execute it.
 */
public class PDFPrintInvoiceUtil extends AsyncTask<String, Void, File> {

    /**
     * Payload sent to the PDF service. The first two constructors fill it; the third leaves it
     * null until loadOrderHistoryItems assigns it on the background thread.
     */
    private PDFInvoice invoice;
    private final StoreWrapper store;
    /**
     * Receives the progress, success and error callbacks. It also supplies the activity used to
     * find the output folder and to build the content Uri.
     */
    private PDFPrintListener listener;
    /**
     * Non-null only when built by the history constructor; doInBackground checks it to decide
     * whether the invoice must be fetched first.
     */
    private OrderHistoryItem invoiceCloudItem;
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    /**
     * Local store queried by itemId to look up products for display names.
     */
    private SQLKeepDataEntityManager sqlmanager;
    /**
     * Endpoint that receives the invoice JSON and answers with the PDF bytes; set from the
     * configured server address by RemoteFactory.loadCredentials.
     */
    public static String INVOICE_SERVICE_URL = "http://127.0.0.1:8080/api/invoice";

    /**
     * Builds an unpaid invoice for a mobile order. The header stays at the default INVOICE, the
     * shipping row is enabled and amount paid is fixed at zero. The order's client session id is
     * used as the invoice number.
     */
    public PDFPrintInvoiceUtil(PDFPrintListener listener, StoreWrapper store,  MobileOrderRequest order)
    {
        this.listener = listener;
        this.store = store;
        sqlmanager = MyApplication.getInstance().getSqlKeep();

        CustomerProfile profileResult = order.getCustomerRegister();

        invoice = new PDFInvoice();
        String logourl;
        // A store whose logo path is null or empty gets the fixed default logo address instead.
        if(store.getResult().getLogoPath()==null || store.getResult().getLogoPath().isEmpty()){
            logourl = "https://cdn.example/service/cloudget/NxODH";
        }else{
            logourl = store.getResult().getLogoPath();
        }
        PDFInvoiceFields fields = new PDFInvoiceFields();
        fields.setDiscount(true);
        fields.setShipping(true);
        fields.setTax("%");
        invoice.setFields(fields);
        invoice.setTax_title("VAT");
        invoice.setLogo(logourl);
        invoice.setCurrency("NGN");
        invoice.setTo(profileResult.getFirstname() + " " +profileResult.getLastname());
        invoice.setFrom(store.getResult().getBusinessname());
        invoice.setDate(order.getDateTime());
        invoice.setNumber(order.getClientSessionId());
        // Order amounts are divided by 100.0 before they go into the invoice. The same scaling is
        // used for shipping and each unit cost, so any money field added later should be scaled
        // the same way.
        invoice.setDiscounts(CommonMathsCalc.divide(order.getTotalDiscount(), 100.0));
        Log.v("DISCOUNT", ""+invoice.getDiscounts());

        invoice.setFields(fields);
        invoice.setAmount_paid(0.00);
        invoice.setShipping(CommonMathsCalc.divide(order.getTotalShipping(), 100.0));
        invoice.setAmount_paid_title("Amount Paid");
        // The payment link is built from the store id and the same client session id used as the
        // invoice number, so the two always match for one order.
        invoice.setNotes("Paste link below to browser to pay now: \nhttps://pay.example/pay/"+store.getStoreId()+"_"+order.getClientSessionId()+"\n\nThanks for choosing us\n\n\n\nPowered by StoreHarmony");


        StringBuilder bankProvied = new StringBuilder();
        // Only the first bank account is printed; with no accounts the terms fall back to a
        // card-payment message. The new list is a copy, so the store's own list is left as it was.
        List<BankAccount> bankInfo = new ArrayList<>(store.getResult().getBankAccounts());

        if(!bankInfo.isEmpty()) {
            BankAccount account = bankInfo.get(0);
            bankProvied.append("Bank #: ").append(account.getBankFullName()).append(", Acc #: ").append(account.getUserBankAccNo()).append("\n").append(" OR Pay Directly With Your Debit Card. See Link Below");
        }else{
            bankProvied.append("Pay using your Debit Card for faster processing");
        }

        invoice.setPayment_terms(bankProvied.toString());

        List<OrderItemRequest> items = order.getCartItems();
        List<PDFInvoiceItems> itemsPDF = new ArrayList<>();

        for (int i = 0; i < items.size(); i++) {
            OrderItemRequest itemid = items.get(i);
            PDFInvoiceItems pdfinvoiceItem = new PDFInvoiceItems();

            // Cart lines whose barcode contains "delivery" get no item row; the order's shipping
            // total is sent separately through setShipping above.
            if(!itemid.getBarcode().contains("delivery")){
                // When a local product record exists for the itemId, its full name details replace
                // the cart line's own item name.
                Product itemselected = sqlmanager.loadSingleItem(Product.class, new SqlKeepQueryKeyId("itemId", itemid.getItemId()));

                String nameproduct = itemid.getItemName();
                if(itemselected != null){
                    nameproduct = itemid.getFullNameDetails(itemselected);
                }

                pdfinvoiceItem.setDescription(itemid.getCustomerRemarks());
                pdfinvoiceItem.setName(nameproduct);
                pdfinvoiceItem.setQuantity(itemid.getQuantity());
                pdfinvoiceItem.setUnit_cost(CommonMathsCalc.divide(itemid.getShelfprice(), 100.0));

                itemsPDF.add(pdfinvoiceItem);
            }
        }

        invoice.setItems(itemsPDF);

    }

    /**
     * Builds a receipt for a completed order. The header is RECEIPT, the shipping row is hidden,
     * amount paid comes from the order and the payment terms list each payment made. The
     * transaction id serves as the receipt number.
     */
    public PDFPrintInvoiceUtil(PDFPrintListener listener, StoreWrapper store, OrderWrapper order){
        this.listener = listener;
        this.store = store;
        CustomerProfile profileResult = order.getCustomer();
        invoice = new PDFInvoice();

        sqlmanager = MyApplication.getInstance().getSqlKeep();

        String logourl;
        if(store.getResult().getLogoPath()==null || store.getResult().getLogoPath().isEmpty()){
            logourl = "https://cdn.example/service/cloudget/NxODH";
        }else{
            logourl = store.getResult().getLogoPath();
        }
        PDFInvoiceFields fields = new PDFInvoiceFields();
        fields.setDiscount(true);
        fields.setShipping(false);
        fields.setTax("%");
        invoice.setFields(fields);
        invoice.setTax_title("VAT");
        invoice.setLogo(logourl);
        invoice.setCurrency("NGN");
        invoice.setHeader("RECEIPT");
        invoice.setTo(profileResult.getFirstname() + " " +profileResult.getLastname());
        invoice.setFrom(store.getResult().getBusinessname());
        // The posted date is formatted with CommonDateUtils.formatDateNTime, while the
        // mobile-order path uses the order's date string unchanged.
        invoice.setDate(  CommonDateUtils.formatDateNTime( order.getPostedDate()));
        invoice.setNumber(order.getTransactionId());
        invoice.setDiscounts(CommonMathsCalc.divide(order.getTotalDiscount(), 100.0));
        Log.v("DISCOUNT", ""+invoice.getDiscounts());
        invoice.setFields(fields);
        invoice.setAmount_paid(CommonMathsCalc.divide(order.getTotalPaid(), 100.0));
        invoice.setAmount_paid_title("Amount Paid");
        invoice.setNotes("Thanks for shopping with us\n\n\n\nPowered by StoreHarmony Mobile");

        List<OrderItemRequest> items = order.getOrderRequest();
        List<PDFInvoiceItems> itemsPDF = new ArrayList<>();

        // Per-line discounts are summed here, and the sum replaces the order-level discount set
        // above. For example, lines with a unit discount of 500 × 2 and 100 × 1 give 1100, which
        // is sent as 11.0.
        Long discounts = 0L;
        for (int i = 0; i < items.size(); i++) {
            OrderItemRequest itemid = items.get(i);
            Product itemselected = sqlmanager.loadSingleItem(Product.class, new SqlKeepQueryKeyId("itemId", itemid.getItemId()));
            String nameproduct = itemid.getItemName();
            if(itemselected != null) {
                nameproduct = itemid.getFullNameDetails(itemselected);
            }

            PDFInvoiceItems pdfinvoiceItem = new PDFInvoiceItems();
            discounts = discounts + CommonMathsCalc.multiply(itemid.getUnitdiscount(), itemid.getQuantity());
            pdfinvoiceItem.setDescription(itemid.getCustomerRemarks());
            pdfinvoiceItem.setName(nameproduct);
            pdfinvoiceItem.setQuantity(itemid.getQuantity());
            pdfinvoiceItem.setUnit_cost(CommonMathsCalc.divide(itemid.getShelfprice(), 100.0));

            itemsPDF.add(pdfinvoiceItem);

        }
        invoice.setDiscounts(CommonMathsCalc.divide(discounts, 100.0));
        Log.v("DISCOUNT", ""+invoice.getDiscounts());

        invoice.setItems(itemsPDF);
        // Each payment becomes a line "method(amount)", with the amount formatted by
        // CommonDataUtils; an empty payment list leaves only the heading line.
        List<PaymentMethod> payments = order.getPayments();

        StringBuilder paymentStr = new StringBuilder();
        paymentStr.append("Payments made by: \n");
        for (int i = 0; i < payments.size(); i++) {
            PaymentMethod payment = payments.get(i);
            paymentStr.append(payment.getMethod()).
                    append("("+ CommonDataUtils.formatToOrdinaryViewable(payment.getAmount())+")").
                    append("\n");
        }

        invoice.setPayment_terms(paymentStr.toString());
        invoice.setPayment_terms_title("Payment Options");

    }

    /**
     * Defers all invoice building to the background thread, because the order's items, payments
     * and possibly the customer must first be fetched from the order API.
     */
    public PDFPrintInvoiceUtil(PDFPrintListener listener, StoreWrapper store, OrderHistoryItem item){
        this.listener = listener;
        this.store = store;
        invoiceCloudItem = item;
        this.sqlmanager = MyApplication.getInstance().getSqlKeep();
    }

    /**
     * Runs on the main thread after doInBackground. A null file covers every failure path: a
     * failed history fetch, a non-successful HTTP response and an IOException all map to one
     * generic error message.
     */
    @Override
    protected void onPostExecute(File errorResult) {

        if(errorResult == null){
            new AppExecutors().mainThread().execute(new Runnable() {
                @Override
                public void run() {
                    listener.onError("Error connecting to PDF service");
                }
            });
        }else{
            // The content Uri is built before the success callback is posted, so a FileProvider
            // error is raised here rather than inside the listener.
            Uri result = build(listener.getActivity(), errorResult);
            new AppExecutors().mainThread().execute(new Runnable() {
                @Override
                public void run() {
                    listener.onPDFCreated(result);
                }
            });
        }
    }

    /**
     * Runs off the main thread, so listener callbacks are posted through the main-thread executor.
     * On the history path the invoice is fetched first, and any exception returns null before any
     * request reaches the PDF service.
     */
    @Override
    protected File doInBackground(String... strings) {
        // onRunning is posted rather than called directly, so the listener receives it on the main
        // thread.
        new AppExecutors().mainThread().execute(new Runnable() {
            @Override
            public void run() {
                listener.onRunning();
            }
        });
        // Must run before generatePDFFileFromInvoices, because on this path the invoice field
        // stays null until loadOrderHistoryItems assigns it.
        if(invoiceCloudItem!=null){
            try{
                loadOrderHistoryItems(invoiceCloudItem);
            }catch (Exception ex){
                Log.v("INVOICE", "Unable to generate invoice ");
                return null;
            }
        }

        File invoiceFile = generatePDFFileFromInvoices();
        if(invoiceFile!=null){
            return invoiceFile;
        }

        return null;
    }

    /**
     * Rebuilds a receipt for a past order from order API calls keyed by its receipt number: sold
     * cart items, payments, and the customer when it is not stored locally. The result replaces
     * the invoice field and follows the OrderWrapper constructor's receipt layout. Here, though,
     * item names come straight from the cart lines, and the discount is the history entry's total
     * discount rather than a per-line sum. Exceptions propagate to doInBackground.
     */
    private void loadOrderHistoryItems(OrderHistoryItem item) throws Exception{

        SQLKeepDataEntityManager sql = MyApplication.getInstance().getSqlKeep();
        OrderSalesDevicesApi apiOrderApi = new OrderSalesDevicesApi(store.getUsername(), store.getApi_token());

        // Network call made on the background thread; the store's API token is given both to the
        // client and as a call argument.
        List<OrderItemRequest> items = apiOrderApi.getProductsSoldForOrder(store.getStoreId(),  store.getApi_token(), item.getReceiptNo()).getData().getOrderCartItems();

        Log.v("ORDER", ""+items);

        List<ProductWrapper> products = new ArrayList<>();
        for(OrderItemRequest itemDefin:items ){
            ProductWrapper productDesc = new ProductWrapper();
            // Each sold line is paired with its local product record, which may be absent, plus
            // the line's own VAT, discount, shelf price and quantity; setAllFromVariables runs
            // after those values are set.
            Product purchasedProd = sql.loadSingleItem(Product.class, new SqlKeepQueryKeyId("itemId", itemDefin.getItemId()));
            productDesc.setProductValueWithoutUpdates(purchasedProd);
            productDesc.setUnitVat(itemDefin.getUnitVat());
            productDesc.setUnitDiscount(itemDefin.getUnitdiscount());
            productDesc.setUnitShelfPrice(itemDefin.getShelfprice());
            productDesc.setOrderedQuantity(itemDefin.getQuantity());
            productDesc.setAllFromVariables();
            products.add(productDesc);
        }

        List<PaymentMethod> payments= apiOrderApi.getPaymentsForOrder(store.getStoreId(),  store.getApi_token(), item.getReceiptNo(), null, null, null).getData().getOrderPaymentMethods();
        Log.v("ORDER", ""+payments);

        String customerID = item.getCustomerId();
        CustomerProfile profile = sql.loadSingleItem(CustomerProfile.class, new SqlKeepQueryKeyId("customerId", customerID));
        Log.v("ORDER", "Customer loaded: " + profile + " for ID: " + customerID);

        // Fall back to the API when the customer is not stored locally
        if(profile==null){
            profile = apiOrderApi.getCustomerForOrder(store.getStoreId(),  store.getApi_token(), item.getReceiptNo()).getData().getCustomerProfileResult();
        }

        // Gathers the fetched data and the history entry's totals. The invoice below reads its
        // posted date, transaction id, total discount and total paid.
        OrderWrapper order = new OrderWrapper();
        order.setPayments(payments);
        order.setOrderRequest(items);
        order.setCustomer(profile);
        order.setCartItems(products);
        order.setPostedDate(item.getSalesOriginTime());
        order.setStatus(true);
        order.setTotalVat(item.getTotalVat());
        order.setOrderId(item.getReceiptNo());
        order.setSuccessful(true);
        order.setSalesDate(item.getSalesOriginTime());
        order.setTotalBalance(item.getTotalBalance());
        order.setTotalDiscount(item.getTotalDiscount());
        // Net price is the aggregate minus the discount; for example, an aggregate of 20000 with a
        // discount of 1500 gives 18500.
        order.setTotalNetPrice(item.getTotalAggregate()-item.getTotalDiscount());
        order.setTotalPaid(item.getTotalPaid());
        order.setTotalPrice(item.getTotalSubTotalAmount());
        order.setTransactionId(item.getReceiptNo());

        // A fresh invoice replaces whatever the field held before.
        invoice = new PDFInvoice();

        String logourl;
        if(store.getResult().getLogoPath()==null || store.getResult().getLogoPath().isEmpty()){
            logourl = "https://cdn.example/service/cloudget/NxODH";
        }else{
            logourl = store.getResult().getLogoPath();
        }
        PDFInvoiceFields fields = new PDFInvoiceFields();
        fields.setDiscount(true);
        fields.setShipping(false);
        fields.setTax("%");
        invoice.setFields(fields);
        invoice.setTax_title("VAT");
        invoice.setLogo(logourl);
        invoice.setCurrency("NGN");
        invoice.setHeader("RECEIPT");
        invoice.setTo(profile.getFirstname() + " " +profile.getLastname());
        invoice.setFrom(store.getResult().getBusinessname());
        invoice.setDate(  CommonDateUtils.formatDateNTime( order.getPostedDate()));
        invoice.setNumber(order.getTransactionId());
        invoice.setDiscounts(CommonMathsCalc.divide(order.getTotalDiscount(), 100.0));
        invoice.setFields(fields);
        invoice.setAmount_paid(CommonMathsCalc.divide(order.getTotalPaid(), 100.0));
        invoice.setAmount_paid_title("Amount Paid");
        invoice.setNotes("Thanks for shopping with us\n\n\n\nPowered by StoreHarmony Mobile");

        List<PDFInvoiceItems> itemsPDF = new ArrayList<>();

        for (int i = 0; i < items.size(); i++) {
            OrderItemRequest itemid = items.get(i);

            PDFInvoiceItems pdfinvoiceItem = new PDFInvoiceItems();
            pdfinvoiceItem.setDescription(itemid.getCustomerRemarks());
            // Names are taken directly from the cart lines here, without the local product lookup
            // used by the other constructors.
            pdfinvoiceItem.setName(itemid.getItemName());
            pdfinvoiceItem.setQuantity(itemid.getQuantity());
            pdfinvoiceItem.setUnit_cost(CommonMathsCalc.divide(itemid.getShelfprice(), 100.0));

            itemsPDF.add(pdfinvoiceItem);

        }

        invoice.setItems(itemsPDF);

        // Same "method(amount)" payment listing as the OrderWrapper constructor.
        StringBuilder paymentStr = new StringBuilder();
        paymentStr.append("Payments made by: \n");
        for (int i = 0; i < payments.size(); i++) {
            PaymentMethod payment = payments.get(i);
            paymentStr.append(payment.getMethod()).
                    append("("+ CommonDataUtils.formatToOrdinaryViewable(payment.getAmount())+")").
                    append("\n");
        }

        invoice.setPayment_terms(paymentStr.toString());
        invoice.setPayment_terms_title("Payment Options");



    }

    /**
     * Writes the invoice as JSON, posts it, streams a successful response body into a new PDF file
     * and returns that file. A non-successful status or an IOException returns null.
     */
    private File generatePDFFileFromInvoices() {

        // App-specific external storage; FileProvider must expose this folder for build to
        // succeed.
        File path = listener.getActivity().getExternalFilesDir(null);
        Log.v("INVOICE_FF", "Folder Generating Invoice: " + path  + ", " + path.exists() );

        // The file name is the recipient name with punctuation and whitespace turned into
        // underscores, followed by a random UUID, so repeated prints for one customer don't
        // overwrite each other. For example, "Test User." becomes "Invoice_test_user__<uuid>.pdf".
        File out_ins = new File(path, "Invoice_"+invoice.getTo().toLowerCase().
                replaceAll("\\p{Punct}|\\p{Space}", "_")+ "_"+ CommonRandomUtil.getRandomUUID()+".pdf" );
        Log.v("INVOICE_FF", "Error Generating Invoice: " + out_ins );

        // Gson uses each field's @SerializedName where present and its Java name otherwise. By
        // Gson's default settings, fields that are still null are left out of the JSON.
        String postJsonParamters = new Gson().toJson(invoice);
        Log.v("INVOICE2", postJsonParamters);
        try {
            // The empty target file is created before the request is sent.
            out_ins.createNewFile();

            OkHttpClient client = new OkHttpClient();

            // The OkHttp call runs synchronously, which is acceptable because this method is only
            // called from doInBackground.
            RequestBody body = RequestBody.create(JSON, postJsonParamters);
            final Request request = new Request.Builder()
                    .url(INVOICE_SERVICE_URL)
                    .post(body)
                    .build();

            // try-with-resources closes the response and its body once the file is written or the
            // failure is returned.
            try (Response response = client.newCall(request).execute()) {
            if(response.isSuccessful()) {
                // The body is streamed straight to disk rather than loaded into memory.
                BufferedSource source = response.body().source();

                BufferedSink sink = Okio.buffer(Okio.sink(out_ins));
                // A write failure closes the sink and is rethrown; an IOException then reaches the
                // outer catch, and the method returns null.
                try {
                    sink.writeAll(source);
                } catch (Throwable writeError) {
                    try {
                        throw writeError;
                    } finally {
                        if (sink != null) {
                            sink.close();
                        }

                    }
                }

                if (sink != null) {
                    sink.close();
                }

                // Reached only after the sink is closed, so the logged length and the returned
                // file reflect the complete body.
                Log.v("INVOICE2", "Saved...update for plus one. " + out_ins.length());
                return out_ins;
            }else{
                Log.v("INVOICE2", "Failed to create invoice: " + out_ins.length());
                return null;
            }
            }


        }catch (IOException ex){
            // Covers failures in creating the file, connecting or writing; the method then falls
            // through to return null.
            ex.printStackTrace();
        }
        return null;
    }

    /**
     * Wraps the file in a content Uri whose authority is the package name plus ".provider". That
     * authority must match a FileProvider declared for the app, and the file must lie in a path it
     * exposes, or getUriForFile throws IllegalArgumentException.
     */
    private Uri build(FragmentActivity activity, File photo) {
        return FileProvider.getUriForFile(
                activity, activity.getApplicationContext().getPackageName() +
                        ".provider", photo);
    }

    public static class PDFInvoice{
        private String logo, from, to, currency="NGN", number, notes, terms,  date, payment_terms;
        @SerializedName("header")
        private String header = "INVOICE";
        @SerializedName("to_title")
        private String to_title;
        /**
         * The only field whose Java name differs from its JSON key.
         */
        @SerializedName("invoice_number_title")
        private String invoiceNumberTitle="#";
        @SerializedName("date_title")
        private String date_title = "Date";
        @SerializedName("payment_terms_title")
        private String payment_terms_title = "Payment Terms";
        @SerializedName("due_date_title")
        private String due_date_title = "Due Date";
        @SerializedName("purchase_order_title")
        private String purchase_order_title = "Purchase Order";
        @SerializedName("quantity_header")
        private String quantity_header = "Quantity";
        @SerializedName("item_header")
        private String item_header = "Item";
        @SerializedName("unit_cost_header")
        private String unit_cost_header = "Rate";
        @SerializedName("amount_header")
        private String amount_header = "Amount";
        @SerializedName("subtotal_title")
        private String subtotal_title = "Subtotal";
        @SerializedName("discounts_title")
        private String discounts_title = "Discounts";
        @SerializedName("tax_title")
        private String tax_title = "Tax";
        @SerializedName("shipping_title")
        private String shipping_title = "Shipping";
        @SerializedName("total_title")
        private String total_title = "Total";
        @SerializedName("amount_paid_title")
        private String amount_paid_title = "Amount Paid";
        @SerializedName("balance_title")
        private String balance_title = "Balance";
        @SerializedName("notes_title")
        private String notes_title = "Notes";
        @SerializedName("terms_title")
        private String terms_title = "Amount Paid";
        /**
         * Money values arrive already divided by 100 by the builders in the enclosing class.
         */
        private Double tax;
        private Double discounts;
        private Double amount_paid;
        private Double shipping;
        /**
         * Line items in display order; the builders add them in cart order.
         */
        private List<PDFInvoiceItems> items;
        private PDFInvoiceFields fields;

        public PDFInvoice() {
        }

        public String getTax_title() {
            return tax_title;
        }

        public void setTax_title(String tax_title) {
            this.tax_title = tax_title;
        }

        public String getInvoiceNumberTitle() {
            return invoiceNumberTitle;
        }

        public void setInvoiceNumberTitle(String invoiceNumberTitle) {
            this.invoiceNumberTitle = invoiceNumberTitle;
        }

        public String getDue_date_title() {
            return due_date_title;
        }

        public void setDue_date_title(String due_date_title) {
            this.due_date_title = due_date_title;
        }

        public String getPurchase_order_title() {
            return purchase_order_title;
        }

        public void setPurchase_order_title(String purchase_order_title) {
            this.purchase_order_title = purchase_order_title;
        }

        public String getQuantity_header() {
            return quantity_header;
        }

        public void setQuantity_header(String quantity_header) {
            this.quantity_header = quantity_header;
        }

        public String getItem_header() {
            return item_header;
        }

        public void setItem_header(String item_header) {
            this.item_header = item_header;
        }

        public String getUnit_cost_header() {
            return unit_cost_header;
        }

        public void setUnit_cost_header(String unit_cost_header) {
            this.unit_cost_header = unit_cost_header;
        }

        public String getAmount_header() {
            return amount_header;
        }

        public void setAmount_header(String amount_header) {
            this.amount_header = amount_header;
        }

        public String getSubtotal_title() {
            return subtotal_title;
        }

        public void setSubtotal_title(String subtotal_title) {
            this.subtotal_title = subtotal_title;
        }

        public String getDiscounts_title() {
            return discounts_title;
        }

        public void setDiscounts_title(String discounts_title) {
            this.discounts_title = discounts_title;
        }

        public String getShipping_title() {
            return shipping_title;
        }

        public void setShipping_title(String shipping_title) {
            this.shipping_title = shipping_title;
        }

        public String getTotal_title() {
            return total_title;
        }

        public void setTotal_title(String total_title) {
            this.total_title = total_title;
        }

        public String getAmount_paid_title() {
            return amount_paid_title;
        }

        public void setAmount_paid_title(String amount_paid_title) {
            this.amount_paid_title = amount_paid_title;
        }

        public String getBalance_title() {
            return balance_title;
        }

        public void setBalance_title(String balance_title) {
            this.balance_title = balance_title;
        }

        public String getNotes_title() {
            return notes_title;
        }

        public void setNotes_title(String notes_title) {
            this.notes_title = notes_title;
        }

        public String getTerms_title() {
            return terms_title;
        }

        public void setTerms_title(String terms_title) {
            this.terms_title = terms_title;
        }

        public String getTo_title() {
            return to_title;
        }

        public void setTo_title(String to_title) {
            this.to_title = to_title;
        }

        public String getDate_title() {
            return date_title;
        }

        public void setDate_title(String date_title) {
            this.date_title = date_title;
        }

        public String getPayment_terms_title() {
            return payment_terms_title;
        }

        public void setPayment_terms_title(String payment_terms_title) {
            this.payment_terms_title = payment_terms_title;
        }

        public String getHeader() {
            return header;
        }

        public void setHeader(String header) {
            this.header = header;
        }

        public String getCurrency() {
            return currency;
        }

        public void setCurrency(String currency) {
            this.currency = currency;
        }

        public PDFInvoiceFields getFields() {
            return fields;
        }

        public void setFields(PDFInvoiceFields fields) {
            this.fields = fields;
        }

        public Double getTax() {
            return tax;
        }

        public void setTax(Double tax) {
            this.tax = tax;
        }

        public Double getDiscounts() {
            return discounts;
        }

        public void setDiscounts(Double discounts) {
            this.discounts = discounts;
        }

        public Double getAmount_paid() {
            return amount_paid;
        }

        public void setAmount_paid(Double amount_paid) {
            this.amount_paid = amount_paid;
        }

        public Double getShipping() {
            return shipping;
        }

        public void setShipping(Double shipping) {
            this.shipping = shipping;
        }

        public String getLogo() {
            return logo;
        }

        public void setLogo(String logo) {
            this.logo = logo;
        }

        public String getFrom() {
            return from;
        }

        public void setFrom(String from) {
            this.from = from;
        }

        public String getTo() {
            return to;
        }

        public void setTo(String to) {
            this.to = to;
        }

        public String getNumber() {
            return number;
        }

        public void setNumber(String number) {
            this.number = number;
        }

        public String getNotes() {
            return notes;
        }

        public void setNotes(String notes) {
            this.notes = notes;
        }

        public String getTerms() {
            return terms;
        }

        public void setTerms(String terms) {
            this.terms = terms;
        }

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public List<PDFInvoiceItems> getItems() {
            return items;
        }

        public void setItems(List<PDFInvoiceItems> items) {
            this.items = items;
        }

        public String getPayment_terms() {
            return payment_terms;
        }

        public void setPayment_terms(String payment_terms) {
            this.payment_terms = payment_terms;
        }
    }

    /**
     * Flags that tell the service which summary rows to show. They are serialized under the keys
     * tax, discounts and shipping, and every builder sets tax to "%".
     */
    public static class PDFInvoiceFields{
        private String tax="%";
        /**
         * The JSON key is "discounts" even though the accessors are isDiscount and setDiscount,
         * because Gson reads fields, not methods.
         */
        private boolean discounts, shipping;

        public PDFInvoiceFields() {
        }

        public String getTax() {
            return tax;
        }

        public void setTax(String tax) {
            this.tax = tax;
        }

        public boolean isDiscount() {
            return discounts;
        }

        public void setDiscount(boolean discounts) {
            this.discounts = discounts;
        }

        public boolean isShipping() {
            return shipping;
        }

        public void setShipping(boolean shipping) {
            this.shipping = shipping;
        }
    }

    /**
     * One invoice row: name, a free-text description taken from the customer's remarks, quantity
     * and unit cost.
     */
    public static class PDFInvoiceItems{

        @SerializedName("name")
        private String name;
        @SerializedName("description")
        private String description;
        /**
         * Quantity is a Double, so fractional quantities are sent unchanged.
         */
        @SerializedName("quantity")
        private Double quantity;
        @SerializedName("unit_cost")
        private Double unit_cost;

        public PDFInvoiceItems() {
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public Double getQuantity() {
            return quantity;
        }

        public void setQuantity(Double quantity) {
            this.quantity = quantity;
        }

        public Double getUnit_cost() {
            return unit_cost;
        }

        public void setUnit_cost(Double unit_cost) {
            this.unit_cost = unit_cost;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }
    }
}
