/*
 * Runs a card-less USSD payment in the point-of-sale payment screen, reusing the cash binder's
 * views for the amount, bank list, status text and action button. The bank picked in the spinner
 * and the amount typed go into a payload, and GenerateUSSDCodeTask posts it off the UI thread. On
 * success the returned code is shown, printed and the button is rewired to start
 * VerifyUSSDCodeTask. A successful check sets paymentVerified, which getPaymentObject reports as
 * the confirmed flag. resetView puts the button, listener and views back to the first step.
 */
package com.daldevex.storeharmony.stocker.payment;

import android.content.Context;
import android.os.AsyncTask;
import android.text.Editable;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.daldevex.droid.utils.tools.CommonMathsCalc;
import com.daldevex.droid.utils.tools.CommonRandomUtil;
import com.daldevex.droid.utils.tools.CommonUtils;
import com.daldevex.storeharmony.api.CustomerApi;
import com.daldevex.storeharmony.api.model.CustomerProfile;
import com.daldevex.storeharmony.api.model.Features;
import com.daldevex.storeharmony.api.model.PaymentMethod;
import com.daldevex.storeharmony.api.model.PaymentType;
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
import com.daldevex.storeharmony.stocker.printing.BluetoothPrinterManager;
import com.daldevex.storeharmony.stocker.printing.PrintRequest;
import com.daldevex.storeharmony.stocker.printing.USSDPaymentTicketPrinter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Two-step flow on one button: its click handler is this class until a code is generated, then a
 * lambda that verifies, and resetView swaps it back.
 */
public class USSDPaymentBinder extends CashPaymentBinder implements View.OnClickListener {

    /**
     * Set true only by a successful verification; cleared on each new code request and on reset,
     * so a reported payment is confirmed only if the latest code was checked.
     */
    private boolean paymentVerified = false;

    public USSDPaymentBinder(CartManagementDelegate posViewHandler) {
        super(posViewHandler);
    }

    /**
     * Makes the action button visible and clickable after enableRequiredComponents has hidden it;
     * providerData is not read.
     */
    @Override
    public void initPaymentLayer(Object providerData) {

        cashoutButton.setVisibility(View.VISIBLE);
        cashoutButton.setText("Get USSD Code");
        cashoutButton.setEnabled(true);
        spinnerComment.setVisibility(View.VISIBLE);

    }

    /**
     * Fills the bank spinner with every FWUSSD constant in declaration order and makes this object
     * the button's click handler. The transaction ref is kept in a hidden field so it can become
     * the payload's txRef.
     */
    @Override
    public void enableRequiredComponents() {
        setTitle("Accept Integrated USSD Pay");
        description.setText(R.string.ussd_pay_notice);
        paymentImage.setVisibility(View.GONE);
        paymentParamChoice.setVisibility(View.VISIBLE);
        spinnerComment.setVisibility(View.VISIBLE);
        cashoutButton.setVisibility(View.GONE);
        amountPaidText.setHint("USSD Amount to pay");

        spinnerComment.setText("Choose USSD Customer Bank");
        List<FWUSSD> alerts = new ArrayList<FWUSSD>(Arrays.asList(FWUSSD.values()));
        paymentParamChoice.setAdapter(new
                BankUSSDAlertSpinnerAdapter(getContext(), alerts));
        paymentParamChoice.setVisibility(View.VISIBLE);

        // Selecting a bank only logs it; the choice is read straight from the spinner when the
        // button is clicked and when the payment object is built.
        paymentParamChoice.setOnItemSelectedListener(
                new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        Log.v("DB", "Setting..." + alerts.get(position));

                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {

                    }
                }
        );

        cashoutButton.setOnClickListener(this);
        paymentIdField.setText(getSalesModel().getPaymentTransactionRef());
        paymentIdField.setVisibility(View.GONE);

    }

    /**
     * Spinner rows for FWUSSD constants: the header shows the constant name with underscores
     * turned to spaces, so a constant named A_B shows as "A B", and the info line shows its bank
     * code.
     */
    public static class BankUSSDAlertSpinnerAdapter extends AbstractListAdapter<FWUSSD> {


        public BankUSSDAlertSpinnerAdapter(Context context, List<FWUSSD> entries) {
            super(context, entries);
        }

        @Override
        public void updateRow(FWUSSD entryRecord, ListItemViewHolder viewHolder) {
            viewHolder.recordHeader.setText(entryRecord.name().replace('_', ' '));
            viewHolder.recordInfo.setText(entryRecord.getBankCode());
        }


    }

    /**
     * Fills in the amount only when the field is empty or exactly "0", so an amount the cashier
     * already typed is not overwritten.
     */
    @Override
    public void overrideInputValue(Long amount) {
        if (amountPaidText.getText().toString().equalsIgnoreCase("0") || amountPaidText.getText().toString().isEmpty()) {
            amountPaidText.setText(CommonUtils.formatToOrdinaryViewable(amount));
            description.setText(R.string.ussd_pay_notice);
        }
        paymentIdField.setVisibility(View.GONE);
    }

    @Override
    public void setModel(PaymentMethodModel model) {
        super.setModel(model);
    }

    /**
     * Starts code generation. The verified flag is cleared first, so an earlier confirmation does
     * not carry over to the new code.
     */
    @Override
    public void onClick(View view) {
        paymentVerified = false;
        getPaymentProgress().setVisibility(View.VISIBLE);
        long amountToCharge = getAmountReceived();
        // A zero or negative amount stops here with a message; the progress indicator is hidden
        // again because no task will hide it.
        if (amountToCharge <= 0) {
            getPaymentProgress().setVisibility(View.GONE);
            description.setText("No amount provided to accept");
            return;
        }
        showDialog("Creating USSD payment for transaction...please wait");
        // create the payload
        FWPayload phoneLoadReq = new FWPayload();
        CartManagementDelegate salesModel = getSalesModel();
        String transactionRef = salesModel.getCurrentModel().getTransactionId();
        CustomerProfile customer = salesModel.getCurrentModel().getCustomerData();
        // Uses the spinner's current bank; the cast holds because the adapter only holds FWUSSD
        // values.
        phoneLoadReq.setAccountbank(((FWUSSD) paymentParamChoice.getSelectedItem()).getBankCode());
        phoneLoadReq.setCurrency("NGN");
        phoneLoadReq.setCountry("NG");
        // The received amount is divided by 100 before being sent as text, so 150000 is sent as a
        // value of 1500.
        phoneLoadReq.setAmount("" + CommonMathsCalc.divide(Long.valueOf(amountToCharge), Double.valueOf(100.0D)));
        phoneLoadReq.setEmail("payments@merchant.example");
        // Without a customer on the sale, the phone is left blank and both names are sent as "NA".
        if (customer != null) {
            phoneLoadReq.setPhonenumber(customer.getMobile());
            phoneLoadReq.setFirstname(customer.getFirstname());
            phoneLoadReq.setLastname(customer.getLastname());
        } else {
            phoneLoadReq.setPhonenumber("");
            phoneLoadReq.setFirstname("NA");
            phoneLoadReq.setLastname("NA");
        }
        phoneLoadReq.setPaymentType("USSD");
        phoneLoadReq.setIsUssd(1);
        phoneLoadReq.setOrderRef(transactionRef);
        // txRef comes from the hidden field, which enableRequiredComponents and resetView fill
        // with the sale's payment transaction ref.
        phoneLoadReq.setTxRef(paymentIdField.getText().toString());
        phoneLoadReq.setDeviceFingerprint(DroidSystemUtils.getDeviceId(getContext()));
        new GenerateUSSDCodeTask(phoneLoadReq).execute("");
    }

    /**
     * Posts the USSD payload to the customer API on a background thread and updates the screen
     * with the result on the UI thread.
     */
    private class GenerateUSSDCodeTask extends AsyncTask<String, Void,
            com.daldevex.storeharmony.api.model.Result> {
        private FWPayload payload;

        /**
         * Runs on the calling UI thread before execute, so the button is disabled at once and a
         * second click cannot start a duplicate request.
         */
        public GenerateUSSDCodeTask(FWPayload payload) {
            cashoutButton.setEnabled(false);
            this.payload = payload;
        }

        /**
         * Builds an API client from the store's token, TLS socket factory and date formats, then
         * posts the payload for the store. Any exception, including a null result, yields null,
         * which onPostExecute treats as a failed request.
         */
        @Override
        protected com.daldevex.storeharmony.api.model.Result doInBackground(String... params) {
            StoreWrapper store = MyApplication.getInstance().getDefStore();
            com.daldevex.storeharmony.api.model.Result result = null;
            CustomerApi ussdPayAPI;
            try {
                Log.v("USSD_LOAD", "" + payload);
                Log.v("USSD_LOAD", "" + store.getUsername());
                ussdPayAPI = new CustomerApi(store.getApi_token(), store.getApi_token());


                ussdPayAPI.getApiClient().setUsername(store.getApi_token());
                ussdPayAPI.getApiClient().setPassword(store.getApi_token());
                ussdPayAPI.getApiClient().getHttpClient().setSslSocketFactory(new TLSSocketFactory());
                ussdPayAPI.getApiClient().setConnectTimeout(120000); // 2 minutes timeout
                ussdPayAPI.getApiClient().setDateFormat(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss"));
                ussdPayAPI.getApiClient().setDatetimeFormat(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss"));


                result = ussdPayAPI.customerMobilePayPost(store.getStoreId(), payload);
                String txRef = result.getFields();
                Log.v("USSD_LOAD", "" + result.getMessage());
                Log.v("USSD_LOAD", "" + txRef);

            } catch (Exception e) {
                e.printStackTrace();
                result = null;
            }
            return result;


        }

        /**
         * On null, the button is re-enabled and an error dialog is shown. On a result that reports
         * failure, an error line is shown and the button is re-enabled so the cashier can retry.
         */
        @Override
        protected void onPostExecute(com.daldevex.storeharmony.api.model.Result result) {
            getPaymentProgress().setVisibility(View.GONE);
            if (result == null) {
                cashoutButton.setEnabled(true);
                errorDialog("Unable to complete USSD payment generation");
                return;
            }
            hideDialog();
            if (result.getSuccess()) {
                // The result's fields hold the payment reference, which is written to the hidden
                // field and passed to the verify step.
                String txRef = result.getFields();
                // Only the first "|" in the message is replaced, so a message "A|B" becomes
                // "Customer Dials: A and Enters B to Pay Now".
                String message = "Customer Dials: " + result.getMessage().replaceFirst("\\|", " and Enters ") + " to Pay Now";
                spinnerComment.setText(message);
                spinnerComment.setTextSize(25f);
                spinnerComment.setTextIsSelectable(true);
                // Hides the bank picker and amount field so they cannot change once a code exists
                // for them.
                paymentParamChoice.setVisibility(View.GONE);
                getAmountInputField().setVisibility(View.GONE);
                paymentIdField.setText(txRef);
                cashoutButton.setEnabled(true);
                cashoutButton.setText("Verify Customer Has Paid");

                // Replaces the generate handler; each later click re-runs verification for the
                // same reference until resetView restores the original handler.
                cashoutButton.setOnClickListener(view -> {
                    paymentIdField.setText(txRef);
                    showDialog("Verifyng status of USSD payment...please wait");

                    new VerifyUSSDCodeTask(txRef).execute("");
                });
                printCode(message);
            } else {
                cashoutButton.setEnabled(true);
                spinnerComment.setTextSize(13f);
                spinnerComment.setText("Error: Sorry unable to complete USSD Code generation");
            }
        }

        /**
         * Prints the code to the Bluetooth printer saved in the feature settings, only when the
         * stored printer id differs from the fixed string compared below. Each print uses a fresh
         * random receipt id. A failure while connecting or printing closes the connection and is
         * otherwise ignored, so payment continues without a printout.
         */
        private void printCode(String code) {
            HarmonyGlobalContext context = new HarmonyGlobalContext(getContext());
            Features features = context.getFeaturesSet();
            String bluetoothMacAddress = features.getBtPrinterId();

            DroidSystemUtils.showToast("Printing USSD code", getContext());

            Log.v("BTooth", "" + features.getBtPrinterId());

            if (!features.getBtPrinterId().equalsIgnoreCase("00000000000")) {
                BluetoothPrinterManager bluetoothPrinterManager = new BluetoothPrinterManager(getContext(), bluetoothMacAddress);
                try {
                    bluetoothPrinterManager.initConnection();

                    PrinterFormatter ussdTicketPrinter = new USSDPaymentTicketPrinter(code, bluetoothPrinterManager.getMmOutStream(), getContext());
                    PrintRequest printData = new PrintRequest();
                    printData.setReceiptId(CommonRandomUtil.getRandomUUID());
                    ussdTicketPrinter.fullReceipt(printData);

                } catch (Exception e) {
                    try {
                        bluetoothPrinterManager.close();
                    } catch (Exception ignored) {
                    }
                }
            } else {
                DroidSystemUtils.showToast("Unable to initialize your bluetooth printer", getContext());
            }

        }


    }

    /**
     * Asks the customer API whether the USSD payment with the given reference has been paid,
     * passing "ussd" as the payment type.
     */
    private class VerifyUSSDCodeTask extends AsyncTask<String, Void,
            com.daldevex.storeharmony.api.model.Result> {


        private String payload;

        /**
         * Also writes the reference into the hidden field, so getPaymentObject reports the
         * reference that was checked.
         */
        public VerifyUSSDCodeTask(String payload) {

            this.payload = payload;
            paymentIdField.setText(payload);
        }

        @Override
        protected com.daldevex.storeharmony.api.model.Result doInBackground(String... params) {
            StoreWrapper store = MyApplication.getInstance().getDefStore();
            com.daldevex.storeharmony.api.model.Result result = null;
            CustomerApi ussdPayAPI;
            try {

                ussdPayAPI = new CustomerApi(store.getApi_token(), store.getApi_token());


                ussdPayAPI.getApiClient().setUsername(store.getApi_token());
                ussdPayAPI.getApiClient().setPassword(store.getApi_token());
                ussdPayAPI.getApiClient().getHttpClient().setSslSocketFactory(new TLSSocketFactory());
                ussdPayAPI.getApiClient().setConnectTimeout(120000); // 2 minutes timeout
                ussdPayAPI.getApiClient().setDateFormat(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss"));
                ussdPayAPI.getApiClient().setDatetimeFormat(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss"));

                result = ussdPayAPI.customerMobilePayVerifyGet(store.getStoreId(), payload, "ussd");
                String txRef = result.getFields();
                Log.v("USSD_LOAD", "" + result.getMessage());
                Log.v("USSD_LOAD", "" + txRef);

            } catch (Exception e) {
                e.printStackTrace();
                result = null;
            }
            return result;


        }

        /**
         * A null result shows an error and leaves the verify button active for another attempt. A
         * successful one sets paymentVerified, shows the amount field read-only and hides the
         * button so the confirmed amount cannot be edited or re-verified.
         */
        @Override
        protected void onPostExecute(com.daldevex.storeharmony.api.model.Result result) {

            if (result == null) {
                errorDialog("Unable to confirm status of the USSD payment");
                return;
            }
            hideDialog();
            if (result.getSuccess()) {

                paymentVerified = true;
                spinnerComment.setText("Successful. Payment has been confirmed received.");
                spinnerComment.setTextSize(13f);
                paymentParamChoice.setVisibility(View.GONE);
                getAmountInputField().setVisibility(View.VISIBLE);
                getAmountInputField().setEnabled(false);
                cashoutButton.setEnabled(false);
                cashoutButton.setVisibility(View.GONE);

            } else {
                spinnerComment.setTextSize(13f);
                errorDialog("USSD Payment yet to be completed or verified. Please try again");
            }
        }

        private void printCode(String code) {
            HarmonyGlobalContext context = new HarmonyGlobalContext(getContext());
            Features features = context.getFeaturesSet();
            String bluetoothMacAddress = features.getBtPrinterId();

            DroidSystemUtils.showToast("Printing USSD code", getContext());

            Log.v("BTooth", "" + features.getBtPrinterId());

            if (!features.getBtPrinterId().equalsIgnoreCase("00000000000")) {
                BluetoothPrinterManager bluetoothPrinterManager = new BluetoothPrinterManager(getContext(), bluetoothMacAddress);
                try {
                    bluetoothPrinterManager.initConnection();

                    PrinterFormatter ussdTicketPrinter = new USSDPaymentTicketPrinter(code, bluetoothPrinterManager.getMmOutStream(), getContext());
                    PrintRequest printData = new PrintRequest();
                    printData.setReceiptId(CommonRandomUtil.getRandomUUID());
                    ussdTicketPrinter.fullReceipt(printData);

                } catch (Exception e) {
                    try {
                        bluetoothPrinterManager.close();
                    } catch (Exception ignored) {
                    }
                }
            } else {
                DroidSystemUtils.showToast("Unable to initialize your bluetooth printer", getContext());
            }

        }


    }

    @Override
    public PaymentType getMethod() {
        return PaymentType.USSD;
    }

    /**
     * Guards on typeEnabled so nothing is touched before the views exist. The text watcher is
     * removed while the amount is cleared and then added back, so clearing the field does not fire
     * this object's watcher. The button's text, handler and enabled state are restored to the
     * generate step, and the hidden field gets the sale's transaction ref again.
     */
    @Override
    public void resetView() {
        super.resetView();
        paymentVerified = false;
        Log.v("PAYMENT_CHOICE", "Resetting...");
        if (typeEnabled == null) return;
        amountPaidText.removeTextChangedListener(this);
        typeEnabled.setChecked(false);
        amountPaidText.setText("");
        paymentIdField.setText("");
        cashoutButton.setEnabled(true);
        amountPaidText.addTextChangedListener(this);
        paymentParamChoice.setVisibility(View.VISIBLE);
        getAmountInputField().setVisibility(View.VISIBLE);

        cashoutButton.setEnabled(true);
        spinnerComment.setTextSize(13f);
        cashoutButton.setText("Get USSD Code");
        spinnerComment.setText("Select bank for USSD");
        cashoutButton.setOnClickListener(this);
        paymentIdField.setText(getSalesModel().getPaymentTransactionRef());
        paymentIdField.setVisibility(View.GONE);
        ptracker.setIgnoreWarning(true);

    }

    /**
     * Builds the payment record from the current screen. The reference is whatever the hidden
     * field holds: the sale ref before generation, the returned reference after it. The bank is
     * stored as the enum constant's name, and the remark is the status text shown to the cashier.
     */
    @Override
    public PaymentMethod getPaymentObject() {
        PaymentMethod method = new PaymentMethod();
        method.setAmount(getAmountReceived());
        method.setConfirmed(paymentVerified);
        method.setReference(paymentIdField.getText().toString());
        method.setMerchantBank(((FWUSSD) paymentParamChoice.getSelectedItem()).name());
        method.setStatusRemark(spinnerComment.getText().toString());
        method.setMethod(getMethod().getTypeName());
        return method;
    }

    /**
     * Empty override, so text changes in the amount field trigger nothing in this binder.
     */
    @Override
    public void afterTextChanged(Editable s) {
    }

    /**
     * Banks offered for USSD payment. Each constant carries the bank code sent as the payload's
     * account bank, and its name is stored as the merchant bank on the payment record.
     */
    public enum FWUSSD {
        USSD_VIA_GTBANK("058"), USSD_VIA_FIDELITY_BANK("070"), USSD_VIA_KEYSTONE_BANK("082"),
        USSD_VIA_STERLING_BANK("232"), USSD_VIA_UBA("033"), USSD_VIA_UNITY_BANK("215"),
        USSD_VIA_ZENITH_BANK("057");


        private final String bankCode;

        FWUSSD(String bankCode) {
            this.bankCode = bankCode;
        }

        public String getBankCode() {
            return bankCode;
        }
    }

}
