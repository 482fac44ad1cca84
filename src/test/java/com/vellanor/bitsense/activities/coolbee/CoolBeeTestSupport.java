/*
 * Support code for the CoolBee tests: it opens the CoolBee tab of a fresh main screen and feeds QR
 * codes to it through the real scanner activity. The Setting singleton outlives each test, so its
 * SecuX account is cleared before every test. openCoolBee() then waits until the account of the
 * signed-in user's e-mail is logged in with a DCT coin account. scan() carries a code from the
 * tab's scan button through ScanQRActivity and back as an activity result. scanToPayment() and
 * scanForAlert() build on scan() to return the payment screen or the alert title.
 */
package com.vellanor.bitsense.activities.coolbee;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.journeyapps.barcodescanner.BarcodeResult;
import com.secuxtech.paymentkit.SecuXUserAccount;
import com.vellanor.bitsense.AppTestSupport;
import com.vellanor.bitsense.R;
import com.vellanor.bitsense.activities.MainBottomActivity;
import com.vellanor.bitsense.activities.ScanQRActivity;
import com.vellanor.bitsense.activities.coolbee.secux.PaymentDetailsActivity;
import com.vellanor.bitsense.activities.coolbee.secux.Setting;
import com.vellanor.bitsense.tools.manager.PrefManager;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The CoolBee tab opened as a signed-in user reaches it, and a QR code scanned on it. */
public abstract class CoolBeeTestSupport extends AppTestSupport {

    /** A payment QR code of the seed's Honey Cafe device, asking for amount BEE. */
    protected static String honeyCafeQr(String amount) {
        // The "secux:" prefix is followed by JSON holding the amount, the DCT:BEE coin type, a
        // nonce and the device hash.
        return "secux:{\"amount\":\"" + amount + "\",\"coinType\":\"DCT:BEE\",\"nonce\":\"n1\","
                + "\"deviceIDhash\":\"5e1c0de0a11ce0000000000000000000000000d1\"}";
    }

    protected MainBottomActivity main;

    @Before
    public void forgetSecuxAccount() {
        // Setting is a process-wide singleton, so an account left by an earlier test would
        // otherwise satisfy the next test's waits.
        Setting.getInstance().mAccount = null;
    }

    /**
     * Taps the CoolBee tab and waits until the SecuX account of the signed-in user is logged in and
     * its coin accounts loaded (a tab left by an earlier test may still log in its own user).
     */
    protected CoolBeeMainFragment openCoolBee() {
        String email = new PrefManager(app).getUserMail();
        main = Robolectric.buildActivity(MainBottomActivity.class).setup().get();
        main.findViewById(R.id.nav_coolbee).performClick();
        waitUntil(() -> {
            SecuXUserAccount account = Setting.getInstance().mAccount;
            // The e-mail must match as well, and the DCT coin account must exist, so the wait ends
            // only once the balances are loaded.
            return account != null && email.equals(account.mAccountName) && account.getCoinAccount("DCT") != null;
        });
        return (CoolBeeMainFragment) main.getSupportFragmentManager().findFragmentByTag("CoolBee");
    }

    /** Taps "scan", reads qr in the scanner and hands its result back to the tab. */
    protected void scan(String qr) {
        forgetStarted();
        main.findViewById(R.id.cardview_scan_qr_code).performClick();
        Intent scanIntent = started(ScanQRActivity.class);
        // The tab marks its scan request with this action; the check makes sure the result goes
        // back to the CoolBee tab.
        assertEquals("action_coolbee_scan", scanIntent.getAction());
        ScanQRActivity scanner = Robolectric.buildActivity(ScanQRActivity.class, scanIntent).setup().get();
        // The decoded text is passed straight into the scanner's callback, as a QR_CODE result
        // with no raw bytes or points.
        scanner.barcodeResult(new BarcodeResult(new Result(qr, null, null, BarcodeFormat.QR_CODE), null));
        shadowOf(main).receiveResult(scanIntent, Activity.RESULT_OK, shadowOf(scanner).getResultIntent());
    }

    /** Scans a payable code and opens the payment screen the tab starts. */
    protected PaymentDetailsActivity scanToPayment(String qr) {
        scan(qr);
        return Robolectric.buildActivity(PaymentDetailsActivity.class, started(PaymentDetailsActivity.class)).setup().get();
    }

    /** Scans qr and waits for the alert the tab answers with; its title. */
    protected String scanForAlert(String qr) {
        Dialog before = ShadowDialog.getLatestDialog();
        scan(qr);
        // The dialog open before the scan is remembered, so an older alert can't end the wait. A
        // dialog without a title, such as a progress dialog, doesn't end it either.
        waitUntil(() -> ShadowDialog.getLatestDialog() != before && alertTitle() != null);
        return alertTitle();
    }

    /** Title of the latest dialog when it is an alert with one, else null. */
    protected static String alertTitle() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView title = dialog == null ? null : dialog.findViewById(androidx.appcompat.R.id.alertTitle);
        // An empty title counts as none, so only a titled alert is returned.
        return title == null || title.getText().length() == 0 ? null : title.getText().toString();
    }
}
