/*
 * Shows a sliding strip of StoreIntel cards and handles a set of shortcut buttons, an insurance
 * activation call and a card payment for the store's monthly fee. The nested data model picks a
 * report period from the store's saved Features. It passes locally kept StoreIntel rows to
 * postData, then posts the server's sales report feeds into its record list as ServerCallResponse
 * values. The fragment observes that list, and on each change restarts a Timer that scrolls the
 * RecyclerView one card at a time. A payment runs in two stages: the Paystack SDK charges the card
 * and calls back into this fragment, which then asks the server to verify the charge and, on
 * reply, replaces the default store's data.
 */
package com.daldevex.storeharmony.stocker.home.fragments;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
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
import androidx.recyclerview.widget.RecyclerView;

import co.paystack.android.Paystack;
import co.paystack.android.PaystackSdk;
import co.paystack.android.Transaction;
import co.paystack.android.model.Card;
import co.paystack.android.model.Charge;

import com.daldevex.droid.utils.date.CommonDateUtils;
import com.daldevex.droid.utils.date.DateDimension;
import com.daldevex.droid.utils.keep.sqlite.SQLKeepDataEntityManager;
import com.daldevex.droid.utils.keep.sqlite.SqlKeepQueryKeyId;
import com.daldevex.droid.utils.tools.CommonRandomUtil;
import com.daldevex.storeharmony.api.StoreApi;
import com.daldevex.storeharmony.api.StoreReportsApi;
import com.daldevex.storeharmony.api.model.AdvancedQuery;
import com.daldevex.storeharmony.api.model.CardChargeRequest;
import com.daldevex.storeharmony.api.model.Features;
import com.daldevex.storeharmony.api.model.Result;
import com.daldevex.storeharmony.api.model.Store;
import com.daldevex.storeharmony.api.model.StoreIntel;
import com.daldevex.storeharmony.invoke.ApiCallback;
import com.daldevex.storeharmony.invoke.ApiException;
import com.daldevex.storeharmony.invoke.SimpleApiCallback;
import com.daldevex.storeharmony.stocker.AppExecutors;
import com.daldevex.storeharmony.stocker.MyApplication;
import com.daldevex.storeharmony.stocker.R;
import com.daldevex.storeharmony.stocker.abstraction.GeneralDataReportModel;
import com.daldevex.storeharmony.stocker.abstraction.GeneralReportsFragment;
import com.daldevex.storeharmony.stocker.abstraction.ServerCallResponse;
import com.daldevex.storeharmony.stocker.activities.StockerFragmentDisplayActivity;
import com.daldevex.storeharmony.stocker.extras.SocialMediaUtils;
import com.daldevex.storeharmony.stocker.home.adapters.AbstractHomeReportAdapter;
import com.daldevex.storeharmony.stocker.home.adapters.HomeReportFeedViewHolder;
import com.daldevex.storeharmony.stocker.home.models.DateChangeModel;
import com.daldevex.storeharmony.stocker.inventory.activities.InventoryPageActivity;
import com.daldevex.storeharmony.stocker.patterns.StoreWrapper;
import com.daldevex.storeharmony.stocker.posales.activities.PointOfSaleActivity;
import com.devmarvel.creditcardentry.library.CreditCard;
import com.devmarvel.creditcardentry.library.CreditCardForm;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * The fragment is both the Paystack TransactionCallback and the ApiCallback<Result> for payment
 * verification, so the card charge and the server check both report back into the callback methods
 * at the end of the class.
 */
public class StoreIntelSliderFragment extends GeneralReportsFragment<StoreIntel> implements View.OnClickListener, Paystack.TransactionCallback, ApiCallback<Result> {

    private boolean inited;
    private CreditCardForm creditCardform;
    /**
     * Assigned only in onSuccess(Transaction), where it sends the verification request; it is
     * separate from the model's own reportsApi.
     */
    private StoreReportsApi reportsApi;

    /**
     * The model class returned by getReportModelClass; it owns the report dates and is its own
     * callback for the sales report request.
     */
    public static final class StoreIntelDataModel extends GeneralDataReportModel<StoreIntel> implements ApiCallback<Result> {

        private SQLKeepDataEntityManager sqlkeep;
        /**
         * Settings row for the default store, read once in the constructor; only its report
         * default period is used here.
         */
        private Features features;
        /**
         * Display label for the chosen period key, e.g. "Last Month" for the key "lastmonth".
         */
        private String reportPeriod;
        private Date startDate, endDate;
        private AppExecutors executors;
        private StoreReportsApi reportsApi;

        public StoreIntelDataModel(Application application) {
            super(application);
            // The cast requires the application object to be MyApplication, which supplies the
            // executors and the SQL keep store.
            MyApplication myApplication=(MyApplication)application;
            this.executors=myApplication.getExecutors();
            StoreWrapper defStore= MyApplication.getInstance().getDefStore();
            sqlkeep = myApplication.getSqlKeep();
            // Tables for both entity types are created before the Features lookup on the next
            // line, so that query has a table to run against.
            sqlkeep.createDomainIfNotExists(StoreIntel.class);
            sqlkeep.createDomainIfNotExists(Features.class);
            features = sqlkeep.loadSingleItem(Features.class,new SqlKeepQueryKeyId("storeid",defStore.getStoreId()));

            // With no stored period the key becomes "month" in memory, so the month branch further
            // down then sets the dates.
            if (features.getReportDefaultPeriod() == null) {
                reportPeriod = "This Month";
                features.setReportDefaultPeriod("month");
            }

            // The four checks are not chained with else, but the keys are distinct, so at most one
            // matches. A key outside these four leaves startDate and endDate null until
            // setStartDate, setEndDate or setReportPeriod assign them.
            if (features.getReportDefaultPeriod().equalsIgnoreCase("today")) {
                reportPeriod = "Today";
                startDate = CommonDateUtils.beginningOfTheDayFromMidnight(new Date());
                endDate = CommonDateUtils.endOfTheDayFromMidnight(new Date());
            }

            // Month to date: from the first date of the current month up to the moment the model
            // is built.
            if (features.getReportDefaultPeriod().equalsIgnoreCase("month")) {
                reportPeriod = "This Month";
                startDate = CommonDateUtils.getFirstDateForMonthOfDate(new Date());
                endDate = new Date();
            }

            if (features.getReportDefaultPeriod().equalsIgnoreCase("lastmonth")) {
                reportPeriod = "Last Month";
                // nextNMonths(-1) gives a date in the previous month, and that month's first and
                // last dates bound the range.
                startDate = CommonDateUtils.getFirstDateForMonth(CommonDateUtils.nextNMonths(-1));
                endDate = CommonDateUtils.getLastDateForMonth(CommonDateUtils.nextNMonths(-1));
            }

            // Custom starts with the same previous-month range as lastmonth; any other range
            // arrives later through the setters.
            if (features.getReportDefaultPeriod().equalsIgnoreCase("custom")) {
                reportPeriod = "Custom";
                startDate = CommonDateUtils.getFirstDateForMonth(CommonDateUtils.nextNMonths(-1));
                endDate = CommonDateUtils.getLastDateForMonth(CommonDateUtils.nextNMonths(-1));
            }

            // If building the API client throws, the exception is printed and the constructor
            // still completes.
            try {
                reportsApi=new StoreReportsApi(defStore.getUsername(),defStore.getApi_token());
                Log.v("FEEDQUERYX", "Loading from startDate..." + startDate + " - " + endDate);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void setReportPeriod(Date start, Date end) {
            // An empty list goes to postData before the dates change. Both ends then pass through
            // the same day-boundary helpers as the two setters below, and a fresh "sales" query is
            // sent through loadData.
            postData(new ArrayList<>());
            this.startDate = CommonDateUtils.beginningOfTheDayFromMidnight(start);
            this.endDate = CommonDateUtils.endOfTheDayFromMidnight(end);
            Log.v("FEEDQUERYX", "Loading from startDate..." + startDate + " - " + endDate);
            loadData("sales", new AdvancedQuery(), null);
        }

        /** The first load's period (GeneralReportsFragment sets the stored one), widened as setReportPeriod does. */
        @Override
        public void setStartDate(Date start) {
            this.startDate = CommonDateUtils.beginningOfTheDayFromMidnight(start);
        }

        @Override
        public void setEndDate(Date end) {
            this.endDate = CommonDateUtils.endOfTheDayFromMidnight(end);
        }

        /**
         * Copies the model's current dates and the feed type into the caller's query and hands the
         * locally kept StoreIntel rows to postData. It then starts the async sales report call,
         * whose reply lands in onSuccess or onFailure below. A null feedType becomes "sales", so a
         * null caller and setReportPeriod send the same filter.
         */
        @Override
        public void loadData(Serializable feedType, AdvancedQuery query, Map<String, Object> filterParams) {
            final StoreWrapper defStore = MyApplication.getInstance().getDefStore();
            feedType = feedType == null ? "sales" : feedType;
            query.setStartdate(startDate);
            query.setEnddate(endDate);
            query.setFilter(feedType.toString());
            try {
                sqlkeep.createDomainIfNotExists(StoreIntel.class);
                postData(this.sqlkeep.listItems(StoreIntel.class));
                this.reportsApi.getSalesReportAsync(defStore.getStoreId(), defStore.getApi_token(), query, this);
            } catch (ApiException ex) {
                Log.v("FEEDQUERY", "Sending Feed Query Error ", ex);
                ex.printStackTrace();
                // A request that cannot be sent is reported like a failed one, with status 0 and
                // no headers, so the record list receives the same error response either way.
                onFailure(ex, 0, null);
            }
        }

        /**
         * Progress is not reported for this request.
         */
        @Override
        public void onDownloadProgress(long bytesRead, long contentLength, boolean done) {

        }

        @Override
        public void onUploadProgress(long bytesWritten, long contentLength, boolean done) {

        }

        /**
         * Every failure posts an unsuccessful response carrying an empty list, activity code
         * "list" and a fixed connection message; the status code is only logged.
         */
        @Override
        public void onFailure(ApiException exception, int statusCode, Map<String, List<String>> responseHeaders) {
            Log.v("CUSTOMERDATA-INTEL", "" + statusCode, exception);
            ServerCallResponse<List<StoreIntel>> serverCallResponse = new ServerCallResponse<List<StoreIntel>>();
            serverCallResponse.setData(new ArrayList<>());
            serverCallResponse.setSuccessful(Boolean.FALSE);
            serverCallResponse.setActivityCode("list");
            serverCallResponse.setReturnMessage("General or Internal error. Check your connection");
            // postValue hands the response to the record list's observers, which include the
            // fragment's onChanged through bindModel.
            getRecordList().postValue(serverCallResponse);
        }

        @Override
        public void onSuccess(Result result, int statusCode, Map<String, List<String>> responseHeaders) {
            // A reply whose success flag is false is not routed to onFailure. Instead it posts an
            // empty unsuccessful response with no return message.
            if (result.getSuccess()) {
                ServerCallResponse<List<StoreIntel>> serverCallResponse = new ServerCallResponse<List<StoreIntel>>();
                // The sales report feeds from the reply's data become the response data as they
                // are, with no conversion.
                List feeds = result.getData().getSalesReportFeeds();
                Log.v("POLIST", "" + feeds);
                serverCallResponse.setData(feeds);
                serverCallResponse.setSuccessful(Boolean.TRUE);
                serverCallResponse.setActivityCode("list");
                getRecordList().postValue(serverCallResponse);
            } else {
                ServerCallResponse<List<StoreIntel>> serverCallResponse = new ServerCallResponse<List<StoreIntel>>();
                serverCallResponse.setData(new ArrayList<>());
                serverCallResponse.setSuccessful(Boolean.FALSE);
                serverCallResponse.setActivityCode("list");
                getRecordList().postValue(serverCallResponse);
            }
        }
    }

    /**
     * Adapter for the slider. Each row is inflated from the card slider layout without attaching
     * it to the parent, and binding passes the record at that position to the view holder's
     * updateStoreIntel.
     */
    public static final class StoreIntelListAdapter extends AbstractHomeReportAdapter<StoreIntel> {

        public StoreIntelListAdapter(List<StoreIntel> storeIntels) {
            super(storeIntels);
        }

        @Override
        public View getRowView(LayoutInflater inflater, ViewGroup parent) {
            return inflater.inflate(R.layout.adapter_home_card_slider, parent, false);
        }

        @Override
        public void onBindViewHolder(HomeReportFeedViewHolder holder, int position) {
            holder.updateStoreIntel(getRecord(position));
        }
    }

    @Override
    public boolean hideOnRefresh() {
        return false;
    }

    /**
     * StoreIntelDataModel is returned here, and its constructor picks the initial report period
     * from the stored Features.
     */
    @Override
    public Class<? extends GeneralDataReportModel> getReportModelClass() {
        return StoreIntelDataModel.class;
    }

    /**
     * The fragment is both lifecycle owner and observer, so each posted ServerCallResponse reaches
     * onChanged below, which restarts the auto-scroll.
     */
    @Override
    public void bindModel(GeneralDataReportModel<StoreIntel> dataReportModel) {
        dataReportModel.getRecordList().observe(this, this);
    }

    /**
     * Tapping a card triggers no action.
     */
    @Override
    public void onClickAction(View v, GeneralDataReportModel<StoreIntel> dataReportModel, StoreIntel record, MotionEvent event) {
    }

    @Override
    public int getCustomLayoutId() {
        return R.layout.fragment_home_store_intel_reports;
    }

    /**
     * A single-span horizontal grid lays the cards out in one row, which the timer in autoScroll
     * pages through.
     */
    @Override
    public RecyclerView.LayoutManager getLayoutManager() {
        return new GridLayoutManager(getContext(), 1, GridLayoutManager.HORIZONTAL, false);
    }

    @Override
    public AbstractHomeReportAdapter<StoreIntel> getRecordAdapter(List<StoreIntel> records) {
        return new StoreIntelListAdapter(records);
    }

    @Override
    public void onPause() {
        super.onPause();

        // Only the pending scroll task is cancelled here; the Timer itself is cancelled in
        // onDestroy or replaced by the next autoScroll.
        if (updateTask != null) {
            updateTask.cancel();
            updateTask = null;
        }
    }

    /**
     * Next adapter position the timer scrolls to; it wraps to 0 once it reaches NUM_PAGES.
     */
    int currentPage = 0;
    private TimerTask updateTask;
    /**
     * Adapter item count captured when autoScroll last ran.
     */
    int NUM_PAGES = 0;
    private Timer swipeTimer;
    private RecyclerView.OnScrollListener scrollListener;
    /**
     * Cases are matched by view id. The form-opening cases start StockerFragmentDisplayActivity
     * with a "formid" extra that chooses the form and a "title" for it.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // The payment form also receives type SALES and pos_enabled set to true.
            case R.id.openTicketButton:
                Intent intent1 = new Intent(getContext(), StockerFragmentDisplayActivity.class);
                Bundle bundle1 = new Bundle();
                bundle1.putString("formid", "paymentmodule");
                bundle1.putString("title", "Accept Payments");
                bundle1.putString("type", "SALES");
                bundle1.putBoolean("pos_enabled", true);
                intent1.putExtras(bundle1);
                startActivity(intent1);
                break;
            case R.id.referrralBoxForm:
                Intent intent2 = new Intent(getContext(), StockerFragmentDisplayActivity.class);
                Bundle bundle2 = new Bundle();
                bundle2.putString("formid", "referform");
                bundle2.putString("title", "Manage Referrals");
                intent2.putExtras(bundle2);
                startActivity(intent2);
                break;
            // Opens the inventory page with the action "newstock".
            case R.id.startInventory:
                Bundle b = new Bundle();
                Intent intent = new Intent(getActivity(), InventoryPageActivity.class);
                b.putString("action", "newstock");
                intent.putExtras(b);
                startActivity(intent);
                break;
            case R.id.shareWebstoreItem:
                SocialMediaUtils.createSocialStoreShareIntent(getActivity(), view);
                break;
            case R.id.sellInventory:
                Intent intent0 = new Intent(getActivity(), PointOfSaleActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("info", "newuser");
                intent0.putExtras(bundle);
                startActivity(intent0);
                break;
            case R.id.startServiceProduct:
                Intent intent3 = new Intent(getActivity(), StockerFragmentDisplayActivity.class);
                Bundle bundle3 = new Bundle();
                bundle3.putString("formid", "vendorlist");
                bundle3.putString("title", "Choose Vendor...");
                intent3.putExtras(bundle3);
                startActivity(intent3);
                break;
            case R.id.openBankForm:
                Intent intent4 = new Intent(getActivity(), StockerFragmentDisplayActivity.class);
                Bundle bundle4 = new Bundle();
                bundle4.putString("formid", "welcome");
                bundle4.putString("title", "Prepare To Sell Online");
                intent4.putExtras(bundle4);
                startActivity(intent4);
                break;
            case R.id.openInsureForm:
                Intent intent5 = new Intent(Intent.ACTION_VIEW, Uri.parse("https://shop-app.example/features/axa.html"));
                startActivity(intent5);
                break;
            // Shows a waiting dialog, then asks the server to create an insurance account for the
            // default store. Both callbacks switch to the UI thread to replace the dialog with the
            // outcome.
            case R.id.enableInsureNow:
                showMessageDialog("Activating your insurance policy....");
                try {
                    StoreWrapper defStore = MyApplication.getInstance().getDefStore();
                    new StoreApi(defStore.getUsername(),defStore.getApi_token()).createInsureAccountAsync(defStore.getStoreId(), defStore.getApi_token(), new SimpleApiCallback<Result>(){
                        @Override
                        public void onFailure(ApiException e, int statusCode, Map<String, List<String>> responseHeaders) {
                            // If the fragment has been detached there is no activity to post to,
                            // so the failure is dropped without a message.
                            if (getActivity() == null) return;
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    hideDialog();
                                    showMessageDialog("Unfortunately, we were unable to complete the process at this or confirm the completion of the application. Please try again later");
                                }
                            });
                        }
                        @Override
                        public void onSuccess(Result result, int statusCode, Map<String, List<String>> responseHeaders) {
                                // The tracking id is saved on the store before the detach check,
                                // so a successful activation is recorded even when no dialog can
                                // be shown.
                                if(result.getSuccess()) defStore.getResult().setInsuranceTrackId(result.getFields());
                                if (getActivity() == null) return;
                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        hideDialog();
                                        if(result.getSuccess()){
                                            showMessageDialog("Congratulations, your store has now been successfully activated for the Storeharmony insurance package. Terms and conditions apply");
                                            // On success the insurance notice panel is hidden.
                                            getParentView().findViewById(R.id.insureNoticePanel).setVisibility(View.GONE);
                                            return;
                                        }else{
                                            showMessageDialog("We are sorry, unable to conclude your request at the moment due to: "+result.getMessage());
                                        }
                                    }
                                });

                        }
                    });
                } catch (Exception ex) {
                    // Reached when building or sending the request throws on this thread; the
                    // dialog is hidden and a start-failure message is shown instead.
                    ex.printStackTrace();
                    hideDialog();
                    showMessageDialog("Unfortunately, we were unable to start the insurance activation at this time. Please try again later");
                }
                break;
            // Charges the store's monthly fee to the card in creditCardform through the Paystack
            // SDK. The outcome arrives in onSuccess, beforeValidate or onError near the end of the
            // class.
            case R.id.acceptSubscriptionPaymentsNow:

                showMessageDialog("Please wait...processing your payment...");

                StoreWrapper defStore = MyApplication.getInstance().getDefStore();
                Store store = defStore.getResult();
                Long amount = store.getMonthlyFees();

                CreditCard creditCard = creditCardform.getCreditCard();
                // Whitespace is stripped from the entered number before the Card is built, e.g.
                // "1234 5678 9012 3456" becomes "1234567890123456".
                String cardNumber = creditCard.getCardNumber().replaceAll("\\p{Space}", "");

                final Card card = new Card(cardNumber, creditCard.getExpMonth(), creditCard.getExpYear(), creditCard.getSecurityCode());
                // An invalid card never reaches the SDK; the user only sees a retry message.
                if (card.isValid()) {
                    // A random UUID becomes the charge reference, which the SDK returns on the
                    // transaction and onSuccess then sends to the server as the transaction
                    // number.
                    String transcode = CommonRandomUtil.getRandomUUID();
                    Charge charge = new Charge();
                    // The fee is narrowed from Long to int with intValue before it is set on the
                    // charge.
                    charge.setAmount(amount.intValue());

                    charge.setReference(transcode);
                    charge.setEmail(store.getEmailAddress());
                    charge.setCard(card);
                    PaystackSdk.chargeCard(getActivity(), charge, this);
                } else {
                    showMessageDialog("Invalid card provided. Please try again");
                }
                break;
        }
    }

    /**
     * Cancels the Timer whose thread drives the slider.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (swipeTimer != null) {
            swipeTimer.cancel();
        }
    }

    @Override
    public void onDownloadProgress(long bytesRead, long contentLength, boolean done) {
    }

    @Override
    public void onUploadProgress(long bytesWritten, long contentLength, boolean done) {
    }

    /**
     * Sets this fragment as click listener on three buttons each time it resumes.
     */
    @Override
    public void onResume() {
        super.onResume();
        getParentView().findViewById(R.id.startInventory).setOnClickListener(this);
        getParentView().findViewById(R.id.startServiceProduct).setOnClickListener(this);
        getParentView().findViewById(R.id.referrralBoxForm).setOnClickListener(this);
    }

    /**
     * Called before each autoScroll so paging restarts from the first card.
     */
    private void resetParams() {
        currentPage = 0;
        NUM_PAGES = 0;
    }

    /**
     * Lets the base class handle the response first, then restarts the slider from page 0.
     */
    @Override
    public void onChanged(ServerCallResponse<List<StoreIntel>> serverCallResponse) {
        super.onChanged(serverCallResponse);
        resetParams();
        autoScroll(getListModel());
    }

    /**
     * Replaces any earlier timer, scroll listener and task, so only one set drives the list. The
     * TimerTask runs on the Timer's thread and only posts Update to a Handler created on the
     * calling thread's looper, so the scroll itself runs on that thread.
     */
    public void autoScroll(GeneralDataReportModel<StoreIntel> model) {
        if (swipeTimer != null) {
            swipeTimer.cancel();
        }

        swipeTimer = new Timer();
        // Read from the adapter at this moment, so later changes to the list count only after the
        // next onChanged.
        this.NUM_PAGES = getAdapter().getItemCount();
        if (scrollListener != null) {
            getRecyclerView().removeOnScrollListener(scrollListener);
        }
        scrollListener = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            }
        };
        getRecyclerView().addOnScrollListener(scrollListener);
        final Handler handler = new Handler();
        final Runnable Update = new Runnable() {
            public void run() {
                // With three cards the scrolls go to positions 0, 1 and 2. Then currentPage equals
                // 3, resets to 0, and the cycle repeats.
                if (currentPage == NUM_PAGES) {
                    currentPage = 0;
                }
                getRecyclerView().smoothScrollToPosition(currentPage++);
            }
        };

        if (updateTask != null) {
            updateTask.cancel();
            updateTask = null;
        }
        updateTask = new TimerTask() {
            @Override
            public void run() {
                handler.post(Update);
            }
        };
        // The first scroll comes after 10000 ms, then one every 5000 ms.
        swipeTimer.schedule(updateTask, 10000, 5000);
    }

    /**
     * Both observers follow the view lifecycle. DateChangeModel is taken from the activity's
     * scope, so a date range set elsewhere in the same activity reloads this model through
     * setReportPeriod.
     */
    @Override
    public void bindSelection(GeneralDataReportModel<StoreIntel> model, AbstractHomeReportAdapter<StoreIntel> storeIntelAbstractHomeReportAdapter) {
        model.getSelectedItem().observe(getViewLifecycleOwner(), new Observer<StoreIntel>() {
            @Override
            public void onChanged(StoreIntel storeIntel) {
                storeIntelAbstractHomeReportAdapter.setSelectedRecord(storeIntel);
            }
        });
        ViewModelProviders.of(getActivity()).get(DateChangeModel.class).getDateParamter().observe(getViewLifecycleOwner(), new Observer<DateDimension>() {
            @Override
            public void onChanged(DateDimension dateDimension) {
                Log.v("DATEUPDATEX", "" + dateDimension);
                model.setReportPeriod(dateDimension.getStartDate(), dateDimension.getEndDate());
            }
        });
    }

    /* CARD VERIFICATION CALLBACKS*/

    @Override
    public void onSuccess(final Transaction transaction) {
        // Runs once the SDK reports the card charged. The reference is stored locally as a PENDING
        // LICENSE charge request before the server is asked to verify it. Because of this order,
        // the local record exists whether or not the verification call succeeds.
        String token = transaction.getReference();
        Log.v("Token", "" + token);
        Log.v("CARD", transaction.getReference());
        hideDialog();
        showMessageDialog("Payment Successful!...Updating Your Account Status...Please Wait...");
        // The card form is disabled once the charge has gone through.
        creditCardform.setEnabled(false);
        try {
            MyApplication instance = MyApplication.getInstance();
            StoreWrapper defStore = instance.getDefStore();
            reportsApi = new StoreReportsApi(defStore.getUsername(), defStore.getApi_token());
            CardChargeRequest cardChargeRequest = new CardChargeRequest();
            cardChargeRequest.setCardChargeAmount(defStore.getResult().getMonthlyFees());
            cardChargeRequest.setTransactionNo(token);
            cardChargeRequest.setChargeType("LICENSE");
            cardChargeRequest.setStatus("PENDING");
            cardChargeRequest.setStoreId(defStore.getStoreId());
            cardChargeRequest.setChargeDate(new Date());
            cardChargeRequest.setChargeToken(defStore.getApi_token());
            instance.getSqlKeep().persistEntity(cardChargeRequest);
            reportsApi.verifyCardPaymentAsync(defStore.getStoreId(), defStore.getApi_token(), cardChargeRequest, this);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Only logs the reference when the SDK reaches its validation step.
     */
    @Override
    public void beforeValidate(Transaction transaction) {
        Log.v("CARD", transaction.getReference());
        Log.v("Card OTP Call", transaction.getReference());
    }

    /**
     * The error message includes the transaction reference, so the failed charge can be
     * identified.
     */
    @Override
    public void onError(Throwable error, Transaction transaction) {
        Log.v("CARD", transaction.getReference(), error);
        hideDialog();
        showMessageDialog("Card Process Error: Unable To Process Your Card Due To Problems From the Payment Gateway. Please Try Again. Ref: " + transaction.getReference());
    }

    /**
     * Verification failed after a successful charge; the message tells the user the payment went
     * through but the renewal did not.
     */
    @Override
    public void onFailure(ApiException exception, int statusCode, Map<String, List<String>> responseHeaders) {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showMessageDialog("Licensing Renewal Error. Your payment was successful but we were unable to renew your account. Kindly notify our Billing & Support office ");
            }
        });
    }

    /**
     * Replaces the default store's Store with the one in the verification reply and sets the
     * wrapper back on the application. It then hides the payment layout and tells the user they
     * will be logged out.
     */
    @Override
    public void onSuccess(final Result result, int statusCode, Map<String, List<String>> responseHeaders) {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Store store = result.getData().getStoreResult();
                StoreWrapper storeWrapper = MyApplication.getInstance().getDefStore();
                storeWrapper.setResult(store);
                MyApplication.getInstance().setDefStore(storeWrapper);
                hideDialog();
                showMessageDialog("Account renewed successfully. You will be logged out now to login back in");
                getParentView().findViewById(R.id.paymentSubscribeLayout).setVisibility(View.GONE);
            }
        });
    }
}
