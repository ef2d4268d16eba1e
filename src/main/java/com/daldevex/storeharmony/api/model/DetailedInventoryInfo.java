/*
 * Holds the full record of one inventory item as a mutable object that Gson maps to and from JSON,
 * using the key named in each field's SerializedName annotation. Each field has three setters and
 * readers: a fluent method that assigns and returns this so calls can be chained, a plain getter,
 * and a plain setter. Each list field also has an add...Item method that appends to whatever list
 * the field holds at that moment. Scalar fields start as null and list fields start as empty
 * ArrayLists. equals, hashCode and toString each read every field, so a field added later must be
 * added to all three to keep them consistent.
 */
package com.daldevex.storeharmony.api.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Only the implicit no-argument constructor exists, so callers and Gson both start from the field
 * initializers below and fill values in afterwards.
 */
public class DetailedInventoryInfo {
  /**
   * The string in SerializedName is the JSON key Gson reads and writes. The Java field can be
   * renamed freely, but changing this string changes the wire format for every producer and
   * consumer of the JSON.
   */
  @SerializedName("status")
  private String status = null;

  @SerializedName("itemName")
  private String itemName = null;

  @SerializedName("tracingId")
  private String tracingId = null;

  /**
   * A Long holds whole numbers only. A JSON price with a fractional part cannot be read into it;
   * Gson fails on such input rather than rounding it.
   */
  @SerializedName("price")
  private Long price = null;

  /**
   * The key is all lowercase, unlike the camel-case keys around it. Gson matches keys exactly, so
   * JSON sending "promoPrice" would leave this field null.
   */
  @SerializedName("promoprice")
  private Long promoprice = null;

  /**
   * List fields start as empty lists, so getters and add methods work on a fresh object without
   * setup. When Gson reads JSON that lacks this key, the empty list stays. An explicit JSON null
   * replaces it with null.
   */
  @SerializedName("imgUrl")
  private List<String> imgUrl = new ArrayList<String>();

  @SerializedName("barcode")
  private String barcode = null;

  @SerializedName("inStock")
  private Boolean inStock = null;

  @SerializedName("serviceItem")
  private Boolean serviceItem = null;

  /**
   * A list of lists: each outer element is a whole row of strings, and rows may differ in length.
   */
  @SerializedName("specification")
  private List<List<String>> specification = new ArrayList<List<String>>();

  @SerializedName("location")
  private String location = null;

  @SerializedName("quota")
  private Integer quota = null;

  /**
   * Stored as a floating-point number in the unit its name gives. No conversion happens anywhere
   * in this class.
   */
  @SerializedName("weightMilligram")
  private Double weightMilligram = null;

  @SerializedName("itemWidth")
  private Double itemWidth = null;

  @SerializedName("shippingFeeType")
  private String shippingFeeType = null;

  /**
   * The JSON key is spelled "itemLenght" exactly as shown. Incoming JSON must use the same
   * spelling, or the value is dropped silently.
   */
  @SerializedName("itemLenght")
  private Double itemLenght = null;

  @SerializedName("itemHeight")
  private Double itemHeight = null;

  @SerializedName("topCategory")
  private String topCategory = null;

  /**
   * Declared with element type Object, so Gson fills it with its own generic forms. A JSON number
   * becomes a Double, and a JSON object becomes a map rather than a typed model.
   */
  @SerializedName("restrictedAreas")
  private List<Object> restrictedAreas = new ArrayList<Object>();

  @SerializedName("subCategory")
  private String subCategory = null;

  @SerializedName("manufacturer")
  private String manufacturer = null;

  @SerializedName("detailsInfo")
  private String detailsInfo = null;

  @SerializedName("otherInfo")
  private String otherInfo = null;

  @SerializedName("storeId")
  private String storeId = null;

  /**
   * An Integer code, null until set. This class does not check it against qtyPerDeliveryMode or
   * any other field.
   */
  @SerializedName("deliveryMode")
  private Integer deliveryMode = null;

  /**
   * A list of integers with no length or value rules enforced here. Nothing ties its size to
   * deliveryMode.
   */
  @SerializedName("qtyPerDeliveryMode")
  private List<Integer> qtyPerDeliveryMode = new ArrayList<Integer>();

  /**
   * Held as a Double, while quota is an Integer. Fractional quantities therefore survive here but
   * not in quota.
   */
  @SerializedName("availableQty")
  private Double availableQty = null;

  @SerializedName("lastUpdatedBy")
  private String lastUpdatedBy = null;

  @SerializedName("dateRemark")
  private String dateRemark = null;

  @SerializedName("minimumOrder")
  private Double minimumOrder = null;

  @SerializedName("bookingSupported")
  private Boolean bookingSupported = null;

  /**
   * An Integer, so a JSON value with a fractional part is not accepted. The unit comes only from
   * the documentation on the getter.
   */
  @SerializedName("deliveryPeriod")
  private Integer deliveryPeriod = null;

  @SerializedName("supplierName")
  private String supplierName = null;

  @SerializedName("supplierMobile")
  private String supplierMobile = null;

  @SerializedName("aboutItem")
  private String aboutItem = null;

  @SerializedName("taxable")
  private Boolean taxable = null;

  @SerializedName("productWriteUp")
  private String productWriteUp = null;

  /**
   * Equality of this field depends on how UserReview defines equals. List.equals compares elements
   * pairwise with it.
   */
  @SerializedName("reviews")
  private List<UserReview> reviews = new ArrayList<UserReview>();

  @SerializedName("variants")
  private List<String> variants = new ArrayList<String>();

  /**
   * Nests whole BasicInventoryInfo objects. These print and compare through that class's own
   * toString and equals.
   */
  @SerializedName("associatedServices")
  private List<BasicInventoryInfo> associatedServices = new ArrayList<BasicInventoryInfo>();

  @SerializedName("deliveryAreas")
  private List<String> deliveryAreas = new ArrayList<String>();

  @SerializedName("tags")
  private List<String> tags = new ArrayList<String>();

  /**
   * The only nested single object field. While it is null, Gson's default settings leave the
   * "negotiation" key out of the JSON it writes.
   */
  @SerializedName("negotiation")
  private Negotiation negotiation = null;

  /**
   * Fluent form: assigns the value and returns this, so calls chain. For example, new
   * DetailedInventoryInfo().status("a").itemName("b") sets both fields on one instance.
   */
  public DetailedInventoryInfo status(String status) {
    this.status = status;
    return this;
  }

   /**
   * Get status
   * @return status
  **/
  @ApiModelProperty(example = "null", value = "")
  public String getStatus() {
    // Returns null until a setter, or Gson, has stored a value.
    return status;
  }

  /**
   * Has the same effect as the fluent status(...) but returns nothing. This suits code that
   * expects bean-style setters.
   */
  public void setStatus(String status) {
    this.status = status;
  }

  public DetailedInventoryInfo itemName(String itemName) {
    this.itemName = itemName;
    return this;
  }

   /**
   * Get itemName
   * @return itemName
  **/
  @ApiModelProperty(example = "null", value = "")
  public String getItemName() {
    return itemName;
  }

  public void setItemName(String itemName) {
    this.itemName = itemName;
  }

  public DetailedInventoryInfo tracingId(String tracingId) {
    this.tracingId = tracingId;
    return this;
  }

   /**
   * Get tracingId
   * @return tracingId
  **/
  @ApiModelProperty(example = "null", value = "")
  public String getTracingId() {
    return tracingId;
  }

  public void setTracingId(String tracingId) {
    this.tracingId = tracingId;
  }

  public DetailedInventoryInfo price(Long price) {
    this.price = price;
    return this;
  }

   /**
   * Get price
   * @return price
  **/
  @ApiModelProperty(example = "null", value = "")
  public Long getPrice() {
    return price;
  }

  public void setPrice(Long price) {
    this.price = price;
  }

  public DetailedInventoryInfo promoprice(Long promoprice) {
    this.promoprice = promoprice;
    return this;
  }

   /**
   * Get promoprice
   * @return promoprice
  **/
  @ApiModelProperty(example = "null", value = "")
  public Long getPromoprice() {
    return promoprice;
  }

  public void setPromoprice(Long promoprice) {
    this.promoprice = promoprice;
  }

  /**
   * Stores the caller's list reference, not a copy. Later changes the caller makes to that list
   * show up in this object, including in equals and hashCode.
   */
  public DetailedInventoryInfo imgUrl(List<String> imgUrl) {
    this.imgUrl = imgUrl;
    return this;
  }

  /**
   * Appends to the list currently held, so duplicates and null elements are kept as given. After
   * imgUrl(null) or setImgUrl(null) this throws NullPointerException. If the stored list is
   * fixed-size or unmodifiable, add throws UnsupportedOperationException.
   */
  public DetailedInventoryInfo addImgUrlItem(String imgUrlItem) {
    this.imgUrl.add(imgUrlItem);
    return this;
  }

   /**
   * Get imgUrl
   * @return imgUrl
  **/
  @ApiModelProperty(example = "null", value = "")
  public List<String> getImgUrl() {
    // Returns the live list, not a copy. Adding to the result changes this object exactly as
    // addImgUrlItem would.
    return imgUrl;
  }

  public void setImgUrl(List<String> imgUrl) {
    this.imgUrl = imgUrl;
  }

  public DetailedInventoryInfo barcode(String barcode) {
    this.barcode = barcode;
    return this;
  }

   /**
   * Get barcode
   * @return barcode
  **/
  @ApiModelProperty(example = "null", value = "")
  public String getBarcode() {
    return barcode;
  }

  public void setBarcode(String barcode) {
    this.barcode = barcode;
  }

  public DetailedInventoryInfo inStock(Boolean inStock) {
    this.inStock = inStock;
    return this;
  }

   /**
   * Get inStock
   * @return inStock
  **/
  @ApiModelProperty(example = "null", value = "")
  public Boolean getInStock() {
    return inStock;
  }

  public void setInStock(Boolean inStock) {
    this.inStock = inStock;
  }

  public DetailedInventoryInfo serviceItem(Boolean serviceItem) {
    this.serviceItem = serviceItem;
    return this;
  }

   /**
   * Get serviceItem
   * @return serviceItem
  **/
  @ApiModelProperty(example = "null", value = "")
  public Boolean getServiceItem() {
    return serviceItem;
  }

  public void setServiceItem(Boolean serviceItem) {
    this.serviceItem = serviceItem;
  }

  public DetailedInventoryInfo specification(List<List<String>> specification) {
    this.specification = specification;
    return this;
  }

  /**
   * Appends one whole row. For example, passing ["colour", "red"] adds a single element holding
   * both strings, not two elements.
   */
  public DetailedInventoryInfo addSpecificationItem(List<String> specificationItem) {
    this.specification.add(specificationItem);
    return this;
  }

   /**
   * the array of the product categories and specifications to use to describe more about the product
   * @return specification
  **/
  @ApiModelProperty(example = "null", value = "the array of the product categories and specifications to use to describe more about the product")
  public List<List<String>> getSpecification() {
    return specification;
  }

  /**
   * Replaces the whole outer list by reference. Rows already added through addSpecificationItem
   * are lost unless the new list holds them.
   */
  public void setSpecification(List<List<String>> specification) {
    this.specification = specification;
  }

  public DetailedInventoryInfo location(String location) {
    this.location = location;
    return this;
  }

   /**
   * Get location
   * @return location
  **/
  @ApiModelProperty(example = "null", value = "")
  public String getLocation() {
    return location;
  }

  public void setLocation(String location) {
    this.location = location;
  }

  public DetailedInventoryInfo quota(Integer quota) {
    this.quota = quota;
    return this;
  }

   /**
   * Get quota
   * @return quota
  **/
  @ApiModelProperty(example = "null", value = "")
  public Integer getQuota() {
    return quota;
  }

  public void setQuota(Integer quota) {
    this.quota = quota;
  }

  public DetailedInventoryInfo weightMilligram(Double weightMilligram) {
    this.weightMilligram = weightMilligram;
    return this;
  }

   /**
   * Get weightMilligram
   * @return weightMilligram
  **/
  @ApiModelProperty(example = "null", value = "")
  public Double getWeightMilligram() {
    return weightMilligram;
  }

  public void setWeightMilligram(Double weightMilligram) {
    this.weightMilligram = weightMilligram;
  }

  public DetailedInventoryInfo itemWidth(Double itemWidth) {
    this.itemWidth = itemWidth;
    return this;
  }

   /**
   * Get itemWidth
   * @return itemWidth
  **/
  @ApiModelProperty(example = "null", value = "")
  public Double getItemWidth() {
    return itemWidth;
  }

  public void setItemWidth(Double itemWidth) {
    this.itemWidth = itemWidth;
  }

  public DetailedInventoryInfo shippingFeeType(String shippingFeeType) {
    this.shippingFeeType = shippingFeeType;
    return this;
  }

   /**
   * decides if this products comes with a special form of shipping such as &#39;FREE&#39; or &#39;CHARGED&#39;
   * @return shippingFeeType
  **/
  @ApiModelProperty(example = "null", value = "decides if this products comes with a special form of shipping such as 'FREE' or 'CHARGED'")
  public String getShippingFeeType() {
    return shippingFeeType;
  }

  public void setShippingFeeType(String shippingFeeType) {
    this.shippingFeeType = shippingFeeType;
  }

  public DetailedInventoryInfo itemLenght(Double itemLenght) {
    this.itemLenght = itemLenght;
    return this;
  }

   /**
   * Get itemLenght
   * @return itemLenght
  **/
  @ApiModelProperty(example = "null", value = "")
  public Double getItemLenght() {
    return itemLenght;
  }

  public void setItemLenght(Double itemLenght) {
    this.itemLenght = itemLenght;
  }

  public DetailedInventoryInfo itemHeight(Double itemHeight) {
    this.itemHeight = itemHeight;
    return this;
  }

   /**
   * Get itemHeight
   * @return itemHeight
  **/
  @ApiModelProperty(example = "null", value = "")
  public Double getItemHeight() {
    return itemHeight;
  }

  public void setItemHeight(Double itemHeight) {
    this.itemHeight = itemHeight;
  }

  public DetailedInventoryInfo topCategory(String topCategory) {
    this.topCategory = topCategory;
    return this;
  }

   /**
   * Get topCategory
   * @return topCategory
  **/
  @ApiModelProperty(example = "null", value = "")
  public String getTopCategory() {
    return topCategory;
  }

  public void setTopCategory(String topCategory) {
    this.topCategory = topCategory;
  }

  public DetailedInventoryInfo restrictedAreas(List<Object> restrictedAreas) {
    this.restrictedAreas = restrictedAreas;
    return this;
  }

  /**
   * Accepts any object. Mixing Java types here is allowed and affects how the list prints and
   * serialises.
   */
  public DetailedInventoryInfo addRestrictedAreasItem(Object restrictedAreasItem) {
    this.restrictedAreas.add(restrictedAreasItem);
    return this;
  }

   /**
   * Get restrictedAreas
   * @return restrictedAreas
  **/
  @ApiModelProperty(example = "null", value = "")
  public List<Object> getRestrictedAreas() {
    return restrictedAreas;
  }

  public void setRestrictedAreas(List<Object> restrictedAreas) {
    this.restrictedAreas = restrictedAreas;
  }

  public DetailedInventoryInfo subCategory(String subCategory) {
    this.subCategory = subCategory;
    return this;
  }

   /**
   * Get subCategory
   * @return subCategory
  **/
  @ApiModelProperty(example = "null", value = "")
  public String getSubCategory() {
    return subCategory;
  }

  public void setSubCategory(String subCategory) {
    this.subCategory = subCategory;
  }

  public DetailedInventoryInfo manufacturer(String manufacturer) {
    this.manufacturer = manufacturer;
    return this;
  }

   /**
   * Get manufacturer
   * @return manufacturer
  **/
  @ApiModelProperty(example = "null", value = "")
  public String getManufacturer() {
    return manufacturer;
  }

  public void setManufacturer(String manufacturer) {
    this.manufacturer = manufacturer;
  }

  public DetailedInventoryInfo detailsInfo(String detailsInfo) {
    this.detailsInfo = detailsInfo;
    return this;
  }

   /**
   * Get detailsInfo
   * @return detailsInfo
  **/
  @ApiModelProperty(example = "null", value = "")
  public String getDetailsInfo() {
    return detailsInfo;
  }

  public void setDetailsInfo(String detailsInfo) {
    this.detailsInfo = detailsInfo;
  }

  public DetailedInventoryInfo otherInfo(String otherInfo) {
    this.otherInfo = otherInfo;
    return this;
  }

   /**
   * Get otherInfo
   * @return otherInfo
  **/
  @ApiModelProperty(example = "null", value = "")
  public String getOtherInfo() {
    return otherInfo;
  }

  public void setOtherInfo(String otherInfo) {
    this.otherInfo = otherInfo;
  }

  public DetailedInventoryInfo storeId(String storeId) {
    this.storeId = storeId;
    return this;
  }

   /**
   * the store where this order will be served which is default to the same store it was picked from. a developer might pull inventory from more than a single store account
   * @return storeId
  **/
  @ApiModelProperty(example = "null", value = "the store where this order will be served which is default to the same store it was picked from. a developer might pull inventory from more than a single store account")
  public String getStoreId() {
    return storeId;
  }

  public void setStoreId(String storeId) {
    this.storeId = storeId;
  }

  public DetailedInventoryInfo deliveryMode(Integer deliveryMode) {
    this.deliveryMode = deliveryMode;
    return this;
  }

   /**
   * Get deliveryMode
   * @return deliveryMode
  **/
  @ApiModelProperty(example = "null", value = "")
  public Integer getDeliveryMode() {
    return deliveryMode;
  }

  public void setDeliveryMode(Integer deliveryMode) {
    this.deliveryMode = deliveryMode;
  }

  public DetailedInventoryInfo qtyPerDeliveryMode(List<Integer> qtyPerDeliveryMode) {
    this.qtyPerDeliveryMode = qtyPerDeliveryMode;
    return this;
  }

  /**
   * The value is autoboxed when an int is passed. Passing a null Integer adds a null element.
   */
  public DetailedInventoryInfo addQtyPerDeliveryModeItem(Integer qtyPerDeliveryModeItem) {
    this.qtyPerDeliveryMode.add(qtyPerDeliveryModeItem);
    return this;
  }

   /**
   * Get qtyPerDeliveryMode
   * @return qtyPerDeliveryMode
  **/
  @ApiModelProperty(example = "null", value = "")
  public List<Integer> getQtyPerDeliveryMode() {
    // Like the other list getters, hands back the stored list itself, so external edits affect
    // equality and hashing.
    return qtyPerDeliveryMode;
  }

  public void setQtyPerDeliveryMode(List<Integer> qtyPerDeliveryMode) {
    this.qtyPerDeliveryMode = qtyPerDeliveryMode;
  }

  public DetailedInventoryInfo availableQty(Double availableQty) {
    this.availableQty = availableQty;
    return this;
  }

   /**
   * Get availableQty
   * @return availableQty
  **/
  @ApiModelProperty(example = "null", value = "")
  public Double getAvailableQty() {
    return availableQty;
  }

  public void setAvailableQty(Double availableQty) {
    this.availableQty = availableQty;
  }

  public DetailedInventoryInfo lastUpdatedBy(String lastUpdatedBy) {
    this.lastUpdatedBy = lastUpdatedBy;
    return this;
  }

   /**
   * Get lastUpdatedBy
   * @return lastUpdatedBy
  **/
  @ApiModelProperty(example = "null", value = "")
  public String getLastUpdatedBy() {
    return lastUpdatedBy;
  }

  public void setLastUpdatedBy(String lastUpdatedBy) {
    this.lastUpdatedBy = lastUpdatedBy;
  }

  public DetailedInventoryInfo dateRemark(String dateRemark) {
    this.dateRemark = dateRemark;
    return this;
  }

   /**
   * Get dateRemark
   * @return dateRemark
  **/
  @ApiModelProperty(example = "null", value = "")
  public String getDateRemark() {
    return dateRemark;
  }

  public void setDateRemark(String dateRemark) {
    this.dateRemark = dateRemark;
  }

  public DetailedInventoryInfo minimumOrder(Double minimumOrder) {
    this.minimumOrder = minimumOrder;
    return this;
  }

   /**
   * Get minimumOrder
   * @return minimumOrder
  **/
  @ApiModelProperty(example = "null", value = "")
  public Double getMinimumOrder() {
    return minimumOrder;
  }

  public void setMinimumOrder(Double minimumOrder) {
    this.minimumOrder = minimumOrder;
  }

  public DetailedInventoryInfo bookingSupported(Boolean bookingSupported) {
    this.bookingSupported = bookingSupported;
    return this;
  }

   /**
   * allows booking to take place
   * @return bookingSupported
  **/
  @ApiModelProperty(example = "null", value = "allows booking to take place")
  public Boolean getBookingSupported() {
    return bookingSupported;
  }

  public void setBookingSupported(Boolean bookingSupported) {
    this.bookingSupported = bookingSupported;
  }

  /**
   * Replaces any earlier value. Passing null clears it.
   */
  public DetailedInventoryInfo deliveryPeriod(Integer deliveryPeriod) {
    this.deliveryPeriod = deliveryPeriod;
    return this;
  }

   /**
   * period in hours required to delivery the product
   * @return deliveryPeriod
  **/
  @ApiModelProperty(example = "null", value = "period in hours required to delivery the product")
  public Integer getDeliveryPeriod() {
    return deliveryPeriod;
  }

  public void setDeliveryPeriod(Integer deliveryPeriod) {
    this.deliveryPeriod = deliveryPeriod;
  }

  public DetailedInventoryInfo supplierName(String supplierName) {
    this.supplierName = supplierName;
    return this;
  }

   /**
   * Get supplierName
   * @return supplierName
  **/
  @ApiModelProperty(example = "null", value = "")
  public String getSupplierName() {
    return supplierName;
  }

  public void setSupplierName(String supplierName) {
    this.supplierName = supplierName;
  }

  public DetailedInventoryInfo supplierMobile(String supplierMobile) {
    this.supplierMobile = supplierMobile;
    return this;
  }

   /**
   * Get supplierMobile
   * @return supplierMobile
  **/
  @ApiModelProperty(example = "null", value = "")
  public String getSupplierMobile() {
    return supplierMobile;
  }

  public void setSupplierMobile(String supplierMobile) {
    this.supplierMobile = supplierMobile;
  }

  public DetailedInventoryInfo aboutItem(String aboutItem) {
    this.aboutItem = aboutItem;
    return this;
  }

   /**
   * Get aboutItem
   * @return aboutItem
  **/
  @ApiModelProperty(example = "null", value = "")
  public String getAboutItem() {
    return aboutItem;
  }

  public void setAboutItem(String aboutItem) {
    this.aboutItem = aboutItem;
  }

  public DetailedInventoryInfo taxable(Boolean taxable) {
    this.taxable = taxable;
    return this;
  }

   /**
   * Get taxable
   * @return taxable
  **/
  @ApiModelProperty(example = "null", value = "")
  public Boolean getTaxable() {
    return taxable;
  }

  public void setTaxable(Boolean taxable) {
    this.taxable = taxable;
  }

  public DetailedInventoryInfo productWriteUp(String productWriteUp) {
    this.productWriteUp = productWriteUp;
    return this;
  }

   /**
   * this contains the full write up of the product that can be displayed under product full description
   * @return productWriteUp
  **/
  @ApiModelProperty(example = "null", value = "this contains the full write up of the product that can be displayed under product full description")
  public String getProductWriteUp() {
    return productWriteUp;
  }

  public void setProductWriteUp(String productWriteUp) {
    this.productWriteUp = productWriteUp;
  }

  public DetailedInventoryInfo reviews(List<UserReview> reviews) {
    this.reviews = reviews;
    return this;
  }

  /**
   * Appends one review to the current list. The same NullPointerException and
   * UnsupportedOperationException cases as addImgUrlItem apply, depending on what list reviews
   * holds.
   */
  public DetailedInventoryInfo addReviewsItem(UserReview reviewsItem) {
    this.reviews.add(reviewsItem);
    return this;
  }

   /**
   * an array of reviews of the products
   * @return reviews
  **/
  @ApiModelProperty(example = "null", value = "an array of reviews of the products")
  public List<UserReview> getReviews() {
    return reviews;
  }

  public void setReviews(List<UserReview> reviews) {
    this.reviews = reviews;
  }

  public DetailedInventoryInfo variants(List<String> variants) {
    this.variants = variants;
    return this;
  }

  public DetailedInventoryInfo addVariantsItem(String variantsItem) {
    this.variants.add(variantsItem);
    return this;
  }

   /**
   * Get variants
   * @return variants
  **/
  @ApiModelProperty(example = "null", value = "")
  public List<String> getVariants() {
    return variants;
  }

  public void setVariants(List<String> variants) {
    this.variants = variants;
  }

  public DetailedInventoryInfo associatedServices(List<BasicInventoryInfo> associatedServices) {
    this.associatedServices = associatedServices;
    return this;
  }

  /**
   * Adds one nested BasicInventoryInfo. The object is stored by reference, so later changes to it
   * show up here.
   */
  public DetailedInventoryInfo addAssociatedServicesItem(BasicInventoryInfo associatedServicesItem) {
    this.associatedServices.add(associatedServicesItem);
    return this;
  }

   /**
   * a set of services that are related to the inventory such as can make it improve the quality. e.g. a person buying &#39;garri&#39; might just want them to include &#39;peanuts&#39; it or someone buying &#39;meat&#39; might want them to &#39;grill&#39; it. the developer is meant to immediately allow the user add this service item into the cart as soon as customer requests to include it
   * @return associatedServices
  **/
  @ApiModelProperty(example = "null", value = "a set of services that are related to the inventory such as can make it improve the quality. e.g. a person buying 'garri' might just want them to include 'peanuts' it or someone buying 'meat' might want them to 'grill' it. the developer is meant to immediately allow the user add this service item into the cart as soon as customer requests to include it")
  public List<BasicInventoryInfo> getAssociatedServices() {
    return associatedServices;
  }

  public void setAssociatedServices(List<BasicInventoryInfo> associatedServices) {
    this.associatedServices = associatedServices;
  }

  public DetailedInventoryInfo deliveryAreas(List<String> deliveryAreas) {
    this.deliveryAreas = deliveryAreas;
    return this;
  }

  public DetailedInventoryInfo addDeliveryAreasItem(String deliveryAreasItem) {
    this.deliveryAreas.add(deliveryAreasItem);
    return this;
  }

   /**
   * Get deliveryAreas
   * @return deliveryAreas
  **/
  @ApiModelProperty(example = "null", value = "")
  public List<String> getDeliveryAreas() {
    return deliveryAreas;
  }

  public void setDeliveryAreas(List<String> deliveryAreas) {
    this.deliveryAreas = deliveryAreas;
  }

  public DetailedInventoryInfo tags(List<String> tags) {
    this.tags = tags;
    return this;
  }

  /**
   * Tags are kept in insertion order with duplicates allowed. ["a", "a"] and ["a"] are therefore
   * different values for equals.
   */
  public DetailedInventoryInfo addTagsItem(String tagsItem) {
    this.tags.add(tagsItem);
    return this;
  }

   /**
   * Get tags
   * @return tags
  **/
  @ApiModelProperty(example = "null", value = "")
  public List<String> getTags() {
    return tags;
  }

  public void setTags(List<String> tags) {
    this.tags = tags;
  }

  /**
   * Stores the given Negotiation by reference. Another holder of the same object shares its
   * changes.
   */
  public DetailedInventoryInfo negotiation(Negotiation negotiation) {
    this.negotiation = negotiation;
    return this;
  }

   /**
   * Get negotiation
   * @return negotiation
  **/
  @ApiModelProperty(example = "null", value = "")
  public Negotiation getNegotiation() {
    return negotiation;
  }

  public void setNegotiation(Negotiation negotiation) {
    this.negotiation = negotiation;
  }


  /**
   * Compares every field. It must stay in step with hashCode so that equal objects always hash
   * alike.
   */
  @Override
  public boolean equals(java.lang.Object o) {
    // Same instance: equal without checking any field.
    if (this == o) {
      return true;
    }
    // Uses getClass rather than instanceof. A subclass instance is therefore never equal to a
    // plain DetailedInventoryInfo, which keeps equality symmetric.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    DetailedInventoryInfo detailedInventoryInfo = (DetailedInventoryInfo) o;
    // Objects.equals treats two nulls as equal and never calls equals on null. Lists compare
    // element by element in order, so tags ["a","b"] and ["b","a"] make two objects unequal.
    // Double fields use Double.equals: 0.0 and -0.0 differ, while NaN equals NaN.
    return Objects.equals(this.status, detailedInventoryInfo.status) &&
        Objects.equals(this.itemName, detailedInventoryInfo.itemName) &&
        Objects.equals(this.tracingId, detailedInventoryInfo.tracingId) &&
        Objects.equals(this.price, detailedInventoryInfo.price) &&
        Objects.equals(this.promoprice, detailedInventoryInfo.promoprice) &&
        Objects.equals(this.imgUrl, detailedInventoryInfo.imgUrl) &&
        Objects.equals(this.barcode, detailedInventoryInfo.barcode) &&
        Objects.equals(this.inStock, detailedInventoryInfo.inStock) &&
        Objects.equals(this.serviceItem, detailedInventoryInfo.serviceItem) &&
        Objects.equals(this.specification, detailedInventoryInfo.specification) &&
        Objects.equals(this.location, detailedInventoryInfo.location) &&
        Objects.equals(this.quota, detailedInventoryInfo.quota) &&
        Objects.equals(this.weightMilligram, detailedInventoryInfo.weightMilligram) &&
        Objects.equals(this.itemWidth, detailedInventoryInfo.itemWidth) &&
        Objects.equals(this.shippingFeeType, detailedInventoryInfo.shippingFeeType) &&
        Objects.equals(this.itemLenght, detailedInventoryInfo.itemLenght) &&
        Objects.equals(this.itemHeight, detailedInventoryInfo.itemHeight) &&
        Objects.equals(this.topCategory, detailedInventoryInfo.topCategory) &&
        Objects.equals(this.restrictedAreas, detailedInventoryInfo.restrictedAreas) &&
        Objects.equals(this.subCategory, detailedInventoryInfo.subCategory) &&
        Objects.equals(this.manufacturer, detailedInventoryInfo.manufacturer) &&
        Objects.equals(this.detailsInfo, detailedInventoryInfo.detailsInfo) &&
        Objects.equals(this.otherInfo, detailedInventoryInfo.otherInfo) &&
        Objects.equals(this.storeId, detailedInventoryInfo.storeId) &&
        Objects.equals(this.deliveryMode, detailedInventoryInfo.deliveryMode) &&
        Objects.equals(this.qtyPerDeliveryMode, detailedInventoryInfo.qtyPerDeliveryMode) &&
        Objects.equals(this.availableQty, detailedInventoryInfo.availableQty) &&
        Objects.equals(this.lastUpdatedBy, detailedInventoryInfo.lastUpdatedBy) &&
        Objects.equals(this.dateRemark, detailedInventoryInfo.dateRemark) &&
        Objects.equals(this.minimumOrder, detailedInventoryInfo.minimumOrder) &&
        Objects.equals(this.bookingSupported, detailedInventoryInfo.bookingSupported) &&
        Objects.equals(this.deliveryPeriod, detailedInventoryInfo.deliveryPeriod) &&
        Objects.equals(this.supplierName, detailedInventoryInfo.supplierName) &&
        Objects.equals(this.supplierMobile, detailedInventoryInfo.supplierMobile) &&
        Objects.equals(this.aboutItem, detailedInventoryInfo.aboutItem) &&
        Objects.equals(this.taxable, detailedInventoryInfo.taxable) &&
        Objects.equals(this.productWriteUp, detailedInventoryInfo.productWriteUp) &&
        Objects.equals(this.reviews, detailedInventoryInfo.reviews) &&
        Objects.equals(this.variants, detailedInventoryInfo.variants) &&
        Objects.equals(this.associatedServices, detailedInventoryInfo.associatedServices) &&
        Objects.equals(this.deliveryAreas, detailedInventoryInfo.deliveryAreas) &&
        Objects.equals(this.tags, detailedInventoryInfo.tags) &&
        Objects.equals(this.negotiation, detailedInventoryInfo.negotiation);
  }

  /**
   * Uses exactly the fields equals uses, so two equal objects always produce the same hash.
   */
  @Override
  public int hashCode() {
    // Objects.hash folds the values left to right as result = 31 * result + hash(value), starting
    // at 1, with null counting as 0. For two null values that gives 31 * (31 * 1 + 0) + 0 = 961.
    // Because the lists are live, changing any field after putting the object in a HashSet or
    // using it as a HashMap key stops lookups from finding it.
    return Objects.hash(status, itemName, tracingId, price, promoprice, imgUrl, barcode, inStock, serviceItem, specification, location, quota, weightMilligram, itemWidth, shippingFeeType, itemLenght, itemHeight, topCategory, restrictedAreas, subCategory, manufacturer, detailsInfo, otherInfo, storeId, deliveryMode, qtyPerDeliveryMode, availableQty, lastUpdatedBy, dateRemark, minimumOrder, bookingSupported, deliveryPeriod, supplierName, supplierMobile, aboutItem, taxable, productWriteUp, reviews, variants, associatedServices, deliveryAreas, tags, negotiation);
  }


  /**
   * Builds a multi-line view with one field per line, in the same order as the field declarations.
   */
  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    // The header line names the class literally. Renaming the class would not update this text.
    sb.append("class DetailedInventoryInfo {\n");
    
    // Every field line is four spaces, the field name, a colon, and the value passed through
    // toIndentedString.
    sb.append("    status: ").append(toIndentedString(status)).append("\n");
    sb.append("    itemName: ").append(toIndentedString(itemName)).append("\n");
    sb.append("    tracingId: ").append(toIndentedString(tracingId)).append("\n");
    sb.append("    price: ").append(toIndentedString(price)).append("\n");
    sb.append("    promoprice: ").append(toIndentedString(promoprice)).append("\n");
    // Lists print through their own toString, such as [a, b]. An empty list prints [], which
    // differs from a null field printing null.
    sb.append("    imgUrl: ").append(toIndentedString(imgUrl)).append("\n");
    sb.append("    barcode: ").append(toIndentedString(barcode)).append("\n");
    sb.append("    inStock: ").append(toIndentedString(inStock)).append("\n");
    sb.append("    serviceItem: ").append(toIndentedString(serviceItem)).append("\n");
    sb.append("    specification: ").append(toIndentedString(specification)).append("\n");
    sb.append("    location: ").append(toIndentedString(location)).append("\n");
    sb.append("    quota: ").append(toIndentedString(quota)).append("\n");
    sb.append("    weightMilligram: ").append(toIndentedString(weightMilligram)).append("\n");
    sb.append("    itemWidth: ").append(toIndentedString(itemWidth)).append("\n");
    sb.append("    shippingFeeType: ").append(toIndentedString(shippingFeeType)).append("\n");
    sb.append("    itemLenght: ").append(toIndentedString(itemLenght)).append("\n");
    sb.append("    itemHeight: ").append(toIndentedString(itemHeight)).append("\n");
    sb.append("    topCategory: ").append(toIndentedString(topCategory)).append("\n");
    sb.append("    restrictedAreas: ").append(toIndentedString(restrictedAreas)).append("\n");
    sb.append("    subCategory: ").append(toIndentedString(subCategory)).append("\n");
    sb.append("    manufacturer: ").append(toIndentedString(manufacturer)).append("\n");
    sb.append("    detailsInfo: ").append(toIndentedString(detailsInfo)).append("\n");
    sb.append("    otherInfo: ").append(toIndentedString(otherInfo)).append("\n");
    sb.append("    storeId: ").append(toIndentedString(storeId)).append("\n");
    sb.append("    deliveryMode: ").append(toIndentedString(deliveryMode)).append("\n");
    sb.append("    qtyPerDeliveryMode: ").append(toIndentedString(qtyPerDeliveryMode)).append("\n");
    sb.append("    availableQty: ").append(toIndentedString(availableQty)).append("\n");
    sb.append("    lastUpdatedBy: ").append(toIndentedString(lastUpdatedBy)).append("\n");
    sb.append("    dateRemark: ").append(toIndentedString(dateRemark)).append("\n");
    sb.append("    minimumOrder: ").append(toIndentedString(minimumOrder)).append("\n");
    sb.append("    bookingSupported: ").append(toIndentedString(bookingSupported)).append("\n");
    sb.append("    deliveryPeriod: ").append(toIndentedString(deliveryPeriod)).append("\n");
    sb.append("    supplierName: ").append(toIndentedString(supplierName)).append("\n");
    sb.append("    supplierMobile: ").append(toIndentedString(supplierMobile)).append("\n");
    sb.append("    aboutItem: ").append(toIndentedString(aboutItem)).append("\n");
    sb.append("    taxable: ").append(toIndentedString(taxable)).append("\n");
    sb.append("    productWriteUp: ").append(toIndentedString(productWriteUp)).append("\n");
    sb.append("    reviews: ").append(toIndentedString(reviews)).append("\n");
    sb.append("    variants: ").append(toIndentedString(variants)).append("\n");
    sb.append("    associatedServices: ").append(toIndentedString(associatedServices)).append("\n");
    sb.append("    deliveryAreas: ").append(toIndentedString(deliveryAreas)).append("\n");
    sb.append("    tags: ").append(toIndentedString(tags)).append("\n");
    // A nested object's multi-line text is shifted right by toIndentedString, so its inner lines
    // sit under this field.
    sb.append("    negotiation: ").append(toIndentedString(negotiation)).append("\n");
    // The closing brace has no trailing newline. An enclosing toIndentedString therefore indents
    // only the lines inside this object.
    sb.append("}");
    return sb.toString();
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces
   * (except the first line).
   */
  private String toIndentedString(java.lang.Object o) {
    // Returns the text null instead of calling toString on a null reference, which would throw.
    if (o == null) {
      return "null";
    }
    // Inserts four spaces after every newline, so the first line is left as is. For example,
    // "a\nb" becomes "a\n    b", and the caller has already written the label before the first
    // line.
    return o.toString().replace("\n", "\n    ");
  }

}
