/*
 * Holds every kind of server response in one object, to be serialized to and from JSON with Gson.
 * Fields marked with @SerializedName use the JSON key given there; the other fields get their key
 * from the Gson instance's naming policy, which by default is the field name. Each value is set
 * either through a plain setter or through a fluent method that returns this, so calls can be
 * chained. Only one result field is usually filled per call, so most fields stay at their initial
 * null or empty value. equals and hashCode compare only twenty of the fields, and toString prints
 * a wider but still partial set.
 */
package com.daldevex.storeharmony.api.model;

import com.daldevex.storeharmony.api.modellocal.ExpenseAccounts;
import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * a complex object that defines all the responses from the server allowing the developer to reference any variable needed to receive data meant for a current call
 */
@ApiModel(description = "a complex object that defines all the responses from the server allowing the developer to reference any variable needed to receive data meant for a current call")

public class ResultData   {
    /**
     * Starts as an empty HashMap so putAttributesItem can add entries at once; after
     * attributes(null) or setAttributes(null), putAttributesItem throws NullPointerException.
     */
    @SerializedName("attributes")
    private Map<String, String> attributes = new HashMap<String, String>();

    /**
     * Identifies the customer the response is about; it takes part in equals, hashCode and
     * toString.
     */
    @SerializedName("customerId")
    private String customerId = null;

    @SerializedName("storeId")
    private String storeId = null;

    /**
     * Per its getter's doc, this is filled after a pay call and is stored as plain text with no
     * URL checks.
     */
    @SerializedName("paymentRedirectLink")
    private String paymentRedirectLink = null;

    /**
     * Holds base64 text of a QR code image as a plain String; nothing in this class encodes or
     * decodes it.
     */
    @SerializedName("paymentCaptureBase64")
    private String paymentCaptureBase64 = null;

    @SerializedName("customerProfileResult")
    private CustomerProfile customerProfileResult = null;


    private List<ShopVendor> storeVendorList=null;

    /**
     * Returns the stored reference, which stays null until setStoreVendorList is called.
     */
    public List<ShopVendor> getStoreVendorList() {
        return storeVendorList;
    }

    public void setStoreVendorList(List<ShopVendor> storeVendorList) {
        this.storeVendorList = storeVendorList;
    }

    /**
     * The backing field analyticsBean is declared further down; Java lets a method use a field
     * declared later in the class.
     */
    public List<ProductAnalyticsData1> getAnalyticsBean() {
        return analyticsBean;
    }

    public void setAnalyticsBean(List<ProductAnalyticsData1> analyticsBean) {
        this.analyticsBean = analyticsBean;
    }

    /**
     * Returns storeLevels, declared further down; it is null until setStoreLevels is called.
     */
    public StoreFinanceState getStoreLevels() {
        return storeLevels;
    }

    public void setStoreLevels(StoreFinanceState storeLevels) {
        this.storeLevels = storeLevels;
    }

    @SerializedName("customerResult")
    private Customer customerResult = null;

    /**
     * Starts as an empty list, not null, so addCustomerWalletResultItem can append right after
     * construction.
     */
    @SerializedName("customerWalletResult")
    private List<CustomerWalletReport> customerWalletResult = new ArrayList<CustomerWalletReport>();

    /**
     * Starts empty; toString prints it, but equals and hashCode ignore it.
     */
    @SerializedName("pendingsTransfers")
    private List<InventoryDelegateGroupInfo> pendingsTransfers = new ArrayList<InventoryDelegateGroupInfo>();

    /**
     * Starts empty like pendingsTransfers; it is read and replaced only through getItemAuditLogs
     * and setItemAuditLogs.
     */
    @SerializedName("itemAuditLogs")
    private List<ItemAuditReport> itemAuditLogs = new ArrayList<ItemAuditReport>();

    /**
     * Starts null, unlike the audit and wallet lists, so callers must null-check
     * getShippingRequests.
     */
    @SerializedName("shippingRequests")
    private List<ShippingOrder> shippingRequests = null;

    @SerializedName("customerWishlistResult")
    private ProductListData customerWishlistResult = null;

    @SerializedName("productListResult")
    private ProductListData productListResult = null;

    /**
     * Single store object for calls that return one store; it takes part in equals and hashCode.
     */
    @SerializedName("storeResult")
    private Store storeResult = null;

    @SerializedName("deliveryAreasListResult")
    private DeliveryInfo deliveryAreasListResult = null;

    @SerializedName("categoryListResult")
    private Categories categoryListResult = null;

    @SerializedName("productInfoResult")
    private Product productInfoResult = null;

    @SerializedName("productDetailResult")
    private ProductDetail productDetailResult = null;

    @SerializedName("orderHistoryResult")
    private OrderHistory orderHistoryResult = null;

    @SerializedName("orderResult")
    private MobileOrderRequest orderResult = null;

    @SerializedName("orderShippingResult")
    private ShippingProvider orderShippingResult = null;

    @SerializedName("listProvidersResult")
    private Shipping listProvidersResult = null;

    private StoreFinanceState storeLevels=null;

    /**
     * Null until categoryGroupsResult, setCategoryGroupsResult or addCategoryGroupsResultItem
     * gives it a list.
     */
    @SerializedName("categoryGroupsResult")
    private List<String> categoryGroupsResult = null;
    private	List<ProductAnalyticsData1> analyticsBean=null;

    /**
     * Starts as an empty list, so getAds returns an empty list rather than null until setAds
     * replaces it.
     */
    private List<AdBanner> ads=new ArrayList<AdBanner>();

    /**
     * Starts empty; toString prints it, but equals and hashCode ignore it.
     */
    @SerializedName("walletReport")
    private List<WalletReport> walletReport = new ArrayList<WalletReport>();

    /**
     * Holds order requests as MobileOrderRequest, the same type as orderResult, but as a list; it
     * starts null.
     */
    @SerializedName("pendingOrderRequests")
    private List<MobileOrderRequest> pendingOrderRequests=null;

    @SerializedName("purchaseOrders")
    private List<PurchaseOrder> purchaseOrders = null;

    /**
     * Holds StoreInfo entries and starts null; toString prints it, while equals and hashCode
     * ignore it.
     */
    @SerializedName("distributors")
    private List<StoreInfo> distributors = null;

    public List<StoreInfo> getDistributors() {
        return distributors;
    }

    public void setDistributors(List<StoreInfo> distributors) {
        this.distributors = distributors;
    }

    private List<OrderItemRequest> orderCartItems=null;
    private List<PaymentMethod> orderPaymentMethods=null;
    private List<PaymentReport> orderPaymentReports=null;
    private List<SalesReportDetailsSummary> salesReportDetails=null;
    private List<PaymentReportGroup> paymentGroupReport=null;
    private List<CustomerSalesReportGroup> customerSummaryReport=null;
    private List<SalesStaffAnalysisBean> staffSummaryReport=null;
    private List<StoreIntel> salesReportFeeds=null;
    /**
     * Starts as an empty list, so getUserGroups returns non-null until setUserGroups is given
     * null.
     */
    private List<User> userGroups=new ArrayList<>();
    private List<BankAccount> bankAccounts=null;
    private List<UserReferral> referrals=null;
    /**
     * Starts at zero rather than null, so getReferralBalance returns 0 until set;
     * setReferralBalance still accepts null.
     */
    private Long referralBalance=0l;

    public List<SalesStaffAnalysisBean> getStaffSummaryReport() {
        return staffSummaryReport;
    }

    public void setStaffSummaryReport(List<SalesStaffAnalysisBean> staffSummaryReport) {
        this.staffSummaryReport = staffSummaryReport;
    }

    private List<BankProcessedText> processSMSAlerts=null;

    public List<AdBanner> getAds() {
        return ads;
    }

    public void setAds(List<AdBanner> ads) {
        this.ads = ads;
    }

    /**
     * Replaces the whole map reference rather than merging entries; returning this allows chains
     * such as new ResultData().attributes(m).customerId("c1").
     */
    public ResultData attributes(Map<String, String> attributes) {
        this.attributes = attributes;
        return this;
    }

    /**
     * Writes into the current map with HashMap.put, so a repeated key overwrites the earlier
     * value; returns this for chaining.
     */
    public ResultData putAttributesItem(String key, String attributesItem) {
        this.attributes.put(key, attributesItem);
        return this;
    }

    /**
     * Get attributes
     * @return attributes
     **/
    @ApiModelProperty(example = "null", value = "")
    public Map<String, String> getAttributes() {
        // Returns the live map, so changes the caller makes to it also change this object and its
        // equals and hashCode results.
        return attributes;
    }

    public void setAttributes(Map<String, String> attributes) {
        this.attributes = attributes;
    }

    /**
     * Fluent form of setCustomerId; it assigns the same field and returns this.
     */
    public ResultData customerId(String customerId) {
        this.customerId = customerId;
        return this;
    }

    /**
     * Returns 0 on a fresh object because of the field's initial value, not null.
     */
    public Long getReferralBalance() {
        return referralBalance;
    }

    public void setReferralBalance(Long referralBalance) {
        this.referralBalance = referralBalance;
    }

    /**
     * the id of a customer
     * @return customerId
     **/

    @ApiModelProperty(example = "null", value = "the id of a customer")
    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    /**
     * Fluent form of setStoreId; it assigns the field and returns this.
     */
    public ResultData storeId(String storeId) {
        this.storeId = storeId;
        return this;
    }

    /**
     * Returns null until setBankAccounts is called.
     */
    public List<BankAccount> getBankAccounts() {
        return bankAccounts;
    }

    public void setBankAccounts(List<BankAccount> bankAccounts) {
        this.bankAccounts = bankAccounts;
    }

    public List<ShippingOrder> getShippingRequests() {
        return shippingRequests;
    }

    public void setShippingRequests(List<ShippingOrder> shippingRequests) {
        this.shippingRequests = shippingRequests;
    }

    /**
     * Returns null until setOrderCartItems is called; toString prints this field, while equals and
     * hashCode ignore it.
     */
    public List<OrderItemRequest> getOrderCartItems() {
        return orderCartItems;
    }

    public void setOrderCartItems(List<OrderItemRequest> orderCartItems) {
        this.orderCartItems = orderCartItems;
    }

    public List<UserReferral> getReferrals() {
        return referrals;
    }

    public void setReferrals(List<UserReferral> referrals) {
        this.referrals = referrals;
    }

    /**
     * Uses ExpenseAccounts from the modellocal package, imported at the top, unlike the other
     * element types, which are in this package.
     */
    private List<ExpenseAccounts>expenseAccounts=null;
    private List<Expense> expenseList=null;

    public List<ExpenseAccounts> getExpenseAccounts() {
        return expenseAccounts;
    }

    public void setExpenseAccounts(List<ExpenseAccounts> expenseAccounts) {
        this.expenseAccounts = expenseAccounts;
    }

    public List<Expense> getExpenseList() {
        return expenseList;
    }

    public void setExpenseList(List<Expense> expenseList) {
        this.expenseList = expenseList;
    }

    /**
     * Returns the initially empty list, or whatever setUserGroups last stored.
     */
    public List<User> getUserGroups() {
        return userGroups;
    }

    public void setUserGroups(List<User> userGroups) {
        this.userGroups = userGroups;
    }

    public List<PaymentMethod> getOrderPaymentMethods() {
        return orderPaymentMethods;
    }

    public void setOrderPaymentMethods(List<PaymentMethod> orderPaymentMethods) {
        this.orderPaymentMethods = orderPaymentMethods;
    }

    /**
     * Returns null until setPendingOrderRequests is called.
     */
    public List<MobileOrderRequest> getPendingOrderRequests() {
        return pendingOrderRequests;
    }

    public void setPendingOrderRequests(List<MobileOrderRequest> pendingOrderRequests) {
        this.pendingOrderRequests = pendingOrderRequests;
    }

    public List<PaymentReport> getOrderPaymentReports() {
        return orderPaymentReports;
    }

    public void setOrderPaymentReports(List<PaymentReport> orderPaymentReports) {
        this.orderPaymentReports = orderPaymentReports;
    }

    /**
     * Returns null until setProcessSMSAlerts is called.
     */
    public List<BankProcessedText> getProcessSMSAlerts() {
        return processSMSAlerts;
    }

    public void setProcessSMSAlerts(List<BankProcessedText> processSMSAlerts) {
        this.processSMSAlerts = processSMSAlerts;
    }

    public List<SalesReportDetailsSummary> getSalesReportDetails() {
        return salesReportDetails;
    }

    public void setSalesReportDetails(List<SalesReportDetailsSummary> salesReportDetails) {
        this.salesReportDetails = salesReportDetails;
    }

    public List<CustomerSalesReportGroup> getCustomerSummaryReport() {
        return customerSummaryReport;
    }

    public void setCustomerSummaryReport(List<CustomerSalesReportGroup> customerSummaryReport) {
        this.customerSummaryReport = customerSummaryReport;
    }

    /**
     * the id of the store powering the call
     * @return storeId
     **/
    @ApiModelProperty(example = "null", value = "the id of the store powering the call")
    public String getStoreId() {
        return storeId;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    /**
     * Fluent form of setPaymentRedirectLink; it returns this for chaining.
     */
    public ResultData paymentRedirectLink(String paymentRedirectLink) {
        this.paymentRedirectLink = paymentRedirectLink;
        return this;
    }

    public List<PaymentReportGroup> getPaymentGroupReport() {
        return paymentGroupReport;
    }

    public void setPaymentGroupReport(List<PaymentReportGroup> paymentGroupReport) {
        this.paymentGroupReport = paymentGroupReport;
    }

    /**
     * when a pay call is made, the redirect link is available here
     * @return paymentRedirectLink
     **/
    @ApiModelProperty(example = "null", value = "when a pay call is made, the redirect link is available here")
    public String getPaymentRedirectLink() {
        return paymentRedirectLink;
    }

    public void setPaymentRedirectLink(String paymentRedirectLink) {
        this.paymentRedirectLink = paymentRedirectLink;
    }

    /**
     * Fluent form of setPaymentCaptureBase64; it returns this for chaining.
     */
    public ResultData paymentCaptureBase64(String paymentCaptureBase64) {
        this.paymentCaptureBase64 = paymentCaptureBase64;
        return this;
    }

    public List<InventoryDelegateGroupInfo> getPendingsTransfers() {
        return pendingsTransfers;
    }

    public void setPendingsTransfers(List<InventoryDelegateGroupInfo> pendingsTransfers) {
        this.pendingsTransfers = pendingsTransfers;
    }

    /**
     * the base64 data of the qrcode image holding the payment reference for the order so that any qrcode based payment app can be integrated to pay for it
     * @return paymentCaptureBase64
     **/
    @ApiModelProperty(example = "null", value = "the base64 data of the qrcode image holding the payment reference for the order so that any qrcode based payment app can be integrated to pay for it")
    public String getPaymentCaptureBase64() {
        return paymentCaptureBase64;
    }

    public void setPaymentCaptureBase64(String paymentCaptureBase64) {
        this.paymentCaptureBase64 = paymentCaptureBase64;
    }

    /**
     * Fluent form of setCustomerProfileResult; it returns this for chaining.
     */
    public ResultData customerProfileResult(CustomerProfile customerProfileResult) {
        this.customerProfileResult = customerProfileResult;
        return this;
    }

    /**
     * Returns the initially empty list; the matching setter is declared further down the class.
     */
    public List<ItemAuditReport> getItemAuditLogs()
    {
        return itemAuditLogs;
    }


    /**
     * Get customerProfileResult
     * @return customerProfileResult
     **/
    @ApiModelProperty(example = "null", value = "")
    public CustomerProfile getCustomerProfileResult() {
        return customerProfileResult;
    }

    public void setCustomerProfileResult(CustomerProfile customerProfileResult) {
        this.customerProfileResult = customerProfileResult;
    }

    /**
     * Fluent form of setCustomerResult; it returns this for chaining.
     */
    public ResultData customerResult(Customer customerResult) {
        this.customerResult = customerResult;
        return this;
    }

    public List<StoreIntel> getSalesReportFeeds() {
        return salesReportFeeds;
    }

    public void setSalesReportFeeds(List<StoreIntel> salesReportFeeds) {
        this.salesReportFeeds = salesReportFeeds;
    }

    /**
     * Get customerResult
     * @return customerResult
     **/
    @ApiModelProperty(example = "null", value = "")
    public Customer getCustomerResult() {
        return customerResult;
    }

    public void setCustomerResult(Customer customerResult) {
        this.customerResult = customerResult;
    }

    /**
     * Replaces the list reference; passing null here makes a later addCustomerWalletResultItem
     * throw NullPointerException.
     */
    public ResultData customerWalletResult(List<CustomerWalletReport> customerWalletResult)
    {
        this.customerWalletResult = customerWalletResult;
        return this;
    }

    /**
     * Appends to the current list without a duplicate check, so adding the same report twice
     * stores it twice.
     */
    public ResultData addCustomerWalletResultItem(CustomerWalletReport customerWalletResultItem) {
        this.customerWalletResult.add(customerWalletResultItem);
        return this;
    }

    /**
     * Get customerWalletResult
     * @return customerWalletResult
     **/
    @ApiModelProperty(example = "null", value = "")
    public List<CustomerWalletReport> getCustomerWalletResult() {
        return customerWalletResult;
    }

    public void setCustomerWalletResult(List<CustomerWalletReport> customerWalletResult) {
        this.customerWalletResult = customerWalletResult;
    }

    /**
     * Fluent form of setCustomerWishlistResult; it uses the same ProductListData type as
     * productListResult.
     */
    public ResultData customerWishlistResult(ProductListData customerWishlistResult) {
        this.customerWishlistResult = customerWishlistResult;
        return this;
    }

    /**
     * Get customerWishlistResult
     * @return customerWishlistResult
     **/
    @ApiModelProperty(example = "null", value = "")
    public ProductListData getCustomerWishlistResult() {
        return customerWishlistResult;
    }

    public void setCustomerWishlistResult(ProductListData customerWishlistResult) {
        this.customerWishlistResult = customerWishlistResult;
    }

    /**
     * Fluent form of setProductListResult; it returns this for chaining.
     */
    public ResultData productListResult(ProductListData productListResult) {
        this.productListResult = productListResult;
        return this;
    }

    /**
     * Get productListResult
     * @return productListResult
     **/
    @ApiModelProperty(example = "null", value = "")
    public ProductListData getProductListResult() {
        return productListResult;
    }

    public void setProductListResult(ProductListData productListResult) {
        this.productListResult = productListResult;
    }

    public ResultData storeResult(Store storeResult) {
        this.storeResult = storeResult;
        return this;
    }

    /**
     * Get storeResult
     * @return storeResult
     **/
    @ApiModelProperty(example = "null", value = "")
    public Store getStoreResult() {
        return storeResult;
    }

    public void setStoreResult(Store storeResult) {
        this.storeResult = storeResult;
    }

    /**
     * Fluent form of setDeliveryAreasListResult; it returns this for chaining.
     */
    public ResultData deliveryAreasListResult(DeliveryInfo deliveryAreasListResult) {
        this.deliveryAreasListResult = deliveryAreasListResult;
        return this;
    }

    /**
     * Get deliveryAreasListResult
     * @return deliveryAreasListResult
     **/
    @ApiModelProperty(example = "null", value = "")
    public DeliveryInfo getDeliveryAreasListResult() {
        return deliveryAreasListResult;
    }

    public void setDeliveryAreasListResult(DeliveryInfo deliveryAreasListResult) {
        this.deliveryAreasListResult = deliveryAreasListResult;
    }

    public ResultData categoryListResult(Categories categoryListResult) {
        this.categoryListResult = categoryListResult;
        return this;
    }

    /**
     * Get categoryListResult
     * @return categoryListResult
     **/
    @ApiModelProperty(example = "null", value = "")
    public Categories getCategoryListResult() {
        return categoryListResult;
    }

    public void setCategoryListResult(Categories categoryListResult) {
        this.categoryListResult = categoryListResult;
    }

    public ResultData productInfoResult(Product productInfoResult) {
        this.productInfoResult = productInfoResult;
        return this;
    }

    /**
     * Get productInfoResult
     * @return productInfoResult
     **/
    @ApiModelProperty(example = "null", value = "")
    public Product getProductInfoResult() {
        return productInfoResult;
    }

    public void setProductInfoResult(Product productInfoResult) {
        this.productInfoResult = productInfoResult;
    }

    public ResultData productDetailResult(ProductDetail productDetailResult) {
        this.productDetailResult = productDetailResult;
        return this;
    }

    /**
     * Get productDetailResult
     * @return productDetailResult
     **/
    @ApiModelProperty(example = "null", value = "")
    public ProductDetail getProductDetailResult() {
        return productDetailResult;
    }

    public void setProductDetailResult(ProductDetail productDetailResult) {
        this.productDetailResult = productDetailResult;
    }

    /**
     * Fluent form of setOrderHistoryResult; it returns this for chaining.
     */
    public ResultData orderHistoryResult(OrderHistory orderHistoryResult) {
        this.orderHistoryResult = orderHistoryResult;
        return this;
    }

    /**
     * Get orderHistoryResult
     * @return orderHistoryResult
     **/
    @ApiModelProperty(example = "null", value = "")
    public OrderHistory getOrderHistoryResult() {
        return orderHistoryResult;
    }

    public void setOrderHistoryResult(OrderHistory orderHistoryResult) {
        this.orderHistoryResult = orderHistoryResult;
    }

    /**
     * Fluent form of setOrderResult; it returns this for chaining.
     */
    public ResultData orderResult(MobileOrderRequest orderResult) {
        this.orderResult = orderResult;
        return this;
    }

    /**
     * Get orderResult
     * @return orderResult
     **/
    @ApiModelProperty(example = "null", value = "")
    public MobileOrderRequest getOrderResult() {
        return orderResult;
    }

    public void setOrderResult(MobileOrderRequest orderResult) {
        this.orderResult = orderResult;
    }

    /**
     * Fluent form of setOrderShippingResult; it returns this for chaining.
     */
    public ResultData orderShippingResult(ShippingProvider orderShippingResult) {
        this.orderShippingResult = orderShippingResult;
        return this;
    }

    /**
     * Replaces the whole list; it pairs with getItemAuditLogs declared further up.
     */
    public void setItemAuditLogs(List<ItemAuditReport> itemAuditLogs)
    {
        this.itemAuditLogs = itemAuditLogs;
    }

    /**
     * Starts null, unlike referralBalance, which starts at 0, so unboxing getWalletBalance without
     * a null check throws NullPointerException.
     */
    @SerializedName("walletBalance")
    private Long walletBalance=null;

    public Long getWalletBalance() {
        return walletBalance;
    }

    public void setWalletBalance(Long walletBalance) {
        this.walletBalance = walletBalance;
    }

    /**
     * Returns the initially empty list unless setWalletReport replaced it.
     */
    public List<WalletReport> getWalletReport() {
        return walletReport;
    }

    public void setWalletReport(List<WalletReport> walletReport) {
        this.walletReport = walletReport;
    }

    public List<PurchaseOrder> getPurchaseOrders() {
        return purchaseOrders;
    }

    public void setPurchaseOrders(List<PurchaseOrder> purchaseOrders) {
        this.purchaseOrders = purchaseOrders;
    }

    /**
     * Get orderShippingResult
     * @return orderShippingResult
     **/
    @ApiModelProperty(example = "null", value = "")
    public ShippingProvider getOrderShippingResult() {
        return orderShippingResult;
    }

    public void setOrderShippingResult(ShippingProvider orderShippingResult) {
        this.orderShippingResult = orderShippingResult;
    }

    public ResultData listProvidersResult(Shipping listProvidersResult) {
        this.listProvidersResult = listProvidersResult;
        return this;
    }

    /**
     * Get listProvidersResult
     * @return listProvidersResult
     **/
    @ApiModelProperty(example = "null", value = "")
    public Shipping getListProvidersResult() {
        return listProvidersResult;
    }

    public void setListProvidersResult(Shipping listProvidersResult) {
        this.listProvidersResult = listProvidersResult;
    }

    /**
     * Replaces the list reference and returns this; a null argument is stored as is.
     */
    public ResultData categoryGroupsResult(List<String> categoryGroupsResult)
    {
        this.categoryGroupsResult = categoryGroupsResult;
        return this;
    }

    /**
     * Trace: on a fresh object, adding "a" creates the list and gives ["a"], then adding "b" gives
     * ["a", "b"]; duplicates are kept.
     */
    public ResultData addCategoryGroupsResultItem(String categoryGroupsResultItem) {
        // the list starts out null, so create it on first use
        if (this.categoryGroupsResult == null) {
            this.categoryGroupsResult = new ArrayList<String>();
        }
        this.categoryGroupsResult.add(categoryGroupsResultItem);
        return this;
    }

    /**
     * the category used in classifying the inventory if required
     * @return categoryGroupsResult
     **/
    @ApiModelProperty(example = "null", value = "the category used in classifying the inventory if required")
    public List<String> getCategoryGroupsResult() {
        return categoryGroupsResult;
    }

    public void setCategoryGroupsResult(List<String> categoryGroupsResult) {
        this.categoryGroupsResult = categoryGroupsResult;
    }


    /**
     * Equality covers only the twenty fields listed below, so two objects that differ only in
     * walletBalance, ads or any report list still compare equal.
     */
    @Override
    public boolean equals(java.lang.Object o) {
        boolean ret=true;
        // Identity shortcut: an object always equals itself without any field comparison.
        if (this == o) {
            return true;
        }
        // Uses getClass rather than instanceof, so an instance of a subclass never equals a plain
        // ResultData; null gives false.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        // The class check above means this cast cannot fail.
        ResultData resultData = (ResultData) o;
        // Objects.equals treats two nulls as equal but a null list as different from an empty one;
        // lists compare element by element in order, and the first mismatch ends the chain.
        if (!Objects.equals(this.attributes, resultData.attributes)||
                !Objects.equals(this.customerId, resultData.customerId)||
                !Objects.equals(this.storeId, resultData.storeId)||
                !Objects.equals(this.paymentRedirectLink, resultData.paymentRedirectLink)||
                !Objects.equals(this.paymentCaptureBase64, resultData.paymentCaptureBase64)||
                !Objects.equals(this.customerProfileResult, resultData.customerProfileResult)||
                !Objects.equals(this.customerResult, resultData.customerResult)||
                !Objects.equals(this.customerWalletResult, resultData.customerWalletResult)||
                !Objects.equals(this.customerWishlistResult, resultData.customerWishlistResult)||
                !Objects.equals(this.productListResult, resultData.productListResult)||
                !Objects.equals(this.storeResult, resultData.storeResult)||
                !Objects.equals(this.deliveryAreasListResult, resultData.deliveryAreasListResult)||
                !Objects.equals(this.categoryListResult, resultData.categoryListResult)||
                !Objects.equals(this.productInfoResult, resultData.productInfoResult)||
                !Objects.equals(this.productDetailResult, resultData.productDetailResult)||
                !Objects.equals(this.orderHistoryResult, resultData.orderHistoryResult)||
                !Objects.equals(this.orderResult, resultData.orderResult)||
                !Objects.equals(this.orderShippingResult, resultData.orderShippingResult)||
                !Objects.equals(this.listProvidersResult, resultData.listProvidersResult)||
                !Objects.equals(this.categoryGroupsResult, resultData.categoryGroupsResult)) {
            ret= false;
        }
        // ret stays true unless one of the twenty comparisons above found a difference.
        return  ret;
    }

    @Override
    public int hashCode() {
        // Hashes the same twenty fields that equals compares, so equal objects get equal hashes; a
        // field added to equals must be added here too.
        return Objects.hash(attributes, customerId, storeId, paymentRedirectLink, paymentCaptureBase64, customerProfileResult, customerResult, customerWalletResult, customerWishlistResult, productListResult, storeResult, deliveryAreasListResult, categoryListResult, productInfoResult, productDetailResult, orderHistoryResult, orderResult, orderShippingResult, listProvidersResult, categoryGroupsResult);
    }

    @Override
    public String toString() {
        // Prints quoted strings, so a null customerId shows as customerId='null'; several fields,
        // such as storeVendorList, storeLevels, ads, userGroups, referralBalance and expenseList,
        // are not printed, and the base64 capture is printed in full.
        return "ResultData{" +
                "attributes=" + attributes +
                ", customerId='" + customerId + '\'' +
                ", storeId='" + storeId + '\'' +
                ", paymentRedirectLink='" + paymentRedirectLink + '\'' +
                ", paymentCaptureBase64='" + paymentCaptureBase64 + '\'' +
                ", customerProfileResult=" + customerProfileResult +
                ", customerResult=" + customerResult +
                ", customerWalletResult=" + customerWalletResult +
                ", pendingsTransfers=" + pendingsTransfers +
                ", itemAuditLogs=" + itemAuditLogs +
                ", customerWishlistResult=" + customerWishlistResult +
                ", productListResult=" + productListResult +
                ", storeResult=" + storeResult +
                ", deliveryAreasListResult=" + deliveryAreasListResult +
                ", categoryListResult=" + categoryListResult +
                ", productInfoResult=" + productInfoResult +
                ", productDetailResult=" + productDetailResult +
                ", orderHistoryResult=" + orderHistoryResult +
                ", orderResult=" + orderResult +
                ", orderShippingResult=" + orderShippingResult +
                ", listProvidersResult=" + listProvidersResult +
                ", categoryGroupsResult=" + categoryGroupsResult +
                ", walletBalance=" + walletBalance +
                ", walletReport=" + walletReport +
                ", purchaseOrders=" + purchaseOrders +
                ", distributors=" + distributors +
                ", orderCartItems=" + orderCartItems +
                ", orderPaymentMethods=" + orderPaymentMethods +
                ", salesReportDetails=" + salesReportDetails +
                ", paymentGroupReport=" + paymentGroupReport +
                ", customerSummaryReport=" + customerSummaryReport +
                ", salesReportFeeds=" + salesReportFeeds +
                '}';
    }

    /**
     * Convert the given object to string with each line indented by 4 spaces
     * (except the first line).
     */
    private String toIndentedString(java.lang.Object o) {
        if (o == null) {
            return "null";
        }
        return o.toString().replace("\n", "\n    ");
    }
}
