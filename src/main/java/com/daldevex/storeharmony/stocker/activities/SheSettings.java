/*
 * Shows the saved printer, LAN host and switch states, then saves each change as soon as it is
 * made through HarmonyGlobalContext and marks the result RESULT_OK. The Bluetooth adapter drives
 * the printer choice: its receiver is registered in onStart and dropped in onStop, the choose
 * button starts discovery, and the device picked from its list comes back through
 * onListItemSelected. Both switches share one listener that writes both values each time. Leaving
 * keeps whichever result was last set.
 */
package com.daldevex.storeharmony.stocker.activities;

import android.app.Activity;
import android.bluetooth.BluetoothDevice;
import android.os.Bundle;
import android.os.Handler;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.daldevex.storeharmony.api.model.Features;
import com.daldevex.storeharmony.stocker.R;
import com.daldevex.storeharmony.stocker.abstraction.HarmonyGlobalContext;
import com.daldevex.storeharmony.stocker.connectivity.BluetoothConnectivityManagerAdapter;
import com.daldevex.storeharmony.stocker.connectivity.BluetoothDevicesListClickListener;
import com.daldevex.storeharmony.stocker.connectivity.DeviceConnectType;
import com.daldevex.storeharmony.stocker.extras.DroidSystemUtils;
import com.daldevex.storeharmony.stocker.patterns.HarmonySettings;

/**
 * Device settings, opened for result 100: the Bluetooth receipt printer (Features.btPrinterId,
 * chosen from the paired and discovered devices), the LAN point-of-sale PC host
 * (HarmonySettings.lanPrinterHostname) and the switches for selling via that PC
 * (Features.enableLanSale) and for the point of sale's picture tiles (Features.useLargePictures).
 * The result is RESULT_OK once a setting was saved.
 */
public class SheSettings extends AppCompatActivity implements BluetoothDevicesListClickListener {

    private HarmonyGlobalContext globalContext;
    private BluetoothConnectivityManagerAdapter bluetoothAdapter;
    private TextView tvPrinter;
    private EditText etLanHostname;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_she_settings);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(R.string.settings_title);
        // Default result, so leaving without saving anything reports RESULT_CANCELED to the
        // caller.
        setResult(Activity.RESULT_CANCELED);

        globalContext = new HarmonyGlobalContext(this);
        // onCreate runs on the UI thread, so this Handler is bound to the UI thread's looper.
        bluetoothAdapter = new BluetoothConnectivityManagerAdapter(new Handler(), this);

        tvPrinter = (TextView) findViewById(R.id.settingsBtPrinter);
        etLanHostname = (EditText) findViewById(R.id.settingsLanHostname);
        Button btnChoosePrinter = (Button) findViewById(R.id.settingsChoosePrinter);
        Button btnSaveLan = (Button) findViewById(R.id.settingsSaveLan);
        CompoundButton swLanSale = (CompoundButton) findViewById(R.id.settingsLanSale);
        CompoundButton swLargePictures = (CompoundButton) findViewById(R.id.settingsLargePictures);

        showPrinter(globalContext.getFeaturesSet());
        // The switches are set before their listener is attached, so showing the saved values
        // neither saves them again nor turns the result to RESULT_OK.
        swLanSale.setChecked(globalContext.getFeaturesSet().getEnableLanSale());
        swLargePictures.setChecked(globalContext.getFeaturesSet().getUseLargePictures());
        // Reads the current state of both switches instead of the changed one's arguments, so
        // flipping either rewrites both Features flags from the screen.
        CompoundButton.OnCheckedChangeListener saveSwitches = (sw, on) -> {
            // The stored Features are fetched afresh and only two flags are changed, so fields
            // such as btPrinterId keep their stored values when saved back.
            Features features = globalContext.getFeaturesSet();
            features.setEnableLanSale(swLanSale.isChecked());
            features.setUseLargePictures(swLargePictures.isChecked());
            globalContext.saveFeatureSets(features);
            setResult(Activity.RESULT_OK);
        };
        swLanSale.setOnCheckedChangeListener(saveSwitches);
        swLargePictures.setOnCheckedChangeListener(saveSwitches);
        HarmonySettings settings = globalContext.getHarmonySettings();
        // With no saved settings, or no host in them, the field stays empty.
        if (settings != null && settings.getLanPrinterHostname() != null) {
            etLanHostname.setText(settings.getLanPrinterHostname());
        }

        // Discovery is asked for in any case, but the printer list is requested only when
        // isBluetoothEnabled is true afterwards.
        btnChoosePrinter.setOnClickListener(v -> {
            if (!bluetoothAdapter.isBluetoothSupported()) {
                DroidSystemUtils.showToastSnack("Bluetooth not supported. Printers/POS wont work", v);
                return;
            }
            bluetoothAdapter.discoverDevicesAround();
            if (bluetoothAdapter.isBluetoothEnabled()) {
                bluetoothAdapter.selectAPrinterToConnect(this);
            }
        });

        btnSaveLan.setOnClickListener(v -> {
            // Surrounding spaces are dropped; an empty or all-blank entry gets an error on the
            // field and nothing is saved.
            String hostname = etLanHostname.getText().toString().trim();
            if (hostname.isEmpty()) {
                etLanHostname.setError("Enter the host name or IP of the point of sale PC");
                return;
            }
            HarmonySettings harmonySettings = globalContext.getHarmonySettings();
            // The first save on a device with no stored settings starts from a fresh
            // HarmonySettings.
            if (harmonySettings == null) {
                harmonySettings = new HarmonySettings();
            }
            harmonySettings.setLanPrinterHostname(hostname);
            globalContext.saveHarmonySettings(harmonySettings);
            setResult(Activity.RESULT_OK);
            DroidSystemUtils.showToastSnack("LAN printer host saved", v);
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Paired with the unregister in onStop, so registration balances across each start and
        // stop of the screen.
        bluetoothAdapter.registerReceiver();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Cancels any discovery still running before the receiver is dropped.
        bluetoothAdapter.cancelDiscovery();
        bluetoothAdapter.unRegisterReceiver();
    }

    /**
     * Discovery is cancelled first; then the device at selectedIndex in the adapter's list becomes
     * the printer: its hardware address is stored as btPrinterId, saved, shown, and the result set
     * to RESULT_OK. typeToconnectTo and tag are not read here.
     */
    @Override
    public void onListItemSelected(int selectedIndex, DeviceConnectType typeToconnectTo, Object tag) {
        bluetoothAdapter.cancelDiscovery();
        BluetoothDevice device = bluetoothAdapter.getSelectedItem(selectedIndex);
        Features features = globalContext.getFeaturesSet();
        features.setBtPrinterId(device.getAddress());
        globalContext.saveFeatureSets(features);
        showPrinter(features);
        setResult(Activity.RESULT_OK);
    }

    private void showPrinter(Features features) {
        // An id equal to the constant compared here, ignoring case, shows the no-printer text; any
        // other id, such as a saved Bluetooth address, is shown as stored.
        if (features.getBtPrinterId().equalsIgnoreCase("00000000000")) {
            tvPrinter.setText(R.string.settings_no_printer);
        } else {
            tvPrinter.setText(features.getBtPrinterId());
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow closes the screen, returning whichever result was last set.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
