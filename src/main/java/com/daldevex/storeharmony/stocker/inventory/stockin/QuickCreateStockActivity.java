/*
 * An Android screen whose tabbed pager is filled with pages chosen by the integer "formid" launch
 * extra. Forms 1, 2 and the default build a stock form with newly added and queued lists, form 3 a
 * service form with a listing, and form 4 a customer creator with a list to choose from. The pages
 * share one working NewStockModel through getCurrentModel and updateDefaultModel. Each model
 * passed to onUpdate, and each one the pending-stock ViewModel emits to onChanged, is saved
 * through HarmonyGlobalContext. Barcode scan results reaching onActivityResult are written into
 * the working model, and search text reaches only the customer data model that form 4 creates.
 */
package com.daldevex.storeharmony.stocker.inventory.stockin;

import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.LinearLayout;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.viewpager.widget.ViewPager;

import com.daldevex.storeharmony.api.model.Customer;
import com.daldevex.storeharmony.api.model.Store;
import com.daldevex.storeharmony.stocker.MyApplication;
import com.daldevex.storeharmony.stocker.R;
import com.daldevex.storeharmony.stocker.abstraction.GeneralDataReportModel;
import com.daldevex.storeharmony.stocker.abstraction.HarmonyGlobalContext;
import com.daldevex.storeharmony.stocker.customers.fragments.CreateCustomerFragment;
import com.daldevex.storeharmony.stocker.customers.fragments.CustomerNewListFragment;
import com.daldevex.storeharmony.stocker.extras.DroidSystemUtils;
import com.daldevex.storeharmony.stocker.fragments.FragmentFactory;
import com.daldevex.storeharmony.stocker.home.models.HomeReportFeedLoaderModel;
import com.daldevex.storeharmony.stocker.inventory.callbacks.OnNewStockAddedListener;
import com.daldevex.storeharmony.stocker.inventory.models.NewStockModel;
import com.daldevex.storeharmony.stocker.inventory.models.PendingStockListViewModel;
import com.daldevex.storeharmony.stocker.inventory.quickadd.BasicNewStockFormFragment;
import com.daldevex.storeharmony.stocker.inventory.quickadd.BasicNewStockListFragment;
import com.daldevex.storeharmony.stocker.inventory.quickadd.SavedForQueueStockListFragment;
import com.daldevex.storeharmony.stocker.inventory.services.CreateServiceFormFragment;
import com.daldevex.storeharmony.stocker.inventory.services.ServicesListingFragment;
import com.daldevex.storeharmony.stocker.posales.adapters.SectionsPagerAdapter;
import com.daldevex.storeharmony.stocker.profile.editorforms.OnEditorFragmentInteractionListener;
import com.daldevex.storeharmony.stocker.profile.fragments.StoreInfoFragment;
import com.daldevex.storeharmony.stocker.template.SearchBarQueryListener;
import com.google.android.material.tabs.TabLayout;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;

public class QuickCreateStockActivity
		extends AppCompatActivity
		implements View.OnClickListener, StoreInfoFragment.OnStoreAccountChangeInteractionListener, SearchView.OnQueryTextListener, OnNewStockAddedListener, OnEditorFragmentInteractionListener<Customer>, Observer<NewStockModel> {

	/**
	 * Written and read only through the public accessors below; nothing else in this class reads
	 * it.
	 */
	private Uri capturedImageUri;
	private String currentPhotoPath;
	private PendingStockListViewModel pendingStock;
	/**
	 * Working stock model for the form pages; it is replaced by onResetFields and
	 * updateDefaultModel, and scanned barcodes are written into it.
	 */
	private NewStockModel newStockModel;
	private ViewPager mViewPager;
	private SectionsPagerAdapter mSectionsPagerAdapter;
	private HomeReportFeedLoaderModel listModel;
	private SearchView searchView;
	private SearchBarQueryListener searchBarQueryListener;
	private SearchView mSearchView;
	private HarmonyGlobalContext globalContext;
	/**
	 * Non-null only when form 4 is shown, so the search callbacks check it before forwarding text.
	 */
	private GeneralDataReportModel dataModel;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_quick_create_stock);
		globalContext = new HarmonyGlobalContext(QuickCreateStockActivity.this);
		// Starts from whatever model the global context has cached, which onUpdate and onChanged
		// keep saving.
		newStockModel = globalContext.getCachedStockModel();

		pendingStock = ViewModelProviders.of(this).get(PendingStockListViewModel.class);
		// The activity is its own observer, so every model the ViewModel emits is passed to
		// onChanged and saved.
		pendingStock.getCurrrentEditModel().observe(this, this);
		listModel = ViewModelProviders.of(this).get(HomeReportFeedLoaderModel.class);
		listModel.setStore(MyApplication.getInstance().getDefStore());
		// The newly added list is made here, on the main thread, before an upload's answer posts to it.
		listModel.getNewlAddedProducts();
		// Must run before getSupportActionBar is used below, since it installs the toolbar as the
		// support action bar.
		setUpToolBar();
		this.setTitle(MyApplication.getInstance().getDefStore().getResult().getBusinessname());
		mSectionsPagerAdapter = new SectionsPagerAdapter(getSupportFragmentManager());
		mViewPager = (ViewPager) findViewById(R.id.mPager);
		mViewPager.setPageTransformer(true, new FragmentFactory.SlideTransformer());
		TabLayout tabLayout = (TabLayout) findViewById(R.id.tabLayout);
		tabLayout.setupWithViewPager(mViewPager);
		// A limit of 4 covers every page, since at most three are added, so no page's view is torn
		// down while the user swipes between them.
		mViewPager.setOffscreenPageLimit(4);
		String param = "";
		String dataTitle = "Inventory Editor";
		int REQUEST_FORM_ID = 1;
		// With no extras the defaults apply: form 1, an empty param and the title "Inventory
		// Editor".
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			REQUEST_FORM_ID = extras.getInt("formid", 1);
			param = extras.getString("param", "");
			dataTitle = extras.getString("title", "Inventory Editor");
		}

		Log.v("Form ID:", "Looking for " + REQUEST_FORM_ID);
		Log.v("Form param:", "Looking for " + param);
		ActionBar actionBar = getSupportActionBar();
		// Set last, so this title replaces "Product Editor" from setUpToolBar and the business
		// name passed to setTitle; the subtitle keeps the business name.
		actionBar.setTitle(dataTitle);
		// Final copy so the anonymous listener below can capture it.
		final int fragmentID = REQUEST_FORM_ID;
		// Used by the search view as its close and suggestion listener; it reports this activity
		// and the form id as text, for example "3" for the service form.
		searchBarQueryListener = new SearchBarQueryListener() {
			@Override
			public FragmentActivity getActivity() {
				return QuickCreateStockActivity.this;
			}

			@Override
			public String getFragmentId() {
				return "" + fragmentID;
			}
		};

		switch (REQUEST_FORM_ID) {
			case 1: {
				// The same param is passed as both arguments of the form's factory.
				BasicNewStockFormFragment basicNewStockFormFragment = BasicNewStockFormFragment.newInstance(param, param);
				BasicNewStockListFragment basicNewStockListFragment = new BasicNewStockListFragment();
				mSectionsPagerAdapter.addFragment("Create", basicNewStockFormFragment);
				mSectionsPagerAdapter.addFragment("Newly Added", basicNewStockListFragment);
				mSectionsPagerAdapter.addFragment("Queued", new SavedForQueueStockListFragment());
			}
			break;
			case 2: {
				MasterAddStockFragment masterAddStockFragment = MasterAddStockFragment.newInstance(param, param);
				BasicNewStockListFragment basicNewStockListFragment = new BasicNewStockListFragment();
				mSectionsPagerAdapter.addFragment("Create", masterAddStockFragment);
				mSectionsPagerAdapter.addFragment("Newly Added", basicNewStockListFragment);
				mSectionsPagerAdapter.addFragment("Queued", new SavedForQueueStockListFragment());
			}
			break;
			case 3: {
				Fragment fragment = new CreateServiceFormFragment();
				Bundle arguments = new Bundle();
				// All launch extras, including param and title, are handed to the service form as
				// its arguments.
				arguments.putAll(extras);
				fragment.setArguments(arguments);
				ServicesListingFragment servicesListingFragment = new ServicesListingFragment();
				mSectionsPagerAdapter.addFragment("Create", fragment);
				mSectionsPagerAdapter.addFragment("Services", servicesListingFragment);
			}
			break;
			case 4:
				// The only place dataModel is set, which is why search acts only on this form.
				dataModel = ViewModelProviders.of(this).get(CustomerNewListFragment.CustomerListProfileDataModel.class);
				CustomerNewListFragment listFragment = new CustomerNewListFragment();
				CreateCustomerFragment customerFragmentListener = CreateCustomerFragment.newInstance("picker");
				mSectionsPagerAdapter.addFragment("Create", customerFragmentListener);
				mSectionsPagerAdapter.addFragment("Choose From...", listFragment);
				break;
			// Any unknown form id gets the stock form with blank arguments, and here "Queued"
			// comes before "Newly Added", unlike forms 1 and 2.
			default: {
				BasicNewStockFormFragment basicNewStockFormFragment = BasicNewStockFormFragment.newInstance("", "");
				BasicNewStockListFragment basicNewStockListFragment = new BasicNewStockListFragment();
				mSectionsPagerAdapter.addFragment("Create", basicNewStockFormFragment);
				mSectionsPagerAdapter.addFragment("Queued", new SavedForQueueStockListFragment());
				mSectionsPagerAdapter.addFragment("Newly Added", basicNewStockListFragment);
			}
		}
		// The adapter is attached only after every page is added, so the tab layout linked above
		// picks up all the titles.
		mViewPager.setAdapter(mSectionsPagerAdapter);
	}

	@Override
	public boolean onQueryTextSubmit(String newText) {
		if (dataModel != null)
			dataModel.doSearchData(newText, false);
		return false;
	}

	@Override
	public boolean onQueryTextChange(String newText) {
		if (dataModel != null)
			dataModel.doSearchData(newText, true);
		return false;
	}

	public void setCapturedImageURI(Uri capturedImageUri) {
		this.capturedImageUri = capturedImageUri;
	}


	public void setCurrentPhotoPath(String currentPhotoPath) {
		this.currentPhotoPath = currentPhotoPath;
	}

	public Uri getCapturedImageURI() {
		return capturedImageUri;
	}

	public String getCurrentPhotoPath() {
		return currentPhotoPath;
	}


	/**
	 * This sets up the toolbar for the activity.
	 */
	public void setUpToolBar() {
		// Installs the toolbar from the layout as the support action bar; without this step
		// getSupportActionBar would have no bar to return.
		Toolbar mToolbar = (Toolbar) findViewById(R.id.quickCreateStockBar);
		setSupportActionBar(mToolbar);
		ActionBar actionBar = getSupportActionBar();
		actionBar.setDisplayUseLogoEnabled(false);
		actionBar.setDisplayShowTitleEnabled(true);
		actionBar.setDisplayShowHomeEnabled(true);
		// No up arrow is shown and the home button is disabled, so the toolbar offers no
		// navigation back.
		actionBar.setDisplayHomeAsUpEnabled(false);
		actionBar.setHomeButtonEnabled(false);
		actionBar.setTitle("Product Editor");
		actionBar.setSubtitle(MyApplication.getInstance().getDefStore().getResult().getBusinessname());
	}

	@Override
	public boolean onCreateOptionsMenu(final Menu menu) {
		getMenuInflater().inflate(R.menu.general_search, menu);
		SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
		searchView = (SearchView) menu.findItem(R.id.action_search).getActionView();
		// Binds the search view to this activity's searchable configuration from the system search
		// service.
		searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
		searchView.setIconifiedByDefault(true);
		// The inner text field gets inverse text and hint colours.
		AutoCompleteTextView searchTextView = (AutoCompleteTextView) searchView.findViewById(R.id.search_src_text);
		searchTextView.setTextColor(ContextCompat.getColor(this, R.color.global_text_primary_inverse));
		searchTextView.setHintTextColor(ContextCompat.getColor(this, R.color.global_text_secondary_inverse));
		searchView.setOnQueryTextListener(this);
		// The same anonymous listener built in onCreate handles closing and suggestion picks.
		searchView.setOnCloseListener(searchBarQueryListener);
		searchView.setOnSuggestionListener(searchBarQueryListener);
		LinearLayout linearLayout1 = (LinearLayout) searchView.findViewById(R.id.search_edit_frame);
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) linearLayout1.getLayoutParams();
		// drop the left margin of the search field
		params.leftMargin = 0;
		// The search starts collapsed to its icon; onBackPressed depends on this state.
		searchView.setIconified(true);

		return true;
	}

	@Override
	public void onClick(View v) {

	}

	@Override
	public void onStoreSwitch(Store storeData) {

	}

	@Override
	public void onUpdate(NewStockModel model) {
		globalContext.saveDefaultNewStockModel(model);
	}

	@Override
	public void onChanged(NewStockModel newStockModel) {
		globalContext.saveDefaultNewStockModel(newStockModel);
	}

	@Override
	public void onBackPressed() {
		// A first back press only collapses an open search view; the next one leaves the activity.
		if (searchView != null && !searchView.isIconified()) {
			searchView.onActionViewCollapsed();
		} else {
			super.onBackPressed();
		}
	}

	@Override
	public void onResetFields() {
		// A fresh cached model replaces the working one before the pending list is told a new
		// model was added.
		newStockModel = globalContext.createNewStockCacheModel();
		ViewModelProviders.of(this).get(PendingStockListViewModel.class).addedNewModel();
	}

	@Override
	public void onSaveNewStock(boolean uploadSuccess) {
			// The pending list is notified on both outcomes, but only a successful upload reloads
			// today's added products into listModel.
			if (uploadSuccess) {
				ViewModelProviders.of(this).get(PendingStockListViewModel.class).addedNewModel();
				DroidSystemUtils.showToastSnack(R.string.upload_stock_data_notice, mViewPager);
				listModel.loadTodayAddedProducts();
			} else {
				ViewModelProviders.of(this).get(PendingStockListViewModel.class).addedNewModel();
				DroidSystemUtils.showToastSnack(R.string.upload_error_stock_notice, mViewPager);
			}


	}

	@Override
	public NewStockModel getCurrentModel() {
		return newStockModel;
	}

	@Override
	public void updateDefaultModel(NewStockModel model) {
			// A queued row picked for editing becomes the working model the form pages refill from.
			newStockModel = model;
	}

	@Override
	public void onFormSaved(Customer model) {
			Log.v("NEWSTOCKMODEL", "observed Customer "+ model);
	}

	@Override
	public Bitmap decodeImage(Uri capturedImageUri ){
		try {
			Bitmap mocked = MediaStore.Images.Media.getBitmap(this.getContentResolver(), capturedImageUri);
			return mocked;
		} catch (Exception e) {
			Log.v("CREATE", "Unable to decode image: " + e.toString());
			return null;
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		// ZXing returns null when the request code is not its scan request, so results meant for
		// other requests are ignored here.
		IntentResult code = IntentIntegrator.parseActivityResult(requestCode, resultCode, intent);
		if (code != null) {
			String contents = code.getContents();
			// Contents are null when the scan was cancelled, so the model is changed only for a
			// real scan.
			if (contents != null) {
				System.out.println("From Activity Code " + contents);
				// A scanned code is always stored as a manufacturer barcode on the working model.
				newStockModel.setBarcodeType("MANUFACTURER");
				newStockModel.setBarcode(contents);
			}
		}
	}
}
