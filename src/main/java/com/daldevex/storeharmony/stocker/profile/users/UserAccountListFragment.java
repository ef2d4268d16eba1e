/*
 * Shows the store's user accounts in a dialog-capable fragment backed by the activity-scoped
 * HomeReportFeedLoaderModel. The fragment observes the model's user account list, asks for a fresh
 * load on every resume, and pushes each result into a UserAccountListAdapter. If a result comes
 * back unsuccessful, it shows the progress bar and asks for another load. A row's action button
 * asks the model to remove that user, and any other tap on a row records it as the selected user.
 * The add button opens the user form with that selected user.
 */
package com.daldevex.storeharmony.stocker.profile.users;

import android.content.Context;
import android.content.Intent;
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

import com.daldevex.storeharmony.api.model.User;
import com.daldevex.storeharmony.stocker.R;
import com.daldevex.storeharmony.stocker.abstraction.ServerCallResponse;
import com.daldevex.storeharmony.stocker.activities.StockerFragmentDisplayActivity;
import com.daldevex.storeharmony.stocker.extras.DroidSystemUtils;
import com.daldevex.storeharmony.stocker.home.models.HomeReportFeedLoaderModel;
import com.daldevex.storeharmony.stocker.inventory.callbacks.RecordSelectionListener;

import java.util.ArrayList;
import java.util.List;

public class UserAccountListFragment extends DialogFragment implements Observer<ServerCallResponse<List<User>>>, RecordSelectionListener {
    private HomeReportFeedLoaderModel listModel;

    private RecyclerView recyclerView;
    private UserAccountListAdapter adapter;
    private ProgressBar productLoadinProgress;

    /**
     * Argument keys written by newInstance and read back in onCreate.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;


    public static UserAccountListFragment newInstance(String param1, String param2) {
        UserAccountListFragment fragment = new UserAccountListFragment();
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

        // Scoping the model to the activity lets other fragments in the same activity share its
        // user list and selected user.
        listModel  = ViewModelProviders.of(getActivity()).get(HomeReportFeedLoaderModel.class);
        // Registered in onCreate, before the view exists. This works because a lifecycle-bound
        // observer gets no updates until the fragment is started, and by then onCreateView has
        // created the adapter and progress bar.
        listModel.getUserAccountsList().observe(this, this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so coming back from the user form reloads the list.
        listModel.loadUserAccounts();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_other_users_profile, container, false);

        this.recyclerView = (RecyclerView) rootView.findViewById(R.id.userAccountsList);
        productLoadinProgress = (ProgressBar) rootView.findViewById(R.id.productLoadinProgress);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity().getApplicationContext()));
        recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
            }
        });
      // The adapter starts empty; onChanged fills it with each result.
      List<User> users = new ArrayList<>();
       adapter = new UserAccountListAdapter(users);
       // Row taps reach itemClicked below.
       adapter.setClickListener(this);
       recyclerView.setAdapter(adapter);

       Button addNewStaff = rootView.findViewById(R.id.addNewStaff);

        addNewStaff.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), StockerFragmentDisplayActivity.class);
                Bundle args = new Bundle();
                // getValue returns null when no row has been tapped yet, so the form then gets a
                // null obj extra.
                User u = listModel.getSelectedUser().getValue();
                args.putString("formid", "userform");
                args.putSerializable("obj", u );
                intent.putExtras(args);
                startActivity(intent);

            }
        });
        return rootView;
    }

    @Override
    public void itemClicked(View clickedView, int position, View rowView, MotionEvent motionEvent) {

        // The row's tag must hold its User, or this cast fails.
        User user  = (User) rowView.getTag();

        if(clickedView.getId() == R.id.actionButton) {
            Log.v("Action", "On " + user);
            listModel.removeUserAccount(user);
            DroidSystemUtils.showToastSnack("Disabling account...please wait...", rowView);
        }else{
            // Any tap outside the action button, including elsewhere on the row, only updates the
            // shared selection.
            listModel.postSelectedUser(user);
        }
    }

    @Override
    public void onChanged(ServerCallResponse<List<User>> listServerCallResponse) {
        Log.v("FEEDQUERYCUSTOMER", ""+listServerCallResponse);

        // The list is replaced even for an unsuccessful response, with whatever data it carries.
        List<User> feeds = listServerCallResponse.getData();
        adapter.replaceAll(feeds);

        // Each unsuccessful response starts another load, so loading repeats until one succeeds,
        // with the progress bar visible meanwhile.
        if(listServerCallResponse.getSuccessful()){
            productLoadinProgress.setVisibility(View.GONE);
        }else{
            productLoadinProgress.setVisibility(View.VISIBLE);
            listModel.loadUserAccounts();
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
