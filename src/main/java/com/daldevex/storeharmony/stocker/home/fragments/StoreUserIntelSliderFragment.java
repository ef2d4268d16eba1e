/*
 * Shows StoreIntel sales cards in a single horizontal row that advances by itself every few
 * seconds. The nested data model picks a default period from the store's saved Features, posts
 * cached records from local storage, then fetches the sales report and posts the result wrapped in
 * a ServerCallResponse. Date changes published on the activity's shared DateChangeModel re-run the
 * load through setReportPeriod. Each new response resets the page counters and restarts a Timer
 * whose task posts a scroll step to a main-thread Handler. Pausing cancels that task and
 * destroying the fragment cancels the Timer, while a referral box in the layout opens the referral
 * form screen.
 */
package com.daldevex.storeharmony.stocker.home.fragments;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.daldevex.droid.utils.date.CommonDateUtils;
import com.daldevex.droid.utils.date.DateDimension;
import com.daldevex.droid.utils.keep.sqlite.SQLKeepDataEntityManager;
import com.daldevex.droid.utils.keep.sqlite.SqlKeepQueryKeyId;
import com.daldevex.storeharmony.api.StoreReportsApi;
import com.daldevex.storeharmony.api.model.AdvancedQuery;
import com.daldevex.storeharmony.api.model.Features;
import com.daldevex.storeharmony.api.model.Result;
import com.daldevex.storeharmony.api.model.StoreIntel;
import com.daldevex.storeharmony.invoke.ApiCallback;
import com.daldevex.storeharmony.invoke.ApiException;
import com.daldevex.storeharmony.stocker.AppExecutors;
import com.daldevex.storeharmony.stocker.MyApplication;
import com.daldevex.storeharmony.stocker.R;
import com.daldevex.storeharmony.stocker.abstraction.GeneralDataReportModel;
import com.daldevex.storeharmony.stocker.abstraction.GeneralReportsFragment;
import com.daldevex.storeharmony.stocker.abstraction.ServerCallResponse;
import com.daldevex.storeharmony.stocker.activities.StockerFragmentDisplayActivity;
import com.daldevex.storeharmony.stocker.home.adapters.AbstractHomeReportAdapter;
import com.daldevex.storeharmony.stocker.home.adapters.HomeReportFeedViewHolder;
import com.daldevex.storeharmony.stocker.home.models.DateChangeModel;
import com.daldevex.storeharmony.stocker.patterns.StoreWrapper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Horizontal slider of store intel cards that scrolls through itself automatically.
 */
public class StoreUserIntelSliderFragment
		extends GeneralReportsFragment<StoreIntel> implements View.OnClickListener,ApiCallback<Result>{
	private StoreReportsApi reportsApi;
	private boolean inited;

	public static final class UserStoreIntelListAdapter extends AbstractHomeReportAdapter<StoreIntel> {
		public UserStoreIntelListAdapter(List<StoreIntel> all) {
			super( all );
		}

		@Override
		public void onBindViewHolder(HomeReportFeedViewHolder viewHolder, int position) {
			viewHolder.updateStoreIntel( getRecord(position) );
		}

		@Override
		public View getRowView(LayoutInflater layoutInflater, ViewGroup container) {
			return layoutInflater.inflate(R.layout.adapter_home_card_slider, container, false);
		}
	}

	@Override
	public int getCustomLayoutId() {
		return R.layout.fragment_home_user_intel_page;
	}

	@Override
	public boolean hideOnRefresh() {
		return false;
	}

	@Override
	public RecyclerView.LayoutManager getLayoutManager() {
		// A one-span grid laid out horizontally gives a single row of cards that scrolls sideways,
		// and the auto-scroll below moves through it by adapter position.
		return new GridLayoutManager(getContext(),1, LinearLayoutManager.HORIZONTAL,false);
	}
	@Override
	public Class<? extends GeneralDataReportModel> getReportModelClass() {
		return UserStoreIntelDataModel.class;
	}

	@Override
	public void bindModel(GeneralDataReportModel<StoreIntel> listModel) {
		// The fragment observes the record list itself; its onChanged override below also restarts
		// the auto-scroll after every posted response.
		listModel.getRecordList().observe(this, this);
	}



	@Override
	public AbstractHomeReportAdapter<StoreIntel> getRecordAdapter(

			List<StoreIntel> records) {
		return new UserStoreIntelListAdapter(records);
	}

	@Override
	public void bindSelection(final GeneralDataReportModel<StoreIntel> listModel, final AbstractHomeReportAdapter<StoreIntel> adapter) {
		listModel.getSelectedItem().observe(getViewLifecycleOwner(), new Observer<StoreIntel>() {

			@Override
			public void onChanged(StoreIntel selected) {
				adapter.setSelectedRecord(selected);
			}
		});

		// Scoped to the activity, so this model is shared with whatever else in that activity
		// publishes date changes; each new DateDimension restarts the load for its start and end
		// dates.
		DateChangeModel dateModel= ViewModelProviders.of(getActivity()).get(DateChangeModel.class);
		dateModel.getDateParamter().observe(getViewLifecycleOwner(), new Observer<DateDimension>() {
			@Override
			public void onChanged(DateDimension o) {
				Log.v("DATEUPDATEX",""+o);
				listModel.setReportPeriod(o.getStartDate(),o.getEndDate());
			}
		});
	}

	@Override
	public void onClickAction(View v, GeneralDataReportModel<StoreIntel> model, StoreIntel record,
			MotionEvent event) {

	}

	@Override
	public void onDownloadProgress(long bytesRead, long contentLength,
			boolean done) {


	}

	@Override
	public void onFailure(ApiException e, int statusCode,
			Map<String, List<String>> responseHeaders) {


	}

	@Override
	public void onSuccess(Result result, int statusCode,
			Map<String, List<String>> responseHeaders) {

	}

	@Override
	public void onUploadProgress(long bytesWritten, long contentLength,
			boolean done) {


	}


	@Override
	public void onClick(View v) {
		// Other views using this listener are ignored; the form id and title reach
		// StockerFragmentDisplayActivity as Bundle extras.
		if(v.getId()==R.id.referrralBoxForm) {

			Intent it = new Intent(getContext(), StockerFragmentDisplayActivity.class);
			Bundle b = new Bundle();
			b.putString("formid", "referform");
			b.putString("title", "Manage Referrals");
			it.putExtras(b);
			startActivity(it);
		}

	}

	/**
	 * Report model for the slider. It holds the period it queries and a local store of StoreIntel
	 * rows that are shown before the network answers, and it is its own callback for the sales
	 * report request.
	 */
	public static final class UserStoreIntelDataModel extends GeneralDataReportModel<StoreIntel> implements ApiCallback<Result> {
		private StoreReportsApi reportsApi;
		private SQLKeepDataEntityManager sqlkeep;

		private AppExecutors executors;
		private Date startDate;
		private Date endDate;
		private String reportPeriod;
		private Features features;

		public UserStoreIntelDataModel(Application application) {
			super(application);
			// The Application passed in is cast to MyApplication for its executors and local
			// store, so this model requires that application class.
			MyApplication app = (MyApplication) application;
			this.executors = app.getExecutors();
			StoreWrapper store = MyApplication.getInstance().getDefStore();

			this.sqlkeep = app.getSqlKeep();

			// Tables for both types are created if missing before any read: Features is read just
			// below, and StoreIntel rows are listed on each load.
			this.sqlkeep.createDomainIfNotExists(StoreIntel.class);
			this.sqlkeep.createDomainIfNotExists(Features.class);

			features = this.sqlkeep.loadSingleItem(Features.class,
					new SqlKeepQueryKeyId("storeid",store.getStoreId()));

			// A missing default is treated as "month" and set on the in-memory Features, so the
			// month branch below fills in the dates.
			if (features.getReportDefaultPeriod() == null) {
				reportPeriod = "This Month";
				features.setReportDefaultPeriod("month");
			}

			// Each branch compares case-insensitively and sets the label and range. A stored value
			// that matches none leaves reportPeriod, startDate and endDate null until
			// setStartDate, setEndDate or setReportPeriod runs.
			if (features.getReportDefaultPeriod().equalsIgnoreCase("today")) {
				reportPeriod = "Today";
				startDate = CommonDateUtils.beginningOfTheDayFromMidnight(new Date());
				endDate = CommonDateUtils.endOfTheDayFromMidnight(new Date());
			}

			if (features.getReportDefaultPeriod().equalsIgnoreCase("month")) {
				reportPeriod = "This Month";
				// Month to date: from the first date of the current month up to this moment.
				startDate = CommonDateUtils.getFirstDateForMonthOfDate(new Date());
				endDate = new Date();
			}
			if (features.getReportDefaultPeriod().equalsIgnoreCase("lastmonth")) {
				reportPeriod = "Last Month";
				startDate = CommonDateUtils.getFirstDateForMonth(CommonDateUtils.nextNMonths(-1));
				endDate = CommonDateUtils.getLastDateForMonth(CommonDateUtils.nextNMonths(-1));
			}

			// The "custom" choice starts with the same bounds as "lastmonth".
			if (features.getReportDefaultPeriod().equalsIgnoreCase("custom")) {
				reportPeriod = "Custom";
				startDate = CommonDateUtils.getFirstDateForMonth(CommonDateUtils.nextNMonths(-1));
				endDate = CommonDateUtils.getLastDateForMonth(CommonDateUtils.nextNMonths(-1));
			}

			// Errors while building the API client are printed and not rethrown, so construction
			// of the model still completes.
			try {
				this.reportsApi = new StoreReportsApi(store.getUsername(),store.getApi_token());
				Log.v("FEEDQUERYX", "Loading from startDate..." + startDate+" - "+endDate);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		@Override
		public void setReportPeriod(Date from, Date to) {
		    // The empty list is posted first so the slider clears before the new period's records
		    // arrive. Both bounds are then widened to whole days: a range from one afternoon to a
		    // later afternoon becomes the start of the first day through the end of the last.
		    this.postData(new ArrayList<>());
			this.startDate = CommonDateUtils.beginningOfTheDayFromMidnight(from);
			this.endDate = CommonDateUtils.endOfTheDayFromMidnight(to);
			Log.v("FEEDQUERYX", "Loading from startDate..." + startDate+" - "+endDate);
			// A new AdvancedQuery is passed because loadData writes into the query object it
			// receives.
			loadData("sales", new AdvancedQuery(), null);
		}

		/** The first load's period (GeneralReportsFragment sets the stored one), widened as setReportPeriod does. */
		@Override
		public void setStartDate(Date start) {
			this.startDate = CommonDateUtils.beginningOfTheDayFromMidnight(start);
		}

		@Override
		public void setEndDate(Date end) {
			// Counterpart of setStartDate that stretches the end to the end of its day.
			this.endDate = CommonDateUtils.endOfTheDayFromMidnight(end);
		}

		@Override
		public void loadData(Serializable filter, AdvancedQuery advancedQuery, Map<String, Object> params) {

			StoreWrapper store = MyApplication.getInstance().getDefStore();
			// The caller's query object is filled in place, so advancedQuery must not be null.
			AdvancedQuery query = advancedQuery;
			// A null filter falls back to "sales"; for any other filter, its toString() becomes
			// the report type.
			String rtype = filter == null ? "sales" : filter.toString();

			query.setStartdate(this.startDate);
			query.setEnddate(this.endDate);
			query.setFilter(rtype);

			try {
				this.sqlkeep.createDomainIfNotExists(StoreIntel.class);
				// Cached StoreIntel rows are posted before the request so cards show at once; the
				// network answer then posts its own response through onSuccess or onFailure.
				this.postData(this.sqlkeep.listItems(StoreIntel.class));

				this.reportsApi.getSalesReportAsync(store.getStoreId(), store.getApi_token(),
						query, this);


			} catch (ApiException e) {
				Log.v("FEEDQUERY", "Sending Feed Query Error ", e);
				e.printStackTrace();
				// A send error takes the same onFailure path, with status 0 and no headers, so
				// observers see a single kind of failed response either way.
				onFailure(e, 0, null);
			}
		}

		@Override
		public void onFailure(ApiException e, int statusCode,
				Map<String, List<String>> responseHeaders) {
			Log.v("CUSTOMERDATA-INTEL", ""+statusCode, e);
			// A failure still posts a response: an empty list flagged unsuccessful, with activity
			// code "list" and a message for the user. postValue hands it to main-thread observers
			// from whatever thread the callback runs on.
			ServerCallResponse<List<StoreIntel>> r = new ServerCallResponse<List<StoreIntel>>();
			r.setData(new ArrayList<>());
			r.setSuccessful(false);
			r.setActivityCode("list");
			r.setReturnMessage("General or Internal error. Check your connection");

			this.getRecordList().postValue(r);
		}

		@Override
		public void onSuccess(Result result, int statusCode,
				Map<String, List<String>> responseHeaders) {
			// A server-side failure posts an empty, unsuccessful response like onFailure does, but
			// with no return message.
			if(result.getSuccess()) {
				final List<StoreIntel> salesReportFeeds = result.getData().getSalesReportFeeds();
				Log.v("POLIST", ""+salesReportFeeds);
				ServerCallResponse<List<StoreIntel>> r = new ServerCallResponse<List<StoreIntel>>();
				r.setData(salesReportFeeds);
				r.setSuccessful(true);
				r.setActivityCode("list");

				this.getRecordList().postValue(r);


			} else {
				ServerCallResponse<List<StoreIntel>> r = new ServerCallResponse<List<StoreIntel>>();
				r.setData(new ArrayList<>());
				r.setSuccessful(false);
				r.setActivityCode("list");

				this.getRecordList().postValue(r);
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


    public void updateWelcomeNotice() {
		// Registers this fragment as the referral box's click listener; onResume calls this, so it
		// runs each time the fragment comes back to the foreground.
		getParentView().findViewById(R.id.referrralBoxForm).setOnClickListener(this);
    }

    @Override
	public void onResume() {
		super.onResume();
		updateWelcomeNotice();
	}

	private Timer swipeTimer;

	@Override
	public void onPause() {
		super.onPause();
		// Only the task is cancelled while paused, so the periodic scroll stops but the Timer
		// lives on until onDestroy or the next autoScroll. In this class a new task is scheduled
		// only by autoScroll, which onChanged calls.
		if(updateTask != null) {
			updateTask.cancel();
			updateTask = null;
		}

	}
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Stop timer
		if(this.swipeTimer!=null) {
			this.swipeTimer.cancel();
		}
	}
	/**
	 * Index of the next card to scroll to, and the card count at which it wraps. Apart from
	 * resetParams and autoScroll, they are touched only by the Update runnable on the main thread.
	 */
	int currentPage = 0;
	int NUM_PAGES = 0;

	private TimerTask updateTask;
	private RecyclerView.OnScrollListener scrollListener;
	@Override
	public void onChanged(ServerCallResponse<List<StoreIntel>> listServerCallResponse) {
		super.onChanged(listServerCallResponse);
		// The counters are reset after super.onChanged has processed the response, so the new list
		// is walked from its first card.
		resetParams();
		this.autoScroll(this.getListModel());
	}


	
	private void resetParams(){
		currentPage = 0;
		NUM_PAGES = 0;
	}
	
	public void autoScroll(GeneralDataReportModel<StoreIntel> listModel){
		
		// Any earlier Timer is cancelled so that only one schedule drives the slider after each
		// response.
		if(this.swipeTimer!=null) {
			this.swipeTimer.cancel();
		}
		
		this.swipeTimer = new Timer();
		
		// The wrap point is the adapter's item count at this moment; changes in the list are
		// picked up at the next response.
		NUM_PAGES = this.getAdapter().getItemCount();
		
		// The previous listener is removed before a new one is added, so listeners do not pile up
		// across responses; this listener takes no action on state changes.
		if(this.scrollListener != null) {
			getRecyclerView().removeOnScrollListener(this.scrollListener);
		}
		this.scrollListener = new RecyclerView.OnScrollListener() {
		    @Override
            public void onScrollStateChanged(RecyclerView recyclerView,
                    int newState) {
            }
		};
		getRecyclerView().addOnScrollListener(this.scrollListener);
	 
		// Created on the calling thread, which is the main thread for a LiveData onChanged, so
		// Update runs where the RecyclerView may be touched.
		final Handler handler = new Handler();
		// Advances the slider one card, wrapping back to the first after the last
		final Runnable Update = new Runnable() {
			
			@Override
			public void run() {
				// With 3 cards the ticks scroll to positions 0, 1 and 2. On the fourth tick
				// currentPage equals 3, wraps to 0, and the slider returns to the first card.
				if(currentPage == NUM_PAGES){
					currentPage = 0;
				}
				getRecyclerView().smoothScrollToPosition(currentPage++);
			}
		};
		
		if(updateTask != null) {
			updateTask.cancel();
			updateTask=null;
		}
		
		updateTask = new TimerTask() {			
			@Override
			public void run() {
				// A TimerTask runs on the Timer's own background thread, so it only posts the UI
				// work to the handler.
				handler.post(Update);
			}
		};
		
		// The first step comes after 10 seconds, then one step every 5 seconds until the task or
		// the Timer is cancelled.
		this.swipeTimer.schedule(updateTask, 10000, 5000);
	}

}
