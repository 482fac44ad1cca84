/*
 * Shows a scan button and a text for the chosen device. The button starts ScanBLEActivity from the
 * host activity with REQUEST_SCAN_BLE. onActivityResult shows the returned name, or the
 * unknown-device text when none came back, above the device's address.
 */
package com.vellanor.bitsense.activities.new_ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.vellanor.bitsense.R;
import com.vellanor.bitsense.activities.cold_wallet.ScanBLEActivity;

/**
 * Cold wallet tab: finds the Bluetooth LE cold-wallet device with ScanBLEActivity and shows the one
 * picked. The scan is started from the host activity, whose onActivityResult hands the result to
 * this fragment under the tag "ColdWallet".
 */
public class ColdWalletMainFragment extends Fragment {

    /**
     * Request code for the scan; a result is applied only when it carries this code.
     */
    static final int REQUEST_SCAN_BLE = 301;

    private TextView tvDevice;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_cold_wallet_main, container, false);
        tvDevice = view.findViewById(R.id.tv_device);
        view.findViewById(R.id.btn_scan_ble).setOnClickListener(v ->
                requireActivity().startActivityForResult(new Intent(getActivity(), ScanBLEActivity.class), REQUEST_SCAN_BLE));
        return view;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled scans, results with no data and results that arrive while no view exists are
        // all ignored.
        if (requestCode == REQUEST_SCAN_BLE && resultCode == Activity.RESULT_OK && data != null && tvDevice != null) {
            String name = data.getStringExtra(ScanBLEActivity.EXTRA_DEVICE_NAME);
            tvDevice.setText((name == null ? getString(R.string.ble_unknown_device) : name)
                    + "\n" + data.getStringExtra(ScanBLEActivity.EXTRA_DEVICE_ADDRESS));
        }
    }
}
