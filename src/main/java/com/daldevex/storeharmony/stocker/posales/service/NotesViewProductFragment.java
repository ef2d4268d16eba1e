/*
 * Shows a grid of service products whose quantities are built up in a ProductValueBuilderModel,
 * displays the running total, and on the sell button hands the chosen products to the cart. Both
 * view models come from the activity, so their state is shared by everything else that asks the
 * same activity for them. Each emission of the record list or the product choice list replaces the
 * grid adapter, and loadServices starts that loading. When the cart delegate reports an empty
 * cart, the builder's selections are cleared. The host activity must implement
 * IFragmentPageLoader.
 */
package com.daldevex.storeharmony.stocker.posales.service;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.daldevex.droid.utils.tools.CommonUtils;
import com.daldevex.storeharmony.api.model.Product;
import com.daldevex.storeharmony.stocker.R;
import com.daldevex.storeharmony.stocker.abstraction.ServerCallResponse;
import com.daldevex.storeharmony.stocker.actions.IFragmentPageLoader;
import com.daldevex.storeharmony.stocker.patterns.ProductWrapper;
import com.daldevex.storeharmony.stocker.posales.model.CartDBModel;
import com.daldevex.storeharmony.stocker.posales.model.CartManagementDelegate;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements Observer of Long to receive the builder's cumulative value, and OnClickListener for
 * the sell button.
 */
public class NotesViewProductFragment extends Fragment implements Observer<Long>, android.view.View.OnClickListener {

    private IFragmentPageLoader mListener;
    private GridView gridview;
    private String devId;
    private TextView kobobitAmountValue;
    private ProductValueBuilderModel listModel;
    private CartManagementDelegate delegate;

    public NotesViewProductFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        listModel = ViewModelProviders.of(getActivity()).get(ProductValueBuilderModel.class);
        // Observed with the fragment's own lifecycle, so values are delivered only once it is
        // started, after onCreateView has set the amount view.
        listModel.getCumulativeValue().observe(this, this);
        delegate = ViewModelProviders.of(getActivity()).get(CartManagementDelegate.class);
        // Links the builder to the cart delegate before the view exists.
        listModel.setDelegate(delegate);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_notes_view_product, container, false);
        kobobitAmountValue = view.findViewById(R.id.kobobitAmountValue);
        // Shows a formatted zero until the first cumulative value arrives.
        kobobitAmountValue.setText(CommonUtils.formatToFinanceStandard(0l));
        Button cartChoice = view.findViewById(R.id.sellByNotesButton);
        cartChoice.setOnClickListener(this);

        gridview = view.findViewById(R.id.gridview);

        listModel = ViewModelProviders.of(getActivity()).get(ProductValueBuilderModel.class);
        listModel.getRecordList().observe(getViewLifecycleOwner(), new Observer<ServerCallResponse<List<Product>>>() {
            @Override
            public void onChanged(ServerCallResponse<List<Product>> response) {
                List<Product> records = response.getData();
                // A new adapter is created on every emission, which also creates a new gesture
                // manager for the grid.
                gridview.setAdapter(new NotesViewsGridAdaptor(getActivity(), records, listModel));
            }
        });

        listModel.getProductChoiceMap().observe(getViewLifecycleOwner(), new Observer<List<Product>>() {
            @Override
            public void onChanged(@Nullable List<Product> products) {
                Log.v("SERVICES",""+products);
                if(products!=null) {
                    // A copy of the list is handed to the adapter, so it does not hold the emitted
                    // list itself.
                    gridview.setAdapter(new NotesViewsGridAdaptor(getActivity(), new ArrayList<>(products), listModel));
                }
            }
        });

        // Starts loading; results arrive only through the observers registered above.
        listModel.loadServices();

        delegate = ViewModelProviders.of(getActivity()).get(CartManagementDelegate.class);

        delegate.getDefaultModel().observe(getViewLifecycleOwner(), new Observer<CartDBModel>() {

            @Override
            public void onChanged(@Nullable CartDBModel cartDBModel) {
                // An empty cart resets the builder, so the quantities shown in the grid and the
                // total go back to their cleared state.
                if (cartDBModel.isCartEmpty()) {
                    listModel.clear();
                }
            }
        });

        return view;
    }

    @Override
    public void onClick(View v) {
        // Does nothing while detached, because mListener is null then.
        if (mListener != null) {
            List<ProductWrapper> productWrappers = listModel.getProductWrappers();
            // Every chosen product wrapper is added to the cart before the dialog fragment is
            // launched with a null argument.
            delegate.addAllDirect(productWrappers);
            mListener.lauchDialogFragment(null);
        }
    }

    @Override
    public void onChanged(@Nullable Long longValue) {
        kobobitAmountValue.setText(CommonUtils.formatToFinanceStandard(longValue));
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof IFragmentPageLoader) {
            mListener = (IFragmentPageLoader) context;
        } else {
            // Fails fast when the host activity does not implement IFragmentPageLoader.
            throw new RuntimeException(context.toString() + " must implement StockerActionManagerListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so that clicks arriving after detach are ignored.
        mListener = null;
    }
}
