/*
 * Lists the products in the current cart, one row each, reading all data from the CartDBModel that
 * the CheckoutOperationFragmentListener supplies instead of keeping a list of its own. Item count
 * and each row are pulled from that model on demand, so the adapter only reflects cart edits once
 * update() sends RecyclerView the matching notifications. Taps on a row's add and minus buttons
 * and on its item layout go to an InventoryItemClickListener with the adapter position and the row
 * view. That row view's tag carries the cart's ProductWrapper.
 */
package com.daldevex.storeharmony.stocker.posales.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.toolbox.ImageLoader;
import com.daldevex.droid.utils.tools.CommonMathsCalc;
import com.daldevex.droid.utils.tools.CommonUtils;
import com.daldevex.storeharmony.api.model.Product;
import com.daldevex.storeharmony.stocker.R;
import com.daldevex.storeharmony.stocker.abstraction.HarmonyGlobalContext;
import com.daldevex.storeharmony.stocker.fragments.CheckoutOperationFragmentListener;
import com.daldevex.storeharmony.stocker.interfaces.InventoryItemClickListener;
import com.daldevex.storeharmony.stocker.network.VolleySingleton;
import com.daldevex.storeharmony.stocker.patterns.ProductWrapper;
import com.daldevex.storeharmony.stocker.posales.model.CartDBModel;

import java.util.List;

/**
 * Adapter responsible to deal with show items inside the current cart.
 */
public class OutgoingProductsViewAdapter extends RecyclerView.Adapter<OutgoingProductsViewAdapter.MyViewHolder>
        implements  Observer<List<ProductWrapper>> {
    private InventoryItemClickListener clickListener;
    private LayoutInflater inflater;
    private HarmonyGlobalContext globalContext;
    private CheckoutOperationFragmentListener listener;
    private ImageLoader imageLoader;

    /**
     * The context is cast to FragmentActivity for HarmonyGlobalContext, so passing any other kind
     * of Context throws ClassCastException here.
     */
    public OutgoingProductsViewAdapter(Context ctx, CheckoutOperationFragmentListener listener) {
        inflater = LayoutInflater.from(ctx);
        imageLoader = VolleySingleton.getInstance().getImageLoader();
        globalContext = new HarmonyGlobalContext((FragmentActivity) ctx);
        this.listener = listener;

    }


    public void setClickListener(InventoryItemClickListener clickListener) {
        this.clickListener = clickListener;
    }
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.sales_outgoing_items_view, parent, false);
        return new MyViewHolder(view);
    }


    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        holder.isRecyclable();
        // The cart model is fetched afresh on every bind, so rows always show the listener's
        // current cart rather than a snapshot.
        CartDBModel currentCartModel = listener.getCurrentCartModel();
        Product curtetnProduct = currentCartModel.getProductAt(position).getProduct();
        holder.productName.setText(curtetnProduct.getItemName());
        // Price, quantity and discount are read from the cart's own entry, looked up by wrapping
        // the product taken at this position.
        ProductWrapper productInsideCart = currentCartModel.getProductInsideCart(new ProductWrapper(curtetnProduct));
        // The gross value is unit shelf price times cart quantity as computed by
        // CommonMathsCalc.multiply. The total discount is then subtracted, so if that product is
        // 500 and the discount is 50, the row shows 450 formatted as money.
        Long result = CommonMathsCalc.multiply(Long.valueOf(productInsideCart.getUnitShelfPrice()), Double.valueOf(productInsideCart.getCartQuantity()));
        Long discount = productInsideCart.getTotalDiscount();
        String storeValue = CommonUtils.formatToFinanceStandard(result - discount);
        holder.productPrice.setText("Net Price: " + storeValue);
        holder.productQuantity.setText(productInsideCart.getCartQtyForDisplay());
        // Storing the cart entry on the row view lets click handlers recover it from the container
        // passed to itemClicked.
        holder.container.setTag(productInsideCart);
        holder.productDiscount.setText("Discount: " + CommonUtils.formatToOrdinaryViewable(Long.valueOf(productInsideCart.getTotalDiscount())));
    }



    @Override
    public int getItemCount() {
        // The count also comes straight from the cart model and must agree with getProductAt,
        // which onBindViewHolder indexes by position.
        return listener.getCurrentCartModel().getProductsCountInCart();
    }

    @Override
    public void onChanged(List<ProductWrapper> mInventory) {
    }

    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

        private TextView productName;
        private TextView productPrice;
        private TextView productQuantity;
        private View container;
        private View checkoutItemLayout;
        private android.widget.ImageButton addButton;
        private android.widget.ImageButton minusButton;
        private ImageView imageView;
        private TextView productDiscount;
        private TextView insideCart;

        public MyViewHolder(View itemView) {
            super(itemView);
            container =  itemView;
            productName = (TextView) itemView.findViewById(R.id.productName);
            checkoutItemLayout = itemView.findViewById(R.id.checkoutItemLayout);
            productQuantity = (TextView) itemView.findViewById(R.id.productQuantity);
            productPrice = (TextView) itemView.findViewById(R.id.productPrice);
            productDiscount = (TextView) itemView.findViewById(R.id.productDiscount);
            addButton = (ImageButton) itemView.findViewById(R.id.addProductButton);
            minusButton = (ImageButton) itemView.findViewById(R.id.minusProductButton);
            addButton.setOnClickListener(this);
            minusButton.setOnClickListener(this);
            checkoutItemLayout.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // getAdapterPosition returns RecyclerView.NO_POSITION (-1) while the row is removed or
            // a layout is pending, and that value is passed on unchanged.
            if(clickListener != null) clickListener.itemClicked(view, getAdapterPosition(), container);
        }
    }


    /**
     * A cart row number of -1 means no removal is pending. Otherwise the row is announced as
     * removed and the marker is reset so the same removal is not reported again.
     */
    public void update() {
        CartDBModel currentCartModel = listener.getCurrentCartModel();
        if(currentCartModel.getCartRowNo() != -1) {
            notifyItemRemoved(currentCartModel.getCartRowNo());
            currentCartModel.setCartRowNo(-1);
        }
        // For a non-empty cart every remaining row is re-bound. With 3 items and row 1 pending,
        // that is notifyItemRemoved(1) followed by notifyItemRangeChanged(0, 2). An empty cart
        // falls back to a full refresh.
        if(currentCartModel.getCart().size() != 0)
            notifyItemRangeChanged(0, currentCartModel.getCart().size());
        else
            notifyDataSetChanged();
    }
}
