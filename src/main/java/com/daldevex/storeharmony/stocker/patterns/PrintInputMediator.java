/*
 * A singleton mediator that serves both as the click handler and as the JSON result callback for a
 * print dialog. The cancel button, a successful object response and a failed object response each
 * dismiss the dialog. Dismissal and toasts go through getActivity().runOnUiThread, so these
 * callbacks can arrive on any thread. An activity and a dialog must be available from the base
 * class whenever any of these fire.
 */
package com.daldevex.storeharmony.stocker.patterns;

import android.view.View;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.daldevex.storeharmony.stocker.R;
import com.daldevex.storeharmony.stocker.abstraction.BaseInputMediator;
import com.daldevex.storeharmony.stocker.interfaces.ParseJSONInterface;

import org.json.JSONArray;
import org.json.JSONObject;

public class PrintInputMediator extends BaseInputMediator implements ParseJSONInterface {

    private static PrintInputMediator instance = new PrintInputMediator();

    public static PrintInputMediator getInstance() {
        if (instance == null) {
            instance = new PrintInputMediator();
        }
        return instance;
    }

    /**
     * Reacts only to the view with id cancelButton; clicks on other ids do nothing. bundlePropKey
     * and parent are not read.
     */
    @Override
    public void itemClicked(View view, int bundlePropKey, View parent) {
        if (view.getId() == R.id.cancelButton) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    getDialog().dismiss();
                }
            });
        }
    }

    /**
     * The verb is ignored, so any successful object response closes the dialog and shows the
     * printOk message.
     */
    @Override
    public void onSuccessJSONObject(JSONObject jObj, int verb) {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                getDialog().dismiss();
                Toast.makeText(getActivity(), R.string.printOk, Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Casts the error to VolleyError before anything else; an error object of another type throws
     * ClassCastException, and then the dialog is not dismissed.
     */
    @Override
    public void onFailureJSONObject(Object verrorObj, int verb) {
        ((VolleyError)verrorObj).printStackTrace();
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                getDialog().dismiss();
                Toast.makeText(getActivity(), R.string.printFail, Toast.LENGTH_LONG).show();
            }
        });
    }

    @Override
    public void onSuccessJSONArray(JSONArray jArr, int verb) {

    }

    @Override
    public void onFailureJSONArray(Object verrorObj, int verb) {

    }
}
