/*
 * Loads the store's sales summary for a date range and shows each returned StoreIntel record as a
 * panel in the base report list. The nested model turns a period into an AdvancedQuery with the
 * "sales" filter and sends it asynchronously. It is also the request's callback, so it posts the
 * returned feeds or an error message itself. The fragment gives that model class to the base,
 * observes the model's record list and selection, and builds the adapter that binds each record
 * into a summary panel.
 */
package com.daldevex.storeharmony.stocker.home.fragments;

import android.app.Application;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.Observer;

import com.daldevex.storeharmony.api.StoreReportsApi;
import com.daldevex.storeharmony.api.model.AdvancedQuery;
import com.daldevex.storeharmony.api.model.Result;
import com.daldevex.storeharmony.api.model.StoreIntel;
import com.daldevex.storeharmony.invoke.ApiCallback;
import com.daldevex.storeharmony.invoke.ApiException;
import com.daldevex.storeharmony.stocker.MyApplication;
import com.daldevex.storeharmony.stocker.R;
import com.daldevex.storeharmony.stocker.abstraction.GeneralDataReportModel;
import com.daldevex.storeharmony.stocker.abstraction.GeneralReportsFragment;
import com.daldevex.storeharmony.stocker.home.adapters.AbstractHomeReportAdapter;
import com.daldevex.storeharmony.stocker.home.adapters.HomeReportFeedViewHolder;
import com.daldevex.storeharmony.stocker.patterns.StoreWrapper;

import java.io.Serializable;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class StoreSummaryReportFragment extends GeneralReportsFragment<StoreIntel> {

	/**
	 * Report model that both sends the sales report request and receives its answer: both send
	 * sites pass this model as the callback, so results come back through onSuccess or onFailure
	 * below.
	 */
	public static final class StoreIntelBeanModel extends GeneralDataReportModel<StoreIntel> implements ApiCallback<Result> {
		private StoreReportsApi reportsApi;

		public StoreIntelBeanModel(Application application) {
			super(application);
		}

		@Override
		public void loadData(Serializable filter,
				AdvancedQuery advancedQuery, Map<String, Object> params) {

			// A fresh query is built and the passed filter and advancedQuery are not used, so the
			// period comes only from the model's stored start and end dates.
			AdvancedQuery query = new AdvancedQuery();

			query.setStartdate(getStartDate());
			query.setEnddate(getEndDate());
			query.setFilter("sales");
			// Here the store id and token come from the application's default store, while
			// setReportPeriod reads them through getStore().
			StoreWrapper store = MyApplication.getInstance().getDefStore();

			try {
				this.getStoreReportsApi().getSalesReportAsync(store.getStoreId(), store.getApi_token(),
						query, this);

			} catch (ApiException e) {
				// An ApiException thrown while sending is reported with the same message that
				// onFailure uses.
				Log.v("FEEDQUERY", "Sending Feed Query Error ", e);
				e.printStackTrace();
				error("Unable to load summary report at the moment. Check connection");
			}
		}

		@Override
		public void setReportPeriod(Date from, Date to, Serializable filter, Map<String, Object> params) {
			AdvancedQuery query = new AdvancedQuery();
			Log.v("DATE", "Start:" + from);
			Log.v("DATE", "End:" + to);
			// The new bounds are stored first so later loadData calls reuse them. The request then
			// matches loadData's, except that the "staff" category is added.
			this.setStartDate(from);
			this.setEndDate(to);

			query.setStartdate(this.getStartDate());
			query.setEnddate(this.getEndDate());
			query.setCategory("staff");
			query.setFilter("sales");

			try {
				this.getStoreReportsApi().getSalesReportAsync(getStore().getStoreId(), getStore().getApi_token(),
						query, this);

			} catch (ApiException e) {
				Log.v("FEEDQUERY", "Sending Feed Query Error ", e);
				e.printStackTrace();
				error("Unable to load summary report at the moment. Check connection");
			}

		}

		@Override
		public void onFailure(ApiException e, int statusCode,
				Map<String, List<String>> responseHeaders) {
			Log.v("SUMMARY_FEED", "Start: ERROR");
			error("Unable to load summary report at the moment. Check connection");

		}

		@Override
		public void onSuccess(Result result, int statusCode,
				Map<String, List<String>> responseHeaders) {
			Log.v("SUMMARY_FEED", "Start:"+result.getData());
			// Only a result flagged successful has its feed list posted; otherwise the server's
			// own message is passed to error().
			if(result.getSuccess()) {
				List<StoreIntel> feeds = result.getData().getSalesReportFeeds();
				postData(feeds);
			} else {
				Log.v("SUMMARY_FEED", "Start: ERROR");
				error("Server reported error loading customer report data: " + result.getMessage());
			}

		}

		@Override
		public void onUploadProgress(long bytesWritten, long contentLength,
				boolean done) {

		}

		@Override
		public void onDownloadProgress(long bytesRead, long contentLength,
				boolean done) {

		}

	}

	@Override
	public Class<? extends GeneralDataReportModel> getReportModelClass() {
		return StoreIntelBeanModel.class;
	}

	@Override
	public void bindModel(GeneralDataReportModel<StoreIntel> listModel) {
		// The fragment itself is the observer, so each record list the model posts reaches the
		// fragment's onChanged.
		listModel.getRecordList().observe(this, this);
	}



	/**
	 * Inner adapter that fills each row's view holder from the record at that position through
	 * updateStoreIntel, inflating the summary panel layout for every row.
	 */
	public class StoreIntelBeanAdapter extends AbstractHomeReportAdapter<StoreIntel> {

		public StoreIntelBeanAdapter(List<StoreIntel> all) {
			super(all);
		}

		@Override
		public void onBindViewHolder(HomeReportFeedViewHolder viewHolder, int position) {
			viewHolder.updateStoreIntel( getRecord(position) );
		}

		@Override
		public View getRowView(LayoutInflater layoutInflater, ViewGroup container) {
			return layoutInflater.inflate(R.layout.fragment_report_summary_panels, container, false);
		}
	}

	@Override
	public AbstractHomeReportAdapter<StoreIntel> getRecordAdapter(

			List<StoreIntel> records) {
		return new StoreIntelBeanAdapter(records);
	}

	@Override
	public void bindSelection(GeneralDataReportModel<StoreIntel> listModel, final AbstractHomeReportAdapter<StoreIntel> adapter) {
		// Observed with the view's lifecycle owner, so the adapter's highlighted record follows
		// the model's selected item only while the view exists.
		listModel.getSelectedItem().observe(getViewLifecycleOwner(), new Observer<StoreIntel>() {

			@Override
			public void onChanged(StoreIntel selected) {
				adapter.setSelectedRecord(selected);
			}
		});
	}

	@Override
	public void onClickAction(View v, GeneralDataReportModel<StoreIntel> model, StoreIntel record,
			MotionEvent event) {

	}
}
