/*
 * Collects the amounts entered in each payment option into one entry per payment type and forwards
 * the full list to a checkout collector after each change. Watchers call onInputProvided with a
 * value and the enabled state. Enabled input replaces that type's entry, and disabled input
 * removes it. onPaymentTypeEnabled toggles the option's amount field, resets it to "0" and runs
 * initPaymentLayer the first time each binder is enabled.
 */
package com.daldevex.storeharmony.stocker.payment;

import android.content.Context;
import android.util.Log;

import com.daldevex.storeharmony.api.model.PaymentMethod;
import com.daldevex.storeharmony.api.model.PaymentType;
import com.daldevex.storeharmony.stocker.posales.checkout.CheckoutVariablesCollector;
import com.daldevex.storeharmony.stocker.posales.checkout.pages.AddPaymentsToCheckoutFragment;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;

public class PaymentMethodBinderViewBuilder implements PaymentInputWatcherMatrix {

    private final Context activityContext;
    private CheckoutVariablesCollector variablesCollector;
    private ArrayList<PaymentMethodBinder> binderList;
    /**
     * An EnumMap keeps at most one payment per type and iterates in enum declaration order, which
     * sets the order getPayments returns.
     */
    private EnumMap<PaymentType, PaymentMethod> valueMap;
    private AddPaymentsToCheckoutFragment paymentFragment;
    /**
     * Binders whose payment layer has already been initialised; the contains check means each
     * binder is initialised at most once for this builder's lifetime.
     */
    private ArrayList<PaymentMethodBinder> initList;
    private String transactionid;

    public PaymentMethodBinderViewBuilder(Context context) {
        this.activityContext = context;
        this.valueMap = new EnumMap<PaymentType, PaymentMethod>(PaymentType.class);
        initList = new ArrayList<>();
        binderList = new ArrayList<>();
    }

    @Override
    public Context getActivityContext() {
        return activityContext;
    }

    public void build(Context context, String variables) {

    }

    public void setVariablesCollector(CheckoutVariablesCollector variablesCollector) {
        this.variablesCollector = variablesCollector;
    }

    @Override
    public void onInputProvided(Long amount, boolean enabled, PaymentMethodBinder initEt) {
        final PaymentType paymentType = initEt.getMethod();

        Log.v("Payment", "" + paymentType + " - " + amount + "- en: " + enabled);

        if (enabled) {

            PaymentMethod payment = new PaymentMethod();
            payment.setAmount(amount);
            payment.setMethod(paymentType.name());
            payment.setReference(initEt.getPaymentReference());
            valueMap.put(paymentType, payment);

            int methodOnTop = paymentType.ordinal();
        } else {
            valueMap.remove(paymentType);
        }
        // Without a collector, input is still recorded in valueMap, but nothing is forwarded.
        if (variablesCollector != null) {
            variablesCollector.onPaymentsCollected(this.transactionid, this.getPayments());
        }
    }

    @Override
    public void onPaymentTypeEnabled(boolean state, PaymentMethodBinder type) {
        Log.v("PAYMENT_CHOICE", type.getMethod() + " - " + state);

        type.getAmountInputField().setEnabled(state);
        if (state) {
            // Writing "0" fires any text watcher attached to the field, which then reports the
            // zero amount.
            type.getAmountInputField().setText("0");
            type.getAmountInputField().setEnabled(true);
            type.getAmountInputField().requestFocus();
        }
        if (state) {
            if (!initList.contains(type)) {
                type.initPaymentLayer("");
                initList.add(type);
            }
        }
        if (!state) {
            // Reset to "0" and locked; an attached watcher reports the zero amount with the
            // switch's current state.
            type.getAmountInputField().setText("0");
            type.getAmountInputField().setEnabled(false);
        }
    }


    /**
     * Builds a new list on every call, so callers can change it without affecting valueMap,
     * although the PaymentMethod objects in it are shared.
     */
    public List<PaymentMethod> getPayments() {
        List<PaymentMethod> payments = new ArrayList<>();

        payments.addAll(valueMap.values());

        return payments;

    }

    public List<PaymentMethodBinder> getBinderList() {
        return binderList;
    }


    public int getBinderTotal() {
        return binderList.size();
    }

    public PaymentMethodBinder getBinder(int position) {
        return binderList.get(position);
    }

}
