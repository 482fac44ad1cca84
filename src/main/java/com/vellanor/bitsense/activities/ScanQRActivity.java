/*
 * Opens a full-screen camera scanner with no action bar and returns after a single decode.
 * decodeSingle registers this activity as a one-shot callback, so barcodeResult runs once and ends
 * the screen. onResume and onPause start and stop the camera as the activity becomes visible or
 * hidden. The close button finishes without setting a result, so the caller sees RESULT_CANCELED.
 */
package com.vellanor.bitsense.activities;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.google.zxing.ResultPoint;
import com.journeyapps.barcodescanner.BarcodeCallback;
import com.journeyapps.barcodescanner.BarcodeResult;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;
import com.vellanor.bitsense.R;

import java.util.List;

/**
 * Camera QR scanner. The first code read is handed back with RESULT_OK: under "qrcode" when the
 * screen was started with the action "action_coolbee_scan", otherwise under "walletaddress".
 */
public class ScanQRActivity extends AppCompatActivity implements BarcodeCallback {
    private static final String ACTION_COOLBEE_SCAN = "action_coolbee_scan";

    private DecoratedBarcodeView barcodeView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan_qr);
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        barcodeView = findViewById(R.id.barcodeView);
        barcodeView.decodeSingle(this);
        findViewById(R.id.btn_close).setOnClickListener(v -> finish());
    }

    @Override
    public void barcodeResult(BarcodeResult result) {
        Intent data = new Intent();
        // The key depends on the starting intent's action. equals is called on the constant, so an
        // intent with no action (null) safely falls through to "walletaddress".
        data.putExtra(ACTION_COOLBEE_SCAN.equals(getIntent().getAction()) ? "qrcode" : "walletaddress", result.getText());
        setResult(RESULT_OK, data);
        finish();
    }

    /**
     * Candidate points seen while scanning are ignored; only a complete decode is acted on.
     */
    @Override
    public void possibleResultPoints(List<ResultPoint> resultPoints) {
    }

    @Override
    protected void onResume() {
        super.onResume();
        barcodeView.resume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        barcodeView.pause();
    }
}
