package com.daldevex.storeharmony.stocker.posales.fragments;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelProviders;
import androidx.viewpager.widget.ViewPager;

import com.daldevex.storeharmony.stocker.R;
import com.daldevex.storeharmony.stocker.abstraction.HarmonyGlobalContext;
import com.daldevex.storeharmony.stocker.extras.DroidSystemUtils;
import com.daldevex.storeharmony.stocker.fragments.CheckoutOperationFragmentListener;
import com.daldevex.storeharmony.stocker.patterns.ProductWrapper;
import com.daldevex.storeharmony.stocker.posales.checkout.CheckoutViewPagerAdapter;
import com.daldevex.storeharmony.stocker.posales.checkout.models.ProductOutgoingWrapperModel;
import com.daldevex.storeharmony.stocker.posales.model.CartManagementDelegate;

import java.util.ArrayList;

/**
 * Dialog for editing an outgoing cart item, with quantity, discount and info pages in a view pager.
 */
public class ProductOutgoingEditorFragment extends DialogFragment implements View.OnClickListener, ViewPager.OnPageChangeListener {
    private ProductOutgoingQuantityEditor outgoingVolumePadFragment;

    private ProductDiscountingFragment discountFrag;

    private ProductInfoFragment productInfoFragment;

    private ArrayList<Fragment> checkoutFragmentsx;

    // Shared model holding the current pager page
    private CheckoutNumberPadPageModel pagact;

    private HarmonyGlobalContext globalContext;

    // Define outgoing so as to share contents
    private ProductOutgoingWrapperModel cartItemModel;

    // Associated with adding operations
    private CartManagementDelegate modelDelegate;

    private CheckoutOperationFragmentListener mListener;

    @Override
    public void onStart() {
        super.onStart();
        //size all window size on start
        if (getDialog() == null) {
            return;
        }
        int width = WindowManager.LayoutParams.WRAP_CONTENT;
        int height = WindowManager.LayoutParams.WRAP_CONTENT;
        getDialog().getWindow().setLayout(width, height);
        getDialog().setCanceledOnTouchOutside(true);
        // The window resizes when the soft keyboard opens, so its content is shrunk rather than
        // covered.
        getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    /**
     * The argument bundle is left empty; all state comes from the activity-scoped view models.
     */
    public static ProductOutgoingEditorFragment newInstance() {
        ProductOutgoingEditorFragment fragment = new ProductOutgoingEditorFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    // Shared model between this dialog and its pages, holding the current page position.
    // Must be public so that it can be instantiated by the view model provider
    public static class CheckoutNumberPadPageModel extends AndroidViewModel {
        /**
         * This holds no value until the pager first posts a position, so observers are not called
         * before then.
         */
        private MutableLiveData<Integer> activityPage = new MutableLiveData<>();

        public CheckoutNumberPadPageModel(Application app) {
            super(app);
        }

        public MutableLiveData<Integer> getActivityPage() {
            return activityPage;
        }

        /**
         * Observers stay registered on the old LiveData object, so after a replacement they do not
         * see values posted to the new one.
         */
        public void setActivityPage(MutableLiveData<Integer> activityPage) {
            this.activityPage = activityPage;
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Instance of a model class at the activity level so that we can share the state
        // of the fragment
        ProductOutgoingEditorFragment.CheckoutNumberPadPageModel pagact = ViewModelProviders.of(getActivity()).get(ProductOutgoingEditorFragment.CheckoutNumberPadPageModel.class);

        // This is the same activity-scoped instance the quantity page observes, so positions
        // posted here reach that page.
        this.pagact = ViewModelProviders.of(getActivity()).get(ProductOutgoingEditorFragment.CheckoutNumberPadPageModel.class);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // This fragment is in ActivityContext
        cartItemModel = ViewModelProviders.of(getActivity()).get(ProductOutgoingWrapperModel.class);
        // Add cart management helper for increase, decrease and override cart values
        modelDelegate =  ViewModelProviders.of(getActivity()).get(CartManagementDelegate.class);

        // Add viewPager elements for better user iteractions
        outgoingVolumePadFragment = ProductOutgoingQuantityEditor.newInstance("","");

        // newInstance is static, so it does not matter that the field is still null at this point.
        productInfoFragment = productInfoFragment.newInstance("","");
        discountFrag = discountFrag.newInstance("");

        // At creation only the quantity page is in the list, at index 0; the discount and info
        // pages are added to the adapter later from onCreateView.
        checkoutFragmentsx = new ArrayList<>();
        checkoutFragmentsx.add(0,outgoingVolumePadFragment);
    }

    // When the page is scrolled slide one to the left or right
    @Override
    public void onPageScrolled(int i, float v, int i1) {
        // i is the left page position, v the offset in [0, 1) and i1 the same offset in pixels.
        Log.v("onPageScrolled", i + ", positionOffset: " + v + ", positionOffsetPixels: " + i1);
        // Only notify once the page has settled
        if (v == 0 && pagact != null) {
            // postValue hands the value to the main thread later. If several posts arrive before
            // it runs, only the last one is delivered.
            pagact.getActivityPage().postValue(i);
        }
    }

    @Override
    public void onPageSelected(int i) {
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }

    @Override
    public void onDestroyView() {
        Dialog dialog = getDialog();

        /* Workaround for Dialog#setDismissMessage memory leak.
         * This is relevant to the support library Fragments only.
         */
        if(dialog != null && getRetainInstance())
            dialog.setDismissMessage(null);

        super.onDestroyView();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        globalContext = new HarmonyGlobalContext(getActivity());

        View view =  inflater.inflate(R.layout.fragment_product_outgoing_editor, container, false);

        ViewPager vpPager = view.findViewById(R.id.vpPager);

        // The adapter is given the list built in onCreate, which at this point holds only the
        // quantity page.
        final CheckoutViewPagerAdapter adapterViewPager = new CheckoutViewPagerAdapter(getChildFragmentManager(),checkoutFragmentsx);

        vpPager.setAdapter(adapterViewPager);

        // Need to set offscreenlimit so that we preserve the state
        vpPager.setOffscreenPageLimit(1);

        vpPager.addOnPageChangeListener(this);

        Button enter = view.findViewById(R.id.numberEnter);
        enter.setOnClickListener(this);

        Button cancel = view.findViewById(R.id.numberCancel);
        cancel.setOnClickListener(this);

        Handler handler = new Handler();

        // Add the remaining pages after a short delay
        handler.postDelayed(new Runnable(){
            @Override
            public void run() {
                adapterViewPager.addPage(discountFrag);
                adapterViewPager.addPage(productInfoFragment);
            }
        }, 1000);

        return view;
    }



    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.numberEnter: {
                ProductWrapper outgoingItem = cartItemModel.obtainValue();

                // Services have no stock limit
                if (!outgoingItem.getProduct().isServices()&& outgoingItem.getLeft() < 0) {
                    DroidSystemUtils.showToastSnack("Item quantity more than available, sync or increase stock",v);
                    // Keep the dialog open so the quantity can be corrected
                    return;
                } else {
                    // Writes the item's current cart quantity at position 0. The model is then
                    // republished so its observers see the change.
                    modelDelegate.addToCartBySettingQuantity(outgoingItem, 0, outgoingItem.getCartQuantity());
                    cartItemModel.updateProductGlobal(outgoingItem);
                }

            }
            break;

            case R.id.numberCancel: {
                // Remove the item from the cart
                ProductWrapper outgoingItem = cartItemModel.obtainValue();
                // The quantity is zeroed on the wrapper first, so that the published item matches
                // the cart.
                outgoingItem.setCartQuantity(0);

                modelDelegate.addToCartBySettingQuantity(outgoingItem, 0, 0);

                cartItemModel.updateProductGlobal(outgoingItem);

            }
            break;
        }
        // Both buttons close the dialog; only the stock check above returns early and keeps it
        // open.
        dismiss();
    }

    public CheckoutOperationFragmentListener getmListener() {
        return mListener;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement the listener; otherwise attaching fails with this
        // exception.
        if (context instanceof CheckoutOperationFragmentListener) {
            mListener = (CheckoutOperationFragmentListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }
}
