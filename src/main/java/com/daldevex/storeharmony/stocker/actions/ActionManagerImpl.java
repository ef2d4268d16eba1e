/*
 * Base for object action menus shown in a dialog. It inflates the layout id given to the
 * constructor. Once configureDialogView receives the dialog, every button a subclass returns from
 * getActionButtons forwards its click to the listener with the stored object, then closes the
 * dialog. configureDialogView must run before any click, because onClick uses the dialog it
 * stores.
 */
package com.daldevex.storeharmony.stocker.actions;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import java.util.ArrayList;
import java.util.List;

/**
 * This class is meant to base all the action managers so as to reduce repetitive code
 *
 */
public abstract class ActionManagerImpl<T> implements StockerActionManager, View.OnClickListener {

    private final StockerActionManagerListener listener;
    private final int menuViewId;
    private final T objectReference;
    private Dialog dialog;

    public ActionManagerImpl(StockerActionManagerListener listener, T objectReference, int layout) {
        this.listener = listener;
        this.menuViewId = layout;
        this.objectReference = objectReference;
    }

    @Override
    public View getActionView(Context context) {
        // Inflated with no parent, so the layout's root is not attached and its parent-dependent
        // layout parameters are not applied.
        View view = LayoutInflater.from(context).inflate(menuViewId, null);
        return view;
    }

    @Override
    public void configureDialogView(Dialog dialog, View view) {
        this.dialog = dialog;
        List<Button> actionButtons = getActionButtons(dialog, view, new ArrayList<Button>());
        for (int i = 0; i < actionButtons.size(); i++) {
            actionButtons.get(i).setOnClickListener(this);

        }
    }

    @Override
    public void onClick(View view) {
        // Notify the listener, then close the dialog
        listener.onActionExecuted(view, objectReference);
        // The dialog is dismissed only after the listener returns.
        dialog.dismiss();
    }

    /**
     * Subclasses add their buttons to toPopulate. The default returns the list unchanged, so
     * without an override no button gets this click listener.
     */
    public List<Button> getActionButtons(Dialog dialog, View view, List<Button> toPopulate) {

        return toPopulate;
    }
}
