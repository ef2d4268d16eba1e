// Stand-in for the Paystack Android SDK's Charge: the amount, reference, email and card of a charge request.
package co.paystack.android.model;

public class Charge {

    private int amount;
    private String reference;
    private String email;
    private Card card;

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public void setReference(String reference) {
        this.reference = reference;
    }

    public String getReference() {
        return reference;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setCard(Card card) {
        this.card = card;
    }
}
