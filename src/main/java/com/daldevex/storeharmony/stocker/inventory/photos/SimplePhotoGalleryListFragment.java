/*
 * Shows the device's photos in a list. onCreate sets up an empty backing list and its adapter and
 * starts loader 0, and onLoadFinished copies the PhotoGalleryAsyncLoader result into that list.
 * The adapter lives with the fragment rather than the view, and onCreateView attaches it to each
 * new list view. resolveEmptyText toggles the empty message after each change to the list. The
 * progress bar is hidden once data arrives or the fragment pauses, stops or detaches. The hosting
 * activity must implement OnNewStockAddedListener, or attaching throws.
 */
package com.daldevex.storeharmony.stocker.inventory.photos;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import com.daldevex.droid.utils.camera.PhotoGalleryAsyncLoader;
import com.daldevex.droid.utils.camera.PhotoItem;
import com.daldevex.storeharmony.stocker.R;
import com.daldevex.storeharmony.stocker.inventory.adapters.PhotoAdapter;
import com.daldevex.storeharmony.stocker.inventory.callbacks.OnNewStockAddedListener;

import java.util.ArrayList;
import java.util.List;

public class SimplePhotoGalleryListFragment extends Fragment implements AdapterView.OnItemClickListener, LoaderManager.LoaderCallbacks<List<PhotoItem>> {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    // UI Definition
    protected AbsListView mListView;
    protected TextView mEmptyTextView;
    // The fragment's listener, implemented by the parent Activity.
    protected OnNewStockAddedListener mListener;

    /**
     * Wraps mPhotoListItem directly, so the loader callbacks change that list in place and then
     * notify this adapter.
     */
    protected PhotoAdapter mAdapter;
    protected ArrayList<PhotoItem> mPhotoListItem;

    private ProgressBar productLoadinProgress;


    /**
     * The framework needs an empty public constructor to re-create the fragment; arguments go in
     * through newInstance.
     */
    public SimplePhotoGalleryListFragment() {
    }

    /**
     * Use this factory method to create a new instance of this fragment using the provided
     * parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment SimplePhotoGalleryListFragment.
     */
    public static SimplePhotoGalleryListFragment newInstance(String param1, String param2) {
        SimplePhotoGalleryListFragment fragment = new SimplePhotoGalleryListFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // getActivity() is non-null here because onCreate runs after onAttach.
        final Context context = getActivity().getBaseContext();

        mPhotoListItem = new ArrayList<>();

        mAdapter = new PhotoAdapter(context, R.layout.photo_item,
                mPhotoListItem,
                false);

        // initLoader reuses an existing loader with this id instead of starting a new one, and
        // reports results to this fragment's LoaderCallbacks.
        getLoaderManager().initLoader(
                0, // this is the id for the loader to be used here
                null, this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_photo_gallery, container, false);

        // Set the adapter
        mListView = view.findViewById(android.R.id.list);
        productLoadinProgress=view.findViewById(R.id.photoLoadprogressBar);

        mListView.setAdapter(mAdapter); // existing adapter
        mEmptyTextView = view.findViewById(R.id.empty);

        // Checked at view creation because the adapter may already hold data from an earlier load.
        resolveEmptyText();

        // Set OnItemClickListener so we can be notified on item clicks
        mListView.setOnItemClickListener(this);
        return view;
    }

    protected void resolveEmptyText() {
        // INVISIBLE rather than GONE keeps the message's space in the layout when photos are
        // present.
        if (mAdapter.isEmpty()) {
            mEmptyTextView.setVisibility(View.VISIBLE);
            setEmptyText();
        } else
            mEmptyTextView.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Checking at attach time makes a host without the listener fail at once rather than at
        // the first click.
        if (context instanceof OnNewStockAddedListener) {
            mListener = (OnNewStockAddedListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
        productLoadinProgress.setVisibility(View.GONE);
    }

    @Override
    public void onPause() {
        super.onPause();
        productLoadinProgress.setVisibility(View.GONE);
    }

    @Override
    public void onStop() {
        super.onStop();
        productLoadinProgress.setVisibility(View.GONE);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Clicks are ignored once onDetach has cleared mListener; otherwise the thumbnail path is
        // logged and the menu and list are refreshed.
        if (null != mListener) {
            Log.v("PICTURE",mAdapter.getItem(position).getThumbnailUri().getPath());
            resetFragmentState();
        }
    }


    protected void resetFragmentState() {
        getActivity().invalidateOptionsMenu();
        mAdapter.notifyDataSetChanged();
    }

    public void setEmptyText() {
        mEmptyTextView.setText("No Photos!");
    }

    @Override
    public Loader<List<PhotoItem>> onCreateLoader(int id, Bundle args) {
        return new PhotoGalleryAsyncLoader(getActivity());
    }

    @Override
    public void onLoadFinished(Loader<List<PhotoItem>> loader, List<PhotoItem> data) {

        mPhotoListItem.clear();
        // Copies into the existing list instead of replacing it, because the adapter holds a
        // reference to mPhotoListItem; an empty result leaves the list empty and shows the empty
        // text.
        for (int i = 0; i < data.size(); i++) {
            PhotoItem image = data.get(i);

            mPhotoListItem.add(image);
        }
        mAdapter.notifyDataSetChanged();

        resolveEmptyText();
        productLoadinProgress.setVisibility(View.GONE);
    }

    @Override
    public void onLoaderReset(Loader<List<PhotoItem>> loader) {
        // The old data is dropped because the loader's data is no longer valid; the progress bar
        // stays visible until the next onLoadFinished hides it.
        productLoadinProgress.setVisibility(View.VISIBLE);
        mPhotoListItem.clear();
        mAdapter.notifyDataSetChanged();
        resolveEmptyText();
    }

}
