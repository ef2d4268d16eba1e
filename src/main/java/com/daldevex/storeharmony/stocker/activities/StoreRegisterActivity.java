/*
 * Registers a merchant account on one screen in two phases: first a signup form, then a form for
 * the verification code. The activity is its own ApiCallback for both RemoteFactory.register and
 * RemoteFactory.verifyUser, and the registered flag tells onSuccess and onFailure which request a
 * response answers. After a successful registration, verifyUser fades out the signup layout and
 * shows the verify layout. After a successful verification, the returned user and its default
 * store are saved into HarmonyGlobalContext and RemoteFactory, and MainActivity opens as the root
 * of a new task. Each callback posts its UI work through runOnUiThread, where it dismisses the
 * shared progress dialog and re-enables the relevant button.
 */
package com.daldevex.storeharmony.stocker.activities;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.util.Patterns;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.daldevex.storeharmony.api.model.Result;
import com.daldevex.storeharmony.api.model.Store;
import com.daldevex.storeharmony.api.model.User;
import com.daldevex.storeharmony.invoke.ApiCallback;
import com.daldevex.storeharmony.invoke.ApiException;
import com.daldevex.storeharmony.stocker.R;
import com.daldevex.storeharmony.stocker.abstraction.BaseActivity;
import com.daldevex.storeharmony.stocker.abstraction.HarmonyGlobalContext;
import com.daldevex.storeharmony.stocker.extras.DroidSystemUtils;
import com.daldevex.storeharmony.stocker.patterns.RemoteFactory;
import com.daldevex.storeharmony.stocker.patterns.StoreWrapper;

import dmax.dialog.SpotsDialog;

import java.util.List;
import java.util.Map;

public class StoreRegisterActivity extends BaseActivity implements ApiCallback<Result> {
    private static final String TAG = "SignupActivity";

    @BindView(R.id.input_name)
    EditText _nameText;
    @BindView(R.id.input_email)
    EditText _emailText;
    @BindView(R.id.input_mobile)
    EditText _mobileText;
    @BindView(R.id.input_refer)
    EditText _referralText;
    @BindView(R.id.input_password)
    EditText _passwordText;
    @BindView(R.id.input_password2)
    EditText _passwordText2;
    @BindView(R.id.agreeToTerms)
    SwitchCompat _agreeTerms;
    @BindView(R.id.btn_signup)
    Button _signupButton;
    @BindView(R.id.link_login)
    TextView _loginLink;

    @BindView(R.id.layout_register)
    LinearLayout layout_register;
    @BindView(R.id.layout_verify)
    LinearLayout layout_verify;
    @BindView(R.id.btn_verify)
    Button verifyButton;
    @BindView(R.id.input_verify)
    EditText verifyInput;
    /**
     * One dialog field serves both phases: each submit replaces it, and the callback that answers
     * that submit dismisses it.
     */
    private SpotsDialog progressDialog;
    /**
     * Becomes true only when a register response reports success; after that, every callback is
     * handled as a verification response.
     */
    private boolean registered;
    /**
     * Set after a successful verification, so a later tap on the verify button goes straight to
     * Login instead of sending the code again.
     */
    private boolean verified;

    /**
     * Supplies the default StoreWrapper that onSuccess updates and saves once verification
     * succeeds.
     */
    private HarmonyGlobalContext globalContext;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        globalContext=new HarmonyGlobalContext(this);
        setContentView(R.layout.activity_store_register);
        ButterKnife.bind(this);
        prepareGPS();
        // Starts in the registration phase; the verify layout stays hidden until verifyUser runs.
        layout_register.setVisibility(View.VISIBLE);
        layout_verify.setVisibility(View.GONE);

        _signupButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                signup(v);
            }
        });
        _signupButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                signup(v);
            }
        });

        verifyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                verifyCode(v);
            }
        });

        _loginLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                launchPage(Login.class);
            }
        });
    }

    /**
     * Renders the user agreement string as HTML with clickable links; automatic link detection is
     * turned off so only the links in the markup apply, and LinkMovementMethod makes them respond
     * to taps.
     */
    private void setupHyperlink() {
        Log.v("LINK","Linking...");
        TextView linkTextView = (TextView) findViewById(R.id.useragreementinfo);
        linkTextView.setAutoLinkMask(0);
        String linkText = getResources().getString(R.string.user_agreement_info);
        linkTextView.setText(Html.fromHtml(linkText));
        linkTextView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Leaves for the given page through BaseActivity.exitActivity, with this activity as the
     * origin.
     */
    private void launchPage(Class loginPageForValidation) {
        exitActivity(this, loginPageForValidation);
    }

    @Override
    public void setUpToolBar() {

    }

    @Override
    public void setUpView() {

    }

    /**
     * The code goes out only after validateVerify accepts it; the button stays disabled and the
     * non-cancelable dialog stays up until onSuccess or onFailure handles the reply, with
     * registered already true.
     */
    public void verifyCode(View view) {
        Log.d(TAG, "Signup");
        if (verified) {
            exitActivityWithNoTrace(StoreRegisterActivity.this, Login.class);
            return;
        }
        if (!registered) {
            onVerifyFailed();
        }

        if (!validateVerify()) {
            onVerifyFailed2();
            return;
        }

        verifyButton.setEnabled(false);

        progressDialog = new SpotsDialog(this, R.style.VerifyStore);
        progressDialog.setCancelable(false);
        progressDialog.show();
        progressDialog.setMessage("Verifying your registration...if this takes too long, press back and try again");

        // Read after validation, so the string sent is the one validateVerify accepted.
        String verificationCode = verifyInput.getText().toString();

        DroidSystemUtils.hideKeyboard(view, StoreRegisterActivity.this);
        RemoteFactory.verifyUser(verificationCode, this);
    }

    /**
     * Runs validate() first, so field errors appear before the terms check; then it shows the
     * dialog, checks the network and sends the request with the role fixed to "merchant".
     */
    public void signup(View view) {
        Log.d(TAG, "Signup");

        Validate res = validate();
        if (!res.ok) {
            onSignupFailed(res.message, view);
            return;
        }

        String name = _nameText.getText().toString();
        String email = _emailText.getText().toString();
        String password = _passwordText.getText().toString();
        String reEnterPassword = _passwordText2.getText().toString();
        String mobile = _mobileText.getText().toString();
        Boolean agreeTerms = _agreeTerms.isChecked();
        String referral = _referralText.getText().toString();


        // Only reached once every field has passed validate(), so the terms message never hides a
        // field error.
        if (!agreeTerms) {
            DroidSystemUtils.showToastSnack("You must agree to agreement terms and conditions", view);

            return;
        }


        // Disabled before the request so the same form can't be submitted twice; onSuccess leaves
        // it disabled after a successful registration, while failures re-enable it.
        _signupButton.setEnabled(false);

        progressDialog = new SpotsDialog(this, R.style.RegisterStore);
        progressDialog.setCancelable(false);
        progressDialog.show();
        progressDialog.setMessage("Registering your Account...");

        String deviceName = DroidSystemUtils.getDeviceId(StoreRegisterActivity.this);
        String gpspoint=getGPSPoint() ;
        // When the network check fails, nothing is sent, and the dialog and button are put back as
        // they were before the submit.
        if(! alertNetworkStatus()){
            progressDialog.dismiss();
            _signupButton.setEnabled(true);
            return;
        }
        DroidSystemUtils.hideKeyboard(view, StoreRegisterActivity.this);
        // The reply arrives in onSuccess or onFailure while registered is still false, so it is
        // handled as a registration.
        RemoteFactory.register(name, email, mobile, password, gpspoint, deviceName, referral,"merchant", this);
    }

    /**
     * Chooses the phase from registered: if it is true, the result answers verifyCode; otherwise
     * it answers signup. In both phases, UI changes go through runOnUiThread.
     */
    @Override
    public void onSuccess(Result result, int statusCode, Map<String, List<String>> responseHeaders) {
        if (registered) {
            if (result.getSuccess()) {
                verified = true;
                User userprofile = result.getUser();
                Store currentStore = userprofile.getDefStore();
                // RemoteFactory gets the profile and the default store id, so later calls made
                // through it use this account.
                RemoteFactory.setUserprofile(userprofile);

                // The existing default store wrapper is updated in place with the new store id,
                // the store, the user id as username and the session id as API token, then saved.
                final StoreWrapper store = globalContext.getDefaultStore();
                RemoteFactory.storeid=userprofile.getDefStore().getId();
                RemoteFactory.userprofile = userprofile;

                store.setStoreId(currentStore.getId());
                store.setResult(currentStore);
                store.setUsername(userprofile.getUserId());
                store.setApi_token(userprofile.getSessionId());

                globalContext.saveDefaultStore(store);
                globalContext.setStandardUser(userprofile);


                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Intent intent = new Intent(StoreRegisterActivity.this, MainActivity.class);

                        // NEW_TASK with CLEAR_TASK makes MainActivity the root of a fresh task and
                        // removes this screen, so Back can't return to registration.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);

                        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);

                        Bundle bundle = new Bundle();
                        // Store and user travel to MainActivity as Serializable extras.
                        bundle.putSerializable("store", store);
                        bundle.putSerializable("user", userprofile);
                        intent.putExtras(bundle);
                        startActivity(intent);
                        progressDialog.dismiss();
                    }
                });

            } else {
                // Rejected code: registered stays true, so the user can correct the code and
                // verify again.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        onVerifyFailed3();
                        progressDialog.dismiss();
                        verifyButton.setEnabled(true);
                    }
                });
            }
            return;
        }
        if (result.getSuccess()) {
            // Set before the UI work is posted, so the next response is handled as a verification.
            registered = true;
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    verifyUser();
                    progressDialog.dismiss();
                    verifyButton.setEnabled(true);
                    // From here on only the verify button is active; the signup button stays
                    // disabled.
                    _signupButton.setEnabled(false);
                }
            });
        } else {
            Log.v("Register","Failed to register gr:");
            // Stays false, so the next submit is still handled as a registration.
            registered = false;
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // _loginLink only serves as the anchor view for the snack message.
                    onSignupFailed(result.getMessage(), _loginLink);
                    progressDialog.dismiss();
                    _signupButton.setEnabled(true);
                }
            });
        }


    }

    /**
     * Handles exceptions from either request. It uses the same registered check as onSuccess but
     * shows generic messages instead of a server message.
     */
    @Override
    public void onFailure(ApiException e, int statusCode, Map<String, List<String>> responseHeaders) {
        Log.v("Register", "Failed to register",e);

        if (registered) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    onVerifyFailed3();
                    verifyButton.setEnabled(true);
                    progressDialog.dismiss();
                }
            });
        } else {
            registered = false;
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    onSignupFailed();
                    progressDialog.dismiss();
                    _signupButton.setEnabled(true);
                }
            });
        }
    }

    @Override
    public void onUploadProgress(long bytesWritten, long contentLength, boolean done) {

    }

    @Override
    public void onDownloadProgress(long bytesRead, long contentLength, boolean done) {

    }

    /**
     * Fades the signup layout to alpha 0 (translationY 0 leaves it in place), and only at the end
     * of the animation swaps visibility, so the verify layout appears at once without a fade.
     */
    public void verifyUser() {

        layout_register.animate().translationY(0)
                .alpha(0.0f)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        layout_register.setVisibility(View.GONE);
                        layout_verify.setVisibility(View.VISIBLE);

                    }
                });
    }

    /**
     * Hands RESULT_OK with no data back to the calling activity and closes this screen.
     */
    public void onSignupSuccess() {
        _signupButton.setEnabled(true);
        setResult(RESULT_OK, null);
        finish();
    }

    public void onSignupFailed() {
        Toast.makeText(getBaseContext(), "Account Registration failed", Toast.LENGTH_LONG).show();

        _signupButton.setEnabled(true);
    }

    /**
     * Shows the given message as a snack anchored to view, then re-enables signup.
     */
    public void onSignupFailed(String message, View view) {
        DroidSystemUtils.showToastSnack(message, view);
        _signupButton.setEnabled(true);
    }

    public void onVerifyFailed() {
        Toast.makeText(getBaseContext(), "Please complete a registration first before verification", Toast.LENGTH_LONG).show();
        verifyButton.setEnabled(true);
    }

    public void onVerifyFailed2() {
        Toast.makeText(getBaseContext(), "Please enter a proper verification code sent to your phone or email", Toast.LENGTH_LONG).show();
        verifyButton.setEnabled(true);
    }

    public void onVerifyFailed3() {
        Toast.makeText(getBaseContext(), "Error validating this code. If the problem persists, restart app and try again", Toast.LENGTH_LONG).show();
        _nameText.setError("Error validating this code. If the problem persists, restart app and try again or contact Support");
        verifyButton.setEnabled(true);
    }

    /**
     * Accepts any code of three or more characters; the length test also covers the empty case.
     * For example, "12" fails and "123" passes.
     */
    public boolean validateVerify() {
        boolean valid = true;

        String verifyCode = verifyInput.getText().toString();

        if (verifyCode.isEmpty() || verifyCode.length() < 3) {
            valid = false;
            _nameText.setError("Please Enter A Valid Verification Code");
        } else {
            _nameText.setError(null);
        }
        return valid;
    }

    /**
     * Checks the fields in a fixed order: name, email, mobile, then password. It returns at the
     * first failure, so only one message is reported, and fields that passed earlier have their
     * errors cleared.
     */
    public Validate validate() {
        Validate valid = new Validate();

        String name = _nameText.getText().toString();
        String email = _emailText.getText().toString();
        String password = _passwordText.getText().toString();
        String reEnterPassword = _passwordText2.getText().toString();
        String mobile = _mobileText.getText().toString();

        valid.ok = true;
        // Needs at least 4 characters: "Ace" fails and "Aces" passes.
        if (name.isEmpty() || name.length() < 4) {
            valid.ok = false;
            valid.message = "Business name must be provided adequately";
            _nameText.setError(valid.message);
            return valid;
        } else {
            _nameText.setError(null);
        }

        if (email.isEmpty() || !Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            valid.ok = false;
            valid.message = "Pls enter a valid email address";
            _emailText.setError(valid.message);
            return valid;
        } else {
            _emailText.setError(null);
        }

        // Uses Android's Patterns.PHONE matcher on the raw text, so the whole input must match.
        if (mobile.isEmpty() || !Patterns.PHONE.matcher(mobile).matches()) {
            valid.ok = false;
            valid.message = "Pls enter a valid phone number";
            _mobileText.setError(valid.message);
            return valid;
        } else {
            _mobileText.setError(null);
        }

        if (password.isEmpty()) {
            valid.ok = false;
            valid.message = "Password cannot be empty";
            _passwordText.setError(valid.message);
            return valid;
        }  else if (password.length() < 6) {
            valid.ok = false;
            valid.message = "Password cannot be less than 6 characters";
            _passwordText.setError(valid.message);
            return valid;
        } else if (!password.matches("^(?=.*[0-9])(?=.*[@#$%^&+=])(?=\\S+$).{6,}$")) {
            valid.ok = false;
            valid.message = "Password must contain at least 1 numbers and 1 special characters e.g. $,# or %";
            _passwordText.setError(valid.message);
            return valid;
        } else if (!password.equals(reEnterPassword)) {
            valid.ok = false;
            valid.message = "Password must be the same";
            _passwordText.setError(valid.message);
            return valid;
        } else {
            valid.ok = true;
            _passwordText.setError(null);
            return valid;
        }
    }

    /**
     * Result of validate(): ok, plus the message of the first check that failed; message stays
     * null when every check passes.
     */
    private static class Validate {
        boolean ok;
        String message;
    }
}
