package com.daldevex.storeharmony.stocker.posales.adapters;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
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
import com.daldevex.storeharmony.stocker.inventory.models.StockPhoto;
import com.daldevex.storeharmony.stocker.inventory.sqlkeep.SearchProductByItemIdQuery;
import com.daldevex.storeharmony.stocker.inventory.stockin.AddStockPictureInfoFragment;
import com.daldevex.storeharmony.stocker.patterns.ProductWrapper;
import com.daldevex.storeharmony.stocker.posales.model.CartManagementDelegate;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * Shows each product as a sales line with price, promo price, stock level and the quantity already
 * in the cart. Rows come from mSortedList, kept in insertion order.
 */
public class ProductSalesLineViewAdapter extends PointOfSaleProductAdapterType {

    List<Product> inventoryList = new ArrayList<>();

    private LayoutInflater inflater;

    @Override
    public void setOnBottomReachedListener(OnBottomReachedListener onBottomReachedListener) {
        this.onBottonReached = onBottomReachedListener;
    }

    @Override
    public void update(){
        notifyDataSetChanged();
    }

    private OnBottomReachedListener onBottonReached;

    /**
     * Keeps inventoryList and shows it in place of the rows in mSortedList.
     */
    public void setInventoryList(List<Product> inventoryList) {
        this.inventoryList = inventoryList;
        replaceAll(inventoryList);
    }

    private Context activity;
    private RecordSelectionListener clickListener;
    // Constant for the compact tasks list layout mode.
    public static final int COMPACT_SALES_CONTAINER = 0;


    // The comparator used to compare task objects.
        private final Comparator<Product> mComparator = new Comparator<Product>() {
            @Override
            public int compare(Product p1, Product p2) {

                return p1.getItemName().compareTo(p2.getItemName());
            }
        };

    // An animation to be played when a card is shown.
        private boolean mAnimationEnabled = true;
        /**
         * Highest position animated so far. Starting at -1 lets position 0 animate on its first
         * bind.
         */
        private int     mAnimationPosition = -1;

    // The list of sorted tasks.
    private final ArrayList<Product> mSortedList = new ArrayList<>();

        private CartManagementDelegate cartDelegate;
        /**
         * Create a new instance of the ProductSalesLineViewAdapter class.
         */

    private static Picasso picasso;

        /**
         * The cart delegate is scoped to the activity, so every adapter created with the same
         * activity reads the same cart.
         */
        public ProductSalesLineViewAdapter(FragmentActivity activity, List<Product> inventoryList) {
            super();
            inflater = LayoutInflater.from(activity.getApplicationContext());
            cartDelegate = ViewModelProviders.of(activity).get(CartManagementDelegate.class);
            // The initial products are copied into mSortedList, so later changes to the caller's
            // list do not reach this adapter.
            add(inventoryList);

            if (picasso == null) {
                picasso = new Picasso.Builder(activity.getApplicationContext()).build();
            }
            this.activity = activity;

        }

        /**
         * Set the RecordSelectionListener implementation, to respond to clicks.
         *
         * @param clickListener the implementation of RecordSelectionListener.
         */
        @Override
        public void setClickListener(RecordSelectionListener clickListener) {
            this.clickListener = clickListener;
        }

        /**
         * Add a single task to this adapter.
         *
         * @param product the task to add to the adapter.
         */
        @Override
        public void add(Product product) {
            mSortedList.add(product);
        }

        /**
         * Remove a single task to this adapter.
         *
         * @param Product the task to remove from the adapter.
         */
        public void remove(Product Product) {
            mSortedList.remove(Product);
        }


        @Override
        public void add(List<Product> tasks) {
            // New items go after the current last row. For example, 10 rows plus 5 new items
            // reports positions 10 to 14.
            int positionStart = mSortedList.size();
            mSortedList.addAll(tasks);
            notifyItemRangeInserted(positionStart, tasks.size());

        }

        /**
         * Remove a list of tasks to this adapter.
         *
         * @param tasks the list of tasks to remove from the adapter.
         */
        public void remove(List<Product> tasks) {

            for (Product Product : tasks) {
                    mSortedList.remove(Product);
            }
        }

        /**
         * Replace all the current tasks shown in the RecyclerView.
         *
         * @param tasks the list of tasks to set to the adapter.
         */

        public void replaceAllx(List<Product> tasks) {

                for(int i=mSortedList.size()-1;i>=0;i--){
                    Product product = mSortedList.get(i);
                    if(!tasks.contains(product)){
                        mSortedList.remove(product );
                    }
                }
            mSortedList.addAll(tasks);
        }

        @Override
        public void replaceAll(List<Product> tasks) {

            // All old rows are reported as removed before the new ones are added. The new range
            // 0..size-1 is then reported as inserted.
            int positionStart = mSortedList.size();
            mSortedList.clear();
            notifyItemRangeRemoved(0,positionStart );
            mSortedList.addAll(tasks);
        notifyItemRangeInserted(0, mSortedList.size());

        }

        @Override
        public void replace(Product product) {
            // The product must already be in the list under Product.equals. If it is not, indexOf
            // returns -1 and remove throws IndexOutOfBoundsException.
            int positionIndex = mSortedList.indexOf(product);
            mSortedList.remove(positionIndex);
            mSortedList.add(positionIndex, product);
            notifyItemRangeChanged(positionIndex, 1);

        }


        public void replaceAlly(List<Product> tasks) {

            mSortedList.clear();

            mSortedList.addAll(tasks);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflate the card to be shown on each item of the RecyclerView.

            View view = inflater.inflate(R.layout.product_sale_lineview, parent, false);

            // Create and return our custom ViewHolder.
            return new MyViewHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            MyViewHolder tileViewHolder = (MyViewHolder) holder;
            // Binding the last row passes its position and the total count to the bottom listener.
            // That listener must be set before the last row binds.
            if(position == mSortedList.size()-1){
                this.onBottonReached.onBottomReached(position, mSortedList.size());
            }

            String picturePath = null;
            Product currentItem = mSortedList.get(position);

            // The first stored picture is used only when processItemPhoto gives no Uri.
            if(currentItem.getPictures() != null && currentItem.getPictures().size() >= 1){
                picturePath =  currentItem.getPictures().get(0);
            }

            tileViewHolder.productName.setText(CommonUtils.trimCommaForSpaces(currentItem.getItemName()));

            // A missing price is shown as zero. longValue drops any fractional part before
            // formatting.
            BigDecimal bprice = currentItem.getPrice();
            if(bprice == null){
                bprice = new BigDecimal(0);
            }


            String price = Utility.formatCoinsToMoney(bprice.longValue());
            String cartonprice = Utility.formatCoinsToMoney(currentItem.getPromoprice());


            tileViewHolder.productPrice.setText(price+"");
            tileViewHolder.cartonPrice.setText(cartonprice);
            if(currentItem.isServices()){
                tileViewHolder.barcode.setVisibility(View.VISIBLE);
                tileViewHolder.barcode.setText(currentItem.getUnitsOfMeasure()+"");
            } else {
                tileViewHolder.barcode.setVisibility(View.VISIBLE);
                tileViewHolder.barcode.setText(currentItem.getItemBarcode() + "");
            }
            // Category must not be null. It is upper-cased and trimmed for display.
            tileViewHolder.category.setText(currentItem.getCategory().toUpperCase().trim() + "");

            if(currentItem.isServices()){
                tileViewHolder.itemQty.setText("Service item");
            } else {
                tileViewHolder.itemQty.setText("Available *: "+currentItem.getAvailableStr());
            }


            tileViewHolder.container.setTag(currentItem);

            // The cart match depends on the equality ProductWrapper defines, not on object
            // identity.
            ProductWrapper existingCartIten = cartDelegate.getCurrentModel().getProductInsideCart(new ProductWrapper(currentItem));


            String cartQuantity = (existingCartIten == null) ? "0" : (existingCartIten.getCartQuantity()+"");
            // Whole quantities are shown without a decimal part.
            String cartQuant = (Double.parseDouble(cartQuantity) % 1 == 0) ? (((int)Double.parseDouble(cartQuantity))+"") : (Double.parseDouble(cartQuantity)+"");

            // No cart entry gives "0" and hides the badge. 2.0 shows "2" and 1.5 shows "1.5".
            if(cartQuant.equalsIgnoreCase("0")){
                tileViewHolder.insideCart.setVisibility(View.GONE);
                tileViewHolder.insideCart.setText(cartQuant);
            } else {
                tileViewHolder.insideCart.setVisibility(View.VISIBLE);
                tileViewHolder.insideCart.setText(cartQuant);
            }


            // A local stock photo wins over the product's pictures.
            Uri itemPhotoPath = processItemPhoto(currentItem.getItemId());
            if(itemPhotoPath != null){

                picasso.load(itemPhotoPath)
                        .placeholder(R.drawable.image_placehoder)
                        .error(R.drawable.image_placehoder)
                        .into(tileViewHolder.productImage);

                // Picasso debug indicators mark each image with a corner colour for its source:
                // memory, disk or network.
                picasso.setIndicatorsEnabled(false);
            } else {
                if(picturePath != null){
                    if(picturePath.endsWith("5tA0K")){
                        picasso.load(R.drawable.image_placehoder)
                                .into(tileViewHolder.productImage);
                    } else {
                        picasso.load(picturePath)
                                .placeholder(R.drawable.image_placehoder) //this is optional the image to display while the url image is downloading
                                .error(R.drawable.image_placehoder)         //this is also optional if some error has occurred in downloading the image this image would be displayed
                                .into(tileViewHolder.productImage);

                        picasso.setIndicatorsEnabled(false);
                    }
                } else {
                    picasso.load(R.drawable.image_placehoder).into(tileViewHolder.productImage);
                }
            }

            setAnimation(tileViewHolder.productImage, position);

        }





    /**
     * Picks an image Uri in this order: the first StockPhoto stored for the item id, then the
     * first picture of the stored Product with that id, then a remote URL built from the item id.
     * Both database lookups run on every bind, on the calling thread.
     */
    public Uri processItemPhoto(String itemId){
        MyApplication myApplication = MyApplication.getInstance();


        List<StockPhoto> stockphotoList = myApplication.getSqlKeep().searchItems(StockPhoto.class, new AddStockPictureInfoFragment.StockPhotoQueryStrParameter(itemId));

        if(stockphotoList.isEmpty() == false){
            StockPhoto stockPhoto = stockphotoList.get(0);
            return Uri.parse(stockPhoto.getPhotoPathUri());
        }

        List<Product> productList = myApplication.getSqlKeep().searchItems(Product.class, new SearchProductByItemIdQuery(itemId));

        if(productList.isEmpty() == false){
            Product product = productList.get(0);
            if(product.getPictures() != null && product.getPictures().size() >= 1){
                String picturePath =  product.getPictures().get(0);
                return Uri.parse(picturePath );
            }
        }

        return  Uri.parse("https://images.example/service/productimage?itemId="+itemId);
    }


    /**
         * Método para aplicar animación a los card views
         * cuando se desplazan nuevos elementos por pantalla.
         */
        private void setAnimation(View viewToAnimate, int position) {
        // Si la pocisión del elemento es mayor a la última posición
            // Animar el view que se mostrará.
            if (mAnimationEnabled && position > mAnimationPosition) {
                // The view starts at zero scale and grows to full size over 300 ms, slowing as it
                // ends.
                viewToAnimate.setScaleX(0.0f);
                viewToAnimate.setScaleY(0.0f);
                viewToAnimate.animate()
                         .scaleX(1.0f)
                         .scaleY(1.0f)
                         .setDuration(300L)
                         .setInterpolator(new DecelerateInterpolator());
                // Se guarda el valor de la última posición.
                mAnimationPosition = position;
            }
        }

        @Override
        public int getItemCount() {
            return mSortedList.size();
        }

        /**
         * Implementation of the RecyclerView.ViewHolder class. It is used to store the records
         * views to be used by the RecyclerView to render every item.
         *
         * This also handles clicks events by overriding the onClick method and
         * sending the position of the clicked item to the RecordSelectionListener implementation
         * created in the Activity.
         */
        public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnTouchListener {
            private View container;
            private TextView productName;
            private ImageButton editItem;
            private TextView category;
            private TextView insideCart;
            private TextView barcode;
            private AppCompatButton addToCart;
            private TextView itemQty;
            private CircleImageView productImage;
            private TextView productPrice;
            private TextView cartonPrice;


            public MyViewHolder(View container) {
                super(container);
                this.container = container;
                // Every row root gets id 0, whatever id the layout gave it.
                container.setId(0);
                productName = (TextView) container.findViewById(R.id.productName);
                editItem = (ImageButton) container.findViewById(R.id.editItem);
                category = (TextView) container.findViewById(R.id.category);
                insideCart = (TextView) container.findViewById(R.id.insideCart);
                barcode = (TextView) container.findViewById(R.id.itemBarcode);
                addToCart = (AppCompatButton) container.findViewById(R.id.addToCart);
                itemQty = (TextView) container.findViewById(R.id.itemLeft);
                productImage = (CircleImageView) container.findViewById(R.id.productImage);
                productPrice = (TextView) container.findViewById(R.id.productPrice);
                cartonPrice = (TextView) container.findViewById(R.id.cartonPrice);

                addToCart.setOnClickListener(this);
                productImage.setOnClickListener(this);
                productName.setOnClickListener(this);
                editItem.setOnClickListener(this);

                // editItem has both listeners, but onTouch returns true. The touch is consumed, so
                // onClick never fires for that button. Only ACTION_DOWN reaches the listener.
                editItem.setOnTouchListener(this);

            }

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if(event.getAction() == MotionEvent.ACTION_DOWN){
                    if (clickListener != null) {
                        clickListener.itemClicked(v, getAdapterPosition(), container,  event);
                    }
                }
                return  true;
            }

            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    // Clicks pass a null event, so the listener can tell them apart from the edit
                    // button's touch, which passes its MotionEvent.
                    clickListener.itemClicked(v, getAdapterPosition(), container, null);
                }
            }
        }
    }
