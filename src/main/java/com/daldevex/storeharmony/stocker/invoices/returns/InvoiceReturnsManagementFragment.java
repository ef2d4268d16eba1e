/*
 * Screen where the user picks how many of each sold item to return. It plugs into
 * GeneralReportsFragment: it names InvoiceReturnRecordModel as the model class, observes that
 * model's record list and wraps the loaded items in InvoiceReturnEditAdapter. A tap on one of a
 * row's two action buttons changes that item's return quantity, refreshes the row and has the
 * model recompute its totals. As a PDFPrintListener, it shows a wait dialog while a receipt PDF is
 * made and shares the file once it is ready.
 */
package com.daldevex.storeharmony.stocker.invoices.returns;

import android.net.Uri;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daldevex.storeharmony.api.model.OrderHistoryItem;
import com.daldevex.storeharmony.api.model.OrderItemRequest;
import com.daldevex.storeharmony.stocker.MyApplication;
import com.daldevex.storeharmony.stocker.R;
import com.daldevex.storeharmony.stocker.abstraction.GeneralDataReportModel;
import com.daldevex.storeharmony.stocker.abstraction.GeneralReportsFragment;
import com.daldevex.storeharmony.stocker.abstraction.ServerCallResponse;
import com.daldevex.storeharmony.stocker.extras.DroidSystemUtils;
import com.daldevex.storeharmony.stocker.extras.SocialMediaUtils;
import com.daldevex.storeharmony.stocker.home.adapters.AbstractHomeReportAdapter;
import com.daldevex.storeharmony.stocker.printing.pdf.PDFPrintListener;

import java.io.Serializable;
import java.util.List;

public class InvoiceReturnsManagementFragment extends GeneralReportsFragment<OrderItemRequest> implements PDFPrintListener {

    @Override
    public Class<? extends GeneralDataReportModel> getReportModelClass() {
        return InvoiceReturnRecordModel.class;
    }

    @Override
    public void bindModel(GeneralDataReportModel<OrderItemRequest> mRecordModel) {
        // The fragment is both the lifecycle owner and the observer, so LiveData stops delivering
        // once the fragment's lifecycle is destroyed.
        mRecordModel.getRecordList().observe(this, this);
    }

    @Override
    public AbstractHomeReportAdapter<OrderItemRequest> getRecordAdapter(List<OrderItemRequest> responseData) {
        return new InvoiceReturnEditAdapter(responseData);
    }

    @Override
    public void configureTopControlComponents(Serializable intentDataObject, LinearLayout controlLayout, TextView labelTextView, TextView descriptionTextView, Button sendFeedButton, Button clearAllBillsButton) {
        // The intent data must be an OrderHistoryItem, and its receipt number is shown in the
        // description.
        OrderHistoryItem orderHistoryItem = (OrderHistoryItem) intentDataObject;
        controlLayout.setVisibility(View.VISIBLE);
        labelTextView.setVisibility(View.GONE);
        enableButtonControls();
        sendFeedButton.setVisibility(View.GONE);
        clearAllBillsButton.setVisibility(View.GONE);
        clearAllBillsButton.setText("Return Items Now");
        descriptionTextView.setText("Choose the quantity of products to remove and return. This will update your books and revert the products from the sale reference: "+orderHistoryItem.getReceiptNo());
    }

    @Override
    public void onPDFCreated(Uri path) {
        // hideDialog runs first, so the wait dialog closes even if sharing fails. The failure
        // toast uses the application instance instead of the fragment's activity.
        try {
            hideDialog();
            SocialMediaUtils.createInstagramIntentWithURI(path, getActivity(), "Receipt", "Receipt", "Find your receipt attached above.");
        } catch (Exception e) {
            e.printStackTrace();
            DroidSystemUtils.showToast("Could not share the receipt PDF.", MyApplication.getInstance());
        }
    }

    @Override
    public void onRunning() {
        // This dialog stays open until onPDFCreated or onError closes it.
        showMessageDialog("Please wait...creating receipt PDF...");
    }

    @Override
    public void onError(String message) {
        hideDialogWithMessage(message);
    }

    @Override
    public void onClickAction(View view, GeneralDataReportModel<OrderItemRequest> mRecordModel, OrderItemRequest histItem, MotionEvent motionEvent) {
        Log.v("ORDER OPEN", "" + histItem);
        if (view.getId() == R.id.actionButton) {
            // Step the return quantity up by one, wrapping back to zero past the sold quantity
            if (histItem.getReturnQty() < histItem.getQuantity()) {
                histItem.setReturnQty(histItem.getReturnQty() + 1.0);
            } else {
                histItem.setReturnQty(0.0);
            }
            // The row is refreshed and then totals are recomputed. updateReturnInfo reads the
            // return quantities from the model's loaded list, so it has to run after the new
            // quantity is set.
            getAdapter().update(histItem);
            InvoiceReturnRecordModel recordModel = (InvoiceReturnRecordModel) mRecordModel;
            recordModel.updateReturnInfo();
        } else if (view.getId() == R.id.actionButton2) {
            // The second button sets the full sold quantity to return in one tap.
            histItem.setReturnQty(histItem.getQuantity());
            getAdapter().update(histItem);
            InvoiceReturnRecordModel recordModel = (InvoiceReturnRecordModel) mRecordModel;
            recordModel.updateReturnInfo();
        }
    }

    @Override
    public void updateOtherViews(ServerCallResponse<List<OrderItemRequest>> responsePackage) {

    }
}
