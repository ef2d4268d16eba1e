/*
 * Shows one product in a dialog fragment as a list of labelled property rows above an image slider
 * that moves on by itself. onCreate reads the Product from the arguments, builds a first set of
 * rows from it alone and starts an asynchronous detail request with this fragment as the callback.
 * onCreateView attaches those rows to the ListView. A successful reply makes onSuccess build a
 * longer set that adds cost price and expiry date, then set a new adapter on the UI thread. The
 * slider is driven by a Timer that posts to a Handler, and onDestroyView cancels that Timer.
 */
package com.daldevex.storeharmony.stocker.inventory.stockinfo;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.fragment.app.DialogFragment;
import androidx.viewpager.widget.ViewPager;

import com.daldevex.droid.utils.tools.CommonMathsCalc;
import com.daldevex.storeharmony.api.ProductsApi;
import com.daldevex.storeharmony.api.model.Product;
import com.daldevex.storeharmony.api.model.ProductBanner;
import com.daldevex.storeharmony.api.model.ProductDetail;
import com.daldevex.storeharmony.api.model.Result;
import com.daldevex.storeharmony.invoke.ApiCallback;
import com.daldevex.storeharmony.invoke.ApiException;
import com.daldevex.storeharmony.stocker.MyApplication;
import com.daldevex.storeharmony.stocker.R;
import com.daldevex.storeharmony.stocker.adapters.ImageSliderAdapter;
import com.daldevex.storeharmony.stocker.extras.Utility;
import com.daldevex.storeharmony.stocker.patterns.StoreWrapper;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class AboutProductFragment extends DialogFragment implements ApiCallback<Result> {
    // TODO: Rename parameter arguments, choose names that match
    // the fragment initialization parameters, e.g. ARG_ITEM_NUMBER
    private static final String ARG_PARAM1 = "product";
    private static final String ARG_PARAM2 = "param2";

    // TODO: Rename and change types of parameters
    private Product product;
    private String mParam1;
    private String mParam2;

    private ListView mListView;
    private ProductInfoDisplayAdapter productInfoAdapter;

    /**
     * Rows shown by the list. onSuccess replaces the whole list instead of editing it, so the
     * adapter built in onCreate keeps the first list object.
     */
    private List<ProductProp> propsList;

    /**
     * Stores the product in the arguments Bundle as a Serializable so it survives re-creation of
     * the fragment; onCreate needs it there, because every row is read from it.
     */
    public static AboutProductFragment newInstance(Product product) {
        AboutProductFragment fragment = new AboutProductFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_PARAM1, product);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            product = (Product) getArguments().getSerializable(ARG_PARAM1);
        }

        // First set of rows, built only from the Product passed in, so the list has content before
        // the detail call returns; the order of the add calls is the order of the rows on screen.
        propsList = new ArrayList<>();
        //get the product properties

        ProductProp productProp = new ProductProp("Title", product.getItemName());
        propsList.add(productProp);
        propsList.add(new ProductProp("Category", product.getCategory()));

        // Prices are kept in kobo and shown as the inventory list shows them: 125000 as ₦1,250.00.
        propsList.add(new ProductProp("Unit Price", Utility.formatCoinsToMoney(product.getPrice().longValue())));
        propsList.add(new ProductProp("Bulk Price", Utility.formatCoinsToMoney(product.getPromoprice())));
        propsList.add(new ProductProp("Barcode", product.getItemBarcode()));
        propsList.add(new ProductProp("Color/Style", product.getColor()));
        propsList.add(new ProductProp("Size", product.getSize()));

        // The maximum order value is shown as the bulk quantity, turned into a double for the
        // shared number formatter.
        propsList.add(new ProductProp("Bulk Qty", CommonMathsCalc.formatDoubleNumberForDisplay(product.getMaxOrder().doubleValue())));
        propsList.add(new ProductProp("Taxable", product.getTaxable()?"Yes":"No"));

        // The adapter is created before any view exists, and onCreateView attaches it; the adapter
        // ignores the final false argument.
        productInfoAdapter = new ProductInfoDisplayAdapter(getContext(), R.layout.inventory_item_property_view, propsList, false);

        // Credentials and store id come from the application's default store; the reply arrives
        // later through onSuccess or onFailure on this fragment.
        MyApplication myApplication = MyApplication.getInstance();
        StoreWrapper store = myApplication.getDefStore();
        ProductsApi api = new ProductsApi(store.getUsername(), store.getApi_token());
        // An exception while starting the request is swallowed, so only the first set of rows is
        // shown.
        try {
            api.productsItemidGetAsync(store.getStoreId(), product.getItemId(), null, this);
        } catch(Exception ex) {

        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_about_product, container, false);

        // The layout must give its ListView the platform id android.R.id.list for this lookup to
        // find it.
        ViewPager mViewPager = (ViewPager) rootView.findViewById(R.id.selectedPhotoViewPager);
        mListView =(ListView) rootView.findViewById(android.R.id.list);

        mListView.setAdapter(productInfoAdapter);

        initImageSlider(rootView, mViewPager);

        return rootView;
    }

    /**
     * Builds two banners, one for each picture field of the product, both tied to its item id.
     * initImageSlider calls this twice, for the adapter and for the page count, so the count is 2.
     */
    private List<ProductBanner> getImageList() {
        List<ProductBanner> bannerList = new ArrayList<ProductBanner>();

        ProductBanner productBanner = new ProductBanner();
        productBanner.setItemId(product.getItemId());
        productBanner.setBannerUrl(product.getItemPictureId1());
        bannerList.add(productBanner);

        ProductBanner productBanner2 = new ProductBanner();
        productBanner2.setItemId(product.getItemId());
        productBanner2.setBannerUrl(product.getItemPictureId2());
        bannerList.add(productBanner2);
        return bannerList;
    }



    @Override
    public void onFailure(ApiException e, int statusCode, Map<String, List<String>> responseHeaders) {
        // Only logged; the rows built in onCreate stay on screen.
        Log.v("PRODUCT_DETAIL", e.getResponseBody(), e);

    }

    @Override
    public void onSuccess(Result result, int statusCode, Map<String, List<String>> responseHeaders) {
        Log.v("PRODUCT_DETAIL", ""+result);
        // Only a successful result replaces the rows; an unsuccessful one leaves the first set
        // unchanged.
        if(result.getSuccess()) {


            // Second set of rows: the same product fields in a different order, with Color/Style
            // and Size moved ahead of the prices, plus Cost Price and Expire Date from the detail
            // result.
            propsList = new ArrayList<>();
            //get the product properties
            ProductDetail productDetailResult = result.getData().getProductDetailResult();
            ProductProp productProp = new ProductProp("Title", product.getItemName());
            propsList.add(productProp);
            propsList.add(new ProductProp("Category", product.getCategory()));
            propsList.add(new ProductProp("Color/Style", product.getColor()));
            propsList.add(new ProductProp("Size", product.getSize()));
            propsList.add(new ProductProp("Unit Price", Utility.formatCoinsToMoney(product.getPrice().longValue())));
            propsList.add(new ProductProp("Bulk Price", Utility.formatCoinsToMoney(product.getPromoprice())));
            propsList.add(new ProductProp("Cost Price", Utility.formatCoinsToMoney(productDetailResult.getCostPrice())));
            propsList.add(new ProductProp("Barcode", product.getItemBarcode()));

            propsList.add(new ProductProp("Bulk Qty", CommonMathsCalc.formatDoubleNumberForDisplay(product.getMaxOrder().doubleValue())));
            propsList.add(new ProductProp("Taxable", product.getTaxable() ? "Yes" : "No"));
            propsList.add(new ProductProp("Expire Date", productDetailResult.getExpireDate()));

            // With no attached activity there is nothing to post to, so the new rows are dropped.
            final Activity activity = getActivity();
            if (activity == null) {
                return;
            }
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    // A new adapter is set instead of notifying the old one, because the old
                    // adapter still holds the first list object.
                    productInfoAdapter = new ProductInfoDisplayAdapter(activity, R.layout.inventory_item_property_view, propsList, false);
                    mListView.setAdapter(productInfoAdapter);
                }
            });
        }

    }


    private void initImageSlider(View rootView, final ViewPager mViewPager) {
        final ImageSliderAdapter imageSliderAdapter = new ImageSliderAdapter(getContext(), getImageList());
        mViewPager.setAdapter(imageSliderAdapter);

        CirclePageIndicator indicator = (CirclePageIndicator)
                rootView.findViewById(R.id.indicator);
        indicator.setViewPager(mViewPager);

        final float density = getResources().getDisplayMetrics().density;

        NUM_PAGES = getImageList().size();

        // Auto start of viewpager
        final Handler handler = new Handler();
        // Shows page currentPage, then advances it, wrapping to 0 when it reaches NUM_PAGES. With
        // two pictures the sequence is: show 0 (next 1), show 1 (next 2), reset to 0 and show 0,
        // and so on.
        final Runnable Update = new Runnable() {
            public void run() {
                if (currentPage == NUM_PAGES) {
                    currentPage = 0;
                }
                mViewPager.setCurrentItem(currentPage++, true);
            }
        };
        // The first swipe comes after 3000 ms and then every 3000 ms. TimerTask runs on the
        // Timer's own thread, so it only posts Update to the Handler, which runs it on the thread
        // that created the Handler, here the one running onCreateView.
        swipeTimer = new Timer();
        swipeTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                handler.post(Update);
            }
        }, 3000, 3000);

        // Pager listener over indicator
        indicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                // Any page selection, by the user or by the timer, moves currentPage to the page
                // after the shown one.
                currentPage = position + 1;

            }

            @Override
            public void onPageScrolled(int pos, float arg1, int arg2) {

            }

            @Override
            public void onPageScrollStateChanged(int pos) {

            }
        });

    }
    /**
     * Index of the next page to show, shared by the timer Runnable and the page listener.
     */
    int currentPage = 0;
    int NUM_PAGES = 0;
    private Timer swipeTimer;

    @Override
    public void onDestroyView() {
        // Stops the periodic posts once the view and its ViewPager are gone. Setting the field to
        // null makes a repeated call do nothing.
        if (swipeTimer != null) {
            swipeTimer.cancel();
            swipeTimer = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * Both progress callbacks are required by ApiCallback and do nothing here.
     */
    @Override
    public void onUploadProgress(long bytesWritten, long contentLength, boolean done) {

    }

    @Override
    public void onDownloadProgress(long bytesRead, long contentLength, boolean done) {

    }
}
