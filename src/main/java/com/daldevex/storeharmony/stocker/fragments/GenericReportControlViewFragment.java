/*
 * Shows report date-range controls and applies the user's choice to shared report state. Each
 * preset button (today, this month, last month) computes a start and end date and writes them,
 * with a period key, into the Features set saved through HarmonyGlobalContext. It then sets a
 * display period on the activity-scoped HomeReportFeedLoaderModel, pushes the range into
 * DateChangeModel and updates the date label. The custom button only marks the period as "Custom"
 * and swaps in DateQueryFragment. onCreateView must run before any click, because it creates the
 * global context and the label that onClick uses.
 */
package com.daldevex.storeharmony.stocker.fragments;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.daldevex.droid.utils.date.CommonDateUtils;
import com.daldevex.droid.utils.date.DateDimension;
import com.daldevex.storeharmony.api.model.Features;
import com.daldevex.storeharmony.stocker.R;
import com.daldevex.storeharmony.stocker.abstraction.HarmonyGlobalContext;
import com.daldevex.storeharmony.stocker.extras.DroidSystemUtils;
import com.daldevex.storeharmony.stocker.home.models.DateChangeModel;
import com.daldevex.storeharmony.stocker.home.models.HomeReportFeedLoaderModel;
import com.daldevex.storeharmony.stocker.interfaces.InventoryItemClickListener;

import java.util.Date;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link GenericReportControlViewFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class GenericReportControlViewFragment extends Fragment implements InventoryItemClickListener,  View.OnClickListener {
    /**
     * Bundle keys shared by newInstance, which writes the two strings, and onCreate, which reads
     * them back.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private AppCompatTextView labeldate;
    private String mParam1;
    private String mParam2;

    private HarmonyGlobalContext globalContext;

    public GenericReportControlViewFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment GenericReportControlViewFragment.
     */
    public static GenericReportControlViewFragment newInstance(String param1, String param2) {
        // The arguments go into the fragment's bundle rather than into fields, so the framework
        // restores them when it recreates the fragment.
        GenericReportControlViewFragment fragment = new GenericReportControlViewFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are null when the fragment is built with the bare constructor, and both params
        // then stay null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflate the layout for this fragment
       View view = inflater.inflate(R.layout.fragment_generic_report_controlview, container, false);
        labeldate=view.findViewById(R.id.labeldate);
        // Built from the host activity on every view creation. onClick reads the feature set
        // through it and saves it back.
        globalContext=new HarmonyGlobalContext(getActivity());

        HomeReportFeedLoaderModel homeReportFeedLoaderModel=ViewModelProviders.of(getActivity()).get(HomeReportFeedLoaderModel.class);

        Button todayButtonSelect=view.findViewById(R.id.todaybutton);
        Button thisMonthButtonSelect=view.findViewById(R.id.thisMonthButton);
        Button lastMonthButtonSelect=view.findViewById(R.id.lastMonthButton);
        Button chooseDateButtonSelect=view.findViewById(R.id.chooseDatePeriod);


        // All four buttons share this fragment's onClick, which chooses the action by view id.
        todayButtonSelect.setOnClickListener(this);
        thisMonthButtonSelect.setOnClickListener(this);
        lastMonthButtonSelect.setOnClickListener(this);
        chooseDateButtonSelect.setOnClickListener(this);


        // Created enabled, so it handles back presses from the moment it is registered.
        OnBackPressedCallback callback = new OnBackPressedCallback(true){


            @Override
            public void handleOnBackPressed() {

                Log.v("BACK_BUTTON", "Back is pressed");
            }
        };

        // Passing the fragment as owner ties the callback to its lifecycle. It is active only
        // while the fragment is started, and it is removed when the fragment is destroyed. While
        // it is active, back presses reach this callback, which only logs them, instead of
        // callbacks registered earlier.
        requireActivity().getOnBackPressedDispatcher().addCallback(this, callback);
        return view;
    }

    @Override
    public void itemClicked(View view, int id, View view1) {


    }



    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }


    public  void launchDialogFragment(DialogFragment dialogFragment){

        // Does the replace in the manager that holds this fragment. The picker therefore fills the
        // xparentFrameLayout container as a normal fragment rather than a dialog window. The
        // back-stack entry lets a pop restore the content it replaced.
        FragmentManager fragmentManager = getFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        fragmentTransaction.replace(R.id.xparentFrameLayout,dialogFragment);
        fragmentTransaction.addToBackStack("datedialogtag");
        fragmentTransaction.commit();


    }

    @Override
    public void onClick(View v) {

        // Both models are scoped to the activity, so other fragments of that activity get these
        // same instances.
        HomeReportFeedLoaderModel homeReportFeedLoaderModel=ViewModelProviders.of(getActivity()).get(HomeReportFeedLoaderModel.class);
        DateChangeModel dateChangeModel=ViewModelProviders.of(getActivity()).get(DateChangeModel.class);

        // Fetched on every click. The preset branches change its dates and period key, then save
        // it back.
        Features features=globalContext.getFeaturesSet();

        Observer<DateDimension> dateDimensionObserver=new Observer<DateDimension>() {
            @Override
            public void onChanged(DateDimension dateDimension) {
                labeldate.setText("Date: "+dateDimension.toExpressString());
            }
        };
        // Removing this fragment's observers first keeps repeated clicks from stacking extra
        // observers. The observer that remains keeps the label in step with any later date change
        // posted to the model.
        dateChangeModel.getDateParamter().removeObservers(this);
        dateChangeModel.getDateParamter().observe(this,dateDimensionObserver);

        // Both stay null in the custom branch, which sets no dates here.
        Date from = null;
        Date to = null;
        switch (v.getId()) {
            case R.id.todaybutton:

               DroidSystemUtils.showToastSnack("Loading today reports",v);
                // Today runs from the start to the end of the current day.
                from = CommonDateUtils.beginningOfTheDayFromMidnight();
                to = CommonDateUtils.endOfTheDayFromMidnight();
                features.setReportStartDate(from);
                features.setReportEndDate(to);
                // The stored key ("today", "month", "lastmonth") differs from the display text
                // sent to the feed model ("Today", "This Month", "Last Month").
                features.setReportDefaultPeriod("today");

                // The updated features are saved before either view model is updated.
                globalContext.saveFeatureSets(features);

                homeReportFeedLoaderModel.setReportPeriod("Today");

                // setDates returns the DateDimension for the range, which is used to set the label
                // at once.
                DateDimension dateDimension=dateChangeModel.setDates(from,to);

                labeldate.setText("Date: "+dateDimension.toExpressString());



                break;
            case R.id.thisMonthButton:

                DroidSystemUtils.showToastSnack("Loading this month reports",v);

                // Runs from the first date of the current month to the last date of the month that
                // contains today.
                from = CommonDateUtils.getFirstDateForPresentMonth();
                to = CommonDateUtils.getLastDateForMonth(new Date());

                features.setReportStartDate(from);
                features.setReportEndDate(to);
                features.setReportDefaultPeriod("month");
                globalContext.saveFeatureSets(features);

                homeReportFeedLoaderModel.setReportPeriod("This Month");

                DateDimension dateDimension2=dateChangeModel.setDates(from,to);

                labeldate.setText("Date: "+dateDimension2.toExpressString());

                break;
            case R.id.lastMonthButton:
                DroidSystemUtils.showToastSnack("Loading last month reports",v);
                // Both ends come from a date one month back from now, from nextNMonths(-1), which
                // gives the bounds of the previous month.
                from = CommonDateUtils.getFirstDateForMonth(CommonDateUtils.nextNMonths(-1));
                to = CommonDateUtils.getLastDateForMonth(CommonDateUtils.nextNMonths(-1));
                features.setReportStartDate(from);
                features.setReportEndDate(to);
                features.setReportDefaultPeriod("lastmonth");
                globalContext.saveFeatureSets(features);

                homeReportFeedLoaderModel.setReportPeriod("Last Month");

                DateDimension dateDimension3=dateChangeModel.setDates(from,to);

                labeldate.setText("Date: "+dateDimension3.toExpressString());

                break;
            case R.id.chooseDatePeriod:

                // Leaves Features and DateChangeModel untouched. Only the period label changes
                // before the date picker opens.
                homeReportFeedLoaderModel.setReportPeriod("Custom");
                launchDialogFragment(DateQueryFragment.newInstance("",""));

                break;
        }

    }

}
