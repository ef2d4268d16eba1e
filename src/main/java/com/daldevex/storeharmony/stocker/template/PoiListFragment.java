/*
 * Fetches the vendor stores of the app's default store and shows them in a one-column
 * RecyclerView, opening a store's live product feed on tap. onCreateView builds the adapter and
 * message view before starting the request, so both exist when an answer arrives. Answers come
 * through the ApiCallback methods, which post their work to the UI thread.
 */
package com.daldevex.storeharmony.stocker.template;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.daldevex.storeharmony.api.InventoryManageAPI;
import com.daldevex.storeharmony.api.model.AdvancedQuery;
import com.daldevex.storeharmony.api.model.Result;
import com.daldevex.storeharmony.api.model.ShopVendor;
import com.daldevex.storeharmony.invoke.ApiCallback;
import com.daldevex.storeharmony.invoke.ApiException;
import com.daldevex.storeharmony.stocker.MyApplication;
import com.daldevex.storeharmony.stocker.R;
import com.daldevex.storeharmony.stocker.market.LiveProductFeedFragment;
import com.daldevex.storeharmony.stocker.patterns.StoreWrapper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Lists the stores enlisted as vendors with PoiListAdapter. Tapping a store shows its feed in place.
 */
public class PoiListFragment extends Fragment implements PoiListAdapter.PoiViewHolder.OnItemClickListener, ApiCallback<Result> {
    private static final String ARG_PARAM1 = "param1";
    /**
     * A span count of 1 makes the grid a single column; the same count is handed to the adapter.
     */
    private static final int GRID_SPAN_COUNT = 1;

    private List<ShopVendor> mPoiList = new ArrayList<>();
    private PoiListAdapter mAdapter;
    private TextView mMessage;

    public static PoiListFragment newInstance(String param1) {
        PoiListFragment fragment = new PoiListFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_poi_list, container, false);
        mMessage = view.findViewById(R.id.poi_list_message);
        RecyclerView recycler = view.findViewById(R.id.poi_list_recycler);
        recycler.setLayoutManager(new GridLayoutManager(getContext(), GRID_SPAN_COUNT));
        mAdapter = new PoiListAdapter(mPoiList, this, GRID_SPAN_COUNT);
        recycler.setAdapter(mAdapter);
        loadData();
        return view;
    }

    /**
     * Builds an API client from the default store's username and token and asks for that store's
     * vendors with an empty AdvancedQuery; the answer comes later in onSuccess or onFailure.
     */
    private void loadData() {
        try {
            StoreWrapper def_store = MyApplication.getInstance().getDefStore();
            InventoryManageAPI api = new InventoryManageAPI(def_store.getUsername(), def_store.getApi_token());
            api.listVendorsAsync(def_store.getStoreId(), def_store.getApi_token(), new AdvancedQuery(), this);
        } catch (Exception e) {
            mMessage.setText("Unable to list stores at the moment");
        }
    }

    @Override
    public void onItemClick(View view, int position, long id, int viewType) {
        // getPoiPosition turns the tapped adapter position into an index of mPoiList; that vendor
        // goes to the feed as a Serializable under the key vendor.
        ShopVendor vendor = mPoiList.get(mAdapter.getPoiPosition(position));
        LiveProductFeedFragment feed = new LiveProductFeedFragment();
        Bundle b = new Bundle();
        b.putSerializable("vendor", vendor);
        feed.setArguments(b);
        // Swaps the feed into the container that holds this fragment's view, found through the
        // view's parent, and adds it to the back stack so Back returns to the list.
        getParentFragmentManager().beginTransaction()
                .replace(((ViewGroup) getView().getParent()).getId(), feed)
                .addToBackStack(null)
                .commit();
    }

    @Override
    public void onFailure(ApiException e, int statusCode, Map<String, List<String>> responseHeaders) {
        showMessage("Unable to list stores at the moment");
    }

    @Override
    public void onSuccess(final Result result, int statusCode, Map<String, List<String>> responseHeaders) {
        // An answer arriving after the fragment has left its activity is dropped, as there is no
        // activity to post to.
        if (getActivity() == null) {
            return;
        }
        getActivity().runOnUiThread(() -> {
            // An unsuccessful result shows the server's message; a successful one without data or
            // a vendor list leaves the shown list unchanged.
            if (!result.getSuccess()) {
                mMessage.setText(result.getMessage());
            } else if (result.getData() != null && result.getData().getStoreVendorList() != null) {
                mAdapter.replaceAll(result.getData().getStoreVendorList());
            }
        });
    }

    private void showMessage(final String message) {
        if (getActivity() != null) {
            getActivity().runOnUiThread(() -> mMessage.setText(message));
        }
    }

    @Override
    public void onDownloadProgress(long bytesRead, long contentLength, boolean done) {

    }

    @Override
    public void onUploadProgress(long bytesWritten, long contentLength, boolean done) {

    }
}
