package com.daldevex.storeharmony.api.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Arrays;
import java.util.Objects;

/**
 * the individual items to be shipped and their volumes or quantities
 */
@ApiModel(description = "the individual items to be shipped and their volumes or quantities")

public class ShippingOrderItem {
  /**
   * The JSON key is fixed here, so renaming the Java field does not change the wire name. Keys
   * missing from the JSON leave the field null.
   */
  @SerializedName("itemId")
  private String itemId = null;

  @SerializedName("qtyBeingOrdered")
  private Double qtyBeingOrdered = null;

  /**
   * This fluent setter returns this so calls can be chained; setItemId is the plain bean form.
   */
  public ShippingOrderItem itemId(String itemId) {
    this.itemId = itemId;
    return this;
  }

   /**
   * the id of the item to be delivered
   * @return itemId
  **/
  @ApiModelProperty(example = "null", value = "the id of the item to be delivered")
  public String getItemId() {
    return itemId;
  }

  public void setItemId(String itemId) {
    this.itemId = itemId;
  }

  public ShippingOrderItem qtyBeingOrdered(Double qtyBeingOrdered) {
    this.qtyBeingOrdered = qtyBeingOrdered;
    return this;
  }

   /**
   * the quantity or volume of the item to be shipped
   * @return qtyBeingOrdered
  **/
  @ApiModelProperty(example = "null", value = "the quantity or volume of the item to be shipped")
  public Double getQtyBeingOrdered() {
    return qtyBeingOrdered;
  }

  public void setQtyBeingOrdered(Double qtyBeingOrdered) {
    this.qtyBeingOrdered = qtyBeingOrdered;
  }


  /**
   * Two items are equal only when both id and quantity match. Double.equals treats 0.0 and -0.0 as
   * different. hashCode must use the same two fields.
   */
  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    ShippingOrderItem shippingOrderItem = (ShippingOrderItem) o;
    return Objects.equals(this.itemId, shippingOrderItem.itemId) &&
        Objects.equals(this.qtyBeingOrdered, shippingOrderItem.qtyBeingOrdered);
  }

  @Override
  public int hashCode() {
    return Arrays.hashCode(new Object[]{itemId, qtyBeingOrdered});
  }


  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class ShippingOrderItem {\n");
    
    sb.append("    itemId: ").append(toIndentedString(itemId)).append("\n");
    sb.append("    qtyBeingOrdered: ").append(toIndentedString(qtyBeingOrdered)).append("\n");
    sb.append("}");
    return sb.toString();
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces
   * (except the first line).
   */
  private String toIndentedString(java.lang.Object o) {
    // Null fields print as the text "null" rather than failing.
    if (o == null) {
      return "null";
    }
    // Continuation lines of a multi-line value are indented to line up under the field label.
    return o.toString().replace("\n", "\n    ");
  }

}
