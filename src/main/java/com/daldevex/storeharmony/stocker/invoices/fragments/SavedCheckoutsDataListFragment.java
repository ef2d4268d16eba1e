/*
 * Shows the checkouts saved on the device as OrderWrapper entities and lets the user restore one
 * into the cart. SavedCheckoutDataModel reads every stored OrderWrapper from the application's
 * KeepDataEntityManager and posts the list. The fragment observes that list through bindModel and
 * shows it with SavedCheckoutDataAdapter. Tapping a row's action button hands the record to the
 * activity-scoped CartManagementDelegate, deletes it from the entity store, posts the remaining
 * entities again and leaves the screen.
 */
package com.daldevex.storeharmony.stocker.invoices.fragments;

import android.app.Application;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import androidx.lifecycle.ViewModelProviders;

import com.daldevex.droid.utils.keep.KeepDataEntityManager;
import com.daldevex.storeharmony.api.model.AdvancedQuery;
import com.daldevex.storeharmony.stocker.MyApplication;
import com.daldevex.storeharmony.stocker.R;
import com.daldevex.storeharmony.stocker.abstraction.GeneralDataReportModel;
import com.daldevex.storeharmony.stocker.abstraction.GeneralReportsFragment;
import com.daldevex.storeharmony.stocker.abstraction.ServerCallResponse;
import com.daldevex.storeharmony.stocker.home.adapters.AbstractHomeReportAdapter;
import com.daldevex.storeharmony.stocker.home.adapters.HomeReportFeedViewHolder;
import com.daldevex.storeharmony.stocker.patterns.OrderWrapper;
import com.daldevex.storeharmony.stocker.posales.model.CartManagementDelegate;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class SavedCheckoutsDataListFragment extends GeneralReportsFragment<OrderWrapper> {

    @Override
    public Class<? extends GeneralDataReportModel> getReportModelClass() {
        return SavedCheckoutDataModel.class;
    }

    @Override
    public void bindModel(GeneralDataReportModel<OrderWrapper> model) {
        // The fragment is both the lifecycle owner and the observer, so each list posted by
        // loadData or onClickAction reaches it only while its lifecycle is active.
        model.getRecordList().observe(this, this);
    }

    public static class SavedCheckoutDataModel extends GeneralDataReportModel<OrderWrapper> {
        public SavedCheckoutDataModel(Application application) {
            super(application);
        }

        @Override
        public void loadData(Serializable data, AdvancedQuery query, Map<String, Object> otherVariables) {

            // The data, query and otherVariables arguments are not used: every stored OrderWrapper
            // is listed, with no filtering, sorting or paging.
            KeepDataEntityManager eManager = MyApplication.getInstance().geteManager();
            List<OrderWrapper> wrappers = eManager.listEntities(OrderWrapper.class);

            postData(wrappers);
        }
    }

    @Override
    public void onClickAction(View view, GeneralDataReportModel<OrderWrapper> model, OrderWrapper record, MotionEvent event) {

        Log.v("ORDER OPEN", "" + record);

        if (view.getId() == R.id.actionButton) {
            /**Reload Data**/
            CartManagementDelegate vmodel = ViewModelProviders.of(getActivity()).get(CartManagementDelegate.class);
            vmodel.setFromOrderWrapper(record);
            /**Delete**/
            KeepDataEntityManager eManager = MyApplication.getInstance().geteManager();
            // Restoring consumes the saved checkout. The delete happens before the list is read
            // again, so the reposted list no longer holds this record.
            eManager.deleteEntity(record);
            List<OrderWrapper> wrappers = eManager.listEntities(OrderWrapper.class);
            model.postData(wrappers); //Re-post Data..
            // Leaves this screen right after the restore.
            getActivity().onBackPressed();
        }
    }

    public class SavedCheckoutDataAdapter extends AbstractHomeReportAdapter<OrderWrapper> {

        public SavedCheckoutDataAdapter(List<OrderWrapper> dataSet) {
            super(dataSet);
        }

        @Override
        public void onBindViewHolder(HomeReportFeedViewHolder holder, int position) {
            holder.updateOrderWrapper(getRecord(position), getSelectedRecord());
        }
    }

    @Override
    public AbstractHomeReportAdapter<OrderWrapper> getRecordAdapter(List<OrderWrapper> list) {
        return new SavedCheckoutDataAdapter(list);
    }

    @Override
    public void updateOtherViews(ServerCallResponse<List<OrderWrapper>> result) {

    }
}
