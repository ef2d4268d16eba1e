/*
 * Takes a debit-card payment through a card terminal attached by USB serial. onClick registers
 * this binder with a SerialConnector and starts a request, which leads to onWrite sending the
 * opening bytes. Each reply then arrives in onRead. A reply that begins with an ACK byte makes
 * onRead send an XML transaction request with the amount and the cart's last transaction id. Any
 * other reply is buffered as hex and decoded, and onRead tries to parse the whole buffer as XML. A
 * response code of "0000" stores the card details in cardPayment, which getPaymentObject returns
 * with the selected merchant bank attached.
 */
package com.daldevex.storeharmony.stocker.payment;

import android.util.Log;
import android.view.View;

import com.daldevex.droid.utils.tools.CommonMathsCalc;
import com.daldevex.droid.utils.tools.ObjectHexUtils;
import com.daldevex.storeharmony.api.model.BankAccount;
import com.daldevex.storeharmony.api.model.PaymentMethod;
import com.daldevex.storeharmony.api.model.PaymentType;
import com.daldevex.storeharmony.api.model.Store;
import com.daldevex.storeharmony.stocker.MyApplication;
import com.daldevex.storeharmony.stocker.connectivity.serial.POSTerminalManager;
import com.daldevex.storeharmony.stocker.connectivity.serial.SerialConnector;
import com.daldevex.storeharmony.stocker.extras.DroidSystemUtils;
import com.daldevex.storeharmony.stocker.posales.model.CartManagementDelegate;
import com.daldevex.storeharmony.stocker.profile.banks.BankAccountsSpinnerAdapter;
import com.hoho.android.usbserial.driver.UsbSerialPort;

import java.io.StringReader;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;

public class GlobalAcceleratePOSPaymentBinder extends CashPaymentBinder implements View.OnClickListener, POSTerminalManager {


    private PaymentMethod cardPayment;
    /**
     * Hex text of the reply chunks received so far. The whole buffer is decoded and parsed again
     * on each read until it forms complete XML, and it is replaced with an empty builder once a
     * full reply has been handled.
     */
    StringBuilder bufferpos = new StringBuilder();
    /**
     * Only numbers the log lines, one per onRead call.
     */
    int i = 0;

    public GlobalAcceleratePOSPaymentBinder(CartManagementDelegate deleg) {
        super(deleg);
    }

    @Override
    public void onWrite(UsbSerialPort port) throws Exception {

        token(port);

    }

    /**
     * Sends the ENQ + CR sequence to the terminal.
     */
    private void token(UsbSerialPort port) throws Exception {

        StringBuilder token = new StringBuilder();
        int[] tokens = new int[]{0x05, 0x0D};
        for (int t : tokens)
            token.append(Character.toString((char) t));

        // getBytes uses the platform default charset; both characters are ASCII, so two bytes are
        // written with a 2000 ms timeout.
        port.write(token.toString().getBytes(), 2000);
    }

    @Override
    public void onRead(final byte[] data, UsbSerialPort port) {

        String str = ObjectHexUtils.encodeBinToHex(data);

        Log.v("POS -- " + (i++), str);

        // ACK from the terminal: send the transaction request
        if (str.startsWith("06")) {
            // The check runs on hex text, so "06" matches when the first byte of this chunk is
            // 0x06. This chunk is not added to the reply buffer.
            StringBuilder outData = new StringBuilder();
            // The received amount goes into the parameter named refId and is written into the
            // request as a formatted money string.
            String tranx = createTransactionRequest(getAmountReceived());
            Log.v("POS_IN", tranx);
            outData.append(tranx).append(Character.toString((char) (0x0D)));
            try {
                port.write(outData.toString().getBytes(), 2000);
            } catch (Exception e) {
                e.printStackTrace();
                // If the write fails, the button and amount field are re-enabled on the UI thread
                // so the cashier can try again.
                getContext().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        cashoutButton.setEnabled(true);
                        amountPaidText.setEnabled(true);
                        DroidSystemUtils.showToast("ERROR: Could not send request to POS terminal", getContext());
                    }
                });
            }
            return;
        }

        // Chunks build up here, so a reply split over several reads fails to parse until its last
        // chunk arrives.
        bufferpos.append(str);

        Log.v("POS_OUT", bufferpos.toString());
        str = new String(ObjectHexUtils.decodeHexToBin(bufferpos.toString()));

        Log.v("POS_OUT", str);

        // Removes '&' characters and turns backspace characters (code 8) into spaces before
        // parsing.
        str = str.replaceAll("\\&", "").replace((char) 8, ' ');

        Document frm = convertStringToXMLDocument(str.trim());

        // Null means the buffered text is not parseable XML yet. The buffer is kept so that the
        // next chunk can complete it.
        if (frm == null) {
            amountPaidText.setEnabled(true);
            return;
        }

        Log.v("POS_OUT", str);
        // Fields are read by position, not by tag name: masked PAN, response code, one skipped
        // element, reference, card type, terminal id, card name and card id. The terminal's reply
        // must keep this element order.
        final Node maskedPan = frm.getFirstChild().getFirstChild();
        final Node responseCode = maskedPan.getNextSibling();
        final Node referenceNumber = responseCode.getNextSibling().getNextSibling();
        final Node cardType = referenceNumber.getNextSibling();
        final Node teminalId = cardType.getNextSibling();
        final Node cardName = teminalId.getNextSibling();
        final Node cardId = cardName.getNextSibling();

        PaymentMethod pma = new PaymentMethod();

        pma.setMethodType(PaymentType.ECARD);
        pma.setMaskedPan(maskedPan.getTextContent());
        pma.setCardName(cardName.getTextContent());
        pma.setCardType(cardType.getTextContent());
        pma.setPaymentStatus(responseCode.getTextContent());
        pma.setMerchantTid(teminalId.getTextContent());
        pma.setReference(referenceNumber.getTextContent());
        pma.setStatusRemark(responseCode.getTextContent());


        Log.v("POS_OUT", "Resp Code: " + pma.toString());

        // Only "0000" counts as approved, and only then is cardPayment set. Any other code leaves
        // cardPayment as it was and re-enables input for another attempt.
        if (responseCode.getTextContent().equalsIgnoreCase("0000")) {
            this.cardPayment = pma;
            pma.setAmount(getAmountReceived());
            getContext().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    cashoutButton.setEnabled(false);
                    amountPaidText.setEnabled(false);
                    DroidSystemUtils.showToast("Payment Accepted Successfully " + teminalId.getTextContent(), getContext());
                }
            });

        } else {

            getContext().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    cashoutButton.setEnabled(true);
                    amountPaidText.setEnabled(true);
                    DroidSystemUtils.showToast("ERROR: Accepting Payment " + responseCode.getTextContent(), getContext());
                }
            });

        }

        Log.v("POS_OUT", maskedPan.getTextContent());

        // After a full reply is handled, a new empty buffer replaces the old one, so the next
        // transaction's reply does not mix with this one.
        bufferpos.delete(0, bufferpos.length() - 1);
        bufferpos = new StringBuilder();

    }

    @Override
    public void onCompleteRead() {

    }

    /**
     * Create Transaction request xml
     * <Request>
     * <TransactionType></TransactionType>
     * <Amount></Amount>
     * <ReferenceNumber></ReferenceNumber>
     * </Request>
     */
    private String createTransactionRequest(long refId) {

        // TransactionType is always 1, and the reference is the cart's last transaction id, so the
        // terminal's answer can be matched to the sale.
        CartManagementDelegate cart = getSalesModel();
        return "<?xml version=\"1.0\" encoding=\"utf-8\"?><Request><TransactionType>1</TransactionType>" +
                "<Amount>" + CommonMathsCalc.formatCoinLongIntoMoneyString(refId) + "</Amount>" +
                "<ReferenceNumber>" + cart.getLastTransactionId() + "</ReferenceNumber></Request>";

    }

    /**
     * Returns null for any parse exception instead of throwing, and also re-enables the amount
     * field. onRead treats null as an incomplete reply.
     */
    private Document convertStringToXMLDocument(String xmlString) {
        System.out.println("Parsing Results:" + xmlString);

        xmlString = xmlString.replaceAll("\\&", "").replace((char) 8, Character.MIN_VALUE).trim();
        //Parser that produces DOM object trees from XML content
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();

        //API to obtain DOM Document instance
        DocumentBuilder builder = null;
        try {
            //Create DocumentBuilder with default configuration
            factory.setIgnoringElementContentWhitespace(true);
            builder = factory.newDocumentBuilder();

            //Parse the content to Document object
            Document doc = builder.parse(new InputSource(new StringReader(xmlString)));
            return doc;
        } catch (Exception e) {
            e.printStackTrace();
            amountPaidText.setEnabled(true);
        }


        return null;
    }


    @Override
    public void enableRequiredComponents() {

        // The parent sets up the base layout first; the lines below then change the title, the
        // texts and the bank spinner on top of it.
        super.enableRequiredComponents();

        setTitle("Accept from POS Terminal");
        description.setText("Global Accelerex POS terminal is connected and Customer paying with debit card");
        paymentImage.setVisibility(View.GONE);
        spinnerComment.setText("Choose the POS machine account bank");
        spinnerComment.setVisibility(View.VISIBLE);
        cashoutButton.setVisibility(View.VISIBLE);
        cashoutButton.setText("Connect to Terminal...");
        cashoutButton.setOnClickListener(this);

        // The bank choices are the default store's accounts, copied into a new list for the
        // spinner adapter.
        Store store = MyApplication.getInstance().getDefStore().getResult();
        ArrayList<BankAccount> bks = new ArrayList<>(store.getBankAccounts());

        paymentParamChoice.setAdapter(new BankAccountsSpinnerAdapter(getContext(), bks));
        paymentParamChoice.setVisibility(View.VISIBLE);

    }

    @Override
    public void onClick(View v) {

        // A new connector is made on each click. When register returns false, no terminal was
        // found and only a dialog is shown. When it returns true, input is locked, then connect
        // and createRequest start the exchange that leads to onWrite.
        SerialConnector connector = new SerialConnector(getContext());

        try {
            if (connector.register(this)) {
                cashoutButton.setEnabled(false);
                amountPaidText.setEnabled(false);
                connector.connect();
                connector.createRequest();
            } else {
                showDialog("Could not find any connected POS Terminals. Contact your bank to obtain a POS terminal from Global Accelerex");
            }

        } catch (Exception e) {
            e.printStackTrace();
            // On an exception the clicked button and the amount field are unlocked again.
            v.setEnabled(true);
            amountPaidText.setEnabled(true);
        }

    }

    @Override
    public PaymentMethod getPaymentObject() {

        // An approved terminal reply is returned marked confirmed, with the bank currently chosen
        // in the spinner.
        if (cardPayment != null) {
            cardPayment.setConfirmed(true);
            BankAccount bks = (BankAccount) paymentParamChoice.getSelectedItem();
            if (bks != null) {
                cardPayment.setMerchantBank(bks.getBankFullName());
                cardPayment.setMerchantBankAcc(bks.getUserBankAccNo());
            }
            return cardPayment;
        }

        // With no approved reply, a payment is built from the typed amount with an empty reference
        // and still marked confirmed.
        PaymentMethod pm = new PaymentMethod();

        BankAccount bk = (BankAccount) paymentParamChoice.getSelectedItem();

        pm.setAmount(getAmountReceived());
        pm.setConfirmed(true);
        pm.setReference("");

        if (bk != null) {
            pm.setMerchantBank(bk.getBankFullName());
            pm.setMerchantBankAcc(bk.getUserBankAccNo());
        }
        pm.setMethod(getMethod().getTypeName());

        return pm;

    }


    @Override
    public PaymentType getMethod() {
        return PaymentType.ECARD;
    }
}
