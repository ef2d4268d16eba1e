/*
 * Connects StoreRegisterActivity's package-private view fields to the views in its layout. The
 * constructor looks up each id in the source view, checks that it has the expected widget type and
 * assigns it to the matching field. unbind nulls every field it set and drops the target, so the
 * bindings can be cleared only once. The one-argument constructor uses the window's decor view as
 * the source, which covers the whole content set by setContentView.
 */
package com.daldevex.storeharmony.stocker.activities;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daldevex.storeharmony.stocker.R;

public class StoreRegisterActivity_ViewBinding implements Unbinder {
  /**
   * Set to the activity while bindings are live and to null after unbind; this null marks the
   * cleared state.
   */
  private StoreRegisterActivity target;

  public StoreRegisterActivity_ViewBinding(StoreRegisterActivity target) {
    // Searching from the decor view finds every view in the activity's content.
    this(target, target.getWindow().getDecorView());
  }

  public StoreRegisterActivity_ViewBinding(StoreRegisterActivity target, View source) {
    this.target = target;

    // Each lookup passes a field description, so if a view is missing or has the wrong type, the
    // error names the field.
    target._nameText = Utils.findRequiredViewAsType(source, R.id.input_name, "field '_nameText'", EditText.class);
    target._emailText = Utils.findRequiredViewAsType(source, R.id.input_email, "field '_emailText'", EditText.class);
    target._mobileText = Utils.findRequiredViewAsType(source, R.id.input_mobile, "field '_mobileText'", EditText.class);
    target._referralText = Utils.findRequiredViewAsType(source, R.id.input_refer, "field '_referralText'", EditText.class);
    target._passwordText = Utils.findRequiredViewAsType(source, R.id.input_password, "field '_passwordText'", EditText.class);
    target._passwordText2 = Utils.findRequiredViewAsType(source, R.id.input_password2, "field '_passwordText2'", EditText.class);
    target._agreeTerms = Utils.findRequiredViewAsType(source, R.id.agreeToTerms, "field '_agreeTerms'", SwitchCompat.class);
    target._signupButton = Utils.findRequiredViewAsType(source, R.id.btn_signup, "field '_signupButton'", Button.class);
    target._loginLink = Utils.findRequiredViewAsType(source, R.id.link_login, "field '_loginLink'", TextView.class);
    target.layout_register = Utils.findRequiredViewAsType(source, R.id.layout_register, "field 'layout_register'", LinearLayout.class);
    target.layout_verify = Utils.findRequiredViewAsType(source, R.id.layout_verify, "field 'layout_verify'", LinearLayout.class);
    target.verifyButton = Utils.findRequiredViewAsType(source, R.id.btn_verify, "field 'verifyButton'", Button.class);
    target.verifyInput = Utils.findRequiredViewAsType(source, R.id.input_verify, "field 'verifyInput'", EditText.class);
  }

  @Override
  public void unbind() {
    StoreRegisterActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so the cleared state is recorded as soon as unbind
    // starts.
    this.target = null;

    target._nameText = null;
    target._emailText = null;
    target._mobileText = null;
    target._referralText = null;
    target._passwordText = null;
    target._passwordText2 = null;
    target._agreeTerms = null;
    target._signupButton = null;
    target._loginLink = null;
    target.layout_register = null;
    target.layout_verify = null;
    target.verifyButton = null;
    target.verifyInput = null;
  }
}
