/*
 * Lists bank accounts in the generic report screen, using BankAccountsListModel for data and
 * observing its record list. The "type" argument switches between a normal mode and a transfer
 * mode. Transfer mode is chosen only when arguments exist and "type" equals "transfer" ignoring
 * case. In that mode the row adapter changes, the secondary button is hidden, and the row action
 * button sends a settlement for that account. In normal mode with arguments, a "Track SMS" button
 * is visible; with no arguments it is hidden. Editing an account goes through onClick, which reads
 * the model's selected item.
 */
package com.daldevex.storeharmony.stocker.profile.banks;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daldevex.storeharmony.api.StoreReportsApi;
import com.daldevex.storeharmony.api.model.BankAccount;
import com.daldevex.storeharmony.api.model.Result;
import com.daldevex.storeharmony.invoke.ApiException;
import com.daldevex.storeharmony.invoke.SimpleApiCallback;
import com.daldevex.storeharmony.stocker.MyApplication;
import com.daldevex.storeharmony.stocker.R;
import com.daldevex.storeharmony.stocker.abstraction.GeneralDataReportModel;
import com.daldevex.storeharmony.stocker.abstraction.GeneralReportsFragment;
import com.daldevex.storeharmony.stocker.abstraction.ServerCallResponse;
import com.daldevex.storeharmony.stocker.activities.StockerFragmentDisplayActivity;
import com.daldevex.storeharmony.stocker.extras.DroidSystemUtils;
import com.daldevex.storeharmony.stocker.home.adapters.AbstractHomeReportAdapter;
import com.daldevex.storeharmony.stocker.patterns.StoreWrapper;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class BankAccountsListFragment extends GeneralReportsFragment<BankAccount> implements View.OnClickListener {


    /**
     * Returns BankAccountsListModel, which is the type onClick casts getListModel() to.
     */
    @Override
    public Class<? extends GeneralDataReportModel> getReportModelClass() {
        return BankAccountsListModel.class;
    }

    @Override
    public void bindModel(GeneralDataReportModel<BankAccount> model) {
        // The fragment is both lifecycle owner and observer, so each posted ServerCallResponse,
        // whether cached or from the server, reaches it only while it is active.
        model.getRecordList().observe(this, this);
    }

    /**
     * Example: arguments with type "Transfer" give the transfer adapter, while no arguments, a
     * missing type or any other value give the plain adapter.
     */
    @Override
    public AbstractHomeReportAdapter<BankAccount> getRecordAdapter(List<BankAccount> records) {
        Bundle sentParams = getArguments();
        if (sentParams == null) {
            return new BankAccountsListAdapter(records);
        }
        String reportType = sentParams.getString("type");
        if (reportType != null && reportType.equalsIgnoreCase("transfer")) {
            return new BankAccountsListAdapter.BankAccountsTransferListAdapter(records);
        } else {
            return new BankAccountsListAdapter(records);
        }
    }


    @Override
    public void updateOtherViews(ServerCallResponse<List<BankAccount>> serverCallResponse) {

    }

    /**
     * All three branches show the controls and the "Add A Bank Account" action and differ only in
     * the secondary button. It is visible as "Track SMS" when arguments carry a non-transfer type,
     * and hidden otherwise, labelled "Back To Wallet" in transfer mode and "Test Track SMS"
     * without arguments.
     */
    @Override
    public void configureTopControlComponents(Serializable param1, LinearLayout topControlsViewHolder, TextView orSearchForText, TextView recordCountIndicator, Button recordActionButton, Button secondaryActionButton) {
        Bundle sentParams = getArguments();
        if (sentParams == null) {
            topControlsViewHolder.setVisibility(View.VISIBLE);
            orSearchForText.setVisibility(View.GONE);
            enableButtonControls();
            recordActionButton.setVisibility(View.VISIBLE);
            recordActionButton.setText("Add A Bank Account");
            recordActionButton.setOnClickListener(this);

            secondaryActionButton.setVisibility(View.GONE);
            secondaryActionButton.setText("Test Track SMS");
            secondaryActionButton.setOnClickListener(this);
            recordCountIndicator.setText(getString(R.string.bank_account_info));
        } else {
            String reportType = sentParams.getString("type");
            if (reportType != null && reportType.equalsIgnoreCase("transfer")) {
                topControlsViewHolder.setVisibility(View.VISIBLE);
                orSearchForText.setVisibility(View.GONE);
                enableButtonControls();
                recordActionButton.setVisibility(View.VISIBLE);
                recordActionButton.setText("Add A Bank Account");
                recordActionButton.setOnClickListener(this);

                secondaryActionButton.setVisibility(View.GONE);
                secondaryActionButton.setText("Back To Wallet");
                secondaryActionButton.setOnClickListener(this);
                recordCountIndicator.setText(getString(R.string.bank_account_info));
            } else {
                topControlsViewHolder.setVisibility(View.VISIBLE);
                orSearchForText.setVisibility(View.GONE);
                enableButtonControls();
                recordActionButton.setVisibility(View.VISIBLE);
                recordActionButton.setText("Add A Bank Account");
                recordActionButton.setOnClickListener(this);

                secondaryActionButton.setVisibility(View.VISIBLE);
                secondaryActionButton.setText("Track SMS");
                secondaryActionButton.setOnClickListener(this);
                recordCountIndicator.setText(getString(R.string.bank_account_info));
            }
        }

    }

    @Override
    public void onClick(View v) {
        // Reacts only to a view whose id is homeButton1; any other clicked view passed here is
        // ignored.
        if (v.getId() == R.id.homeButton1) {
            BankAccountsListModel model = (BankAccountsListModel) getListModel();
            Intent intent = new Intent(getActivity(), StockerFragmentDisplayActivity.class);
            Bundle bundle = new Bundle();
            // The account comes from the model's selected-item LiveData and is passed serialized
            // under "obj", with "formid" set to "bankform" and a title for
            // StockerFragmentDisplayActivity.
            final BankAccount account = model.getSelectedItem().getValue();
            bundle.putString("formid", "bankform");
            bundle.putString("title", "Update Bank Accounts");
            bundle.putSerializable("obj", account);
            intent.putExtras(bundle);
            startActivity(intent);
        }

    }


    @Override
    public void onClickAction(View view, GeneralDataReportModel<BankAccount> listModel, final BankAccount record, MotionEvent event) {
        Log.v("ORDER OPEN", "" + record);

        // A settlement is sent only for taps on actionButton while in transfer mode; in normal
        // mode, or without arguments, the tap is only logged.
        if (view.getId() == R.id.actionButton) {
            Bundle sentParams = getArguments();
            if (sentParams != null) {

                String reportType = sentParams.getString("type");
                if (reportType != null && reportType.equalsIgnoreCase("transfer")) {

                    // The dialog stays up until one of the callbacks below calls hideDialog.
                    showMessageDialog("Sending Money...Please Wait (2 - 5 mins)");
                    StoreWrapper storeAccount = MyApplication.getInstance().getDefStore();
                    try {
                        StoreReportsApi reportsApi = new StoreReportsApi(storeAccount.getUsername(), storeAccount.getApi_token());
                        // The tapped row's account number is sent with the default store's id and
                        // token. The call returns at once and a callback handles the reply later,
                        // which is why each branch checks getActivity() again.
                        reportsApi.settleAccountAsync(storeAccount.getStoreId(), storeAccount.getApi_token(), record.getUserBankAccNo(), new SimpleApiCallback<Result>() {
                            @Override
                            public void onSuccess(Result result, int statusCode, Map<String, List<String>> responseHeaders) {
                                // The fragment may be detached when the response arrives, so
                                // the activity is checked before it is finished.
                                hideDialog();
                                final Activity currentActivity = getActivity();
                                if (currentActivity != null) {
                                    currentActivity.finish();
                                }
                            }

                            @Override
                            public void onFailure(ApiException e, int statusCode, Map<String, List<String>> responseHeaders) {
                                hideDialog();
                                Log.v("MONEY TRANSFER", e.getResponseBody(), e);
                                final Activity currentActivity = getActivity();
                                if (currentActivity == null) {
                                    return;
                                }
                                // The message is posted to the UI thread because the failure
                                // callback may arrive on a network thread.
                                currentActivity.runOnUiThread(
                                        new Runnable() {
                                            public void run() {
                                                DroidSystemUtils.showToastSnack("Unable to send settlement at the moment. Network. Try again", view);
                                            }
                                        });

                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

}
