/*
 * Package holding an empty placeholder class.
 */
package com.daldevex.storeharmony.stocker.inventory.vendors;

public class QuickListVendorInventoryFragment {

}
