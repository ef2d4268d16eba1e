package com.daldevex.storeharmony.api.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Arrays;
import java.util.Objects;

/**
 * the object returned from the server providing details on each cart item after an 'OrderRequest' is processed. If 'checked' is false, then the order for this product has a problem which must be displayed to the customer via 'serverRemarks'
 */
@ApiModel(description = "the object returned from the server providing details on each cart item after an 'OrderRequest' is processed. If 'checked' is false, then the order for this product has a problem which must be displayed to the customer via 'serverRemarks'")
public class OrderItem {
    /**
     * Every field starts as null. Gson builds this class through its implicit no-argument
     * constructor, so any key missing from the server reply stays null rather than becoming zero
     * or false.
     */
    @SerializedName("orderId")
    private String orderId = null;

    @SerializedName("itemId")
    private String itemId = null;

    @SerializedName("slug")
    private String slug = null;

    @SerializedName("itemName")
    private String itemName = null;

    /**
     * Prices are whole Long values with no scale or conversion applied here. itemPrice and
     * currentPrice are only comparable when read against the same currency.
     */
    @SerializedName("itemPrice")
    private Long itemPrice = null;

    @SerializedName("currency")
    private String currency = null;

    @SerializedName("currentPrice")
    private Long currentPrice = null;

    @SerializedName("itemDisplayPhoto")
    private String itemDisplayPhoto = null;

    /**
     * The four quantities are Double and each may be null on its own. Callers doing arithmetic on
     * them must check every one before unboxing.
     */
    @SerializedName("totalFailQty")
    private Double totalFailQty = null;

    @SerializedName("totalSentQty")
    private Double totalSentQty = null;

    @SerializedName("totalRecommendedQty")
    private Double totalRecommendedQty = null;

    @SerializedName("totalAvailableQty")
    private Double totalAvailableQty = null;

    @SerializedName("storeid")
    private String storeid = null;

  /**
   * the period in hours that item will arrive as sent from delivery company. Filled by Server
   */
    @SerializedName("estimateArrivalTime")
    private Integer estimateArrivalTime = null;

  /**
   * marks if item was successfully checked out of inventory for user. Filled by Server
   */
    @SerializedName("checked")
    private Boolean checked = null;

  /**
   * general remarks about the processing of order item. Filled by Server
   */
    @SerializedName("serverRemarks")
    private String serverRemarks = null;

  /**
   * general remarks from the buyer of item. Filled by Server
   */
    @SerializedName("customerRemarks")
    private String customerRemarks = null;

  /**
   * server flag indicating problem checking out the product. &#39;ok&#39;, &#39;error_not_online&#39;, &#39;error_outofstock&#39;
   */
    @SerializedName("inventoryStateFlag")
    private String inventoryStateFlag = null;

    /**
   * Unique identifier for the activity. Filled by Server
   * @return orderId
  **/
  @ApiModelProperty(example = "null", value = "Unique identifier for the activity. Filled by Server")
  public String getOrderId() {
    return orderId;
  }

    /**
     * Each fluent variant sets the same field as the matching setter and returns this, so calls
     * can be chained while building an item.
     */
    public OrderItem orderId(String orderId) {
        this.orderId = orderId;
        return this;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    /**
   * id of item being purchased in this line item which maps to inventory record. Filled by developer
   * @return itemId
  **/
  @ApiModelProperty(example = "null", value = "id of item being purchased in this line item which maps to inventory record. Filled by developer")
  public String getItemId() {
    return itemId;
  }

    public OrderItem itemId(String itemId) {
        this.itemId = itemId;
        return this;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    /**
   * the slug
   * @return slug
  **/
  @ApiModelProperty(example = "null", value = "the slug")
  public String getSlug() {
    return slug;
  }

    public OrderItem slug(String slug) {
        this.slug = slug;
        return this;
    }

    public void setSlug(String slug) {
        this.slug = slug;
    }

    /**
   * the name of the item
   * @return itemName
  **/
  @ApiModelProperty(example = "null", value = "the name of the item")
  public String getItemName() {
    return itemName;
  }

    public OrderItem itemName(String itemName) {
        this.itemName = itemName;
        return this;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    /**
   * the price of the item that the customer paid for the product
   * @return itemPrice
  **/
  @ApiModelProperty(example = "null", value = "the price of the item that the customer paid for the product")
  public Long getItemPrice() {
    return itemPrice;
  }

    public OrderItem itemPrice(Long itemPrice) {
        this.itemPrice = itemPrice;
        return this;
    }

    public void setItemPrice(Long itemPrice) {
        this.itemPrice = itemPrice;
    }

    /**
   * one of &#39;NGN&#39;, &#39;USD&#39;,&#39;EUR&#39; or &#39;GPB&#39;
   * @return currency
  **/
  @ApiModelProperty(example = "null", value = "one of 'NGN', 'USD','EUR' or 'GPB'")
  public String getCurrency() {
    // The value is returned as received. Nothing here limits it to the listed codes, so callers
    // should allow for other strings and for null.
    return currency;
  }

    public OrderItem currency(String currency) {
        this.currency = currency;
        return this;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    /**
   * Get currentPrice
   * @return currentPrice
  **/
  @ApiModelProperty(example = "null", value = "")
  public Long getCurrentPrice() {
    return currentPrice;
  }

    public OrderItem currentPrice(Long currentPrice) {
        this.currentPrice = currentPrice;
        return this;
    }

    public void setCurrentPrice(Long currentPrice) {
        this.currentPrice = currentPrice;
    }

    /**
   * a url containing product photo
   * @return itemDisplayPhoto
  **/
  @ApiModelProperty(example = "null", value = "a url containing product photo")
  public String getItemDisplayPhoto() {
    return itemDisplayPhoto;
  }

    public OrderItem itemDisplayPhoto(String itemDisplayPhoto) {
        this.itemDisplayPhoto = itemDisplayPhoto;
        return this;
    }

    public void setItemDisplayPhoto(String itemDisplayPhoto) {
        this.itemDisplayPhoto = itemDisplayPhoto;
    }

    /**
   * qty of item sent purchased. Filled by developer
   * @return totalFailQty
  **/
  @ApiModelProperty(example = "null", value = "qty of item sent purchased. Filled by developer")
  public Double getTotalFailQty() {
    return totalFailQty;
  }

    public OrderItem totalFailQty(Double totalFailQty) {
        this.totalFailQty = totalFailQty;
        return this;
    }

    public void setTotalFailQty(Double totalFailQty) {
        this.totalFailQty = totalFailQty;
    }

    /**
   * qty of item sent purchased. Filled by developer
   * @return totalSentQty
  **/
  @ApiModelProperty(example = "null", value = "qty of item sent purchased. Filled by developer")
  public Double getTotalSentQty() {
    return totalSentQty;
  }

    public OrderItem totalSentQty(Double totalSentQty) {
        this.totalSentQty = totalSentQty;
        return this;
    }

    public void setTotalSentQty(Double totalSentQty) {
        this.totalSentQty = totalSentQty;
    }

    /**
   * qty of item being purchased. Filled by developer
   * @return totalRecommendedQty
  **/
  @ApiModelProperty(example = "null", value = "qty of item being purchased. Filled by developer")
  public Double getTotalRecommendedQty() {
    return totalRecommendedQty;
  }

    public OrderItem totalRecommendedQty(Double totalRecommendedQty) {
        this.totalRecommendedQty = totalRecommendedQty;
        return this;
    }

    public void setTotalRecommendedQty(Double totalRecommendedQty) {
        this.totalRecommendedQty = totalRecommendedQty;
    }

    /**
   * qty of item being purchased. Filled by developer
   * @return totalAvailableQty
  **/
  @ApiModelProperty(example = "null", value = "qty of item being purchased. Filled by developer")
  public Double getTotalAvailableQty() {
    return totalAvailableQty;
  }

    public OrderItem totalAvailableQty(Double totalAvailableQty) {
        this.totalAvailableQty = totalAvailableQty;
        return this;
    }

    public void setTotalAvailableQty(Double totalAvailableQty) {
        this.totalAvailableQty = totalAvailableQty;
    }

    /**
   * the store where this order will be served. Filled by developer
   * @return storeid
  **/
  @ApiModelProperty(example = "null", value = "the store where this order will be served. Filled by developer")
  public String getStoreid() {
    return storeid;
  }

    public OrderItem storeid(String storeid) {
        this.storeid = storeid;
        return this;
    }

    public void setStoreid(String storeid) {
        this.storeid = storeid;
    }

    /**
   * the period in hours that item will arrive as sent from delivery company. Filled by Server
   * @return estimateArrivalTime
  **/
  @ApiModelProperty(example = "null", value = "the period in hours that item will arrive as sent from delivery company. Filled by Server")
  public Integer getEstimateArrivalTime() {
    return estimateArrivalTime;
  }

    public OrderItem estimateArrivalTime(Integer estimateArrivalTime) {
        this.estimateArrivalTime = estimateArrivalTime;
        return this;
    }

    public void setEstimateArrivalTime(Integer estimateArrivalTime) {
        this.estimateArrivalTime = estimateArrivalTime;
    }

    /**
   * marks if item was successfully checked out of inventory for user. Filled by Server
   * @return checked
  **/
  @ApiModelProperty(example = "null", value = "marks if item was successfully checked out of inventory for user. Filled by Server")
  public Boolean getChecked() {
    // This returns the boxed value, which stays null until the server fills it. Using it directly
    // in a condition unboxes it and throws NullPointerException, so null must be handled apart
    // from false.
    return checked;
  }

    public OrderItem checked(Boolean checked) {
        this.checked = checked;
        return this;
    }

    public void setChecked(Boolean checked) {
        this.checked = checked;
    }

    /**
   * general remarks about the processing of order item. Filled by Server
   * @return serverRemarks
  **/
  @ApiModelProperty(example = "null", value = "general remarks about the processing of order item. Filled by Server")
  public String getServerRemarks() {
    return serverRemarks;
  }

    public OrderItem serverRemarks(String serverRemarks) {
        this.serverRemarks = serverRemarks;
        return this;
    }

    public void setServerRemarks(String serverRemarks) {
        this.serverRemarks = serverRemarks;
    }

    /**
   * general remarks from the buyer of item. Filled by Server
   * @return customerRemarks
  **/
  @ApiModelProperty(example = "null", value = "general remarks from the buyer of item. Filled by Server")
  public String getCustomerRemarks() {
    return customerRemarks;
  }

    public OrderItem customerRemarks(String customerRemarks) {
        this.customerRemarks = customerRemarks;
        return this;
    }

    public void setCustomerRemarks(String customerRemarks) {
        this.customerRemarks = customerRemarks;
    }

    /**
   * server flag indicating problem checking out the product. &#39;ok&#39;, &#39;error_not_online&#39;, &#39;error_outofstock&#39;
   * @return inventoryStateFlag
  **/
  @ApiModelProperty(example = "null", value = "server flag indicating problem checking out the product. 'ok', 'error_not_online', 'error_outofstock'")
  public String getInventoryStateFlag() {
    // The flag is returned as received. Nothing here checks it against the listed values, so
    // callers should allow for other strings and for null.
    return inventoryStateFlag;
  }

    public OrderItem inventoryStateFlag(String inventoryStateFlag) {
        this.inventoryStateFlag = inventoryStateFlag;
        return this;
    }

    public void setInventoryStateFlag(String inventoryStateFlag) {
        this.inventoryStateFlag = inventoryStateFlag;
    }

    /**
     * Equality compares all eighteen fields, and hashCode hashes the same eighteen. A field added
     * to one must be added to the other, or equal items could hash differently.
     */
    @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    // getClass is used rather than instanceof, so an instance of a subclass is never equal to a
    // plain OrderItem, even with identical fields.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    OrderItem orderItem = (OrderItem) o;
    // Objects.equals on the Double fields goes through Double.equals. Quantities of 0.0 and -0.0
    // therefore compare unequal, while two NaN values compare equal.
    return Objects.equals(this.orderId, orderItem.orderId) &&
            Objects.equals(this.itemId, orderItem.itemId) &&
            Objects.equals(this.slug, orderItem.slug) &&
            Objects.equals(this.itemName, orderItem.itemName) &&
            Objects.equals(this.itemPrice, orderItem.itemPrice) &&
            Objects.equals(this.currency, orderItem.currency) &&
            Objects.equals(this.currentPrice, orderItem.currentPrice) &&
            Objects.equals(this.itemDisplayPhoto, orderItem.itemDisplayPhoto) &&
            Objects.equals(this.totalFailQty, orderItem.totalFailQty) &&
            Objects.equals(this.totalSentQty, orderItem.totalSentQty) &&
            Objects.equals(this.totalRecommendedQty, orderItem.totalRecommendedQty) &&
            Objects.equals(this.totalAvailableQty, orderItem.totalAvailableQty) &&
            Objects.equals(this.storeid, orderItem.storeid) &&
            Objects.equals(this.estimateArrivalTime, orderItem.estimateArrivalTime) &&
            Objects.equals(this.checked, orderItem.checked) &&
            Objects.equals(this.serverRemarks, orderItem.serverRemarks) &&
            Objects.equals(this.customerRemarks, orderItem.customerRemarks) &&
            Objects.equals(this.inventoryStateFlag, orderItem.inventoryStateFlag);
  }

  @Override
  public int hashCode() {
    // Arrays.hashCode accepts null elements and hashes each as 0, so an item with every field
    // unset still has a defined hash.
    return Arrays.hashCode(new Object[]{orderId, itemId, slug, itemName, itemPrice, currency, currentPrice, itemDisplayPhoto, totalFailQty, totalSentQty, totalRecommendedQty, totalAvailableQty, storeid, estimateArrivalTime, checked, serverRemarks, customerRemarks, inventoryStateFlag});
  }

  @Override
  public String toString() {
    // Each value passes through toIndentedString so that the continuation lines of a multi-line
    // value stay indented under its label.
    StringBuilder sb = new StringBuilder();
    sb.append("class OrderItem {\n");
    
    sb.append("    orderId: ").append(toIndentedString(orderId)).append("\n");
    sb.append("    itemId: ").append(toIndentedString(itemId)).append("\n");
    sb.append("    slug: ").append(toIndentedString(slug)).append("\n");
    sb.append("    itemName: ").append(toIndentedString(itemName)).append("\n");
    sb.append("    itemPrice: ").append(toIndentedString(itemPrice)).append("\n");
    sb.append("    currency: ").append(toIndentedString(currency)).append("\n");
    sb.append("    currentPrice: ").append(toIndentedString(currentPrice)).append("\n");
    sb.append("    itemDisplayPhoto: ").append(toIndentedString(itemDisplayPhoto)).append("\n");
    sb.append("    totalFailQty: ").append(toIndentedString(totalFailQty)).append("\n");
    sb.append("    totalSentQty: ").append(toIndentedString(totalSentQty)).append("\n");
    sb.append("    totalRecommendedQty: ").append(toIndentedString(totalRecommendedQty)).append("\n");
    sb.append("    totalAvailableQty: ").append(toIndentedString(totalAvailableQty)).append("\n");
    sb.append("    storeid: ").append(toIndentedString(storeid)).append("\n");
    sb.append("    estimateArrivalTime: ").append(toIndentedString(estimateArrivalTime)).append("\n");
    sb.append("    checked: ").append(toIndentedString(checked)).append("\n");
    sb.append("    serverRemarks: ").append(toIndentedString(serverRemarks)).append("\n");
    sb.append("    customerRemarks: ").append(toIndentedString(customerRemarks)).append("\n");
    sb.append("    inventoryStateFlag: ").append(toIndentedString(inventoryStateFlag)).append("\n");
    sb.append("}");
    return sb.toString();
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces
   * (except the first line).
   */
  private String toIndentedString(Object o) {
    // A null field prints as the text null, which is the same output as a String field holding
    // "null".
    if (o == null) {
      return "null";
    }
    // Every newline gains four spaces after it, so "a\nb" becomes "a\n    b". The first line is
    // left alone because it sits beside its label.
    return o.toString().replace("\n", "\n    ");
  }
}
