/*
 * Holds one page of Product results as exchanged in JSON through Gson: paging numbers, the query
 * and category the page came from, two service flags, four aggregate figures and the item list.
 * Fluent methods such as page(1).pagesize(20) set a field and return the same object so calls can
 * be chained, while the plain setters do the same without chaining. Equality and hashing cover ten
 * of the fields and leave out the four aggregate figures, while toString prints all of them, with
 * nested values indented through toIndentedString.
 */
package com.daldevex.storeharmony.api.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

/**
 * ProductListData
 */

public class ProductListData {
    /**
     * JSON keys are the exact names given here, so a payload must spell them the same way,
     * including the all-lowercase pagesize and querystr.
     */
    @SerializedName("total")
    private Integer total = null;

    @SerializedName("page")
    private Integer page = null;

    @SerializedName("pagesize")
    private Integer pagesize = null;

    @SerializedName("querystr")
    private String querystr = null;

    @SerializedName("categoryName")
    private String categoryName = null;

    @SerializedName("categoryId")
    private String categoryId = null;

    @SerializedName("groupPicture")
    private String groupPicture = null;
    /**
     * Both flags are Boolean objects, so null stays distinct from false until a value is received
     * or set.
     */
    @SerializedName("refreshSite")
    private Boolean refreshSite = null;
    @SerializedName("expiredStore")
    private Boolean expiredStore = null;


    /**
     * The four aggregate figures below have no fluent setters and take no part in equals or
     * hashCode, so two pages that differ only in these figures compare equal.
     */
    @SerializedName("totalCount")
    private Double totalCount = null;

    @SerializedName("totalCostWorth")
    private Long totalCostWorth = null;

    @SerializedName("totalSalesWorth")
    private Long totalSalesWorth = null;

    @SerializedName("totalSkuVolume")
    private Long totalSkuVolume = null;


    /**
     * Starts as an empty list rather than null so addItemsItem can append at once; passing null to
     * items or setItems makes a later addItemsItem throw a NullPointerException.
     */
    @SerializedName("items")
    private List<Product> items = new ArrayList<>();

    public ProductListData total(Integer total) {
        this.total = total;
        return this;
    }

    /**
     * Get total
     *
     * @return total
     **/
    @ApiModelProperty(example = "null", value = "")
    public Integer getTotal() {
        return total;
    }

    public void setTotal(Integer total) {
        this.total = total;
    }

    public ProductListData page(Integer page) {
        this.page = page;
        return this;
    }

    /**
     * Get page
     *
     * @return page
     **/
    @ApiModelProperty(example = "null", value = "")
    public Integer getPage() {
        return page;
    }

    public void setPage(Integer page) {
        this.page = page;
    }

    public ProductListData pagesize(Integer pagesize) {
        this.pagesize = pagesize;
        return this;
    }

    /**
     * Get pagesize
     *
     * @return pagesize
     **/
    @ApiModelProperty(example = "null", value = "")
    public Integer getPagesize() {
        return pagesize;
    }

    public void setPagesize(Integer pagesize) {
        this.pagesize = pagesize;
    }

    public ProductListData querystr(String querystr) {
        this.querystr = querystr;
        return this;
    }

    /**
     * Get querystr
     *
     * @return querystr
     **/
    @ApiModelProperty(example = "null", value = "")
    public String getQuerystr() {
        return querystr;
    }

    public void setQuerystr(String querystr) {
        this.querystr = querystr;
    }

    public ProductListData categoryName(String categoryName) {
        this.categoryName = categoryName;
        return this;
    }


    /**
     * totalCount is a Double while the other three figures are Long, so it alone can carry a
     * fractional quantity.
     */
    public Double getTotalCount() {
        return totalCount;
    }

    public Long getTotalCostWorth() {
        return totalCostWorth;
    }

    public void setTotalCount(Double totalCount) {
        this.totalCount = totalCount;
    }

    public void setTotalCostWorth(Long totalCostWorth) {
        this.totalCostWorth = totalCostWorth;
    }

    public Long getTotalSalesWorth() {
        return totalSalesWorth;
    }

    public void setTotalSalesWorth(Long totalSalesWorth) {
        this.totalSalesWorth = totalSalesWorth;
    }

    public Long getTotalSkuVolume() {
        return totalSkuVolume;
    }

    public void setTotalSkuVolume(Long totalSkuVolume) {
        this.totalSkuVolume = totalSkuVolume;
    }

    /**
     * Get categoryName
     *
     * @return categoryName
     **/
    @ApiModelProperty(example = "null", value = "")
    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public ProductListData categoryId(String categoryId) {
        this.categoryId = categoryId;
        return this;
    }

    /**
     * the id that lets the api map out products in the specified category
     *
     * @return categoryId
     **/
    @ApiModelProperty(example = "null", value = "the id that lets the api map out products in the specified category")
    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public ProductListData groupPicture(String groupPicture) {
        this.groupPicture = groupPicture;
        return this;
    }

    /**
     * the picture of the group
     *
     * @return groupPicture
     **/
    @ApiModelProperty(example = "null", value = "the picture of the group")
    public String getGroupPicture() {
        return groupPicture;
    }

    public void setGroupPicture(String groupPicture) {
        this.groupPicture = groupPicture;
    }

    public ProductListData refreshSite(Boolean refreshSite) {
        this.refreshSite = refreshSite;
        return this;
    }

    /**
     * this flag informs the developer that the site settings has changed and they are advised to clear caches and refresh all endpoints
     *
     * @return refreshSite
     **/
    @ApiModelProperty(example = "null", value = "this flag informs the developer that the site settings has changed and they are advised to clear caches and refresh all endpoints")
    public Boolean getRefreshSite() {
        return refreshSite;
    }

    public void setRefreshSite(Boolean refreshSite) {
        this.refreshSite = refreshSite;
    }

    public ProductListData expiredStore(Boolean expiredStore) {
        this.expiredStore = expiredStore;
        return this;
    }

    /**
     * the store harmony service indicates to the developer to turn of the app if needed to invokes payment services afterwards to enable to site
     *
     * @return expiredStore
     **/
    @ApiModelProperty(example = "null", value = "the store harmony service indicates to the developer to turn of the app if needed to invokes payment services afterwards to enable to site")
    public Boolean getExpiredStore() {
        return expiredStore;
    }

    public void setExpiredStore(Boolean expiredStore) {
        this.expiredStore = expiredStore;
    }

    public ProductListData items(List<Product> items) {
        // Keeps the caller's list itself, not a copy, so later changes through either reference
        // show up in both.
        this.items = items;
        return this;
    }

    public ProductListData addItemsItem(Product itemsItem) {
        // Appends to whatever list is held; after items or setItems that is the list passed in,
        // which must be non-null and must support add, or this call throws.
        items.add(itemsItem);
        return this;
    }

    /**
     * Get items
     *
     * @return items
     **/
    @ApiModelProperty(example = "null", value = "")
    public List<Product> getItems() {
        return items;
    }

    public void setItems(List<Product> items) {
        this.items = items;
    }

    /**
     * Compares all fields except the total count and worth figures.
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
        ProductListData productListData = (ProductListData) o;
        // Each field is compared with Objects.equals, so two nulls match. Items compare element by
        // element and in order through Product.equals, which matches on a non-null itemId: lists
        // [A, B] and [A, B] with the same ids are equal, [B, A] is not, and a product whose id is
        // null matches only itself.
        return Objects.equals(this.total, productListData.total) &&
                Objects.equals(this.page, productListData.page) &&
                Objects.equals(this.pagesize, productListData.pagesize) &&
                Objects.equals(this.querystr, productListData.querystr) &&
                Objects.equals(this.categoryName, productListData.categoryName) &&
                Objects.equals(this.categoryId, productListData.categoryId) &&
                Objects.equals(this.groupPicture, productListData.groupPicture) &&
                Objects.equals(this.refreshSite, productListData.refreshSite) &&
                Objects.equals(this.expiredStore, productListData.expiredStore) &&
                Objects.equals(this.items, productListData.items);
    }

    @Override
    public int hashCode() {
        // Hashes exactly the ten fields that equals compares, so equal objects get equal hash
        // codes; the items part draws on Product.hashCode, which uses only itemId.
        return Arrays.hashCode(new Object[]{total, page, pagesize, querystr, categoryName, categoryId, groupPicture, refreshSite, expiredStore, items});
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class ProductListData {\n");

        sb.append("    total: ").append(toIndentedString(total)).append("\n");
        sb.append("    page: ").append(toIndentedString(page)).append("\n");
        sb.append("    pagesize: ").append(toIndentedString(pagesize)).append("\n");
        sb.append("    querystr: ").append(toIndentedString(querystr)).append("\n");
        sb.append("    categoryName: ").append(toIndentedString(categoryName)).append("\n");
        sb.append("    categoryId: ").append(toIndentedString(categoryId)).append("\n");
        sb.append("    groupPicture: ").append(toIndentedString(groupPicture)).append("\n");
        sb.append("    refreshSite: ").append(toIndentedString(refreshSite)).append("\n");
        sb.append("    expiredStore: ").append(toIndentedString(expiredStore)).append("\n");
        // Unlike equals, the printed form includes the four aggregate figures, so two equal
        // objects can print differently.
        sb.append("    totalCount: ").append(toIndentedString(totalCount)).append("\n");
        sb.append("    totalCostWorth: ").append(toIndentedString(totalCostWorth)).append("\n");
        sb.append("    totalSalesWorth: ").append(toIndentedString(totalSalesWorth)).append("\n");
        sb.append("    totalSkuVolume: ").append(toIndentedString(totalSkuVolume)).append("\n");

        // The list's toString joins each Product's toString, which in Product is pretty-printed
        // JSON spanning many lines, so toIndentedString shifts those lines right to sit under the
        // items label.
        sb.append("    items: ").append(toIndentedString(items)).append("\n");
        sb.append("}");
        return sb.toString();
    }

    /**
     * Convert the given object to string with each line indented by 4 spaces (except the first line).
     *
     * @param o the object to convert
     */
    private String toIndentedString(java.lang.Object o) {
        // A null value prints as the text null instead of throwing when toString would be called
        // on it.
        if (o == null) {
            return "null";
        }
        // Every line break gains four spaces after it, so a value printing as a, newline, b comes
        // out as a, newline, four spaces, b; the first line is left as it is because it follows
        // the label directly.
        return o.toString().replace("\n", "\n    ");
    }


}
