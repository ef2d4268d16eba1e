/*
 * ViewPager2 adapter that keeps fragments and titles in parallel lists, paired by index. The
 * titles are stored but not read anywhere in this class. createFragment hands back the stored
 * instance, and addFragment sends no change notification.
 */
package com.daldevex.storeharmony.stocker.posales.adapters;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import java.util.ArrayList;
import java.util.List;

public class SectionsPagerFragmentAdapter extends FragmentStateAdapter {

    private List<Fragment> fragements = new ArrayList<>();
    private List<String> titles = new ArrayList<>();

    public SectionsPagerFragmentAdapter(FragmentActivity activity) {
       super(activity);
    }

    public void addFragment(Fragment newFragment){
        fragements.add(newFragment);
        // An empty title keeps the indices of the two lists aligned.
        titles.add("");
    }

    public void addFragment(String title, Fragment newFragment){
        fragements.add(newFragment);
        titles.add(title);
    }



    @Override
    public Fragment createFragment(int position) {
        return fragements.get(position);
    }

    @Override
    public int getItemCount() {
        return fragements.size();
    }
}
