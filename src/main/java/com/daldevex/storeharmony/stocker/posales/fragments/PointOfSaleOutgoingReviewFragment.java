/*
 * Shows the products in the outgoing cart as a vertical list and lets the user change quantities
 * or open an item editor. The list adapter refreshes whenever the activity-scoped
 * CartManagementDelegate emits a new CartDBModel. Item clicks are routed by the clicked view's id
 * to the delegate's add and decrease operations or to PointOfSaleDialogManager's editor. Each
 * click also attaches an observer to a per-product outgoing model that writes the product's cart
 * quantity back through the delegate. The host activity must implement
 * CheckoutOperationFragmentListener; it is captured in onAttach, handed to the adapter in
 * onCreateView, and called to reset the cart.
 */
package com.daldevex.storeharmony.stocker.posales.fragments;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.RecyclerView;

import com.daldevex.storeharmony.stocker.R;
import com.daldevex.storeharmony.stocker.fragments.CheckoutOperationFragmentListener;
import com.daldevex.storeharmony.stocker.interfaces.InventoryItemClickListener;
import com.daldevex.storeharmony.stocker.patterns.ProductWrapper;
import com.daldevex.storeharmony.stocker.posales.adapters.OutgoingProductsViewAdapter;
import com.daldevex.storeharmony.stocker.posales.checkout.models.ProductOutgoingWrapperModel;
import com.daldevex.storeharmony.stocker.posales.model.CartDBModel;
import com.daldevex.storeharmony.stocker.posales.model.CartManagementDelegate;
import com.daldevex.storeharmony.stocker.posales.utils.PointOfSaleDialogManager;
import com.daldevex.storeharmony.stocker.views.LinearLayoutManagerWrapper;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link PointOfSaleOutgoingReviewFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class PointOfSaleOutgoingReviewFragment extends Fragment implements InventoryItemClickListener, View.OnClickListener, Observer<CartDBModel> {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;
     /**
      * Activity-scoped model that creates the per-product LiveData observed on each item click.
      */
     private ProductOutgoingWrapperModel cartItemModel;


    /**
     * Host activity, set in onAttach and cleared in onDetach.
     */
    private CheckoutOperationFragmentListener mListener;
    /**
     * Assigned in onActivityCreated, so cart operations in itemClicked rely on that callback
     * having already run.
     */
    private CartManagementDelegate delegate;
     private PointOfSaleDialogManager dialogManager;
    private OutgoingProductsViewAdapter pointOfSaleAdapter;


    public PointOfSaleOutgoingReviewFragment() {
        // Required empty public constructor
    }

    public static PointOfSaleOutgoingReviewFragment newInstance(String param1, String param2) {
        PointOfSaleOutgoingReviewFragment fragment = new PointOfSaleOutgoingReviewFragment();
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
          // Scoped to the activity, so it is shared with the activity's other fragments.
          cartItemModel = ViewModelProviders.of(getActivity()).get(ProductOutgoingWrapperModel.class);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Same delegate instance as other fragments of this activity, so cart changes made
        // elsewhere also reach onChanged here.
        delegate = ViewModelProviders.of(getActivity()).get(CartManagementDelegate.class);
        // The view is the lifecycle owner, so cart updates stop when it is destroyed.
        delegate.getDefaultModel().observe(getViewLifecycleOwner(), this);


    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
       dialogManager = new PointOfSaleDialogManager(getActivity());
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_point_of_sale_outgoing_review, container, false);

        RecyclerView cartItemView = (RecyclerView) v.findViewById(R.id.outproductInCart);
        // mListener is already set here because onAttach runs before onCreateView in the fragment
        // lifecycle.
        pointOfSaleAdapter = new OutgoingProductsViewAdapter(getActivity(), mListener);
        pointOfSaleAdapter.setClickListener(this);
        cartItemView.setAdapter(pointOfSaleAdapter);

        Button clearCart = (Button)v.findViewById(R.id.clearCurrentCartPOS);
        clearCart.setOnClickListener(this);



        // Vertical orientation, not reversed, so the first cart line appears at the top.
        cartItemView.setLayoutManager(new LinearLayoutManagerWrapper(getActivity().getApplicationContext(),LinearLayoutManagerWrapper.VERTICAL,false));

        return v;
    }
    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host that does not implement the listener fails at attach time with a RuntimeException
        // instead of later on a click.
        if (context instanceof CheckoutOperationFragmentListener) {
            mListener = (CheckoutOperationFragmentListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Dropping the reference keeps the fragment from holding a detached activity.
        mListener = null;
    }

    @Override
    public void onClick(View v) {
        // Only the clear button is handled; clicks on other ids do nothing.
        switch (v.getId()){
            case R.id.clearCurrentCartPOS:
                mListener.resetCurrent();
                break;
        }

    }

    @Override
    public void itemClicked(View view, int position, View holder) {
        // The adapter must tag each holder view with its ProductWrapper, since the cast assumes
        // that type.
        ProductWrapper product = (ProductWrapper) holder.getTag();
         // Each click replaces the previous outgoing item observer with a new one. Each
         // emission overwrites the cart line with the product's current cart quantity.
         cartItemModel.getOutgoingCartItemModel().removeObservers(this);
         cartItemModel.createOutgoingItemModel(product).observe(this, new Observer<ProductWrapper>() {
             @Override
             public void onChanged(ProductWrapper product) {
                 Log.v("Product Updated:",product.toString());
                 delegate.addToCartBySettingQuantity(product, 0, product.getCartQuantity());
             }
         });

        // The row layout and the product image both open the editor for the same product and
        // adapter position.
        switch(view.getId()){
            case R.id.checkoutItemLayout:
                Log.v("Button", "Clicked layout");
                dialogManager.openOutgoingProductEditor(product, position);
                break;

            case R.id.addProductButton:
                delegate.addToCart(product);

                break;
            case R.id.minusProductButton:
                // The adapter position is passed with the product so the delegate receives both.
                delegate.decreaseQuantity(product,position);

                break;
            case R.id.productImage:
                dialogManager.openOutgoingProductEditor(product, position);
                break;
        }

    }

    @Override
    public void onChanged(CartDBModel cartDBModel) {
        // Every cart emission triggers a full adapter update, whatever part of the cart changed.
        pointOfSaleAdapter.update();
    }

}
