/*
 * Contract that every payment option implements, so checkout can drive each option the same way.
 * An option configures itself into a row view and exposes its switch, amount field, description
 * and action button. It also reports its type and reference, builds the PaymentMethod for the sale
 * and persists transaction data. configureMyView and createTracker return a binder, so calls can
 * be chained as the row holder does.
 */
package com.daldevex.storeharmony.stocker.payment;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.FragmentActivity;

import com.daldevex.storeharmony.api.model.PaymentMethod;
import com.daldevex.storeharmony.api.model.PaymentType;
import com.daldevex.storeharmony.stocker.fragments.CheckoutOperationFragmentListener;
import com.daldevex.storeharmony.stocker.payment.models.PaymentMethodModel;

public interface PaymentMethodBinder {

    public PaymentMethodBinder configureMyView(Context context, Bundle savedInstanceState, View v,
                                               CheckoutOperationFragmentListener listener);

    public PaymentMethod getPaymentObject();

    public void displayView();

    public void hideView();

    public void resetView();

    public void overrideInputValue(Long amount);

    public SwitchCompat getTypeEnabled();

    public PaymentMethodModel getPersistenceModel();

    public EditText getAmountInputField();

    public TextView getDescriptionInfoField();

    public Button getDefaultActionButton();

    public PaymentMethodBinder createTracker(PaymentInputWatcherMatrix watcher);

    /**
     * Read by the input watcher: when this returns true, or warnings are suppressed, unchecking
     * the option's switch skips the confirmation dialog.
     */
    boolean isEmpty();

    public boolean requiresConnectivityInit();

    void persistTransactionData(final String cartLogId,
                                final String payGroup);

    public PaymentType getMethod();

    void setModel(PaymentMethodModel method);

    void initPaymentLayer(Object arg);

    public CharSequence getDefaultInfo();

    public FragmentActivity getContext();

    void closeResources();

    public String getPaymentReference();
}
