/*
 * Fills customer list rows with the name, the mobile number, the email and delivery address on two
 * lines, and the birthday, using placeholder text where a value is missing. Clicks on the row, the
 * name, the image or any of the three buttons all go to one RecordSelectionListener with the
 * clicked view and adapter position. The profile is not passed with the click but is set as the
 * row container's tag during binding. The list given to the constructor is copied, so later
 * changes to the caller's list are not seen here.
 */
package com.daldevex.storeharmony.stocker.customers.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.daldevex.droid.utils.tools.CommonListofThings;
import com.daldevex.storeharmony.api.model.CustomerProfile;
import com.daldevex.storeharmony.stocker.R;
import com.daldevex.storeharmony.stocker.inventory.callbacks.RecordSelectionListener;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class CustomerRecyclerAdapter extends RecyclerView.Adapter<CustomerRecyclerAdapter.MyViewHolder> {

    private List<CustomerProfile> customerList;
    private RecordSelectionListener recordListener;
    /**
     * Month names looked up directly by the profile's birthday month number, so month 0 gives the
     * first entry.
     */
    private List<String> monhts;

    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

       private TextView customerName,mobile,email,birthday;
       private View container;
        private CircleImageView image;
       private ImageButton editCustomerButton,callCustomer,sendSMSButton;


        public MyViewHolder(View view) {

            super(view);
            container=view;
            customerName = (TextView) view.findViewById(R.id.customerName);
            mobile = (TextView) view.findViewById(R.id.mobile);
            image=(CircleImageView)view.findViewById(R.id.customerImage);
            email = (TextView) view.findViewById(R.id.email);
            birthday = (TextView) view.findViewById(R.id.birthday);
            editCustomerButton=(ImageButton)container.findViewById(R.id.editCustomerButton);
            callCustomer=(ImageButton)container.findViewById(R.id.callCustomer);
            sendSMSButton=(ImageButton)container.findViewById(R.id.sendSMSCustomerButton);

            customerName.setOnClickListener(this);
            container.setOnClickListener(this);
            image.setOnClickListener(this);
            editCustomerButton.setOnClickListener(this);
            callCustomer.setOnClickListener(this);
            sendSMSButton.setOnClickListener(this);

        }

        @Override
        public void onClick(View v) {
            // Without a listener, clicks are ignored.
            if(recordListener!=null)
            {
                // The object argument is always null. The listener can get the profile from the
                // container's tag, which onBindViewHolder sets.
                recordListener.itemClicked(v,getAdapterPosition(),container,null);
            }

        }
    }


    public CustomerRecyclerAdapter(RecordSelectionListener recordListener, List<CustomerProfile> customerList) {
        // Copied so the adapter's rows stay independent of the caller's list.
        this.customerList = new ArrayList<>(customerList);
        this.recordListener=recordListener;
        this.monhts= CommonListofThings.getMonths();

    }

    @Override
    public int getItemCount() {
        return customerList.size();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.customer_list, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {

        CustomerProfile customerProfile = customerList.get(position);

        String firstname=customerProfile.getFirstname();
        String lastname=customerProfile.getLastname();
        String customerName="";
        // A null or empty last name gives just the first name. For example "Ana" and "" show as
        // "Ana", not "Ana ".
        if(lastname!=null && !lastname.isEmpty()) {
            customerName = firstname + " " + lastname;
        }else {
            customerName=firstname;
        }


        holder.customerName.setText(customerName);

        holder.mobile.setText(customerProfile.getMobile());
        String cemail=customerProfile.getEmail();
        if(cemail==null || cemail.isEmpty()) {
            cemail="Email not provided";
        }
        String caddress=customerProfile.getDeliveryAddress();

        if(caddress==null || caddress.isEmpty()) {
            caddress = "Address not provided";
        }
        // Email and address, with placeholders already substituted, are shown in one view
        // separated by a newline.
        holder.email.setText(cemail +"\n"+caddress);

        int cmonth=customerProfile.getBirthdayMonth();
        int cday=customerProfile.getBirthdayDate();

        String birthday="";

        // A negative month or a day of 0 or less counts as missing. For example month 2 and day 14
        // show as monhts.get(2) followed by " 14".
        if(cmonth<0 || cday<=0) {
            birthday="Birthday not provided";
        }else {
            birthday=monhts.get(cmonth)+" "+cday;
        }
        holder.birthday.setText(birthday);
        // The tag gives click handlers access to the bound profile, because onClick itself passes
        // null.
        holder.container.setTag(customerProfile);


    }
}
