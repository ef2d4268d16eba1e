/*
 * Collects a payment code or an order id, looks up the matching order on the server for the
 * default store, and hands it to the invoice model shared by the host activity. onCreateView binds
 * both text fields to an OrderQuery through a validator and wires the track button. onClick
 * validates the form and calls OrderApi asynchronously. The callback then switches back to the UI
 * thread, where it closes the progress dialog and either loads the order and dismisses this
 * fragment, or shows an error. Other screens in the same activity can read the loaded order from
 * the activity-scoped InvoiceDocumentModel.
 */
package com.daldevex.storeharmony.stocker.home.fragments;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.appcompat.widget.SwitchCompat;
import androidx.lifecycle.ViewModelProviders;

import com.daldevex.storeharmony.api.OrderApi;
import com.daldevex.storeharmony.api.model.MobileOrderRequest;
import com.daldevex.storeharmony.api.model.Result;
import com.daldevex.storeharmony.api.model.User;
import com.daldevex.storeharmony.invoke.ApiException;
import com.daldevex.storeharmony.invoke.SimpleApiCallback;
import com.daldevex.storeharmony.stocker.MyApplication;
import com.daldevex.storeharmony.stocker.R;
import com.daldevex.storeharmony.stocker.TLSSocketFactory;
import com.daldevex.storeharmony.stocker.abstraction.HarmonyGlobalContext;
import com.daldevex.storeharmony.stocker.extras.DroidSystemUtils;
import com.daldevex.storeharmony.stocker.inventory.stockin.BaseStockInFragment;
import com.daldevex.storeharmony.stocker.patterns.StoreWrapper;
import com.daldevex.storeharmony.stocker.posales.checkout.receipt.InvoiceDocumentModel;
import com.daldevex.storeharmony.stocker.validators.DataLengthFieldValidator;
import com.daldevex.storeharmony.stocker.validators.ModelDataValidatorImpl;

import dmax.dialog.SpotsDialog;

import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Map;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link SalesRepPaymentCodeInputFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class SalesRepPaymentCodeInputFragment extends BaseStockInFragment implements View.OnClickListener {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private String mParam1;
    private String mParam2;
    /**
     * Validator that fills an OrderQuery from the paymentCode and orderId fields; it is created in
     * onCreateView, so isValidForm and onClick depend on the view having been created.
     */
    private ModelDataValidatorImpl<OrderQuery> customerDataWatcher;
    private View v;
    private SwitchCompat confirmPost;
    private HarmonyGlobalContext globalContext;
    /**
     * Non-cancelable progress dialog, shown while the lookup runs and closed by the callback or
     * when no code was given.
     */
    private SpotsDialog dialog;
    /**
     * Activity-scoped model, so every fragment of the host activity that asks for it receives this
     * same instance.
     */
    private InvoiceDocumentModel listModel;
    private Button trackCustomerOrder;

    public SalesRepPaymentCodeInputFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment SalesRepPaymentCodeInputFragment.
     */
    public static SalesRepPaymentCodeInputFragment newInstance(String param1, String param2) {
        SalesRepPaymentCodeInputFragment fragment = new SalesRepPaymentCodeInputFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
        // getActivity() must be non-null here, which holds once the fragment is attached.
        listModel = ViewModelProviders.of(getActivity()).get(InvoiceDocumentModel.class);
    }


    @Override
    public boolean isValidForm() {

        return customerDataWatcher.isPageValid();
    }

    /**
     * Writes the order into the activity-scoped InvoiceDocumentModel; ViewModelProviders returns
     * the same instance held in the listModel field, so the local lookup writes to that shared
     * model. The order can be null when the server result carries no data.
     */
    public void loadOrder(MobileOrderRequest order) {
        InvoiceDocumentModel listModel = ViewModelProviders.of(getActivity()).get(InvoiceDocumentModel.class);
        listModel.setOrderRequest(order);
    }


    @Override
    public void resetFields() {
    }

    @Override
    public void updateFields() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        listModel = ViewModelProviders.of(getActivity()).get(InvoiceDocumentModel.class);
        v = inflater.inflate(R.layout.fragment_payment_code_input, container, false);
        globalContext = new HarmonyGlobalContext(getActivity());

        OrderQuery orderQuery = new OrderQuery();
        customerDataWatcher = new ModelDataValidatorImpl<>(orderQuery, v, container);
        // The payment code field is checked by DataLengthFieldValidator with the bounds 6 and 6,
        // and the order id field with 9 and 15; the string keys name the OrderQuery properties
        // that getCurrentProfile fills.
        customerDataWatcher.addEditText("paymentCode", R.id.etPaymentCode, new DataLengthFieldValidator(6, 6, false));
        customerDataWatcher.addEditText("orderId", R.id.etOrderId, new DataLengthFieldValidator(9, 15, false));

        trackCustomerOrder = (Button) v.findViewById(R.id.trackCustomerOrder);
        trackCustomerOrder.setOnClickListener(this);

        dialog = new SpotsDialog(getContext(), R.style.Search);
        // Not cancelable, so the user cannot close it while the request is pending.
        dialog.setCancelable(false);

        return v;
    }

    @Override
    public void onClick(View view) {

        if (view.getId() == R.id.trackCustomerOrder) {

            // getCurrentProfile returns the OrderQuery filled from the current field contents.
            OrderQuery query = customerDataWatcher.getCurrentProfile();
            Log.v("ORDER_QUERY", "" + query);
            if (!customerDataWatcher.isPageValid()) {
                // Shows the validator's last failure reason and sends no request.
                DroidSystemUtils.showToastSnack("Form fill error: " + customerDataWatcher.getLastValidationErrorReason(), view);
            } else {
                dialog.show();
                try {
                    // The payment code wins when present, and only a null or empty code falls back
                    // to the order id. Example: with code "ABC123" and order id "123456789", the
                    // search uses ABC123.
                    String searchedTrackingCode = query.getPaymentCode();
                    if (searchedTrackingCode == null || searchedTrackingCode.isEmpty()) {
                        searchedTrackingCode = query.getOrderId();
                    }

                    if (searchedTrackingCode != null && !searchedTrackingCode.isEmpty()) {
                        StoreWrapper store = MyApplication.getInstance().getDefStore();
                        User user = MyApplication.getInstance().getUserProfile();
                        OrderApi orderApi = new OrderApi();
                        // The user's session id is sent as both the username and the password of
                        // the API client.
                        orderApi.getApiClient().setUsername(user.getSessionId());
                        orderApi.getApiClient().setPassword(user.getSessionId());

                        orderApi.getApiClient().getHttpClient().setSslSocketFactory(new TLSSocketFactory());
                        // 120 * 1000 ms gives a two-minute connect timeout.
                        orderApi.getApiClient().setConnectTimeout(120 * 1000);
                        // Dates and date-times are both formatted with the pattern yyyy-MM-dd
                        // HH:mm:ss.
                        orderApi.getApiClient().setDateFormat(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss"));
                        orderApi.getApiClient().setDatetimeFormat(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss"));

                        // Sends the store id, the chosen code and an empty third argument. Both
                        // handlers post their UI work through runOnUiThread, so they can be called
                        // from a worker thread.
                        orderApi.orderLoadGetAsync(store.getStoreId(), searchedTrackingCode, "", new SimpleApiCallback<Result>() {
                            @Override
                            public void onFailure(ApiException e, int statusCode, Map<String, List<String>> responseHeaders) {
                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        dialog.dismiss();
                                        // view is the clicked button captured from onClick, used
                                        // as the anchor for the message.
                                        DroidSystemUtils.showToastSnack("Unable to locate any order that corresponds to payment code", view);
                                    }
                                });

                            }

                            @Override
                            public void onSuccess(Result result, int statusCode, Map<String, List<String>> responseHeaders) {
                                // orders is null when the result has no data; a result whose
                                // success flag is set still loads it as it is.
                                MobileOrderRequest orders = result.getData() == null ? null : result.getData().getOrderResult();
                                Log.v("ORDERS", "" + orders);
                                // Only a successful result loads the order and closes this dialog.
                                // Otherwise it is handled as a failure.
                                if (result.getSuccess()) {
                                    getActivity().runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {

                                            dialog.dismiss();
                                            // The order is written to the shared model before
                                            // dismiss() closes this fragment, so it is in place
                                            // when other screens read it.
                                            loadOrder(orders);
                                            dismiss();
                                        }
                                    });

                                } else {
                                    // A response without the success flag goes through the failure
                                    // handler with a null exception, so the user sees the same
                                    // not-found message.
                                    onFailure(null, statusCode, responseHeaders);
                                }

                            }
                        });
                    } else {
                        // Reached only when both the payment code and the order id are null or
                        // empty; the dialog shown above is closed again.
                        dialog.dismiss();
                        DroidSystemUtils.showToastSnack("No order tracking code provided", view);

                    }

                } catch (KeyManagementException e) {
                    e.printStackTrace();
                } catch (NoSuchAlgorithmException e) {
                    e.printStackTrace();
                } catch (ApiException e) {
                    e.printStackTrace();
                }

            }

        }
    }


}
