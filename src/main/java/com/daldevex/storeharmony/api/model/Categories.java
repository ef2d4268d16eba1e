/*
 * Groups three lists of Category objects, read from the JSON keys categories, subcategory and
 * manufacturer, into one entity that extends SQLKeepEntityAbstract. The lists start empty. The
 * getters replace a null list with a new empty one before returning it, but the add methods use
 * the field directly. equals, hashCode and toString cover all three lists.
 */
package com.daldevex.storeharmony.api.model;

import com.daldevex.droid.utils.keep.sqlite.SQLKeepEntityAbstract;
import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

/**
 * An object with a collection of product categories to be interacted with on store_harmony
 */

public class Categories extends SQLKeepEntityAbstract<Categories> {
  @SerializedName("categories")
  private List<Category> categories = new ArrayList<Category>();

  @SerializedName("subcategory")
  private List<Category> subcategory = new ArrayList<Category>();

  @SerializedName("manufacturer")
  private List<Category> manufacturer = new ArrayList<Category>();

  /**
   * Keeps the caller's list reference and accepts null. After a null, addCategoriesItem throws
   * NullPointerException unless getCategories is called first to put an empty list back.
   */
  public Categories categories(List<Category> categories) {
    this.categories = categories;
    return this;
  }

  public Categories addCategoriesItem(Category categories) {
    this.categories.add(categories);
    return this;
  }

 /**
   * Get categories
   * @return categories
  **/
  @ApiModelProperty(example = "null", value = "")
  public List<Category> getCategories() {
    // Replaces a null list, for example after setCategories(null), so callers can iterate without
    // a null check. The new list is stored, so later adds go into it.
    if(categories == null){
      categories = new ArrayList<>();
    }
    return categories;
  }

  public void setCategories(List<Category> categories) {
    this.categories = categories;
  }

  public Categories subcategory(List<Category> subcategory) {
    this.subcategory = subcategory;
    return this;
  }

  /**
   * Uses the field directly, so it fails with NullPointerException if subcategory was set to null
   * and getSubcategory has not been called since.
   */
  public Categories addSubcategoryItem(Category subcategoryItem) {
    this.subcategory.add(subcategoryItem);
    return this;
  }

 /**
   * Get subcategory
   * @return subcategory
  **/
  @ApiModelProperty(example = "null", value = "")
  public List<Category> getSubcategory() {
    if(subcategory == null){
      subcategory = new ArrayList<>();
    }
    return subcategory;
  }

  public void setSubcategory(List<Category> subcategory) {
    this.subcategory = subcategory;
  }

  public Categories manufacturer(List<Category> manufacturer) {
    this.manufacturer = manufacturer;
    return this;
  }

  public Categories addManufacturerItem(Category manufacturerItem) {
    this.manufacturer.add(manufacturerItem);
    return this;
  }

 /**
   * Get manufacturer
   * @return manufacturer
  **/
  @ApiModelProperty(example = "null", value = "")
  public List<Category> getManufacturer() {
    if(manufacturer == null){
      manufacturer = new ArrayList<>();
    }
    return manufacturer;
  }

  public void setManufacturer(List<Category> manufacturer) {
    this.manufacturer = manufacturer;
  }


  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    // The local variable has the same name as the field. this.categories is this object's list,
    // and categories.categories is the other object's list.
    Categories categories = (Categories) o;
    // Compares the fields directly, not through the getters. A null list and an empty list are
    // therefore unequal here, even though the getter would turn the null into an empty list.
    return Objects.equals(this.categories, categories.categories) &&
        Objects.equals(this.subcategory, categories.subcategory) &&
        Objects.equals(this.manufacturer, categories.manufacturer);
  }

  @Override
  public int hashCode() {
    // Uses the same three fields as equals. Each list's hash depends on its elements, so it relies
    // on Category.hashCode.
    return Arrays.hashCode(new Object[]{categories, subcategory, manufacturer});
  }


  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class Categories {\n");
    
    // A list's toString calls each Category's multi-line toString, and toIndentedString shifts
    // those lines right so they nest inside this block.
    sb.append("    categories: ").append(toIndentedString(categories)).append("\n");
    sb.append("    subcategory: ").append(toIndentedString(subcategory)).append("\n");
    sb.append("    manufacturer: ").append(toIndentedString(manufacturer)).append("\n");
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
    // Indents every line after the first by four spaces, so "a\nb" becomes "a\n    b"; null
    // becomes the text null.
    return o.toString().replace("\n", "\n    ");
  }
}
