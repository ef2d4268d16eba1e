/*
 * Holds the form state for entering one new stock item, persisted as a SQLKeep entity keyed by
 * sessionId. Quantities, prices and dates are kept as strings as typed, and an empty string means
 * nothing was entered. An instance can start blank with defaults, be seeded from an existing
 * Product, or be reset in place by newStockSession for the next entry. Many getters replace a null
 * (and sometimes empty) field with a default, so what readers see can differ from what is stored.
 * isValid checks the required fields, and equality rests on sessionId plus the superclass.
 */
package com.daldevex.storeharmony.stocker.inventory.models;

import android.util.Log;

import com.daldevex.droid.utils.date.CommonDateUtils;
import com.daldevex.droid.utils.keep.sqlite.KeepId;
import com.daldevex.droid.utils.keep.sqlite.SQLKeepEntityAbstract;
import com.daldevex.droid.utils.tools.CommonDataUtils;
import com.daldevex.droid.utils.tools.CommonUtils;
import com.daldevex.storeharmony.api.model.Product;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.Arrays;
import java.util.Date;
import java.util.Objects;

public class NewStockModel extends SQLKeepEntityAbstract<NewStockModel> {

    /**
     * Defaults to an empty string rather than null, so the key, equals and hashCode have a value
     * before a session is assigned.
     */
    @KeepId
    private String sessionId = "";

    private String category = "";
    private String productTitle = "";
    /**
     * Starts empty so that isValid rejects the form until an opening quantity is typed. The
     * Product constructors set it to "0".
     */
    private String openingQty = "";
    private String barcode;
    private String bulkQty = "1";
    private String shelfPrice = "";

    private String shippingWeight;
    private String shippingWeightScale;
    private String dimUnit = "";
    private String dimHeight;
    private String dimWidth;
    private String dimLength;

    private String costPrice = "0.00";
    /**
     * The default far-future date is stored in year-month-day form, and getExpireDate parses and
     * reformats it on every read.
     */
    private String expireDate = "2099-01-01";
    private String totalPurchasePrice = "0.00";
    private String markupRate = "20";
    private String supplierId;
    private String supplierName;
    private String supplyInvoiceNo;
    private String unitOfMeasure = "Unit";
    private String bulkPrice = "0.00";
    private String barcodeType;
    private String parentItemId = "";
    private String parentItemSku = "";
    private Boolean updateByBarcode;
    private Boolean neverExpire;
    private Boolean taxable;
    private String reOrderLevel;
    private String stockType;
    private String colorProfile;
    private String brandCategory;
    private String styleCategory;
    private String sizeCategory;
    private Boolean enableBulkDiscounts;
    private Boolean enablePreOrder;
    private Boolean enableLocalSync;
    private Boolean enableCartonOnlyMode;
    private String remarks;
    private String status = "Pending";
    private String cameraShootPath;

    /**
     * Sets barcode to an empty string and stamps supplyInvoiceNo with today's date as eight digits
     * (year, month, day). taxable starts true. category, productTitle and shelfPrice stay empty,
     * so isValid is false.
     */
    public NewStockModel() {
        barcode = "";
        supplyInvoiceNo = CommonUtils.formatDate(new Date(), "yyyyMMdd");
        taxable = true;
    }

    /**
     * Copies names, unit, barcode, bulk quantity, shelf price, expiry, tax flag and promo price
     * from the Product. The quantity becomes "0", cost and purchase totals become "0.00" and
     * markup becomes "20". sessionId keeps its empty default, and the dimension, supplier and
     * shipping fields stay unset.
     */
    public NewStockModel(Product item) {
        category = item.getCategory();
        productTitle = item.getItemName();
        openingQty = "0";
        unitOfMeasure = item.getUnitsOfMeasure();
        barcode = item.getItemBarcode();
        bulkQty = "" + item.getMaxOrder();
        shelfPrice = "" + item.getPrice();
        costPrice = "0.00";
        expireDate = item.getExpireDate();
        markupRate = "20";
        totalPurchasePrice = "0.00";
        supplyInvoiceNo = CommonUtils.formatDate(new Date(), "yyyyMMdd");
        taxable = item.getTaxable();
        bulkPrice = "" + item.getPromoprice();
        status = "Pending";
    }

    /**
     * Repeats the Product copy above, adding the session key, so any change to the copied fields
     * must be made in both constructors.
     */
    public NewStockModel(Product item, String sessionId) {
        this.sessionId = sessionId;
        category = item.getCategory();
        productTitle = item.getItemName();
        openingQty = "0";
        unitOfMeasure = item.getUnitsOfMeasure();
        barcode = item.getItemBarcode();
        bulkQty = "" + item.getMaxOrder();
        shelfPrice = "" + item.getPrice();
        costPrice = "0.00";
        expireDate = item.getExpireDate();
        markupRate = "20";
        totalPurchasePrice = "0.00";
        supplyInvoiceNo = CommonUtils.formatDate(new Date(), "yyyyMMdd");
        taxable = item.getTaxable();
        bulkPrice = "" + item.getPromoprice();
        status = "Pending";
    }

    /**
     * Resets the entry fields in place for the next item under a new session. Unit of measure,
     * supplier, dimensions, shipping, parent item, category extras, all flags except taxable,
     * remarks and camera path are not touched, so they carry over to the next entry.
     */
    public void newStockSession(String sessionId) {
        this.sessionId = sessionId;
        category = "";
        productTitle = "";
        openingQty = "";
        barcode = "";
        bulkQty = "1";
        shelfPrice = "";
        costPrice = "0.00";
        bulkPrice = "0.00";
        expireDate = "2099-01-01";
        markupRate = "20";
        totalPurchasePrice = "0.00";
        supplyInvoiceNo = CommonUtils.formatDate(new Date(), "yyyyMMdd");
        taxable = true;
        status = "Pending";
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        // Logs every category value at verbose level before storing it.
        Log.v("TEXTOLOP", category + "");
        this.category = category;
    }

    public String getColorProfile() {
        return colorProfile;
    }

    public String getParentItemId() {
        return parentItemId;
    }

    public void setParentItemId(String parentItemId) {
        this.parentItemId = parentItemId;
    }

    public String getParentItemSku() {
        return parentItemSku;
    }

    public void setParentItemSku(String parentItemSku) {
        this.parentItemSku = parentItemSku;
    }

    public void setColorProfile(String colorProfile) {
        this.colorProfile = colorProfile;
    }

    public String getProductTitle() {
        return productTitle;
    }

    public void setProductTitle(String productTitle) {
        this.productTitle = productTitle;
    }

    public String getOpeningQty() {
        return openingQty;
    }

    public void setOpeningQty(String openingQty) {
        this.openingQty = openingQty;
    }

    public String getBarcode() {
        // A null barcode reads as an empty string.
        return barcode == null ? "" : barcode;
    }

    public String getDimUnit() {
        return dimUnit;
    }

    public void setDimUnit(String dimUnit) {
        this.dimUnit = dimUnit;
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

    public void setBarcode(String barcode) {
        this.barcode = barcode;
    }

    public String getBulkQty() {
        return bulkQty;
    }

    public void setBulkQty(String bulkQty) {
        this.bulkQty = bulkQty;
    }

    public String getShelfPrice() {
        // Only null becomes "0". An empty string is returned as it is.
        return shelfPrice == null ? "0" : shelfPrice;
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

    public void setShelfPrice(String shelfPrice) {
        this.shelfPrice = shelfPrice;
    }

    public String getCostPrice() {
        return costPrice;
    }

    public void setCostPrice(String costPrice) {
        this.costPrice = costPrice;
    }

    /**
     * A null date reads as three years from now. Any other value is parsed with parseDateInventory
     * and reformatted, so callers get yyyy-MM-dd whatever form was stored.
     */
    public String getExpireDate() {
        if (expireDate == null) {
            return CommonUtils.formatDate(CommonDateUtils.nextNMYearsFromDate(new Date(), 3), "yyyy-MM-dd");
        } else {
            return CommonUtils.formatDate(CommonDateUtils.parseDateInventory(expireDate), "yyyy-MM-dd");
        }
    }

    public void setExpireDate(String expireDate) {
        this.expireDate = expireDate;
    }

    public String getTotalPurchasePrice() {
        return totalPurchasePrice;
    }

    public void setTotalPurchasePrice(String totalPurchasePrice) {
        this.totalPurchasePrice = totalPurchasePrice;
    }

    public String getSupplierId() {
        return supplierId;
    }

    public String getMarkupRate() {
        // Null or empty reads as the default "20". A stored "15" comes back as "15".
        return markupRate == null || markupRate.isEmpty() ? "20" : markupRate;
    }

    public void setMarkupRate(String markupRate) {
        Log.v("MARKUP", "Setting " + markupRate);
        this.markupRate = markupRate;
    }

    public String getSupplyInvoiceNo() {
        // If no number is set, it is computed at read time from today's date, so an unset value
        // changes from one day to the next.
        return supplyInvoiceNo == null || supplyInvoiceNo.isEmpty() ?
                CommonUtils.formatDate(new Date(), "yyyyMMdd") : supplyInvoiceNo;
    }

    public String getBulkPrice() {
        return bulkPrice;
    }

    public String getUnitOfMeasure() {
        // Null reads as "Unit". Other values pass through CommonDataUtils.capitalize2 on every
        // read.
        return unitOfMeasure == null ? "Unit" : CommonDataUtils.capitalize2(unitOfMeasure);
    }

    public void setUnitOfMeasure(String unitOfMeasure) {
        this.unitOfMeasure = unitOfMeasure;
    }

    public void setBulkPrice(String bulkPrice) {
        this.bulkPrice = bulkPrice;
    }

    public Boolean getUpdateByBarcode() {
        // Null reads as true here, but isUpdateByBarcode gives false for the same null.
        return updateByBarcode == null ? true : updateByBarcode;
    }

    public void setUpdateByBarcode(Boolean updateByBarcode) {
        this.updateByBarcode = updateByBarcode;
    }

    public void setSupplyInvoiceNo(String supplyInvoiceNo) {
        this.supplyInvoiceNo = supplyInvoiceNo;
    }

    public String getBarcodeType() {
        return barcodeType;
    }

    public void setBarcodeType(String barcodeType) {
        this.barcodeType = barcodeType;
    }

    public Boolean getNeverExpire() {
        // Both neverExpire readers give false for null.
        return neverExpire == null ? false : neverExpire;
    }

    public Boolean isNeverExpire() {
        return neverExpire == null ? false : neverExpire;
    }

    public void setNeverExpire(Boolean neverExpire) {
        this.neverExpire = neverExpire;
    }

    public String getReOrderLevel() {
        return reOrderLevel;
    }

    public void setReOrderLevel(String reOrderLevel) {
        this.reOrderLevel = reOrderLevel;
    }

    public void setSupplierId(String supplierId) {
        this.supplierId = supplierId;
    }

    public String getSupplierName() {
        return supplierName;
    }

    public void setSupplierName(String supplierName) {
        this.supplierName = supplierName;
    }

    public Boolean getTaxable() {
        // Null reads as true here, but isTaxable gives false for the same null.
        return taxable == null ? true : taxable;
    }

    public String getStockType() {
        // Null reads as FINISHED_GOODS.
        return stockType == null ? "FINISHED_GOODS" : stockType;
    }

    public void setStockType(String stockType) {
        this.stockType = stockType;
    }

    public void setTaxable(Boolean taxable) {
        this.taxable = taxable;
    }

    public String getBrandCategory() {
        return brandCategory;
    }

    public void setBrandCategory(String brandCategory) {
        this.brandCategory = brandCategory;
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

    public Boolean getEnableBulkDiscounts() {
        return enableBulkDiscounts == null ? false : enableBulkDiscounts;
    }

    public void setEnableBulkDiscounts(Boolean enableBulkDiscounts) {
        this.enableBulkDiscounts = enableBulkDiscounts;
    }

    public Boolean getEnablePreOrder() {
        return enablePreOrder == null ? false : enablePreOrder;
    }

    public void setEnablePreOrder(Boolean enablePreOrder) {
        this.enablePreOrder = enablePreOrder;
    }

    public Boolean getEnableLocalSync() {
        // Null reads as false here, while isEnableLocalSync gives true.
        return enableLocalSync == null ? false : enableLocalSync;
    }

    public void setEnableLocalSync(Boolean enableLocalSync) {
        this.enableLocalSync = enableLocalSync;
    }

    public Boolean isUpdateByBarcode() {
        // Null gives false, the opposite of getUpdateByBarcode.
        return updateByBarcode == null ? false : updateByBarcode;
    }

    public Boolean isTaxable() {
        // Null gives false, the opposite of getTaxable.
        return taxable == null ? false : taxable;
    }

    public Boolean isEnableLocalSync() {
        // Null gives true, the opposite of getEnableLocalSync.
        return enableLocalSync == null ? true : enableLocalSync;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public Boolean isEnableBulkDiscounts() {
        // No fallback: this returns null until the flag is set, unlike getEnableBulkDiscounts,
        // which gives false.
        return enableBulkDiscounts;
    }

    public Boolean isEnablePreOrder() {
        // No fallback: this returns null until the flag is set, unlike getEnablePreOrder, which
        // gives false.
        return enablePreOrder;
    }

    public Boolean isEnableCartonOnlyMode() {
        // Null reads as true.
        return enableCartonOnlyMode == null ? true : enableCartonOnlyMode;
    }

    public void setEnableCartonOnlyMode(Boolean enableCartonOnlyMode) {
        this.enableCartonOnlyMode = enableCartonOnlyMode;
    }

    public String getStatus() {
        // Null reads as "Pending", the same value the constructors and newStockSession set.
        return status == null ? "Pending" : status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getCameraShootPath() {
        return cameraShootPath;
    }

    public void setCameraShootPath(String cameraShootPath) {
        this.cameraShootPath = cameraShootPath;
    }

    /**
     * Checks the raw fields, not the getters with defaults. Category, title, opening quantity,
     * shelf price and unit must all be non-null and non-empty. A blank new instance fails on
     * category. A Product-seeded one passes when the product's category, name, price text and unit
     * are non-empty. Whitespace counts as filled.
     */
    public boolean isValid() {
        return category != null && productTitle != null && openingQty != null && shelfPrice != null &&
                unitOfMeasure != null && !category.isEmpty() && !productTitle.isEmpty() &&
                !openingQty.isEmpty() && !shelfPrice.isEmpty() && !unitOfMeasure.isEmpty();
    }

    /**
     * Besides the superclass check, only sessionId is compared, so two forms with the same session
     * but different field values are equal if the superclass agrees.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        if (!super.equals(o)) return false;
        NewStockModel that = (NewStockModel) o;
        return Objects.equals(sessionId, that.sessionId);
    }


    @Override
    public int hashCode() {
        // Combines the superclass hash with sessionId, the same parts equals compares, so equal
        // objects hash alike.
        return Arrays.hashCode(new Object[]{super.hashCode(), sessionId});
    }

    @Override
    public String toString() {
        // Builds a new Gson on each call. Gson's default leaves null fields, such as unset
        // dimensions, out of the JSON.
        Gson gson = new GsonBuilder().setPrettyPrinting().create();
        return gson.toJson(this);
    }

}
