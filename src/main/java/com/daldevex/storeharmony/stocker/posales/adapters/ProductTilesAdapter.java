/*
 * Binds products to tile views in a RecyclerView from the single list mPoiList, which every add,
 * remove and replace method edits. onBindViewHolder reports the bottom when the last position is
 * bound, passes the product to TileViewHolder.bindData, and then scales the tile in. bindData
 * fills price, code, stock and cart-count views, reading the cart from the CartManagementDelegate
 * that the activity's ViewModelProvider supplies. Taps on the product image reach the
 * RecordSelectionListener with the adapter position. setOnBottomReachedListener must be called
 * before the last row is bound.
 */
package com.daldevex.storeharmony.stocker.posales.adapters;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.RecyclerView;

import com.daldevex.droid.utils.tools.CommonUtils;
import com.daldevex.storeharmony.api.model.Product;
import com.daldevex.storeharmony.stocker.MyApplication;
import com.daldevex.storeharmony.stocker.R;
import com.daldevex.storeharmony.stocker.extras.Utility;
import com.daldevex.storeharmony.stocker.interfaces.OnBottomReachedListener;
import com.daldevex.storeharmony.stocker.inventory.callbacks.RecordSelectionListener;
import com.daldevex.storeharmony.stocker.patterns.ProductWrapper;
import com.daldevex.storeharmony.stocker.posales.model.CartManagementDelegate;
import com.daldevex.storeharmony.stocker.template.GlideUtility;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class ProductTilesAdapter extends PointOfSaleProductAdapterType {

    /**
     * Every position inside the list gets this view type.
     */
    private static final int VIEW_TYPE_POI = 1;

    private List<Product> mPoiList = new ArrayList<>();

    private RecordSelectionListener clickListener;

    private LayoutInflater inflater;

    /**
     * Read-only cart state obtained from the activity's ViewModelProvider, so it is looked up on
     * the model's current cart during each bind.
     */
    private CartManagementDelegate cartDelegate;

    @Override
    public void setClickListener(RecordSelectionListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * The animation fields hold a high-water mark: only positions above the largest one animated
     * so far get the scale-in.
     */
    private boolean mAnimationEnabled = true;
    private int mAnimationPosition = -1;

    private Context activity;

    @Override
    public void add(Product product) {
        mPoiList.add(product);
    }

    /**
     * Remove a single task to this adapter.
     *
     */
    public void remove(Product Product) {
        // Removes only the first element equal to the argument, and does nothing if none matches.
        mPoiList.remove(Product);
    }


    @Override
    public void add(List<Product> tasks) {
        // The start index is taken before addAll, so the inserted range begins at the old end; for
        // example, 10 items plus 4 new ones reports positions 10 to 13.
        int positionStart = mPoiList.size();
        mPoiList.addAll(tasks);
        notifyItemRangeInserted(positionStart, tasks.size());
    }

    /**
     * Remove a list of tasks to this adapter.
     *
     */
    public void remove(List<Product> tasks) {

        // Each entry removes at most one matching element, so duplicates in the list need
        // duplicate entries here.
        for (Product Product : tasks) {
            mPoiList.remove(Product);
        }
    }

    private OnBottomReachedListener onBottonReached;

    public ProductTilesAdapter(FragmentActivity activity, List<Product> inventoryList){
        super();
        inflater = LayoutInflater.from(activity.getApplicationContext());
        cartDelegate = ViewModelProviders.of(activity).get(CartManagementDelegate.class);
        // Called before the adapter is attached, so the range notification reaches no observer
        // yet; the items simply form the initial contents.
        add(inventoryList);

        this.activity = activity;
    }

    @Override
    public void setOnBottomReachedListener(OnBottomReachedListener onBottomReachedListener) {
        this.onBottonReached = onBottomReachedListener;
    }

    @Override
    public void update() {
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is not read here, because there is only one tile layout.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_pos_tiles_view, parent, false);
        return new TileViewHolder(view);
    }

    @Override
    public void replaceAll(List<Product> tasks) {
        // All old rows are reported as removed before the new ones are added. The new range is
        // then reported as inserted.
        int positionStart = mPoiList.size();
        // The old size is reported as removed while getItemCount is already 0, so the counts
        // RecyclerView sees stay consistent before the new range is announced.
        mPoiList.clear();
        notifyItemRangeRemoved(0,positionStart);
        mPoiList.addAll(tasks);
        notifyItemRangeInserted(0, mPoiList.size());
    }


    @Override
    public void replace(Product product) {
        // The product must already be in the list as judged by equals. The new instance goes back
        // at the same index, so only that one row is redrawn.
        int positionIndex = mPoiList.indexOf(product);
        mPoiList.remove(positionIndex);
        mPoiList.add(positionIndex, product);
        notifyItemRangeChanged(positionIndex, 1);

    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        // The bottom callback fires whenever the last position is bound, which includes rebinding
        // it after scrolling back.
        if(position == mPoiList.size()-1){
            this.onBottonReached.onBottomReached(position, mPoiList.size());
        }

        final Product product = mPoiList.get(getPoiPosition(position));
        if (product != null) {
            final TileViewHolder viewHolder = (TileViewHolder) holder;
            viewHolder.bindData(product);
        }

        setAnimation(holder.itemView, position);
    }

    private final class TileViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private View container;
        private TextView productName;
        private ImageButton editItem;
        private TextView category;
        private TextView insideCart;
        private TextView barcode;
        private ImageButton addToCart;
        private TextView itemQty;
        private ImageView productImage;
        private TextView productPrice;
        private TextView cartonPrice;

        private Drawable mImagePlaceholder;

        public TileViewHolder(View container) {
            super(container);
            this.container = container;
            container.setId(0);
            productName = (TextView) container.findViewById(R.id.productName);
            editItem = (ImageButton) container.findViewById(R.id.editItem);
            category = (TextView) container.findViewById(R.id.category);
            insideCart = (TextView) container.findViewById(R.id.insideCart);
            barcode = (TextView) container.findViewById(R.id.itemBarcode);
            addToCart = (ImageButton) container.findViewById(R.id.addToCart);
            itemQty = (TextView) container.findViewById(R.id.itemLeft);
            productImage = (ImageView) container.findViewById(R.id.productImage);
            productPrice = (TextView) container.findViewById(R.id.productPrice);
            cartonPrice = (TextView) container.findViewById(R.id.cartonPrice);

            productImage.setOnClickListener(this);

            // The placeholder drawable is resolved once per holder and reused on every bind.
            mImagePlaceholder = ContextCompat.getDrawable(container.getContext(), R.drawable.placeholder_photo);

        }

        @Override
        public void onClick(View v) {
            // A holder whose item was removed or is pending layout has NO_POSITION, so no click is
            // forwarded for it.
            if (getAdapterPosition() != RecyclerView.NO_POSITION && clickListener != null) {
                clickListener.itemClicked(v, getAdapterPosition(), container,  null);
            }
        }

        public void bindData(Product item) {

                    // The image comes from the product's first picture id. The local picturePath
                    // below is not used for loading.
                    GlideUtility.loadImage(productImage, item.getItemPictureId1(), null, mImagePlaceholder);

            if (item.getPictures() != null && item.getPictures().size() >= 1) {
                String picturePath = item.getPictures().get(0);
            }


            productName.setText(CommonUtils.trimCommaForSpaces(item.getItemName()));

            BigDecimal bprice = item.getPrice();
            // A missing price is treated as zero. longValue drops any fraction, so 1999.7 becomes
            // 1999 coins before formatting.
            if(bprice == null){
                bprice = new BigDecimal(0);
            }


            String price = Utility.formatCoinsToMoney(bprice.longValue());
            String cartonprice = Utility.formatCoinsToMoney(item.getPromoprice());


            productPrice.setText(price+"");
            cartonPrice.setText(cartonprice);
            // Both branches set the view VISIBLE, so a recycled tile always shows this line: units
            // of measure for services, otherwise the barcode.
            if(item.isServices()){
                barcode.setVisibility(View.VISIBLE);
                barcode.setText(item.getUnitsOfMeasure()+"");
            } else {
                barcode.setVisibility(View.VISIBLE);
                barcode.setText(item.getItemBarcode() + "");
            }
            category.setText(item.getCategory().toUpperCase().trim() + "");

            if(item.isServices()){
                itemQty.setText("Service item");
            } else {
                itemQty.setText("Available *: "+item.getAvailableStr());
            }


            // The tagged product lets click listeners recover the item from the container passed
            // to itemClicked.
            container.setTag(item);

            // Wrapping the product lets the cart be searched for it; null means the product is not
            // in the cart.
            ProductWrapper existingCartIten = cartDelegate.getCurrentModel().getProductInsideCart(new ProductWrapper(item));


            // For example, 2.0 becomes "2", 1.5 stays "1.5", and no cart entry gives "0", which
            // hides the badge.
            String cartQuantity = (existingCartIten == null) ? "0" : (existingCartIten.getCartQuantity()+"");
            // Whole quantities are shown without a decimal part.
            String cartQuant = (Double.parseDouble(cartQuantity) % 1 == 0) ? (((int)Double.parseDouble(cartQuantity))+"") : (Double.parseDouble(cartQuantity)+"");

            if(cartQuant.equalsIgnoreCase("0")){
                insideCart.setVisibility(View.GONE);
                // The text is still reset when hidden, so a recycled tile does not keep an earlier
                // count.
                insideCart.setText(cartQuant);
            } else {
                insideCart.setVisibility(View.VISIBLE);
                insideCart.setText(cartQuant);
            }

            return;
        }
    }

    @Override
    public int getItemCount() {
        int count = 0;
        if (mPoiList != null) {
            count += mPoiList.size();
        }

        return count;
    }

    @Override
    public int getItemViewType(int position) {
        // Positions past the list end get -1; positions the adapter reports never reach that
        // branch.
        if (position < mPoiList.size()) {
            return VIEW_TYPE_POI;
        }

        return -1;
    }

    /**
     * Identity mapping: adapter positions and list indices coincide.
     */
    public int getPoiPosition(int position) {
        return position;
    }

    public int getPoiCount() {
        if (mPoiList != null) {
            return mPoiList.size();
        }

        return 0;
    }

    /**
     * Turning this off stops the scale-in for later binds, and the stored high-water mark is left
     * unchanged.
     */
    public void setAnimationEnabled(boolean enabled) {
        mAnimationEnabled = enabled;
    }

    private void setAnimation(View viewToAnimate, int position) {
        // If the bound view wasn't previously displayed on screen, it's animated
        if (mAnimationEnabled && position > mAnimationPosition) {
            viewToAnimate.setScaleX(0.0f);
            viewToAnimate.setScaleY(0.0f);
            viewToAnimate.animate()
                    .scaleX(1.0f)
                    .scaleY(1.0f)
                    .setDuration(300L)
                    .setInterpolator(new DecelerateInterpolator());

            mAnimationPosition = position;
        }
    }

    private int mGridSpanCount;

    private void setItemMargins(View view, int position) {
        int topMargin = 0;
        int leftMargin = 0;
        int rightMargin = 0;
        int bottomMargin = 0;

        if (position < mGridSpanCount) {
            TypedArray ta = MyApplication.getAppContext().obtainStyledAttributes(null,
                    new int[]{android.R.attr.actionBarSize}, 0, 0);
            ta.getDimension(0, 0);
            ta.recycle();
        }


        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        lp.setMargins(leftMargin, topMargin, rightMargin, bottomMargin);
    }

    public void stop() {
    }
}
