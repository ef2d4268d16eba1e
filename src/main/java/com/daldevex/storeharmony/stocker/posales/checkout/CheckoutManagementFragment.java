/*
 * Declares an interface with no members, so it adds no behavior to the types that implement it.
 */
package com.daldevex.storeharmony.stocker.posales.checkout;

public interface CheckoutManagementFragment {
}
