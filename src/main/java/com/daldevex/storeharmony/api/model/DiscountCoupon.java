/*
 * Holds a discount coupon's id, name, category, rate and fixed value, mapped to JSON keys through
 * SerializedName. It extends SQLKeepEntityAbstract, parameterized with its own type, and marks
 * discountId with KeepId.
 */
package com.daldevex.storeharmony.api.model;

import com.daldevex.droid.utils.keep.sqlite.KeepId;
import com.daldevex.droid.utils.keep.sqlite.SQLKeepEntityAbstract;
import com.google.gson.annotations.SerializedName;

public class DiscountCoupon extends SQLKeepEntityAbstract<DiscountCoupon> {
    @KeepId
    @SerializedName("discountId")
    private String discountId;
    @SerializedName("name")
    private String name;
    @SerializedName("category")
    private String category;
    @SerializedName("discountRate")
    private Float discountRate;
    /**
     * A Long here, whereas discountRate is a Float. Both are wrappers, so either can be null.
     */
    @SerializedName("discountValue")
    private Long discountValue;
}
