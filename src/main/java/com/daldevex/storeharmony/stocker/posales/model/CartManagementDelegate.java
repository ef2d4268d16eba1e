/*
 * Keeps the point-of-sale cart as one CartDBModel published through LiveData, with the payment
 * state kept beside it. Each cart method reads the current model, asks the model to make the
 * change, then republishes the same instance with postValue. Methods that start or replace a
 * transaction also persist the model through eManager via saveDefaultCartModel. The cart must
 * first be loaded with createNewDefaultCartModel or setModel, because most methods dereference the
 * current value without a null check. Payment state is split into the loaded binders, the binders
 * already initialised, a per-PaymentType map of persisted models, and a cashless reference string
 * renewed on each reset.
 */
package com.daldevex.storeharmony.stocker.posales.model;

import android.app.Application;
import android.util.Log;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.daldevex.droid.utils.keep.KeepDataEntityManager;
import com.daldevex.droid.utils.keep.sqlite.SQLKeepDataEntityManager;
import com.daldevex.droid.utils.tools.CommonMathsCalc;
import com.daldevex.droid.utils.tools.CommonRandomUtil;
import com.daldevex.storeharmony.api.OrderApi;
import com.daldevex.storeharmony.api.model.CustomerProfile;
import com.daldevex.storeharmony.api.model.MobileOrderRequest;
import com.daldevex.storeharmony.api.model.OrderHistoryItem;
import com.daldevex.storeharmony.api.model.OrderItemRequest;
import com.daldevex.storeharmony.api.model.PaymentMethod;
import com.daldevex.storeharmony.api.model.PaymentType;
import com.daldevex.storeharmony.api.model.Product;
import com.daldevex.storeharmony.api.model.Result;
import com.daldevex.storeharmony.api.model.User;
import com.daldevex.storeharmony.invoke.ApiCallback;
import com.daldevex.storeharmony.invoke.ApiException;
import com.daldevex.storeharmony.stocker.AppExecutors;
import com.daldevex.storeharmony.stocker.MyApplication;
import com.daldevex.storeharmony.stocker.TLSSocketFactory;
import com.daldevex.storeharmony.stocker.extras.DroidSystemUtils;
import com.daldevex.storeharmony.stocker.patterns.OrderWrapper;
import com.daldevex.storeharmony.stocker.patterns.ProductWrapper;
import com.daldevex.storeharmony.stocker.patterns.StoreWrapper;
import com.daldevex.storeharmony.stocker.payment.PaymentMethodBinder;
import com.daldevex.storeharmony.stocker.payment.PaymentOptionsFactory;
import com.daldevex.storeharmony.stocker.payment.models.PaymentMethodModel;
import com.daldevex.storeharmony.stocker.posales.CartManager;

import java.math.BigDecimal;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

public class CartManagementDelegate extends AndroidViewModel implements CartManager {


    /**
     * Default store read once from the application; it is used for new transactions and as the
     * prefix of the cashless reference.
     */
    private StoreWrapper store;
    /**
     * Cached id of the cart's current transaction. It stays null until a transaction is created or
     * loaded, and getLastTransactionId fills it lazily.
     */
    private String lastTransactionId;

    /**
     * The single published cart. Mutators change this same instance in place and repost it, so
     * observers always receive one object.
     */
    private MutableLiveData<CartDBModel> outgoingCartModel;
    /**
     * Created without a value and only handed out by getCustomerModel; nothing in this class sets
     * it.
     */
    private MutableLiveData<CustomerProfile> customerDataModel;

    /**
     * Has no value until getPaymentMethods first loads the options, and resetPayments uses that
     * null to skip its work.
     */
    private MutableLiveData<List<PaymentMethodBinder>> paymentMethods;

    /**
     * Binders whose payment layer has been initialised. It starts as an empty list so
     * onPaymentTypeEnabled can add to it without a null check.
     */
    private MutableLiveData<List<PaymentMethodBinder>> initedPayMethods;


    /**
     * At most one persisted payment model per PaymentType, keyed by the binder's method.
     */
    private MutableLiveData<EnumMap<PaymentType,PaymentMethodModel>> viewModel;

    /**
     * Reference in the form storeId_uuid, used to trace cashless payments; resetPayments replaces
     * it.
     */
    private MutableLiveData<String> cashlessPaymentRef;


    private AppExecutors executors;

    private KeepDataEntityManager eManager;

    private SQLKeepDataEntityManager sqlkeep;

    /**
     * Set by setMobileOrderRequest to the order that was last loaded into the cart.
     */
    private MobileOrderRequest attachedOrder;

    private OrderHistoryItem previousSale;

    public CartManagementDelegate(Application application) {
        super(application);

        // The cast requires the Application to be MyApplication; any other type throws
        // ClassCastException here.
        MyApplication ma = (MyApplication) application;
        store = ma.getDefStore();
        executors=ma.getExecutors();
        eManager=ma.geteManager();
        sqlkeep=ma.getSqlKeep();
        outgoingCartModel = new MutableLiveData<>();

        customerDataModel = new MutableLiveData<>();

        paymentMethods = new MutableLiveData<>();
        initedPayMethods = new MutableLiveData<>();
        initedPayMethods.setValue(new ArrayList<PaymentMethodBinder>());


        viewModel = new MutableLiveData<>();
        // EnumMap needs the key class up front, and its keys iterate in PaymentType declaration
        // order.
        viewModel.setValue(new EnumMap<PaymentType,PaymentMethodModel>(PaymentType.class));


        cashlessPaymentRef = new MutableLiveData<>();
        // With a store id of S01, this gives S01_ followed by a random UUID. The default store
        // must already be non-null when the view model is built.
        cashlessPaymentRef.setValue(store.getStoreId()+"_"+ CommonRandomUtil.getRandomUUID());


    }



    //TODO : Load either from database or api or this block, depending on app.
    public MutableLiveData<List<PaymentMethodBinder>> getPaymentMethods(String paymentConf){

        // Loads only once. Later calls ignore paymentConf and return the cached LiveData, even
        // when they pass a different configuration.
        if(null==paymentMethods.getValue()){
                PaymentOptionsFactory pf = PaymentOptionsFactory.getInstance();
                // Copies the factory's options into a new ArrayList, so resetPayments and
                // observers work on a list this class owns.
                List<PaymentMethodBinder> payMethod = new ArrayList<>(pf.loadOptions(this,paymentConf));
                paymentMethods.setValue(payMethod);
        }


        return paymentMethods;

    }


    public MutableLiveData<List<PaymentMethodBinder>> getInitedPayMethods() {
        return initedPayMethods;
    }

    /**
     * Only enabling has an effect. Disabling leaves the binder in the initialised list, but the
     * list is still reposted so observers refresh.
     */
    public void onPaymentTypeEnabled(boolean enabled,PaymentMethodBinder pm){

        List<PaymentMethodBinder> tList = initedPayMethods.getValue();

        Log.v("Current Model","" + getCurrentModel());

        if(enabled){
            // The contains check, which relies on the binder's equals, keeps a binder from being
            // initialised twice when it is enabled again.
            if(!tList.contains(pm)){
                // Requires a loaded cart model; the customer data passed on may be null if no
                // customer was set.
                pm.initPaymentLayer(getCurrentModel().getCustomerData());
                tList.add(pm);
            }

        }

        // Posts the same list instance that was changed in place, so the list is updated before
        // observers are notified.
        initedPayMethods.postValue(tList);

    }


    //Cash Needs Amount from Model.
    //Voucher and Credit Card,Nets, Flashpay need reference code to track transactions when closing.
    //Query Payment
    public void addPaymentState(PaymentMethodBinder pbinder){
        EnumMap<PaymentType,PaymentMethodModel> map = viewModel.getValue();
        // Binders without a persistence model are ignored. A second state for the same method
        // replaces the earlier one.
        if(null!=pbinder.getPersistenceModel()){
            map.put(pbinder.getMethod(),pbinder.getPersistenceModel());
            viewModel.setValue(map);
        }

        return;
    }

    public PaymentMethodModel getPaymentState(PaymentMethodBinder pbinder){
        EnumMap<PaymentType,PaymentMethodModel> states = viewModel.getValue();
        if(null!=states ){
            // Returns null when no state has been stored for this binder's method.
            return states.get(pbinder.getMethod());
        }
        else
            return null;

    }

    public void resetPayments(){

        List<PaymentMethodBinder> binderL = paymentMethods.getValue();

        // If payment methods were never loaded, it returns here, and the state map and cashless
        // reference are then left unchanged as well.
        if(null ==binderL) return;

        for(PaymentMethodBinder pmb : binderL )
            pmb.resetView();

        paymentMethods.postValue(binderL);

        // Clears the old map before replacing it, so any code still holding the previous map also
        // sees it empty.
        viewModel.getValue().clear();

        EnumMap<PaymentType,PaymentMethodModel> map = new EnumMap<>(PaymentType.class);

        viewModel.setValue(map);


        // A fresh reference keeps the next cashless payment from being traced under the previous
        // one.
        String tempref = store.getStoreId()+"_"+CommonRandomUtil.getRandomUUID();

        cashlessPaymentRef.setValue(tempref);

    }


    @Override
    public StoreWrapper getStore() {
        return store;
    }

    public User getStandardUser() {
        return MyApplication.getInstance().getUserProfile();
    }

    public String createNewTransactionId() {
        User u  = getStandardUser();
        String prefix = u.getTransPrefix();
        // With prefix AB, the result is AB followed by 5 generated characters; with no prefix, it
        // is 9 generated characters. A user profile must be present.
        return (null==prefix)?CommonRandomUtil.generateKey(9):prefix+CommonRandomUtil.generateKey(5);
    }


    /**
     * Returns the current payment transaction reference used to trace cashless transactions.
     *
     * @return the current payment transaction reference
     */
    public String getPaymentTransactionRef() {
        return cashlessPaymentRef.getValue();
    }

    public MutableLiveData<CartDBModel> getDefaultModel() {
        return outgoingCartModel;
    }

    public boolean isEmpty(){
        // Throws NullPointerException if no cart model has been published yet.
        return getDefaultModel().getValue().isCartEmpty();
    }


    public MutableLiveData<CartDBModel> createNewDefaultCartModel() {

        if (outgoingCartModel == null)
            outgoingCartModel = new MutableLiveData<>();

        // Assumes the entity manager returns a model instance even when nothing was stored before.
        CartDBModel myModel = eManager.loadSingleEntity(CartDBModel.class);

        // A stored cart without a transaction id gets a new transaction and is saved right away,
        // so a restart resumes the same id.
        if(null==myModel.getTransactionId()){
            lastTransactionId = createNewTransactionId();
            myModel.clearCart();

            myModel.newTransaction(store, lastTransactionId);

            saveDefaultCartModel(myModel);
        }

        // setValue makes the model readable at once through getCurrentModel, which requires a call
        // on the main thread; the postValue that follows notifies observers again.
        outgoingCartModel.setValue(myModel);

        Log.v("CartDBModel","" +myModel.getProductsInCart());
        outgoingCartModel.postValue(myModel);
        return outgoingCartModel;

    }

    public String getLastTransactionId() {

        if(lastTransactionId == null){
            // The persisted copy is loaded here, not the published one. If a transaction has to be
            // started, saving it also posts this loaded copy as the published cart.
            CartDBModel myModel = eManager.loadSingleEntity(CartDBModel.class);
            boolean isTransc = (null != myModel.getTransactionId());

            if (!isTransc){
                lastTransactionId = createNewTransactionId();
                myModel.clearCart();

                myModel.newTransaction(store, lastTransactionId);

                saveDefaultCartModel(myModel);

            } else {
                lastTransactionId = myModel.getTransactionId();
            }
        }

        return lastTransactionId;
    }

    public void clearCart() {

        CartDBModel cmodel = outgoingCartModel.getValue();

        // Starts a new transaction id each time, even when the cart was already empty.
        cmodel.clearCart();

        lastTransactionId = createNewTransactionId();
        cmodel.newTransaction(store, lastTransactionId);

        // The save posts the model, so the following postValue only repeats that notification.
        saveDefaultCartModel(cmodel);

        outgoingCartModel.postValue(cmodel);

    }

    /**
     * Changes the id in memory only and keeps the items; the change is persisted only when a later
     * method saves the cart.
     */
    public void setTransactionId(String lastTransactionId) {
        this.lastTransactionId = lastTransactionId;

        CartDBModel cmodel = outgoingCartModel.getValue();

        cmodel.setTransactionId(lastTransactionId);



        outgoingCartModel.postValue(cmodel);
    }

    /**
     * Creates a new cart based on the mobile order provided.
     *
     * @param newStore the store the cart belongs to
     * @param mobReq   the mobile order to load into the cart
     */
    public void setMobileOrderRequest(StoreWrapper newStore, final MobileOrderRequest mobReq) {

        // The order's client session id becomes the cart's transaction id, so the cart stays
        // linked to that mobile order.
        this.attachedOrder = mobReq;
        CartDBModel cmodel = outgoingCartModel.getValue();

        // Empties the current cart before loading the order items into it, so the items from the
        // previous cart are dropped.
        cmodel.emptyCart();


        cmodel.setCartType("ORDER");

        cmodel.newTransaction(newStore, mobReq.getClientSessionId());
        lastTransactionId = mobReq.getClientSessionId();

        cmodel.setCustomerData(mobReq.getCustomerRegister());


        List<OrderItemRequest> theCartItems = mobReq.getCartItems();
        List<ProductWrapper> wrapCartItems  = new ArrayList<>();

        // The order must carry a non-null item list, or the loop throws.
        for(OrderItemRequest next : theCartItems) {
            Product p = new Product();
            p.setItemBarcode(next.getBarcode());
            p.setItemName(next.getItemName());
            p.setItemId(next.getItemId());

            // The product price comes from the shelf price. An item counts as taxable when its
            // unit VAT is above zero, so 0.7 is taxable and 0 is not.
            p.setPrice(next.getShelfprice());
            p.setTaxable(next.getUnitVat() > 0);

            // Only logs the line discount: a unit discount of 0.50 times quantity 3 gives 1.50.
            // The value is not stored.
            Log.v("DISCOUNT", ">>>>"+CommonMathsCalc.multiply(next.getUnitdiscount(), next.getQuantity()));
            Log.v("DISCOUNT ","next.getUnitprice()>>>>"+next.getUnitprice());
            Log.v("DISCOUNT ","next.getUnitprice()>>>>"+next.getUnitprice());

            ProductWrapper w = new ProductWrapper();

            // The rate is set to zero, and the discount comes in as a per-unit amount a few lines
            // below.
            w.setDiscountRate(0.00);

            // Uses setProductValueWithoutUpdates here, while the sales path in setSalesItem uses
            // setProduct.
            w.setProductValueWithoutUpdates(p);
            w.setCartQuantity(next.getQuantity());
            w.setRemarks(next.getCustomerRemarks());

            w.setUnitDiscount(next.getUnitdiscount());
            w.setUnitShelfPrice(next.getShelfprice());
            w.setUnitVat(next.getUnitVat());
            wrapCartItems.add(w);
        }

        cmodel.setCartItems(wrapCartItems);

        cmodel.setStore(newStore);

        // Sets the transaction id again after newTransaction, then persists, so the saved cart
        // carries the order's session id.
        cmodel.setTransactionId(mobReq.getClientSessionId());

        saveDefaultCartModel(cmodel);

        outgoingCartModel.postValue(cmodel);

    }


    /**
     * Fetches a past sale asynchronously and, on success, replaces the cart with it as a "BALANCE"
     * cart. The method returns before the cart changes; a sale that cannot be fetched is told in a
     * toast.
     */
    public void setSalesItem(final StoreWrapper newStore,final OrderHistoryItem c) {

        //Creates a new cart based on the sales information provided.

        try {
            // The user's session id is used as both the username and the password of the API
            // client.
            User u = getStandardUser();



            OrderApi api = new OrderApi();
            api.getApiClient().setUsername(u.getSessionId());api.getApiClient().setPassword(u.getSessionId());
            // Building TLSSocketFactory can throw KeyManagementException or
            // NoSuchAlgorithmException, which are handled in the catch blocks below.
            api.getApiClient().getHttpClient().setSslSocketFactory(new TLSSocketFactory());
            // 120000 ms is a two-minute connect timeout.
            api.getApiClient().setConnectTimeout(120000);
            api.getApiClient().setDateFormat(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss"));
            api.getApiClient().setDatetimeFormat(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss"));
            // The request runs asynchronously. Its callbacks arrive off the main thread, which is
            // why they use postValue and hop to the main executor for toasts.
            api.orderLoadGetAsync(getStore().getStoreId(),
                    c.getReceiptNo(),
                    c.getCustomerId(),
                    new ApiCallback<Result>() {


                        @Override
                        public void onFailure(ApiException e, int statusCode, Map<String, List<String>> responseHeaders) {
                            // Toasts must be shown on the main thread, so the message is handed to
                            // the main executor.
                            executors.mainThread().execute(() -> DroidSystemUtils.showToast("Unable to load this sale at the moment", getApplication()));
                        }

                        @Override
                        public void onSuccess(Result result, int statusCode, Map<String, List<String>> responseHeaders) {
                            // A response marked unsuccessful leaves the cart unchanged and shows
                            // no message.
                            if(result.getSuccess()){

                                    final MobileOrderRequest mobReq = result.getData().getOrderResult();


                                    // Requires a cart to be already published when the response
                                    // arrives.
                                    CartDBModel cmodel = outgoingCartModel.getValue();

                                    cmodel.emptyCart();


                                    // The BALANCE type marks a cart rebuilt from a past sale,
                                    // unlike ORDER for mobile orders and SALES for order wrappers.
                                    cmodel.setCartType("BALANCE");

                                    cmodel.newTransaction(newStore, mobReq.getClientSessionId());
                                    lastTransactionId = mobReq.getClientSessionId();

                                    cmodel.setCustomerData(mobReq.getCustomerRegister());


                                    List<OrderItemRequest> theCartItems = mobReq.getCartItems();
                                    List<ProductWrapper> wrapCartItems  = new ArrayList<>();

                                    for(OrderItemRequest next : theCartItems) {
                                        Product p = new Product();
                                        p.setItemBarcode(next.getBarcode());
                                        p.setItemName(next.getItemName());
                                        p.setItemId(next.getItemId());


                                        CommonMathsCalc.multiply(next.getUnitdiscount(), next.getQuantity());

                                        ProductWrapper w = new ProductWrapper();

                                        w.setDiscountRate(0.00);

                                        // The product here gets no price or taxable flag; the
                                        // shelf price and VAT are carried only on the wrapper.
                                        w.setProduct(p);
                                        w.setCartQuantity(next.getQuantity());
                                        w.setRemarks(next.getCustomerRemarks());

                                        w.setUnitDiscount(next.getUnitdiscount());
                                        w.setUnitShelfPrice(next.getShelfprice());
                                        w.setUnitVat(next.getUnitVat());
                                        wrapCartItems.add(w);
                                    }

                                    cmodel.setCartItems(wrapCartItems);

                                    cmodel.setStore(newStore);

                                    cmodel.setTransactionId(mobReq.getClientSessionId());

                                    // Saves, which also posts, before the explicit post that
                                    // follows.
                                    saveDefaultCartModel(cmodel);



                                    outgoingCartModel.postValue(cmodel);


                            }

                        }

                        @Override
                        public void onUploadProgress(long bytesWritten, long contentLength, boolean done) {

                        }

                        @Override
                        public void onDownloadProgress(long bytesRead, long contentLength, boolean done) {

                        }
                    });

        }
        catch (KeyManagementException e){
                // All three setup failures are handled the same way: a stack trace is logged and
                // the user gets the same toast as a failed request.
                e.printStackTrace();
                executors.mainThread().execute(() -> DroidSystemUtils.showToast("Unable to load this sale at the moment", getApplication()));
        }
        catch (NoSuchAlgorithmException n){
            n.printStackTrace();
            executors.mainThread().execute(() -> DroidSystemUtils.showToast("Unable to load this sale at the moment", getApplication()));
        }
        catch(ApiException ex){
                ex.printStackTrace();
                executors.mainThread().execute(() -> DroidSystemUtils.showToast("Unable to load this sale at the moment", getApplication()));
        }


    }

    /**
     * Rebuilds the cart as a SALES cart from the wrapper. It uses this delegate's own store, and
     * the wrapper's item list is handed to the model as given.
     */
    public void setFromOrderWrapper(final OrderWrapper c) {

        //Creates a new cart based on the order information provided.

        CartDBModel cmodel = outgoingCartModel.getValue();

        cmodel.emptyCart();


        cmodel.setCartType("SALES");

        cmodel.newTransaction(store, c.getTransactionId());
        lastTransactionId = c.getTransactionId();

        cmodel.setCustomerData(c.getCustomer());

        cmodel.setCartItems(c.getCartItems());

        cmodel.setStore(store);

        cmodel.setTransactionId(c.getTransactionId());


        saveDefaultCartModel(cmodel);

        outgoingCartModel.postValue(cmodel);
    }


    /**
     * Unlike clearCart, this calls the model's emptyCart and also resets all payment state after
     * saving.
     */
    public void emptyCart() {

        CartDBModel cmodel = outgoingCartModel.getValue();
        cmodel.emptyCart();

        lastTransactionId = createNewTransactionId();
        cmodel.newTransaction(store, lastTransactionId);

        saveDefaultCartModel(cmodel);


        outgoingCartModel.postValue(cmodel);
        resetPayments();
    }


    public void addAllDirect(List<ProductWrapper> w) {
        CartDBModel cmodel = outgoingCartModel.getValue();

        // Passes a copy, so later changes to the caller's list do not reach the cart.
        cmodel.setCartItemsCompute(new ArrayList<ProductWrapper>(w));


        saveDefaultCartModel(cmodel);

        outgoingCartModel.postValue(cmodel);

    }


    /**
     * Changes the transaction only in memory; nothing is persisted until a later save.
     */
    public void newTransaction(StoreWrapper c,String tId) {

        CartDBModel cmodel = outgoingCartModel.getValue();

        cmodel.newTransaction(c, tId);

        outgoingCartModel.postValue(cmodel);

    }


    /**
     * The store change is not persisted here and is saved only with the next saving call.
     */
    public void setStore(StoreWrapper c) {

        CartDBModel cmodel = outgoingCartModel.getValue();

        cmodel.setStore(c);

        outgoingCartModel.postValue(cmodel);

    }

    /**
     * Payment methods on the cart are kept in memory and republished, but they are not saved here.
     */
    public void addPaymentMethod(PaymentMethod c) {
        CartDBModel cmodel = outgoingCartModel.getValue();

        cmodel.addPaymentMethod(c);

        outgoingCartModel.postValue(cmodel);
    }

    public void removePaymentMethod(PaymentMethod c) {
        CartDBModel cmodel = outgoingCartModel.getValue();

        cmodel.removePaymentMethod(c);

        outgoingCartModel.postValue(cmodel);

    }

    /**
     * Resets the payment state and clears the cart's payment methods.
     */
    public void clearPaymentMethods(){
        //NO NEED TO SAVE THIS

        CartDBModel cmodel = outgoingCartModel.getValue();

        // Resets the payment binders and their state before the cart's own methods are cleared.
        resetPayments();

        cmodel.clearPaymentMethods();

        outgoingCartModel.postValue(cmodel);


    }


    /**
     * This method and the quantity and add methods below change only the in-memory model and
     * republish it. They are persisted only when a saving method runs later.
     */
    public void decreaseQuantity(ProductWrapper c,int index) {
        CartDBModel cmodel = outgoingCartModel.getValue();

        cmodel.decreaseQuantity(c,index);

        outgoingCartModel.postValue(cmodel);

    }

    public void removeProductFromCart(ProductWrapper c,int index) {

        CartDBModel cmodel = outgoingCartModel.getValue();

        cmodel.removeProductFromCart(c,index);


        outgoingCartModel.postValue(cmodel);

    }

    public void increaseQuantity(ProductWrapper c) {

        CartDBModel cmodel = outgoingCartModel.getValue();

        cmodel.increaseQuantity(c);

        outgoingCartModel.postValue(cmodel);


    }

    public void setCartQuantity(ProductWrapper c,double quantity) {
        CartDBModel cmodel = outgoingCartModel.getValue();

        cmodel.setCartQuantity(c,quantity);

        outgoingCartModel.postValue(cmodel);

    }


    public void addToCart(ProductWrapper c) {

        CartDBModel cmodel = outgoingCartModel.getValue();

        cmodel.addToCart(c);

        outgoingCartModel.postValue(cmodel);

    }

    /**
     * @param c the cart model to publish
     */
    public void updateModel(final CartDBModel c) {
        // Publishes the given model as it is, without saving it or checking it for null.
        outgoingCartModel.postValue(c);
    }

    public void disparseDiscount(BigDecimal toDispense) {

        final CartDBModel cmodel = outgoingCartModel.getValue();

        // Passes the amount to the model, which does the computation, then republishes the result.
        cmodel.disparseDiscount(toDispense);

        outgoingCartModel.postValue(cmodel);


    }

    public void addToCartBySettingQuantity(ProductWrapper c,int index,double quantity) {
        CartDBModel cmodel = outgoingCartModel.getValue();

        cmodel.addToCartBySettingQuantity(c,index,quantity);

        outgoingCartModel.postValue(cmodel);


    }

    public void setCustomerData(CustomerProfile cp){

         CartDBModel cmodel = outgoingCartModel.getValue();

         // The only mutator here that tolerates a missing cart; without one, the customer is
         // ignored.
         if(cmodel != null) {
             cmodel.setCustomerData(cp);

             outgoingCartModel.postValue(cmodel);
         }
    }


    public boolean isInit() {
        // Becomes true once a value is set. After a postValue alone, it can still be false until
        // the main thread processes that post.
        return (null!=getCurrentModel());
    }

    public void updated() {

    }

    public MutableLiveData<CustomerProfile> getCustomerModel() {
        return customerDataModel;
    }

    public CartDBModel getCurrentModel() {
        return outgoingCartModel.getValue();
    }


    @Override
    public void setModel(CartDBModel outModel) {
        // Uses setValue, so it must run on the main thread; the model replaces the current one
        // without being persisted.
        outgoingCartModel.setValue(outModel);
    }

    private boolean saveDefaultCartModel(CartDBModel entity){

        // Persists the model first, then posts it even if the save reports failure; the save
        // result is passed back to the caller.
        boolean saveResult = eManager.saveSingleEntity(entity);

        outgoingCartModel.postValue(entity);

        return saveResult;
    }


}
