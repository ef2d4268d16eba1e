/*
 * Holds one order summary as a plain record: the constructor fills all thirteen fields at once,
 * and each field then has a getter and a setter that just read or assign it. There is no
 * validation or derived value, so any null passed in is stored and returned as is. The class is
 * its own type argument to SQLKeepEntityAbstract, and cartRef is the field marked with KeepId.
 */
package com.daldevex.storeharmony.api.model;

import com.daldevex.droid.utils.keep.sqlite.KeepId;
import com.daldevex.droid.utils.keep.sqlite.SQLKeepEntityAbstract;

import java.util.Date;

/**
 * Passing OrderReport as the type argument ties the inherited base-class behaviour to this class.
 */
public class OrderReport extends SQLKeepEntityAbstract<OrderReport> {

    private String firstName;
    private String lastName;
    private String userMobileNo;
    private Long totalOrderPrice;
    /**
     * cartRef is the only field with KeepId, so it is the one value singled out among these
     * fields.
     */
    @KeepId
    private String cartRef;
    /**
     * totalItems is a Double, unlike the Long price and paid totals, so an item count need not be
     * whole.
     */
    private Double totalItems;
    private Long totalPaid;
    private String orderRemark;
    private String deliveryAddress;
    private String orderStatus;
    private Date orderSubmitDate;
    private Date cartTime;
    private Date lastUpdateTime;

    /**
     * Parameters are assigned by position, and several neighbours share a type (three Strings
     * first, three Dates last). Swapping two of them still compiles but stores each value in the
     * wrong field.
     */
    public OrderReport(String firstName, String lastName, String userMobileNo,
                       Long totalOrderPrice, String cartRef, Double totalItems,
                       Long totalPaid, String orderRemark, String deliveryAddress,
                       String orderStatus, Date orderSubmitDate,
                       Date cartTime, Date lastUpdateTime) {
        this.firstName = firstName;
        this.lastName = lastName;
        this.userMobileNo = userMobileNo;
        this.totalOrderPrice = totalOrderPrice;
        this.cartRef = cartRef;
        this.totalItems = totalItems;
        this.totalPaid = totalPaid;
        this.orderRemark = orderRemark;
        this.deliveryAddress = deliveryAddress;
        this.orderStatus = orderStatus;
        this.orderSubmitDate = orderSubmitDate;
        this.cartTime = cartTime;
        this.lastUpdateTime = lastUpdateTime;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getUserMobileNo() {
        return userMobileNo;
    }

    public void setUserMobileNo(String userMobileNo) {
        this.userMobileNo = userMobileNo;
    }

    public Long getTotalOrderPrice() {
        return totalOrderPrice;
    }

    public void setTotalOrderPrice(Long totalOrderPrice) {
        this.totalOrderPrice = totalOrderPrice;
    }

    public String getCartRef() {
        return cartRef;
    }

    /**
     * This replaces the KeepId-marked value, so do it knowingly on a record that has already been
     * stored.
     */
    public void setCartRef(String cartRef) {
        this.cartRef = cartRef;
    }

    public Double getTotalItems() {
        return totalItems;
    }

    public void setTotalItems(Double totalItems) {
        this.totalItems = totalItems;
    }

    public Long getTotalPaid() {
        return totalPaid;
    }

    public void setTotalPaid(Long totalPaid) {
        this.totalPaid = totalPaid;
    }

    public String getOrderRemark() {
        return orderRemark;
    }

    public void setOrderRemark(String orderRemark) {
        this.orderRemark = orderRemark;
    }

    public String getDeliveryAddress() {
        return deliveryAddress;
    }

    public void setDeliveryAddress(String deliveryAddress) {
        this.deliveryAddress = deliveryAddress;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(String orderStatus) {
        this.orderStatus = orderStatus;
    }

    public Date getOrderSubmitDate() {
        return orderSubmitDate;
    }

    public void setOrderSubmitDate(Date orderSubmitDate) {
        this.orderSubmitDate = orderSubmitDate;
    }

    public Date getCartTime() {
        return cartTime;
    }

    public void setCartTime(Date cartTime) {
        this.cartTime = cartTime;
    }

    public Date getLastUpdateTime() {
        return lastUpdateTime;
    }

    /**
     * No other setter touches lastUpdateTime; callers must set it themselves when they change
     * other fields.
     */
    public void setLastUpdateTime(Date lastUpdateTime) {
        this.lastUpdateTime = lastUpdateTime;
    }
}
