/*
 * Turns an in-memory OrderWrapper into storable sales entities in one pass during construction: a
 * SalesRecord header, one SalesItem per cart product and one SalesPayment per payment method. The
 * getters return those results, and nothing is recomputed later.
 */
package com.daldevex.storeharmony.stocker.invoices.model;

import com.daldevex.storeharmony.api.model.PaymentMethod;
import com.daldevex.storeharmony.stocker.patterns.OrderWrapper;
import com.daldevex.storeharmony.stocker.patterns.ProductWrapper;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.List;

public class SalesToOrderWrapper {

    private SalesRecord record;
    private List<SalesItem> items;
    private List<SalesPayment> payments;

    public SalesToOrderWrapper(OrderWrapper order) {
        fillUp(order);
    }

    public SalesRecord getRecord() {
        return record;
    }

    public List<SalesItem> getItems() {
        return items;
    }

    public List<SalesPayment> getPayments() {
        return payments;
    }

    /**
     * The order's customer, cart items and payments must be non-null, since each is dereferenced
     * without checks; an empty cart or payment list yields an empty list.
     */
    private void fillUp(OrderWrapper order){
        record=new SalesRecord();
        // The full order is serialised first, so the record keeps everything that the flat columns
        // leave out.
        record.setCloudData(getAsJson(order));
        record.setCustomerId(order.getCustomer().getCustomerId());
        record.setPostedDate(order.getPostedDate());
        record.setSalesDate(order.getSalesDate());
        record.setSuccessful(order.getSuccessful());
        record.setSyncToCloud(order.getSyncToCloud());
        record.setTotalBalance(order.getTotalBalance());
        record.setTotalDiscount(order.getTotalDiscount());
        record.setTotalNetPrice(order.getTotalNetPrice());
        record.setTotalPrice(order.getTotalPrice());
        record.setTotalVat(order.getTotalVat());
        record.setTransactionId(order.getTransactionId());

        items=new ArrayList<>();
        List<ProductWrapper> products=order.getCartItems();
        for (ProductWrapper item:products){
            SalesItem salesItem=new SalesItem();
            // Every item links back to its sale through the order's transaction id and carries the
            // order's customer id and sales date.
            salesItem.setTransactionId(order.getTransactionId());
            salesItem.setBarcode(item.getProduct().getItemBarcode());
            salesItem.setCustomerId(order.getCustomer().getCustomerId());
            salesItem.setItemId(item.getProduct().getItemId());
            salesItem.setItemName(item.getProduct().getItemName());
            salesItem.setQtySold(item.getCartQuantity());
            salesItem.setSalesDate(order.getSalesDate());
            salesItem.setRemarks(item.getRemarks());
            items.add(salesItem);
        }

        payments=new ArrayList<>();
        List<PaymentMethod> methods=order.getPayments();
        for (PaymentMethod method:methods){
            SalesPayment pay=new SalesPayment();
            pay.setAmount(method.getAmount());
            pay.setMethod(method.getMethod());
            // Payments take the order's posted date rather than its sales date, and their
            // transaction id comes from each PaymentMethod, not from the order.
            pay.setPaymentDate(order.getPostedDate());
            pay.setReferenceId(method.getReference());
            pay.setTransactionId(method.getTransactionId());
            payments.add(pay);
        }
    }

    private String getAsJson(Object order) {
        // Dates are written as year, month, day, hours, minutes and seconds with no separators,
        // followed by the zone offset; a new Gson is built on every call.
        Gson gson=new GsonBuilder()
                .setDateFormat("yyyyMMddHHmmssZ").create();
        return gson.toJson(order);
    }
}
