/*
 * Models one product review as seven boxed fields, each starting null and mapped by Gson to a JSON
 * key of the same name. Each field has a getter, a setter and a fluent method named after the
 * field that sets it and returns this, so a review can be built in one chained expression.
 * Equality and hashing cover all seven fields, and toString renders a multi-line block that
 * indents nested lines through a shared helper.
 */
package com.daldevex.storeharmony.api.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

import java.util.Arrays;
import java.util.Objects;

public class UserReview  {
  
  @SerializedName("customerId")
  private String customerId = null;

  @SerializedName("customerName")
  private String customerName = null;

  @SerializedName("productId")
  private String productId = null;

  @SerializedName("comment")
  private String comment = null;

  /**
   * Held as free text rather than as a date type, so this class does no parsing or format check on
   * it.
   */
  @SerializedName("dateTime")
  private String dateTime = null;

  /**
   * Boxed so that an absent rating stays null; nothing here checks its range.
   */
  @SerializedName("rating")
  private Integer rating = null;

  @SerializedName("reviewId")
  private String reviewId = null;


  /**
   * Fluent counterpart of setCustomerId that assigns the value and returns this. For example, new
   * UserReview().customerId(a).rating(5) yields one object with both fields set.
   */
  public UserReview customerId(String customerId) {
    this.customerId = customerId;
    return this;
  }

  
  @ApiModelProperty(example = "null", value = "the id of user from the app side")
  public String getCustomerId() {
    return customerId;
  }
  public void setCustomerId(String customerId) {
    this.customerId = customerId;
  }

  public UserReview customerName(String customerName) {
    this.customerName = customerName;
    return this;
  }

  
  @ApiModelProperty(example = "null", value = "name of user")
  public String getCustomerName() {
    return customerName;
  }
  public void setCustomerName(String customerName) {
    this.customerName = customerName;
  }

  public UserReview productId(String productId) {
    this.productId = productId;
    return this;
  }

  
  @ApiModelProperty(example = "null", value = "the uid of the product the user is reviewing")
  public String getProductId() {
    return productId;
  }
  public void setProductId(String productId) {
    this.productId = productId;
  }

  public UserReview comment(String comment) {
    this.comment = comment;
    return this;
  }

  
  @ApiModelProperty(example = "null", value = "")
  public String getComment() {
    return comment;
  }
  public void setComment(String comment) {
    this.comment = comment;
  }

  public UserReview dateTime(String dateTime) {
    this.dateTime = dateTime;
    return this;
  }

  
  @ApiModelProperty(example = "null", value = "the date when the comment was made. Format. 'June 26, 2013'")
  public String getDateTime() {
    return dateTime;
  }
  public void setDateTime(String dateTime) {
    this.dateTime = dateTime;
  }

  public UserReview rating(Integer rating) {
    this.rating = rating;
    return this;
  }

  
  @ApiModelProperty(example = "null", value = "")
  public Integer getRating() {
    return rating;
  }
  public void setRating(Integer rating) {
    this.rating = rating;
  }

  public UserReview reviewId(String reviewId) {
    this.reviewId = reviewId;
    return this;
  }

  
  @ApiModelProperty(example = "null", value = "the uuid of the review entry")
  public String getReviewId() {
    return reviewId;
  }
  public void setReviewId(String reviewId) {
    this.reviewId = reviewId;
  }


  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    UserReview userReview = (UserReview) o;
    // Compares every field with Objects.equals, so null matches null. Two reviews that differ only
    // in reviewId are not equal.
    return Objects.equals(customerId, userReview.customerId) &&
        Objects.equals(customerName, userReview.customerName) &&
        Objects.equals(productId, userReview.productId) &&
        Objects.equals(comment, userReview.comment) &&
        Objects.equals(dateTime, userReview.dateTime) &&
        Objects.equals(rating, userReview.rating) &&
        Objects.equals(reviewId, userReview.reviewId);
  }

  @Override
  public int hashCode() {
    // Hashes the same seven fields in the same order that equals compares them, so equal reviews
    // get equal hash codes.
    return Arrays.hashCode(new Object[] {customerId, customerName, productId, comment, dateTime, rating, reviewId});
  }


  @Override
  public String toString()  {
    StringBuilder sb = new StringBuilder();
    sb.append("class UserReview {\n");
    
    sb.append("    customerId: ").append(toIndentedString(customerId)).append("\n");
    sb.append("    customerName: ").append(toIndentedString(customerName)).append("\n");
    sb.append("    productId: ").append(toIndentedString(productId)).append("\n");
    sb.append("    comment: ").append(toIndentedString(comment)).append("\n");
    sb.append("    dateTime: ").append(toIndentedString(dateTime)).append("\n");
    // The Integer rating goes through the same helper, which calls toString on it; a null rating
    // prints as the word null.
    sb.append("    rating: ").append(toIndentedString(rating)).append("\n");
    sb.append("    reviewId: ").append(toIndentedString(reviewId)).append("\n");
    sb.append("}");
    return sb.toString();
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces
   * (except the first line).
   */
  private String toIndentedString(Object o) {
    if (o == null) {
      return "null";
    }
    // Worked example: for a comment "good\nfast" this returns "good\n    fast". Appended after the
    // label, that prints the lines "    comment: good" and "    fast".
    return o.toString().replace("\n", "\n    ");
  }
}
