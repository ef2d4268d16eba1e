/*
 * Shows the current store's id, the user's access role, and the store's address, name, category
 * and domain. It also lets the user open an edit screen, open the store's web page, or pick or
 * capture a logo image that is uploaded to cloud storage. The store comes from the activity-scoped
 * GlobalStoreAccountModel: onCreateView reads its current value once, and onChanged repaints most
 * fields whenever it changes. Logo images flow from onClick (a dialog choice) to the system picker
 * or dispatchTakePictureIntent, then to onActivityResult, which decodes, scales and saves the
 * bitmap off the main thread and hands the file to StoreLogoFileUploadHandler. captureURI is the
 * state shared between the camera request and its result.
 */
package com.daldevex.storeharmony.stocker.profile.fragments;

import android.app.Activity;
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
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.daldevex.droid.utils.keep.cloud.CloudServiceCalls;
import com.daldevex.droid.utils.tools.CommonRandomUtil;
import com.daldevex.storeharmony.api.model.Store;
import com.daldevex.storeharmony.api.model.User;
import com.daldevex.storeharmony.stocker.AppExecutors;
import com.daldevex.storeharmony.stocker.MyApplication;
import com.daldevex.storeharmony.stocker.R;
import com.daldevex.storeharmony.stocker.abstraction.HarmonyGlobalContext;
import com.daldevex.storeharmony.stocker.activities.StockerFragmentDisplayActivity;
import com.daldevex.storeharmony.stocker.extras.StockerImagesUtils;
import com.daldevex.storeharmony.stocker.extras.Utility;
import com.daldevex.storeharmony.stocker.home.models.GlobalStoreAccountModel;
import com.daldevex.storeharmony.stocker.inventory.activities.InventoryPageActivity;
import com.daldevex.storeharmony.stocker.patterns.StoreWrapper;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Acts both as the observer of the shared store LiveData and as the click listener of a dialog
 * whose chosen item id selects the logo source.
 */
public class StoreInfoFragment extends Fragment implements Observer<StoreWrapper>,DialogInterface.OnClickListener {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    /**
     * Request codes that onActivityResult matches to tell a gallery pick from a camera capture;
     * results carrying any other code are ignored.
     */
    private static final int IMAGE_PICKER_SELECT = 999;
    static final int REQUEST_TAKE_PHOTO = 11111;

    private String mParam1;
    private String mParam2;
    private HarmonyGlobalContext globalContext;
    private GlobalStoreAccountModel storeModel;
    /**
     * Root view kept after onCreateView so onChanged can look up the text views again.
     */
    private View vi;
    /**
     * Set by dispatchTakePictureIntent just before the camera is launched and read back when the
     * REQUEST_TAKE_PHOTO result arrives. It is null when createCaptureURI fails, and in that case
     * the camera is not started.
     */
    private StockerImagesUtils.CaptureURI captureURI;
    public StoreInfoFragment() {
    }

    /**
     * Stores both strings in the arguments bundle under the ARG keys; onCreate reads them back,
     * and the bundle survives the framework recreating the fragment.
     */
    public static StoreInfoFragment newInstance(String param1, String param2) {
        StoreInfoFragment fragment = new StoreInfoFragment();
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
        // Scoping the ViewModel to the activity gives every fragment of that activity the same
        // GlobalStoreAccountModel instance, so a store change made elsewhere reaches onChanged
        // here.
        storeModel = ViewModelProviders.of(getActivity()).get(GlobalStoreAccountModel.class);
        // Uses the fragment as lifecycle owner, so updates arrive only while it is started and the
        // observer is dropped when the fragment is destroyed.
        storeModel.getCurrentStoreAccount().observe(this, this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        vi = inflater.inflate(R.layout.fragment_store_info, container, false);

        globalContext = new HarmonyGlobalContext(getActivity());
        // The role shown comes from the user saved in HarmonyGlobalContext, not from the store
        // model.
        User thisStandardUser = globalContext.getStandardUser();


        // getValue returns whatever the model holds right now, so the model is expected to already
        // contain a StoreWrapper with a Store result.
        StoreWrapper curstorew = storeModel.getCurrentStoreAccount().getValue();
        final Store defaultStore = curstorew.getResult();
        String rolestr = thisStandardUser.getRole();

        TextView storeIdTxtVw = (TextView) vi.findViewById(R.id.storeIdValue);
        storeIdTxtVw.setText(defaultStore.getId());

        TextView userRoleTxtView = (TextView) vi.findViewById(R.id.accessTypeValue);
        userRoleTxtView.setText(rolestr);

        TextView storeAddr = (TextView) vi.findViewById(R.id.storeAddressInfo);
        storeAddr.setText(defaultStore.getAddress());

        TextView storeName = (TextView) vi.findViewById(R.id.storeTitleValue);
        storeName.setText(defaultStore.getSitename());

        TextView storeCat = (TextView) vi.findViewById(R.id.storeCategoryInfo);
        storeCat.setText(defaultStore.getCategory());

        TextView storePath = (TextView) vi.findViewById(R.id.storePathInfo);
        // The domain is set only here; onChanged does not refresh it, so it keeps the value read
        // at view creation.
        storePath.setText(defaultStore.getDomain());

        Button editbtn = (Button)vi.findViewById(R.id.editAccInfo); 
        // Opens StockerFragmentDisplayActivity with formid "profileedit" and a title, and that
        // activity chooses the form to display from formid.
        editbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent mybiz = new Intent(getActivity(), StockerFragmentDisplayActivity.class);
                Bundle b = new Bundle();
                b.putString("formid", "profileedit");
                b.putString("title", "Update Store & Account Profile");
                mybiz.putExtras(b);
                startActivity(mybiz);
            }
        });


        Button openWebsiteBtn = (Button)vi.findViewById(R.id.openWebsite);
        // Builds the store page address by appending the store id to a fixed shop base URL and
        // hands it to ACTION_VIEW, so any app that handles that link opens it.
        openWebsiteBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // defaultStore was captured when the view was created, so a later store change
                // does not alter this link until the view is rebuilt.
                Intent viewIntent =
                        new Intent("android.intent.action.VIEW",
                                Uri.parse("https://shop.example/"+defaultStore.getId()));
                startActivity(viewIntent);
            }
        });

        return vi;
    }

    @Override
    public void onChanged(StoreWrapper curstorew) {
        final Store defaultStore = curstorew.getResult();
        String rolestr = globalContext.getStandardUser().getRole();
        TextView storeIdTxtVw = (TextView) vi.findViewById(R.id.storeIdValue);
        storeIdTxtVw.setText(defaultStore.getId());

        TextView userRoleTxtView = (TextView) vi.findViewById(R.id.accessTypeValue);
        userRoleTxtView.setText(rolestr);

        TextView storeAddr = (TextView) vi.findViewById(R.id.storeAddressInfo);
        storeAddr.setText(defaultStore.getAddress());

        TextView storeName = (TextView) vi.findViewById(R.id.storeTitleValue);
        storeName.setText(defaultStore.getSitename());

        TextView storeCat = (TextView) vi.findViewById(R.id.storeCategoryInfo);
        storeCat.setText(defaultStore.getCategory());
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement OnStoreAccountChangeInteractionListener; otherwise
        // attaching fails at once with a RuntimeException.
        if (!(context instanceof StoreInfoFragment.OnStoreAccountChangeInteractionListener)) {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch ((which)) {
            case R.id.attachImageMenu:
                Intent getIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(getIntent,IMAGE_PICKER_SELECT);
                break;
            case R.id.cameraAttachMenu:
                dispatchTakePictureIntent();
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, final Intent data) {
        if (requestCode == IMAGE_PICKER_SELECT && resultCode == Activity.RESULT_OK  ) {
                    // For a gallery pick, getData carries the content Uri of the chosen image.
                    final Uri upath = data.getData();
                    Uri uripath = Uri.parse(upath.toString());
                    Log.v("UPLOADING", uripath.toString());
                    // Decoding, scaling, saving and uploading run on the network executor so file
                    // and network work stay off the main thread.
                    AppExecutors appExecutors = new AppExecutors();
                    appExecutors.networkIO().execute(new Runnable() {
                        @Override
                        public void run() {
                            // try-with-resources closes the stream even if decoding throws; an
                            // IOException is only printed and nothing is uploaded.
                            try (InputStream in = getContext().getContentResolver().openInputStream(upath)) {
                                final Bitmap bmp =
                                        BitmapFactory.decodeStream(in);
                                // The scaled bitmap is saved under a random UUID name; a null file
                                // ends the task quietly without an upload.
                                Bitmap scaledBitmap = Utility.scaleBitmapUp(bmp);
                                File file = StockerImagesUtils.addPhotoURLToGalleryGetFile(getActivity(), scaledBitmap, CommonRandomUtil.getRandomUUID());
                                if (file == null) {
                                    return;
                                }
                                FileProvider.getUriForFile(getActivity(),
                                        getActivity().getApplicationContext().getPackageName() + ".provider",
                                        file);
                                CloudServiceCalls cloud = new CloudServiceCalls("https://cloud.example/service/", "YOUR_CLOUD_APP_ID", "");
                                // The upload reports to a StoreLogoFileUploadHandler built from
                                // the application's default store. On success, that handler writes
                                // the cloud path into the store's logo and sends the store update
                                // to the server.
                                StoreWrapper swrap = MyApplication.getInstance().getDefStore();
                                cloud.storeFileinCloudAsync(file, new StoreLogoFileUploadHandler(swrap));
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    });

        }

        // For a camera result, the camera app has already written the full image to captureURI's
        // file. That image is registered with the gallery first and then goes through the same
        // decode, scale, save and upload steps as a picked image.
        if (requestCode == REQUEST_TAKE_PHOTO && resultCode == Activity.RESULT_OK) {
            // Assumes the host activity is an InventoryPageActivity.
            final InventoryPageActivity activity = (InventoryPageActivity) getActivity();
            if(captureURI != null ) {
                StockerImagesUtils.addPhotoToGallery(activity, captureURI.uriPathStr);
                Log.v("PICTURE", captureURI.uri.toString() + " ");
                Log.v("PICTURE2", captureURI.uri.toString() + "");
                AppExecutors appExecutors = new AppExecutors();
                appExecutors.networkIO().execute(new Runnable() {
                    @Override
                    public void run() {
                        try (InputStream in = new FileInputStream(captureURI.file)) {
                            final Bitmap bmp =
                                    BitmapFactory.decodeStream(in);

                            Bitmap scaledBitmap = Utility.scaleBitmapUp(bmp);
                            File file = StockerImagesUtils.addPhotoURLToGalleryGetFile(getActivity(), scaledBitmap, CommonRandomUtil.getRandomUUID());
                            if (file == null) {
                                return;
                            }
                            FileProvider.getUriForFile(getActivity(),
                                    getActivity().getApplicationContext().getPackageName()+".provider",
                                    file);
                            CloudServiceCalls cloud = new CloudServiceCalls("https://cloud.example/service/", "YOUR_CLOUD_APP_ID", "");
                            StoreWrapper swrap = MyApplication.getInstance().getDefStore();
                            cloud.storeFileinCloudAsync(file, new StoreLogoFileUploadHandler(swrap));

                        } catch (IOException fe) {
                            fe.printStackTrace();
                        }
                    }
                });
            }
        }
    }

    /**
     * Requires the device to report a camera and an installed app that can resolve
     * ACTION_IMAGE_CAPTURE. EXTRA_OUTPUT tells that app to write the full-size image to captureURI
     * instead of returning a thumbnail. Without a camera, a toast is shown; if no app resolves or
     * captureURI is null, nothing happens.
     */
    protected void dispatchTakePictureIntent() {
        if(getActivity().getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY)) {
            Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // Ensure that there's a camera activity to handle the intent
            if (takePictureIntent.resolveActivity(getActivity().getPackageManager()) != null) {
                captureURI = StockerImagesUtils.createCaptureURI(getActivity());
                if (captureURI != null) {
                    takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT,
                            captureURI.uri);
                    startActivityForResult(takePictureIntent, REQUEST_TAKE_PHOTO);
                }
            }
        }else {
            Toast.makeText(getActivity(), "This device does not have a camera.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Contract the host activity must fulfil, checked in onAttach; onStoreSwitch receives the
     * store chosen by the user.
     */
    public interface OnStoreAccountChangeInteractionListener {
        void onStoreSwitch(Store selectedStore);
    }
}
