package com.daldevex.storeharmony.api.model;

import com.daldevex.droid.utils.keep.sqlite.KeepId;
import com.daldevex.droid.utils.keep.sqlite.SQLKeepEntityAbstract;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

import java.util.Arrays;
import java.util.Date;
import java.util.Objects;

public class OrderItemRequest extends SQLKeepEntityAbstract<OrderItemRequest> {

    @KeepId
    @SerializedName("itemOrderTrackingId")
    private String itemOrderTrackingId;

    @SerializedName("transactionId")
    private String transactionId;

  /**
   * id of item being purchased in this line item which maps to inventory record. Filled by developer
   */
    @SerializedName("itemId")
    private String itemId = null;

    @SerializedName("barcode")
    private String barcode = null;

    @SerializedName("itemName")
    private String itemName = null;

    @SerializedName("quantity")
    private Double quantity = null;

    /**
     * returnQty has no SerializedName, so Gson uses the field name as its JSON key. It is the only
     * field that starts at 0.0 rather than null. Gson builds this class through its implicit
     * no-argument constructor, so a missing key leaves it at 0.0, though setReturnQty can still
     * store null.
     */
    private Double returnQty = 0.0d;

    @SerializedName("unitprice")
    private Long unitprice = null;

    @SerializedName("shelfprice")
    private Long shelfprice = null;

    @SerializedName("unitdiscount")
    private Long unitdiscount = null;

    @SerializedName("unitVat")
    private Long unitVat = null;

    /**
   * the store where this order will be served. used in marketplace setting where inventory is pulled from multiple stores
   */
    @SerializedName("storeid")
    private String storeid = null;

  /**
   * general remarks from the buyer of item. Filled by Server
   */
    @SerializedName("customerRemarks")
    private String customerRemarks = null;

  /**
   * how the product should be packaged. default is &#39;STANDARD&#39;
   */
    @SerializedName("packagingOption")
    private String packagingOption = null;

  /**
   * informs on the type of order item. &#39;STOCK&#39;,&#39;SERVICE&#39;,&#39;APPOINTMENT&#39;, &#39;SUBSCRIPTION&#39;
   */
    @SerializedName("type")
    private String type = null;

    @SerializedName("appointment")
    private Date appointment = null;

  /**
   * lets the customer subscribe so that the system can auto create an order at regular intervals
   */
    @SerializedName("subscribe")
    private Boolean subscribe = null;

  /**
   * the frequency with which the product will be needed which lets the system advise the owner for a resupply. default is 0 which means the customer will order manually. typically the system will auto generate an order after this period along side all products that fall into this period and send an email asking the customer to approve the shipment
   */
    @SerializedName("frequency")
    private Integer frequency = null;

    /**
   * id of item being purchased in this line item which maps to inventory record. Filled by developer
   * @return itemId
  **/
  @ApiModelProperty(example = "null", value = "id of item being purchased in this line item which maps to inventory record. Filled by developer")
  public String getItemId() {
    return itemId;
  }

    public OrderItemRequest itemId(String itemId) {
        this.itemId = itemId;
        return this;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public String getTransactionId() {
        return transactionId;
    }

    public void setTransactionId(String transactionId) {
        this.transactionId = transactionId;
    }

    public String getItemOrderTrackingId() {
        return itemOrderTrackingId;
    }

    public void setItemOrderTrackingId(String itemOrderTrackingId) {
        this.itemOrderTrackingId = itemOrderTrackingId;
    }

    /**
   * name of product which can be filled from developer
   * @return itemName
  **/
  @ApiModelProperty(example = "null", value = "name of product which can be filled from developer")
  public String getItemName() {
    return itemName;
  }

    public OrderItemRequest itemName(String itemName) {
        this.itemName = itemName;
        return this;
    }

    /**
     * This builds "name color size" from the given product, not from this request's own fields.
     * Color and size are each added after a single space, and only when non-empty. Both must be
     * non-null, because isEmpty is called on them directly. A null item name is appended as the
     * text null. For example, name Shirt with color Red and an empty size gives "Shirt Red".
     */
    public String getFullNameDetails(Product product) {
        String itemName = product.getItemName();
        String color = product.getColor();
        String size = product.getSize();
        StringBuilder builder = new StringBuilder();
        builder.append(itemName);
        if (!color.isEmpty()) {
            builder.append(" ");
            builder.append(color);
        }
        if (!size.isEmpty()) {
            builder.append(" ");
            builder.append(size);
        }

        return builder.toString();
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    /**
   * qty of item being purchased. Filled by developer
   * @return quantity
  **/
  @ApiModelProperty(example = "null", value = "qty of item being purchased. Filled by developer")
  public Double getQuantity() {
    return quantity;
  }

    public OrderItemRequest quantity(Double quantity) {
        this.quantity = quantity;
        return this;
    }

    public String getBarcode() {
        return barcode;
    }

    public void setBarcode(String barcode) {
        this.barcode = barcode;
    }

    public void setQuantity(Double quantity) {
        this.quantity = quantity;
    }

    /**
   * the sold price
   * @return unitprice
  **/
  @ApiModelProperty(example = "null", value = "the sold price")
  public Long getUnitprice() {
    return unitprice;
  }

    public OrderItemRequest unitprice(Long unitprice) {
        this.unitprice = unitprice;
        return this;
    }

    public Double getReturnQty() {
        return returnQty;
    }

    public void setReturnQty(Double returnQty) {
        this.returnQty = returnQty;
    }

    /**
     * Both values are unboxed, so this throws NullPointerException when quantity was never set or
     * returnQty was set to null. For example, quantity 5.0 with returnQty 2.0 gives 3.0.
     */
    public Double getNetQuantityDiff() {
        return getQuantity() - getReturnQty();
    }

    public void setUnitprice(Long unitprice) {
        this.unitprice = unitprice;
    }

    public OrderItemRequest storeid(String storeid) {
        this.storeid = storeid;
        return this;
    }

    public Long getShelfprice() {
        // The conditional yields a primitive long, which is boxed again, so this getter never
        // returns null and reports 0 for an unset shelf price. Gson reads the field itself, so
        // serialized JSON leaves shelfprice out in that case.
        return this.shelfprice == null ? 0 : this.shelfprice;
    }

    public void setShelfprice(Long shelfprice) {
        this.shelfprice = shelfprice;
    }

    /**
     * Unlike getShelfprice, this getter returns the raw field, which can be null.
     */
    public Long getUnitdiscount() {
        return unitdiscount;
    }

    public void setUnitdiscount(Long unitdiscount) {
        this.unitdiscount = unitdiscount;
    }

    /**
   * the store where this order will be served. used in marketplace setting where inventory is pulled from multiple stores
   * @return storeid
  **/
  @ApiModelProperty(example = "null", value = "the store where this order will be served. used in marketplace setting where inventory is pulled from multiple stores")
  public String getStoreid() {
    return storeid;
  }

    public void setStoreid(String storeid) {
        this.storeid = storeid;
    }

    /**
   * general remarks from the buyer of item. Filled by Server
   * @return customerRemarks
  **/
  @ApiModelProperty(example = "null", value = "general remarks from the buyer of item. Filled by Server")
  public String getCustomerRemarks() {
    return customerRemarks;
  }

    public OrderItemRequest customerRemarks(String customerRemarks) {
        this.customerRemarks = customerRemarks;
        return this;
    }

    public void setCustomerRemarks(String customerRemarks) {
        this.customerRemarks = customerRemarks;
    }

    /**
   * how the product should be packaged. default is &#39;STANDARD&#39;
   * @return packagingOption
  **/
  @ApiModelProperty(example = "null", value = "how the product should be packaged. default is 'STANDARD'")
  public String getPackagingOption() {
    return packagingOption;
  }

    public OrderItemRequest packagingOption(String packagingOption) {
        this.packagingOption = packagingOption;
        return this;
    }

    public void setPackagingOption(String packagingOption) {
        this.packagingOption = packagingOption;
    }

    /**
   * informs on the type of order item. &#39;STOCK&#39;,&#39;SERVICE&#39;,&#39;APPOINTMENT&#39;, &#39;SUBSCRIPTION&#39;
   * @return type
  **/
  @ApiModelProperty(example = "null", value = "informs on the type of order item. 'STOCK','SERVICE','APPOINTMENT', 'SUBSCRIPTION'")
  public String getType() {
    return type;
  }

    public OrderItemRequest type(String type) {
        this.type = type;
        return this;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
   * Get appointment
   * @return appointment
  **/
  @ApiModelProperty(example = "null", value = "")
  public Date getAppointment() {
    return appointment;
  }

    public OrderItemRequest appointment(Date appointment) {
        this.appointment = appointment;
        return this;
    }

    public Long getUnitVat() {
        return unitVat;
    }

    public void setUnitVat(Long unitVat) {
        this.unitVat = unitVat;
    }

    public void setAppointment(Date appointment) {
        this.appointment = appointment;
    }

    /**
   * lets the customer subscribe so that the system can auto create an order at regular intervals
   * @return subscribe
  **/
  @ApiModelProperty(example = "null", value = "lets the customer subscribe so that the system can auto create an order at regular intervals")
  public Boolean getSubscribe() {
    return subscribe;
  }

    public OrderItemRequest subscribe(Boolean subscribe) {
        this.subscribe = subscribe;
        return this;
    }

    public void setSubscribe(Boolean subscribe) {
        this.subscribe = subscribe;
    }

    /**
   * the frequency with which the product will be needed which lets the system advise the owner for a resupply. default is 0 which means the customer will order manually. typically the system will auto generate an order after this period along side all products that fall into this period and send an email asking the customer to approve the shipment
   * @return frequency
  **/
  @ApiModelProperty(example = "null", value = "the frequency with which the product will be needed which lets the system advise the owner for a resupply. default is 0 which means the customer will order manually. typically the system will auto generate an order after this period along side all products that fall into this period and send an email asking the customer to approve the shipment")
  public Integer getFrequency() {
    return frequency;
  }

    public OrderItemRequest frequency(Integer frequency) {
        this.frequency = frequency;
        return this;
    }

    public void setFrequency(Integer frequency) {
        this.frequency = frequency;
    }


    @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    OrderItemRequest orderItemRequest = (OrderItemRequest) o;
    // Equality and hashCode cover only these eleven fields. Two requests that differ only in
    // tracking id, transaction id, barcode, returnQty, shelf price, discount or VAT compare equal
    // and hash alike. Both lists must change together.
    return Objects.equals(this.itemId, orderItemRequest.itemId) &&
            Objects.equals(this.itemName, orderItemRequest.itemName) &&
            Objects.equals(this.quantity, orderItemRequest.quantity) &&
            Objects.equals(this.unitprice, orderItemRequest.unitprice) &&
            Objects.equals(this.storeid, orderItemRequest.storeid) &&
            Objects.equals(this.customerRemarks, orderItemRequest.customerRemarks) &&
            Objects.equals(this.packagingOption, orderItemRequest.packagingOption) &&
            Objects.equals(this.type, orderItemRequest.type) &&
            Objects.equals(this.appointment, orderItemRequest.appointment) &&
            Objects.equals(this.subscribe, orderItemRequest.subscribe) &&
            Objects.equals(this.frequency, orderItemRequest.frequency);
  }

  @Override
  public int hashCode() {
    return Arrays.hashCode(new Object[]{itemId, itemName, quantity, unitprice, storeid, customerRemarks, packagingOption, type, appointment, subscribe, frequency});
  }

    @Override
    public String toString() {
        // A new pretty-printing Gson is built on every call. Its default settings drop null fields
        // and use the SerializedName keys, so unset values do not appear in the text.
        Gson gson = new GsonBuilder().setPrettyPrinting().create();
        return gson.toJson(this);
    }

    /**
     * Convert the given object to string with each line indented by 4 spaces
     * (except the first line).
     */
    private String toIndentedString(Object o) {
        if (o == null) {
            return "null";
        }
        return o.toString().replace("\n", "\n    ");
    }
}
