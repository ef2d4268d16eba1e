/*
 * Posts the current checkout cart to the server when the checkout button is clicked, then records
 * the outcome in local storage. onClick picks a path from the cart type. ORDER and BALANCE carts
 * only send their payment list against the cart's transaction id. Any other type builds a full
 * MobileOrderRequest with items, customer and payments and places it as a direct order. Every
 * request passes this object as its ApiCallback, so the reply comes back to onSuccess or
 * onFailure. Those methods reuse state left by onClick (the built request and running totals), and
 * onSuccess saves the result before handing it to the fragment listener on the main thread.
 */
package com.daldevex.storeharmony.stocker.posales.checkout;

import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;

import androidx.lifecycle.ViewModelProviders;

import com.daldevex.droid.utils.keep.sqlite.SQLKeepDataEntityManager;
import com.daldevex.droid.utils.keep.sqlite.SqlKeepQueryKeyId;
import com.daldevex.droid.utils.tools.CommonMathsCalc;
import com.daldevex.droid.utils.tools.CommonRandomUtil;
import com.daldevex.storeharmony.api.OrderMobileApi;
import com.daldevex.storeharmony.api.OrderSalesDevicesApi;
import com.daldevex.storeharmony.api.model.CustomerProfile;
import com.daldevex.storeharmony.api.model.MobileOrderRequest;
import com.daldevex.storeharmony.api.model.MobileOrderResponse;
import com.daldevex.storeharmony.api.model.OrderItemRequest;
import com.daldevex.storeharmony.api.model.PaymentMethod;
import com.daldevex.storeharmony.invoke.ApiCallback;
import com.daldevex.storeharmony.invoke.ApiException;
import com.daldevex.storeharmony.stocker.AppExecutors;
import com.daldevex.storeharmony.stocker.MyApplication;
import com.daldevex.storeharmony.stocker.abstraction.HarmonyGlobalContext;
import com.daldevex.storeharmony.stocker.extras.DroidSystemUtils;
import com.daldevex.storeharmony.stocker.fragments.CheckoutOperationFragmentListener;
import com.daldevex.storeharmony.stocker.invoices.SalesSettings;
import com.daldevex.storeharmony.stocker.patterns.OrderWrapper;
import com.daldevex.storeharmony.stocker.patterns.ProductWrapper;
import com.daldevex.storeharmony.stocker.patterns.RemoteFactory;
import com.daldevex.storeharmony.stocker.patterns.StoreWrapper;
import com.daldevex.storeharmony.stocker.posales.checkout.receipt.InvoiceDocumentModel;
import com.daldevex.storeharmony.stocker.posales.model.CartDBModel;
import com.daldevex.storeharmony.stocker.service.LocationService;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.joda.time.DateTime;

/**
 * Although this extends AsyncTask, its task methods do no work and nothing here executes it; it is
 * driven through onClick and the ApiCallback methods.
 */
public class PostSalesClickListener extends AsyncTask<String, Void, MobileOrderResponse>
        implements View.OnClickListener, ApiCallback<MobileOrderResponse> {
    private final CheckoutOperationFragmentListener mListener;
    private final ProgressBar progressBar;
    private final List<ProductWrapper> products;
    private final StoreWrapper store;
    private final CustomerProfile profile;
    private final List<PaymentMethod> paymentMethods;
    private final SalesSettings settings;
    private String cartType;
    private HarmonyGlobalContext harmonyContext;
    /**
     * Set only by the sale branch of onClick and left null for ORDER and BALANCE, which is how
     * onFailure tells whether there is a request to persist.
     */
    private MobileOrderRequest mobileOrderRequest;
    private SQLKeepDataEntityManager sqlkeep;
    /**
     * Taken once at construction, so the request time, each item's appointment and the local sale
     * date all use the listener's creation time, not the click time.
     */
    private DateTime transactionDate;
    private InvoiceDocumentModel delegate;
    /**
     * Source of the customer, payments and products fields, and read again on each
     * getOperationType call.
     */
    private CartDBModel cartModel;

    /**
     * Filled by the sale branch of onClick and read in onSuccess to total the local record. They
     * are reset to zero on each sale post and then added to.
     */
    private Long totalPriceG = 0L, totalDiscountG = 0L, totalVat = 0L, totalSaleG = 0L;

    /**
     * The cart model is fetched from the listener once here, so a later change of the listener's
     * current cart is not seen by this object.
     */
    public PostSalesClickListener(HarmonyGlobalContext harmonyContext, CheckoutOperationFragmentListener mListener,
                                  ProgressBar pb, SalesSettings settings) {
        this.mListener = mListener;
        this.cartModel = mListener.getCurrentCartModel();
        this.progressBar = pb;
        this.settings = settings;
        this.profile = cartModel.getCustomerData();
        this.paymentMethods = cartModel.getPaymentsReceived();
        this.products = cartModel.getCart();
        this.transactionDate = DateTime.now();

        this.harmonyContext = harmonyContext;
        this.store = harmonyContext.getDefaultStore();
        this.sqlkeep = harmonyContext.getSqlKeepForDomain(null);
        // The domains are prepared up front so that onSuccess can persist payments, items and the
        // OrderWrapper without creating tables first.
        sqlkeep.createDomainIfNotExists(OrderItemRequest.class);
        sqlkeep.updateDomainIfExists(PaymentMethod.class);
        sqlkeep.createDomainIfNotExists(OrderWrapper.class);
        // ViewModelProviders.of scopes the InvoiceDocumentModel to the context's activity, so that
        // context must be a FragmentActivity for this call to work.
        delegate = ViewModelProviders.of(harmonyContext.getContext()).get(InvoiceDocumentModel.class);

    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected MobileOrderResponse doInBackground(String... params) {
        return null;
    }

    /**
     * Compared case-insensitively in onClick and onSuccess; a null cart type would throw at the
     * first comparison.
     */
    public String getOperationType() {
        return cartModel.getCartType();
    }
    @Override
    public void onClick(View view) {
        // Shown before any request; each failure path, and both reply callbacks, hide it again.
        progressBar.setVisibility(View.VISIBLE);
        // Location comes from static fields on LocationService as they stand at click time; they
        // are only copied into the request on the sale branch.
        String latitude = LocationService.latitude;
        String longitude = LocationService.longitude;
        if (getOperationType().equalsIgnoreCase("ORDER")) {
            // Each click gives every payment a fresh entry id, so a repeated click posts the
            // payments under new ids.
            for (PaymentMethod method : paymentMethods) {
                method.setPaymentEntryId(CommonRandomUtil.getRandomUUID());
            }
            OrderMobileApi orderAPI = RemoteFactory.getOrderMobileApiInstance();
            // Date fields in the request body are written as yyyy-MM-dd HH:mm:ss, the same pattern
            // used for the request's dateTime string on the sale branch.
            Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
            orderAPI.getApiClient().getJSON().setGson(gson);
            try {
                // The call is asynchronous and reports to onSuccess or onFailure; the catch only
                // covers an ApiException thrown while starting the call.
                orderAPI.addPaymentToOrderAsync(store.getStoreId(), cartModel.getTransactionId(),
                        store.getApi_token(), paymentMethods, this);
            } catch (ApiException e) {
                DroidSystemUtils.showToast("Unable to post your order at the moment", harmonyContext.getContext());
                e.printStackTrace();
                progressBar.setVisibility(View.GONE);
            }
        }
        else if(getOperationType().equalsIgnoreCase("BALANCE")){
            for (PaymentMethod method : paymentMethods) {
                method.setPaymentEntryId(CommonRandomUtil.getRandomUUID());
            }
            OrderMobileApi orderAPI = RemoteFactory.getOrderMobileApiInstance();
            Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
            orderAPI.getApiClient().getJSON().setGson(gson);
            try {
                orderAPI.addPaymentToSalesAsync(store.getStoreId(), cartModel.getTransactionId(),
                        store.getApi_token(), paymentMethods, this);
            } catch (ApiException e) {
                DroidSystemUtils.showToast("Unable to post your order at the moment", harmonyContext.getContext());
                e.printStackTrace();
                progressBar.setVisibility(View.GONE);
            }
        }
        else {

            // A new request is built on every click, replacing any earlier one, so onFailure
            // persists the most recent attempt.
            mobileOrderRequest = new MobileOrderRequest();
            mobileOrderRequest.setLocationLat(latitude);
            mobileOrderRequest.setLocationLong(longitude);
            mobileOrderRequest.setStoreId(store.getStoreId());
            mobileOrderRequest.setCurrency("NGN");
            mobileOrderRequest.setDateTime(transactionDate.toString("yyyy-MM-dd HH:mm:ss"));
            mobileOrderRequest.setTerminalId(harmonyContext.getDeviceId());
            mobileOrderRequest.setTerminalType("app");
            // The cart's transaction id is the same id that the ORDER and BALANCE paths post
            // payments against.
            mobileOrderRequest.setClientSessionId(cartModel.getTransactionId());

            mobileOrderRequest.setGenerateAsOrderOnly(settings.getGenerateAsOrderOnly());
            mobileOrderRequest.setSendSMSIfAvailable(settings.getSendSMSIfAvailable());
            mobileOrderRequest.setSendEmailIfAvailable(settings.getSendEmailIfAvailable());
            mobileOrderRequest.setGenerateTicketOnly(settings.getGenerateTicketOnly());

            // The order type follows the same setting that onSuccess later uses to mark the result
            // PAID or PENDING.
            if (settings.getGenerateAsOrderOnly())
                mobileOrderRequest.setOrderType("ORDER");
            else
                mobileOrderRequest.setOrderType("SALE");

            // Without a customer profile, nothing is sent and the user is told why.
            if (profile != null){
                String profid = profile.getCustomerId();
                Log.v("PROFILEID", "" + profid);
                // A profile with a customer id is sent in full as an existing customer.
                if (profid != null) {
                    mobileOrderRequest.setCustomerId(profid);
                    mobileOrderRequest.setCustomerMobileNo(profile.getMobile());
                    mobileOrderRequest.setCustomerRegister(profile);
                }
                else {
                    // Unregistered customer: send only the registration details
                    CustomerProfile temp = new CustomerProfile();
                    temp.setFirstname(profile.getFirstname());
                    temp.setGender(profile.getGender());
                    temp.setCountry(profile.getCountry());
                    temp.setDeliveryAddress(profile.getDeliveryAddress());
                    temp.setEmail(profile.getEmail());
                    temp.setMobile(profile.getMobile());
                    temp.setLastname(profile.getLastname());
                    temp.setState(profile.getState());
                    temp.setBirthdayMonth(profile.getBirthdayMonth());
                    temp.setBirthdayDate(profile.getBirthdayDate());

                    mobileOrderRequest.setCustomerRegister(temp);
                }

                List<OrderItemRequest> sales = new ArrayList<>();
                // The totals are reset before summing, so a second click recomputes them rather
                // than doubling them.
                totalPriceG = 0L;
                totalDiscountG = 0L;
                totalVat = 0L;
                totalSaleG = 0L;
                // The totals add each wrapper's line totals, while each item carries unit values.
                // For example, line shelf totals of 1500 and 200 give totalPriceG = 1700.
                for (ProductWrapper shoppingWrapper : products) {
                    Long unitShelfPrice = shoppingWrapper.getUnitShelfPrice();
                    Long unitPrice = shoppingWrapper.getUnitNetPrice();
                    Long unitDiscount = shoppingWrapper.getUnitDiscount();
                    Long unitVat = shoppingWrapper.getUnitVat();
                    Log.v("DISCOUNT", "Posting Net Price: >>>> " + unitPrice);
                    Log.v("DISCOUNT", "Posting Net Discount: >>>> " + unitDiscount);
                    totalPriceG = totalPriceG + shoppingWrapper.getTotalShelfPrice();
                    totalDiscountG = totalDiscountG + shoppingWrapper.getTotalDiscount();
                    totalSaleG = totalSaleG + shoppingWrapper.getTotalNetPrice();
                    totalVat = totalVat + shoppingWrapper.getTotalVat();

                    OrderItemRequest item = new OrderItemRequest();
                    // Each item gets a new tracking id on every click, so a retried post produces
                    // new item ids.
                    item.setItemOrderTrackingId(CommonRandomUtil.getRandomUUID());
                    item.setAppointment(transactionDate.toDate());
                    item.setCustomerRemarks(shoppingWrapper.getRemarks());
                    item.setFrequency(24);
                    item.setItemId(shoppingWrapper.getProduct().getItemId());
                    item.setItemName(shoppingWrapper.getProduct().getItemName());
                    item.setQuantity(shoppingWrapper.getCartQuantity());
                    item.setUnitprice(unitPrice);
                    item.setShelfprice(unitShelfPrice);
                    item.setUnitdiscount(unitDiscount);
                    item.setUnitVat(unitVat);
                    item.setPackagingOption(shoppingWrapper.getRemarks());
                    item.setBarcode(shoppingWrapper.getProduct().getItemBarcode());
                    item.setStoreid(store.getStoreId());
                    item.setSubscribe(false);
                    item.setType("STOCK");
                    sales.add(item);
                }


                mobileOrderRequest.setCartItems(sales);

                for (PaymentMethod method : paymentMethods) {
                    method.setPaymentEntryId(CommonRandomUtil.getRandomUUID());
                }

                // Payments get new entry ids here too, so they are independent of any ids set on
                // an earlier ORDER or BALANCE click.
                mobileOrderRequest.setPaymentMethods(paymentMethods);

                //Send data to server
                try {
                    // A new API client is built per post with the store's username and token; the
                    // catch takes any Exception so a setup failure also hides the progress bar.
                    OrderSalesDevicesApi orderSalesDevicesApi = new OrderSalesDevicesApi(store.getUsername(), store.getApi_token());
                    Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
                    orderSalesDevicesApi.getApiClient().getJSON().setGson(gson);
                    orderSalesDevicesApi.placeDirectOrderAsync(store.getStoreId(), store.getApi_token(), mobileOrderRequest, this);
                } catch (Exception e) {
                    DroidSystemUtils.showToast("Unable to post your order at the moment", harmonyContext.getContext());
                    e.printStackTrace();
                    progressBar.setVisibility(View.GONE);
                }
            }
            else{
                progressBar.setVisibility(View.GONE);
                DroidSystemUtils.showToast("Could not send order. No appropriate customer info", harmonyContext.getContext());
            }

        }
    }

    /**
     * Called by the API client when any of the three requests fails.
     */
    @Override
    public void onFailure(ApiException e, int statusCode, Map<String, List<String>> responseHeaders) {
        // A new sale's unsent request is persisted locally so the attempt is not lost. A payment
        // to an ORDER or BALANCE builds no request.
        Log.v("Sales", "Could not post: " + e.getResponseBody(), e);

        // The request is saved through the application's entity manager, not through sqlkeep.
        if (mobileOrderRequest != null) MyApplication.getInstance().geteManager().persistEntity(mobileOrderRequest);
        // The view is changed only through the main-thread executor, since this callback is
        // reached from the API client.
        new AppExecutors().mainThread().execute(new Runnable() {
            @Override
            public void run() {
                progressBar.setVisibility(View.GONE);
                DroidSystemUtils.showToastSnack("Could not post this order. Please try again", progressBar);
            }
        });
    }

    /**
     * Transfer progress is not reported to the user.
     */
    @Override
    public void onUploadProgress(long bytesWritten, long contentLength, boolean done) {

    }

    @Override
    public void onDownloadProgress(long bytesRead, long contentLength, boolean done) {

    }

    /**
     * Handles the reply for all three paths. A false status only shows the server's comment; a
     * true status stores the sale locally and then notifies the listener.
     */
    @Override
    public void onSuccess(final MobileOrderResponse result, int statusCode, Map<String, List<String>> responseHeaders) {
        Log.v("SalesX", "" + result);
        if (result.getStatus()) {
            // Everything stored below comes from the server's copy of the request, not from the
            // request built in onClick.
            final MobileOrderRequest mobileOrderRequests = result.getOrder();
            // An ORDER cart being paid is treated as a sale. This changes the shared settings
            // object, so the check below and the listener choice on the main thread both take the
            // sale route.
            if (getOperationType().equalsIgnoreCase("ORDER"))
                settings.setGenerateAsOrderOnly(false);

            if (!settings.getGenerateAsOrderOnly()) {
                mobileOrderRequests.setStatus("PAID");
                mobileOrderRequests.setPaymentStatus("PAID");
            } else {
                mobileOrderRequests.setStatus("PENDING");
            }

            // The server's order id becomes the transaction id stamped on every payment, item and
            // the local sale record.
            final String transactionID = result.getOrderId();

            final OrderWrapper localSale = new OrderWrapper();
            localSale.setSalesDate(transactionDate.toDate());

            localSale.setPayments(mobileOrderRequests.getPaymentMethods());
            localSale.setTransactionId(transactionID);
            localSale.setOrderRequest(mobileOrderRequests.getCartItems());
            localSale.setSuccessful(result.getStatus());
            localSale.setCartItems(products);
            localSale.setOrderId(result.getOrderId());
            localSale.setSyncToCloud(result.getStatus());
            localSale.setPostedDate(new Date());
            localSale.setCustomer(this.profile);
            // These totals are the ones summed in onClick's sale branch; after an ORDER or BALANCE
            // payment they keep whatever values were last set, zero on a new listener.
            localSale.setTotalPrice(totalPriceG);
            localSale.setTotalDiscount(totalDiscountG);
            localSale.setTotalNetPrice(totalSaleG);
            localSale.setTotalVat(totalVat);
            localSale.setServerRemark(result.getComment());
            localSale.setCustomerId(result.getCustomerId());

            // Sums the returned payments while saving each one. For example, payments of 1000 and
            // 500 give totalPaid = 1500.
            Long totalPayments = 0L;
            for (PaymentMethod paymentMethod : mobileOrderRequests.getPaymentMethods()) {
                totalPayments = totalPayments + paymentMethod.getAmount();
                paymentMethod.setTransactionId(transactionID);
                sqlkeep.persistEntity(paymentMethod);
            }
            List<OrderItemRequest> items = mobileOrderRequests.getCartItems();
            Long realTotalAmount = 0L;
            // Sums shelf price times quantity over the returned items, so this total is taken
            // before discount and VAT. For example, 250 × 4 plus 100 × 1 gives 1100.
            for (int i = 0; i < items.size(); i++) {
                OrderItemRequest req = items.get(i);
                req.setTransactionId(transactionID);
                realTotalAmount = realTotalAmount + CommonMathsCalc.multiply(req.getShelfprice(), req.getQuantity());
                sqlkeep.persistEntity(req);
            }
            // Set only on the returned request; the local sale keeps totalPriceG.
            mobileOrderRequests.setTotalPrice(realTotalAmount);
            String customerId = result.getCustomerId();
            // The server's customer id is written back to the profile and used as the lookup key,
            // so an existing customer row is updated rather than duplicated.
            profile.setCustomerId(customerId);
            sqlkeep.persistEntityOrUpdateIfAvailable(CustomerProfile.class, profile, new SqlKeepQueryKeyId("customerId", profile.getCustomerId()));

            localSale.setTotalPaid(totalPayments);
            localSale.setStatus(true);
            localSale.setPayments(mobileOrderRequests.getPaymentMethods());
            // Saved after its payments and items, which already carry the same transaction id.
            sqlkeep.persistEntity(localSale);//Save data to local database

            new AppExecutors().mainThread().execute(new Runnable() {
                @Override
                public void run() {
                    progressBar.setVisibility(View.GONE);
                    DroidSystemUtils.showToastSnack("Sales posted successfully. Use back to return", progressBar);
                    // Because of the reset above, an ORDER cart always reaches
                    // onSalesTransactionPost here, while a new sale created as order-only reaches
                    // onOrderTransactionPost.
                    if (settings.getGenerateAsOrderOnly())
                        mListener.onOrderTransactionPost(mobileOrderRequests, false);
                    else
                        mListener.onSalesTransactionPost(mobileOrderRequests, localSale, false);
                }
            });
        }
        else {
            new AppExecutors().mainThread().execute(new Runnable() {
                @Override
                public void run() {
                    progressBar.setVisibility(View.GONE);
                    DroidSystemUtils.showToastSnack("Error: " + result.getComment(), progressBar);
                }
            });
        }
    }

    private void localTransactionPost() {
    }

    @Override
    protected void onPostExecute(MobileOrderResponse result) {
    }
}
