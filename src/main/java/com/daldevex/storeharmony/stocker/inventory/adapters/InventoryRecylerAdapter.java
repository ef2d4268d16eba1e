/*
 * Shows products as rows of the inventory table in the order given, and lets the user tick
 * products into the basket held by the activity's ProductListViewModel. Rows live in a plain
 * ArrayList; some change methods notify the RecyclerView themselves and others leave that to the
 * caller. As an Observer, the adapter swaps a changed product into its row. updateWorkInProgress
 * records per-item upload byte counts, which binding shows as a percentage label until the upload
 * finishes. Photos load through one Picasso instance shared by all instances of this adapter: from
 * the product's cached path if set, otherwise from a stored stock photo or a cloud URL for the
 * item.
 */
package com.daldevex.storeharmony.stocker.inventory.adapters;

import android.graphics.Bitmap;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.RecyclerView;

import com.daldevex.droid.utils.keep.sqlite.SqlKeepQueryKeyId;
import com.daldevex.droid.utils.tools.CommonMathsCalc;
import com.daldevex.storeharmony.api.model.Product;
import com.daldevex.storeharmony.api.modellocal.CachePhoto;
import com.daldevex.storeharmony.stocker.MyApplication;
import com.daldevex.storeharmony.stocker.R;
import com.daldevex.storeharmony.stocker.extras.SimpleImageCacheForStocker;
import com.daldevex.storeharmony.stocker.extras.StockerImagesUtils;
import com.daldevex.storeharmony.stocker.extras.Utility;
import com.daldevex.storeharmony.stocker.interfaces.OnBottomReachedListener;
import com.daldevex.storeharmony.stocker.inventory.callbacks.RecordSelectionListener;
import com.daldevex.storeharmony.stocker.inventory.models.ProductListViewModel;
import com.daldevex.storeharmony.stocker.inventory.models.StockPhoto;
import com.daldevex.storeharmony.stocker.inventory.stockin.AddStockPictureInfoFragment;
import com.daldevex.storeharmony.stocker.views.CustomNetworkImageView;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class InventoryRecylerAdapter extends RecyclerView.Adapter<InventoryRecylerAdapter.MyViewHolder>
	implements CustomNetworkImageView.ResponseObserver, Observer<Product> {

	List<Product> inventoryList = new ArrayList<Product>();
	private LayoutInflater inflater ;
	/**
	 * Static, so the Picasso built by the first adapter from the application context is reused by
	 * later ones.
	 */
	private static Picasso picasso ;
	private RecordSelectionListener clickListener;
	private OnBottomReachedListener onBottonReached;
	private final ProductListViewModel itemsModel;
	private final Comparator<Product> mComparator = new Comparator<Product>() {
		@Override
		public int compare(Product a, Product b) {
			return a.getItemName().compareTo(b.getItemName());
		}
	};

	/**
	 * Keyed by item id. An entry exists only from the first unfinished progress report until the
	 * final one.
	 */
	private Map<String, ProgressWork> workInProgressMap = new HashMap<>();

	/**
	 * Rows in display order; getItemCount and binding read this list. Items stay where they were
	 * added and aren't reordered.
	 */
	private final ArrayList<Product> mSortedList = new ArrayList<>();
	/**
	 * The view model comes from the activity, so this adapter and its holders share one basket
	 * with other users of that activity's model. The image cache is given the model's Sqlkeep, and
	 * the initial data is appended with a range-inserted notice.
	 */
	public InventoryRecylerAdapter(FragmentActivity activity, List<Product> data ) {
		this.activity = activity;
		inflater = LayoutInflater.from(activity.getApplicationContext());

		if (picasso == null) {
			picasso = new Picasso.Builder(activity.getApplicationContext()).build();
		}
		itemsModel = ViewModelProviders.of(activity).get(ProductListViewModel.class);
		simplecache = new SimpleImageCacheForStocker(activity);
		simplecache.setSqlkeep(itemsModel.getSqlkeep());
		this.add(data);
	}


	
	public void setOnBottomReachedListener(OnBottomReachedListener onBottonReached){
		this.onBottonReached = onBottonReached;
	}
	/**
	 * Rebinds every row, so checkboxes, progress labels and photos show the current state.
	 */
	public void update(){
		notifyDataSetChanged();
	}
	
	@Override
	public void onSuccess(Bitmap bitmap) {
	}

	@Override
	public void onError() {
	}
	
	/**
	 * Keeps the given reference and swaps all rows through replaceAll.
	 */
	public void setInventoryList(List<Product> data){
		this.inventoryList = data;
		replaceAll(data);
	}
	
	@Override
	public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = inflater.inflate(R.layout.inventory_table, parent, false);
		MyViewHolder holder = new MyViewHolder(view, itemsModel, simplecache );
		return holder;
	}

	/**
	 * Called with a changed product; it replaces the row it equals, and products not listed are
	 * ignored.
	 */
	@Override
	public void onChanged(Product product) {
		Log.v("PRODUCT", "Changing " + product);
		update(product);
	}

	
	/*************** Holder  *********************/
	public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, CompoundButton.OnCheckedChangeListener, View.OnTouchListener
	, CustomNetworkImageView.ResponseObserver
	{

		private TextView itemName;
		private TextView itemQty;
		private TextView imageLoading;
		private TextView barcode;
		private TextView price;
		private TextView staff;
		private TextView category;
		private CircleImageView imageView;
		private View container;
		private ImageButton editButton;
		private ImageButton shareButton;
		private CheckBox productSelectCheck;
		private ImageButton attachButton;
		private ImageButton imageButton1;
		private SimpleImageCacheForStocker simplecache;
		private final ProductListViewModel itemsModel;

		/**
		 * Each holder keeps the adapter's view model and image cache, so checkbox changes and
		 * loaded bitmaps go to the shared instances.
		 */
		public MyViewHolder(View inflate, ProductListViewModel itemsModel, SimpleImageCacheForStocker simplecache) {
			super(inflate);
			this.simplecache = simplecache;
			this.container = inflate;
			this.itemsModel = itemsModel;

			/** Fire up the View Binding */
			imageView = (CircleImageView) inflate.findViewById(R.id.productImage);
			itemName = (TextView) inflate.findViewById(R.id.productName);
			itemQty = (TextView) inflate.findViewById(R.id.itemLeft);
			imageLoading = (TextView) inflate.findViewById(R.id.imageLoading);
			barcode = (TextView) inflate.findViewById(R.id.itemBarcode);
			price = (TextView) inflate.findViewById(R.id.itemPrice);
			staff = (TextView) inflate.findViewById(R.id.addedBy);
			category = (TextView) inflate.findViewById(R.id.category);
			editButton = (ImageButton) inflate.findViewById(R.id.editInventory);
			productSelectCheck = (CheckBox) inflate.findViewById(R.id.productSelectCheck);
			shareButton = (ImageButton) inflate.findViewById(R.id.ibShare);
			attachButton =(ImageButton) inflate.findViewById(R.id.ibAttach);

			// Edit reacts to touch rather than click. onTouch passes the MotionEvent on finger
			// down.
			editButton.setOnTouchListener(this);
			productSelectCheck.setOnCheckedChangeListener(this);


			shareButton.setOnClickListener(this);
			attachButton.setOnClickListener(this);
			imageView.setOnClickListener(this);
		}


		/**
		 * The product comes from the card's tag set during binding, so the basket change applies
		 * to whatever product the row shows now. Binding detaches this listener while it sets the
		 * box, so only user taps arrive here.
		 */
		@Override
		public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
			Product data = (Product) container.getTag();

			if(isChecked){
				Log.v("PRODUCT", "Adding to basket: " + data);
				itemsModel.addToBasketValues(data);
			}else{
				Log.v("PRODUCT", "Removing from basket: " + data);
				itemsModel.removeFromBasketValues(data);
			}
		}

		/**
		 * Only ACTION_DOWN is reported. Returning true for every action consumes the gesture, so
		 * the button's normal click handling never runs.
		 */
		@Override
		public boolean onTouch(View view, MotionEvent motionEvent) {
			if(motionEvent.getAction() ==  MotionEvent.ACTION_DOWN && clickListener != null){
				clickListener.itemClicked(view, this.getAdapterPosition(), this.container, motionEvent);
			}
			return  true;
		}

		/**
		 * Handles share, attach and the image; clicks are dropped while no listener is set.
		 */
		@Override
		public void onClick(View view) {
			if(clickListener != null){
				clickListener.itemClicked(view, this.getAdapterPosition(), this.container, null);
			}
		}

		@Override
		public void onError() {

		}


		/**
		 * Queues the loaded bitmap in the image cache under the bound product. Any exception is
		 * printed and ignored, so a failed cache write doesn't reach the image loader.
		 */
		@Override
		public void onSuccess(Bitmap bitmap) {
			try {
				Product data = (Product) container.getTag();
				simplecache.queue(data, bitmap);


			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}//End of 	class MyViewHolder


	private FragmentActivity activity;
	private SimpleImageCacheForStocker simplecache;

	/**
	 * Binding the last row reports its position and the row count. The listener is called without
	 * a null check, so it has to be set first.
	 */
	@Override
	public void onBindViewHolder(MyViewHolder holder, int position){
		if(position == (this.mSortedList.size() -1)){
			onBottonReached.onBottomReached(position, this.mSortedList.size());
		}
		Product currentObj = mSortedList.get(position);
		// The label shows while current is below total, e.g. 50000 of 200000 bytes shows "25%..".
		// It is hidden when they match or when there is no entry, so a recycled row never keeps
		// another item's label.
		ProgressWork work = workInProgressMap.get(currentObj.getItemId());
		if(work != null){
			if(work.total > work.current){

				if(holder.imageLoading.getVisibility() == View.GONE)
					holder.imageLoading.setVisibility(View.VISIBLE);

				holder.imageLoading.setText(( work.getPercentage()));
			}else{
				holder.imageLoading.setVisibility(View.GONE);
			}
		}else {
				holder.imageLoading.setVisibility(View.GONE);
		}

		holder.itemName.setText(  currentObj.getFullName());
		// The listener is off while the box shows the bound product's state, so only a user's
		// tick changes the basket.
		holder.productSelectCheck.setOnCheckedChangeListener(null);
		holder.productSelectCheck.setChecked(itemsModel.contains(currentObj));
		holder.productSelectCheck.setOnCheckedChangeListener(holder);
		holder.barcode.setText(currentObj.getItemBarcode() + "");
		// Long categories are cut to their first 15 characters, e.g. "household cleaning" shows
		// "HOUSEHOLD CLEAN...". getCategory has to be non-null.
		if(currentObj.getCategory().length()> 15){
			holder.category.setText(currentObj.getCategory().toUpperCase().substring(0, 15) + "...");
		}else{
			holder.category.setText(currentObj.getCategory().toUpperCase() + "");
		}

		String tQty = ("Qty *: " + Utility.formatDoubleNumber(currentObj.getAvailableQty()));
		
		holder.itemQty.setText(tQty);

		// A null price counts as zero, and longValue drops any fraction before formatCoinsToMoney
		// formats it.
		BigDecimal val = currentObj.getPrice() == null ? new BigDecimal(0.0) : currentObj.getPrice();		
		String formatednumber = Utility.formatCoinsToMoney(val.longValue());
		
		holder.price.setText((formatednumber + ""));

		int pos = holder.getAdapterPosition();
		
		// This tag is how the checkbox, click and bitmap callbacks find the row's product.
		holder.container.setTag(currentObj);

		// A cached path wins. Only the fallback sets the placeholder and error drawables.
		if(currentObj.getPhotoCachePath() != null){
			Uri uri = StockerImagesUtils.getURLForCacheResource(activity, currentObj.getPhotoCachePath());
			picasso.load(uri)
					.into(holder.imageView);
			Log.v("PATHX:", "Cache Catch: " + currentObj.getPhotoCachePath() );
		}else{
			Uri uri = processItemPhoto(currentObj.getItemId());
			picasso.load(uri)
					.placeholder(R.drawable.image_placehoder)
					.error(R.drawable.image_placehoder)
					.into(holder.imageView);
			// Turns off Picasso's debug indicators on the shared instance.
			picasso.setIndicatorsEnabled(false);
		}


	}

	/**
	 * Resolves the photo of an item: a locally stored stock photo if there is one,
	 * otherwise the cloud URL for the item id.
	 */
	public Uri processItemPhoto(String itemId){

		// Only the first matching StockPhoto is used. This store query runs on every bind of a
		// product without a cached path.
		List photos = MyApplication.getInstance().getSqlKeep().searchItems(StockPhoto.class, new AddStockPictureInfoFragment.StockPhotoQueryStrParameter(itemId));
		Log.v("Photo Tag", "Using item " + photos);


		String urlPath = "";

		if(!photos.isEmpty()){
			StockPhoto photo = (StockPhoto) photos.get(0);
			urlPath = photo.getPhotoPathUri();
		}else{
			// With no stored photo, the item id is appended as the last path segment of a fixed
			// cloud endpoint.
			urlPath = "https://storage.example/service/cloudget" + "/" + itemId;
			Log.v("Photo Tag", "Using item " + itemId);

		}
		return Uri.parse(urlPath);
	}

	@Override
	public int getItemCount() {
		return this.mSortedList.size();
	}

	
	public void setClickListener(RecordSelectionListener clickListener){
		this.clickListener = clickListener;
	}
	
	/**
	 * Changes the list without notifying the RecyclerView, so the caller has to refresh, e.g. with
	 * update().
	 */
	public void add(Product data) {
		this.mSortedList.add(data);
	}

	/**
	 * Removes the first row equal to data, with no notification.
	 */
	public void remove(Product data) {
		this.mSortedList.remove(data);
	}
	

	/**
	 * Notifies from the old size, e.g. 20 rows plus 10 new notify positions 20 to 29.
	 */
	public void add(List<Product> data) {
		int offset = this.mSortedList.size();
		this.mSortedList.addAll(data);
		notifyItemRangeInserted(offset, data.size());
	}

	public void set(List<Product> data) {
		this.mSortedList.clear();
		this.mSortedList.addAll(data);
		notifyDataSetChanged();
	}

	/**
	 * Each product removes its first equal row; no notification is sent.
	 */
	public void remove(List<Product> data) {

		for (Product itemModel : data) {
			this.mSortedList.remove(itemModel);
		}

	}


	public void replaceAllx(List<Product> models) {
		for (int i = this.mSortedList.size() - 1; i >= 0; i--) {
			final Product model = this.mSortedList.get(i);
			if (!models.contains(model)) {
				this.mSortedList.remove(model);
			}
		}
		this.mSortedList.addAll(models);
	}

	/**
	 * Sends a removal for all old rows and an insertion for all new ones, both from position 0,
	 * e.g. 5 old and 8 new remove 0–4 and insert 0–7.
	 */
	public void replaceAll(List<Product> ds) {
		int orginalSize = mSortedList.size();
		mSortedList.clear();
		notifyItemRangeRemoved(0, orginalSize);
		this.mSortedList.addAll(ds);
		notifyItemRangeInserted(0, this.mSortedList.size());

	}

	/**
	 * Replaces the equal product at the same index, so its position stays and only that row
	 * rebinds.
	 */
	public void update(Product product) {
		int index = mSortedList.indexOf(product);

		if(index != -1){
			mSortedList.remove(index);
			mSortedList.add(index, product);
			notifyItemChanged(index);
		}
	}

	/**
	 * Swaps the rows without notifying the RecyclerView.
	 */
	public void replaceAlly(List<Product> models) {
		this.mSortedList.clear();
		this.mSortedList.addAll(models);
	}

	/**
	 * Holds byte counts for one upload.
	 */
	public static class ProgressWork {
		long total;
		long current;
		public ProgressWork(long total, long current) {
			this.total = total;
			this.current = current;
		}
		/**
		 * Rounds up, e.g. 1 of 3 bytes is 33.33, which shows as 34.
		 */
		public String getPercentage() {
			return  CommonMathsCalc.formatDoubleNumberForDisplay(  Math.ceil(current / (double) total * 100)) + "%..";
		}

		public int getCurrentInPercent(){
			Double val = Math.ceil(current / (double) total * 100);
			return val.intValue();
		}
	}

	/**
	 * The first unfinished report creates the entry, and later ones update its counts. The final
	 * report removes the entry and deletes the CachePhoto rows whose PRODUCTID is the item id. A
	 * final report for an item with no entry changes nothing but the row notification.
	 */
	public void updateWorkInProgress(Product product, long bytesUploaded, long totalBytes, boolean isDone) {
		int index = mSortedList.indexOf(product);
		if(workInProgressMap.containsKey(product.getItemId())){
			if(!isDone){
				ProgressWork work = workInProgressMap.get(product.getItemId());
				work.current = bytesUploaded;
				work.total = totalBytes;

			}else{
				ProgressWork work = workInProgressMap.get(product.getItemId());
				work.current = totalBytes;
				work.total = totalBytes;
				workInProgressMap.remove(product.getItemId());
				this.itemsModel.getSqlkeep().deleteEntity2(CachePhoto.class, new SqlKeepQueryKeyId("PRODUCTID", product.getItemId()));
			}
		}else{
			if(!isDone){
				ProgressWork work = new ProgressWork(totalBytes, bytesUploaded);
				workInProgressMap.put(product.getItemId(), work);
			}

		}

		// Rebinds the product's row so the label shows the new percentage or hides.
		notifyItemChanged(index);
	}
}
