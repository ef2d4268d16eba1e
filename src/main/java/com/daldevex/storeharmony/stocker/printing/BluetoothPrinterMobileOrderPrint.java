/*
 * Prints a mobile order as a receipt and records each print in the local SQL store, keyed by
 * receiptId. fullReceipt first looks up an earlier print record to choose between an "ORIGINAL"
 * and a "REPRINTED" label. It then prints the logo, the store header, the bill fields, one block
 * per cart item, the item total, each payment, the cashier and the store footer. Finally it bumps
 * the print count on the stored or the new record and closes the stream, so one instance prints
 * only once.
 */
package com.daldevex.storeharmony.stocker.printing;

import android.graphics.Bitmap;
import android.util.Log;

import androidx.fragment.app.FragmentActivity;

import com.daldevex.droid.utils.keep.sqlite.SQLKeepDataEntityManager;
import com.daldevex.droid.utils.keep.sqlite.SqlKeepQueryKeyId;
import com.daldevex.droid.utils.tools.CommonDataUtils;
import com.daldevex.droid.utils.tools.CommonMathsCalc;
import com.daldevex.droid.utils.tools.WordUtils;
import com.daldevex.storeharmony.api.model.CustomerProfile;
import com.daldevex.storeharmony.api.model.Features;
import com.daldevex.storeharmony.api.model.MobileOrderRequest;
import com.daldevex.storeharmony.api.model.OrderItemRequest;
import com.daldevex.storeharmony.api.model.PaymentMethod;
import com.daldevex.storeharmony.api.model.Product;
import com.daldevex.storeharmony.api.model.User;
import com.daldevex.storeharmony.stocker.MyApplication;
import com.daldevex.storeharmony.stocker.abstraction.HarmonyGlobalContext;
import com.daldevex.storeharmony.stocker.extras.Utility;

import java.io.OutputStream;
import java.util.Date;
import java.util.List;

public class BluetoothPrinterMobileOrderPrint extends BasePrintingTemplate {
    private MobileOrderRequest order;
    private String orderDate;
    private String orderTime;
    private SQLKeepDataEntityManager sqlmanager;
    private Features feature;
    private HarmonyGlobalContext globalContext;

    /**
     * orderDate and orderTime both receive the same full date-time string; fullReceipt reads
     * order.getDateTime() directly.
     */
    public BluetoothPrinterMobileOrderPrint(MobileOrderRequest order, OutputStream os, FragmentActivity activity){
        super(os,activity);
        this.globalContext = new HarmonyGlobalContext(activity);
        this.feature = globalContext.getFeaturesSet();
        this.order = order;
        this.orderDate = order.getDateTime();
        this.orderTime = order.getDateTime();
        this.sqlmanager = MyApplication.getInstance().getSqlKeep();
    }

    private String formatCustomerAddress()  {
        String customerAddress = "No Contact";

        try{
            CustomerProfile customerProfile = order.getCustomerRegister();

            if (customerProfile == null) return customerAddress;

            if (customerProfile.getDeliveryAddress().length() >= 12 ) {
                customerAddress = customerProfile.getDeliveryAddress().substring(0, 12) + "...";
            } else {
                customerAddress = customerProfile.getDeliveryAddress();
            }
        } catch (Exception ex){
            ex.printStackTrace();
        }

        return customerAddress;

    }

    /**
     * Names of 12 or more characters are cut to their first 12 plus "...". For example, "Jonathan
     * Smithers" (17) becomes "Jonathan Smi...". A missing profile, or any exception such as a null
     * name, yields "No Contact".
     */
    private String formatCustomerName()  {
        String custName = "No Contact";

        try{
            CustomerProfile customerProfile = this.order .getCustomerRegister();

            if (customerProfile == null) return custName;

            if (customerProfile.getFullname().length() >= 12 ) {
                custName = customerProfile.getFullname().substring(0, 12) + "...";
            } else {
                custName = customerProfile.getFullname();
            }
        } catch (Exception ex){
            ex.printStackTrace();
        }

        return custName;
    }

    public String getOrderId(){
        return order.getClientSessionId();
    }

    public String getTotalAmount(){
        // Formats the order's stored total price without a currency symbol.
        return "" + Utility.formatCoinsToMoneyWithoutSymbol(order.getTotalPrice());
    }

    @Override
    public void fullReceipt(PrintRequest request) throws Exception {

        // An existing record with the same receiptId means this is a reprint; it also decides
        // which record has its count increased at the end.
        PrintRequest prevReceipt = sqlmanager.loadSingleItem(PrintRequest.class, new SqlKeepQueryKeyId("receiptId", request.getReceiptId()));
        Bitmap logoImage = MyApplication.getInstance().getLogoBitmap();

            feed(1);// blank line

            // The logo is optional; without one the receipt starts with the store name.
            if(logoImage != null)
                printSimpleImage(logoImage);

            printHeader(formatStoreName());

            String dateString = order.getDateTime();
            String orderId = order.getClientSessionId();

            printHeaderAddress(formatStoreAddress());

            feed(1); // blank line

        if (prevReceipt != null)
            printHeaderAddress("Invoice/Ticket (REPRINTED)");
        else
            printHeaderAddress("Invoice/Ticket (ORIGINAL)");

            feed(1); // blank line

            printTitleFor("Bill No:",orderId);
            printTitleFor("Bill Date:",dateString);
            printTitleFor("Customer:",formatCustomerName());
            printDash();
            // Column headings for the item lines: the item title on the left, and the quantity
            // marker and line total on the right.
            printTitleBoldFor("Item Title".toUpperCase(),"(" + "N" + ") TOTAL");
            printDash();

        long totalPriceItems = 0;

            for(OrderItemRequest orderItem: order.getCartItems()){

                // Cart items without an itemId are neither printed nor added to totalPriceItems.
                if(orderItem.getItemId() == null )//ignore order item which isnt associated with a product
                    continue;

                // The locally stored product, when found, supplies the full display name through
                // getFullNameDetails; otherwise the item's own name is used.
                Product sku_item = sqlmanager.loadSingleItem(Product.class, new SqlKeepQueryKeyId("itemId", orderItem.getItemId()));

                double qty_grd = orderItem.getQuantity().doubleValue() / 1;

                int grade_unit;

                String ccUnit;

                // check if in number is integral
                if ((orderItem.getQuantity().doubleValue() % 1) == 0) {

                    // get the unit out
                    grade_unit=(int)orderItem.getQuantity().doubleValue();

                    if (grade_unit > 1) {
                        ccUnit = grade_unit +  " units";
                    } else {
                        ccUnit = grade_unit +  " unit";
                    }

                }else{

                    // get the unit out
                    qty_grd = orderItem.getQuantity().doubleValue();

                    if (qty_grd > 1) {
                        ccUnit = qty_grd +  " units";
                    } else {
                        ccUnit = qty_grd +  " unit";
                    }

                }

                // The line total is unit price × quantity. The sum of these line totals is what
                // prints as "Total Price", rather than the order's stored total.
                Long ordusPrice = CommonMathsCalc.multiply(orderItem.getUnitprice(),orderItem.getQuantity());

                totalPriceItems += ordusPrice;

                String item_name = "";

                if(null != sku_item){
                    item_name = orderItem.getFullNameDetails(sku_item);
                }else{
                    item_name = orderItem.getItemName();
                }

                // Wrapped at 20 characters, leaving room on the 32-character line for the price
                // column.
                List<String> arrayBuilder = WordUtils.wrapString(item_name, 20);

                Log.v("PRINT_TEST",""+arrayBuilder);

                if(arrayBuilder.size() == 1){

                    printTitleBoldFor(item_name,CommonDataUtils.formatToOrdinaryViewable(ordusPrice));

                    printTitleFor(" Qty",ccUnit);
                }

                // Only the first two wrapped lines of a long name are printed. If wrapping returns
                // no lines, neither block runs, and the item prints nothing but still counts
                // toward the total.
                if(arrayBuilder.size() > 1){

                    printTitleBoldFor(arrayBuilder.get(0),CommonDataUtils.formatToOrdinaryViewable(ordusPrice));
                    printTitleBoldFor(arrayBuilder.get(1),"");

                    printTitleFor(" Qty",ccUnit);
                }

            }

            printDash();
            printTitleBoldFor("Total Price",CommonDataUtils.formatToOrdinaryViewable(totalPriceItems));
            printDash();

            long creditedAmount = 0;
            // Every payment amount is added to Total Paid. A payment with an empty method name
            // prints as a credit refund labelled with its status remark.
            for (PaymentMethod component1 : order.getPaymentMethods()) {
                creditedAmount += component1.getAmount();

                if (component1.getMethod().equalsIgnoreCase("")) {
                    printTitleBoldFor("CREDIT Refund (" + component1.getStatusRemark() + ")", getAmountForDisplay(component1.getAmount()));
                    continue;
                }

                printTitleBoldFor(component1.getMethod() + " Payment", getAmountForDisplay(component1.getAmount()));

            }

            Log.v("PRINT_TEST",""+creditedAmount);

            printTitleBoldFor("Total Paid",CommonDataUtils.formatToOrdinaryViewable(creditedAmount));

            User user = MyApplication.getInstance().getUserProfile();
            // The order's sales staff id is shown when present; otherwise the logged-in user's
            // full name.
            if (order.getSalesStaffId()!= null)
                printTitleBoldFor("Cashier",order.getSalesStaffId());
            else
                printTitleBoldFor("Cashier",user.getFullname());

            printDash();

            printHeaderAddress(formatStoreFooterRemarks());

            printHeaderAddress("Contact No: " + formatStoreMobile());
            printHeaderAddress("Contact Email: " + formatStoreEmail());

            feed(1); // blank line

            printHeaderAddress("Powered by posvendor.example");

            feed(2); // blank lines

            // Sets the print date and adds one to the count. A reprint updates the stored record,
            // and a first print saves the incoming request under its receiptId.
            if (prevReceipt != null){
                prevReceipt.setPrintDate(new Date());
                prevReceipt.setCount(prevReceipt.getCount()+1);
                sqlmanager.persistEntityOrUpdateIfAvailable(PrintRequest.class, prevReceipt, new SqlKeepQueryKeyId("receiptId",prevReceipt.getReceiptId()));
            }else{
                request.setPrintDate(new Date());
                request.setCount(request.getCount() + 1);
                sqlmanager.persistEntityOrUpdateIfAvailable(PrintRequest.class, request, new SqlKeepQueryKeyId("receiptId",request.getReceiptId()));
            }

        // Closes the EscPos writer and the underlying stream, ending this formatter's use of the
        // connection.
        close();

    }




}
