/*
 * Binds EditText views, found by id, to named properties of a profile object of type T. Each view
 * gets a ModelValidatorTextWatcher holding the field name, the view, the profile and an optional
 * validator, formatter, custom watcher or related fields. Two maps keyed by property name hold the
 * views and their watchers; isPageValid walks the watchers to decide whether the form passes, and
 * resetProfile or resetFields empty the views. The addEditText and addEditTextWithFocus methods
 * look views up in parentView, set by the three-argument constructor, while addEditTextByActivity
 * looks them up in context, set by the two-argument constructor.
 */
package com.daldevex.storeharmony.stocker.validators;

import android.app.Activity;
import android.text.TextWatcher;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

public class ContextModelDataValidatorImpl<T> {
    private T profile;
    private AppCompatActivity parentView;
    private Activity context;
    /**
     * Both maps use the same keys, since each registration puts the view and its watcher under one
     * property name. Registering the same property again replaces both entries, while the earlier
     * watcher stays attached to its view.
     */
    private Map<String, EditText> fieldMaps = new HashMap<String, EditText>();
    private Map<String, ModelValidatorTextWatcher> fieldWathersMap = new HashMap<>();
    /**
     * Set by isPageValid to the failing field's name and reason. It stays null until a required
     * field fails.
     */
    private String lastValidationErrorReason;
    private ModelDataValidatorImpl.ModelUpdateListener<T> modelUpdateListener;

    public ModelDataValidatorImpl.ModelUpdateListener<T> getModelUpdateListener() {
        return modelUpdateListener;
    }

    public void setModelUpdateListener(ModelDataValidatorImpl.ModelUpdateListener<T> modelUpdateListener) {
        this.modelUpdateListener = modelUpdateListener;
    }

    /**
     * Views registered through addEditText and addEditTextWithFocus are found through parentView;
     * the fragView argument is not kept.
     */
    public ContextModelDataValidatorImpl(T profile, AppCompatActivity parentView, ViewGroup fragView) {
        this.profile = profile;
        this.parentView = parentView;
    }

    public void removeWatchers() {

    }

    /**
     * With this constructor parentView stays null, so views are found only through
     * addEditTextByActivity, which uses context.
     */
    public ContextModelDataValidatorImpl(T profile, Activity context) {
        this.profile = profile;
        this.context = context;
    }

    /**
     * Removes each watcher before clearing its text, so the emptying edit does not reach the
     * watcher, and then drops every registration. Fields must be added again before isPageValid
     * has anything to check; with both maps empty it returns true.
     */
    public final void resetProfile() {
        ModelValidatorTextWatcher watcher;
        EditText view;

        for (String key : fieldMaps.keySet()) {
            view = fieldMaps.get(key);
            if (view == null) continue;
            System.out.println("Resetting..." + key + "=" + view.getText().toString());
            watcher = fieldWathersMap.get(key);

            view.removeTextChangedListener(watcher);
            view.setText("");
        }

        //Now clear the maps
        fieldMaps.clear();
        fieldWathersMap.clear();
    }

    /**
     * Keeps every registration but moves them to a new profile. this.profile is replaced first so
     * that later add calls bind the new object. Each view is emptied with its watcher detached, so
     * the clear does not reach the watcher, the watcher is attached again, and finally it is given
     * the new profile.
     */
    public void resetFields(T profile) {
        this.profile = profile;

        ModelValidatorTextWatcher watcher;
        EditText view;

        for (String key : fieldMaps.keySet()) {
            view = fieldMaps.get(key);
            watcher = fieldWathersMap.get(key);
            System.out.println("Resetting..." + key + "=" + watcher.getClass().getSimpleName());
            if(view != null){
                view.removeTextChangedListener(watcher);
                view.setText("");
                view.addTextChangedListener(watcher);
            }

            if(watcher != null) {//Now reset the profile
                watcher.setProfile(profile);
            }
        }
    }

    public T getCurrentProfile() {
        return profile;
    }

    /**
     * Returns the current text of the view registered under fieldName, or null when no view is
     * registered for it.
     */
    public String getValueForField(String fieldName) {
        EditText editText = fieldMaps.get(fieldName);
        if(editText == null) return null;

        return editText.getText().toString();
    }


    /**
     * Each registration follows the same order: find the view, store it, build a watcher on the
     * current profile, store the watcher, then attach it as text listener and, in this and the
     * focus variants, as focus listener. Exceptions are printed rather than thrown, so a bad id
     * can leave the maps holding only part of a registration.
     */
    public void addEditText(String property, int id) {
        try {
            EditText editView = parentView.findViewById(id);
            fieldMaps.put(property, editView);
            ModelValidatorTextWatcher watcher = new ModelValidatorTextWatcher(property, editView, this.profile);
            fieldWathersMap.put(property, watcher);
            editView.addTextChangedListener(watcher);
            editView.setOnFocusChangeListener(watcher);

        }catch(Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same as addEditText but resolves the id in context. No focus listener is set here.
     */
    public void addEditTextByActivity(String property, int id) {
        try {
            EditText editView = context.findViewById(id);
            fieldMaps.put(property, editView);
            ModelValidatorTextWatcher watcher = new ModelValidatorTextWatcher(property, editView, this.profile);
            fieldWathersMap.put(property, watcher);
            editView.addTextChangedListener(watcher);

        }catch(Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * relatedFields are handed to the watcher together with the view, and this variant also
     * listens for focus changes.
     */
    public void addEditTextByActivity(String property, int id, EditText... relatedFields) {
        try {
            EditText editView = context.findViewById(id);
            fieldMaps.put(property, editView);
            ModelValidatorTextWatcher watcher = new ModelValidatorTextWatcher(property, editView, this.profile, relatedFields);
            fieldWathersMap.put(property, watcher);
            editView.addTextChangedListener(watcher);
            editView.setOnFocusChangeListener(watcher);
        }catch(Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The formatter reaches the watcher, which receives both text and focus events for this view.
     */
    public void addEditTextWithFocus(String property, int id, InputValidator validator, ModelDataFormatter formatter) {
        try {
            EditText editView = parentView.findViewById(id);
            fieldMaps.put(property, editView);
            ModelValidatorTextWatcher watcher = new ModelValidatorTextWatcher(property, editView, this.profile, validator, formatter);
            fieldWathersMap.put(property, watcher);
            editView.addTextChangedListener(watcher);
            editView.setOnFocusChangeListener(watcher);
        }catch(Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Like addEditTextWithFocus but without the focus listener, so only text changes reach the
     * watcher.
     */
    public void addEditText(String property, int id, InputValidator validator, ModelDataFormatter formatter) {
        try {
            EditText editView = parentView.findViewById(id);
            fieldMaps.put(property, editView);
            ModelValidatorTextWatcher watcher = new ModelValidatorTextWatcher(property, editView, this.profile, validator, formatter);
            fieldWathersMap.put(property, watcher);
            editView.addTextChangedListener(watcher);
        }catch(Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * customWatcher is passed into the watcher; only the watcher itself is attached to the view.
     */
    public void addEditTextWithFocus(String property, int id, InputValidator validator, ModelDataFormatter formatter, TextWatcher customWatcher) {
        try {
            EditText editView = parentView.findViewById(id);
            fieldMaps.put(property, editView);
            ModelValidatorTextWatcher watcher = new ModelValidatorTextWatcher(property, editView, this.profile, validator, formatter, customWatcher);
            fieldWathersMap.put(property, watcher);
            editView.addTextChangedListener(watcher);
            editView.setOnFocusChangeListener(watcher);
        }catch(Exception e) {
            e.printStackTrace();
        }
    }

    public void addEditText(String property, int id, InputValidator validator, ModelDataFormatter formatter, TextWatcher customWatcher) {
        try {
            EditText editView = parentView.findViewById(id);
            fieldMaps.put(property, editView);
            ModelValidatorTextWatcher watcher = new ModelValidatorTextWatcher(property, editView, this.profile, validator, formatter, customWatcher);
            fieldWathersMap.put(property, watcher);
            editView.addTextChangedListener(watcher);
        }catch(Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Empties the view before the watcher is attached, so the clearing edit is not seen by the
     * watcher. The log line records the profile being bound.
     */
    public void addEditText(String property, int id, InputValidator validator) {
        try {
            EditText editView = parentView.findViewById(id);
            editView.setText("");
            fieldMaps.put(property, editView);
            ModelValidatorTextWatcher watcher = new ModelValidatorTextWatcher(property, editView, this.profile, validator);
            fieldWathersMap.put(property, watcher);
            Log.v("TEXTFLOW-SETTING", property + "= " + getCurrentProfile());
            editView.addTextChangedListener(watcher);


        }catch(Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * revertToIfInvalid only becomes the starting text, set before the watcher is attached, and
     * the watcher is not given it. A null value shows as the text "null" because of the string
     * concatenation.
     */
    public void addEditText(String property, int id, InputValidator validator, String revertToIfInvalid) {
        try {
            EditText editView = parentView.findViewById(id);
            editView.setText("" + revertToIfInvalid);
            fieldMaps.put(property, editView);
            ModelValidatorTextWatcher watcher = new ModelValidatorTextWatcher(property, editView, this.profile, validator);
            fieldWathersMap.put(property, watcher);
            Log.v("TEXTFLOW-SETTING", property + "= " + getCurrentProfile());
            editView.addTextChangedListener(watcher);


        }catch(Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Clears the view first, as the validator-only addEditText does, and also registers the
     * watcher for focus changes.
     */
    public void addEditTextWithFocus(String property, int id, InputValidator validator) {
        try {
            EditText editView = parentView.findViewById(id);
            editView.setText("");
            fieldMaps.put(property, editView);
            ModelValidatorTextWatcher watcher = new ModelValidatorTextWatcher(property, editView, this.profile, validator);
            fieldWathersMap.put(property, watcher);
            editView.addTextChangedListener(watcher);
            editView.setOnFocusChangeListener(watcher);


        }catch(Exception e) {
            e.printStackTrace();
        }
    }

    public void addEditText(String property, int id, InputValidator validator, TextWatcher textWatcher) {
        try {
            EditText editView = parentView.findViewById(id);
            editView.setText("");
            fieldMaps.put(property, editView);
            ModelValidatorTextWatcher watcher = new ModelValidatorTextWatcher(property, editView, this.profile, validator, textWatcher);
            fieldWathersMap.put(property, watcher);
            editView.addTextChangedListener(watcher);


        }catch(Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * defaultValue is both the starting text, set before the watcher is attached, and an argument
     * to the watcher.
     */
    public void addEditText(String property, int id, InputValidator validator, TextWatcher textWatcher, String defaultValue) {
        try {
            EditText editView = parentView.findViewById(id);
            editView.setText(defaultValue);
            fieldMaps.put(property, editView);
            ModelValidatorTextWatcher watcher = new ModelValidatorTextWatcher(property, editView, this.profile, validator, textWatcher, defaultValue);
            fieldWathersMap.put(property, watcher);
            editView.addTextChangedListener(watcher);


        }catch(Exception e) {
            e.printStackTrace();
        }
    }

    public void addEditText(String property, int id, InputValidator validator, EditText... relatedFields) {
        try {
            EditText editView = parentView.findViewById(id);
            fieldMaps.put(property, editView);
            ModelValidatorTextWatcher watcher = new ModelValidatorTextWatcher(property, editView, this.profile, validator, relatedFields);
            fieldWathersMap.put(property, watcher);
            editView.addTextChangedListener(watcher);
        }catch(Exception e) {
            e.printStackTrace();
        }
    }

    public void addEditText(String property, int id, InputValidator validator, ModelDataFormatter formatter, EditText... relatedFields) {
        try {
            EditText editView = parentView.findViewById(id);
            fieldMaps.put(property, editView);
            ModelValidatorTextWatcher watcher = new ModelValidatorTextWatcher(property, editView, this.profile, validator, formatter, relatedFields);
            fieldWathersMap.put(property, watcher);
            editView.addTextChangedListener(watcher);
        }catch(Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Activity variant with a validator. It leaves the view's existing text as it is.
     */
    public void addEditTextByActivity(String property, int id, InputValidator validator) {
        try {
            EditText editView = context.findViewById(id);
            fieldMaps.put(property, editView);
            ModelValidatorTextWatcher watcher = new ModelValidatorTextWatcher(property, editView, this.profile, validator);
            fieldWathersMap.put(property, watcher);
            editView.addTextChangedListener(watcher);
        }catch(Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Always adds the prefix to the stored reason. Before any required field has failed, the
     * reason is null and the result ends with the text "null".
     */
    public String getLastValidationErrorReason() {
        return "A field is invalid: " + lastValidationErrorReason;
    }

    /**
     * Checks watchers in HashMap order and stops at the first failing field whose validator is
     * required; it records that field's reason, shows its error and returns false. Failures of
     * fields with no validator or an optional one are ignored. Example: an optional email field
     * with bad text plus a valid required name field gives true.
     */
    public boolean isPageValid() {
        Collection<ModelValidatorTextWatcher> watchers = fieldWathersMap.values();
        boolean validated = true;
        ValidatorResult validatorResult;

        for (ModelValidatorTextWatcher watcher : watchers) {
            validatorResult = watcher.getValidatorResult();
            Log.v("Validation", validatorResult + " - " + watcher.getFieldName());
            if(!validatorResult.validated) {//The watcher couldn't validate the data

                if(watcher.getValidator() != null && watcher.getValidator().isRequired()) {
                    this.lastValidationErrorReason = watcher.getFieldName() + " " + validatorResult.reason;

                    //Show error by calling the watcher showError method
                    watcher.showError();
                    return false;
                }
            }
        }

        return validated;
    }



    /**
     * Callback taking the updated model. The listener field of this class uses the type declared
     * in ModelDataValidatorImpl, not this one.
     */
    public interface ModelUpdateListener<T> {
        public void onUpdate(T model);
    }
}
