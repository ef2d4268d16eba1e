/*
 * Renders invoice lines in a RecyclerView. Each row shows a product's first picture, name, price
 * formatted from coins, barcode and cart quantity. Rows recycle through MyViewHolder, whose click
 * handler passes the tapped view, its adapter position and the row container to an optional
 * listener. setInventoryList swaps the data and redraws every row.
 */
package com.daldevex.storeharmony.stocker.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.toolbox.ImageLoader;
import com.daldevex.storeharmony.api.model.Product;
import com.daldevex.storeharmony.stocker.R;
import com.daldevex.storeharmony.stocker.extras.Utility;
import com.daldevex.storeharmony.stocker.interfaces.InventoryItemClickListener;
import com.daldevex.storeharmony.stocker.network.VolleySingleton;
import com.daldevex.storeharmony.stocker.patterns.ProductWrapper;
import com.daldevex.storeharmony.stocker.views.CustomNetworkImageCircleView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class InvoiceDetailAdapter extends RecyclerView.Adapter<InvoiceDetailAdapter.MyViewHolder>{
    /**
     * Id given to every row's root view in MyViewHolder; all rows share it.
     */
    public static final int CONTAINER_ID = 0;
    private LayoutInflater inflater;
    private ImageLoader imageLoader;
    private Context context;
    /**
     * The initializer is replaced by the constructor argument, so the list passed in must not be
     * null or getItemCount throws.
     */
    List<ProductWrapper> inventoryList = new ArrayList<>();
    private InventoryItemClickListener clickListener;
    public InvoiceDetailAdapter(Context context, List<ProductWrapper> inventoryList){
        inflater = LayoutInflater.from(context);
        this.inventoryList = inventoryList;
        // The image loader is taken once from the shared Volley singleton and used for every row's
        // network image.
        imageLoader = VolleySingleton.getInstance().getImageLoader();
        this.context = context;
    }

    /**
     * Replaces the backing list and reports the whole data set as changed.
     */
    public void setInventoryList(List<ProductWrapper> inventoryList) {
        this.inventoryList = inventoryList;

        notifyDataSetChanged();
    }

    /**
     * Without a listener, MyViewHolder.onClick ignores row taps.
     */
    public void setClickListener(InventoryItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.list_invoice_item, parent, false);
        MyViewHolder viewHolder = new MyViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // Resetting to the placeholder first keeps a recycled row from showing the previous
        // product's image.
        holder.productImage.setImageResource(R.drawable.image_placehoder);

        Product current = inventoryList.get(position).getProduct();

        String url = null;
        // Only the first picture is used; a null or empty picture list leaves url null.
        if(current.getPictures() != null && current.getPictures().size() >=1){
            url = current.getPictures().get(0);
        }

        holder.itemName.setText(current.getItemName());
        // A null price counts as zero, and longValue drops any fraction, so a price of 250.75
        // coins is formatted from 250.
        String salesPrice = Utility.formatCoinsToMoney(
                (current.getPrice()  ==  null? new BigDecimal(0) : current.getPrice())
                        .longValue());
        String price = "" + salesPrice;
        holder.itemPrice.setText(price);
        // A null barcode shows as empty text rather than the word null.
        String inventoryText = (current.getItemBarcode() == null? "" : "" + current.getItemBarcode());
        holder.itemBarcode.setText(inventoryText);

        ProductWrapper wrapper = inventoryList.get(position);
        String itemLeftText = "";
        // The quantity is turned into a string and parsed back as a double; a null wrapper counts
        // as 0.
        String availQuan = wrapper == null? "0" : (wrapper.getCartQuantity() + "");
        // whole quantities are shown without a decimal part
        if(Double.parseDouble(availQuan)%1 == 0){
            itemLeftText += ((int) Double.parseDouble(availQuan));
        }else{
            itemLeftText += Double.parseDouble(availQuan);
        }

        itemLeftText += "";
        holder.itemLeft.setText(itemLeftText);

        holder.container.setTag(current);

        if(url != null){
            holder.productImage.setImageUrl(url, imageLoader);
        }else{
            holder.productImage.setImageUrl("", imageLoader);
        }

        // Odd positions (1, 3, 5 and so on) get the light table colour, striping the rows.
        if(position % 2!=0) {//for alternate background colour
            holder.container.setBackgroundColor(ContextCompat.getColor(context, R.color.colorTableLight));
        }
    }

    @Override
    public int getItemCount() {
        return inventoryList.size();
    }


    /**
     * Looks up the row's views once per inflated row and makes the whole row clickable through
     * this holder.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private CustomNetworkImageCircleView productImage;
        private TextView itemBarcode;
        private TextView itemName;
        private TextView itemPrice;
        private TextView itemLeft;

        private View container;
        public MyViewHolder(View itemView) {
            super(itemView);
            container = itemView;
            itemView.setId(CONTAINER_ID);
            productImage = (CustomNetworkImageCircleView) itemView.findViewById(R.id.productImage);
            itemName = (TextView) itemView.findViewById(R.id.productName);
            itemBarcode = (TextView) itemView.findViewById(R.id.itemBarcode);
            itemPrice = (TextView) itemView.findViewById(R.id.itemPrice);
            itemLeft = (TextView) itemView.findViewById(R.id.itemLeft);
            container.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if(clickListener!= null){
                // getAdapterPosition can be RecyclerView.NO_POSITION (-1) if the row was removed
                // before the click is handled; the value is passed on unchanged.
                clickListener.itemClicked(view, getAdapterPosition(), container);
            }
        }
    }
}
