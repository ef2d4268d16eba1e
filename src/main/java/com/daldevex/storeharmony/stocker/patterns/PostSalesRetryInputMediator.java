/*
 * A singleton mediator built on BaseInputMediator. The static initializer creates the instance
 * eagerly, and getInstance rebuilds it only if the field has become null.
 */
package com.daldevex.storeharmony.stocker.patterns;

import android.view.View;

import com.daldevex.storeharmony.stocker.abstraction.BaseInputMediator;

public class PostSalesRetryInputMediator extends BaseInputMediator{

    private static PostSalesRetryInputMediator instance = new PostSalesRetryInputMediator();

    public static PostSalesRetryInputMediator getInstance() {
        if (instance == null) {
            instance = new PostSalesRetryInputMediator();
        }
        return instance;
    }

    @Override
    public void itemClicked(View view, int bundlePropKey, View parent) {

    }
}
