/*
 * Shows the quantity page of the outgoing-item editor's pager: a number pad whose box starts with
 * the cart quantity of the item held in the activity-scoped ProductOutgoingWrapperModel, plus a
 * switch whose label says how exact that quantity must be. onCreate fetches the shared model
 * before onCreateView reads it, and onCreateView must run before updateView, which reuses the
 * inflated view. Whenever ProductOutgoingEditorFragment posts a settled page position, an observer
 * re-reads the model so the box reflects edits made elsewhere.
 */
package com.daldevex.storeharmony.stocker.posales.fragments;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.daldevex.storeharmony.stocker.R;
import com.daldevex.storeharmony.stocker.patterns.ProductWrapper;
import com.daldevex.storeharmony.stocker.posales.checkout.models.ProductOutgoingWrapperModel;
import com.daldevex.storeharmony.stocker.posales.listeners.NumberPadManager;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link ProductOutgoingQuantityEditor#newInstance} factory method to
 * create an instance of this fragment.
 */
public class ProductOutgoingQuantityEditor extends Fragment implements CompoundButton.OnCheckedChangeListener, IViewUpdateForItemEditorFragment {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;
    private NumberPadManager padManager;
    /**
     * Root of the inflated pad; null until onCreateView runs, and both updateView and
     * getAmountPadView read it.
     */
    private View amountPadView;

    // Define outgoing so as to share contents
    private ProductOutgoingWrapperModel cartItemModel;

    public ProductOutgoingQuantityEditor() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment ProductOutgoingQuantityEditor.
     */
    public static ProductOutgoingQuantityEditor newInstance(String param1, String param2) {
        ProductOutgoingQuantityEditor fragment = new ProductOutgoingQuantityEditor();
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
        // Asks the framework to keep this instance across configuration changes, so its fields
        // survive instead of being rebuilt.
        setRetainInstance(true);
        // Scoped to the activity, so this page and the editor dialog read and write the same item.
        cartItemModel = ViewModelProviders.of(getActivity()).get(ProductOutgoingWrapperModel.class);
    }

    public View getAmountPadView() {
        return amountPadView;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        amountPadView = inflater.inflate(R.layout.amount_dialog, container, false);
        Log.v("Ta:", "attaching key listeners again");
        padManager = new NumberPadManager(getActivity(), amountPadView);
        // The model must already hold an item with a product before this page is shown, since both
        // are dereferenced without a null check.
        ProductWrapper sold = cartItemModel.obtainValue();

        TextView label = amountPadView.findViewById(R.id.titleLabelInfo);

        // Hide wholesale settings for services
        LinearLayout wholesaleWrapper = amountPadView.findViewById(R.id.wholesalesettingslayout);

        if(sold.getProduct().isServices()){
            wholesaleWrapper.setVisibility(View.GONE);
        }

        TextView quantityBox = amountPadView.findViewById(R.id.quantityBox);

        // A quantity of 0 leaves the box as inflated instead of showing a zero.
        if (sold.getCartQuantity() > 0) {
            quantityBox.setText(sold.getCartQtyForDisplay());
        }

        // Joins two string resources around the unit of measure and the item name: the tap
        // message, a space, the units, " of ", the name, then the discount message with no space
        // before it.
        label.setText(String.format("%s %s of %s%s", getString(R.string.message_discount_tap), sold.getProduct().getUnitsOfMeasure(), sold.getProduct().getItemName(), getString(R.string.message_give_discount)));


        final SwitchCompat switchButton = (SwitchCompat)amountPadView.findViewById(R.id.volumePrecisionRemark);

        // The listener is attached before the state is set so that, when setChecked changes the
        // state, onCheckedChanged writes the matching label.
        switchButton.setOnCheckedChangeListener(this);

        // Checked by default
        switchButton.setChecked(true);

        // Refresh the quantity whenever the parent pager settles on a page
        ViewModelProviders.of(getActivity()).get(ProductOutgoingEditorFragment.CheckoutNumberPadPageModel.class)
                .getActivityPage().observe(getViewLifecycleOwner(), new Observer<Integer>() {
            // Bound to the view lifecycle, so the observer is dropped when this view is destroyed;
            // LiveData also delivers the latest page value on start, so the box refreshes once
            // even without scrolling, and any settled page triggers a refresh.
            @Override
            public void onChanged(Integer position) {
                updateView();
            }
        });

        return amountPadView;
    }

    @Override
    public void updateView(){
        // The model may not be set yet when called from the pager
        if(cartItemModel== null){
            // Fetched lazily in case this runs before onCreate has set the field; it is the same
            // activity-scoped instance.
            cartItemModel = ViewModelProviders.of(getActivity()).get(ProductOutgoingWrapperModel.class);
        }

        ProductWrapper sold = cartItemModel.obtainValue();

        TextView quantityBox = amountPadView.findViewById(R.id.quantityBox);

        // Same rule as at creation: a zero quantity leaves the box's existing text in place.
        if (sold.getCartQuantity() > 0) {
            quantityBox.setText(sold.getCartQtyForDisplay());
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (buttonView.getId() == R.id.volumePrecisionRemark) {
            if (isChecked) {
                // These two texts are the exact strings AmountInputMediator copies into the item's
                // remarks.
                buttonView.setText("Can be more or less");
            } else {
                buttonView.setText("Must be exact");
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
