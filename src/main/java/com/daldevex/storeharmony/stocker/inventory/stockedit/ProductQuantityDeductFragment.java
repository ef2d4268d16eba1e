/*
 * Reduces a product's stock level in a dialog. It shows the product's details and current
 * quantity, and maps a deduction-type spinner by position to audit-type codes. It binds the return
 * date, remarks, quantity and invoice number to a StockEditModel created once in onCreate with a
 * random 12-character session id. The update button goes to an AuditProductCallback flagged
 * update_decrease_level, so the layout, the tag arrays and the flag are what set this dialog apart
 * from the quantity-add one.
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
import com.daldevex.storeharmony.stocker.validators.DateFormatInputValidator;
import com.daldevex.storeharmony.stocker.validators.ModelDataValidatorImpl;
import com.daldevex.storeharmony.stocker.validators.ValueRangeFieldValidator;

import dmax.dialog.SpotsDialog;

public class ProductQuantityDeductFragment extends DialogFragment {

  /**
   * Must be supplied through newInstance, because onCreateView dereferences it without a null
   * check.
   */
  private Product product;

  private ModelDataValidatorImpl customerDataWatcher;

  private IProductUpdateListener mListener;
  /**
   * Created in onCreate, so it outlives view recreation on the same fragment instance and keeps
   * its session id.
   */
  private StockEditModel editModel;
  private HarmonyGlobalContext globalContext;
  private SpotsDialog dialog;


  public static ProductQuantityDeductFragment newInstance(Product product) {
    ProductQuantityDeductFragment fragment = new ProductQuantityDeductFragment();
    Bundle args = new Bundle();
    args.putSerializable("product", product);
    fragment.setArguments(args);
    return fragment;
  }

  public ProductQuantityDeductFragment() {
    // Required empty public constructor
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    if (getArguments() != null) {
      product = (Product) getArguments().getSerializable("product");

    }
    editModel = new StockEditModel();
    editModel.setSessionId(CommonRandomUtil.generateKey(12));
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    // Inflate the layout for this fragment
    View view = inflater.inflate(R.layout.fragment_product_quantity_deduct, container, false);

    ((TextView) view.findViewById(R.id.productName)).setText(product.getItemName());
    ((TextView) view.findViewById(R.id.productBarcode)).setText(product.getItemBarcode());
    ((TextView) view.findViewById(R.id.stockLevelQty))
        .setText(CommonUtils.formatDouble(product.getAvailableQty().doubleValue()));
    globalContext = new HarmonyGlobalContext(getActivity());
    customerDataWatcher = new ModelDataValidatorImpl(editModel, view, container);
    // The same index mapping applies here: deductTags and deductTagsMapping must line up position
    // for position.
    final Spinner adjustSpin = (Spinner) view.findViewById(R.id.typeOfReturn);

    final String[] deductTags = getResources().getStringArray(R.array.deductTags);
    final String[] deductTagsMapping = getResources().getStringArray(R.array.deductTagsMapping);
    ArrayAdapter adapter =
        new ArrayAdapter(getContext(), android.R.layout.simple_spinner_dropdown_item, deductTags);
    adjustSpin.setAdapter(adapter);
    adjustSpin.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
      @Override
      public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        Log.v("DB", "Setting..." + deductTags[position]);
        // Records the chosen index together with the code from the mapping array at the same
        // position.
        editModel.setAuditTypeIndex(position);
        String auditType = deductTagsMapping[position];
        editModel.setAuditType(auditType);
      }

      @Override
      public void onNothingSelected(AdapterView<?> parent) {

      }
    });

    CheckBox createReturnOrder = (CheckBox) view.findViewById(R.id.createReturnTransact);
    createReturnOrder.setChecked(editModel.getCreateReturnOrder());
    createReturnOrder.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        editModel.setCreateReturnSale(isChecked);

      }
    });

    CheckBox adjustApproval = (CheckBox) view.findViewById(R.id.adjustApprovalCheck);
    // The approval flag is written only when the box is toggled; until then the model keeps its
    // own default.
    adjustApproval.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        editModel.setConfirmed(isChecked);
      }
    });


    customerDataWatcher
        .addEditText("dateOfReturn", R.id.etReturnDate, new DateFormatInputValidator());
    // Remarks and invoice number are registered without a validator, so they are bound to the
    // model but place no rule on the page.
    customerDataWatcher.addEditText("remarks", R.id.etItemRemarks);

    // At least one unit must be removed, and at most 9999999.
    customerDataWatcher.addEditText("qtyEdited", R.id.etAddedQty, new ValueRangeFieldValidator(1L, 9999999L));
    customerDataWatcher.addEditText("invoiceNo", R.id.etInvoiceNo);

    final Button removeProductButton = (Button) view.findViewById(R.id.updateItemButton);

    // update_decrease_level tells the shared callback to treat the edited quantity as a deduction.
    AuditProductCallback auditProductCallback  = new AuditProductCallback(globalContext,
        view, mListener,
        product, editModel, ProductUpdateFlag.update_decrease_level);

    removeProductButton.setOnClickListener(auditProductCallback);


    return view;
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    if (context instanceof IProductUpdateListener) {
      mListener = (IProductUpdateListener) context;
    } else {
      // Hosts that do not implement IProductUpdateListener cause a RuntimeException as soon as the
      // fragment is attached.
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
