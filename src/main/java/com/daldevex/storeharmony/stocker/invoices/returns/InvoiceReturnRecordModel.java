/*
 * View model for returning items from one sale. loadData asks OrderSalesDevicesApi for the items
 * sold on a receipt and passes this model as the callback. onSuccess posts the cart items into the
 * inherited record list, and onFailure reports a fixed error message. Each time a return quantity
 * changes, updateReturnInfo walks the loaded items to recompute the returned quantity, the
 * returned value, the remaining balance and the list of MobileReturnOrderItem, and publishes each
 * through LiveData. The API client is built in the constructor from the default store's username
 * and token.
 */
package com.daldevex.storeharmony.stocker.invoices.returns;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import com.daldevex.droid.utils.tools.CommonMathsCalc;
import com.daldevex.storeharmony.api.OrderSalesDevicesApi;
import com.daldevex.storeharmony.api.model.AdvancedQuery;
import com.daldevex.storeharmony.api.model.MobileReturnOrderItem;
import com.daldevex.storeharmony.api.model.OrderHistoryItem;
import com.daldevex.storeharmony.api.model.OrderItemRequest;
import com.daldevex.storeharmony.api.model.Result;
import com.daldevex.storeharmony.invoke.ApiCallback;
import com.daldevex.storeharmony.invoke.ApiException;
import com.daldevex.storeharmony.stocker.MyApplication;
import com.daldevex.storeharmony.stocker.abstraction.GeneralDataReportModel;
import com.daldevex.storeharmony.stocker.abstraction.ServerCallResponse;
import com.daldevex.storeharmony.stocker.patterns.StoreWrapper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class InvoiceReturnRecordModel extends GeneralDataReportModel<OrderItemRequest> implements ApiCallback<Result> {

    private StoreWrapper store;
    private OrderSalesDevicesApi api;
    private MutableLiveData<OrderHistoryItem> orderItemData;
    /**
     * Created lazily by getReturnedItem. updateReturnInfo calls that getter first, so this field
     * is set by the time it posts.
     */
    private MutableLiveData<List<MobileReturnOrderItem>> returnedItem;
    private MutableLiveData<Double> totalReturned;
    private MutableLiveData<Long> totalReturnedPrice;
    private MutableLiveData<Long> newBalancePrice;

    public InvoiceReturnRecordModel(Application mApplication) {
        super(mApplication);
        MyApplication application = ((MyApplication) mApplication);
        application.getSqlKeep();
        store = application.getDefStore();
        orderItemData = new MutableLiveData<>();
        totalReturned = new MutableLiveData<>();
        totalReturnedPrice = new MutableLiveData<>();
        newBalancePrice = new MutableLiveData<>();

        // If the client cannot be built, the error is only printed and api stays null.
        try {
            api = new OrderSalesDevicesApi(store.getUsername(), store.getApi_token());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public MutableLiveData<OrderHistoryItem> getOrderItemData() {
        return orderItemData;
    }

    public void setOrderItemData(MutableLiveData<OrderHistoryItem> orderItemData) {
        this.orderItemData = orderItemData;
    }

    public MutableLiveData<List<MobileReturnOrderItem>> getReturnedItem() {
        if (returnedItem == null) {
            returnedItem = new MutableLiveData<>();
        }
        return returnedItem;
    }

    /**
     * Recomputes the returned quantity, returned value and remaining balance
     * from the current return quantities of the loaded order items.
     */
    public void updateReturnInfo() {
        Double totalQty = 0.0;
        Long totalPrice = 0l;
        Long newBalance = 0l;
        // This must run only after a response has been posted, because items and its data are used
        // without null checks.
        ServerCallResponse<List<OrderItemRequest>> items = getRecordList().getValue();
        List<OrderItemRequest> orderItemRequests = items.getData();
        // setValue runs at once and must be called on the main thread. Observers therefore see an
        // empty list first, then the new list when the postValue below is delivered.
        getReturnedItem().setValue(new ArrayList<>());
        List<MobileReturnOrderItem> returnItems = new ArrayList<>();
        for (int i = 0; i < orderItemRequests.size(); i++) {
            OrderItemRequest currentItem = orderItemRequests.get(i);
            // Example: return quantities of 2.0 and 1.0 give totalQty 3.0.
            totalQty += currentItem.getReturnQty();
            totalPrice += CommonMathsCalc.multiply(currentItem.getUnitprice(), currentItem.getReturnQty());
            // The balance adds unit price times getNetQuantityDiff for each item, not unit price
            // times the return quantity.
            newBalance += CommonMathsCalc.multiply(currentItem.getUnitprice(), currentItem.getNetQuantityDiff());
            // One entry is built for every loaded item, including items whose return quantity is
            // zero.
            MobileReturnOrderItem returnItem = new MobileReturnOrderItem();
            returnItem.setItemId(currentItem.getItemId());
            returnItem.setQuantity(currentItem.getReturnQty());
            returnItem.setTransactionId(currentItem.getTransactionId());
            returnItem.setBarcode(currentItem.getBarcode());
            returnItem.setItemName(currentItem.getItemName());
            returnItem.setSoldPrice(currentItem.getUnitprice());
            returnItems.add(returnItem);
        }
        // postValue delivers the values to observers later, on the main thread.
        totalReturned.postValue(totalQty);
        totalReturnedPrice.postValue(totalPrice);
        newBalancePrice.postValue(newBalance);
        returnedItem.postValue(returnItems);
    }

    public void addReturn(OrderItemRequest item) {
        MobileReturnOrderItem returnItem = new MobileReturnOrderItem();
        returnItem.setItemId(item.getItemId());
        returnItem.setQuantity(item.getReturnQty());
        returnItem.setTransactionId(item.getTransactionId());
    }

    public MutableLiveData<Double> getTotalReturned() {
        return totalReturned;
    }

    public MutableLiveData<Long> getTotalReturnedPrice() {
        return totalReturnedPrice;
    }

    public MutableLiveData<Long> getNewBalancePrice() {
        return newBalancePrice;
    }

    @Override
    public void loadData(Serializable selectedItem, AdvancedQuery query, Map<String, Object> otherParameters) {
        // Only fetch the sold items once; later calls keep the loaded list
        if (getRecordList().getValue() == null || getRecordList().getValue().getData().isEmpty()) {
            // selectedItem must be an OrderHistoryItem. While a non-empty list is loaded, later
            // calls fetch nothing, so a different receipt loads only after empty() has cleared the
            // list.
            OrderHistoryItem historyItem = (OrderHistoryItem) selectedItem;
            try {
                // The call is asynchronous, and its result comes back through onSuccess or
                // onFailure on this model.
                api.getProductsSoldForOrderGetAsync(store.getStoreId(), store.getApi_token(), historyItem.getReceiptNo(), this);
            } catch (ApiException e) {
                // An ApiException raised here is only printed, and no error is posted to
                // observers.
                e.printStackTrace();
            }
        }
    }

    public void empty() {
        // Posting an empty list lets the next loadData call fetch again.
        postData(new ArrayList<>());
    }

    @Override
    public void onFailure(ApiException e, int statusCode, Map<String, List<String>> responseHeaders) {
        // The status code and headers are ignored, and only this fixed message is reported.
        error("Unable to load the items sold on this invoice");
    }

    @Override
    public void onSuccess(Result result, int statusCode, Map<String, List<String>> responseHeaders) {
        // The order's cart items replace the record list.
        postData(result.getData().getOrderCartItems());
    }
}
