/*
 * Lets the user fill a start and an end date field, either with presets (today, this month, last
 * month, the last three months) or through a nested picker, and then submit. On submit, both
 * fields are parsed as dd/MM/yyyy and the end date goes through endOfTheDayFromMidnight. The range
 * then reaches the host activity through DateQueryFragmentListener and the activity-scoped
 * DateChangeModel. After that the fragment closes, either by dismissing or by a back press,
 * depending on its first argument. onAttach requires the host to implement the listener. The
 * nested DatePickerFragment writes the picked date into the field it is bound to and can find that
 * field again by id.
 */
package com.daldevex.storeharmony.stocker.fragments;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;

import com.daldevex.droid.utils.date.CommonDateUtils;
import com.daldevex.droid.utils.tools.CommonUtils;
import com.daldevex.storeharmony.stocker.R;
import com.daldevex.storeharmony.stocker.home.models.DateChangeModel;

import java.util.Calendar;
import java.util.Date;

/**
 * A simple {@link DialogFragment} subclass.
 * Activities that contain this fragment must implement the
 * {@link DateQueryFragment.DateQueryFragmentListener} interface
 * to handle interaction events.
 * Use the {@link DateQueryFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class DateQueryFragment extends DialogFragment implements View.OnClickListener,DatePicker.OnDateChangedListener,View.OnFocusChangeListener {
    // the fragment initialization parameters
    private static final String ARG_PARAM1 = "param1";
    /**
     * The value stored under this key is read into mParam2 in onCreate.
     */
    private static final String ARG_PARAM2 = "param2";

     /**
      * Only "DIALOG", compared ignoring case, makes submit call dismiss(). Null or any other value
      * makes it call the activity's onBackPressed instead.
      */
     private String displayMethod;
    private String mParam2;

    /**
     * Set in onAttach and cleared in onDetach, so onClick checks it for null before calling it.
     */
    private DateQueryFragmentListener mListener;

    public DateQueryFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment.
     * param1 accepts input for how this date gets opened/entered.  param2 is a reserved param.
     *
     * @return A new instance of fragment DateQueryFragment.
     */
    public static DateQueryFragment newInstance(String param1, String param2) {
        // The parameters go into the arguments Bundle rather than fields so that the system
        // restores them when it recreates the fragment, and onCreate reads them back.
        DateQueryFragment fragment = new DateQueryFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are null when the fragment is built with the bare constructor. displayMethod
        // then stays null, which makes submit close by back press.
        if (getArguments() != null) {
            displayMethod = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_date_query, container, false);
        // Every button sends its clicks to this fragment's onClick, which tells them apart by view
        // id. The two date EditTexts get no listener here.
        Button chooseStart = (Button) view.findViewById(R.id.chooseStartButton);
        chooseStart.setOnClickListener(this);

        Button chooseEnd = (Button) view.findViewById(R.id.chooseEndButton);
        chooseEnd.setOnClickListener(this);

        Button todayButton = (Button) view.findViewById(R.id.todayButton);
        todayButton.setOnClickListener(this);

        Button thisMonth  = (Button) view.findViewById(R.id.thisMonthButton);
        thisMonth.setOnClickListener(this);

        Button lastMonth  = (Button) view.findViewById(R.id.lastMonthButton);
        lastMonth.setOnClickListener(this);

        Button last3MonthButton  = (Button) view.findViewById(R.id.last3MonthButton);
        last3MonthButton.setOnClickListener(this);

        Button chooseDateButtond  = (Button) view.findViewById(R.id.chooseDateButton);
        chooseDateButtond.setOnClickListener(this);







        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host that does not implement the listener fails at attach time rather than later when
        // submit tries to call it.
        if (context instanceof DateQueryFragmentListener) {
            mListener = (DateQueryFragmentListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    @Override
    public void onClick(View view) {
        // The clicked view is a button, so the fields are looked up from the root of its view
        // hierarchy.
        EditText startDate = (EditText) view.getRootView().findViewById(R.id.dateStart);
        EditText endDate = (EditText) view.getRootView().findViewById(R.id.dateEnd);
        // Holds the current date and time. Only the today case uses it as is; the other preset
        // cases overwrite it with a computed date before formatting.
        Calendar calendar = Calendar.getInstance();

        switch(view.getId()){
            case R.id.thisMonthButton:
                // Start becomes the first day of the current month and end its last day, both
                // written in the same dd/MM/yyyy form that submit parses.
                Date firstDateThisMonth = CommonDateUtils.getFirstDateForMonthOfDate(new Date());
                calendar.setTime(firstDateThisMonth);
                startDate.setText(CommonUtils.formatDate(calendar.getTime(),"dd/MM/yyyy"));
                Date lastDateThisMonth = CommonDateUtils.getLastDateForMonth(new Date());
                calendar.setTime(lastDateThisMonth);
                endDate.setText(CommonUtils.formatDate(calendar.getTime(),"dd/MM/yyyy"));
                break;
            case R.id.last3MonthButton:
                // The start month comes from nextNMonths(-3). The end
                // is the last date of the nextNMonths(-1) month.
                Date firstDateLastMonth = CommonDateUtils.getFirstDateForMonthOfDate(CommonDateUtils.nextNMonths(-3));
                calendar.setTime(firstDateLastMonth);
                startDate.setText(CommonUtils.formatDate(calendar.getTime(),"dd/MM/yyyy"));
                Date lastDateLastMonth = CommonDateUtils.getLastDateForMonth(CommonDateUtils.nextNMonths(-1));
                calendar.setTime(lastDateLastMonth);
                endDate.setText(CommonUtils.formatDate(calendar.getTime(),"dd/MM/yyyy"));
                break;
            case R.id.lastMonthButton:
                 // This reassigns the variables declared in the last3Month case, because all cases
                 // share one switch scope and declaring them again would not compile. Both ends
                 // come from the same nextNMonths(-1) month.
                 firstDateLastMonth = CommonDateUtils.getFirstDateForMonthOfDate(CommonDateUtils.nextNMonths(-1));
                calendar.setTime(firstDateLastMonth);
                startDate.setText(CommonUtils.formatDate(calendar.getTime(),"dd/MM/yyyy"));
                 lastDateLastMonth = CommonDateUtils.getLastDateForMonth(CommonDateUtils.nextNMonths(-1));
                calendar.setTime(lastDateLastMonth);
                endDate.setText(CommonUtils.formatDate(calendar.getTime(),"dd/MM/yyyy"));
                break;
            case R.id.todayButton:
                // Start and end receive the same string, so a single day is selected.
                startDate.setText(CommonUtils.formatDate(calendar.getTime(),"dd/MM/yyyy"));
                endDate.setText(CommonUtils.formatDate(calendar.getTime(),"dd/MM/yyyy"));
                break;
            case R.id.chooseStartButton:
                // The picker writes into the field passed here. Only the field's id is saved in
                // arguments.
                DialogFragment newFragment2 = new DatePickerFragment();
                ((DatePickerFragment) newFragment2).setDateField(startDate);
                // The picker is shown on the activity's fragment manager, not a child manager.
                // That is why findDateField searches the activity's fragments.
                newFragment2.show(getActivity().getSupportFragmentManager(), "datePicker");
                break;
            case R.id.chooseEndButton:
                // This mirrors the start case but binds the picker to the end field.
                DialogFragment newFragment3 = new DatePickerFragment();
                ((DatePickerFragment) newFragment3).setDateField(endDate);
                newFragment3.show(getActivity().getSupportFragmentManager(), "datePicker");
                break;
            case R.id.chooseDateButton:
                // Field text may be typed, set by a preset or set by the picker. All three paths
                // must use the same dd/MM/yyyy pattern as this parse, or parsing will not match.
                String startDateString = startDate.getText().toString();
                String endDateString = endDate.getText().toString();
                String dateFormat ="dd/MM/yyyy";
                Date formattedStartDate = CommonDateUtils.parseDateWithPattern(startDateString, dateFormat);
                Date endOfTheDaySharp =CommonDateUtils.parseDateWithPattern(endDateString, dateFormat);
                // Only the end value goes through endOfTheDayFromMidnight; the start stays at the
                // parsed value.
                Date formattedEndDate = CommonDateUtils.endOfTheDayFromMidnight(endOfTheDaySharp);
                Log.v("DATE_DIM", formattedStartDate+"");
                Log.v("DATE_DIM", formattedEndDate+"");
                // The same range goes to two places: the host listener, and the activity-scoped
                // DateChangeModel. Any fragment holding that ViewModel through the same activity
                // sees the new dates.
                if(mListener!=null) mListener.onDateQuery(formattedStartDate,formattedEndDate);
                DateChangeModel dateModel = ViewModelProviders.of(getActivity()).get(DateChangeModel.class);
                dateModel.setDates(formattedStartDate,formattedEndDate);
                // The choice between dismiss() and a back press depends on how the fragment was
                // opened, as recorded in displayMethod.
                if(displayMethod!=null && displayMethod.equalsIgnoreCase("DIALOG"))  dismiss();
                else  getActivity().onBackPressed();
                break;



        }
    }

    @Override
    public void onDateChanged(DatePicker datePicker, int year, int i1, int i2) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, i1);
        calendar.set(Calendar.DAY_OF_MONTH, i2);

    }

    @Override
    public void onFocusChange(View view, boolean b) {

    }

    /**
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity and potentially other fragments contained in that
     * activity.
     */
    public interface DateQueryFragmentListener {

        /**
         * Receives the start value and the adjusted end value computed in the submit case.
         */
        public void onDateQuery(Date startDate,Date endDate);
    }
    /**
     * Declared static so the system can recreate it with its no-argument constructor, without a
     * reference to the outer fragment.
     */
    public static class DatePickerFragment extends DialogFragment
            implements DatePickerDialog.OnDateSetListener {

        /**
         * Stores the bound field's view id, which survives recreation, unlike the direct dateField
         * reference.
         */
        private static final String ARG_FIELD_ID = "field_id";

        /**
         * Lost when the fragment is recreated, and then restored lazily from the saved id.
         */
        private EditText dateField;

        /**
         * Call this before show(): setArguments is not allowed once the fragment's state has been
         * saved.
         */
        public void setDateField(EditText editText){
            dateField = editText;
            Bundle args = new Bundle();
            args.putInt(ARG_FIELD_ID, editText.getId());
            setArguments(args);
        }

        /**
         * Returns the first EditText with the saved id found in the view of any attached
         * DateQueryFragment. It returns null when there are no arguments, no activity or no match;
         * a missing id falls back to View.NO_ID.
         */
        private EditText findDateField() {
            Bundle args = getArguments();
            if (args == null || getActivity() == null) return null;
            int id = args.getInt(ARG_FIELD_ID, View.NO_ID);
            for (Fragment fragment : getActivity().getSupportFragmentManager().getFragments()) {
                if (fragment instanceof DateQueryFragment && fragment.getView() != null) {
                    View field = fragment.getView().findViewById(id);
                    if (field instanceof EditText) return (EditText) field;
                }
            }
            return null;
        }

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // Use the current date as the default date in the picker
            final Calendar c = Calendar.getInstance();
            // The picker always opens on today's date, not on the date the bound field already
            // holds.
            int year = c.get(Calendar.YEAR);
            int month = c.get(Calendar.MONTH);
            int day = c.get(Calendar.DAY_OF_MONTH);

            // Create a new instance of DatePickerDialog and return it
            return new DatePickerDialog(getActivity(), this, year, month, day);
        }

        @Override
        public void onDateSet(DatePicker view, int year, int month, int day) {
            // The picker's month is zero-based, matching Calendar.MONTH. The current time of day
            // stays in the Calendar, but the dd/MM/yyyy output drops it.
            Calendar calendar = Calendar.getInstance();
            calendar.set(Calendar.YEAR, year);
            calendar.set(Calendar.MONTH, month);
            calendar.set(Calendar.DAY_OF_MONTH, day);
            Date date = calendar.getTime();
            String output = CommonUtils.formatDate(date,"dd/MM/yyyy");
            // After recreation the direct reference is null, so the field is found again by id. If
            // it still cannot be found, the picked date is discarded.
            if (dateField == null) dateField = findDateField();
            if (dateField != null) dateField.setText(output);

        }
    }
}
