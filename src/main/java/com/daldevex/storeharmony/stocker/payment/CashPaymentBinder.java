/*
 * Binds one cash payment option in a checkout screen to its views and turns what the cashier
 * enters into payment data. configureMyView must run first: it stores the activity, creates the
 * progress dialog, looks up every view, applies cash defaults and then restores any state that
 * salesModel holds for this binder. createTracker then wires a PaymentInputTextWatcher to the
 * amount field and the enable switch; resetView uses that tracker, so it needs createTracker to
 * have run. Outward, getAmountReceived and getPaymentObject report the amount in kobo, and
 * getPersistenceModel snapshots the view state for later restoring.
 */
package com.daldevex.storeharmony.stocker.payment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.FragmentActivity;

import com.daldevex.droid.utils.date.CommonDateUtils;
import com.daldevex.droid.utils.tools.CommonRandomUtil;
import com.daldevex.droid.utils.tools.CommonUtils;
import com.daldevex.droid.utils.tools.MadexAndroidUtils;
import com.daldevex.storeharmony.api.model.BankAccount;
import com.daldevex.storeharmony.api.model.BankProcessedText;
import com.daldevex.storeharmony.api.model.PaymentMethod;
import com.daldevex.storeharmony.api.model.PaymentType;
import com.daldevex.storeharmony.stocker.R;
import com.daldevex.storeharmony.stocker.accounting.alerts.BankAlertsProcessor;
import com.daldevex.storeharmony.stocker.fragments.CheckoutOperationFragmentListener;
import com.daldevex.storeharmony.stocker.payment.models.PaymentMethodModel;
import com.daldevex.storeharmony.stocker.posales.model.CartManagementDelegate;
import com.devmarvel.creditcardentry.library.CreditCardForm;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class CashPaymentBinder implements PaymentMethodBinder, TextWatcher {
    /**
     * Subclasses get the binder they were built for through getPaymentBinder when they receive a
     * broadcast; the cash binder itself never builds one.
     */
    public abstract static class PaymentTrackerReceiver extends BroadcastReceiver {
        private Context ctx;
        private PaymentMethodBinder binder; 
        
        public PaymentTrackerReceiver(Context ctx, PaymentMethodBinder curBinder) {
            super();
            this.ctx = ctx;
            this.binder = curBinder;
        }
        
        public PaymentMethodBinder getPaymentBinder() {
            return binder;
        }
    }
    
    /**
     * Supplies the saved state that configureMyView restores, looked up by this binder instance.
     */
    private final CartManagementDelegate salesModel;

    public CartManagementDelegate getSalesModel() {
        return salesModel;
    }

    public CashPaymentBinder(CartManagementDelegate salesModel) {
        this.salesModel = salesModel;
    }

    /**
     * Set only when configureMyView finds saved state; it stays null for a fresh option.
     */
    private PaymentMethodModel model;
    protected LinearLayout paymentItemLayout;
    protected SwitchCompat typeEnabled;
    protected EditText amountPaidText;
    protected Button cashoutButton;
    protected EditText paymentIdField;

    /**
     * Both fields stay null until configureMyView runs, so every dialog, preference and view
     * method here depends on that call.
     */
    private FragmentActivity context;
    private ProgressDialog dialog;

    protected ProgressBar paymentProgress;

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }
    
    @Override
    public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
    }

    @Override
    public void afterTextChanged(Editable arg0) {
         // Any edit re-arms the tracker's warning; edits before createTracker has assigned
         // ptracker have no tracker to re-arm.
         if (ptracker != null) {
             ptracker.setIgnoreWarning(false);
         }
    }
    
    @Override
    public void closeResources(){
        
    }

    /**
     * Shows the inline progress bar as well as the modal dialog; hideDialog undoes both.
     */
    public void showDialog(String message) {
        getPaymentProgress().setVisibility(View.VISIBLE);
        dialog.setMessage(message);
        dialog.show();
    }

    /**
     * The bar is hidden even when the dialog was never shown.
     */
    public void hideDialog() {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
        getPaymentProgress().setVisibility(View.GONE);
    }

    /**
     * Changes the message and lets the user dismiss the dialog, but leaves it showing or hidden as
     * it was.
     */
    public void errorDialog(String message) {
        dialog.setCancelable(true);
        dialog.setMessage("Error. " + message);
        getPaymentProgress().setVisibility(View.GONE);
    }

    @Override
    public final PaymentMethodBinder configureMyView(Context ctx, Bundle savedInstanceState, View newView, CheckoutOperationFragmentListener listener) {
        Log.v("Payment", "Calling configureMyView");
        
        // The cast makes a FragmentActivity a precondition; any other Context throws
        // ClassCastException here.
        context = (FragmentActivity) ctx;

        dialog = new ProgressDialog(ctx);
        paymentItemLayout = (LinearLayout) newView.findViewById(R.id.paymentItemLayout);
        typeEnabled = (SwitchCompat) newView.findViewById(R.id.paymentMethodEnabledCheck);
        paymentProgress = (ProgressBar) newView.findViewById(R.id.paymentProgress);
        amountPaidText = (EditText) newView.findViewById(R.id.amountPayable);
        // Starts disabled; a restored model can enable it again through getAmountPaidFieldEnabled.
        amountPaidText.setEnabled(false);
        paymentIdField = (EditText) newView.findViewById(R.id.paymentIdField);
        creditCardform = (CreditCardForm) newView.findViewById(R.id.credit_card_form);
        creditCardform.setVisibility(View.GONE);

        // Registers this binder as a watcher so that each edit re-arms the tracker warning in
        // afterTextChanged.
        amountPaidText.addTextChangedListener(this);

        // Enter is consumed on both key down and key up so the field never acts on it, but the
        // keyboard is hidden only on key up, once per press.
        amountPaidText.setOnKeyListener((final View v, final int keyCode, final KeyEvent event) -> {
            if ((keyCode == KeyEvent.KEYCODE_ENTER)) {
                if (event.getAction() == KeyEvent.ACTION_UP) {
                    MadexAndroidUtils.hideSoftKeyboard((Activity) ctx);
                }

                return true;
            }
            return false;
        });

        paymentImage = (ImageView) newView.findViewById(R.id.paymentOptionImage);

        description = (TextView) newView.findViewById(R.id.description);
        paymentTitle = (TextView) newView.findViewById(R.id.paymentTitle);
        paymentParamChoice = (Spinner) newView.findViewById(R.id.paymentParamChoice);
        spinnerComment = (TextView) newView.findViewById(R.id.spinnerComment);
        cashoutButton = (Button) newView.findViewById(R.id.cashoutButton);

        // Cash defaults are applied before the restore below, so saved visibility flags can
        // override them; in the reverse order the defaults would hide restored views.
        enableRequiredComponents();

        // This local hides the field of the same name; null means no saved state, and the view
        // keeps its defaults.
        PaymentMethodModel model = salesModel.getPaymentState(this);

        if (model != null) {

            Log.v("PAYMENT_CHOICE", model + "");

            cashoutButton.setText(model.getButtonText());
            spinnerComment.setText(model.getTextComment());
            if (model.getSpinnerCommentVisible()) {
                spinnerComment.setVisibility(View.VISIBLE);
            } else {
                spinnerComment.setVisibility(View.GONE);
            }

            // The restored size is capped at 25: a saved 30 becomes 25, while a saved 18 stays 18.
            if (model.getTextCommentFontSize() > 25) {
                spinnerComment.setTextSize(25);
            } else {
                spinnerComment.setTextSize(model.getTextCommentFontSize());
            }

            if (model.getCardPaymentVisible()) {
                creditCardform.setVisibility(View.VISIBLE);
            } else {
                creditCardform.setVisibility(View.GONE);
            }

            creditCardform.setEnabled(model.getCardPaymentEnabled());

            if (model.getButtonFieldVisible()) {
                cashoutButton.setVisibility(View.VISIBLE);
            } else {
                cashoutButton.setVisibility(View.GONE);
            }

            cashoutButton.setEnabled(model.getButtonFieldEnabled());

            if (model.getPaymentParamChoiceVisible()) {
                paymentParamChoice.setVisibility(View.VISIBLE);
            } else {
                paymentParamChoice.setVisibility(View.GONE);
            }

            paymentIdField.setText(model.getPaymentReference());

            if (model.getPaymentIDFieldVisible()) {
                paymentIdField.setVisibility(View.VISIBLE);
            } else {
                paymentIdField.setVisibility(View.GONE);
            }

            paymentIdField.setEnabled(model.getPaymentIDFieldEnabled());

            
            if (model.getPaymentImageVisible()) {
                paymentImage.setVisibility(View.VISIBLE);
            } else {
                paymentImage.setVisibility(View.GONE);
            }

            // Setting the text fires afterTextChanged and, if createTracker ran earlier, the
            // tracker too.
            getAmountInputField().setText(model.getAmountPaid());

            if (model.getAmountPaidFieldVisible()) {
                getAmountInputField().setVisibility(View.VISIBLE);
            } else {
                getAmountInputField().setVisibility(View.GONE);
            }

            getAmountInputField().setEnabled(model.getAmountPaidFieldEnabled());

            // Fires the switch's change listener when a tracker is already attached.
            getTypeEnabled().setChecked(model.getEnabled());

            if (model.getEnabled()) {
                paymentItemLayout.setVisibility(View.VISIBLE);
            } else {
                paymentItemLayout.setVisibility(View.GONE);
            }

            setModel(model);
        }

        return CashPaymentBinder.this;

    }

    protected ImageView paymentImage;
    protected TextView description;
    protected TextView paymentTitle;
    protected Spinner paymentParamChoice;
    protected TextView spinnerComment;
    /**
     * Null until createTracker assigns it.
     */
    protected PaymentInputTextWatcher ptracker;

    protected CreditCardForm creditCardform;

    /**
     * Returns a new random UUID on each call and stores nothing.
     */
    public String getPaymentReference() {
        return CommonRandomUtil.getRandomUUID();
    }

    public void setTitle(String title) {
        paymentTitle.setText(title);
    }

    /**
     * Cash needs only the amount field: the image, choice spinner, comment, button and reference
     * field are all hidden.
     */
    public void enableRequiredComponents() {

        setTitle("Accept Cash Payment");
        description.setText(getDefaultInfo());
        paymentImage.setVisibility(View.GONE);
        paymentParamChoice.setVisibility(View.GONE);
        spinnerComment.setVisibility(View.GONE);
        cashoutButton.setVisibility(View.GONE);
        paymentIdField.setVisibility(View.GONE);

    }

    public ProgressBar getPaymentProgress() {
        return paymentProgress;
    }

    public PaymentType getMethod() {
        return PaymentType.CASH;
    }

    public TextView getDescriptionInfoField() {
        return description;
    }

    public SwitchCompat getTypeEnabled() {
        return typeEnabled;
    }

    public Button getDefaultActionButton() {
        return cashoutButton;
    }

    public EditText getAmountInputField() {
        return amountPaidText;
    }

    @Override
    public PaymentMethodBinder createTracker(final PaymentInputWatcherMatrix othersMatrix) {

        // After this the amount field has two watchers, this binder and the tracker. A second call
        // adds another text watcher, while the switch keeps only the newest listener, because
        // setOnCheckedChangeListener replaces the old one.
        ptracker = new PaymentInputTextWatcher(othersMatrix, CashPaymentBinder.this, getTypeEnabled(), getAmountInputField());

        getAmountInputField().addTextChangedListener(ptracker);
        getTypeEnabled().setOnCheckedChangeListener(ptracker);
        return CashPaymentBinder.this;
    }

    /**
     * Cash payments need no broadcasts, so callers get null.
     */
    public PaymentTrackerReceiver configureBroadcastReceiver(Context ctx) {
        // left intentionally blank
        return null;
    }

    /**
     * Prefills only a blank or "0" field, so an amount the cashier already typed, such as "500",
     * is kept.
     */
    public void overrideInputValue(Long amountRemaining) {
        if (amountPaidText.getText().toString().equalsIgnoreCase("0") || amountPaidText.getText().toString().isEmpty()) {
            amountPaidText.setText(CommonUtils.formatToOrdinaryViewable(amountRemaining));
        }
    }

    @Override
    public void resetView() {
        // A null switch means configureMyView never ran, and the reset does nothing.
        if (typeEnabled != null) {
            // The warning is suppressed first so that unchecking and clearing here do not raise
            // it. This binder's watcher is removed while the fields are cleared, because its
            // afterTextChanged would re-arm the warning, and it is added back afterwards.
            ptracker.setIgnoreWarning(true);
            amountPaidText.removeTextChangedListener(this);
            typeEnabled.setChecked(false);
            amountPaidText.setText("");
            paymentIdField.setText("");
            cashoutButton.setEnabled(true);
            amountPaidText.addTextChangedListener(this);
            description.setText(getDefaultInfo());
        }

    }

    @Override
    public PaymentMethod getPaymentObject() {
        // The amount comes from getAmountReceived, so it is 0 when the switch is off. A cash
        // payment is marked confirmed at once, with an empty reference.
        PaymentMethod newPayment = new PaymentMethod();
        newPayment.setAmount(getAmountReceived());
        newPayment.setConfirmed(true);
        newPayment.setReference("");
        newPayment.setMethod(getMethod().getTypeName());
        return newPayment;
    }

    public List<BankProcessedText> getRecentAlerts(Context parentView, BankAccount[] banks) {
        // The search window runs from CommonDateUtils.nextNDays(-2) up to now, and "credit" is
        // passed to the processor as its filter.
        Date dateLow = CommonDateUtils.nextNDays(-2);
        Date dateHigh = new Date();

        BankAlertsProcessor processor = new BankAlertsProcessor(parentView, dateLow, dateHigh, "credit");
        return processor.getRecentAlerts(banks);
    }

    /**
     * With the switch off the typed text is ignored and 0 is returned; with it on, the text goes
     * through CommonUtils.convertStringToKoboLong.
     */
    public long getAmountReceived() {
        long paymentAmount = 0;
        if (typeEnabled.isChecked()) {
            paymentAmount = CommonUtils.convertStringToKoboLong(amountPaidText.getText().toString());
        } else {
            paymentAmount = 0;
        }
        return paymentAmount;
    }

    /**
     * Cash needs no network setup, so initPaymentLayer below does nothing.
     */
    @Override
    public boolean requiresConnectivityInit() {
        return false;
    }

    @Override
    public void initPaymentLayer(Object network) {

    }

    /**
     * Writes to the private "SH_PAYMENTS" preferences; apply saves in the background and returns
     * at once.
     */
    public void persistTransactionData(String inputName, String inputValue) {
        getContext().getSharedPreferences("SH_PAYMENTS", Context.MODE_PRIVATE).edit().putString(inputName, inputValue).apply();

    }

    /**
     * Returns null when nothing was stored under inputName.
     */
    public String getPeristentData(String inputName) {
        return getContext().getSharedPreferences("SH_PAYMENTS", Context.MODE_PRIVATE).getString(inputName, null);

    }

    @Override
    public final FragmentActivity getContext() {
        return context;
    }

    @Override
    public CharSequence getDefaultInfo() {
       return "Count cash collected and enter total";
    }

    @Override
    public void hideView() {
        paymentItemLayout.setVisibility(View.GONE);
    }

    @Override
    public void displayView() {
        paymentItemLayout.setVisibility(View.VISIBLE);

    }

    /**
     * True only when both the amount and the reference fields are empty; amount "" with reference
     * "ABC" gives false.
     */
    @Override
    public boolean isEmpty() {
        return !getAmountInputField().getText().toString().isEmpty() || !paymentIdField.getText().toString().isEmpty() ? false : true;
    }

    @Override
    public void setModel(PaymentMethodModel amodel) {
        this.model = amodel;

    }

    public PaymentMethodModel getModel() {
        return this.model;
    }

    /**
     * Returns null when the switch is off. isShown is true only when a view and all its ancestors
     * are visible, so with paymentItemLayout hidden every visibility flag saved here is false.
     */
    public final PaymentMethodModel getPersistenceModel() {
        if (getTypeEnabled().isChecked()) {
            PaymentMethodModel model = new PaymentMethodModel();
            model.setAmountPaid(getAmountInputField().getText().toString());
            model.setAmountPaidFieldVisible(getAmountInputField().isShown());
            model.setAmountPaidFieldEnabled(getAmountInputField().isEnabled());
            model.setPrevCardResponses(new ArrayList<>());
            model.setTransactionId("");
            Log.v("Payment", "Payment Option: " + getTypeEnabled().isChecked());
            model.setEnabled(getTypeEnabled().isChecked());
            model.setDescriptionText(getDescriptionInfoField().getText().toString());
            model.setAmountPaid(getAmountInputField().getText().toString());
            model.setPaymentReference(paymentIdField.getText().toString());
            model.setPaymentValueFieldVisible(getAmountInputField().isShown());
            model.setPaymentIDFieldVisible(paymentIdField.isShown());
            model.setPaymentIDFieldEnabled(paymentIdField.isEnabled());

            model.setTextComment(spinnerComment.getText().toString());
            // Converts pixels back to sp, the unit setTextSize uses when configureMyView restores
            // it: 36 px at a scaledDensity of 2.0 is saved as 18.
            model.setTextCommentFontSize(spinnerComment.getTextSize() / spinnerComment.getResources().getDisplayMetrics().scaledDensity);
            model.setSpinnerCommentVisible(spinnerComment.isShown());
            model.setPaymentParamChoiceVisible(paymentParamChoice.isShown());
            model.setPaymentImageVisible(paymentImage.isShown());
            model.setButtonFieldVisible(cashoutButton.isShown());
            model.setButtonText(cashoutButton.getText().toString());
            model.setButtonFieldEnabled(cashoutButton.isEnabled());
            model.setPaymentIDFieldValue(paymentIdField.getText().toString());
            model.setCardPaymentEnabled(creditCardform.isEnabled());
            model.setCardPaymentVisible(creditCardform.isShown());
            return model;
        } else {
            return null;
        }
    }
    
    /**
     * Gives the PaymentType name, CASH, which lists and logs show.
     */
    @Override
    public String toString() {
        return getMethod().toString();
    }
}
