/*
 * Shows a two-column grid of menu tiles chosen by the signed-in user's role, and opens the
 * matching screen when a tile is tapped. The role is read from the application's user profile on
 * attach and again on every resume. On resume, getRolesMenu rebuilds the tile list and binds a
 * fresh adapter to the grid that onCreateView found, so a role change made in another screen shows
 * up on return. onItemClick routes by each tile's numeric menu id, not by its label. A barcode
 * scan started from a tile comes back through onActivityResult, which opens the inventory list
 * with the scanned text.
 */
package com.daldevex.storeharmony.stocker.home.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.daldevex.storeharmony.stocker.MyApplication;
import com.daldevex.storeharmony.stocker.R;
import com.daldevex.storeharmony.stocker.abstraction.HarmonyGlobalContext;
import com.daldevex.storeharmony.stocker.activities.Login;
import com.daldevex.storeharmony.stocker.activities.Setup;
import com.daldevex.storeharmony.stocker.activities.SheSettings;
import com.daldevex.storeharmony.stocker.activities.StockerFragmentDisplayActivity;
import com.daldevex.storeharmony.stocker.home.adapters.RecyclerViewAdapter;
import com.daldevex.storeharmony.stocker.home.models.DataModel;
import com.daldevex.storeharmony.stocker.inventory.stockin.QuickCreateStockActivity;
import com.daldevex.storeharmony.stocker.posales.activities.PointOfSaleActivity;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;

import java.util.ArrayList;

/**
 * Registers itself as the tile listener given to RecyclerViewAdapter; its View.OnClickListener
 * method has an empty body, so only tile taps lead anywhere.
 */
public class SalesRepHomeFragment extends DialogFragment implements RecyclerViewAdapter.ItemListener, View.OnClickListener {
    /**
     * Role key compared, ignoring case, with SALES_KEY, INVENTORY_KEY, RESELLER_KEY, REPORT_KEY
     * and MANAGER_KEY; it is overwritten from the user profile on attach, on resume and at the
     * start of each menu build.
     */
    private String role;
    /**
     * Created in onCreateView and used to log the user out from the Logout tile.
     */
    private HarmonyGlobalContext globalContext;
    /**
     * Grid found in onCreateView; getRolesMenu needs it set, which holds because onResume runs
     * after the view has been created.
     */
    private RecyclerView recyclerView;

    public SalesRepHomeFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after onAttach, so a role argument replaces the profile role here, but onResume and
        // getRolesMenu read the profile again before any menu is built, so the profile decides
        // which tiles appear.
        if (getArguments() != null) {
            role = getArguments().getString("role");
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads the role and rebuilds the menu each time the fragment returns to the foreground,
        // for example after coming back from Settings or Switch Store.
        role = (MyApplication.getInstance().getUserProfile().getRole());
        getRolesMenu();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        role = (MyApplication.getInstance().getUserProfile().getRole());
    }

    /**
     * Builds the tile list for the current role and binds it with a new adapter and a 2-column
     * vertical GridLayoutManager, replacing the previous adapter on every call. Example: the role
     * "inventory_key" matches INVENTORY_KEY because the comparison ignores case, and it gives six
     * tiles.
     */
    private void getRolesMenu() {

        ArrayList<DataModel> menus = new ArrayList<>();
        role = (MyApplication.getInstance().getUserProfile().getRole());
        Log.v("ACTIVE_ROLE", "" + role);
        // Sales staff get nine tiles; Get Support carries id 123, which has no case in
        // onItemClick, so tapping it does nothing.
        if (role != null && role.equalsIgnoreCase("SALES_KEY")) {
            menus.add(new DataModel("Issue Ticket", R.drawable.ic_ticket_alt_solid, "#009df9", 7));
            menus.add(new DataModel("My Orders", R.drawable.receipt_solid, "#00B500", 52));
            menus.add(new DataModel("My Sales", R.drawable.receipt_solid, "#751043", 108));

            menus.add(new DataModel("Delivery", R.drawable.ic_shipping_stocker_user, "#09A9FF", 0));
            menus.add(new DataModel("Take Orders", R.drawable.ic_cart_stocker_24, "#FF9900", 1));
            menus.add(new DataModel("Settings", R.drawable.ic_settings_stocker_24, "#99CC00", 51));
            menus.add(new DataModel("Switch Store", R.drawable.ic_switch_stores_stocker_24, "#99CC00", 5));
            menus.add(new DataModel("Logout", R.drawable.ic_store_black_24dp, "#992300", 6));
            menus.add(new DataModel("Get Support", R.drawable.ic_call_black_24dp, "#333333", 123));


        } else if (role != null && role.equalsIgnoreCase("INVENTORY_KEY")) {
            menus.add(new DataModel("Open Inventory", R.drawable.ic_local_shipping_black_24dp, "#09A9FF", 102));
            menus.add(new DataModel("Add New Items", R.drawable.ic_shopping_cart_black_24dp, "#FF9900", 101));
            menus.add(new DataModel("Track Items", R.drawable.ic_menu_search, "#CC9900", 103));
            menus.add(new DataModel("Switch Store", R.drawable.ic_switch_stores_stocker_24, "#99CC00", 5));
            menus.add(new DataModel("Settings", R.drawable.ic_settings_stocker_24, "#99CC00", 51));
            menus.add(new DataModel("Logout", R.drawable.ic_store_black_24dp, "#992300", 6));

        } else if (role != null && role.equalsIgnoreCase("RESELLER_KEY")) {
            menus.add(new DataModel("Fund Wallet", R.drawable.ic_local_shipping_black_24dp, "#09A9FF", 109));
            menus.add(new DataModel("My Sales", R.drawable.receipt_solid, "#751043", 108));
            menus.add(new DataModel("Create Order", R.drawable.ic_shopping_cart_black_24dp, "#FF9900", 1));
            menus.add(new DataModel("Order Reports", R.drawable.ic_menu_search, "#CC9900", 52));
            menus.add(new DataModel("Switch Store", R.drawable.ic_switch_stores_stocker_24, "#99CC00", 5));
            menus.add(new DataModel("Logout", R.drawable.ic_store_black_24dp, "#992300", 6));

        } else if (role != null && role.equalsIgnoreCase("REPORT_KEY")) {
            menus.add(new DataModel("Switch Store", R.drawable.ic_switch_stores_stocker_24, "#99CC00", 5));
            menus.add(new DataModel("Logout", R.drawable.ic_store_black_24dp, "#992300", 6));

        } else if (role != null && role.equalsIgnoreCase("MANAGER_KEY")) {
            menus.add(new DataModel("Switch Store", R.drawable.ic_switch_stores_stocker_24, "#99CC00", 5));
            menus.add(new DataModel("Logout", R.drawable.ic_store_black_24dp, "#992300", 6));

        } else {

            menus.add(new DataModel("My Sales", R.drawable.receipt_solid, "#751043", 108));
            menus.add(new DataModel("Switch Store", R.drawable.ic_switch_stores_stocker_24, "#99CC00", 5));
            menus.add(new DataModel("Logout", R.drawable.ic_store_black_24dp, "#992300", 6));

        }

        // Passing this as the ItemListener makes taps arrive in onItemClick.
        RecyclerViewAdapter recyclerViewAdapter = new RecyclerViewAdapter(getContext(), menus, this);
        recyclerView.setAdapter(recyclerViewAdapter);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 2, GridLayoutManager.VERTICAL, false);

        recyclerView.setLayoutManager(gridLayoutManager);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        final View view = inflater.inflate(R.layout.fragment_omega, container, false);
        globalContext = new HarmonyGlobalContext(getActivity());
        recyclerView = view.findViewById(R.id.gridrecyclerView);
        return view;
    }


    @Override
    public void onPause() {
        super.onPause();

    }

    /**
     * Opens the screen that belongs to the clicked menu tile, selected by its menu id.
     *
     * @param item the clicked menu tile
     */
    @Override
    public void onItemClick(DataModel item) {
        // Shared target for every case that opens a StockerFragmentDisplayActivity screen; those
        // cases differ only in the formid and title strings, plus any extra values, put into the
        // bundle.
        Intent intent = new Intent(getContext(), StockerFragmentDisplayActivity.class);
        Bundle bundle = new Bundle();
        Log.v("Form", "" + item);
        switch (item.menuId) {
            case 101:
                // Add New Items opens its own activity with an integer formid of 1, not a string
                // form key.
                Intent quickCreate = new Intent(getContext(), QuickCreateStockActivity.class);
                Bundle b = new Bundle();
                b.putInt("formid", 1);
                b.putString("title", "Add New Product");
                quickCreate.putExtras(b);

                startActivity(quickCreate);
                break;
            case 109:
                bundle.putString("formid", "walletresellerinfo");
                bundle.putString("title", "Manage Wallets");
                intent.putExtras(bundle);
                startActivity(intent);
                break;
            case 102:
                bundle.putString("formid", "inventorylist");
                bundle.putString("title", "Inventory List");
                intent.putExtras(bundle);
                startActivity(intent);
                break;
            case 52:
                bundle.putString("formid", "stafforders");
                bundle.putString("title", "Your Invoices");
                intent.putExtras(bundle);
                startActivity(intent);
                break;
            case 108:
                bundle.putString("formid", "solditems");
                bundle.putString("title", "Your Treated Orders");
                intent.putExtras(bundle);
                startActivity(intent);
                break;
            case 1:
                // Point of sale starts 250 ms after the tap, posted on a Handler tied to the
                // current thread's looper; getContext() is read when the runnable runs, not at tap
                // time.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Intent posIntent = new Intent(getContext(), PointOfSaleActivity.class);
                        startActivity(posIntent);

                    }
                }, 250);


                break;
            case 103:
                // forSupportFragment makes the scan result return to this fragment's
                // onActivityResult under IntentIntegrator.REQUEST_CODE.
                IntentIntegrator.forSupportFragment(this).initiateScan();
                break;
            case 6:
                // Clears the session first, then opens Login and finishes the host activity, so
                // this menu is no longer on the back stack.
                globalContext.logoutUser();
                startActivity(new Intent(getContext(), Login.class));
                getActivity().finish();
                break;

            case 7:
                bundle.putString("formid", "paymentmodule");
                bundle.putString("title", "Issue Ticket/Docket");
                // Issue Ticket opens the payment module in SALES mode with point of sale enabled.
                bundle.putString("type", "SALES");
                bundle.putBoolean("pos_enabled", true);
                intent.putExtras(bundle);
                startActivity(intent);
                break;
            case 51:
                Intent intent1 = new Intent(getActivity(), SheSettings.class);
                // Request code 100 has no handling in onActivityResult, which acts only on the
                // scanner's code; any role change made in Settings is picked up by onResume
                // instead.
                startActivityForResult(intent1, 100);
                break;
            case 0:
                bundle.putString("formid", "deliveryordersell");
                bundle.putString("title", "Track and Sell Order");

                intent.putExtras(bundle);
                startActivity(intent);
                break;
            case 5:
                startActivity(new Intent(getContext(), Setup.class));
                break;
            // Ids without a case, such as 123, fall through here and do nothing.
            default:
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Only scanner results are handled; other request codes, including 100 from Settings, are
        // ignored.
        if (requestCode == IntentIntegrator.REQUEST_CODE) {

            IntentResult scanningResult = IntentIntegrator.parseActivityResult(requestCode, resultCode, intent);
            // parseActivityResult gives null for a request that is not a scan, and getContents is
            // null when the scan is cancelled, so nothing opens in either case.
            if (scanningResult != null) {
                //we have a result
                String scanContent = scanningResult.getContents();
                if (scanContent != null) {
                    Log.v("Barcode:", ">>> " + scanContent);

                    // Opens the same inventory list as menu id 102 and adds the scanned text under
                    // "data"; a String can be stored as a Serializable value.
                    Intent intent0 = new Intent(getContext(), StockerFragmentDisplayActivity.class);
                    Bundle bundle0 = new Bundle();
                    bundle0.putString("formid", "inventorylist");
                    bundle0.putString("title", "Inventory List");
                    bundle0.putSerializable("data", scanContent);
                    intent0.putExtras(bundle0);
                    startActivity(intent0);
                }
            }

        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {

    }


}
