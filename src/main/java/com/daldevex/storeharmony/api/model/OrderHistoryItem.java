/*
 * Describes a single order record carried in JSON through Gson, with its cart lines, payment
 * entries, print data, timestamps, party ids, totals, loyalty figures and payment link details. It
 * extends SQLKeepEntityAbstract with itself as the type argument, and webId carries the KeepId
 * annotation from the same package. Almost every accessor reads or writes one field directly;
 * getNoOfItems and getCustomerInfo substitute values when the stored one is missing. Identity for
 * equals and hashCode rests on the superclass result plus webId, and toString serializes the whole
 * object to pretty-printed JSON.
 */
package com.daldevex.storeharmony.api.model;

import com.daldevex.droid.utils.keep.sqlite.KeepId;
import com.daldevex.droid.utils.keep.sqlite.SQLKeepEntityAbstract;
import com.google.gson.GsonBuilder;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Objects;

public class OrderHistoryItem extends SQLKeepEntityAbstract<OrderHistoryItem> {

    /**
     * Stays null when the JSON has no noOfItems; getNoOfItems hides that with 1, but Gson reads
     * fields directly, so serialized output still leaves it out.
     */
    @SerializedName("noOfItems")
    private Integer noOfItems = null;

    /**
     * Starts empty so getCartItems returns a usable list until setCartItems is handed null.
     */
    @SerializedName("cartItems")
    private List<OrderItemRequest> cartItems = new ArrayList<>();

    /**
     * The Java name differs from its JSON key: Gson reads and writes this list under
     * paymentMethods, so renaming the annotation changes the wire format while renaming the field
     * does not.
     */
    @SerializedName("paymentMethods")
    private List<PaymentMethod> payments = new ArrayList<PaymentMethod>();

    /**
     * Null until set; getPrintData returns null rather than an empty request.
     */
    @SerializedName("printData")
    private MobileOrderRequest printData = null;

    /**
     * Marked with KeepId and also the only own field that equals and hashCode look at, so changing
     * it on an object already stored in a hash-based collection leaves it filed under the old
     * hash.
     */
    @KeepId
    @SerializedName("webId")
    private String webId = null;

    @SerializedName("salesTime")
    private Date salesTime = null;

    @SerializedName("salesOriginTime")
    private Date salesOriginTime = null;

    @SerializedName("lastUpdatedTime")
    private Date lastUpdatedTime = null;


    @SerializedName("receiptNo")
    private String receiptNo = null;
    @SerializedName("customerId")
    private String customerId = null;

    @SerializedName("customerInfo")
    private String customerInfo = null;

    @SerializedName("customerCloudId")
    private String customerCloudId = null;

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

    @SerializedName("totalChange")
    private Long totalChange = null;
    /**
     * totalPriceWithVat, totalPriceWithoutVat and totalVat are independent fields; nothing in this
     * class keeps them consistent with each other.
     */
    @SerializedName("totalPriceWithVat")
    private Long totalPriceWithVat = null;
    @SerializedName("totalPriceWithoutVat")
    private Long totalPriceWithoutVat = null;

    @SerializedName("totalCostsofGoods")
    private Long totalCostsofGoods = null;
    @SerializedName("currencyCode")
    private String currencyCode = null;

    /**
     * Stored as received; nothing here derives it from totalPaid and totalChange, so it can
     * disagree with them if only one side is set.
     */
    @SerializedName("totalPaidPlusChange")
    private Long totalPaidPlusChange = null;

    @SerializedName("invoiceId")
    private String invoiceId = null;
    @SerializedName("storeId")
    private String storeId = null;

    @SerializedName("staffId")
    private String staffId = null;

    @SerializedName("attendantStaffId")
    private String attendantStaffId = null;

    @SerializedName("totalVat")
    private Long totalVat = null;
    @SerializedName("salesRemarks")
    private String salesRemarks = null;

    @SerializedName("loyaltyReward")
    private Long loyaltyReward = null;

    @SerializedName("loyaltyPoints")
    private Integer loyaltyPoints = null;
    @SerializedName("relatedSequence")
    private Integer relatedSequence = null;
    @SerializedName("connectedInvoice")
    private String connectedInvoice = null;
    @SerializedName("connectedOrderId")
    private String connectedOrderId = null;
    @SerializedName("channel")
    private String channel = null;
    /**
     * Boxed Boolean with three states; unboxing getLocalized() into a plain boolean throws
     * NullPointerException while it is unset.
     */
    @SerializedName("localized")
    private Boolean localized = null;
    @SerializedName("paymentVoucherLink")
    private String paymentVoucherLink = null;
    @SerializedName("paymentRouteLink")
    private String paymentRouteLink = null;

    @SerializedName("paymentVoucherId")
    private String paymentVoucherId = null;
    @SerializedName("paymentStatus")
    private String paymentStatus = null;
    @SerializedName("walletDebitRef")
    private String walletDebitRef = null;

    @SerializedName("lastSynced")
    private Date lastSynced = null;

    public String getWebId() {
        return webId;
    }

    public void setWebId(String webId) {
        this.webId = webId;
    }

    public Date getSalesTime() {
        return salesTime;
    }

    public void setSalesTime(Date salesTime) {
        this.salesTime = salesTime;
    }

    public Date getSalesOriginTime() {
        return salesOriginTime;
    }

    // defaults to one item when unset
    public Integer getNoOfItems() {
        // Example: a record parsed without noOfItems reports 1, while one carrying 0 reports 0,
        // since only null is replaced.
        return noOfItems == null ? 1 : noOfItems;
    }

    public void setNoOfItems(Integer noOfItems) {
        this.noOfItems = noOfItems;
    }

    public void setSalesOriginTime(Date salesOriginTime) {
        this.salesOriginTime = salesOriginTime;
    }

    public Date getLastUpdatedTime() {
        return lastUpdatedTime;
    }

    public void setLastUpdatedTime(Date lastUpdatedTime) {
        this.lastUpdatedTime = lastUpdatedTime;
    }

    public String getReceiptNo() {
        return receiptNo;
    }

    public void setReceiptNo(String receiptNo) {
        this.receiptNo = receiptNo;
    }

    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    // info starting with "0" is treated as absent
    public String getCustomerInfo() {
        // The null test must come first, because startsWith on null would throw; example: null or
        // "0712" yield the placeholder, while "walk-in" comes back unchanged, and toString still
        // shows the raw stored field, not the placeholder.
        if (customerInfo == null || customerInfo.startsWith("0")) {
            return "No Customer Info";
        }
        return customerInfo;
    }

    public void setCustomerInfo(String customerInfo) {
        this.customerInfo = customerInfo;
    }

    public String getCustomerCloudId() {
        return customerCloudId;
    }

    public void setCustomerCloudId(String customerCloudId) {
        this.customerCloudId = customerCloudId;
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

    public Long getTotalChange() {
        return totalChange;
    }

    public void setTotalChange(Long totalChange) {
        this.totalChange = totalChange;
    }

    public Long getTotalPriceWithVat() {
        return totalPriceWithVat;
    }

    public void setTotalPriceWithVat(Long totalPriceWithVat) {
        this.totalPriceWithVat = totalPriceWithVat;
    }

    public Long getTotalPriceWithoutVat() {
        return totalPriceWithoutVat;
    }

    public void setTotalPriceWithoutVat(Long totalPriceWithoutVat) {
        this.totalPriceWithoutVat = totalPriceWithoutVat;
    }

    public Long getTotalCostsofGoods() {
        return totalCostsofGoods;
    }

    public void setTotalCostsofGoods(Long totalCostsofGoods) {
        this.totalCostsofGoods = totalCostsofGoods;
    }

    public String getCurrencyCode() {
        return currencyCode;
    }

    public void setCurrencyCode(String currencyCode) {
        this.currencyCode = currencyCode;
    }

    public Long getTotalPaidPlusChange() {
        return totalPaidPlusChange;
    }

    public void setTotalPaidPlusChange(Long totalPaidPlusChange) {
        this.totalPaidPlusChange = totalPaidPlusChange;
    }

    public String getInvoiceId() {
        return invoiceId;
    }

    public void setInvoiceId(String invoiceId) {
        this.invoiceId = invoiceId;
    }

    public String getStoreId() {
        return storeId;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    public String getStaffId() {
        return staffId;
    }

    public void setStaffId(String staffId) {
        this.staffId = staffId;
    }

    public String getAttendantStaffId() {
        return attendantStaffId;
    }

    public void setAttendantStaffId(String attendantStaffId) {
        this.attendantStaffId = attendantStaffId;
    }

    public Long getTotalVat() {
        return totalVat;
    }

    public void setTotalVat(Long totalVat) {
        this.totalVat = totalVat;
    }

    public String getSalesRemarks() {
        return salesRemarks;
    }

    public void setSalesRemarks(String salesRemarks) {
        this.salesRemarks = salesRemarks;
    }

    public Long getLoyaltyReward() {
        return loyaltyReward;
    }

    public void setLoyaltyReward(Long loyaltyReward) {
        this.loyaltyReward = loyaltyReward;
    }

    public Integer getLoyaltyPoints() {
        return loyaltyPoints;
    }

    public void setLoyaltyPoints(Integer loyaltyPoints) {
        this.loyaltyPoints = loyaltyPoints;
    }

    public Integer getRelatedSequence() {
        return relatedSequence;
    }

    public void setRelatedSequence(Integer relatedSequence) {
        this.relatedSequence = relatedSequence;
    }

    public String getConnectedInvoice() {
        return connectedInvoice;
    }

    public void setConnectedInvoice(String connectedInvoice) {
        this.connectedInvoice = connectedInvoice;
    }

    public String getConnectedOrderId() {
        return connectedOrderId;
    }

    public void setConnectedOrderId(String connectedOrderId) {
        this.connectedOrderId = connectedOrderId;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public Boolean getLocalized() {
        return localized;
    }

    public void setLocalized(Boolean localized) {
        this.localized = localized;
    }

    public String getPaymentVoucherLink() {
        return paymentVoucherLink;
    }

    public void setPaymentVoucherLink(String paymentVoucherLink) {
        this.paymentVoucherLink = paymentVoucherLink;
    }

    public String getPaymentRouteLink() {
        return paymentRouteLink;
    }

    public void setPaymentRouteLink(String paymentRouteLink) {
        this.paymentRouteLink = paymentRouteLink;
    }

    public String getPaymentVoucherId() {
        return paymentVoucherId;
    }

    public void setPaymentVoucherId(String paymentVoucherId) {
        this.paymentVoucherId = paymentVoucherId;
    }

    public String getPaymentStatus() {
        return paymentStatus;
    }

    public void setPaymentStatus(String paymentStatus) {
        this.paymentStatus = paymentStatus;
    }

    public String getWalletDebitRef() {
        return walletDebitRef;
    }

    public void setWalletDebitRef(String walletDebitRef) {
        this.walletDebitRef = walletDebitRef;
    }

    public Date getLastSynced() {
        return lastSynced;
    }

    public void setLastSynced(Date lastSynced) {
        this.lastSynced = lastSynced;
    }

    /**
     * Returns the live list; edits by the caller change this record.
     */
    public List<OrderItemRequest> getCartItems() {
        return cartItems;
    }

    public void setCartItems(List<OrderItemRequest> cartItems) {
        this.cartItems = cartItems;
    }

    /**
     * Returns the same live list that Gson fills from the paymentMethods key.
     */
    public List<PaymentMethod> getPayments() {
        return payments;
    }

    /**
     * Replaces the list outright; passing null makes getPayments return null instead of the
     * default empty list.
     */
    public void setPayments(List<PaymentMethod> payments) {
        this.payments = payments;
    }

    public MobileOrderRequest getPrintData() {
        return printData;
    }

    public void setPrintData(MobileOrderRequest printData) {
        this.printData = printData;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        // Requires the exact same runtime class, then defers to the superclass equals before
        // comparing webId; both must agree, so two objects with the same webId can still differ if
        // the superclass check fails.
        if (!super.equals(o)) return false;
        OrderHistoryItem that = (OrderHistoryItem) o;
        return Objects.equals(webId, that.webId);
    }

    @Override
    public int hashCode() {
        // Combines super.hashCode() with webId in a fixed order, matching the two checks in equals
        // so that equal objects hash alike.
        return Arrays.hashCode(new Object[]{super.hashCode(), webId});
    }

    @Override
    public String toString() {
        // Builds a fresh pretty-printing Gson on every call and serializes this object under its
        // SerializedName keys; Gson skips null fields by default, so unset values do not appear,
        // and getter substitutions such as the noOfItems default of 1 are not applied.
        return new GsonBuilder().setPrettyPrinting().create().toJson(this);
    }
}
