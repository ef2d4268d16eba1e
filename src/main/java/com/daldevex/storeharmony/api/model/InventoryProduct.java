/*
 * Describes one product for exchange with the inventory API: naming and category, barcode and
 * batch, cost and currency, quantities, unit, pictures, supplier, free-form string properties and
 * an optional list of child products of the same type. Fields map to JSON through Gson, and every
 * property has a getter and setter; the fourteen properties that equals compares also have fluent
 * setters that return this for chaining. equals and hashCode leave out fileDate, serviceItem,
 * otherPictures and nestedProducts. toString renders the whole object, nested products included,
 * as pretty-printed JSON.
 */
package com.daldevex.storeharmony.api.model;

import com.google.gson.GsonBuilder;
import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class InventoryProduct {
  @SerializedName("category")
  private String category = null;

  @SerializedName("productName")
  private String productName = null;

  @SerializedName("barcode")
  private String barcode = null;

  @SerializedName("batchNo")
  private String batchNo = null;

  @SerializedName("costPrice")
  private Long costPrice = null;

  @SerializedName("currency")
  private String currency = null;

  @SerializedName("currencyRate")
  private Double currencyRate = null;

  @SerializedName("openingQty")
  private Double openingQty = null;

  @SerializedName("productionPerHour")
  private Double productionPerHour = null;

  @SerializedName("minimumQtyPerOrder")
  private Double minimumQtyPerOrder = null;

  @SerializedName("unitOfMeasure")
  private String unitOfMeasure = null;

  /**
   * Arrays compare by content only through Arrays.equals and Arrays.hashCode, which is why equals
   * and hashCode treat picture differently from the other fields.
   */
  @SerializedName("picture")
  private byte[] picture = null;
  private List<String> otherPictures = null;

  @SerializedName("fileDate")
  private byte[] fileDate = null;

  @SerializedName("supplierId")
  private String supplierId = null;

  /**
   * Starts as false rather than null, so an instance built in code reports a non-service item
   * until set; being a boxed Boolean, it still accepts null through setServiceItem.
   */
  @SerializedName("serviceItem")
  private Boolean serviceItem = false;

  /**
   * Starts as an empty HashMap so putPropertiesItem works on a new instance; replacing it with
   * null through setProperties or properties makes that method throw NullPointerException.
   */
  @SerializedName("properties")
  private Map<String, String> properties = new HashMap<String, String>();


  /**
   * Child products of the same type, left null until set; toString serializes each child in full
   * inside the parent's JSON.
   */
  @SerializedName(value = "nestedProducts")
  private List<InventoryProduct> nestedProducts;

  /**
   * Get category
   *
   * @return category
   */
  @ApiModelProperty(example = "null", value = "the top category of the product. user must choose from those returned from category call")
  public String getCategory() {
    return category;
  }

  public void setCategory(String category) {
    this.category = category;
  }

  public InventoryProduct category(String category) {
    this.category = category;
    return this;
  }

  /**
   * Get productName
   *
   * @return productName
   */
  @ApiModelProperty(example = "null", value = "the shelf name of the product")
  public String getProductName() {
    return productName;
  }

  public void setProductName(String productName) {
    this.productName = productName;
  }

  public InventoryProduct productName(String productName) {
    this.productName = productName;
    return this;
  }

  /**
   * Get barcode
   *
   * @return barcode
   */
  @ApiModelProperty(example = "null", value = "the SKU of the product")
  public String getBarcode() {
    return barcode;
  }

  public void setBarcode(String barcode) {
    this.barcode = barcode;
  }

  public InventoryProduct barcode(String barcode) {
    this.barcode = barcode;
    return this;
  }

  /**
   * Get batchNo
   *
   * @return batchNo
   */
  @ApiModelProperty(example = "null", value = "batch number of the arrival")
  public String getBatchNo() {
    return batchNo;
  }

  public void setBatchNo(String batchNo) {
    this.batchNo = batchNo;
  }

  public InventoryProduct batchNo(String batchNo) {
    this.batchNo = batchNo;
    return this;
  }

  /**
   * Get costPrice
   *
   * @return costPrice
   */
  @ApiModelProperty(example = "null", value = "the cost price of the product at purhcase")
  public Long getCostPrice() {
    return costPrice;
  }

  public void setCostPrice(Long costPrice) {
    this.costPrice = costPrice;
  }

  public InventoryProduct costPrice(Long costPrice) {
    this.costPrice = costPrice;
    return this;
  }

  /**
   * Get currency
   *
   * @return currency
   */
  @ApiModelProperty(example = "null", value = "sends either 'USD', 'NGN', 'GBP', 'EUR' and other that will be specified")
  public String getCurrency() {
    return currency;
  }

  public void setCurrency(String currency) {
    this.currency = currency;
  }

  public InventoryProduct currency(String currency) {
    this.currency = currency;
    return this;
  }

  /**
   * Get currencyRate
   *
   * @return currencyRate
   */
  @ApiModelProperty(example = "null", value = "the fx rate that product was procured at")
  public Double getCurrencyRate() {
    return currencyRate;
  }

  public void setCurrencyRate(Double currencyRate) {
    this.currencyRate = currencyRate;
  }

  public InventoryProduct currencyRate(Double currencyRate) {
    this.currencyRate = currencyRate;
    return this;
  }

  /**
   * Get openingQty
   *
   * @return openingQty
   */
  @ApiModelProperty(example = "null", value = "the opening qty for the product. can be zero")
  public Double getOpeningQty() {
    return openingQty;
  }

  public void setOpeningQty(Double openingQty) {
    this.openingQty = openingQty;
  }

  public InventoryProduct openingQty(Double openingQty) {
    this.openingQty = openingQty;
    return this;
  }

  /**
   * Get productionPerHour
   *
   * @return productionPerHour
   */
  @ApiModelProperty(example = "null", value = "")
  public Double getProductionPerHour() {
    return productionPerHour;
  }

  public void setProductionPerHour(Double productionPerHour) {
    this.productionPerHour = productionPerHour;
  }

  public InventoryProduct productionPerHour(Double productionPerHour) {
    this.productionPerHour = productionPerHour;
    return this;
  }

  /**
   * Get minimumQtyPerOrder
   *
   * @return minimumQtyPerOrder
   */
  @ApiModelProperty(example = "null", value = "")
  public Double getMinimumQtyPerOrder() {
    return minimumQtyPerOrder;
  }

  public void setMinimumQtyPerOrder(Double minimumQtyPerOrder) {
    this.minimumQtyPerOrder = minimumQtyPerOrder;
  }

  public InventoryProduct minimumQtyPerOrder(Double minimumQtyPerOrder) {
    this.minimumQtyPerOrder = minimumQtyPerOrder;
    return this;
  }

  /**
   * Get unitOfMeasure
   *
   * @return unitOfMeasure
   */
  @ApiModelProperty(example = "null", value = "")
  public String getUnitOfMeasure() {
    return unitOfMeasure;
  }

  public void setUnitOfMeasure(String unitOfMeasure) {
    this.unitOfMeasure = unitOfMeasure;
  }

  public InventoryProduct unitOfMeasure(String unitOfMeasure) {
    this.unitOfMeasure = unitOfMeasure;
    return this;
  }

  /**
   * Get picture
   *
   * @return picture
   */
  @ApiModelProperty(example = "null", value = "the data capture from the device representing the picture. base64 encoded characters")
  public byte[] getPicture() {
    return picture;
  }

  /**
   * Keeps the caller's array reference, so later writes to that array change this product's
   * picture and its hash code.
   */
  public void setPicture(byte[] picture) {
    this.picture = picture;
  }

  public InventoryProduct picture(byte[] picture) {
    this.picture = picture;
    return this;
  }

  /**
   * Get supplierId
   *
   * @return supplierId
   */
  @ApiModelProperty(example = "null", value = "the id of the supplier.")
  public String getSupplierId() {
    return supplierId;
  }

  public void setSupplierId(String supplierId) {
    this.supplierId = supplierId;
  }

  public InventoryProduct supplierId(String supplierId) {
    this.supplierId = supplierId;
    return this;
  }

  /**
   * Get properties
   *
   * @return properties
   */
  @ApiModelProperty(example = "null", value = "the other properties. see storeharmony software doc for the property keys to be used.")
  public Map<String, String> getProperties() {
    return properties;
  }

  public void setProperties(Map<String, String> properties) {
    this.properties = properties;
  }

  public InventoryProduct properties(Map<String, String> properties) {
    this.properties = properties;
    return this;
  }

  /**
   * Adds or overwrites one entry: a duplicate key replaces the earlier value, as HashMap.put does,
   * and the method returns this for chaining.
   */
  public InventoryProduct putPropertiesItem(String key, String propertiesItem) {
    this.properties.put(key, propertiesItem);
    return this;
  }

  public byte[] getFileDate() {
    return fileDate;
  }

  public void setFileDate(byte[] fileDate) {
    this.fileDate = fileDate;
  }

  public List<InventoryProduct> getNestedProducts() {
    return nestedProducts;
  }

  public void setNestedProducts(List<InventoryProduct> nestedProducts) {
    this.nestedProducts = nestedProducts;
  }

  public Boolean getServiceItem() {
    return serviceItem;
  }

  public void setServiceItem(Boolean serviceItem) {
    this.serviceItem = serviceItem;
  }

  public List<String> getOtherPictures() {
    return otherPictures;
  }

  public void setOtherPictures(List<String> otherPictures) {
    this.otherPictures = otherPictures;
  }

  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    // getClass rather than instanceof, so a subclass instance never equals a plain
    // InventoryProduct.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    InventoryProduct inventoryProduct = (InventoryProduct) o;
    // Double fields go through Double.equals, so NaN equals NaN and 0.0 differs from -0.0; picture
    // uses Arrays.equals, so two separate arrays holding the same bytes match.
    return Objects.equals(this.category, inventoryProduct.category) &&
        Objects.equals(this.productName, inventoryProduct.productName) &&
        Objects.equals(this.barcode, inventoryProduct.barcode) &&
        Objects.equals(this.batchNo, inventoryProduct.batchNo) &&
        Objects.equals(this.costPrice, inventoryProduct.costPrice) &&
        Objects.equals(this.currency, inventoryProduct.currency) &&
        Objects.equals(this.currencyRate, inventoryProduct.currencyRate) &&
        Objects.equals(this.openingQty, inventoryProduct.openingQty) &&
        Objects.equals(this.productionPerHour, inventoryProduct.productionPerHour) &&
        Objects.equals(this.minimumQtyPerOrder, inventoryProduct.minimumQtyPerOrder) &&
        Objects.equals(this.unitOfMeasure, inventoryProduct.unitOfMeasure) &&
        Arrays.equals(this.picture, inventoryProduct.picture) &&
        Objects.equals(this.supplierId, inventoryProduct.supplierId) &&
        Objects.equals(this.properties, inventoryProduct.properties);
  }

  @Override
  public int hashCode() {
    // The content hash of picture is placed in the array instead of the array itself, because an
    // array's own hashCode is identity-based and would not agree with Arrays.equals.
    return Arrays.hashCode(new Object[]{category,
        productName,
        barcode,
        batchNo,
        costPrice,
        currency,
        currencyRate,
        openingQty,
        productionPerHour,
        minimumQtyPerOrder,
        unitOfMeasure,
        Arrays.hashCode(picture),
        supplierId,
        properties});
  }

  @Override
  public String toString() {
    // Builds a new Gson on every call and returns the pretty-printed JSON of this object; under
    // Gson defaults, null fields are left out of the output rather than printed as null.
    return new GsonBuilder().setPrettyPrinting().create().toJson(this);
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
