/*
 * Supplies a pager with a single page whose fragment shows a horizontal list of hard-coded sample
 * categories. Taps on a category go to the listener passed into the adapter. The listener and
 * context are held in static fields so the static nested fragment, created through newInstance,
 * can reach them. Each new adapter or newInstance call therefore overwrites the values that every
 * earlier instance sees.
 */
package com.daldevex.storeharmony.stocker.adapters;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.daldevex.storeharmony.api.model.Category;
import com.daldevex.storeharmony.stocker.R;
import com.daldevex.storeharmony.stocker.interfaces.InventoryItemClickListener;

import java.util.ArrayList;

public class CategoryPagerAdapter extends BasePagerAdapter{

    private Context context;
    /**
     * Static so the static nested fragment can read it; constructing another adapter replaces the
     * listener for all fragments.
     */
    static InventoryItemClickListener clickListener;
    public CategoryPagerAdapter(FragmentManager fm, Context context, InventoryItemClickListener clickListener) {
        super(fm);
        this.context = context;
        CategoryPagerAdapter.clickListener = clickListener;
    }

    /**
     * Pager positions are zero-based while section numbers start at 1, so page 0 gets section
     * number 1.
     */
    @Override
    public Fragment getItem(int position) {
        // getItem is called to instantiate the fragment for the given page.
        // Return a PlaceholderFragment (defined as a static inner class below).
        return PlaceholderFragment.newInstance(position + 1, context);
    }

    @Override
    public int getCount() {
        // With a count of 1, the pager requests only position 0.
        return 1;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Titles exist for positions 0 to 2, but only position 0 is reached while getCount returns
        // 1; any position past 2 falls through to null.
        switch (position) {
            case 0:
                return "SECTION 1";
            case 1:
                return "SECTION 2";
            case 2:
                return "SECTION 3";
        }
        return null;
    }

    public static class PlaceholderFragment extends Fragment {

        /**
         * Bundle key under which newInstance stores the 1-based section number.
         */
        private static final String ARG_SECTION_NUMBER = "section_number";

        /**
         * Static and set by each newInstance call; onCreateView uses it to build the adapter and
         * the layout manager.
         */
        private static Context context;

        /**
         * Empty public constructor so the fragment framework can recreate the fragment; values
         * pass through the arguments bundle.
         */
        public PlaceholderFragment() {
        }

        public static PlaceholderFragment newInstance(int sectionNumber, Context context) {
            PlaceholderFragment fragment = new PlaceholderFragment();
            Bundle args = new Bundle();
            args.putInt(ARG_SECTION_NUMBER, sectionNumber);
            fragment.setArguments(args);
            PlaceholderFragment.context = context;
            return fragment;
        }

        @Override
        public View onCreateView(
                LayoutInflater inflater, ViewGroup container,
                Bundle savedInstanceState) {
            View rootView = inflater.inflate(R.layout.fragment_floating_category, container, false);
            RecyclerView recyclerView = (RecyclerView) rootView.findViewById(R.id.floatingCategoryRecycler);
            // Builds ten sample categories: Beverages once, then Food, Ice Creamy and Cakes three
            // times each, with product totals of 23, 13, 5 and 10.
            ArrayList<Category> rj = new ArrayList<>();
            Category rm = new Category();
            rm.setName("Beverages");
            rm.setTotalproducts(23);
            rj.add(rm);
            rm = new Category();
            rm.setName("Food");
            rm.setTotalproducts(13);
            rj.add(rm);
            rm = new Category();
            rm.setName("Ice Creamy");
            rm.setTotalproducts(5);
            rj.add(rm);
            rm = new Category();
            rm.setName("Cakes");
            rm.setTotalproducts(10);
            rj.add(rm);

            rm = new Category();
            rm.setName("Food");
            rm.setTotalproducts(13);
            rj.add(rm);
            rm = new Category();
            rm.setName("Ice Creamy");
            rm.setTotalproducts(5);
            rj.add(rm);
            rm = new Category();
            rm.setName("Cakes");
            rm.setTotalproducts(10);
            rj.add(rm);

            rm = new Category();
            rm.setName("Food");
            rm.setTotalproducts(13);
            rj.add(rm);
            rm = new Category();
            rm.setName("Ice Creamy");
            rm.setTotalproducts(5);
            rj.add(rm);
            rm = new Category();
            rm.setName("Cakes");
            rm.setTotalproducts(10);
            rj.add(rm);

            // The adapter gets the static listener, so a tap on any category goes to the listener
            // given to the most recently built pager adapter.
            SalesCategoryAdapter salesCatAdapter = new SalesCategoryAdapter(context, rj);
            salesCatAdapter.setClickListener(clickListener);
            recyclerView.setAdapter(salesCatAdapter);
            // The list is horizontal and not reversed, so categories run left to right in the
            // order they were added.
            recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
            return rootView;
        }
    }
}
