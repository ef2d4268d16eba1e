/*
 * Shows wallet records in a report list and fills the top heading area with the account balance.
 * The model class and the list adapter are both supplied through the base class's hooks.
 * configureTopControlComponents makes an asynchronous balance call and posts the results to the UI
 * thread. Either outcome shows both heading buttons and routes their clicks to onClick. There, the
 * first button opens the bank-list transfer form and the second triggers a reload.
 */
package com.daldevex.storeharmony.stocker.wallet.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daldevex.droid.utils.tools.CommonUtils;
import com.daldevex.storeharmony.api.StoreApi;
import com.daldevex.storeharmony.api.model.Result;
import com.daldevex.storeharmony.api.model.WalletReport;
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
import com.daldevex.storeharmony.stocker.wallet.models.WalletAccountListAdapter;
import com.daldevex.storeharmony.stocker.wallet.models.WalletAccountListModel;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class WalletReportFragment extends GeneralReportsFragment<WalletReport> implements View.OnClickListener {

    @Override
    public Class<? extends GeneralDataReportModel> getReportModelClass() {
        // The base class uses this type to pick which report model backs the list; here it is the
        // wallet account list model.
        return WalletAccountListModel.class;
    }

    @Override
    public void bindModel(GeneralDataReportModel<WalletReport> generalDataReportModel) {
        // The fragment is passed as both lifecycle owner and observer, so record-list changes are
        // delivered to this fragment for as long as its lifecycle allows.
        generalDataReportModel.getRecordList().observe(this, this);
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

    }



    @Override
    public AbstractHomeReportAdapter<WalletReport> getRecordAdapter(List<WalletReport> recordList) {
        // A new adapter is built for each list the base class hands in; no adapter is kept by this
        // fragment.
        AbstractHomeReportAdapter<WalletReport> homeReportAdapter = new WalletAccountListAdapter(recordList);
        return homeReportAdapter;
    }




    @Override
    public void configureTopControlComponents(Serializable extra,final LinearLayout headingLayout, final TextView groupHeadingLabel, final TextView groupInfoLabel, final Button homeButton1, final Button homeButton2) {
        try {
            // The default store supplies the username, token and store id for the balance request.
            StoreWrapper mStore = MyApplication.getInstance().getDefStore();
            StoreApi storeApi = new StoreApi(mStore.getUsername(), mStore.getApi_token());
            // call the operation
            storeApi.getAccountWalletBalanceAsync(mStore.getStoreId(), mStore.getApi_token(), new SimpleApiCallback<Result>() {

                // On failure the buttons still appear, labelled for adding a bank account and
                // reloading. The first button still reaches the same onClick branch, which opens
                // the transfer form.
                @Override
                public void onFailure(ApiException e, int statusCode, Map<String, List<String>> responseHeaders) {
                    // API callbacks arrive off the UI thread, so all view changes are posted to
                    // the activity, unless the user has left the screen.
                    if (getActivity() == null) return;
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            headingLayout.setVisibility(View.VISIBLE);
                            groupHeadingLabel.setVisibility(View.GONE);
                            enableButtonControls();
                            homeButton1.setVisibility(View.VISIBLE);
                            homeButton1.setText("Add Bank Account");
                            homeButton1.setOnClickListener(WalletReportFragment.this);
                            homeButton2.setVisibility(View.VISIBLE);
                            homeButton2.setText("Reload Balance");
                            homeButton2.setOnClickListener(WalletReportFragment.this);

                            groupInfoLabel.setText("" + "Your Balance could not be retrieved at the moment due to network error");

                        }
                    });

                }

                @Override
                public void onSuccess(Result result, int statusCode, Map<String, List<String>> responseHeaders) {
                    if (getActivity() == null) return;
                    // The balance is read on the callback thread, before posting, so the runnable
                    // captures a final value.
                    final Long balance    = result.getData().getWalletBalance();

                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The screen may be left between the post and this run.
                            if (getActivity() == null) return;
                            headingLayout.setVisibility(View.VISIBLE);
                            groupHeadingLabel.setVisibility(View.GONE);
                            enableButtonControls();
                            homeButton1.setVisibility(View.VISIBLE);
                            homeButton1.setText(getString(R.string.transfer_out_button));
                            homeButton1.setOnClickListener(WalletReportFragment.this);
                            homeButton2.setVisibility(View.VISIBLE);
                            // The balance is shown twice: once on the second button and once
                            // inside the info sentence, both in the same finance format.
                            homeButton2.setText("Bal: "+ CommonUtils.formatToFinanceStandard( balance));
                            homeButton2.setOnClickListener(WalletReportFragment.this);

                            groupInfoLabel.setText("Your Balance is " + CommonUtils.formatToFinanceStandard(balance) + getString(R.string.transfer_out_info));
                        }
                    });
                }

            });
        }
        catch (Exception ex)
        {
            // An exception thrown while reading the store or starting the call is only printed,
            // and the top controls keep their previous state.
            ex.printStackTrace();
        }

    }







    @Override
    public void onClickAction(View view, GeneralDataReportModel<WalletReport> model, WalletReport wallets, MotionEvent event) {
        // Tapping a wallet row only logs the record; it opens no screen.
        Log.v("ORDER OPEN",""+ wallets);
    }

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.homeButton1)
        {
            // The display activity reads these three extras to choose the banks-list form in
            // transfer mode and set its title.
            Intent intent = new Intent(getContext(), StockerFragmentDisplayActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("formid", "bankslist");
            bundle.putString("type", "transfer");
            bundle.putString("title", "Transfer Money");
            intent.putExtras(bundle);

            startActivity(intent);
        }
        else if(v.getId()== R.id.homeButton2)
        {
            // The toast gives feedback before reloadDashboard runs, which may refresh the balance
            // and the list.
            DroidSystemUtils.showToastSnack("Reloading..."  , v);
            reloadDashboard();
        }
    }

    @Override
    public void updateOtherViews(ServerCallResponse<List<WalletReport>> response) {
    }

}
