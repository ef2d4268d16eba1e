/*
 * Provides an abstract report screen that lists records of type T from an activity-scoped report
 * model and reloads them on resume, on swipe, on date changes and from search input. onCreate
 * reads the serializable argument and obtains the model, onCreateView wires the views, the
 * adapter, the date observer and an optional bottom sheet, and onResume then starts the first
 * load. List responses reach onChanged, which fills the adapter, switches the notice panel and
 * progress bar, and redraws the top controls. Subclasses supply the model class, the adapter, the
 * model binding and the item actions, and may replace the layout, layout manager, query and
 * top-control hooks.
 */
package com.daldevex.storeharmony.stocker.abstraction;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.daldevex.droid.utils.date.DateDimension;
import com.daldevex.storeharmony.api.model.AdvancedQuery;
import com.daldevex.storeharmony.api.model.Features;
import com.daldevex.storeharmony.stocker.R;
import com.daldevex.storeharmony.stocker.extras.DroidSystemUtils;
import com.daldevex.storeharmony.stocker.home.adapters.AbstractHomeReportAdapter;
import com.daldevex.storeharmony.stocker.home.models.DateChangeModel;
import com.daldevex.storeharmony.stocker.inventory.callbacks.RecordSelectionListener;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * T is the record type shown in each row. The fragment is itself the adapter's click listener and
 * the swipe-refresh listener, so those events come back to itemClicked and onRefresh.
 */
public abstract class GeneralReportsFragment<T> extends Fragment implements Observer<ServerCallResponse<List<T>>>
        , RecordSelectionListener, SwipeRefreshLayout.OnRefreshListener, View.OnKeyListener {

    private AbstractHomeReportAdapter<T> adapter;
    private GeneralDataReportModel<T> listModel;
    private View view;
    /**
     * Argument key for the serializable parameter read in onCreate, which is then passed to every
     * loadData call and to configureTopControlComponents.
     */
    public static final String ARG_PARAM1 = "param1";
    private HarmonyGlobalContext globalContext;
    private LinearLayout noticePanel;
    private SwipeRefreshLayout refreshReportView;
    private RecyclerView recyclerView;
    private ProgressBar productLoadinProgress;
    private EditText searchField;
    private LinearLayout headingLayout;
    private TextView groupHeadingLabel;
    private TextView groupInfoLabel;
    private Button homeButton1;
    private Button homeButton2;
    private ProgressDialog dialog;
    private LinearLayout bottom_sheet;
    private BottomSheetBehavior sheetBehavior;
    private TextView bottomMenuTitleLabel,bottomMenuInfohide;
    /**
     * Stays null when the fragment was created without arguments.
     */
    private Serializable parameterObject;

    public GeneralReportsFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            parameterObject = getArguments().getSerializable(ARG_PARAM1);
        }
        // Scoping to the activity lets every fragment of that activity share one model instance,
        // so selection and loaded data outlive this fragment's view. bindModel runs here, before
        // onCreateView, so an implementation cannot use the view fields yet.
        listModel = ViewModelProviders.of(getActivity()).get(getReportModelClass());
        bindModel(listModel);
    }
    /**
     * Can be called before onCreateView because the null checks skip the views. The notice panel
     * is hidden only once the progress bar exists.
     */
    public void disableIndicator(){
        if(productLoadinProgress!=null) {
            productLoadinProgress.setVisibility(View.GONE);
            noticePanel.setVisibility(View.GONE);
        }
        if(refreshReportView!=null) refreshReportView.setRefreshing(false);
    }
    public void enableIndicator(){
        if(productLoadinProgress!=null) productLoadinProgress.setVisibility(View.VISIBLE);
    }

    /**
     * Each call creates a new dialog and overwrites the field, so hideDialog only dismisses the
     * most recent one.
     */
    public void showMessageDialog(String message){
        //Start loading dialog
        dialog = new ProgressDialog(getContext());
        dialog.setMessage(message);
        dialog.show();
    }

    /**
     * The int is a string resource id, resolved through the context before display.
     */
    public void showMessageDialog(int message){
        //Start loading dialog
        dialog = new ProgressDialog(getContext());
        dialog.setMessage(getContext().getResources().getString(message));
        dialog.show();
    }

    public void hideDialog(){
        //hide loading dialog
        if(dialog!=null && dialog.isShowing()) dialog.dismiss();
    }

    /**
     * Leaves the dialog on screen but lets the user cancel it. It needs an earlier
     * showMessageDialog, because dialog is used without a null check.
     */
    public void hideDialogWithMessage(String message){
        dialog.setCancelable(true);
        dialog.setMessage(message);
    }

    @Override
    public void onResume() {
        super.onResume();
        productLoadinProgress.setVisibility(View.VISIBLE);

        listModel.loadData(parameterObject, getCloudQuery(),new HashMap<String, Object>());
    }
    public HarmonyGlobalContext getGlobalContext(){return globalContext;}
    public RecyclerView getRecyclerView(){
        return recyclerView;
    }
    public Serializable getParameterObject(){return this.parameterObject;}
    public GeneralDataReportModel<T> getListModel(){return this.listModel;}
    /**
     * Seeds the adapter with an empty list before the first load answers; subclasses may override
     * it.
     */
    public List<T> getDefaultList(){return new ArrayList<T>();}

    public AbstractHomeReportAdapter<T> getAdapter(){return this.adapter;}
    public View getParentView(){return this.view;}

    /**
     * The button is looked up in the host activity; layouts without R.id.fab make this return
     * without doing anything.
     */
    private void showFloatingActionButton(boolean show){
        FloatingActionButton replaceFab = (FloatingActionButton) getActivity().findViewById(R.id.fab);
        if(replaceFab==null) return;

        if(show)replaceFab.show();
        else replaceFab.hide();
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_ENTER)) {
            if (event.getAction() == KeyEvent.ACTION_UP) {
                DroidSystemUtils.hideKeyboard(v, getActivity());
                listModel.doSearchData(searchField.getText().toString(), false);
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            // The search item is consumed here with no action; every other item goes to the
            // superclass.
            case R.id.action_search:
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * configureTopControlComponents is first called before globalContext and adapter are assigned
     * below, so an override may still see null from getGlobalContext or getAdapter on that call.
     */
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view =  inflater.inflate(getCustomLayoutId(), container, false);
        recyclerView = (RecyclerView) view.findViewById(R.id.dataRecordListView);
        noticePanel = (LinearLayout) view.findViewById(R.id.noticePanel);
        // Starts with the notice shown and the progress hidden; onResume then shows the progress
        // bar.
        noticePanel.setVisibility(View.VISIBLE);
        productLoadinProgress = (ProgressBar) view.findViewById(R.id.productLoadinProgress);
        productLoadinProgress.setVisibility(View.GONE);
        headingLayout = (LinearLayout) view.findViewById(R.id.headingLayout);
        groupHeadingLabel = (TextView) view.findViewById(R.id.groupHeadingLabel);
        searchField = (EditText) view.findViewById(R.id.embedSearchField);
        groupInfoLabel = (TextView) view.findViewById(R.id.groupInfoLabel);
        homeButton1 = (Button) view.findViewById(R.id.homeButton1);
        homeButton2 = (Button) view.findViewById(R.id.homeButton2);
        configureTopControlComponents(parameterObject,headingLayout,groupHeadingLabel,groupInfoLabel,homeButton1,homeButton2);
        recyclerView.setLayoutManager(getLayoutManager());
//add listener
        ViewTreeObserver vto = recyclerView.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {

            }
        });
        // Must exist before the feature dates are read below and before onResume calls
        // getCloudQuery.
        globalContext = new HarmonyGlobalContext(getActivity());
        adapter = getRecordAdapter(getDefaultList());
        adapter.setClickListener(this);
        refreshReportView = (SwipeRefreshLayout) view.findViewById(R.id.refreshReportView);
        refreshReportView.setOnRefreshListener(this);
        recyclerView.setAdapter(adapter);
        // Observers registered with the view lifecycle owner are dropped when the view is
        // destroyed and registered again when it is recreated.
        bindSelection(listModel,adapter);

        DateChangeModel dates = ViewModelProviders.of(getActivity()).get(DateChangeModel.class);
        // On each date change the model gets the new start and end as separate arguments. The
        // "query" entry still comes from getCloudQuery, so it carries the stored feature dates,
        // not the new range.
        dates.getDateParamter().observe(getViewLifecycleOwner(), new Observer<DateDimension>() {
            @Override
            public void onChanged(DateDimension dateDimension) {
                Log.v("DATE_SETTINGS",""+dateDimension);
                Map<String,Object> params = new HashMap<String,Object>();
                params.put("query",getCloudQuery());
                listModel.setReportPeriod(dateDimension.getStartDate(),dateDimension.getEndDate(),parameterObject ,params);
            }
        });
        Features features = globalContext.getFeaturesSet();
        // The first loadData (onResume) asks for the same stored period, so its answer and the
        // observer's one below agree whichever of them arrives last.
        listModel.setStartDate(features.getReportStartDate());
        listModel.setEndDate(features.getReportEndDate());
        dates.setDatesFromDefault(features.getReportStartDate(),features.getReportEndDate());

        bottom_sheet = (LinearLayout)view.findViewById(R.id.dbottom_sheet);
        // The bottom sheet is optional; when the layout lacks it, sheetBehavior and both labels
        // stay null.
        if(bottom_sheet!=null) {
            sheetBehavior = BottomSheetBehavior.from(bottom_sheet);
            bottomMenuTitleLabel = (TextView)view.findViewById(R.id.bottomMenuTitleLabel);
            bottomMenuInfohide = (TextView) view.findViewById(R.id.bottomMenuInfohide);
            sheetBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
                @Override
                public void onStateChanged(View bottomSheet, int newState) {
                    if (newState == BottomSheetBehavior.STATE_EXPANDED) {
                        Log.v("PATH", "opening...");
                    }
                }

                @Override
                public void onSlide(View bottomSheet, float slideOffset) {

                }
            });
            // With hiding disabled, the sheet can only move between collapsed and expanded, never
            // away entirely.
            sheetBehavior.setHideable(false);
        }
        return view;
    }

    /**
     * Needs onCreateView to have run and a layout that contains bottomMenuButton1;
     * setBottonAction2 below needs the same, with bottomMenuButton2.
     */
    public void setBottonAction1(String title, View.OnClickListener listener){
        AppCompatButton button = (AppCompatButton)view.findViewById(R.id.bottomMenuButton1);
        button.setText(title);
        button.setOnClickListener(listener);
    }

    public void setBottonAction2(String title, View.OnClickListener listener){
        AppCompatButton button = (AppCompatButton)view.findViewById(R.id.bottomMenuButton2);
        button.setText(title);
        button.setOnClickListener(listener);
    }

    /**
     * Works as a toggle: an open sheet collapses and any other state expands, so two calls with
     * the same text close it again. The labels are optional, but sheetBehavior must exist, which
     * means the layout needs the bottom sheet.
     */
    public void showBottomSheetDialog(String title, String content){
        if(bottomMenuTitleLabel!=null){
            bottomMenuTitleLabel.setText(title);
            bottomMenuInfohide.setText(content);
        }
        if (sheetBehavior.getState() != BottomSheetBehavior.STATE_EXPANDED) {
            sheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        } else {
            sheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        }
    }

    /**
     * Reruns the top-control hook with the stored views; onChanged calls it after both successful
     * and failed loads.
     */
    public final void reloadDashboard(){
        configureTopControlComponents(parameterObject,headingLayout,groupHeadingLabel,groupInfoLabel,homeButton1,homeButton2);
    }

    /**
     * Default is a no-op; subclasses fill the heading, info label and the two home buttons from
     * the parameter.
     */
    public void configureTopControlComponents(Serializable parameterObject,LinearLayout headingLayout,TextView groupHeadingLabel,
                                              TextView groupInfoLabel,Button homeButton1,Button homeButton2){
    }
    public void enableButtonControls(){
        LinearLayout buttonLayout = (LinearLayout) view.findViewById(R.id.groupButtonLayout);
        buttonLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Every call adds another watcher, so calling it twice runs each search twice. Each keystroke
     * searches with true, while Enter in onKey searches with false.
     */
    public void enableSearchControls(){
        LinearLayout searchLayout = (LinearLayout) view.findViewById(R.id.searchLayout);
        searchLayout.setVisibility(View.VISIBLE);
        searchField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String query = s.toString();
                listModel.doSearchData(query,true);
            }
            @Override
            public void afterTextChanged(Editable s) {
            }


        });
    }
    public void disableButtonControls(){
        LinearLayout buttonLayout = (LinearLayout) view.findViewById(R.id.groupButtonLayout);
        buttonLayout.setVisibility(View.GONE);
    }

    /**
     * An override must still provide dataRecordListView, noticePanel, productLoadinProgress,
     * refreshReportView and infoLabel, because they are used without null checks.
     */
    public int getCustomLayoutId(){
        return R.layout.fragment_general_reports;
    }

    public RecyclerView.LayoutManager getLayoutManager(){
        return new LinearLayoutManager(getActivity().getApplicationContext());
    }

    /**
     * The returned class goes to ViewModelProviders in onCreate, and the result is stored as
     * GeneralDataReportModel<T> without a type check.
     */
    public abstract Class<? extends GeneralDataReportModel> getReportModelClass();
    public abstract AbstractHomeReportAdapter<T> getRecordAdapter(List<T> data);

    public abstract void bindModel(GeneralDataReportModel<T> listModel);

    /**
     * Keeps the adapter's highlighted row in step with the model's selected item; since the model
     * is shared, a selection made elsewhere in the activity shows here too.
     */
    public void bindSelection(GeneralDataReportModel<T> listModel, AbstractHomeReportAdapter<T> adapter){
        listModel.getSelectedItem().observe(getViewLifecycleOwner(), new Observer<T>() {
            @Override
            public void onChanged(T product) {
                adapter.setSelectedRecord(product);
            }
        });
    }

    @Override
    public void itemClicked(View view, int position, View row, MotionEvent motionEvent) {
        // The adapter must store each row's record as its tag. Both action buttons go to
        // onClickAction, which can tell them apart by the view id, and any other view selects the
        // record, which returns to the adapter through bindSelection.
        T item = (T) row.getTag();
        switch (view.getId()) {
            case R.id.actionButton:
                onClickAction(view, listModel, item, motionEvent);
                break;
            case R.id.actionButton2:
                onClickAction(view, listModel, item, motionEvent);
                break;
            default:
                listModel.setSelectedItem(item);
                break;
        }
    }
    public abstract void onClickAction(View view, GeneralDataReportModel<T> model,T item, MotionEvent motionEvent);

    @Override
    public void onRefresh() {
        productLoadinProgress.setVisibility(View.VISIBLE);
        listModel.loadData(parameterObject, getCloudQuery(), new HashMap<String, Object>());
    }
    public void refresh(){
        productLoadinProgress.setVisibility(View.VISIBLE);
        listModel.loadData(parameterObject, getCloudQuery(), new HashMap<String, Object>());
    }

    public void updateOtherViews(ServerCallResponse<List<T>> data){}

    /**
     * When an override returns false, an empty successful result leaves the earlier rows and the
     * notice panel as they were.
     */
    public boolean hideOnRefresh(){
        return true;
    }

    @Override
    public void onChanged(ServerCallResponse<List<T>> data) {
        // Stops the swipe spinner first, whatever the outcome.
        refreshReportView.setRefreshing(false);
        if(data.getSuccessful()){
            // A successful response with null data only hides the progress bar and returns early,
            // so reloadDashboard is skipped in that case.
            if(data.getData()==null){
                productLoadinProgress.setVisibility(View.GONE);
                return;
            }
            else if(data.getData().isEmpty()){
                //loading was successful but no records found for the selected time period
                if(hideOnRefresh()) {
                    // Replacing with the empty list clears the rows left from an earlier period
                    // before the no-data message is shown.
                    adapter.replaceAll(data.getData());
                    ((TextView) view.findViewById(R.id.infoLabel)).setText(R.string.no_data_for_period_string);
                    noticePanel.setVisibility(View.VISIBLE);
                }
            }
            else {
                //loading was successful and records were found, so they are shown
                adapter.replaceAll(data.getData());
                ((TextView) view.findViewById(R.id.infoLabel)).setText(R.string.no_connectivity_info);
                updateOtherViews(data);
                noticePanel.setVisibility(View.GONE);
            }
            // Reached for both empty and non-empty successful results.
            productLoadinProgress.setVisibility(View.GONE);
        }
        else{
            //disable loading indicator even if it failed to load from the remote data source.
            disableIndicator();
            ((TextView) view.findViewById(R.id.infoLabel)).setText(R.string.no_connectivity_info);
            // disableIndicator has just hidden the notice panel, so it must be shown again here to
            // display the connectivity message; swapping the two steps would leave it hidden.
            noticePanel.setVisibility(View.VISIBLE);
        }
        //refreshes the top controls even if loading failed
        reloadDashboard();


    }

    /**
     * Builds a new query on each call from the dates stored in the global features, so it follows
     * those settings and not the date model.
     */
    public AdvancedQuery getCloudQuery(){
        Features features = globalContext.getFeaturesSet();
        Date reportStartDate = features.getReportStartDate();
        Date reportEndDate = features.getReportEndDate();
        AdvancedQuery query = new AdvancedQuery();
        query.setStartdate(reportStartDate);
        query.setEnddate(reportEndDate);
        return query;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    /**
     * The pop is queued before the replace, so the new child takes the place of the previous one
     * instead of stacking on it. mainparentFrameLayout must be inside this fragment's own view,
     * because the child fragment manager is used.
     */
    public void lauchDialogFragment(Fragment fragment) {
        FragmentManager fm = getChildFragmentManager();
        fm.popBackStack();

        FragmentTransaction ft = fm.beginTransaction();
        ft.setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left);
        ft.replace(R.id.mainparentFrameLayout, fragment);
        ft.addToBackStack("general");
        ft.commit();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }



}
