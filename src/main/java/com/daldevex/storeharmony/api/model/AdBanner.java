package com.daldevex.storeharmony.api.model;

import com.daldevex.droid.utils.keep.sqlite.KeepId;
import com.daldevex.droid.utils.keep.sqlite.SQLKeepEntityAbstract;
import com.google.gson.annotations.SerializedName;

/**
 * An advert shown on the home screen, kept locally by its image address.
 */
public class AdBanner extends SQLKeepEntityAbstract<AdBanner> {
    @KeepId
    @SerializedName("bannerImageUrl")
    private String bannerImageUrl = null;

    public String getBannerImageUrl() {
        return bannerImageUrl;
    }
}
