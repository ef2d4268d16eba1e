/*
 * Adapter for the services grid: each cell shows a product's photo twice, as the main and shadow
 * images, with its name, shelf price and a quantity label from ProductValueBuilderModel. Tapping
 * the main image adds one unit, while every touch on the info area goes to a single
 * NotesViewItemGestureManager owned by the adapter, which turns drags, double taps and long
 * presses into quantity changes; ACTION_UP stops its repeat loop. Photos are resolved from local
 * storage first and otherwise from a remote URL built from the item id. The Picasso instance is
 * static, created once from the application context and shared by all adapters.
 */
package com.daldevex.storeharmony.stocker.posales.service;

import android.content.Context;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daldevex.droid.utils.tools.CommonDataUtils;
import com.daldevex.storeharmony.api.model.Product;
import com.daldevex.storeharmony.stocker.MyApplication;
import com.daldevex.storeharmony.stocker.R;
import com.daldevex.storeharmony.stocker.inventory.models.StockPhoto;
import com.daldevex.storeharmony.stocker.inventory.sqlkeep.SearchProductByItemIdQuery;
import com.daldevex.storeharmony.stocker.inventory.stockin.AddStockPictureInfoFragment;
import com.squareup.picasso.Picasso;

import java.util.List;

public class NotesViewsGridAdaptor extends BaseAdapter {
    private Context mContext;
    private ProductValueBuilderModel nbuilder;
    private NotesViewItemGestureManager gst;
    private List<Product> notes;
    /**
     * Static so every adapter instance reuses one Picasso, created by the first constructor call.
     */
    private static Picasso picasso;

    public NotesViewsGridAdaptor(Context c, List<Product> l, ProductValueBuilderModel nbuilder) {
        mContext = c;
        this.nbuilder = nbuilder;
        notes = l;
        // One gesture manager serves all cells; it follows whichever cell was touched last.
        gst = new NotesViewItemGestureManager(mContext, nbuilder);
        if (picasso == null) {
            picasso = new Picasso.Builder(mContext.getApplicationContext()).build();
        }
    }

    public int getCount() {
        return notes.size();
    }

    public Object getItem(int position) {
        return notes.get(position);
    }

    public long getItemId(int position) {
        // Ids are positions, so they are not stable when the list changes.
        return position;
    }

    // create or reuse the grid element view for each item referenced by the Adapter
    public View getView(int position, View convertView, ViewGroup parent) {
        View grid;

        final Product note = notes.get(position);
        final NewHolder holder;
        // A recycled view already holds its child views in the tag, which saves repeated
        // findViewById calls.
        if (convertView == null) {
            holder = new NewHolder();

            LayoutInflater inflater = (LayoutInflater) mContext
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            grid = inflater.inflate(R.layout.notes_view_element, null);
            ImageView iv = grid.findViewById(R.id.imageNote);
            ImageView simg = grid.findViewById(R.id.shadowImageNote);
            TextView tv = grid.findViewById(R.id.textView1);
            TextView pn = grid.findViewById(R.id.itemName);
            TextView pp = grid.findViewById(R.id.itemPrice);
            LinearLayout productInfoLayout = grid.findViewById(R.id.productInfoLayout);

            holder.imageView = iv;
            holder.textView1 = tv;
            holder.itemName = pn;
            holder.itemPrice = pp;
            holder.productInfoLayout = productInfoLayout;
            holder.shadowImageNote = simg;

            grid.setTag(holder);

        } else {
            grid = convertView;
            holder = (NewHolder) grid.getTag();
        }

        // Recorded on every bind, since a recycled holder may carry a different position.
        holder.position = position;

        // Runs up to two local queries on each bind.
        Uri photoPath = processItemPhoto(note.getItemId());

        Log.v("ITEM_PATH",""+photoPath.toString());
        // The same URI is loaded into both images; the placeholder is shown while loading and on
        // error.
        picasso.load(photoPath)
                .placeholder(R.drawable.image_placehoder)
                .error(R.drawable.image_placehoder)
                .into(holder.imageView);

        picasso.load(photoPath)
                .placeholder(R.drawable.image_placehoder)
                .error(R.drawable.image_placehoder)
                .into(holder.shadowImageNote);


        // Refreshed on every bind because a recycled cell still shows the previous item's label.
        nbuilder.updateNoteLabelValue(holder.textView1, note);
        holder.itemName.setText(note.getItemName());
        holder.itemPrice.setText(CommonDataUtils.formatToOrdinaryViewable(note.getShelfPrice()));

        // Listeners are set again on every bind so they capture this position's note and holder,
        // replacing the ones from the cell's previous item.
        holder.imageView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                boolean isNewLimitReached = nbuilder.addProduct(note);
                nbuilder.updateNoteLabelValue(holder.textView1, note);
                if (isNewLimitReached) {
                    // The animation targets the shadow image that the gesture manager recorded in
                    // its latest setCurrentView call.
                    gst.animateForNoteAdd(note);
                }
            }
        });

        holder.productInfoLayout.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Every event, including the down, is forwarded so the gesture detector sees
                // complete sequences.
                gst.setCurrentView(holder, note, event);
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    gst.cancelHandlers();
                }
                // Consuming the event means only the gesture manager reacts to touches on the info
                // area.
                return true; // a return of true prevents clicks from going through
            }
        });

        return grid;
    }

    /**
     * Lookup order: the first stored stock photo, then the first entry of the product's picture
     * list, then a remote URL. For example, with no stock photo and pictures ["a", "b"], the
     * result is "a".
     */
    public Uri processItemPhoto(String itemId) {
        MyApplication mApplication = MyApplication.getInstance();
        List<StockPhoto> photoList = mApplication.getSqlKeep().searchItems(StockPhoto.class, new AddStockPictureInfoFragment.StockPhotoQueryStrParameter(itemId));

        if(!photoList.isEmpty()) {
            StockPhoto sphoto = photoList.get(0);
            return Uri.parse(sphoto.getPhotoPathUri());
        }

        List<Product> productsById = mApplication.getSqlKeep().searchItems(Product.class, new SearchProductByItemIdQuery(itemId));
        if(!productsById.isEmpty()) {
            Product item = productsById.get(0);
            List<String> pictures = item.getPictures();
            if(pictures != null && pictures.size()>=1) {
                return Uri.parse(pictures.get(0));
            }
        }

        // Used when neither local source gives a path; the item id is appended as given.
        return Uri.parse("https://store-images.example/service/productimage?itemId="+itemId);
    }

    /**
     * Holds a cell's views in its tag; the gesture manager reads imageView, textView1 and
     * shadowImageNote from it.
     */
    public static class NewHolder {
        public ImageView imageView;
        public TextView textView1;
        public TextView itemName;
        public TextView itemPrice;
        public int position;
        public LinearLayout productInfoLayout;
        public ImageView shadowImageNote;
    }
}
