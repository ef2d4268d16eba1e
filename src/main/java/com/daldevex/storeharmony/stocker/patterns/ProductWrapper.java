/*
 * A cart line around a Product, with money as long amounts and quantity as a double. Unit prices
 * are seeded from the product, and setCartQuantity switches the unit price between the regular and
 * carton prices at the wholesale threshold. The total getters recompute unit value times cart
 * quantity through CommonMathsCalc.multiply each time they are called and overwrite the cached
 * field. VAT is calculated at a rate of 5.0 only when the product is taxable or missing. Equality
 * and hashing follow the product's itemId.
 */
package com.daldevex.storeharmony.stocker.patterns;

import android.util.Log;

import com.daldevex.droid.utils.tools.CommonMathsCalc;
import com.daldevex.storeharmony.api.model.Product;
import com.google.gson.GsonBuilder;

import java.io.Serializable;
import java.util.Arrays;
import java.util.Date;
import java.util.Objects;

public class ProductWrapper implements Serializable {
  private double cartQuantity;
  private long totalShelfPrice;
  private Date appointDate;

  /**
   * unitShelfPrice is the price in effect; setCartQuantity sets it to either unitRegularPrice or
   * cartonUnitPrice.
   */
  private long unitShelfPrice = 0, unitRegularPrice;
  private long cartonUnitPrice, unitDiscount, totalDiscount;
  /**
   * Threshold quantity at which the carton price applies, taken from product.getMaxOrder().
   */
  private double cartonWholesaleQty;
  private boolean sellInWholesale = false;

  private long totalVat, unitVat;
  private long unitNetPrice;
  private long totalNetPrice;
  private String remarks;

  private Product product;
  private double discountRate;

  public ProductWrapper() {
  }

  /**
   * Dereferences p, so a null product throws NullPointerException. Discounts start at zero.
   */
  public ProductWrapper(Product p) {
    product = p;
    unitShelfPrice = p.getShelfPrice();
    unitRegularPrice = p.getShelfPrice();
    cartonUnitPrice = p.getPromoprice();
    cartonWholesaleQty = p.getMaxOrder();

    unitDiscount = 0;
    totalDiscount = 0;
  }

  /**
   * Example: threshold 12, regular 500, carton 450; quantity 12 selects 450, and 11 selects 500.
   * With no product set, both threshold and carton price are 0, so any non-negative quantity sets
   * the unit price to 0.
   */
  public void setCartQuantity(double cartQuantity) {
    this.cartQuantity = cartQuantity;

    double chkVal = getCartQuantity();

    // switch to the carton price once the wholesale quantity is reached
    if (chkVal >= cartonWholesaleQty) {
      unitShelfPrice = cartonUnitPrice;
    } else {
      unitShelfPrice = unitRegularPrice;
    }
  }

  /**
   * Changes the quantity but leaves the unit price as it is, unlike setCartQuantity.
   */
  public void setOrderedQuantity(double qty) {
    this.cartQuantity = qty;
  }

  public boolean isSellInWholesale() {
    return sellInWholesale;
  }

  public void setSellInWholesale(boolean sellInWholesale) {
    this.sellInWholesale = sellInWholesale;
  }

  /**
   * Requires the product to be set; adds the cart quantity back to the product's available stock.
   */
  public double getCurrentlyAvailableQty() {
    return cartQuantity + product.getAvailableQty();
  }


  public double getLeft() {
    return product.getAvailableQty() - getCartQuantity();
  }

  /**
   * Derives the discount and shelf totals from unit values times quantity. A null product counts
   * as taxable. When taxable, unit VAT and total VAT come from the unit and total net prices at
   * rate 5.0; otherwise both are 0. calculateAll runs the same steps.
   */
  public void calculateAllWithoutCarton() {

    setTotalDiscount(CommonMathsCalc.multiply(getUnitDiscount(), getCartQuantity()));
    setTotalShelfPrice(CommonMathsCalc.multiply(getUnitShelfPrice(), getCartQuantity()));

    if (!(getProduct() != null ? getProduct().getTaxable() : Boolean.TRUE)) {
      setUnitVat(0);
      setTotalVat(0);
    } else {
      setUnitVat(CommonMathsCalc.getVATInAmount(getUnitNetPrice(), 5.0));
      setTotalVat(CommonMathsCalc.getVATInAmount(getTotalNetPrice(), 5.0));
    }
  }

  public void calculateAll() {
    setTotalDiscount(CommonMathsCalc.multiply(getUnitDiscount(), getCartQuantity()));
    setTotalShelfPrice(CommonMathsCalc.multiply(getUnitShelfPrice(), getCartQuantity()));
    if (!(getProduct() != null ? getProduct().getTaxable() : Boolean.TRUE)) {
      setUnitVat(0);
      setTotalVat(0);
    } else {
      setUnitVat(CommonMathsCalc.getVATInAmount(getUnitNetPrice(), 5.0));
      setTotalVat(CommonMathsCalc.getVATInAmount(getTotalNetPrice(), 5.0));
    }
  }

  /**
   * Recalculates the totals from the unit values and the cart quantity.
   */
  public void setAllFromVariables() {
    // Runs calculateAllWithoutCarton and then sets total VAT to unitVat times quantity, replacing
    // the value derived from the total net price.
    calculateAllWithoutCarton();
    setTotalDiscount(CommonMathsCalc.multiply(getUnitDiscount(), getCartQuantity()));
    setTotalShelfPrice(CommonMathsCalc.multiply(getUnitShelfPrice(), getCartQuantity()));
    setTotalVat(CommonMathsCalc.multiply(getUnitVat(), getCartQuantity()));
  }

  public long getUnitVat() {
    return unitVat;
  }

  public void setUnitVat(long unitVat) {
    this.unitVat = unitVat;
  }

  public double getDiscountRate() {
    return discountRate;
  }

  public void setDiscountRate(double discountRate) {
    this.discountRate = discountRate;
  }

  public long getUnitShelfPrice() {
    return unitShelfPrice;
  }

  public void setUnitShelfPrice(long unitShelfPrice) {
    this.unitShelfPrice = unitShelfPrice;
  }

  public long getUnitDiscount() {
    return unitDiscount;
  }

  /**
   * Recomputes from unitVat times quantity on every read, so a total stored by setTotalVat is
   * replaced when read here.
   */
  public long getTotalVat() {
    totalVat = CommonMathsCalc.multiply(getUnitVat(), getCartQuantity());
    return totalVat;
  }

  private void setTotalVat(long totalVat) {
    this.totalVat = totalVat;
  }

  /**
   * Not cached. Example: shelf 500, discount 50 and quantity 2 give multiply(450, 2).
   */
  public long getTotalNetPrice() {
    long val = CommonMathsCalc.multiply(getUnitShelfPrice() - getUnitDiscount(), getCartQuantity());
    return val;
  }

  public Date getAppointDate() {
    return appointDate;
  }

  public void setAppointDate(Date appointDate) {
    this.appointDate = appointDate;
  }

  public void setUnitDiscount(long unitDiscount) {
    this.unitDiscount = unitDiscount;
  }

  /**
   * Recomputes and caches on every read, so the value always follows the current unit price and
   * quantity.
   */
  public long getTotalShelfPrice() {
    long val = CommonMathsCalc.multiply(getUnitShelfPrice(), getCartQuantity());
    totalShelfPrice = val;
    return totalShelfPrice;
  }

  /**
   * Derived on every call from shelf price minus discount.
   */
  public long getUnitNetPrice() {
    return getUnitShelfPrice() - getUnitDiscount();
  }

  private void setUnitNetPrice(long unitNetPrice) {
    Log.v("DISCOUNT", "Net Price: >>>> " + unitNetPrice);
    this.unitNetPrice = unitNetPrice;
  }

  private void setTotalShelfPrice(long totalShelfPrice) {
    this.totalShelfPrice = totalShelfPrice;
  }

  public long getTotalDiscount() {
    totalDiscount = CommonMathsCalc.multiply(unitDiscount, getCartQuantity());
    return totalDiscount;
  }

  private void setTotalDiscount(long totalDiscount) {
    this.totalDiscount = totalDiscount;
  }

  public String getRemarks() {
    return remarks;
  }

  public void setRemarks(String remarks) {
    this.remarks = remarks;
  }

  public double getCartQuantity() {
    return cartQuantity;
  }

  /**
   * Whole quantities print without a decimal part: 3.0 gives "3", and 2.5 gives "2.5".
   */
  public String getCartQtyForDisplay() {
    return (getCartQuantity() % 1 == 0) ? "" + (int) getCartQuantity() : "" + getCartQuantity();
  }

  /**
   * Reprices like the constructor and resets discounts to zero; setProductValueWithoutUpdates
   * swaps the product and keeps every price.
   */
  public void setProduct(Product v) {
    product = v;
    unitShelfPrice = v.getShelfPrice();
    unitRegularPrice = v.getShelfPrice();
    cartonUnitPrice = v.getPromoprice();
    cartonWholesaleQty = v.getMaxOrder();

    unitDiscount = 0;
    totalDiscount = 0;
  }

  public void setProductValueWithoutUpdates(Product v) {
    product = v;
  }

  public Product getProduct() {
    return product;
  }

  /**
   * Matches on product itemId. The other wrapper's null product or null itemId yields false. This
   * wrapper's own product must be set, or the last line throws NullPointerException.
   */
  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (o == null || getClass() != o.getClass()) return false;
    ProductWrapper pWrapper = (ProductWrapper) o;
    if (pWrapper.getProduct() == null) {
      return false;
    }
    if (pWrapper.getProduct().getItemId() == null) {
      return false;
    }
    return Objects.equals(getProduct().getItemId(), pWrapper.getProduct().getItemId());
  }

  /**
   * Hashes the itemId alone to stay consistent with equals; it needs the product to be set.
   */
  @Override
  public int hashCode() {

    return Arrays.hashCode(new Object[]{getProduct().getItemId()});
  }

  /**
   * Serializes the whole wrapper, including the product, as pretty-printed JSON with a new Gson
   * instance on each call.
   */
  @Override
  public String toString() {
    return new GsonBuilder().setPrettyPrinting().create().toJson(this);
  }
}
