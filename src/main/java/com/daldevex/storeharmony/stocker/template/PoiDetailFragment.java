/*
 * Shows the detail screen for the app's default store: a banner toolbar that fades in as the user
 * scrolls, the signed-in user's profile, the store's contact rows, a static map image and the HTML
 * about and policy texts. loadData pulls the store and user from MyApplication into fields, and
 * setupView fills every section from those fields. Once location permission is granted, a
 * Geolocation reports back to this fragment, which stores the location in mLocation and redraws
 * the distance row; a Handler timer repeats that location step every minute while the fragment is
 * resumed. Admin users can open edit forms, and can replace the store's coordinates with the
 * device's last location, which are then sent to the server.
 */
package com.daldevex.storeharmony.stocker.template;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.util.TypedValue;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.daldevex.storeharmony.api.StoreSalesUserApi;
import com.daldevex.storeharmony.api.model.ProductBanner;
import com.daldevex.storeharmony.api.model.Result;
import com.daldevex.storeharmony.api.model.Store;
import com.daldevex.storeharmony.api.model.User;
import com.daldevex.storeharmony.invoke.SimpleApiCallback;
import com.daldevex.storeharmony.stocker.MyApplication;
import com.daldevex.storeharmony.stocker.R;
import com.daldevex.storeharmony.stocker.abstraction.HarmonyGlobalContext;
import com.daldevex.storeharmony.stocker.activities.StockerFragmentDisplayActivity;
import com.daldevex.storeharmony.stocker.extras.DroidSystemUtils;
import com.daldevex.storeharmony.stocker.extras.LocationUtility;
import com.daldevex.storeharmony.stocker.fragments.TaskFragment;
import com.daldevex.storeharmony.stocker.patterns.StoreWrapper;
import com.daldevex.storeharmony.stocker.service.Geolocation;
import com.daldevex.storeharmony.stocker.service.GeolocationListener;
import com.daldevex.storeharmony.stocker.service.PermissionRationaleHandler;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.alfonz.utility.PermissionManager;
import org.alfonz.utility.ResourcesUtility;
import org.alfonz.view.StatefulLayout;

/**
 * Implements GeolocationListener so that each Geolocation created here reports back through
 * onGeolocationRespond and onGeolocationFail.
 */
public class PoiDetailFragment extends TaskFragment implements GeolocationListener {


    private static final String DIALOG_ABOUT = "about";

    /**
     * Zoom level passed to getStaticMapUrl, both when the map is first drawn and after the store's
     * coordinates are replaced.
     */
    private static final int MAP_ZOOM = 15;
    /**
     * Interval between timer runs: 60 * 1000 = 60,000 ms, so the location step repeats once a
     * minute while the fragment is resumed.
     */
    private static final long TIMER_DELAY = 60 * 1000;

    /**
     * onRequestPermissionsResult forwards the system's results here, which is how the lambda
     * passed to request in onActivityCreated gets called.
     */
    private PermissionManager mPermissionManager = new PermissionManager(new PermissionRationaleHandler());
    private Geolocation mGeolocation = null;
    /**
     * Latest location reported by Geolocation. It stays null until the first response, and while
     * it is null the distance row stays hidden.
     */
    private Location mLocation = null;

    private View mRootView;
    private StatefulLayout mStatefulLayout;
    private Handler mTimerHandler;
    private Runnable mTimerRunnable;
    /**
     * Store shown on screen. It is replaced from the application's default store each time
     * loadData or handleExtras runs.
     */
    private Store poi;
    private String mPoiId;
    private HarmonyGlobalContext globalContext;
    private User userProfile;
    /**
     * A new client is obtained on each startMapActivity call.
     */
    private FusedLocationProviderClient fusedLocationClient;




    /*
     * Fragment lifecycle
     */

    @Override
    public void onAttach (Context context) {
        super.onAttach(context);

    }

    @Override
    public void onCreate (Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // set has options menu
        setHasOptionsMenu(true);

        // retain the fragment
        setRetainInstance(true);

        //get intent if contains extras handle it
        Bundle extras = this.getActivity().getIntent().getExtras();
        // The extras only decide whether handleExtras runs; handleExtras reads the default store
        // and never reads the bundle itself.
        if (extras != null) {
            handleExtras(extras);
        }


    }

    @Override
    public View onCreateView (LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // setup layout
        mRootView = inflater.inflate(R.layout.fragment_poi_detail, container, false);
        globalContext = new HarmonyGlobalContext(this.getActivity());
        // Sets poi, mPoiId and userProfile before any view is set up; onActivityCreated runs it
        // again just before setupView.
        loadData();

        Log.v("DETAILS3","View Loaded");
        return mRootView;
    }


    @Override
    public void onActivityCreated (Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // setupView reads poi and userProfile without null checks, so both must be loaded before
        // it runs.
        loadData();
        // setup view
        setupView();

        Log.v("DETAILS2","Act Loaded");
        // request permissions
        mPermissionManager.request(this, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION}, (fragment, result) -> {
            // mPermissionManager calls this with the outcome of the request for both location
            // permissions.
            handlePermissionsResult(result);
        });

        // setup timer
        setupTimer();

    }

    @Override
    public void onStart () {
        super.onStart();
    }

    @Override
    public void onResume () {
        // startTimer needs the handler that setupTimer creates in onActivityCreated, and the
        // lifecycle runs that before onResume. The first run is posted with no delay.
        super.onResume();

        // start timer
        startTimer();
    }

    @Override
    public void onPause () {
        // Stopping the timer and the geolocation here pairs with startTimer in onResume, so no
        // location work runs while the fragment is paused.
        super.onPause();

        // stop timer
        stopTimer();

        // stop geolocation
        if (mGeolocation != null) {
            mGeolocation.stop();
        }
    }

    @Override
    public void onStop () {
        super.onStop();
    }

    @Override
    public void onDestroyView () {
        // Nulling mRootView lets the geolocation callbacks notice that the view is gone and return
        // early. Because the instance is retained, the fragment object lives longer than its view.
        super.onDestroyView();

        // clear
        mRootView = null;
    }

    @Override
    public void onDestroy () {
        super.onDestroy();
    }

    @Override
    public void onDetach () {
        super.onDetach();
    }


    /*
     * Save and restore instance state
     */

    @Override
    public void onSaveInstanceState (Bundle outState) {
        super.onSaveInstanceState(outState);

        // save stateful layout
        if (mStatefulLayout != null) {
            // This field stays null unless setupStatefulLayout has assigned it, so the check skips
            // saving state when no layout was set.
            mStatefulLayout.saveInstanceState(outState);
        }
    }

    //Method to setup the share menu
    @Override
    public void onCreateOptionsMenu (Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);

        inflater.inflate(R.menu.fragment_poi_detail, menu);
    }

    @Override
    public boolean onOptionsItemSelected (MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_poi_detail_share:
                // With no store loaded, the click is still consumed by returning true, but nothing
                // is shared.
                if (poi != null) {
                    startShareActivity(getString(R.string.poi_detail_share_subject), getPoiText());
                }

                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }


    /*
     * Change handling
     */

    @Override
    public void onRequestPermissionsResult (int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        mPermissionManager.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    @Override public void onGeolocationRespond(Geolocation geolocation, Location location) {
        // The update runs inside runTaskCallback. The mRootView check drops results that arrive
        // after onDestroyView.
        runTaskCallback(() -> {
            if (mRootView == null) return;

            // update last known location
            mLocation = location;

            // update distance and directions views
            if (poi != null) {
                // Rebuilds the whole store info section, not only the distance row, so every text
                // and click listener in it is set again.
                setupStoreInfoView();
            }
        });
    }

    @Override public void onGeolocationFail(Geolocation geolocation) {
        runTaskCallback(() -> {
            if (mRootView == null) return;
        });
    }


    /*
     * Handlers
     */


    private void handlePermissionsResult (final PermissionManager.PermissionsResult result) {
        // Coarse and fine must both be granted. When they are, a new Geolocation is created with
        // this fragment as its listener.
        if (result.isGranted(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)) {
            // get last known location and setup geolocation location
            mGeolocation = null;
            mGeolocation = new Geolocation((LocationManager)getActivity().getSystemService(Context.LOCATION_SERVICE), this);
        }
    }

    private void handleExtras (final Bundle extras) {
        // Reads from the same source as loadData, but leaves the user profile alone.
        StoreWrapper defStore = MyApplication.getInstance().getDefStore();
        poi = defStore.getResult();
        mPoiId = defStore.getStoreId();
    }


    /*
     * Data loading
     */

    //Loads the default store and the user profile from the application
    private void loadData() {
        StoreWrapper defStore = MyApplication.getInstance().getDefStore();
        userProfile = MyApplication.getInstance().getUserProfile();
        final Store POI = defStore.getResult();
        poi = POI;
        mPoiId = defStore.getStoreId();
    }

    //Shows or hides the fab
    private void showFloatingActionButton (boolean show) {
        FloatingActionButton fabfav = (FloatingActionButton) getActivity().findViewById(R.id.fabfav);
        if (show) {
            fabfav.show();
        } else {
            fabfav.hide();
        }
    }


    /*
     * Setup view
     */

    //Main method to setup sections
    private void setupView () {
        // setup views
        setupToolbarView();
        setupUserInfoView();
        setupStoreInfoView();
        setupMapView();
        setupDescriptionView();
        //Empty space to fill the map
        setupGapView();
    }

    //Method to setup the banner, logo and title of the store
    private void setupToolbarView () {
        // The scroll view, fab, panels and image are captured as finals so the scroll listener
        // below can update them on every scroll event.
        final ObservableStickyScrollView mScrollView = (ObservableStickyScrollView) mRootView.findViewById(R.id.container_content);
        final FloatingActionButton fab = (FloatingActionButton) getActivity().findViewById(R.id.fabfav);
        final View ivPanelTop = mRootView.findViewById(R.id.toolbar_image_panel_top);
        final View ivPanelBottom = mRootView.findViewById(R.id.toolbar_image_panel_bottom);
        final ImageView ivImage = (ImageView) mRootView.findViewById(R.id.toolbar_image_imageview);
        final TextView tvTitle = (TextView) mRootView.findViewById(R.id.toolbar_image_title);
        final CircleImageView ivlogo = (CircleImageView) mRootView.findViewById(R.id.logoImage);
        final FrameLayout fl = (FrameLayout) mRootView.findViewById(R.id.toolbar_image_imageviewcont);
        String logoPath = poi.getLogoPath();
        Log.v("BANNERS_INFO",""+logoPath);
        tvTitle.setText(poi.getSitename());
        Drawable placeholder = ContextCompat.getDrawable(getContext(), R.drawable.placeholder_photo);
        List<ProductBanner> banners = poi.getBanners();
        Log.v("BANNERS_INFO",""+banners);
        // getBanners must return a non-null list. Only the first banner is shown, and the logo is
        // loaded only when at least one banner exists.
        if (!banners.isEmpty()) {
            GlideUtility.loadImage(ivImage, banners.get(0).getBannerUrl(), null, placeholder);
            GlideUtility.loadImage(ivlogo, logoPath, null, placeholder);
        }
        else {
            //Remove Store Banner Area
            fl.setVisibility(View.GONE);
            // With no banners, the banner frame is hidden and both images get a null URL together
            // with the placeholder.
            GlideUtility.loadImage(ivImage, null, null, placeholder);
            GlideUtility.loadImage(ivlogo, null, null, placeholder);
        }

        // set on scroll view listener
        mScrollView.setOnScrollViewListener(new ObservableStickyScrollView.OnScrollViewListener() {

            // Scroll distance in pixels over which the toolbar fades in and the fab switches
            // state. It comes from the gap height dimension.
            private final int THRESHOLD = getResources().getDimensionPixelSize(R.dimen.toolbar_image_gap_height);
            private final int PADDING_LEFT = getResources().getDimensionPixelSize(R.dimen.toolbar_image_title_padding_right);
            private final int PADDING_BOTTOM = getResources().getDimensionPixelSize(R.dimen.global_spacing_16);
            private final float SHADOW_RADIUS = 16f;
            // Scroll position from the previous event, used to skip work once the view has stayed
            // past the threshold.
            private int mPreviousY = 0;

            private ColorDrawable mTopColorDrawable = new ColorDrawable();
            private ColorDrawable mBottomColorDrawable = new ColorDrawable();

            public void onScrollChanged (ObservableStickyScrollView scrollView, int x, int y, int oldX, int oldY) {
                // hide/show fab
                if (y > THRESHOLD) {
                    // Checking the current visibility first keeps show or hide from being called
                    // again on every scroll event.
                    if (fab.getVisibility() == View.GONE) {
                        showFloatingActionButton(true);
                    }
                } else {
                    if (fab.getVisibility() == View.VISIBLE) {
                        showFloatingActionButton(false);
                    }
                }

                // do not process if we are in threshold position
                if (y > THRESHOLD && mPreviousY > THRESHOLD) {
                    // When both the old and the new position are past THRESHOLD, alpha is already
                    // clamped at 255 and the colors need no update. A jump from below to above
                    // still runs once, which brings the panels to full opacity.
                    return;
                }

                // change toolbar top and bottom panel background color
                int alpha = (int)(255.0F / THRESHOLD * y);
                // Alpha grows linearly with y. With THRESHOLD 200 and y 100, 255.0 / 200 * 100 =
                // 127.5, which the cast cuts to 127. Past the threshold it is clamped to 255.
                if (alpha > 255) alpha = 255;
                // colorPrimary is resolved from the theme on each pass and applied to both panels
                // with the same alpha.
                mTopColorDrawable.setColor(ResourcesUtility.getValueOfAttribute(getActivity(), R.attr.colorPrimary));
                mTopColorDrawable.setAlpha(alpha);
                mBottomColorDrawable.setColor(ResourcesUtility.getValueOfAttribute(getActivity(), R.attr.colorPrimary));
                mBottomColorDrawable.setAlpha(alpha);
                ivPanelTop.setBackground(mTopColorDrawable);
                ivPanelBottom.setBackground(mBottomColorDrawable);

                // real parallax off background image
                ivImage.setTranslationY(y / 2);

                // toolbar title padding values
                int paddingLeft = (int)((float)y * PADDING_LEFT / THRESHOLD);

                int paddingBottom = (int)((float)(THRESHOLD - y) * PADDING_BOTTOM / THRESHOLD);

                // Saved after the updates so the next event can tell whether the view was already
                // past the threshold.
                mPreviousY = y;
            }
        });
        // Posting defers the scrollTo until after the current layout pass. The one-pixel change
        // then fires onScrollChanged, which sets the panel colors and the fab state for the
        // starting position.
        mScrollView.post(() -> {
            // little hack that is here only for triggering scrolling event. On first start of such scroll view will not be called
            mScrollView.scrollTo(0, mScrollView.getScrollY() - 1);
        });

        // fab margin top
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams)fab.getLayoutParams();
        // The top margin is the collapsed toolbar height minus the mini fab size. For example, 112
        // px minus 80 px gives 32 px.
        params.topMargin = getResources().getDimensionPixelSize(R.dimen.toolbar_image_collapsed_height) - getResources().getDimensionPixelSize(R.dimen.fab_mini_size);
        fab.setLayoutParams(params);


        // fab icon
        fab.setImageDrawable(AppCompatResources.getDrawable(getContext(), poi.getEnableLiveStore() ? R.drawable.ic_mode_edit_white_24dp : R.drawable.ic_mode_edit_black_24dp));

        // fab on click pencil for updating account info such as name, phone number, buss dom,
        fab.setOnClickListener(v -> {
            try {
                // Only admin users reach the profile edit form. Other users get
                // DroidSystemUtils.showToastSnack anchored to the fab.
                if (MyApplication.getInstance().isAdminUser()) {
                    Intent intent1 = new Intent(getContext(), StockerFragmentDisplayActivity.class);
                    Bundle bundle1 = new Bundle();
                    // These are the same extras as the basic info button in setupMapView, so both
                    // open the same form.
                    bundle1.putString("formid", "profileedit");
                    bundle1.putString("title", "Update Account Info");
                    intent1.putExtras(bundle1);
                    startActivity(intent1);

                }
                else
                {
                    DroidSystemUtils.showToastSnack("Requires an Admin User", fab);
                }
            }catch (Exception e){e.printStackTrace();}

        });

    }

    //Method to setup the user info view
    private void setupUserInfoView () {

        TextView tvNameofUser = (TextView)mRootView.findViewById(R.id.name_of_user);
        TextView tvRoleofUser = (TextView)mRootView.findViewById(R.id.role_of_user);
        TextView tvEmailofUser = (TextView)mRootView.findViewById(R.id.central_email_user);
        TextView tvMobileofUser = (TextView)mRootView.findViewById(R.id.central_mobile_user);


        // Each profile field is shown only when it is non-null and not blank after trim. Otherwise
        // its view is set to GONE and takes no space.
        if (userProfile.getFullname() != null && !userProfile.getFullname().trim().equals("")) {
            tvNameofUser.setText(userProfile.getFullname());
            tvNameofUser.setVisibility(View.VISIBLE);
        } else {
            tvNameofUser.setVisibility(View.GONE);
        }

        if (userProfile.getEmail() != null && !userProfile.getEmail().trim().equals("")) {
            tvEmailofUser.setText(userProfile.getEmail());
            tvEmailofUser.setVisibility(View.VISIBLE);
        } else {
            tvEmailofUser.setVisibility(View.GONE);
        }

        // Visibility depends on getRole, but the text comes from getSimpleRole followed by " ROLE
        // ".
        if (userProfile.getRole() != null && !userProfile.getRole().trim().equals("")) {
            tvRoleofUser.setText(userProfile.getSimpleRole()+ " ROLE ");
            tvRoleofUser.setVisibility(View.VISIBLE);
        } else {
            tvRoleofUser.setVisibility(View.GONE);
        }

        if (userProfile.getMobile() != null && !userProfile.getMobile().trim().equals("")) {
            tvMobileofUser.setText(userProfile.getMobile());
            tvMobileofUser.setVisibility(View.VISIBLE);
        } else {
            tvMobileofUser.setVisibility(View.GONE);
        }
    }
    //This is the section for displaying basic store info and get directions or phone call or map
    private void setupStoreInfoView () {
        // get views
        TextView tvIntro = (TextView)mRootView.findViewById(R.id.poi_detail_info_intro);
        TextView tvAddress = (TextView)mRootView.findViewById(R.id.poi_detail_info_address);
        TextView tvDistance = (TextView)mRootView.findViewById(R.id.poi_detail_info_distance);
        TextView tvLink = (TextView)mRootView.findViewById(R.id.poi_detail_info_link);
        TextView tvPhone = (TextView)mRootView.findViewById(R.id.poi_detail_info_phone);
        TextView tvEmail = (TextView)mRootView.findViewById(R.id.poi_detail_info_email);

        // set intro
        if (poi.getCategory() != null && !poi.getCategory().trim().equals("")) {
            tvIntro.setText(poi.getCategory());
            tvIntro.setVisibility(View.VISIBLE);
        } else {
            tvIntro.setVisibility(View.GONE);
        }

        // set address if not empty
        if (poi.getAddress() != null && !poi.getAddress().trim().equals("")) {
            // Tapping the address runs startMapActivity. For admins, that replaces the store's
            // coordinates with the device location.
            tvAddress.setText(poi.getAddress());
            tvAddress.setVisibility(View.VISIBLE);
            tvAddress.setOnClickListener(v -> {
                startMapActivity(v, poi);
            });
        } else {
            tvAddress.setVisibility(View.GONE);
        }

        // set distance if there is some
        if (mLocation != null) {
            // The distance is measured from mLocation to the store's saved coordinates, formatted
            // by LocationUtility in the unit system that isMetricSystem reports, and followed by "
            // to store".
            tvDistance.setText(LocationUtility.getDistanceString(LocationUtility.getDistance(new LatLng(mLocation.getLatitude(), mLocation.getLongitude()), new LatLng(poi.getStoreGpsLatitude(), poi.getStoreGpsLongitude())), LocationUtility.isMetricSystem()) + " to store");
            tvDistance.setVisibility(View.VISIBLE);
            // Tapping the distance opens directions to the store's saved coordinates.
            tvDistance.setOnClickListener(v -> {
                startNavigateActivity(poi.getStoreGpsLatitude(), poi.getStoreGpsLongitude());
            });
        } else {
            tvDistance.setVisibility(View.GONE);
        }

        // set link
        if (poi.getDomain() != null && !poi.getDomain().trim().equals("")) {
            tvLink.setText(poi.getDomain());
            tvLink.setVisibility(View.VISIBLE);
            // The domain goes unchanged into a VIEW intent. If no app handles the resulting URI,
            // the tap does nothing.
            tvLink.setOnClickListener(v -> startWebActivity(poi.getDomain()));
        } else {
            tvLink.setVisibility(View.GONE);
        }

        // set phone
        if (poi.getContactPhone() != null && !poi.getContactPhone().trim().equals("")) {
            tvPhone.setText(poi.getContactPhone());
            tvPhone.setVisibility(View.VISIBLE);
            // Opens the dialer with the number filled in through a tel: URI. No call is placed
            // directly.
            tvPhone.setOnClickListener(v -> startCallActivity(poi.getContactPhone()));
        } else {
            tvPhone.setVisibility(View.GONE);
        }

        // set email
        if (poi.getEmailAddress() != null && !poi.getEmailAddress().trim().equals("")) {
            tvEmail.setText(poi.getEmailAddress());
            tvEmail.setVisibility(View.VISIBLE);
            tvEmail.setOnClickListener(v -> startEmailActivity(poi.getEmailAddress()));
        } else {
            tvEmail.setVisibility(View.GONE);
        }
    }
    //This section is to get the map view
    private void setupMapView () {
        // get views
        ImageView ivMap = (ImageView)mRootView.findViewById(R.id.poi_detail_map_image);
        ViewGroup vgMap = (ViewGroup)mRootView.findViewById(R.id.poi_detail_map_image_wrap);
        Button btnMapExplore = (Button)mRootView.findViewById(R.id.poi_detail_map_explore);
        Button btnMapDirections = (Button)mRootView.findViewById(R.id.poi_detail_map_navigate);
        Button btnDetails = (Button)mRootView.findViewById(R.id.updateAboutButton);
        Button btnbasicInferbutton = (Button) mRootView.findViewById(R.id.updateBasicInfo);

        // setup buttons
        if(MyApplication.getInstance().isAdminUser()){
            // Admin only: opens the form that edits the about and policy texts shown by
            // setupDescriptionView.
            btnDetails.setOnClickListener(v -> {
                //Launch screen to update about store and store policy
                Intent intent = new Intent(getContext(), StockerFragmentDisplayActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("formid", "policyinfo");
                bundle.putString("title", "Update About Us & Policy");
                intent.putExtras(bundle);
                startActivity(intent);

            });
            //update other basic info like phone, email etc account info onclick listener on the button
            btnbasicInferbutton.setOnClickListener(v -> {
                //The formid tells the display activity which form to show
                Intent intent1 = new Intent(getContext(), StockerFragmentDisplayActivity.class);
                Bundle bundle1 = new Bundle();
                bundle1.putString("formid", "profileedit");
                bundle1.putString("title", "Update Account Info");
                intent1.putExtras(bundle1);
                startActivity(intent1);
            });
        } else {
            // Non-admins lose both edit buttons and the explore button. The map image and the
            // directions button remain, and startMapActivity turns non-admins away on its own.
            btnDetails.setVisibility(View.GONE);
            btnbasicInferbutton.setVisibility(View.GONE);
            btnMapExplore.setVisibility(View.GONE);
        }
        // setup map
        GlideUtility.loadImage(ivMap, getStaticMapUrl(getString(R.string.google_maps_api_key), poi.getStoreGpsLatitude(), poi.getStoreGpsLongitude(), MAP_ZOOM), null, null);
        // The map image was built from the key string resource and the store's current
        // coordinates. Tapping the map wrap or explore runs startMapActivity, and directions
        // passes the same coordinates to startNavigateActivity.
        vgMap.setOnClickListener(v -> startMapActivity(v, poi));
        btnMapExplore.setOnClickListener(v -> startMapActivity(v, poi));
        btnMapDirections.setOnClickListener(v -> startNavigateActivity(poi.getStoreGpsLatitude(), poi.getStoreGpsLongitude()));
    }

    //Shows the about store and store policy texts as HTML
    private void setupDescriptionView () {
        // get views
        TextView tvDescription = (TextView)mRootView.findViewById(R.id.poi_detail_description_text);
        TextView tvStorePolicy = (TextView)mRootView.findViewById(R.id.poi_detail_policy_text);

        // set text if not empty
        if (poi.getAboutStore() != null && !poi.getAboutStore().trim().equals("")) {
            // Html.fromHtml turns the store's HTML into spans, and LinkMovementMethod makes its
            // links tappable. Blank text leaves whatever text the layout already set.
            tvDescription.setText(Html.fromHtml(poi.getAboutStore()), TextView.BufferType.SPANNABLE);
            tvDescription.setMovementMethod(LinkMovementMethod.getInstance());
        }

        if (poi.getStorePolicy() != null && !poi.getStorePolicy().trim().equals("")) {
            tvStorePolicy.setText(Html.fromHtml(poi.getStorePolicy()), TextView.BufferType.SPANNABLE);
            tvStorePolicy.setMovementMethod(LinkMovementMethod.getInstance());
        }

    }
    //This section fills the space below the map card up to the screen height

    private void setupGapView () {
        // get views
        final View viewGap = mRootView.findViewById(R.id.poi_detail_gap);
        final CardView cardMap = (CardView)mRootView.findViewById(R.id.poi_detail_map);

        // Some layouts may not contain the gap view; in that case nothing is measured.
        if (viewGap != null) {
            // The listener waits for a global layout, when cardMap has a measured height, and then
            // removes itself so the gap is sized only once.
            cardMap.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override public void onGlobalLayout() {
                    // map card height
                    int cardMapHeight = cardMap.getHeight();

                    // obtain toolbar and screen height
                    int toolbarHeight = getResources().getDimensionPixelSize(R.dimen.toolbar_image_collapsed_height);
                    // Display.getSize gives the screen size in pixels, and only the height is
                    // used.
                    Display display = getActivity().getWindowManager().getDefaultDisplay();
                    Point size = new Point();
                    display.getSize(size);
                    int screensHeight = size.y;

                    // gap height = screen height minus map card height and toolbar height
                    int gapHeight = (screensHeight - cardMapHeight - toolbarHeight);

                    // set height to gap view
                    if (gapHeight > 0) {
                        // Example: a screen height of 1920, a map card of 600 and a collapsed
                        // toolbar of 168 give a gap of 1152 px. A result of zero or less leaves
                        // the gap's height as it was.
                        ViewGroup.LayoutParams params = viewGap.getLayoutParams();
                        params.height = gapHeight;
                        viewGap.setLayoutParams(params);
                    }

                    // remove listener
                    cardMap.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            });
        }
    }

    /**
     * Casts mRootView to StatefulLayout, so the inflated root must be one. State 0 rebuilds the
     * sections when a store is loaded and makes the toolbar transparent. Any other state hides the
     * fab and paints the toolbar colorPrimary, and state 1 also hides the toolbar. Saved state is
     * restored after the listener is set.
     */
    private void setupStatefulLayout (Bundle savedInstanceState) {
        // set instance
        mStatefulLayout = (StatefulLayout)mRootView;

        // set content state change listener
        mStatefulLayout.setOnStateChangeListener((view, state) -> {
            // update view when showing content (state 0)
            if (state == 0 && poi != null) {
                setupView();
            }

            // update fab
            if (state != 0) {
                showFloatingActionButton(false);
            }

            // update action bar
            Toolbar toolbar = (Toolbar) getActivity().findViewById(R.id.toolbar);
            if (state == 0) {
                toolbar.setBackgroundColor(ContextCompat.getColor(getActivity(), android.R.color.transparent));
            }
            else {
                toolbar.setBackgroundColor(ResourcesUtility.getValueOfAttribute(getActivity(), R.attr.colorPrimary));
            }

            if (state == 1) {
                toolbar.setVisibility(View.GONE);
            }
            else {
                toolbar.setVisibility(View.VISIBLE);
            }
        });

        // restore instance state
        mStatefulLayout.restoreInstanceState(savedInstanceState);
    }


    /*
     * Setup timer
     */

    private void setupTimer () {
        // The no-argument Handler binds to the calling thread's looper, which is the main thread
        // in onActivityCreated, so timer runs touch views on the UI thread.
        mTimerHandler = new Handler();
        mTimerRunnable = new Runnable() {
            @Override
            public void run() {
                // check permission for last known location
                if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                    // get last known location and setup geolocation location
                    mGeolocation = null;
                    // On each run where fine location is granted, mGeolocation is replaced by a
                    // new instance that reports to this fragment. This check looks at fine
                    // location only.
                    mGeolocation = new Geolocation((LocationManager)getActivity().getSystemService(Context.LOCATION_SERVICE), PoiDetailFragment.this);
                }

                // schedule next timer run
                mTimerHandler.postDelayed(this, TIMER_DELAY);
            }
        };
    }

    private void startTimer () {
        // Zero delay makes the first run happen on the next pass of the message loop instead of
        // after a full minute.
        mTimerHandler.postDelayed(mTimerRunnable, 0);
    }

    private void stopTimer () {
        // Removes the pending run, which ends the postDelayed chain until startTimer posts it
        // again.
        mTimerHandler.removeCallbacks(mTimerRunnable);
    }


    /*
     * Helpers
     */

    private String getPoiText () {
        // Blank lines separate the sections. The name always comes first; the address, category,
        // about text (with HTML stripped) and domain follow only when non-blank. Example: the name
        // "Corner Shop" and the category "Grocery", with everything else empty, give "Corner
        // Shop\n\nGrocery\n\n".
        StringBuilder text = new StringBuilder();

        // append name
        text.append(poi.getSitename());
        text.append("\n\n");

        // append address
        if (poi.getAddress() != null && !poi.getAddress().trim().equals("")) {
            text.append(poi.getAddress());
            text.append("\n\n");
        }

        // append intro
        if (poi.getCategory() != null && !poi.getCategory().trim().equals("")) {
            text.append(poi.getCategory());
            text.append("\n\n");
        }

        // append description
        if (poi.getAboutStore() != null && !poi.getAboutStore().trim().equals("")) {
            text.append(stripHtml(poi.getAboutStore()));
            text.append("\n\n");
        }

        // append link
        if (poi.getDomain() != null && !poi.getDomain().trim().equals("")) {
            text.append(poi.getDomain());
        }

        // return string
        return text.toString();
    }

    //Builds a Google Static Maps image URL with a marker in the accent color
    private String getStaticMapUrl (String key, double lat, double lng, int zoom) {
        TypedValue typedValue = new TypedValue();
        // colorAccent is resolved from the activity theme, and the true argument follows
        // references down to the final color value.
        getActivity().getTheme().resolveAttribute(R.attr.colorAccent, typedValue, true);
        // The marker color keeps only the low 24 RGB bits and prints them as six hex digits, so
        // data 0xFF3F51B5 becomes 0x3f51b5. %7C is the URL-encoded "|" that separates the marker
        // style from its position. A size of 320x320 at scale 2 asks for a 640x640 pixel image.
        return "https://maps.googleapis.com/maps/api/staticmap?key=" + key + "&size=320x320&scale=2&maptype=roadmap&zoom=" + zoom + "&center=" + lat + "," + lng + "&markers=color:" + String.format("0x%06x", (0xFFFFFF & typedValue.data)) + "%7C" + lat + "," + lng;
    }

    private String stripHtml (String html) {
        // API 24 and later use the overload that takes a mode flag; older versions have only the
        // single-argument form.
        if (Build.VERSION.SDK_INT >= 24) {
            return Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY).toString();
        } else{
            return Html.fromHtml(html).toString();
        }
    }



    //Uses the device's last location as the store location, refreshes the map and updates the server
    private void startMapActivity (final View view, final Store POI) {

        // Non-admins get only a message, and the store's data is left unchanged.
        if (!MyApplication.getInstance().isAdminUser()) {
            DroidSystemUtils.showToastSnack("Requires an Admin User", view);
            return;
        }

        // Returns only when neither fine nor coarse location is granted; either one is enough to
        // go on.
        if (ActivityCompat.checkSelfPermission(getContext(), android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(getContext(), android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {

            DroidSystemUtils.showToastSnack("Please enable location and permit app", view);
            Log.v("LOCATION_TAG", "Permission not granted?");
            return;
        }
        final ImageView ivMap = (ImageView)mRootView.findViewById(R.id.poi_detail_map_image);
        // The failure and success listeners are attached to two separate getLastLocation tasks.
        // Both are scoped to the activity, so they are dropped when the activity stops.
        fusedLocationClient = LocationServices.getFusedLocationProviderClient(getActivity());
        fusedLocationClient.getLastLocation().addOnFailureListener(getActivity(), e -> {
            DroidSystemUtils.showToastSnack("Please enable location and permit app", view);
            Log.v("LOCATION_TAG", "Permission not granted?", e);
        });
        fusedLocationClient.getLastLocation().addOnSuccessListener(getActivity(), location -> {
            // location can be null if location is switched off
            if (location != null) {
                // The new coordinates are written to both the application's default store and the
                // store passed in, so the map, the distance row and directions all use them
                // afterwards.
                Double lat = location.getLatitude();
                Double lon = location.getLongitude();
                StoreWrapper defStore = MyApplication.getInstance().getDefStore();
                final Store result = defStore.getResult();
                result.setStoreGpsLongitude(lon);
                result.setStoreGpsLatitude(lat);
                POI.setStoreGpsLongitude(lon);
                POI.setStoreGpsLatitude(lat);

                Log.v("LOCATION_TAG", String.format(Locale.US, "%s -- %s", lat, lon));


                // The map image is reloaded from the updated coordinates straight away, before the
                // server call.
                GlideUtility.loadImage(ivMap, getStaticMapUrl(getString(R.string.google_maps_api_key), result.getStoreGpsLatitude(), result.getStoreGpsLongitude(), MAP_ZOOM), null, null);
                // push the new coordinates to the server
                try {
                    StoreSalesUserApi api = new StoreSalesUserApi(defStore.getUsername(), defStore.getApi_token());

                    // Only the two coordinates are set on the outgoing Store, which is sent with
                    // the default store's id and token.
                    Store st = new Store();
                    st.setStoreGpsLatitude(lat);
                    st.setStoreGpsLongitude(lon);

                    // The response is not used; the success callback does nothing.
                    api.updateAccountAsync(result.getId(), defStore.getApi_token(), st, new SimpleApiCallback<Result>() {
                        @Override
                        public void onSuccess(Result result, int statusCode, Map<String, List<String>> responseHeaders) {
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                // A null last location, for example when location is switched off, leaves the
                // saved coordinates unchanged.
                DroidSystemUtils.showToastSnack("No location received. Turn on location", view);
            }
        });
    }

    private void startShareActivity (String subject, String text) {
        try {
            // Sends the subject and text as text/plain. If no app accepts ACTION_SEND, the
            // exception is swallowed and nothing happens.
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_SUBJECT, subject);
            intent.putExtra(Intent.EXTRA_TEXT, text);
            startActivity(intent);
        } catch (ActivityNotFoundException e) { /* ignore */ }
    }

    private void startWebActivity (String address) {
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(address)));
        } catch (ActivityNotFoundException e) { /* ignore */ }
    }

    private void startCallActivity (String address) {
        try {
            startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + address)));
        } catch (ActivityNotFoundException e) { /* ignore */ }
    }

    private void startEmailActivity (String address) {
        try {
            // A mailto: URI with ACTION_SENDTO limits the choice to apps that handle email
            // addresses.
            startActivity(new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + address)));
        } catch (ActivityNotFoundException e) { /* ignore */ }
    }

    //Method to either display Google Navigation or a Google Maps location
    private void startNavigateActivity (final double lat, final double lon) {
        try {
            // daddr gives only a destination. Double.toString always writes "." as the decimal
            // separator, whatever the locale.
            String uri = String.format("http://maps.google.com/maps?daddr=%s,%s", Double.toString(lat), Double.toString(lon));
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(uri)));
        } catch (ActivityNotFoundException e) { /* ignore */ }
    }
}
