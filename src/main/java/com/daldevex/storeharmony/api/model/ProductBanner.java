package com.daldevex.storeharmony.api.model;

import android.util.Base64;

import com.daldevex.droid.utils.keep.sqlite.SQLKeepEntityAbstract;
import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

import java.util.Arrays;
import java.util.Objects;

/**
 * Banner that opens a product. Besides the two JSON fields it keeps the banner bytes as Base64
 * text.
 */
public class ProductBanner extends SQLKeepEntityAbstract<ProductBanner> {
    @SerializedName("itemId")
    private String itemId = null;

    @SerializedName("bannerUrl")
    private String bannerUrl = null;

    //Extra for Android
    private String bannerData = null;


    public ProductBanner itemId(String itemId) {
        this.itemId = itemId;
        return this;
    }

    /**
     * the product id that will open once someone clicks on the banner
     *
     * @return itemId
     **/
    @ApiModelProperty(example = "null", value = "the product id that will open once someone clicks on the banner")
    public String getItemId() {
        return itemId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public ProductBanner bannerUrl(String bannerUrl) {
        this.bannerUrl = bannerUrl;
        return this;
    }

    /**
     * the url from where the banner of the product can be pulled from. this should often be a white background. contact support for design dimensions
     *
     * @return bannerUrl
     **/
    @ApiModelProperty(example = "null", value = "the url from where the banner of the product can be pulled from. this should often be a white background. contact support for design dimensions")
    public String getBannerUrl() {
        return bannerUrl;
    }

    public void setBannerUrl(String bannerUrl) {
        this.bannerUrl = bannerUrl;
    }

    /**
     * Two banners are equal when both their item id and banner url match.
     *
     * @param o the object to compare this instance with.
     */
    @Override
    public boolean equals(java.lang.Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        ProductBanner productBannerAndroid = (ProductBanner) o;
        // Null matches null in each field, so two banners with neither field set are equal. The
        // banner data is not compared.
        return Objects.equals(this.itemId, productBannerAndroid.itemId) &&
                Objects.equals(this.bannerUrl, productBannerAndroid.bannerUrl);
    }

    public String getBannerData() {
        return bannerData;
    }

    public void setBannerData(byte[] bannerData) {
        // Stores the bytes as one line of Base64 text with no line breaks, so the getter returns
        // text rather than the original bytes. For example, 3 input bytes become 4 characters.
        this.bannerData = android.util.Base64.encodeToString(bannerData, android.util.Base64.NO_WRAP);
    }

    @Override
    public int hashCode() {
        // Uses the same two fields as equals and leaves the banner data out.
        return Arrays.hashCode(new Object[]{itemId, bannerUrl});
    }

    @Override
    public String toString() {
        // The banner data is left out of this text.
        StringBuilder sb = new StringBuilder();
        sb.append("class ProductBanner {\n");

        sb.append("    itemId: ").append(toIndentedString(itemId)).append("\n");
        sb.append("    bannerUrl: ").append(toIndentedString(bannerUrl)).append("\n");
        sb.append("}");
        return sb.toString();
    }

    /**
     * Convert the given object to string with each line indented by 4 spaces (except the first line).
     *
     * @param o the object to convert
     */
    private String toIndentedString(java.lang.Object o) {
        if (o == null) {
            return "null";
        }
        // Indents every line after the first by four spaces so nested multi-line values stay under
        // their label. For example "a\nb" becomes "a\n    b".
        return o.toString().replace("\n", "\n    ");
    }


}
