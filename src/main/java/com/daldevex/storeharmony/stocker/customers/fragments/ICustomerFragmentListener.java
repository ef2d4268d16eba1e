package com.daldevex.storeharmony.stocker.customers.fragments;

import com.daldevex.storeharmony.stocker.actions.IFragmentPageLoader;

/**
 * This interface must be implemented by activities that contain the
 * customer summary fragment.
 */
public interface ICustomerFragmentListener extends IFragmentPageLoader {

}
