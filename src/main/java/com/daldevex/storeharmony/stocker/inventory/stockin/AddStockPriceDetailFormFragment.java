/*
 * Binds the pricing and supplier fields of the stock-in form to the shared NewStockModel and
 * reports whether they pass validation. onCreateView builds a ModelDataValidatorImpl that maps
 * each EditText to a model property with its validator. onActivityCreated then observes the
 * activity-scoped PendingStockListViewModel, so each change of the edit model refills the fields
 * from the listener's current model. The host activity must implement OnNewStockAddedListener:
 * onAttach rejects any other host, and view creation reads the model through it.
 */
package com.daldevex.storeharmony.stocker.inventory.stockin;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.daldevex.storeharmony.stocker.R;
import com.daldevex.storeharmony.stocker.inventory.callbacks.OnNewStockAddedListener;
import com.daldevex.storeharmony.stocker.inventory.models.NewStockModel;
import com.daldevex.storeharmony.stocker.inventory.models.PendingStockListViewModel;
import com.daldevex.storeharmony.stocker.validators.CashDataFormatter;
import com.daldevex.storeharmony.stocker.validators.DataLengthFieldValidator;
import com.daldevex.storeharmony.stocker.validators.ModelDataValidatorImpl;
import com.daldevex.storeharmony.stocker.validators.MoneyRangeFieldValidator;
import com.daldevex.storeharmony.stocker.validators.ValueRangeFieldValidator;

public class AddStockPriceDetailFormFragment extends BaseStockInFragment implements Observer<NewStockModel> {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;




    /**
     * Set in onAttach and cleared in onDetach; view creation and the refill callbacks all read the
     * model through it.
     */
    private OnNewStockAddedListener mListener;
    private ModelDataValidatorImpl customerDataWatcher;

    public AddStockPriceDetailFormFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment AddStockPriceDetailFormFragment.
     */
    public static AddStockPriceDetailFormFragment newInstance(String param1, String param2) {
        // The arguments go into a bundle so the framework can restore them on recreation; onCreate
        // reads them back.
        AddStockPriceDetailFormFragment fragment = new AddStockPriceDetailFormFragment();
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
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // This view model is shared with the other stock-in pages through the activity scope.
        // onCreateView has already run, so the watcher exists when onChanged fires.
        PendingStockListViewModel model = ViewModelProviders.of(getActivity()).get(PendingStockListViewModel.class);
        model.getCurrrentEditModel().observe(getViewLifecycleOwner(), this);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_add_stock_price_detail_form, container, false);
        final NewStockModel model = mListener.getCurrentModel();


        customerDataWatcher = new ModelDataValidatorImpl<NewStockModel>(model,view, container);
        // Cost price takes 10 and 1000000000 as money bounds and uses CashDataFormatter,
        // registered through the focus variant of addEditText.
        customerDataWatcher.addEditTextWithFocus("costPrice", R.id.etCostPrice,  new MoneyRangeFieldValidator(10L,1000000000L), new CashDataFormatter());
        customerDataWatcher.addEditText("supplyInvoiceNo", R.id.etBatchCode, new DataLengthFieldValidator(5));
        // The supply invoice number and the supplier id each get a length validator built with 5.
        customerDataWatcher.addEditText("supplierId", R.id.etSupplierMobile, new DataLengthFieldValidator(5));
        // The reorder level takes 0 and 100 as value bounds.
        customerDataWatcher.addEditText("reOrderLevel", R.id.etSupplierReorder, new ValueRangeFieldValidator(0L, 100L));
        // Remarks take 0 and 1000 as length bounds.
        customerDataWatcher.addEditText("remarks", R.id.etItemRemarks,  new DataLengthFieldValidator(0,  1000));


        return view;
    }

    @Override
    public boolean isValidForm() {
        // Delegates to the watcher, which applies the validators registered in onCreateView.
        return customerDataWatcher.isPageValid();
    }

    @Override
    public void updateFields() {

    }

    @Override
    public void onChanged(@Nullable NewStockModel newStockModels) {
        // The value passed in is ignored; the fields are refilled from the listener's current
        // model.
        customerDataWatcher.resetFields(mListener.getCurrentModel());
    }

    @Override
    public void resetFields() {
        // Called by the parent form to refill the fields in the same way as onChanged.
        customerDataWatcher.resetFields(mListener.getCurrentModel());
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Any other host makes this throw, since the form cannot reach the model without the
        // listener.
        if (context instanceof OnNewStockAddedListener) {
            mListener = (OnNewStockAddedListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so the detached fragment holds no reference to the activity.
        mListener = null;
    }


}
