/*
 * Shows the current cart in detail form: each line's name, net price after discount, quantity text
 * and discount. Like the image variant, it reads the CartDBModel from its CartManagementDelegate
 * on every count and bind, so the delegate's cart is the single shared source of rows. update()
 * announces a pending removed row, clears that marker and rebinds everything else. Taps on the add
 * button, the minus button or the item layout are forwarded with the row position and row view.
 */
package com.daldevex.storeharmony.stocker.adapters;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.toolbox.ImageLoader;
import com.daldevex.droid.utils.tools.CommonMathsCalc;
import com.daldevex.droid.utils.tools.CommonUtils;
import com.daldevex.storeharmony.api.model.Product;
import com.daldevex.storeharmony.stocker.R;
import com.daldevex.storeharmony.stocker.abstraction.HarmonyGlobalContext;
import com.daldevex.storeharmony.stocker.interfaces.InventoryItemClickListener;
import com.daldevex.storeharmony.stocker.interfaces.WeakObserverImpl;
import com.daldevex.storeharmony.stocker.network.VolleySingleton;
import com.daldevex.storeharmony.stocker.patterns.ProductWrapper;
import com.daldevex.storeharmony.stocker.posales.model.CartDBModel;
import com.daldevex.storeharmony.stocker.posales.model.CartManagementDelegate;

public class ProductInCartDetailAdapter extends RecyclerView.Adapter<ProductInCartDetailAdapter.MyViewHolder> implements WeakObserverImpl {

    private LayoutInflater inflater;
    private InventoryItemClickListener clickListener;
    private ImageLoader imageLoader;
    private CartManagementDelegate mlister;
    private HarmonyGlobalContext globalContext;


    /**
     * The context must be a FragmentActivity, or the cast for the global context throws
     * ClassCastException.
     */
    public ProductInCartDetailAdapter(Context context, CartManagementDelegate mlister) {
        inflater = LayoutInflater.from(context);
        imageLoader = VolleySingleton.getInstance().getImageLoader();
        globalContext = new HarmonyGlobalContext((FragmentActivity) context);
        this.mlister = mlister;
    }

    public void setClickListener(InventoryItemClickListener clickListener){
        this.clickListener = clickListener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.sales_outgoing, parent, false);
        MyViewHolder holder = new MyViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        holder.isRecyclable();
        CartDBModel currentModel = mlister.getCurrentModel();
        Product product = currentModel.getCart().get(position).getProduct();

        holder.productName.setText(product.getItemName());

        // The fresh wrapper only locates the cart line; price, quantity and discount all come from
        // the wrapper held in the cart.
        ProductWrapper productInsideCart = currentModel.getProductInsideCart(new ProductWrapper(product));

        Long unitShelfPrice = productInsideCart.getUnitShelfPrice();
        // Net price equals shelf price times quantity minus total discount, all in coins. For
        // example, a price of 250 at quantity 2 with a discount of 50 gives 450 before formatting.
        Long lineTotal = CommonMathsCalc.multiply(unitShelfPrice, productInsideCart.getCartQuantity());
        Long totalDiscount = productInsideCart.getTotalDiscount();
        // Logs the three inputs to the net price at verbose level under the "Discount:" tag.
        Log.v("Discount:", "" + unitShelfPrice);
        Log.v("Discount:", "" + productInsideCart.getCartQuantity());
        Log.v("Discount:", "" + totalDiscount);
        String tempS2 = CommonUtils.formatToFinanceStandard((lineTotal - totalDiscount));

        holder.productPrice.setText("Net Price: " + tempS2);

        // The quantity label is preformatted by the wrapper rather than built here.
        String cartQtyForDisplay = productInsideCart.getCartQtyForDisplay();

        holder.productQuantity.setText(cartQtyForDisplay);
        // The tag is the cart wrapper, not the bare product, so click handlers for this adapter
        // must read it as a ProductWrapper.
        holder.container.setTag(productInsideCart);

        // The discount uses the ordinary viewable format, whereas the net price above uses the
        // finance-standard format.
        holder.productDiscount.setText("Discount: " + CommonUtils.formatToOrdinaryViewable(productInsideCart.getTotalDiscount()));


    }

    @Override
    public int getItemCount() {
        return mlister.getCurrentModel().getCart().size();
    }


    /**
     * A row number other than -1 is a just-removed line. It is announced and reset so it is
     * removed only once. The remaining rows are rebound, or the whole list is refreshed when the
     * cart is empty, because a zero-length range notifies nothing.
     */
    @Override
    public void update() {
        CartDBModel cartDBModel = mlister.getCurrentModel();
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
     * Three views forward clicks: the add button, the minus button and the checkout item layout.
     * The listener tells them apart by the view it receives.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private View container;
        private ImageView imageView;
        private TextView productName, productQuantity, productPrice, insideCart;
        private ImageButton addButton, minusButton;
        private TextView productDiscount;
        private View checkoutItemLayout;


        public MyViewHolder(View itemView) {
            super(itemView);
            this.container = itemView;

            productName = (TextView) itemView.findViewById(R.id.productName);

            checkoutItemLayout = itemView.findViewById(R.id.checkoutItemLayout);

            productQuantity = (TextView) itemView.findViewById(R.id.productQuantity);
            productPrice = (TextView) itemView.findViewById(R.id.productPrice);

            productDiscount = (TextView) itemView.findViewById(R.id.productDiscount);

            addButton = (ImageButton) container.findViewById(R.id.addProductButton);
            minusButton = (ImageButton) container.findViewById(R.id.minusProductButton);

            addButton.setOnClickListener(this);
            minusButton.setOnClickListener(this);
            checkoutItemLayout.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {

            if(clickListener != null){
                // The position may be RecyclerView.NO_POSITION (-1) during a pending layout.
                clickListener.itemClicked(v, getAdapterPosition(), container);
            }

        }
    }






}
