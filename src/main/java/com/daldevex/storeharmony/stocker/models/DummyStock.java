/*
 * Mutable holder for the fields of a product-entry form, with getters and setters and no logic.
 * All prices, the exchange rate and the quantity are strings. Costing defaults to "NGN" and the
 * four numeric fields default to "1", so a new object already reads as cost 1, rate 1, quantity 1
 * and price 1 without any setter being called. Any parsing or validation of these strings is left
 * to the code that uses them.
 */
package com.daldevex.storeharmony.stocker.models;

public class DummyStock {

    /**
     * A plain int index that starts at 0 until it is set.
     */
    private int spinnerIndex;
    private String others;
    private String productName;
    private String category;
    private String Brand;
    private String detail;
    /**
     * Starts at 0; no valid range is enforced here.
     */
    private int barcodeOption;
    private String barcode;
    /**
     * Currency code for the cost price; this is the initial value until `setSelectedCosting`
     * changes it.
     */
    private String selectedCosting = "NGN";
    /**
     * Numbers kept as text, so an empty or non-numeric value is stored without complaint.
     */
    private String costPrice = "1";
    private String exchangeRate = "1";
    private String unitQty = "1";
    private String sellingPrice = "1";
    public int getSpinnerIndex() {
        return spinnerIndex;
    }
    public void setSpinnerIndex(int spinnerIndex) {
        this.spinnerIndex = spinnerIndex;
    }
    public String getOthers() {
        return others;
    }
    public void setOthers(String others) {
        this.others = others;
    }
    public String getProductName() {
        return productName;
    }
    public void setProductName(String productName) {
        this.productName = productName;
    }
    public int getBarcodeOption() {
        return barcodeOption;
    }
    public void setBarcodeOption(int barcodeOption) {
        this.barcodeOption = barcodeOption;
    }
    public String getBarcode() {
        return barcode;
    }
    public void setBarcode(String barcode) {
        this.barcode = barcode;
    }
    public String getSelectedCosting() {
        return selectedCosting;
    }
    public void setSelectedCosting(String selectedCosting) {
        this.selectedCosting = selectedCosting;
    }
    public String getCostPrice() {
        return costPrice;
    }
    public void setCostPrice(String costPrice) {
        this.costPrice = costPrice;
    }
    public String getExchangeRate() {
        return exchangeRate;
    }
    public void setExchangeRate(String exchangeRate) {
        this.exchangeRate = exchangeRate;
    }
    public String getUnitQty() {
        return unitQty;
    }
    public void setUnitQty(String unitQty) {
        this.unitQty = unitQty;
    }
    public String getSellingPrice() {
        return sellingPrice;
    }
    public void setSellingPrice(String sellingPrice) {
        this.sellingPrice = sellingPrice;
    }
    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getBrand() {
        return Brand;
    }

    /**
     * The parameter is lowercase `brand`, so it does not shadow the capitalised field and no
     * `this.` is needed.
     */
    public void setBrand(String brand) {
        Brand = brand;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

}
