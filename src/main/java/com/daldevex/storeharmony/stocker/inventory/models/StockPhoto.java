package com.daldevex.storeharmony.stocker.inventory.models;

import android.net.Uri;

import com.daldevex.droid.utils.keep.sqlite.SQLKeepEntityAbstract;

import java.util.Date;

/**
 * A photo taken or picked for a stock item: its uri, the stocking session and item it belongs to,
 * and when it was added.
 */
public class StockPhoto extends SQLKeepEntityAbstract<StockPhoto> {
    private String photoPathUri;
    private String sessionNo;
    private String itemId;
    private Date addedDate;

    public String getPhotoPathUri() {
        return photoPathUri;
    }

    public void setPhotoPathUri(String photoPathUri) {
        this.photoPathUri = photoPathUri;
    }

    public Uri getAsUri() {
        return Uri.parse(photoPathUri);
    }

    public String getSessionNo() {
        return sessionNo;
    }

    public void setSessionNo(String sessionNo) {
        this.sessionNo = sessionNo;
    }

    public String getItemId() {
        return itemId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public Date getAddedDate() {
        return addedDate;
    }

    public void setAddedDate(Date addedDate) {
        this.addedDate = addedDate;
    }
}
