/*
 * Builds the single header row of a checkout receipt, showing the invoice number, the date and
 * time, and the customer's name, contacts and address. The invoice number and customer profile are
 * passed in directly or taken from a CartDBModel, whose transaction id serves as the invoice
 * number. The profile can be set later through setProfile, which redraws the header. With no
 * profile, each customer field reads N/A.
 */
package com.daldevex.storeharmony.stocker.posales.checkout.receipt.segments;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.daldevex.droid.utils.tools.CommonUtils;
import com.daldevex.storeharmony.api.model.CustomerProfile;
import com.daldevex.storeharmony.stocker.R;
import com.daldevex.storeharmony.stocker.posales.model.CartDBModel;

import java.util.Date;

public class CheckoutReceiptHeaderInfoAdapter extends RecyclerView.Adapter<CheckoutReceiptHeaderInfoAdapter.InvoiceHeaderHolder> {

    private LayoutInflater inflater;
    private String invoiceNo;
    private CustomerProfile profile;
    private Context context;

    public CheckoutReceiptHeaderInfoAdapter(Context ctx, String invoiceNumber, CustomerProfile customerProfile){
        inflater = LayoutInflater.from(ctx);
        invoiceNo = invoiceNumber;
        profile = customerProfile;
    }

    /**
     * Takes the invoice number from the cart's transaction id and the customer from the cart's
     * stored customer data.
     */
    public CheckoutReceiptHeaderInfoAdapter(Context ctx, CartDBModel cartSummary){
        inflater = LayoutInflater.from(ctx);
        invoiceNo = cartSummary.getTransactionId();
        profile = cartSummary.getCustomerData();
    }

    @Override
    public CheckoutReceiptHeaderInfoAdapter.InvoiceHeaderHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View headRow = inflater.inflate(R.layout.fragment_checkout_completion_page_header, parent, false);
        return new InvoiceHeaderHolder(headRow);
    }

    public CustomerProfile getProfile() {
        return profile;
    }

    /**
     * Replacing the profile rebinds the header, so a customer chosen after the adapter is created
     * appears on the receipt. Passing null returns the customer fields to N/A.
     */
    public void setProfile(CustomerProfile profile) {
        this.profile = profile;
        Log.v("Adding CustomerProfile", "" + profile);
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(CheckoutReceiptHeaderInfoAdapter.InvoiceHeaderHolder holder, int position) {
        // The date is the current clock time at each bind, not a stored transaction time, so a
        // rebind after setProfile shows a later time.
        String transDate = CommonUtils.formatDate(new Date(), "dd/MM/yyyy HH:mm");
        holder.invoiceNo.setText("Invoice No: " + invoiceNo);
        holder.transDate.setText("Date/Time: " + transDate);
        if (profile == null) {
            holder.customerelementname.setText("Customer Name: N/A");
            holder.customerelementmobile.setText("Customer Contacts: N/A");
            holder.customeraddresslabel.setText("Address: N/A");
        } else {
            //generate customer
            holder.customerelementname.setText("To: " + profile.getFirstname());
            // Mobile number and display email are joined on one line, separated by a bar.
            holder.customerelementmobile.setText(profile.getMobile() + " | " + profile.getEmailForDisplay());
            holder.customeraddresslabel.setText("Address:  " + profile.getDeliveryAddress());
        }
    }

    @Override
    public int getItemCount() {
        // The header is always exactly one row, whatever the profile state.
        return 1;
    }

    //Invoice header row
    public static class InvoiceHeaderHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView invoiceNo, transDate, customerelementname, customerelementmobile, customeraddresslabel;

        public InvoiceHeaderHolder(View row) {
            super(row);
            invoiceNo = (TextView) row.findViewById(R.id.invoiceNo);
            transDate = (TextView) row.findViewById(R.id.transDate);
            customerelementname = row.findViewById(R.id.customerelementname);
            customerelementmobile = row.findViewById(R.id.customerelementmobile);
            customeraddresslabel = row.findViewById(R.id.customeraddress);
        }

        @Override
        public void onClick(View view) {

        }
    }

}
