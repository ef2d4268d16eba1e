/*
 * A credit-alert version of the bank-processed SMS list. It reports "credit" as its alert type.
 * When the base fragment gets a server response, it passes the returned texts to the
 * activity-scoped SalesInvoiceRecordsModel.
 */
package com.daldevex.storeharmony.stocker.invoices.model;

import androidx.lifecycle.ViewModelProviders;

import com.daldevex.storeharmony.api.model.BankProcessedText;
import com.daldevex.storeharmony.stocker.abstraction.ServerCallResponse;
import com.daldevex.storeharmony.stocker.payment.fragment.BankProcessedSMSListFragment;

import java.util.List;

public class CreditBankProcessedSMSListFragment extends BankProcessedSMSListFragment {
    @Override
    public void updateOtherViews(ServerCallResponse<List<BankProcessedText>> serverCallResponse) {
        // ViewModelProviders.of(getActivity()) scopes the model to the host activity, so other
        // fragments of that activity see the same credit list.
        SalesInvoiceRecordsModel model = ViewModelProviders.of(getActivity()).get(SalesInvoiceRecordsModel.class);
        model.setSMSCredits(serverCallResponse.getData());
    }

    @Override
    public String getAlertType() {
        return "credit";
    }
}
