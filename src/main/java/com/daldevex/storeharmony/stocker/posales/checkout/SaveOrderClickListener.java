/*
 * Turns a checkout cart into a mobile order request when the save button is clicked, stores a
 * matching local order record, and passes both to the checkout listener. The constructor takes the
 * customer, payments, products, store and transaction id from the CartDBModel and fixes the
 * transaction time. onClick runs these steps in order: it fills the request header from the
 * current location and device, attaches the customer, builds one OrderItemRequest per cart line
 * while summing totals, and stamps the payments. It then persists an OrderWrapper through the
 * application's entity manager, calls onSalesTransactionPost and shows a snackbar.
 */
package com.daldevex.storeharmony.stocker.posales.checkout;

import android.content.Context;
import android.util.Log;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.daldevex.droid.utils.keep.KeepDataEntityManager;
import com.daldevex.droid.utils.tools.CommonRandomUtil;
import com.daldevex.storeharmony.api.model.CustomerProfile;
import com.daldevex.storeharmony.api.model.MobileOrderRequest;
import com.daldevex.storeharmony.api.model.OrderItemRequest;
import com.daldevex.storeharmony.api.model.PaymentMethod;
import com.daldevex.storeharmony.stocker.MyApplication;
import com.daldevex.storeharmony.stocker.abstraction.HarmonyGlobalContext;
import com.daldevex.storeharmony.stocker.extras.DroidSystemUtils;
import com.daldevex.storeharmony.stocker.fragments.CheckoutOperationFragmentListener;
import com.daldevex.storeharmony.stocker.patterns.OrderWrapper;
import com.daldevex.storeharmony.stocker.patterns.ProductWrapper;
import com.daldevex.storeharmony.stocker.patterns.StoreWrapper;
import com.daldevex.storeharmony.stocker.posales.model.CartDBModel;
import com.daldevex.storeharmony.stocker.service.LocationService;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.joda.time.DateTime;

public class SaveOrderClickListener implements View.OnClickListener {
    private final CheckoutOperationFragmentListener mListener;
    private Context c;
    private final List<ProductWrapper> products;
    private final CustomerProfile profile;
    private final List<PaymentMethod> paymentMethods;
    private final HarmonyGlobalContext harmonyContext;
    private final CartDBModel cartModel;
    /**
     * Set once in the constructor, so every click on this listener reuses the same moment for the
     * request date, each item's appointment and the local sales date.
     */
    private DateTime transactionDate;
    private MobileOrderRequest mobileOrderRequest;
    private final StoreWrapper store;
    /**
     * Running totals as long amounts. onClick resets them to zero before summing, so clicking the
     * button again does not double them.
     */
    private Long totalPriceG = 0L;
    private Long totalDiscountG =0L;
    private Long totalVat = 0L;
    private Long totalSaleG = 0L;
    /**
     * Copied from the cart once. It becomes each item's and each payment's transaction id, and
     * both the transaction id and the order id of the saved OrderWrapper.
     */
    private String transactionId;


    public SaveOrderClickListener( Context c,
                                   CheckoutOperationFragmentListener listener,
                                   CartDBModel model){
        this.mListener = listener;
        this.c = c;
        harmonyContext = new HarmonyGlobalContext( (FragmentActivity) c);
        this.cartModel = model;
        profile = model.getCustomerData();
        paymentMethods = model.getPaymentsReceived();
        products = model.getCart();
        transactionDate = DateTime.now();
        store = model.getStore();
        transactionId = this.cartModel.getTransactionId();
    }

    @Override
    public void onClick(View view) {
        // LocationService's static fields are read at click time, so the request carries whatever
        // values they hold then. The variable named lngLat holds the latitude and goes to
        // setLocationLat.
        String lngLat = LocationService.latitude;
        String latLng = LocationService.longitude;
        mobileOrderRequest = new MobileOrderRequest();
        mobileOrderRequest.setLocationLat(lngLat);
        mobileOrderRequest.setLocationLong(latLng);
        mobileOrderRequest.setStoreId(store.getStoreId());
        mobileOrderRequest.setCurrency("NGN");
        // Joda pattern with a 24-hour clock in the default time zone of DateTime.now().
        mobileOrderRequest.setDateTime(transactionDate.toString("yyyy-MM-dd HH:mm:ss"));
        mobileOrderRequest.setTerminalId(harmonyContext.getDeviceId());
        mobileOrderRequest.setTerminalType("app");
        mobileOrderRequest.setClientSessionId(cartModel.getTransactionId());

        // The header fields are already set on mobileOrderRequest at this point. With no profile
        // the method returns before anything is persisted or posted.
        if(profile == null){
            DroidSystemUtils.showToast("Could not send order. No appropriate customer info", c);
            return;
        }
        String existingProfileId = profile.getCustomerId();
        Log.v("PROFILEID", "" + existingProfileId);
        // A known customer is sent only as its id and mobile. Without an id, a new CustomerProfile
        // copying the entered fields is attached as a registration, and the request's customer id
        // stays unset.
        if(existingProfileId != null){
            mobileOrderRequest.setCustomerId(existingProfileId);
            mobileOrderRequest.setCustomerMobileNo(profile.getMobile());
        }else{
            CustomerProfile newC = new CustomerProfile();
            newC.setFirstname(profile.getFirstname());
            newC.setGender(profile.getGender());
            newC.setCountry(profile.getCountry());
            newC.setDeliveryAddress(profile.getDeliveryAddress());
            newC.setEmail(profile.getEmail());
            newC.setMobile(profile.getMobile());
            newC.setLastname(profile.getLastname());
            newC.setState(profile.getState());
            newC.setBirthdayMonth(profile.getBirthdayMonth());
            newC.setBirthdayDate(profile.getBirthdayDate());
            mobileOrderRequest.setCustomerRegister(newC);
        }

        List<OrderItemRequest> cartItems = new ArrayList<>();
        // Reset on each click so the loop below starts from zero.
        totalPriceG = 0L;
        totalDiscountG = 0L;
        totalSaleG = 0L;
        totalVat = 0L;
        for(ProductWrapper w : products){
            Long unitShelfPrice = w.getUnitShelfPrice();
            Long unitNetPrice = w.getUnitNetPrice();
            Long unitDiscount = w.getUnitDiscount();
            Long vatValue = w.getUnitVat();

            // Sums each wrapper's own line totals rather than recomputing unit times quantity. For
            // example, lines with shelf totals 500 and 300 give totalPriceG 800. A null line total
            // throws NullPointerException on unboxing.
            totalPriceG += w.getTotalShelfPrice();
            totalDiscountG += w.getTotalDiscount();
            totalSaleG += w.getTotalNetPrice();
            totalVat += w.getTotalVat();

            OrderItemRequest item = new OrderItemRequest();
            item.setTransactionId(transactionId);
            // Every line gets a fresh random tracking id.
            item.setItemOrderTrackingId(CommonRandomUtil.getRandomUUID());
            item.setAppointment(transactionDate.toDate());
            item.setCustomerRemarks(w.getRemarks());
            // Frequency 24, subscribe false and type STOCK are fixed for every line, and the
            // packaging option reuses the line's remarks.
            item.setFrequency(24);
            item.setItemId(w.getProduct().getItemId());
            item.setItemName(w.getProduct().getItemName());
            item.setQuantity(w.getCartQuantity());
            item.setUnitprice(unitNetPrice);
            item.setShelfprice(unitShelfPrice);
            item.setUnitdiscount(unitDiscount);
            item.setUnitVat(vatValue);
            item.setPackagingOption(w.getRemarks());
            item.setBarcode(w.getProduct().getItemBarcode());
            item.setStoreid(store.getStoreId());
            item.setSubscribe(false);
            item.setType("STOCK");
            cartItems.add(item);
        }

        mobileOrderRequest.setCartItems(cartItems);

        // The received PaymentMethod objects themselves are changed here, so the cart model's list
        // carries the same ids.
        for(PaymentMethod p : paymentMethods){
            p.setTransactionId(transactionId);
            p.setPaymentEntryId(CommonRandomUtil.getRandomUUID());
        }

        mobileOrderRequest.setPaymentMethods(paymentMethods);

        KeepDataEntityManager eM = MyApplication.getInstance().geteManager();

        // save the full order to local storage
        OrderWrapper cOrder = new OrderWrapper();
        cOrder.setSalesDate( transactionDate.toDate() );
        cOrder.setTransactionId(transactionId);
        // The local record starts as not successful and not synced to the cloud, while status is
        // set true further down.
        cOrder.setSuccessful(false);
        cOrder.setCartItems(products);
        cOrder.setOrderId(transactionId);
        cOrder.setSyncToCloud(false);
        cOrder.setPostedDate(new Date());
        cOrder.setCustomer(profile);
        cOrder.setTotalPrice(totalPriceG);
        cOrder.setTotalDiscount(totalDiscountG);
        cOrder.setTotalNetPrice(totalSaleG);
        cOrder.setTotalVat(totalVat);
        cOrder.setServerRemark("");
        // This is null for a newly registered customer, since the profile had no id.
        cOrder.setCustomerId( profile.getCustomerId() );

        // totalPaid is summed from each payment's amount; a null amount throws
        // NullPointerException on unboxing. The loop also sets a transaction id and a new entry
        // UUID on each payment again.
        long totalPaid = 0;
        for(PaymentMethod pm : mobileOrderRequest.getPaymentMethods()){
            totalPaid += pm.getAmount();
            pm.setTransactionId(transactionId);
            pm.setPaymentEntryId(CommonRandomUtil.getRandomUUID());
        }
        cOrder.setPayments(paymentMethods);

        // Each line's tracking id is replaced with another random UUID before the list is stored
        // in the local order.
        for (int index = 0; index < cartItems.size(); index++){
            OrderItemRequest it = cartItems.get(index);
            it.setTransactionId(transactionId);
            it.setItemOrderTrackingId(CommonRandomUtil.getRandomUUID());
        }

        cOrder.setOrderRequest(cartItems);
        cOrder.setTotalPaid( totalPaid );
        cOrder.setStatus(true);


        // The record is persisted before the listener is called, so it exists locally by the time
        // onSalesTransactionPost runs.
        eM.persistEntity(cOrder);

        mListener.onSalesTransactionPost(mobileOrderRequest, cOrder, true);
        DroidSystemUtils.showToastSnack("Order saved successfully!", view);
    }
}
