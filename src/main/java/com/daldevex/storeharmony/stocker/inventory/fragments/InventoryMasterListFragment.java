/*
 * Shows a store's product list. The list comes from a ProductListViewModel that is shared at the
 * host activity's scope. Each list update the model publishes is pushed into an
 * InventoryRecylerAdapter. Category picks, search queries, barcode lookups and paging requests are
 * all forwarded to that model. Clicking a row makes that product the current selection
 * (inventoryWrapper and shareView), and the child view that was pressed decides what happens next:
 * hand the product to the host activity, toggle a bottom sheet of image actions, or share it. The
 * sheet's buttons act on that selection, so a row must be clicked before any of them is used.
 * Picked or captured images come back through onActivityResult, which on a network executor
 * decodes and scales the image, saves it to a file, records a StockPhoto locally and starts a
 * cloud upload.
 */
package com.daldevex.storeharmony.stocker.inventory.fragments;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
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
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.daldevex.droid.utils.keep.cloud.CloudServiceCalls;
import com.daldevex.droid.utils.keep.sqlite.SqlKeepQueryKeyId;
import com.daldevex.droid.utils.tools.CommonRandomUtil;
import com.daldevex.droid.utils.tools.EndlessRecyclerViewScrollListener;
import com.daldevex.storeharmony.api.model.AdvancedQuery;
import com.daldevex.storeharmony.api.model.Category;
import com.daldevex.storeharmony.api.model.Product;
import com.daldevex.storeharmony.api.model.ProductListData;
import com.daldevex.storeharmony.invoke.ApiException;
import com.daldevex.storeharmony.stocker.AppExecutors;
import com.daldevex.storeharmony.stocker.MyApplication;
import com.daldevex.storeharmony.stocker.R;
import com.daldevex.storeharmony.stocker.abstraction.BaseFragment;
import com.daldevex.storeharmony.stocker.abstraction.HarmonyGlobalContext;
import com.daldevex.storeharmony.stocker.activities.SearchTrackingActivity;
import com.daldevex.storeharmony.stocker.activities.StockerFragmentDisplayActivity;
import com.daldevex.storeharmony.stocker.extras.DroidSystemUtils;
import com.daldevex.storeharmony.stocker.extras.SocialMediaUtils;
import com.daldevex.storeharmony.stocker.extras.StockerImagesUtils;
import com.daldevex.storeharmony.stocker.extras.Utility;
import com.daldevex.storeharmony.stocker.fragments.SearchableFragment;
import com.daldevex.storeharmony.stocker.interfaces.Mediator;
import com.daldevex.storeharmony.stocker.interfaces.OnBottomReachedListener;
import com.daldevex.storeharmony.stocker.inventory.activities.InventoryPageActivity;
import com.daldevex.storeharmony.stocker.inventory.adapters.InventoryRecylerAdapter;
import com.daldevex.storeharmony.stocker.inventory.callbacks.IInventoryCategoryListener;
import com.daldevex.storeharmony.stocker.inventory.callbacks.IRecycleViewAdapterSelectionListener;
import com.daldevex.storeharmony.stocker.inventory.callbacks.RecordSelectionListener;
import com.daldevex.storeharmony.stocker.inventory.models.ProductListViewModel;
import com.daldevex.storeharmony.stocker.inventory.models.StockPhoto;
import com.daldevex.storeharmony.stocker.patterns.InventoryWrapper;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

import de.hdodenhof.circleimageview.CircleImageView;

import dmax.dialog.SpotsDialog;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Implements several callback interfaces so that the adapter, dialogs, the search host, mediator
 * messages, the model's list observer and the category list can all call back into this one
 * instance.
 */
public class InventoryMasterListFragment extends BaseFragment implements RecordSelectionListener, DialogInterface.OnClickListener, SearchableFragment, View.OnClickListener, Mediator, Observer<List<Product>>, IInventoryCategoryListener {
    /**
     * These are the `what` codes sendMessage reacts to; any other value is ignored there.
     */
    public static final int SEARCH_FAIL = 2;
    public static final int SEARCH_SUCCESS = 3;
    /**
     * ARG_PARAM1 carries a Category and BARCODE_PARAM1 a barcode string; onCreate checks
     * ARG_PARAM1 first.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String BARCODE_PARAM1 = "barcode";
    /**
     * Both request codes are matched in onActivityResult to tell a gallery pick from a camera
     * capture, so they must stay different.
     */
    private static final int IMAGE_PICKER_SELECT = 999;
    static final int REQUEST_TAKE_PHOTO = 11111;
    private InventoryRecylerAdapter adapter;
    /**
     * The product of the last clicked row. It is set by itemClicked and read by the sheet buttons,
     * the share helpers and the background upload tasks.
     */
    private InventoryWrapper inventoryWrapper;
    private boolean realtimePaging;
    private HarmonyGlobalContext globalContext;
    /**
     * While non-null, onResume looks this barcode up instead of loading pending stock, and
     * onChanged may open the product's detail screen.
     */
    private String barcodeParam;
    private String currentQuery;
    private BottomSheetBehavior sheetBehavior;
    private LinearLayout bottom_sheet;
    /**
     * Holds the file and URI made before launching the camera; the camera branch of
     * onActivityResult reads the captured picture back from its file.
     */
    private StockerImagesUtils.CaptureURI captureURI;
   AppCompatEditText webLinkField;
    /**
     * Image view of the last clicked row, handed to the share helpers.
     */
    private View shareView;
    private View view;

    private TextView infoInventoryLabel;
    private LinearLayout noticePanel;
    private ProgressBar productLoadinProgress;
    /**
     * Mandatory empty constructor for the fragment manager to instantiate the fragment.
     **/
    public InventoryMasterListFragment() {
    }


    /**
     * A null category leaves the arguments bundle empty, so onCreate finds neither key and
     * barcodeParam stays null, which makes onResume load pending stock.
     */
    public static InventoryMasterListFragment newInstance(Category param1) {
        InventoryMasterListFragment fragment = new InventoryMasterListFragment();
        Bundle args = new Bundle();
        if (param1 != null)
            args.putSerializable(ARG_PARAM1, param1);
        fragment.setArguments(args);
        return fragment;
    }
    /**
     * The barcode is stored with putSerializable, and onCreate reads it back with getString; this
     * works because a String is Serializable.
     */
    public static InventoryMasterListFragment newBarcodeInstance(String barcode) {
        InventoryMasterListFragment fragment = new InventoryMasterListFragment();
        Bundle args = new Bundle();
        if (barcode != null)
            args.putSerializable(BARCODE_PARAM1, barcode);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    private ProductListViewModel model;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When a category argument is present, its toString() value becomes barcodeParam and the
        // barcode key is not read. Otherwise the barcode string, or null, is used.
        if (getArguments() != null) {
            Serializable bc = getArguments().getSerializable(ARG_PARAM1);
            if(bc != null){
                barcodeParam = bc.toString();
            }else {
                barcodeParam = getArguments().getString(BARCODE_PARAM1);
            }

        }
        // The model is fetched at activity scope, so other fragments of the same activity share
        // its data and selection. The list observer uses the fragment itself as owner, while the
        // view-state observer in onCreateView is tied to the view lifecycle.
        model = ViewModelProviders.of(getActivity()).get(ProductListViewModel.class);
        model.getData().observe(this, this);
        advancedQuery = new AdvancedQuery();

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // This instance is kept in the field and later handed to each upload manager.
        globalContext = new HarmonyGlobalContext(getActivity());
        // The views must exist before the observers below run, since their callbacks touch
        // sheetBehavior, noticePanel and the progress bar.
        view = buildView(inflater, container);
        // A view state of 0 collapses the image sheet and other values do nothing here; expanding
        // the sheet reports state 1 through the sheet callback in buildView.
        model.getViewState().observe(getViewLifecycleOwner(), new Observer<Integer>() {
            @Override
            public void onChanged(Integer category) {
                int opt = category.intValue();
                if (opt == 0) {
                    sheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                }
            }
        });
        productLoadinProgress.setVisibility(View.VISIBLE);
        // The spinner dialog cannot be cancelled by the user; sendMessage dismisses it on both
        // success and failure.
        dialog = new SpotsDialog(getContext(), R.style.Search);
        dialog.setCancelable(false);
        return view;
    }

    @Override
    public void onChanged(final List<Product> inventorys) {
        Log.v("OBSERVED", inventorys.size() + "");
        if(inventorys.isEmpty()){
            noticePanel.setVisibility(View.VISIBLE);
            if (this.barcodeParam != null ) {
                infoInventoryLabel.setText("No product has been found with the provided barcode. ");
                DroidSystemUtils.showToastSnack("No product has been found with the provided barcode. ",view);
            } else {
                DroidSystemUtils.showToastSnack("Looking up query...Refresh if delayed...",view);
                infoInventoryLabel.setText("Attempting to load your inventory data...Choose Refresh Inventory List");
            }
        }else{
            noticePanel.setVisibility(View.GONE);
        }

        productLoadinProgress.setVisibility(View.GONE);
        // Exactly one match for a pending barcode jumps straight to its detail screen. For
        // example, a scan returning [p] opens "About " plus p's name, and barcodeParam is cleared
        // so later updates don't reopen it. The next onResume then calls loadPendingNewStock. Zero
        // or several matches only fill the list.
        if (this.barcodeParam != null && inventorys.size() == 1) {
            Bundle args = new Bundle();
            Product inventory = inventorys.get(0);
            args.putSerializable("product", inventory);
            Intent intent = new Intent(getContext(),StockerFragmentDisplayActivity.class);
            args.putString("formid","aboutproduct");
            args.putString("title","About " + inventory.getItemName());
            intent.putExtras(args);
            startActivity(intent);
            this.barcodeParam = null;
        }

        // Runs even after the detail screen was started, so the list is already filled when the
        // user comes back.
        adapter.set(inventorys);

    }

    /**
     * Shows the loading bar until the model's next list update reaches onChanged, which hides it.
     * It does the same work as onListFragmentInteraction.
     */
    public void setCategory(Category category){
        productLoadinProgress.setVisibility(View.VISIBLE);
        ViewModelProviders.of(getActivity()).get(ProductListViewModel.class).setByCategory(category);
    }


    /**
     * Inflates the layout and stores the views that other methods use. It also wires the adapter,
     * the paging callback, the bottom sheet and its four action buttons.
     */
    private View buildView(final LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.fragment_inventory, container, false);
        productLoadinProgress = (ProgressBar)view.findViewById(R.id.pbLoading);
        productLoadinProgress.setVisibility(View.VISIBLE);
        recyclerView = (RecyclerView) view.findViewById(R.id.inventoryTableRecycler);
        noticePanel =(LinearLayout)view.findViewById(R.id.inoticePanel);
        infoInventoryLabel =(TextView) view.findViewById(R.id.infoInventoryLabel);
        ArrayList<Product> inventoryRecords = new ArrayList<Product>();
        // The adapter starts empty; its rows arrive later through onChanged.
        adapter = new InventoryRecylerAdapter(getActivity(), inventoryRecords);
        adapter.setClickListener(this);
        adapter.setOnBottomReachedListener(new OnBottomReachedListener() {
            @Override
            public void onBottomReached(int position, int pageSize) {
                Log.v("PagerY:", "Bottom Reached at " + position + ", page size: " + pageSize);
                //keeps pulling data until it is ended. A list found in the local store (a cached
                // barcode) was never paged from the server, so it has no page size.
                Integer requested = model.getAdvancedQuery().getPagesize();
                // Example: if the query asked for 100 items and the adapter reports a page of 100,
                // the next page is requested with size 100. A page of 40 means the last page was
                // reached, so nothing more is loaded.
                if (requested != null && pageSize >= requested.intValue()) {
                    realtimePaging = true;
                    // The next page number comes from the model's advancedQuery.
                    model.loadMoreDataX(model.getAdvancedQuery().getPage().intValue() + 1, 100);
                }
            }
        });

       // The adapter is itself an observer of the model's selected item, so it is told whenever
       // itemClicked changes the selection.
       model.getSelectedItem().observe(getViewLifecycleOwner(),adapter);

       recyclerView.setAdapter(adapter);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity().getApplicationContext());
        recyclerView.setLayoutManager(linearLayoutManager);
         // This scroll listener only logs; loading more data is driven by the bottom-reached
         // callback above.
         endlessRecyclerViewScrollListener = new EndlessRecyclerViewScrollListener(linearLayoutManager) {
            @Override
            public void onLoadMore(int page, int volume, RecyclerView view) {
                Log.v("PagerY:", "Get more: page-" + page + ", Volume: " + volume);
            }
        };

        // Adds the scroll listener to RecyclerView
        recyclerView.addOnScrollListener(endlessRecyclerViewScrollListener);



        bottom_sheet = (LinearLayout) view.findViewById(R.id.bottom_sheet);

        // Expanding the sheet reports view state 1 to the model. A state of 0 from the model
        // collapses it again through the observer in onCreateView.
        sheetBehavior = BottomSheetBehavior.from(bottom_sheet);


        sheetBehavior.setBottomSheetCallback(
                new BottomSheetBehavior.BottomSheetCallback() {
                    @Override
                    public void onStateChanged(View view, int newState) {
                        switch (newState) {
                            case BottomSheetBehavior.STATE_HIDDEN:
                                break;
                            case BottomSheetBehavior.STATE_EXPANDED: {
                                Log.v("PATH","opening...");
                                model.setViewUpdate(1);

                            }
                            break;
                            case BottomSheetBehavior.STATE_COLLAPSED: {
                                break;
                            }
                            case BottomSheetBehavior.STATE_DRAGGING:
                                break;
                            case BottomSheetBehavior.STATE_SETTLING:
                                break;
                        }
                    }

                    @Override
                    public void onSlide(View view, float v) {
                    }
                });
        // With hiding disabled, the sheet can only be collapsed or expanded, never dismissed by a
        // swipe.
        sheetBehavior.setHideable(false);
        // Each sheet button routes to onClick(View), where the selected product in
        // inventoryWrapper is used.
        Button attachImageMenu = (Button) view.findViewById(R.id.attachImageMenu);
        attachImageMenu.setOnClickListener(this);

        Button deelteImageMenu = (Button) view.findViewById(R.id.deletePictures);
        deelteImageMenu.setOnClickListener(this);

        Button cameraImageMenu = (Button) view.findViewById(R.id.cameraAttachMenu);
        cameraImageMenu.setOnClickListener(this);

        Button webAttachMenu = (Button) view.findViewById(R.id.webAttachMenu);
        webAttachMenu.setOnClickListener(this);

       webLinkField = (AppCompatEditText) view.findViewById(R.id.webLinkField);

        return view;
    }

    /**
     * Every click first makes the row's product the selection, retitles the sheet and records the
     * row image for sharing, whichever child was pressed. The child view's id then picks the
     * action; ids not listed only update the selection.
     */
    @Override
    public void itemClicked(View view, int id, View parentItem, MotionEvent motionEvent) {
        Product inventory = (Product) parentItem.getTag();
        inventoryWrapper = new InventoryWrapper(inventory);
        Log.v("PRODUCT", "Selected " + inventoryWrapper);
        CircleImageView ibProductImage2 = (CircleImageView) parentItem.findViewById(R.id.productImage);
        TextView textView = (TextView) this.view.findViewById(R.id.titleLabel);
        textView.setText("Add Image To " + inventory.getItemName());
        shareView = ibProductImage2;
        model.setSelectedItem(inventory);


        switch (view.getId()) {

            case R.id.editInventory: {
                // Edit requests go to the host activity; mListener is set in onAttach and is null
                // after onDetach.
                mListener.onItemSelectedOrTouched(view, parentItem, inventory, motionEvent);
                break;
            }
            case R.id.ibAttach:
                showImageDialog(inventoryWrapper);

                break;
            case R.id.productImage:
                showImageDialog(inventoryWrapper);
                break;

            case R.id.ibShare:
                showShareDialog();
                break;

        }
    }

    private AdvancedQuery advancedQuery;
    private EndlessRecyclerViewScrollListener endlessRecyclerViewScrollListener;
    private RecyclerView recyclerView;
    private RecyclerView recyclerViewDetail;
    /**
     * Toggles the image sheet: it expands it unless it is already expanded, in which case it
     * collapses it.
     */
    private void showImageDialog(InventoryWrapper inventoryWrapper) {
        if(sheetBehavior.getState() != BottomSheetBehavior.STATE_EXPANDED) {
            sheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        }else{
            sheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        }

    }


    /**
     * Shares the selected product together with the row image captured in itemClicked.
     */
    private void showShareDialog() {

        SocialMediaUtils.createWhatsappIntent(getActivity(), shareView,inventoryWrapper);
    }

    /**
     * Dispatches on `which` by comparing it with view ids. It starts the same pickers and share
     * helpers as onClick(View), but without collapsing the sheet.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (which) {

            case R.id.attachImageMenu: {
                Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(intent, IMAGE_PICKER_SELECT);
                break;
            }


            case R.id.cameraAttachMenu:

                dispatchTakePictureIntent();
                break;
            case R.id.facebookImage:
                SocialMediaUtils.sharePhotoToFacebook(getActivity(), shareView,inventoryWrapper);

                break;
            case R.id.twitter:
                SocialMediaUtils.postImageOnTwitter(getActivity(), shareView, inventoryWrapper);

                break;
            case R.id.whatzapp:

                SocialMediaUtils.shareOnWhatzapp(getActivity(), shareView,inventoryWrapper);

                break;
        }
    }

    private IRecycleViewAdapterSelectionListener mListener;

    /**
     * Throws at attach time if the host activity does not implement the selection listener, so an
     * edit click never finds a host of the wrong type.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof IRecycleViewAdapterSelectionListener) {
            mListener = (IRecycleViewAdapterSelectionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement IRecycleViewAdapterSelectionListener");
        }
    }


    @Override
    public void onDetach() {
        super.onDetach();
        // Dropping the reference keeps the fragment from holding a detached activity.
        mListener = null;
    }

    /**
     * Each branch acts only when the request succeeded; a cancelled pick or capture changes
     * nothing.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == IMAGE_PICKER_SELECT && resultCode == Activity.RESULT_OK) {
            final Uri uri = data.getData();
            Log.v("UPLOADING", Uri.parse(uri.toString()).toString());
            // Decoding, writing files, the database insert and starting the upload all run on the
            // network executor instead of the UI thread.
            new AppExecutors().networkIO().execute(new Runnable() {
                @Override
                public void run() {

                    try {
                        Bitmap bm;
                        // The try-with-resources closes the source stream before the bitmap is
                        // scaled.
                        try (InputStream in = getContext().getContentResolver().openInputStream(uri)) {
                            bm = BitmapFactory.decodeStream(in);
                        }
                        bm = Utility.scaleBitmapUp(bm);
                        // The image is saved under the selected product's item id. A null file
                        // ends the task before anything is recorded or uploaded.
                        File imageFile = StockerImagesUtils.addPhotoURLToGalleryGetFile(getActivity(), bm, inventoryWrapper.getProduct().getItemId());

                        if (imageFile == null) return;
                        Uri photoURI = FileProvider.getUriForFile(getActivity(),
                                getActivity().getApplicationContext().getPackageName() + ".provider",
                                imageFile);

                        inventoryWrapper.getProduct().setPhotoCachePath(photoURI.toString());

                        // The local StockPhoto row, with a fresh session UUID and the current
                        // time, is stored before the upload starts.
                        StockPhoto inventoryPhoto = new StockPhoto();
                        inventoryPhoto.setPhotoPathUri(photoURI.toString());
                        inventoryPhoto.setSessionNo(CommonRandomUtil.getRandomUUID());
                        inventoryPhoto.setAddedDate(new Date());
                        inventoryPhoto.setItemId(inventoryWrapper.getProduct().getItemId());

                        MyApplication application = MyApplication.getInstance();
                        String storeId = application.getDefStore().getStoreId();
                        application.getSqlKeep().persistEntity(inventoryPhoto);
                        String url = "https://storeservice.example/service/";
                        CloudServiceCalls cloudService = new CloudServiceCalls(url, storeId, "");
                        // The upload runs asynchronously; its callback object gets the adapter,
                        // the selected product and the list view.
                        cloudService.storeFileinCloudAsync(imageFile, new InvetoryPhotoFileUploadManager(globalContext, adapter, inventoryWrapper, recyclerView));


                    } catch (IOException e) {
                        // Only a missing or unreadable source stream is caught; any other exception
                        // ends the task.
                        e.printStackTrace();
                    }
                }
            });

        }

        // The camera has already written the full image into captureURI's file. It is registered
        // with the gallery, then goes through the same scale, save, record and upload steps as a
        // gallery pick. Nothing happens if captureURI is null.
        if (requestCode == REQUEST_TAKE_PHOTO && resultCode == Activity.RESULT_OK) {
            InventoryPageActivity activity = (InventoryPageActivity) getActivity();
            if (captureURI != null) {
                StockerImagesUtils.addPhotoToGallery(activity, captureURI.uriPathStr);
                Log.v("PICTURE", captureURI.uri.toString() + " ");
                Log.v("PICTURE2", captureURI.uri.toString() + "");
                new AppExecutors().networkIO().execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            Bitmap bm;
                            // Reads the capture back from its file rather than from a content URI.
                            try (InputStream in = new FileInputStream(captureURI.file)) {
                                bm = BitmapFactory.decodeStream(in);
                            }
                            bm = Utility.scaleBitmapUp(bm);
                            File imageFile = StockerImagesUtils.addPhotoURLToGalleryGetFile(getActivity(), bm, inventoryWrapper.getProduct().getItemId());
                            if (imageFile == null) return;
                            Uri photoURI = FileProvider.getUriForFile(getActivity(),
                                    getActivity().getApplicationContext().getPackageName() + ".provider",
                                    imageFile);

                            StockPhoto inventoryPhoto = new StockPhoto();
                            inventoryPhoto.setPhotoPathUri(photoURI.toString());
                            inventoryPhoto.setSessionNo(CommonRandomUtil.getRandomUUID());
                            inventoryPhoto.setAddedDate(new Date());
                            inventoryPhoto.setItemId(inventoryWrapper.getProduct().getItemId());
                            MyApplication application = MyApplication.getInstance();
                            String storeId = application.getDefStore().getStoreId();
                            application.getSqlKeep().persistEntity(inventoryPhoto);
                            String url = "https://storeservice.example/service/";
                            CloudServiceCalls cloudService = new CloudServiceCalls(url, storeId, "");
                            cloudService.storeFileinCloudAsync(imageFile, new InvetoryPhotoFileUploadManager(globalContext, adapter, inventoryWrapper, recyclerView));


                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        }

    }

    /**
     * Launches the camera only if the device reports a camera, an app resolves the capture intent
     * and a capture file could be created. A missing camera shows a toast; a failure at the other
     * two checks does nothing. The result arrives in onActivityResult under REQUEST_TAKE_PHOTO.
     */
    protected void dispatchTakePictureIntent() {
        if (!getActivity().getPackageManager()
                .hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY)) {
            Toast toast = Toast.makeText(getActivity(),
                    "This device does not have a camera.", Toast.LENGTH_SHORT);
            toast.show();
        } else {

            Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

            // Ensure that there's a camera activity to handle the intent
            if (takePictureIntent.resolveActivity(getActivity().getPackageManager()) != null) {
                // Create the File where the photo should go
                 captureURI = StockerImagesUtils.createCaptureURI(getActivity());
                // Continue only if the File was successfully created
                if (captureURI != null) {
                    // With EXTRA_OUTPUT set, the camera app writes the full-size picture to that
                    // URI instead of returning only a thumbnail.
                    takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT,
                            captureURI.uri);
                    startActivityForResult(takePictureIntent, REQUEST_TAKE_PHOTO);
                }
            }
        }
    }



    /**
     * The query is always stored, but an empty query is not sent to the model, so the list keeps
     * its previous results.
     */
    @Override
    public void onSearchFragment(String currentQuery2, boolean recent, SearchTrackingActivity searchTrackingActivity) {
        this.currentQuery = currentQuery2;
        if (!currentQuery2.isEmpty()) {
            ViewModelProviders.of(getActivity()).get(ProductListViewModel.class).setSearchQuery(this.currentQuery, recent);
        }
    }

    @Override
    public void resetViews() {
        // Resetting is left entirely to the shared model; the list changes when the model
        // publishes new data.
        ViewModelProviders.of(getActivity()).get(ProductListViewModel.class).reset();
    }

    @Override
    public void onListFragmentInteraction(Category category) {
        productLoadinProgress.setVisibility(View.VISIBLE);
        ViewModelProviders.of(getActivity()).get(ProductListViewModel.class).setByCategory(category);
    }

    @Override
    public void onBackViewPressed() {
        // Back presses collapse the image sheet rather than leaving it expanded.
        sheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
    }


    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Runs on every resume, including the return from the camera, a gallery pick or the detail
     * screen. A barcode is looked up until onChanged consumes it; after that, pending new stock is
     * loaded.
     */
    @Override
    public void onResume() {
        super.onResume();
        if(this.barcodeParam != null){
           model.findBarcode(this.barcodeParam);
        }else{
            model.loadPendingNewStock();
        }
    }

    /**
     * The spinner created in onCreateView; both outcomes of sendMessage dismiss it when it is
     * non-null.
     */
    private
    AlertDialog dialog;

    /**
     * UI work is posted to the activity's UI thread. On success, the items of the ProductListData
     * are appended with add instead of replacing the list. On failure, the loading bar is hidden,
     * and `data` is cast to ApiException on the calling thread and its stack trace printed.
     */
    @Override
    public void sendMessage(int what, final Object data) {
        switch (what) {
            case SEARCH_SUCCESS:
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (dialog != null) {
                            dialog.dismiss();
                        }

                        adapter.add(((ProductListData) data).getItems());

                    }
                });


                break;
            case SEARCH_FAIL:
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        productLoadinProgress.setVisibility(View.GONE);
                        if (dialog != null) {
                            dialog.dismiss();
                        }

                    }
                });

                ApiException ex = (ApiException) data;
                ex.printStackTrace();
                break;
        }

    }

    @Override
    public HarmonyGlobalContext getGlobalContext() {
        return new HarmonyGlobalContext(getActivity());
    }

    /**
     * Picker actions collapse the sheet before starting another activity. Every action here reads
     * inventoryWrapper, so it relies on an earlier row click.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.attachImageMenu: {
                sheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(intent, IMAGE_PICKER_SELECT);
                break;
            }
            // Deletes every locally stored StockPhoto whose itemId matches the selected product;
            // the list is not refreshed here.
            case R.id.deletePictures: {
                Product product = inventoryWrapper.getProduct();
                MyApplication application = MyApplication.getInstance();
                application.getDefStore();
                application.getSqlKeep().deleteEntity2(StockPhoto.class,new SqlKeepQueryKeyId("itemId",product.getItemId()));
                break;
            }
            // The link text is taken as typed. The model receives it for upload, the product's
            // first picture id is set to it at once, and its row is marked in progress and
            // redrawn.
            case R.id.webAttachMenu: {
                Product inventory = inventoryWrapper.getProduct();
                Log.v("PRODUCT_IMAGE",""+inventory);
                String url = webLinkField.getText().toString();
                Log.v("PRODUCT_IMAGE",""+url);

                sheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);

                model.uploadPicture(url, inventory);
                inventory.setItemPictureId1(url);
                adapter.updateWorkInProgress(inventory, 0L, 0L, true);
                adapter.update(inventory);
                ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(true);
                break;
            }

            case R.id.cameraAttachMenu:
                sheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                dispatchTakePictureIntent();
                break;
            case R.id.facebookImage:
                SocialMediaUtils.sharePhotoToFacebook(getActivity(), shareView,inventoryWrapper);

                break;
            case R.id.twitter:
                SocialMediaUtils.postImageOnTwitter(getActivity(), shareView, inventoryWrapper);

                break;
            case R.id.whatzapp:

                SocialMediaUtils.shareOnWhatzapp(getActivity(), shareView,inventoryWrapper);

                break;
        }


    }

    @Override
    public Fragment thisFragment() {
        return this;
    }
}
