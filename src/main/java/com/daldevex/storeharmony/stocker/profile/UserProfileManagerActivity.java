/*
 * Sets up the user profile screen: a toolbar titled from the application's default store, a tabbed
 * ViewPager, and a subscription to the shared store-account model that retitles the screen
 * whenever the current store changes. onCreate must install the toolbar before registering the
 * observer, because onChanged writes to the support action bar. Pages reach the pager through a
 * SectionsPagerAdapter whose tabs are bound to a TabLayout. Of the fragments built in onCreate,
 * only the analytics page is added to that adapter.
 */
package com.daldevex.storeharmony.stocker.profile;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.viewpager.widget.ViewPager;

import com.daldevex.storeharmony.api.model.Store;
import com.daldevex.storeharmony.api.model.User;
import com.daldevex.storeharmony.stocker.MyApplication;
import com.daldevex.storeharmony.stocker.R;
import com.daldevex.storeharmony.stocker.abstraction.HarmonyGlobalContext;
import com.daldevex.storeharmony.stocker.fragments.FragmentFactory;
import com.daldevex.storeharmony.stocker.home.fragments.HomeAnalyticsFragment;
import com.daldevex.storeharmony.stocker.home.models.GlobalStoreAccountModel;
import com.daldevex.storeharmony.stocker.patterns.StoreWrapper;
import com.daldevex.storeharmony.stocker.posales.adapters.SectionsPagerAdapter;
import com.daldevex.storeharmony.stocker.profile.fragments.StoreInfoFragment;
import com.daldevex.storeharmony.stocker.profile.fragments.StoreListFragment;
import com.google.android.material.tabs.TabLayout;

public class UserProfileManagerActivity extends AppCompatActivity implements
        View.OnClickListener,
        StoreInfoFragment.OnStoreAccountChangeInteractionListener, Observer<StoreWrapper> {

    private ViewPager mViewPager;
    private SectionsPagerAdapter mSectionsPagerAdapter;
    private HarmonyGlobalContext globalContext;
    private GlobalStoreAccountModel storeModel;

    /**
     * Builds the launch intent, carrying the given store string under the "Store" extra key.
     */
    public static Intent newIntent(Context context, String store) {
        Intent intent = new Intent(context, UserProfileManagerActivity.class);
        intent.putExtra("Store", store);
        return intent;
    }

    /**
     * Installs the layout's toolbar as the support action bar, so getSupportActionBar() returns it
     * only after this runs. The subtitle starts as the default store's business name until
     * onChanged replaces it with the site name.
     */
    public void setUpToolBar() {
        final Toolbar toolbar = (Toolbar) findViewById(R.id.userProfileToolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        getSupportActionBar().setTitle("User Profile");
        StoreWrapper store = MyApplication.getInstance().getDefStore();
        getSupportActionBar().setSubtitle(store.getResult().getBusinessname());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_profile_view);
        globalContext = new HarmonyGlobalContext(UserProfileManagerActivity.this);
        setUpToolBar();
        StoreWrapper store = MyApplication.getInstance().getDefStore();
        setTitle(store.getResult().getBusinessname());
        // The model is scoped to this activity, so any fragment that requests the same class with
        // this activity as owner gets the same instance and sees the same current store.
        storeModel = ViewModelProviders.of(this).get(GlobalStoreAccountModel.class);
        // With this activity as lifecycle owner, updates arrive only while it is started, and the
        // observer is removed on destroy.
        storeModel.getCurrentStoreAccount().observe(this, this);

        // Create the adapter that will return a fragment for each section of the activity.
        mSectionsPagerAdapter = new SectionsPagerAdapter(getSupportFragmentManager());

        // Set up the ViewPager with the sections adapter.
        mViewPager = findViewById(R.id.mPager);
        // The true flag asks the pager to draw pages from last to first while the transformer
        // animates them.
        mViewPager.setPageTransformer(true, new FragmentFactory.SlideTransformer());


        TabLayout tabs = (TabLayout) findViewById(R.id.tabLayoutForProfile);
        tabs.setupWithViewPager(mViewPager);

        // Keeps up to two pages on each side of the current one alive instead of recreating them
        // on each swipe.
        mViewPager.setOffscreenPageLimit(2);

        StoreInfoFragment infoFragment = StoreInfoFragment.newInstance("", "");
        StoreListFragment storesListFragment = new StoreListFragment();
        Bundle args = new Bundle();
        User sampleTag = new HarmonyGlobalContext(UserProfileManagerActivity.this).getStandardUser();
        Log.v("USERPROFILE", "" + sampleTag);
        args.putSerializable("param1", sampleTag);
        storesListFragment.setArguments(args);

        HomeAnalyticsFragment analytics = new HomeAnalyticsFragment();

        mSectionsPagerAdapter.addFragment("Info", analytics);

        // Fragments are added before the adapter is attached, so the pager and the tabs read the
        // final page count on first layout.
        mViewPager.setAdapter(mSectionsPagerAdapter);

    }


    @Override
    public void onClick(View v) {
    }

    @Override
    public void onStoreSwitch(Store currentSelectedStore) {

    }

    /**
     * Runs for each new current store: the title gets the business name and the subtitle gets the
     * site name.
     */
    @Override
    public void onChanged(StoreWrapper store) {
        setTitle(store.getResult().getBusinessname());
        getSupportActionBar().setSubtitle(store.getResult().getSitename());
    }

}
