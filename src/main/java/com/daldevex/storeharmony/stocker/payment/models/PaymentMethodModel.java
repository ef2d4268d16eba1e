/*
 * Holds the state of one payment-method input panel. It keeps the entered values, such as
 * transaction id, payment reference and amount paid (all as strings), plus per-widget visibility
 * and enabled flags, button and comment text, a comment font size and a list of earlier card
 * responses. It is a plain mutable bean with no validation, and each setter stores its argument as
 * given. Three getters turn unset values into defaults, while the rest hand back whatever was
 * stored, including null.
 */
package com.daldevex.storeharmony.stocker.payment.models;

import java.io.Serializable;
import java.util.List;

/**
 * Implements Serializable; serialization also writes prevCardResponses, so that list and its
 * elements must be serializable whenever it is set.
 */
public class PaymentMethodModel implements Serializable {

    private String transactionId;
    private String paymentReference;
    /**
     * Kept as text exactly as given; nothing here parses it or checks that it is a number.
     */
    private String amountPaid;
    /**
     * Flags are boxed Boolean and start as null. Only paymentIDFieldEnabled and
     * spinnerCommentVisible read back as false when unset, so a caller that unboxes any other
     * getter into boolean gets a NullPointerException for a flag never set.
     */
    private Boolean amountPaidFieldVisible;

    private Boolean amountPaidFieldEnabled;
    private Boolean paymentIDFieldVisible;
    private Boolean paymentIDFieldEnabled;
    private String paymentIDFieldValue;
    private Boolean paymentValueFieldVisible;
    private Boolean spinnerCommentVisible;
    private Boolean paymentParamChoiceVisible;
    private Boolean paymentImageVisible;
    private String textComment;
    private String buttonText;

    private Boolean buttonFieldVisible;
    private Boolean buttonFieldEnabled;
    private Boolean cardPaymentVisible;
    private Boolean cardPaymentEnabled;
    /**
     * Primitive float that starts at 0.0f, which getTextCommentFontSize treats as unset.
     */
    private float textCommentFontSize;

    private Boolean enabled;
    private String descriptionText;
    /**
     * The setter stores the caller's list by reference, so later changes to that list show through
     * this model.
     */
    private List<PaymentResponse> prevCardResponses;

    public String getTransactionId() {
        return transactionId;
    }

    public void setTransactionId(String transactionId) {
        this.transactionId = transactionId;
    }

    public String getDescriptionText() {
        return descriptionText;
    }

    public void setDescriptionText(String descriptionText) {
        this.descriptionText = descriptionText;
    }

    public Boolean getAmountPaidFieldVisible() {
        return amountPaidFieldVisible;
    }

    public void setAmountPaidFieldVisible(Boolean amountPaidFieldVisible) {
        this.amountPaidFieldVisible = amountPaidFieldVisible;
    }

    public Boolean getAmountPaidFieldEnabled() {
        return amountPaidFieldEnabled;
    }

    public void setAmountPaidFieldEnabled(Boolean amountPaidFieldEnabled) {
        this.amountPaidFieldEnabled = amountPaidFieldEnabled;
    }

    public Boolean getPaymentIDFieldEnabled() {
        // Null maps to false, so an unset flag reads as disabled rather than null.
        return paymentIDFieldEnabled == null ? false: paymentIDFieldEnabled;
    }

    public void setPaymentIDFieldEnabled(Boolean paymentIDFieldEnabled) {
        this.paymentIDFieldEnabled = paymentIDFieldEnabled;
    }

    public Boolean getSpinnerCommentVisible() {
        // Same null-to-false rule as getPaymentIDFieldEnabled: an unset flag reads as hidden.
        return spinnerCommentVisible == null? false: spinnerCommentVisible;
    }

    public Boolean getCardPaymentVisible() {
        // Returns the raw value, which is null until setCardPaymentVisible is called.
        return cardPaymentVisible;
    }

    public void setCardPaymentVisible(Boolean cardPaymentVisible) {
        this.cardPaymentVisible = cardPaymentVisible;
    }

    public Boolean getCardPaymentEnabled() {
        return cardPaymentEnabled;
    }

    public void setCardPaymentEnabled(Boolean cardPaymentEnabled) {
        this.cardPaymentEnabled = cardPaymentEnabled;
    }

    public void setSpinnerCommentVisible(Boolean spinnerCommentVisible) {
        this.spinnerCommentVisible = spinnerCommentVisible;
    }

    public Boolean getPaymentParamChoiceVisible() {
        return paymentParamChoiceVisible;
    }

    public void setPaymentParamChoiceVisible(Boolean paymentParamChoiceVisible) {
        this.paymentParamChoiceVisible = paymentParamChoiceVisible;
    }

    public Boolean getPaymentImageVisible() {
        return paymentImageVisible;
    }

    public String getButtonText() {
        return buttonText;
    }

    public void setButtonText(String buttonText) {
        this.buttonText = buttonText;
    }

    public void setPaymentImageVisible(Boolean paymentImageVisible) {
        this.paymentImageVisible = paymentImageVisible;
    }

    public String getPaymentReference() {
        return paymentReference;
    }

    public void setPaymentReference(String paymentReference) {
        this.paymentReference = paymentReference;
    }

    public String getAmountPaid() {
        return amountPaid;
    }

    public void setAmountPaid(String amountPaid) {
        this.amountPaid = amountPaid;
    }

    public Boolean getPaymentIDFieldVisible() {
        return paymentIDFieldVisible;
    }

    public void setPaymentIDFieldVisible(Boolean paymentIDFieldVisible) {
        this.paymentIDFieldVisible = paymentIDFieldVisible;
    }

    public Boolean getButtonFieldVisible() {
        return buttonFieldVisible;
    }

    public void setButtonFieldVisible(Boolean buttonFieldVisible) {
        this.buttonFieldVisible = buttonFieldVisible;
    }

    public Boolean getButtonFieldEnabled() {
        return buttonFieldEnabled;
    }

    public void setButtonFieldEnabled(Boolean buttonFieldEnabled) {
        this.buttonFieldEnabled = buttonFieldEnabled;
    }

    public Boolean getPaymentValueFieldVisible() {
        return paymentValueFieldVisible;
    }

    public void setPaymentValueFieldVisible(Boolean paymentValueFieldVisible) {
        this.paymentValueFieldVisible = paymentValueFieldVisible;
    }

    public float getTextCommentFontSize() {
        // 0.0f means unset: an untouched model yields 13.0f, while a stored 18.5f comes back as
        // 18.5f. A caller can never read 0 back, even after setting it explicitly.
        return textCommentFontSize == 0.0f ? 13.0f: textCommentFontSize;
    }

    public String getPaymentIDFieldValue() {
        return paymentIDFieldValue;
    }

    public void setPaymentIDFieldValue(String paymentIDFieldValue) {
        this.paymentIDFieldValue = paymentIDFieldValue;
    }

    public void setTextCommentFontSize(float textCommentFontSize) {
        // No range check: storing 0 brings back the 13.0f default on read, and negative values
        // pass through unchanged.
        this.textCommentFontSize = textCommentFontSize;
    }

    public String getTextComment() {
        return textComment;
    }

    public void setTextComment(String textComment) {
        this.textComment = textComment;
    }

    public Boolean getEnabled() {
        return enabled;
    }

    public void setEnabled(Boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * Returns the stored list itself, or null if it was never set.
     */
    public List<PaymentResponse> getPrevCardResponses() {
        return prevCardResponses;
    }

    public void setPrevCardResponses(List<PaymentResponse> prevCardResponses) {
        this.prevCardResponses = prevCardResponses;
    }

    @Override
    public String toString() {
        // Reads fields directly rather than through getters, so unset flags print as null and an
        // unset font size prints 0.0 instead of the 13.0 default; string fields are wrapped in
        // single quotes.
        return new StringBuffer("PaymentMethodModel{")
                .append("transactionId='").append(transactionId).append('\'')
                .append(", paymentReference='").append(paymentReference).append('\'')
                .append(", amountPaid='").append(amountPaid).append('\'')
                .append(", amountPaidFieldVisible=").append(amountPaidFieldVisible)
                .append(", amountPaidFieldEnabled=").append(amountPaidFieldEnabled)
                .append(", paymentIDFieldVisible=").append(paymentIDFieldVisible)
                .append(", paymentIDFieldEnabled=").append(paymentIDFieldEnabled)
                .append(", paymentIDFieldValue='").append(paymentIDFieldValue).append('\'')
                .append(", paymentValueFieldVisible=").append(paymentValueFieldVisible)
                .append(", spinnerCommentVisible=").append(spinnerCommentVisible)
                .append(", paymentParamChoiceVisible=").append(paymentParamChoiceVisible)
                .append(", paymentImageVisible=").append(paymentImageVisible)
                .append(", textComment='").append(textComment).append('\'')
                .append(", buttonText='").append(buttonText).append('\'')
                .append(", buttonFieldVisible=").append(buttonFieldVisible)
                .append(", buttonFieldEnabled=").append(buttonFieldEnabled)
                .append(", textCommentFontSize=").append(textCommentFontSize)
                .append(", enabled=").append(enabled)
                .append(", descriptionText='").append(descriptionText).append('\'')
                .append(", prevCardResponses=").append(prevCardResponses)
                .append('}').toString();
    }

}
