package com.daldevex.storeharmony.stocker.inventory.fragments;

import android.util.Log;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.daldevex.droid.utils.keep.cloud.CloudResponse;
import com.daldevex.droid.utils.keep.cloud.CloudServiceInteractionListener;
import com.daldevex.storeharmony.api.ProductsApi;
import com.daldevex.storeharmony.api.model.InventoryProduct;
import com.daldevex.storeharmony.api.model.Product;
import com.daldevex.storeharmony.api.model.Result;
import com.daldevex.storeharmony.invoke.ApiCallback;
import com.daldevex.storeharmony.invoke.ApiException;
import com.daldevex.storeharmony.stocker.AppExecutors;
import com.daldevex.storeharmony.stocker.abstraction.HarmonyGlobalContext;
import com.daldevex.storeharmony.stocker.inventory.adapters.InventoryRecylerAdapter;
import com.daldevex.storeharmony.stocker.inventory.stockedit.ProductUpdateFlag;
import com.daldevex.storeharmony.stocker.patterns.InventoryWrapper;
import com.daldevex.storeharmony.stocker.patterns.StoreWrapper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Follows one product's photo upload: reports progress to the inventory list row, then posts an
 * update_picture edit to the products API. It is also the callback for that API call.
 */
public final class InvetoryPhotoFileUploadManager implements CloudServiceInteractionListener, ApiCallback<Result>  {

	private final InventoryRecylerAdapter adapter;
	private final Product product;
	private final HarmonyGlobalContext contextParams;
	private RecyclerView recyclerView;

	public InvetoryPhotoFileUploadManager(HarmonyGlobalContext contextParams, InventoryRecylerAdapter adapter, InventoryWrapper wrapper, RecyclerView recyclerView) {
		super();
		this.adapter = adapter;
		this.contextParams = contextParams;
		this.recyclerView = recyclerView;
		this.product = wrapper.getProduct();
	}

	public InvetoryPhotoFileUploadManager(HarmonyGlobalContext contextParams, InventoryRecylerAdapter inventoryRecylerAdapter, Product p, RecyclerView recyclerView) {
		super();
		this.adapter = inventoryRecylerAdapter;
		this.product = p;
		this.contextParams = contextParams;
		this.recyclerView = recyclerView;
	}

	@Override
	public void onInteractionStarted(Object context) {
	}

	@Override
	public void onInteractionUpdate(final long totalParts, final long partsReceived, CloudResponse response) {
		// Upload callbacks can arrive off the main thread, so adapter and RecyclerView work is
		// posted to it. Change animations are off while progress updates repeat on the row and are
		// turned back on when the upload ends. The cast requires the list's item animator to be a
		// SimpleItemAnimator.
		new AppExecutors().mainThread().execute(new Runnable() {
			@Override
			public void run() {
				((SimpleItemAnimator)recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
				// The done flag is set when every part has arrived, e.g. 5 of 5.
				adapter.updateWorkInProgress(product,partsReceived,totalParts,(totalParts==partsReceived)?true:false);
			}
		});
		Log.v("UPLOADING", "" + partsReceived + " of "+ totalParts);
	}

	@Override
	public void onInteractionEndedSuccessfully(String cloudId) {
		Log.v("UPLOADING", "" + cloudId);

		// The client uses the default store's credentials. The edit sends only an edit flag and
		// the cloud id as properties, not the whole product.
		final StoreWrapper defaultStore = contextParams.getDefaultStore();
		ProductsApi api = new ProductsApi(defaultStore.getUsername(),defaultStore.getApi_token());
		final InventoryProduct dto = new InventoryProduct();
		Map<String,String> properties = new HashMap<>();
		properties.put("edit_flag", ProductUpdateFlag.update_picture.name());
		properties.put("cloudid", cloudId);
		dto.setProperties(properties); //THE JSON EDIT FLAG
		// The local product gets its new picture reference once the asynchronous post is submitted.
		// The row below shows it whatever the post's outcome, since onFailure only logs.

		try {
			// The result comes back to this object's onSuccess or onFailure. An exception while
			// submitting is only logged, and the row update below still runs.
			api.productsUpdatePostAsync(defaultStore.getStoreId(),product.getItemId(),defaultStore.getApi_token(),dto,this);
			product.setItemPictureId1("https://cloud.example/service/cloudget/"+cloudId);
		} catch (Exception e) {
			Log.v("CREATE", "Error Posting Update ", e);
		}

		new AppExecutors().mainThread().execute(new Runnable() {
			@Override
			public void run() {
				// Progress is cleared with 0 of 0 and done before the row is redrawn with the
				// updated product.
				adapter.updateWorkInProgress(product,0,0,true);
				adapter.update(product);
				((SimpleItemAnimator)recyclerView.getItemAnimator()).setSupportsChangeAnimations(true);
			}
		});
	}


	@Override
	public void onInteractionFailed(int statusCode, String requestString, CloudResponse response) {
		new AppExecutors().mainThread().execute(new Runnable() {
			@Override
			public void run() {
				adapter.updateWorkInProgress(product,0,0,true);
				((SimpleItemAnimator)recyclerView.getItemAnimator()).setSupportsChangeAnimations(true);
			}
		});
	}

	/**
	 * Callback when an API requests completes successfully.
	 *
	 * @param result               The parsed success response.
	 * @param statusCode           The status code from the server response.
	 * @param responseHeaders      The headers from the server response.
	 */
	@Override
	public void onSuccess(Result result, int statusCode, Map<String, List<String>> responseHeaders) {
		// A result with null or empty fields is treated as carrying nothing, and returns without
		// logging.
		if ( result.getFields() == null ) return;
		if ( result.getFields().isEmpty() ) return;
		Log.v("CREATE", "Success: " + result.getData());
		result.getData().getProductInfoResult();
		
	}

	/**
	 * Callback when an API requests fails.
	 *
	 * @param e                    The exception causing the failure.
	 * @param statusCode           The status code from the server response.
	 * @param responseHeaders      The headers from the server response.
	 */
	@Override
	public void onFailure(ApiException e, int statusCode, Map<String, List<String>> responseHeaders) {
		Log.v("CREATE", "Error: ", e);
	}

	/**
	 * Logs the download progress of the update request.
	 *
	 * @param bytesRead      The bytes read so far.
	 * @param contentLength  The total length of the content.
	 * @param done           Whether the download has finished.
	 */
	@Override
	public void onDownloadProgress(long bytesRead, long contentLength, boolean done) {
		Log.v("SAVING", "" + bytesRead + " of "+ contentLength);
	}

	@Override
	public void onUploadProgress(long bytesWritten, long contentLength, boolean done) {
	}
}
