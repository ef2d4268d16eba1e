/*
 * Shows a dialog listing product categories, either as a single-column list or as a grid.
 * onCreateView builds the list with an empty adapter, and the activity-scoped
 * CategoryListViewModel fills it once its LiveData emits. The host activity must implement
 * IInventoryCategoryListener. It supplies the global context and receives each tapped category
 * through onItemClick.
 */
package com.daldevex.storeharmony.stocker.inventory.fragments;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.daldevex.droid.utils.keep.sqlite.SQLKeepDataEntityManager;
import com.daldevex.storeharmony.api.model.Category;
import com.daldevex.storeharmony.stocker.R;
import com.daldevex.storeharmony.stocker.abstraction.HarmonyGlobalContext;
import com.daldevex.storeharmony.stocker.inventory.adapters.ProductCategoriesRecyclerViewAdapter;
import com.daldevex.storeharmony.stocker.inventory.callbacks.CategoryTouchListener;
import com.daldevex.storeharmony.stocker.inventory.callbacks.IInventoryCategoryListener;
import com.daldevex.storeharmony.stocker.inventory.models.CategoryListViewModel;

import java.util.ArrayList;
import java.util.List;

/**
 * A fragment representing a list of Items.
 * <p/>
 * Activities containing this fragment MUST implement the {@link IInventoryCategoryListener}
 * interface.
 */
public class ProductCategoriesChoiceListFragment extends DialogFragment implements Observer<List<Category>>,CategoryTouchListener {

	private static final String ARG_COLUMN_COUNT = "column-count";

	private SQLKeepDataEntityManager datakeep;
	private ProductCategoriesRecyclerViewAdapter adapter;
	private RecyclerView recyclerView;
	/**
	 * Two columns unless newInstance supplied a count.
	 */
	private int mColumnCount = 2;

	private HarmonyGlobalContext global;
	private IInventoryCategoryListener mListener;
	private Activity mAttachedCtx;

	/**
	 * Mandatory empty constructor for the fragment manager to instantiate the
	 * fragment (e.g. upon screen orientation changes).
	 */
	public ProductCategoriesChoiceListFragment() {
	}

	@SuppressWarnings("unused")
	public static ProductCategoriesChoiceListFragment newInstance(int columnCount) {
		ProductCategoriesChoiceListFragment fragment = new ProductCategoriesChoiceListFragment();
		Bundle args = new Bundle();
		args.putInt(ARG_COLUMN_COUNT, columnCount);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (getArguments() != null) {
			// getInt returns 0 when the key is absent from non-null arguments, and 0 then selects
			// the linear layout.
			mColumnCount = getArguments().getInt(ARG_COLUMN_COUNT);
		}
	}

	@Override
	public void onActivityCreated(Bundle savedState) {
		super.onActivityCreated(savedState);
		// Activity-scoped, so the category data is shared with other fragments of the same
		// activity.
		CategoryListViewModel itemModel = ViewModelProviders.of(this.getActivity()).get(CategoryListViewModel.class);
		// onActivityCreated runs after onCreateView, so the adapter exists when onChanged fires.
		// The view lifecycle owner ends the subscription when the view is destroyed.
		itemModel.getPendingStocks().observe(getViewLifecycleOwner(),this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.product_category_fragment_item_list, container, false);
		// Set the adapter
		Context context = getContext();
		recyclerView = (RecyclerView) view.findViewById(R.id.list);
		// For example, a count of 0 or 1 gives a linear list, while 3 gives a three-column grid.
		if (mColumnCount <= 1) {
			recyclerView.setLayoutManager(new LinearLayoutManager(context));
		} else {
			recyclerView.setLayoutManager(new GridLayoutManager(context, mColumnCount));
		}
		// mListener is set in onAttach, which runs before onCreateView, so it is non-null here.
		global = mListener.getGlobalContext();
		List<Category> categories =  new ArrayList<>();
		Log.v("DB-CAT",""+categories);
		for(Category c:categories) {
			Log.v("DB-CAT",""+c.getClass().getName());
		}
		// The adapter starts empty, and onChanged supplies the real categories.
		adapter = new ProductCategoriesRecyclerViewAdapter(this, categories);
		recyclerView.setAdapter(adapter);
		return view;
	}


	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		// The cast runs before the interface check, so a context that is not an Activity fails
		// with ClassCastException rather than the RuntimeException below.
		mAttachedCtx = (Activity)context;
		if (context instanceof IInventoryCategoryListener) {
			mListener = (IInventoryCategoryListener) context;
		} else {
			throw new RuntimeException(context.toString()
					+ " must implement OnCategoryListInteractionListener");

		}
	}

	@Override
	public void onItemClick(Category item) {
		// Taps after onDetach are ignored because the listener has been cleared.
		if (null != mListener) {
			// Notify the active callbacks interface (the activity, if the
			// fragment is attached to one) that an item has been selected.
			mListener.onListFragmentInteraction(item);
		}
	}

	@Override
	public void onDetach() {
		super.onDetach();
		mListener = null;
	}

	
	@Override
	public void onChanged(List<Category> categories) {
		// Each emission replaces the adapter's categories in place rather than building a new
		// adapter.
		this.adapter.updateCategories(categories);
	}
}
