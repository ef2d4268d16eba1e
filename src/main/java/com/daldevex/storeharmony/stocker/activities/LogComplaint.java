/*
 * Screen for sending feedback: the user picks a header and a priority from two spinners and types
 * a message, and the logComplaint button sends it through RemoteService. At setup it requests the
 * store's log headers, which replace four built-in headers when they arrive; the first becomes the
 * default header. Server replies are routed by request code: LOG_HEADERS for the header list and
 * LOG_COMPLAINT for the send result. The result's "status" field decides whether the activity
 * closes. The rateUs button opens the app's store listing.
 */
package com.daldevex.storeharmony.stocker.activities;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.daldevex.storeharmony.stocker.MyApplication;
import com.daldevex.storeharmony.stocker.R;
import com.daldevex.storeharmony.stocker.abstraction.ParseService;
import com.daldevex.storeharmony.stocker.abstraction.RootStockerMainActivity;
import com.daldevex.storeharmony.stocker.adapters.AdapterMarker;
import com.daldevex.storeharmony.stocker.adapters.StringListAdapter;
import com.daldevex.storeharmony.stocker.extras.DroidSystemUtils;
import com.daldevex.storeharmony.stocker.extras.JsonToLogHeader;
import com.daldevex.storeharmony.stocker.extras.MyTextWatcher;
import com.daldevex.storeharmony.stocker.extras.Utility;
import com.daldevex.storeharmony.stocker.interfaces.MyInputValidator;
import com.daldevex.storeharmony.stocker.interfaces.ParseJSONInterface;
import com.daldevex.storeharmony.stocker.patterns.StoreWrapper;
import com.daldevex.storeharmony.stocker.service.RemoteService;

import dmax.dialog.SpotsDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LogComplaint extends RootStockerMainActivity implements AdapterView.OnItemSelectedListener, MyInputValidator, ParseJSONInterface, View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    public static int PRINT = 1;
    public static int PING = 2;
    private AlertDialog dialog;
    private EditText etBody;
    private StringListAdapter adapter;
    private ProgressBar pb;
    /**
     * Request code sent with the complaint and matched in both JSON object callbacks.
     */
    public static final int LOG_COMPLAINT = 10;
    public static final UUID SPP_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");
    public static final String PACKET = "packet";
    public static final String STATUS = "status";
    public static final String SWITCH_TAB = "tabTransist";
    private List<String> headerList;

    public static final int FIX_COMPLAINT = 7;

    public static final int POST_SALES = 8;


    /**
     * body, priority and header hold the values that are sent. The spinners normally report their
     * initial selection at position 0, so these defaults are usually replaced before the user
     * acts.
     */
    public String body = "";
    public String priority = "Low";
    public String header = "Loading...";
    /**
     * Request code for the header list, matched in onSuccessJSONArray.
     */
    public static final int LOG_HEADERS = 9;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_log_complaint);

        setUpToolBar();

        setUpView();

    }

    @Override
    public void setUpView() {
        pb = (ProgressBar) findViewById(R.id.pbLoading);
        // The loading dialog cannot be cancelled by the user; only the complaint callbacks dismiss
        // it.
        dialog = new SpotsDialog(this, R.style.Loading);
        dialog.setCancelable(false);

        prepareGPS();

        // The headers request goes out before adapter is assigned below, so the reply must arrive
        // after setUpView returns for onSuccessJSONArray to find the adapter.
        String uri = RemoteService.getLogHeaders(MyApplication.getInstance().getDefStore().getStoreId(), this);
        RemoteService.getInstance().getJSONArray(uri, this, LOG_HEADERS);


        Button button = (Button) findViewById(R.id.logComplaint);
        Button rateUsButton = (Button) findViewById(R.id.rateUs);

        etBody = (EditText) findViewById(R.id.etLogComplaint);
        // This activity is passed as the MyInputValidator; its saveOnType copies the trimmed text
        // into body.
        etBody.addTextChangedListener(new MyTextWatcher(etBody, this));

        button.setOnClickListener(this);
        rateUsButton.setOnClickListener(this);

        // Built-in headers shown until the server list replaces them.
        headerList = new ArrayList<>();
        headerList.add("ERRORS");
        headerList.add("FEATURE REQUEST");
        headerList.add("GENERAL FEEDBACK");
        headerList.add("OTHER");

        adapter = new StringListAdapter(this, android.R.layout.simple_spinner_dropdown_item, headerList);
        Spinner spinner = (Spinner) findViewById(R.id.logHeader);
        spinner.setAdapter(adapter);

        // onItemSelected reads the same headerLog array by position, so the spinner's entries and
        // the stored priority stay aligned.
        String[] arrayLogPriority = getResources().getStringArray(R.array.headerLog);

        ArrayAdapter<String> adapter1 = new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, arrayLogPriority);
        Spinner spinner1 = (Spinner) findViewById(R.id.logPriority);
        spinner1.setAdapter(adapter1);

        spinner.setOnItemSelectedListener(this);
        spinner1.setOnItemSelectedListener(this);

    }

    @Override
    public void setUpToolBar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.feedbacktoolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("Send Feedback");
        // The subtitle comes from the default store's business name.
        String storename = MyApplication.getInstance().getDefStore().getResult().getBusinessname();
        getSupportActionBar().setSubtitle(storename);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    /**
     * Checks only that body is non-empty. If it is empty, a message is shown in the view found by
     * the layout id, and sending stops.
     */
    public boolean validateForm(int layout, int value) {
        if (body.isEmpty()) {
            DroidSystemUtils.showToastSnack("No message added", findViewById(layout));
            return false;
        }
        return true;
    }

    @Override
    public boolean validateEmail() {
        return false;
    }

    @Override
    public boolean validateName() {
        return false;
    }

    @Override
    public boolean validatePassword() {
        return false;
    }

    @Override
    public void onSuccessJSONArray(JSONArray result, int requestCode) {
        if (requestCode == LOG_HEADERS) {
            // Replaces the spinner's list with the parsed headers and hides the loading bar.
            workOnArrayObject(new JsonToLogHeader(), adapter, pb, result);
            // The first server header becomes the default when the server array is not empty.
            if (!adapter.listOStrings.isEmpty()) {
                header = adapter.listOStrings.get(0);
            }
        }

    }

    @Override
    public void onFailureJSONArray(Object error, int requestCode) {

    }

    @Override
    public void onSuccessJSONObject(JSONObject result, int requestCode) {
        if (requestCode == LOG_COMPLAINT) {

            // Passes the success message, the error message, the layout for prompts, and the
            // loading dialog to dismiss.
            processStatusMsg(result, R.string.log_success_msg, R.string.log_error_msg, R.id.logComplaintCL, dialog);
        }

    }


    @Override
    public void saveOnType() {
        body = etBody.getText().toString().trim();
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {

    }

    @Override
    public void onClick(View view) {

        int id = view.getId();
        switch (id) {
            case R.id.rateUs:
                final String appPackageName = getPackageName();
                try {
                    // The market scheme opens the store app. If no app handles it,
                    // ActivityNotFoundException is thrown and the web listing opens instead.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                } catch (ActivityNotFoundException anfe) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + appPackageName)));
                }
                break;
            case R.id.logComplaint:
                // The text field is passed so its keyboard can be hidden after sending.
                postToServer(etBody);
                break;

        }

    }

    public void postToServer(View view) {
        Log.v("DB", etBody.getText().toString());

        // body is overwritten with the URLCompact form of the raw text, so the value validated and
        // sent is this one, not the trimmed copy from saveOnType.
        Log.v("DB", body = Utility.URLCompact(etBody.getText().toString()));

        if (validateForm(R.id.logComplaintCL, R.string.no_complaint)) {
            dialog.show();
            StoreWrapper storeWrapper = MyApplication.getInstance().getDefStore();
            // The header is compacted the same way, and the complaint is sent with the status
            // "PENDING" and the selected priority.
            String uri = RemoteService.sendComplaint(storeWrapper.getStoreId(), storeWrapper.getApi_token(), Utility.URLCompact(header), body, "PENDING", priority, "", "", null);
            RemoteService.getInstance().getJSONObject(uri, this, LOG_COMPLAINT);
            Utility.hideKeyBoard(view);
        }
    }

    /**
     * The parser turns the server object into a list of strings, which replaces the adapter's
     * list. If parsing throws a JSONException, the adapter and progress bar are left unchanged and
     * an empty list is returned.
     */
    public List workOnArrayObject(ParseService parseService, AdapterMarker adapterMarker, ProgressBar progressBarLoading, Object object) {
        List<String> list = new ArrayList<>();
        try {
            list = (List<String>) parseService.jsonToPojo(object);
            adapterMarker.setList(list);

            // A null progress bar is allowed; the list is still set.
            if (progressBarLoading != null) {
                progressBarLoading.setVisibility(View.INVISIBLE);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }


    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        switch (parent.getId()) {
            case R.id.logHeader:

                // Reads from the adapter's current list, so after the server headers load, the
                // position maps into that list rather than the built-in one.
                header = adapter.listOStrings.get(position);
                break;

            case R.id.logPriority:

                priority = getResources().getStringArray(R.array.headerLog)[position];
                break;
        }

    }

    @Override
    public void onFailureJSONObject(Object result, int requestCode) {
        // Only a failed complaint is reported; a failed header request leaves the built-in headers
        // in place.
        if (requestCode == LOG_COMPLAINT) {
            dialog.dismiss();
            promptUser(R.id.logComplaintCL, R.string.log_error_msg);
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    /**
     * When "status" equals "ok" in any letter case, the dialog is dismissed, message1 is shown as
     * a long toast and the activity finishes. Any other status dismisses the dialog and prompts
     * message2. If "status" is absent, or reading it throws, nothing is shown and the dialog stays
     * open.
     */
    public void processStatusMsg(JSONObject result, final int message1, final int message2, final int layout, final AlertDialog dialog) {


        try {
            Log.v("DB", result.toString());
            if (result.has(STATUS)) {
                String s = result.getString(STATUS);
                if (s.equalsIgnoreCase("ok")) {
                    dialog.dismiss();
                    // The application context is used so the toast can stay on screen after finish
                    // closes this activity.
                    Toast.makeText(MyApplication.getAppContext(), message1, Toast.LENGTH_LONG).show();
                    finish();

                } else {
                    dialog.dismiss();
                    promptUser(layout, message2);
                    System.err.println("Status is " + s);
                    Log.v("DB", "Status is " + s);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
