/*
 * Shows sales invoices as a report within GeneralReportsFragment, supplying the model class, the
 * row adapter and the default rows through the overrides here. The default rows come from the
 * local store, newest first by SALESTIME, and this fragment observes the list model's record
 * LiveData. A row's action button opens a context menu of invoice actions. The second button
 * builds a PDF receipt whose progress, result and errors come back through the PDFPrintListener
 * callbacks, ending with the file being shared. The header states the reporting period from the
 * shared date model or, when that is empty, from the feature settings.
 */
package com.daldevex.storeharmony.stocker.invoices.fragments;

import android.app.Activity;
import android.app.Dialog;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;

import com.daldevex.droid.utils.date.DateDimension;
import com.daldevex.storeharmony.api.model.Features;
import com.daldevex.storeharmony.api.model.OrderHistoryItem;
import com.daldevex.storeharmony.stocker.MyApplication;
import com.daldevex.storeharmony.stocker.R;
import com.daldevex.storeharmony.stocker.abstraction.GeneralDataReportModel;
import com.daldevex.storeharmony.stocker.abstraction.GeneralReportsFragment;
import com.daldevex.storeharmony.stocker.abstraction.HarmonyGlobalContext;
import com.daldevex.storeharmony.stocker.abstraction.ServerCallResponse;
import com.daldevex.storeharmony.stocker.actions.ActionManagerImpl;
import com.daldevex.storeharmony.stocker.extras.DroidSystemUtils;
import com.daldevex.storeharmony.stocker.extras.SocialMediaUtils;
import com.daldevex.storeharmony.stocker.home.adapters.AbstractHomeReportAdapter;
import com.daldevex.storeharmony.stocker.home.adapters.HomeReportFeedViewHolder;
import com.daldevex.storeharmony.stocker.home.models.DateChangeModel;
import com.daldevex.storeharmony.stocker.invoices.activities.SalesInvoicesManageActivity;
import com.daldevex.storeharmony.stocker.invoices.model.SalesInvoiceRecordsModel;
import com.daldevex.storeharmony.stocker.printing.pdf.PDFPrintInvoiceUtil;
import com.daldevex.storeharmony.stocker.printing.pdf.PDFPrintListener;

import java.io.Serializable;
import java.util.List;

/**
 * Report fragment listing sales invoices.
 */
public class SalesInvoicesListFragment extends GeneralReportsFragment<OrderHistoryItem> implements PDFPrintListener {


    @Override
    public Class<? extends GeneralDataReportModel> getReportModelClass() {
        return SalesInvoiceRecordsModel.class;
    }

    @Override
    public void bindModel(GeneralDataReportModel<OrderHistoryItem> model) {
        // The fragment is both the lifecycle owner and the observer, so record list updates stop
        // once it is destroyed.
        model.getRecordList().observe(this, this);
    }

    @Override
    public AbstractHomeReportAdapter<OrderHistoryItem> getRecordAdapter(List<OrderHistoryItem> data) {
        return new OrderHistoryItemAdapter(data);
    }

    @Override
    public List<OrderHistoryItem> getDefaultList() {
        MyApplication app = MyApplication.getInstance();
        // Sorted newest first by SALESTIME; a null result falls back to the base class default
        // list.
        List<OrderHistoryItem> historyItemList = app.getSqlKeep().listItems(OrderHistoryItem.class, "SALESTIME", "DESC");
        if(historyItemList != null) return historyItemList;
        return super.getDefaultList();
    }

    @Override
    public void configureTopControlComponents(Serializable model, LinearLayout topLayout,
                                              TextView titleView, TextView descriptionLable,
                                              Button buttonOne, Button buttonTwo) {
        topLayout.setVisibility(View.VISIBLE);
        titleView.setVisibility(View.GONE);
        enableButtonControls();
        FragmentActivity c =getActivity();
        HarmonyGlobalContext globalContext = new HarmonyGlobalContext(c);
        Features features = globalContext.getFeaturesSet();

        // Both buttons stay hidden here; the text on buttonTwo is set anyway.
        buttonTwo.setVisibility(View.GONE);
        buttonOne.setVisibility(View.GONE);
        buttonTwo.setText("Create A Sale...");
        // The date model is scoped to the host activity, so a period chosen elsewhere in the same
        // activity is read here.
        ViewModelProvider vmp = ViewModelProviders.of(getActivity());
        DateChangeModel dateParam = vmp.get(DateChangeModel.class);
        DateDimension dd =dateParam.getDateParamter().getValue();
        if(dd != null) {
            descriptionLable.setText("Displays sales invoices posted period btw " + dd.toExpressString());
        }
        else {
            // With no period chosen, the range comes from the report start and end dates in the
            // feature set.
            dd = new DateDimension(features.getReportStartDate(), features.getReportEndDate());
            descriptionLable.setText("Displays sales invoices posted period btw " + dd.toExpressString());

        }
    }

    @Override
    public void onPDFCreated(Uri pdfFileURI) {
        // The progress dialog is closed before sharing. Any failure while building the share
        // intent is logged and reported to the user.
        try {
            hideDialog();
            SocialMediaUtils.createInstagramIntentWithURI(pdfFileURI, getActivity(), "Receipt", "Receipt", "Find your receipt attached above.");
        } catch (Exception e) {
            e.printStackTrace();
            DroidSystemUtils.showToast("Could not share the receipt PDF.", MyApplication.getInstance());
        }
    }

    @Override
    public void onRunning() {
        // Shows a wait message while the PDF is built; onPDFCreated or onError closes it.
        showMessageDialog("Please wait...creating receipt PDF...");
    }


    @Override
    public void onError(String errorMessage) {
        hideDialogWithMessage(errorMessage);
    }

    @Override
    public void updateOtherViews(ServerCallResponse<List<OrderHistoryItem>> data) {

    }

    @Override
    public void onClickAction(final View view, GeneralDataReportModel<OrderHistoryItem> model, OrderHistoryItem record, MotionEvent motionEvent) {
        final OrderHistoryItem selected = record;
        Log.v("ORDER OPEN", ""+record);
        // Opens the row's context menu, with an About button labelled with the receipt number plus
        // Open and Return buttons. The host must be SalesInvoicesManageActivity or the cast
        // throws.
        if(view.getId() == R.id.actionButton) {
            Activity mContext = getActivity();
            final SalesInvoicesManageActivity docContext = (SalesInvoicesManageActivity)mContext;
            getGlobalContext().openContextDialog(view, motionEvent,  new ActionManagerImpl<OrderHistoryItem>(docContext, selected, R.layout.invoice_item_context_menu) {

                @Override
                public List<Button> getActionButtons(Dialog actionDialog, View dialogView, List<Button> buttonList) {
                    Button ab = dialogView.findViewById(R.id.aboutInvoiceItem);
                    ab.setText("About " + selected.getReceiptNo());
                    buttonList.add(ab);
                    buttonList.add(dialogView.findViewById(R.id.openInvoiceItem));
                    buttonList.add(dialogView.findViewById(R.id.returnInvoiceItem));
                    return buttonList;
                }
            });
            // Returning here stops the PDF branch below from also running for the same click.
            return;
        }

        if(view.getId() == R.id.actionButton2) {
            MyApplication app = MyApplication.getInstance();
            // Builds a receipt PDF for the row using the app's default store, with this fragment
            // as listener, so onRunning, onPDFCreated and onError report the outcome.
            PDFPrintInvoiceUtil pudInvMaker = new PDFPrintInvoiceUtil(this, app.getDefStore(),record);
            pudInvMaker.execute("");
        }

    }

    /**
     * Row adapter for this report: each row uses the two-column layout and is filled from its
     * record together with the currently selected record.
     */
    public class OrderHistoryItemAdapter extends AbstractHomeReportAdapter<OrderHistoryItem> {

        public OrderHistoryItemAdapter(List<OrderHistoryItem> modelList) {
            super(modelList);
        }

        @Override
        public void onBindViewHolder(HomeReportFeedViewHolder holder, int position) {
            holder.updateOrderHistoryItemForList(getRecord(position), getSelectedRecord());
        }

        @Override
        public View getRowView(LayoutInflater inflater, ViewGroup parent) {
            return inflater.inflate(R.layout.adapter_two_column_coloured, parent, false);
        }


    }

}
