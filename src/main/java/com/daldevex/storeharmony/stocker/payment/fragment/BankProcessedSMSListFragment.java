/*
 * Shows a list of processed bank SMS alerts of one alert type inside the generic report screen. On
 * bind, the fragment builds a list adapter over the default list and copies its alert type into
 * the view model. It then starts a BankAlertsProcessor over every bank account of the
 * application's default store, handing it the model. The fragment observes the model's record
 * list, and pushes the model's selected item into the adapter. The nested model repeats the same
 * processor run when asked to reload or to change the report period.
 */
package com.daldevex.storeharmony.stocker.payment.fragment;

import android.app.Application;
import android.view.MotionEvent;
import android.view.View;

import androidx.lifecycle.Observer;

import com.daldevex.storeharmony.api.model.AdvancedQuery;
import com.daldevex.storeharmony.api.model.BankAccount;
import com.daldevex.storeharmony.api.model.BankProcessedText;
import com.daldevex.storeharmony.stocker.MyApplication;
import com.daldevex.storeharmony.stocker.abstraction.GeneralDataReportModel;
import com.daldevex.storeharmony.stocker.abstraction.GeneralReportsFragment;
import com.daldevex.storeharmony.stocker.accounting.alerts.BankAlertsProcessor;
import com.daldevex.storeharmony.stocker.home.adapters.AbstractHomeReportAdapter;

import java.io.Serializable;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class BankProcessedSMSListFragment extends GeneralReportsFragment<BankProcessedText> {

    /**
     * Created in bindModel and returned from getRecordAdapter; it stays null until bindModel has
     * run.
     */
    private BankProcessedSMSListAdapter adapter;

    @Override
    public Class<? extends GeneralDataReportModel> getReportModelClass() {
        return ProcessedSMSListModel.class;
    }

    @Override
    public void bindModel(GeneralDataReportModel<BankProcessedText> report) {

        // Starts from getDefaultList(); what is shown later depends on the fragment's observation
        // of the model's record list.
        adapter = new BankProcessedSMSListAdapter(getDefaultList());

        ((ProcessedSMSListModel)report).setAlertType(getAlertType());

        // update the record list adapter else the new data will have no affect on the records presented
        report.getRecordList().observe(this, this);

        // load the list of results
        final BankAccount[] arrayBanks = MyApplication.getInstance().getDefStore().getResult().getBankAccounts().toArray(new BankAccount[0]);

        // Runs after the model has received this fragment's alert type, so this first load and the
        // model's own later reloads ask for the same type; here the activity is passed, while the
        // model's reloads pass the application.
        BankAlertsProcessor smsProcessor = new BankAlertsProcessor(getActivity(), getAlertType(), report);
        // Every bank account of the default store is passed; toArray with an empty array returns a
        // new array sized to the list.
        smsProcessor.execute(arrayBanks);

    }


    @Override
    public AbstractHomeReportAdapter<BankProcessedText> getRecordAdapter(List<BankProcessedText> records) {
        // The records argument is not used and the adapter made in bindModel is returned, so this
        // must be called after bindModel or it yields null.
        return adapter;
    }

    @Override
    public void bindSelection(GeneralDataReportModel<BankProcessedText> report, final AbstractHomeReportAdapter<BankProcessedText> recordAdapter) {
        // Observing with the view lifecycle owner detaches this observer when the fragment's view
        // is destroyed, so a re-created view does not stack observers.
        report.getSelectedItem().observe(getViewLifecycleOwner(), new Observer<BankProcessedText>() {
            @Override
            public void onChanged(BankProcessedText selectedRecord) {
                // Each new selection from the model is pushed into the adapter;
                // BankProcessedSMSListAdapter then passes it to every row it binds.
                recordAdapter.setSelectedRecord(selectedRecord);
            }
        });
    }


    @Override
    public void onClickAction(View view, GeneralDataReportModel<BankProcessedText> report, BankProcessedText item, MotionEvent event) {

    }

    public String getAlertType() {
        // Fixed to "credit" here; a subclass can override it, and bindModel copies the value into
        // the model.
        return "credit";
    }

    /**
     * Static nested, so it can be built from its class alone through the Application constructor,
     * with no enclosing fragment instance.
     */
    public static final class ProcessedSMSListModel extends GeneralDataReportModel<BankProcessedText> {

        /**
         * Defaults to "credit", matching the fragment, so a model used before setAlertType is
         * called still has a type.
         */
        private String alertType = "credit";

        public ProcessedSMSListModel(Application application) {
            super(application);
        }

        public String getAlertType() {
            return alertType;
        }

        public void setAlertType(String alertType) {
            this.alertType = alertType;
        }

        @Override
        public void loadData(Serializable extra, AdvancedQuery advancedQuery, Map<String, Object> filterMap) {
            // extra, advancedQuery and filterMap are not consulted; every call reruns the
            // processor over all accounts of the default store.
            final BankAccount[] arrayBanks = MyApplication.getInstance().getDefStore().getResult().getBankAccounts().toArray(new BankAccount[0]);

            BankAlertsProcessor smsProcessor = new BankAlertsProcessor(getApplication(), getAlertType(), this);
            smsProcessor.execute(arrayBanks);

        }

        @Override
        public void setReportPeriod(Date start, Date end, Serializable extra, Map<String, Object> filterMap) {

            final BankAccount[] arrayBanks = MyApplication.getInstance().getDefStore().getResult().getBankAccounts().toArray(new BankAccount[0]);

            // Same run as loadData, except that the start and end dates are passed to the
            // processor; extra and filterMap are not used.
            BankAlertsProcessor smsProcessor = new BankAlertsProcessor(getApplication(), start, end, getAlertType(), this);
            smsProcessor.execute(arrayBanks);

        }
    }
}
