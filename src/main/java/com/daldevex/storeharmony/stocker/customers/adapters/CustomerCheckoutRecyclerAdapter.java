/*
 * Shows customer profiles as rows to pick one at checkout, keeps at most one row selected, and
 * reports clicks to an optional listener. The adapter is also the callback for an asynchronous
 * customer search: setSearch sends the query with the default store's id and token, and onSuccess
 * refills the list and redraws. The constructor keeps the caller's list object, and
 * setCustomerList clears and refills that same object, so the caller and the adapter always share
 * the list. Selection is stored by adapter position and read back in onBindViewHolder to highlight
 * each row's email section.
 */
package com.daldevex.storeharmony.stocker.customers.adapters;

import android.content.Context;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.daldevex.storeharmony.api.model.CustomerData;
import com.daldevex.storeharmony.api.model.CustomerProfile;
import com.daldevex.storeharmony.invoke.ApiCallback;
import com.daldevex.storeharmony.stocker.MyApplication;
import com.daldevex.storeharmony.stocker.R;
import com.daldevex.storeharmony.stocker.interfaces.AdapterObjectClickListener;
import com.daldevex.storeharmony.stocker.patterns.RemoteFactory;
import com.daldevex.storeharmony.stocker.patterns.StoreWrapper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CustomerCheckoutRecyclerAdapter extends RecyclerView.Adapter<CustomerCheckoutRecyclerAdapter.MyViewHolder> implements ApiCallback<CustomerData> {

    private List<CustomerProfile> customerList=new ArrayList<CustomerProfile>();
    private LayoutInflater inflater;
    /**
     * Maps adapter position to true for the selected row. onClick clears it before any put, so it
     * holds at most one entry.
     */
    private SparseBooleanArray selectedItems=new SparseBooleanArray();
    private Context c;
    private AdapterObjectClickListener clickListener;

    @Override
    public void onDownloadProgress(long bytesRead, long contentLength, boolean done) {

    }

    @Override
    public void onFailure(com.daldevex.storeharmony.invoke.ApiException e, int i, Map<String, List<String>> map) {

    }

    /**
     * Search results replace every current row through setCustomerList.
     */
    @Override
    public void onSuccess(CustomerData customerData, int i, Map<String, List<String>> map) {

        Log.v("Customers",""+customerData);

        setCustomerList(customerData.getCustomerResults());


    }

    @Override
    public void onUploadProgress(long bytesWritten, long contentLength, boolean done) {

    }


    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private LinearLayout emailsection;
        private TextView customerName;
        private TextView mobileOfCustomer;
        private TextView emailOfCustomer;
        private View container;
        private ImageButton chooseCustomerItem;
        private int pos;
        private CustomerProfile customerProfile;

        public MyViewHolder(View customerView)

        {
            super(customerView);
            container=customerView;
            emailsection=(LinearLayout)customerView.findViewById(R.id.emailsection);
            customerName=(TextView)customerView.findViewById(R.id.customerName);
            mobileOfCustomer=(TextView)customerView.findViewById(R.id.mobileOfCustomer);
            emailOfCustomer=(TextView)customerView.findViewById(R.id.emailOfCustomer);
            chooseCustomerItem=(ImageButton)customerView.findViewById(R.id.chooseCustomerItem);
            emailsection.setOnClickListener(this);
            customerName.setOnClickListener(this);
            chooseCustomerItem.setOnClickListener(this);


        }

        @Override
        public void onClick(View v) {
            // Toggle trace: if row 2 is selected and row 2 is clicked, wasSelected is true, the
            // array is cleared and row 2 stays unselected. If row 3 is clicked instead, the array
            // is cleared and only row 3 is put, so the old selection is dropped.
            pos = getAdapterPosition();

            Log.v("Customer",""+selectedItems.toString());
            boolean wasSelected = selectedItems.get(pos, false);
            selectedItems.clear();
            if (wasSelected) {
                selectedItems.delete(pos);

            }
            else {
                selectedItems.put(getAdapterPosition(), true);

            }

            Log.v("Customer",""+selectedItems.toString());
            // The listener is optional. Without one, a click only touches selectedItems and
            // redraws the rows.
            if(clickListener!=null)

            {

                // Passes the profile stored on this holder by the last onBindViewHolder call, so
                // it matches the row as it is currently drawn.
                clickListener.itemClicked(v, getAdapterPosition(), container, customerProfile);

            }
            // A full redraw is needed, not just this row, so the previously selected row also
            // loses its highlight.
            notifyDataSetChanged();

        }
    }

    /**
     * The list is held by reference, not copied, so later changes made through this adapter show
     * up in the caller's list.
     */
    public CustomerCheckoutRecyclerAdapter(Context c, List<CustomerProfile> customersList)
    {

        this.c=c;
        this.inflater= LayoutInflater.from(c);
        this.customerList=customersList;

    }

    /**
     * Empties the shared list and then copies the new items into it. The list object stays the
     * same, so references returned earlier by getCustomerList see the new contents.
     */
    public void setCustomerList(List<CustomerProfile> customerList1) {

        this.customerList.clear();
        this.customerList.addAll(customerList1);
        notifyDataSetChanged();

    }

    public List<CustomerProfile> getCustomerList() {
        return customerList;
    }

    public void addNewCustomer(CustomerProfile newCustomer)
    {

        // New customers go to the top. notifyItemInserted(0) refreshes only the inserted row
        // instead of the whole list.
        customerList.add(0,newCustomer);
        notifyItemInserted(0);
    }

    @Override
    public CustomerCheckoutRecyclerAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view;
                view=inflater.inflate(R.layout.customer_checkout_choice_list, parent, false);
        return new MyViewHolder(view);

    }

    @Override
    public void onBindViewHolder(CustomerCheckoutRecyclerAdapter.MyViewHolder holder, int position) {


        CustomerProfile customerProfile = customerList.get(position);

        // First and last name are joined with one space exactly as returned, without any check for
        // a missing last name.
        String customer_name= customerProfile.getFirstname() +" "+customerProfile.getLastname();
        holder.customerName.setText(customer_name);

        String customerMobile=customerProfile.getMobile();
        holder.mobileOfCustomer.setText(customerMobile);

        String customerEmail=customerProfile.getEmailForDisplay();
        holder.emailOfCustomer.setText(customerEmail);


        // Stored here so that onClick can hand the clicked row's profile to the listener.
        holder.customerProfile=customerProfile;

        holder.isRecyclable();

        // The highlight comes only from selectedItems, so recycled holders never keep a stale
        // selected state.
        holder.emailsection.setSelected(selectedItems.get(position, false));



    }

    @Override
    public int getItemCount() {
        return customerList.size();
    }

    public void setAdapterItemClickListener(AdapterObjectClickListener clickListener)

{
    this.clickListener = clickListener;
}

    public void setSearch(String query)
    {
        try {
            StoreWrapper defstore= MyApplication.getInstance().getDefStore();
            // Passes the query along with the fixed arguments 10 and 0 and an empty string. The
            // results arrive later in onSuccess. An ApiException thrown while starting the call is
            // only printed, and the list stays unchanged.
            RemoteFactory.getCustomerApiInstance().listStoreCustomersAsync(defstore.getStoreId(),defstore.getApi_token(),10,0,query,"",this);
        } catch (com.daldevex.storeharmony.invoke.ApiException e) {
            e.printStackTrace();
        }
    }
}
