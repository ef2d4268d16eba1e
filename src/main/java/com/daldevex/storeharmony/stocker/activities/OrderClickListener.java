/*
 * Callback for a click on an order; it receives a text value and the OrderWrapper.
 */
package com.daldevex.storeharmony.stocker.activities;

import com.daldevex.storeharmony.stocker.patterns.OrderWrapper;

public interface OrderClickListener {

        void onOrderClicked( String text, OrderWrapper order );

}
