/*
 * Binds payment report rows and works out whose name goes with each payment before handing it to
 * the view holder. A row with a staff id gets the matching User from the local store, looked up by
 * storeStaffId. A row without a staff id is shown with the app's own user profile.
 */
package com.daldevex.storeharmony.stocker.invoices.model;

import com.daldevex.droid.utils.keep.sqlite.SQLKeepDataEntityManager;
import com.daldevex.droid.utils.keep.sqlite.SqlKeepQueryKeyId;
import com.daldevex.storeharmony.api.model.PaymentReport;
import com.daldevex.storeharmony.api.model.User;
import com.daldevex.storeharmony.stocker.MyApplication;
import com.daldevex.storeharmony.stocker.home.adapters.AbstractHomeReportAdapter;
import com.daldevex.storeharmony.stocker.home.adapters.HomeReportFeedViewHolder;

import java.util.List;

public class PaymentDataAdapter extends AbstractHomeReportAdapter<PaymentReport> {

    private SQLKeepDataEntityManager sqlkeep;

    public PaymentDataAdapter(List<PaymentReport> destinationList) {
        super(destinationList);
        // The SQL keep manager is fetched once per adapter and reused for every bind.
        sqlkeep = MyApplication.getInstance().getSqlKeep();
    }

    @Override
    public void onBindViewHolder(HomeReportFeedViewHolder holder, int position) {

        PaymentReport paymentMethod = getRecord(position);

        paymentMethod.getCustomerId();
        String staffId = paymentMethod.getStaffId();
        if (staffId != null) {
            // load staff data
            User staff2 = sqlkeep.loadSingleItem(User.class, new SqlKeepQueryKeyId("storeStaffId", paymentMethod.getStaffId()));
            holder.updatePaymentMethod(staff2, paymentMethod, getSelectedRecord());
        } else {
            // A null staff id falls back to the profile held by the application singleton.
            User owner = MyApplication.getInstance().getUserProfile();
            holder.updatePaymentMethod(owner, paymentMethod, getSelectedRecord());
        }

    }
}
