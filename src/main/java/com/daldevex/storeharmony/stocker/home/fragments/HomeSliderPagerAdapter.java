/*
 * Backs a ViewPager with one HomeInfoDisplayFragment per distinct StoreIntel report and gives each
 * page a stable item id. Four collections stay in step: the fragment list sets page order, the
 * report list and map detect repeats by equals, and the id map feeds getItemId. addFragment
 * refreshes an existing page's arguments or appends a new page. clear empties everything and
 * notifies the pager, which then drops every page because getItemPosition no longer finds them.
 */
package com.daldevex.storeharmony.stocker.home.fragments;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.daldevex.storeharmony.api.model.StoreIntel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HomeSliderPagerAdapter extends FragmentPagerAdapter {

    /**
     * Position in this list is the page position used by getItem, getItemId and getItemPosition.
     */
    private List<HomeInfoDisplayFragment> fragements = new ArrayList<>();
    private List<StoreIntel> reportIntelList = new ArrayList<>();
    /**
     * Keyed by StoreIntel, so that type's equals and hashCode decide whether a report already has
     * a page.
     */
    private Map<StoreIntel, HomeInfoDisplayFragment> mapOfHomeFragments = new HashMap<>();
    private Map<HomeInfoDisplayFragment, Long> itemIds = new HashMap<>();
    /**
     * Never reset by clear. For example, three reports get ids 0, 1 and 2, and after clear the
     * next gets 3. FragmentPagerAdapter tags fragments by item id, so new pages are not matched to
     * old ones.
     */
    private long nextItemId = 0;

    public HomeSliderPagerAdapter(FragmentManager supportFragmentManager) {
        super(supportFragmentManager);
    }

    public void addFragment(StoreIntel e) {
        // For a known report, only the arguments are replaced and no page is added. The views
        // already on screen are refreshed by that fragment's own observer.
        if (reportIntelList.contains(e)) {
            HomeInfoDisplayFragment fragment = mapOfHomeFragments.get(e);
            Bundle args = new Bundle();
            args.putSerializable(HomeInfoDisplayFragment.HOME_REPORT_ARG, e);
            fragment.setArguments(args);
        } else {
            HomeInfoDisplayFragment fragment = HomeInfoDisplayFragment.newInstance(e);
            fragements.add(fragment);
            reportIntelList.add(e);
            mapOfHomeFragments.put(e, fragment);
            itemIds.put(fragment, nextItemId++);
        }
    }

    public void clear() {
        reportIntelList.clear();
        mapOfHomeFragments.clear();
        for (HomeInfoDisplayFragment fragment : fragements) {
            // Blanks each page's value before the references are dropped.
            fragment.clear();
        }
        fragements.clear();
        itemIds.clear();

        // Without this, the pager keeps showing the old pages and count.
        notifyDataSetChanged();
    }

    @Override
    public long getItemId(int position) {
        return itemIds.get(fragements.get(position));
    }

    @Override
    public int getItemPosition(Object object) {
        int index = fragements.indexOf(object);
        // Removed fragments report POSITION_NONE, which tells the ViewPager to destroy their
        // pages.
        return index >= 0 ? index : POSITION_NONE;
    }

    @Override
    public Fragment getItem(int i) {

        return fragements.get(i);
    }

    @Override
    public int getCount() {

        return fragements.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return "";
    }
}
