// Stand-in for the Paystack Android SDK's Transaction: the reference of a charge attempt.
package co.paystack.android;

public class Transaction {

    private final String reference;

    public Transaction(String reference) {
        this.reference = reference;
    }

    public String getReference() {
        return reference;
    }
}
