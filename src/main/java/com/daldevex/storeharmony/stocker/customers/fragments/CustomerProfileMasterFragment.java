/*
 * Abstract dialog fragment that shows a list of customer-profile records of type T, using the
 * layout shared with the general reports screens. onCreate gets the activity-scoped
 * CustomerProfileDataModel and calls bindModel so the subclass can register observers on it.
 * onCreateView inflates the layout, shows the spinner, creates the adapter from getRecordAdapter
 * with an empty starting list, routes row clicks to this fragment, and then calls bindSelection.
 * Each server response that reaches onChanged either replaces the adapter's rows or shows an error
 * snack. A tapped row's tag is passed on to the subclass's onClickAction.
 */
package com.daldevex.storeharmony.stocker.customers.fragments;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.daldevex.storeharmony.stocker.R;
import com.daldevex.storeharmony.stocker.abstraction.HarmonyGlobalContext;
import com.daldevex.storeharmony.stocker.abstraction.ServerCallResponse;
import com.daldevex.storeharmony.stocker.customers.models.CustomerProfileDataModel;
import com.daldevex.storeharmony.stocker.extras.DroidSystemUtils;
import com.daldevex.storeharmony.stocker.home.adapters.AbstractHomeReportAdapter;
import com.daldevex.storeharmony.stocker.inventory.callbacks.RecordSelectionListener;

import java.util.ArrayList;
import java.util.List;

public abstract class CustomerProfileMasterFragment<T> extends DialogFragment
        implements Observer<ServerCallResponse<List<T>>>, RecordSelectionListener {


    /**
     * These views are bound in onCreateView and later updated in onChanged, so responses must not
     * be delivered before the view is created.
     */
    private RecyclerView recyclerView;
    private LinearLayout noticePanel;
    private ProgressBar productLoadinProgress;

    /**
     * Created in onCreateView; onChanged and bindSelection both use it, so neither may run before
     * the view exists.
     */
    private AbstractHomeReportAdapter<T> adapter;
    private HarmonyGlobalContext globalContext;

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;
    private CustomerProfileDataModel listModel;

    public CustomerProfileMasterFragment() {
    }

    /**
     * Declared final so subclasses cannot change the order: the model is fetched first, then
     * bindModel is called with it.
     */
    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
         // Activity scope gives this fragment the same CustomerProfileDataModel as the other
         // customer fragments hosted by the activity.
         listModel = ViewModelProviders.of(getActivity()).get(CustomerProfileDataModel.class);
        this.bindModel(listModel);

    }

    /**
     * Called from onCreate, before any view or adapter exists; observers registered here should
     * deliver no earlier than the started state.
     */
    public abstract void bindModel(CustomerProfileDataModel dataModel);
    public abstract void bindSelection(CustomerProfileDataModel dataModel, AbstractHomeReportAdapter<T> listAdapter);
    public abstract AbstractHomeReportAdapter<T> getRecordAdapter(List<T> dataRecordList);

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Starting rows for the adapter before the first response; subclasses may override it to show
     * rows immediately.
     */
    public List<T> getDefaultList(){
        return new ArrayList<T>();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View fragmentView = inflater.inflate(R.layout.fragment_general_reports, container, false);
        recyclerView = fragmentView.findViewById(R.id.dataRecordListView);
        noticePanel = fragmentView.findViewById(R.id.noticePanel);
        // The empty-list notice starts hidden and the spinner visible; onChanged switches them
        // once a response arrives.
        noticePanel.setVisibility(View.GONE);

        productLoadinProgress = fragmentView.findViewById(R.id.productLoadinProgress);
        productLoadinProgress.setVisibility(View.VISIBLE);

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity().getApplicationContext()));
        recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
            }
        });

        globalContext = new HarmonyGlobalContext(getActivity());
        // The adapter is built and given this fragment as its click listener before being
        // attached, so taps on the first rows already reach itemClicked.
        adapter = this.getRecordAdapter(this.getDefaultList());
        adapter.setClickListener(this);
        recyclerView.setAdapter(adapter);

        // Runs after the adapter is attached so the subclass can bind selection changes straight
        // to it.
        this.bindSelection(listModel, adapter);

        return fragmentView;
    }


    @Override
    public void itemClicked(View view, int position, View recordView, MotionEvent event) {

        // The row view's tag holds the record; it is cast to T without a check, so the adapter
        // must tag each row with a T.
        final Object dataRecord = recordView.getTag();

        Log.v("GENERIC SELECTION",""+dataRecord);
        switch (view.getId()) {
            // Taps on the action button are ignored here; any other view id counts as a row tap.
            case R.id.actionButton:
                // the action button is handled elsewhere
                break;
            default:
                this.onClickAction(listModel, (T)dataRecord);
        }
    }

    public abstract void onClickAction(CustomerProfileDataModel dataModel, T dataRecord);

    /**
     * On success, the rows are replaced even when the list is empty, and the notice panel is shown
     * only in that empty case. On failure, the old rows stay, the spinner is hidden and a generic
     * error snack appears.
     */
    @Override
    public void onChanged(@Nullable ServerCallResponse<List<T>> s) {
        if (s.getSuccessful()) {

            if (s.getData().isEmpty()) {
                noticePanel.setVisibility(View.VISIBLE);
            } else {
                noticePanel.setVisibility(View.GONE);
            }

            adapter.replaceAll(s.getData());
            productLoadinProgress.setVisibility(View.GONE);
        } else {
            productLoadinProgress.setVisibility(View.GONE);
            DroidSystemUtils.showToastSnack("Unable to complete this request. Error", recyclerView);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }
}
