/*
 * Shows the pending raw bank SMS posts held by an activity-scoped BankAccountSMSListModel in a
 * dialog list with a loading spinner. The model's pending list is observed from onCreate and
 * reloaded on each resume, and each delivery replaces the adapter's rows and hides the spinner.
 * Tapping a row stores it as the model's selected post, whose observer passes it back to the
 * adapter as the chosen row; a row's action button processes that single post instead. The
 * process-all button submits the whole pending list and then asks for a reload.
 */
package com.daldevex.storeharmony.stocker.accounting.alerts;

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

import com.daldevex.storeharmony.api.model.BankSMSPost;
import com.daldevex.storeharmony.stocker.R;
import com.daldevex.storeharmony.stocker.abstraction.HarmonyGlobalContext;
import com.daldevex.storeharmony.stocker.accounting.BankAccountSMSListModel;
import com.daldevex.storeharmony.stocker.extras.DroidSystemUtils;
import com.daldevex.storeharmony.stocker.inventory.callbacks.RecordSelectionListener;

import java.util.ArrayList;
import java.util.List;

/**
 * A simple {@link DialogFragment} subclass.
 * Use the {@link BankRawSMSListDisplayFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class BankRawSMSListDisplayFragment extends DialogFragment implements Observer<List<BankSMSPost>>, RecordSelectionListener, View.OnClickListener {
    // the fragment initialization parameters
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;


    private HarmonyGlobalContext globalContext;
    private RecyclerView recyclerView;
    private BankRawSMSListAdapter adapter;
    private ProgressBar productLoadinProgress;
    /**
     * Taken from the activity's provider, so the pending list and the selected post are shared
     * with any other component of that activity asking for this class.
     */
    private BankAccountSMSListModel listModel;


    public BankRawSMSListDisplayFragment() {
        // Required empty public constructor
    }

    /**
     * Values go into the arguments bundle so that they are restored when the system recreates the
     * fragment.
     */
    public static BankRawSMSListDisplayFragment newInstance(String param1, String param2) {
        BankRawSMSListDisplayFragment fragment = new BankRawSMSListDisplayFragment();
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

         listModel = ViewModelProviders.of(getActivity()).get(BankAccountSMSListModel.class);
         // Registered with the fragment as lifecycle owner; LiveData delivers only once the
         // fragment is started, after onCreateView has created the adapter and progress bar that
         // onChanged uses.
         listModel.getPendingSMS().observe(this,this);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Reloading on every resume refreshes the list each time the dialog returns to the
        // foreground; the result arrives through onChanged.
        listModel.loadBankSMSMessages();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View parentView = inflater.inflate(R.layout.fragment_bank_account_sm, container, false);

        recyclerView = parentView.findViewById(R.id.userAccountsList);
        productLoadinProgress = parentView.findViewById(R.id.productLoadinProgress);

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity().getApplicationContext()));

        ViewTreeObserver observer = recyclerView.getViewTreeObserver();
        observer.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {

            }
        });

        globalContext = new HarmonyGlobalContext(getActivity());

        List<BankSMSPost> feedModelList = new ArrayList<>();

        // Starts empty; rows appear when the first list reaches onChanged.
        adapter = new BankRawSMSListAdapter(feedModelList);
        adapter.setClickListener(this);

        Button processAllSMSButton = parentView.findViewById(R.id.processAllSMSButton);
        processAllSMSButton.setOnClickListener(this);

        recyclerView.setAdapter(adapter);

        // Tied to the view's lifecycle, so the observer is removed with the view and a recreated
        // view does not register a second one.
        listModel.getSelectedRawSMS().observe(getViewLifecycleOwner(), new Observer<BankSMSPost>() {
            @Override
            public void onChanged(BankSMSPost paymentRecord) {

                BankRawSMSListDisplayFragment.this.adapter.setDefaultBankChoice(paymentRecord);
            }
        });


        return parentView;
    }


    @Override
    public void onClick(View view) {

        if (view.getId() == R.id.processAllSMSButton) {
            // The spinner stays until onChanged receives the list.
            productLoadinProgress.setVisibility(View.VISIBLE);
            DroidSystemUtils.showToastSnack("Analyzing bank alerts...", view);
            // The messages listed go to the server, which turns them into processed alerts.
            listModel.processBankSMSPosts(listModel.getPendingSMS().getValue());
             // The reload is requested right after the submit, so the pending list is fetched
             // again once posting has been asked for.
             listModel.loadBankSMSMessages();

            return;
        }
  }

    @Override
    public void itemClicked(View v, int position, View selectedView, MotionEvent event) {

        // The row view's tag must hold the BankSMSPost; any other type throws ClassCastException
        // here.
        BankSMSPost bankSMSPost=  (BankSMSPost) selectedView.getTag();

        Log.v("Bank","On "+ bankSMSPost);

        // The action button processes just this post and logs what the model returns; any other
        // tap only changes the selected post, which the observer in onCreateView hands to the
        // adapter.
        if (v.getId() == R.id.actionButton) {
            Log.v("Action", "On " + listModel.processBankSMSPost(bankSMSPost));
        } else {
            listModel.setSelectedRawBankSMSPost(bankSMSPost);
        }

    }

    @Override
    public void onChanged(List<BankSMSPost> paymentRecords) {
        adapter.replaceAll(paymentRecords);

        // Once a list arrives, empty or not, loading has finished and the spinner is hidden.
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
