/*
 * Prints a sales receipt for a live OrderWrapper. The receipt holds an optional logo, the store
 * header, item lines, the recomputed total, payments, the cashier and the store contacts. Before
 * printing it reads any stored PrintRequest for the receipt id to choose the ORIGINAL or REPRINTED
 * heading. After printing it saves the print record through the same store and then calls close().
 * The caller's PrintRequest is changed in place: its receipt id may be filled in, and on a first
 * print its date and count are updated.
 */
package com.daldevex.storeharmony.stocker.printing;

import android.graphics.Bitmap;

import androidx.fragment.app.FragmentActivity;

import com.daldevex.droid.utils.date.CommonDateUtils;
import com.daldevex.droid.utils.keep.sqlite.SQLKeepDataEntityManager;
import com.daldevex.droid.utils.keep.sqlite.SqlKeepQueryKeyId;
import com.daldevex.droid.utils.tools.CommonDataUtils;
import com.daldevex.droid.utils.tools.CommonMathsCalc;
import com.daldevex.storeharmony.api.model.CustomerProfile;
import com.daldevex.storeharmony.api.model.Features;
import com.daldevex.storeharmony.api.model.OrderItemRequest;
import com.daldevex.storeharmony.api.model.PaymentMethod;
import com.daldevex.storeharmony.stocker.MyApplication;
import com.daldevex.storeharmony.stocker.abstraction.HarmonyGlobalContext;
import com.daldevex.storeharmony.stocker.extras.Utility;
import com.daldevex.storeharmony.stocker.patterns.OrderWrapper;

import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Prints a receipt for an OrderWrapper. It is marked ORIGINAL or REPRINTED by whether a
 * PrintRequest is already stored for the receipt id (the order's id when the request has none),
 * and the print is recorded afterwards.
 */
public class SupremaPrinterFormatter extends BasePrintingTemplate {

    private SQLKeepDataEntityManager sqlmanager;
    private OrderWrapper order;
    /**
     * orderDate and orderTime both start as the order's posted date; the setters let each be
     * replaced separately before it is formatted.
     */
    private Date orderDate;
    private Date orderTime;
    private Features feature;
    private HarmonyGlobalContext globalContext;

    public SupremaPrinterFormatter(OrderWrapper order, OutputStream stream, FragmentActivity context) {
        super(stream, context);

        this.globalContext = new HarmonyGlobalContext(context);
        this.feature = globalContext.getFeaturesSet();

        this.order = order;

        this.orderDate = order.getPostedDate();
        this.orderTime = order.getPostedDate();


        this.sqlmanager = MyApplication.getInstance().getSqlKeep();



    }

    /**
     * Names of 12 or more characters are cut to 12 and followed by "...", so 15 characters print
     * as 12 plus "..." and exactly 12 also gets "...". Any exception, such as one from a missing
     * address, falls back to "No Contact".
     */
    private String formatCustomerAddress(){
        try {
            CustomerProfile customer = order.getCustomer();
            if(customer==null){
                return "No Contact";
            }
            if(customer.getDeliveryAddress().length()>=12){
                return customer.getDeliveryAddress().substring(0,12)+"...";
            }else{
                return customer.getDeliveryAddress();
            }

        }catch (Exception e){
            e.printStackTrace();
        }
        return "No Contact";
    }

    public Date getOrderDate() {
        return orderDate;
    }

    public void setOrderDate(Date orderDate) {
        this.orderDate = orderDate;
    }

    public Date getOrderTime() {
        return orderTime;
    }

    public void setOrderTime(Date orderTime) {
        this.orderTime = orderTime;
    }

    public String getOrderId() {
        return order.getTransactionId();
    }
    public String getTotalAmount(){
        return  ""+ Utility.formatCoinsToMoneyWithoutSymbol(order.getTotalNetPrice() );
    }
    /**
     * Formats getOrderTime() with the default locale, so a value set with setOrderTime is what
     * gets printed.
     */
    public String formatTime(){
        SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm:ss a");

        return dateFormat.format(getOrderTime());
    }
    /**
     * Produces the weekday, day, short month name and four-digit year from getOrderDate().
     */
    private String formatDate(){
        SimpleDateFormat dateFormat = new SimpleDateFormat("EEE, d MMM yyyy");

        return dateFormat.format(getOrderDate());
    }

    /**
     * Truncates the same way as formatCustomerAddress and uses the same "No Contact" fallback for
     * a missing customer or any exception.
     */
    private String formatCustomerName(){

        try {
            CustomerProfile customer = order.getCustomer();
            if(customer==null){
                return "No Contact";
            }
            if(customer.getFullname().length()>=12){
                return customer.getFullname().substring(0,12)+"...";
            }else{
                return customer.getFullname();
            }

        }catch (Exception e){
            e.printStackTrace();
        }
        return "No Contact";

    }


    @Override
    public void fullReceipt(PrintRequest printRequest) throws Exception {

        // A request without a receipt id is given the order id, and both the lookup and the save
        // below use that key.
        if (printRequest.getReceiptId() == null) {
            printRequest.setReceiptId(order.getOrderId());
        }
        // an already stored request means this receipt was printed before
        PrintRequest request = sqlmanager.loadSingleItem(PrintRequest.class,new SqlKeepQueryKeyId("receiptId",printRequest.getReceiptId()));

        // The logo is optional and prints before the store name only when the application holds
        // one.
        final Bitmap logo = MyApplication.getInstance().getLogoBitmap();

        feed(1);
        if(logo!=null){
            printSimpleImage(logo);
        }
        printHeader(formatStoreName());
        // The bill date comes from the sales date rather than the posted-date fields, and the Due
        // Date line prints the same value.
        String date = CommonDateUtils.formatDate3( order.getSalesDate() );
        String receiptNo = order.getOrderId();

        printHeaderAddress(formatStoreAddress());
        feed(1);
        if(request!=null){
            printHeaderAddress("Invoice/Ticket (REPRINTED)");
        }else{
            printHeaderAddress("Invoice/Ticket (ORIGINAL)");
        }

        feed(1);
        printTitleFor("Invoice No:",receiptNo);
        printTitleFor("Bill Date:",date);
        printTitleFor("Due Date:",date);
        printTitleFor("Customer:",formatCustomerName());

        printDash();
        printTitleBoldFor("Item Title".toUpperCase(),"TOTAL");
        printDash();

        long sum = 0;

        // Quantities are formatted as in the other templates: 3.0 gives "3 units", 1.0 gives "1
        // unit" and 0.5 gives "0.5 unit".
        for(OrderItemRequest item: order.getOrderRequest()){

            String qty="";

            if(item.getQuantity()%1==0){

                int iqty = item.getQuantity().intValue();

                if(iqty>1){
                    qty=iqty+" units";
                }else{
                    qty=iqty+" unit";
                }


            }else{

                double dqty = item.getQuantity();

                if(dqty>1){
                    qty=dqty+" units";
                }else{
                    qty=dqty+" unit";

                }


            }



                    // The total is rebuilt from unit price × quantity per line, not taken from
                    // getTotalNetPrice.
                    Long itemprice =  CommonMathsCalc.multiply(item.getUnitprice(), item.getQuantity());

                    sum = sum + itemprice;

                    // Names are not wrapped here, so a long item name is passed whole to one line.
                    printTitleBoldFor(item.getItemName(), CommonDataUtils.formatToOrdinaryViewable(itemprice) );
                    printTitleFor(" Qty",qty);

                }
        printDash();
        printTitleBoldFor("Total Price", CommonDataUtils.formatToOrdinaryViewable(sum));
        printDash();
        long totalPaid = 0;

        for(PaymentMethod m: order.getPayments() ){
            totalPaid = totalPaid + m.getAmount();
            // An IOU payment, matched in any letter case, prints as a credit refund with its
            // remark, and its amount still counts toward totalPaid.
            if(m.getMethod().equalsIgnoreCase("IOU")) {
                printTitleBoldFor("CREDIT Refund (" + m.getStatusRemark() + ")", getAmountForDisplay(m.getAmount()));
            }else{
                printTitleBoldFor(m.getMethod() + " Payment", getAmountForDisplay(m.getAmount()));
            }
        }

        printTitleBoldFor("Total Paid",CommonDataUtils.formatToOrdinaryViewable(totalPaid));
        // The cashier is always the currently logged-in user, whatever the order holds.
        printTitleBoldFor("Cashier", MyApplication.getInstance().getUserProfile().getFullname() );
        printDash();
        printHeaderAddress(formatStoreFooterRemarks());
        printHeaderAddress("Contact No: "+formatStoreMobile());
        printHeaderAddress("Contact Email: "+formatStoreEmail());


        feed(2);

        printHeaderAddress("Powered by retailpos.example");

        feed(2);

        // record the print and bump its print count
        if(request!=null){
            request.setPrintDate(new Date());
            request.setCount(request.getCount()+1);
            sqlmanager.persistEntityOrUpdateIfAvailable(PrintRequest.class,request,new SqlKeepQueryKeyId("receiptId",request.getReceiptId()));
        }else{
            printRequest.setPrintDate(new Date());
            printRequest.setCount(printRequest.getCount()+1);
            sqlmanager.persistEntityOrUpdateIfAvailable(PrintRequest.class,printRequest,new SqlKeepQueryKeyId("receiptId",printRequest.getReceiptId()));
        }


        close();

    }
}
