/*
 * Binds each referral row by handing the record at that position, along with the adapter's current
 * selection, to the shared home-report view holder, while list storage and selection stay in the
 * base adapter.
 */
package com.daldevex.storeharmony.stocker.home.fragments;

import com.daldevex.storeharmony.api.model.UserReferral;
import com.daldevex.storeharmony.stocker.home.adapters.AbstractHomeReportAdapter;
import com.daldevex.storeharmony.stocker.home.adapters.HomeReportFeedViewHolder;

import java.util.List;

public class UserReferralListAdapter extends AbstractHomeReportAdapter<UserReferral> {

    public UserReferralListAdapter(List<UserReferral> feedList) {
        super(feedList);
    }

    @Override
    public void onBindViewHolder(HomeReportFeedViewHolder holder, int position) {
        holder.updateUserReferral( getRecord(position), getSelectedRecord() );
    }
}
