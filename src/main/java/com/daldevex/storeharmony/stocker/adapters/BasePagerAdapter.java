/*
 * Abstract FragmentPagerAdapter base that only passes the fragment manager up; subclasses supply
 * pages, count and titles.
 */
package com.daldevex.storeharmony.stocker.adapters;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

public abstract class BasePagerAdapter extends FragmentPagerAdapter {

    public BasePagerAdapter(FragmentManager fm) {
        super(fm);
    }
}
