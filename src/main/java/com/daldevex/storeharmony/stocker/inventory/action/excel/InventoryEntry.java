/*
 * Holds one imported stock item as a mutable set of fields, which the Excel importer fills one row
 * at a time. Identity depends on a random id alone, so equality and hashing ignore the item's
 * data. Many getters supply defaults when a field is null: "OK" for feedback, "" for barcode and
 * categories, the selling price for the retail price, the cost price for the forex cost, 1.0 for
 * the exchange rate, "NGN" for currency, and current or future dates. Category getters return
 * upper-case text, and some setters print to standard output.
 */
package com.daldevex.storeharmony.stocker.inventory.action.excel;

import com.daldevex.droid.utils.date.CommonDateUtils;
import com.daldevex.droid.utils.tools.CommonRandomUtil;

import java.util.Date;

public class InventoryEntry {

    /**
     * A new key from CommonRandomUtil.generateKey(12) is made for each instance, so two entries
     * built from identical rows are still not equal.
     */
    private String id = CommonRandomUtil.generateKey(12);
    private String supplier;
    private String barcode;
    private Long sellingPrice = new Long(0);
    private Long loyaltyPrice;
    private Long promoPrice;
    private String itemDescription;
    private String shelfLocation;
    private String cat1;
    private String cat2;
    private String cat3;
    private String cat4;
    private String cat5;
    private Long variance = new Long(0);
    private boolean clashing;
    private Long costPrice = new Long(0);
    private Double quantity = 0.0d;
    /**
     * Items are taxable unless a setter clears this.
     */
    private boolean taxable = Boolean.TRUE;
    private Date expireDate;
    private boolean carton;
    private boolean expires;
    private Date addedDate;
    private Long retailSellPrice;
    private Long bulkPrice;
    private int qtyPerCarton;
    private boolean processed;
    private String errorFeedback;
    /**
     * This field is read and written through getGroupNo and setGroupNo.
     */
    private String nafdacNo;
    private String pictureLinkNo;
    private String categoryTags;
    private String batchCode;
    private boolean updateItemsViaBarcode;
    private boolean useShorterCodes;

    public boolean isProcessed() {
        return processed;
    }

    public boolean isClashing() {
        return clashing;
    }

    public void setClashing(boolean clashing) {
        this.clashing = clashing;
    }

    public void setProcessed(boolean processed) {
        this.processed = processed;
    }

    public Long getCostPrice() {
        return costPrice;
    }

    @Override
    public String toString() {
        return "InventoryEntry{" + "quantity=" + quantity + '\n' + " itemDescription=" + itemDescription + '\n' + " costPrice=" + costPrice + '\n' + " sellingPrice=" + sellingPrice + '\n' + " cat1=" + cat1 + '\n' + " cat2=" + cat2 + '\n' + " cat3=" + cat3 + '\n' + " cat4=" + cat4 + '\n' + " cat5=" + cat5 + '\n' + " id=" + id + '}';
    }

    public String getErrorFeedback() {
        // A null feedback is reported as "OK".
        if (null == errorFeedback) {
            return "OK";
        }
        return errorFeedback;
    }

    public Long getLoyaltyPrice() {
        return loyaltyPrice;
    }

    public String getShelfLocation() {
        return shelfLocation;
    }

    public void setShelfLocation(String shelfLocation) {
        this.shelfLocation = shelfLocation;
    }

    public void setLoyaltyPrice(Long loyaltyPrice) {
        this.loyaltyPrice = loyaltyPrice;
    }

    public Long getPromoPrice() {
        return promoPrice;
    }

    public void setPromoPrice(Long promoPrice) {
        this.promoPrice = promoPrice;
    }

    public String getPictureLinkNo() {
        return pictureLinkNo;
    }

    public void setPictureLinkNo(String pictureLinkNo) {
        this.pictureLinkNo = pictureLinkNo;
    }

    public boolean isUseShorterCodes() {
        return useShorterCodes;
    }

    public void setUseShorterCodes(boolean useShorterCodes) {
        this.useShorterCodes = useShorterCodes;
    }

    public String getGroupNo() {
        return nafdacNo;
    }

    public void setGroupNo(String nafdacNo) {
        this.nafdacNo = nafdacNo;
    }

    public Long getBulkPrice() {
        return bulkPrice;
    }

    public void setBulkPrice(Long bulkPrice) {
        this.bulkPrice = bulkPrice;
    }

    public String getCategoryTags() {
        return categoryTags;
    }

    public void setCategoryTags(String categoryTags) {
        this.categoryTags = categoryTags;
    }

    public void setErrorFeedback(String errorFeedback) {
        this.errorFeedback = errorFeedback;
    }

    public void setCostPrice(Long costPrice) {
        this.costPrice = costPrice;
    }

    public String getBatchCode() {
        return batchCode;
    }

    /**
     * Only the id is compared, so entries with the same data but different ids are unequal.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        final InventoryEntry other = (InventoryEntry) obj;
        if ((this.id == null) ? (other.id != null) : !this.id.equals(other.id)) {
            return false;
        }
        return true;
    }

    /**
     * The hash comes from the id alone, to match equals. Calling setId on an entry held in a
     * hash-based collection makes it unreachable there.
     */
    @Override
    public int hashCode() {
        int hash = 7;
        hash = 47 * hash + (this.id != null ? this.id.hashCode() : 0);
        return hash;
    }

    public void setBatchCode(String batchCode) {
        this.batchCode = batchCode;
    }

    public String getItemDescription() {
        return itemDescription;
    }

    public String getBarcode() {
        // A null barcode is returned as "".
        return barcode == null ? "" : barcode;
    }

    public void setBarcode(String barcode) {
        this.barcode = barcode;
    }

    public void setItemDescription(String itemDescription) {
        this.itemDescription = itemDescription;
    }

    public Double getQuantity() {
        return quantity;
    }

    public boolean isUpdateItemsViaBarcode() {
        return updateItemsViaBarcode;
    }

    public void setUpdateItemsViaBarcode(boolean updateItemsViaBarcode) {
        this.updateItemsViaBarcode = updateItemsViaBarcode;
    }

    public void setQuantity(Double quantity) {
        this.quantity = quantity;
    }

    public Long getSellingPrice() {
        return sellingPrice;
    }

    public void setSellingPrice(Long sellingPrice) {
        this.sellingPrice = sellingPrice;
    }

    public Long getVariance() {
        return variance;
    }

    public void setVariance(Long variance) {
        this.variance = variance;
    }

    public Boolean getCarton() {
        return carton;
    }

    /**
     * The Boolean is unboxed into a primitive field, so passing null throws a
     * NullPointerException.
     */
    public void setCarton(Boolean value) {
        this.carton = value;
    }

    public Long getRetailSellPrice() {
        // A retail price that is null or zero falls back to the selling price. For example, null
        // with a selling price of 800 returns 800.
        if (this.retailSellPrice == null || this.retailSellPrice == 0) {
            return sellingPrice;
        }
        return retailSellPrice;
    }

    public void setRetailSellPrice(Long retailSellPrice) {
        this.retailSellPrice = retailSellPrice;
    }

    public int getQtyPerCarton() {
        return qtyPerCarton;
    }

    public void setQtyPerCarton(int qPerCarton) {
        System.out.println("Setting QPC: " + qPerCarton);
        this.qtyPerCarton = qPerCarton;
    }

    public Date getExpireDate() {
        // A null expiry is returned as a date two years ahead, computed again on each call.
        if (this.expireDate == null) {
            return CommonDateUtils.nextNYears(2);
        }
        return expireDate;
    }

    public void setExpireDate(Date expireDate) {
        System.out.println("Setting DATE>>>>>>>>>>>>>>>>>expireDate " + expireDate);
        this.expireDate = expireDate;
    }

    public Boolean getExpires() {
        return expires;
    }

    /**
     * A call with Boolean.TRUE, as the importer makes, binds to this boxed overload rather than
     * the primitive one, so it logs before storing.
     */
    public void setExpires(Boolean value) {
        System.out.println("Expires: " + value);
        this.expires = value;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public Boolean getTaxable() {
        return taxable;
    }

    public void setTaxable(Boolean taxable) {
        this.taxable = taxable;
    }

    public String getCat1() {
        // A null category is returned as ""; otherwise the category is upper-cased on each read,
        // while the stored value keeps its case. The other category getters behave the same way.
        if (null == cat1) {
            return "";
        }
        return cat1.toUpperCase();
    }

    public boolean isCarton() {
        return carton;
    }

    public void setCarton(boolean carton) {
        this.carton = carton;
    }

    public boolean isExpires() {
        return expires;
    }

    public void setExpires(boolean expires) {
        this.expires = expires;
    }
    private String currency;
    private Long costAtForex;
    private Float exchRate;

    public Date getAddedDate() {
        // A null added date returns a new Date of the current moment on every call.
        if (null == addedDate) {
            return new Date();
        }
        return addedDate;
    }

    public void setAddedDate(Date addedDate) {
        this.addedDate = addedDate;
    }

    public String getCurrency() {
        // A null currency is reported as "NGN".
        if (currency == null) {
            return "NGN";
        }
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public Long getCostAtForex() {
        // A null forex cost falls back to the current cost price.
        if (null == costAtForex) {
            return costPrice;
        }
        return costAtForex;
    }

    public void setCostAtForex(Long costAtForex) {
        this.costAtForex = costAtForex;
    }

    public Float getExchRate() {
        // A null exchange rate is reported as 1.0.
        if (null == exchRate) {
            return 1.0f;
        }
        return exchRate;
    }

    public void setExchRate(Float exchRate) {
        this.exchRate = exchRate;
    }

    public boolean isTaxable() {
        return taxable;
    }

    public void setTaxable(boolean taxable) {
        this.taxable = taxable;
    }

    public void setCat1(String cat1) {
        this.cat1 = cat1;
    }

    public String getCat2() {
        if (null == cat2) {
            return "";
        }
        return cat2.toUpperCase();
    }

    public void setCat2(String cat2) {
        this.cat2 = cat2;
    }

    public String getCat3() {
        if (null == cat3) {
            return "";
        }
        return cat3.toUpperCase();
    }

    public void setCat3(String cat3) {
        this.cat3 = cat3;
    }

    public String getCat4() {
        if (null == cat4) {
            return "";
        }
        return cat4.toUpperCase();
    }

    public void setCat4(String cat4) {
        this.cat4 = cat4;
    }

    public String getCat5() {
        if (null == cat5) {
            return "";
        }
        return cat5.toUpperCase();
    }

    public void setCat5(String cat5) {
        this.cat5 = cat5;
    }

    public String getSupplier() {
        return supplier;
    }

    public void setSupplier(String supplier) {
        this.supplier = supplier;
    }
}
