/*
 * Shows the point-of-sale product catalogue as a tile grid or a line list, and routes taps into
 * the shared cart. Product lists arrive from the activity-scoped ProductListViewModel through
 * onChanged. A list is appended when the adapter's bottom-reached callback has just set
 * realtimePaging; otherwise it replaces the shown rows, and pull-to-refresh clears that flag
 * before resetting the model. Taps and context-menu actions look the product up in the
 * CartManagementDelegate's cart, then open the outgoing-item editor, whose edits are written back
 * to the cart. Each cart change calls adapter.update, and the host activity must implement
 * IFragmentPageLoader.
 */
package com.daldevex.storeharmony.stocker.posales.fragments;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.daldevex.droid.utils.tools.EndlessRecyclerViewScrollListener;
import com.daldevex.storeharmony.api.model.Product;
import com.daldevex.storeharmony.stocker.R;
import com.daldevex.storeharmony.stocker.abstraction.BaseFragment;
import com.daldevex.storeharmony.stocker.abstraction.HarmonyGlobalContext;
import com.daldevex.storeharmony.stocker.actions.ActionManagerImpl;
import com.daldevex.storeharmony.stocker.actions.IFragmentPageLoader;
import com.daldevex.storeharmony.stocker.actions.StockerActionManagerListener;
import com.daldevex.storeharmony.stocker.extras.DroidSystemUtils;
import com.daldevex.storeharmony.stocker.interfaces.Mediator;
import com.daldevex.storeharmony.stocker.interfaces.OnBottomReachedListener;
import com.daldevex.storeharmony.stocker.inventory.callbacks.RecordSelectionListener;
import com.daldevex.storeharmony.stocker.inventory.models.ProductListViewModel;
import com.daldevex.storeharmony.stocker.inventory.stockedit.ProductQuantityAddFragment;
import com.daldevex.storeharmony.stocker.inventory.stockinfo.AboutProductFragment;
import com.daldevex.storeharmony.stocker.patterns.ProductWrapper;
import com.daldevex.storeharmony.stocker.patterns.RemoteFactory;
import com.daldevex.storeharmony.stocker.posales.adapters.PointOfSaleProductAdapterType;
import com.daldevex.storeharmony.stocker.posales.adapters.ProductDetailAdapter;
import com.daldevex.storeharmony.stocker.posales.adapters.ProductSalesLineViewAdapter;
import com.daldevex.storeharmony.stocker.posales.adapters.ProductTilesAdapter;
import com.daldevex.storeharmony.stocker.posales.checkout.models.ProductOutgoingWrapperModel;
import com.daldevex.storeharmony.stocker.posales.model.CartDBModel;
import com.daldevex.storeharmony.stocker.posales.model.CartManagementDelegate;
import com.daldevex.storeharmony.stocker.posales.utils.PointOfSaleDialogManager;
import com.daldevex.storeharmony.stocker.template.GridSpacingItemDecoration;
import com.google.android.material.navigation.NavigationView;

import dmax.dialog.SpotsDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Use the {@link PointOfSaleProductsListFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class PointOfSaleProductsListFragment extends BaseFragment implements RecordSelectionListener, Mediator, SwipeRefreshLayout.OnRefreshListener,
        Observer<List<Product>>, StockerActionManagerListener<Product>, NavigationView.OnNavigationItemSelectedListener {


    /**
     * Bundle key under which newInstance stores its single string argument.
     */
    private static final String ARG_PARAM1 = "type";
    private static final String ARG_PARAM2 = "param2";

    /**
     * Used as a case label in itemClicked, so a tapped view whose getId() returns 0 is handled
     * like addToCart and productImage taps and opens the outgoing editor.
     */
    public static final int COMPACT_SALES_CONTAINER = 0;


    private ProductListViewModel productListViewModel;

    private RecyclerView recyclerView;

    private GridLayoutManager gridLayoutManager;
    private PointOfSaleProductAdapterType adapter;
    private ProductDetailAdapter adapterDetail;
    private LinearLayoutManager linearLayoutManager;
    private EndlessRecyclerViewScrollListener endlessRecyclerViewScrollListener;

    private IFragmentPageLoader mListener;


    private SwipeRefreshLayout refreshInventory;
    private View mRootView;
    private ProgressBar productLoadinProgress;
    private AlertDialog dialog;

    private PointOfSaleDialogManager dialogManagerx;
    private CartManagementDelegate delegate;
    private TextView generalInfoLabel;
    private HarmonyGlobalContext globalContext;
    private ProductOutgoingWrapperModel cartItemModel;
    /**
     * Set true only in the bottom-reached callback just before the next page is requested;
     * onChanged reads it to append instead of replace and then clears it, and onRefresh clears it
     * so a reset result replaces the list.
     */
    private boolean realtimePaging;

    public PointOfSaleProductsListFragment() {
        // Required empty public constructor
    }

    /**
     * Stores param1 in the arguments bundle under the "type" key; no other state is set on the new
     * instance.
     */
    public static PointOfSaleProductsListFragment newInstance(String param1) {
        PointOfSaleProductsListFragment fragment = new PointOfSaleProductsListFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);

        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArguments();
        // All three view models are scoped to the activity, so the product list, cart and
        // outgoing-item state are shared with sibling fragments such as the summary fragment.
        productListViewModel = ViewModelProviders.of(getActivity()).get(ProductListViewModel.class);
        // The fragment itself is the observer, so every product list the model emits goes through
        // onChanged(List) below while the fragment is started.
        productListViewModel.getData().observe(this, this);
        delegate = ViewModelProviders.of(getActivity()).get(CartManagementDelegate.class);
        // Each emitted cart tells the adapter to redraw, so rows show current cart quantities.
        delegate.getDefaultModel().observe(this, new Observer<CartDBModel>() {
            @Override
            public void onChanged(CartDBModel cartDBModel) {
                Log.v("PRODUCT","Calling..."+cartDBModel);
                adapter.update();

            }
        });
        cartItemModel= ViewModelProviders.of(getActivity()).get(ProductOutgoingWrapperModel.class);
    }
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }


    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                             Bundle savedInstanceState) {

        // Must be assigned before buildView, which reads the large-pictures feature flag from it.
        globalContext = new HarmonyGlobalContext(getActivity());
        mRootView = inflater.inflate(R.layout.fragment_landing_page_fragement, container, false);

        productLoadinProgress = (ProgressBar) mRootView.findViewById(R.id.pbLoading);
        refreshInventory = (SwipeRefreshLayout) mRootView.findViewById(R.id.refreshInventory);
        refreshInventory.setOnRefreshListener(this);
        dialog = new SpotsDialog(mActivity, R.style.Search);
        dialog.setCancelable(false);


        generalInfoLabel = (TextView) mRootView.findViewById(R.id.generalInfoLabel);
        recyclerView = getRecyclerView();
        // The same spacing dimension is applied between items in both the tile grid and the line
        // layout.
        int spacingInPixels = getResources().getDimensionPixelSize(R.dimen.poi_list_recycler_item_padding);
        GridSpacingItemDecoration itemDecoration = new GridSpacingItemDecoration(spacingInPixels);
        recyclerView.addItemDecoration(itemDecoration);
        recyclerView.setHasFixedSize(false);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // Stays visible until onChanged receives the completed query result.
        productLoadinProgress.setVisibility(View.VISIBLE);

        // Needs recyclerView and globalContext from the lines above; it sets the layout manager
        // and the adapter.
        buildView();
        dialogManagerx = new PointOfSaleDialogManager(getActivity());

        delegate = ViewModelProviders.of(getActivity()).get(CartManagementDelegate.class);
        // Tied to the view lifecycle, so this observer stops delivering once the view is destroyed
        // and is added anew with each new view.
        delegate.getDefaultModel().observe(getViewLifecycleOwner(), new Observer<CartDBModel>() {
            @Override
            public void onChanged(CartDBModel cartDBModel) {
                Log.v("PRODUCT","Calling..."+cartDBModel);
                adapter.update();

            }
        });
        DroidSystemUtils.showToastSnack("Tap on item picture to select it",mRootView);

        return mRootView;

    }

    /**
     * Picks the layout from the large-pictures flag: a ProductTilesAdapter in a grid sized to the
     * tile dimension, or a ProductSalesLineViewAdapter with one column in portrait and computed
     * columns in landscape. It then wires row clicks to itemClicked, bottom-of-list paging, and
     * replacement of the selected item.
     */
    private void buildView() {
        Boolean actionMedia = globalContext.getFeaturesSet().getUseLargePictures();
        if (actionMedia) {
            setBigPicRecyler();
        } else {

            setupRecyclerView2();
        }
        this.endlessRecyclerViewScrollListener = new EndlessRecyclerViewScrollListener(linearLayoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                // Triggered only when new data needs to be appended to the list
                Log.v("PagerX:", "Get more: page-" + page + ", Volume: " + totalItemsCount);
            }
        };

        if (actionMedia) {
            adapter = new ProductTilesAdapter(getActivity(), new ArrayList<Product>());
        } else {
            adapter = new ProductSalesLineViewAdapter(getActivity(), new ArrayList<Product>());
        }

        adapter.setClickListener(this);
        // Asks for the next page only when the rows shown are at least a full page; a shorter
        // count means the query has no more results. Example: with page size 50, reaching the
        // bottom at 50 requests page + 1, while reaching it at 20 requests nothing.
        adapter.setOnBottomReachedListener(new OnBottomReachedListener() {
            @Override
            public void onBottomReached(int position, int pageSize) {
                Log.v("PagerY:", "Bottom Reached at " + position + ", page size: " + pageSize);
                if (pageSize >= (productListViewModel.getAdvancedQuery().getPagesize())) {
                    // Set before the request so the resulting onChanged appends to the list
                    // instead of replacing it.
                    realtimePaging =true;
                    loadMoreDataX(productListViewModel.getAdvancedQuery().getPage() + 1, 500);
                }
            }
        });
        recyclerView.setAdapter(adapter);

        // When the model publishes a changed product, the adapter swaps it in for the matching row
        // without reloading the list.
        productListViewModel.getSelectedItem().observe(getViewLifecycleOwner(), new Observer<Product>() {
            @Override
            public void onChanged(Product product) {
                adapter.replace(product);
            }
        });

    }

    /**
     * Returns null until onCreateView has inflated mRootView.
     */
    private RecyclerView getRecyclerView() {
        return mRootView != null ? ((RecyclerView) mRootView.findViewById(R.id.inventoryRecycler)) : null;
    }

    /**
     * Span count is the screen width divided by the tile size, rounded. Example: a 1080 px width
     * and a 300 px tile give round(3.6) = 4 columns.
     */
    private void setBigPicRecyler() {
        float desiredSize = getResources().getDimension(R.dimen.poi_list_recycler_item_size);
        int spans = getGridSpanCount(desiredSize);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), spans);
        gridLayoutManager.setOrientation(RecyclerView.VERTICAL);
        getRecyclerView().setLayoutManager(gridLayoutManager);
    }

    /**
     * Portrait always uses a single column; landscape fits as many small-item widths as the screen
     * allows, using the same rounding as the tile grid.
     */
    private void setupRecyclerView2() {
        int orientation = getResources().getConfiguration().orientation;
        int spans = 1;
        float desiredSize = getResources().getDimension(R.dimen.poi_list_recycler_item_small_size);
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {

            spans = getGridSpanCount(desiredSize);
        } else {
            spans = 1;
        }
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), spans);
        gridLayoutManager.setOrientation(RecyclerView.VERTICAL);
        getRecyclerView().setLayoutManager(gridLayoutManager);
    }

    /**
     * Uses the full display width in pixels, not the RecyclerView's own width, and rounds to the
     * nearest whole span.
     */
    private int getGridSpanCount(final float desiredSize) {
        Display display = getActivity().getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        float screenWidth = outMetrics.widthPixels;
        return Math.round(screenWidth / desiredSize);
    }

    /**
     * Passes the page number and volume straight to the view model; results come back through
     * onChanged.
     */
    public void loadMoreDataX(int page, int volume) {
        productListViewModel.loadMoreDataX(page, volume);
    }


    /**
     * Reloads from the view model. The spinner is cleared in onChanged once the query completes.
     */
    @Override
    public void onRefresh() {
        // Cleared before the reset so the fresh result replaces the rows instead of being appended
        // to them.
        realtimePaging = false;
        productListViewModel.reset();

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Attaching to a host that does not implement IFragmentPageLoader throws, because
        // snackbars and dialog launches go through mListener.
        if (context instanceof IFragmentPageLoader) {
            mListener = (IFragmentPageLoader) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }


    @Override
    public void sendMessage(int id, Object msg) {

    }

    @Override
    public void itemClicked(View view, int position, View itemView, MotionEvent motionEvent) {

        // Adapters must tag each row view with its Product; the cast relies on it.
        Product click = (Product) itemView.getTag();

        generalInfoLabel.setText("Selected: " + click.getItemName());

        ProductWrapper productWrapper = new ProductWrapper();
        // Read from the static user profile; a null role falls to the else branch below and gets
        // the full menu.
        String role = RemoteFactory.userprofile.getRole();
        productWrapper.setProduct(click);
        // The cart model supplies the wrapper used from here on; its available quantity drives the
        // checks below and the editor receives it.
        ProductWrapper wrapper = delegate.getCurrentModel().getProductInsideCart(productWrapper);

        // Each tap replaces this fragment's observer on the outgoing model. Every emitted wrapper
        // sets its cart quantity to the wrapper's own cart quantity.
        cartItemModel.getOutgoingCartItemModel().removeObservers(this);
        cartItemModel.createOutgoingItemModel(wrapper).observe(this, new Observer<ProductWrapper>() {
            @Override
            public void onChanged(ProductWrapper p) {
                Log.v("Product Updated:", p.toString());
                delegate.addToCartBySettingQuantity(p, 0, p.getCartQuantity());

            }
        });


        // Dispatches on the id of the child view that was tapped, not on the row itself.
        switch (view.getId()) {

            case R.id.editItem:
                // A role equal to "SALES_KEY", ignoring case, gets a menu with About and
                // Add-to-checkout only; every other role also gets the stock adjust-up button.
                if (role != null && role.equalsIgnoreCase("SALES_KEY")) {
                    globalContext.openContextDialog(view,motionEvent, new ActionManagerImpl<Product>(this, click, R.layout.pos_item_nonadmin_context_menu) {
                        @Override
                        public List<Button> getActionButtons(Dialog dialog, View view, List<Button> buttons) {
                            Button aboutProductItem = (Button) view.findViewById(R.id.aboutProductItem);
                            aboutProductItem.setText("About " + click.getShortItemName(21));
                            buttons.add(aboutProductItem);
                            Button addItemtoCheckout = (Button) view.findViewById(R.id.addItemtoCheckout);
                            buttons.add(addItemtoCheckout);
                            return buttons;
                        }
                    });
                } else {
                    globalContext.openContextDialog(view,motionEvent, new ActionManagerImpl<Product>(this, click, R.layout.pos_item_context_menu) {
                        @Override
                        public List<Button> getActionButtons(Dialog dialog, View view, List<Button> buttons) {
                            Button aboutProductItem = (Button) view.findViewById(R.id.aboutProductItem);
                            aboutProductItem.setText("About " + click.getShortItemName(21));
                            buttons.add(aboutProductItem);
                            Button addItemtoCheckout = (Button) view.findViewById(R.id.addItemtoCheckout);
                            buttons.add(addItemtoCheckout);
                            Button adjustItemUp = (Button) view.findViewById(R.id.adjustItemUpButton);
                            buttons.add(adjustItemUp);
                            return buttons;
                        }
                    });
                }
                break;

            case COMPACT_SALES_CONTAINER:
            case R.id.addToCart:
            case R.id.productImage:
                // Refused when available quantity is zero or less, unless the product is a
                // service. Example: quantity 0 on a stocked item shows the snack and returns;
                // quantity 0 on a service opens the editor.
                if (wrapper.getCurrentlyAvailableQty() <= 0 && !wrapper.getProduct().isServices()) {
                    DroidSystemUtils.showToastSnack("Item not longer available, sync or increase stock", view, mListener);
                    return;
                }
                dialogManagerx.openOutgoingProductEditor(wrapper, position);
                break;
            case R.id.minusProductButton:
                // Lowers the cart quantity directly, with no editor dialog and no availability
                // check.
                delegate.decreaseQuantity(wrapper,position);
                break;

            case R.id.cardparentlayout:
                if (wrapper.getCurrentlyAvailableQty() <= 0 && !wrapper.getProduct().isServices()) {
                    DroidSystemUtils.showToastSnack("Item not longer available, sync or increase stock", view, mListener);
                    return;
                }
                dialogManagerx.openOutgoingProductEditor(wrapper, position);
                break;
            case R.id.productName:

                if (wrapper.getCurrentlyAvailableQty() <= 0 && !wrapper.getProduct().isServices()) {
                    DroidSystemUtils.showToastSnack("Item not longer available, sync or increase stock", view, mListener);
                    return;
                }
                dialogManagerx.openOutgoingProductEditor(wrapper, position);
                break;
        }
    }

    @Override
    public void onChanged(List<Product> straightStock) {
        Log.v("OBSERVED",""+straightStock.size());
        // A single-result list, such as an exact lookup, also opens the outgoing editor for that
        // product at once.
        if(straightStock.size()==1){
            addProductToOutgoing(straightStock.get(0));
        }
        if (!straightStock.isEmpty()) {

            productLoadinProgress.setVisibility(View.GONE);
            // Appends only the page asked for by the bottom-reached callback; any other result
            // replaces the rows.
            if(realtimePaging){
                adapter.add(straightStock);
                realtimePaging = false;
            }else{
                adapter.replaceAll(straightStock);
            }

            refreshInventory.setRefreshing(false);
            // INVISIBLE hides the spinner but keeps its layout space, so the list does not shift.
            productLoadinProgress.setVisibility(View.INVISIBLE);
            generalInfoLabel.setText("Total Results from query: " + straightStock.size());


        } else {
            // An empty list is split by query state: while a query runs the spinner stays up, and
            // once it has finished the label reports no results.
            if (productListViewModel.isQueryInMotion()) {
                productLoadinProgress.setVisibility(View.VISIBLE);
                generalInfoLabel.setText("Loading results...please wait...");
            } else {
                refreshInventory.setRefreshing(false);
                productLoadinProgress.setVisibility(View.INVISIBLE);
                generalInfoLabel.setText("Query returns no results: Try another search ");
            }
        }


    }

    @Override
    public void onResume() {
        super.onResume();


        // Each resume asks the model for pending new stock; any result arrives through onChanged.
        productListViewModel.loadPendingNewStock();
    }

    @Override
    public void onActionExecuted(View view, Product product) {

        ProductWrapper productWrapper = new ProductWrapper();
        productWrapper.setProduct(product);
        // Same cart lookup as itemClicked, so the menu actions work on the cart's wrapper for this
        // product.
        ProductWrapper wrapper = delegate.getCurrentModel().getProductInsideCart(productWrapper);
        switch (view.getId()) {
            case R.id.aboutProductItem:
                AboutProductFragment aboutProductFragment = AboutProductFragment.newInstance(product);
                mListener.lauchDialogFragment(aboutProductFragment);

                break;
            case R.id.adjustItemUpButton:
                openDialog(ProductQuantityAddFragment.newInstance(product));
                break;
            case R.id.addItemtoCheckout:
                // As on a tap, a product with no available quantity is refused; services always pass.
                if (wrapper.getCurrentlyAvailableQty() <= 0 && !wrapper.getProduct().isServices()) {
                    DroidSystemUtils.showToastSnack("Product not available. Sync with cloud or increase stock level", view, mListener);
                } else {
                    // Position 0 is passed because a menu action has no list position.
                    dialogManagerx.openOutgoingProductEditor(wrapper, 0);
                }

                break;
        }

    }

    /**
     * Shows the fragment without a title bar through the activity's fragment manager under the
     * "dialog" tag.
     */
    public void openDialog(DialogFragment frg) {
        frg.setStyle(DialogFragment.STYLE_NO_TITLE, R.style.CustomDialog);
        frg.show(this.getActivity().getSupportFragmentManager(), "dialog");
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Drops the host reference taken in onAttach.
        mListener = null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }


    @Override
    public boolean onNavigationItemSelected(MenuItem menuItem) {
        // Returning false means no menu item is shown as selected.
        return false;
    }


    /**
     * Follows the same steps as a tap: take the cart's wrapper, re-observe the outgoing model,
     * then open the editor at position 0.
     */
    public void addProductToOutgoing(Product p){
        ProductWrapper wrapper = new ProductWrapper();
        wrapper.setProduct(p);
        ProductWrapper cartProduct = delegate.getCurrentModel().getProductInsideCart(wrapper);
        // Removing earlier observers first means only the item from this editor session writes to
        // the cart.
        cartItemModel.getOutgoingCartItemModel().removeObservers(this);
        cartItemModel.createOutgoingItemModel(cartProduct).observe(this, new Observer<ProductWrapper>() {
            @Override
            public void onChanged(ProductWrapper p) {
                Log.v("Product Updated:", p.toString());
                // The cart quantity is set to the wrapper's value, not added to it.
                delegate.addToCartBySettingQuantity(p, 0, p.getCartQuantity());

            }
        });

        dialogManagerx.openOutgoingProductEditor(cartProduct, 0);
    }

}
