/*
 * Lists customers in a RecyclerView that is rebuilt whenever the activity-scoped
 * CustomerListDataModel publishes a new list. onCreate subscribes to the list and onResume
 * triggers a load. onCreateView builds the view only once and shows a progress bar and loading
 * text. onChanged hides them and installs a fresh adapter. Row touches reach itemClicked, which
 * stores the chosen profile in the shared model and then passes it on to the host activity.
 */
package com.daldevex.storeharmony.stocker.customers.fragments;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.daldevex.storeharmony.api.model.CustomerProfile;
import com.daldevex.storeharmony.stocker.R;
import com.daldevex.storeharmony.stocker.customers.adapters.CustomerRecyclerAdapter;
import com.daldevex.storeharmony.stocker.customers.models.CustomerListDataModel;
import com.daldevex.storeharmony.stocker.inventory.callbacks.IRecycleViewAdapterSelectionListener;
import com.daldevex.storeharmony.stocker.inventory.callbacks.RecordSelectionListener;

import java.util.ArrayList;
import java.util.List;

/****
 * Displays the list of Customers
 */
public class CustomersFragment extends DialogFragment implements Observer<List<CustomerProfile>>, RecordSelectionListener,View.OnClickListener {

    // TODO: Rename parameter arguments, choose names that match
    // the fragment initialization parameters, e.g. ARG_ITEM_NUMBER
    private static final String ARG_PARAM1 = "store";
    /**
     * The host activity, set in onAttach and cleared in onDetach, so it is null while detached.
     */
    private IRecycleViewAdapterSelectionListener<CustomerProfile> mListener;

    private RecyclerView recyclerView;
    /**
     * Reset in onCreate and set true once the view hierarchy is built; it is read only for
     * logging.
     */
    private  boolean created = false;
    /**
     * Cached so that later onCreateView calls return the same hierarchy, and recyclerView, adapter
     * and the indicators keep pointing into it.
     */
    private View view;
    private ProgressBar productLoadinProgress;
    private TextView mEmptyTextView;
    private CustomerListDataModel mViewModel;
    private CustomerRecyclerAdapter adapter;


    public CustomersFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @return A new instance of fragment CustomersFragment.
     */
    // TODO: Rename and change types and number of parameters
    public static CustomersFragment newInstance(String param1) {
        CustomersFragment fragment = new CustomersFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_PARAM1, param1);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.v("PRODUCT","Created again records");
        mViewModel = ViewModelProviders.of(getActivity()).get(CustomerListDataModel.class);
        // Observer bound to the fragment lifecycle; a new list is delivered only while the
        // fragment is started or resumed.
        mViewModel.getCustomerList().observe(this, this);
        created = false;
    }

    @Override
    public void  onResume() {
        super.onResume();
        // Reloads on every resume, so the list is refreshed each time the fragment becomes visible
        // again.
        mViewModel.load();

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        Log.v("PRODUCT","Created again records: " + created);

        // Reuse the view already built
        if(view != null)
            return  view;

        view = inflater.inflate(R.layout.fragment_customers, container, false);
        recyclerView = view.findViewById(R.id.customerRecycler);

        // Uses the application context, so the layout manager does not hold the activity.
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity().getApplicationContext()));
        // Starts with an empty list so the RecyclerView has an adapter before the first data
        // arrives.
        adapter = new CustomerRecyclerAdapter(this,new ArrayList<CustomerProfile>());
        recyclerView.setAdapter(adapter);

        productLoadinProgress = view.findViewById(R.id.pbLoading);

        mEmptyTextView = view.findViewById(R.id.auditReportLoadingText);
        // The loading text and progress bar stay visible until onChanged receives a list.
        mEmptyTextView.setVisibility(View.VISIBLE);

        productLoadinProgress.setVisibility(View.VISIBLE);

        created = true;
        return view;
    }

    @Override
    public void onChanged(List<CustomerProfile> customerProfiles) {
        // A new adapter is built on every change, and it replaces the current one even when empty.
        adapter = new CustomerRecyclerAdapter(this,customerProfiles);
        Log.v("PRODUCT","Change records");
        // Any delivered list hides the indicators, including an empty one.
        mEmptyTextView.setVisibility(View.GONE);
        productLoadinProgress.setVisibility(View.GONE);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void itemClicked(View v, int position, View parent, MotionEvent t) {
        // The profile is read from the row view's tag, so the adapter must have tagged each row
        // with its CustomerProfile, or this cast fails or yields null.
        CustomerProfile selected = (CustomerProfile) parent.getTag();
        // Stored in the shared model before the host is told, so other fragments of the activity
        // can read the selection.
        this.mViewModel.setSelectedProfile(selected);

        // Touches that arrive after detach are recorded in the model but not forwarded.
        if(mListener != null){
            this.mListener.onItemSelectedOrTouched(v, parent, selected, t);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Raw cast: the generic type of the host's listener is not checked here.
        if (context instanceof IRecycleViewAdapterSelectionListener) {
            mListener = (IRecycleViewAdapterSelectionListener) context;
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
    public void onClick(View v) {

    }
}
