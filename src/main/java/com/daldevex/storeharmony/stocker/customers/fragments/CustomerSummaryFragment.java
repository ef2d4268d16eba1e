/*
 * Shows four customer summary figures, fed by LiveData from the CustomerListDataModel that belongs
 * to the host activity. onCreate gets the shared model and registers this fragment as the observer
 * of its summary. onCreateView binds the four text views, and each onResume asks the model to
 * reload, so fresh numbers arrive through onChanged. The host activity must implement
 * ICustomerFragmentListener, or attaching fails.
 */
package com.daldevex.storeharmony.stocker.customers.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.daldevex.droid.utils.keep.KeepDataEntityManager;
import com.daldevex.droid.utils.tools.CommonUtils;
import com.daldevex.storeharmony.stocker.R;
import com.daldevex.storeharmony.stocker.customers.models.CustomerDataSummaryModel;
import com.daldevex.storeharmony.stocker.customers.models.CustomerListDataModel;

/****
 * Displays summary stats
 */
public class CustomerSummaryFragment extends Fragment implements Observer<CustomerDataSummaryModel> {

    // TODO: Rename parameter arguments, choose names that match
    // the fragment initialization parameters, e.g. ARG_ITEM_NUMBER
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    // TODO: Rename and change types of parameters
    private String mParam1;
    private String mParam2;
    private ICustomerFragmentListener mListener;
    /**
     * Taken from the activity's ViewModelProviders, so other fragments of the same activity that
     * ask for CustomerListDataModel get this same instance.
     */
    private CustomerListDataModel mViewModel;
    private KeepDataEntityManager datakeep;
    private TextView totalCustomersValue;
    private TextView totalActiveValue;
    private TextView totalAddedTodayValue;
    private TextView bestCustomerValue;

    public CustomerSummaryFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment CustomerSummaryFragment.
     */
    // TODO: Rename and change types and number of parameters
    public static CustomerSummaryFragment newInstance(String param1, String param2) {
        // The strings go into the argument bundle so they survive fragment re-creation; onCreate
        // reads them back by the same keys.
        CustomerSummaryFragment fragment = new CustomerSummaryFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
        // Needs getActivity() to be non-null, which holds from onCreate onwards because the
        // fragment is attached by then.
        mViewModel = ViewModelProviders.of(getActivity()).get(CustomerListDataModel.class);
        // Bound to the fragment's lifecycle, so LiveData delivers values only while the fragment
        // is at least started, which comes after onCreateView has set the text views.
        mViewModel.getCustomerSummary().observe(this, this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_customer_summary, container, false);
        this.totalCustomersValue = view.findViewById(R.id.totalCustomersValue);
        this.totalActiveValue = view.findViewById(R.id.totalActiveValue);
        this.totalAddedTodayValue = view.findViewById(R.id.totalAddedTodayValue);
        this.bestCustomerValue = view.findViewById(R.id.bestCustomerValue);

        return view;
    }

    @Override
    public void  onResume(){
        super.onResume();
        // Runs on every resume, so the figures are refreshed on each return to the screen; the
        // result comes back through onChanged.
        mViewModel.loadSummaries();
    }


    @Override
    public void onChanged(CustomerDataSummaryModel customerDataSummaryModel) {
        if(customerDataSummaryModel != null){
            this.totalCustomersValue.setText(CommonUtils.formatByGrouping(customerDataSummaryModel.getTotalCustomers()));
            this.totalActiveValue.setText(CommonUtils.formatByGrouping(customerDataSummaryModel.getTotalActiveCustomers()));
            this.totalAddedTodayValue.setText(CommonUtils.formatByGrouping(customerDataSummaryModel.getTotalNewCustomers()));
            // Only the first name is shown, and when there is no best customer the previous text
            // stays in place.
            if(customerDataSummaryModel.getBestCustomerName() != null) {
                this.bestCustomerValue.setText(customerDataSummaryModel.getBestCustomerName().getFirstname());
            }
        }

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity is checked at attach time, so a host without the interface fails at
        // once rather than later.
        if (context instanceof ICustomerFragmentListener) {
            mListener = (ICustomerFragmentListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Drops the reference to the activity so it is not held after detach.
        mListener = null;
    }


}
