/*
 * Wraps each given fragment as a NamedFragment with an empty title and passes the list to
 * GenericPagerAdaptor. addPage appends one more page the same way.
 */
package com.daldevex.storeharmony.stocker.posales.checkout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.daldevex.storeharmony.stocker.fragments.FragmentFactory;

import java.util.ArrayList;

/**
 * The pager of the checkout screens: FragmentFactory.GenericPagerAdaptor over untitled pages.
 */
public class CheckoutViewPagerAdapter extends FragmentFactory.GenericPagerAdaptor {

    public CheckoutViewPagerAdapter(FragmentManager fm, ArrayList<Fragment> fragments) {
        // Starts from an empty list and fills it through getIfragment, so the pages keep the order
        // of the fragments argument.
        super(fm, new ArrayList<FragmentFactory.NamedFragment>());
        for (Fragment fragment : fragments) {
            getIfragment().add(new FragmentFactory.NamedFragment(fragment, ""));
        }
    }

    public void addPage(Fragment fragment) {
        addFragment(new FragmentFactory.NamedFragment(fragment, ""));
    }
}
