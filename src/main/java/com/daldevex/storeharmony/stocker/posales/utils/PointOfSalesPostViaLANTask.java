/*
 * Posts the current cart as a sale to a server on the local network and stores the outcome
 * locally. onClick runs first: it builds a MobileOrderRequest from the cart model, adds up the
 * cart totals into the Long fields, encodes the request as JSON into a URL and executes the task.
 * doInBackground reads that URL and parses the reply as a MobileOrderResponse. On success,
 * onPostExecute stamps every payment and item with the returned order id, persists them together
 * with an OrderWrapper and the customer profile, and hands off to the listener. Otherwise it shows
 * the server's comment or a fixed message in a snackbar.
 */
package com.daldevex.storeharmony.stocker.posales.utils;

import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;

import com.daldevex.droid.utils.keep.sqlite.SQLKeepDataEntityManager;
import com.daldevex.droid.utils.keep.sqlite.SqlKeepQueryKeyId;
import com.daldevex.droid.utils.tools.CommonFileUtils;
import com.daldevex.droid.utils.tools.CommonRandomUtil;
import com.daldevex.storeharmony.api.model.CustomerProfile;
import com.daldevex.storeharmony.api.model.MobileOrderRequest;
import com.daldevex.storeharmony.api.model.MobileOrderResponse;
import com.daldevex.storeharmony.api.model.OrderItemRequest;
import com.daldevex.storeharmony.api.model.PaymentMethod;
import com.daldevex.storeharmony.api.model.User;
import com.daldevex.storeharmony.stocker.AppExecutors;
import com.daldevex.storeharmony.stocker.abstraction.HarmonyGlobalContext;
import com.daldevex.storeharmony.stocker.extras.DroidSystemUtils;
import com.daldevex.storeharmony.stocker.extras.Utility;
import com.daldevex.storeharmony.stocker.fragments.CheckoutOperationFragmentListener;
import com.daldevex.storeharmony.stocker.invoices.SalesSettings;
import com.daldevex.storeharmony.stocker.patterns.HarmonySettings;
import com.daldevex.storeharmony.stocker.patterns.OrderWrapper;
import com.daldevex.storeharmony.stocker.patterns.ProductWrapper;
import com.daldevex.storeharmony.stocker.patterns.StoreWrapper;
import com.daldevex.storeharmony.stocker.posales.model.CartDBModel;
import com.daldevex.storeharmony.stocker.service.LocationService;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.joda.time.DateTime;

public class PointOfSalesPostViaLANTask extends AsyncTask<String, Void, MobileOrderResponse> implements View.OnClickListener {

    private final CheckoutOperationFragmentListener mListener;
    private View view;
    private HarmonyGlobalContext harmonyContext;
    private HarmonySettings pathsettings;
    private final StoreWrapper store;
    private final SalesSettings salessettings;
    private final ProgressBar progressBar;
    private final CustomerProfile profile;
    /**
     * Running totals summed over the cart in onClick and copied into the saved OrderWrapper;
     * onClick zeroes them before summing.
     */
    private Long totalPriceG = 0L;
    private Long totalDiscountG = 0L;
    private Long totalVat = 0L;
    private Long totalSaleG = 0L;
    private final List<ProductWrapper> products;
    private final List<PaymentMethod> paymentMethods;
    private CartDBModel cartModel;
    private DateTime transactionDate;
    private SQLKeepDataEntityManager sqlkeep;
    /**
     * Built in onClick and read in onPostExecute. This order holds because execute is called only
     * from onClick.
     */
    private MobileOrderRequest mobileOrderRequest;

    /**
     * Customer profile, payments and cart are read from the cart model once, and the transaction
     * time is fixed here. A retry task built in onClick therefore gets a new time. The three
     * domains are created before onPostExecute writes to them.
     */
    public PointOfSalesPostViaLANTask(View view, HarmonyGlobalContext harmonyGlobalContext, CheckoutOperationFragmentListener _mListener, ProgressBar progressBar, SalesSettings settings) {
        mListener = _mListener;
        this.view = view;
        this.cartModel = mListener.getCurrentCartModel();
        this.progressBar = progressBar;
        this.salessettings = settings;
        this.profile = cartModel.getCustomerData();
        this.paymentMethods = cartModel.getPaymentsReceived();
        this.products = cartModel.getCart();
        this.transactionDate = DateTime.now();
        this.harmonyContext = harmonyGlobalContext;
        this.store = harmonyGlobalContext.getDefaultStore();
        this.sqlkeep = harmonyGlobalContext.getSqlKeepForDomain(null);
        sqlkeep.createDomainIfNotExists(OrderItemRequest.class);
        sqlkeep.createDomainIfNotExists(PaymentMethod.class);
        sqlkeep.createDomainIfNotExists(OrderWrapper.class);
         pathsettings = harmonyContext.getHarmonySettings();

    }


    @Override
    protected MobileOrderResponse doInBackground(String... strings) {
        String result;
        MobileOrderResponse response;
        String url_string = strings[0];
        result = CommonFileUtils.readURLPathWithTimeout(url_string, 60);
        Log.v("LOCAL", result);
        Gson gson = new Gson();
        try {
            response = gson.fromJson(result, MobileOrderResponse.class);
        } catch (JsonSyntaxException e) {
            // A body that is not JSON counts as no answer, as an empty one does.
            response = null;
        }
        Log.v("LOCAL", "" + response);
        return response;
    }


    /**
     * AsyncTask runs this on the main thread. It counts as success only when a reply was parsed
     * and its status is true.
     */
    protected void onPostExecute(final MobileOrderResponse response) {
        Log.v("LOCAL", "" + response);

        if (response != null && response.getStatus()) {
            String transID = response.getOrderId();
            final OrderWrapper orderWrapper = new OrderWrapper();
            orderWrapper.setSalesDate(transactionDate.toDate());
            orderWrapper.setPayments(mobileOrderRequest.getPaymentMethods());
            orderWrapper.setTransactionId(transID);
            orderWrapper.setOrderRequest(mobileOrderRequest.getCartItems());
            orderWrapper.setSuccessful(response.getStatus());
            orderWrapper.setCartItems(products);
            orderWrapper.setOrderId(response.getOrderId());
            orderWrapper.setSyncToCloud(response.getStatus());
            orderWrapper.setPostedDate(new Date());
            orderWrapper.setCustomer(this.profile);
            orderWrapper.setTotalPrice(totalPriceG);
            orderWrapper.setTotalDiscount(totalDiscountG);
            orderWrapper.setTotalNetPrice(totalSaleG);
            orderWrapper.setTotalVat(totalVat);
            orderWrapper.setServerRemark(response.getComment());
            orderWrapper.setCustomerId(response.getCustomerId());
            // totalPaid is the sum of the payment amounts sent, e.g. payments of 3000 and 2000
            // give 5000. Each payment gets the order id before it is persisted, linking it to this
            // order.
            Long totalPaid = 0L;
            for (PaymentMethod method : mobileOrderRequest.getPaymentMethods()) {
                totalPaid += method.getAmount();
                method.setTransactionId(transID);
                sqlkeep.persistEntity(method);
            }
            List<OrderItemRequest> itemList = mobileOrderRequest.getCartItems();
            OrderItemRequest item;
            for (int i = 0; i < itemList.size(); i++) {
                item = itemList.get(i);
                item.setTransactionId(transID);
                sqlkeep.persistEntity(item);
            }
            // The customer id assigned by the server replaces the profile's id, so a customer sent
            // as a new registration is stored under that id. The profile is then saved or updated
            // under the new key.
            String newCustIdKey = response.getCustomerId();
            Log.v("INVOICE", "Former Key: " + profile.getCustomerId());
            Log.v("INVOICE", "Cloud Key: " + newCustIdKey);
            this.profile.setCustomerId(newCustIdKey);
            sqlkeep.persistEntityOrUpdateIfAvailable(CustomerProfile.class, profile, new SqlKeepQueryKeyId("customerId", this.profile.getCustomerId()));
            orderWrapper.setTotalPaid(totalPaid);

            orderWrapper.setStatus(Boolean.TRUE);
            orderWrapper.setPayments(mobileOrderRequest.getPaymentMethods());
            sqlkeep.persistEntity(orderWrapper);
            // The order is persisted before the listener gets it, so the stored record exists by
            // the time the receipt opens.
            mListener.onSalesTransactionPost(mobileOrderRequest, orderWrapper, false);
            AppExecutors executors = new AppExecutors();
            executors.mainThread().execute(new Runnable() {
                public void run() {
                    // A toast: the receipt that onSalesTransactionPost opens covers the checkout, the window of
                    // this view (the notes POS closes the checkout first).
                    DroidSystemUtils.showToast("Sales posted to local server successfully", harmonyContext.getContext());

                    progressBar.setVisibility(View.GONE);
                }
            });

            return;

        } else {
            //Show something went wrong
            AppExecutors executors = new AppExecutors();
            executors.mainThread().execute(new Runnable() {
                public void run() {
                    DroidSystemUtils.showToastSnack(response != null ? response.getComment() : "Could not reach local server", view);
                    progressBar.setVisibility(View.GONE);
                }
            });
        }

    }

    @Override
    public void onClick(View view) {
        // A task runs only once, so a tap after it has finished (a retry) posts through a new one.
        if (getStatus() == Status.FINISHED) {
            new PointOfSalesPostViaLANTask(this.view, harmonyContext, mListener, progressBar, salessettings).onClick(view);
            return;
        }
        // The spinner shown here is hidden by onPostExecute or by the catch below.
        progressBar.setVisibility(View.VISIBLE);
        // Coordinates are read from static fields on LocationService as they stand right after
        // this call.
        LocationService.getLocationManager(harmonyContext.getContext());
        String longg = LocationService.longitude;
        String latt = LocationService.latitude;

        User standardUser = harmonyContext.getStandardUser();
        this.mobileOrderRequest = new MobileOrderRequest();
        mobileOrderRequest.setLocationLat(latt);
        mobileOrderRequest.setLocationLong(longg);
        mobileOrderRequest.setStoreId(this.store.getStoreId());
        mobileOrderRequest.setCurrency("NGN");
        // The same pattern as the Gson date format below, so the dateTime string and any Date
        // fields in the payload share one format.
        mobileOrderRequest.setDateTime(transactionDate.toString("yyyy-MM-dd HH:mm:ss"));
        mobileOrderRequest.setSalesStaffId(standardUser.getStoreStaffId());
        mobileOrderRequest.setTerminalId(harmonyContext.getDeviceId());
        mobileOrderRequest.setTerminalType("app");
        mobileOrderRequest.setClientSessionId(this.cartModel.getTransactionId());
        // Without a profile no request is built, and only the snackbar below is shown.
        if (profile != null) {

            String profileid = profile.getCustomerId();
            Log.v("PROFILEID", "" + profileid);
            // A known customer id is sent as a reference. Otherwise a copy of the profile fields
            // goes as a registration, and the server's reply supplies the id.
            if (profileid != null) {

                mobileOrderRequest.setCustomerId(profileid);
                mobileOrderRequest.setCustomerMobileNo(this.profile.getMobile());
                mobileOrderRequest.setCustomerName(this.profile.getFirstname() + " " + this.profile.getLastname());
            } else {

                CustomerProfile customer = new CustomerProfile();
                customer.setFirstname(this.profile.getFirstname());
                customer.setGender(this.profile.getGender());
                customer.setCountry(this.profile.getCountry());
                customer.setDeliveryAddress(this.profile.getDeliveryAddress());
                customer.setEmail(this.profile.getEmail());
                customer.setMobile(this.profile.getMobile());
                customer.setLastname(this.profile.getLastname());
                customer.setState(this.profile.getState());
                customer.setBirthdayMonth(this.profile.getBirthdayMonth());
                customer.setBirthdayDate(this.profile.getBirthdayDate());
                mobileOrderRequest.setCustomerRegister(customer);
            }

            List<OrderItemRequest> itemList = new ArrayList<>();
            OrderItemRequest orderItem;
            this.totalPriceG = 0L;
            this.totalDiscountG = 0L;
            this.totalSaleG = 0L;
            this.totalVat = 0L;
            // Unit figures go into each order item, while the running totals add each wrapper's
            // own totals. For example, two lines with total net prices 1500 and 2500 give
            // totalSaleG 4000.
            for (ProductWrapper wrapper : products) {

                Long itemShelfPrice = wrapper.getUnitShelfPrice();
                Long unitPrice = wrapper.getUnitNetPrice();
                Long discountUnitPrice = wrapper.getUnitDiscount();
                Long unitVat = wrapper.getUnitVat();
                this.totalPriceG += wrapper.getTotalShelfPrice();
                this.totalDiscountG += wrapper.getTotalDiscount();
                this.totalSaleG += wrapper.getTotalNetPrice();
                this.totalVat += wrapper.getTotalVat();

                orderItem = new OrderItemRequest();
                // A new UUID per item, and per payment below, so each posting carries fresh
                // tracking ids. The payment objects are the cart model's own and are changed in
                // place.
                orderItem.setItemOrderTrackingId(CommonRandomUtil.getRandomUUID());
                orderItem.setAppointment(this.transactionDate.toDate());
                orderItem.setCustomerRemarks(wrapper.getRemarks());
                // Frequency, subscribe and type are fixed for every item posted from this task.
                orderItem.setFrequency(24);
                orderItem.setItemId(wrapper.getProduct().getItemId());
                orderItem.setItemName(wrapper.getProduct().getItemName());
                orderItem.setQuantity(wrapper.getCartQuantity());
                orderItem.setUnitprice(unitPrice);
                orderItem.setShelfprice(itemShelfPrice);
                orderItem.setUnitdiscount(discountUnitPrice);
                orderItem.setUnitVat(unitVat);
                orderItem.setPackagingOption(wrapper.getRemarks());
                orderItem.setBarcode(wrapper.getProduct().getItemBarcode());
                orderItem.setStoreid(store.getStoreId());
                orderItem.setSubscribe(Boolean.FALSE);
                orderItem.setType("STOCK");
                itemList.add(orderItem);

            }
            mobileOrderRequest.setCartItems(itemList);
            for (PaymentMethod method : paymentMethods) {
                method.setPaymentEntryId(CommonRandomUtil.getRandomUUID());
            }
            mobileOrderRequest.setPaymentMethods(paymentMethods);
            String jsonPayload = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create().toJson(mobileOrderRequest);
            try {

              // The hostname comes from the Harmony settings. Any exception while building the URL
              // or starting the task ends in the snackbar below instead of a crash.
              String path = getPingUrl(pathsettings.getLanPrinterHostname(), Utility.getDeviceID(), jsonPayload);
                Log.v("LOCAL-PATH", path);
                // execute runs the task once; onClick builds a new task after this one finishes,
                // so a second tap can retry.
                execute(path);
            } catch (Exception e) {
                Log.v("ORDER_LAN", "Unable to post", e);
                progressBar.setVisibility(View.GONE);
                DroidSystemUtils.showToastSnack("Could not send order. No appropriate customer info", view);
            }
            return;
        } else {
            DroidSystemUtils.showToastSnack("Could not send order. No appropriate customer info", view);
        }

    }




        public static String getPingUrl(String hostname, String deviceId,  String sales) throws Exception {

            String SERVICE_PATH="/sh/service/";
            int PORT_NUM=8087;
            String url = "http://" + hostname + ":" + PORT_NUM +SERVICE_PATH+"postsale?devid="+deviceId+"&sales="+ URLEncoder.encode(sales, "UTF-8");

            return url;
    }

}
