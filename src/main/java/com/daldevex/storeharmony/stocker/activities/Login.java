/*
 * Sign-in screen that can also switch in place to a password-reset mode. setUpView fills in the
 * username and heading from the default store saved in HarmonyGlobalContext. The login button runs
 * processLogin, which sends the credentials, app version, location and device id through
 * RemoteFactory.login, with this activity as the ApiCallback. The callbacks post their UI work
 * through runOnUiThread. On success, the user and default store are saved to the global context,
 * the application and RemoteFactory statics, cached user groups are refreshed in the SQL store,
 * and the user's role picks the home activity.
 */
package com.daldevex.storeharmony.stocker.activities;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.daldevex.droid.utils.keep.sqlite.SQLKeepDataEntityManager;
import com.daldevex.droid.utils.keep.sqlite.SqlKeepQueryKeyId;
import com.daldevex.storeharmony.api.model.Result;
import com.daldevex.storeharmony.api.model.Store;
import com.daldevex.storeharmony.api.model.User;
import com.daldevex.storeharmony.invoke.ApiCallback;
import com.daldevex.storeharmony.invoke.ApiException;
import com.daldevex.storeharmony.stocker.MyApplication;
import com.daldevex.storeharmony.stocker.R;
import com.daldevex.storeharmony.stocker.abstraction.BaseActivity;
import com.daldevex.storeharmony.stocker.abstraction.HarmonyGlobalContext;
import com.daldevex.storeharmony.stocker.extras.DroidSystemUtils;
import com.daldevex.storeharmony.stocker.extras.Utility;
import com.daldevex.storeharmony.stocker.home.UserRoleMainActivity;
import com.daldevex.storeharmony.stocker.interfaces.ParseJSONInterface;
import com.daldevex.storeharmony.stocker.patterns.RemoteFactory;
import com.daldevex.storeharmony.stocker.patterns.StoreWrapper;
import com.daldevex.storeharmony.stocker.service.LocationService;
import com.google.android.material.textfield.TextInputLayout;

import dmax.dialog.SpotsDialog;

import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class Login extends BaseActivity implements View.OnClickListener, ApiCallback<Result>, ParseJSONInterface {
    private TextInputLayout inputLayoutName, inputLayoutPassword;
    private EditText inputName, inputPassword;
    private Button btLogin;
    /**
     * Progress dialog shown while a login or reset request is pending. It is replaced with a
     * differently styled instance on each mode switch, so the callbacks hide whichever instance is
     * current.
     */
    private AlertDialog dialog;
    /**
     * Default store read in setUpView; it is null when none is saved, and then no username is
     * filled in and a null store id is sent on login.
     */
    private StoreWrapper wrapper;
    private TextView register;
    private TextView forgotPass;
    private String username;
    private HarmonyGlobalContext globalContext;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_login);

        setUpView();
    }

    @Override
    public void setUpToolBar() {

    }

    @Override
    public void setUpView() {

        // The global context gives access to the saved default store and the standard user;
        // onSuccess writes both back through it.
        globalContext = new HarmonyGlobalContext(this);

        inputLayoutName = (TextInputLayout) findViewById(R.id.input_layout_name);
        inputLayoutPassword = (TextInputLayout) findViewById(R.id.input_layout_password);

        inputName = (EditText) findViewById(R.id.input_name);
        inputPassword = (EditText) findViewById(R.id.input_password);

        TextView registerAction = findViewById(R.id.link_register);
        registerAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                launchPage(StoreRegisterActivity.class);
            }
        });

        forgotPass = (TextView) findViewById(R.id.link_reset);
        forgotPass.setOnClickListener(this);

        //Auto populate user name data;
        wrapper = globalContext.getDefaultStore();

        if( wrapper != null ){
            inputName.setText( wrapper.getUsername() );
        }

        btLogin = (Button) findViewById(R.id.login);

        register = (TextView) findViewById(R.id.link_register);

        // With setCancelable(false), back presses and outside taps cannot close the dialog; it
        // closes only through the dismiss or hide calls in the callbacks and onPause.
        dialog = new SpotsDialog(this, R.style.Login);
        dialog.setCancelable(false);

        btLogin.setOnClickListener(this);

        prepareGPS();


        // A saved store that carries a Result shows its business name followed by a period (for
        // example "Corner Shop" becomes "Corner Shop."); any other case shows "Stocker".
        if( wrapper != null && wrapper.getResult() != null ) {
            ( (TextView)findViewById(R.id.storeName) ).setText( wrapper.getResult().getBusinessname() + "." );
        }
        else{
            ( (TextView)findViewById(R.id.storeName) ).setText( "Stocker" );
        }
    }

    private void launchPage( Class activityClass ) {
        exitActivity(this, activityClass );
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * The soft keyboard is forced visible only when the view actually accepts focus.
     */
    public void requestFocus(View view) {
        if (view.requestFocus()) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    @Override
    public void onBackPressed() {
        // Back closes this screen and then ends the whole process with status 1, instead of
        // returning to an earlier activity.
        this.finish();
        System.exit( 1 );
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Closes any progress dialog still showing for a pending request, so it does not remain on
        // screen while the activity is paused.
        dialog.dismiss();
    }

    @Override
    public void onClick(View view) {
        switch( view.getId() ){
            // Reset mode: a reset-styled dialog replaces the current one, the password field is
            // hidden, and the login button is rebound to request a reset for the typed username
            // instead of signing in.
            case R.id.link_reset:
                dialog = new SpotsDialog(this, R.style.Reset);
                dialog.setCancelable(false);

                inputPassword.setVisibility( View.GONE);

                btLogin.setText("Reset Password");

                btLogin.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                               username = inputName.getText().toString();
                               // Both callbacks switch to the UI thread. Only success restores
                               // sign-in mode, so after a failure the screen stays in reset mode
                               // for a retry.
                               RemoteFactory.resetPass( username, new ApiCallback<Result>() {
                                   @Override
                                   public void onFailure(ApiException e, int statusCode, Map<String, List<String>> responseHeaders) {
                                       Login.this.runOnUiThread(new Runnable() {
                                           @Override
                                           public void run() {
                                               DroidSystemUtils.showToastSnack( "Error. Could not reset your password. Ensure email is registered or device is online", v );

                                               dialog.dismiss();
                                           }
                                       });
                                   }

                                   @Override
                                   public void onSuccess(Result result, int statusCode, Map<String, List<String>> responseHeaders) {
                                       Login.this.runOnUiThread(new Runnable() {
                                           @Override
                                           public void run() {
                                               DroidSystemUtils.showToastSnack( "A Password Reset Link has been sent to your registered email. Follow it to complete your reset", v );

                                               dialog.dismiss();

                                               inputPassword.setVisibility( View.VISIBLE );
                                               btLogin.setText("Sign In");
                                               btLogin.setOnClickListener(Login.this);
                                               forgotPass.setText("Forgot Password?");
                                               forgotPass.setOnClickListener(Login.this);
                                           }
                                       });
                                   }

                                   @Override
                                   public void onUploadProgress(long bytesWritten, long contentLength, boolean done) {
                                   }

                                   @Override
                                   public void onDownloadProgress(long bytesRead, long contentLength, boolean done) {
                                   }
                               });

                               // The dialog is shown after the request is issued; whichever
                               // callback fires dismisses it.
                               dialog.show();
                        }
                    }
                );

                // In reset mode the link becomes a way back. Tapping it restores a login-styled
                // dialog, the password field and this activity as the listener for both controls,
                // and sends no request.
                forgotPass.setText("Log In To Your Account.");
                forgotPass.setOnClickListener(
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                dialog = new SpotsDialog(Login.this, R.style.Login);
                                dialog.setCancelable(false);

                                inputPassword.setVisibility( View.VISIBLE);

                                btLogin.setText("Sign In");
                                btLogin.setOnClickListener(Login.this );

                                forgotPass.setText("Forgot Password?");
                                forgotPass.setOnClickListener(Login.this);
                            }
                        }
                );
                break;

            case R.id.login:
                processLogin( view );
                break;

        }
    }

    private void processLogin( View view ){
        //Check network availability
        if(  !alertNetworkStatus() ){
            return;
        }

        DroidSystemUtils.hideKeyboard(view, Login.this);

        username = inputName.getText().toString();

        // Version string sent to the server; for example, version id 12 and name 1.2 give
        // "{code:12;name:1.2;}".
        String appVersion = "{code:" + DroidSystemUtils.getVersionId(this) + ";name:" + DroidSystemUtils.getVersionName(this) + ";}";
        // Latitude and longitude are read from LocationService's static fields after
        // getLocationManager is called with this activity, and each is turned into text by string
        // concatenation.
        LocationService.getLocationManager( this );
        String latitude = "" + LocationService.latitude;
        LocationService.getLocationManager( this );
        String longitude = "" + LocationService.longitude;
        // Sent as "latitude,longitude", for example "6.5,3.3".
        String geoCode = latitude + "," + longitude;

        String deviceId = Utility.getDeviceID();

        // The saved default store's id is sent with the credentials; with no saved store none is sent.
        RemoteFactory.login( username, inputPassword.getText().toString(), wrapper == null ? null : wrapper.getStoreId(), appVersion, geoCode , deviceId,  Login.this );

        // The dialog is shown on the UI thread after the login request is issued; onSuccess or
        // onFailure hides it.
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                dialog.show();
                dialog.setMessage("Login in your account...");
            }
        });
    }

    @Override
    public void onFailure( final ApiException e, int statusCode, Map<String, List<String>> responseHeaders) {
       // The stack trace and server response body are logged under the tag LOGIN before the user
       // sees the exception message.
       e.printStackTrace();

       Log.v("LOGIN", "" + e.getResponseBody());

        Login.this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                dialog.hide();

                Toast.makeText(Login.this, "Fail to login: " + e.getMessage(), Toast.LENGTH_LONG).show();
            }
        });
    }

    @Override
    public void onSuccess( final Result result, int statusCode, Map<String, List<String>> responseHeaders) {
        final String message = result.getMessage();

        // A response with success false carries a server message, which is shown in the else
        // branch; the true branch assumes a user with a default store is present.
        if(result.getSuccess()) {

            //Close previous root store activity if already open
            if( MyApplication.getRootStoreActivity() != null ){
                MyApplication.getRootStoreActivity().finish();

                MyApplication.setRootStoreActivity(null);
            }

            User user = result.getUser();
            Store def = user.getDefStore();

            // RemoteFactory keeps the user profile and default store id in static state, which
            // later remote calls read.
            RemoteFactory.setUserprofile( user );

            //Save userprofile to global context.
            StoreWrapper wrapper = globalContext.getDefaultStore();

            RemoteFactory.storeid = user.getDefStore().getId();
            RemoteFactory.userprofile = user;

            wrapper.setStoreId( def.getId() );
            wrapper.setResult( def );

            wrapper.setUsername( user.getUserId() );
            wrapper.setApi_token( user.getSessionId() );

            globalContext.saveDefaultStore( wrapper );

            //Save standard user
            globalContext.setStandardUser(user);

            // The application instance also holds the same wrapper, so screens that read
            // MyApplication's default store see the new session.
            MyApplication.getInstance().setDefStore( wrapper );

            //Update DB from data returned from Server

            SQLKeepDataEntityManager sqlKeep = MyApplication.getInstance().getSqlKeep();

            List<User> users = result.getData().getUserGroups();

            // Cached user groups are cleared only when the server returns some, so an empty list
            // leaves the previous cache in place.
            if( !users.isEmpty() ){
                //Clean table of previously cached user groups
                sqlKeep.deleteAllRecords( User.class );
            }

            //Save to db
            for(int i=0; i < users.size(); i++){
                User u = users.get( i );

                // Each group user is inserted, or updated when a row with the same userId already
                // exists.
                sqlKeep.persistEntityOrUpdateIfAvailable( User.class, u, new SqlKeepQueryKeyId("userId", u.getUserId()) );
            }

            this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    dialog.hide();
                }
            });

            //User role;
            String role = user.getRole();

            Intent intent = null;

            // A role equal to "ADMIN_KEY", ignoring case, opens MainActivity; any other role opens
            // UserRoleMainActivity.
            if( role.equalsIgnoreCase("ADMIN_KEY") ){
                intent = new Intent(this, MainActivity.class);

                // NEW_TASK together with CLEAR_TASK starts the home screen in a fresh task with
                // the back stack removed, so pressing back there does not return to Login.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);

                intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);

                Bundle bundle = new Bundle();
                bundle.putSerializable( "store", wrapper);
                bundle.putSerializable( "user", user);

                intent.putExtras( bundle );

                startActivity( intent );
            }
            else{
                intent = new Intent(this, UserRoleMainActivity.class);

                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);

                intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);

                Bundle bundle = new Bundle();
                bundle.putSerializable( "store", wrapper);
                bundle.putSerializable( "user", user);
                // Only the non-admin home receives the role string, alongside the same store and
                // user extras.
                bundle.putString( "role", role);

                intent.putExtras( bundle );

                startActivity( intent );
            }
        }
        else {

            // The login was rejected: the dialog is hidden and the server's message is shown as a
            // long toast.
            this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    dialog.hide();

                    Toast.makeText(Login.this, message, Toast.LENGTH_LONG).show();
                }
            });
        }
    }

    private void resetPassword(View v) {
    }

    @Override
    public void onUploadProgress(long bytesWritten, long contentLength, boolean done) {

    }

    @Override
    public void onDownloadProgress(long bytesRead, long contentLength, boolean done) {

    }

    @Override
    public void onSuccessJSONObject(JSONObject response, int id) {
        // A successful JSON object response is only reported with the hostOk string; its content
        // is not read.
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(Login.this, R.string.hostOk, Toast.LENGTH_LONG).show();
            }
        });
    }

    @Override
    public void onSuccessJSONArray(JSONArray response, int id) {

    }

    @Override
    public void onFailureJSONObject(Object error, int id) {
        // The error must be a VolleyError, or this cast throws a ClassCastException.
        VolleyError err = (VolleyError) error;

        err.printStackTrace();

        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(Login.this, R.string.printFail, Toast.LENGTH_LONG).show();
            }
        });

    }

    @Override
    public void onFailureJSONArray(Object error, int id) {

    }
}
