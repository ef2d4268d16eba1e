package com.daldevex.storeharmony.stocker.posales.checkout;

import com.daldevex.storeharmony.api.model.CustomerProfile;

import java.io.Serializable;
import java.util.List;

/**
 * The customer list, the selected customer and the scroll position, kept across a restart of the screen.
 */
public class CustomerSelectionStateModel implements Serializable {
    private CustomerProfile selectedProfile;
    private List<CustomerProfile> profiles;
    private int scrollState;

    public void setSelectedProfile(CustomerProfile selectedProfile) {
        this.selectedProfile = selectedProfile;
    }

    public void setProfiles(List<CustomerProfile> profiles) {
        this.profiles = profiles;
    }

    public void setScrollState(int scrollState) {
        this.scrollState = scrollState;
    }
}
