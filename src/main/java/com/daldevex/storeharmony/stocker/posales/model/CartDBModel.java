/*
 * Keeps a point-of-sale cart: the product wrappers in it, the store, the transaction id, the
 * customer, the payments received and cached totals, stored through the SQLKeepEntityAbstract
 * base. Most methods that change the items end by calling computeCartCounter. It asks each product
 * to recalculate, then sums discount, net price, shelf price and quantity into the cached fields
 * that the getters read. Payments sit in their own list, and isPaymentBalanced compares their sum
 * with the cached net total. Null cart or payment lists are lazily replaced by empty ones, so a
 * null passed to setCartItems does not break later calls.
 */
package com.daldevex.storeharmony.stocker.posales.model;

import android.util.Log;

import com.daldevex.droid.utils.keep.KeepType;
import com.daldevex.droid.utils.keep.sqlite.SQLKeepEntityAbstract;
import com.daldevex.storeharmony.api.model.CustomerProfile;
import com.daldevex.storeharmony.api.model.PaymentMethod;
import com.daldevex.storeharmony.stocker.patterns.OrderWrapper;
import com.daldevex.storeharmony.stocker.patterns.ProductWrapper;
import com.daldevex.storeharmony.stocker.patterns.StoreWrapper;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;

/**
 * Fields marked with KeepType are lists whose element type the persistence framework resolves
 * through getListType.
 */
public class CartDBModel extends SQLKeepEntityAbstract<CartDBModel> {

    private String transactionId;
    @KeepType(type = ProductWrapper.class)
    private List<ProductWrapper> cart = new ArrayList<>();
    private StoreWrapper store;
    /**
     * Starts at -1 and changes only when removeProductFromCart actually removes an entry, taking
     * the row number its caller passed in.
     */
    private Integer cartRowNo = -1;
    private Double totalCartQty;
    private CustomerProfile customerData;
    private Long totalCartDiscount;
    /**
     * Written only by computeCartCounter, and no getter here exposes it.
     */
    private Long totalShelfCartPrice;
    private Long totalNetCartPrice;
    @KeepType(type = PaymentMethod.class)
    private List<PaymentMethod> paymentsReceived;
    private String cartType;//DEFAULT:  SALES

    /**
     * Totals start at zero, the lists start empty and the type is "SALES"; transactionId and store
     * stay null until newTransaction, updateByOrderRef or the setters fill them.
     */
    public CartDBModel() {
        super();
        totalCartDiscount = 0L;
        totalNetCartPrice = 0L;
        totalShelfCartPrice = 0L;
        totalCartQty = 0d;
        customerData = null;
        cart = new ArrayList<>();
        paymentsReceived = new ArrayList<>();
        cartType = "SALES";
    }

    /**
     * Items and payments from the order are appended to whatever the cart already holds, so
     * emptyCart or newTransaction must run first for the cart to hold only this order.
     */
    public void updateByOrderRef(StoreWrapper store, OrderWrapper newOrder) {

        this.transactionId = newOrder.getTransactionId();
        cart.addAll(newOrder.getCartItems());
        this.store = store;
        paymentsReceived.addAll(newOrder.getPayments());
        this.customerData = newOrder.getCustomer();
        System.out.println("Added Customer Data: " + customerData);

        Log.v("RESET", "" + newOrder.getPayments());
        Log.v("RESET", "" + newOrder.getCartItems());
        computeCartCounter();
    }

    public String getCartType() {
        return cartType == null ? "SALES" : cartType;
    }

    public void setCartType(String cartType) {
        this.cartType = cartType;
    }

    /**
     * Clears the customer too, unlike emptyCart; the shelf total is not reset directly but becomes
     * zero when emptyCart recomputes over the empty list.
     */
    public void clearCart() {

        if (cart != null) {
            cart.clear();
        } else {
            cart = new ArrayList<>();
        }
        customerData = null;

        totalNetCartPrice = 0L;
        totalCartDiscount = 0L;
        totalCartQty = 0d;

        clearPaymentMethods();

        emptyCart();
    }

    /**
     * clears cart and payment methods and resets the cart type
     */
    public void emptyCart() {

        List<ProductWrapper> newCart;
        if (cart != null) {
            cart.clear();
            newCart = cart;
        } else {
            cart = new ArrayList<>();
            newCart = cart;
        }

        clearPaymentMethods();
        newCart.clear();
        setCartType("SALES");
        computeCartCounter();
    }

    /**
     * Swaps in new list instances instead of clearing, so lists handed out earlier by getCartItems
     * or getPaymentsReceived no longer belong to the cart.
     */
    public void newTransaction(StoreWrapper store, String transactionId) {
        this.transactionId = transactionId;
        this.store = store;

        this.customerData = null;
        this.cart = new ArrayList<>();
        this.paymentsReceived = new ArrayList<>();
        this.setCartType("SALES");
        computeCartCounter();
    }

    public void setStore(StoreWrapper store) {
        this.store = store;
        computeCartCounter();
    }

    public void setTransactionId(String transactionId) {
        this.transactionId = transactionId;
    }

    /**
     * Returns the live list, so callers that change it change the cart without the totals being
     * recomputed; getCart returns a copy instead.
     */
    public List<ProductWrapper> getCartItems() {
        return cart == null ? new ArrayList<>() : cart;
    }

    /**
     * function used by framework to resolve the list types of fields annotated with KeepType
     *
     * @param type Type must be annotated with KeepType
     * @return returns the type of the fields of complex types
     */
    @Override
    public Type getListType(KeepType type) {
        // Class objects are compared by reference; any other KeepType class yields null.
        if (type.type() == ProductWrapper.class) {

            return new TypeToken<ArrayList<ProductWrapper>>() {
            }.getType();

        } else if (type.type() == PaymentMethod.class) {

            return new TypeToken<ArrayList<PaymentMethod>>() {
            }.getType();
        }
        return null;
    }

    /**
     * Removing an equal entry before adding replaces it with pm and moves it to the end, so this
     * path never leaves two equal payments.
     */
    public void addPaymentMethod(PaymentMethod pm) {

        if (paymentsReceived == null) {
            paymentsReceived = new ArrayList<>();
        }

        if (paymentsReceived.contains(pm)) {
            paymentsReceived.remove(pm);
        }
        paymentsReceived.add(pm);
    }

    public void removePaymentMethod(PaymentMethod pm) {
        if (paymentsReceived == null) {
            paymentsReceived = new ArrayList<>();
        }

        if (paymentsReceived.contains(pm)) {
            paymentsReceived.remove(pm);
        }
    }

    /**
     * Replaces the whole payment list with the given entries rather than merging them.
     */
    public void addPaymentMethodList(List<PaymentMethod> pmList) {
        if (paymentsReceived == null) {
            paymentsReceived = new ArrayList<>();
        }

        paymentsReceived.clear();
        paymentsReceived.addAll(pmList);
    }

    public void clearPaymentMethods() {
        if (paymentsReceived == null) {
            paymentsReceived = new ArrayList<>();
        }

        paymentsReceived.clear();
    }

    public List<PaymentMethod> getPaymentsReceived() {
        if (paymentsReceived == null) {
            paymentsReceived = new ArrayList<>();
        }
        return paymentsReceived;
    }

    /**
     * Returns the cart's own instance equal to product, so edits to it change the cart entry; a
     * product not in the cart is returned as is, so callers then edit the argument.
     */
    public ProductWrapper getProductInsideCart(ProductWrapper product) {
        if (cart == null) {
            Log.v("ProductWrapper:", "Cart is NULL: ");
            return null;
        }

        if (isInsideCart(product)) {
            return getProductAt(cart.indexOf(product));
        } else {
            return product;
        }
    }

    /**
     * Throws IndexOutOfBoundsException when index is outside the cart.
     */
    public ProductWrapper getProductAt(int index) {
        return cart.get(index);
    }

    public List<ProductWrapper> getProductsInCart() {
        return cart == null ? new ArrayList<>() : cart;
    }

    public int getProductsCountInCart() {
        return cart == null ? 0 : cart.size();
    }

    /**
     * Quantities of 1 or more drop by one and are rounded to one decimal with HALF_EVEN, so 1.3
     * becomes 0.3 and not 0.30000000000000004. Anything left below 1 removes the item: 1.0 goes to
     * 0.0 and is removed, and 0.5 is removed without being decremented.
     */
    public void decreaseQuantity(ProductWrapper product, int rowNo) {
        Log.v("ProductWrapper:", "Removing Qty: " + product.getCartQuantity());
        ProductWrapper cartProduct = getProductInsideCart(product);
        if (cartProduct != null) {
            if (cartProduct.getCartQuantity() >= 1) {
                cartProduct.setCartQuantity(new BigDecimal(cartProduct.getCartQuantity()).subtract(new BigDecimal(1)).setScale(1, RoundingMode.HALF_EVEN).doubleValue());
            }
            if (cartProduct.getCartQuantity() < 1) {
                removeProductFromCart(cartProduct, rowNo);
            }
            computeCartCounter();
        }
        Log.v("ProductWrapper:", "Left: " + cartProduct.getCartQuantity());

    }

    /**
     * Removes the first entry equal to product; rowNo is recorded only if such an entry existed.
     */
    public void removeProductFromCart(ProductWrapper product, int rowNo) {

        if (cart == null) {
            setCartItems(new ArrayList<>());
        }

        int index = cart.indexOf(product);
        if (index != -1) {
            ProductWrapper result = cart.get(index);
            cart.remove(result);
            setCartRowNo(rowNo);
        }

    }

    public Double getTotalCartQty() {
        return totalCartQty;
    }


    public CustomerProfile getCustomerData() {
        return customerData;
    }


    public void setCustomerData(CustomerProfile customerData) {
        this.customerData = customerData;
    }


    public Long getTotalCartDiscount() {
        return totalCartDiscount;
    }


    public Long getTotalNetCartPrice() {
        return totalNetCartPrice;
    }

    /**
     * computes and caches additional data like # of items, total sum, total discount etc in cart
     */
    private void computeCartCounter() {
        if (cart == null) {
            setCartItems(new ArrayList<>());
        }

        Log.v("cart", "" + cart);
        Log.v("totalCartDiscount", "" + totalCartDiscount);
        Log.v("totalNetCartPrice", "" + totalNetCartPrice);
        Log.v("totalShelfCartPrice", "" + totalShelfCartPrice);

        double totalQty = 0d;
        long totalDiscount = 0;
        long totalPrice = 0;
        long totalShelfPrice = 0;
        for (ProductWrapper product : cart) {

            product.calculateAll();
            totalDiscount += product.getTotalDiscount();
            totalPrice += product.getTotalNetPrice();
            totalQty += product.getCartQuantity();
            totalShelfPrice += product.getTotalShelfPrice();
        }

        this.totalCartDiscount = totalDiscount;
        this.totalNetCartPrice = totalPrice;
        this.totalShelfCartPrice = totalShelfPrice;
        this.totalCartQty = totalQty;
    }


    /**
     * Does not recompute totals, which callers such as addToCart do afterwards; a product not in
     * the cart has its own quantity raised.
     */
    public void increaseQuantity(ProductWrapper product) {

        ProductWrapper cartProduct = getProductInsideCart(product);
        cartProduct.setCartQuantity(cartProduct.getCartQuantity() + 1.0d);
    }

    /**
     * Sets the quantity on the argument itself with no cart lookup and no recompute.
     */
    public void setCartQuantity(ProductWrapper product, double quantity) {
        ProductWrapper cartProduct = product;
        cartProduct.setCartQuantity(quantity);
    }

    public boolean isCartEmpty() {
        return cart == null || cart.isEmpty();
    }

    private boolean isInsideCart(ProductWrapper product) {

        if (cart == null) {
            setCartItems(new ArrayList<>());
        }

        return cart.contains(product);
    }


    /**
     * A new product is raised by one from whatever quantity it carries, so a wrapper holding 0
     * enters with 1 and one holding 2 enters with 3.
     */
    public void addToCart(ProductWrapper product) {
        Log.v("ProductWrapper:", "Adding Qty: " + product.getCartQuantity());

        if (cart == null) {
            setCartItems(new ArrayList<>());
        }

        if (isInsideCart(product)) {
            ProductWrapper cartProduct = getProductInsideCart(product);
            increaseQuantity(cartProduct);
            Log.v("ProductWrapper:", "Left: " + cartProduct.getCartQuantity());

        } else {
            increaseQuantity(product);
            cart.add(product);
        }
        computeCartCounter();
    }

    /**
     * The list is copied, so later changes to the caller's list do not reach the cart, but the
     * product objects are shared.
     */
    public void addAllDirect(List<ProductWrapper> products) {
        setCartItems(new ArrayList<>(products));
        computeCartCounter();
    }

    /**
     * Recomputes first, then overwrites only the cached discount with discount.longValue(),
     * dropping any fraction (12.9 becomes 12). The net total is left as it was, and the next
     * recompute restores the summed discount.
     */
    public void disparseDiscount(BigDecimal discount) {
        computeCartCounter();
        setNetDiscount(discount);
    }

    /**
     * A new product is appended and then removed again when newQuantity is exactly zero; any other
     * value, including a negative one, stays in the cart.
     */
    public void addToCartBySettingQuantity(ProductWrapper product, int rowNo, double newQuantity) {

        if (cart == null) {
            setCartItems(new ArrayList<>());
        }

        if (isInsideCart(product)) {
            ProductWrapper cartProduct = getProductInsideCart(product);
            setCartQuantity(cartProduct, newQuantity);
        } else {
            setCartQuantity(product, newQuantity);
            cart.add(product);
        }

        if (newQuantity == 0) {
            removeProductFromCart(product, rowNo);
        }

        computeCartCounter();
    }

    private void setNetDiscount(BigDecimal totalDiscount) {
        this.totalCartDiscount = totalDiscount.longValue();
    }

    private void setTotalSum(BigDecimal totalSum) {
        this.totalNetCartPrice = totalSum.longValue();
    }

    private void setTotalInCart(double totalInCart) {
        this.totalCartQty = totalInCart;
    }


    public int getCartRowNo() {

        return cartRowNo;
    }

    public void setCartRowNo(int cartRowNo) {
        this.cartRowNo = cartRowNo;
    }

    public String getTransactionId() {
        return transactionId;
    }

    /**
     * A fresh copy on every call, so changing it never touches the cart.
     */
    public List<ProductWrapper> getCart() {
        if (cart == null) {
            return new ArrayList<>();
        } else {
            return new ArrayList<>(cart);
        }
    }

    /**
     * Does not recompute totals; setCartItemsCompute does.
     */
    public void setCartItems(List<ProductWrapper> cart) {
        this.cart = cart;
    }

    public void setCartItemsCompute(List<ProductWrapper> cart) {
        this.cart = cart;
        computeCartCounter();
    }

    public StoreWrapper getStore() {
        return store;
    }

    public Long getNetDiscount() {
        return totalCartDiscount == null ? 0L : totalCartDiscount;
    }

    public Long getTotalSum() {
        return totalNetCartPrice == null ? 0L : totalNetCartPrice;
    }

    public double getTotalInCart() {
        return totalCartQty == null ? 0d : totalCartQty;
    }

    /**
     * True only when the payments add up to exactly the net total: for a total of 450, payments of
     * 300 and 150 balance, while 500 does not. With no payments, only a zero total balances.
     */
    public boolean isPaymentBalanced() {
        Long paid = 0L;
        for (PaymentMethod x : getPaymentsReceived()) {
            paid += x.getAmount();
        }

        return (new BigDecimal(getTotalSum())).longValue() - paid.longValue() == 0;
    }

    @Override
    public String toString() {
        // cartType is not part of this text.
        return "CartDBModel{" +
                "transactionId='" + transactionId + '\'' +
                ", cart=" + cart +
                ", store=" + store +
                ", cartRowNo=" + cartRowNo +
                ", totalCartQty=" + totalCartQty +
                ", customerData=" + customerData +
                ", totalCartDiscount=" + totalCartDiscount +
                ", totalShelfCartPrice=" + totalShelfCartPrice +
                ", totalNetCartPrice=" + totalNetCartPrice +
                ", paymentsReceived=" + paymentsReceived +
                '}';
    }
}
