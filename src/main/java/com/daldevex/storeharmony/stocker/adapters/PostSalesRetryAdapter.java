/*
 * Supplies a one-item list whose only view is the inflated sales_retry_dialog layout, for use in a
 * DialogPlus dialog. By default, clicks on any clickable view in that layout go to the shared
 * PostSalesRetryInputMediator, and setClickListener can redirect them. setDialoger gives the same
 * mediator the dialog.
 */
package com.daldevex.storeharmony.stocker.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.daldevex.storeharmony.api.model.DetailedInventoryInfo;
import com.daldevex.storeharmony.stocker.R;
import com.daldevex.storeharmony.stocker.interfaces.InventoryItemClickListener;
import com.daldevex.storeharmony.stocker.patterns.PostSalesRetryInputMediator;
import com.orhanobut.dialogplus.DialogPlus;

public class PostSalesRetryAdapter extends BaseAdapter {
    private final LayoutInflater inflater;
    private InventoryItemClickListener clickListener;
    private final PostSalesRetryInputMediator mediator;

    public PostSalesRetryAdapter(Context context){
        inflater = LayoutInflater.from(context);
        // The mediator singleton is the default listener, so clicks reach it even if
        // setClickListener is never called.
        mediator = PostSalesRetryInputMediator.getInstance();
        clickListener = mediator;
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
        // Returns a fresh empty object on each call; nothing is stored per position.
        return new DetailedInventoryInfo();
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new view is inflated on every call with no parent, ignoring convertView, so the XML
        // root's layout parameters are not applied.
        View itemView = inflater.inflate(R.layout.sales_retry_dialog,
                null);

        // Building the holder is what registers the click handlers on the new view.
        ViewHolder viewHolder = new ViewHolder(itemView);
        return itemView;

    }

    /**
     * Hands the dialog to the shared mediator, so it applies to every adapter that uses the same
     * singleton.
     */
    public void setDialoger(DialogPlus dialog) {
        mediator.setDialog(dialog);
    }

    class ViewHolder implements View.OnClickListener {
        View container;

        public ViewHolder(View itemView) {

            container = itemView;
            registerClicks(itemView);
        }

        /**
         * Walks the view tree depth-first and attaches this handler to the root and every nested
         * view already marked clickable; views that are not clickable get none.
         */
        private void registerClicks(View view) {
            if (view.isClickable()) {
                view.setOnClickListener(this);
            }
            if (view instanceof ViewGroup) {
                ViewGroup group = (ViewGroup) view;
                for (int i = 0; i < group.getChildCount(); i++) {
                    registerClicks(group.getChildAt(i));
                }
            }
        }

        @Override
        public void onClick(View view) {
            if(clickListener != null){
                // The position is fixed at 1, and the layout root is passed as the container.
                clickListener.itemClicked(view, 1, container);
            }
        }
    }

}
