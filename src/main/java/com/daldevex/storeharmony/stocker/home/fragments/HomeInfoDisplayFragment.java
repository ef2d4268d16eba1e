/*
 * Shows one StoreIntel report as a page (title, value, summary and reporting period) and keeps it
 * current from an activity-wide HomeReportFeedLoaderModel. newInstance puts the report into the
 * arguments, and onCreate reads it back and fetches the view model scoped to the host activity. As
 * a result, every page in that activity shares one report list and one period label. onCreateView
 * fills the text views once and then observes the report list, redrawing whenever an entry equal
 * to the shown report arrives. clear lets the owning adapter blank the value before it drops the
 * page.
 */
package com.daldevex.storeharmony.stocker.home.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.daldevex.droid.utils.date.CommonDateUtils;
import com.daldevex.storeharmony.api.model.StoreIntel;
import com.daldevex.storeharmony.stocker.R;
import com.daldevex.storeharmony.stocker.home.models.HomeReportFeedLoaderModel;

import java.util.Date;
import java.util.List;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link HomeInfoDisplayFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class HomeInfoDisplayFragment extends Fragment {
    // the fragment initialization parameter
    public static final String HOME_REPORT_ARG = "param1";

    /**
     * The report on screen. It starts from the arguments, and the observer swaps in each newer
     * equal entry, so equals identifies a report across updates.
     */
    private StoreIntel mReportType;
    /**
     * Supplies both the live report list and the period label that decides how the period line is
     * written.
     */
    private HomeReportFeedLoaderModel listModel;

    private TextView reportTile, reportValue, reportPeriod;

    /**
     * The framework recreates fragments through this constructor, so state must travel in
     * arguments rather than constructor parameters.
     */
    public HomeInfoDisplayFragment() {
        // Required empty public constructor
    }

    /**
     * Storing the report as a Serializable argument lets it survive the framework recreating the
     * fragment.
     */
    public static HomeInfoDisplayFragment newInstance(StoreIntel param1) {
        HomeInfoDisplayFragment fragment = new HomeInfoDisplayFragment();
        Bundle args = new Bundle();
        args.putSerializable(HOME_REPORT_ARG, param1);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onCreateView dereferences mReportType without a check, so this fragment expects to be
        // made through newInstance.
        if (getArguments() != null) {
            mReportType = (StoreIntel) getArguments().getSerializable(HOME_REPORT_ARG);
        }
        // Scoping to getActivity() gives the same instance that ReportListFragment fetches in the
        // same activity, which is where the period label is set.
        listModel = ViewModelProviders.of(getActivity()).get(HomeReportFeedLoaderModel.class);
    }

    /**
     * Returns the current report, which may be the observer's replacement rather than the one
     * passed to newInstance.
     */
    public StoreIntel getmReportType() {
        return mReportType;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_home_info_display, container, false);

        reportTile = (TextView) view.findViewById(R.id.reportTile);
        reportValue = (TextView) view.findViewById(R.id.reportValue);
        reportPeriod = (TextView) view.findViewById(R.id.reportPeriod);
        TextView reportInfoLabel = (TextView) view.findViewById(R.id.reportInfoLabel);

        reportValue.setText(mReportType.getReportData());
        reportInfoLabel.setText(mReportType.getReportSummary());
        reportTile.setText(mReportType.getReportTitle());

        // ReportListFragment sets "Custom" for a chosen range. The check ignores case and then
        // shows the report's own start and end dates. Any other label, such as "Today", is shown
        // as is.
        if (listModel.getReportPeriod().equalsIgnoreCase("custom")) {
            reportPeriod.setText("Reporting Period: " + CommonDateUtils.formatDate3(mReportType.getStartDate())
                    + " - " + CommonDateUtils.formatDate3(mReportType.getEndDate()));
        } else {
            reportPeriod.setText("Reporting Period: " + listModel.getReportPeriod());
        }

        Date startDate = mReportType.getStartDate();
        Date endDate = mReportType.getEndDate();

        FrameLayout frameLayout = (FrameLayout) view.findViewById(R.id.homeInfoFrame);
        // Tied to this fragment's view lifecycle. On each update, entries equal to the current report
        // refresh the views and become the new mReportType. Entries that are not equal are
        // ignored.
        listModel.getStoreIntelReports().observe(getViewLifecycleOwner(), new Observer<List<StoreIntel>>() {
            @Override
            public void onChanged(List<StoreIntel> storeIntels) {
                // Every entry is checked, so if several equal the current report, the last one
                // ends up displayed and stored.
                for (StoreIntel es : storeIntels) {
                    if (mReportType.equals(es)) {
                        // Storing the fresh entry means later equals checks and getmReportType use
                        // the newest data.
                        mReportType = es;
                        reportValue.setText(es.getReportData());
                        reportInfoLabel.setText(es.getReportSummary());
                        reportTile.setText(es.getReportTitle());
                        if (listModel.getReportPeriod().equalsIgnoreCase("custom")) {
                            reportPeriod.setText("Reporting Period: " + CommonDateUtils.formatDate3(es.getStartDate())
                                    + " - " + CommonDateUtils.formatDate3(es.getEndDate()));
                        } else {
                            reportPeriod.setText("Reporting Period: " + listModel.getReportPeriod());
                        }
                    }

                }
            }
        });
        return view;
    }

    /**
     * The views exist only after onCreateView has run, so before that the call does nothing.
     * Afterwards it shows "---" as the value.
     */
    public void clear() {
        if (reportValue != null)
            reportValue.setText("---");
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
