/*
 * Pager adapter over two parallel lists, where the fragment at each index is paired with the title
 * at that index. Both addFragment overloads append to both lists and notify, so the pager re-reads
 * the count. getItem returns the stored instance rather than creating one.
 */
package com.daldevex.storeharmony.stocker.posales.adapters;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class SectionsPagerAdapter extends FragmentPagerAdapter {

    private List<Fragment> fragements = new ArrayList<>();
    private List<String> titles = new ArrayList<>();

    public SectionsPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    public void addFragment(Fragment newFragment){
        fragements.add(newFragment);
        // The untitled overload stores an empty title, which keeps the two lists the same length
        // for getPageTitle.
        titles.add("");
        notifyDataSetChanged();
    }

    public void addFragment(String title, Fragment newFragment){
        fragements.add(newFragment);
        titles.add(title);
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        // getItem is called to instantiate the fragment for the given page.
        return fragements.get(position);
    }

    @Override
    public int getCount() {
        return fragements.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }
}
