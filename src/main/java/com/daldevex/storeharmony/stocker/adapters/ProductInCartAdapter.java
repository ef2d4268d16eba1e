/*
 * Shows each line of the current cart as a row with name, line total, quantity label and first
 * product image. It keeps no list of its own: every count and bind reads the cart afresh from the
 * checkout listener's CartDBModel, so bind positions index straight into that shared cart.
 * update() is the observer callback; it first announces a pending removed row and then rebinds the
 * rows that remain. Taps on a row's add or minus button go to the listener set through
 * setClickListener, along with the row position and the row view.
 */
package com.daldevex.storeharmony.stocker.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.toolbox.ImageLoader;
import com.daldevex.droid.utils.tools.CommonMathsCalc;
import com.daldevex.storeharmony.api.model.Product;
import com.daldevex.storeharmony.stocker.R;
import com.daldevex.storeharmony.stocker.abstraction.HarmonyGlobalContext;
import com.daldevex.storeharmony.stocker.extras.Utility;
import com.daldevex.storeharmony.stocker.fragments.CheckoutOperationFragmentListener;
import com.daldevex.storeharmony.stocker.interfaces.InventoryItemClickListener;
import com.daldevex.storeharmony.stocker.interfaces.WeakObserverImpl;
import com.daldevex.storeharmony.stocker.network.VolleySingleton;
import com.daldevex.storeharmony.stocker.patterns.ProductWrapper;
import com.daldevex.storeharmony.stocker.posales.model.CartDBModel;
import com.daldevex.storeharmony.stocker.views.CustomNetworkImageCircleView;

public class ProductInCartAdapter extends RecyclerView.Adapter<ProductInCartAdapter.MyViewHolder> implements WeakObserverImpl{


    private LayoutInflater inflater;
    private InventoryItemClickListener clickListener;
    private ImageLoader imageLoader;
    private CheckoutOperationFragmentListener mlistener;
    private HarmonyGlobalContext globalContext;


    /**
     * The context is cast to FragmentActivity for the global context, so passing any other kind of
     * context throws ClassCastException.
     */
    public ProductInCartAdapter(Context context, CheckoutOperationFragmentListener mlistener) {
        inflater = LayoutInflater.from(context);
        imageLoader = VolleySingleton.getInstance().getImageLoader();
        globalContext = new HarmonyGlobalContext((FragmentActivity) context);
        this.mlistener = mlistener;
    }

    /**
     * May stay null; the view holder then ignores taps.
     */
    public void setClickListener(InventoryItemClickListener clickListener){
        this.clickListener = clickListener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.sales_outgoing_image, parent, false);
        MyViewHolder holder = new MyViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        String imageUrl = null;
        // Fetched on every bind rather than cached, so a row always reflects the cart as it is
        // now.
        CartDBModel currentCartModel = mlistener.getCurrentCartModel();
        Product product = currentCartModel.getCart().get(position).getProduct();
        // Only the first picture is used; a null or empty picture list leaves imageUrl null.
        if((product.getPictures() != null) && (product.getPictures().size() >= 1)) {
            imageUrl = product.getPictures().get(0);
        }

        holder.productName.setText(product.getItemName());

        // The product is wrapped only to find its matching cart line, and that line's wrapper
        // carries the price and quantity used below.
        ProductWrapper productInsideCart = currentCartModel.getProductInsideCart(new ProductWrapper(product));

        // The line total in coins is the unit shelf price times the cart quantity, which is then
        // formatted as money.
        Long lineTotal = (CommonMathsCalc.multiply(productInsideCart.getUnitShelfPrice(), productInsideCart.getCartQuantity()));

        String tempS2 = Utility.formatCoinsToMoney(lineTotal);

        holder.productPrice.setText(tempS2);

        // The fractional part of the quantity picks the label: 3.0 gives "3 units", 1.0 gives "1
        // unit", 2.5 gives "2.5 units", and 0.5 gives "0.5 unit" because only values above 1.0
        // take the plural.
        double fractPart = (productInsideCart.getCartQuantity() % 1);
        String fractPartStr = null;
        double tt = productInsideCart.getCartQuantity();
        if(fractPart == 0){
            tt = (int)tt;
        }
        String t = (tt > 1.0) ? " units" : " unit";
        fractPartStr = ((fractPart == 0) ? String.valueOf((int) tt) : String.valueOf(tt)) + t;

        holder.productQuantity.setText(fractPartStr);
        // Tagging the row view lets the click listener, which receives this view as its third
        // argument, read the product back.
        holder.container.setTag(product);


        // An empty URL is set when there is no picture, so a recycled row gets its image URL reset
        // along with its text.
        if(imageUrl != null) {
            holder.imageView.setImageUrl(imageUrl, imageLoader);
        } else{
            holder.imageView.setImageUrl("", imageLoader);
        }

    }

    @Override
    public int getItemCount() {
        return mlistener.getCurrentCartModel().getCart().size();
    }


    /**
     * A row number other than -1 marks a line just removed from the cart. It is announced once and
     * then reset to -1, so the next update does not remove it again. The remaining rows are all
     * rebound because totals and positions may have shifted. An empty cart gets a full refresh
     * instead, since a range of zero rows would announce nothing.
     */
    @Override
    public void update() {
        CartDBModel cartDBModel = mlistener.getCurrentCartModel();
        if(cartDBModel.getCartRowNo() != -1)    {
            notifyItemRemoved(cartDBModel.getCartRowNo());
            cartDBModel.setCartRowNo(-1);
        }
        int cartSize = cartDBModel.getCart().size();
        if(cartSize != 0) {
            notifyItemRangeChanged(0, cartSize);
        }
        else
        {
            notifyDataSetChanged();
        }
    }

    /**
     * Only the add and minus buttons get click handlers, so taps elsewhere on the row are not
     * forwarded.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private View container;
        private CustomNetworkImageCircleView imageView;
        private TextView productName, productQuantity, productPrice, insideCart;
        private ImageButton addButton, minusButton;

        public MyViewHolder(View itemView) {
            super(itemView);
            this.container = itemView;
            imageView = (CustomNetworkImageCircleView) itemView.findViewById(R.id.productImage);

            productName = (TextView) itemView.findViewById(R.id.productName);

            productQuantity = (TextView) itemView.findViewById(R.id.productQuantity);
            productPrice = (TextView) itemView.findViewById(R.id.productPrice);

            addButton = (ImageButton) container.findViewById(R.id.addProductButton);
            minusButton = (ImageButton) container.findViewById(R.id.minusProductButton);

            addButton.setOnClickListener(this);
            minusButton.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {

            if(clickListener != null){
                // getAdapterPosition can return RecyclerView.NO_POSITION (-1) while a layout is
                // pending, and the listener receives that value unchanged.
                clickListener.itemClicked(v, getAdapterPosition(), container);
            }

        }
    }



}
