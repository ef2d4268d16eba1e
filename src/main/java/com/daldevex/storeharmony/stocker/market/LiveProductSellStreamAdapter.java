/*
 * Binds a vendor's product list into order rows for a RecyclerView and forwards row actions to a
 * RecordSelectionListener. Each bind fills the texts, tags the row with its Product and loads the
 * thumbnail by item id. The holder registers click handling on the image and the add button. On a
 * click it checks the carton count, multiplies it by the product's carton size, stores the result
 * on the product and then calls the listener. The holder also has basket and touch handlers that
 * use the shared activity-scoped view model and the same listener.
 */
package com.daldevex.storeharmony.stocker.market;

import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.toolbox.ImageLoader;
import com.daldevex.storeharmony.api.model.Product;
import com.daldevex.storeharmony.api.model.ShopVendor;
import com.daldevex.storeharmony.stocker.R;
import com.daldevex.storeharmony.stocker.extras.DroidSystemUtils;
import com.daldevex.storeharmony.stocker.extras.ImageAnimtorReader;
import com.daldevex.storeharmony.stocker.extras.Utility;
import com.daldevex.storeharmony.stocker.interfaces.OnBottomReachedListener;
import com.daldevex.storeharmony.stocker.inventory.callbacks.RecordSelectionListener;
import com.daldevex.storeharmony.stocker.network.VolleySingleton;
import com.daldevex.storeharmony.stocker.template.GlideUtility;
import com.squareup.picasso.Picasso;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class LiveProductSellStreamAdapter extends RecyclerView.Adapter<LiveProductSellStreamAdapter.MyProductViewHolder> {

    /**
     * Same activity-scoped instance the fragment observes; it is passed to each holder for basket
     * updates.
     */
    private final LiveProductsSellStreamModel itemsModel;
    private Drawable mImagePlaceholder;
    private List<Product> auditFlowList;

    /**
     * Receives row actions; the holder skips all work when this is null.
     */
    private RecordSelectionListener clickListener;
    private ImageLoader imageLoader;
    private Picasso picasso;
    private FragmentActivity activity;
    private ShopVendor vendor;
    private OnBottomReachedListener onBottonReached;

    public LiveProductSellStreamAdapter(FragmentActivity activity, RecordSelectionListener clickListener,
                                        List<Product> logs, ShopVendor vendor) {
        // Defensive copy, so changes to the caller's list do not change the rows.
        this.auditFlowList = new ArrayList<>(logs);
        this.clickListener = clickListener;
        this.activity = activity;
        this.imageLoader = VolleySingleton.getInstance().getImageLoader();
        this.vendor = vendor;
        this.itemsModel = ViewModelProviders.of(activity).get(LiveProductsSellStreamModel.class);
        // One drawable serves as both the loading and the error image for every row.
        mImagePlaceholder = ContextCompat.getDrawable(activity, R.drawable.image_placehoder);
    }

    @Override
    public MyProductViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View layoutView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.fragment_livefeed_products_view, parent, false);
        MyProductViewHolder holder = new MyProductViewHolder(layoutView, itemsModel);
        return holder;
    }

    @Override
    public void onBindViewHolder(MyProductViewHolder holder, int position) {
        Product log = auditFlowList.get(position);

        int itemCount = auditFlowList.size();

        // Recycled rows would otherwise keep the previous product's picture while the new one
        // loads.
        holder.imageView.setImageResource(R.drawable.image_placehoder);
        if (log.getPictures() != null) {
            if (log.getPictures().size() >= 1) {
                String firstDefPicture = log.getPictures().get(0);

            }
        }

        holder.itemName.setText(log.getItemName());
        holder.barcode.setText(log.getItemBarcode() + "");
        // Example: a 30-character category shows its first 21 characters in upper case plus "..."
        // (24 characters); a category of exactly 21 characters is shown whole. It must not be
        // null.
        if (log.getCategory().length() > 21) {
            holder.category.setText(log.getCategory().toUpperCase().substring(0, 21) + "...");
        } else {
            holder.category.setText(log.getCategory().toUpperCase() + "");
        }

        holder.storename.setText("Distributed by: " + vendor.getBusinessName());
        // A null price shows as zero; longValue drops any fraction before formatCoinsToMoney
        // formats it.
        BigDecimal productPrice = log.getPrice() == null ? new BigDecimal(0) : log.getPrice();
        String price = Utility.formatCoinsToMoney(productPrice.longValue());

        holder.price.setText(price + "");

        // Must be set on every bind because rows are recycled; the holder and the fragment both
        // read the product back from this tag.
        holder.container.setTag(log);

        holder.aboutItemInfoLabel.setText(log.getAboutItem());

        holder.itemCartonQty.setText(log.getMaxOrder() + "" );

        String imageUrl = Uri.parse("https://media.example/service/cloudget/" + log.getItemId()).toString();
        GlideUtility.loadImageWithoutTransit(holder.imageView, imageUrl,mImagePlaceholder, mImagePlaceholder,
                new ImageAnimtorReader(holder.imageView,position));
    }

    @Override
    public int getItemCount() {
        return auditFlowList.size();
    }

    /**
     * The holder reads its product from the container tag at event time, not from a stored
     * position, so it follows whatever was bound last.
     */
    public class MyProductViewHolder extends RecyclerView.ViewHolder
            implements View.OnClickListener,
            CompoundButton.OnCheckedChangeListener, View.OnTouchListener {
        /**
         * The whole row view; its tag carries the bound Product.
         */
        private View container;
        private TextView itemName, storename, barcode, price, aboutItemInfoLabel;
        private TextView itemCartonQty, category;
        private ImageView imageView;
        private final LiveProductsSellStreamModel itemsModel;
        private Button addToStockButton;
        private EditText cartonQtyOrder, etMarkupRate;


        public MyProductViewHolder(View itemView, LiveProductsSellStreamModel itemsModel) {
            super(itemView);
            container = itemView;
            this.itemsModel = itemsModel;

            imageView = (ImageView) itemView.findViewById(R.id.productInfoImage);
            itemName = (TextView) itemView.findViewById(R.id.productName);
            storename = (TextView) itemView.findViewById(R.id.storeName);
            barcode = (TextView) itemView.findViewById(R.id.itemBarcode);
            price = (TextView) itemView.findViewById(R.id.itemPrice);
            aboutItemInfoLabel = (TextView) itemView.findViewById(R.id.aboutItemInfoLabel);
            addToStockButton = (Button) itemView.findViewById(R.id.addToStockButton);
            itemCartonQty = (TextView) itemView.findViewById(R.id.itemCartonQty);
            cartonQtyOrder = (EditText) itemView.findViewById(R.id.cartonQtyOrder);
            etMarkupRate = (EditText) itemView.findViewById(R.id.etMarkupRate);
            category = (TextView) itemView.findViewById(R.id.category);


            // Only the image and the add button are wired here, so the click path is the one
            // reached from the row.
            imageView.setOnClickListener(this);
            addToStockButton.setOnClickListener(this);

        }


        /**
         * Adds or removes the tagged product in the shared view model's basket, according to the
         * new checked state.
         */
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            Product product = (Product) container.getTag();

            if (isChecked) {
                Log.v("PRODUCT", "Adding to basket: " + product);
                itemsModel.addToBasketValues(product);
            } else {

                Log.v("PRODUCT", "Removing from basket: " + product);
                itemsModel.removeFromBasketValues(product);
            }
        }

        /**
         * Forwards only ACTION_DOWN but returns true for every event, so the view consumes the
         * full gesture.
         */
        @Override
        public boolean onTouch(View view, MotionEvent event) {
            if (clickListener != null) {
                Product logRef = (Product) container.getTag();

                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    clickListener.itemClicked(view, getAdapterPosition(), container, event);
                }
            }

            return true;
        }


        @Override
        public void onClick(View view) {

            if (clickListener != null) {
                Product logRef = (Product) container.getTag();
                String quantity = cartonQtyOrder.getText().toString();
                if (quantity.isEmpty()) {
                    DroidSystemUtils.showToastSnack("Provide a carton volume to order", view);
                    return;
                }

                // If the text cannot be parsed, the count stays 0, so the product's quantity is
                // set to 0 before the listener runs.
                Double qtyDiv = 0D;
                try {
                    qtyDiv = Double.parseDouble(cartonQtyOrder.getText().toString());
                } catch (Exception e) {
                    Log.v("VENDOR CARTON", "Bad Number Carton", e);
                }

                // The carton count times the product's carton size, e.g. 3 cartons × 12 per carton
                // = 36.0.
                Double finalQuantity = qtyDiv * logRef.getMaxOrder();

                // Changes the Product that is tagged on the row, which is the object the fragment
                // reads back in itemClicked.
                logRef.setAvailableQty(finalQuantity);
                // Passes a null event, which sets this click path apart from the touch path that
                // passes the real MotionEvent.
                clickListener.itemClicked(view, getAdapterPosition(), container, null);

            }

        }

    }


}
