/*
 * Prints a reprint receipt for an order already in sales history. The constructor formats the sale
 * date and time once, takes the shared SQL store and looks up the customer's profile by the
 * order's customer cloud id. fullReceipt writes the store header, one block per cart item, the
 * recomputed total, each payment, the total paid and the cashier, then the footer, and finally
 * calls close(). Each item's product is looked up in the same store to get a fuller display name.
 * The constructor must have run before fullReceipt, because fullReceipt reads the fields it fills.
 */
package com.daldevex.storeharmony.stocker.printing;

import android.util.Log;

import androidx.fragment.app.FragmentActivity;

import com.daldevex.droid.utils.date.CommonDateUtils;
import com.daldevex.droid.utils.keep.sqlite.SQLKeepDataEntityManager;
import com.daldevex.droid.utils.keep.sqlite.SqlKeepQueryKeyId;
import com.daldevex.droid.utils.tools.CommonDataUtils;
import com.daldevex.droid.utils.tools.CommonMathsCalc;
import com.daldevex.droid.utils.tools.WordUtils;
import com.daldevex.storeharmony.api.model.CustomerProfile;
import com.daldevex.storeharmony.api.model.Features;
import com.daldevex.storeharmony.api.model.OrderHistoryItem;
import com.daldevex.storeharmony.api.model.OrderItemRequest;
import com.daldevex.storeharmony.api.model.PaymentMethod;
import com.daldevex.storeharmony.api.model.Product;
import com.daldevex.storeharmony.api.model.User;
import com.daldevex.storeharmony.stocker.MyApplication;
import com.daldevex.storeharmony.stocker.abstraction.HarmonyGlobalContext;
import com.daldevex.storeharmony.stocker.extras.Utility;

import java.io.OutputStream;
import java.util.List;

public class DirectSalesHistoryItemPrint extends BasePrintingTemplate {

    private SQLKeepDataEntityManager sqlmanager;
    private OrderHistoryItem order;
    private String orderDate;
    private String orderTime;
    private Features feature;

    /**
     * Stays null when no CustomerProfile is stored under the order's customer id;
     * formatCustomerAddress then returns an empty string.
     */
    private CustomerProfile profile;


    public DirectSalesHistoryItemPrint(OrderHistoryItem order, OutputStream stream, FragmentActivity context) {
        super(stream, context);

        this.feature = new HarmonyGlobalContext(context).getFeaturesSet();

        this.order = order;
        this.orderDate = CommonDateUtils.formatDateN(order.getSalesTime());
        this.orderTime = CommonDateUtils.formatTime(order.getSalesTime());

        this.sqlmanager = MyApplication.getInstance().getSqlKeep();

        String customerId = order.getCustomerCloudId();

        // The lookup key "customerId" is matched against the order's cloud customer id, and the
        // result may be null.
        profile = sqlmanager.loadSingleItem(CustomerProfile.class, new SqlKeepQueryKeyId("customerId",customerId));

    }

    private String formatCustomerAddress(){

        if(profile!=null){

            return profile.getDeliveryAddress();

        }

        return "";

    }

    private String formatCustomerName(){


       // The customer line comes from the order's own customer info, not from the looked-up
       // profile.
       return  order.getCustomerInfo();


    }

    public String getOrderId() {
        return order.getReceiptNo();
    }
    public String getTotalAmount(){
        // This is the order's stored total with VAT, formatted without a currency symbol; the
        // leading "" makes the result a String.
        return  ""+ Utility.formatCoinsToMoneyWithoutSymbol(order.getTotalPriceWithVat() );
    }

    @Override
    public void fullReceipt(PrintRequest printRequest) throws Exception {
        String date = this.orderDate;
        String receiptNo = order.getReceiptNo();
        printHeader(formatStoreName());
        printHeaderAddress(formatStoreAddress());
        feed(1);
        printHeaderAddress("Invoice/Ticket (Reprint)");
        feed(1);
        printTitleFor("Invoice No:",receiptNo);
        printTitleFor("Bill Date:",date);
        printTitleFor("Customer:",formatCustomerName());
        printDash();
        printTitleBoldFor("Item Title".toUpperCase(),"(N) TOTAL");
        printDash();

        // The printed total is rebuilt from the item lines rather than read from the order, so it
        // is the sum of unit price × quantity over all cart items.
        long sum = 0;

        for(OrderItemRequest item: order.getCartItems()){

            // When no Product is stored under this itemId, product is null and the item's own name
            // is printed instead.
            Product product =  sqlmanager.loadSingleItem(Product.class,new SqlKeepQueryKeyId("itemId",item.getItemId()));

            String qty="";

            // Whole quantities print without decimals: 2.0 gives "2 units" and 1.0 gives "1 unit".
            // Fractional ones keep them: 1.5 gives "1.5 units" and 0.5 gives "0.5 unit".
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



                    // Each line's amount is unit price × quantity, kept in the same integer units
                    // as the payment amounts below.
                    Long itemprice =  CommonMathsCalc.multiply(item.getUnitprice(), item.getQuantity());

                    sum = sum + itemprice;

                    String itemName = (product!=null? item.getFullNameDetails(product) : item.getItemName()  ) ;

                    // names longer than 20 characters are printed over two lines
                    List<String> linesofname = WordUtils.wrapString(itemName,20);

                    Log.v("PRINT_TEST",""+ linesofname);

                    // When the name wraps to three or more lines, only the first two are printed.
                    // The price sits beside the first line and the second line has an empty right
                    // column.
                    if(linesofname.size()==1) {
                        printTitleBoldFor(itemName, CommonDataUtils.formatToOrdinaryViewable(itemprice));
                        printTitleFor(" Qty", qty);
                    }

                    if(linesofname.size()>1) {

                        printTitleBoldFor(linesofname.get(0), CommonDataUtils.formatToOrdinaryViewable(itemprice) );
                        printTitleBoldFor(linesofname.get(1),"");
                        printTitleFor(" Qty", qty);

                    }

                }
        printDash();
        printTitleBoldFor("Total Price", CommonDataUtils.formatToOrdinaryViewable(sum));
        printDash();
        long totalPaid = 0;

        // totalPaid adds every payment, IOU entries included. An IOU method, matched in any letter
        // case, is labelled as a credit refund with its status remark.
        for(PaymentMethod m: order.getPayments() ){
            totalPaid = totalPaid + m.getAmount();
           if (m.getMethod().equalsIgnoreCase("IOU")){
               printTitleBoldFor("CREDIT Refund ("+ m.getStatusRemark()+")", getAmountForDisplay(m.getAmount()) );
           }
           else {
               printTitleBoldFor(m.getMethod() + " Payment", getAmountForDisplay(m.getAmount()));
           }

        }
        Log.v("PRINT_TEST",""+totalPaid);

        printTitleBoldFor("Total Paid",CommonDataUtils.formatToOrdinaryViewable(totalPaid));

        User currentUser = MyApplication.getInstance().getUserProfile();

        // The cashier shown is the staff id stored on the order, and only when that is absent the
        // full name of the logged-in user.
        if(order.getStaffId()!=null){
            printTitleBoldFor("Cashier",order.getStaffId());

        }else{
            printTitleBoldFor("Cashier",currentUser.getFullname());
        }

        printDash();
        printHeaderAddress(formatStoreFooterRemarks());
        feed(5);

        // close() is the last call, after the footer and five feed lines.
        close();

    }


}
