/*
 * Describes one product category, mapped from JSON keys such as name, parentPath, categoryLevel
 * and categoryId, as an entity that extends SQLKeepEntityAbstract. Values can come from the
 * six-argument constructor, from fluent methods that return this, or from plain setters, and none
 * of them is checked. equals and hashCode use all six fields. toString prints the fields one per
 * line and indents any nested text.
 */
package com.daldevex.storeharmony.api.model;

import com.daldevex.droid.utils.keep.sqlite.KeepId;
import com.daldevex.droid.utils.keep.sqlite.SQLKeepEntityAbstract;
import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

import java.util.Arrays;
import java.util.Objects;

/**
 * A product category with its parent path, level and picture
 */

public class Category extends SQLKeepEntityAbstract<Category> {
  @SerializedName("name")
  private String name;

  /**
   * Boxed, so an unknown count stays null instead of reading as 0.
   */
  @SerializedName("totalproducts")
  private Integer totalproducts;

  @SerializedName("parentPath")
  private String parentPath;

  @SerializedName("categoryLevel")
  private Integer categoryLevel;

  @KeepId
  @SerializedName("categoryId")
  private String categoryId;

  @SerializedName("groupPicture")
  private String groupPicture;

    /**
     * Assigns the six values in parameter order. name, parentPath, categoryId and groupPicture are
     * all Strings, so passing two of them in swapped positions still compiles.
     */
    public Category(String name, Integer totalproducts, String parentPath, Integer categoryLevel, String categoryId, String groupPicture) {
        this.name = name;
        this.totalproducts = totalproducts;
        this.parentPath = parentPath;
        this.categoryLevel = categoryLevel;
        this.categoryId = categoryId;
        this.groupPicture = groupPicture;
    }

  /**
   * Leaves every field null, the same state the field declarations give. An instance built this
   * way and then filled through setters equals one built by the full constructor with the same
   * values.
   */
  public Category(){
      this.name = null;
      this.totalproducts = null;
      this.parentPath = null;
      this.categoryLevel = null;
      this.categoryId = null;
      this.groupPicture = null;
  }
  /**
   * Fluent setter that returns this, so new Category().name("x").categoryId("c1") builds a
   * category in one expression.
   */
  public Category name(String name) {
    this.name = name;
    return this;
  }

 /**
   * name of category.
   * @return name
  **/
  @ApiModelProperty(example = "null", value = "name of category.")
  public String getName() {
    return name;
  }

  public void setName(String name) {
    this.name = name;
  }

  public Category totalproducts(Integer totalproducts) {
    this.totalproducts = totalproducts;
    return this;
  }

 /**
   * total products available under category
   * @return totalproducts
  **/
  @ApiModelProperty(example = "null", value = "total products available under category")
  public Integer getTotalproducts() {
    return totalproducts;
  }

  public void setTotalproducts(Integer totalproducts) {
    this.totalproducts = totalproducts;
  }

  public Category parentPath(String parentPath) {
    this.parentPath = parentPath;
    return this;
  }

 /**
   * path to parent
   * @return parentPath
  **/
  @ApiModelProperty(example = "null", value = "path to parent")
  public String getParentPath() {
    return parentPath;
  }

  public void setParentPath(String parentPath) {
    this.parentPath = parentPath;
  }

  public Category categoryLevel(Integer categoryLevel) {
    this.categoryLevel = categoryLevel;
    return this;
  }

 /**
   * Get categoryLevel
   * @return categoryLevel
  **/
  @ApiModelProperty(example = "null", value = "")
  public Integer getCategoryLevel() {
    return categoryLevel;
  }

  public void setCategoryLevel(Integer categoryLevel) {
    this.categoryLevel = categoryLevel;
  }

  /**
   * Changing the id, here or through setCategoryId, changes equals and hashCode. A Category
   * already stored in a HashSet, or used as a HashMap key, can then no longer be found.
   */
  public Category categoryId(String categoryId) {
    this.categoryId = categoryId;
    return this;
  }

 /**
   * a unique id that can be used to retrieve the category
   * @return categoryId
  **/
  @ApiModelProperty(example = "null", value = "a unique id that can be used to retrieve the category")
  public String getCategoryId() {
    return categoryId;
  }

  public void setCategoryId(String categoryId) {
    this.categoryId = categoryId;
  }

  public Category groupPicture(String groupPicture) {
    this.groupPicture = groupPicture;
    return this;
  }

 /**
   * picture describing category
   * @return groupPicture
  **/
  @ApiModelProperty(example = "null", value = "picture describing category")
  public String getGroupPicture() {
    return groupPicture;
  }

  public void setGroupPicture(String groupPicture) {
    this.groupPicture = groupPicture;
  }


  /**
   * All six fields must match. For example, two categories with the same categoryId but different
   * totalproducts are not equal.
   */
  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    // The cast is safe because the getClass check above has already confirmed that o is exactly a
    // Category.
    Category category = (Category) o;
    return Objects.equals(this.name, category.name) &&
        Objects.equals(this.totalproducts, category.totalproducts) &&
        Objects.equals(this.parentPath, category.parentPath) &&
        Objects.equals(this.categoryLevel, category.categoryLevel) &&
        Objects.equals(this.categoryId, category.categoryId) &&
        Objects.equals(this.groupPicture, category.groupPicture);
  }

  @Override
  public int hashCode() {
    // Hashes the same six fields as equals, in the same order, so equal categories always share a
    // hash.
    return Arrays.hashCode(new Object[]{name, totalproducts, parentPath, categoryLevel, categoryId, groupPicture});
  }


  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class Category {\n");
    
    // Fields print in declaration order, one labelled line each, and a null value prints as the
    // word null.
    sb.append("    name: ").append(toIndentedString(name)).append("\n");
    sb.append("    totalproducts: ").append(toIndentedString(totalproducts)).append("\n");
    sb.append("    parentPath: ").append(toIndentedString(parentPath)).append("\n");
    sb.append("    categoryLevel: ").append(toIndentedString(categoryLevel)).append("\n");
    sb.append("    categoryId: ").append(toIndentedString(categoryId)).append("\n");
    sb.append("    groupPicture: ").append(toIndentedString(groupPicture)).append("\n");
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
    // Indents each line after the first by four spaces, so "x\ny" becomes "x\n    y" when this
    // category is printed inside a Categories dump.
    return o.toString().replace("\n", "\n    ");
  }
}
