/*
 * Links a product to a cached photo and holds the remote URL path, a local URI path, a cache id
 * and the time it was added, persisted through SQLKeepEntityAbstract. Fields are set and read only
 * through plain accessors, and no method checks or derives any value.
 */
package com.daldevex.storeharmony.api.modellocal;

import com.daldevex.droid.utils.keep.sqlite.KeepId;
import com.daldevex.droid.utils.keep.sqlite.SQLKeepEntityAbstract;

import java.util.Date;

public class CachePhoto extends SQLKeepEntityAbstract<CachePhoto> {
    @KeepId
    private String productId;
    private String cacheId;
    private String urlPath;
    private String localUriPath;
    private Date addedDate;

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getCacheId() {
        return cacheId;
    }

    public void setCacheId(String cacheId) {
        this.cacheId = cacheId;
    }

    public String getUrlPath() {
        return urlPath;
    }

    public void setUrlPath(String urlPath) {
        this.urlPath = urlPath;
    }

    public String getLocalUriPath() {
        return localUriPath;
    }

    public void setLocalUriPath(String localUriPath) {
        this.localUriPath = localUriPath;
    }

    public Date getAddedDate() {
        return addedDate;
    }

    public void setAddedDate(Date addedDate) {
        this.addedDate = addedDate;
    }

    /**
     * The date prints through Date.toString, and null fields print as null.
     */
    @Override
    public String toString() {
        return "CachePhoto{" +
                "productId='" + productId + '\'' +
                ", cacheId='" + cacheId + '\'' +
                ", urlPath='" + urlPath + '\'' +
                ", localUriPath='" + localUriPath + '\'' +
                ", addedDate=" + addedDate +
                '}';
    }
}
