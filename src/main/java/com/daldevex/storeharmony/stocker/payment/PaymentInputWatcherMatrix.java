/*
 * Callbacks through which option watchers report enable toggles and typed amounts, and obtain the
 * activity context.
 */
package com.daldevex.storeharmony.stocker.payment;

import android.content.Context;

public interface PaymentInputWatcherMatrix {
    public void onPaymentTypeEnabled(boolean state, PaymentMethodBinder type);

    public void onInputProvided(Long value, boolean enabled, PaymentMethodBinder initEt);

    public Context getActivityContext();

}
