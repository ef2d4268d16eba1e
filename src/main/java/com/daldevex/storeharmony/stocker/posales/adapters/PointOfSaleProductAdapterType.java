/*
 * Abstract RecyclerView adapter contract for point-of-sale product lists: callers add products
 * singly or in bulk, replace one or all of them, request a redraw with update(), and register
 * selection and end-of-list listeners without depending on a concrete adapter.
 */
package com.daldevex.storeharmony.stocker.posales.adapters;

import androidx.recyclerview.widget.RecyclerView;

import com.daldevex.storeharmony.api.model.Product;
import com.daldevex.storeharmony.stocker.interfaces.OnBottomReachedListener;
import com.daldevex.storeharmony.stocker.inventory.callbacks.RecordSelectionListener;

import java.util.List;

public abstract class PointOfSaleProductAdapterType extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    public abstract void update();
    public abstract void add(Product product);
    public abstract void replace(Product product);
    public abstract void add(List<Product> products);
    public abstract void replaceAll(List<Product> products);
    public abstract void setClickListener(RecordSelectionListener  recordSelectionListener);
    public abstract void setOnBottomReachedListener(OnBottomReachedListener listener);
}
