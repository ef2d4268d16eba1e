/*
 * Builds an OrderWrapper that previews a past invoice from a cloud order-history record. The load
 * runs on the disk IO executor. It fetches the sold items and the payments for the record's
 * receipt number from the order API, and reads the customer profile from the local SQL keep store.
 * It then copies the record's totals into the wrapper and posts the wrapper to orderWrapperData.
 * An ApiException posts a wrapper marked unsuccessful instead. The constructor takes the store,
 * executors and SQL keep manager from MyApplication and makes sure the OrderHistoryItem domain
 * exists.
 */
package com.daldevex.storeharmony.stocker.invoices.model;

import android.app.Application;
import android.util.Log;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.daldevex.droid.utils.keep.sqlite.SQLKeepDataEntityManager;
import com.daldevex.droid.utils.keep.sqlite.SqlKeepQueryKeyId;
import com.daldevex.storeharmony.api.OrderSalesDevicesApi;
import com.daldevex.storeharmony.api.model.CustomerProfile;
import com.daldevex.storeharmony.api.model.OrderHistoryItem;
import com.daldevex.storeharmony.api.model.Result;
import com.daldevex.storeharmony.invoke.ApiException;
import com.daldevex.storeharmony.stocker.AppExecutors;
import com.daldevex.storeharmony.stocker.MyApplication;
import com.daldevex.storeharmony.stocker.patterns.OrderWrapper;
import com.daldevex.storeharmony.stocker.patterns.RemoteFactory;
import com.daldevex.storeharmony.stocker.patterns.StoreWrapper;

import java.util.List;

public class InvoicePreviewBuilderModel extends AndroidViewModel {

    private StoreWrapper store;
    private AppExecutors executors;
    private SQLKeepDataEntityManager sqlkeep;

    /**
     * Carries either the built wrapper or a failed one. It is written only with postValue, because
     * the load runs off the main thread.
     */
    private MutableLiveData<OrderWrapper> orderWrapperData;
    /**
     * Holds the last record passed to setInvoiceCloudItem.
     */
    private OrderHistoryItem invoiceCloudItem;

    public InvoicePreviewBuilderModel(Application application) {
        super(application);

        store = ((MyApplication) application).getDefStore();
        executors = ((MyApplication) application).getExecutors();
        sqlkeep = ((MyApplication) application).getSqlKeep();
        // Registers the OrderHistoryItem domain with the SQL keep store if it is not there yet,
        // before anything queries it.
        sqlkeep.createDomainIfNotExists(OrderHistoryItem.class);

        orderWrapperData = new MutableLiveData<>();
    }

    public void setInvoiceCloudItem(OrderHistoryItem invoiceModel) {
        this.invoiceCloudItem = invoiceModel;
    }


    private void loadInvoiceFromCloud(OrderHistoryItem invoiceCloudItem) {

        // Reads the default store again from the application singleton, so this local value
        // shadows the field set in the constructor.
        StoreWrapper store = MyApplication.getInstance().getDefStore();
        OrderSalesDevicesApi api = RemoteFactory.getOrderApiInstance();

        // The two network calls and the local lookup run on the disk IO executor, off the main
        // thread, which is why results go back through postValue.
        executors.diskIO().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // download the items sold for this order
                    Result result = api.getProductsSoldForOrder(store.getStoreId(), store.getApi_token(), invoiceCloudItem.getReceiptNo());
                    List salesItems = result.getData().getOrderCartItems();
                    Log.v("ORDER", "" + salesItems);

                    Result result2 = api.getPaymentsForOrder(store.getStoreId(), store.getApi_token(), invoiceCloudItem.getReceiptNo(), null, null, null);
                    List paymentMethods = result2.getData().getOrderPaymentMethods();
                    Log.v("ORDER", "" + paymentMethods);

                    String customerId = invoiceCloudItem.getCustomerId();
                    // The customer comes from the local store, keyed by the record's customerId,
                    // not from the server.
                    CustomerProfile customer = sqlkeep.loadSingleItem(
                            CustomerProfile.class,
                            new SqlKeepQueryKeyId("customerId", customerId));

                    Log.v("ORDER", "" + customer);

                    OrderWrapper orderRequest = new OrderWrapper();
                    orderRequest.setPayments(paymentMethods);
                    orderRequest.setOrderRequest(salesItems);
                    orderRequest.setCustomer(customer);

                    orderRequest.setStatus(true);
                    orderRequest.setTotalVat(invoiceCloudItem.getTotalVat());
                    // The receipt number is used as both the order id here and the transaction id
                    // below.
                    orderRequest.setOrderId(invoiceCloudItem.getReceiptNo());
                    orderRequest.setSuccessful(true);
                    orderRequest.setSalesDate(invoiceCloudItem.getSalesOriginTime());
                    orderRequest.setTotalBalance(invoiceCloudItem.getTotalBalance());
                    orderRequest.setTotalDiscount(invoiceCloudItem.getTotalDiscount());
                    // Net price is the aggregate minus the discount: an aggregate of 120.0 with a
                    // discount of 20.0 gives 100.0. Total price below takes the subtotal amount
                    // instead.
                    orderRequest.setTotalNetPrice(invoiceCloudItem.getTotalAggregate() - invoiceCloudItem.getTotalDiscount());
                    orderRequest.setTotalPaid(invoiceCloudItem.getTotalPaid());
                    orderRequest.setTotalPrice(invoiceCloudItem.getTotalSubTotalAmount());
                    orderRequest.setTransactionId(invoiceCloudItem.getReceiptNo());

                    orderWrapperData.postValue(orderRequest);

                } catch (ApiException e) {
                    // On ApiException an unsuccessful OrderWrapper is posted, so observers learn
                    // that the load failed.
                    e.printStackTrace();
                    // The failed wrapper carries only the two false flags, with no items,
                    // payments, customer or totals.
                    OrderWrapper failedOrder = new OrderWrapper();
                    failedOrder.setStatus(false);
                    failedOrder.setSuccessful(false);
                    orderWrapperData.postValue(failedOrder);
                }
            }
        });
    }


}
