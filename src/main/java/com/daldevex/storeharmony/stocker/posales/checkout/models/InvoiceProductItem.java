/*
 * Persistable invoice line for the SQL keep store, holding a product id, volume, integer unit
 * price, invoice number and barcode, with a record id marked KeepIDAuto.
 */
package com.daldevex.storeharmony.stocker.posales.checkout.models;

import com.daldevex.droid.utils.keep.sqlite.KeepIDAuto;
import com.daldevex.droid.utils.keep.sqlite.SQLKeepEntityAbstract;

public class InvoiceProductItem extends SQLKeepEntityAbstract<InvoiceProductItem> {
    /**
     * Neither constructor sets this, so it stays null until setRecid is called or something
     * outside this class assigns it.
     */
    @KeepIDAuto
    private String recid;
    private String productId;
    /**
     * Volume is a Double, so it allows fractional quantities. Unit price below is a whole Long
     * amount.
     */
    private Double volume;
    private Long unitPrice;
    private String invoiceNo;
    /**
     * No getter or setter exists for the barcode; only the five-argument constructor assigns it.
     */
    private String barcode;

    public InvoiceProductItem(String productId, Double volume, Long unitPrice, String invoiceNo, String barcode) {
        this.productId = productId;
        this.volume = volume;
        this.unitPrice = unitPrice;
        this.invoiceNo = invoiceNo;
        this.barcode = barcode;
    }

    /**
     * Leaves every field null.
     */
    public InvoiceProductItem() {
        this.productId = null;
        this.volume = null;
        this.unitPrice = null;
        this.invoiceNo = null;
        this.barcode = null;
    }

    public String getRecid() {
        return recid;
    }

    public void setRecid(String recid) {
        this.recid = recid;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public Double getVolume() {
        return volume;
    }

    public void setVolume(Double volume) {
        this.volume = volume;
    }

    public Long getUnitPrice() {
        return unitPrice;
    }

    public void setUnitPrice(Long unitPrice) {
        this.unitPrice = unitPrice;
    }

    public String getInvoiceNo() {
        return invoiceNo;
    }

    public void setInvoiceNo(String invoiceNo) {
        this.invoiceNo = invoiceNo;
    }
}
