/*
 * Shows one customer's profile as tabbed pages. It reads the CustomerProfile extra "obj" and the
 * boolean extra "edit", stores the profile in the activity-scoped CustomerProfileDataModel, and
 * fills the pager according to the mode. Without "edit", it shows the Sales, Orders and Debts
 * tabs. With "edit", it shows a single Edit Account tab built from the same profile. Once that
 * form reports a save through onFormSaved, the activity finishes.
 */
package com.daldevex.storeharmony.stocker.customers.activities;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.ViewModelProviders;
import androidx.viewpager.widget.ViewPager;

import com.daldevex.storeharmony.api.model.CustomerProfile;
import com.daldevex.storeharmony.stocker.R;
import com.daldevex.storeharmony.stocker.customers.fragments.EditCustomerFragment;
import com.daldevex.storeharmony.stocker.customers.fragments.profileitems.CustomerDebtListFragment;
import com.daldevex.storeharmony.stocker.customers.fragments.profileitems.CustomerOrdersListFragment;
import com.daldevex.storeharmony.stocker.customers.fragments.profileitems.CustomerSalesListFragment;
import com.daldevex.storeharmony.stocker.customers.models.CustomerProfileDataModel;
import com.daldevex.storeharmony.stocker.fragments.FragmentFactory;
import com.daldevex.storeharmony.stocker.posales.adapters.SectionsPagerAdapter;
import com.daldevex.storeharmony.stocker.profile.editorforms.OnEditorFragmentInteractionListener;
import com.daldevex.storeharmony.stocker.template.OnSearchListener;
import com.google.android.material.tabs.TabLayout;

public class CustomerProfileDataActivity extends AppCompatActivity implements OnEditorFragmentInteractionListener, OnSearchListener
{
    private ViewPager mViewPager;
       private SectionsPagerAdapter mSectionsPagerAdapter;

       private CustomerProfileDataModel profileModel;

    private String firstname;
    private String lastname;
    private String fullname;
    private CustomerProfile customerProfile;

    private Boolean editMode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        profileModel = ViewModelProviders.of(this).get(CustomerProfileDataModel.class);
        // Requires the launching intent to carry extras with "obj" set; CustomerRecordActivity
        // supplies it when a list item is opened.
        customerProfile = (CustomerProfile) getIntent().getExtras().getSerializable("obj");
        // A missing "edit" extra means false, so the screen opens in view mode.
        editMode = getIntent().getExtras().getBoolean("edit", false);
        // Set before the fragments are created, so it is already in the model when they start.
        profileModel.setCustomerProfile(customerProfile);
        setContentView(R.layout.activity_customer_profile_data);
        firstname = customerProfile.getFirstname();
        lastname = customerProfile.getLastname();
        // For example, firstname "Sam" with lastname null or "" gives "Sam", and with lastname
        // "Lee" gives "Sam Lee".
        fullname = firstname;
        if(lastname != null && !lastname.isEmpty()){
            fullname = firstname + " " + lastname;
        }
        String username = customerProfile.getEmail();
        if(username == null || username.isEmpty()) {
        }
        String companyname = customerProfile.getDeliveryAddress();
        if(companyname == null || companyname.isEmpty()) {
        }
        mSectionsPagerAdapter = new SectionsPagerAdapter(getSupportFragmentManager());
        mViewPager = (ViewPager) findViewById(R.id.mPager);
        mViewPager.setPageTransformer(true, new FragmentFactory.SlideTransformer());
        TabLayout tabLayout = (TabLayout) findViewById(R.id.tabLayout);
        tabLayout.setupWithViewPager(mViewPager);
        // A limit of 4 keeps every page in either mode alive when switching tabs.
        mViewPager.setOffscreenPageLimit(4);
        if(!editMode) {
            mSectionsPagerAdapter.addFragment("Sales", new CustomerSalesListFragment());
            mSectionsPagerAdapter.addFragment("Orders", new CustomerOrdersListFragment());
            mSectionsPagerAdapter.addFragment("Debts", new CustomerDebtListFragment());
        }else {
            mSectionsPagerAdapter.addFragment("Edit Account", EditCustomerFragment.newInstance(customerProfile));
        }
         // The adapter is attached only after all fragments are added, so the tabs are built from
         // the complete list.
         mViewPager.setAdapter(mSectionsPagerAdapter);
        setUpToolBar(customerProfile);
    }

    @Override
    protected void onResume(){
        super.onResume();
    }
    @Override
    public void onFormSaved(Object data) {
        // Ends the screen once the edit form saves, returning to whatever started it.
        finish();
    }
    public void setUpToolBar(CustomerProfile customer) {
        Toolbar toolbar = (Toolbar) findViewById(R.id.userProfileToolbar);
        setSupportActionBar(toolbar);
        // The title is the fixed text "Customer Profile", and no up arrow is shown.
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        getSupportActionBar().setTitle("Customer Profile");

    }

    @Override
    public void onSearch(String query) {

    }
}
