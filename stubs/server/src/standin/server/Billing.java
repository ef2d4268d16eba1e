/*
 * Stand-in server: stands in for the billing/payment services (Paystack card charges, subscription renewal,
 * wallet funding by card, USSD/bank-transfer confirmation). They are not rebuilt: every charge is answered as
 * unpaid/declined. Only test code may set `paid` to true.
 */
package standin.server;

public final class Billing {
    /** Whether charges go through. False outside tests. */
    public static volatile boolean paid = false;

    private Billing() {
    }
}
