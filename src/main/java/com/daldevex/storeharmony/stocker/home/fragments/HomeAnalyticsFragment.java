/*
 * Builds a two-column grid of menu tiles, whose set depends on the role in the application's user
 * profile, and sends taps on those tiles to other screens. onCreateView fills a list of DataModel
 * entries, each carrying a menuId, and hands it to RecyclerViewAdapter with this fragment as the
 * listener. The adapter calls back onItemClick with the tapped entry, and a switch on its menuId
 * picks the target. Most ids open StockerFragmentDisplayActivity with "formid" and "title" extras,
 * while ids 3 and 4 open their own activities.
 */
package com.daldevex.storeharmony.stocker.home.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.daldevex.storeharmony.stocker.MyApplication;
import com.daldevex.storeharmony.stocker.R;
import com.daldevex.storeharmony.stocker.activities.LogComplaint;
import com.daldevex.storeharmony.stocker.activities.SheSettings;
import com.daldevex.storeharmony.stocker.activities.StockerFragmentDisplayActivity;
import com.daldevex.storeharmony.stocker.home.adapters.RecyclerViewAdapter;
import com.daldevex.storeharmony.stocker.home.models.DataModel;

import java.util.ArrayList;

public class HomeAnalyticsFragment extends Fragment implements RecyclerViewAdapter.ItemListener {

    /**
     * Fragments need a public no-argument constructor so the framework can recreate them.
     */
    public HomeAnalyticsFragment() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.home_fragment_main, container, false);
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.gridrecyclerView);

        ArrayList<DataModel> list = new ArrayList<>();

        // The role is read on every view creation, so a role change in the profile shows up the
        // next time the view is built.
        String role = MyApplication.getInstance().getUserProfile().getRole();
        // The match ignores case, and a null role falls to the else branch, so such users see only
        // two tiles.
        if (role != null && role.equalsIgnoreCase("ADMIN_KEY")) {
            // The last argument is the menuId that onItemClick switches on. List order sets grid
            // order, so ids need not ascend: "Add Banners/Logo" (id 5) is the third tile.
            list.add(new DataModel("Update Account Info", R.drawable.ic_store_black_24dp, "#09A9FF", 0));
            list.add(new DataModel("About/Policy Update", R.drawable.ic_mode_edit_white_24dp, "#FF9900", 1));
            list.add(new DataModel("Add Banners/Logo", R.drawable.ic_attachment_white_24dp, "#99CC00", 5));
            list.add(new DataModel("Add Users", R.drawable.ic_box_open_solid_24, "#992300", 6));
            list.add(new DataModel("Bank Accounts", R.drawable.ic_piggy_bank_solid_black, "#3E51B1", 2));
            list.add(new DataModel("Show Users", R.drawable.user_profile32, "#CC2300", 7));
            list.add(new DataModel("More Settings", R.drawable.ic_settings_stocker_24, "#673BB7", 3));
            list.add(new DataModel("Lodge Complaints", R.drawable.receipt_solid_blue, "#4BAA50", 4));
        } else {
            // These reuse ids 3 and 4, so non-admin taps reach the same cases as the admin tiles.
            list.add(new DataModel("More Settings", R.drawable.ic_settings_stocker_24, "#673BB7", 3));
            list.add(new DataModel("Lodge Complaints", R.drawable.receipt_solid_blue, "#4BAA50", 4));
        }

        // Passing this as the listener is what routes taps into onItemClick.
        RecyclerViewAdapter adapter = new RecyclerViewAdapter(getContext(), list, this);
        recyclerView.setAdapter(adapter);
        // Two columns, vertical: the eight admin tiles make four rows, and the two other tiles
        // make one row.
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2, GridLayoutManager.VERTICAL, false));
        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onItemClick(DataModel item) {
        // Built for every tap, but only the cases that open StockerFragmentDisplayActivity attach
        // extras to it and start it.
        Intent nexti = new Intent(getContext(), StockerFragmentDisplayActivity.class);
        Bundle bundle = new Bundle();

        Log.v("Form", "" + item);

        // Any menuId without a case matches nothing, so the tap does nothing.
        switch (item.menuId) {
            case 0:
                // "formid" picks the form that StockerFragmentDisplayActivity shows, and "title"
                // is the heading text passed with it. Cases 0, 1, 2, 5, 6 and 7 follow this same
                // pattern.
                bundle.putString("formid", "profileedit");
                bundle.putString("title", "Update Account Info");
                nexti.putExtras(bundle);
                startActivity(nexti);
                break;
            case 1:
                bundle.putString("formid", "policyinfo");
                bundle.putString("title", "Update About Us & Policy");
                nexti.putExtras(bundle);
                startActivity(nexti);
                break;
            case 2:
                bundle.putString("formid", "bankslist");
                bundle.putString("title", "Manage Bank Accounts");
                nexti.putExtras(bundle);
                startActivity(nexti);
                break;
            case 3:
                // Request code 100 tags the result that SheSettings returns to this fragment.
                startActivityForResult(new Intent(getActivity(), SheSettings.class), 100);
                break;
            case 4:
                startActivity(new Intent(getActivity(), LogComplaint.class));
                break;
            case 5:
                bundle.putString("formid", "banneredit");
                bundle.putString("title", "Upload Logo/Banner");
                nexti.putExtras(bundle);
                startActivity(nexti);
                break;
            case 6:
                bundle.putString("formid", "userform");
                bundle.putString("title", "Add Sales/Delivery Users");
                nexti.putExtras(bundle);
                startActivity(nexti);
                break;
            case 7:
                bundle.putString("formid", "deliveryuserlist");
                bundle.putString("title", "Sales/Delivery Agents");
                nexti.putExtras(bundle);
                startActivity(nexti);
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void onResume() {
        super.onResume();

    }
}
