/*
 * Dialog that lists banks and lets the user pick one. The list starts empty and is refilled from
 * DroidSystemUtils.getBanks on every resume. The chosen bank is kept in the activity-scoped
 * HomeReportFeedLoaderModel, not here. Tapping a row posts the bank to that model. This dialog
 * observes the model's getSelectedBankChoice and passes each value to the adapter for rebinding.
 * Other fragments of the same activity, such as the bank account form, can observe the same model.
 */
package com.daldevex.storeharmony.stocker.profile.banks;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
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
import com.daldevex.storeharmony.stocker.models.Banks;

import java.util.ArrayList;
import java.util.List;

/**
 * A simple {@link DialogFragment} subclass.
 * Use the {@link BankChoicesListFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class BankChoicesListFragment extends DialogFragment implements Observer<List<Banks>>, RecordSelectionListener {
    // TODO: Rename parameter arguments, choose names that match
    // the fragment initialization parameters, e.g. ARG_ITEM_NUMBER
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    // TODO: Rename and change types of parameters
    private String mParam1;
    private String mParam2;

    private RecyclerView recyclerView;
    private BankChoicesListAdapter adapter;
    private HarmonyGlobalContext globalContext;
    private ProgressBar productLoadinProgress;
    /**
     * Shared with other fragments of the host activity, because onCreate obtains it through the
     * activity scope.
     */
    private HomeReportFeedLoaderModel listModel;

    /**
     * The framework recreates fragments through this no-argument constructor, so values must
     * travel in the arguments Bundle instead.
     */
    public BankChoicesListFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment BankChoicesListFragment.
     */
    // TODO: Rename and change types and number of parameters
    public static BankChoicesListFragment newInstance(String param1, String param2) {
        // Arguments are stored in a Bundle so they survive recreation; onCreate reads them back
        // when the Bundle is present.
        BankChoicesListFragment fragment = new BankChoicesListFragment();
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
        // Scoping to getActivity() returns the same model instance to every fragment of that
        // activity; the activity is attached by the time onCreate runs.
        listModel = ViewModelProviders.of(getActivity()).get(HomeReportFeedLoaderModel.class);

    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs after onCreateView in the lifecycle, so the adapter already exists; the list is
        // reread on each resume so it is current whenever the dialog comes back.
        List<Banks> banks = DroidSystemUtils.getBanks(getActivity());
        adapter.replaceAll(banks);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_bank_choices_list, container, false);
        recyclerView = view.findViewById(R.id.userAccountsList);
        productLoadinProgress = view.findViewById(R.id.productLoadinProgress);

        // Without a layout manager the RecyclerView lays out no rows.
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity().getApplicationContext()));

        recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {

                    @Override
                    public void onGlobalLayout() {
                    }
                });

        globalContext = new HarmonyGlobalContext(getActivity());
        ArrayList<Banks> mydummyData = new ArrayList<>();
        // Starts empty; rows arrive from onResume or from onChanged.
        adapter = new BankChoicesListAdapter(mydummyData);
        // Row clicks are routed to itemClicked below.
        adapter.setClickListener(this);
        recyclerView.setAdapter(adapter);

        // Observing with the view lifecycle owner stops updates once the view is destroyed and
        // avoids stacking observers when the view is recreated.
        listModel.getSelectedBankChoice().observe(getViewLifecycleOwner(), new Observer<Banks>() {
            @Override
            public void onChanged(Banks selectedData) {
                adapter.setDefaultBankChoice(selectedData);
            }
        });

        return view;
    }

    @Override
    public void itemClicked(View view, int position, View viewHolder, MotionEvent motionEvent) {
        // Relies on the holder having tagged its view with its Banks record; any other tag makes
        // this cast throw ClassCastException.
        Banks dataRecord = (Banks) viewHolder.getTag();

        Log.v("Bank", "On " + dataRecord);

        // A tap on the action button is only logged; a tap on any other view selects that bank.
        if ((view.getId() == R.id.actionButton)) {
            //edit
            Log.v("Action", "On " + dataRecord);
        } else {
            listModel.postSelectedBankChoice(dataRecord);
        }
    }

    @Override
    public void onChanged(List<Banks> users) {
        // Replaces all rows; the progress bar stays visible while the list is empty and hides once
        // at least one bank is present.
        adapter.replaceAll(users);
        if (users.isEmpty()) {
            productLoadinProgress.setVisibility(View.VISIBLE);
        } else {
            productLoadinProgress.setVisibility(View.GONE);
        }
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
