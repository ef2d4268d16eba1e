/*
 * Holds no state or behaviour beyond the ViewModel base class.
 */
package com.daldevex.storeharmony.stocker.inventory.fragments;

import androidx.lifecycle.ViewModel;

public class ItemAuditReportViewModel extends ViewModel {
}
