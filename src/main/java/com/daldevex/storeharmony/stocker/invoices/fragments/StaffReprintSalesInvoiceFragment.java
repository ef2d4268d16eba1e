/*
 * Staff variant of SalesInvoicesListFragment that keeps the inherited loading and replaces only
 * the row adapter and the click handling. The first action button opens an InvoicePreviewFragment
 * for the record through lauchDialogFragment. The second builds the receipt PDF with
 * PDFPrintInvoiceUtil, passing this fragment as the listener.
 */
package com.daldevex.storeharmony.stocker.invoices.fragments;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.daldevex.storeharmony.api.model.OrderHistoryItem;
import com.daldevex.storeharmony.stocker.MyApplication;
import com.daldevex.storeharmony.stocker.R;
import com.daldevex.storeharmony.stocker.abstraction.GeneralDataReportModel;
import com.daldevex.storeharmony.stocker.home.adapters.AbstractHomeReportAdapter;
import com.daldevex.storeharmony.stocker.home.adapters.HomeReportFeedViewHolder;
import com.daldevex.storeharmony.stocker.printing.pdf.PDFPrintInvoiceUtil;

import java.util.List;

public class StaffReprintSalesInvoiceFragment extends SalesInvoicesListFragment {

    /**
     * An inner, non-static class, so each adapter keeps a reference to this fragment. Rows use the
     * two-column coloured layout and the staff display of each record.
     */
    public class StaffOrderHistoryItemAdapter extends AbstractHomeReportAdapter<OrderHistoryItem> {

        public StaffOrderHistoryItemAdapter(List<OrderHistoryItem> dataSet) {
            super(dataSet);
        }

        @Override
        public void onBindViewHolder(HomeReportFeedViewHolder holder, int position) {
            holder.displayOrderHistoryItemForStaff(getRecord(position), getSelectedRecord());
        }

        @Override
        public View getRowView(LayoutInflater f, ViewGroup vg) {
            View row = f.inflate(R.layout.adapter_two_column_coloured, vg, false);
            return row;
        }
    }

    @Override
    public void onClickAction(View view, GeneralDataReportModel<OrderHistoryItem> model, OrderHistoryItem record, MotionEvent event) {

        Log.v("ORDER OPEN", "" + record);

        if (view.getId() == R.id.actionButton) {
            // The record is handed to the preview as its argument. No cloud fetch or printing
            // happens here.
            lauchDialogFragment(InvoicePreviewFragment.newInstance(record));
        }

        if (view.getId() == R.id.actionButton2) {
            MyApplication myInstance = MyApplication.getInstance();
            // The PDF is built from the default store and the tapped record. Progress and the
            // result return through this fragment's listener callbacks.
            new PDFPrintInvoiceUtil(this, myInstance.getDefStore(), record).execute("");
        }
    }

    @Override
    public AbstractHomeReportAdapter<OrderHistoryItem> getRecordAdapter(List<OrderHistoryItem> list) {
        return new StaffOrderHistoryItemAdapter(list);
    }
}
