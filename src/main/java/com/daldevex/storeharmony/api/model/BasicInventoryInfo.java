/*
 * Describes one inventory item for the JSON API. It covers identity and barcode, a service flag,
 * picture URLs, nested specification lists, shelf and promo prices, a tax flag, unit, stock state,
 * order limits, available quantity, description and tags. Each field has a getter, a plain setter,
 * and a fluent method named after the field that sets it and returns this. Calls can therefore
 * chain, as in new BasicInventoryInfo().itemId("A1").price(new BigDecimal("9.99")). Equality and
 * hashing cover all sixteen fields, and toString prints them one per line with nested values
 * indented.
 */
package com.daldevex.storeharmony.api.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

/**
 * BasicInventoryInfo
 */
public class BasicInventoryInfo {

    /**
     * Scalar fields start as null. Gson omits null fields when serializing by default, so an unset
     * value does not appear in the JSON at all.
     */
    @SerializedName("itemId")
    private String itemId = null;
    @SerializedName("itemName")
    private String itemName = null;
    @SerializedName("itemBarcode")
    private String itemBarcode = null;
    /**
     * The JSON key is service_item while the Java name is camel case. Renaming the field leaves
     * the wire format alone, but changing the annotation changes the key every reader must expect.
     */
    @SerializedName("service_item")
    private Boolean serviceItem = null;
    /**
     * Starts as an empty list so addPicturesItem can append without a null check. If pictures or
     * setPictures is given null, later appends throw NullPointerException.
     */
    @SerializedName("pictures")
    private List<String> pictures = new ArrayList<>();
    /**
     * Each inner list is one specification entry. The outer list starts empty so
     * addSpecificationItem can append straight away.
     */
    @SerializedName("specification")
    private List<List<String>> specification = new ArrayList<>();
    /**
     * BigDecimal keeps prices exact. BigDecimal.equals also compares scale, so two objects whose
     * prices are 9.9 and 9.90 are unequal.
     */
    @SerializedName("price")
    private BigDecimal price = null;
    @SerializedName("taxable")
    private Boolean taxable = null;
    @SerializedName("promoprice")
    private BigDecimal promoprice = null;
    @SerializedName("unitsOfMeasure")
    private String unitsOfMeasure = null;
    @SerializedName("inStock")
    private Boolean inStock = null;
    /**
     * Order limits and quantity are Double, so fractional amounts such as 0.5 are allowed. In
     * equals, Double.equals treats 0.0 and -0.0 as different and NaN as equal to NaN.
     */
    @SerializedName("min_order")
    private Double minOrder = null;
    @SerializedName("max_order")
    private Double maxOrder = null;
    @SerializedName("available_qty")
    private Double availableQty = null;
    @SerializedName("about_item")
    private String aboutItem = null;
    @SerializedName("tags")
    private String tags = null;

    /**
     * The fluent form of setItemId assigns the value and returns this, so calls can be chained.
     * The plain setter returns void and cannot be chained.
     */
    public BasicInventoryInfo itemId(String itemId) {
        this.itemId = itemId;
        return this;
    }

     /**
     * The unique identifier of the product in inventory
     *
     * @return itemId
     **/
    @ApiModelProperty(example = "null", value = "The unique identifier of the product in inventory")
    public String getItemId() {
        return itemId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public BasicInventoryInfo itemName(String itemName) {
        this.itemName = itemName;
        return this;
    }

     /**
     * The basic description title of the product
     *
     * @return itemName
     **/
    @ApiModelProperty(example = "null", value = "The basic description title of the product")
    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public BasicInventoryInfo itemBarcode(String itemBarcode) {
        this.itemBarcode = itemBarcode;
        return this;
    }

     /**
     * the SKU. Note that multiple batches of the same product can have
     *
     * @return itemBarcode
     **/
    @ApiModelProperty(example = "null", value = "the SKU. Note that multiple batches of the same product can have")
    public String getItemBarcode() {
        return itemBarcode;
    }

    public void setItemBarcode(String itemBarcode) {
        this.itemBarcode = itemBarcode;
    }

    public BasicInventoryInfo serviceItem(Boolean serviceItem) {
        this.serviceItem = serviceItem;
        return this;
    }

     /**
     * a service line item not based on shelf products. This informs the developer to indicate this as a service
     *
     * @return serviceItem
     **/

    @ApiModelProperty(example = "null", value = "a service line item not based on shelf products. This informs the developer to indicate this as a service")
    public Boolean getServiceItem() {
        return serviceItem;
    }

    public void setServiceItem(Boolean serviceItem) {
        this.serviceItem = serviceItem;
    }

    public BasicInventoryInfo pictures(List<String> pictures) {
        // Stores the caller's list itself rather than a copy. Later changes the caller makes to
        // that list show up here and in equals and hashCode.
        this.pictures = pictures;
        return this;
    }

    public BasicInventoryInfo addPicturesItem(String picturesItem) {
        // Appends to whatever list is currently held. After pictures(Arrays.asList(...)), that
        // list is fixed-size and add throws UnsupportedOperationException.
        this.pictures.add(picturesItem);
        return this;
    }

     /**
     * An array of URLs that contain the pictures of the product if any. A default is sent
     *
     * @return pictures
     **/
    @ApiModelProperty(example = "null", value = "An array of URLs that contain the pictures of the product if any. A default is sent")
    public List<String> getPictures() {
        return pictures;
    }

    public void setPictures(List<String> pictures) {
        this.pictures = pictures;
    }

    public BasicInventoryInfo specification(List<List<String>> specification) {
        // Like pictures, keeps the given reference instead of copying it.
        this.specification = specification;
        return this;
    }

    public BasicInventoryInfo addSpecificationItem(List<String> specificationItem) {
        // Appends one whole inner list, and that inner list is also stored by reference.
        this.specification.add(specificationItem);
        return this;
    }

     /**
     * the array of the product categories and specifications to use to describe more about the product
     *
     * @return specification
     **/
    @ApiModelProperty(example = "null", value = "the array of the product categories and specifications to use to describe more about the product")
    public List<List<String>> getSpecification() {
        return specification;
    }

    public void setSpecification(List<List<String>> specification) {
        this.specification = specification;
    }

    public BasicInventoryInfo price(BigDecimal price) {
        this.price = price;
        return this;
    }

     /**
     * shelf price of product.
     *
     * @return price
     **/
    @ApiModelProperty(example = "null", value = "shelf price of product.")
    public BigDecimal getPrice() {
        return price;
    }

    public void setPrice(BigDecimal price) {
        this.price = price;
    }

    public BasicInventoryInfo taxable(Boolean taxable) {
        // taxable is a boxed Boolean, so null is a third state distinct from false. Code that
        // unboxes it, as in if (getTaxable()), throws NullPointerException when the value is
        // unset.
        this.taxable = taxable;
        return this;
    }

     /**
     * if true, tax rate must be applied to product
     *
     * @return taxable
     **/
    @ApiModelProperty(example = "null", value = "if true, tax rate must be applied to product")
    public Boolean getTaxable() {
        return taxable;
    }

    public void setTaxable(Boolean taxable) {
        this.taxable = taxable;
    }

    public BasicInventoryInfo promoprice(BigDecimal promoprice) {
        this.promoprice = promoprice;
        return this;
    }

     /**
     * promo price if ongoing promo
     *
     * @return promoprice
     **/
    @ApiModelProperty(example = "null", value = "promo price if ongoing promo")
    public BigDecimal getPromoprice() {
        return promoprice;
    }

    public void setPromoprice(BigDecimal promoprice) {
        this.promoprice = promoprice;
    }

    public BasicInventoryInfo unitsOfMeasure(String unitsOfMeasure) {
        this.unitsOfMeasure = unitsOfMeasure;
        return this;
    }

     /**
     * the units of measurement e.g. kg, pcs or grams
     *
     * @return unitsOfMeasure
     **/
    @ApiModelProperty(example = "null", value = "the units of measurement e.g. kg, pcs or grams")
    public String getUnitsOfMeasure() {
        return unitsOfMeasure;
    }

    public void setUnitsOfMeasure(String unitsOfMeasure) {
        this.unitsOfMeasure = unitsOfMeasure;
    }

    public BasicInventoryInfo inStock(Boolean inStock) {
        this.inStock = inStock;
        return this;
    }

     /**
     * informs upfront if item is available. this is not definitive as it is possible for state to change even after the status is sent
     *
     * @return inStock
     **/
    @ApiModelProperty(example = "null", value = "informs upfront if item is available. this is not definitive as it is possible for state to change even after the status is sent")
    public Boolean getInStock() {
        return inStock;
    }

    public void setInStock(Boolean inStock) {
        this.inStock = inStock;
    }

    public BasicInventoryInfo minOrder(Double minOrder) {
        // The fluent setters do no validation. A negative, null, or crossed min and max value is
        // stored exactly as given.
        this.minOrder = minOrder;
        return this;
    }

     /**
     * minimum order that can be placed
     *
     * @return minOrder
     **/
    @ApiModelProperty(example = "null", value = "minimum order that can be placed")
    public Double getMinOrder() {
        return minOrder;
    }

    public void setMinOrder(Double minOrder) {
        this.minOrder = minOrder;
    }

    public BasicInventoryInfo maxOrder(Double maxOrder) {
        this.maxOrder = maxOrder;
        return this;
    }

     /**
     * maximum order that can be placed. Corresponds mostly with available inventory quantity
     *
     * @return maxOrder
     **/
    @ApiModelProperty(example = "null", value = "maximum order that can be placed. Corresponds mostly with available inventory quantity")
    public Double getMaxOrder() {
        return maxOrder;
    }

    public void setMaxOrder(Double maxOrder) {
        this.maxOrder = maxOrder;
    }

    public BasicInventoryInfo availableQty(Double availableQty) {
        this.availableQty = availableQty;
        return this;
    }

     /**
     * quantity available right now if supported by store
     *
     * @return availableQty
     **/
    @ApiModelProperty(example = "null", value = "quantity available right now if supported by store")
    public Double getAvailableQty() {
        return availableQty;
    }

    public void setAvailableQty(Double availableQty) {
        this.availableQty = availableQty;
    }

    public BasicInventoryInfo aboutItem(String aboutItem) {
        this.aboutItem = aboutItem;
        return this;
    }

     /**
     * information provided about retailer on the item
     *
     * @return aboutItem
     **/
    @ApiModelProperty(example = "null", value = "information provided about retailer on the item")
    public String getAboutItem() {
        return aboutItem;
    }

    public void setAboutItem(String aboutItem) {
        this.aboutItem = aboutItem;
    }

    public BasicInventoryInfo tags(String tags) {
        // tags is a single String rather than a list, so several tags must be packed into this one
        // value by the caller.
        this.tags = tags;
        return this;
    }

     /**
     * The various tags or categories that characterise the product
     *
     * @return tags
     **/
    @ApiModelProperty(example = "null", value = "The various tags or categories that characterise the product")
    public String getTags() {
        return tags;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }


    @Override
    public boolean equals(java.lang.Object o) {
        // Same-reference fast path; it also makes an object equal to itself without walking all
        // fields.
        if (this == o) {
            return true;
        }
        // Compares getClass rather than using instanceof, so an instance of a subclass never
        // equals a plain BasicInventoryInfo, which keeps equals symmetric.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        BasicInventoryInfo basicInventoryInfo = (BasicInventoryInfo) o;
        // Compares every field with Objects.equals, which treats two nulls as equal. Lists compare
        // element by element, and BigDecimal compares by value and scale.
        return Objects.equals(this.itemId, basicInventoryInfo.itemId) &&
                Objects.equals(this.itemName, basicInventoryInfo.itemName) &&
                Objects.equals(this.itemBarcode, basicInventoryInfo.itemBarcode) &&
                Objects.equals(this.serviceItem, basicInventoryInfo.serviceItem) &&
                Objects.equals(this.pictures, basicInventoryInfo.pictures) &&
                Objects.equals(this.specification, basicInventoryInfo.specification) &&
                Objects.equals(this.price, basicInventoryInfo.price) &&
                Objects.equals(this.taxable, basicInventoryInfo.taxable) &&
                Objects.equals(this.promoprice, basicInventoryInfo.promoprice) &&
                Objects.equals(this.unitsOfMeasure, basicInventoryInfo.unitsOfMeasure) &&
                Objects.equals(this.inStock, basicInventoryInfo.inStock) &&
                Objects.equals(this.minOrder, basicInventoryInfo.minOrder) &&
                Objects.equals(this.maxOrder, basicInventoryInfo.maxOrder) &&
                Objects.equals(this.availableQty, basicInventoryInfo.availableQty) &&
                Objects.equals(this.aboutItem, basicInventoryInfo.aboutItem) &&
                Objects.equals(this.tags, basicInventoryInfo.tags);
    }

    @Override
    public int hashCode() {
        // Hashes the same sixteen fields that equals checks, keeping the hashes of equal objects
        // equal. Changing any field, or a held list, changes the hash, so an instance used as a
        // HashMap key must not change while stored.
        return Arrays.hashCode(new Object[]{itemId, itemName, itemBarcode, serviceItem, pictures, specification, price, taxable, promoprice, unitsOfMeasure, inStock, minOrder, maxOrder, availableQty, aboutItem, tags});
    }

    @Override
    public String toString() {
        // Each value passes through toIndentedString, so a multi-line nested value stays inside
        // this block under its own label.
        return "class BasicInventoryInfo {\n" +
                "    itemId: " + toIndentedString(itemId) + "\n" +
                "    itemName: " + toIndentedString(itemName) + "\n" +
                "    itemBarcode: " + toIndentedString(itemBarcode) + "\n" +
                "    serviceItem: " + toIndentedString(serviceItem) + "\n" +
                "    pictures: " + toIndentedString(pictures) + "\n" +
                "    specification: " + toIndentedString(specification) + "\n" +
                "    price: " + toIndentedString(price) + "\n" +
                "    taxable: " + toIndentedString(taxable) + "\n" +
                "    promoprice: " + toIndentedString(promoprice) + "\n" +
                "    unitsOfMeasure: " + toIndentedString(unitsOfMeasure) + "\n" +
                "    inStock: " + toIndentedString(inStock) + "\n" +
                "    minOrder: " + toIndentedString(minOrder) + "\n" +
                "    maxOrder: " + toIndentedString(maxOrder) + "\n" +
                "    availableQty: " + toIndentedString(availableQty) + "\n" +
                "    aboutItem: " + toIndentedString(aboutItem) + "\n" +
                "    tags: " + toIndentedString(tags) + "\n" +
                "}";
    }

    /**
     * Convert the given object to string with each line indented by 4 spaces
     * (except the first line).
     */
    private String toIndentedString(Object o) {
        // A null field prints as the literal text "null" instead of causing a NullPointerException
        // from calling toString on it.
        if (o == null) {
            return "null";
        }
        // Indents every line after the first by four spaces, so "a\nb" becomes "a\n    b". A
        // nested value's later lines then line up one level deeper than the field label.
        return o.toString().replace("\n", "\n    ");
    }

}
