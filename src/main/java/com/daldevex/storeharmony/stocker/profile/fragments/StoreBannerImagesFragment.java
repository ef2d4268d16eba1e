/*
 * Lets the user set a store logo and a list of store banner images, taken from the gallery or the
 * camera. Each image is re-encoded into a local file and refused if the file exceeds 2 MiB.
 * Accepted images are saved as StockPhoto rows under the session key "logoimgs_<storeId>" or
 * "banner_<storeId>", handed to CloudServiceCalls for an async upload, and shown on screen. For
 * camera shots, createCaptureURI stores the target URI and file path on the host
 * StockerFragmentDisplayActivity before the camera starts, and onActivityResult reads them back
 * from there. The field NUM_PAGES holds the current banner count and is also used to name the next
 * banner file.
 */
package com.daldevex.storeharmony.stocker.profile.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.daldevex.droid.utils.keep.cloud.CloudServiceCalls;
import com.daldevex.droid.utils.keep.sqlite.SQLKeepDataEntityManager;
import com.daldevex.storeharmony.api.StoreSalesUserApi;
import com.daldevex.storeharmony.api.model.Result;
import com.daldevex.storeharmony.api.model.Store;
import com.daldevex.storeharmony.invoke.ApiCallback;
import com.daldevex.storeharmony.invoke.ApiException;
import com.daldevex.storeharmony.stocker.AppExecutors;
import com.daldevex.storeharmony.stocker.MyApplication;
import com.daldevex.storeharmony.stocker.R;
import com.daldevex.storeharmony.stocker.abstraction.HarmonyGlobalContext;
import com.daldevex.storeharmony.stocker.activities.StockerFragmentDisplayActivity;
import com.daldevex.storeharmony.stocker.extras.DroidSystemUtils;
import com.daldevex.storeharmony.stocker.extras.StockerImagesUtils;
import com.daldevex.storeharmony.stocker.extras.Utility;
import com.daldevex.storeharmony.stocker.home.models.GlobalStoreAccountModel;
import com.daldevex.storeharmony.stocker.interfaces.SaveDataListener;
import com.daldevex.storeharmony.stocker.inventory.models.StockPhoto;
import com.daldevex.storeharmony.stocker.inventory.photos.ImageByUriSliderAdapter;
import com.daldevex.storeharmony.stocker.inventory.stockin.StockPhotoQueryParameter;
import com.daldevex.storeharmony.stocker.patterns.StoreWrapper;
import com.daldevex.storeharmony.stocker.validators.ModelDataValidatorImpl;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * Acts as its own click listener for the four attach buttons, as a SaveDataListener whose two
 * methods do nothing, and as the ApiCallback for Result responses that carry an updated Store.
 */
public class StoreBannerImagesFragment extends Fragment implements View.OnClickListener, SaveDataListener, ApiCallback<Result> {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;
    private ImageButton attachBannerImage, cameraBannerAttach;
    private ImageView imageBannerViewFullSized;
    /**
     * Request codes that route a returned result to its matching branch in onActivityResult. The
     * four values (123, 675, 567, 345) only need to differ from one another.
     */
    private static final int IMAGE_PICKER_SELECT_BANNER = 123;
    private static final int IMAGE_PICKER_SELECT_LOGO = 675;
    static final int REQUEST_TAKE_PHOTO_BANNER = 567;
    private ImageButton mPickPhotoButton;
    private ImageButton mTakePhotoButton;
    /**
     * Absolute path of the most recent capture file, written by createCaptureURI. The same path is
     * also set on the host activity, and that copy is the one addPhotoToGallery reads.
     */
    private String imgPath;
    static final int REQUEST_TAKE_PHOTO_LOGO = 345;
    private ImageView logoImagePage;
    private View rootView;

    private HarmonyGlobalContext globalContext;
    private SQLKeepDataEntityManager sqlkeep;
    private StoreSalesUserApi api;

    /**
     * Static, so it is shared by every instance of this fragment. It is built once, from the
     * application context, the first time a view is created.
     */
    private static Picasso picasso;
    int currentPage = 0;
    /**
     * Number of banner rows last read from storage. It sets the count text and the mode passed to
     * getCompressedUri: with 2 banners stored, the next file is tagged "banner2_<storeId>".
     */
    int NUM_PAGES = 0;
    private ViewPager selectedPhotoPager;
    private TextView imageNotifier;
    private ProgressBar logoUploadBar;
    private TextView uploadProgressText;
    private ModelDataValidatorImpl modelValidator;
    public StoreBannerImagesFragment() {
    }


    /**
     * Packs both strings into the arguments Bundle so that onCreate can read them back, including
     * after the system recreates the fragment.
     */
    public static StoreBannerImagesFragment newInstance(String param1, String param2) {
        StoreBannerImagesFragment fragment = new StoreBannerImagesFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    /**
     * Builds the view. It prepares the StockPhoto store and the API client, binds all widgets and
     * listeners, fills the banner pager from stored rows, and loads the saved logo if one exists.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_edit_banner_profile, container, false);
        globalContext = new HarmonyGlobalContext(getActivity());

        // The StockPhoto domain must exist before the searchItems calls below and in
        // initImageSlider query it.
        sqlkeep = globalContext.getSqlKeepForDomain(StockPhoto.class);
        sqlkeep.createDomainIfNotExists(StockPhoto.class);

        MyApplication ap = MyApplication.getInstance();
        // The Picasso instance is built only when none exists yet, so later fragments reuse the
        // first one.
        if (picasso == null) {
            picasso = new Picasso.Builder(getActivity().getApplicationContext()).build();
        }

        StoreWrapper sw = ap.getDefStore();
        // If the constructor throws, the stack trace is printed and api stays null. Nothing else
        // in this class reads api.
        try {
            api = new StoreSalesUserApi(sw.getUsername(), sw.getApi_token());
        } catch (Exception e) {
            e.printStackTrace();
        }
        Store store = sw.getResult();
        //Load Banner Images
        List<StockPhoto> allImgs = sqlkeep.searchItems(StockPhoto.class, new StockPhotoQueryParameter("banner_" + store.getId()));

        logoUploadBar = rootView.findViewById(R.id.logoUploadBar);
        logoUploadBar.setVisibility(View.GONE);
        uploadProgressText = rootView.findViewById(R.id.uploadProgressText);

        mPickPhotoButton = rootView.findViewById(R.id.attachLogoImage);
        mTakePhotoButton = rootView.findViewById(R.id.cameraLogoAttach);

        attachBannerImage = rootView.findViewById(R.id.attachBannerImage);
        cameraBannerAttach = rootView.findViewById(R.id.cameraBannerAttach);

        logoImagePage = rootView.findViewById(R.id.logoImagePage);
        imageBannerViewFullSized = rootView.findViewById(R.id.imageBannerViewFullSized);
        imageNotifier = rootView.findViewById(R.id.imageNotifierBanner);
        selectedPhotoPager = (ViewPager) rootView.findViewById(R.id.selectedPhotoViewPager);
        imageNotifier.setText(NUM_PAGES + " banners attached");

        mPickPhotoButton.setOnClickListener(this);
        mTakePhotoButton.setOnClickListener(this);

        attachBannerImage.setOnClickListener(this);
        cameraBannerAttach.setOnClickListener(this);
        // Replaces the 0 shown earlier with the real count of stored banner rows, then gives the
        // pager an adapter over those rows.
        NUM_PAGES = allImgs.size();
        imageNotifier.setText(allImgs.size() + " banner attached");
        selectedPhotoPager.setAdapter(new ImageByUriSliderAdapter(getContext(),  allImgs));

        //Load Logo Images
        List<StockPhoto> logoImgs = sqlkeep.searchItems(StockPhoto.class, new StockPhotoQueryParameter("logoimgs_" + sw.getStoreId()));
        // Only the first matching row is shown. The logo branches of onActivityResult delete the
        // old rows before inserting, so there is normally at most one row.
        if (!logoImgs.isEmpty()) {
            StockPhoto stock = logoImgs.get(0);
            Log.v("LOGO",stock.getPhotoPathUri()+"");
            Uri uri = Uri.parse(stock.getPhotoPathUri());
            picasso.load(uri).placeholder(R.drawable.image_placehoder).error(R.drawable.image_placehoder).into(logoImagePage);
            // Turns off Picasso's debug indicators, which mark where each image was loaded from.
            picasso.setIndicatorsEnabled(false);
        }

        return rootView;
    }

    /**
     * Re-reads the banner rows each time the fragment resumes, so the pager and count match
     * storage when the user returns to this screen.
     */
    @Override
    public void onResume() {
        super.onResume();
        initImageSlider();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * Looks up banners by sw.getStoreId() and replaces the pager adapter with a new one over the
     * result. The count text here uses the wording "images added".
     */
    private void initImageSlider() {
        MyApplication ap = MyApplication.getInstance();
        StoreWrapper sw = ap.getDefStore();
        List<StockPhoto> allImgs = sqlkeep.searchItems(StockPhoto.class, new StockPhotoQueryParameter("banner_" + sw.getStoreId()));

        NUM_PAGES = allImgs.size();

        selectedPhotoPager.setAdapter(new ImageByUriSliderAdapter(getContext(),  allImgs));

        final float density = getResources().getDisplayMetrics().density;
        imageNotifier.setText(NUM_PAGES + " images added");

    }

    /**
     * The two gallery buttons send ACTION_PICK on external images with their own request code. The
     * two camera buttons go through the dispatch methods, which prepare a capture file first.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.attachBannerImage:
                Intent photoPickerIntent = new Intent(Intent.ACTION_PICK,
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(photoPickerIntent, IMAGE_PICKER_SELECT_BANNER);
                break;

            case R.id.cameraBannerAttach:
                dispatchTakeBannerPictureIntent();
                break;
            case R.id.cameraLogoAttach:
                dispatchTakeLogoPictureIntent();
                break;
            case R.id.attachLogoImage:
                Intent photoPickerIntent1 = new Intent(Intent.ACTION_PICK,
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(photoPickerIntent1, IMAGE_PICKER_SELECT_LOGO);
                break;
            default:
                break;
        }
    }



    /**
     * Shows a toast and stops when no camera feature is reported. Otherwise it starts the capture
     * with REQUEST_TAKE_PHOTO_LOGO. Casting the host to StockerFragmentDisplayActivity throws
     * ClassCastException under any other activity.
     */
    protected void dispatchTakeLogoPictureIntent() {
        PackageManager pm = getActivity().getPackageManager();
        if (!pm.hasSystemFeature("android.hardware.camera.any")) {
            Toast.makeText(getActivity(), "This device does not have a camera.", Toast.LENGTH_SHORT)
                    .show();
        }else {

            Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // Ensure that there's a camera activity to handle the intent
            StockerFragmentDisplayActivity activity = (StockerFragmentDisplayActivity) getActivity();
            // createCaptureURI runs only when a camera app resolves, because && short-circuits.
            // Its side effect, storing the URI on the activity, is what makes getCapturedImageURI
            // return the file passed as EXTRA_OUTPUT. If no app resolves, nothing happens and no
            // message is shown.
            if ((takePictureIntent.resolveActivity(getActivity().getPackageManager()) != null) && this.createCaptureURI() != null) {
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, activity.getCapturedImageURI());
                startActivityForResult(takePictureIntent, REQUEST_TAKE_PHOTO_LOGO);
            }
        }
    }

    /**
     * Same steps as the logo version. Only the request code differs, REQUEST_TAKE_PHOTO_BANNER, so
     * the result reaches the banner branch.
     */
    protected void dispatchTakeBannerPictureIntent() {
        PackageManager pm = getActivity().getPackageManager();
        if (!pm.hasSystemFeature("android.hardware.camera.any")) {
            Toast.makeText(getActivity(), "This device does not have a camera.", Toast.LENGTH_SHORT)
                                            .show();
        }else {

            Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // Ensure that there's a camera activity to handle the intent
            StockerFragmentDisplayActivity activity = (StockerFragmentDisplayActivity) getActivity();
            if ((takePictureIntent.resolveActivity(getActivity().getPackageManager()) != null) && this.createCaptureURI() != null) {
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, activity.getCapturedImageURI());
                startActivityForResult(takePictureIntent, REQUEST_TAKE_PHOTO_BANNER);
            }
        }
    }


    /**
     * Result holder for getCompressedUri: the file that was written, its content URI, a success
     * flag, and a message for the user when it fails.
     */
    static class ImgKey{
        File fileAccess;
        Uri imageUri;
        Boolean success;
        String errorMsg;
    }

    /**
     * Always returns a non-null ImgKey. On failure success is false, errorMsg is set and imageUri
     * stays null. On success the written file and its FileProvider content URI are both set. Only
     * IOException (such as a missing file) is caught, so any other exception reaches
     * onActivityResult.
     */
    public ImgKey getCompressedUri(Uri dat, StoreWrapper sw, String mode){
        Uri imageUri = null;
        File fileAccess = null;
        Bitmap bm = null;
        Log.v("PICTURE2", Uri.parse(dat.toString()).toString());
        ImgKey k = new ImgKey();
        // try-with-resources closes the input stream on every exit, including the early returns
        // inside the block.
        try (InputStream in = getContext().getContentResolver().openInputStream(dat)) {

            bm = BitmapFactory.decodeStream(in);
            // The decoded bitmap is passed through Utility.scaleBitmapUp before it is written. The
            // name tag is mode + "_" + storeId, for example "logoimg_42".
            Bitmap scaledUpBitmap = Utility.scaleBitmapUp(bm);

            fileAccess = StockerImagesUtils.addPhotoURLToGalleryGetFile(
                    getActivity(),
                    scaledUpBitmap,
                    mode + "_" + sw.getStoreId());

            // A null file means the helper could not write the image. This is reported as a
            // storage problem rather than an exception.
            if(fileAccess == null){
                k.success = false;
                k.errorMsg = "Unable to access your device file system. Check storage permissions ";
                return k;
            }

            long sizeInBytes = fileAccess.length();

            // 2097152 bytes is 2 × 1024 × 1024, or 2 MiB. The check is made on the written file,
            // so the limit applies to the re-encoded output, not to the source image.
            if(sizeInBytes > 2097152){
                Log.v("UPLOAD_ISSUE", "File too large: " + sizeInBytes );
                k.success = false;
                k.errorMsg = "The image may be too large. Ensure you reduce it to less than 2MB";
                return k;
            }

            // The authority is the package name plus ".provider", which must match a FileProvider
            // entry in the manifest. FileProvider throws IllegalArgumentException otherwise, and
            // that is not caught here.
            imageUri = FileProvider.getUriForFile(getActivity(),
                    (getActivity().getApplicationContext()
                            .getPackageName()) + ".provider",
                    fileAccess);

            k.fileAccess = fileAccess;
            k.imageUri = imageUri;
            k.success = true;

            return k;

        } catch (IOException nf) {

            nf.printStackTrace();
            k.success = false;
            k.errorMsg = "A general error has occured while attempting to process the selected photo";


        }

        return k;
    }

    /**
     * Four independent blocks, each gated on its request code and RESULT_OK. A cancelled or
     * unknown result falls through all of them and does nothing. Each successful path saves a
     * StockPhoto row, sets the store's cameraShootPath, starts an upload and updates the display.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        MyApplication ap = MyApplication.getInstance();
        StoreWrapper sw = ap.getDefStore();
        Store store = sw.getResult();

        // Gallery logo. A null data URI gets a snack. A failed compression shows k.errorMsg before
        // returning, so the user always sees a reason.
        if (requestCode == IMAGE_PICKER_SELECT_LOGO && resultCode == Activity.RESULT_OK) {

            Uri dat = data.getData();
            if(dat == null){
                DroidSystemUtils.showToastSnack("Could not locate the selected photo", rootView);
                return;
            }

            // The mode "logoimg" tags the written file, for example "logoimg_42" for store 42.
            ImgKey k = getCompressedUri(dat,sw,"logoimg");

            if(k == null){
                return;
            }
            if(k.success == false){
                DroidSystemUtils.showToastSnack(k.errorMsg,rootView);
                return;
            }
            Uri imageUri = k.imageUri;

            if(imageUri == null){
                return;
            }

            // Only one logo is kept at any given time
            sqlkeep.deleteEntity2(StockPhoto.class, new StockPhotoQueryParameter("logoimgs_" + sw.getStoreId()));
            StockPhoto routeNow = new StockPhoto();
            routeNow.setPhotoPathUri(imageUri.toString());
            routeNow.setSessionNo("logoimgs_" + sw.getStoreId());
            routeNow.setAddedDate(new Date());
            // The Store object is changed only in memory here. It is the same object passed to the
            // upload manager below.
            store.setCameraShootPath(imageUri.toString());

            // The local row is saved before the upload starts, so the logo stays recorded even if
            // the upload fails.
            sqlkeep.persistEntity(routeNow);
            CloudServiceCalls cl = new CloudServiceCalls(
                    "https://service-host.example/service/",
                    sw.getStoreId(),
                    "");
            File imgFile = k.fileAccess;
            // The upload runs async. LogoBannerUploadManager receives the shared progress bar and
            // text view so it can report progress there.
            cl.storeFileinCloudAsync(imgFile, new LogoBannerUploadManager(
                    this.globalContext,this.logoUploadBar,
                    store, this.uploadProgressText));

            // The local content URI is shown at once with Glide, center-cropped, without waiting
            // for the upload.
            RequestBuilder<Drawable> requestBuilder = Glide.with(getActivity())
                    .load(imageUri)
                    .centerCrop();
            requestBuilder.into(logoImagePage);
        }

        // Camera logo. The photo path and URI come from the host activity, where createCaptureURI
        // stored them before the camera was launched.
        if (requestCode == REQUEST_TAKE_PHOTO_LOGO && resultCode == Activity.RESULT_OK) {
            // Asks the media scanner to index the capture file. The returned URI is not used.
            addPhotoToGallery();
            StockerFragmentDisplayActivity activity = (StockerFragmentDisplayActivity) getActivity();
            Uri imageUri;

            Log.v("PICTURE",activity.getCapturedImageURI().toString() + " ");

            // The captured URI is converted to a string and parsed again, then compressed exactly
            // like a gallery pick.
            ImgKey l = getCompressedUri(Uri.parse(activity.getCapturedImageURI().toString()),sw,"logoimg");

            if(l == null){
                DroidSystemUtils.showToastSnack("Picture selected has a problem. Maybe too large or wrong type",rootView);
                return;
            }
            imageUri = l.imageUri;

            // On failure imageUri is null, so this ends the branch after showing errorMsg.
            if(imageUri == null){
                DroidSystemUtils.showToastSnack(l.errorMsg,rootView);
                return;
            }
            // Only one logo is kept; the old one goes once the captured photo has been processed.
            sqlkeep.deleteEntity2(StockPhoto.class, new StockPhotoQueryParameter("logoimgs_" + sw.getStoreId()));
            StockPhoto routeNow = new StockPhoto();
            routeNow.setPhotoPathUri(imageUri.toString());
            routeNow.setSessionNo("logoimgs_" + sw.getStoreId());
            routeNow.setAddedDate(new Date());
            // Unlike the gallery branch, this stores the original capture URI on the Store, not
            // the compressed file's URI.
            store.setCameraShootPath(activity.getCapturedImageURI().toString());
            sqlkeep.persistEntity(routeNow);
            CloudServiceCalls cl = new CloudServiceCalls(
                    "https://service-host.example/service/",
                    sw.getStoreId(),
                    "");
            File imgFile = l.fileAccess;
            cl.storeFileinCloudAsync(imgFile, new LogoBannerUploadManager(
                    this.globalContext,this.logoUploadBar,
                    store, this.uploadProgressText));
            RequestBuilder<Drawable> requestBuilder = Glide.with(getActivity())
                    .load(imageUri)
                    .centerCrop();
            requestBuilder.into(logoImagePage);
        }


        // Gallery banner. The image is added to the banner set and the pager is rebuilt.
        if (requestCode == IMAGE_PICKER_SELECT_BANNER && resultCode == Activity.RESULT_OK) {
            Uri dat = data.getData();
            if(dat == null){
                DroidSystemUtils.showToastSnack("Could not locate the selected photo", rootView);
                return;
            }
            Log.v("PICTURE",dat.toString() + " ");
            // NUM_PAGES is the count before this banner is added. With 3 banners stored, the mode
            // is "banner3" and the file tag is "banner3_<storeId>".
            ImgKey l = getCompressedUri(dat,sw,"banner" + NUM_PAGES);


            if(l == null){
                DroidSystemUtils.showToastSnack("Picture selected has a problem. Maybe too large or wrong type",rootView);
                return;
            }
            Uri imageUri = l.imageUri;

            if(imageUri == null){
                DroidSystemUtils.showToastSnack(l.errorMsg,rootView);
                return;
            }
            // Banners are appended. No earlier rows are deleted, so each successful pick adds one
            // more row.
            StockPhoto routeNow = new StockPhoto();
            routeNow.setPhotoPathUri(imageUri.toString());
            routeNow.setSessionNo("banner_" + sw.getStoreId());
            routeNow.setAddedDate(new Date());
            store.setCameraShootPath(imageUri.toString());
            sqlkeep.persistEntity(routeNow);
            CloudServiceCalls cl = new CloudServiceCalls(
                    "https://service-host.example/service/",
                    sw.getStoreId(),
                    "");
            File imgFile = l.fileAccess;
            cl.storeFileinCloudAsync(imgFile, new BannerUploadManager(
                    this.globalContext,this.logoUploadBar,
                    store, this.uploadProgressText));
            RequestBuilder<Drawable> requestBuilder = Glide.with(getActivity())
                    .load(imageUri)
                    .centerCrop();
            requestBuilder.into(imageBannerViewFullSized);
            // Re-querying after persistEntity updates NUM_PAGES, the count text and the pager so
            // that they include the new row.
            List<StockPhoto> allImgs = sqlkeep.searchItems(StockPhoto.class, new StockPhotoQueryParameter("banner_" + sw.getStoreId()));
            NUM_PAGES = allImgs.size();
            imageNotifier.setText(allImgs.size() + " banner attached");
            selectedPhotoPager.setAdapter(new ImageByUriSliderAdapter(getContext(),  allImgs));

        }
        // Camera banner. It follows the gallery banner path, but the source URI comes from the
        // host activity.
        if (requestCode == REQUEST_TAKE_PHOTO_BANNER && resultCode == Activity.RESULT_OK) {
            Uri imageUri;
            addPhotoToGallery();
            StockerFragmentDisplayActivity activity = (StockerFragmentDisplayActivity) getActivity();
            ImgKey l = getCompressedUri(Uri.parse(activity.getCapturedImageURI().toString()),sw,"banner" + NUM_PAGES);
            if(l == null){
                DroidSystemUtils.showToastSnack("Picture selected has a problem. Maybe too large or wrong type",rootView);
                return;
            }
            imageUri = l.imageUri;

            if(imageUri == null){
                DroidSystemUtils.showToastSnack(l.errorMsg,rootView);
                return;
            }
            Log.v("PICTURE",activity.getCapturedImageURI().toString() + " ");
            StockPhoto routeNow = new StockPhoto();
            routeNow.setPhotoPathUri(imageUri.toString());
            routeNow.setSessionNo("banner_" + sw.getStoreId());
            routeNow.setAddedDate(new Date());
            store.setCameraShootPath(imageUri.toString());
            sqlkeep.persistEntity(routeNow);
            CloudServiceCalls cl = new CloudServiceCalls(
                    "https://service-host.example/service/",
                    sw.getStoreId(),
                    "");
            File imgFile = l.fileAccess;
            cl.storeFileinCloudAsync(imgFile, new BannerUploadManager(
                    this.globalContext,this.logoUploadBar,
                    store, this.uploadProgressText));
            Log.v("PICTURE2", imageUri.toString());

            // Reads the updated banner rows. The count text is set twice, and the later "banner
            // attached" wording is what stays on screen.
            List<StockPhoto> allImgs = sqlkeep.searchItems(StockPhoto.class, new StockPhotoQueryParameter("banner_" + sw.getStoreId()));
            imageNotifier.setText(allImgs.size() + " banners added");

            RequestBuilder<Drawable> requestBuilder = Glide.with(getActivity())
                    .load(imageUri)
                    .centerCrop();
            requestBuilder.into(imageBannerViewFullSized);
            NUM_PAGES = allImgs.size();
            imageNotifier.setText(allImgs.size() + " banner attached");
            selectedPhotoPager.setAdapter(new ImageByUriSliderAdapter(getContext(), allImgs));
        }
    }

    /**
     * Creates a cache file named from a timestamp and builds its FileProvider URI. It stores both
     * the URI and the file's absolute path on the host activity for onActivityResult and
     * addPhotoToGallery to read later. It must run before the camera intent starts.
     */
    public Uri createCaptureURI() {
        File imageFileOfTime = Utility.getDefaultAppCachedImageTimestampFile(getActivity());
        Uri imageUri = FileProvider.getUriForFile(getContext(),
                (getActivity().getApplicationContext()
                        .getPackageName()) + ".provider",
                imageFileOfTime);
        imgPath = imageFileOfTime.getAbsolutePath();
        StockerFragmentDisplayActivity activity = (StockerFragmentDisplayActivity) getActivity();
        // The values are kept on the activity, not only in this fragment, and the result handler
        // reads them from there.
        activity.setCapturedImageURI(imageUri);
        activity.setCurrentPhotoPath(imgPath);
        return imageUri;
    }

    /**
     * Broadcasts ACTION_MEDIA_SCANNER_SCAN_FILE for the path stored on the activity. It depends on
     * createCaptureURI having set that path first.
     */
    protected Uri addPhotoToGallery() {
        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        StockerFragmentDisplayActivity activity = (StockerFragmentDisplayActivity) getActivity();
        File f = new File(activity.getCurrentPhotoPath());
        Uri contentUri = Uri.fromFile(f);
        mediaScanIntent.setData(contentUri);
        getActivity().sendBroadcast(mediaScanIntent);
        return contentUri;
    }

    /**
     * SaveDataListener callbacks, left empty. Save outcomes from that interface trigger nothing in
     * this fragment.
     */
    @Override
    public void onDataActionCompleted(Result result) {

    }

    @Override
    public void onDataActionFailed(String message) {

    }

    /**
     * Shows a generic connection error. The snack is posted to the main-thread executor because it
     * touches rootView.
     */
    @Override
    public void onFailure(ApiException e, int statusCode, Map<String, List<String>> responseHeaders) {
        AppExecutors executors = new AppExecutors();
        executors.mainThread().execute(new Runnable() {
            @Override
            public void run() {
                DroidSystemUtils.showToastSnack("Error, unable to connect or server down", rootView);
            }
        });
    }

    /**
     * On success, a non-null Store replaces the result in the application's default store wrapper,
     * which is then saved back via setDefStoreForUpdate. On failure, the server message is shown
     * with an "Error: " prefix.
     */
    @Override
    public void onSuccess(Result result, int statusCode, Map<String, List<String>> responseHeaders) {
        if (result.getSuccess()) {

            Store res = result.getData().getStoreResult();
            // A successful response without a Store changes nothing and shows no message.
            if (res != null) {
                MyApplication ap = MyApplication.getInstance();
                StoreWrapper wrap = ap.getDefStore();
                wrap.setResult(res);
                ap.setDefStoreForUpdate(wrap);
                AppExecutors executors = new AppExecutors();
                executors.mainThread().execute(new Runnable() {
                    @Override
                    public void run() {
                        // Publishes the updated wrapper to the activity-scoped
                        // GlobalStoreAccountModel, so other fragments sharing that model see the
                        // new store.
                        ViewModelProviders.of(getActivity()).get(GlobalStoreAccountModel.class).setStore(wrap);
                        modelValidator.resetFields(res);
                        DroidSystemUtils.showToastSnack(result.getMessage(), rootView);
                    }
                });
            }

        } else {
            AppExecutors executors = new AppExecutors();
            executors.mainThread().execute(new Runnable() {
                @Override
                public void run() {
                    DroidSystemUtils.showToastSnack("Error: " + result.getMessage(), rootView);
                }
            });
        }

    }

    /**
     * Progress callbacks from ApiCallback do nothing here. Upload progress for images is handled
     * by the upload manager objects passed to storeFileinCloudAsync.
     */
    @Override
    public void onUploadProgress(long bytesWritten, long contentLength, boolean done) {

    }

    @Override
    public void onDownloadProgress(long bytesRead, long contentLength, boolean done) {

    }

}
