/*
 * Prints a short ticket with the store name and address, a heading, and the given USSD message
 * between two dashed lines, then closes. The PrintRequest argument is not read.
 */
package com.daldevex.storeharmony.stocker.printing;

import androidx.fragment.app.FragmentActivity;

import java.io.OutputStream;

public class USSDPaymentTicketPrinter extends BasePrintingTemplate {

    private FragmentActivity context;
    private String ussdmsg;

    public USSDPaymentTicketPrinter(String ussdmsg, OutputStream stream, FragmentActivity context) {
        super(stream,context);
        this.context = context;
        this.ussdmsg = ussdmsg;
    }






    @Override
    public void fullReceipt(PrintRequest printRequest) throws Exception {

        printHeader(formatStoreName());
        printHeaderAddress(formatStoreAddress());
        feed(1);
        printHeaderAddress("USSD Payment Instruction");
        feed(1);
        printDash();
        // The message is printed as given, with no wrapping or truncation here.
        printHeaderAddress(ussdmsg);
        printDash();
        feed(5);
        close();

    }


}
