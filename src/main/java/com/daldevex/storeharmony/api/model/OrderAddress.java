/*
 * Holds the parts of a delivery address, together with a delivery price, a weight of goods and a
 * delivery agent. Six address fields carry @SerializedName keys and have both setters and chaining
 * methods. deliveryPrice, weightOfGoods and deliveryAgent have only getters and setters and,
 * lacking the annotation, use their field names as JSON keys under Gson's default naming. equals
 * and hashCode use only the six address fields, while toString prints all nine fields on one line.
 */
package com.daldevex.storeharmony.api.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Arrays;
import java.util.Objects;

@ApiModel(description = "an object that holds the address elements for an order")

public class OrderAddress  {

    /**
     * Has no initializer, so it defaults to null. It is excluded from equals and hashCode, so two
     * addresses differing only in price compare equal.
     */
    private Long deliveryPrice;

    public Long getDeliveryPrice() {
        return deliveryPrice;
    }

    public void setDeliveryPrice(Long deliveryPrice) {
        this.deliveryPrice = deliveryPrice;
    }

    public Double getWeightOfGoods() {
        return weightOfGoods;
    }

    public void setWeightOfGoods(Double weightOfGoods) {
        this.weightOfGoods = weightOfGoods;
    }

    /**
     * A Double, so fractional weights fit. Like deliveryPrice, it is left out of equals and
     * hashCode and only appears in toString.
     */
    private Double weightOfGoods;

  @SerializedName("country")
  private String country = null;

  @SerializedName("state")
  private String state = null;

  @SerializedName("lga")
  private String lga = null;

  @SerializedName("fulladdress")
  private String fulladdress = null;

  @SerializedName("areaCode")
  private String areaCode = null;



  /**
   * One String in "lat,lng" form. This class neither parses nor checks it, so a malformed pair is
   * stored and compared as given.
   */
  @SerializedName("gpsPoint")
  private String gpsPoint = null;

  /**
   * the customer delivery address country
   * @return country
  **/
  @ApiModelProperty(example = "null", value = "the customer delivery address country")
  public String getCountry() {
    return country;
  }

  public void setCountry(String country) {
    this.country = country;
  }

  /**
   * the customer delivery address state
   * @return state
  **/
  @ApiModelProperty(example = "null", value = "the customer delivery address state")
  public String getState() {
    return state;
  }

  public void setState(String state) {
    this.state = state;
  }

  /**
   * the customer lga for shipmenet
   * @return lga
  **/
  @ApiModelProperty(example = "null", value = "the customer lga for shipmenet")
  public String getLga() {
    return lga;
  }

  public void setLga(String lga) {
    this.lga = lga;
  }

  /**
   * the customer full address relative to the local govt
   * @return fulladdress
  **/
  @ApiModelProperty(example = "null", value = "the customer full address relative to the local govt")
  public String getFulladdress() {
    return fulladdress;
  }

  public void setFulladdress(String fulladdress) {
    this.fulladdress = fulladdress;
  }

  /**
   * postal code or area code or any code used to tag the region for easy shipping analysis
   * @return areaCode
  **/
  @ApiModelProperty(example = "null", value = "postal code or area code or any code used to tag the region for easy shipping analysis")
  public String getAreaCode() {
    return areaCode;
  }

  public void setAreaCode(String areaCode) {
    this.areaCode = areaCode;
  }

  /**
   * lat,lng format
   * @return gpsPoint
  **/
  @ApiModelProperty(example = "null", value = "lat,lng format")
  public String getGpsPoint() {
    return gpsPoint;
  }

    public String getDeliveryAgent() {
        return deliveryAgent;
    }

    public void setDeliveryAgent(String deliveryAgent) {
        this.deliveryAgent = deliveryAgent;
    }

    /**
     * Printed by toString but ignored by equals and hashCode, so two addresses that differ only in
     * agent count as the same key in a HashSet.
     */
    private  String  deliveryAgent = null;

  public void setGpsPoint(String gpsPoint) {
    this.gpsPoint = gpsPoint;
  }


  /**
   * Sets country and returns this, so an address can be built in one expression, such as new
   * OrderAddress().country("c").state("s").lga("l").
   */
  public OrderAddress country(String country) {
    this.country = country;
    return this;
  }

  public OrderAddress state(String state) {
    this.state = state;
    return this;
  }

  public OrderAddress lga(String lga) {
    this.lga = lga;
    return this;
  }

  public OrderAddress fulladdress(String fulladdress) {
    this.fulladdress = fulladdress;
    return this;
  }

  public OrderAddress areaCode(String areaCode) {
    this.areaCode = areaCode;
    return this;
  }


  public OrderAddress gpsPoint(String gpsPoint) {
    this.gpsPoint = gpsPoint;
    return this;
  }


  /**
   * Uses getClass, so an instance of a subclass never equals a plain OrderAddress.
   */
  @Override
  public boolean equals(java.lang.Object o) {
    boolean  result = true;
    if (this == o) {
      result = true;
    } else if (o == null || getClass() != o.getClass()) {
      result = false;
    } else {
    OrderAddress address = (OrderAddress) o;
      // Only the six annotated address fields decide the answer, and each is compared null-safely
      // through Objects.equals.
      result = Objects.equals(this.country, address.country) &&
          Objects.equals(this.state, address.state) &&
          Objects.equals(this.lga, address.lga) &&
          Objects.equals(this.fulladdress, address.fulladdress) &&
          Objects.equals(this.areaCode, address.areaCode) &&
          Objects.equals(this.gpsPoint, address.gpsPoint);
    }
  return result;
  }

  @Override
  public int hashCode() {
    // Hashes exactly the six fields equals compares, so equal addresses always share a hash while
    // price, weight and agent never affect it.
    return Arrays.hashCode(new Object[]{country, state, lga, fulladdress, areaCode, gpsPoint});
  }

  @Override
  public String toString() {
    // Builds a single line in name='value' form. Strings are wrapped in single quotes, the two
    // numbers are not, and null fields appear as the text null.
    final StringBuffer sb = new StringBuffer("OrderAddress{");
    sb.append("country='").append(country).append('\'');
    sb.append(", state='").append(state).append('\'');
    sb.append(", lga='").append(lga).append('\'');
    sb.append(", fulladdress='").append(fulladdress).append('\'');
    sb.append(", areaCode='").append(areaCode).append('\'');
    sb.append(", deliveryAgent='").append(deliveryAgent).append('\'');
    sb.append(", gpsPoint='").append(gpsPoint).append('\'');
    sb.append(", deliveryPrice=").append(deliveryPrice);
    sb.append(", weightOfGoods=").append(weightOfGoods);
    sb.append('}');
    return sb.toString();
  }

    /**
   * Convert the given object to string with each line indented by 4 spaces
   * (except the first line).
   */
  private String toIndentedString(java.lang.Object o) {
    // Gives the text null rather than throwing on a null value, and otherwise indents every line
    // after the first by four spaces.
    if (o == null) {
      return "null";
    }
    return o.toString().replace("\n", "\n    ");
  }
}
