/*
 * Shows the user's referrals on top of the shared report fragment. It names UserReferralListModel
 * as its view model, subscribes to that model's record list and supplies UserReferralListAdapter
 * for the rows. When the top controls are set up, the first button is relabelled to create a
 * referral and the second to show a balance. Observers on the model's balance and code-remark
 * LiveData then rewrite those labels each time a server result arrives. Clicks on either button
 * reach onClick, which opens the referral form dialog only when the clicked view's id is
 * homeButton1.
 */
package com.daldevex.storeharmony.stocker.home.fragments;

import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.Observer;

import com.daldevex.droid.utils.tools.CommonDataUtils;
import com.daldevex.storeharmony.api.model.UserReferral;
import com.daldevex.storeharmony.stocker.R;
import com.daldevex.storeharmony.stocker.abstraction.GeneralDataReportModel;
import com.daldevex.storeharmony.stocker.abstraction.GeneralReportsFragment;
import com.daldevex.storeharmony.stocker.abstraction.ServerCallResponse;
import com.daldevex.storeharmony.stocker.fragments.FragmentDialogManager;
import com.daldevex.storeharmony.stocker.home.adapters.AbstractHomeReportAdapter;

import java.io.Serializable;
import java.util.List;

public class UserReferralListFragment extends GeneralReportsFragment<UserReferral> implements View.OnClickListener {

    @Override
    public Class<? extends GeneralDataReportModel> getReportModelClass() {
        return UserReferralListModel.class;
    }

    @Override
    public void bindModel(GeneralDataReportModel<UserReferral> listModel)
    {
        // Passing the fragment itself as lifecycle owner ties this subscription to the fragment,
        // not to its view, unlike the observers added in configureTopControlComponents.
        listModel.getRecordList().observe(this, this );
    }

    /**
     * Nothing else on screen is driven by the record response, because balance and remarks arrive
     * through their own LiveData.
     */
    @Override
    public void updateOtherViews(ServerCallResponse<List<UserReferral>> records) {

    }

    @Override
    public AbstractHomeReportAdapter<UserReferral> getRecordAdapter(List<UserReferral> feedList) {
        return new UserReferralListAdapter( feedList );
    }


    @Override
    public void onClickAction(View actionView, GeneralDataReportModel<UserReferral> listModel, UserReferral selectedRecord, MotionEvent event) {

        Log.v("ORDER OPEN", ""+selectedRecord);

        switch (actionView.getId()) {
            case R.id.actionButton:
                break;
        }

    }

    @Override
    public void configureTopControlComponents(Serializable filterObject, LinearLayout paymentStatusLayout, TextView groupInfoLabel2, TextView groupInfoLabel, Button actionButton, Button actionButton2 ) {
        paymentStatusLayout.setVisibility(View.VISIBLE);
        groupInfoLabel2.setVisibility(View.GONE);

        enableButtonControls();
        actionButton.setVisibility(View.VISIBLE);
        actionButton.setText("Create Referral...");
        // Both buttons report to this fragment's onClick, which tells them apart only by view id.
        actionButton.setOnClickListener( this );

        actionButton2.setVisibility(View.VISIBLE);
        actionButton2.setText("...");
        actionButton2.setOnClickListener( this );

        // This label is replaced by the code-remark observer below once a server result posts
        // remarks.
        groupInfoLabel.setText( getString(R.string.referral_info_data) );


        // The cast relies on the base fragment's model being the class returned by
        // getReportModelClass; any other class would throw ClassCastException here.
        UserReferralListModel orderListModel = (UserReferralListModel) getListModel();

        // Observing with the view lifecycle owner removes these observers when the view is
        // destroyed, so a rebuilt view registers fresh ones without old observers piling up.
        orderListModel.getBalanceData().observe(getViewLifecycleOwner(), new Observer<Long>() {
            @Override
            public void onChanged(Long refBalance) {
                actionButton2.setText("Bal: "+ CommonDataUtils.formatToOrdinaryViewable(refBalance));
            }
        });


        orderListModel.getCodeRemarkData().observe(getViewLifecycleOwner(), new Observer<String>() {
            @Override
            public void onChanged(String codeRemarks) {
                // The server's remark text is placed between two string resources, so remarks R
                // give the referal_code_info text, a space, R, a space, then the
                // referral_code_info2 text.
                groupInfoLabel.setText( getString(R.string.referal_code_info) + " " + codeRemarks +" "+ getString(R.string.referral_code_info2) );
            }
        });

    }

    @Override
    public void onClick( View actionAction) {

        switch (actionAction.getId()) {
            case R.id.homeButton1:

                // A new dialog manager is built from the hosting activity on every click;
                // getActivity() returns null if the fragment is no longer attached.
                FragmentDialogManager dialogManager = new FragmentDialogManager( getActivity() );
                dialogManager.openDialog( UserReferralFormFragment.newInstance("","") );

                break;
        }
    }

}
