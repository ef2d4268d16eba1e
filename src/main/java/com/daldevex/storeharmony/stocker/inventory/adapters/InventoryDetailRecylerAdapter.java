/*
 * Shows products as inventory cards in a RecyclerView, kept in order by item name. Products go
 * into a SortedList. Its callback turns each insert, removal, move and change into the matching
 * RecyclerView notification, so add, remove and replaceAll only edit the list and the rows follow.
 * Binding fills a card from the product at the sorted position, loads its first picture through
 * the shared Volley image loader and tags the card with the product. Clicks on the card's buttons
 * and image go to one RecordSelectionListener, and binding the last row reports to the
 * bottom-reached listener.
 */
package com.daldevex.storeharmony.stocker.inventory.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SortedList;

import com.android.volley.toolbox.ImageLoader;
import com.daldevex.storeharmony.api.model.Product;
import com.daldevex.storeharmony.stocker.R;
import com.daldevex.storeharmony.stocker.extras.Utility;
import com.daldevex.storeharmony.stocker.interfaces.OnBottomReachedListener;
import com.daldevex.storeharmony.stocker.inventory.callbacks.RecordSelectionListener;
import com.daldevex.storeharmony.stocker.network.VolleySingleton;
import com.daldevex.storeharmony.stocker.views.CustomNetworkImageView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class InventoryDetailRecylerAdapter extends RecyclerView.Adapter<InventoryDetailRecylerAdapter.MyViewHolder> {

	List<Product> inventoryList = new ArrayList<Product>();
	private LayoutInflater inflater ;
	private ImageLoader imageLoader;
	private RecordSelectionListener clickListener;
	private OnBottomReachedListener onBottonReached;
	/**
	 * String.compareTo is case-sensitive, so "Zinc" sorts before "apple" because uppercase letters
	 * come first.
	 */
	private final Comparator<Product> mComparator = new Comparator<Product>() {
		@Override
		public int compare(Product a, Product b) {
			return a.getItemName().compareTo(b.getItemName());
		}
	};
	/**
	 * These are the rows actually shown: getItemCount and onBindViewHolder read from here, not
	 * from inventoryList. Inside batched updates the callbacks are merged, so neighbouring changes
	 * arrive as range notifications.
	 */
	private final SortedList<Product> mSortedList = new SortedList<>(Product.class, new SortedList.Callback<Product>() {
		@Override
		public int compare(Product a, Product b) {
			return mComparator.compare(a, b);
		}

		@Override
		public void onInserted(int position, int count) {
			notifyItemRangeInserted(position, count);
		}

		@Override
		public void onRemoved(int position, int count) {
			notifyItemRangeRemoved(position, count);
		}


		@Override
		public void onMoved(int fromPosition, int toPosition) {
			notifyItemMoved(fromPosition, toPosition);
		}


		@Override
		public void onChanged(int position, int count) {
			notifyItemRangeChanged(position, count);
		}

		// A false result for two products that are the same item makes SortedList report
		// onChanged, which rebinds that row.
		@Override
		public boolean areContentsTheSame(Product oldItem, Product newItem) {
			// return whether the items' visual representations are the same or not.
			return oldItem.equals(newItem);
		}

		// Two products count as the same item when their hash codes match. An updated product
		// whose hash code differs from the listed one is kept as a separate row rather than
		// replacing it.
		@Override
		public boolean areItemsTheSame(Product item1, Product item2) {
			return item1.hashCode() == item2.hashCode();
		}
	});
	
	/**
	 * Adding only queues notifications, and rows are bound after the adapter is attached, so
	 * imageLoader is set before any bind uses it.
	 */
	public InventoryDetailRecylerAdapter(Context context, List<Product> data ) {
		inflater = LayoutInflater.from(context);
		this.add(data);
		imageLoader = VolleySingleton.getInstance().getImageLoader();
	}
	
	
	/**
	 * Keeps the given reference and rebuilds the rows through set, so they appear in name order
	 * rather than the order of data.
	 */
	public void setInventoryList(List<Product> data){
		this.inventoryList = data;
		set(data);
	}
	
	/**
	 * Every row uses the same card layout; attachToRoot is false because the RecyclerView attaches
	 * the view itself.
	 */
	@Override
	public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = inflater.inflate(R.layout.inventory_card, parent, false);
		MyViewHolder holder = new MyViewHolder(view);
		return holder;
	}
	
	public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

		private TextView itemName;
		private TextView itemQty;
		private TextView barcode;
		private TextView price;
		private TextView staff;
		private TextView category;
		private CustomNetworkImageView imageView;
		private View container;
		private ImageButton editButton;
		private ImageButton saveButton;
		private ImageButton shareButton;
		private ImageButton attachButton;
		


		/**
		 * Looks up the card's views once and sends clicks on edit, save, share, attach and the
		 * image to the one onClick below.
		 */
		public MyViewHolder(View inflate) {
			super(inflate);
			imageView = (CustomNetworkImageView) inflate.findViewById(R.id.productImage);
			itemName = (TextView) inflate.findViewById(R.id.productName);
			itemQty = (TextView) inflate.findViewById(R.id.itemLeft);
			barcode = (TextView) inflate.findViewById(R.id.itemBarcode);
			price = (TextView) inflate.findViewById(R.id.itemPrice);
			staff = (TextView) inflate.findViewById(R.id.addedBy);
			category = (TextView) inflate.findViewById(R.id.category);
			container = inflate;
			editButton = (ImageButton) inflate.findViewById(R.id.editInventory);
			saveButton = (ImageButton) inflate.findViewById(R.id.saveContact);
			shareButton = (ImageButton) inflate.findViewById(R.id.ibShare);
			attachButton =(ImageButton) inflate.findViewById(R.id.ibAttach);
			

			editButton.setOnClickListener(this);
			saveButton.setOnClickListener(this);
			shareButton.setOnClickListener(this);
			attachButton.setOnClickListener(this);
			imageView.setOnClickListener(this);
		}

		/**
		 * Passes the clicked view, the row's current adapter position and the whole card, whose
		 * tag holds the bound product; clicks have no MotionEvent. Clicks are dropped while no
		 * listener is set.
		 */
		@Override
		public void onClick(View view) {
			if(clickListener != null){
				clickListener.itemClicked(view, this.getAdapterPosition(), this.container, null);
			}
		}
	}

	/**
	 * Binding the last row reports to the listener, e.g. position 19 with 20 products. The
	 * listener is called without a null check, so it has to be set before the last row binds.
	 */
	@Override
	public void onBindViewHolder(MyViewHolder holder, int position){
		if(position == (this.mSortedList.size() -1)){
			onBottonReached.onBottomReached(position, this.mSortedList.size());
		}
		
		// The placeholder goes in first so a recycled card doesn't keep the previous product's
		// picture while the new one loads.
		holder.imageView.setImageResource(R.drawable.image_placehoder);
		String urlString = null;
		Product currentObj = mSortedList.get(position);

		// Only the first picture is shown; a null or empty list leaves urlString null.
		if(currentObj.getPictures() != null && currentObj.getPictures().size() >= 1){
			urlString = currentObj.getPictures().get(0);
		}
		
		holder.itemName.setText(currentObj.getItemName());
		holder.barcode.setText("SKU " + currentObj.getItemBarcode());
		// A null quantity shows "0 available"; otherwise its string form is used, e.g. 12 gives
		// "12 available".
		String tQty = (currentObj.getAvailableQty() == null ) ? "0 available" : currentObj.getAvailableQty()+ " available";
		holder.itemQty.setText(tQty);
		// A null price counts as zero, and longValue drops any fraction, e.g. 1250.75 becomes 1250
		// before formatCoinsToMoney formats it.
		BigDecimal val = currentObj.getPrice() == null ? new BigDecimal(0.0) : currentObj.getPrice();		
		String formatednumber = Utility.formatCoinsToMoney(val.longValue());
		holder.price.setText(formatednumber + "");
		holder.container.setTag(currentObj);

		// setImageUrl runs on every bind, so the view's URL is replaced even when the product has
		// no picture.
		if(urlString != null){
			holder.imageView.setImageUrl(urlString, imageLoader);
		}else{
			holder.imageView.setImageUrl("", imageLoader);
		}
		
	}
	
	
	@Override
	public int getItemCount() {
		return this.mSortedList.size();
	}

	
	public void setClickListener(RecordSelectionListener clickListener){
		this.clickListener = clickListener;
	}

	public void setOnBottomReachedListener(OnBottomReachedListener onBottonReached){
		this.onBottonReached = onBottonReached;
	}


	/**
	 * SortedList merges the new products into name order. A product judged the same item as a
	 * listed one replaces it instead of adding a duplicate row.
	 */
	public void add(List<Product> data) {
		this.mSortedList.addAll(data);
	}

	/**
	 * The clear and addAll callbacks already notify removal and insertion; the full refresh then
	 * rebinds everything once more.
	 */
	public void set(List<Product> data) {
		this.mSortedList.clear();
		this.mSortedList.addAll(data);
		notifyDataSetChanged();
	}

	/**
	 * Batched, so removals are sent as merged notifications at endBatchedUpdates. Products not in
	 * the list are skipped.
	 */
	public void remove(List<Product> data) {
		this.mSortedList.beginBatchedUpdates();
		for (Product itemModel : data) {
			this.mSortedList.remove(itemModel);
		}
		this.mSortedList.endBatchedUpdates();
	}

	/**
	 * Walks backwards so a removal doesn't shift indexes not yet visited. A row is kept when
	 * List.contains, using equals, finds it in models. Then addAll inserts the new products and
	 * refreshes the kept ones. Example: rows [A, B, C] and models [B, D] remove C and A, insert D
	 * and update B in place.
	 */
	public void replaceAll(List<Product> models) {
		this.mSortedList.beginBatchedUpdates();
		for (int i = this.mSortedList.size() - 1; i >= 0; i--) {
			final Product model = this.mSortedList.get(i);
			if (!models.contains(model)) {
				this.mSortedList.remove(model);
			}
		}
		this.mSortedList.addAll(models);
		this.mSortedList.endBatchedUpdates();
	}

}
