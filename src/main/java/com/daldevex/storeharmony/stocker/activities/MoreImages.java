/*
 * Activity registered as a ViewPager page-change listener. Its toolbar and view setup hooks and
 * all three page callbacks have empty bodies, so page scrolls and selections change nothing.
 */
package com.daldevex.storeharmony.stocker.activities;

import androidx.viewpager.widget.ViewPager;

import com.daldevex.storeharmony.stocker.abstraction.BaseActivity;

public class MoreImages extends BaseActivity implements  ViewPager.OnPageChangeListener {
    @Override
    public void setUpToolBar() {

    }

    @Override
    public void setUpView() {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
