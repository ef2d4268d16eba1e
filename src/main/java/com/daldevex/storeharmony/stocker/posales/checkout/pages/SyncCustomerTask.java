/*
 * Loads customers for a checkout list in two stages. The locally stored profiles are shown at
 * once, then a remote search using the first argument replaces them, and the fetched profiles are
 * saved locally. The constructor shows the progress bar and hides the keyboard, so the task must
 * be created on the UI thread. onPostExecute hides the bar whether or not the fetch succeeded.
 */
package com.daldevex.storeharmony.stocker.posales.checkout.pages;

import android.app.Activity;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;

import androidx.fragment.app.FragmentActivity;

import com.daldevex.droid.utils.keep.sqlite.SQLKeepDataEntityManager;
import com.daldevex.droid.utils.tools.MadexAndroidUtils;
import com.daldevex.storeharmony.api.model.CustomerData;
import com.daldevex.storeharmony.api.model.CustomerProfile;
import com.daldevex.storeharmony.invoke.ApiException;
import com.daldevex.storeharmony.stocker.abstraction.HarmonyGlobalContext;
import com.daldevex.storeharmony.stocker.customers.adapters.CustomerCheckoutRecyclerAdapter;
import com.daldevex.storeharmony.stocker.customers.models.CustomerQueryParameter;
import com.daldevex.storeharmony.stocker.patterns.RemoteFactory;
import com.daldevex.storeharmony.stocker.patterns.StoreWrapper;

import java.net.UnknownHostException;
import java.util.List;

public class SyncCustomerTask extends AsyncTask<String, Void, List<CustomerProfile>> {
    private CustomerCheckoutRecyclerAdapter adapter;
    private SQLKeepDataEntityManager sqlkeep;
    private ProgressBar opsprog1;
    private Activity ctx;

    public SyncCustomerTask(CustomerCheckoutRecyclerAdapter mAdapter, SQLKeepDataEntityManager sqlkeep, ProgressBar opsprog1, Activity ctx) {
        adapter = mAdapter;
        this.opsprog1 = opsprog1;
        this.sqlkeep = sqlkeep;
        this.ctx = ctx;
        opsprog1.setVisibility(View.VISIBLE);
        MadexAndroidUtils.hideSoftKeyboard(ctx);
    }

    @Override
    protected List<CustomerProfile> doInBackground(String... strings) {
        try {
            // This runs on a background thread, so the cached list is pushed to the adapter
            // through runOnUiThread. The remote result arrives later and overwrites it.
            final List<CustomerProfile> cached = sqlkeep.listItems(CustomerProfile.class);
            ctx.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    adapter.setCustomerList(cached);
                }
            });


            HarmonyGlobalContext context = new HarmonyGlobalContext((FragmentActivity) ctx);

            StoreWrapper store = context.getDefaultStore();
            // Fetches at most 50 customers from offset 0 for the default store, passing strings[0]
            // as the query, so execute must be given at least one string.
            CustomerData result = RemoteFactory.getCustomerApiInstance()
                    .listStoreCustomers(store.getStoreId(), store.getApi_token(), 50, 0, strings[0], "");

            Log.v("Customers", "" + result);
            return result.getCustomerResults();
        } catch (ApiException e) {
            e.printStackTrace();
            if (e.getCause() instanceof UnknownHostException) {
                Log.v("Customer", "No access to server");
            }
        }

        // Reached after an ApiException. A null result tells onPostExecute to leave the cached
        // list on screen.
        return null;
    }

    @Override
    protected void onPostExecute(List<CustomerProfile> items) {

        if (items == null) {
            opsprog1.setVisibility(View.GONE);
            return;
        }

        opsprog1.setVisibility(View.GONE);

        adapter.setCustomerList(items);

        // Only a successful fetch is written back to the local store.
        sqlkeep.saveIfNotIncludedInQuery(CustomerProfile.class,items,new CustomerQueryParameter());



    }
}
