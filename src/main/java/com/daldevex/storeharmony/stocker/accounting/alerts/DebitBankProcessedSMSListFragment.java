/*
 * Shows the debit bank SMS alerts in the list screen inherited from BankProcessedSMSListFragment,
 * and fills in its hooks. The loaded alerts are shared with the hosting activity's
 * AccountingSummaryDataModel. The top banner shows the current query period. The action button on
 * a row opens the expense form with that alert record.
 */
package com.daldevex.storeharmony.stocker.accounting.alerts;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProviders;

import com.daldevex.droid.utils.date.DateDimension;
import com.daldevex.storeharmony.api.model.BankProcessedText;
import com.daldevex.storeharmony.stocker.MyApplication;
import com.daldevex.storeharmony.stocker.R;
import com.daldevex.storeharmony.stocker.abstraction.GeneralDataReportModel;
import com.daldevex.storeharmony.stocker.abstraction.ServerCallResponse;
import com.daldevex.storeharmony.stocker.accounting.AccountingSummaryDataModel;
import com.daldevex.storeharmony.stocker.activities.StockerFragmentDisplayActivity;
import com.daldevex.storeharmony.stocker.payment.fragment.BankProcessedSMSListFragment;

import java.io.Serializable;
import java.util.List;

public class DebitBankProcessedSMSListFragment extends BankProcessedSMSListFragment {
    @Override
    public void updateOtherViews(ServerCallResponse<List<BankProcessedText>> data) {
        // The ViewModel is scoped to the activity, not to this fragment, so other fragments in the
        // same activity can read the same debit list.
        AccountingSummaryDataModel dm = ViewModelProviders.of(getActivity()).get(AccountingSummaryDataModel.class);
        dm.setSMSDebits(data.getData());
    }

    @Override
    public String getAlertType() {
        // The alert type is the lowercase word "debit"; AbstractBankAlertParser.processMessage
        // compares its alertType argument with "debit" ignoring case.
        return "debit";
    }

    @Override
    public void configureTopControlComponents(Serializable referenceObject, LinearLayout messageLayout, TextView messageHeader, TextView messageContent, Button action, Button backaction) {
        messageLayout.setVisibility(View.VISIBLE);
        messageHeader.setVisibility(View.GONE);

        // The period text comes from the single stored DateDimension entity, so the banner matches
        // the range that was queried.
        DateDimension dimen = MyApplication.getInstance().geteManager().loadSingleEntity(DateDimension.class);
        messageContent.setText("Displays SMS alerts processed from your added Bank accounts within the current query period btw " + dimen.toExpressString());
    }

    @Override
    public void onClickAction(View clickedView, GeneralDataReportModel<BankProcessedText> model, BankProcessedText recordSeleted, MotionEvent motionEvent) {
        Log.v("EXPENSES", "" + recordSeleted);

        // Only the row's action button opens the form; a click anywhere else on the row is logged
        // and nothing more.
        if (clickedView.getId() == R.id.actionButton) {
            Intent displayExpenseForm = new Intent(getActivity(), StockerFragmentDisplayActivity.class);
            Bundle extras = new Bundle();
            extras.putString("formid", "expenseform");
            extras.putString("title", "Post Expense");
            // The whole selected alert is passed under the "data" key as a Serializable, together
            // with "formid" and "title", in one Bundle.
            extras.putSerializable("data", recordSeleted);
            displayExpenseForm.putExtras(extras);

            startActivity(displayExpenseForm);
        }
    }

}
