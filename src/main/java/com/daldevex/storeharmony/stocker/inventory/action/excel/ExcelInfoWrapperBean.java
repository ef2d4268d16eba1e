/*
 * Carries the settings for reading products from a spreadsheet: the file and sheet names, a row
 * range, a column number for each product attribute, and a few Boolean options. It only stores
 * values and does no reading or checking itself. The constructor fixes eleven core settings, which
 * have getters but no setters. The other nineteen fields, including the useShorterCodes flag,
 * start null and are filled through setters. Because it is Serializable, a filled instance can be
 * passed as one object through Java serialization.
 */
package com.daldevex.storeharmony.stocker.inventory.action.excel;

import java.io.Serializable;

public class ExcelInfoWrapperBean implements Serializable {

    /**
     * Stored exactly as given; nothing here checks that either name is non-null or refers to
     * anything real.
     */
    private String workSheetFile, workSheetName;
    /**
     * Column settings are boxed Integers, so an attribute with no column stays null, and unboxing
     * that null into an int throws NullPointerException; no range or duplicate check is made, so
     * two attributes may name the same column.
     */
    private Integer productDescribeCellColNo, productBarcodeCellColNo;
    /**
     * Boolean wrappers can also be null; this one is set only through the constructor.
     */
    private Boolean pricingModDoc;
    private Integer suppliedQtyColNo;
    private Integer sellingPriceColNo;
    private Integer costPriceColNo;
    /**
     * Row bounds come only from the constructor; nothing checks that startRow is not after endRow
     * or that either is non-negative.
     */
    private Integer startRow;
    private Integer endRow;
    private Integer exchRateColNo;
    private Integer currencyColNo;
    private Integer topCategoryColNo;
    /**
     * cat2 to cat5 sit beside topCategoryColNo and, like it, are set only through setters.
     */
    private Integer cat2;
    private Integer cat3;
    private Integer cat4;
    private Integer cat5;
    private Integer costAtForexColNo;
    private Integer productComments;
    private Integer productMeasure;
    private Integer addedDateColNo;
    /**
     * Set only by the constructor, whereas useShorterCodes below is set only by its setter and
     * stays null until then.
     */
    private Boolean updateItemsByCode;
    private Boolean useShorterCodes;
    private Integer shelfLocationNo;
    private Integer expireDateColNo;
    private Integer bulkVolCellNo;
    private Integer bulkPriceCellNo;
    private Integer loyaltyPriceCellNo;
    private Integer groupNo;
    private Integer pictureLinkNo;

    /**
     * Each parameter goes to the field of the same name; the nineteen fields not listed here keep
     * their default null until a setter runs.
     */
    public ExcelInfoWrapperBean(String workSheetFile, String workSheetName, Integer productDescribeCellColNo, Integer productBarcodeCellColNo, Boolean pricingModDoc, Integer suppliedQtyColNo, Integer sellingPriceColNo, Integer costPriceColNo, Integer startRow, Integer endRow, Boolean updateItemsByCode) {
        this.workSheetFile = workSheetFile; this.workSheetName = workSheetName;
        this.productDescribeCellColNo = productDescribeCellColNo; this.productBarcodeCellColNo = productBarcodeCellColNo;
        this.pricingModDoc = pricingModDoc; this.suppliedQtyColNo = suppliedQtyColNo; this.sellingPriceColNo = sellingPriceColNo;
        this.costPriceColNo = costPriceColNo; this.startRow = startRow; this.endRow = endRow; this.updateItemsByCode = updateItemsByCode;
    }

    /**
     * Returns exactly what the constructor received, so it may be null, and unboxing a null into a
     * plain boolean test throws NullPointerException.
     */
    public Boolean getPricingModDoc() {
        return pricingModDoc;
    }
 public Boolean getUpdateItemsByCode() {
        return updateItemsByCode;
    }
    /**
     * Null until setUseShorterCodes is called; no default of false is applied here.
     */
    public Boolean getUseShorterCodes() {
        return useShorterCodes;
    }

    public void setUseShorterCodes(Boolean useShorterCodes) {
        this.useShorterCodes = useShorterCodes;
    }

    public Integer getProductComments() {
        return productComments;
    }

    public void setProductComments(Integer productComments) {
        this.productComments = productComments;
    }

    public Integer getCostAtForexColNo() {
        return costAtForexColNo;
    }

    public Integer getProductMeasure() {
        return productMeasure;
    }

    public Integer getShelfLocationNo() {
        return shelfLocationNo;
    }

    public void setShelfLocationNo(Integer shelfLocationNo) {
        this.shelfLocationNo = shelfLocationNo;
    }

    public void setProductMeasure(Integer productMeasure) {
        this.productMeasure = productMeasure;
    }

    public void setCostAtForexColNo(Integer costAtForexColNo) {
        this.costAtForexColNo = costAtForexColNo;
    }

    public Integer getBulkPriceCellNo() {
        return bulkPriceCellNo;
    }

    public void setBulkPriceCellNo(Integer bulkPriceCellNo) {
        this.bulkPriceCellNo = bulkPriceCellNo;
    }

    public Integer getPictureLinkNo() {
        return pictureLinkNo;
    }

    public void setPictureLinkNo(Integer pictureLinkNo) {
        this.pictureLinkNo = pictureLinkNo;
    }

    public Integer getGroupNo() {
        return groupNo;
    }

    public void setGroupNo(Integer groupNo) {
        this.groupNo = groupNo;
    }

    public Integer getExpireDateColNo() {
        return expireDateColNo;
    }

    public void setExpireDateColNo(Integer expireDateColNo) {
        this.expireDateColNo = expireDateColNo;
    }

    public Integer getBulkVolCellNo() {
        return bulkVolCellNo;
    }

    public void setBulkVolCellNo(Integer bulkVolCellNo) {
        this.bulkVolCellNo = bulkVolCellNo;
    }

    public Integer getLoyaltyPriceCellNo() {
        return loyaltyPriceCellNo;
    }

    public void setLoyaltyPriceCellNo(Integer loyaltyPriceCellNo) {
        this.loyaltyPriceCellNo = loyaltyPriceCellNo;
    }

    public Integer getCostPriceColNo() {
        return costPriceColNo;
    }

    public Integer getEndRow() {
        return endRow;
    }

    public Integer getExchRateColNo() {
        return exchRateColNo;
    }

    public void setExchRateColNo(Integer exchRateColNo) {
        this.exchRateColNo = exchRateColNo;
    }

    public Integer getCurrencyColNo() {
        return currencyColNo;
    }

    public void setCurrencyColNo(Integer currencyColNo) {
        this.currencyColNo = currencyColNo;
    }

    public Integer getAddedDateColNo() {
        return addedDateColNo;
    }

    public void setAddedDateColNo(Integer addedDateColNo) {
        this.addedDateColNo = addedDateColNo;
    }

    public Integer getProductBarcodeCellColNo() {
        return productBarcodeCellColNo;
    }

    public Integer getProductDescribeCellColNo() {
        return productDescribeCellColNo;
    }

    public Integer getSellingPriceColNo() {
        return sellingPriceColNo;
    }

    public Integer getTopCategoryColNo() {
        return topCategoryColNo;
    }

    public void setTopCategoryColNo(Integer topCategoryColNo) {
        this.topCategoryColNo = topCategoryColNo;
    }

    /**
     * Prints the constructor fields plus the category, exchange-rate, currency, cost-at-forex and
     * added-date columns, each on its own line. The remaining setter-only columns and
     * useShorterCodes are not printed, and null fields appear as the text null.
     */
    @Override
    public String toString() {
        return "ExcelInfoWrapperBean{" +
                "workSheetFile=" + workSheetFile +
                "\n workSheetName=" + workSheetName +
                "\n productDescribeCellColNo=" + productDescribeCellColNo +
                "\n productBarcodeCellColNo=" + productBarcodeCellColNo +
                "\n pricingModDoc=" + pricingModDoc +
                "\n suppliedQtyColNo=" + suppliedQtyColNo +
                "\n sellingPriceColNo=" + sellingPriceColNo +
                "\n costPriceColNo=" + costPriceColNo +
                "\n topCategoryColNo=" + topCategoryColNo +
                "\n cat2=" + cat2 +
                "\n cat3=" + cat3 +
                "\n cat4=" + cat4 +
                "\n cat5=" + cat5 +
                "\n exchRateColNo=" + exchRateColNo +
                "\n currencyColNo=" + currencyColNo +
                "\n costAtForexColNo=" + costAtForexColNo +
                "\n addedDateColNo=" + addedDateColNo +
                "\n startRow=" + startRow +
                "\n endRow=" + endRow +
                "\n updateItemsByCode=" + updateItemsByCode +
                '}';
    }

    public Integer getCat2() {
        return cat2;
    }

    public void setCat2(Integer cat2) {
        this.cat2 = cat2;
    }

    public Integer getCat3() {
        return cat3;
    }

    public void setCat3(Integer cat3) {
        this.cat3 = cat3;
    }

    public Integer getCat4() {
        return cat4;
    }

    public void setCat4(Integer cat4) {
        this.cat4 = cat4;
    }

    public Integer getCat5() {
        return cat5;
    }

    public void setCat5(Integer cat5) {
        this.cat5 = cat5;
    }

    /**
     * startRow has no setter, so changing the row range means building a new bean.
     */
    public Integer getStartRow() {
        return startRow;
    }

    public Integer getSuppliedQtyColNo() {
        return suppliedQtyColNo;
    }

    public String getWorkSheetFile() {
        return workSheetFile;
    }

    public String getWorkSheetName() {
        return workSheetName;
    }
}
