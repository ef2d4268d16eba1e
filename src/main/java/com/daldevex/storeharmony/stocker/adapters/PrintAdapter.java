/*
 * Supplies a one-item list whose only view is the inflated print_dialog layout, with print and
 * cancel buttons. By default their clicks go to the shared PrintInputMediator. The constructor
 * gives the mediator the activity and setDialoger gives it the dialog, so the mediator holds
 * whichever values were set last.
 */
package com.daldevex.storeharmony.stocker.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;

import com.daldevex.storeharmony.api.model.DetailedInventoryInfo;
import com.daldevex.storeharmony.stocker.R;
import com.daldevex.storeharmony.stocker.interfaces.InventoryItemClickListener;
import com.daldevex.storeharmony.stocker.patterns.PrintInputMediator;
import com.orhanobut.dialogplus.DialogPlus;

public class PrintAdapter extends BaseAdapter {
    private final LayoutInflater inflater;
    private InventoryItemClickListener clickListener;
    private final PrintInputMediator mediator;

    public PrintAdapter(Activity activity){
        // The inflater uses the application context, while the activity itself goes to the
        // mediator.
        Context context = activity.getApplicationContext();
        inflater = LayoutInflater.from(context);
        mediator = PrintInputMediator.getInstance();
        clickListener = mediator;
        // Stored on the singleton, so a later PrintAdapter replaces the activity for every user of
        // the mediator.
        mediator.setActivity(activity);
    }

    public void setClickListener(InventoryItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public int getCount() {
        return 1;
    }

    @Override
    public Object getItem(int position) {
        return new DetailedInventoryInfo();
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A fresh view is inflated on each call with no parent, ignoring convertView.
        View itemView = inflater.inflate(R.layout.print_dialog,
                null);

        ViewHolder viewHolder = new ViewHolder(itemView);
        return itemView;

    }

    public void setDialoger(DialogPlus dialog) {
        mediator.setDialog(dialog);
    }

    class ViewHolder implements View.OnClickListener {
        Button print;
        Button cancel;

        View container;
        public ViewHolder(View itemView) {

            container = itemView;
            // Both buttons must exist in print_dialog, or the setOnClickListener calls below throw
            // NullPointerException.
            print = (Button) itemView.findViewById(R.id.printButton);
            cancel = (Button) itemView.findViewById(R.id.cancelButton);

            print.setOnClickListener(this);
            cancel.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if(clickListener != null){
                // Both buttons report position 1 and the layout root, so only the tapped view
                // tells print from cancel.
                clickListener.itemClicked(view, 1, container);
            }
        }
    }

}
