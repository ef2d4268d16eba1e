/*
 * Charges a customer's debit or credit card through the Paystack SDK as one payment option,
 * reusing the layout fields inherited from the cash binder. enableRequiredComponents sets up the
 * card form and stores the sales transaction reference in a hidden field, and initPaymentLayer
 * then shows the charge button. A click reads the amount and the card, validates them, and sends a
 * Charge tagged with that reference and the customer's email. getPaymentObject reports the same
 * reference and amount back as a PaymentMethod.
 */
package com.daldevex.storeharmony.stocker.payment;

import android.text.Editable;
import android.util.Log;
import android.view.View;

import co.paystack.android.Paystack;
import co.paystack.android.PaystackSdk;
import co.paystack.android.Transaction;
import co.paystack.android.model.Card;
import co.paystack.android.model.Charge;

import com.daldevex.storeharmony.api.model.CustomerProfile;
import com.daldevex.storeharmony.api.model.PaymentMethod;
import com.daldevex.storeharmony.api.model.PaymentType;
import com.daldevex.storeharmony.stocker.posales.model.CartManagementDelegate;
import com.devmarvel.creditcardentry.library.CreditCard;

public class PaystackCardPaymentBinder extends CashPaymentBinder implements
         View.OnClickListener {

    public PaystackCardPaymentBinder(CartManagementDelegate delegate) {
        super(delegate);
    }

    /**
     * Resets the layer by making the charge button visible and clearing any card details left from
     * an earlier attempt.
     */
    @Override
    public void initPaymentLayer(Object initFormObject){
        cashoutButton.setVisibility(View.VISIBLE);
        cashoutButton.setText("Charge Card Now");
        cashoutButton.setEnabled(true);
        spinnerComment.setVisibility(View.VISIBLE);
        creditCardform.clearForm();
    }

    /**
     * The charge button starts hidden until initPaymentLayer shows it. The hidden payment id field
     * is preloaded with the sales model's transaction reference, which onClick and
     * getPaymentObject both read back.
     */
    @Override
    public void enableRequiredComponents() {
        paymentTitle.setText("Accept Integrated Card Pay");
        description.setText("Give customer the phone to pay using their debit card using integrated payments. Secured with Paystack");
        paymentImage.setVisibility(View.GONE);
        paymentParamChoice.setVisibility(View.GONE);
        spinnerComment.setVisibility(View.VISIBLE);
        cashoutButton.setVisibility(View.GONE);
        creditCardform.setVisibility(View.VISIBLE);
        creditCardform.setCardNumber("", true);
        creditCardform
                .setEnabled(true);

        amountPaidText.setHint("Enter amount to charge on card");
        spinnerComment.setText("Provide Debit/Credit Card Details below");
        cashoutButton.setOnClickListener(this);
        paymentIdField.setText(getSalesModel().getPaymentTransactionRef());
        paymentIdField.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View arg0) {

        getPaymentProgress().setVisibility(View.VISIBLE);

        CreditCard creditCard = creditCardform.getCreditCard();
        long charge = getAmountReceived();
        // Stops before any dialog or gateway call when the received amount is zero or negative,
        // and hides the progress indicator again.
        if(charge <= 0){
            getPaymentProgress().setVisibility(View.GONE);
            description.setText("No amount provided to accept");
            return;
        }

        showDialog("Processing your card...please wait");

        CustomerProfile customer = getSalesModel().getCurrentModel().getCustomerData();
        // Removes all whitespace, so a formatted number such as "1234 5678" is sent as "12345678".
        String number = creditCard.getCardNumber().replaceAll("\\p{Space}", "");

        Card card = new Card(number, creditCard.getExpMonth(),
                creditCard.getExpYear(),
                creditCard.getSecurityCode());
        // A local check by the Paystack Card model; only a card that passes it is sent to the
        // gateway.
        if (card.isValid()) {
            String transactionRef = paymentIdField.getText().toString();
            Charge getCharge = new Charge();
            // The received amount is a long but is narrowed to int here, because setAmount takes
            // an int.
            getCharge.setAmount((int)charge);
            getCharge.setReference(transactionRef);
            getCharge.setEmail(customer.getEmail());
            getCharge.setCard(card);

            // The charge runs asynchronously. onSuccess and onError close the processing dialog,
            // and on success the card form is also disabled against further edits.
            PaystackSdk.chargeCard(getContext(), getCharge, new Paystack.TransactionCallback(){
                @Override
                public void onSuccess(Transaction transaction) {
                    Log.v("Token", transaction.getReference() + "");
                    Log.v("CARD", transaction.getReference());
                    hideDialog();
                    creditCardform.setEnabled(false);

                }

                @Override
                public void beforeValidate(Transaction transaction) {
                    Log.v("CARD", transaction.getReference());
                    Log.v("Card OTP Call", transaction.getReference());
                }

                @Override
                public void onError(Throwable error,
                                    Transaction transaction) {
                    Log.v("CARD", transaction.getReference(), error);
                    hideDialog();
                    // Replaces the processing dialog with an error dialog, so the user sees that
                    // the gateway failed.
                    showDialog("Card Process Error: Unable To Process Your Card Due To Problems From the Payment Gateway. Please Try Again");
                }
            });

        } else {
            hideDialog();
            getPaymentProgress().setVisibility(View.GONE);
            description.setText("Invalid card details provided");
        }
    }

    /**
     * Left empty, so value overrides and amount text edits trigger nothing for this binder.
     */
    @Override
    public void overrideInputValue(Long value) {

    }
    @Override
    public void afterTextChanged(Editable editable) {

    }

    @Override
    public PaymentType getMethod() {
        return PaymentType.CARD_PAYSTACK;
    }

    @Override
    public PaymentMethod getPaymentObject() {
        // Builds the record from the same reference used for the gateway charge, the received
        // amount as a long, and the CARD_PAYSTACK type name.
        PaymentMethod payment = new PaymentMethod();
        long accountPay = getAmountReceived();
        payment.setReference(paymentIdField.getText().toString());
        payment.setAmount(accountPay);
        payment.setMethod(getMethod().getTypeName());
        return payment;
    }
}
