/*
 * Holds one page of inventory results as a Gson-mapped data object: paging counts, the query and
 * category that produced the page, two service flags, and the list of item summaries. Each
 * property has a plain getter and setter plus a fluent method that sets the value and returns the
 * same instance, so calls can be chained while building a response. equals and hashCode cover all
 * ten fields together. toString prints them one per line, passing every value through
 * toIndentedString so nested multi-line output stays aligned.
 */
package com.daldevex.storeharmony.api.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

public class InventoryData  {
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

  @SerializedName("refreshSite")
  private Boolean refreshSite = null;

  @SerializedName("expiredStore")
  private Boolean expiredStore = null;

  /**
   * Starts as an empty ArrayList so addItemsItem works on a fresh instance without first calling
   * setItems.
   */
  @SerializedName("items")
  private List<BasicInventoryInfo> items = new ArrayList<BasicInventoryInfo>();

  /**
   * Get total
   *
   * @return total
   */
  @ApiModelProperty(example = "null", value = "")
  public Integer getTotal() {
    return total;
  }

  public void setTotal(Integer total) {
    this.total = total;
  }
  /**
   * Fluent form of setTotal: assigns and returns this, so new InventoryData().total(40).page(2)
   * yields one object with both values set.
   */
  public InventoryData total(Integer total) {
    this.total = total;
    return this;
  }

  /**
   * Get page
   *
   * @return page
   */
  @ApiModelProperty(example = "null", value = "")
  public Integer getPage() {
    return page;
  }

  public void setPage(Integer page) {
    this.page = page;
  }

  public InventoryData page(Integer page) {
    this.page = page;
    return this;
  }

  /**
   * Get pagesize
   *
   * @return pagesize
   */
  @ApiModelProperty(example = "null", value = "")
  public Integer getPagesize() {
    return pagesize;
  }

  public void setPagesize(Integer pagesize) {
    this.pagesize = pagesize;
  }

  public InventoryData pagesize(Integer pagesize) {
    this.pagesize = pagesize;
    return this;
  }

  /**
   * Get querystr
   *
   * @return querystr
   */
  @ApiModelProperty(example = "null", value = "")
  public String getQuerystr() {
    return querystr;
  }

  public void setQuerystr(String querystr) {
    this.querystr = querystr;
  }

  public InventoryData querystr(String querystr) {
    this.querystr = querystr;
    return this;
  }

  /**
   * Get categoryName
   *
   * @return categoryName
   */

  @ApiModelProperty(example = "null", value = "")
  public String getCategoryName() {
    return categoryName;
  }

  public void setCategoryName(String categoryName) {
    this.categoryName = categoryName;
  }

  public InventoryData categoryName(String categoryName) {
    this.categoryName = categoryName;
    return this;
  }

  /**
   * Get categoryId
   *
   * @return categoryId
   */
  @ApiModelProperty(example = "null", value = "the id that lets the api map out products in the specified category")
  public String getCategoryId() {
    return categoryId;
  }

  public void setCategoryId(String categoryId) {
    this.categoryId = categoryId;
  }

  public InventoryData categoryId(String categoryId) {
    this.categoryId = categoryId;
    return this;
  }

  /**
   * Get groupPicture
   *
   * @return groupPicture
   */
  @ApiModelProperty(example = "null", value = "the picture of the group")
  public String getGroupPicture() {
    return groupPicture;
  }

  public void setGroupPicture(String groupPicture) {
    this.groupPicture = groupPicture;
  }

  public InventoryData groupPicture(String groupPicture) {
    this.groupPicture = groupPicture;
    return this;
  }

  /**
   * Get refreshSite
   *
   * @return refreshSite
   */
  @ApiModelProperty(example = "null", value = "this flag informs the developer that the site settings has changed and they are advised to clear caches and refresh all endpoints")
  public Boolean getRefreshSite() {
    return refreshSite;
  }

  public void setRefreshSite(Boolean refreshSite) {
    this.refreshSite = refreshSite;
  }

  public InventoryData refreshSite(Boolean refreshSite) {
    this.refreshSite = refreshSite;
    return this;
  }

  /**
   * Get expiredStore
   *
   * @return expiredStore
   */
  @ApiModelProperty(example = "null", value = "the store harmony service indicates to the developer to turn of the app if needed to invokes payment services afterwards to enable to site")
  public Boolean getExpiredStore() {
    return expiredStore;
  }

  public void setExpiredStore(Boolean expiredStore) {
    this.expiredStore = expiredStore;
  }

  public InventoryData expiredStore(Boolean expiredStore) {
    this.expiredStore = expiredStore;
    return this;
  }

  /**
   * Get items
   *
   * @return items
   */
  @ApiModelProperty(example = "null", value = "")
  public List<BasicInventoryInfo> getItems() {
    return items;
  }

  /**
   * Stores the caller's list reference as it is, so later changes the caller makes to that list
   * show up here; passing null makes addItemsItem throw NullPointerException.
   */
  public void setItems(List<BasicInventoryInfo> items) {
    this.items = items;
  }

  public InventoryData items(List<BasicInventoryInfo> items) {
    this.items = items;
    return this;
  }

  /**
   * Appends to the current items list and returns this; it relies on items being non-null, which
   * holds unless setItems or items was given null.
   */
  public InventoryData addItemsItem(BasicInventoryInfo itemsItem) {
    this.items.add(itemsItem);
    return this;
  }


  @Override
  public boolean equals(java.lang.Object o) {
    // The identity check skips the field-by-field comparison when both references are the same
    // object.
    if (this == o) {
      return true;
    }
    // Uses getClass rather than instanceof, so a subclass instance never equals a plain
    // InventoryData even with the same field values.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    InventoryData inventoryData = (InventoryData) o;
    // Objects.equals treats two nulls as equal and compares boxed Integer and Boolean values by
    // value, not by reference; items is compared through List.equals, element by element in order.
    return Objects.equals(this.total, inventoryData.total) &&
        Objects.equals(this.page, inventoryData.page) &&
        Objects.equals(this.pagesize, inventoryData.pagesize) &&
        Objects.equals(this.querystr, inventoryData.querystr) &&
        Objects.equals(this.categoryName, inventoryData.categoryName) &&
        Objects.equals(this.categoryId, inventoryData.categoryId) &&
        Objects.equals(this.groupPicture, inventoryData.groupPicture) &&
        Objects.equals(this.refreshSite, inventoryData.refreshSite) &&
        Objects.equals(this.expiredStore, inventoryData.expiredStore) &&
        Objects.equals(this.items, inventoryData.items);
  }

  @Override
  public int hashCode() {
    // Hashes the same ten fields that equals compares, so equal objects get equal hash codes;
    // Arrays.hashCode starts at 1, multiplies by 31 per element and adds 0 for each null.
    return Arrays.hashCode(new Object[]{total,
        page,
        pagesize,
        querystr,
        categoryName,
        categoryId,
        groupPicture,
        refreshSite,
        expiredStore,
        items});
  }


  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class InventoryData {\n");
    // Each value goes through toIndentedString, so a multi-line value such as the items list
    // continues on lines indented four spaces under its label.
    sb.append("    total: ").append(toIndentedString(total)).append("\n");
    sb.append("    page: ").append(toIndentedString(page)).append("\n");
    sb.append("    pagesize: ").append(toIndentedString(pagesize)).append("\n");
    sb.append("    querystr: ").append(toIndentedString(querystr)).append("\n");
    sb.append("    categoryName: ").append(toIndentedString(categoryName)).append("\n");
    sb.append("    categoryId: ").append(toIndentedString(categoryId)).append("\n");
    sb.append("    groupPicture: ").append(toIndentedString(groupPicture)).append("\n");
    sb.append("    refreshSite: ").append(toIndentedString(refreshSite)).append("\n");
    sb.append("    expiredStore: ").append(toIndentedString(expiredStore)).append("\n");
    sb.append("    items: ").append(toIndentedString(items)).append("\n");
    sb.append("}");
    return sb.toString();
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces
   * (except the first line).
   */
  private String toIndentedString(Object o) {
    // A null value prints as the text null instead of throwing.
    if (o == null) {
      return "null";
    }
    // A value whose toString is a, newline, b becomes a, newline, four spaces, b; the first line
    // gets no indent because it follows the label on the same line.
    return o.toString().replace("\n", "\n    ");
  }
}
