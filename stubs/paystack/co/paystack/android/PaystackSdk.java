// Stand-in for the Paystack Android SDK's PaystackSdk: card charging is a billing service, so every charge is declined.
package co.paystack.android;

import android.content.Context;
import android.os.Handler;

import co.paystack.android.model.Charge;

public final class PaystackSdk {

    private static Context applicationContext;

    private PaystackSdk() {
    }

    /** Must be called once (the application does) before a charge, as with the SDK. */
    public static void initialize(Context context) {
        applicationContext = context.getApplicationContext();
    }

    /** Answers on the main thread, always through onError: the charge is declined and nothing is paid. */
    public static void chargeCard(Context context, Charge charge, Paystack.TransactionCallback callback) {
        if (applicationContext == null) {
            throw new IllegalStateException("PaystackSdk.initialize(context) has not been called");
        }
        final Transaction transaction = new Transaction(charge.getReference());
        new Handler(context.getMainLooper()).post(() ->
                callback.onError(new Exception("Declined: card charges are not processed"), transaction));
    }
}
