/*
 * Dialog listing new stock entries loaded from a cache through HomeReportFeedLoaderModel, which it
 * shares with its activity. It observes the model's cached list for the fragment's whole life and
 * asks the model to reload pending entries on each resume; each delivered list replaces the
 * adapter's contents and hides the progress bar. Tapping a row's action button asks the model to
 * delete that entry. Tapping elsewhere marks the entry selected in the list model and pushes it to
 * PendingStockListViewModel as the current edit model. The selected-entry LiveData drives the
 * adapter's selection for as long as the view exists.
 */
package com.daldevex.storeharmony.stocker.inventory.quickadd;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ProgressBar;

import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.daldevex.storeharmony.stocker.R;
import com.daldevex.storeharmony.stocker.abstraction.HarmonyGlobalContext;
import com.daldevex.storeharmony.stocker.extras.DroidSystemUtils;
import com.daldevex.storeharmony.stocker.home.models.HomeReportFeedLoaderModel;
import com.daldevex.storeharmony.stocker.inventory.callbacks.RecordSelectionListener;
import com.daldevex.storeharmony.stocker.inventory.models.NewStockModel;
import com.daldevex.storeharmony.stocker.inventory.models.PendingStockListViewModel;

import java.util.ArrayList;
import java.util.List;

/**
 * A simple {@link DialogFragment} subclass.
 * Use the {@link CachedStockEntryListFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class CachedStockEntryListFragment extends DialogFragment implements Observer<List<NewStockModel>> , RecordSelectionListener {
    // the fragment initialization parameters, e.g. ARG_ITEM_NUMBER

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";


    private String mParam1;
    private String mParam2;
    /**
     * Activity-scoped, so other fragments of the same activity share the cached list and the
     * selected entry.
     */
    private HomeReportFeedLoaderModel listModel;

    private RecyclerView recyclerView;
    private CachedStockEntryModelAdapter adapter;

    private ProgressBar productLoadinProgress;
    private HarmonyGlobalContext globalContext;

    /**
     * Also activity-scoped; it receives the entry tapped here as its current edit model.
     */
    private PendingStockListViewModel pendingStock;

    public CachedStockEntryListFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment CachedStockEntryListFragment.
     */
    public static CachedStockEntryListFragment newInstance(String param1, String param2) {
        CachedStockEntryListFragment fragment = new CachedStockEntryListFragment();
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
        listModel = ViewModelProviders.of(getActivity()).get(HomeReportFeedLoaderModel.class);
        // LiveData delivers only while the fragment is started, which comes after onCreateView has
        // created the adapter and progress bar used in onChanged.
        listModel.getCachedNewStockModel().observe(this, this);
        // The pending new stock model
        pendingStock=ViewModelProviders.of(getActivity()).get(PendingStockListViewModel.class);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on every resume refreshes the list when the dialog comes back into view;
        // results arrive through onChanged.
        listModel.loadPendingNewStock(); // load pending new stock from cache
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView=inflater.inflate(R.layout.fragment_cached_stock_entry_list, container, false);
        recyclerView =  rootView.findViewById(R.id.userAccountsList);
        productLoadinProgress =  rootView.findViewById(R.id.productLoadinProgress);
        recyclerView.setLayoutManager(new LinearLayoutManager(this.getActivity().getApplicationContext()));//setup recycleview
        recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
            }
        });

        globalContext=new HarmonyGlobalContext(getActivity());
        globalContext.getStandardUser();

        // Starts empty; the cached list arrives later through onChanged and replaces it.
        List<NewStockModel> list=new ArrayList<>();
        adapter = new CachedStockEntryModelAdapter(list);// pass list to adapter
        adapter.setClickListener(this);
        recyclerView.setAdapter(adapter);

        //The observer for the selected item
        listModel.getSelectedCachedNewStock().observe(getViewLifecycleOwner(), new Observer<NewStockModel>() {
            @Override
            public void onChanged(NewStockModel record) {
                // Registered with the view's lifecycle owner, so this observer is removed when the
                // view is destroyed, and the next onCreateView adds a fresh one.
                adapter.setDefaultSelectedAccount(record);
            }
        });
        // view listner
        Button PostAll = rootView.findViewById(R.id.uploadAllItems);
        PostAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        return rootView;
    }


    @Override
    public void itemClicked(View v, int pos, View view, MotionEvent motionEvent) {
        // The row view's tag must hold its NewStockModel; v is the clicked child, which tells the
        // action button apart from the rest of the row.
        NewStockModel model=(NewStockModel)view.getTag();
        if (v.getId() == R.id.actionButton) {
            Log.v("Action", "On " + model);
            listModel.deleteNewStockModel(model);
            DroidSystemUtils.showToastSnack("Removing item...please wait...",view);
        }else {
            // The selection goes to both models: the list model's selected entry reaches this
            // adapter through the observer in onCreateView, and the pending-stock model receives
            // it for editing; postValue delivers both asynchronously.
            listModel.postSelectedCachedNewStockItem(model);  // set the selected item
            pendingStock.getSimpleCurrrentEditModel().postValue(model);
        }
    }

    @Override
    public void onChanged(List<NewStockModel> models) {
        Log.v("FEEDQUERYCUSTOMER",""+models);
        // Each delivered list replaces all rows.
        adapter.replaceAll(models);
        productLoadinProgress.setVisibility(View.GONE);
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
