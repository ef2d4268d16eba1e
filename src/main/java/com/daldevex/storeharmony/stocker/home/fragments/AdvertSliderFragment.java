/*
 * Shows advertising banners as a single horizontal strip that advances by itself. The nested data
 * model first hands the banners cached in the local SQL store to postData. It then asks the
 * reports API for the store's ads and wraps the reply, or the failure, in a ServerCallResponse
 * that it posts to its record-list LiveData. The fragment observes that LiveData. On each response
 * it resets the page counters and restarts a Timer that scrolls to the next banner at a fixed
 * interval and wraps back to the first.
 */
package com.daldevex.storeharmony.stocker.home.fragments;

import android.app.Application;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.daldevex.droid.utils.keep.sqlite.SQLKeepDataEntityManager;
import com.daldevex.storeharmony.api.StoreReportsApi;
import com.daldevex.storeharmony.api.model.AdBanner;
import com.daldevex.storeharmony.api.model.AdvancedQuery;
import com.daldevex.storeharmony.api.model.Result;
import com.daldevex.storeharmony.invoke.ApiCallback;
import com.daldevex.storeharmony.invoke.ApiException;
import com.daldevex.storeharmony.stocker.AppExecutors;
import com.daldevex.storeharmony.stocker.MyApplication;
import com.daldevex.storeharmony.stocker.R;
import com.daldevex.storeharmony.stocker.abstraction.GeneralDataReportModel;
import com.daldevex.storeharmony.stocker.abstraction.GeneralReportsFragment;
import com.daldevex.storeharmony.stocker.abstraction.ServerCallResponse;
import com.daldevex.storeharmony.stocker.home.adapters.AbstractHomeReportAdapter;
import com.daldevex.storeharmony.stocker.home.adapters.HomeReportFeedViewHolder;
import com.daldevex.storeharmony.stocker.patterns.StoreWrapper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class AdvertSliderFragment extends GeneralReportsFragment<AdBanner>{

    /**
     * Background timer that drives the auto-scrolling; autoScroll replaces it on each response and
     * onDestroyView cancels it.
     */
    private Timer swipeTimer;
    /**
     * The repeating task scheduled on swipeTimer, kept so that the next call to autoScroll can
     * cancel it before scheduling a new one.
     */
    private TimerTask updateTask;
    /**
     * Kept so autoScroll can remove the previous listener before adding a new one, which leaves at
     * most one of these listeners attached.
     */
    private RecyclerView.OnScrollListener scrollListener;
    /**
     * Index of the banner the next tick scrolls to; it wraps back to 0 once it equals NUM_PAGES.
     */
    int currentPage = 0;
    /**
     * Banner count read from the adapter when autoScroll starts, used as the wrap point for
     * currentPage.
     */
    int NUM_PAGES = 0;



    /**
     * Adapter for the banner strip: each row is inflated from the slider layout and filled by
     * HomeReportFeedViewHolder.displayAdBanner.
     */
    public static final class AdsListAdapter extends AbstractHomeReportAdapter<AdBanner> {

        public AdsListAdapter(List<AdBanner> productList) {
            super(productList);
        }

        @Override
        public void onBindViewHolder(HomeReportFeedViewHolder holder, int position) {
            holder.displayAdBanner(getRecord(position));
        }

        @Override
        public View getRowView(LayoutInflater inflater, ViewGroup parent) {
            return inflater.inflate(R.layout.adapter_banner_display_slider, parent, false);
        }
    }
    /**
     * View model for the banners and also the ApiCallback for listAdsAsync, so its onSuccess and
     * onFailure turn the server reply into the ServerCallResponse that the fragment observes.
     */
    public static final class AdsListDataModel  extends GeneralDataReportModel<AdBanner> implements ApiCallback<Result> {

        private SQLKeepDataEntityManager sqlkeep;
        private StoreReportsApi reportsApi;
        private AppExecutors executors;


        public AdsListDataModel(Application context) {
            super(context);
            executors = ((MyApplication)context).getExecutors();
            StoreWrapper store = MyApplication.getInstance().getDefStore();
            sqlkeep = ((MyApplication) context).getSqlKeep();
            // Creates the AdBanner table before loadData lists from it; loadData repeats this call
            // before every read.
            sqlkeep.createDomainIfNotExists(AdBanner.class);
            // If the API client cannot be built, the exception is only printed and reportsApi
            // keeps its null value.
            try {
                reportsApi = new StoreReportsApi(store.getUsername(),store.getApi_token());
            }catch(Exception e){e.printStackTrace();}


        }

        @Override
        public void setReportPeriod(Date start, Date end){
            // The start and end dates are not passed on: the strip is emptied and then reloaded,
            // which shows the cached banners again and asks the server again.
            postData(new ArrayList<AdBanner>());
            loadData("sales", new AdvancedQuery(), null);
        }

        @Override
        public void loadData(Serializable reportDimension, AdvancedQuery getQuery, Map<String,Object> filtparams){

            StoreWrapper store = MyApplication.getInstance().getDefStore();
            try {
                sqlkeep.createDomainIfNotExists(AdBanner.class);
                // The cached rows go to postData before the network call, so banners stored
                // earlier can show while the request runs. The dimension, query and filter
                // arguments are not read.
                List<AdBanner> list = sqlkeep.listItems(AdBanner.class);

                postData(list);

                // Asynchronous; the reply arrives later in onSuccess or onFailure on this same
                // object.
                reportsApi.listAdsAsync(store.getStoreId(), store.getApi_token(), this);

            } catch (ApiException e) {
                Log.v("FEEDQUERY", "Sending Feed Query Error ", e);
                e.printStackTrace();
            }

        }

        @Override
        public void onFailure(ApiException e, int statusCode, Map<String, List<String>> responseHeaders) {

            Log.v("AdBanner-INTEL", "" + statusCode, e);
            // A failed call is reported as an unsuccessful response with an empty list and a
            // message, so the observer still receives a value for the list activity.
            ServerCallResponse<List<AdBanner>> response = new ServerCallResponse<List<AdBanner>>();
            response.setData(new ArrayList<AdBanner>());
            response.setSuccessful(Boolean.FALSE);
            response.setActivityCode("list");
            response.setReturnMessage("General or Internal error. Check your connection");
            // postValue delivers the value on the main thread, so it works from whichever thread
            // runs the API callback.
            getRecordList().postValue(response);

        }

        @Override
        public void onSuccess(Result result, int statusCode, Map<String, List<String>> responseHeaders) {

            // A reply the server marks unsuccessful is posted like a failure with an empty list,
            // but without a return message.
            if (result.getSuccess()) {
                Log.v("AdBanner-INTEL", "" + result.getData().getAds());
                ServerCallResponse<List<AdBanner>> response = new ServerCallResponse<List<AdBanner>>();
                response.setData(result.getData().getAds());
                response.setSuccessful(Boolean.TRUE);
                response.setActivityCode("list");
                getRecordList().postValue(response);
            } else {
                ServerCallResponse<List<AdBanner>> response = new ServerCallResponse<List<AdBanner>>();
                response.setData(new ArrayList<AdBanner>());
                response.setSuccessful(Boolean.FALSE);
                response.setActivityCode("list");
                getRecordList().postValue(response);
            }
        }


        /**
         * The ApiCallback progress methods are left empty; only the final result is used.
         */
        @Override
        public void onUploadProgress(long bytesWritten, long contentLength, boolean done) {
        }

        @Override
        public void onDownloadProgress(long bytesRead, long contentLength, boolean done) {

        }
    }

    @Override
    public Class<? extends GeneralDataReportModel> getReportModelClass() {
        return AdsListDataModel.class;
    }

    @Override
    public void bindModel(GeneralDataReportModel<AdBanner> model){
        // The fragment itself is the observer, so every response the model posts reaches onChanged
        // below while this fragment is the active lifecycle owner.
        disableIndicator();
        model.getRecordList().observe(this, this);
    }

    @Override
    public AbstractHomeReportAdapter<AdBanner> getRecordAdapter(List<AdBanner> productList) {
        return new AdsListAdapter(productList);
    }

    @Override
    public RecyclerView.LayoutManager getLayoutManager(){
        // One span laid out horizontally gives a single sideways row, so each
        // smoothScrollToPosition step moves from one banner to the next.
        GridLayoutManager feedsLayoutManager = new GridLayoutManager(getContext(),1,RecyclerView.HORIZONTAL,false);
        return feedsLayoutManager;
    }


    @Override
    public void onChanged(ServerCallResponse<List<AdBanner>> listServerCallResponse) {
        // super handles the response first. autoScroll then reads the item count from getAdapter()
        // and starts again from the first banner.
        super.onChanged(listServerCallResponse);
        resetParams();
        autoScroll(getListModel());

    }

    private void resetParams(){
        currentPage = 0;
        NUM_PAGES = 0;
    }

    public void autoScroll(GeneralDataReportModel<AdBanner> model){
    /*
     * Scrolls the slider automatically, moving to the next item every 8 seconds.
     * After reaching the last item, it moves back to the first item.
     * */
        if(swipeTimer!=null) {
            // A cancelled Timer cannot schedule new tasks, so a fresh Timer is created each time
            // instead of reusing the old one.
            swipeTimer.cancel();
        }
        swipeTimer = new Timer();

        // Example with 3 banners: NUM_PAGES is 3 and the ticks scroll to 0, 1 and 2. currentPage
        // then equals 3, is reset to 0, and the cycle repeats.
        NUM_PAGES = getAdapter().getItemCount();

        if (scrollListener != null) {
            getRecyclerView().removeOnScrollListener(scrollListener);
        }
        scrollListener = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            }
        };
        getRecyclerView().addOnScrollListener(scrollListener);

        // TimerTask runs on the timer's own thread. This Handler is created on the main thread,
        // where LiveData calls onChanged, so each scroll is moved to the thread that may touch the
        // RecyclerView.
        final Handler handler = new Handler();
        final Runnable Update = new Runnable() {
            public void run() {
                if (currentPage == NUM_PAGES) {
                    currentPage = 0;
                }
                // The post-increment scrolls to the current index and leaves currentPage pointing
                // at the next banner.
                getRecyclerView().smoothScrollToPosition(currentPage++);
            }
        };

        // The old task is cancelled as well as the old timer, so only the newly created task keeps
        // firing.
        if(updateTask!=null) {
            updateTask.cancel();
            updateTask=null;
        }
        updateTask = new TimerTask() {
            @Override
            public void run() {
                handler.post(Update);
            }
        };
        // The first scroll comes 10 seconds after scheduling, then one every 8 seconds with a
        // fixed delay between runs.
        swipeTimer.schedule(updateTask, 10000, 8000);

    }

    @Override
    public void onDestroyView() {
        // Cancelling the timer discards its scheduled task, so no further scroll ticks are posted
        // once the view is torn down.
        if (swipeTimer != null) {
            swipeTimer.cancel();
            swipeTimer = null;
        }
        super.onDestroyView();
    }

    @Override
    public int getCustomLayoutId(){
        return R.layout.fragment_custom_banner_layout;
    }

    @Override
    public void onClickAction(View view, GeneralDataReportModel<AdBanner> model, AdBanner record, MotionEvent event){

    }

}
