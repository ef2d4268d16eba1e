/*
 * Shows a list of shop vendors in a RecyclerView, each row inflated from one item layout and
 * filled by PoiViewHolder with the business name, an address label and a logo loaded through
 * GlideUtility. The adapter keeps the list it is given and edits it in place in replaceAll and
 * replace, so any caller holding that same list sees those edits, while refill swaps in a
 * different list. Row clicks pass from the holder to the listener it was built with, carrying the
 * adapter position. Each row beyond the highest position shown so far scales up once as it first
 * appears.
 */
package com.daldevex.storeharmony.stocker.template;

import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.daldevex.storeharmony.api.model.ShopVendor;
import com.daldevex.storeharmony.stocker.MyApplication;
import com.daldevex.storeharmony.stocker.R;

import java.util.List;

public class PoiListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int VIEW_TYPE_POI = 1;

    private List<ShopVendor> mPoiList;
    private PoiViewHolder.OnItemClickListener mListener;
    private int mGridSpanCount;
    private boolean mAnimationEnabled = true;
    /**
     * Highest position animated so far; starting at -1 lets position 0 animate on its first bind,
     * and scrolling back never animates a row again.
     */
    private int mAnimationPosition = -1;

    /**
     * The list is stored as given, and it must not be null because its size is read straight away.
     */
    public PoiListAdapter(List<ShopVendor> poiList, PoiViewHolder.OnItemClickListener listener, int gridSpanCount) {
        mPoiList = poiList;
        Log.v("CITYDATA2",mPoiList.size()+"");
        mListener = listener;
        mGridSpanCount = gridSpanCount;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View v = LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.fragment_poi_list_item, viewGroup, false);
        // Each holder keeps the listener current when it is created, so a later refill only
        // reaches holders created after it.
        return new PoiViewHolder(v, mListener);
    }

    /**
     * The old count is read and its removal reported before adding, so the RecyclerView sees every
     * old row leave and every new row arrive; for example, 5 old and 3 new items give a removal of
     * 0 to 4 and then an insertion of 0 to 2.
     */
    public void replaceAll(List<ShopVendor> poiList) {
        int reservoirCount = mPoiList.size();
        mPoiList.clear();
        notifyItemRangeRemoved(0, reservoirCount);
        mPoiList.addAll(poiList);
        notifyItemRangeInserted(0, mPoiList.size());
    }

    /**
     * The vendor must already be in the list by equals; the new object takes its slot and only
     * that single row is rebound.
     */
    public void replace(ShopVendor poi) {
        int index = mPoiList.indexOf(poi);
        mPoiList.remove(index);
        mPoiList.add(index, poi);
        notifyItemRangeChanged(index, 1);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        // A null entry skips binding but the row is still animated below.
        ShopVendor poi = mPoiList.get(getPoiPosition(position));
        if (poi != null) {
            ((PoiViewHolder) viewHolder).bindData(poi);
        }
        setAnimation(viewHolder.itemView, position);
    }

    @Override
    public int getItemCount() {
        // Unlike the constructor, this tolerates a null list and reports zero rows.
        int itemCount = 0;
        if (mPoiList != null) {
            itemCount += mPoiList.size();

        }
        return itemCount;
    }

    @Override
    public int getItemViewType(int position) {
        // Every position inside the list gets the single vendor view type.
        if (position < mPoiList.size())
            return VIEW_TYPE_POI;
        return -1;
    }

    public int getPoiCount() {
        if (mPoiList != null) {
            return mPoiList.size();
        }
        return 0;
    }

    /**
     * Replaces the list, listener and span count and redraws every row; mAnimationPosition is
     * kept, so rows up to the previous highest position do not animate again.
     */
    public void refill(List<ShopVendor> poiList, PoiViewHolder.OnItemClickListener clickListener,
                       int gridSpanCount) {
        Log.v("CITYDATA2",poiList.size()+"");
        mPoiList = poiList;
        mListener = clickListener;
        mGridSpanCount = gridSpanCount;
        notifyDataSetChanged();
    }

    public void setAnimationEnabled(boolean enabled) {
        mAnimationEnabled = enabled;
    }

    /**
     * Rows start at zero scale and grow to full size over 300 ms with deceleration; binding
     * positions 0, 1 and 2 animates each one, but binding 1 again does nothing because 1 is not
     * above 2.
     */
    private void setAnimation(View viewToAnimate, int position) {
        if (mAnimationEnabled) {
            if (position > mAnimationPosition) {
                viewToAnimate.setScaleX(0);
                viewToAnimate.setScaleY(0);
                viewToAnimate.animate()
                        .scaleX(1)
                        .scaleY(1)
                        .setDuration(300)
                        .setInterpolator(new DecelerateInterpolator());
                mAnimationPosition = position;
            }
        }
    }

    private void setItemMargins(View viewToMargin, int position) {
        int topMargin = 0;
        int leftMargin = 0;
        int rightMargin = 0;
        if (position < mGridSpanCount) {
            // Product is on the top row
            TypedArray ta = MyApplication.getAppContext().obtainStyledAttributes(null, new int[]{android.R.attr.actionBarSize}, 0, 0);
            ta.getDimension(0, 0);
            ta.recycle();
        }

        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) viewToMargin.getLayoutParams();
        params.setMargins(leftMargin, topMargin, rightMargin, 0);
    }

    /**
     * Maps an adapter position to a list index; onBindViewHolder reads the list through this
     * mapping, which currently returns the position unchanged.
     */
    public int getPoiPosition(int position) {
        return position;
    }

    public void stop() {

    }

    /**
     * Holds one vendor row's views and forwards clicks on the whole row to the listener, using the
     * same placeholder for both the loading image and the error image.
     */
    public static final class PoiViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private ImageView mImageView;
        private Drawable mImagePlaceholder;
        private TextView mNameTextView,mDistanceTextView,storeaddress;
        private OnItemClickListener mListener;

        public PoiViewHolder(View view, OnItemClickListener listener) {
            super(view);
            mListener= listener;
            view.setOnClickListener(this);
            mNameTextView = (TextView) view.findViewById(R.id.poi_list_item_name);
            mDistanceTextView= (TextView) view.findViewById(R.id.poi_list_item_distance);
            mImageView = (ImageView) view.findViewById(R.id.poi_list_item_image);
            storeaddress = (TextView) view.findViewById(R.id.storeaddress);
            mImagePlaceholder = ContextCompat.getDrawable(view.getContext(), R.drawable.placeholder_photo);
        }

        @Override
        public void onClick(View v) {
            // NO_POSITION comes back while the item has been removed or a layout is pending, and
            // such clicks are ignored.
            int position = getAdapterPosition();
            if (position != RecyclerView.NO_POSITION) {
                mListener.onItemClick(v, position,
                        getItemId(), getItemViewType());
            }
        }

        public void bindData(ShopVendor poi) {
            mNameTextView.setText(poi.getBusinessName());
            storeaddress.setText("Warehouse: " + poi.getOfficeAddress() );
            // The image address is the logo path appended to a fixed base address.
            String itemImage = "https://storefiles.example/service/cloudget/" + poi.getLogoPath();

            GlideUtility.loadImage(mImageView, itemImage, mImagePlaceholder, mImagePlaceholder);
        }

        /**
         * Receives the clicked view, its adapter position, the holder's item id and its view type.
         */
        public interface OnItemClickListener {
            void onItemClick(View view, int position, long id, int viewType);

        }
    }
}
