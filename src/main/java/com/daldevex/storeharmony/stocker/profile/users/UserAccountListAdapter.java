/*
 * Turns a list of User records into rows of the shared two-column layout. Binding hands
 * HomeReportFeedViewHolder.updateUser the record at the position and the adapter's current
 * selected record.
 */
package com.daldevex.storeharmony.stocker.profile.users;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.daldevex.storeharmony.api.model.User;
import com.daldevex.storeharmony.stocker.R;
import com.daldevex.storeharmony.stocker.home.adapters.AbstractHomeReportAdapter;
import com.daldevex.storeharmony.stocker.home.adapters.HomeReportFeedViewHolder;

import java.util.List;

public class UserAccountListAdapter extends AbstractHomeReportAdapter<User> {

    public UserAccountListAdapter(List<User> objs) {
        super(objs);
    }

    @Override
    public View getRowView(LayoutInflater inflater, ViewGroup parent){
        // attachToRoot is false because the RecyclerView attaches the row itself.
        return inflater.inflate(R.layout.adapter_two_column_row, parent, false);
    }

    @Override
    public void onBindViewHolder(HomeReportFeedViewHolder holder, int position) {
        holder.updateUser(getRecord(position), getSelectedRecord());
    }
}
