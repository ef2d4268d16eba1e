/*
 * Dialog fragment that shows a tabbed pager of seven report pages and four buttons for choosing
 * the reporting period. onCreateView builds the pager, links the tabs and registers this fragment
 * as the click listener for every button. For the fixed periods, onClick saves the range into
 * Features through HarmonyGlobalContext, sets a label on HomeReportFeedLoaderModel and publishes
 * the dates on DateChangeModel. Both models are scoped to the activity, so the report pages can
 * see them. The custom button sets the label only and opens DateQueryFragment to get the dates.
 * globalContext is created in onCreateView, and onClick relies on it.
 */
package com.daldevex.storeharmony.stocker.home.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProviders;
import androidx.viewpager.widget.ViewPager;

import com.daldevex.droid.utils.date.CommonDateUtils;
import com.daldevex.storeharmony.api.model.Features;
import com.daldevex.storeharmony.stocker.R;
import com.daldevex.storeharmony.stocker.abstraction.HarmonyGlobalContext;
import com.daldevex.storeharmony.stocker.extras.DroidSystemUtils;
import com.daldevex.storeharmony.stocker.fragments.DateQueryFragment;
import com.daldevex.storeharmony.stocker.fragments.FragmentFactory;
import com.daldevex.storeharmony.stocker.home.cashier.StaffReportSummaryFragment;
import com.daldevex.storeharmony.stocker.home.models.DateChangeModel;
import com.daldevex.storeharmony.stocker.home.models.HomeReportFeedLoaderModel;
import com.daldevex.storeharmony.stocker.home.reports.customer.CustomerGroupInfoFragment;
import com.daldevex.storeharmony.stocker.home.reports.payments.PaymentGroupHomeReportFragment;
import com.daldevex.storeharmony.stocker.home.reports.sales.SalesDetailsHomeReportFragment;
import com.daldevex.storeharmony.stocker.invoices.fragments.OrderReportFragment;
import com.daldevex.storeharmony.stocker.invoices.fragments.SimpleSalesListFragment;
import com.daldevex.storeharmony.stocker.posales.adapters.SectionsPagerAdapter;
import com.google.android.material.tabs.TabLayout;

import java.util.Date;

public class ReportListFragment extends DialogFragment implements View.OnClickListener {

    /**
     * Holds the seven report pages, and the TabLayout takes its tabs from it.
     */
    private SectionsPagerAdapter mSectionsPagerAdapter;
    private ViewPager mViewPager;
    private TabLayout  tab;
    private String role;

    private HarmonyGlobalContext globalContext;

    public ReportListFragment() {

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // role comes from the "role" argument and stays null when no arguments were set.
        Bundle args = getArguments();
        if (args != null) {
            role = args.getString("role");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        globalContext = new HarmonyGlobalContext(getActivity());
        View view = inflater.inflate(R.layout.fragment_report_list_user, container, false);

        // The child manager is used because the pages live inside this fragment, not directly in
        // the activity.
        mSectionsPagerAdapter = new SectionsPagerAdapter(getChildFragmentManager());

        mViewPager =  view.findViewById(R.id.userReportViewPager);
        // Keeps up to three pages on each side of the current one alive. From the first tab, pages
        // up to the fourth stay created, and the other three are built on demand.
        mViewPager.setOffscreenPageLimit(3);
        // Passing true draws pages in reverse order while the slide transform runs.
        mViewPager.setPageTransformer(true, new FragmentFactory.SlideTransformer());

        // Pages are added before setAdapter, so the pager sees all seven at its first layout. The
        // call order here is the tab order.
        mSectionsPagerAdapter.addFragment("Summary", new StoreSummaryReportFragment());
        mSectionsPagerAdapter.addFragment("Sales", new SimpleSalesListFragment());
        mSectionsPagerAdapter.addFragment("Cashier", new StaffReportSummaryFragment());
        mSectionsPagerAdapter.addFragment("Payments", new PaymentGroupHomeReportFragment());
        mSectionsPagerAdapter.addFragment("Sold", new SalesDetailsHomeReportFragment());
        mSectionsPagerAdapter.addFragment("Customers", new CustomerGroupInfoFragment());
        mSectionsPagerAdapter.addFragment("Orders", new OrderReportFragment());
        mViewPager.setAdapter(mSectionsPagerAdapter);


        tab = (TabLayout) view.findViewById(R.id.usertabLayout);
        // Must follow setAdapter, since setupWithViewPager builds its tabs from the adapter that
        // is set at that moment.
        tab.setupWithViewPager(mViewPager);


        Button todaybutton, thisMonthButton, lastMonthButton, chooseDatePeriod;
        todaybutton = (Button) view.findViewById(R.id.todaybutton);
        thisMonthButton = (Button) view.findViewById(R.id.thisMonthButton);
        lastMonthButton = (Button) view.findViewById(R.id.lastMonthButton);
        chooseDatePeriod = (Button) view.findViewById(R.id.chooseDatePeriod);

        todaybutton.setOnClickListener(this);
        thisMonthButton.setOnClickListener(this);
        lastMonthButton.setOnClickListener(this);
        chooseDatePeriod.setOnClickListener(this);

        return view;
    }

    @Override
    public void onClick(View view) {
        // Both models are fetched per click from the activity scope, so their values outlive this
        // dialog and reach other fragments of the activity.
        HomeReportFeedLoaderModel listModel =
                ViewModelProviders.of(getActivity()).get(HomeReportFeedLoaderModel.class);
        DateChangeModel dateChangeModel =
                ViewModelProviders.of(getActivity()).get(DateChangeModel.class);
        // The Features object is changed in place and then written back with saveFeatureSets for
        // the three fixed periods.
        Features features = globalContext.getFeaturesSet();
        // Only the four buttons wired in onCreateView reach this switch, and any other id does
        // nothing.
        switch (view.getId()){
            case R.id.todaybutton:
                DroidSystemUtils.showToastSnack("Loading today reports", view);
                // The range runs from the start to the end of the current day.
                Date today = CommonDateUtils.beginningOfTheDayFromMidnight();
                Date endOfDay = CommonDateUtils.endOfTheDayFromMidnight();
                features.setReportStartDate(today);
                features.setReportEndDate(endOfDay);
                // The stored key ("today", "month" or "lastmonth") differs from the display label
                // set below ("Today", "This Month" or "Last Month").
                features.setReportDefaultPeriod("today");
                globalContext.saveFeatureSets(features);
                // The label is set before the dates are published, so anything that reacts to the
                // new dates already finds the matching label.
                listModel.setReportPeriod("Today");
                dateChangeModel.setDates(today, endOfDay);
                break;
            case R.id.thisMonthButton:
                DroidSystemUtils.showToastSnack("Loading this month reports", view);
                Date data = CommonDateUtils.getFirstDateForPresentMonth();
                // The current date is passed in, so this returns the last date of the present
                // month, and the range covers the whole month.
                Date data2 = CommonDateUtils.getLastDateForMonth(new Date());
                features.setReportStartDate(data);
                features.setReportEndDate(data2);
                features.setReportDefaultPeriod("month");
                globalContext.saveFeatureSets(features);
                listModel.setReportPeriod("This Month");
                dateChangeModel.setDates(data, data2);
                break;
            case R.id.lastMonthButton:
                DroidSystemUtils.showToastSnack("Loading last month reports", view);
                // nextNMonths(-1) is called again for the end date. Both bounds are therefore
                // taken from a date one month back, giving that month's first and last dates.
                Date lastmonthstart = CommonDateUtils.getFirstDateForMonth(CommonDateUtils.nextNMonths(-1));
                Date lastmonthEnd = CommonDateUtils.getLastDateForMonth(CommonDateUtils.nextNMonths(-1));
                features.setReportStartDate(lastmonthstart);
                features.setReportEndDate(lastmonthEnd);
                features.setReportDefaultPeriod("lastmonth");
                globalContext.saveFeatureSets(features);
                listModel.setReportPeriod("Last Month");
                dateChangeModel.setDates(lastmonthstart, lastmonthEnd);
                break;
            case R.id.chooseDatePeriod:
                // Only the label is set here. The dates and any Features update come from the
                // DateQueryFragment dialog opened next.
                listModel.setReportPeriod("Custom");
                DateQueryFragment dateQueryFragment = DateQueryFragment.newInstance("DIALOG", "");
                globalContext.openDialogFragmentWindow(dateQueryFragment);
                break;
        }
    }

    /**
     * Swaps frag into parentFrameLayout with a slide-in from the right and adds it to the back
     * stack as "general". The pop is queued before this replace, so repeated calls leave at most
     * one such entry stacked.
     */
    public void lauchDialogFragment(Fragment frag){
        FragmentManager fm = getChildFragmentManager();
        fm.popBackStack();

        FragmentTransaction ft = fm.beginTransaction();
        //here it starts animation from right side.
        ft.setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left);
        ft.replace(R.id.parentFrameLayout, frag);
        ft.addToBackStack("general");
        ft.commit();
    }

}
