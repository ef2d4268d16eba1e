/*
 * Holds the checkout choices as nullable Boolean flags in a Serializable bean, so the object can
 * travel as a Bundle or Intent extra. Setters store whatever they receive, including null. Reading
 * back differs per flag: only the two generate getters substitute false for null.
 */
package com.daldevex.storeharmony.stocker.invoices;

import java.io.Serializable;

/**
 * Serializable holder of the checkout choices handed to the posting flow. Every flag is a nullable
 * Boolean. getGenerateTicketOnly and getGenerateAsOrderOnly map null to false (the fast checkout
 * sets neither); the other getters can return null.
 */
public class SalesSettings implements Serializable {

    private Boolean creditChangeInsideWallet;


    private Boolean invoiceOnly;

    /**
     * The order checkout keeps a SalesSettings only when this flag is true, and its post button
     * refuses to continue while the flag is null or false.
     */
    private Boolean salesConfirmed;

    private Boolean sendEmailIfAvailable;

    private Boolean sendSMSIfAvailable;

    private Boolean generateTicketOnly;
    private Boolean generateAsOrderOnly;

    @Override
    public String toString() {
        return "SalesSettings{" +
                "creditChangeInsideWallet=" + creditChangeInsideWallet +
                ", invoiceOnly=" + invoiceOnly +
                ", salesConfirmed=" + salesConfirmed +
                ", sendEmailIfAvailable=" + sendEmailIfAvailable +
                ", sendSMSIfAvailable=" + sendSMSIfAvailable +
                ", generateAsOrderOnly=" + generateAsOrderOnly +
                '}';
    }


    public Boolean getCreditChangeInsideWallet() {
        return creditChangeInsideWallet;
    }

    public void setCreditChangeInsideWallet(Boolean creditChangeInsideWallet) {
        this.creditChangeInsideWallet = creditChangeInsideWallet;
    }

    /**
     * Returns null when the flag was never set, so a caller that unboxes the result must check for
     * null first, as the post button handler does.
     */
    public Boolean getSalesConfirmed() {
        return salesConfirmed;
    }

    public void setSalesConfirmed(Boolean salesConfirmed) {
        this.salesConfirmed = salesConfirmed;
    }

    public Boolean getInvoiceOnly() {
        return invoiceOnly;
    }

    public void setInvoiceOnly(Boolean invoiceOnly) {
        this.invoiceOnly = invoiceOnly;
    }

    public Boolean getSendEmailIfAvailable() {
        return sendEmailIfAvailable;
    }

    public void setSendEmailIfAvailable(Boolean sendEmailIfAvailable) {
        this.sendEmailIfAvailable = sendEmailIfAvailable;
    }

    public Boolean getSendSMSIfAvailable() {
        return sendSMSIfAvailable;
    }

    public void setSendSMSIfAvailable(Boolean sendSMSIfAvailable) {
        this.sendSMSIfAvailable = sendSMSIfAvailable;
    }

    public Boolean getGenerateTicketOnly() {
        // An unset flag reads as FALSE, so callers can unbox this getter directly.
        return generateTicketOnly == null ? Boolean.FALSE : generateTicketOnly;
    }

    public void setGenerateTicketOnly(Boolean generateTicketOnly) {
        this.generateTicketOnly = generateTicketOnly;
    }

    /**
     * Uses the same null-to-false rule as the ticket flag above.
     */
    public Boolean getGenerateAsOrderOnly() {
        return generateAsOrderOnly == null ? Boolean.FALSE : generateAsOrderOnly;
    }

    public void setGenerateAsOrderOnly(Boolean generateAsOrderOnly) {
        this.generateAsOrderOnly = generateAsOrderOnly;
    }
}
