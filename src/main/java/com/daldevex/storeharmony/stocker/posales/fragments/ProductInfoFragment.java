/*
 * Shows read-only details of the cart item held in the activity-scoped
 * ProductOutgoingWrapperModel: name, SKU, expiry date, description, first product picture and
 * stock availability. The view is filled once in onCreateView from the model's current value. The
 * two string arguments are read back from the bundle in onCreate.
 */
package com.daldevex.storeharmony.stocker.posales.fragments;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;

import com.android.volley.toolbox.ImageLoader;
import com.daldevex.storeharmony.api.model.Product;
import com.daldevex.storeharmony.stocker.R;
import com.daldevex.storeharmony.stocker.network.VolleySingleton;
import com.daldevex.storeharmony.stocker.patterns.ProductWrapper;
import com.daldevex.storeharmony.stocker.posales.checkout.models.ProductOutgoingWrapperModel;
import com.daldevex.storeharmony.stocker.template.GlideUtility;

import java.util.ArrayList;
import java.util.List;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link ProductInfoFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class ProductInfoFragment extends Fragment implements IViewUpdateForItemEditorFragment {
    // the fragment initialization parameters
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private ProductOutgoingWrapperModel cartItemModel;

    private ProductWrapper product;

    /**
     * Filled from the arguments bundle in onCreate; they stay null if no arguments were set.
     */
    private String mParam1;
    private String mParam2;

    private ImageLoader imageLoader;

    public ProductInfoFragment() {
        // Required empty public constructor
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment ProductInfoFragment.
     */
    public static ProductInfoFragment newInstance(String param1, String param2) {
        ProductInfoFragment fragment = new ProductInfoFragment();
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

        // The fragment instance, with its fields, is kept across configuration changes, while its
        // view is still rebuilt through onCreateView.
        setRetainInstance(true);

        // The same activity-scoped instance that the other fragments of the activity get, so they
        // all share one cart item.
        cartItemModel = ViewModelProviders.of(getActivity()).get(ProductOutgoingWrapperModel.class);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View parent = inflater.inflate(R.layout.fragment_product_info, container, false);

        // The cart item must be set before the view is created, since its getters are called
        // without a null check.
        ProductWrapper product = cartItemModel.obtainValue();

        ((TextView) parent.findViewById(R.id.productName)).setText(product.getProduct().getItemName());
        ((TextView) parent.findViewById(R.id.productBarcode)).setText("SKU " + product.getProduct().getItemBarcode());
        ((TextView) parent.findViewById(R.id.expireDateLabel)).setText("Expires: " + product.getProduct().getExpireDate());


        imageLoader = VolleySingleton.getInstance().getImageLoader();

        ImageView photo = parent.findViewById(R.id.productImageForPOS);

        Product avvatar = product.getProduct();

        String currentAvatar = "";

        List<String> gravatars = new ArrayList<>();

        // First picture of the product, or none
        if (avvatar != null) {
            gravatars.addAll(avvatar.getPictures());
            currentAvatar = (gravatars.isEmpty() ? "" : gravatars.get(0));

        }

        // The one placeholder drawable is passed in both drawable slots of loadImage.
        Drawable d = ContextCompat.getDrawable(getContext(), R.drawable.placeholder_photo);
        GlideUtility.loadImage(photo, currentAvatar, d, d);

        ((TextView) parent.findViewById(R.id.remarksArea)).setText(product.getProduct().getAboutItem());

        TextView avaliableLabel =  parent.findViewById(R.id.avaliableQty);

        // A positive available quantity shows the store count text. Zero or a negative value shows
        // the restocking message instead.
        if (product.getProduct().getAvailableQty() > 0) {
            avaliableLabel.setText("Availability:  (" + product.getProduct().getAvailableStr() + ") in store");
        } else {
            avaliableLabel.setText("Availability:  Re-Stocking...");
        }

        return parent;
    }


    @Override
    public void updateView() {
        final ProductWrapper product = cartItemModel.obtainValue();

    }
}
