/*
 * Holds one customer's account figures, basic profile and related lists as a JSON-mapped model,
 * where each @SerializedName ties a field to its JSON key for Gson. Each field can be set through
 * a void setter or through a same-named method that returns this, so calls can be chained when
 * building an instance. The list fields start null, so the add...Item methods need a list set
 * first. equals, hashCode and toString cover the same eleven fields, which leaves history,
 * orderlist and customerIOUs out of comparison and printing.
 */
package com.daldevex.storeharmony.api.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

import java.util.Arrays;
import java.util.List;
import java.util.Objects;

public class Customer {
    @SerializedName("customerId")
    private String customerId = null;

    @SerializedName("webchannelId")
    private String webchannelId = null;

    /**
     * Kept as a whole Long in coin denomination, per its API description, so no fractional amounts
     * are stored here and any display formatting happens outside this class.
     */
    @SerializedName("walletBalance")
    private Long walletBalance = null;

    @SerializedName("debtBalance")
    private Long debtBalance = null;

    @SerializedName("lastDeliveryPointid")
    private String lastDeliveryPointid = null;

    @SerializedName("loyaltyscore")
    private Long loyaltyscore = null;

    @SerializedName("totalOrders")
    private Integer totalOrders = null;

    @SerializedName("basicProfile")
    private CustomerProfile basicProfile = null;

    @SerializedName("reviews")
    private List<UserReview> reviews = null;

    @SerializedName("wishList")
    private List<Product> wishList = null;

    @SerializedName("walletReport")
    private List<CustomerWalletReport> walletReport = null;

    @SerializedName("history")
    private List<OrderHistoryItem> history = null;

    @SerializedName("orderlist")
    private List<MobileOrderRequest> orderlist = null;

    @SerializedName("customerIOUs")
    private List<PaymentReport> customerIOUs = null;

    /**
     * Chaining setter: stores the value and returns the same instance, so new
     * Customer().customerId(a).webchannelId(b) sets both fields on one object.
     */
    public Customer customerId(String customerId) {
        this.customerId = customerId;
        return this;
    }


    @ApiModelProperty(example = "null", value = "the unique id of user on store harmony")
    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public Customer webchannelId(String webchannelId) {
        this.webchannelId = webchannelId;
        return this;
    }

    public List<PaymentReport> getCustomerIOUs() {
        return customerIOUs;
    }

    public void setCustomerIOUs(List<PaymentReport> customerIOUs) {
        this.customerIOUs = customerIOUs;
    }

    @ApiModelProperty(example = "null", value = "the id of the user that links them to the channel making the call")
    public String getWebchannelId() {
        return webchannelId;
    }

    public void setWebchannelId(String webchannelId) {
        this.webchannelId = webchannelId;
    }

    public Customer walletBalance(Long walletBalance) {
        this.walletBalance = walletBalance;
        return this;
    }

    public List<OrderHistoryItem> getHistory() {
        return history;
    }

    public void setHistory(List<OrderHistoryItem> history) {
        this.history = history;
    }

    public List<MobileOrderRequest> getOrderlist() {
        return orderlist;
    }

    public void setOrderlist(List<MobileOrderRequest> orderlist) {
        this.orderlist = orderlist;
    }

    @ApiModelProperty(example = "null", value = "the amount the credit the customer owns with the store. Value in coin denomination and can be displayed in a way to inform customer of credit value")
    public Long getWalletBalance() {
        return walletBalance;
    }

    public void setWalletBalance(Long walletBalance) {
        this.walletBalance = walletBalance;
    }

    public Customer debtBalance(Long debtBalance) {
        this.debtBalance = debtBalance;
        return this;
    }

    @ApiModelProperty(example = "null", value = "how much the customer owes the store. in some implementations, the store might include this pending balance with any outstanding payment")
    public Long getDebtBalance() {
        return debtBalance;
    }

    public void setDebtBalance(Long debtBalance) {
        this.debtBalance = debtBalance;
    }

    public Customer lastDeliveryPointid(String lastDeliveryPointid) {
        this.lastDeliveryPointid = lastDeliveryPointid;
        return this;
    }

    @ApiModelProperty(example = "null", value = "the id of the last point where the customer got products delivery to")
    public String getLastDeliveryPointid() {
        return lastDeliveryPointid;
    }

    public void setLastDeliveryPointid(String lastDeliveryPointid) {
        this.lastDeliveryPointid = lastDeliveryPointid;
    }

    public Customer loyaltyscore(Long loyaltyscore) {
        this.loyaltyscore = loyaltyscore;
        return this;
    }

    @ApiModelProperty(example = "null", value = "the current loyalty score of customer")
    public Long getLoyaltyscore() {
        return loyaltyscore;
    }

    public void setLoyaltyscore(Long loyaltyscore) {
        this.loyaltyscore = loyaltyscore;
    }

    public Customer totalOrders(Integer totalOrders) {
        this.totalOrders = totalOrders;
        return this;
    }

    @ApiModelProperty(example = "null", value = "total orders placed to the store by customer")
    public Integer getTotalOrders() {
        return totalOrders;
    }

    public void setTotalOrders(Integer totalOrders) {
        this.totalOrders = totalOrders;
    }

    public Customer basicProfile(CustomerProfile basicProfile) {
        this.basicProfile = basicProfile;
        return this;
    }


    /**
     * Returns the nested profile object itself, so changes made through it show up in this
     * customer.
     */
    @ApiModelProperty(example = "null", value = "")
    public CustomerProfile getBasicProfile() {
        return basicProfile;
    }

    public void setBasicProfile(CustomerProfile basicProfile) {
        this.basicProfile = basicProfile;
    }

    public Customer reviews(List<UserReview> reviews) {
        this.reviews = reviews;
        return this;
    }

    /**
     * Appends to the existing list in place; because reviews starts null, a list that accepts add
     * must be set through reviews(...) or setReviews(...) first, or this call throws
     * NullPointerException.
     */
    public Customer addReviewsItem(UserReview reviewsItem) {
        this.reviews.add(reviewsItem);
        return this;
    }


    @ApiModelProperty(example = "null", value = "")
    public List<UserReview> getReviews() {
        return reviews;
    }

    public void setReviews(List<UserReview> reviews) {
        this.reviews = reviews;
    }

    public Customer wishList(List<Product> wishList) {
        this.wishList = wishList;
        return this;
    }

    /**
     * Same precondition as addReviewsItem: wishList starts null and needs a mutable list set
     * before the first add.
     */
    public Customer addWishListItem(Product wishListItem) {
        this.wishList.add(wishListItem);
        return this;
    }


    @ApiModelProperty(example = "null", value = "")
    public List<Product> getWishList() {
        return wishList;
    }

    public void setWishList(List<Product> wishList) {
        this.wishList = wishList;
    }

    public Customer walletReport(List<CustomerWalletReport> walletReport) {
        this.walletReport = walletReport;
        return this;
    }

    /**
     * Same precondition: walletReport starts null and needs a mutable list set before the first
     * add.
     */
    public Customer addWalletReportItem(CustomerWalletReport walletReportItem) {
        this.walletReport.add(walletReportItem);
        return this;
    }


    @ApiModelProperty(example = "null", value = "")
    public List<CustomerWalletReport> getWalletReport() {
        return walletReport;
    }

    public void setWalletReport(List<CustomerWalletReport> walletReport) {
        this.walletReport = walletReport;
    }


    /**
     * Equal only for the same concrete class when each of the eleven compared fields matches by
     * Objects.equals, so null matches null and lists match element by element in order.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        Customer customer = (Customer) o;
        return Objects.equals(customerId, customer.customerId) &&
                Objects.equals(webchannelId, customer.webchannelId) &&
                Objects.equals(walletBalance, customer.walletBalance) &&
                Objects.equals(debtBalance, customer.debtBalance) &&
                Objects.equals(lastDeliveryPointid, customer.lastDeliveryPointid) &&
                Objects.equals(loyaltyscore, customer.loyaltyscore) &&
                Objects.equals(totalOrders, customer.totalOrders) &&
                Objects.equals(basicProfile, customer.basicProfile) &&
                Objects.equals(reviews, customer.reviews) &&
                Objects.equals(wishList, customer.wishList) &&
                Objects.equals(walletReport, customer.walletReport);
    }

    /**
     * Hashes exactly the fields equals compares, so equal customers get equal hash codes; changing
     * one of them after the object is used as a HashMap key or HashSet element changes its hash.
     */
    @Override
    public int hashCode() {
        return Arrays.hashCode(new Object[]{customerId, webchannelId, walletBalance, debtBalance, lastDeliveryPointid, loyaltyscore, totalOrders, basicProfile, reviews, wishList, walletReport});
    }


    /**
     * Builds a multi-line block with one labelled line per compared field; each value goes through
     * toIndentedString so a nested multi-line value stays aligned under this block.
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class Customer {\n");
        sb.append("    customerId: ").append(toIndentedString(customerId)).append("\n");
        sb.append("    webchannelId: ").append(toIndentedString(webchannelId)).append("\n");
        sb.append("    walletBalance: ").append(toIndentedString(walletBalance)).append("\n");
        sb.append("    debtBalance: ").append(toIndentedString(debtBalance)).append("\n");
        sb.append("    lastDeliveryPointid: ").append(toIndentedString(lastDeliveryPointid)).append("\n");
        sb.append("    loyaltyscore: ").append(toIndentedString(loyaltyscore)).append("\n");
        sb.append("    totalOrders: ").append(toIndentedString(totalOrders)).append("\n");
        sb.append("    basicProfile: ").append(toIndentedString(basicProfile)).append("\n");
        sb.append("    reviews: ").append(toIndentedString(reviews)).append("\n");
        sb.append("    wishList: ").append(toIndentedString(wishList)).append("\n");
        sb.append("    walletReport: ").append(toIndentedString(walletReport)).append("\n");
        sb.append("}");
        return sb.toString();
    }

    /**
     * Convert the given object to string with each line indented by 4 spaces
     * (except the first line).
     */
    private String toIndentedString(java.lang.Object o) {
        // Null fields print as the text null instead of throwing, which matters because every
        // field here starts null.
        if (o == null) {
            return "null";
        }
        // For example, a nested value printing as "class X {\n    a: 1\n}" becomes "class X {\n
        // a: 1\n    }", so its inner lines sit one level deeper than this block's labels.
        return o.toString().replace("\n", "\n    ");
    }
}
