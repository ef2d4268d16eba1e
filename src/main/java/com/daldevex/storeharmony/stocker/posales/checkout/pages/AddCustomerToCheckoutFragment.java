/*
 * Lets the user pick the customer for the current checkout from a searchable list. onCreate takes
 * the activity-scoped CustomerListDataModel and CartManagementDelegate and starts observing the
 * customer list, so onCreateView must run after it because it reads the delegate's current
 * customer and wires the search field to the list model. Each list the model emits replaces the
 * adapter's rows and hides the progress bar. Pressing Enter runs a search, onResume reloads the
 * list, and tapping a row writes that profile into the shared delegate. The host activity must
 * implement CheckoutOperationFragmentListener or attaching fails.
 */
package com.daldevex.storeharmony.stocker.posales.checkout.pages;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.daldevex.storeharmony.api.model.CustomerData;
import com.daldevex.storeharmony.api.model.CustomerProfile;
import com.daldevex.storeharmony.invoke.ApiCallback;
import com.daldevex.storeharmony.invoke.ApiException;
import com.daldevex.storeharmony.stocker.R;
import com.daldevex.storeharmony.stocker.customers.adapters.CustomerCheckoutRecyclerAdapter;
import com.daldevex.storeharmony.stocker.customers.models.CustomerListDataModel;
import com.daldevex.storeharmony.stocker.extras.DroidSystemUtils;
import com.daldevex.storeharmony.stocker.fragments.CheckoutOperationFragmentListener;
import com.daldevex.storeharmony.stocker.interfaces.AdapterObjectClickListener;
import com.daldevex.storeharmony.stocker.posales.checkout.CheckoutVariablesCollector;
import com.daldevex.storeharmony.stocker.posales.checkout.CustomerSelectionStateModel;
import com.daldevex.storeharmony.stocker.posales.model.CartManagementDelegate;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link AddCustomerToCheckoutFragment#newInstance} factory method to
 * create an instance of this fragment.
 */

public class AddCustomerToCheckoutFragment extends Fragment implements View.OnClickListener, AdapterObjectClickListener, ApiCallback<CustomerData>, View.OnKeyListener, Observer<List<CustomerProfile>> {
    // the fragment initialization parameters, e.g. ARG_ITEM_NUMBER
    private static final String ARG_PARAM1 = "param1";
    /**
     * Bundle keys that newInstance writes the two string arguments under.
     */
    private static final String ARG_PARAM2 = "param2";

    // TODO: Rename and change types of parameters
    private String mParam1;
    private String mParam2;

    /**
     * Host callback, set in onAttach and cleared in onDetach, so it is null while the fragment is
     * detached.
     */
    private CheckoutOperationFragmentListener mListener;
    private RecyclerView recyclerView;
    private CartManagementDelegate delegate;
    private CheckoutVariablesCollector variablesCollector;
    private CustomerListDataModel mViewModel;
    private CustomerCheckoutRecyclerAdapter adapter;
    private EditText searchField;
    private ProgressBar opsprog1;
    LinearLayout customerSearchLayout;

    /**
     * The customer selected for this sale: seeded from the delegate's current model in
     * onCreateView, replaced on each row tap and written into the saved state.
     */
    private CustomerProfile currentprofile;

    public AddCustomerToCheckoutFragment() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getArguments();

        Log.v("PRODUCT", "Created again records");
        // Both view models are scoped to the activity, so every fragment of the same activity gets
        // the same list model and cart delegate instances and sees each other's changes.
        mViewModel = ViewModelProviders.of(getActivity()).get(CustomerListDataModel.class);
        // The fragment is its own observer and lifecycle owner, so onChanged is only delivered
        // while it is at least started, which is after onCreateView has set the adapter and
        // progress bar.
        mViewModel.getCustomerList().observe(this, this);
        delegate = ViewModelProviders.of(getActivity()).get(CartManagementDelegate.class);
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Log.v("Save", "Saving Instance states");
        // Needs adapter and recyclerView, which are only assigned in onCreateView; the snapshot
        // goes in under "customer_checkout", so CustomerSelectionStateModel must be Serializable.
        CustomerSelectionStateModel persistent  = new CustomerSelectionStateModel();
        persistent.setSelectedProfile(currentprofile);
        persistent.setProfiles(adapter.getCustomerList());
        // getScrollState gives the RecyclerView's idle, dragging or settling state, not a scroll
        // offset.
        persistent.setScrollState(recyclerView.getScrollState());
        outState.putSerializable("customer_checkout" , persistent);
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment AddCustomerToCheckoutFragment.
     */
    // TODO: Rename and change types and number of parameters
    public static AddCustomerToCheckoutFragment newInstance(String param1, String param2) {
        AddCustomerToCheckoutFragment fragment = new AddCustomerToCheckoutFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        final View view = inflater.inflate(R.layout.fragment_checkout_customerinfo, container, false);


        // Uses the delegate from onCreate; the customer already on the cart model becomes the
        // initial selection.
        currentprofile = delegate.getCurrentModel().getCustomerData();
        //get IDs of my views
        opsprog1 = (ProgressBar) view.findViewById(R.id.customerops);
        // Stays visible until the first list reaches onChanged.
        opsprog1.setVisibility(View.VISIBLE);

        //Assign a layout manager to the recycler view
        recyclerView = (RecyclerView) view.findViewById(R.id.customerRecycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener()
        {
            @Override
            public void onGlobalLayout() {

            }
        });

        searchField  = (EditText) view.findViewById(R.id.searchField);
        customerSearchLayout = (LinearLayout)view.findViewById(R.id.customerSearchLayout);
        searchField.setOnKeyListener(this);
        // The list model itself is registered as the TextWatcher, so every edit in the search box
        // is passed straight to it.
        searchField.addTextChangedListener(mViewModel);

        // The adapter starts with no rows; onChanged supplies the real list once the observed data
        // emits.
        List<CustomerProfile> empty = new ArrayList<>();
        //Initialize Recycler Adapter
        adapter = new CustomerCheckoutRecyclerAdapter(getActivity(),empty);
        adapter.setAdapterItemClickListener(this);
        //set the adapter
        recyclerView.setAdapter(adapter);
        // Keeps this fragment instance across activity configuration changes, so its fields
        // survive a rotation.
        setRetainInstance(true);

        return view;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Enter is consumed on both key down and key up so the EditText never handles it, but the
        // search runs only on ACTION_UP, giving one search per press; any other key returns false
        // and is handled normally.
        if (keyCode==KeyEvent.KEYCODE_ENTER) {
            if (event.getAction() == KeyEvent.ACTION_UP) {
                DroidSystemUtils.hideKeyboard(v, getActivity());
                mViewModel.searchCustomers(searchField.getText().toString(), false);
            }
            return true;
        }
        return false;
    }

    public void setVariablesCollector(CheckoutVariablesCollector collector) {
        this.variablesCollector = collector;
    }

    /**
     * Replaces the adapter's rows with the emitted list and ends the loading state.
     */
    public void onChanged(List<CustomerProfile> prod) {
        adapter.setCustomerList(prod);
        opsprog1.setVisibility(View.GONE);
    }


    public void switchToDefaultView() {

    }

    public void onHiddenChanged(boolean isHidden) {
        Log.v("Customer", "Customer view hidden");
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so returning to this page asks the list model to load again.
        mViewModel.load();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Fails fast with a RuntimeException when the host activity does not implement the
        // listener.
        if (context instanceof CheckoutOperationFragmentListener) {
            mListener = (CheckoutOperationFragmentListener) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement CheckoutOperationFragmentListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    @Override
    public void onClick(View view) {
        switch(view.getId()) {
            default:

        }
    }

    @Override
    public void itemClicked(View view, int position, View holder, Object item) {
        // The adapter's item is cast to CustomerProfile; any other type throws a
        // ClassCastException here.
        currentprofile = (CustomerProfile) item;
        // Writing to the activity-scoped delegate is what makes the choice visible to the other
        // checkout pages.
        delegate.setCustomerData(currentprofile);
    }


    @Override
    public void onSuccess(CustomerData result, int statusCode, Map<String, List<String>> responseHeaders) {

    }

    @Override
    public void onFailure(ApiException e, int statusCode, Map<String, List<String>> responseHeaders) {

    }

    @Override
    public void onUploadProgress(long bytesWritten, long contentLength, boolean done) {

    }

    @Override
    public void onDownloadProgress(long bytesRead, long contentLength, boolean done) {

    }
}
