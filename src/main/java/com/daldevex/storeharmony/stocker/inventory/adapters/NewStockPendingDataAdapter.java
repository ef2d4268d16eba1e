/*
 * Shows pending new-stock entries as RecyclerView rows, each filled from a NewStockModel with
 * title, status, category, opening quantity, price and an image loaded by Glide. Rows come from
 * the private mSortedList, which the constructor, add, remove and the replace methods change. Some
 * of these send fine-grained RecyclerView notifications; the rest leave redrawing to update().
 * Tapping a row's image calls the InventoryItemClickListener with the tapped view, the adapter
 * position and the row container, whose tag holds the bound model.
 */
package com.daldevex.storeharmony.stocker.inventory.adapters;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.toolbox.ImageLoader;
import com.bumptech.glide.Glide;
import com.daldevex.droid.utils.tools.CommonUtils;
import com.daldevex.storeharmony.stocker.R;
import com.daldevex.storeharmony.stocker.interfaces.InventoryItemClickListener;
import com.daldevex.storeharmony.stocker.interfaces.OnBottomReachedListener;
import com.daldevex.storeharmony.stocker.interfaces.WeakObserverImpl;
import com.daldevex.storeharmony.stocker.inventory.models.NewStockModel;
import com.daldevex.storeharmony.stocker.network.VolleySingleton;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class NewStockPendingDataAdapter extends RecyclerView.Adapter<NewStockPendingDataAdapter.MyViewHolder> implements WeakObserverImpl {

    private InventoryItemClickListener clickListener;
    private OnBottomReachedListener onBottonReached;
    private Context context;
    /**
     * Rows are drawn from mSortedList, not from this field; setInventoryList only stores the
     * reference here.
     */
    List<NewStockModel> inventoryList = new ArrayList<>();
    private ImageLoader imageLoader;

    /**
     * Instance field initializers, including mSortedList, run before this body, so add can already
     * use the list here.
     */
    public NewStockPendingDataAdapter(List<NewStockModel> inventoryList) {
        this.add(inventoryList);
        this.imageLoader = VolleySingleton.getInstance().getImageLoader();
    }

    public void setOnBottomReachedListener(OnBottomReachedListener onBottomReachedListener){

        this.onBottonReached = onBottomReachedListener;
    }

    @Override
    public void update() {
        // Redraws every row. This is the only refresh for add(model), both remove methods,
        // replaceAllx and replaceAlly, which change mSortedList without a notification of their
        // own.
        this.notifyDataSetChanged();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        private TextView barcode;
        private TextView itemName;
        private TextView itemQty;
        private TextView price;
        private TextView staff;
        private TextView category;
        private ImageView imageView;
        private View container;
        public MyViewHolder(View view) {
            super(view);

            container = view;

            imageView = view.findViewById(R.id.productImage);
            itemName = view.findViewById(R.id.productName);
            itemQty = view.findViewById(R.id.itemLeft);
            barcode = view.findViewById(R.id.itemBarcode);
            price = view.findViewById(R.id.itemPrice);
            staff = view.findViewById(R.id.addedBy);
            category = view.findViewById(R.id.category);

            // Only the image is clickable. The listener gets the tapped image view plus the
            // container, so it can read the bound model from the container's tag.
            imageView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (clickListener!=null){
                // getAdapterPosition can be RecyclerView.NO_POSITION (-1) while a layout change is
                // pending; the value is passed on unchanged.
                clickListener.itemClicked(view,getAdapterPosition(),container);
            }
        }
    }

    public void setInventoryList(List<NewStockModel> inventoryList) {
        this.inventoryList = inventoryList;
        // replaceAll copies the elements into mSortedList, so later changes to the passed list do
        // not reach the rows until the adapter is told again.
        replaceAll(inventoryList);
    }

    public void setClickListener(InventoryItemClickListener clickListener){
        this.clickListener = clickListener;
    }
    /**
     * Add a single model to the adapter.
     */
    public void add(final NewStockModel model) {
        mSortedList.add(model);
    }

    /**
     * Remove a single model from the adapter.
     */
    public void remove(final NewStockModel model) {
        mSortedList.remove(model);
    }

    public void add(final List<NewStockModel> models) {
        // The old size is captured first so the insertion range starts after the existing rows:
        // with 3 rows and 2 new models, positions 3 and 4 are reported as inserted.
        int size = mSortedList.size();
        mSortedList.addAll(models);
        this.notifyItemRangeInserted(size,models.size());
    }

    /**
     * Remove a list of models from the adapter.
     */
    public void remove(final List<NewStockModel> models) {
        for (final NewStockModel model : models) {
            mSortedList.remove(model);
        }
    }

    public void replaceAllx(final List<NewStockModel> models) {
        // Walks from the end so each removal only shifts indices already visited. contains relies
        // on NewStockModel's equals.
        for (int i = mSortedList.size() - 1; i >= 0; i--) {
            final NewStockModel model = mSortedList.get(i);
            if (!models.contains(model)) {
                mSortedList.remove(model);
            }
        }
        mSortedList.addAll(models);
    }



    /**
     * The old size is captured before clear so the removal range covers the rows that were on
     * screen. All new rows are then reported as inserted from position 0.
     */
    public void replaceAll(final List<NewStockModel> models) {
        int size = mSortedList.size();
        mSortedList.clear();
        this.notifyItemRangeRemoved(0,size);
        mSortedList.addAll(models);
        this.notifyItemRangeInserted(0,mSortedList.size());
    }

    public void replaceAlly(final List<NewStockModel> models) {
        mSortedList.clear();
        mSortedList.addAll(models);
    }

    private final Comparator<NewStockModel> mComparator = new Comparator<NewStockModel>() {
        @Override
        public int compare(NewStockModel o1, NewStockModel o2) {
            return o1.getProductTitle().compareTo(o2.getProductTitle());
        }
    };
    /**
     * Rows keep the order in which models were added; no sorting happens in this class.
     */
    private final ArrayList<NewStockModel> mSortedList = new ArrayList<>();

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.view_list_pendingstock, parent, false);

        // The parent's context is kept for the Glide call in onBindViewHolder. A holder is always
        // created before it is bound, so context is set by then.
        context = parent.getContext();
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // The placeholder is set first so a recycled holder whose model has no image path does not
        // keep the previous row's picture.
        holder.imageView.setImageResource(R.drawable.image_placehoder);
        NewStockModel currentModel = mSortedList.get(position);

        String imageURL = currentModel.getCameraShootPath();

        holder.itemName.setText(currentModel.getProductTitle());

        // The barcode view shows the model's status.
        holder.barcode.setText(currentModel.getStatus());

        holder.category.setText(currentModel.getCategory().toUpperCase()+"");

        holder.itemQty.setText("Opening Qty: "+currentModel.getOpeningQty());
        Long amount = CommonUtils.convertStringToKoboLong(currentModel.getShelfPrice());
        // amount/100 is long division and drops the remainder: 12345 becomes 123 before
        // formatting.
        holder.price.setText(CommonUtils.formatToFinanceStandard(amount/100));

        // The tag lets click listeners retrieve the model from the container that MyViewHolder
        // passes on.
        holder.container.setTag(currentModel);

        if (imageURL!=null) {
           Uri uri = Uri.parse(imageURL);
            Glide.with(context)
                    .load(uri)
                    .centerCrop()
                    .into(holder.imageView);

        }

    }

    @Override
    public int getItemCount() {

        return mSortedList.size();
    }

}
