/*
 * Prints a fixed sample receipt to check the printer. The constructor makes a random
 * nine-character receipt number and the current date. fullReceipt prints the logo if present, the
 * header, one fixed item, a cash payment and its totals, and the logged-in cashier, then closes.
 * Nothing is read from or written to the store.
 */
package com.daldevex.storeharmony.stocker.printing;

import android.graphics.Bitmap;
import android.util.Log;

import androidx.fragment.app.FragmentActivity;

import com.daldevex.droid.utils.date.CommonDateUtils;
import com.daldevex.droid.utils.keep.sqlite.SQLKeepDataEntityManager;
import com.daldevex.droid.utils.tools.CommonDataUtils;
import com.daldevex.droid.utils.tools.CommonRandomUtil;
import com.daldevex.droid.utils.tools.WordUtils;
import com.daldevex.storeharmony.api.model.Features;
import com.daldevex.storeharmony.api.model.User;
import com.daldevex.storeharmony.stocker.MyApplication;
import com.daldevex.storeharmony.stocker.abstraction.HarmonyGlobalContext;
import com.daldevex.storeharmony.stocker.extras.Utility;

import java.io.OutputStream;
import java.util.Date;
import java.util.List;

public class TestPrintTemplate extends BasePrintingTemplate {

    private SQLKeepDataEntityManager sqlmanager;
    private String receiptNo;
    private String orderDate;
    private String orderTime;
    private Features feature;


    public TestPrintTemplate(OutputStream stream, FragmentActivity context) {
        super(stream, context);

        this.feature = new HarmonyGlobalContext(context).getFeaturesSet();

        // A new random key is made for each instance, so each test print shows a different invoice
        // number.
        this.receiptNo = CommonRandomUtil.generateKey(9);
        this.orderDate = CommonDateUtils.formatDateN(new Date());
        this.orderTime = CommonDateUtils.formatTime(new Date());

        this.sqlmanager = MyApplication.getInstance().getSqlKeep();

    }

    private String formatCustomerAddress(){

        return "Test Address";

    }

    private String formatCustomerName(){


        return  "Customer Name";


    }

    public String getOrderId() {
        return receiptNo;
    }
    public String getTotalAmount(){

        return  ""+ Utility.formatCoinsToMoneyWithoutSymbol(25000L);
    }

    @Override
    public void fullReceipt(PrintRequest printRequest) throws Exception {
        String date = this.orderDate;
        String receiptNo = getOrderId();

        //SHOW LOGO IMAGE IF AVAILABLE
        final Bitmap logo = MyApplication.getInstance().getLogoBitmap();

        feed(1);
        if(logo!=null){
            printSimpleImage(logo);
        }
        printHeader(formatStoreName());
        feed(1);
        printHeaderAddress(formatStoreAddress());
        feed(1);
        printHeaderAddress("Invoice/Ticket (Test)");
        feed(1);
        printTitleFor("Invoice No:",receiptNo);
        printTitleFor("Bill Date:",date);
        printTitleFor("Customer:",formatCustomerName());
        printDash();
        printTitleBoldFor("Item Title".toUpperCase(),"(N) TOTAL");
        printDash();

        // The sample amounts use the same integer units as real receipts, and the item price,
        // total price and cash payment all match.
        Long itemprice =  250000L;

            // The name is 17 characters, within the wrap width of 20, so it is expected to take
            // the single-line branch.
            String itemName = "TEST PRODUCT ITEM";

            List<String> linesofname = WordUtils.wrapString(itemName,20);

            if(linesofname.size()==1) {
                printTitleBoldFor(itemName, CommonDataUtils.formatToOrdinaryViewable(itemprice));
                printTitleFor(" Qty", "10 units");
            }

            if(linesofname.size()>1) {

                printTitleBoldFor(linesofname.get(0), CommonDataUtils.formatToOrdinaryViewable(itemprice) );
                printTitleBoldFor(linesofname.get(1),"");
                printTitleFor(" Qty", "10 units");

            }

        printDash();
        printTitleBoldFor("Total Price", CommonDataUtils.formatToOrdinaryViewable(250000L));
        printDash();
        long totalPaid = 250000L;


           printTitleBoldFor("CASH Payment", getAmountForDisplay(250000L) );


        Log.v("PRINT_TEST",""+totalPaid);

        printTitleBoldFor("Total Paid",CommonDataUtils.formatToOrdinaryViewable(totalPaid));
        // A logged-in user profile is needed here, since its full name is read directly for the
        // Cashier line.
        User currentUser = MyApplication.getInstance().getUserProfile();
        Log.v("PRINT_TEST",""+ currentUser);


          printTitleBoldFor("Cashier",currentUser.getFullname());


        printDash();
        printHeaderAddress(formatStoreFooterRemarks());
        printHeaderAddress("Contact No: "+formatStoreMobile());
        printHeaderAddress("Contact Email: "+formatStoreEmail());

        feed(5);

        // close() is the last call, after five feed lines.
        close();

    }


}
