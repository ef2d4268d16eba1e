/*
 * Carries one shipping option, either a carrier or a drop point, as a Gson-mapped model of
 * eighteen fields that are all null until set. Each field can be filled through a chaining method
 * that returns this or through a plain void setter, and both write the same field with no checks.
 * Equality, hashing and the text form each walk all eighteen fields in declaration order, so a
 * field added here must be added to all three and given a matching pair of accessors.
 */
package com.daldevex.storeharmony.api.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Arrays;
import java.util.Objects;

/**
 * a shipping provider or a drop point where the item can be received or faciliated
 */
@ApiModel(description = "a shipping provider or a drop point where the item can be received or faciliated")

public class ShippingProvider {
  /**
   * SerializedName pins the JSON key, so renaming the Java field leaves the wire name unchanged;
   * every field below follows this pattern.
   */
  @SerializedName("providerId")
  private String providerId = null;

  @SerializedName("providerName")
  private String providerName = null;

  @SerializedName("providerAgent")
  private String providerAgent = null;

  @SerializedName("providerContact")
  private String providerContact = null;

  /**
   * Latitude and longitude travel as text; nothing here parses them or checks their range, so a
   * caller needing numbers must convert them itself.
   */
  @SerializedName("providerGpsLat")
  private String providerGpsLat = null;

  @SerializedName("providerGpsLng")
  private String providerGpsLng = null;

  @SerializedName("providerFullAddress")
  private String providerFullAddress = null;

  /**
   * providerState, providerLga and providerCountry are free text with no lookup or validation in
   * this class.
   */
  @SerializedName("providerState")
  private String providerState = null;

  @SerializedName("providerLga")
  private String providerLga = null;

  @SerializedName("providerCountry")
  private String providerCountry = null;

  @SerializedName("shippingRemark")
  private String shippingRemark = null;

  /**
   * Stored as a plain string rather than an enum, so a value outside the two named in its getter's
   * description is kept as is.
   */
  @SerializedName("shippingType")
  private String shippingType = null;

  @SerializedName("providerLogoUrl")
  private String providerLogoUrl = null;

  /**
   * Kept only as a string; this class does not generate or check the reference, it carries
   * whatever value it is given.
   */
  @SerializedName("shippingBookingRef")
  private String shippingBookingRef = null;

  /**
   * A whole-number Long, so a fraction of a currency unit cannot be held here; null means no cost
   * was set, not zero.
   */
  @SerializedName("shippingCost")
  private Long shippingCost = null;

  /**
   * Boxed Integer so that an unset time stays null instead of defaulting to 0.
   */
  @SerializedName("estimatedTripTime")
  private Integer estimatedTripTime = null;

  /**
   * Double rather than a fixed-point type, so the rate is subject to binary rounding when a caller
   * multiplies it into a price.
   */
  @SerializedName("taxRate")
  private Double taxRate = null;

  /**
   * A free-text marker; nothing in this class reads it or applies any tax.
   */
  @SerializedName("taxType")
  private String taxType = null;

  /**
   * Chaining form of the setter: it assigns and returns this, so calls can be strung, e.g. new
   * ShippingProvider().providerId("p1").shippingCost(500L) yields one object with both fields set.
   */
  public ShippingProvider providerId(String providerId) {
    this.providerId = providerId;
    return this;
  }

   /**
   * the id of the shipping order sent to the server. this id must be sent back with the main order posting
   * @return providerId
  **/
  @ApiModelProperty(example = "null", value = "the id of the shipping order sent to the server. this id must be sent back with the main order posting")
  public String getProviderId() {
    return providerId;
  }

  /**
   * Void setter writing the same field as providerId(String); null is accepted and simply clears
   * the value.
   */
  public void setProviderId(String providerId) {
    this.providerId = providerId;
  }

  public ShippingProvider providerName(String providerName) {
    this.providerName = providerName;
    return this;
  }

   /**
   * the name of the shipping provider
   * @return providerName
  **/
  @ApiModelProperty(example = "null", value = "the name of the shipping provider")
  public String getProviderName() {
    return providerName;
  }

  public void setProviderName(String providerName) {
    this.providerName = providerName;
  }

  public ShippingProvider providerAgent(String providerAgent) {
    this.providerAgent = providerAgent;
    return this;
  }

   /**
   * the name of the agent of the company
   * @return providerAgent
  **/
  @ApiModelProperty(example = "null", value = "the name of the agent of the company")
  public String getProviderAgent() {
    return providerAgent;
  }

  public void setProviderAgent(String providerAgent) {
    this.providerAgent = providerAgent;
  }

  public ShippingProvider providerContact(String providerContact) {
    this.providerContact = providerContact;
    return this;
  }

   /**
   * the contact details of the provider
   * @return providerContact
  **/
  @ApiModelProperty(example = "null", value = "the contact details of the provider")
  public String getProviderContact() {
    return providerContact;
  }

  public void setProviderContact(String providerContact) {
    this.providerContact = providerContact;
  }

  /**
   * Any string is taken as is, including an empty or non-numeric one.
   */
  public ShippingProvider providerGpsLat(String providerGpsLat) {
    this.providerGpsLat = providerGpsLat;
    return this;
  }

   /**
   * Get providerGpsLat
   * @return providerGpsLat
  **/
  @ApiModelProperty(example = "null", value = "")
  public String getProviderGpsLat() {
    return providerGpsLat;
  }

  public void setProviderGpsLat(String providerGpsLat) {
    this.providerGpsLat = providerGpsLat;
  }

  public ShippingProvider providerGpsLng(String providerGpsLng) {
    this.providerGpsLng = providerGpsLng;
    return this;
  }

   /**
   * Get providerGpsLng
   * @return providerGpsLng
  **/
  @ApiModelProperty(example = "null", value = "")
  public String getProviderGpsLng() {
    return providerGpsLng;
  }

  public void setProviderGpsLng(String providerGpsLng) {
    this.providerGpsLng = providerGpsLng;
  }

  /**
   * The full address is not derived from providerState, providerLga or providerCountry; each is
   * set independently.
   */
  public ShippingProvider providerFullAddress(String providerFullAddress) {
    this.providerFullAddress = providerFullAddress;
    return this;
  }

   /**
   * Get providerFullAddress
   * @return providerFullAddress
  **/
  @ApiModelProperty(example = "null", value = "")
  public String getProviderFullAddress() {
    return providerFullAddress;
  }

  public void setProviderFullAddress(String providerFullAddress) {
    this.providerFullAddress = providerFullAddress;
  }

  public ShippingProvider providerState(String providerState) {
    this.providerState = providerState;
    return this;
  }

   /**
   * Get providerState
   * @return providerState
  **/
  @ApiModelProperty(example = "null", value = "")
  public String getProviderState() {
    return providerState;
  }

  public void setProviderState(String providerState) {
    this.providerState = providerState;
  }

  public ShippingProvider providerLga(String providerLga) {
    this.providerLga = providerLga;
    return this;
  }

   /**
   * Get providerLga
   * @return providerLga
  **/
  @ApiModelProperty(example = "null", value = "")
  public String getProviderLga() {
    return providerLga;
  }

  public void setProviderLga(String providerLga) {
    this.providerLga = providerLga;
  }

  public ShippingProvider providerCountry(String providerCountry) {
    this.providerCountry = providerCountry;
    return this;
  }

   /**
   * Get providerCountry
   * @return providerCountry
  **/
  @ApiModelProperty(example = "null", value = "")
  public String getProviderCountry() {
    return providerCountry;
  }

  public void setProviderCountry(String providerCountry) {
    this.providerCountry = providerCountry;
  }

  /**
   * Returns this like every chaining method here, so a remark can be set mid-chain without a
   * separate statement.
   */
  public ShippingProvider shippingRemark(String shippingRemark) {
    this.shippingRemark = shippingRemark;
    return this;
  }

   /**
   * remark about this means of delivery
   * @return shippingRemark
  **/
  @ApiModelProperty(example = "null", value = "remark about this means of delivery")
  public String getShippingRemark() {
    return shippingRemark;
  }

  public void setShippingRemark(String shippingRemark) {
    this.shippingRemark = shippingRemark;
  }

  public ShippingProvider shippingType(String shippingType) {
    this.shippingType = shippingType;
    return this;
  }

   /**
   * type of shipping provider. &#39;shipping&#39; , &#39;droppoint&#39;
   * @return shippingType
  **/
  @ApiModelProperty(example = "null", value = "type of shipping provider. 'shipping' , 'droppoint'")
  public String getShippingType() {
    return shippingType;
  }

  /**
   * Any string is stored; the getter returns it unchanged with no normalisation of case or
   * spelling.
   */
  public void setShippingType(String shippingType) {
    this.shippingType = shippingType;
  }

  public ShippingProvider providerLogoUrl(String providerLogoUrl) {
    this.providerLogoUrl = providerLogoUrl;
    return this;
  }

   /**
   * a URL pointing to the shipping company logo
   * @return providerLogoUrl
  **/
  @ApiModelProperty(example = "null", value = "a URL pointing to the shipping company logo")
  public String getProviderLogoUrl() {
    return providerLogoUrl;
  }

  public void setProviderLogoUrl(String providerLogoUrl) {
    this.providerLogoUrl = providerLogoUrl;
  }

  public ShippingProvider shippingBookingRef(String shippingBookingRef) {
    this.shippingBookingRef = shippingBookingRef;
    return this;
  }

   /**
   * the booking reference created specifically for the order. this ref must be sent with the final order
   * @return shippingBookingRef
  **/
  @ApiModelProperty(example = "null", value = "the booking reference created specifically for the order. this ref must be sent with the final order")
  public String getShippingBookingRef() {
    return shippingBookingRef;
  }

  public void setShippingBookingRef(String shippingBookingRef) {
    this.shippingBookingRef = shippingBookingRef;
  }

  /**
   * Takes a boxed Long, so a literal needs the L suffix, as in shippingCost(1500L); passing null
   * resets the cost to unset.
   */
  public ShippingProvider shippingCost(Long shippingCost) {
    this.shippingCost = shippingCost;
    return this;
  }

   /**
   * the final computed delivery price
   * @return shippingCost
  **/
  @ApiModelProperty(example = "null", value = "the final computed delivery price")
  public Long getShippingCost() {
    return shippingCost;
  }

  /**
   * Setter counterpart to shippingCost(Long); no check is made that the cost is non-negative.
   */
  public void setShippingCost(Long shippingCost) {
    this.shippingCost = shippingCost;
  }

  /**
   * Accepts any Integer, including negative values or null; no bounds are enforced on the trip
   * time.
   */
  public ShippingProvider estimatedTripTime(Integer estimatedTripTime) {
    this.estimatedTripTime = estimatedTripTime;
    return this;
  }

   /**
   * time in minutes that it is estimated that the delivery can arrive from store. developer should add to current time and display to customer
   * @return estimatedTripTime
  **/
  @ApiModelProperty(example = "null", value = "time in minutes that it is estimated that the delivery can arrive from store. developer should add to current time and display to customer")
  public Integer getEstimatedTripTime() {
    return estimatedTripTime;
  }

  public void setEstimatedTripTime(Integer estimatedTripTime) {
    this.estimatedTripTime = estimatedTripTime;
  }

  /**
   * Stores the rate exactly as given; a caller computing tax from it must handle null, since
   * unboxing a null Double throws.
   */
  public ShippingProvider taxRate(Double taxRate) {
    this.taxRate = taxRate;
    return this;
  }

   /**
   * the rate of tax for that region which is &#39;Nigeria&#39; by default. the developer is supposed to compute the tax as an added cost in case it is done inclusively or exclusively.
   * @return taxRate
  **/
  @ApiModelProperty(example = "null", value = "the rate of tax for that region which is 'Nigeria' by default. the developer is supposed to compute the tax as an added cost in case it is done inclusively or exclusively.")
  public Double getTaxRate() {
    return taxRate;
  }

  public void setTaxRate(Double taxRate) {
    this.taxRate = taxRate;
  }

  public ShippingProvider taxType(String taxType) {
    this.taxType = taxType;
    return this;
  }

   /**
   * inclusive or exclusive tax. if it is exclusive, the tax of the overall sale + shipping must be calculated and added to the gross price. default is inclusive.
   * @return taxType
  **/
  @ApiModelProperty(example = "null", value = "inclusive or exclusive tax. if it is exclusive, the tax of the overall sale + shipping must be calculated and added to the gross price. default is inclusive.")
  public String getTaxType() {
    return taxType;
  }

  public void setTaxType(String taxType) {
    this.taxType = taxType;
  }


  /**
   * Two providers are equal only when every one of the eighteen fields matches, so objects with
   * the same providerId but a different shippingCost are unequal.
   */
  @Override
  public boolean equals(java.lang.Object o) {
    // The identity check skips comparing all fields when an object is tested against itself.
    if (this == o) {
      return true;
    }
    // getClass rather than instanceof means a subclass instance never equals a ShippingProvider,
    // keeping the relation symmetric.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    ShippingProvider shippingProvider = (ShippingProvider) o;
    // Objects.equals treats two nulls as equal, so two freshly built objects with no fields set
    // are equal; taxRate uses Double.equals, under which 0.0 and -0.0 differ.
    return Objects.equals(this.providerId, shippingProvider.providerId) &&
        Objects.equals(this.providerName, shippingProvider.providerName) &&
        Objects.equals(this.providerAgent, shippingProvider.providerAgent) &&
        Objects.equals(this.providerContact, shippingProvider.providerContact) &&
        Objects.equals(this.providerGpsLat, shippingProvider.providerGpsLat) &&
        Objects.equals(this.providerGpsLng, shippingProvider.providerGpsLng) &&
        Objects.equals(this.providerFullAddress, shippingProvider.providerFullAddress) &&
        Objects.equals(this.providerState, shippingProvider.providerState) &&
        Objects.equals(this.providerLga, shippingProvider.providerLga) &&
        Objects.equals(this.providerCountry, shippingProvider.providerCountry) &&
        Objects.equals(this.shippingRemark, shippingProvider.shippingRemark) &&
        Objects.equals(this.shippingType, shippingProvider.shippingType) &&
        Objects.equals(this.providerLogoUrl, shippingProvider.providerLogoUrl) &&
        Objects.equals(this.shippingBookingRef, shippingProvider.shippingBookingRef) &&
        Objects.equals(this.shippingCost, shippingProvider.shippingCost) &&
        Objects.equals(this.estimatedTripTime, shippingProvider.estimatedTripTime) &&
        Objects.equals(this.taxRate, shippingProvider.taxRate) &&
        Objects.equals(this.taxType, shippingProvider.taxType);
  }

  @Override
  public int hashCode() {
    // Hashes the same eighteen values equals compares, in the same order, so equal objects always
    // hash alike; leaving a field out of either method would break use as a HashMap key.
    return Arrays.hashCode(new Object[]{providerId, providerName, providerAgent, providerContact, providerGpsLat, providerGpsLng, providerFullAddress, providerState, providerLga, providerCountry, shippingRemark, shippingType, providerLogoUrl, shippingBookingRef, shippingCost, estimatedTripTime, taxRate, taxType});
  }


  /**
   * Builds a multi-line, non-JSON text form with one indented field per line.
   */
  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class ShippingProvider {\n");
    
    // Each value passes through toIndentedString, so a value holding newlines keeps its
    // continuation lines indented under its label.
    sb.append("    providerId: ").append(toIndentedString(providerId)).append("\n");
    sb.append("    providerName: ").append(toIndentedString(providerName)).append("\n");
    sb.append("    providerAgent: ").append(toIndentedString(providerAgent)).append("\n");
    sb.append("    providerContact: ").append(toIndentedString(providerContact)).append("\n");
    sb.append("    providerGpsLat: ").append(toIndentedString(providerGpsLat)).append("\n");
    sb.append("    providerGpsLng: ").append(toIndentedString(providerGpsLng)).append("\n");
    sb.append("    providerFullAddress: ").append(toIndentedString(providerFullAddress)).append("\n");
    sb.append("    providerState: ").append(toIndentedString(providerState)).append("\n");
    sb.append("    providerLga: ").append(toIndentedString(providerLga)).append("\n");
    sb.append("    providerCountry: ").append(toIndentedString(providerCountry)).append("\n");
    sb.append("    shippingRemark: ").append(toIndentedString(shippingRemark)).append("\n");
    sb.append("    shippingType: ").append(toIndentedString(shippingType)).append("\n");
    sb.append("    providerLogoUrl: ").append(toIndentedString(providerLogoUrl)).append("\n");
    sb.append("    shippingBookingRef: ").append(toIndentedString(shippingBookingRef)).append("\n");
    // Numeric fields print through their own toString, e.g. a cost of 1500 prints as 1500 and a
    // tax rate of 7.5 prints as 7.5.
    sb.append("    shippingCost: ").append(toIndentedString(shippingCost)).append("\n");
    sb.append("    estimatedTripTime: ").append(toIndentedString(estimatedTripTime)).append("\n");
    sb.append("    taxRate: ").append(toIndentedString(taxRate)).append("\n");
    sb.append("    taxType: ").append(toIndentedString(taxType)).append("\n");
    // The closing brace has no trailing newline, so the result ends exactly at the brace.
    sb.append("}");
    return sb.toString();
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces
   * (except the first line).
   */
  private String toIndentedString(java.lang.Object o) {
    // Null prints as the word null instead of throwing on o.toString().
    if (o == null) {
      return "null";
    }
    // Every newline in the value gets four spaces after it, so the first line stays where the
    // label left it and later lines align, e.g. "a\nb" becomes "a\n    b".
    return o.toString().replace("\n", "\n    ");
  }

}
