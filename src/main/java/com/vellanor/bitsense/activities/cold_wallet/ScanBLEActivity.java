/*
 * Runs one Bluetooth LE scan and fills a list from its results. devices and the adapter's rows are
 * kept in the same order, so a tapped row's position finds its device. The scan starts at once if
 * location permission is already held, otherwise after it is granted. A refusal, a missing adapter
 * or Bluetooth turned off only sets the status text. The scan runs until the screen is destroyed,
 * when it is stopped with the same callback object that started it.
 */
package com.vellanor.bitsense.activities.cold_wallet;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.vellanor.bitsense.R;
import com.vellanor.bitsense.activities.coolbee.secux.BaseActivity;

import java.util.ArrayList;

/**
 * Scans for nearby Bluetooth LE devices and lists each once. The one picked is returned with
 * RESULT_OK under EXTRA_DEVICE_NAME and EXTRA_DEVICE_ADDRESS.
 */
public class ScanBLEActivity extends BaseActivity {

    public static final String EXTRA_DEVICE_NAME = "device_name";
    public static final String EXTRA_DEVICE_ADDRESS = "device_address";
    private static final int REQUEST_LOCATION = 1;

    /**
     * Parallel to the adapter's rows: index i of this list is the device shown in row i.
     */
    private final ArrayList<BluetoothDevice> devices = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    private TextView tvScanStatus;
    private BluetoothLeScanner scanner;

    private final ScanCallback scanCallback = new ScanCallback() {
        @Override
        public void onScanResult(int callbackType, ScanResult result) {
            BluetoothDevice device = result.getDevice();
            // The same device is reported again on each advertisement, so results are matched by
            // address and repeats are dropped. The check is linear in the number of devices
            // already listed.
            for (BluetoothDevice listed : devices) {
                if (listed.getAddress().equals(device.getAddress())) return;
            }
            devices.add(device);
            String name = device.getName();
            // Each row shows the device name, or a placeholder when the device gives none, above
            // its address.
            adapter.add((name == null ? getString(R.string.ble_unknown_device) : name) + "\n" + device.getAddress());
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan_ble);
        setTitle(R.string.ble_scan_title);
        tvScanStatus = findViewById(R.id.tv_scan_status);
        ListView lvDevices = findViewById(R.id.lv_devices);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        lvDevices.setAdapter(adapter);
        lvDevices.setOnItemClickListener((parent, view, position, id) -> {
            BluetoothDevice device = devices.get(position);
            Intent data = new Intent();
            data.putExtra(EXTRA_DEVICE_NAME, device.getName());
            data.putExtra(EXTRA_DEVICE_ADDRESS, device.getAddress());
            setResult(RESULT_OK, data);
            finish();
        });

        // Bluetooth LE scan results need the location permission.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            startScan();
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, REQUEST_LOCATION);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only one permission is requested, so the first grant result decides. An empty array,
        // which Android returns when the request is cancelled, counts as a refusal.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            startScan();
        } else {
            tvScanStatus.setText(R.string.ble_permission_denied);
        }
    }

    private void startScan() {
        BluetoothAdapter bluetoothAdapter = ((BluetoothManager) getSystemService(BLUETOOTH_SERVICE)).getAdapter();
        // getAdapter() returns null on a device without Bluetooth.
        if (bluetoothAdapter == null || !bluetoothAdapter.isEnabled()) {
            tvScanStatus.setText(R.string.ble_not_enabled);
            return;
        }
        scanner = bluetoothAdapter.getBluetoothLeScanner();
        scanner.startScan(scanCallback);
        tvScanStatus.setText(R.string.ble_scanning);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // scanner stays null when the scan never started, and then there is nothing to stop.
        if (scanner != null) {
            scanner.stopScan(scanCallback);
        }
    }
}
