/*
 * Lists a store's service products and lets the user add a service, open one in the create form,
 * or attach a photo to one. ServicesDataModel asks the products API for the "SERVICE" records and
 * hands back either the list or an error message, and ProductServiceListAdapter binds each product
 * to a two-column row. A row action first stores the product in selectedItem and then opens
 * QuickCreateStockActivity or starts an image pick. A picked or captured image is scaled, saved to
 * a local file, recorded as a StockPhoto, refreshed in the adapter on the main thread and then
 * uploaded asynchronously. The selectedItem and captureURI fields carry state from the moment an
 * activity is started until its result arrives in onActivityResult.
 */
package com.daldevex.storeharmony.stocker.inventory.services;

import android.app.Activity;
import android.app.Application;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.daldevex.droid.utils.keep.cloud.CloudServiceCalls;
import com.daldevex.droid.utils.tools.CommonRandomUtil;
import com.daldevex.storeharmony.api.ProductsApi;
import com.daldevex.storeharmony.api.model.AdvancedQuery;
import com.daldevex.storeharmony.api.model.Product;
import com.daldevex.storeharmony.api.model.ProductListData;
import com.daldevex.storeharmony.invoke.ApiCallback;
import com.daldevex.storeharmony.invoke.ApiException;
import com.daldevex.storeharmony.stocker.AppExecutors;
import com.daldevex.storeharmony.stocker.MyApplication;
import com.daldevex.storeharmony.stocker.R;
import com.daldevex.storeharmony.stocker.abstraction.GeneralDataReportModel;
import com.daldevex.storeharmony.stocker.extras.StockerImagesUtils;
import com.daldevex.storeharmony.stocker.extras.Utility;
import com.daldevex.storeharmony.stocker.home.adapters.AbstractHomeReportAdapter;
import com.daldevex.storeharmony.stocker.home.adapters.HomeReportFeedViewHolder;
import com.daldevex.storeharmony.stocker.inventory.activities.InventoryPageActivity;
import com.daldevex.storeharmony.stocker.inventory.models.QuickInventoryListFragment;
import com.daldevex.storeharmony.stocker.inventory.models.StockPhoto;
import com.daldevex.storeharmony.stocker.inventory.photos.SimpleProductPhotoUploadTracker;
import com.daldevex.storeharmony.stocker.inventory.stockin.QuickCreateStockActivity;
import com.daldevex.storeharmony.stocker.patterns.StoreWrapper;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class ServicesListingFragment extends QuickInventoryListFragment implements View.OnClickListener, DialogInterface.OnClickListener {

    @Override
    public Class<? extends GeneralDataReportModel> getReportModelClass() {
        return ServicesDataModel.class;
    }

    /**
     * Requests page 0 with up to 500 records whose xpath is "SERVICE". Category, query, sort and
     * filter are left null, and the customer id is left blank.
     */
    @Override
    public AdvancedQuery getCloudQuery() {
        AdvancedQuery q = new AdvancedQuery();
        q.setCategory(null);
        q.setCustomerId("");
        q.setPage(0);
        q.setPagesize(500);
        q.setQuery(null);
        q.setSort(null);
        q.setXpath("SERVICE");
        q.setFilter(null);
        return q;
    }

    /**
     * Hides the title and the left button, and turns the right button into an "add service"
     * control whose clicks go to onClick(View).
     */
    @Override
    public void configureTopControlComponents(Serializable obj, LinearLayout linearLayout, TextView title, TextView description, Button left, Button right) {
        linearLayout.setVisibility(View.VISIBLE);
        title.setVisibility(View.GONE);
        enableButtonControls();
        left.setVisibility(View.GONE);
        right.setVisibility(View.VISIBLE);
        right.setText("Add A Service Item");
        right.setOnClickListener(this);
        description.setText("Services are all your menus, extended and complex products that are prepared or delivered on demand");
    }

    /**
     * Opens the create form with formid 3 and no "obj" extra. The row edit action below opens the
     * same form but also passes the record.
     */
    @Override
    public void onClick(View v) {
        Intent intent = new Intent(getContext(), QuickCreateStockActivity.class);
        Bundle extras = new Bundle();
        extras.putInt("formid", 3);
        intent.putExtras(extras);
        startActivity(intent);
    }

    /**
     * Set on every row action and read later in onActivityResult and its background tasks, so it
     * must still refer to the row that started the image pick or capture.
     */
    private Product selectedItem;

    @Override
    public void onClickAction(View v, GeneralDataReportModel<Product> abstractQuery, Product selectedRecord, MotionEvent motionEvent) {
        selectedItem = selectedRecord;

        // The gallery result comes back to onActivityResult under IMAGE_PICKER_SELECT, which then
        // uses selectedItem.
        if (v.getId() == R.id.actionButton2) {
            Intent share = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            startActivityForResult(share, IMAGE_PICKER_SELECT);
            return;
        } else if (v.getId() == R.id.actionButton) {
            Intent intent = new Intent(getContext(), QuickCreateStockActivity.class);
            Bundle extras = new Bundle();
            extras.putInt("formid", 3);
            extras.putSerializable("obj", selectedRecord);
            intent.putExtras(extras);
            startActivity(intent);
            return;
        }
    }


    /**
     * Keeps the new adapter in a field because the photo steps call update on it and pass it to
     * the upload tracker. It stays null until the base class asks for an adapter.
     */
    @Override
    public AbstractHomeReportAdapter<Product> getRecordAdapter(List<Product> theList) {
        return (adapter = new ProductServiceListAdapter(theList));
    }

    private ProductServiceListAdapter adapter;

    /**
     * Compares the dialog's which value against menu ids: one id starts a gallery pick and the
     * other starts a camera capture.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == R.id.attachImageMenu) {
            Intent share = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            startActivityForResult(share, IMAGE_PICKER_SELECT);
        } else if (which == R.id.cameraAttachMenu) {
            dispatchTakePictureIntent();
        }
    }

    /**
     * Request code for gallery picks; it must differ from REQUEST_TAKE_PHOTO so onActivityResult
     * can tell the two flows apart.
     */
    private static final int IMAGE_PICKER_SELECT = 999;

    /**
     * Both branches follow the same pipeline: decode and scale the image, save it with
     * addPhotoURLToGalleryGetFile, persist a StockPhoto, refresh the row, and then upload the
     * file. They differ only in where the image is read from.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if (requestCode == IMAGE_PICKER_SELECT && resultCode == Activity.RESULT_OK) {
            final Uri upath = intent.getData();
            Log.v("UPLOADING", Uri.parse(upath.toString()).toString());

            // Decoding, file writing, database writes and the upload setup all run on the network
            // executor so the UI thread is not blocked.
            AppExecutors executors = new AppExecutors();
            executors.networkIO().execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        ContentResolver cr = getContext().getContentResolver();
                        Bitmap bitmap;
                        // The try-with-resources closes the content stream even when decoding
                        // throws.
                        try (InputStream in = cr.openInputStream(upath)) {
                            bitmap = Utility.scaleBitmapUp(BitmapFactory.decodeStream(in));
                        }
                        // A null file skips persistence, the row refresh and the upload alike.
                        File localFile = StockerImagesUtils.addPhotoURLToGalleryGetFile(getActivity(), bitmap, selectedItem.getItemId());

                        if (localFile != null) {
                            // The FileProvider authority is the package name plus ".provider", and
                            // it has to match a provider declared in the manifest or getUriForFile
                            // throws.
                            Uri uri = FileProvider.getUriForFile(getActivity(), getActivity().getApplicationContext().getPackageName() + ".provider", localFile);
                            StockPhoto photo = new StockPhoto();
                            photo.setPhotoPathUri(uri.toString());
                            // Each photo record gets a fresh random UUID as its session number.
                            photo.setSessionNo(CommonRandomUtil.getRandomUUID());
                            photo.setAddedDate(new Date());
                            photo.setItemId(selectedItem.getItemId());
                            //so far, so good! lets persist
                            MyApplication application = MyApplication.getInstance();
                            String storeId = application.getDefStore().getStoreId();
                            // The photo is saved locally before the row refresh and the upload, so
                            // the local record exists whether or not the upload succeeds.
                            application.getSqlKeep().persistEntity(photo);

                            // The adapter update is posted to the main thread because it changes
                            // views, which must not be touched from the network thread.
                            executors.mainThread().execute(new Runnable() {
                                @Override
                                public void run() {
                                    adapter.update(selectedItem);
                                }
                            });

                            CloudServiceCalls serviceCalls = new CloudServiceCalls("https://storecloud.example/service/", storeId, "");
                            // The tracker receives the adapter and the product, so the upload
                            // outcome can be reflected on that product's row.
                            serviceCalls.storeFileinCloudAsync(localFile, new SimpleProductPhotoUploadTracker(adapter, selectedItem));
                        }
                    } catch (IOException e) {
                        // Only IOException is caught here, and it is only logged; the user sees no
                        // message.
                        e.printStackTrace();
                    }
                }

            });
        } else if (requestCode == REQUEST_TAKE_PHOTO && resultCode == Activity.RESULT_OK) {
            // The host activity is cast to InventoryPageActivity and used only for the gallery
            // registration below.
            InventoryPageActivity activity = (InventoryPageActivity) getActivity();

            // captureURI is set in dispatchTakePictureIntent; it is null when the capture file
            // could not be created, and then nothing is processed.
            if (captureURI != null) {
                StockerImagesUtils.addPhotoToGallery(activity, captureURI.uriPathStr);
                Log.v("PICTURE", captureURI.uri.toString() + " ");

                Log.v("PICTURE2", captureURI.uri.toString());
                AppExecutors executors = new AppExecutors();
                executors.networkIO().execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            Bitmap bitmap;
                            // The image is read straight from the capture file rather than from a
                            // content URI, because the camera wrote its output to that file.
                            try (InputStream in = new FileInputStream(captureURI.file)) {
                                bitmap = Utility.scaleBitmapUp(BitmapFactory.decodeStream(in));
                            }
                            File localFile = StockerImagesUtils.addPhotoURLToGalleryGetFile(getActivity(), bitmap, selectedItem.getItemId());
                            // If saving fails, the task returns before any record is persisted or
                            // any upload starts.
                            if (localFile == null) {
                                return;
                            }

                            Uri uri = FileProvider.getUriForFile(getActivity(), getActivity().getApplicationContext().getPackageName() + ".provider", localFile);
                            StockPhoto photo = new StockPhoto();
                            photo.setPhotoPathUri(uri.toString());
                            photo.setSessionNo(CommonRandomUtil.getRandomUUID());
                            photo.setAddedDate(new Date());
                            photo.setItemId(selectedItem.getItemId());
                            //so far, so good! lets persist
                            MyApplication application = MyApplication.getInstance();
                            String storeId = application.getDefStore().getStoreId();
                            application.getSqlKeep().persistEntity(photo);

                            executors.mainThread().execute(new Runnable() {
                                @Override
                                public void run() {
                                    adapter.update(selectedItem);
                                }
                            });

                            CloudServiceCalls serviceCalls = new CloudServiceCalls("https://storecloud.example/service/", storeId, "");
                            serviceCalls.storeFileinCloudAsync(localFile, new SimpleProductPhotoUploadTracker(adapter, selectedItem));
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                });

            }
        }
    }


    /**
     * Holds the capture target between dispatchTakePictureIntent and onActivityResult; each new
     * capture replaces it.
     */
    private StockerImagesUtils.CaptureURI captureURI;

    static final int REQUEST_TAKE_PHOTO = 11111;

    /**
     * Shows a toast when the device has no camera. It returns silently when no app can handle
     * ACTION_IMAGE_CAPTURE or when the capture file cannot be created.
     */
    protected void dispatchTakePictureIntent() {
        if (!getActivity().getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY)) {
            Toast.makeText(getActivity(), "This device does not have a camera.", Toast.LENGTH_SHORT).show();
        } else {
            Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // Ensure that there's a camera activity to handle the intent
            if (takePictureIntent.resolveActivity(getActivity().getPackageManager()) != null) {
                // Create the File where the photo should go
                captureURI = StockerImagesUtils.createCaptureURI(getActivity());
                // Continue only if the File was successfully created
                if (captureURI != null) {
                    // EXTRA_OUTPUT makes the camera write the full image to captureURI.uri, so the
                    // result handler reads that file and not the result intent.
                    takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, captureURI.uri);
                    startActivityForResult(takePictureIntent, REQUEST_TAKE_PHOTO);
                }
            }
        }
    }


    public static class ProductServiceListAdapter extends AbstractHomeReportAdapter<Product> {

        public ProductServiceListAdapter(List<Product> theList) {
            super(theList);
        }

        @Override
        public void onBindViewHolder(HomeReportFeedViewHolder holder, int position) {
            // The currently selected record is passed along with the row's record, so the holder
            // can draw the row relative to the selection.
            holder.updateNewServicesView(getRecord(position), getSelectedRecord());
        }

        @Override
        public View getRowView(LayoutInflater inflater, ViewGroup parent) {
            // attachToRoot is false, as RecyclerView requires, because the adapter attaches rows
            // to the parent itself.
            return inflater.inflate(R.layout.adapter_two_column_row, parent, false);
        }


    }


    /**
     * Loads service products through ProductsApi and reports the outcome through postData on
     * success or error on failure. The instance is its own async callback.
     */
    public static final class ServicesDataModel extends GeneralDataReportModel<Product> implements ApiCallback<ProductListData> {

        private ProductsApi productsApi;

        public ServicesDataModel(Application me) {
            super(me);
            // Any failure here is only logged. In that case productsApi stays null, and loadData
            // then reports an error.
            try {
                MyApplication application = (MyApplication) me;
                // Makes sure local storage has a domain for Product before anything is loaded.
                application.getSqlKeep().createDomainIfNotExists(Product.class);

                StoreWrapper storeWrapper = application.getDefStore();
                // The API client is built from the default store's username and API token.
                productsApi = new ProductsApi(storeWrapper.getUsername(), storeWrapper.getApi_token());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }


        @Override
        public void loadData(Serializable param, AdvancedQuery advancedQuery, Map<String, Object> extras) {
            // A null client means the constructor failed, so the method reports the error and
            // makes no request.
            if (productsApi == null) {
                error("General or Internal error. Check your connection");
                return;
            }
            try {
                StoreWrapper storeWrapper = getStore();
                // The call is asynchronous: the result arrives later in onSuccess or onFailure on
                // this model.
                productsApi.productsPostAsync(storeWrapper.getStoreId(), storeWrapper.getApi_token(), advancedQuery, this);
            } catch (ApiException e) {
                e.printStackTrace();
                error("General or Internal error. Check your connection");
            }
        }

        @Override
        public void onFailure(ApiException e, int statusCode, Map<String, List<String>> responseHeaders) {
            // Every failure, whatever the status code, is shown as the same generic connection
            // message.
            error("General or Internal error. Check your connection");
        }

        @Override
        public void onSuccess(ProductListData results, int statusCode, Map<String, List<String>> responseHeaders) {
            // Only a null item list counts as an error; an empty list is still posted and shows as
            // no rows.
            if (results.getItems() != null) {

                Log.v("SERVICES", results.getItems() + "");
                postData(results.getItems());
            } else {
                error("Could not load products at this time");
            }
        }

        @Override
        public void onUploadProgress(long bytesWritten, long contentLength, boolean done) {

        }

        @Override
        public void onDownloadProgress(long bytesRead, long contentLength, boolean done) {

        }
    }
}
