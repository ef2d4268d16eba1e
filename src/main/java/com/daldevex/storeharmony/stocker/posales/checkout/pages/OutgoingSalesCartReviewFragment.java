/*
 * Shows the current outgoing sale's cart as a list with its paid total and remaining balance, and
 * redraws both each time the activity-scoped cart delegate emits a cart snapshot. Row clicks from
 * the adapter come back through itemClicked, which changes quantities through the delegate or
 * opens an editor dialog. Edits emitted by the shared item model are written back into the cart.
 * The reset button hands off to the host activity's listener. The customer button starts a picker
 * activity, and onActivityResult attaches the returned profile to the cart.
 */
package com.daldevex.storeharmony.stocker.posales.checkout.pages;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.daldevex.droid.utils.tools.CommonUtils;
import com.daldevex.storeharmony.api.model.CustomerProfile;
import com.daldevex.storeharmony.api.model.PaymentMethod;
import com.daldevex.storeharmony.stocker.R;
import com.daldevex.storeharmony.stocker.abstraction.BaseFragment;
import com.daldevex.storeharmony.stocker.adapters.ProductInCartDetailAdapter;
import com.daldevex.storeharmony.stocker.extras.DroidSystemUtils;
import com.daldevex.storeharmony.stocker.fragments.CheckoutOperationFragmentListener;
import com.daldevex.storeharmony.stocker.interfaces.InventoryItemClickListener;
import com.daldevex.storeharmony.stocker.inventory.stockin.QuickCreateStockActivity;
import com.daldevex.storeharmony.stocker.patterns.ProductWrapper;
import com.daldevex.storeharmony.stocker.posales.checkout.models.ProductOutgoingWrapperModel;
import com.daldevex.storeharmony.stocker.posales.model.CartDBModel;
import com.daldevex.storeharmony.stocker.posales.model.CartManagementDelegate;
import com.daldevex.storeharmony.stocker.posales.utils.PointOfSaleDialogManager;
import com.daldevex.storeharmony.stocker.views.LinearLayoutManagerWrapper;

/**
 * Registered as the adapter's row click listener, as the click handler for the reset and customer
 * buttons, and as the observer of the delegate's cart data.
 */
public class OutgoingSalesCartReviewFragment extends BaseFragment implements InventoryItemClickListener, View.OnClickListener, Observer<CartDBModel> {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private CartManagementDelegate delegate;
    private String mParam1;
    private String mParam2;
    private CheckoutOperationFragmentListener mListener;
    private RecyclerView recyclerView;
    private View view;
    /**
     * Activity-scoped model, so any other component of the same activity that obtains it shares
     * its data with this fragment.
     */
    private ProductOutgoingWrapperModel cartItemModel;
    private TextView totalBalanceLabel;
    private TextView totalPaymentsValue;

    public OutgoingSalesCartReviewFragment() {
        // Required empty public constructor
    }

    public static OutgoingSalesCartReviewFragment newInstance(String param1, String param2) {
        OutgoingSalesCartReviewFragment fragment = new OutgoingSalesCartReviewFragment();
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

        cartItemModel = ViewModelProviders.of(getActivity()).get(ProductOutgoingWrapperModel.class);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // This is obtained here and not in onCreate because observing needs getViewLifecycleOwner,
        // which exists only after onCreateView has returned a view. This callback runs after that,
        // so recyclerView and the labels are already set when the first emission reaches
        // buildDetailView. Tying observation to the view lifecycle stops updates once the view is
        // destroyed.
        delegate = ViewModelProviders.of(getActivity()).get(CartManagementDelegate.class);
        delegate.getDefaultModel().observe(getViewLifecycleOwner(), this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_cart_product, container, false);
        recyclerView = (RecyclerView) view.findViewById(R.id.productInCart);
        totalBalanceLabel = view.findViewById(R.id.totalBalanceLabel);
        totalPaymentsValue = view.findViewById(R.id.totalPaymentsValue);

        ImageButton resetButton = view.findViewById(R.id.resetButton);
        resetButton.setOnClickListener(this);

        //! Button to attach a customer account
        Button addCustomerAcc = view.findViewById(R.id.addCustomerAcc);
        addCustomerAcc.setOnClickListener(this);

        recyclerView.setLayoutManager(new LinearLayoutManagerWrapper(getActivity(), LinearLayoutManager.VERTICAL, false));
        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement the listener, because the reset button calls it. Any
        // other host fails at once with a RuntimeException.
        if (context instanceof CheckoutOperationFragmentListener) {
            mListener = (CheckoutOperationFragmentListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement CheckoutOperationFragmentListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 4 matches the one onClick uses to launch the customer picker. The result
        // code is not inspected: the customer is attached only when a non-null CustomerProfile
        // arrives under the "result" extra.
        switch (requestCode) {
            case 4: //Selecting Customer
                if (data != null && data.getExtras() != null) {
                    Log.v("CUSTOMER_STOCK", "" + data.getExtras().getSerializable("result"));
                    CustomerProfile result = (CustomerProfile) data.getExtras().getSerializable("result");
                    if (result != null) {
                        // The profile is stored on the shared cart delegate so it goes with the
                        // transaction, and then a message naming the customer is shown.
                        delegate.setCustomerData(result);

                        DroidSystemUtils.showToastSnack(result.getFullname() + " with " + result.getMobile() + " attached to this transaction successfully", view);
                    }
                }
                break;
        }

    }

    /**
     * Rebuilds the list and totals from one cart snapshot. A fresh adapter bound to the delegate
     * is installed on every call, so the rows come from the delegate and not from the object
     * passed in.
     */
    private void buildDetailView(CartDBModel object) {
        ProductInCartDetailAdapter adapter = new ProductInCartDetailAdapter(getActivity(), delegate);

        adapter.setClickListener(this);
        recyclerView.setAdapter(adapter);

        // Payments are summed in a Long, and the balance is the cart total minus that sum.
        // Example: payments of 300 and 200 against a total of 1200 show 500 paid and 700 balance.
        // If 1500 was paid, the balance shows -300. longValue drops any fraction of the total
        // before the subtraction.
        Long totalPayments = 0L;
        if (object != null) {
            for (PaymentMethod i : object.getPaymentsReceived()) {
                totalPayments = totalPayments + i.getAmount();
            }
            Long totalValue = object.getTotalSum().longValue();
            totalPaymentsValue.setText(CommonUtils.formatToFinanceStandard(totalPayments));
            totalBalanceLabel.setText(CommonUtils.formatToFinanceStandard(totalValue - totalPayments));
        } else {
            totalPaymentsValue.setText(CommonUtils.formatToFinanceStandard(totalPayments));
            totalBalanceLabel.setText(CommonUtils.formatToFinanceStandard(totalPayments));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.resetButton:
                mListener.resetCurrent();
                break;

            case R.id.addCustomerAcc:
                // Opens the picker with a customer-selection title. Request code 4 routes the
                // returned profile to onActivityResult.
                Intent intent = new Intent(getActivity(), QuickCreateStockActivity.class);
                Bundle args = new Bundle();
                args.putInt("formid", 4);
                args.putString("title", "Select A Customer Account");

                intent.putExtras(args);
                startActivityForResult(intent, 4);
                break;
        }
    }

    /**
     * Called by the adapter for a click inside a row. view is the control that was pressed,
     * position is the row index, and clickedView's tag must hold a ProductWrapper.
     */
    @Override
    public void itemClicked(View view, final int position, View clickedView) {


        final ProductWrapper product = (ProductWrapper) clickedView.getTag();
        // Each call replaces this fragment's observer on the returned data. Every emitted edit
        // writes its cart quantity back through the delegate.
        cartItemModel.getOutgoingCartItemModel().removeObservers(this);
        // The observer is registered before the switch below, so it stays attached even when the
        // add branch returns early.
        cartItemModel.createOutgoingItemModel(product).observe(this, new Observer<ProductWrapper>() {
            @Override
            public void onChanged(ProductWrapper productWrapper) {
                Log.v("Product Updated:", productWrapper.toString());
                delegate.addToCartBySettingQuantity(productWrapper, 0, productWrapper.getCartQuantity());
            }
        });


        PointOfSaleDialogManager dialogManager = new PointOfSaleDialogManager(getActivity());

        switch (view.getId()) {
            case R.id.addProductButton:
                // Services skip the availability check. Goods need at least one unit available: a
                // product with 0 or fewer left stops here with a message, and one with 1 left is
                // added.
                if (product.getProduct().isServices()) {
                    delegate.addToCart(product);
                } else {
                    if (product.getCurrentlyAvailableQty() <= 0) {
                        DroidSystemUtils.showToastSnack("Item not longer available, sync or increase stock", view);
                        return;
                    }
                    delegate.addToCart(product);
                }

                break;
            case R.id.minusProductButton:
                delegate.decreaseQuantity(product, position);
                break;
            // Tapping the row body or the product image opens the same editor dialog for this
            // product and position. The observer registered above writes any emitted edit back
            // into the cart.
            case R.id.checkoutItemLayout:
                Log.v("Button", "Clicked layout");
                dialogManager.openOutgoingProductEditor(product, position);
                break;

            case R.id.productImage:
                dialogManager.openOutgoingProductEditor(product, position);
                break;
        }

    }

    /**
     * Each cart emission from the delegate redraws the list and totals. This includes the current
     * value, which is delivered when observation starts.
     */
    @Override
    public void onChanged(CartDBModel cartDBModel) {
        buildDetailView(cartDBModel);
    }
}
