/*
 * Runs the photo-and-barcode page of the stock-in form. The user attaches item photos from the
 * gallery or the camera and chooses how the barcode is supplied: generated, scanned or typed. Each
 * photo is saved as a StockPhoto row through the SQLKeep manager, and the rows for the current
 * model are queried again to rebuild the ViewPager slider and the count label. Barcode and photo
 * actions write to the NewStockModel that the host returns through OnNewStockAddedListener, and
 * customerDataWatcher binds the barcode and category fields to that same model. The camera path
 * stores the capture URI and file path on QuickCreateStockActivity, and onActivityResult reads
 * them back from there.
 */
package com.daldevex.storeharmony.stocker.inventory.stockin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.daldevex.droid.utils.keep.sqlite.AbstractSQLQueryParameter;
import com.daldevex.droid.utils.keep.sqlite.SQLKeepDataEntityManager;
import com.daldevex.storeharmony.stocker.R;
import com.daldevex.storeharmony.stocker.abstraction.HarmonyGlobalContext;
import com.daldevex.storeharmony.stocker.extras.Utility;
import com.daldevex.storeharmony.stocker.inventory.callbacks.OnNewStockAddedListener;
import com.daldevex.storeharmony.stocker.inventory.models.NewStockModel;
import com.daldevex.storeharmony.stocker.inventory.models.PendingStockListViewModel;
import com.daldevex.storeharmony.stocker.inventory.models.StockPhoto;
import com.daldevex.storeharmony.stocker.inventory.photos.ImageByUriSliderAdapter;
import com.daldevex.storeharmony.stocker.validators.DataLengthFieldValidator;
import com.daldevex.storeharmony.stocker.validators.ModelDataValidatorImpl;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.viewpagerindicator.CirclePageIndicator;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Timer;

/**
 * Listens to its own buttons, radio group and checkbox. It also observes the shared edit model so
 * the form refills whenever that model changes.
 */
public class AddStockPictureInfoFragment extends BaseStockInFragment
        implements View.OnClickListener, RadioGroup.OnCheckedChangeListener, CompoundButton.OnCheckedChangeListener,Observer<NewStockModel> {

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    /**
     * Request code for the gallery pick. onActivityResult compares the result against this value
     * and against REQUEST_TAKE_PHOTO to choose which branch handles it.
     */
    private static final int IMAGE_PICKER_SELECT = 999;
    private String mParam1;
    private String mParam2;
    private OnNewStockAddedListener mListener;
    private HarmonyGlobalContext globalContext;
    private Timer swipeTimer;
    /**
     * Index of the slider page last selected, kept up to date by the indicator's page listener.
     */
    int currentPage = 0;
    /**
     * Number of stored photos for the current model. It is refreshed whenever the slider is
     * rebuilt or a gallery pick is saved.
     */
    int NUM_PAGES=0;
    static final int REQUEST_TAKE_PHOTO =11111 ;
    private Button bScan;
    private CheckBox barcodeExistsType;
    private LinearLayout generate;
    private LinearLayout type;
    private LinearLayout scan;
    private ImageButton mPickPhotoButton;
    private ImageButton mTakePhotoButton;
    private Button generateButton;
    private EditText enterBarcode;
    private TextView displayGeneratedBarcode;
    private ImageView imageViewFullSized;
    private ViewPager selectedPhotoPager;
    /**
     * Absolute path of the file most recently created by createCaptureURI.
     */
    private String imgPath;
    private CirclePageIndicator indicator;
    private TextView imageNotifier;
    /**
     * Entity manager for StockPhoto rows, created in onCreateView. initImageSlider and
     * onActivityResult use it, so they depend on the view having been created first.
     */
    private SQLKeepDataEntityManager sqlkeep;
    /**
     * Maps EditTexts to model properties by name, refills them from a model, and answers
     * isValidForm.
     */
    private ModelDataValidatorImpl customerDataWatcher;


    private RadioGroup radioGroup;
    private TextView displayScanResult;

    public AddStockPictureInfoFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment AddStockPictureInfoFragment.
     */

    public static AddStockPictureInfoFragment newInstance(String param1, String param2) {
        // The arguments go into a bundle so the framework can restore them when it recreates the
        // fragment through the empty constructor.
        AddStockPictureInfoFragment fragment = new AddStockPictureInfoFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The arguments are null when the fragment was built with the plain constructor instead of
        // newInstance.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The view model is scoped to the activity, so every stock-in page observes the same edit
        // model. This runs after onCreateView, so customerDataWatcher already exists when
        // onChanged first fires.
        PendingStockListViewModel model = ViewModelProviders.of(getActivity()).get(PendingStockListViewModel.class);
        model.getCurrrentEditModel().observe(getViewLifecycleOwner(), this);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_add_stock_picture_info, container, false);
        globalContext = new HarmonyGlobalContext(getActivity());
        sqlkeep = globalContext.getSqlKeepForDomain(StockPhoto.class);
        // Creates the StockPhoto table if it is missing, so the searchItems call that follows has
        // a table to query.
        sqlkeep.createDomainIfNotExists(StockPhoto.class);
        // mListener was set in onAttach, which the lifecycle runs before onCreateView.
        final NewStockModel model = mListener.getCurrentModel();
        List<StockPhoto> cachedImages = sqlkeep.searchItems(StockPhoto.class, new StockPhotoQueryParameter(model));
        Log.v("StockPhoto", ""+cachedImages);
        // The initial photo count feeds the label set a few lines below.
        NUM_PAGES = cachedImages.size();
        indicator = (CirclePageIndicator) view.findViewById(R.id.indicator);


        radioGroup = view.findViewById(R.id.barcodeOption);
        radioGroup.setOnCheckedChangeListener(this);

        scan = view.findViewById(R.id.showScanControl);
        generate = view.findViewById(R.id.showGenerateControl);
        type = view.findViewById(R.id.showTypeControl);
        displayScanResult = view.findViewById(R.id.displayScanResult);
        bScan = view.findViewById(R.id.bScan);
        generateButton = view.findViewById(R.id.bGenerate);
        barcodeExistsType = view.findViewById(R.id.barcodeExistsType);
        barcodeExistsType.setOnCheckedChangeListener(this);



        bScan.setOnClickListener(this);
        generateButton.setOnClickListener(this);
        displayGeneratedBarcode = view.findViewById(R.id.tvGenerateBarcode);
        enterBarcode = view.findViewById(R.id.etTypeBarcode);
        mPickPhotoButton = (ImageButton) view.findViewById(R.id.attachImage);
        mTakePhotoButton= (ImageButton) view.findViewById(R.id.cameraAttach);
        imageViewFullSized= (ImageView) view.findViewById(R.id.imageViewFullSized);
        imageNotifier= view.findViewById(R.id.imageNotifier);
        selectedPhotoPager= (ViewPager) view.findViewById(R.id.selectedPhotoViewPager);
        imageNotifier.setText(NUM_PAGES + " images attached to item.");

        mPickPhotoButton.setOnClickListener(this);
        mTakePhotoButton.setOnClickListener(this);

        // Each addEditText call ties a model property name to a field id; the optional validator
        // decides whether the page is valid.
        customerDataWatcher = new ModelDataValidatorImpl<NewStockModel>(model,view, container);

        // The barcode field takes 5 and 13 as its length bounds.
        customerDataWatcher.addEditText("barcode", R.id.etTypeBarcode, new DataLengthFieldValidator(5,13));
        customerDataWatcher.addEditText("brandCategory", R.id.etBrand);
        customerDataWatcher.addEditText("styleCategory", R.id.etDetail);
        customerDataWatcher.addEditText("sizeCategory", R.id.etMore);
        // Keeps this instance across configuration changes, so fields such as sqlkeep and
        // NUM_PAGES outlive a rebuilt view.
        setRetainInstance(true);

        return view;
    }

    @Override
    public void onChanged(@Nullable NewStockModel newStockModels) {
        // The value passed in is ignored; the fields and slider are refilled from the listener's
        // current model instead.
        customerDataWatcher.resetFields(mListener.getCurrentModel());
        initImageSlider();
    }

    @Override
    public void resetFields() {
        // Called by the parent form to refill the fields and slider in the same way as onChanged.
        customerDataWatcher.resetFields(mListener.getCurrentModel());
        initImageSlider();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The slider can only be built once the view and sqlkeep exist.
        initImageSlider();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        Log.v("PHOTO", "Saving instance photo state");

    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);


    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check makes this a no-op when no timer exists.
        if (swipeTimer != null) swipeTimer.cancel();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (swipeTimer != null) swipeTimer.cancel();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rebuilds the slider so photos stored while the fragment was paused appear.
        initImageSlider();
    }


    /**
     * Queries the stored photos for the current model, then sets a fresh adapter on every call. It
     * rebinds the indicator dots and updates the count label. It is called from onViewCreated,
     * onResume, onChanged and resetFields.
     */
    private void initImageSlider() {
        final NewStockModel model = mListener.getCurrentModel();
        List<StockPhoto> cachedImages = sqlkeep.searchItems(StockPhoto.class, new StockPhotoQueryParameter(model));
        NUM_PAGES = cachedImages.size();
        //Set adapter
        selectedPhotoPager.setAdapter(new ImageByUriSliderAdapter( getContext(), cachedImages));


        //Bind the pager with the indicator (dots)
        indicator.setViewPager(selectedPhotoPager);

        final float density = getResources().getDisplayMetrics().density;

        imageNotifier.setText( NUM_PAGES + " images attached to item." );
        // Records the selected page in currentPage; the other two callbacks do nothing.
        indicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override public void onPageSelected(int position) {
                currentPage = position;


            }

            @Override public void onPageScrolled(int pos, float arg1, int arg2) {}

            @Override public void onPageScrollStateChanged(int pos) {}
        });


    }



    /**
     * Shows exactly one of the three barcode panels and sets the model's barcode type. For
     * example, choosing rbScan shows the scan panel and sets the type to MANUFACTURER. rbType also
     * sets MANUFACTURER and copies the model's barcode into the typed field. Only rbGenerate sets
     * INTERNAL.
     */
    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int i) {
        // Hides the soft keyboard when the barcode option changes.
        Utility.hideKeyBoard(radioGroup);
        final NewStockModel model = mListener.getCurrentModel();
        switch (i) {
            case R.id.rbGenerate:
                generate.setVisibility(View.VISIBLE);
                scan.setVisibility(View.GONE);
                type.setVisibility(View.GONE);
                // This id is already the checked one, so RadioGroup.check returns early and the
                // listener does not fire again.
                radioGroup.check(R.id.rbGenerate);
                model.setBarcodeType("INTERNAL");

                break;

            case R.id.rbScan:
                scan.setVisibility(View.VISIBLE);
                generate.setVisibility(View.GONE);
                type.setVisibility(View.GONE);
                radioGroup.check(R.id.rbScan);
                model.setBarcodeType("MANUFACTURER");


                break;

            case R.id.rbType:
                type.setVisibility(View.VISIBLE);
                scan.setVisibility(View.GONE);
                generate.setVisibility(View.GONE);
                radioGroup.check(R.id.rbType);

                enterBarcode.setText(model.getBarcode());
                model.setBarcodeType("MANUFACTURER");



                break;
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bScan:
                // The scan is started through the parent fragment, so the scanner's result is
                // delivered to the parent's onActivityResult and not to this one.
                IntentIntegrator  integrator = IntentIntegrator.forSupportFragment(this.getParentFragment());
                integrator.initiateScan();
                break;

            case R.id.bGenerate:
                generateBarcodeInternal();
                break;

            case R.id.attachImage:
                // Opens the gallery picker; its result comes back under IMAGE_PICKER_SELECT.
                Intent pickPhoto = new Intent(Intent.ACTION_PICK,
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(pickPhoto , IMAGE_PICKER_SELECT);

                break;

            case R.id.cameraAttach:
                dispatchTakePictureIntent();
                break;
        }
    }


    /**
     * Shows the typed-barcode panel and puts the given string into its field.
     */
    public void updateBarcodeStrFromParentFragment(String str) {
        type.setVisibility(View.VISIBLE);
        enterBarcode.setText(str);

    }

    @Override
    public void updateFields() {


    }

    @Override
    public boolean isValidForm() {
        // Delegates to the watcher, which applies the validators registered in onCreateView.
        return customerDataWatcher.isPageValid();
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        // Copies the checkbox state into the model's updateByBarcode flag.
        final NewStockModel model = mListener.getCurrentModel();
        if (b) {
            model.setUpdateByBarcode(true);
        }
        else {
            model.setUpdateByBarcode(false);
        }
    }

    /**
     * The three checks are independent, and every result is first tried as a scan result.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        final NewStockModel model = mListener.getCurrentModel();
        // The parse returns null for request codes that do not belong to the scanner. A null
        // getContents means no barcode was read.
        IntentResult scanResult = IntentIntegrator.parseActivityResult(requestCode, resultCode, intent);
        if (scanResult != null) {
            String content = scanResult.getContents();
            if (content != null){
                displayScanResult.setText(content);
                System.err.println("Code "+ content);
                Log.v("BARCODE FRAGMENT :", content);
                model.setBarcodeType("MANUFACTURER");
                model.setBarcode(content);
                type.setVisibility(View.VISIBLE);
                enterBarcode.setText(model.getBarcode());

            }
        }

        // Saves the picked URI as a new StockPhoto linked to the model's session id and mirrors it
        // into cameraShootPath. It then shows the picked image full size and queries again, so the
        // count and slider include the new row.
        if(requestCode == IMAGE_PICKER_SELECT && resultCode == Activity.RESULT_OK){
            Uri imageUri = intent.getData();
            Log.v("PICTURE", imageUri.toString()+ " ");
            StockPhoto photoModel = new StockPhoto();

            photoModel.setPhotoPathUri(imageUri.toString());
            photoModel.setSessionNo(model.getSessionId());
            photoModel.setAddedDate(new Date());

            model.setCameraShootPath(imageUri.toString());
            sqlkeep.persistEntity(photoModel);
            Uri artForDisplayOnScreen  =  Uri.parse(imageUri.toString());
            Log.v("PICTURE2", artForDisplayOnScreen.toString());

            Glide.with(getActivity()).load(artForDisplayOnScreen).centerCrop().into(imageViewFullSized);
            // The new row is already persisted, so this query counts it: with two photos stored
            // before the pick, the label reads "3 images attached to item."
            List<StockPhoto> cachedImages = sqlkeep.searchItems(StockPhoto.class, new StockPhotoQueryParameter(model));
            NUM_PAGES = cachedImages.size();
            imageNotifier.setText(cachedImages.size()+ " images attached to item." );

            //Set adapter
            selectedPhotoPager.setAdapter(new ImageByUriSliderAdapter( getContext(), cachedImages));


        }




        // The camera writes to the EXTRA_OUTPUT URI, so the URI is read back from the host
        // activity, where createCaptureURI stored it before launch. The result intent is not used
        // here.
        if (requestCode == REQUEST_TAKE_PHOTO && resultCode == Activity.RESULT_OK) {
            // Asks the media scanner to index the file at the activity's current photo path.
            addPhotoToGallery();

            QuickCreateStockActivity callingActivity = (QuickCreateStockActivity)  getActivity();
            Log.v("PICTURE", callingActivity.getCapturedImageURI().toString()+ " ");
            StockPhoto photoModel = new StockPhoto();

            photoModel.setPhotoPathUri(callingActivity.getCapturedImageURI().toString());
            photoModel.setSessionNo(model.getSessionId());
            photoModel.setAddedDate(new Date());

            model.setCameraShootPath(callingActivity.getCapturedImageURI().toString());
            sqlkeep.persistEntity(photoModel);
            Uri artForDisplayOnScreen  =  Uri.parse(callingActivity.getCapturedImageURI().toString());
            Log.v("PICTURE2", artForDisplayOnScreen.toString());
            List<StockPhoto> cachedImages = sqlkeep.searchItems(StockPhoto.class, new StockPhotoQueryParameter(model));
            imageNotifier.setText(cachedImages.size()+ " images attached to item." );

            Glide.with(getActivity()).load(artForDisplayOnScreen).centerCrop().into(imageViewFullSized);

            selectedPhotoPager.setAdapter(new ImageByUriSliderAdapter( getContext(), cachedImages));

        }
    }

    /**
     * Creates a timestamped cache file and wraps it in a content URI through FileProvider. The
     * authority is the package name plus ".provider", which must match a provider declared for the
     * app. The URI and the absolute path are stored on the host activity.
     */
    public Uri createCaptureURI() {
        // Create the File where the photo should go
        File photoFile = Utility.getDefaultAppCachedImageTimestampFile(getContext());

        Uri photoURI = FileProvider.getUriForFile(getContext(),
                getActivity().getApplicationContext().getPackageName() + ".provider",
                photoFile);
        imgPath = photoFile.getAbsolutePath();



        // The host must be a QuickCreateStockActivity; any other host makes this cast throw.
        QuickCreateStockActivity callingActivity = (QuickCreateStockActivity)  getActivity();
        callingActivity.setCapturedImageURI(photoURI);
        callingActivity.setCurrentPhotoPath(imgPath);
        return photoURI;


    }

    /**
     * Decodes the image in two passes so the bitmap is scaled down to the view. For example, a
     * 4000x3000 photo shown in a 1000x750 view gives min(4000/1000, 3000/750) = 4, so it is
     * decoded at about a quarter of each side.
     */
    private void setFullImageFromFilePath(String imagePath) {
        // Get the dimensions of the View
        int targetW = imageViewFullSized.getWidth();
        int targetH = imageViewFullSized.getHeight();


        // Get the dimensions of the bitmap
        BitmapFactory.Options bmOptions = new BitmapFactory.Options();
        // With inJustDecodeBounds set, the decode returns no bitmap and only fills outWidth and
        // outHeight.
        bmOptions.inJustDecodeBounds = true;

        BitmapFactory.decodeFile(imagePath, bmOptions);

        int photoW = bmOptions.outWidth;
        int photoH = bmOptions.outHeight;


        // Determine how much to scale down the image
        int scaleFactor = Math.min(photoW/targetW, photoH/targetH);

        // Decode the image file into a Bitmap sized to fill the view
        bmOptions.inJustDecodeBounds = false;
        bmOptions.inSampleSize = scaleFactor;
        bmOptions.inPurgeable = true;

        Bitmap bitmap = BitmapFactory.decodeFile(imagePath, bmOptions);
        imageViewFullSized.setImageBitmap(bitmap);

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must implement OnNewStockAddedListener, because almost every method reads the
        // current model through mListener.
        if (context instanceof OnNewStockAddedListener) {
            mListener = (OnNewStockAddedListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so the detached fragment holds no reference to the activity. Callbacks that read
        // mListener must not run after this.
        mListener = null;
    }

    /**
     * Writes a generated number, converted to a String, into the model, the display label and the
     * typed field, and marks the barcode type as INTERNAL.
     */
    private void generateBarcodeInternal() {
        String tmp = Utility.generate13Digit() + "";
        mListener.getCurrentModel().setBarcode(tmp);

        displayGeneratedBarcode.setText(tmp);
        enterBarcode.setText(tmp);
        mListener.getCurrentModel().setBarcodeType("INTERNAL");

        System.err.println("Barcode is " + tmp);
    }

    protected void dispatchTakePictureIntent() {

        // Without a camera, the user sees a toast. If no app resolves the capture intent, nothing
        // happens.
        if (getActivity().getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY)) {
            // Camera exists? Then proceed...

            Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

            QuickCreateStockActivity callingActivity = (QuickCreateStockActivity)  getActivity();
            if (takePictureIntent.resolveActivity(getActivity().getPackageManager()) != null) {
                     // createCaptureURI stores the URI on the activity, and the intent reads it
                     // back from there for EXTRA_OUTPUT.
                     if ( createCaptureURI() != null) {
                        takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, callingActivity.getCapturedImageURI());
                        startActivityForResult(takePictureIntent, REQUEST_TAKE_PHOTO);
                    }

                }

        } else {
            // Otherwise, display error message
            Toast.makeText(getActivity(), "This device does not have a camera.", Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Creates a temp file in the public Pictures directory named "JPEG_" plus a yyyyMMdd_HHmmss
     * timestamp. createTempFile adds further characters and the ".jpg" suffix. The path is stored
     * on the activity with a "file:" prefix.
     */
    protected File createImageFile() throws IOException {
        // Create an image file name
        NewStockModel model = mListener.getCurrentModel();
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = "JPEG_" + timeStamp + "_";
        File storageDir =
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        File image = File.createTempFile(
                imageFileName,  /* prefix */
                ".jpg",         /* suffix */
                storageDir      /* directory */
        );

        ((QuickCreateStockActivity)getActivity()).setCurrentPhotoPath("file:" + image.getAbsolutePath());

        return image;
    }
    protected void addPhotoToGallery() {
        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        QuickCreateStockActivity callingActivity = (QuickCreateStockActivity)  getActivity();
        // The stored current photo path is treated as a plain file path when building the URI to
        // scan.
        File f=  new File(callingActivity.getCurrentPhotoPath());
        Uri contentUri = Uri.fromFile(f);
        mediaScanIntent.setData(contentUri);
        getActivity().sendBroadcast(mediaScanIntent);
    }

    /**
     * Query parameter that selects StockPhoto rows by item id using the selection "ITEMID=?".
     */
    public static class StockPhotoQueryStrParameter extends AbstractSQLQueryParameter<StockPhoto> {
        private final String itemId;

        public StockPhotoQueryStrParameter(String itemId) {
            this.itemId=itemId;
        }

        @Override
        public String[] getQueryParams() {
            // A null item id gives null selection arguments rather than an array holding null.
            if(itemId==null) {
                return null;
            }
            return new String[]{itemId};
        }

        @Override
        public void setClassObject(StockPhoto stockPhoto) {

        }

        @Override
        public String getQuery() {
            return "ITEMID=?";
        }
    }

}
