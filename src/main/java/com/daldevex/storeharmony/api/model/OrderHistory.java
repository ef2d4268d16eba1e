/*
 * Holds one page of order history records as exchanged through Gson: counts, paging values, the
 * customer id, several Long totals and the list of OrderHistoryItem entries. Callers fill it
 * either through the fluent methods, which assign a field and return this so calls can be chained,
 * or through the plain setters; both write the same fields. Equality, hashing and the text form
 * only look at total, page, pagesize, customerId and items, so the Long totals play no part in any
 * of them.
 */
package com.daldevex.storeharmony.api.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

public class OrderHistory implements Serializable {
    /**
     * Integer count kept apart from the Long totals below, which have getters and setters but no
     * fluent methods.
     */
    @SerializedName("total")
    private Integer total = null;
    @SerializedName("totalAggregate")
    private Long totalAggregate = null;
    @SerializedName("totalDiscount")
    private Long totalDiscount = null;
    @SerializedName("totalPaid")
    private Long totalPaid = null;
    @SerializedName("totalSubTotalAmount")
    private Long totalSubTotalAmount = null;
    @SerializedName("totalBalance")
    private Long totalBalance = null;
    @SerializedName("totalVat")
    private Long totalVat = null;
    @SerializedName("totalChange")
    private Long totalChange = null;
    @SerializedName("page")
    private Integer page = null;
    @SerializedName("pagesize")
    private Integer pagesize = null;
    @SerializedName("customerId")
    private String customerId = null;

    /**
     * Starts as an empty list so addItemsItem works without any earlier call; items(...) and
     * setItems(...) replace the reference itself, so the object then shares the caller's list
     * rather than a copy.
     */
    @SerializedName("items")
    private List<OrderHistoryItem> items = new ArrayList<OrderHistoryItem>();

    public OrderHistory total(Integer total) {
        this.total = total;
        return this;
    }

    /**
     * Get total
     * @return total
     **/
    @ApiModelProperty(example = "null", value = "")
    public Integer getTotal() {
        return total;
    }

    public void setTotal(Integer total) {
        this.total = total;
    }

    public OrderHistory page(Integer page) {
        this.page = page;
        return this;
    }

    /**
     * Get page
     * @return page
     **/
    @ApiModelProperty(example = "null", value = "")
    public Integer getPage() {
        return page;
    }

    public void setPage(Integer page) {
        this.page = page;
    }

    public OrderHistory pagesize(Integer pagesize) {
        this.pagesize = pagesize;
        return this;
    }

    /**
     * Get pagesize
     * @return pagesize
     **/
    @ApiModelProperty(example = "null", value = "")
    public Integer getPagesize() {
        return pagesize;
    }

    public void setPagesize(Integer pagesize) {
        this.pagesize = pagesize;
    }

    public OrderHistory customerId(String customerId) {
        this.customerId = customerId;
        return this;
    }

    /**
     * the id of the customer
     * @return customerId
     **/
    @ApiModelProperty(example = "null", value = "the id of the customer")
    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    /**
     * Stores the given list by reference; passing null makes a later addItemsItem throw
     * NullPointerException.
     */
    public OrderHistory items(List<OrderHistoryItem> items) {
        this.items = items;
        return this;
    }

    /**
     * Appends to whatever list items currently holds, so it fails if that list is null or cannot
     * grow, as with one from Arrays.asList.
     */
    public OrderHistory addItemsItem(OrderHistoryItem itemsItem) {
        this.items.add(itemsItem);
        return this;
    }

    public Long getTotalAggregate() {
        return totalAggregate;
    }

    public void setTotalAggregate(Long totalAggregate) {
        this.totalAggregate = totalAggregate;
    }

    public Long getTotalDiscount() {
        return totalDiscount;
    }

    public void setTotalDiscount(Long totalDiscount) {
        this.totalDiscount = totalDiscount;
    }

    public Long getTotalPaid() {
        return totalPaid;
    }

    public void setTotalPaid(Long totalPaid) {
        this.totalPaid = totalPaid;
    }

    public Long getTotalSubTotalAmount() {
        return totalSubTotalAmount;
    }

    public void setTotalSubTotalAmount(Long totalSubTotalAmount) {
        this.totalSubTotalAmount = totalSubTotalAmount;
    }

    public Long getTotalBalance() {
        return totalBalance;
    }

    public void setTotalBalance(Long totalBalance) {
        this.totalBalance = totalBalance;
    }

    public Long getTotalVat() {
        return totalVat;
    }

    public void setTotalVat(Long totalVat) {
        this.totalVat = totalVat;
    }

    public Long getTotalChange() {
        return totalChange;
    }

    public void setTotalChange(Long totalChange) {
        this.totalChange = totalChange;
    }

    /**
     * Get items
     * @return items
     **/
    @ApiModelProperty(example = "null", value = "")
    public List<OrderHistoryItem> getItems() {
        // Returns the live list, so changes made by the caller show up in this object and in its
        // equals and hashCode results.
        return items;
    }

    public void setItems(List<OrderHistoryItem> items) {
        this.items = items;
    }

    @Override
    public boolean equals(java.lang.Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        OrderHistory orderHistories = (OrderHistory) o;
        // Compares only total, page, pagesize, customerId and items; two objects that differ only
        // in, say, totalPaid or totalVat compare equal.
        return Objects.equals(this.total, orderHistories.total) &&
                Objects.equals(this.page, orderHistories.page) &&
                Objects.equals(this.pagesize, orderHistories.pagesize) &&
                Objects.equals(this.customerId, orderHistories.customerId) &&
                Objects.equals(this.items, orderHistories.items);
    }

    @Override
    public int hashCode() {
        // Hashes exactly the five fields equals compares, which keeps equal objects at equal hash
        // codes; a null field counts as 0 inside Arrays.hashCode.
        return Arrays.hashCode(new Object[] { this.total, this.page, this.pagesize, this.customerId, this.items });
    }

    @Override
    public String toString() {
        // Prints the same five fields, one per line; each value passes through toIndentedString so
        // nested multi-line text stays aligned under its label.
        StringBuilder sb = (new StringBuilder()).append("class OrderHistory {\n");
        sb.append("    total: ").append(toIndentedString(this.total)).append("\n");
        sb.append("    page: ").append(toIndentedString(this.page)).append("\n");
        sb.append("    pagesize: ").append(toIndentedString(this.pagesize)).append("\n");
        sb.append("    customerId: ").append(toIndentedString(this.customerId)).append("\n");
        sb.append("    items: ").append(toIndentedString(this.items)).append("\n");
        sb.append("}");

        return sb.toString();
    }

    /**
     *  Convert the given object to string with each line indented by 4 spaces
     *  (except the first line).
     * @param o object to convert
     * @return String indented string to be displayed
     */
    private String toIndentedString(java.lang.Object o) {
        if (o == null) {
            return "null";
        }
        // Example: a value whose text is "a\nb" becomes "a\n    b", so every line after the first
        // sits one level deeper than the enclosing block.
        return o.toString().replace("\n", "\n    ");

    }
}
