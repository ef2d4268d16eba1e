/*
 * Handles the confirm step of a sales return. It shows the receipt number and the items marked for
 * return, and collects the refund method, an SMS-alert flag and remarks. It then posts a
 * MobileReturnOrder through the remote order API. The returned-item list comes from the
 * activity-scoped InvoiceReturnRecordModel: it is observed from onCreate to rebuild the list, and
 * read again at post time. Posting requires the confirm switch to be on and shows a non-cancelable
 * progress dialog. That dialog is dismissed on success, on API failure, or when the call throws at
 * once.
 */
package com.daldevex.storeharmony.stocker.invoices.returns;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.daldevex.storeharmony.api.OrderMobileApi;
import com.daldevex.storeharmony.api.model.MobileOrderResponse;
import com.daldevex.storeharmony.api.model.MobileReturnOrder;
import com.daldevex.storeharmony.api.model.MobileReturnOrderItem;
import com.daldevex.storeharmony.api.model.OrderHistoryItem;
import com.daldevex.storeharmony.invoke.ApiException;
import com.daldevex.storeharmony.invoke.SimpleApiCallback;
import com.daldevex.storeharmony.stocker.MyApplication;
import com.daldevex.storeharmony.stocker.R;
import com.daldevex.storeharmony.stocker.abstraction.HarmonyGlobalContext;
import com.daldevex.storeharmony.stocker.extras.DroidSystemUtils;
import com.daldevex.storeharmony.stocker.home.adapters.AbstractHomeReportAdapter;
import com.daldevex.storeharmony.stocker.home.adapters.HomeReportFeedViewHolder;
import com.daldevex.storeharmony.stocker.patterns.RemoteFactory;
import com.daldevex.storeharmony.stocker.patterns.StoreWrapper;
import com.daldevex.storeharmony.stocker.validators.ModelDataValidatorImpl;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import dmax.dialog.SpotsDialog;

import java.util.List;
import java.util.Map;

/**
 * A simple {@link Fragment} subclass.
 */
public class ReturnSalesOptionsFormFragment extends Fragment implements View.OnClickListener, Observer<List<MobileReturnOrderItem>> {

    private ModelDataValidatorImpl customerDataWatcher;
    private Spinner returnOptions;
    private SwitchCompat alertBySMSCheck;
    private SwitchCompat confirmPost;
    private EditText etItemRemarks;
    private HarmonyGlobalContext globalContext;
    /**
     * Taken from the "data" argument; supplies the displayed receipt number and the invoice and
     * customer ids sent with the return.
     */
    private OrderHistoryItem orderItem;
    private RecyclerView returnItemsListView;
    /**
     * Non-cancelable so the user cannot close it while the request is in flight; only the API
     * callbacks or the catch block dismiss it.
     */
    private SpotsDialog dialog;
    private InvoiceReturnRecordModel recmodel;


    public ReturnSalesOptionsFormFragment() {
        // Required empty public constructor
    }



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle bundle = this.getArguments();
        // Expects arguments carrying an OrderHistoryItem under "data", as ReturnManagementActivity
        // sets them; getArguments() returning null would throw here.
        orderItem = (OrderHistoryItem) bundle.getSerializable("data");

        Log.v("ORDER RETURN", ">>>> "+orderItem);

        recmodel = ViewModelProviders.of(getActivity()).get(InvoiceReturnRecordModel.class);
        // Observing with the fragment as owner in onCreate is workable because LiveData delivers
        // only once the owner is started, which is after onCreateView has set returnItemsListView.
        recmodel.getReturnedItem().observe(this, this);
    }


    public RecyclerView.LayoutManager getLayoutManager(){
        // Uses the application context rather than the activity context to build the vertical
        // layout manager.
        return new LinearLayoutManager(getActivity().getApplicationContext());
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_return_sales_options_form, container, false);

        TextView tvReceip = (TextView) view.findViewById(R.id.receiptNo);

        globalContext = new HarmonyGlobalContext(getActivity());
        dialog = new SpotsDialog(getContext(), R.style.ReturnSales);
        dialog.setCancelable(false);

        // Needs a non-null orderItem at this point.
        tvReceip.setText("Sales Invoice No: "+this.orderItem.getReceiptNo());
        returnItemsListView = (RecyclerView) view.findViewById(R.id.returnItemsListView);
        returnItemsListView.setLayoutManager(getLayoutManager());

        ViewTreeObserver viewTreeObserver = returnItemsListView.getViewTreeObserver();
        viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
            }
        });






        returnOptions = (Spinner) view.findViewById(R.id.returnOptions);

        // Spinner entries come from a string-array resource; onClick maps each position to a
        // refund code, so their order must match.
        String[] credjarr = getResources().getStringArray(R.array.return_options);

        ArrayAdapter<String> adapter = new ArrayAdapter<String>(getContext(), android.R.layout.simple_spinner_dropdown_item, credjarr);
        returnOptions.setAdapter(adapter);
        returnOptions.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        alertBySMSCheck = (SwitchCompat) view.findViewById(R.id.alertBySMSCheck);
        confirmPost = (SwitchCompat) view.findViewById(R.id.confirmPost);
        etItemRemarks = (EditText) view.findViewById(R.id.etItemRemarks);

        Button postOrderButton =
                (Button) view.findViewById(R.id.postSalesReturnButton);
        postOrderButton.setOnClickListener(this);

        return view;
    }

    @Override
    public void onChanged(List<MobileReturnOrderItem> soItems) {
        // Each emission builds a fresh adapter around the new list instead of updating the old
        // one.
        MobileReturnOrderItemAdapter adapter = new MobileReturnOrderItemAdapter(soItems);
        returnItemsListView.setAdapter(adapter);

    }


    /**
     * Non-static inner class binding each MobileReturnOrderItem to a three-column row through the
     * shared report view holder.
     */
    public class MobileReturnOrderItemAdapter extends AbstractHomeReportAdapter<MobileReturnOrderItem> {

        public MobileReturnOrderItemAdapter(List<MobileReturnOrderItem> returnOrderItems) {
            super(returnOrderItems);
        }

        @Override
        public void onBindViewHolder(HomeReportFeedViewHolder holder, int position) {
            // Passes the adapter's selected record along with the row's record, so the holder can
            // render selection state.
            holder.updateMobileReturnOrderItem(getRecord(position), getSelectedRecord());
        }

        @Override
        public View getRowView(LayoutInflater inflater, ViewGroup parent) {
            return inflater.inflate(R.layout.adapter_three_column_row, parent, false);
        }
    }



    @Override
    public void onClick(View view) {

        switch (view.getId()){
            case R.id.postSalesReturnButton:
                // Posting stops here with a snackbar unless the confirm switch is on.
                if(!confirmPost.isChecked()) {
                    DroidSystemUtils.showToastSnack(R.string.confirm_return_of_sale_string, view);
                    return;
                }
                int selectedIdx = returnOptions.getSelectedItemPosition();
                MobileReturnOrder returnOrder = new MobileReturnOrder();

                returnOrder.setNotifyBySMS(alertBySMSCheck.isChecked());
                returnOrder.setRemarks(etItemRemarks.getText().toString());

                // Position 0 maps to CASH, 1 to ETRANSFER and 2 to WALLET, so picking the second
                // entry sends "ETRANSFER"; any other position, such as -1 when nothing is
                // selected, leaves the refund option unset.
                switch (selectedIdx){
                    case 0:
                        returnOrder.setRefundOption("CASH");
                        break;
                    case 1:
                        returnOrder.setRefundOption("ETRANSFER");
                        break;
                    case 2:
                        returnOrder.setRefundOption("WALLET");
                        break;
                }

                // Reads the model's current list at click time rather than the one last shown; it
                // is whatever the model holds now, possibly null.
                returnOrder.setReturnList(recmodel.getReturnedItem().getValue());
                Log.v("RETURN", ""+returnOrder);
                StoreWrapper store = MyApplication.getInstance().getDefStore();

                // Shown before the request starts; every path below must dismiss it.
                dialog.show();

                OrderMobileApi api = RemoteFactory.getOrderMobileApiInstance();
                // Dates in request and response bodies are (de)serialized as "yyyy-MM-dd
                // HH:mm:ss"; setting the Gson on the client's JSON layer affects every later call
                // made through that client.
                Gson gson = new GsonBuilder()
                            .setDateFormat("yyyy-MM-dd HH:mm:ss")
                            .create();
                api.getApiClient().getJSON().setGson(gson);

                try {
                    String invoiceId = orderItem.getReceiptNo();
                    // The receipt number serves both as the invoice id in the body and as the
                    // invoice argument of the call.
                    returnOrder.setInvoiceId(invoiceId);
                    returnOrder.setCustomerId(orderItem.getCustomerId());

                    // Store id and API token come from the application's default store.
                    api.returnSalesItemAsync(store.getStoreId(), invoiceId, store.getApi_token(),
                            returnOrder, new SimpleApiCallback<MobileOrderResponse>() {
                                @Override
                                public void onSuccess(MobileOrderResponse result, int statusCode, Map<String, List<String>> responseHeaders) {
                                    Log.v("RESP","" + result);
                                    dialog.dismiss();
                                }

                                @Override
                                public void onFailure(ApiException e, int statusCode, Map<String, List<String>> responseHeaders) {
                                    // The UI work is posted to the main thread because the failure
                                    // callback may arrive on a background thread.
                                    getActivity().runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            DroidSystemUtils.showToast("Unable to post your return order at the moment", getContext());
                                            dialog.dismiss();
                                        }
                                    });
                                }
                            });
                } catch (ApiException e) {
                    // Covers an ApiException thrown synchronously while starting the call, handled
                    // on the current thread with the same message as an asynchronous failure.
                    DroidSystemUtils.showToast("Unable to post your return order at the moment", getContext());
                    e.printStackTrace();
                    dialog.dismiss();
                }

                break;
        }

    }


}
