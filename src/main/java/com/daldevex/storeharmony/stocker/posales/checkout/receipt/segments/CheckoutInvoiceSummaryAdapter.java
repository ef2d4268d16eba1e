/*
 * Lists the products of a checkout as invoice rows, each showing the product name, the cart
 * quantity and the net line price. The constructor copies the given wrappers into its own list, so
 * later changes to the caller's list do not reach the adapter. The row count and every bind read
 * that copy. Each bind recomputes the price from the wrapper instead of keeping stored totals. The
 * adapter also accepts API callbacks, but their bodies are empty.
 */
package com.daldevex.storeharmony.stocker.posales.checkout.receipt.segments;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.daldevex.droid.utils.tools.CommonMathsCalc;
import com.daldevex.droid.utils.tools.CommonUtils;
import com.daldevex.storeharmony.api.model.Result;
import com.daldevex.storeharmony.invoke.ApiCallback;
import com.daldevex.storeharmony.invoke.ApiException;
import com.daldevex.storeharmony.stocker.R;
import com.daldevex.storeharmony.stocker.patterns.ProductWrapper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CheckoutInvoiceSummaryAdapter extends RecyclerView.Adapter<CheckoutInvoiceSummaryAdapter.InvoiceElementViewHolder>
implements ApiCallback<Result> {

    private LayoutInflater inflater;
    /**
     * Private copy of the cart lines; position n in this list is row n.
     */
    private List<ProductWrapper> outgoings;

    public CheckoutInvoiceSummaryAdapter(Context ctx, List<ProductWrapper> outgoingWrappers) {
        inflater = LayoutInflater.from(ctx);
        outgoings = new ArrayList<>(outgoingWrappers);
    }

    @Override
    public CheckoutInvoiceSummaryAdapter.InvoiceElementViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View outRow = inflater.inflate(R.layout.invoice_review_checkout_element, parent, false);
        return new CheckoutInvoiceSummaryAdapter.InvoiceElementViewHolder(outRow);
    }

    @Override
    public void onBindViewHolder(CheckoutInvoiceSummaryAdapter.InvoiceElementViewHolder holder, int position) {
        ProductWrapper curPosition = outgoings.get(position);
        String infodescription, qtyVal;
        Log.v("CARTUPDATEX", curPosition.toString());
        Long unitShelfPrice = curPosition.getUnitShelfPrice();
        // This value is the discount for the whole line: unlike the shelf price, it is not
        // multiplied by the cart quantity below.
        Long discountPerUnit = curPosition.getTotalDiscount();
        // The shelf total is the unit price times the Double cart quantity, worked out by
        // CommonMathsCalc so that a fractional quantity still yields a Long.
        Long totalMainPrice = CommonMathsCalc.multiply(unitShelfPrice, curPosition.getCartQuantity());
        Long totalDiscount = discountPerUnit;
        Double qtyNum = curPosition.getCartQuantity();
        String prodName = curPosition.getProduct().getItemName();
        // Net line price is the shelf total minus the discount total. For example, a unit price of
        // 250, a line discount of 150 and a quantity of 3 give 750 - 150 = 600.
        Long priceVal = totalMainPrice - totalDiscount;
        infodescription = prodName;
        // The net price is held as an integer scaled by 100, and dividing gives the display
        // amount, so 600 becomes 6.0 before grouping.
        Double priceValStr = Double.valueOf(priceVal.longValue()) / 100;
        priceValStr = Double.valueOf(priceValStr);
        // Adds digit grouping to the amount before it is shown.
        String numFmt = CommonUtils.formatByGrouping(priceValStr);
        holder.netPriceView.setText(numFmt);
        holder.infoView.setText(infodescription);
        // The quantity goes through the shared display formatter instead of plain Double text.
        qtyVal = CommonMathsCalc.formatDoubleNumberForDisplay(qtyNum);
        holder.qtyView.setText(qtyVal);
    }

    @Override
    public int getItemCount() {
        return outgoings.size();
    }

    /**
     * These callback methods do nothing, so any API result, failure or progress sent to this
     * adapter leaves the rows unchanged.
     */
    @Override
    public void onFailure(ApiException e, int statusCode, Map<String, List<String>> responseHeaders) {

    }

    @Override
    public void onSuccess(Result result, int statusCode, Map<String, List<String>> responseHeaders) {

    }

    @Override
    public void onUploadProgress(long bytesWritten, long contentLength, boolean done) {

    }

    @Override
    public void onDownloadProgress(long bytesRead, long contentLength, boolean done) {

    }

    //Invoice line row
    public static class InvoiceElementViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        /**
         * The views are looked up once for each inflated row, so binding does not search the
         * layout again.
         */
        private TextView infoView, qtyView, netPriceView;

        public InvoiceElementViewHolder(View row) {
            super(row);
            infoView = (TextView) row.findViewById(R.id.itemTitle);
            qtyView = (TextView) row.findViewById(R.id.qtyValue);
            netPriceView = (TextView) row.findViewById(R.id.priceValue);

        }

        @Override
        public void onClick(View view) {

        }
    }
}
