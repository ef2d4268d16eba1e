/*
 * Shows the completed-checkout dialog for one order and lets the user print it to a Bluetooth
 * printer or close the sale. newInstance puts the order into the arguments. onCreate reads it
 * back, builds a CartDBModel from it against the store held by the activity-scoped
 * ReceiptDocumentModel, and writes both the model and the order into that view model. onCreateView
 * loads the feature set whose printer id onClick checks before printing. The print button row
 * stays as the layout defines it until showPostSaleFooterControls is called.
 */
package com.daldevex.storeharmony.stocker.posales.checkout.receipt;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.ViewModelProviders;
import androidx.viewpager.widget.ViewPager;

import com.daldevex.storeharmony.api.model.Features;
import com.daldevex.storeharmony.stocker.R;
import com.daldevex.storeharmony.stocker.abstraction.HarmonyGlobalContext;
import com.daldevex.storeharmony.stocker.extras.DroidSystemUtils;
import com.daldevex.storeharmony.stocker.patterns.OrderWrapper;
import com.daldevex.storeharmony.stocker.posales.checkout.models.ReceiptDocumentModel;
import com.daldevex.storeharmony.stocker.posales.model.CartDBModel;
import com.daldevex.storeharmony.stocker.printing.BluetoothPrinterManager;
import com.daldevex.storeharmony.stocker.printing.SupremaPrinterFormatter;

import java.io.IOException;

public class ReceiptDocumentFrameFragment extends DialogFragment implements View.OnClickListener, ViewPager.OnPageChangeListener {

    // the fragment initialization parameters
    private static final String ORDER = "param1";
    private static final String ORDER_ID = "param2";

    /**
     * Restored from the arguments in onCreate and stays null when the fragment has no arguments;
     * onClick passes it to the printer formatter as is.
     */
    private OrderWrapper order;

    private Button printDoc;
    private Button closeSale;
    private LinearLayout printLayout;

    /**
     * Assigned in onCreateView, so onClick needs the view to exist first; its Bluetooth printer id
     * decides which print branch runs.
     */
    private Features features;
    private HarmonyGlobalContext globalContext;

    /**
     * Activity-scoped view model, so the order and cart model written into it are seen by any
     * fragment that asks the same activity for ReceiptDocumentModel.
     */
    private ReceiptDocumentModel delegate;


    public ReceiptDocumentFrameFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param order the order.
     * @return A new instance of fragment ReceiptDocumentFrameFragment.
     */
    public static ReceiptDocumentFrameFragment newInstance(OrderWrapper order) {
        ReceiptDocumentFrameFragment fragment = new ReceiptDocumentFrameFragment();
        Bundle args = new Bundle();
        args.putSerializable(ORDER, order);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Scoping to getActivity() rather than to this fragment is what makes the instance shared,
        // and it needs the fragment attached, which holds by onCreate.
        delegate = ViewModelProviders.of(getActivity()).get(ReceiptDocumentModel.class);

        CartDBModel model = new CartDBModel();

        if (getArguments() != null) {
            order = (OrderWrapper) getArguments().getSerializable(ORDER);
            // The cart model is filled from the order using the store the view model already
            // holds, and only then are the model and the order published.
            model.updateByOrderRef(delegate.getStore(), order);
            delegate.setModel(model);
            delegate.setOrder(order);

        }
    }

    @Override
    public void onDestroyView() {
        // Keep a retained dialog from being dismissed along with the destroyed view
        Dialog dialog = getDialog();
        if (dialog != null && getRetainInstance()) {
            dialog.setDismissMessage(null);
        }
        Log.v("Checkout", "Destroyed");
        super.onDestroyView();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_checkout_completed_view, container, false);

        // Recreated with each view, so a changed printer setting is picked up the next time the
        // dialog's view is built.
        globalContext = new HarmonyGlobalContext(getActivity());
        features = globalContext.getFeaturesSet();

        printDoc = v.findViewById(R.id.iprintNow);
        printDoc.setOnClickListener(this);

        closeSale = v.findViewById(R.id.icloseSale);
        closeSale.setOnClickListener(this);

        // Print Buttons
        printLayout = (LinearLayout) v.findViewById(R.id.iprintInvoiceLayout);

        return v;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Dereferences printLayout, so it may only be called after onCreateView has run.
     */
    public void showPostSaleFooterControls() {
        printLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Package-private so other classes in this package can close the dialog through
     * DialogFragment.dismiss.
     */
    void parentDismiss() {
        super.dismiss();
    }


    @Override
    public void onClick(View view) {

        if (view.getId() == R.id.iprintNow) {

            String printerName = features.getBtPrinterId();
            // Any configured id other than this literal, compared case-insensitively, leads to a
            // Bluetooth print attempt.
            if (!features.getBtPrinterId().equalsIgnoreCase("00000000000")) {
                BluetoothPrinterManager printerManager = new BluetoothPrinterManager(getActivity(), printerName);
                try {
                    // The connection is opened before getMmOutStream is read and handed to the
                    // formatter. An IOException from connecting or printing ends in a toast and
                    // nothing else.
                    printerManager.initConnection();
                    printerManager.printDocument(new SupremaPrinterFormatter(order, printerManager.getMmOutStream(), getActivity()));
                } catch (IOException io) {
                    DroidSystemUtils.showToast("Unable to initialize your bluetooth printer", getActivity());
                }
            } else {
                DroidSystemUtils.showToast("No bluetooth printer setup. Go to settings", getActivity());
            }
        } else if (view.getId() == R.id.icloseSale) {
            parentDismiss();
        }

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }


    @Override
    public void onDetach() {
        super.onDetach();
    }
}
