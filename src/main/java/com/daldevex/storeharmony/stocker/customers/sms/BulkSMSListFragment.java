/*
 * Shows the locally kept bulk SMS messages in a list, with BulkSMSRecordViewModel as the data
 * source and BulkSMSListAdapter for the rows. The generic report fragment calls the overridden
 * hooks to get the model class, observe its record list, build the adapter and track the
 * selection. A tap opens the send form in a separate activity with the tapped message.
 */
package com.daldevex.storeharmony.stocker.customers.sms;

import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import androidx.lifecycle.Observer;

import com.daldevex.storeharmony.api.model.MessageBulk;
import com.daldevex.storeharmony.stocker.abstraction.GeneralDataReportModel;
import com.daldevex.storeharmony.stocker.abstraction.GeneralReportsFragment;
import com.daldevex.storeharmony.stocker.activities.StockerFragmentDisplayActivity;
import com.daldevex.storeharmony.stocker.home.adapters.AbstractHomeReportAdapter;

import java.util.List;

public class BulkSMSListFragment extends GeneralReportsFragment<MessageBulk> {
    @Override
    public Class<? extends GeneralDataReportModel> getReportModelClass() {
        return BulkSMSRecordViewModel.class;
    }

    @Override
    public void bindModel(GeneralDataReportModel<MessageBulk> model) {
        // The fragment itself is passed as the observer, so it must implement Observer for the
        // list type; the fragment, not its view, is the lifecycle owner here.
        model.getRecordList().observe(this, this);
    }

    @Override
    public AbstractHomeReportAdapter<MessageBulk> getRecordAdapter(List<MessageBulk> dataset) {
        return new BulkSMSListAdapter(dataset);
    }

    @Override
    public void bindSelection(GeneralDataReportModel<MessageBulk> model, AbstractHomeReportAdapter<MessageBulk> recordAdapter) {
        final AbstractHomeReportAdapter<MessageBulk> adapter = recordAdapter;
        // Selection is observed with the view's lifecycle, so this observer is removed when the
        // fragment's view is destroyed.
        model.getSelectedItem().observe(getViewLifecycleOwner(), new Observer<MessageBulk>() {
            @Override
            public void onChanged(MessageBulk messageBulk) {
                adapter.setSelectedRecord(messageBulk);

            }
        });

    }

    @Override
    public void onClickAction(View v, GeneralDataReportModel<MessageBulk> recordViewModel, MessageBulk item, MotionEvent event) {
        SendSMSFormFragment.newInstance(item);
        Intent intent = new Intent(getActivity(), StockerFragmentDisplayActivity.class);
        Bundle extras = new Bundle();
        // The form id and the message are the two extras that StockerFragmentDisplayActivity
        // receives; putSerializable requires MessageBulk to be Serializable.
        extras.putString("formid", "sendsmsform");
        extras.putSerializable("data", item);
        intent.putExtras(extras);
        startActivity(intent);
    }

}
