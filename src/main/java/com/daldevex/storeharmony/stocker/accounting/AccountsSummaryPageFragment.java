package com.daldevex.storeharmony.stocker.accounting;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.daldevex.droid.utils.tools.CommonDataUtils;
import com.daldevex.storeharmony.stocker.R;
import com.daldevex.storeharmony.stocker.activities.StockerFragmentDisplayActivity;

/**
 * Shows the purchase, SMS-debit and expense totals and opens the expense form.
 */
public class AccountsSummaryPageFragment extends Fragment implements View.OnClickListener {
    // the fragment initialization parameters
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;
    private AccountingSummaryDataModel dataModel;

    /**
     * Kept empty because the framework recreates fragments through it; pass values through
     * newInstance instead.
     */
    public AccountsSummaryPageFragment() {
        // Required empty public constructor
    }


    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment AccountsSummaryPageFragment.
     */
    public static AccountsSummaryPageFragment newInstance(String param1, String param2) {
        // Values go in the arguments Bundle so they are restored when the system recreates the
        // fragment.
        AccountsSummaryPageFragment fragment = new AccountsSummaryPageFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are null when the fragment was built with the constructor directly, and both
        // params then stay null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
        // Scoped to the activity, so totals set elsewhere in that activity show here and outlive
        // fragment recreation.
        dataModel = ViewModelProviders.of(this.getActivity()).get(AccountingSummaryDataModel.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_accounts_summary_page, container, false);
        Button btnAddExpense = (Button) view.findViewById(R.id.addExpenseActionButton);
        btnAddExpense.setOnClickListener(this);


        // setup to observe the data changes
        final TextView totalPurchasesValue = view.findViewById(R.id.totalPurchasesValue);
        // Tied to the view's lifecycle, so updates arrive only while it is started. The latest
        // total is delivered at once on subscribe, so a total computed before the view existed
        // still shows.
        dataModel.getTotalPurchases().observe(getViewLifecycleOwner(), new Observer<Long>(){
            @Override
            public void onChanged(Long total){
                totalPurchasesValue.setText(CommonDataUtils.formatToOrdinaryViewable(total));
            }
        });

        // setup to observe the data changes
        final TextView totalAlertsValue = view.findViewById(R.id.totalAlertsValue);
        dataModel.getTotalSMSDebit().observe(getViewLifecycleOwner(), new Observer<Long>(){
            @Override
            public void onChanged(Long total){
                totalAlertsValue.setText(CommonDataUtils.formatToOrdinaryViewable(total));
            }
        });

        // setup to observe the data changes
        final TextView totalExpenseValue = view.findViewById(R.id.totalExpenseValue);
        dataModel.getTotalExpenses().observe(getViewLifecycleOwner(), new Observer<Long>(){
            @Override
            public void onChanged(Long total){
                totalExpenseValue.setText(CommonDataUtils.formatToOrdinaryViewable(total));
            }
        });

        return view;
    }

    @Override
    public void onClick(View view) {

        // One listener serves the whole fragment, so clicks are told apart by view id.
        if(view.getId() == R.id.addExpenseActionButton){

            Intent oIntent = null;
            oIntent = new Intent(getActivity(), StockerFragmentDisplayActivity.class);

            Bundle data = new Bundle();
            // The display activity receives these extras, so the keys and values must match what
            // it reads.
            data.putString("formid", "expenseform");
            data.putString("title", "Post Expense");
            oIntent.putExtras(data);

            startActivity(oIntent);

        }

    }
}
