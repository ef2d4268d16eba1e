/*
 * Hosts the multi-step stock-entry form as a dialog. A ViewPager holds four form pages (basic
 * info, picture, price, advanced), which the nested adapter builds, plus the queued-stock list
 * appended as page 4. Button clicks move between pages, reset the form, or pass the current record
 * to the upload callback or the background upload service, and the page in view decides which of
 * three control bars shows. The attached activity must implement OnNewStockAddedListener and
 * supplies the current NewStockModel that each step reads or edits. An activity-scoped
 * PendingStockListViewModel links this fragment with the queue page: a record picked there arrives
 * with status "Loaded" and sends the pager back to the first page.
 */
package com.daldevex.storeharmony.stocker.inventory.stockin;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.viewpager.widget.ViewPager;

import com.daldevex.storeharmony.stocker.R;
import com.daldevex.storeharmony.stocker.abstraction.HarmonyGlobalContext;
import com.daldevex.storeharmony.stocker.extras.DroidSystemUtils;
import com.daldevex.storeharmony.stocker.inventory.callbacks.OnNewStockAddedListener;
import com.daldevex.storeharmony.stocker.inventory.callbacks.UploadNewStockRecordToCloudCallback;
import com.daldevex.storeharmony.stocker.inventory.models.NewStockModel;
import com.daldevex.storeharmony.stocker.inventory.models.PendingStockListViewModel;
import com.daldevex.storeharmony.stocker.inventory.photos.SimplePhotoGalleryListFragment;
import com.daldevex.storeharmony.stocker.inventory.quickadd.SavedForQueueStockListFragment;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;

import java.util.ArrayList;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link MasterAddStockFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class MasterAddStockFragment extends DialogFragment implements ViewPager.OnPageChangeListener, View.OnClickListener, Observer<NewStockModel> {

    /**
     * Created in onCreateView from the host activity and handed to the single-record upload
     * callback and to the background upload service.
     */
    private HarmonyGlobalContext globalContext;

    // the fragment initialization parameters, e.g. ARG_ITEM_NUMBER
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    /**
     * Copied from the arguments bundle in onCreate and stay null when the fragment was built
     * without arguments.
     */
    private String mParam1;
    private String mParam2;


    /**
     * The host activity, set in onAttach and cleared to null in onDetach. It holds the current
     * NewStockModel that the pages, the validity label and the barcode scan all work on.
     */
    private OnNewStockAddedListener mListener;
    private ViewPager mViewPager;
    /**
     * Owns all five pager pages; resetFields and the barcode handler reach individual pages
     * through it, the latter by fixed index.
     */
    private AddNewStockPagerAdapter masterAdapter;

    /**
     * Three alternative button bars. Every branch of onPageSelected makes exactly one of them
     * visible and hides the other two.
     */
    private LinearLayout nextResetControlLayout, saveStockControlLayout, manageQueueControlLayout;
    private ArrayList<BaseStockInFragment> checkoutFragmentsx;

    /**
     * Shows "OK" or a missing-fields notice. It is refreshed on every page change from the current
     * model's isValid.
     */
    private TextView itemValidText;
    private SimplePhotoGalleryListFragment photoList;
    private Button nextButton, resetButton, createProductButton, saveQueueButton, clearQueueButton ;

    public MasterAddStockFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment MasterAddStockFragment.
     */
    public static MasterAddStockFragment newInstance(String param1, String param2) {
        // Both strings go into the arguments bundle instead of fields, so the framework can hand
        // them back in onCreate when it recreates the fragment.
        MasterAddStockFragment fragment = new MasterAddStockFragment();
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

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Scoped to the activity, so the queued-stock page observes this same view model. Observed
        // with this fragment's view as lifecycle owner, so updates stop once it is destroyed.
        final PendingStockListViewModel model = ViewModelProviders.of(getActivity()).get(PendingStockListViewModel.class);
        model.getCurrrentEditModel().observe(getViewLifecycleOwner(), this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // A new global context, wrapping the host activity, is made each time the view is created.
        this.globalContext = new HarmonyGlobalContext(getActivity());
        View v = inflater.inflate(R.layout.fragment_master_add_stock, container, false);
        mViewPager = (ViewPager) v.findViewById(R.id.vpAddNewStockPager);

        itemValidText = (TextView) v.findViewById(R.id.itemValidText);


        nextButton = (Button) v.findViewById(R.id.nextButton);
        nextButton.setOnClickListener(this);


        resetButton = (Button) v.findViewById(R.id.resetButton);
        resetButton.setOnClickListener(this);

        nextResetControlLayout = (LinearLayout) v.findViewById(R.id.nextResetControlLayout);
        saveStockControlLayout = (LinearLayout) v.findViewById(R.id.saveStockControlLayout);
        manageQueueControlLayout = (LinearLayout) v.findViewById(R.id.manageQueueControlLayout);

        createProductButton = (Button) v.findViewById(R.id.createProductButton);
        createProductButton.setOnClickListener(this);

        saveQueueButton = (Button) v.findViewById(R.id.saveQueueButton);
        saveQueueButton.setOnClickListener(this);

        clearQueueButton = (Button) v.findViewById(R.id.clearQueueButton);
        clearQueueButton.setOnClickListener(this);
        // The upload-all button is kept in no field; it only needs its click listener.
        v.findViewById(R.id.uploadAllButton).setOnClickListener(this);

        // A child fragment manager is used because the pages live inside this fragment. The
        // adapter constructor already creates pages 0 to 3, so the queue page appended here
        // becomes index 4, the index the save handler and onPageSelected rely on.
        masterAdapter = new AddNewStockPagerAdapter(getChildFragmentManager());
        masterAdapter.addPage(QueuedNewStockFragment.newInstance("", ""));

        mViewPager.setAdapter(masterAdapter);
        // A limit of 5 pages on each side of the current one keeps all five pages alive. Values
        // typed on earlier pages therefore survive swiping, and resetFields can reach every page.
        mViewPager.setOffscreenPageLimit(5);
        mViewPager.addOnPageChangeListener(this);

        return v;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.nextButton:
                // Advances only from pages 0 to 3; from page 3 it reaches the queue page.
                if (mViewPager.getCurrentItem() <= 3)
                    mViewPager.setCurrentItem(mViewPager.getCurrentItem() + 1, true);
                break;
            case R.id.resetButton:
                // The host clears its current model first. The shared edit model in the
                // activity-scoped view model is then reset, and the pager returns to the first
                // page.
                mListener.onResetFields();

                PendingStockListViewModel localModel = ViewModelProviders.of(getActivity()).get(PendingStockListViewModel.class);
                localModel.resetCurrrentEditModel();
                mViewPager.setCurrentItem(0);
                break;

            case R.id.createProductButton:
            case R.id.saveQueueButton:
                // The callback is given mListener and runs before onResetFields below, so it sees
                // the record as entered.
                new UploadNewStockRecordToCloudCallback(mListener, this, globalContext).onClick(view);

                // wipe the form fields and move to the pending queue page
                mListener.onResetFields();
                // Index 4 is the queued-stock page appended in onCreateView.
                this.mViewPager.setCurrentItem(4);

                PendingStockListViewModel model = ViewModelProviders.of(getActivity()).get(PendingStockListViewModel.class);
                // Tells the shared view model that a record was added, the same signal the
                // clear-queue branch uses to reload the queue list.
                model.addedNewModel();

                DroidSystemUtils.showToastSnack(R.string.uploading_data_notice, view);
                break;

            case R.id.clearQueueButton:
                // Deletes every queued record as the Queued tab's Clear All does, then reloads the
                // queue page's list.
                ViewModelProviders.of(getActivity()).get(SavedForQueueStockListFragment.NewStockModelListModel.class).deleteAll();
                ViewModelProviders.of(getActivity()).get(PendingStockListViewModel.class).addedNewModel();
                DroidSystemUtils.showToastSnack("Deleting all queued record...", view);
                break;

            case R.id.uploadAllButton:
                DroidSystemUtils.showToastSnack("Records are uploading...", view);
                // Unlike the single-record save, this branch leaves the form contents and the
                // current page unchanged.
                new BackgroundStockUploadService(mListener, this.globalContext).onClick(view);
                Toast.makeText(getContext(), R.string.uploading_data_notice_all, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onChanged(NewStockModel newStockModel) {
        // Only a record picked on the queue page arrives with status "Loaded", and any other
        // status is ignored. Switching it to "Pending" marks it handled, so a later emission of
        // the same object does not move the pager again. Example: tapping a queued item on page 4
        // posts it as "Loaded"; here it becomes "Pending" and the pager shows page 0.
        if (newStockModel.getStatus().equalsIgnoreCase("Loaded")) {
            newStockModel.setStatus("Pending");
            mViewPager.setCurrentItem(0);
        }
    }

    public void resetFields() {
        //collect al references to our fragements abnd reset what they see
        ArrayList<BaseStockInFragment> baseStockInFragments = masterAdapter.getFragments();
        for (BaseStockInFragment fragment : baseStockInFragments) {
            fragment.resetFields();
        }
        mViewPager.setCurrentItem(0);
    }


    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    @Override
    public void onPageSelected(int i) {
        // Each page change passes the host's current model to its onUpdate, before the validity
        // label below is set from that same model.
        if (mListener != null) {
            mListener.onUpdate(mListener.getCurrentModel());
        }
        if (!mListener.getCurrentModel().isValid()) {
            itemValidText.setText("Missing some important fields");
        } else {
            itemValidText.setText("OK");
        }

        // Pages 0 to 2 show the Next/Reset bar. Page 3, the last form page, shows the save bar,
        // and page 4, the queue, shows the queue-management bar. Any other index falls back to the
        // Next/Reset bar.
        switch (i) {
            //handle viewing actions throughout pages
            case 0: {
                nextResetControlLayout.setVisibility(View.VISIBLE);
                saveStockControlLayout.setVisibility(View.GONE);
                manageQueueControlLayout.setVisibility(View.GONE);


                break;
            }
            case 1: {
                nextResetControlLayout.setVisibility(View.VISIBLE);
                saveStockControlLayout.setVisibility(View.GONE);
                manageQueueControlLayout.setVisibility(View.GONE);

                break;
            }
            case 2: {
                nextResetControlLayout.setVisibility(View.VISIBLE);
                saveStockControlLayout.setVisibility(View.GONE);
                manageQueueControlLayout.setVisibility(View.GONE);

                break;
            }
            case 3: {
                nextResetControlLayout.setVisibility(View.GONE);
                saveStockControlLayout.setVisibility(View.VISIBLE);
                manageQueueControlLayout.setVisibility(View.GONE);

                break;
            }

            case 4: {
                nextResetControlLayout.setVisibility(View.GONE);
                saveStockControlLayout.setVisibility(View.GONE);
                manageQueueControlLayout.setVisibility(View.VISIBLE);
                break;
            }

            default: {
                nextResetControlLayout.setVisibility(View.VISIBLE);
                saveStockControlLayout.setVisibility(View.GONE);
                manageQueueControlLayout.setVisibility(View.GONE);
            }
        }


    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }


    /**
     * Static, so it holds no reference to the outer fragment. The four form pages are built here
     * at fixed indices 0 to 3. The order matters because the barcode handler casts index 1 to
     * AddStockPictureInfoFragment.
     */
    public static class AddNewStockPagerAdapter extends FragmentPagerAdapter {
        private ArrayList<BaseStockInFragment> fragments;

        public AddNewStockPagerAdapter(FragmentManager fm) {
            super(fm);
            fragments = new ArrayList<>();
            fragments.add(0, AddStockBasicInfoFormFragment.newInstance("", ""));
            fragments.add(1, AddStockPictureInfoFragment.newInstance("", ""));
            fragments.add(2, AddStockPriceDetailFormFragment.newInstance("", ""));
            fragments.add(3, AddStockAdvancedInfoFormFragment.newInstance("", ""));
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the instance kept in the list, so resetFields and the barcode handler work
            // on the same objects the pager was given.
            return fragments.get(position);
        }

        public void addPage(BaseStockInFragment fragment) {
            fragments.add(fragment);      //For now just append to end of the list
            notifyDataSetChanged(); //yes the adapter has to be refresh this way so that the parent fragment of the viewpager will register the addition
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Every page title is empty.
            return "";
        }

        /**
         * Hands out the internal list itself, so any change made through it alters the pager's
         * pages.
         */
        public ArrayList<BaseStockInFragment> getFragments() {
            return fragments;
        }

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host activity that does not implement OnNewStockAddedListener fails here at attach
        // time with a RuntimeException.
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
        mListener = null;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {

        // ZXing's parseActivityResult returns null when the request code is not its scan request,
        // so other activity results pass through with no effect.
        IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, intent);
        if (result != null) {
            //Retrieves String Data From ZXing Application
            String contents = result.getContents();
            // Contents is null when the scan was cancelled, in which case nothing changes.
            if (contents != null) {
                NewStockModel currentModel = mListener.getCurrentModel();
                System.out.println("From FRAGMENT Code " + contents);
                Log.v("BARCODE FRAGMENT :", contents);
                //Perform Needed Task To Display Barcode Scan
                currentModel.setBarcodeType("MANUFACTURER");
                currentModel.setBarcode(contents);

                AddStockPictureInfoFragment tobeUpdatedFragment = (AddStockPictureInfoFragment) masterAdapter.getItem(1);
                tobeUpdatedFragment.updateBarcodeStrFromParentFragment(contents);
            }
        }
    }

}
