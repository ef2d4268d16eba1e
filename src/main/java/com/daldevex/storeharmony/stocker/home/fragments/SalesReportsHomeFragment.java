/*
 * Shows a fixed two-column grid of eight report tiles, the same for every user, and opens the
 * generic report activity for the tapped tile. Each tile is a FragmentMenuModel: its fragment key
 * becomes the formid extra and its label becomes the title. On this side, adding a report
 * therefore only takes one more tile with a new key.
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

import com.daldevex.storeharmony.api.model.Store;
import com.daldevex.storeharmony.stocker.MyApplication;
import com.daldevex.storeharmony.stocker.R;
import com.daldevex.storeharmony.stocker.abstraction.HarmonyGlobalContext;
import com.daldevex.storeharmony.stocker.activities.StockerGenericReportActivity;
import com.daldevex.storeharmony.stocker.home.adapters.RecyclerViewAdapter;
import com.daldevex.storeharmony.stocker.home.models.DataModel;
import com.daldevex.storeharmony.stocker.home.models.FragmentMenuModel;
import com.daldevex.storeharmony.stocker.patterns.StoreWrapper;

import java.util.ArrayList;

public class SalesReportsHomeFragment extends Fragment implements RecyclerViewAdapter.ItemListener{

    public SalesReportsHomeFragment() {
        // Required empty public constructor
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.home_fragment_main, container, false);

        final RecyclerView recyclerView = (RecyclerView) v.findViewById(R.id.gridrecyclerView);
        ArrayList<DataModel> menus = new ArrayList<>();
        // Reads the default store; the lines below dereference its result and that result's bank
        // accounts, address, logo path and store policy, so the store must already be loaded when
        // this view is created.
        StoreWrapper store = MyApplication.getInstance().getDefStore();
        new HarmonyGlobalContext(getActivity()).getFeaturesSet();

        boolean noBankAccounts = store.getResult().getBankAccounts().isEmpty();
        Store storeResult = store.getResult();
        boolean noStoreAddress = storeResult.getAddress().isEmpty();
        boolean hasWebsite = storeResult.getLogoPath()!=null && !storeResult.getLogoPath().equalsIgnoreCase("") && !storeResult.getLogoPath().equalsIgnoreCase("5tA0K");
        boolean hasPidStorePolicy = !storeResult.getStorePolicy().isEmpty();

        // The numeric ids play no part in routing here, because onItemClick uses the string key.
        // Example: Sold Items opens formid solditems with the title Sold Items.
        menus.add(new FragmentMenuModel("Sales/Tickets", R.drawable.ic_cart_stocker_24,"#3E51B1", 0, "salesreport"));
        menus.add(new FragmentMenuModel("Sold Items", R.drawable.receipt_solid,"#751043", 1, "solditems"));
        menus.add(new FragmentMenuModel("Payments", R.drawable.ic_money_bill_alt_regular,"#09A9FF", 2, "paymentsreport"));
        menus.add(new FragmentMenuModel("Cashiers", R.drawable.ic_user_friends_solid,"#99CC00", 3, "cashierreport"));
        menus.add(new FragmentMenuModel("Customers", R.drawable.customer_icon_solid,"#2e2219", 4, "customerreport"));
        menus.add(new FragmentMenuModel("Finished Items", R.drawable.ic_store_black_24dp,"#09A9FF", 5, "finisheditems"));
        menus.add(new FragmentMenuModel("Shipping Request", R.drawable.ic_shipping_stocker_user,"#FFCC00",6, "shipping"));
        menus.add(new FragmentMenuModel("Payment Wallet", R.drawable.ic_piggy_bank_solid_black, "#3E51B1", 22, "walletinfo"));

        // Passing this as the listener makes taps arrive in onItemClick.
        RecyclerViewAdapter recyclerViewAdapter = new RecyclerViewAdapter(getContext(), menus, this);
        recyclerView.setAdapter(recyclerViewAdapter);
        // Two columns in vertical orientation, so the eight tiles fill four rows.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 2, GridLayoutManager.VERTICAL, false);

        recyclerView.setLayoutManager(gridLayoutManager);

        return v;
    }


    @Override
    public void onPause() {
        super.onPause();

    }

    /**
     * Opens the report screen named by the clicked tile's fragment id.
     * @param item the clicked menu tile
     */
    @Override
    public void onItemClick(DataModel item) {
        Intent intent = new Intent(getContext(), StockerGenericReportActivity.class);
        Bundle bundle = new Bundle();
        Log.v("Form", "" + item);
        // The cast holds because every tile added in onCreateView is a FragmentMenuModel.
        FragmentMenuModel formModel = (FragmentMenuModel)item;
        bundle.putString("formid", formModel.frag);
        bundle.putString("title", formModel.text);
        // Both extras come from the tapped tile, so the title shown matches the tile's label.
        intent.putExtras(bundle);

        startActivity(intent);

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
