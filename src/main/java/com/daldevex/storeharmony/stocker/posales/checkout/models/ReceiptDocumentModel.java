/*
 * View model that rebuilds a CartDBModel for a past sale and publishes it through one
 * MutableLiveData for receipt display. loadByOrderFromCloud makes an asynchronous order API call
 * and rebuilds cart lines from the returned request. loadInvoiceFromCloud runs blocking calls on
 * the disk executor and assembles an OrderWrapper. loadInvoiceFromDisk reuses an OrderWrapper that
 * is already held. Each loader first sets an empty or new cart and later posts the filled one. The
 * two OrderWrapper paths also store the order through setOrder.
 */
package com.daldevex.storeharmony.stocker.posales.checkout.models;

import android.app.Application;
import android.util.Log;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.daldevex.droid.utils.keep.sqlite.SQLKeepDataEntityManager;
import com.daldevex.droid.utils.keep.sqlite.SqlKeepQueryKeyId;
import com.daldevex.droid.utils.tools.CommonMathsCalc;
import com.daldevex.storeharmony.api.OrderApi;
import com.daldevex.storeharmony.api.OrderSalesDevicesApi;
import com.daldevex.storeharmony.api.model.CustomerProfile;
import com.daldevex.storeharmony.api.model.MobileOrderRequest;
import com.daldevex.storeharmony.api.model.OrderHistoryItem;
import com.daldevex.storeharmony.api.model.OrderItemRequest;
import com.daldevex.storeharmony.api.model.PaymentMethod;
import com.daldevex.storeharmony.api.model.Product;
import com.daldevex.storeharmony.api.model.Result;
import com.daldevex.storeharmony.invoke.ApiCallback;
import com.daldevex.storeharmony.invoke.ApiException;
import com.daldevex.storeharmony.stocker.AppExecutors;
import com.daldevex.storeharmony.stocker.MyApplication;
import com.daldevex.storeharmony.stocker.patterns.OrderWrapper;
import com.daldevex.storeharmony.stocker.patterns.ProductWrapper;
import com.daldevex.storeharmony.stocker.patterns.RemoteFactory;
import com.daldevex.storeharmony.stocker.patterns.StoreWrapper;
import com.daldevex.storeharmony.stocker.posales.CartManager;
import com.daldevex.storeharmony.stocker.posales.model.CartDBModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ReceiptDocumentModel extends AndroidViewModel implements CartManager {

    private MutableLiveData<CartDBModel> outgoingCartModel;
    private StoreWrapper store;
    private AppExecutors executors;
    private OrderWrapper order;
    private SQLKeepDataEntityManager sqlkeep;

    public ReceiptDocumentModel(Application app){
        super(app);
        MyApplication myApp = (MyApplication) app;
        store = myApp.getDefStore();
        executors = myApp.getExecutors();
        sqlkeep = myApp.getSqlKeep();
        // Ensures the OrderHistoryItem table exists at construction, on the constructing thread.
        sqlkeep.createDomainIfNotExists(OrderHistoryItem.class);
        outgoingCartModel = new MutableLiveData<>();
    }

    public void setOrder(OrderWrapper order) {
        this.order = order;
    }

    public OrderWrapper getOrder() {
        return order;
    }

    public StoreWrapper getStore() {
        return store;
    }

    public MutableLiveData<CartDBModel> getOutgoingCartModel() {
        return outgoingCartModel;
    }

    public CartDBModel getModel(){
        return this.outgoingCartModel.getValue();
    }
    /**
     * Uses setValue, so callers must be on the main thread.
     */
    @Override
    public void setModel(CartDBModel cart){
        this.outgoingCartModel.setValue(cart);
    }


    public void loadByOrderFromCloud(OrderHistoryItem historyItem) {
        // The empty cart set here is the same instance that onSuccess later reads back and fills.
        // Another setModel call before the reply arrives changes which cart gets filled.
        setModel( new CartDBModel() );
        try {
            StoreWrapper store = MyApplication.getInstance().getDefStore();
            // The API client is authenticated with the default store's username and token, while
            // the store id comes from the field store.
            OrderApi orderApi = new OrderApi(store.getUsername(), store.getApi_token());
            orderApi.orderLoadGetAsync(getStore().getStoreId(), historyItem.getReceiptNo(),
                    historyItem.getCustomerId(), new ApiCallback<Result>() {
                @Override
                public void onFailure(ApiException e, int statusCode, Map<String, List<String>> responseHeaders) {
                    // Failure is only logged, so observers keep the empty cart.
                    Log.v("INVOICE_ISSUE", "Unable to load", e);
                }

                @Override
                public void onSuccess(Result result, int statusCode, Map<String, List<String>> responseHeaders) {
                    if(result.getSuccess()){
                        MobileOrderRequest from = result.getData().getOrderResult();
                        CartDBModel cart = outgoingCartModel.getValue();
                        cart.emptyCart();
                        // The rebuilt cart is typed BALANCE and reuses the original client session
                        // id as its transaction. The id is set again after the lines are replaced.
                        cart.setCartType("BALANCE");
                        cart.newTransaction(store, from.getClientSessionId());
                        cart.setCustomerData(from.getCustomerRegister());
                        List<OrderItemRequest> cartItems = from.getCartItems();
                        List<ProductWrapper> newCartItems = new ArrayList<ProductWrapper>();
                        for(OrderItemRequest cit : cartItems){
                            Product p = new Product();
                            p.setItemBarcode(cit.getBarcode());
                            p.setItemName(cit.getItemName());
                            p.setItemId(cit.getItemId());
                            CommonMathsCalc.multiply(cit.getUnitdiscount(), cit.getQuantity());
                            ProductWrapper newPro = new ProductWrapper();
                            // The discount rate is zeroed and the per-unit discount, shelf price
                            // and VAT are copied straight from the order line.
                            newPro.setDiscountRate( 0d );
                            newPro.setProduct(p);
                            newPro.setCartQuantity(cit.getQuantity());
                            newPro.setRemarks(cit.getCustomerRemarks());
                            newPro.setUnitDiscount(cit.getUnitdiscount());
                            newPro.setUnitShelfPrice(cit.getShelfprice());
                            newPro.setUnitVat(cit.getUnitVat());
                            newCartItems.add(newPro);
                        }
                        cart.setCartItems(newCartItems);
                        cart.setStore(store);
                        cart.setTransactionId(from.getClientSessionId());
                        // postValue lets this publish from whichever thread delivers the callback,
                        // and it republishes the same instance that was filled in place.
                        outgoingCartModel.postValue(cart);
                    }else{
                        Log.v("INVOICE_ISSUE", "Unable to load: "+result.getMessage());
                    }
                }

                @Override
                public void onUploadProgress(long bytesWritten, long contentLength, boolean done) {

                }

                @Override
                public void onDownloadProgress(long bytesRead, long contentLength, boolean done) {

                }
            });
        }catch(Exception ignored){
            ignored.printStackTrace();
        }
    }

    /**
     * Loads lines, payments and customer with three blocking calls on the disk executor. Any
     * ApiException or runtime error (such as a reply without data) publishes null instead of a cart.
     */
    public void loadInvoiceFromCloud(OrderHistoryItem orderInvoice){
        // Captured before the executor runs, so the runnable uses this store even if the default
        // changes meanwhile.
        StoreWrapper store = MyApplication.getInstance().getDefStore();
        OrderSalesDevicesApi orderApi = RemoteFactory.getOrderApiInstance();
        // Runs on the calling thread through setValue, so this method must be called on the main
        // thread.
        setModel( new CartDBModel() );
        executors.diskIO().execute(new Runnable() {
            @Override
            public void run() {
                try{
                    List<OrderItemRequest> loadedItems = orderApi.getProductsSoldForOrder(store.getStoreId(),
                            store.getApi_token(), orderInvoice.getReceiptNo()).getData().getOrderCartItems();
                    Log.v("ORDER_LOADING", "" + loadedItems);
                    List<ProductWrapper> products = new ArrayList<>();
                    for(OrderItemRequest oi : loadedItems){
                        ProductWrapper product = new ProductWrapper();
                        // The product is looked up locally by itemId, but the unit VAT, discount,
                        // shelf price and quantity come from the sold line. setAllFromVariables is
                        // called only after those are set.
                        Product p =
                                sqlkeep.loadSingleItem(Product.class,
                                        new SqlKeepQueryKeyId("itemId", oi.getItemId()));
                        product.setProductValueWithoutUpdates(p);
                        product.setUnitVat(oi.getUnitVat());
                        product.setUnitDiscount(oi.getUnitdiscount());
                        product.setUnitShelfPrice(oi.getShelfprice());
                        product.setOrderedQuantity(oi.getQuantity());
                        product.setAllFromVariables();
                        products.add(product);
                    }

                    List<PaymentMethod> payments =
                            orderApi.getPaymentsForOrder(store.getStoreId(),
                            store.getApi_token(), orderInvoice.getReceiptNo(),
                            null, null, null).getData().getOrderPaymentMethods();
                    String customerId = orderInvoice.getCustomerId();
                    CustomerProfile customerProfile = sqlkeep.loadSingleItem(CustomerProfile.class,
                            new SqlKeepQueryKeyId("customerId", customerId));
                    // fall back to the cloud when the customer is not stored locally
                    if(customerProfile == null){
                        CustomerProfile changedProfile = orderApi.getCustomerForOrder(store.getStoreId(),
                                store.getApi_token(), orderInvoice.getReceiptNo()).getData().getCustomerProfileResult();
                        customerProfile = changedProfile;
                    }
                    OrderWrapper order = new OrderWrapper();
                    order.setPayments(payments);
                    order.setOrderRequest(loadedItems);
                    order.setCustomer(customerProfile);
                    order.setCartItems(products);
                    order.setPostedDate( orderInvoice.getSalesOriginTime() );
                    order.setStatus(true);
                    order.setTotalVat( orderInvoice.getTotalVat() );
                    order.setOrderId(  orderInvoice.getReceiptNo() );
                    order.setSuccessful(true);
                    order.setSalesDate( orderInvoice.getSalesOriginTime() );
                    // Balance, discount, paid, VAT and subtotal are copied from the history item
                    // rather than recomputed from the lines.
                    order.setTotalBalance( orderInvoice.getTotalBalance() );
                    order.setTotalDiscount( orderInvoice.getTotalDiscount() );
                    // Net price is aggregate minus discount; for example, 10000 and 1500 give
                    // 8500.
                    order.setTotalNetPrice( orderInvoice.getTotalAggregate() -
                            orderInvoice.getTotalDiscount() );
                    order.setTotalPaid(orderInvoice.getTotalPaid());
                    order.setTotalPrice( orderInvoice.getTotalSubTotalAmount() );
                    order.setTransactionId(orderInvoice.getReceiptNo());

                    CartDBModel cart = new CartDBModel();
                    cart.updateByOrderRef(store, order);
                    // The order is stored before the cart is posted, so an observer that reads
                    // getOrder on the new value finds this order.
                    setOrder(order);
                    outgoingCartModel.postValue(cart);
                } catch (ApiException e) {
                    e.printStackTrace();
                    outgoingCartModel.postValue(null);
                } catch (RuntimeException e) {
                    e.printStackTrace();
                    outgoingCartModel.postValue(null);
                }
            }
        });
    }

    /**
     * Runs synchronously on the main thread because setModel uses setValue. The cart is filled
     * after it is set, so postValue republishes it for observers to see the contents.
     */
    public void loadInvoiceFromDisk(OrderWrapper order){
        StoreWrapper store = MyApplication.getInstance().getDefStore();
        CartDBModel cart = new CartDBModel();
        setModel(cart);
        cart.updateByOrderRef(store, order);
        setOrder(order);
        outgoingCartModel.postValue(cart);
    }


}
