/*
 * Holds the full description of one product as a mutable bean that Gson reads from and writes to
 * JSON. Values go in through fluent methods that return this, so calls can chain, or through void
 * setters, and come out through getters; list fields start empty and can grow one item at a time.
 * No method checks, converts or copies a value, so nulls, negative numbers and caller-owned lists
 * are stored as given. equals, hashCode and toString all cover the same 44 of the 48 fields and
 * leave out expireDate, dimUnit, colorProfile and costPrice.
 */
package com.daldevex.storeharmony.api.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

/**
 * Only the implicit no-argument constructor exists, so a new instance has every scalar field null
 * and every list field set to its own new empty ArrayList. Gson can build an instance through that
 * constructor before it fills the fields it finds in the JSON.
 */
public class ProductDetail {
  @SerializedName("status")
  private String status = null;

  @SerializedName("slug")
  private String slug = null;

  @SerializedName("itemName")
  private String itemName = null;

  @SerializedName("tracingId")
  private String tracingId = null;

  /**
   * Prices are whole-number Longs, so a fractional amount cannot be held here. null is kept apart
   * from 0, so unboxing a missing price for arithmetic throws NullPointerException; test for null
   * first.
   */
  @SerializedName("price")
  private Long price = null;

  @SerializedName("promoprice")
  private Long promoprice = null;

  /**
   * Starts as an empty list rather than null, so addImgUrlItem works on a fresh object without
   * setup; every other list field follows the same pattern.
   */
  @SerializedName("imgUrl")
  private List<String> imgUrl = new ArrayList<String>();

  @SerializedName("barcode")
  private String barcode = null;

  /**
   * Boolean wrappers have three states: true, false and null. A check such as if (getInStock())
   * unboxes the value and throws NullPointerException when the JSON left the key out, so compare
   * with Boolean.TRUE.equals(...) instead.
   */
  @SerializedName("inStock")
  private Boolean inStock = null;

  @SerializedName("serviceItem")
  private Boolean serviceItem = null;

  /**
   * Each inner list is one row of text values. Nothing checks their shape, so rows may differ in
   * length and an inner list may be empty or null.
   */
  @SerializedName("specification")
  private List<List<String>> specification = new ArrayList<List<String>>();

  @SerializedName("location")
  private String location = null;

  /**
   * expireDate, dimUnit, colorProfile and costPrice are not part of equals, hashCode or toString.
   * Two instances that differ only in these fields compare equal, hash alike and print the same.
   * The date is kept as an unparsed String, so no format is enforced.
   */
  @SerializedName("expireDate")
  private String expireDate = null;

  @SerializedName("unitsOfMeasure")
  private String unitsOfMeasure = null;

  @SerializedName("quota")
  private Integer quota = null;

  @SerializedName("weightMilligram")
  private Double weightMilligram = null;

  @SerializedName("itemWidth")
  private Double itemWidth = null;

  @SerializedName("shippingFeeType")
  private String shippingFeeType = null;

  @SerializedName("itemLength")
  private Double itemLength = null;

  @SerializedName("dimUnit")
  private String dimUnit = null;

  @SerializedName("colorProfile")
  private String colorProfile = null;

  @SerializedName("itemHeight")
  private Double itemHeight = null;

  @SerializedName("productRating")
  private Integer productRating = null;

  @SerializedName("topCategory")
  private String topCategory = null;

  /**
   * Typed as List<Object>, so any JSON shape is accepted for its elements and nothing checks their
   * type. Callers must inspect each element before casting it.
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
   * Kept as a raw Integer code; this class gives the number no meaning and accepts any value,
   * including null.
   */
  @SerializedName("deliveryMode")
  private Integer deliveryMode = null;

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

  @SerializedName("deliveryPeriod")
  private Integer deliveryPeriod = null;

  @SerializedName("aboutItem")
  private String aboutItem = null;

  /**
   * Declared here, but like the other three fields left out of equality. A change to costPrice
   * alone does not alter hashCode, so an instance used as a map key stays where it was.
   */
  @SerializedName("costPrice")
  private Long costPrice = null;

  @SerializedName("addedToWishList")
  private Boolean addedToWishList = null;

  @SerializedName("taxable")
  private Boolean taxable = null;

  @SerializedName("productWriteUp")
  private String productWriteUp = null;

  /**
   * Holds other model objects, so equality and hashing of this field depend on those classes' own
   * equals and hashCode.
   */
  @SerializedName("reviews")
  private List<UserReview> reviews = new ArrayList<UserReview>();

  @SerializedName("variants")
  private List<String> variants = new ArrayList<String>();

  @SerializedName("relatedProducts")
  private List<Product> relatedProducts = new ArrayList<Product>();

  @SerializedName("tags")
  private List<String> tags = new ArrayList<String>();

  @SerializedName("negotiable")
  private Boolean negotiable = null;

  /**
   * The Negotiation object is stored by reference, so later changes made to it through any other
   * reference show up here and in equals.
   */
  @SerializedName("negotiation")
  private Negotiation negotiation = null;

  /**
   * Assigns the field and returns this, which allows chains such as new
   * ProductDetail().status(a).slug(b). Each fluent method does the same assignment as its void
   * setter; only the return value differs.
   */
  public ProductDetail status(String status) {
    this.status = status;
    return this;
  }

  /**
   * Getters return the stored value unchanged, null included, and never substitute a default.
   */
  @ApiModelProperty(example = "null", value = "")
    public String getStatus() {
    return status;
  }

  /**
   * The void setter pair serves code that expects plain setX methods. It has the same effect as
   * the fluent status method.
   */
  public void setStatus(String status) {
    this.status = status;
  }

  public ProductDetail slug(String slug) {
    this.slug = slug;
    return this;
  }

  @ApiModelProperty(example = "null", value = "")
    public String getSlug() {
    return slug;
  }

  public void setSlug(String slug) {
    this.slug = slug;
  }

   public ProductDetail itemName(String itemName) {
    this.itemName = itemName;
    return this;
  }
   public Long getCostPrice() {
     return costPrice;
   }

   public void setCostPrice(Long costPrice) {
     this.costPrice = costPrice;
   }

   public String getDimUnit() {
     return dimUnit;
   }

   public void setDimUnit(String dimUnit) {
     this.dimUnit = dimUnit;
   }

   public String getColorProfile() {
     return colorProfile;
   }

   public void setColorProfile(String colorProfile) {
     this.colorProfile = colorProfile;
   }

  @ApiModelProperty(example = "null", value = "")
    public String getItemName() {
    return itemName;
  }

  public void setItemName(String itemName) {
    this.itemName = itemName;
  }

  public ProductDetail tracingId(String tracingId) {
    this.tracingId = tracingId;
    return this;
  }

  @ApiModelProperty(example = "null", value = "")
    public String getTracingId() {
    return tracingId;
  }

  public void setTracingId(String tracingId) {
    this.tracingId = tracingId;
  }

  public ProductDetail price(Long price) {
    this.price = price;
    return this;
  }

  @ApiModelProperty(example = "null", value = "")
    public Long getPrice() {
    return price;
  }

  public void setPrice(Long price) {
    this.price = price;
  }

  public ProductDetail promoprice(Long promoprice) {
    this.promoprice = promoprice;
    return this;
  }

    public String getExpireDate() {
        return expireDate;
    }

    public void setExpireDate(String expireDate) {
        this.expireDate = expireDate;
    }

  @ApiModelProperty(example = "null", value = "")
    public Long getPromoprice() {
    return promoprice;
  }

  public void setPromoprice(Long promoprice) {
    this.promoprice = promoprice;
  }

  /**
   * Stores the caller's list object itself, not a copy. Later addImgUrlItem calls therefore append
   * into that same list. Passing null makes addImgUrlItem throw NullPointerException, and passing
   * an unmodifiable list such as List.of(...) makes it throw UnsupportedOperationException.
   */
  public ProductDetail imgUrl(List<String> imgUrl) {
    this.imgUrl = imgUrl;
    return this;
  }

  /**
   * Appends at the end of the current list. Duplicates and null items are kept as given, so adding
   * "a" twice leaves ["a", "a"].
   */
  public ProductDetail addImgUrlItem(String imgUrlItem) {
    this.imgUrl.add(imgUrlItem);
    return this;
  }

  @ApiModelProperty(example = "null", value = "")
    public List<String> getImgUrl() {
    // Returns the live list, not a copy. Changes made through it alter this object's equals and
    // hashCode results.
    return imgUrl;
  }

  public void setImgUrl(List<String> imgUrl) {
    this.imgUrl = imgUrl;
  }

   public ProductDetail barcode(String barcode) {
    this.barcode = barcode;
    return this;
  }

  @ApiModelProperty(example = "null", value = "")
    public String getBarcode() {
    return barcode;
  }

  public void setBarcode(String barcode) {
    this.barcode = barcode;
  }

  public ProductDetail inStock(Boolean inStock) {
    this.inStock = inStock;
    return this;
  }

  @ApiModelProperty(example = "null", value = "")
    public Boolean getInStock() {
    return inStock;
  }

  public void setInStock(Boolean inStock) {
    this.inStock = inStock;
  }

  public ProductDetail serviceItem(Boolean serviceItem) {
    this.serviceItem = serviceItem;
    return this;
  }

  @ApiModelProperty(example = "null", value = "")
    public Boolean getServiceItem() {
    return serviceItem;
  }

  public void setServiceItem(Boolean serviceItem) {
    this.serviceItem = serviceItem;
  }

  public ProductDetail specification(List<List<String>> specification) {
    this.specification = specification;
    return this;
  }

  /**
   * Adds one whole row to the outer list. The inner list is kept by reference, so editing it
   * afterwards changes the stored row.
   */
  public ProductDetail addSpecificationItem(List<String> specificationItem) {
    this.specification.add(specificationItem);
    return this;
  }

  @ApiModelProperty(example = "null", value = "the array of the product categories and specifications to use to describe more about the product")
    public List<List<String>> getSpecification() {
    return specification;
  }

  public void setSpecification(List<List<String>> specification) {
    this.specification = specification;
  }

  public ProductDetail location(String location) {
    this.location = location;
    return this;
  }

  @ApiModelProperty(example = "null", value = "")
    public String getLocation() {
    return location;
  }

  public void setLocation(String location) {
    this.location = location;
  }

  public ProductDetail unitsOfMeasure(String unitsOfMeasure) {
    this.unitsOfMeasure = unitsOfMeasure;
    return this;
  }

  @ApiModelProperty(example = "null", value = "the units of measurement e.g. kg, pcs or grams")
    public String getUnitsOfMeasure() {
    return unitsOfMeasure;
  }

  public void setUnitsOfMeasure(String unitsOfMeasure) {
    this.unitsOfMeasure = unitsOfMeasure;
  }

  /**
   * No range is enforced: zero, negative values and null are all stored as given.
   */
  public ProductDetail quota(Integer quota) {
    this.quota = quota;
    return this;
  }

  @ApiModelProperty(example = "null", value = "")
    public Integer getQuota() {
    return quota;
  }

  public void setQuota(Integer quota) {
    this.quota = quota;
  }

  /**
   * Dimensions and weight are stored as Doubles without any conversion or rounding. NaN or
   * negative values pass through unchanged.
   */
  public ProductDetail weightMilligram(Double weightMilligram) {
    this.weightMilligram = weightMilligram;
    return this;
  }

  @ApiModelProperty(example = "null", value = "")
    public Double getWeightMilligram() {
    return weightMilligram;
  }

  public void setWeightMilligram(Double weightMilligram) {
    this.weightMilligram = weightMilligram;
  }

  public ProductDetail itemWidth(Double itemWidth) {
    this.itemWidth = itemWidth;
    return this;
  }

  @ApiModelProperty(example = "null", value = "")
    public Double getItemWidth() {
    return itemWidth;
  }

  public void setItemWidth(Double itemWidth) {
    this.itemWidth = itemWidth;
  }

  public ProductDetail shippingFeeType(String shippingFeeType) {
    this.shippingFeeType = shippingFeeType;
    return this;
  }

  @ApiModelProperty(example = "null", value = "decides if this products comes with a special form of shipping such as 'FREE' or 'CHARGED'")
    public String getShippingFeeType() {
    return shippingFeeType;
  }

  public void setShippingFeeType(String shippingFeeType) {
    this.shippingFeeType = shippingFeeType;
  }

  public ProductDetail itemLength(Double itemLength) {
    this.itemLength = itemLength;
    return this;
  }

  @ApiModelProperty(example = "null", value = "")
    public Double getItemLength() {
    return itemLength;
  }

  public void setItemLength(Double itemLength) {
    this.itemLength = itemLength;
  }

  public ProductDetail itemHeight(Double itemHeight) {
    this.itemHeight = itemHeight;
    return this;
  }

  @ApiModelProperty(example = "null", value = "")
    public Double getItemHeight() {
    return itemHeight;
  }

  public void setItemHeight(Double itemHeight) {
    this.itemHeight = itemHeight;
  }

  public ProductDetail productRating(Integer productRating) {
    this.productRating = productRating;
    return this;
  }

  @ApiModelProperty(example = "null", value = "")
    public Integer getProductRating() {
    return productRating;
  }

  public void setProductRating(Integer productRating) {
    this.productRating = productRating;
  }

  public ProductDetail topCategory(String topCategory) {
    this.topCategory = topCategory;
    return this;
  }

  @ApiModelProperty(example = "null", value = "")
    public String getTopCategory() {
    return topCategory;
  }

  public void setTopCategory(String topCategory) {
    this.topCategory = topCategory;
  }

  /**
   * Replaces the whole list by reference, with the same sharing and null rules as the imgUrl
   * method.
   */
  public ProductDetail restrictedAreas(List<Object> restrictedAreas) {
    this.restrictedAreas = restrictedAreas;
    return this;
  }

  /**
   * Accepts any Object, including null, and appends it after the existing items.
   */
  public ProductDetail addRestrictedAreasItem(Object restrictedAreasItem) {
    this.restrictedAreas.add(restrictedAreasItem);
    return this;
  }

  @ApiModelProperty(example = "null", value = "")
    public List<Object> getRestrictedAreas() {
    return restrictedAreas;
  }

  public void setRestrictedAreas(List<Object> restrictedAreas) {
    this.restrictedAreas = restrictedAreas;
  }

  public ProductDetail subCategory(String subCategory) {
    this.subCategory = subCategory;
    return this;
  }

  @ApiModelProperty(example = "null", value = "")
    public String getSubCategory() {
    return subCategory;
  }

  public void setSubCategory(String subCategory) {
    this.subCategory = subCategory;
  }

  public ProductDetail manufacturer(String manufacturer) {
    this.manufacturer = manufacturer;
    return this;
  }

  @ApiModelProperty(example = "null", value = "")
    public String getManufacturer() {
    return manufacturer;
  }

  public void setManufacturer(String manufacturer) {
    this.manufacturer = manufacturer;
  }

  public ProductDetail detailsInfo(String detailsInfo) {
    this.detailsInfo = detailsInfo;
    return this;
  }

  @ApiModelProperty(example = "null", value = "")
    public String getDetailsInfo() {
    return detailsInfo;
  }

  public void setDetailsInfo(String detailsInfo) {
    this.detailsInfo = detailsInfo;
  }

  public ProductDetail otherInfo(String otherInfo) {
    this.otherInfo = otherInfo;
    return this;
  }

  @ApiModelProperty(example = "null", value = "")
    public String getOtherInfo() {
    return otherInfo;
  }

  public void setOtherInfo(String otherInfo) {
    this.otherInfo = otherInfo;
  }

  public ProductDetail storeId(String storeId) {
    this.storeId = storeId;
    return this;
  }

  @ApiModelProperty(example = "null", value = "the store where this order will be served which is default to the same store it was picked from. a developer might pull inventory from more than a single store account")
    public String getStoreId() {
    return storeId;
  }

  public void setStoreId(String storeId) {
    this.storeId = storeId;
  }

  public ProductDetail deliveryMode(Integer deliveryMode) {
    this.deliveryMode = deliveryMode;
    return this;
  }

  @ApiModelProperty(example = "null", value = "")
    public Integer getDeliveryMode() {
    return deliveryMode;
  }

  public void setDeliveryMode(Integer deliveryMode) {
    this.deliveryMode = deliveryMode;
  }

  /**
   * The quantity is a Double, so fractional amounts such as 2.5 are allowed. Nothing checks it
   * against quota or minimumOrder.
   */
  public ProductDetail availableQty(Double availableQty) {
    this.availableQty = availableQty;
    return this;
  }

  @ApiModelProperty(example = "null", value = "")
    public Double getAvailableQty() {
    return availableQty;
  }

  public void setAvailableQty(Double availableQty) {
    this.availableQty = availableQty;
  }

  public ProductDetail lastUpdatedBy(String lastUpdatedBy) {
    this.lastUpdatedBy = lastUpdatedBy;
    return this;
  }

  @ApiModelProperty(example = "null", value = "")
    public String getLastUpdatedBy() {
    return lastUpdatedBy;
  }

  public void setLastUpdatedBy(String lastUpdatedBy) {
    this.lastUpdatedBy = lastUpdatedBy;
  }

  public ProductDetail dateRemark(String dateRemark) {
    this.dateRemark = dateRemark;
    return this;
  }

  @ApiModelProperty(example = "null", value = "")
    public String getDateRemark() {
    return dateRemark;
  }

  public void setDateRemark(String dateRemark) {
    this.dateRemark = dateRemark;
  }

  public ProductDetail minimumOrder(Double minimumOrder) {
    this.minimumOrder = minimumOrder;
    return this;
  }

  @ApiModelProperty(example = "null", value = "")
    public Double getMinimumOrder() {
    return minimumOrder;
  }

  public void setMinimumOrder(Double minimumOrder) {
    this.minimumOrder = minimumOrder;
  }

  public ProductDetail bookingSupported(Boolean bookingSupported) {
    this.bookingSupported = bookingSupported;
    return this;
  }

  @ApiModelProperty(example = "null", value = "allows booking to take place")
    public Boolean getBookingSupported() {
    return bookingSupported;
  }

  public void setBookingSupported(Boolean bookingSupported) {
    this.bookingSupported = bookingSupported;
  }

  public ProductDetail deliveryPeriod(Integer deliveryPeriod) {
    this.deliveryPeriod = deliveryPeriod;
    return this;
  }

  @ApiModelProperty(example = "null", value = "period in hours required to delivery the product")
    public Integer getDeliveryPeriod() {
    return deliveryPeriod;
  }

  public void setDeliveryPeriod(Integer deliveryPeriod) {
    this.deliveryPeriod = deliveryPeriod;
  }

  public ProductDetail aboutItem(String aboutItem) {
    this.aboutItem = aboutItem;
    return this;
  }

  @ApiModelProperty(example = "null", value = "the short summary")
    public String getAboutItem() {
    return aboutItem;
  }

  public void setAboutItem(String aboutItem) {
    this.aboutItem = aboutItem;
  }

  public ProductDetail addedToWishList(Boolean addedToWishList) {
    this.addedToWishList = addedToWishList;
    return this;
  }

  @ApiModelProperty(example = "null", value = "the flag indicating if the item is in the wishlist of the customer")
    public Boolean getAddedToWishList() {
    return addedToWishList;
  }

  public void setAddedToWishList(Boolean addedToWishList) {
    this.addedToWishList = addedToWishList;
  }

  public ProductDetail taxable(Boolean taxable) {
    this.taxable = taxable;
    return this;
  }

  @ApiModelProperty(example = "null", value = "")
    public Boolean getTaxable() {
    return taxable;
  }

  public void setTaxable(Boolean taxable) {
    this.taxable = taxable;
  }

  public ProductDetail productWriteUp(String productWriteUp) {
    this.productWriteUp = productWriteUp;
    return this;
  }

  @ApiModelProperty(example = "null", value = "this contains the full write up of the product that can be displayed under product full description")
    public String getProductWriteUp() {
    return productWriteUp;
  }

  public void setProductWriteUp(String productWriteUp) {
    this.productWriteUp = productWriteUp;
  }

  /**
   * Stores the given review list by reference. Later addReviewsItem calls write into the caller's
   * list, and a null list makes them throw.
   */
  public ProductDetail reviews(List<UserReview> reviews) {
    this.reviews = reviews;
    return this;
  }

  /**
   * Appends one review at the end of the list; the UserReview object itself is not copied.
   */
  public ProductDetail addReviewsItem(UserReview reviewsItem) {
    this.reviews.add(reviewsItem);
    return this;
  }

  @ApiModelProperty(example = "null", value = "an array of reviews of the products")
    public List<UserReview> getReviews() {
    return reviews;
  }

  public void setReviews(List<UserReview> reviews) {
    this.reviews = reviews;
  }

  public ProductDetail variants(List<String> variants) {
    this.variants = variants;
    return this;
  }

  public ProductDetail addVariantsItem(String variantsItem) {
    this.variants.add(variantsItem);
    return this;
  }

  @ApiModelProperty(example = "null", value = "")
    public List<String> getVariants() {
    return variants;
  }

  public void setVariants(List<String> variants) {
    this.variants = variants;
  }

  public ProductDetail relatedProducts(List<Product> relatedProducts) {
    this.relatedProducts = relatedProducts;
    return this;
  }

  /**
   * Appends one related product after the existing ones. Order is kept, and equals treats order as
   * significant.
   */
  public ProductDetail addRelatedProductsItem(Product relatedProductsItem) {
    this.relatedProducts.add(relatedProductsItem);
    return this;
  }

  @ApiModelProperty(example = "null", value = "a set of services that are related to the inventory such as can make it improve the quality. e.g. a person buying 'garri' might just want them to include 'peanuts' it or someone buying 'meat' might want them to 'grill' it. the developer is meant to immediately allow the user add this service item into the cart as soon as customer requests to include it")
    public List<Product> getRelatedProducts() {
    return relatedProducts;
  }

  public void setRelatedProducts(List<Product> relatedProducts) {
    this.relatedProducts = relatedProducts;
  }

  public ProductDetail tags(List<String> tags) {
    this.tags = tags;
    return this;
  }

  /**
   * Appends one tag as given. Duplicates are not removed, so "x" added twice counts twice in
   * equals and hashCode.
   */
  public ProductDetail addTagsItem(String tagsItem) {
    this.tags.add(tagsItem);
    return this;
  }

  @ApiModelProperty(example = "null", value = "")
    public List<String> getTags() {
    return tags;
  }

  public void setTags(List<String> tags) {
    this.tags = tags;
  }

  public ProductDetail negotiable(Boolean negotiable) {
    this.negotiable = negotiable;
    return this;
  }

  @ApiModelProperty(example = "null", value = "informs if the item can be negotiated with the store owner")
    public Boolean getNegotiable() {
    return negotiable;
  }

  public void setNegotiable(Boolean negotiable) {
    this.negotiable = negotiable;
  }

  public ProductDetail negotiation(Negotiation negotiation) {
    this.negotiation = negotiation;
    return this;
  }

  @ApiModelProperty(example = "null", value = "")
    public Negotiation getNegotiation() {
    return negotiation;
  }

  public void setNegotiation(Negotiation negotiation) {
    this.negotiation = negotiation;
  }


  /**
   * Compares the same 44 fields that hashCode hashes. Any field added to one method must be added
   * to the other, or equal objects could get different hash codes.
   */
  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    // Uses getClass instead of instanceof, so an instance of a subclass is never equal to a plain
    // ProductDetail. This keeps a.equals(b) and b.equals(a) in step.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    ProductDetail productDetail = (ProductDetail) o;
    // Objects.equals is null-safe: two nulls match, but null never matches an empty list. Boxed
    // numbers are compared with equals, so two Long 500 values match even though they are separate
    // objects. Doubles follow Double.equals, so NaN matches NaN while 0.0 and -0.0 differ. Lists
    // compare element by element in order, so ["a","b"] differs from ["b","a"].
    return Objects.equals(status, productDetail.status) &&
        Objects.equals(slug, productDetail.slug) &&
        Objects.equals(itemName, productDetail.itemName) &&
        Objects.equals(tracingId, productDetail.tracingId) &&
        Objects.equals(price, productDetail.price) &&
        Objects.equals(promoprice, productDetail.promoprice) &&
        Objects.equals(imgUrl, productDetail.imgUrl) &&
        Objects.equals(barcode, productDetail.barcode) &&
        Objects.equals(inStock, productDetail.inStock) &&
        Objects.equals(serviceItem, productDetail.serviceItem) &&
        Objects.equals(specification, productDetail.specification) &&
        Objects.equals(location, productDetail.location) &&
        Objects.equals(unitsOfMeasure, productDetail.unitsOfMeasure) &&
        Objects.equals(quota, productDetail.quota) &&
        Objects.equals(weightMilligram, productDetail.weightMilligram) &&
        Objects.equals(itemWidth, productDetail.itemWidth) &&
        Objects.equals(shippingFeeType, productDetail.shippingFeeType) &&
        Objects.equals(itemLength, productDetail.itemLength) &&
        Objects.equals(itemHeight, productDetail.itemHeight) &&
        Objects.equals(productRating, productDetail.productRating) &&
        Objects.equals(topCategory, productDetail.topCategory) &&
        Objects.equals(restrictedAreas, productDetail.restrictedAreas) &&
        Objects.equals(subCategory, productDetail.subCategory) &&
        Objects.equals(manufacturer, productDetail.manufacturer) &&
        Objects.equals(detailsInfo, productDetail.detailsInfo) &&
        Objects.equals(otherInfo, productDetail.otherInfo) &&
        Objects.equals(storeId, productDetail.storeId) &&
        Objects.equals(deliveryMode, productDetail.deliveryMode) &&
        Objects.equals(availableQty, productDetail.availableQty) &&
        Objects.equals(lastUpdatedBy, productDetail.lastUpdatedBy) &&
        Objects.equals(dateRemark, productDetail.dateRemark) &&
        Objects.equals(minimumOrder, productDetail.minimumOrder) &&
        Objects.equals(bookingSupported, productDetail.bookingSupported) &&
        Objects.equals(deliveryPeriod, productDetail.deliveryPeriod) &&
        Objects.equals(aboutItem, productDetail.aboutItem) &&
        Objects.equals(addedToWishList, productDetail.addedToWishList) &&
        Objects.equals(taxable, productDetail.taxable) &&
        Objects.equals(productWriteUp, productDetail.productWriteUp) &&
        Objects.equals(reviews, productDetail.reviews) &&
        Objects.equals(variants, productDetail.variants) &&
        Objects.equals(relatedProducts, productDetail.relatedProducts) &&
        Objects.equals(tags, productDetail.tags) &&
        Objects.equals(negotiable, productDetail.negotiable) &&
        Objects.equals(negotiation, productDetail.negotiation);
  }

  @Override
  public int hashCode() {
    // Arrays.hashCode starts from 1 and, for each array element in order, computes 31 * result
    // plus that element's hash, using 0 for null. List fields hash by content, so changing a list
    // after the object is stored as a HashMap key moves its hash and lookups miss it.
    return Arrays.hashCode(new Object[]{status, slug, itemName, tracingId, price, promoprice, imgUrl, barcode, inStock, serviceItem, specification, location, unitsOfMeasure, quota, weightMilligram, itemWidth, shippingFeeType, itemLength, itemHeight, productRating, topCategory, restrictedAreas, subCategory, manufacturer, detailsInfo, otherInfo, storeId, deliveryMode, availableQty, lastUpdatedBy, dateRemark, minimumOrder, bookingSupported, deliveryPeriod, aboutItem, addedToWishList, taxable, productWriteUp, reviews, variants, relatedProducts, tags, negotiable, negotiation});
  }


  /**
   * Prints one line per covered field in a fixed order, with each value passed through
   * toIndentedString. The four fields that equals leaves out are not printed either.
   */
  @Override
  public String toString()  {
    StringBuilder sb = new StringBuilder();
    // The header and the closing brace frame the field lines, so a nested model's output shows as
    // an indented block inside its parent's output.
    sb.append("class ProductDetail {\n");
    
    sb.append("    status: ").append(toIndentedString(status)).append("\n");
    sb.append("    slug: ").append(toIndentedString(slug)).append("\n");
    sb.append("    itemName: ").append(toIndentedString(itemName)).append("\n");
    sb.append("    tracingId: ").append(toIndentedString(tracingId)).append("\n");
    sb.append("    price: ").append(toIndentedString(price)).append("\n");
    sb.append("    promoprice: ").append(toIndentedString(promoprice)).append("\n");
    sb.append("    imgUrl: ").append(toIndentedString(imgUrl)).append("\n");
    sb.append("    barcode: ").append(toIndentedString(barcode)).append("\n");
    sb.append("    inStock: ").append(toIndentedString(inStock)).append("\n");
    sb.append("    serviceItem: ").append(toIndentedString(serviceItem)).append("\n");
    sb.append("    specification: ").append(toIndentedString(specification)).append("\n");
    sb.append("    location: ").append(toIndentedString(location)).append("\n");
    sb.append("    unitsOfMeasure: ").append(toIndentedString(unitsOfMeasure)).append("\n");
    sb.append("    quota: ").append(toIndentedString(quota)).append("\n");
    sb.append("    weightMilligram: ").append(toIndentedString(weightMilligram)).append("\n");
    sb.append("    itemWidth: ").append(toIndentedString(itemWidth)).append("\n");
    sb.append("    shippingFeeType: ").append(toIndentedString(shippingFeeType)).append("\n");
    sb.append("    itemLength: ").append(toIndentedString(itemLength)).append("\n");
    sb.append("    itemHeight: ").append(toIndentedString(itemHeight)).append("\n");
    sb.append("    productRating: ").append(toIndentedString(productRating)).append("\n");
    sb.append("    topCategory: ").append(toIndentedString(topCategory)).append("\n");
    sb.append("    restrictedAreas: ").append(toIndentedString(restrictedAreas)).append("\n");
    sb.append("    subCategory: ").append(toIndentedString(subCategory)).append("\n");
    sb.append("    manufacturer: ").append(toIndentedString(manufacturer)).append("\n");
    sb.append("    detailsInfo: ").append(toIndentedString(detailsInfo)).append("\n");
    sb.append("    otherInfo: ").append(toIndentedString(otherInfo)).append("\n");
    sb.append("    storeId: ").append(toIndentedString(storeId)).append("\n");
    sb.append("    deliveryMode: ").append(toIndentedString(deliveryMode)).append("\n");
    sb.append("    availableQty: ").append(toIndentedString(availableQty)).append("\n");
    sb.append("    lastUpdatedBy: ").append(toIndentedString(lastUpdatedBy)).append("\n");
    sb.append("    dateRemark: ").append(toIndentedString(dateRemark)).append("\n");
    sb.append("    minimumOrder: ").append(toIndentedString(minimumOrder)).append("\n");
    sb.append("    bookingSupported: ").append(toIndentedString(bookingSupported)).append("\n");
    sb.append("    deliveryPeriod: ").append(toIndentedString(deliveryPeriod)).append("\n");
    sb.append("    aboutItem: ").append(toIndentedString(aboutItem)).append("\n");
    sb.append("    addedToWishList: ").append(toIndentedString(addedToWishList)).append("\n");
    sb.append("    taxable: ").append(toIndentedString(taxable)).append("\n");
    sb.append("    productWriteUp: ").append(toIndentedString(productWriteUp)).append("\n");
    sb.append("    reviews: ").append(toIndentedString(reviews)).append("\n");
    sb.append("    variants: ").append(toIndentedString(variants)).append("\n");
    sb.append("    relatedProducts: ").append(toIndentedString(relatedProducts)).append("\n");
    sb.append("    tags: ").append(toIndentedString(tags)).append("\n");
    sb.append("    negotiable: ").append(toIndentedString(negotiable)).append("\n");
    sb.append("    negotiation: ").append(toIndentedString(negotiation)).append("\n");
    sb.append("}");
    return sb.toString();
  }

  /**
   * Returns the text "null" for a missing value, so a null field never throws here. Otherwise it
   * indents every line after the first by four spaces, so a multi-line nested value lines up under
   * its field. For example, "a\nb" becomes "a\n    b". Lists print through their own toString, and
   * newlines inside their elements are indented the same way.
   */
  private String toIndentedString(java.lang.Object o)  {
    if (o == null) {
      return "null";
    }
    return o.toString().replace("\n", "\n    ");
  }
}
