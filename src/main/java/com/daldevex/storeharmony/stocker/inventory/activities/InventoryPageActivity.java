/*
 * Runs the inventory screen: a tabbed pager of product, service and purchase-order lists, plus a
 * search view, a navigation drawer and a floating button that opens a menu of inventory actions.
 * The activity is also the callback target for those lists and menus. Touching a product opens a
 * context menu, and onActionExecuted sends each chosen action to a page shown in the parent frame
 * through lauchDialogFragment, to another activity through an Intent carrying a "formid" extra, or
 * to a ProductListViewModel call. A draft NewStockModel is read from HarmonyGlobalContext at
 * creation and saved back whenever the pending-stock model emits or onUpdate is called. Back
 * presses first unwind pages opened over the lists, then a list view state, then the drawer.
 */
package com.daldevex.storeharmony.stocker.inventory.activities;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.viewpager.widget.ViewPager;

import com.daldevex.storeharmony.api.model.Category;
import com.daldevex.storeharmony.api.model.Product;
import com.daldevex.storeharmony.stocker.R;
import com.daldevex.storeharmony.stocker.abstraction.HarmonyGlobalContext;
import com.daldevex.storeharmony.stocker.accounting.purchases.fragments.PurchaseOrdersListFragment;
import com.daldevex.storeharmony.stocker.actions.ActionManagerImpl;
import com.daldevex.storeharmony.stocker.actions.IFragmentPageLoader;
import com.daldevex.storeharmony.stocker.actions.StockerActionManagerListener;
import com.daldevex.storeharmony.stocker.activities.StockerFragmentDisplayActivity;
import com.daldevex.storeharmony.stocker.fragments.FragmentFactory;
import com.daldevex.storeharmony.stocker.inventory.action.DefaultInventoryActionImpl;
import com.daldevex.storeharmony.stocker.inventory.callbacks.IInventoryCategoryListener;
import com.daldevex.storeharmony.stocker.inventory.callbacks.IProductUpdateListener;
import com.daldevex.storeharmony.stocker.inventory.callbacks.IRecycleViewAdapterSelectionListener;
import com.daldevex.storeharmony.stocker.inventory.callbacks.OnNewStockAddedListener;
import com.daldevex.storeharmony.stocker.inventory.fragments.InventoryItemAuditFragment;
import com.daldevex.storeharmony.stocker.inventory.fragments.InventoryMasterListFragment;
import com.daldevex.storeharmony.stocker.inventory.models.NewStockModel;
import com.daldevex.storeharmony.stocker.inventory.models.PendingStockListViewModel;
import com.daldevex.storeharmony.stocker.inventory.models.ProductListViewModel;
import com.daldevex.storeharmony.stocker.inventory.services.ServicesListingFragment;
import com.daldevex.storeharmony.stocker.inventory.stockedit.ProductBasicEditPageFragment;
import com.daldevex.storeharmony.stocker.inventory.stockedit.ProductPurchaseUpdateFragment;
import com.daldevex.storeharmony.stocker.inventory.stockedit.ProductQuantityAddFragment;
import com.daldevex.storeharmony.stocker.inventory.stockedit.ProductQuantityDeductFragment;
import com.daldevex.storeharmony.stocker.inventory.stockedit.ProductUpdateFlag;
import com.daldevex.storeharmony.stocker.inventory.stockin.QuickCreateStockActivity;
import com.daldevex.storeharmony.stocker.inventory.stockinfo.AboutProductFragment;
import com.daldevex.storeharmony.stocker.posales.adapters.SectionsPagerAdapter;
import com.daldevex.storeharmony.stocker.template.OnSearchListener;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.miguelcatalan.materialsearchview.MaterialSearchView;

import java.util.List;

public class InventoryPageActivity extends AppCompatActivity implements ViewPager.OnPageChangeListener, MaterialSearchView.OnQueryTextListener, StockerActionManagerListener<Product>, MaterialSearchView.SearchViewListener, IRecycleViewAdapterSelectionListener<Product>,  OnSearchListener, IInventoryCategoryListener, OnNewStockAddedListener, Observer<NewStockModel>, IProductUpdateListener, IFragmentPageLoader {
    /**
     * Form identifiers; the quick-create and full-create cases in onActionExecuted pass the
     * literals 1 and 2, which equal INVENTORY_FORM_BASIC and INVENTORY_FORM_COMPLEX.
     */
    public static final int INVENTORY_FORM_BASIC=1;
    public static final int INVENTORY_FORM_COMPLEX=2;
    public static final int INVENTORY_FORM_SERVICE=3;
    public static final int CUSTOMER_FORM_CHOOSE=4;

    private CollapsingToolbarLayout collapsingToolbar;
    private FloatingActionButton fabAddToInventory;
    private HarmonyGlobalContext globalContext;
    private MaterialSearchView search;
    private SectionsPagerAdapter adaptorSet;
    private ProductListViewModel productListViewModel;
    private ViewPager mPager;
    private TabLayout tab;
    /**
     * The draft new-stock entry that child fragments reach through getCurrentModel and replace
     * through updateDefaultModel; onResetFields swaps in a fresh cached model.
     */
    private NewStockModel newStockModel;
    /**
     * Holds a photo's URI and file path so a child fragment can set them before a capture and read
     * them back afterwards through the getters below.
     */
    private Uri capturedImageUri;
    private String currentPhotoPath;

      @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        globalContext=new HarmonyGlobalContext(this);
        // Starts from the cached draft stock entry, so getCurrentModel returns it as soon as
        // fragments attach.
        newStockModel= globalContext.getCachedStockModel();
        productListViewModel = ViewModelProviders.of(this).get(ProductListViewModel.class);
        PendingStockListViewModel modelPending=ViewModelProviders.of(this).get(PendingStockListViewModel.class);
        // The activity is both lifecycle owner and Observer here, so each NewStockModel the
        // pending list publishes reaches onChanged and is persisted while the activity is active.
        modelPending.getCurrrentEditModel().observe(this,this);
          Log.v("PHOTO", "Loading...." + newStockModel);
        setContentView(R.layout.activity_inventory_page);
        Toolbar toolbar = (Toolbar) findViewById(R.id.inventoryPagetoolbar);
        setSupportActionBar(toolbar);
        // The list observer ignores its data; registering it only keeps the product LiveData
        // observed for this activity's lifecycle.
        productListViewModel.getData().observe(this, new Observer<List<Product>>() {
            @Override
            public void onChanged(@Nullable List<Product> inventoryItems) {
            }
        });
        AppBarLayout appbar = (AppBarLayout) findViewById(R.id.appbar);
        search = (MaterialSearchView) findViewById(R.id.search_view);
        search.setOnQueryTextListener(this);
        search.setOnSearchViewListener(this);
        mPager =  (ViewPager)findViewById(R.id.masterInventoryPager);
        // Keeps one page on each side of the current one alive; with three tabs, sitting on the
        // middle tab keeps all three fragments created.
        mPager.setOffscreenPageLimit(1);
        adaptorSet = new SectionsPagerAdapter(getSupportFragmentManager());
        InventoryMasterListFragment fragmentProductTabItem = InventoryMasterListFragment.newInstance(null);
        ServicesListingFragment fragmentservicesTabItem= new ServicesListingFragment();
        PurchaseOrdersListFragment fragmentPurchaseTabList= new PurchaseOrdersListFragment();

        // The order of addFragment sets the pager positions: 0 Products, 1 Services, 2 Purchases.
        // The setCurrentItem calls further down rely on these indexes.
        adaptorSet.addFragment("Products", fragmentProductTabItem);
        adaptorSet.addFragment("Services", fragmentservicesTabItem);
        adaptorSet.addFragment("Purchases", fragmentPurchaseTabList);
        mPager.setAdapter(adaptorSet);
        mPager.addOnPageChangeListener(this);
        mPager.setPageTransformer(true, new FragmentFactory.SlideTransformer());
        tab = (TabLayout) findViewById(R.id.tabInventoryLayout);
        tab.setupWithViewPager(mPager);
        FloatingActionButton fabAddInventory = findViewById(R.id.fabAddStock);

        fabAddInventory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A new action registry bound to this activity is built on every click and passed
                // with a null touch event, so the chosen action comes back through
                // onActionExecuted.
                DefaultInventoryActionImpl actionRegistry= new DefaultInventoryActionImpl(InventoryPageActivity.this);
                 globalContext.openContextDialogInverted(view,null,actionRegistry);
            }
        });

        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        // syncState after registering the toggle makes the toolbar's drawer icon match whether the
        // drawer is currently open.
        drawer.setDrawerListener(toggle);
        toggle.syncState();


         // Let the activity draw the system bar backgrounds instead of a translucent status bar
        Window window = getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

 // Only works on API 21+
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

    }

    @Override
    protected void onResume() {
        super.onResume();

    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.inventory_menu_main, menu);
        // Binds the search view to the toolbar's search item so that tapping it opens the view;
        // search is assigned in onCreate, which runs before the menu is created.
        MenuItem item = menu.findItem(R.id.action_search);
        search.setMenuItem(item);
        return true;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Empty submissions are ignored. For the query "milk" the result screen opens with formid
        // "inventorylist", title "Search Result: milk" and the query as "data". Returning false
        // leaves the search view's default submit handling in place.
        if(!query.isEmpty()) {
            Intent loadViewListSearchResult = new Intent(InventoryPageActivity.this, StockerFragmentDisplayActivity.class);

            Bundle b = new Bundle();
            b.putString("formid", "inventorylist");
            b.putString("title", "Search Result: " + query);
            b.putSerializable("data", query);
            loadViewListSearchResult.putExtras(b);
            startActivity(loadViewListSearchResult);
        }
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        if(!newText.isEmpty())
        {
            // Each non-empty keystroke refilters the list through the view model; clearing the box
            // to an empty string sends nothing, so the last filter stays in force.
            productListViewModel.setSearchQuery(newText,true);
        }
        return false;
    }

    @Override
   public void onSearchViewShown() {

    }

    @Override
    public void onSearchViewClosed() {

    }

    @Override
    public void showFloatButton() {

    }

    @Override
    public void hideFloatButton() {

    }

    @Override
    public void onBackViewPressed() {

    }
    /**
     * Re-applies the slide transformer and animates to pager position 1, the second tab added in
     * onCreate; the page listener attached on each call has empty bodies.
     */
    private void scrollToInventory() {
        mPager.setPageTransformer(true, new FragmentFactory.SlideTransformer());
        mPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        mPager.setCurrentItem(1,true);
    }

    /**
     * Scroll to inventory and display filtered list.
     */
    @Override
    public void onListFragmentInteraction(@Nullable Category list) {
        // A null category skips the filter and only scrolls back to the Products tab. This is the
        // same ProductListViewModel instance as productListViewModel, because the owner is the
        // same activity.
        if(list!=null) {
            ProductListViewModel listAdaptor = ViewModelProviders.of(this).get(ProductListViewModel.class);
            listAdaptor.setByCategory(list);
        }
        mPager.setPageTransformer(true, new FragmentFactory.SlideTransformer());
        mPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        mPager.setCurrentItem(0,true);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        int id = item.getItemId();

        switch (id)
        {
            // The settings item is consumed with no action.
            case R.id.action_settings:
                return true;
            case R.id.searchBarcode:
                // Starts the ZXing scanner activity; its answer comes back through
                // onActivityResult with IntentIntegrator.REQUEST_CODE.
                new IntentIntegrator(this).initiateScan();
                return true;
                default:
                    return super.onOptionsItemSelected(item);
        }

    }

    /**
     * Callback invoked while the pager is scrolled.
     */
    @Override
    public void onPageScrolled(int i, float v, int i1) {



    }

    /**
     * Callback invoked when a page is selected.
     */
    @Override
    public void onPageSelected(int i) {

    }

    /**
     * Callback invoked when the pager scroll state changes.
     */
    @Override
    public void onPageScrollStateChanged(int i) {

    }

    @Override
    public void onSearch(String query) {

    }

    @Override
    public void onUpdate(NewStockModel value) {
        // Both onUpdate and onChanged persist the given model but leave the newStockModel field
        // unchanged.
        globalContext.saveDefaultNewStockModel(value);
    }

    @Override
    public void onChanged(@Nullable NewStockModel inventoryItem) {
        globalContext.saveDefaultNewStockModel(inventoryItem);
    }

    @Override
    public void onResetFields() {
        // Replaces the draft with a freshly created cache model, then notifies the pending-stock
        // list that a new model exists.
        newStockModel=globalContext.createNewStockCacheModel();
        PendingStockListViewModel modelPending=ViewModelProviders.of(this).get(PendingStockListViewModel.class);
        modelPending.addedNewModel();
    }

    @Override
    public void onSaveNewStock(boolean saved) {
        // Both outcomes notify the pending-stock list the same way; only the toast message differs
        // between success and failure.
        if(saved)
        {
            PendingStockListViewModel modelPending=ViewModelProviders.of(this).get(PendingStockListViewModel.class);
            modelPending.addedNewModel();
            Toast.makeText(this,R.string.upload_stock_data_notice, Toast.LENGTH_SHORT).show();
        }
        else
        {
            PendingStockListViewModel modelPending=ViewModelProviders.of(this).get(PendingStockListViewModel.class);
            modelPending.addedNewModel();
            Toast.makeText(this,R.string.upload_error_stock_notice,Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public NewStockModel getCurrentModel() {
        return newStockModel;
    }

    @Override
    public HarmonyGlobalContext getGlobalContext() {
        return globalContext;
    }

    @Override
    public void updateDefaultModel(NewStockModel model) {
        this.newStockModel=model;
    }


    public void setCapturedImageURI(Uri uri)
    {
        this.capturedImageUri=uri;
    }
    public void setCurrentPhotoPath(String path)
    {
        this.currentPhotoPath=path;
    }
    public Uri getCapturedImageURI()
    {
        return this.capturedImageUri;
    }
    public String getCurrentPhotoPath()
    {
        return this.currentPhotoPath;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // super runs first so the result is still handed to any fragment that started its own
        // request; only the barcode scanner's request code is handled below.
        super.onActivityResult(requestCode, resultCode, data);

            if(requestCode==IntentIntegrator.REQUEST_CODE) {
                IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
                if (result != null) {
                    String code = result.getContents();
                    // A cancelled scan gives null contents and changes nothing.
                    if (code != null) {
                        Log.v("Barcode:", ">>> " + code);
                        System.out.println("From Activity Code " + code);
                        // A scanned code does two things: it is stamped into the draft stock entry
                        // as a manufacturer barcode, and it opens an inventory search with the
                        // code as "data".
                        newStockModel.setBarcodeType("MANUFACTURER");
                        newStockModel.setBarcode(code);

                        Intent i = new Intent(InventoryPageActivity.this, StockerFragmentDisplayActivity.class);

                        Bundle b = new Bundle();
                        b.putString("formid", "inventorylist");
                        b.putString("title", "Search Result");
                        b.putSerializable("data", code);
                        i.putExtras(b);
                        startActivity(i);
                    }
                }
            }



    }
    @Override
    public Bitmap decodeImage(Uri selectedImage)
    {
        Bitmap bitmap=null;
        try {
            // Any failure to load the image is logged and null is returned, so callers must handle
            // a null bitmap.
            bitmap = MediaStore.Images.Media.getBitmap(this.getContentResolver(), selectedImage);

        }catch (Exception ex)
        {
            Log.v("CREATE","Unable to decode image: "  + ex.toString());
        }
        return bitmap;
    }
    @Override
    public void onItemSelectedOrTouched(View view, View targetView, Product model, MotionEvent event) {
        final Product product=model;
        // The context menu is built from inventory_item_context_menu. getActionButtons registers
        // seven of its buttons, so clicks on them reach onActionExecuted with this product. The
        // About label passes 21 to getShortItemName when building its text.
        this.globalContext.openContextDialog(targetView,event,new ActionManagerImpl<Product>(this,model, R.layout.inventory_item_context_menu){
            @Override
            public List<Button> getActionButtons(Dialog dialog, View view, List<Button> buttons) {

                Button aboutProductButton=view.findViewById(R.id.aboutProductItem);
                aboutProductButton.setText("About "+ product.getShortItemName(21));
                buttons.add(aboutProductButton);
                buttons.add((Button) view.findViewById(R.id.editProductItem));
                buttons.add((Button) view.findViewById(R.id.addPurchaseItem));
                buttons.add((Button) view.findViewById(R.id.adjustItemUpButton));
                buttons.add((Button) view.findViewById(R.id.adjustItemDownButton));
                buttons.add((Button) view.findViewById(R.id.displayAuditButton));
                buttons.add((Button)view.findViewById(R.id.deleteItemButton));
                return buttons;
            }
        });
    }
    @Override
    public void onActionExecuted(View sender, final Product model) {
        // Dispatches on the clicked view's id. Besides the seven context-menu buttons, ids such as
        // createQuickProduct, refreshInventory and deleteAllInventory are handled, and any id not
        // listed does nothing.
        switch (sender.getId())
        {
            case R.id.aboutProductItem:{
               lauchDialogFragment(AboutProductFragment.newInstance(model));
            }break;
            case R.id.acceptTransfersItem:{
                //Delegate transfer
                Intent updateAllStock= new Intent(InventoryPageActivity.this, StockerFragmentDisplayActivity.class);

                Bundle b = new Bundle();
                b.putString("formid", "delegatetransfer");
                b.putString("title","Receive Inventory Transfers");
                updateAllStock.putExtras(b);
                startActivity(updateAllStock);
            }break;
            case R.id.addPurchaseItem:{
                //Add purchases
                lauchDialogFragment(ProductPurchaseUpdateFragment.newInstance(model));
            }break;
            case R.id.createNewProductItem:{
                //create new product

                Intent createNewProduct= new Intent(InventoryPageActivity.this, QuickCreateStockActivity.class);
                Bundle b = new Bundle();
                // 2 selects the full create form in QuickCreateStockActivity, while
                // createQuickProduct below passes 1.
                b.putInt("formid", 2);
                createNewProduct.putExtras(b);
                startActivity(createNewProduct);


            }break;
            case R.id.adjustItemUpButton:{
                lauchDialogFragment(ProductQuantityAddFragment.newInstance(model));
               //Add new stock quantity
            }break;
            case R.id.adjustItemDownButton:{
                lauchDialogFragment(ProductQuantityDeductFragment.newInstance(model));
                //Reduce stock quantity

            }break;
            case R.id.editProductItem:{
                //Update basic information
                lauchDialogFragment(ProductBasicEditPageFragment.newInstance(model));

            }break;
            case R.id.displayAuditButton:{
                //send to inventory fragment
                InventoryItemAuditFragment inventoryAudit= new InventoryItemAuditFragment();


                Bundle info2 = new Bundle();
                info2.putSerializable("param1", model);


                inventoryAudit.setArguments(info2);
                lauchDialogFragment(inventoryAudit);
            }break;
            case R.id.deleteItemButton:{
                ProductListViewModel listModel=ViewModelProviders.of(this).get(ProductListViewModel.class);
                // Deletes by the product's item id through the view model, with no confirmation
                // step in this method.
                listModel.delete(model.getItemId());
                //send delete command
            }break;
            case R.id.createQuickProduct:{
                //createQuickForm
                Intent createQuickProduct= new Intent(InventoryPageActivity.this, QuickCreateStockActivity.class);
                Bundle b = new Bundle();
                b.putInt("formid", 1);
                createQuickProduct.putExtras(b);
                startActivity(createQuickProduct);
            }break;
            case R.id.refreshInventory:{
                ProductListViewModel listModel=ViewModelProviders.of(this).get(ProductListViewModel.class);
                listModel.reset();
            }break;
            case R.id.listFinished:{
                ProductListViewModel listModel=ViewModelProviders.of(this).get(ProductListViewModel.class);
                // "finished" and "added" are the two query keys this screen sends to the list
                // model.
                listModel.query("finished");
            }break;
            case R.id.listNewAdded:{
                ProductListViewModel listModel=ViewModelProviders.of(this).get(ProductListViewModel.class);
                listModel.query("added");
            }break;
            case R.id.deleteAllInventory:{
                //Delete all allowed product ids
                Intent deletePage= new Intent(InventoryPageActivity.this, StockerFragmentDisplayActivity.class);
                Bundle b = new Bundle();
                b.putString("formid", "deletestock");
                b.putString("title","Delete Inventory Request");
                deletePage.putExtras(b);
                startActivity(deletePage);
            }
            break;
        }
    }

    @Override
    public void onBackPressed()  {
       int backStackCount= getSupportFragmentManager().getBackStackEntryCount();
        Log.v("INVENTORY",backStackCount + "");
        // With no page stacked over the lists, the floating button that lauchDialogFragment hid is
        // shown again. A press that only pops a page leaves the button hidden until the next back
        // press finds the stack empty.
        if(backStackCount==0) {
            FloatingActionButton fabAddInventory = findViewById(R.id.fabAddStock);
            fabAddInventory.setVisibility(View.VISIBLE);

            Integer currentView = productListViewModel.getViewState().getValue();
            // View state 1 is reset by passing backStackCount, which is 0 at this point, so
            // setViewUpdate(0) runs instead of leaving the screen.
            if ((currentView != null) && (currentView == 1)) {
                productListViewModel.setViewUpdate(backStackCount);
            } else {
                DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
                if (drawer.isDrawerOpen(GravityCompat.START)) {
                    drawer.closeDrawer(GravityCompat.START);
                } else {
                    super.onBackPressed();
                }
            }
        }
        else
        {
            // Removes the page opened by lauchDialogFragment and returns to the lists underneath.
            getSupportFragmentManager().popBackStack();
        }
    }

    public void openDialog(DialogFragment dialog){
        // Shown without a frame in the CustomDialog style under the tag "dialog".
        dialog.setStyle(DialogFragment.STYLE_NO_FRAME,R.style.CustomDialog);
        dialog.show(getSupportFragmentManager(),"dialog");
    }

    @Override
    public void lauchDialogFragment(Fragment newFragment)
    {

        FragmentManager fragmentManager2 = getSupportFragmentManager();
        // The top back-stack entry is popped before the new page is added, so opening a page from
        // another page replaces it rather than stacking both, and one Back press returns to the
        // lists.
        fragmentManager2.popBackStack();
        FragmentTransaction fragmentTransaction3 = fragmentManager2.beginTransaction();
        // Only enter and exit animations are set, so popping the page uses no custom animation.
        fragmentTransaction3.setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left);
        fragmentTransaction3.replace(R.id.parentFrameLayout,newFragment);

        fragmentTransaction3.addToBackStack("general");
        FloatingActionButton fabAddInventory = findViewById(R.id.fabAddStock);
        // The floating button is hidden while a page covers the lists; onBackPressed makes it
        // visible again.
        fabAddInventory.setVisibility(View.GONE);
        fragmentTransaction3.commit();
    }

    @Override
    public void onUpdateProduct(ProductUpdateFlag flag, Product model) {
            ProductListViewModel listModel2=ViewModelProviders.of(this).get(ProductListViewModel.class);
            // The edited product is posted to the list model before navigating, so the list shows
            // the change when the page is popped.
            listModel2.updateAndPostSelectedItem(model);

        // The audit page is built for every call but shown only for the batch-add, decrease and
        // increase flags. update_info shows the product's info page instead, and any other flag
        // only refreshes the list.
        InventoryItemAuditFragment inventoryAudit= new InventoryItemAuditFragment();


        Bundle info2 = new Bundle();
        info2.putSerializable("param1", model);


        inventoryAudit.setArguments(info2);
        switch (flag)
        {
            case update_info:{
                lauchDialogFragment(AboutProductFragment.newInstance(model));
            }break;
            case update_add_new_batch:{
                lauchDialogFragment(inventoryAudit);
            }break;
            case update_decrease_level:{
                lauchDialogFragment(inventoryAudit);
            }break;
            case update_increase_level:{
                lauchDialogFragment(inventoryAudit);
            }break;
        }
    }


}
