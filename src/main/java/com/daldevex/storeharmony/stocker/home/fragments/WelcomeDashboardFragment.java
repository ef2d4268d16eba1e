/*
 * Builds the home dashboard as a two-column grid of menu tiles and turns a tapped tile into
 * navigation. onCreateView reads the default store's profile and fills a list of DataModel and
 * FragmentMenuModel tiles. Each tile carries a title, an icon, a colour and a numeric menu id. The
 * list goes to RecyclerViewAdapter with this fragment as the click listener. onItemClick switches
 * on the tapped tile's menu id. Most ids open StockerFragmentDisplayActivity with a form id and
 * title as extras, while id 3 starts the settings screen for a result, and ids with no case do
 * nothing.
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
import com.daldevex.storeharmony.stocker.abstraction.HarmonyGlobalContext;
import com.daldevex.storeharmony.stocker.activities.SheSettings;
import com.daldevex.storeharmony.stocker.activities.StockerFragmentDisplayActivity;
import com.daldevex.storeharmony.stocker.home.adapters.RecyclerViewAdapter;
import com.daldevex.storeharmony.stocker.home.models.DataModel;
import com.daldevex.storeharmony.stocker.home.models.FragmentMenuModel;
import com.daldevex.storeharmony.stocker.patterns.StoreWrapper;

import java.util.ArrayList;

public class WelcomeDashboardFragment extends Fragment implements RecyclerViewAdapter.ItemListener
{

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.home_fragment_main, container, false);


        RecyclerView recyclerView = view.findViewById(R.id.gridrecyclerView);

        ArrayList<DataModel> data = new ArrayList<>();
        StoreWrapper store =  MyApplication.getInstance().getDefStore ();
        HarmonyGlobalContext usersHarmonyContext = new HarmonyGlobalContext(getActivity());

        usersHarmonyContext.getFeaturesSet();

        // These checks assume the store result and its bank accounts, address and policy values
        // are non-null; a null value would throw while the view is being created.
        boolean defaultBankAccountExist = !store.getResult().getBankAccounts().isEmpty();
        boolean storeAddressExists = !store.getResult().getAddress().isEmpty();
        // A logo path counts as present only when it is non-null and non-empty.
        boolean storeLogoExist = store.getResult().getLogoPath() != null && !store.getResult().getLogoPath().equalsIgnoreCase("");
        boolean storePolicyExist = !store.getResult().getStorePolicy().isEmpty();


        // Menu id 6 routes to the delivery user list in onItemClick, whatever this tile's title
        // says.
        data.add( new DataModel("User Points", R.drawable.user_profile32, "#CC2300",6) );

        // FragmentMenuModel also carries a form id string, but onItemClick still dispatches on the
        // numeric menu id, which here is 10 and opens delegatetransfer.
        data.add( new FragmentMenuModel("Receive Stock", R.drawable.ic_box_open_solid_24, "#3E51E1",10, "delegatetransfer") );


        // Both branches add an identical tile, so whether a bank account exists does not change
        // the menu; the tile's id 2 opens bankslist.
        if (!defaultBankAccountExist)
        {
            data.add( new FragmentMenuModel("Bank Accounts", R.drawable.ic_piggy_bank_solid_black, "#3E51B1",2, "bankslist") );
        }
        else data.add( new FragmentMenuModel("Bank Accounts", R.drawable.ic_piggy_bank_solid_black, "#3E51B1",2, "bankslist") );


        // Id 5 opens the logo and banner upload form.
        data.add( new DataModel("Logo & Banners", R.drawable.ic_attachment_white_24dp, "#99CC00",5) );


        // As with bank accounts, both branches add the same tile; id 0 opens profileedit under the
        // title Update Account Info.
        if (!storeAddressExists)
        {
            data.add( new FragmentMenuModel("Update Address", R.drawable.ic_store_black_24dp,"#09A9FF",0, "profileedit") );
        }
        else data.add( new FragmentMenuModel("Update Address", R.drawable.ic_store_black_24dp,"#09A9FF",0, "profileedit") );

        // Id 8 opens the form for adding a delivery fee.
        data.add( new DataModel("Delivery Zones", R.drawable.ic_shipping_stocker_user, "#992300",8) );


        // Id 1 opens the about-us and policy form.
        data.add( new DataModel("Shipping Policy", R.drawable.ic_mode_edit_white_24dp,"#FF9900",1) );


        // Id 3 is the one tile that leaves the form host and opens the settings activity instead.
        data.add( new DataModel("Settings", R.drawable.ic_settings_stocker_24, "#673BB7",3) );


        // Passing the fragment as the listener routes each tap to onItemClick with the tapped
        // model.
        recyclerView.setAdapter(new RecyclerViewAdapter(getContext(), data, this));
        // Two columns that scroll vertically, with the layout not reversed.
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2, RecyclerView.VERTICAL, false));

        return view;
    }

    @Override
    public void onPause()
    {
        super.onPause();
    }

    @Override
    public void onItemClick(DataModel item)
    {
        // One intent and one bundle are prepared up front and filled by whichever case matches.
        // Case 4 builds its own pair instead. An id with no matching case leaves both untouched
        // and starts nothing.
        Intent intent = new Intent(getContext(), StockerFragmentDisplayActivity.class);
        Bundle bundle = new Bundle();
        Log.v("Form", ""+item);

        // Ids 6 and 7 open the same deliveryuserlist form under different titles, and ids 9 and 22
        // both open walletinfo.
        switch (item.menuId)
        {
            case 0:
                // The display activity receives the chosen form as the formid extra and its
                // heading as the title extra.
                bundle.putString("formid", "profileedit");
                bundle.putString("title", "Update Account Info");
                intent.putExtras(bundle);
                startActivity(intent);
                break;
            case 1:
                bundle.putString("formid", "policyinfo");
                bundle.putString("title", "Update About Us & Policy");
                intent.putExtras(bundle);
                startActivity(intent);



                break;
            case 4:
                Intent sendIntent2 = new Intent( getActivity(), StockerFragmentDisplayActivity.class);
                Bundle extras = new Bundle();
                extras.putString( "formid", "referform");
                extras.putString( "title", "Manage Referrals");
                sendIntent2.putExtras(extras);

                startActivity(sendIntent2);
                break;
            case 8:
                bundle.putString("formid", "addshippingfee");
                bundle.putString("title", "Add A Delivery Fee");
                intent.putExtras(bundle);
                startActivity(intent);
                break;
            case 5:
                bundle.putString("formid", "banneredit");
                bundle.putString("title", "Upload Logo/Banner");
                intent.putExtras(bundle);
                startActivity(intent);
                break;
            case 6:

                bundle.putString("formid", "deliveryuserlist");
                bundle.putString("title", "Add Sales/Delivery Users");
                intent.putExtras(bundle);
                startActivity(intent);

                break;
            case 7:
                bundle.putString("formid", "deliveryuserlist");
                bundle.putString("title", "Sales/Delivery Agents");
                intent.putExtras(bundle);
                startActivity(intent);
                break;
            case 3:
                // Started for a result with request code 100 rather than through the shared intent
                // and bundle.
                startActivityForResult(new Intent(getActivity(), SheSettings.class), 100);
                break;
            case 2:
                bundle.putString("formid", "bankslist");
                bundle.putString("title", "Manage Bank Accounts");
                intent.putExtras(bundle);
                startActivity(intent);
                break;

            case 10:
                bundle.putString("formid", "delegatetransfer");
                bundle.putString("title", "Receive Inventory Transfers");
                intent.putExtras(bundle);
                startActivity(intent);
                break;

            case 9:
                bundle.putString("formid", "walletinfo");
                bundle.putString("title", "Store Wallet");
                intent.putExtras(bundle);
                startActivity(intent);
                break;
            case 22:
                bundle.putString("formid", "walletinfo");
                bundle.putString("title", "Payment Wallet");
                intent.putExtras(bundle);
                startActivity(intent);
                break;
        }


    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
    }

    @Override
    public void onResume()
    {
        super.onResume();
    }


}
