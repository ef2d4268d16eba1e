/*
 * Increases a product's stock level in a dialog. It shows the product's name, barcode and
 * available quantity, and lets the user choose an adjustment type from a spinner whose labels map
 * by position to audit-type codes. Return-sale and approval checkboxes and the date, quantity and
 * refund fields all write into a StockEditModel that is created once in onCreate with a random
 * 12-character session id. The update button is wired directly to an AuditProductCallback flagged
 * update_increase_level, which handles submission.
 */
package com.daldevex.storeharmony.stocker.inventory.stockedit;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.daldevex.droid.utils.tools.CommonRandomUtil;
import com.daldevex.droid.utils.tools.CommonUtils;
import com.daldevex.storeharmony.api.model.Product;
import com.daldevex.storeharmony.stocker.R;
import com.daldevex.storeharmony.stocker.abstraction.HarmonyGlobalContext;
import com.daldevex.storeharmony.stocker.inventory.callbacks.AuditProductCallback;
import com.daldevex.storeharmony.stocker.inventory.callbacks.IProductUpdateListener;
import com.daldevex.storeharmony.stocker.inventory.models.StockEditModel;
import com.daldevex.storeharmony.stocker.validators.CashDataFormatter;
import com.daldevex.storeharmony.stocker.validators.DateFormatInputValidator;
import com.daldevex.storeharmony.stocker.validators.ModelDataValidatorImpl;
import com.daldevex.storeharmony.stocker.validators.MoneyRangeFieldValidator;
import com.daldevex.storeharmony.stocker.validators.ValueRangeFieldValidator;

public class ProductQuantityAddFragment extends DialogFragment {

  /**
   * Must be set through newInstance, because onCreateView reads its name, barcode and quantity
   * without a null check.
   */
  private Product product;

  private ModelDataValidatorImpl customerDataWatcher;

  private IProductUpdateListener mListener;
  /**
   * Built in onCreate and not in onCreateView, so if the view is recreated on the same fragment
   * instance, the new view binds to the same model and session id.
   */
  private StockEditModel editModel;
  private HarmonyGlobalContext globalContext;

  /**
   * Use this factory method to create a new instance of
   * this fragment using the provided parameters.
   *
   * @return A new instance of fragment ProductQuantityAddFragment.
   */
  public static ProductQuantityAddFragment newInstance(Product product) {
    ProductQuantityAddFragment fragment = new ProductQuantityAddFragment();
    Bundle args = new Bundle();
    args.putSerializable("product", product);
    fragment.setArguments(args);
    return fragment;
  }

  public ProductQuantityAddFragment() {
    // Required empty public constructor
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    if (getArguments() != null) {
      product = (Product) getArguments().getSerializable("product");

    }
    editModel = new StockEditModel();
    // Every edit made in this dialog shares one session id, generated when the fragment is
    // created.
    editModel.setSessionId(CommonRandomUtil.generateKey(12));
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    // Inflate the layout for this fragment
    View view = inflater.inflate(R.layout.fragment_product_quantity_add, container, false);
    globalContext = new HarmonyGlobalContext(getActivity());

    // Binds field input to editModel by property name, so each key given to addEditText must match
    // a StockEditModel property.
    customerDataWatcher = new ModelDataValidatorImpl(editModel, view, container);
    final Spinner adjustSpin = (Spinner) view.findViewById(R.id.typeOfAdjust);
    ((TextView) view.findViewById(R.id.productName)).setText(product.getItemName());
    ((TextView) view.findViewById(R.id.productBarcode)).setText(product.getItemBarcode());
    ((TextView) view.findViewById(R.id.stockLevelQty))
        .setText(CommonUtils.formatDouble(product.getAvailableQty().doubleValue()));

    // The two arrays must have the same length and the same order, because the selected position
    // indexes both.
    final String[] addTags = getResources().getStringArray(R.array.addTags);
    final String[] addTagsMapping = getResources().getStringArray(R.array.addTagsMapping);
    ArrayAdapter adapter =
        new ArrayAdapter(getContext(), android.R.layout.simple_spinner_dropdown_item, addTags);
    adjustSpin.setAdapter(adapter);
    adjustSpin.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
      @Override
      public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        Log.v("DB", "Setting..." + addTags[position]);
        // Stores both the position and the mapped code, so the model holds the user-facing choice
        // as well as the code that gets submitted.
        editModel.setAuditTypeIndex(position);
        String auditType = addTagsMapping[position];
        editModel.setAuditType(auditType);
      }

      @Override
      public void onNothingSelected(AdapterView<?> parent) {

      }
    });

    CheckBox createReturnOrder = (CheckBox) view.findViewById(R.id.createReturnTransact);
    // The checkbox starts from the model's default and then writes every toggle back into it.
    createReturnOrder.setChecked(editModel.getCreateReturnSale());
    createReturnOrder.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        editModel.setCreateReturnSale(isChecked);

      }
    });


    CheckBox adjustApproval = (CheckBox) view.findViewById(R.id.adjustApprovalCheck);
    // This box is not initialised from the model, so it starts in whatever state the layout gives
    // it.
    adjustApproval.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        editModel.setConfirmed(isChecked);
      }
    });


    customerDataWatcher.addEditText("dateOfReturn", R.id.etReturnDate, new DateFormatInputValidator());
    customerDataWatcher.addEditText("qtyEdited", R.id.etAddedQty, new ValueRangeFieldValidator
        (1L, 9999999L));
    // The refund may be zero, unlike the quantity, whose lower bound is 1.
    customerDataWatcher.addEditText("amountRefunded", R.id.etRefundPrice, new
        MoneyRangeFieldValidator(0L, 1000000000L), new CashDataFormatter());

    final Button addProductButton = (Button) view.findViewById(R.id.updateItemButton);
    // Built once per view. mListener is already set at this point because onAttach runs before
    // onCreateView.
    AuditProductCallback auditProductCallback  = new AuditProductCallback(globalContext,
        view, mListener,
        product, editModel, ProductUpdateFlag.update_increase_level);

    // The click goes straight to the callback; this fragment adds no checks of its own before
    // submission.
    addProductButton.setOnClickListener(auditProductCallback);
    return view;
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    // The host must implement IProductUpdateListener; any other host fails quickly with a
    // RuntimeException.
    if (context instanceof IProductUpdateListener) {
      mListener = (IProductUpdateListener) context;
    } else {
      throw new RuntimeException(context.toString()
          + " must implement OnFragmentInteractionListener");
    }
  }

  @Override
  public void onDetach() {
    super.onDetach();
    mListener = null;
  }

}
