/*
 * Binds EditText views to a model object of type T by wrapping each view in a
 * ModelValidatorTextWatcher keyed by a field name, then checks those fields' validation results.
 * Depending on the constructor, views are looked up either under a parent View or in an Activity.
 * Each watcher gets the field name, view and current profile, plus an optional validator,
 * formatter, follow-up watcher or linked fields. fieldMaps and fieldWathersMap share keys and are
 * filled together by the add methods, and the reset methods and isPageValid walk them. Construct,
 * register fields, then call isPageValid. resetFields swaps the model but keeps registrations,
 * while resetProfile drops them.
 */
package com.daldevex.storeharmony.stocker.validators;

import android.app.Activity;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import java.util.HashMap;
import java.util.Map;

public class ModelDataValidatorImpl<T> {
    /**
     * Set only by the Activity constructor and used only by the addEditTextByActivity methods;
     * when it is null those methods throw inside their try block before anything is registered.
     */
    private Activity context;


    public interface ModelUpdateListener<T> {
        public void onUpdate(T profile);
    }

    /**
     * Model handed to every watcher created from now on; resetFields replaces it and repoints the
     * existing watchers.
     */
    private T profile;


    /**
     * Written only by isPageValid, as the failing field's name plus the validator's reason.
     */
    private String lastValidationErrorReason;
    /**
     * Set only by the View constructor; the addEditText and addEditTextWithFocus methods search
     * under it, so after the Activity constructor they hit a caught NullPointerException and
     * register nothing.
     */
    private View parentView;
    private ModelUpdateListener<T> modelUpdateListener;



    /**
     * Pairs with the addEditText and addEditTextWithFocus methods, which search parentView.
     */
    public ModelDataValidatorImpl(T profile, View parentView, ViewGroup otell) {
        this.profile = profile;
        this.parentView = parentView;
    }


    /**
     * Pairs with the addEditTextByActivity methods, which search the Activity's views.
     */
    public ModelDataValidatorImpl(T profile, Activity context) {
        this.profile = profile;
        this.context = context;
    }


    public ModelUpdateListener<T> getModelUpdateListener() {
        return modelUpdateListener;
    }

    public void setModelUpdateListener(ModelUpdateListener<T> modelUpdateListener) {
        this.modelUpdateListener = modelUpdateListener;
    }

    /**
     * Maps a field name to its view, with the same keys as fieldWathersMap; a view id that is not
     * found leaves a null value here, which the reset methods skip.
     */
    private Map<String, EditText> fieldMaps = new HashMap<>();
    /**
     * Maps a field name to the watcher holding that field's validator and last result; isPageValid
     * walks these in HashMap order, not registration order.
     */
    private Map<String, ModelValidatorTextWatcher> fieldWathersMap = new HashMap<>();

    /**
     * Detaches every watcher, clears every field, then forgets all registrations, so fields must
     * be added again; with empty maps isPageValid returns true.
     */
    public final void resetProfile() {
        for (String fieldName : fieldMaps.keySet()) {
            EditText fieldView = fieldMaps.get(fieldName);
            if (fieldView == null) {
                continue;
            }
            System.out.println("Resetting..." + fieldName + "=" + fieldView.getText().toString());

            // Remove the text change listener before clearing the field
            TextWatcher toRemove = fieldWathersMap.get(fieldName);
            fieldView.removeTextChangedListener((ModelValidatorTextWatcher) toRemove);
            // Cleared after the watcher is removed, so the watcher does not see this change.
            fieldView.setText("");
        }
        // Done after the loop, because removing keys while iterating keySet would throw
        // ConcurrentModificationException.
        fieldMaps.clear();
         fieldWathersMap.clear();

    }

    /**
     * Points this object and every existing watcher at a new model and blanks the fields, keeping
     * registrations and listeners in place.
     */
    public void resetFields(T profile) {
        // Stored first so fields registered after this call also bind to the new model.
        this.profile = profile;

        for (String fieldName : fieldMaps.keySet()) {
            EditText fieldView = fieldMaps.get(fieldName);
            ModelValidatorTextWatcher textWatcher = fieldWathersMap.get(fieldName);

            // Remove the text change listener temporarily
            if (fieldView != null) {

                fieldView.removeTextChangedListener(textWatcher);

                // Cleared while detached so the watcher sees no change; it is added back right
                // after so later typing is tracked again.
                fieldView.setText("");

                // Add it back
                fieldView.addTextChangedListener(textWatcher);
            }

            if (textWatcher != null) {
                // Runs even when the view is null, so a watcher registered against a missing view
                // still follows the new model.
                textWatcher.setProfile(profile);
            }
        }


    }

    public T getCurrentProfile() {
        return profile;
    }

    /**
     * Returns the live text of the view, or null when the name was never registered or its view
     * was not found.
     */
    public String getValueForField(String fieldName) {
        EditText et = fieldMaps.get(fieldName);
        if (et == null) {
            return null;
        }
        return et.getText().toString();
    }


    /**
     * Looks the view up under parentView and registers a watcher built without a validator or
     * formatter argument; it is also the focus listener, so it receives focus changes as well as
     * edits.
     */
    public void addEditText(String fieldName, int viewResource) {
        EditText fieldView = null;
        try {
            fieldView = (EditText) parentView.findViewById(viewResource);

            fieldMaps.put(fieldName, fieldView);
            ModelValidatorTextWatcher<T> textWatcher = new ModelValidatorTextWatcher<T>(fieldName, fieldView, profile);
            fieldWathersMap.put(fieldName, textWatcher);
            fieldView.addTextChangedListener(textWatcher);
            fieldView.setOnFocusChangeListener(textWatcher);

        } catch (Exception ex) {
            // Any failure, such as a null parentView or a view that is not an EditText
            // (ClassCastException), is only printed, and entries put before the failure stay in
            // the maps.
            ex.printStackTrace();
        }


    }

    /**
     * Same as the two-argument addEditText but searching the Activity, and with no focus listener.
     */
    public void addEditTextByActivity(String fieldName, int viewResource) {
        EditText fieldView = null;
        try {
            fieldView = (EditText) context.findViewById(viewResource);

            fieldMaps.put(fieldName, fieldView);
            ModelValidatorTextWatcher<T> textWatcher = new ModelValidatorTextWatcher<T>(fieldName, fieldView, profile);
            fieldWathersMap.put(fieldName, textWatcher);
            fieldView.addTextChangedListener(textWatcher);

        } catch (Exception ex) {
            ex.printStackTrace();
        }


    }

    /**
     * Hands the extra EditText views to the watcher along with the field, and unlike the
     * two-argument form also sets the focus listener.
     */
    public void addEditTextByActivity(String fieldName, int viewResource, EditText... others) {
        EditText fieldView = null;
        try {
            fieldView = (EditText) context.findViewById(viewResource);

            fieldMaps.put(fieldName, fieldView);
            ModelValidatorTextWatcher<T> textWatcher = new ModelValidatorTextWatcher<T>(fieldName, fieldView, profile, others);
            fieldWathersMap.put(fieldName, textWatcher);
            fieldView.addTextChangedListener(textWatcher);
            fieldView.setOnFocusChangeListener(textWatcher);

        } catch (Exception ex) {
            ex.printStackTrace();
        }


    }

    /**
     * Registers a field with a validator and formatter and forwards focus changes; addEditText
     * with the same arguments differs only by skipping the focus listener.
     */
    public void addEditTextWithFocus(String fieldName, int viewResource, InputValidator validator, ModelDataFormatter dataFormatter) {
        EditText fieldView = null;
        try {
            fieldView = (EditText) parentView.findViewById(viewResource);

            fieldMaps.put(fieldName, fieldView);
            ModelValidatorTextWatcher<T> textWatcher = new ModelValidatorTextWatcher<T>(fieldName, fieldView, profile,
                    validator, dataFormatter);
            fieldWathersMap.put(fieldName, textWatcher);
            fieldView.addTextChangedListener(textWatcher);
            fieldView.setOnFocusChangeListener(textWatcher);

        } catch (Exception ex) {
            ex.printStackTrace();
        }


    }

    public void addEditText(String fieldName, int viewResource, InputValidator validator, ModelDataFormatter dataFormatter) {
        EditText fieldView = null;
        try {
            fieldView = (EditText) parentView.findViewById(viewResource);

            fieldMaps.put(fieldName, fieldView);
            ModelValidatorTextWatcher<T> textWatcher = new ModelValidatorTextWatcher<T>(fieldName, fieldView, profile,
                    validator, dataFormatter);
            fieldWathersMap.put(fieldName, textWatcher);
            fieldView.addTextChangedListener(textWatcher);

        } catch (Exception ex) {
            ex.printStackTrace();
        }


    }

    /**
     * Adds a follow-up TextWatcher for the watcher's constructor, with the focus listener set.
     */
    public void addEditTextWithFocus(String fieldName, int viewResource, InputValidator validator, ModelDataFormatter dataFormatter, TextWatcher followup) {
        EditText fieldView = null;
        try {
            fieldView = (EditText) parentView.findViewById(viewResource);

            fieldMaps.put(fieldName, fieldView);
            ModelValidatorTextWatcher<T> textWatcher = new ModelValidatorTextWatcher<T>(fieldName, fieldView, profile,
                    validator, dataFormatter, followup);
            fieldWathersMap.put(fieldName, textWatcher);
            fieldView.addTextChangedListener(textWatcher);
            fieldView.setOnFocusChangeListener(textWatcher);

        } catch (Exception ex) {
            ex.printStackTrace();
        }


    }

    /**
     * Same as the previous overload but without the focus listener.
     */
    public void addEditText(String fieldName, int viewResource, InputValidator validator, ModelDataFormatter dataFormatter, TextWatcher followup) {
        EditText fieldView = null;
        try {
            fieldView = (EditText) parentView.findViewById(viewResource);

            fieldMaps.put(fieldName, fieldView);
            ModelValidatorTextWatcher<T> textWatcher = new ModelValidatorTextWatcher<T>(fieldName, fieldView, profile,
                    validator, dataFormatter, followup);
            fieldWathersMap.put(fieldName, textWatcher);
            fieldView.addTextChangedListener(textWatcher);

        } catch (Exception ex) {
            ex.printStackTrace();
        }


    }

    /**
     * Clears the field before the watcher is attached, so the watcher does not see the reset; the
     * log line prints the model's toString.
     */
    public void addEditText(String fieldName, int viewResource, InputValidator validator) {
        EditText fieldView = null;
        try {
            fieldView = (EditText) parentView.findViewById(viewResource);
            fieldView.setText("");
            fieldMaps.put(fieldName, fieldView);
            ModelValidatorTextWatcher<T> textWatcher = new ModelValidatorTextWatcher<T>(fieldName, fieldView, profile, validator);
            fieldWathersMap.put(fieldName, textWatcher);
            fieldView.addTextChangedListener(textWatcher);
            Log.v("TEXTFLOW-SETTING", fieldName + "= " + getCurrentProfile());
        } catch (Exception ex) {
            ex.printStackTrace();
        }


    }

    /**
     * Puts initialValue in the field before the watcher is attached, so the watcher sees only
     * later edits.
     */
    public void addEditText(String fieldName, int viewResource, InputValidator validator, String initialValue) {
        EditText fieldView = null;
        try {
            fieldView = (EditText) parentView.findViewById(viewResource);
            // String concatenation turns a null initialValue into the text "null".
            fieldView.setText("" + initialValue);
            fieldMaps.put(fieldName, fieldView);
            ModelValidatorTextWatcher<T> textWatcher = new ModelValidatorTextWatcher<T>(fieldName, fieldView, profile, validator);
            fieldWathersMap.put(fieldName, textWatcher);
            fieldView.addTextChangedListener(textWatcher);
            Log.v("TEXTFLOW-SETTING", fieldName + "= " + getCurrentProfile());
        } catch (Exception ex) {
            ex.printStackTrace();
        }


    }

    /**
     * Clearing variant of addEditText(name, id, validator) that also sets the focus listener.
     */
    public void addEditTextWithFocus(String fieldName, int viewResource, InputValidator validator) {
        EditText fieldView = null;
        try {
            fieldView = (EditText) parentView.findViewById(viewResource);
            fieldView.setText("");
            fieldMaps.put(fieldName, fieldView);
            ModelValidatorTextWatcher<T> textWatcher = new ModelValidatorTextWatcher<T>(fieldName, fieldView, profile, validator);
            fieldWathersMap.put(fieldName, textWatcher);
            fieldView.addTextChangedListener(textWatcher);
            fieldView.setOnFocusChangeListener(textWatcher);

        } catch (Exception ex) {
            ex.printStackTrace();
        }


    }



    /**
     * Clears the field, then registers it with an extra TextWatcher passed to the watcher as
     * textWatcher1.
     */
    public void addEditText(String fieldName, int viewResource, InputValidator validator, TextWatcher textWatcher1) {
        EditText fieldView = null;
        try {
            fieldView = (EditText) parentView.findViewById(viewResource);
            fieldView.setText("");
            fieldMaps.put(fieldName, fieldView);
            ModelValidatorTextWatcher<T> textWatcher = new ModelValidatorTextWatcher<T>(fieldName, fieldView, profile, validator, textWatcher1);
            fieldWathersMap.put(fieldName, textWatcher);
            fieldView.addTextChangedListener(textWatcher);

        } catch (Exception ex) {
            ex.printStackTrace();
        }


    }

    /**
     * Unlike the String-only overload, this one sets initialValue directly rather than by
     * concatenation and also passes it on to the watcher.
     */
    public void addEditText(String fieldName, int viewResource, InputValidator validator, TextWatcher textWatcher1, String initialValue) {
        EditText fieldView = null;
        try {
            fieldView = (EditText) parentView.findViewById(viewResource);
            fieldView.setText(initialValue);

            fieldMaps.put(fieldName, fieldView);
            ModelValidatorTextWatcher<T> textWatcher = new ModelValidatorTextWatcher<T>(fieldName, fieldView, profile, validator,
                    textWatcher1, initialValue);
            fieldWathersMap.put(fieldName, textWatcher);
            fieldView.addTextChangedListener(textWatcher);

        } catch (Exception ex) {
            ex.printStackTrace();
        }


    }


    /**
     * Does not clear the field, so whatever text it already holds is kept.
     */
    public void addEditText(String fieldName, int viewResource, InputValidator validator, EditText... otherFields) {
        EditText fieldView = null;
        try {
            fieldView = (EditText) parentView.findViewById(viewResource);

            fieldMaps.put(fieldName, fieldView);
            ModelValidatorTextWatcher<T> textWatcher = new ModelValidatorTextWatcher<T>(fieldName, fieldView, profile, validator, otherFields);
            fieldWathersMap.put(fieldName, textWatcher);
            fieldView.addTextChangedListener(textWatcher);

        } catch (Exception ex) {
            ex.printStackTrace();
        }


    }

    /**
     * Combines a validator, a formatter and linked fields, with no clearing and no focus listener.
     */
    public void addEditText(String fieldName, int viewResource, InputValidator validator, ModelDataFormatter modelDataFormatter, EditText... otherFields) {
        EditText fieldView = null;
        try {
            fieldView = (EditText) parentView.findViewById(viewResource);

            fieldMaps.put(fieldName, fieldView);
            ModelValidatorTextWatcher<T> textWatcher = new ModelValidatorTextWatcher<T>(fieldName, fieldView, profile,
                    validator, modelDataFormatter, otherFields);
            fieldWathersMap.put(fieldName, textWatcher);
            fieldView.addTextChangedListener(textWatcher);

        } catch (Exception ex) {
            ex.printStackTrace();
        }


    }

    /**
     * Activity-based counterpart of addEditText(name, id, validator), without clearing the field.
     */
    public void addEditTextByActivity(String fieldName, int viewResource, InputValidator validator) {
        EditText fieldView = null;
        try {
            fieldView = (EditText) context.findViewById(viewResource);
            fieldMaps.put(fieldName, fieldView);
            ModelValidatorTextWatcher<T> textWatcher = new ModelValidatorTextWatcher<T>(fieldName, fieldView, profile, validator);
            fieldWathersMap.put(fieldName, textWatcher);
            fieldView.addTextChangedListener(textWatcher);

        } catch (Exception ex) {
            ex.printStackTrace();
        }


    }

    public void removeWatchers() {
    }


    /**
     * Always adds the prefix. For example, a MobileValidator() field named "mobile" that fails
     * gives "A field is invalid: mobile Bad stocker no"; before any failure the result is "A field
     * is invalid: null".
     */
    public String getLastValidationErrorReason() {
        return "A field is invalid: " + lastValidationErrorReason;
    }


    /**
     * Returns false at the first watcher whose result is not validated and whose validator exists
     * and is required. Invalid optional fields never fail the page. For example, a
     * MobileValidator(true) field holding text with no number is invalid but skipped, because
     * isRequired is false.
     */
    public boolean isPageValid() {
        for (ModelValidatorTextWatcher<T> validatorTextWatcher : fieldWathersMap.values()) {
            ValidatorResult validatorResult = validatorTextWatcher.getValidatorResult();
            Log.v("Validation", validatorResult + " - " + validatorTextWatcher.getFieldName());
            if (!validatorResult.validated && validatorTextWatcher.getValidator() != null && validatorTextWatcher.getValidator().isRequired()) {
                // Only this first failure is recorded and shown, and which failure comes first
                // depends on HashMap iteration order.
                lastValidationErrorReason = validatorTextWatcher.getFieldName() + " " + validatorResult.reason;
                validatorTextWatcher.showError();
                return false;
            }
        }
        return true;
    }

}
