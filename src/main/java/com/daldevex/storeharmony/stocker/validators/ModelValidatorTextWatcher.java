/*
 * Keeps one named field of a model object in step with an EditText, reading and writing the field
 * through reflection. Each constructor looks the field up and copies its current value into the
 * EditText. When an InputValidator is given, the constructor checks that text, so isValidated and
 * showError report on it from the start. After that, afterTextChanged checks every edit. Only text
 * that passes is copied to any repeat fields, written to the model (through the ModelDataFormatter
 * when one is set) and handed to the chained TextWatcher. The validated flag and the last
 * ValidatorResult are shared by the constructors, afterTextChanged, setProfile, isValidated and
 * showError.
 */
package com.daldevex.storeharmony.stocker.validators;

import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;

import java.lang.reflect.Field;

/**
 * T is the model type. Its runtime class must declare the field itself, because getDeclaredField
 * does not search superclasses.
 */
public class ModelValidatorTextWatcher<T> extends MyTextWatcher implements View.OnFocusChangeListener {

	private final EditText et;
    private final InputValidator ivalidator;
    private T profile;
    /**
     * Starts as the shared ERROR result. So a watcher built with a validator over an empty model
     * field shows that result's reason from showError until the first check. The constructors
     * without a validator replace it with OK.
     */
    private ValidatorResult re = ValidatorResult.ERROR;
    /**
     * Defaults to false. A constructor sets it true only when there is no validator or the loaded
     * value passes, and afterTextChanged updates it on every edit.
     */
    private boolean validated;
    private final String fieldName ;
    /**
     * Resolved once and made accessible, so private model fields can be read and written by every
     * later call.
     */
    private final Field field ;
    /**
     * Optional. It receives only afterTextChanged, and only after the text has passed and been
     * stored.
     */
    private TextWatcher another;
    /**
     * Optional. It converts text before storage and receives onTextChanged calls, including the
     * calls with all offsets zero that are sent after a value is loaded from the model.
     */
    private ModelDataFormatter modelFormatter;
    /**
     * Optional. Each of these EditTexts gets a copy of every passing value before it is stored.
     */
    private EditText[] repeatEdit;

    /**
     * Without a validator the field always counts as valid, and a null or empty model value leaves
     * the EditText as it is. Every constructor rethrows access failures as NoSuchFieldException,
     * so callers handle one checked exception.
     */
    public ModelValidatorTextWatcher(String fieldName, EditText et, T profile) throws NoSuchFieldException {
        this.fieldName = fieldName;
        this.et = et;
        this.ivalidator = null;
        this.profile = profile;

        this.validated = true;
        this.re = ValidatorResult.OK;


        this.field = profile.getClass().getDeclaredField(fieldName);
        field.setAccessible(true);
        try {
            Object o = field.get(profile);
            Log.v("TEXTOLOP", "attempting to set " + o);
            if (o != null) {
                if (o!=null && !o.toString().isEmpty())
                    et.setText("" + o);
            }
        } catch (IllegalAccessException e) {
            throw new NoSuchFieldException(e.getMessage());
        }
    }
	
	/**
	 * Unlike the other constructors that take a validator, this one copies and checks any non-null
	 * value, even an empty string. If the field is null, validated stays false and re stays ERROR
	 * until the user types.
	 */
	public ModelValidatorTextWatcher(String fieldName, EditText et, T profile, final InputValidator ivalidator) throws NoSuchFieldException {
        this.fieldName = fieldName;
		this.et = et;
		this.ivalidator = ivalidator;
		this.profile = profile;
		//show model

		Log.v("TEXTOLOP" , "" + profile);
		if (ivalidator == null) {
			this.validated = true;
			this.re = ValidatorResult.OK;
		}
		this.field = profile.getClass().getDeclaredField(fieldName);
        field.setAccessible(true);
			try {
				Object o = field.get(profile);
                Log.v("TEXTFLOW-SETTING", fieldName +"= " + o);
                if (o != null) {
                    et.setText("" + o);
                    if (ivalidator != null) {
                        re = ivalidator.validate(et.getText());
                        validated = re.validated;
                    };
                }
			} catch (IllegalAccessException e) {
                throw new NoSuchFieldException(e.getMessage());
			}

	}

	/**
	 * Copies only a non-null, non-empty value. Any failure while looking up or reading the field,
	 * not just an access error, is rethrown as NoSuchFieldException.
	 */
	public ModelValidatorTextWatcher(String fieldName, EditText et, T profile, final InputValidator ivalidator, TextWatcher another) throws NoSuchFieldException {
        this.fieldName = fieldName;
		this.et = et;
		this.ivalidator = ivalidator;
		this.profile = profile;

		if (ivalidator == null) {
			this.validated = true;
			this.re = ValidatorResult.OK;
		}
		this.another = another;
        try {
            this.field = profile.getClass().getDeclaredField(fieldName);
            field.setAccessible(true);
            Object o = field.get(profile);
            Log.v("TEXTFLOW", fieldName +"= " + o);
            if (o != null && !o.toString().isEmpty()) {
                et.setText("" + o);
                if (ivalidator != null){
                    re = ivalidator.validate(et.getText());
                    validated = re.validated;
                }
            }
        } catch (Exception e) {
            throw new NoSuchFieldException(e.getMessage());
        }

	}


    /**
     * Because the default is stored as a String, the field's type must accept one; otherwise
     * field.set fails and the failure is rethrown as NoSuchFieldException. Example: a null field
     * with default "0" and a validator that accepts "0" leaves the EditText showing 0 and the
     * field holding "0". If the validator rejects it, the model stays null and validated is false.
     */
    public ModelValidatorTextWatcher(String fieldName, EditText et, T profile, final InputValidator ivalidator, TextWatcher another, String defaultvalue) throws NoSuchFieldException {
        this.fieldName = fieldName;
        this.et = et;
        this.ivalidator = ivalidator;
        this.profile = profile;

        if (ivalidator == null) {
            this.validated = true;
            this.re = ValidatorResult.OK;
        }
        this.another = another;
        try {
            this.field = profile.getClass().getDeclaredField(fieldName);
            field.setAccessible(true);
            Object o = field.get(profile);
            if (o != null && !o.toString().isEmpty()) {
                et.setText("" + o);
                Log.v("TEXTFLOW-SETTING", fieldName +"= " + o);

                if (ivalidator != null){
                    re = ivalidator.validate(et.getText());
                    validated = re.validated;
                }
            } else {
                // The default value is displayed, validated, and written to the model when it
                // passes the validator.
                et.setText(defaultvalue);
                if (ivalidator != null){
                    re = ivalidator.validate(et.getText());
                    validated = re.validated;
                }
                // A null default is shown as empty text but never stored.
                if (validated && defaultvalue != null)
                    field.set(profile, defaultvalue);
            }
        } catch (Exception e) {
            throw new NoSuchFieldException(e.getMessage());
        }

    }


    /**
     * After a non-empty value is loaded and checked, the formatter is called with the raw model
     * value, not the EditText text, and all three offsets zero.
     */
    public ModelValidatorTextWatcher(String fieldName, EditText et, T profile, final InputValidator ivalidator, final ModelDataFormatter modelFormatter) throws NoSuchFieldException {
        this.fieldName = fieldName;
        this.et = et;
        this.ivalidator = ivalidator;
        this.profile = profile;
        this.modelFormatter = modelFormatter;


        if (ivalidator == null) {
            this.validated = true;
            this.re = ValidatorResult.OK;
        }


        this.field = profile.getClass().getDeclaredField(fieldName);
        field.setAccessible(true);
        try {
            Object o = field.get(profile);
            Log.v("TEXTFLOW",fieldName +  "= " + o);
            if (o != null && !o.toString().isEmpty()) {
                et.setText("" + o);

                if (ivalidator != null){
                    re = ivalidator.validate(et.getText());
                    validated = re.validated;
                }

                if (modelFormatter!= null) {
                    modelFormatter.onTextChanged(et, this, "" + o, 0, 0, 0);
                }

            }
        } catch (IllegalAccessException e) {
            throw new NoSuchFieldException(e.getMessage());
        }
    }

    /**
     * Loads like the formatter-only constructor, plus a chained watcher that afterTextChanged
     * calls last.
     */
    public ModelValidatorTextWatcher(String fieldName, EditText et, T profile, final InputValidator ivalidator, final ModelDataFormatter modelFormatter, TextWatcher another) throws NoSuchFieldException {
        this.fieldName = fieldName;
        this.et = et;
        this.ivalidator = ivalidator;
        this.profile = profile;
        this.modelFormatter = modelFormatter;


        if (ivalidator == null) {
            this.validated = true;
            this.re = ValidatorResult.OK;
        }


        this.another = another;

        this.field = profile.getClass().getDeclaredField(fieldName);
        field.setAccessible(true);
        try {
            Object o = field.get(profile);
            Log.v("TEXTFLOW",fieldName +  "= " + o);
            if (o != null && !o.toString().isEmpty()) {
                et.setText("" + o);

                if (ivalidator != null){
                    re = ivalidator.validate(et.getText());
                    validated = re.validated;
                }

                if (modelFormatter!= null) {
                    modelFormatter.onTextChanged(et, this, "" + o, 0, 0, 0);
                }

            }
        } catch (IllegalAccessException e) {
            throw new NoSuchFieldException(e.getMessage());
        }
    }

    /**
     * Repeat fields are not filled here; they receive text only from afterTextChanged.
     */
    public ModelValidatorTextWatcher(String fieldName, EditText et, T profile, final InputValidator ivalidator, final ModelDataFormatter modelFormatter, TextWatcher another, EditText... repeatEdit) throws NoSuchFieldException {
        this.fieldName = fieldName;
        this.et = et;
        this.ivalidator = ivalidator;
        this.profile = profile;
        this.modelFormatter = modelFormatter;


        if (ivalidator == null) {
            this.validated = true;
            this.re = ValidatorResult.OK;
        }


        this.another = another;

        this.field = profile.getClass().getDeclaredField(fieldName);
        field.setAccessible(true);
        this.repeatEdit = repeatEdit;
        try {
            Object o = field.get(profile);
            if (o != null && !o.toString().isEmpty()) {
                et.setText("" + o);

                if (ivalidator != null){
                    re = ivalidator.validate(et.getText());
                    validated = re.validated;
                }

                if (modelFormatter!= null) {
                    modelFormatter.onTextChanged(et, this, "" + o, 0, 0, 0);
                }

            }
        } catch (IllegalAccessException e) {
            throw new NoSuchFieldException(e.getMessage());
        }
    }

    public ModelValidatorTextWatcher(String fieldName, EditText et, T profile, final InputValidator ivalidator, final ModelDataFormatter modelFormatter, EditText... repeatEdit) throws NoSuchFieldException {
        this.fieldName = fieldName;
        this.et = et;
        this.ivalidator = ivalidator;
        this.profile = profile;
        this.modelFormatter = modelFormatter;


        if (ivalidator == null) {
            this.validated = true;
            this.re = ValidatorResult.OK;
        }


        this.field = profile.getClass().getDeclaredField(fieldName);
        field.setAccessible(true);
        this.repeatEdit = repeatEdit;
        try {
            Object o = field.get(profile);
            Log.v("TEXTFLOW",fieldName +  "= " + o);
            if (o != null && !o.toString().isEmpty()) {
                et.setText("" + o);

                if (ivalidator != null){
                    re = ivalidator.validate(et.getText());
                    validated = re.validated;
                }

                if (modelFormatter!= null) {
                    modelFormatter.onTextChanged(et, this, "" + o, 0, 0, 0);
                }

            }
        } catch (IllegalAccessException e) {
            throw new NoSuchFieldException(e.getMessage());
        }
    }


    /**
     * With no formatter, afterTextChanged stores the raw String.
     */
    public ModelValidatorTextWatcher(String fieldName, EditText et, T profile, final InputValidator ivalidator, EditText... repeatEdit) throws NoSuchFieldException {
        this.fieldName = fieldName;
        this.et = et;
        this.ivalidator = ivalidator;
        this.profile = profile;


        if (ivalidator == null) {
            this.validated = true;
            this.re = ValidatorResult.OK;
        }

        this.field = profile.getClass().getDeclaredField(fieldName);
        field.setAccessible(true);

        this.repeatEdit = repeatEdit;
        try {
            Object o = field.get(profile);
            Log.v("TEXTFLOW",fieldName +  "= " + o);
            if (o != null && !o.toString().isEmpty()) {
                et.setText("" + o);

                if (ivalidator != null){
                    re = ivalidator.validate(et.getText());
                    validated = re.validated;
                }

            }
        } catch (IllegalAccessException e) {
            throw new NoSuchFieldException(e.getMessage());
        }
    }



    /**
     * No validator, so the field always counts as valid. Any non-null value, even an empty one, is
     * copied and then passed to the formatter.
     */
    public ModelValidatorTextWatcher(String fieldName, EditText et, T profile, final ModelDataFormatter modelFormatter) throws NoSuchFieldException{
        this.fieldName = fieldName;
        this.et = et;
        this.ivalidator = null;
        this.profile = profile;
        this.modelFormatter = modelFormatter;

        this.validated = true;
        this.re = ValidatorResult.OK;


        this.field = profile.getClass().getDeclaredField(fieldName);
        field.setAccessible(true);
        try {
            Object o = field.get(profile);
            Log.v("TEXTOLOP", "attempting to set " + o);
            if (o != null) {
                et.setText("" + o);
                if (modelFormatter != null) {
                    modelFormatter.onTextChanged(et, this, "" + o, 0, 0, 0);
                }
            }
        } catch (IllegalAccessException e) {
            throw new NoSuchFieldException(e.getMessage());
        }
    }



    public ModelValidatorTextWatcher(String fieldName, EditText et, T profile,  EditText... repeatEdit) throws NoSuchFieldException {
        this.fieldName = fieldName;
        this.et = et;
        this.ivalidator = null;
        this.profile = profile;
        this.repeatEdit = repeatEdit;

        this.validated = true;
        this.re = ValidatorResult.OK;


        this.field = profile.getClass().getDeclaredField(fieldName);
        field.setAccessible(true);
        try {
            Object o = field.get(profile);
            Log.v("TEXTOLOP", "attempting to set " + o);
            if (o != null) {
                et.setText("" + o);
            }
        } catch (IllegalAccessException e) {
            throw new NoSuchFieldException(e.getMessage());
        }
    }


	public final void updateField(){

	}
	
	/**
	 * Already made accessible, so callers can read or write the model field directly.
	 */
	public Field getField() {
		return field;
	}
	
	public String getFieldName() {
		return fieldName;
	}

	/**
	 * Only the formatter sees in-progress edits; checking and storing wait for afterTextChanged.
	 */
	@Override
	public void onTextChanged(CharSequence s, int i, int i1, int i2) {
		if (modelFormatter != null){
			modelFormatter.onTextChanged(et, this, s, i, i1, i2);
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {

	}

	
	
	/**
	 * Reflects the last check, made at construction, in setProfile or in afterTextChanged. It is
	 * not recomputed from the current text.
	 */
	@Override
	public boolean isValidated() {
		return this.validated;
	}

	/**
	 * Shows the reason from the last check as the EditText's error; nothing is checked again here.
	 */
	public void showError() {
		if (re != null) {
			et.setError(re.reason);
		}
	}

	public T getProfile() {
		return profile;
	}

	/**
	 * Replaces the model and reloads the view from it. A null value leaves the text on screen (the
	 * validators' resetFields clear it first) and checks it again. If this watcher is already
	 * attached to the EditText, the setText call also runs afterTextChanged, which writes the text
	 * into the new profile. Access errors are printed, not thrown.
	 */
	public void setProfile(T profile) {
		this.profile = profile;
		try {
			// The Field was resolved on the first profile's class, so a new profile must be an
			// instance of that class. For any other object Field.get throws
			// IllegalArgumentException, which this catch does not handle.
			Object o = field.get(profile);
			Log.v("TEXTOLOP", "attempting to set " + o);
			if (o != null) {
				et.setText("" + o);
				if (ivalidator != null){
					re = ivalidator.validate(et.getText());
					validated = re.validated;
				}
				if (modelFormatter != null) {
					modelFormatter.onTextChanged(et, this, "" + o, 0, 0, 0);
				}
			} else if (ivalidator != null) {
				re = ivalidator.validate(et.getText());
				validated = re.validated;
			}
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}
	}


    @Override
    public void afterTextChanged(Editable editor) {
        String value = editor.toString();
        field.setAccessible(true);
        try {
            if (ivalidator != null) {
                re = ivalidator.validate(editor);
                if (re.validated) {
                    validated = true;
                    this.et.setError(null);
                } else {
                    validated = false;
                    // Empty text gets no error message, though validated is still false.
                    if (!value.isEmpty())
                        et.setError(re.reason);
                    // Returning here keeps rejected text out of the model, the repeat fields and
                    // the chained watcher, so the model keeps its last passing value.
                    return;
                };
            } else  validated = true;

            // Calling setText on a repeat field also fires any watchers attached to it.
            if (repeatEdit != null && repeatEdit.length != 0){
                for (EditText tst : repeatEdit){
                    tst.setText(value);
                }
            };

            // What is stored must match the field's type: the raw String without a formatter, or
            // whatever convertForStorage returns with one. A mismatch throws
            // IllegalArgumentException, which is not caught; only access errors are printed.
            if (modelFormatter != null){
                Log.v("CREATE", "Setting..." + modelFormatter.convertForStorage(value));
                field.set(profile, modelFormatter.convertForStorage(value) );
            } else {
                Log.v("CREATE", "Setting..." + value);
                field.set(profile, value );
            }

            // Runs last, so the chained watcher already sees the new value in the profile.
            if (another != null){
                another.afterTextChanged(editor);
            }

        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

    }

    public InputValidator getValidator() {
        return ivalidator;
    }


    public ValidatorResult getValidatorResult() {
        return re;
    }



    /**
     * Gaining focus reloads the text from the model and replaces what is on screen; a null field
     * leaves the text alone. If this watcher is attached, that setText also runs afterTextChanged,
     * which checks and stores the reloaded text again. Losing focus does nothing, and access
     * errors are ignored.
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus){
            try {
                Object o = field.get(profile);
                if (o != null) {
                    et.setText("" + o);
                    if (modelFormatter != null) {
                        modelFormatter.onTextChanged(et, this, "" + o, 0, 0, 0);
                    }
                }
            } catch (IllegalAccessException e) {

            }
        }

    }

    @Override
    public String toString() {
        final StringBuffer sb = new StringBuffer("ModelValidatorTextWatcher{");
        sb.append("fieldName='").append(fieldName).append('\'');
        sb.append(", field=").append(field);
        sb.append('}');
        return sb.toString();
    }
}
