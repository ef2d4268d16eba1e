package com.daldevex.storeharmony.stocker.posales.fragments;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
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
import com.daldevex.storeharmony.stocker.inventory.stockedit.ProductQuantityAddFragment;
import com.daldevex.storeharmony.stocker.inventory.stockinfo.AboutProductFragment;
import com.daldevex.storeharmony.stocker.patterns.ProductWrapper;
import com.daldevex.storeharmony.stocker.posales.adapters.ProductDetailAdapter;
import com.daldevex.storeharmony.stocker.posales.adapters.ProductSalesLineViewAdapter;
import com.daldevex.storeharmony.stocker.posales.checkout.models.ProductOutgoingWrapperModel;
import com.daldevex.storeharmony.stocker.posales.model.CartDBModel;
import com.daldevex.storeharmony.stocker.posales.model.CartManagementDelegate;
import com.daldevex.storeharmony.stocker.posales.service.ServicesPOSListModel;
import com.daldevex.storeharmony.stocker.posales.utils.PointOfSaleDialogManager;
import com.google.android.material.navigation.NavigationView;

import dmax.dialog.SpotsDialog;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * A simple {@link Fragment} subclass.
 * Use the {@link PointOfServiceListFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class PointOfServiceListFragment extends BaseFragment implements RecordSelectionListener
        ,  Mediator, SwipeRefreshLayout.OnRefreshListener,
        Observer<List<Product>>, StockerActionManagerListener<Product>, NavigationView.OnNavigationItemSelectedListener

{
    private static final String ARG_PARAM1 = "type";
    private static final String ARG_PARAM2 = "param2";
    private String type;
    public static final int COMPACT_SALES_CONTAINER = 0;

    private IFragmentPageLoader mListener;

    /**
     * The type goes into the arguments under "type"; onCreate reads it back, leaving it null when
     * there are no arguments.
     */
    public static PointOfServiceListFragment newInstance(String type) {
        PointOfServiceListFragment fragment = new PointOfServiceListFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, type);

        fragment.setArguments(args);
        return fragment;
    }


    public PointOfServiceListFragment() {
        // Required empty public constructor
    }

    private TextView generalInfoLabel;

    /**
     * The number of items requested per page when loading more results.
     */
    private static final int ITEMS_PER_PAGE=500;


    /**
     * This view model supplies the listed products
     */
    private ServicesPOSListModel productListViewModel;
    private AlertDialog dialog;
    private RecyclerView recyclerView;
    private EndlessRecyclerViewScrollListener endlessRecyclerViewScrollListener;
    private ProgressBar productLoadinProgress;
    private boolean realtimePaging;
    private LinearLayoutManager linearLayoutManager;

    /**
     * Layout manager for grid display
     */
    private GridLayoutManager gridLayoutManager;

    /**
     * Use one adapter for handling lists
     */
    private ProductSalesLineViewAdapter adapter;

    private ProductDetailAdapter adapterDetail;


    /**
     * Use view model delegate for cart
     * management
     */
    private CartManagementDelegate delegate ;

    /**
     * This will create a viewmodelwhich will help us to create new
     * instances of Outgoing product wrapper
     */
    private ProductOutgoingWrapperModel cartItemModel;
    private SwipeRefreshLayout refreshInventory;
    private HarmonyGlobalContext globalContext;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            type = getArguments().getString(ARG_PARAM1);
        }

        // The view models come from the activity, so other fragments in the same activity share
        // the product list, the cart and the outgoing wrapper.
        productListViewModel = ViewModelProviders.of(getActivity()).get(ServicesPOSListModel.class);
        productListViewModel.getData().observe(this,this);


        /**
         * Cart view model; refresh the list whenever the cart changes.
         */
        delegate= ViewModelProviders.of(getActivity())
                .get(CartManagementDelegate.class);
        // LiveData delivers only while the fragment is at least started, which comes after
        // onCreateView. So adapter is already built by buildView when this runs.
        delegate.getDefaultModel().observe(this,new Observer<CartDBModel>() {
            @Override
            public void onChanged( CartDBModel cartDBModel) {
                Log.v("PRODUCT","Calling..."+cartDBModel);
                adapter.update();
            }
        });


        /**
         * Create single active instances of the wrapper
         */
        cartItemModel =  ViewModelProviders.of(getActivity())
                .get(ProductOutgoingWrapperModel.class);
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    private PointOfSaleDialogManager dialogManagerx;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        globalContext = new HarmonyGlobalContext(getActivity());
        // Inflate the layout for this fragment
        View view=inflater.inflate(R.layout.fragment_landing_page_fragement, container, false);
        productLoadinProgress=view.findViewById(R.id.pbLoading);

        refreshInventory=view.findViewById(R.id.refreshInventory);
        refreshInventory.setOnRefreshListener(this );


        // The loading dialog cannot be dismissed by the user.
        dialog=new SpotsDialog(mActivity, R.style.Search);
        dialog.setCancelable(false);
        generalInfoLabel=view.findViewById(R.id.generalInfoLabel);
        recyclerView=view.findViewById(R.id.inventoryRecycler);

        // The spinner stays visible until the first non-empty result is shown.
        productLoadinProgress.setVisibility(View.VISIBLE);
        buildView();

        dialogManagerx=new PointOfSaleDialogManager(getActivity());

        delegate= ViewModelProviders.of(getActivity())
                .get(CartManagementDelegate.class);
        delegate.getDefaultModel().observe(getViewLifecycleOwner(),new Observer<CartDBModel>() {
            @Override
            public void onChanged(CartDBModel cartDBModel) {
                Log.v("PRODUCT","Calling..."+cartDBModel);
                adapter.update();
            }
        });

        DroidSystemUtils.showToastSnack("Tap on item picture to select it",view);
        return view;
    }

    private void buildView() {
        linearLayoutManager =new LinearLayoutManager(getActivity().getApplicationContext());
        recyclerView.setLayoutManager(linearLayoutManager);

        // This listener only logs. Further pages are requested from the adapter's bottom-reached
        // callback below.
        endlessRecyclerViewScrollListener = new EndlessRecyclerViewScrollListener(linearLayoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                Log.v("PagerX:","Get more: page-"+page+", Volume: "+totalItemsCount);
            }
        };
        recyclerView.addOnScrollListener(endlessRecyclerViewScrollListener);

        adapter =new ProductSalesLineViewAdapter(getActivity(),new ArrayList<>());
        adapter.setClickListener(this);
        adapter.setOnBottomReachedListener(new OnBottomReachedListener() {
            @Override
            public void onBottomReached(int position, int pageSize) {

                //If we are at the bottom reached and our page size is greater
                //than actual page size, then we know there are more results but we need to
                //load them asynchrounosly
                Log.v("PagerY:","Bottom Reached at "+position+", page size: "+pageSize);
                // A page that came back at least as full as the query's page size suggests more
                // rows exist. realtimePaging then makes onChanged append the next emission instead
                // of replacing the list.
                if(pageSize>= productListViewModel.getAdvancedQuery().getPagesize()) {
                    //When we reach the bottom simulate
                    //that we are being pulled for more data
                    realtimePaging = true;
                    // Asks for the page after the query's current one, passing ITEMS_PER_PAGE as
                    // the second argument. For example, with getPage() at 2 this requests page 3
                    // with 500.
                    loadMoreDataX( productListViewModel.getAdvancedQuery().getPage() + 1, ITEMS_PER_PAGE);
                }
            }
        });
        recyclerView.setAdapter(adapter);
        // Replacing the edited product in the adapter makes changes made in the detail view show
        // up in the list immediately.
        productListViewModel.getSelectedItem().observe(getViewLifecycleOwner(), new
                Observer<Product>() {
                    @Override
                    public void onChanged(Product product) {
                //Observe item changes to ensure that we make changes
                //to adapter and hence ant item changes from detail are seen
                //immediately on grid
                adapter.replace(product);
                    }
                });


    }


    /**
     * Requests the next page of results from the view model.
     * @param page
     * @param offset
     */
    public void loadMoreDataX(int page, int offset) {

        productListViewModel.loadMoreDataX( page,  offset) ;
    }



    @Override
    public void onRefresh() {
        // The swipe indicator is cleared only when a non-empty result arrives in onChanged.
        realtimePaging = false;
        productListViewModel.reset();
    }




    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement IFragmentPageLoader; any other host makes attaching
        // throw.
        if (context instanceof IFragmentPageLoader) {
            mListener = (IFragmentPageLoader) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }


    @Override
    public void itemClicked(View view, final int position, View item, MotionEvent motionEvent) {
        // The clicked view's tag must hold a Product; any other tag makes this cast throw.
        Product inventory=(Product)item.getTag();

        generalInfoLabel.setText("Selected: "+inventory.getItemName());

        ProductWrapper wrapper = new ProductWrapper();
        wrapper.setProduct(inventory);
        // The lookup starts from a fresh wrapper, so the cart's own entry for this product is what
        // goes to the wrapper model.
        ProductWrapper cartItem=  delegate.getCurrentModel().getProductInsideCart(wrapper);


        // Each click replaces this fragment's observer on the wrapper model. Every later emission
        // of the wrapper model sets the cart quantity from the emitted wrapper.
        cartItemModel.getOutgoingCartItemModel().removeObservers(this);
        cartItemModel.createOutgoingItemModel(cartItem).observe(this, new Observer<ProductWrapper>() {
            @Override
            public void onChanged(ProductWrapper productWrapper) {
                //We need quantity from adaptor.
                Log.v("Product Updated:",productWrapper.toString());
                delegate.addToCartBySettingQuantity(productWrapper,0,productWrapper.getCartQuantity());
            }
        });

        // Cases that share a behaviour fall through. A view whose id is 0 is handled like the card
        // itself.
        switch (view.getId()){
            case COMPACT_SALES_CONTAINER:
            case R.id.cardparentlayout:
            case R.id.productName:
                /**
                 * Check if there is still catch quantity to sell.
                 * If so we can then open dialog for selling item
                 */
                if(
                        (wrapper.getCurrentlyAvailableQty()>0||wrapper.getProduct().isServices())) {
                    dialogManagerx.openOutgoingProductEditor(wrapper, position);
                }else{
                    DroidSystemUtils.showToastSnack("Item not longer available, sync or increase stock",view,mListener);
                }
                break;
            case R.id.productImage:
                if(
                        (wrapper.getCurrentlyAvailableQty()>0||wrapper.getProduct().isServices())) {
                    dialogManagerx.openOutgoingProductEditor(wrapper, position);
                }else{
                    DroidSystemUtils.showToastSnack("Item not longer available, sync or increase stock",view,mListener);
                }

                break;
            // The menu shows three buttons, whose clicks come back through onActionExecuted keyed
            // by button id.
            case R.id.editItem:
         /*
         * This will display list of allowable context actions
         * */
                ActionManagerImpl<Product> manager=new ActionManagerImpl<Product>(this,inventory,R.layout.pos_item_context_menu) {
                    @Override
                    public List<Button> getActionButtons(Dialog dialog, View root, List<Button> buttonList) {
                        Button aboutButton=root.findViewById(R.id.aboutProductItem);
                        aboutButton.setText("About "+ inventory.getShortItemName(21));
                        buttonList.add(aboutButton);
                        Button addItemToCheckout= root.findViewById(R.id.addItemtoCheckout);
                        buttonList.add(addItemToCheckout);
                        Button adjustStock=root.findViewById(R.id.adjustItemUpButton);
                        buttonList.add(adjustStock);

                        return buttonList;
                    }

                };
                globalContext.openContextDialog(view,null, manager);

                break;


            case R.id.addToCart:

                if((wrapper.getCurrentlyAvailableQty()>0||wrapper.getProduct().isServices())) {
                    dialogManagerx.openOutgoingProductEditor(wrapper,position);
                }else{
                    DroidSystemUtils.showToastSnack("Item not longer available, sync or increase stock",view,mListener);
                }
                break;


            case R.id.minusProductButton:

                // Lowering the quantity needs no stock check and always goes straight to the cart
                // delegate.
                delegate.decreaseQuantity(wrapper,position);


                break;
        }

    }

    /**
     * This method serves as an observable for showing results for on demand
     * on demand queries
     * @param inventories
     */
    @Override
    public void onChanged( List<Product> inventories) {
        Log.v("OBSERVED",""+inventories.size());

        /**
         * If product is selected from barcode and is unique
         * we can then add to cart and post edit dialog.
         */
        if(inventories.size()==1){
            addProductToOutgoing(
                    inventories.get(0)
            );
        }

        // An empty emission leaves the adapter's rows as they were. Only the label and progress
        // bar change, depending on whether a query is still running.
        if(!(inventories.isEmpty())){
            productLoadinProgress.setVisibility(View.GONE);
            if(realtimePaging){
                adapter.add(inventories);
                realtimePaging = false;
            }else {
                adapter.replaceAll(inventories);
            }
            refreshInventory.setRefreshing(false);
            productLoadinProgress.setVisibility(View.INVISIBLE);
            // The count is the size of this emission, not of the adapter. After a 500-row page is
            // appended to 500 rows, it still reads 500.
            generalInfoLabel.setText("Total Results from query: "+inventories.size());

        }else{
            if(productListViewModel.isQueryInMotion()){
                //If query is posted, we are still in motion
                productLoadinProgress.setVisibility(View.VISIBLE);
                generalInfoLabel.setText("Loading results...please wait...");
            }else{
                generalInfoLabel.setText("Query returns no results: Try another search ");
            }
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        /**
         * Whenever we get here we load pending new services
         */
        productListViewModel.loadPendingNewServices();
    }

    /**
     * Add changes to the outgoing product sync with
     * originating instance
     *
     * @param inventory
     */
    public void addProductToOutgoing(Product inventory){
        ProductWrapper wrapper = new ProductWrapper();
        wrapper.setProduct(inventory);
        ProductWrapper cartItem=  delegate.getCurrentModel().getProductInsideCart(wrapper);

        cartItemModel.getOutgoingCartItemModel().removeObservers(this);
        cartItemModel.createOutgoingItemModel(cartItem).observe(this, new Observer<ProductWrapper>() {
            @Override
            public void onChanged(ProductWrapper productWrapper) {
                //We need quantity from adaptor.
                Log.v("Product Updated:",productWrapper.toString());
                delegate.addToCartBySettingQuantity(productWrapper,0,productWrapper.getCartQuantity());
            }
        });
        /**
         * Open product editor so we can add information to this
         * newl added product.
         */
        dialogManagerx.openOutgoingProductEditor( cartItem, 0);

    }

    @Override
    public void onActionExecuted(View item, Product inventory) {
      /*
      * This will handle all dialog interaction for various
      * actions. such as sell, display etc. It uses the event
      * id passed through the view parameter*/
        AboutProductFragment productFragment;
        ProductWrapper wrapper = new ProductWrapper();
        wrapper.setProduct(inventory);
        ProductWrapper cartItem=  delegate.getCurrentModel().getProductInsideCart(wrapper);


        switch(item.getId()){
            case R.id.aboutProductItem:

                productFragment= AboutProductFragment.newInstance(inventory);

                mListener.lauchDialogFragment(productFragment);

                break;
            case R.id.addItemtoCheckout:

                        /**
                         * Check if there is still catch quantity to sell.
                         * If so we can then open dialog for selling item
                         */

                if ((wrapper.getCurrentlyAvailableQty() > 0 || wrapper.getProduct().isServices())) {
                    dialogManagerx.openOutgoingProductEditor( cartItem, 0);

                } else {
                    DroidSystemUtils.showToastSnack("Product not available. Sync with cloud or increase stock level", item, mListener);
                }


                break;
            case R.id.adjustItemUpButton:
                ProductQuantityAddFragment fragment = ProductQuantityAddFragment.newInstance(inventory);


                openDialog(fragment);
                break;

        }
    }

    public void openDialog(DialogFragment fragment){
        // Dialogs are shown without a frame through the activity's fragment manager, always under
        // the tag "dialog".
        fragment.setStyle(DialogFragment.STYLE_NO_FRAME, R.style.CustomDialog);
        //Display the dialog
        fragment.show(getActivity().getSupportFragmentManager(), "dialog");
    }


    @Override
    public void onDetach() {
        super.onDetach();
        // After detach mListener is null, so the toasts and dialog launches that pass it see null.
        mListener = null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    @Override
    public void sendMessage(int opcode, Object data) {
    }



    /**
     * Returning false tells the navigation view not to mark the item as selected.
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        return false;
    }
}
