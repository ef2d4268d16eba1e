package com.daldevex.droid.utils.camera;

import android.net.Uri;

/**
 * One photo of the device gallery, by the uri of its thumbnail.
 */
public class PhotoItem {
    private final Uri thumbnailUri;

    public PhotoItem(Uri thumbnailUri) {
        this.thumbnailUri = thumbnailUri;
    }

    public Uri getThumbnailUri() {
        return thumbnailUri;
    }
}
