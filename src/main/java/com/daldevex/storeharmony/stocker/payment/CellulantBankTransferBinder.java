/*
 * Runs a bank-transfer payment in which the server issues a transfer account for the sale and then
 * confirms that the customer paid into it. enableRequiredComponents fills the provider spinner and
 * binds the action button to onClick. onClick builds a payload from the entered amount, the
 * selected provider and the cart's customer, and hands it to GenerateBankTransferAccountTask. On
 * success that task shows the transfer instruction, stores the returned account number in
 * paymentIdField, prints the instruction when a Bluetooth printer is configured, and rebinds the
 * button to start VerifyBankTransferTask. getPaymentObject later reads paymentIdField and
 * spinnerComment, and resetView returns the button to its first role.
 */
package com.daldevex.storeharmony.stocker.payment;

import android.content.Context;
import android.os.AsyncTask;
import android.text.Editable;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import androidx.fragment.app.FragmentActivity;

import com.daldevex.droid.utils.tools.CommonMathsCalc;
import com.daldevex.droid.utils.tools.CommonRandomUtil;
import com.daldevex.droid.utils.tools.CommonUtils;
import com.daldevex.storeharmony.api.CustomerApi;
import com.daldevex.storeharmony.api.model.CustomerProfile;
import com.daldevex.storeharmony.api.model.Features;
import com.daldevex.storeharmony.api.model.PaymentMethod;
import com.daldevex.storeharmony.api.model.PaymentType;
import com.daldevex.storeharmony.api.model.Result;
import com.daldevex.storeharmony.api.modellocal.FWPayload;
import com.daldevex.storeharmony.stocker.MyApplication;
import com.daldevex.storeharmony.stocker.R;
import com.daldevex.storeharmony.stocker.TLSSocketFactory;
import com.daldevex.storeharmony.stocker.abstraction.AbstractListAdapter;
import com.daldevex.storeharmony.stocker.abstraction.HarmonyGlobalContext;
import com.daldevex.storeharmony.stocker.extras.DroidSystemUtils;
import com.daldevex.storeharmony.stocker.interfaces.PrinterFormatter;
import com.daldevex.storeharmony.stocker.patterns.StoreWrapper;
import com.daldevex.storeharmony.stocker.payment.models.PaymentMethodModel;
import com.daldevex.storeharmony.stocker.posales.model.CartManagementDelegate;
import com.daldevex.storeharmony.stocker.printing.BasePrintingTemplate;
import com.daldevex.storeharmony.stocker.printing.BluetoothPrinterManager;
import com.daldevex.storeharmony.stocker.printing.PrintRequest;

import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CellulantBankTransferBinder extends CashPaymentBinder implements View.OnClickListener {
    public CellulantBankTransferBinder(CartManagementDelegate salesModel) {
        super(salesModel);
    }

    @Override
    public CharSequence getDefaultInfo() {
        return getContext().getResources().getText(R.string.banktransfer_pay_notice);
    }

    /**
     * Only makes the action button and the spinner label visible. The button's listener is bound
     * in enableRequiredComponents and resetView, so this call alone does not wire up the click.
     */
    @Override
    public void initPaymentLayer(Object model) {
        cashoutButton.setVisibility(View.VISIBLE);
        cashoutButton.setText("Get Account Number");
        cashoutButton.setEnabled(true);
        spinnerComment.setVisibility(View.VISIBLE);
    }

    @Override
    public void enableRequiredComponents() {
        setTitle("Accept Bank Transfer");
        description.setText(getDefaultInfo());
        paymentImage.setVisibility(View.GONE);
        paymentParamChoice.setVisibility(View.VISIBLE);
        spinnerComment.setVisibility(View.VISIBLE);
        cashoutButton.setVisibility(View.GONE);
        amountPaidText.setHint("Transfer Amount to receive");
        spinnerComment.setText("Choose Bank Transfer Service Provider");
        // The spinner is filled from every TransferProviders constant. The selection callback
        // reads this same list by index, so adapter positions and list positions match.
        List<TransferProviders> alerts = new ArrayList<>(Arrays.asList(TransferProviders.values()));
        BankTransferAlertSpinnerAdapter adapterr = new BankTransferAlertSpinnerAdapter(getContext(), alerts);
        paymentParamChoice.setAdapter(adapterr);
        paymentParamChoice.setVisibility(View.VISIBLE);
        paymentParamChoice.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override

            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                Log.v("DB", "Setting..." + alerts.get(position));
            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {
            }

        });
        cashoutButton.setOnClickListener(this);
        // paymentIdField starts out holding the sale's payment transaction reference, which
        // onClick sends as the tx ref while the field stays hidden.
        paymentIdField.setText(getSalesModel().getPaymentTransactionRef());
        paymentIdField.setVisibility(View.GONE);
    }

    @Override
    public void overrideInputValue(Long valueIfAny) {
        // The amount is prefilled only when the field reads exactly "0" or is empty, so an amount
        // already typed is kept. For example, with valueIfAny 150000 and an empty field, the
        // formatted 150000 is written in.
        if (amountPaidText.getText().toString().equalsIgnoreCase("0") || amountPaidText.getText().toString().isEmpty()) {
            amountPaidText.setText(CommonUtils.formatToOrdinaryViewable(valueIfAny));
            description.setText(R.string.ussd_pay_notice);
        }
        paymentIdField.setVisibility(View.GONE);
    }

    @Override
    public void setModel(PaymentMethodModel model) {
        super.setModel(model);
    }

    @Override
    public void afterTextChanged(Editable s) {

    }


    /**
     * Pressing the button starts account generation. A zero or negative amount stops here with a
     * message, and no request is made.
     */
    public void onClick(View v) {
        long totalAmount = getAmountReceived();
        if (totalAmount <= 0) {
            description.setText("No amount provided to accept");
            return;
        }
        showDialog("Creating Bank transfer account for transaction...please wait");
        FWPayload payload = new FWPayload();
        CartManagementDelegate deleg = getSalesModel();
        String ref = deleg.getCurrentModel().getTransactionId();
        // The customer may be absent; in that case the payload gets an empty phone number and NA
        // for both names.
        CustomerProfile pro = deleg.getCurrentModel().getCustomerData();

        // The provider's bank code, not its display text, becomes the account bank; with the
        // single constant this is the text Cellulant.
        TransferProviders accountSelected = (TransferProviders) paymentParamChoice.getSelectedItem();
        payload.setAccountbank(accountSelected.getBankCode());
        payload.setCurrency("NGN");
        payload.setCountry("NG");
        // The received amount is divided by 100 before sending, so 250000 goes out as 2500, turned
        // into text by the string concatenation.
        payload.setAmount(CommonMathsCalc.divide(totalAmount, 100.0) + "");
        payload.setEmail("payments@shop.example");
        if (pro != null) {
            payload.setPhonenumber(pro.getMobile());
            payload.setFirstname(pro.getFirstname());
            payload.setLastname(pro.getLastname());
        } else {
            payload.setPhonenumber("");
            payload.setFirstname("NA");
            payload.setLastname("NA");
        }
        payload.setPaymentType("cellulant_bank");
        payload.setIsUssd(1);
        payload.setOrderRef(ref);
        // The order ref is the sale's transaction id. The tx ref is whatever paymentIdField holds
        // at click time, normally the payment transaction reference set when the layer was enabled
        // or reset.
        payload.setTxRef(paymentIdField.getText().toString());
        payload.setDeviceFingerprint(DroidSystemUtils.getDeviceId(getContext()));
        // The task's constructor disables the button at once, so a second press cannot start
        // another request until onPostExecute enables it again.
        new GenerateBankTransferAccountTask(payload).execute("");
    }


    public PaymentType getMethod() {
        return PaymentType.ETRANSFER;
    }

    /**
     * Returns early when typeEnabled is null, leaving the other views untouched. Otherwise it puts
     * the layer back to its state before generation, including the spinner, the amount field and
     * the button label.
     */
    public void resetView() {
        super.resetView();
        Log.v("PAYMENT_CHOICE", "Resetting...");
        if (typeEnabled == null)
            return;
        // This binder is detached as a text watcher while the amount field is cleared, so clearing
        // does not run its watcher callbacks; it is attached again afterwards.
        amountPaidText.removeTextChangedListener(this);
        typeEnabled.setChecked(false);
        amountPaidText.setText("");
        paymentIdField.setText("");
        cashoutButton.setEnabled(true);
        amountPaidText.addTextChangedListener(this);
        paymentParamChoice.setVisibility(View.VISIBLE);
        getAmountInputField().setVisibility(View.VISIBLE);
        cashoutButton.setEnabled(true);
        spinnerComment.setTextSize(13);
        cashoutButton.setText("Get Bank Account No");
        spinnerComment.setText("Select Bank Transfer Provider");
        // Rebinding to this replaces the verify listener that a successful generation installs, so
        // the next press generates a fresh account.
        cashoutButton.setOnClickListener(this);
        paymentIdField.setText(getSalesModel().getPaymentTransactionRef());
        paymentIdField.setVisibility(View.GONE);
        ptracker.setIgnoreWarning(true);
    }

    /**
     * The reference comes from paymentIdField, which holds the returned account number after a
     * successful generation and the payment transaction reference before that. The remark is the
     * spinner label, which holds the transfer instruction after success. Confirmed is set to true
     * in every case.
     */
    @Override
    public PaymentMethod getPaymentObject() {
        PaymentMethod res = new PaymentMethod();
        res.setAmount(getAmountReceived());
        res.setConfirmed(true);
        res.setMerchantBank("cellulant_bank");
        res.setReference(paymentIdField.getText().toString());
        res.setStatusRemark(spinnerComment.getText().toString());
        res.setMethod(getMethod().getTypeName());
        res.setMethodType(getMethod());
        return res;
    }

    /**
     * Lists the transfer providers offered in the spinner. There is one constant, and its bank
     * code is the text sent as the payload's account bank.
     */
    public enum TransferProviders {
        Cellulant("Cellulant");

        private final String bankCode;

        private TransferProviders(String bankCode) {
            this.bankCode = bankCode;
        }

        public String getBankCode() {
            return bankCode;
        }
    }

    /**
     * Runs the account-generation request off the main thread and updates the layer with the
     * result. The constructor runs in the click handler, so the button is disabled before the
     * request starts; every onPostExecute branch enables it again.
     */
    private class GenerateBankTransferAccountTask extends AsyncTask<String, Void, Result> {

        private FWPayload payload;

        public GenerateBankTransferAccountTask(FWPayload payload) {
            super();
            cashoutButton.setEnabled(false);
            this.payload = payload;
        }

        /**
         * Builds a new API client on each run. The client uses the store's API token for its keys,
         * username and password, a TLS socket factory, and a two-minute connect timeout, then
         * posts the payload for the store. Any exception, including one from logging the result,
         * yields null, which onPostExecute treats as a server error.
         */
        @Override
        protected Result doInBackground(String... data) {
            StoreWrapper store = MyApplication.getInstance().getDefStore();
            try {
                CustomerApi apiInstance = new CustomerApi(store.getApi_token(), store.getApi_token());
                apiInstance.getApiClient().setUsername(store.getApi_token());
                apiInstance.getApiClient().setPassword(store.getApi_token());
                apiInstance.getApiClient().getHttpClient().setSslSocketFactory(new TLSSocketFactory());
                apiInstance.getApiClient().setConnectTimeout(120 * 1000);    //Two minutes tops
                apiInstance.getApiClient().setDateFormat(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss"));
                apiInstance.getApiClient().setDatetimeFormat(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss"));
                Result result = apiInstance.customerMobilePayPost(store.getStoreId(), payload);
                String msg = result.getFields();
                Log.v("USSD_LOAD", "" + result.getMessage());
                Log.v("USSD_LOAD", "" + msg);
                return result;
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        /**
         * Prints the transfer instruction on the Bluetooth printer whose id is stored in the
         * feature set. It is called from onPostExecute, so it runs on the main thread. Any id
         * except the all-zero string is used as the printer address. A failure while connecting or
         * printing closes the output stream, and errors from that close are ignored.
         */
        private void printCode(String ussdmsg) {
            HarmonyGlobalContext globalContext = new HarmonyGlobalContext(getContext());
            Features map = globalContext.getFeaturesSet();
            String macId = map.getBtPrinterId();
            DroidSystemUtils.showToast("Printing Bank Transfer Account", getContext());
            Log.v("BTooth", "" + map.getBtPrinterId());
            if (!map.getBtPrinterId().equalsIgnoreCase("00000000000")) {
                BluetoothPrinterManager printBT = new BluetoothPrinterManager(getContext(), macId);
                try {
                    printBT.initConnection();
                    PrinterFormatter printer = new BankTranferPaymentTicketPrinter(ussdmsg, printBT.getMmOutStream(), getContext());
                    PrintRequest rq = new PrintRequest();
                    rq.setReceiptId(CommonRandomUtil.getRandomUUID());
                    printer.fullReceipt(rq);
                } catch (Exception ex) {
                    try {
                        OutputStream out = printBT.getMmOutStream();
                        if (out != null) {
                            out.close();
                        }
                    } catch (Exception ignored) {
                    }
                }
            } else {
                DroidSystemUtils.showToast("Unable to initialize your bluetooth printer", getContext());
            }
        }

        @Override
        protected void onPostExecute(Result result) {
            // On a null result the button is enabled again so the cashier can retry generation.
            if (result == null) {
                cashoutButton.setEnabled(true);
                spinnerComment.setText("Error: Sorry server error generating Bank Account No");
                errorDialog("Unable to complete Bank Transfer payment generation");
                return;
            }
            hideDialog();
            if (result.getSuccess()) {
                // accNo is put into paymentIdField, which makes it the payment reference, and it
                // is the key later sent to verification.
                String accNo = result.getFields();
                // Only the first pipe in the message is replaced. For example, a message of
                // 0123456789|ABC shows as Customer Transfers to: 0123456789 and Enters ABC to Pay
                // Now.
                String ussdmsg = "Customer Transfers to: " + result.getMessage().replaceFirst("\\|", " and Enters ") + " to Pay Now";
                payload.setPayRemarks(ussdmsg);
                spinnerComment.setText(ussdmsg);
                spinnerComment.setTextSize(21);
                spinnerComment.setTextIsSelectable(true);
                // Provider choice and amount input are hidden, so neither can be changed for an
                // account that has already been issued.
                paymentParamChoice.setVisibility(View.GONE);
                getAmountInputField().setVisibility(View.GONE);
                paymentIdField.setText(accNo);
                cashoutButton.setEnabled(true);
                cashoutButton.setText("Verify Customer Has Paid");
                // From here the same button verifies instead of generating. accNo is captured in
                // the lambda, so each press checks the same account until resetView rebinds the
                // button.
                cashoutButton.setOnClickListener((v) -> {
                    // Here we verify if the payment code has been paid for
                    paymentIdField.setText(accNo);
                    showDialog("Verifyng status of Transfer payment...please wait");
                    new VerifyBankTransferTask(accNo).execute("");
                });

                //Print now if available
                printCode(ussdmsg);
            } else {
                // A server reply without success leaves the generate listener in place, so the
                // cashier can press again.
                cashoutButton.setEnabled(true);
                spinnerComment.setTextSize(13);
                spinnerComment.setText("Error: Sorry unable to complete Bank transfer account no generation. ");
            }
        }
    }

    /**
     * Asks the server whether the issued account has received the transfer. The constructor writes
     * the account number into paymentIdField, so getPaymentObject reports it as the reference.
     */
    private class VerifyBankTransferTask extends AsyncTask<String, Void, Result> {

        private String payload;

        public VerifyBankTransferTask(String payload) {
            super();
            this.payload = payload;
            paymentIdField.setText(payload);
        }

        /**
         * Builds the client the same way as account generation, then queries verification for the
         * store with the account number and the cellulant_bank type. Any exception yields null.
         */
        @Override
        protected Result doInBackground(String... data) {
            StoreWrapper store = MyApplication.getInstance().getDefStore();
            try {
                CustomerApi apiInstance = new CustomerApi(store.getApi_token(), store.getApi_token());
                apiInstance.getApiClient().setUsername(store.getApi_token());
                apiInstance.getApiClient().setPassword(store.getApi_token());
                apiInstance.getApiClient().getHttpClient().setSslSocketFactory(new TLSSocketFactory());
                apiInstance.getApiClient().setConnectTimeout(120 * 1000);    //Two minutes tops
                apiInstance.getApiClient().setDateFormat(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss"));
                apiInstance.getApiClient().setDatetimeFormat(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss"));
                Result result = apiInstance.customerMobilePayVerifyGet(store.getStoreId(), payload, "cellulant_bank");
                String msg = result.getFields();
                Log.v("USSD_LOAD", "" + result.getMessage());
                Log.v("USSD_LOAD", "" + msg);
                return result;
            } catch (Exception e) {
                e.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPostExecute(Result result) {
            // A null result shows an error and leaves the button bound to verification, so the
            // cashier can retry.
            if (result == null) {
                errorDialog("Unable to confirm status of the Bank Transfer payment");
                return;
            }
            hideDialog();
            // Once the payment is confirmed, the amount field is shown but disabled, and the
            // button is disabled and hidden, which fixes the amount and ends the flow. An
            // unconfirmed reply only shows an error and leaves the button available for another
            // press.
            if (result.getSuccess()) {
                spinnerComment.setText("Successful. Payment has been confirmed received.");
                spinnerComment.setTextSize(13);
                paymentParamChoice.setVisibility(View.GONE);
                getAmountInputField().setVisibility(View.VISIBLE);
                getAmountInputField().setEnabled(false);
                cashoutButton.setEnabled(false);
                cashoutButton.setVisibility(View.GONE);
            } else {
                spinnerComment.setTextSize(13);
                errorDialog("Transfer Payment yet to be completed or verified. Please try again");
            }
        }
    }

    /**
     * Formats the instruction ticket: store name and address, a title, the instruction between
     * dashed lines, then five feeds before closing.
     */
    private class BankTranferPaymentTicketPrinter extends BasePrintingTemplate {
        private FragmentActivity context;
        private String ussdmsg;

        public BankTranferPaymentTicketPrinter(String payload, OutputStream out, FragmentActivity context) {
            super(out, context);
            this.context = context;
            this.ussdmsg = payload;
        }


        public void fullReceipt(PrintRequest request) throws Exception {
            printHeader(formatStoreName());
            printHeaderAddress(formatStoreAddress());
            feed(1);
            printHeaderAddress("Bank Transfer Payment Instruction");
            feed(1);
            printDash();
            printHeaderAddress(ussdmsg);
            printDash();
            feed(5);
            close();
        }
    }


    /**
     * Shows each provider's constant name, with underscores turned into spaces, as the row header,
     * and its bank code as the row detail; the single constant Cellulant shows Cellulant on both
     * lines.
     */
    public static class BankTransferAlertSpinnerAdapter extends AbstractListAdapter<TransferProviders> {
        public BankTransferAlertSpinnerAdapter(Context context, List<TransferProviders> data) {
            super(context, data);
        }

        @Override
        public void updateRow(TransferProviders rec, ListItemViewHolder holder) {
            holder.recordHeader.setText(rec.name().replace('_', ' '));
            holder.recordInfo.setText(rec.getBankCode());
        }
    }
}
