/*
 * Lists the queued stock records and serves as the last page, index 4, of the stock-entry pager.
 * It observes the pending list of the activity-scoped PendingStockListViewModel and rebuilds the
 * RecyclerView adapter on every change. Tapping a row marks that record "Loaded", hands it to the
 * host activity and the global context, and posts it through the view model. "Loaded" is the
 * status MasterAddStockFragment checks for before returning to the first form page. As a
 * BaseStockInFragment it has no inputs: it always reports valid and has nothing to update or
 * reset.
 */
package com.daldevex.storeharmony.stocker.inventory.stockin;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.daldevex.storeharmony.stocker.R;
import com.daldevex.storeharmony.stocker.abstraction.HarmonyGlobalContext;
import com.daldevex.storeharmony.stocker.interfaces.InventoryItemClickListener;
import com.daldevex.storeharmony.stocker.inventory.adapters.NewStockPendingDataAdapter;
import com.daldevex.storeharmony.stocker.inventory.callbacks.OnNewStockAddedListener;
import com.daldevex.storeharmony.stocker.inventory.models.NewStockModel;
import com.daldevex.storeharmony.stocker.inventory.models.PendingStockListViewModel;

import java.util.ArrayList;
import java.util.List;

/**
 * A simple {@link androidx.fragment.app.Fragment} subclass.
 * Use the {@link QueuedNewStockFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class QueuedNewStockFragment extends BaseStockInFragment implements InventoryItemClickListener, Observer<List<NewStockModel>> {

    /**
     * Built in onCreateView from the host activity; itemClicked uses it to save the chosen record.
     */
    private HarmonyGlobalContext globalContext;
    private RecyclerView recyclerView;

    // the fragment initialization parameters, e.g. ARG_ITEM_NUMBER
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;

    private String mParam2;

    /**
     * The host activity, set in onAttach and null after onDetach. itemClicked passes the chosen
     * record to it.
     */
    private OnNewStockAddedListener mListener;


    public QueuedNewStockFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment QueuedNewStockFragment.
     */
    public static QueuedNewStockFragment newInstance(String param1, String param2) {
        // The pager creates this page with two empty strings, which end up in the arguments
        // bundle.
        QueuedNewStockFragment fragment = new QueuedNewStockFragment();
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
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Activity scope gives this page the same view model instance that MasterAddStockFragment
        // uses in its save and clear-queue handlers.
        final PendingStockListViewModel model = ViewModelProviders.of(getActivity()).get(PendingStockListViewModel.class);
        // Observed with the view's lifecycle, so onChanged, which touches recyclerView, only runs
        // while the view exists.
        model.getPendingStocks().observe(getViewLifecycleOwner(), this);

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View queuedStockView = inflater.inflate(R.layout.fragment_queued_new_stock, container, false);
        this.globalContext = new HarmonyGlobalContext(getActivity());

        // starts empty; the pending stock observer fills the list
        List<NewStockModel> sampleModels = new ArrayList<>();

        recyclerView = queuedStockView.findViewById(R.id.pendingStockUploadsView);
        // The list gets an empty adapter up front, before the first onChanged delivers data.
        NewStockPendingDataAdapter adapter = new NewStockPendingDataAdapter(sampleModels);
        adapter.setClickListener(this);
        recyclerView.setAdapter(adapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);

        return queuedStockView;
    }

    @Override
    public boolean isValidForm() {
        // Always valid, because this page has no input fields.
        return true;
    }

    @Override
    public void updateFields() {

    }

    /**
     * Nothing to clear. MasterAddStockFragment.resetFields loops over every page and lands here
     * too.
     */
    @Override
    public void resetFields() {

    }

    @Override
    public void onChanged(List<NewStockModel> newStockModel) {
        //Repaint the adapter list here
        NewStockPendingDataAdapter adapter = new NewStockPendingDataAdapter(newStockModel);
        adapter.setClickListener(this);
        recyclerView.setAdapter(adapter);
    }

    public void itemClicked(View v, int position, View passedView ) {
        // Relies on the tag of the passed view holding the row's NewStockModel.
        NewStockModel selectedStock = (NewStockModel) passedView.getTag();
        Log.v("Selected: ", "" + selectedStock);
        // Example: tapping a row sets its record's status to "Loaded".
        // MasterAddStockFragment.onChanged then sees "Loaded", changes it to "Pending" and shows
        // page 0.
        selectedStock.setStatus("Loaded");
        mListener.updateDefaultModel(selectedStock);
        // The record is given to the host and stored through the global context before it is
        // posted to the view model below.
        globalContext.saveDirectDefaultNewStockModel(selectedStock);

        PendingStockListViewModel model = ViewModelProviders.of(getActivity()).get(PendingStockListViewModel.class);
        // The shared edit model is reset first, and the selected record is then posted into the
        // object the reset returns.
        model.resetCurrrentEditModel().postValue(selectedStock);


    }

    @Override
        public void onAttach(Context context) {
            super.onAttach(context);
            // Same host requirement as MasterAddStockFragment: a host without
            // OnNewStockAddedListener fails at attach time.
            if (context instanceof OnNewStockAddedListener) {
                mListener = (OnNewStockAddedListener) context;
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

}
