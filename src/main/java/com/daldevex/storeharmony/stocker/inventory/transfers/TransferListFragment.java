/*
 * Lists the incoming transfers held by TransferInListModel. onCreate subscribes to the model's
 * LiveData and starts a load, and each list that arrives goes to onChanged, which builds a fresh
 * adapter. The inflated view is kept in a field, so later onCreateView calls return the same
 * widgets. The reload button clears the rows, shows the indicators again and asks the model to
 * load once more. The host context must implement IFragmentPageLoader.
 */
package com.daldevex.storeharmony.stocker.inventory.transfers;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.daldevex.storeharmony.api.model.InventoryDelegateGroupInfo;
import com.daldevex.storeharmony.stocker.R;
import com.daldevex.storeharmony.stocker.actions.IFragmentPageLoader;
import com.daldevex.storeharmony.stocker.inventory.callbacks.RecordSelectionListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads incoming transfers from an activity-scoped model and lists them, showing a spinner until
 * a list arrives and status text until a non-empty one does.
 */
public class TransferListFragment extends DialogFragment implements Observer<List<InventoryDelegateGroupInfo>>, RecordSelectionListener, View.OnClickListener {
    private RecyclerView recyclerView;
    private TransferListAdapter adapter;
    private TransferInListModel mViewModel;
    private boolean created;
    private View view;
    private ProgressBar productLoadinProgress;
    private TextView mEmptyTextView;
    private IFragmentPageLoader mloader;


    /**
     * Puts the given text into the arguments as a Serializable under the key "store".
     */
    public static TransferListFragment newInstance(String titleText) {

        TransferListFragment fragment = new TransferListFragment();
        Bundle args = new Bundle();
        args.putSerializable("store", titleText);
        fragment.setArguments(args);
        return fragment;
    }


    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getArguments();

        Log.v("PRODUCT", "Created again records");
        // The model comes from the activity's ViewModel store, so it outlives this fragment and is
        // shared with any other fragment of the same activity. The observer is bound to this
        // fragment's lifecycle, and load() runs on every onCreate.
        mViewModel = ViewModelProviders.of(getActivity()).get(TransferInListModel.class);
        mViewModel.getInventoryDelegateGroupInfo().observe(this, this);
        mViewModel.load();
        created = false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.v("PRODUCT", "Created again records: " + created);
        // The view is inflated only once. Returning the cached view keeps the recyclerView,
        // progress bar and text fields pointing at the widgets on screen.
        if (view != null) {
            return view;
        }
        view = inflater.inflate(R.layout.fragment_transfers_list, container, false);
        recyclerView = view.findViewById(R.id.transfersListItemView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity().getApplicationContext()));
        adapter = new TransferListAdapter(this, new ArrayList<>());
        recyclerView.setAdapter(adapter);
        productLoadinProgress = (ProgressBar) this.view.findViewById(R.id.photoLoadprogressBar);
        mEmptyTextView = (TextView) this.view.findViewById(R.id.auditReportLoadingText);
        // Both the status text and the spinner stay visible until onChanged receives the first
        // list.
        mEmptyTextView.setVisibility(View.VISIBLE);
        productLoadinProgress.setVisibility(View.VISIBLE);

        Button bb002 = (Button) view.findViewById(R.id.reloadTransfersButton);
        bb002.setOnClickListener(this);

        created = true;
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.v("PRODUCT", "Created again records RESUME: " + created);

    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Attaching to a context that does not implement IFragmentPageLoader throws, so the host
        // activity must implement it.
        if (context instanceof IFragmentPageLoader) {
            mloader = (IFragmentPageLoader) context;

        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Drops the reference so the detached fragment no longer holds the host context.
        mloader = null;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.reloadTransfersButton:
                // An empty adapter clears the old rows at once, and the indicators show while the
                // model's next emission is awaited.
                adapter = new TransferListAdapter(this, new ArrayList<>());
                mEmptyTextView.setVisibility(View.VISIBLE);
                productLoadinProgress.setVisibility(View.VISIBLE);
                recyclerView.setAdapter(adapter);
                mViewModel.load();
                break;

        }

    }

    @Override
    public void onChanged(List<InventoryDelegateGroupInfo> userRecords) {
        // A new adapter is built for every emission, but only a non-empty list is attached. With
        // an empty list the adapter already attached stays in place, the spinner hides, and the
        // status text changes to a connectivity hint.
        adapter = new TransferListAdapter(this, userRecords);
        Log.v("PRODUCT", "Change records");
        if (!userRecords.isEmpty()) {
            mEmptyTextView.setVisibility(View.GONE);
            productLoadinProgress.setVisibility(View.GONE);
            recyclerView.setAdapter(adapter);
        } else {
            mEmptyTextView.setText("No data yet. Is internet up?");
            productLoadinProgress.setVisibility(View.GONE);


        }
    }

    @Override
    public void itemClicked(View v, int position, View borrwed, MotionEvent event) {
        // Reads the record from the tag of the view passed as the third argument. The record is
        // only logged.
        InventoryDelegateGroupInfo selectedName = (InventoryDelegateGroupInfo) borrwed.getTag();
        Log.v("SELECTED", "" + selectedName);
    }
}
