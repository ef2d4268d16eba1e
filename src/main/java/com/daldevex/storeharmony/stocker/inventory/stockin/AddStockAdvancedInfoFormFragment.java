/*
 * Shows the advanced stock-entry page: three checkboxes for local sync, bulk discounts and
 * pre-order. Each checkbox starts from the model returned by the hosting activity's
 * OnNewStockAddedListener and writes back to that listener's model on every toggle. The host must
 * implement that listener, because onAttach rejects any other context and onCreateView reads the
 * model from it. A ModelDataValidatorImpl built over the inflated view answers isValidForm. Once
 * the view exists, the fragment observes the activity-scoped PendingStockListViewModel's edit
 * model and refills the validator's fields whenever it emits.
 */
package com.daldevex.storeharmony.stocker.inventory.stockin;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.daldevex.storeharmony.stocker.R;
import com.daldevex.storeharmony.stocker.inventory.callbacks.OnNewStockAddedListener;
import com.daldevex.storeharmony.stocker.inventory.models.NewStockModel;
import com.daldevex.storeharmony.stocker.inventory.models.PendingStockListViewModel;
import com.daldevex.storeharmony.stocker.validators.ModelDataValidatorImpl;

public class AddStockAdvancedInfoFormFragment extends BaseStockInFragment implements Observer<NewStockModel> {
    /**
     * Argument keys under which newInstance stores its two strings and onCreate reads them back.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;
    private OnNewStockAddedListener mListener;
    /**
     * Built in onCreateView over the inflated layout and null until then, so onChanged and
     * isValidForm depend on the view having been created.
     */
    private ModelDataValidatorImpl<NewStockModel> customerDataWatcher;

    public AddStockAdvancedInfoFormFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment AddStockAdvancedInfoFormFragment.
     */
    public static AddStockAdvancedInfoFormFragment newInstance(String param1, String param2) {
        // The parameters go into the arguments Bundle rather than straight into fields, so the
        // framework can restore them when it recreates the fragment through the empty constructor.
        AddStockAdvancedInfoFormFragment fragment = new AddStockAdvancedInfoFormFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Scoping the ViewModel to the activity gives this page the same PendingStockListViewModel
        // instance as other fragments of that activity, so an edit model set elsewhere reaches it.
        // Observing with the view lifecycle owner ties delivery to this view, and
        // onActivityCreated runs after onCreateView, so customerDataWatcher is already set when
        // LiveData hands over its current value.
        final PendingStockListViewModel viewModel = ViewModelProviders.of(getActivity()).get(PendingStockListViewModel.class);
        viewModel.getCurrrentEditModel().observe(getViewLifecycleOwner(), this);
    }

    @Override
    public void updateFields() {

    }

    @Override
    public void resetFields() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are null when the fragment was made with the constructor instead of
        // newInstance, and both fields then stay null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        final View view = inflater.inflate(R.layout.fragment_add_stock_advanced_info_form, container, false);

        // mListener is set in onAttach, which the framework calls before onCreateView; the model
        // read here only seeds the initial checkbox states and the validator.
        NewStockModel nsmodel = mListener.getCurrentModel();
        customerDataWatcher = new ModelDataValidatorImpl<>( nsmodel, view, container);
        CheckBox localSyncCheck = view.findViewById(R.id.syncToLocalCheck);
        localSyncCheck.setChecked(nsmodel.getEnableLocalSync());
        // Each callback fetches the model from the listener again at toggle time, so it updates
        // whatever model the host holds then, not necessarily nsmodel.
        localSyncCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                Log.v("CHECKED", ""+isChecked);
                if(isChecked){
                    mListener.getCurrentModel().setEnableLocalSync(true);
                }else{
                    mListener.getCurrentModel().setEnableLocalSync(false);
                }

            }
        });
        final CheckBox giveBulkDiscountCheck = view.findViewById(R.id.giveBulkDiscountCheck);
        giveBulkDiscountCheck.setChecked(nsmodel.getEnableBulkDiscounts());
        giveBulkDiscountCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                Log.v("CHECKED", ""+isChecked);
                if(isChecked){
                    mListener.getCurrentModel().setEnableBulkDiscounts(true);
                }else{
                    mListener.getCurrentModel().setEnableBulkDiscounts(false);
                }

            }
        });
        final CheckBox preOrderCheck = view.findViewById(R.id.preOrderCheck);
        preOrderCheck.setChecked(nsmodel.getEnablePreOrder());
        preOrderCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    mListener.getCurrentModel().setEnablePreOrder(true);
                }else{
                    mListener.getCurrentModel().setEnablePreOrder(false);
                }

            }
        });

        return view;
    }

    @Override
    public void onChanged(NewStockModel newStockModel) {
        // The emitted value is not used; the fields are refilled from the listener's current model
        // instead.
        customerDataWatcher.resetFields(mListener.getCurrentModel());
    }




    @Override
    public boolean isValidForm() {
        // Delegates entirely to the validator; this class registers no fields with it, so the
        // result rests on what ModelDataValidatorImpl does with none added.
        return  customerDataWatcher.isPageValid();
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host that does not implement OnNewStockAddedListener fails here with a
        // RuntimeException, before any view is created.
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
        // Cleared so the fragment stops referring to the activity once detached.
        mListener = null;
    }


}
