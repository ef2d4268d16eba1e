/*
 * Shows inventory products as cards with name, available stock, price, SKU, first picture, and how
 * many units are in the current cart, read from the shared CartManagementDelegate ViewModel. The
 * displayed items live in mSortedList in insertion order. The list methods change it, and most
 * send the matching RecyclerView notifications, while update() redraws everything, for example
 * after the cart changes. Binding the last position calls the OnBottomReachedListener, so it must
 * be set before items are shown. Clicks on a card's image, layout, add, minus and discount views
 * go to the InventoryItemClickListener with the position and card view.
 */
package com.daldevex.storeharmony.stocker.posales.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.toolbox.ImageLoader;
import com.daldevex.storeharmony.api.model.Product;
import com.daldevex.storeharmony.stocker.R;
import com.daldevex.storeharmony.stocker.extras.Utility;
import com.daldevex.storeharmony.stocker.interfaces.InventoryItemClickListener;
import com.daldevex.storeharmony.stocker.interfaces.OnBottomReachedListener;
import com.daldevex.storeharmony.stocker.interfaces.WeakObserverImpl;
import com.daldevex.storeharmony.stocker.network.VolleySingleton;
import com.daldevex.storeharmony.stocker.patterns.ProductWrapper;
import com.daldevex.storeharmony.stocker.posales.model.CartManagementDelegate;
import com.daldevex.storeharmony.stocker.views.CustomNetworkImageView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * Adapter that displays product inventory as cards in a RecyclerView,
 * showing how many of each product are inside the current cart.
 */
public class ProductDetailAdapter extends RecyclerView.Adapter<ProductDetailAdapter.MyViewHolder>
        implements  WeakObserverImpl{

    private InventoryItemClickListener clickListener;
    private OnBottomReachedListener onBottonReached;
    List<Product> inventoryList = new ArrayList<>();
    private final Comparator<Product> mComparator = new Comparator<Product>() {
        @Override
        public int compare(Product a, Product b) {
            return a.getItemName().compareTo(b.getItemName()); // Comparison
        }
    };
    /**
     * Backs every adapter position: getItemCount and onBindViewHolder index directly into this
     * list, which keeps the order in which items were added or replaced.
     */
    private final ArrayList<Product> mSortedList = new ArrayList<Product>();
    private LayoutInflater inflater;
    private CartManagementDelegate cartDelegate;
    private ImageLoader imageLoader;

    /**
     * The initial list goes in before cartDelegate is set; add(List) only changes the list and
     * notifies. The delegate comes from an activity-scoped ViewModel, so every component of the
     * same activity shares the cart state.
     */
    public ProductDetailAdapter(FragmentActivity context, List<Product> inventoryList) {
        inflater = LayoutInflater.from(context);
        add(inventoryList);
        cartDelegate = ViewModelProviders.of(context).get(CartManagementDelegate.class);
        imageLoader = VolleySingleton.getInstance().getImageLoader();
    }
    /**
     * The given list is kept by reference, while the displayed items are copied into mSortedList
     * by replaceAll.
     */
    public void setInventoryList(final List<Product> allProductList) {
        this.inventoryList = allProductList;
        replaceAll(allProductList);
    }

    public void setClickListener(InventoryItemClickListener cListener) {
        this.clickListener = cListener;
    }

    public void setOnBottomReachedListener(OnBottomReachedListener onBottonReached) {
        this.onBottonReached = onBottonReached;
    }


    @Override
    public ProductDetailAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.pos_card, parent, false);
        return new ProductDetailAdapter.MyViewHolder(view);
    }


    @Override
    public void onBindViewHolder(final ProductDetailAdapter.MyViewHolder holder, int position) {
        // Reaching the final row reports its position and the list size: with 20 items, binding
        // position 19 calls onBottomReached(19, 20). This happens again each time that row is
        // re-bound.
        if (position == mSortedList.size() -1) {
            onBottonReached.onBottomReached(position, mSortedList.size());
        }

        // Holders are recycled, so the placeholder is set first to clear any image left from a
        // previously bound product.
        holder.productImage.setImageResource(R.drawable.image_placehoder);

        String url = null;

        final Product product = mSortedList.get(position);

        if (product.getPictures() != null && product.getPictures().size() >= 1) {
            url = product.getPictures().get(0);
        }

        holder.productName.setText(product.getItemName());

        // A missing quantity is shown as "0.0 available".
        String avaliable = (product.getAvailableQty() == null) ? "0.0" : "" + product.getAvailableQty();
        holder.available.setText(avaliable+" available");
        // A null price shows as zero. The value is cut to a whole long by longValue, dropping any
        // fraction, before formatCoinsToMoney formats it.
        BigDecimal bigDecimal = (product.getPrice() == null) ? new BigDecimal(0.0) : product.getPrice();
        String price = Utility.formatCoinsToMoney(bigDecimal.longValue());
        holder.productPrice.setText("" + price);
        String sku = product.getItemBarcode() == null ? "" : product.getItemBarcode() + "";
        holder.barcode.setText("SKU "+sku);
        String insideCart;
        ProductWrapper productWrapper = cartDelegate.getCurrentModel().getProductInsideCart(new ProductWrapper(product));
        // The cart quantity is turned into text for the badge. Whole numbers lose their decimal,
        // so 3.0 becomes "3" while 2.5 stays "2.5", and a product not in the cart gives "0".
        insideCart = productWrapper == null ? "0" : productWrapper.getCartQuantity()+ "";
        insideCart = Double.parseDouble(insideCart) % 1 == 0 ? (int) Double.parseDouble(insideCart) + "" : Double.parseDouble(insideCart)+"";

        // A zero count hides the badge, so only products already in the cart show a quantity.
        if(insideCart.equalsIgnoreCase("0")){
            holder.insideCart.setVisibility(View.GONE);
            holder.insideCart.setText(insideCart);
        }else{
            holder.insideCart.setVisibility(View.VISIBLE);
            holder.insideCart.setText(insideCart);
        }

        // The card view carries the Product so click handlers can read it from the container
        // passed to itemClicked.
        holder.container.setTag(product);
        // A product without pictures gets an empty string as its URL rather than null.
        if(url != null)
            holder.productImage.setImageUrl(url, imageLoader);
        else
            holder.productImage.setImageUrl("", imageLoader);
    }

    @Override
    public int getItemCount() {
        return mSortedList.size();
    }

    @Override
    public void update() {
        notifyDataSetChanged();
    }

    /**
     * Unlike the list overloads, this sends no notification, so the caller has to call update()
     * before the new item appears.
     */
    public void add(Product product) {
        mSortedList.add(product);
    }

    /**
     * Removal relies on Product equality and, like add(Product), sends no notification.
     */
    public void remove(Product invModel) {
        mSortedList.remove(invModel);
    }

    /**
     * New items are appended and announced as one inserted range: with 10 existing and 5 added,
     * that is notifyItemRangeInserted(10, 5).
     */
    public void add(List<Product> models) {
        final int preSize =  mSortedList.size();
        mSortedList.addAll(models);
        notifyItemRangeInserted(preSize, models.size());
    }

    /**
     * Each model is removed by equality, then a full refresh covers whichever positions were
     * actually removed.
     */
    public void remove(List<Product> models) {
        for (Product inventoryModel: models) {
            mSortedList.remove(inventoryModel);
        }
        notifyDataSetChanged();

    }
    /**
     * The old range is announced as removed before the new one is inserted, so replacing 8 items
     * with 5 sends notifyItemRangeRemoved(0, 8) then notifyItemRangeInserted(0, 5).
     */
    public void replaceAll(List<Product> models) {
        int oldSize = mSortedList.size();
        mSortedList.clear();
        notifyItemRangeRemoved(0, oldSize);
        mSortedList.addAll(models);
        notifyItemRangeInserted(0, mSortedList.size());
    }

    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private TextView productName;
        private TextView productPrice;
        private TextView available;
        private TextView insideCart;
        private TextView barcode;
        private TextView discountUnitItem;
        private View container;
        private CustomNetworkImageView productImage;
        private android.widget.ImageButton addProductButton;
        private android.widget.ImageButton minusProductButton;



        public MyViewHolder(View itemView) {
            super(itemView);
            container =  itemView;
            productName = (TextView) itemView.findViewById(R.id.productName);
            LinearLayout cardparentlayout = (LinearLayout) itemView.findViewById(R.id.cardparentlayout);
            productPrice = (TextView) itemView.findViewById(R.id.productPrice);
            barcode = (TextView) itemView.findViewById(R.id.productBarcode);
            productImage = (CustomNetworkImageView) itemView.findViewById(R.id.productImage);
            available = (TextView) itemView.findViewById(R.id.avaliableQty);
            insideCart = (TextView) itemView.findViewById(R.id.insideCart);
            insideCart.setVisibility(View.GONE); //Initially is kept gone which means it is zero
            addProductButton = (ImageButton) itemView.findViewById(R.id.addProductButton);
            minusProductButton = (ImageButton) itemView.findViewById(R.id.minusProductButton);
            discountUnitItem = (TextView) itemView.findViewById(R.id.discountUnitItem) ;
            productImage.setOnClickListener(this);
            cardparentlayout.setOnClickListener(this);
            addProductButton.setOnClickListener(this);
            minusProductButton.setOnClickListener(this);
            discountUnitItem.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // The position may be RecyclerView.NO_POSITION (-1) if the card is being removed, and
            // it is passed to the listener as is.
            if(clickListener != null) clickListener.itemClicked(view, getAdapterPosition(), container);
        }
    }
}
