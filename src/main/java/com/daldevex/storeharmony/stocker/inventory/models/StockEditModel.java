/*
 * Holds one stock-edit entry as a row stored through the SQLKeep entity base and keyed by a random
 * session id. Every value except the booleans and the audit type index is kept as a string. A
 * Product-based constructor prefills the fields for a new entry from the product and adds fixed
 * defaults. isValid checks the entry according to its flag: an update_info entry needs a title and
 * a category, and any other flag, or none, needs a positive edited quantity. toString renders the
 * whole object as indented JSON through Gson.
 */
package com.daldevex.storeharmony.stocker.inventory.models;

import com.daldevex.droid.utils.keep.sqlite.KeepId;
import com.daldevex.droid.utils.keep.sqlite.SQLKeepEntityAbstract;
import com.daldevex.droid.utils.tools.CommonRandomUtil;
import com.daldevex.droid.utils.tools.CommonUtils;
import com.daldevex.storeharmony.api.model.Product;
import com.daldevex.storeharmony.stocker.inventory.stockedit.ProductUpdateFlag;
import com.google.gson.GsonBuilder;

import java.util.Date;

public class StockEditModel extends SQLKeepEntityAbstract<StockEditModel> {

    /**
     * Marked as the key column. The initializer runs under both constructors, so each new instance
     * gets its own freshly generated 12-character key unless setSessionId replaces it.
     */
    @KeepId
    private String sessionId = CommonRandomUtil.generateKey(12);

    private String productId;
    private String remarks;
    private String shippingWeight;
    private String shippingWeightScale;
    private String supplyInvoiceNo;
    private String supplierId;

    private boolean taxable;

    private String status;
    private String costPrice;
    private String dateCreated;

    /**
     * Chooses which rule isValid applies and is compared case-insensitively with the name of
     * ProductUpdateFlag.update_info. It has no setter, so only the Product constructor assigns it.
     */
    private String flag;

    /**
     * A boxed Integer, so it stays null until setAuditTypeIndex is called.
     */
    private Integer auditTypeIndex;
    private String auditType;
    private String amountRefunded;
    private String dateOfReturn;
    private String invoiceNo;
    private boolean createReturnOrder;

    private String dimHeight;
    private String dimLength;
    private String dimWidth;
    private String dimUnit = "";

    private String styleCategory;
    private String sizeCategory;
    private String colorProfile;
    private boolean createReturnSale;
    private boolean confirmed;
    private String editApprovalToken;

    // FIELDS RELATING TO A NEW ENTRY
    private String category;
    private String productTitle;
    private String unitOfMeasure;
    private String shelfPrice;
    private String qtyPerBulk;
    private String bulkPrice;
    private String expireDate;
    private boolean neverExpires;
    private String totalPurchasePrice;
    private String markupRate;
    private String openingQty;
    /**
     * The Product constructor does not set this field; getQtyEdited reports a null value as "0".
     */
    private String qtyEdited;

    /**
     * Copies the title, category, available quantity, bulk size, price, promo price, remarks,
     * expiry and tax flag from the product, turning numbers into strings by concatenation; for
     * example, an available quantity of 12 becomes openingQty "12". Markup starts at "20", total
     * purchase price at "0.00" and status at "Pending".
     */
    public StockEditModel(Product product, String flag) {
        this.category = product.getCategory();
        this.flag = flag;
        this.productTitle = product.getItemName();
        this.openingQty = product.getAvailableQty() + "";
        this.unitOfMeasure = product.getUnitsOfMeasure();
        this.qtyPerBulk = product.getMaxOrder() +"";
        this.remarks = product.getAboutItem();
        this.shelfPrice = product.getPrice()+"";
        this.expireDate = product.getExpireDate();
        this.markupRate = "20";
        this.totalPurchasePrice = "0.00";
        // The supply invoice number defaults to the current date formatted as yyyyMMdd, an
        // eight-digit string.
        this.supplyInvoiceNo = CommonUtils.formatDate(new Date(), "yyyyMMdd");
        this.taxable = product.getTaxable();
        this.bulkPrice = product.getPromoprice()+"";
        this.status = "Pending";
    }

    /**
     * Starts the edited quantity at "0". For any flag other than update_info, isValid rejects the
     * entry until a positive amount is set.
     */
    public StockEditModel() {
        qtyEdited = "0";
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getQtyEdited() {
        // Never returns null, so isValid can parse the result directly, and an unset quantity
        // counts as zero.
        return qtyEdited == null ? "0" : qtyEdited;
    }

    public void setQtyEdited(String qtyEdited) {
        this.qtyEdited = qtyEdited;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getRemarks() {
        return remarks;
    }

    public String getShippingWeight() {
        return shippingWeight;
    }

    public void setShippingWeight(String shippingWeight) {
        this.shippingWeight = shippingWeight;
    }

    public String getShippingWeightScale() {
        return shippingWeightScale;
    }

    public void setShippingWeightScale(String shippingWeightScale) {
        this.shippingWeightScale = shippingWeightScale;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public Integer getAuditTypeIndex() {
        return auditTypeIndex;
    }

    public void setAuditTypeIndex(Integer auditTypeIndex) {
        this.auditTypeIndex = auditTypeIndex;
    }

    public String getAuditType() {
        return auditType;
    }

    public void setAuditType(String auditType) {
        this.auditType = auditType;
    }

    public String getAmountRefunded() {
        return amountRefunded;
    }

    public void setAmountRefunded(String amountRefunded) {
        this.amountRefunded = amountRefunded;
    }

    public String getDateOfReturn() {
        return dateOfReturn;
    }

    public void setDateOfReturn(String dateOfReturn) {
        this.dateOfReturn = dateOfReturn;
    }

    public String getInvoiceNo() {
        return invoiceNo;
    }

    public void setInvoiceNo(String invoiceNo) {
        this.invoiceNo = invoiceNo;
    }

    public boolean getCreateReturnOrder() {
        return createReturnOrder;
    }

    public void setCreateReturnOrder(boolean createReturnOrder) {
        this.createReturnOrder = createReturnOrder;
    }

    public String getDimHeight() {
        return dimHeight;
    }

    public void setDimHeight(String dimHeight) {
        this.dimHeight = dimHeight;
    }

    public String getDimLength() {
        return dimLength;
    }

    public void setDimLength(String dimLength) {
        this.dimLength = dimLength;
    }

    public String getDimWidth() {
        return dimWidth;
    }

    public void setDimWidth(String dimWidth) {
        this.dimWidth = dimWidth;
    }

    public String getDimUnit() {
        return dimUnit;
    }

    public void setDimUnit(String dimUnit) {
        this.dimUnit = dimUnit;
    }

    public String getStyleCategory() {
        return styleCategory;
    }

    public void setStyleCategory(String styleCategory) {
        this.styleCategory = styleCategory;
    }

    public String getSizeCategory() {
        return sizeCategory;
    }

    public void setSizeCategory(String sizeCategory) {
        this.sizeCategory = sizeCategory;
    }

    public String getColorProfile() {
        return colorProfile;
    }

    public void setColorProfile(String colorProfile) {
        this.colorProfile = colorProfile;
    }

    public boolean getCreateReturnSale() {
        return createReturnSale;
    }

    public void setCreateReturnSale(boolean createReturnSale) {
        this.createReturnSale = createReturnSale;
    }

    public boolean isConfirmed() {
        return confirmed;
    }

    public void setConfirmed(boolean confirmed) {
        this.confirmed = confirmed;
    }

    public String getEditApprovalToken() {
        return editApprovalToken;
    }

    public void setEditApprovalToken(String editApprovalToken) {
        this.editApprovalToken = editApprovalToken;
    }

    public String getCostPrice() {
        return costPrice;
    }

    public void setCostPrice(String costPrice) {
        this.costPrice = costPrice;
    }

    public String getDateCreated() {
        return dateCreated;
    }

    public void setDateCreated(String dateCreated) {
        this.dateCreated = dateCreated;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public boolean isValid() {
        // A null flag skips this branch and falls through to the quantity check.
        if (flag != null && flag.equalsIgnoreCase(ProductUpdateFlag.update_info.name())) {
            // An info update is invalid when either the title or the category is empty.
            return !(getProductTitle().isEmpty() || getCategory().isEmpty());
        } else {
            Double add = Double.valueOf(0.00);
            try {
                // Any string Double.parseDouble accepts is allowed here. For example, "2.5" passes
                // the check below, "0" and "-3" parse but fail it, and "abc" makes the method
                // return false at once.
                add = Double.parseDouble(getQtyEdited());
            } catch (NumberFormatException ne) {
                return false;
            }

            return add.doubleValue() > 0;
        }
    }

    public boolean getTaxable() {
        return taxable;
    }

    public void setTaxable(boolean taxable) {
        this.taxable = taxable;
    }

    public String getShelfPrice() {
        return shelfPrice;
    }

    public String getSupplyInvoiceNo() {
        return supplyInvoiceNo;
    }

    public void setSupplyInvoiceNo(String supplyInvoiceNo) {
        this.supplyInvoiceNo = supplyInvoiceNo;
    }

    public String getSupplierId() {
        return supplierId;
    }

    public void setSupplierId(String supplierId) {
        this.supplierId = supplierId;
    }

    public String getTotalPurchasePrice() {
        return totalPurchasePrice;
    }

    public void setTotalPurchasePrice(String totalPurchasePrice) {
        this.totalPurchasePrice = totalPurchasePrice;
    }

    public String getMarkupRate() {
        return markupRate;
    }

    public void setMarkupRate(String markupRate) {
        this.markupRate = markupRate;
    }

    public String getOpeningQty() {
        return openingQty;
    }

    public void setOpeningQty(String openingQty) {
        this.openingQty = openingQty;
    }

    public void setShelfPrice(String shelfPrice) {
        this.shelfPrice = shelfPrice;
    }

    public String getProductTitle() {
        return productTitle;
    }

    public void setProductTitle(String productTitle) {
        this.productTitle = productTitle;
    }

    public String getBulkPrice() {
        return bulkPrice;
    }

    public void setBulkPrice(String bulkPrice) {
        this.bulkPrice = bulkPrice;
    }

    public String getQtyPerBulk() {
        return qtyPerBulk;
    }

    public void setQtyPerBulk(String qtyPerBulk) {
        this.qtyPerBulk = qtyPerBulk;
    }

    public String getExpireDate() {
        return expireDate;
    }

    public void setExpireDate(String expireDate) {
        this.expireDate = expireDate;
    }

    public boolean getNeverExpires() {
        return neverExpires;
    }

    public void setNeverExpires(boolean neverExpires) {
        this.neverExpires = neverExpires;
    }

    public String getUnitOfMeasure() {
        return unitOfMeasure;
    }

    public void setUnitOfMeasure(String unitOfMeasure) {
        this.unitOfMeasure = unitOfMeasure;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    @Override
    public String toString() {
        // Builds a new Gson instance on every call and serializes every field, including the
        // session id and flag, as pretty-printed JSON.
        return new GsonBuilder().setPrettyPrinting().create().toJson(this);
    }
}
