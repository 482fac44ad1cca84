/*
 * Robolectric tests cover the redeem sheet, which turns the user's HGOLD into BEE on the SecuX
 * account. openRedeemSheet() waits for the tab's HGOLD row, opens the sheet, and waits for its
 * rate to load, shown by an enabled redeem button. redeem() submits an amount and waits for the
 * fingerprint prompt, and the prompt's shadow then passes or fails it. A failed fingerprint leads
 * to a password dialog, which redeemWithPassword() fills in. Balances are read back from
 * StubServer, where HGOLD is counted in units of 1e-8.
 */
package com.vellanor.bitsense.activities.coolbee;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.hardware.biometrics.BiometricPrompt;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.vellanor.bitsense.R;
import com.vellanor.bitsense.activities.coolbee.secux.Setting;
import com.vellanor.bitsense.stub.StubServer;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBiometricPrompt;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.math.BigDecimal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class RedeemBeeFragmentTest extends CoolBeeTestSupport {

    /** Opens the tab, waits for the user's HGOLD row, taps "redeem" and waits for the sheet's BEE rate. */
    private View openRedeemSheet() {
        CoolBeeMainFragment tab = openCoolBee();
        // The tab's private balance field is read by reflection; it is non-null once the profile's
        // HGOLD row has loaded, and spend needs that row.
        waitUntil(() -> ReflectionHelpers.getField(tab, "balance") != null);
        main.findViewById(R.id.cardview_spend).performClick();
        waitUntil(() -> sheet() != null && sheet().findViewById(R.id.btn_redeem).isEnabled());
        return sheet();
    }

    private View sheet() {
        // Null until the sheet fragment has been added and has a view.
        RedeemBeeFragment sheet = fragment(main, RedeemBeeFragment.class);
        return sheet == null ? null : sheet.getView();
    }

    private static String title() {
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString();
    }

    /** Enters amount HGOLD and taps "redeem" (after the tap debouncer has let go of an earlier tap). */
    private static void redeem(View sheet, String amount) {
        // 100 ms is let pass first, so the tap debouncer accepts this tap even right after an
        // earlier one.
        advance(100);
        ((EditText) sheet.findViewById(R.id.txt_input_amount)).setText(amount);
        sheet.findViewById(R.id.btn_redeem).performClick();
        waitUntil(() -> ShadowBiometricPrompt.getCurrentPrompt() != null);
    }

    @Test
    public void redeemingHgoldWithTheFingerprintCreditsBee() {
        signInAlice();
        View sheet = openRedeemSheet();
        assertEquals("Rate : 1 HGOLD => 120 BEE", text(sheet, R.id.txt_convert_bee));
        assertEquals("Available: 1000.0 HGOLD", text(sheet, R.id.txt_balance));
        // Above 21.47483648 HGOLD the amount in smallest units no longer fits an int.
        redeem(sheet, "50.5");
        // 50.5 HGOLD at the rate of 120 gives 6060 BEE.
        assertEquals("You get:6060 BEE", text(sheet, R.id.txt_total_value));
        ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully();
        waitUntil(() -> main.getString(R.string.exchange_success).equals(title()));
        // 50.5 HGOLD is 5,050,000,000 units, above Integer.MAX_VALUE of 2,147,483,647, so the
        // debit only comes out right when the amount is carried as a long. The balance is 1e11
        // minus that.
        assertEquals(100000000000L - 5050000000L, StubServer.balance("alice", "HGOLD"));
        // 1000 BEE already held plus the 6060 received gives 7060.
        assertEquals(7060, StubServer.secuxBalance("alice@example.com", "BEE"));

        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The account is cleared so that reopening the tab logs in again and loads fresh balances:
        // HGOLD goes from 1000 to 949.5, and BEE reads 7060.
        Setting.getInstance().mAccount = null;
        View next = openRedeemSheet();
        assertEquals("Available: 949.5 HGOLD", text(next, R.id.txt_balance));
        assertEquals(new BigDecimal("7060"), Setting.getInstance().mAccount.getCoinAccount("DCT").getBalance("BEE").mBalance);
    }

    /** Redeems amount with the password when the fingerprint is refused; the title of the answer. */
    private String redeemWithPassword(View sheet, String amount, String password) {
        redeem(sheet, amount);
        // A NO_BIOMETRICS error makes the sheet ask for the app password instead.
        ShadowBiometricPrompt.authenticateCurrentSessionWithError(BiometricPrompt.BIOMETRIC_ERROR_NO_BIOMETRICS, "no fingerprint");
        waitUntil(() -> main.getString(R.string.alert_verify_bitsense_password_title).equals(title()));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(dialog).getView()).setText(password);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The wait lasts until the password dialog is replaced by the dialog that answers it,
        // whose title is returned.
        waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != dialog);
        return title();
    }

    @Test
    public void withoutAnAmountOrTheRightPasswordNothingIsRedeemed() {
        signInAlice();
        View sheet = openRedeemSheet();
        // With nothing entered, the tap is refused before any prompt with the amount-error alert.
        sheet.findViewById(R.id.btn_redeem).performClick();
        assertEquals(main.getString(R.string.txt_amount_error), title());
        // Nor is a lone decimal point, whether the keyboard's Done or "redeem" takes it.
        AlertDialog empty = ShadowAlertDialog.getLatestAlertDialog();
        EditText amount = sheet.findViewById(R.id.txt_input_amount);
        amount.setText(".");
        amount.onEditorAction(EditorInfo.IME_ACTION_DONE);
        advance(100);
        sheet.findViewById(R.id.btn_redeem).performClick();
        // A second dialog appears, which shows that the lone "." was refused again rather than
        // leaving the old alert on screen.
        assertNotSame(empty, ShadowAlertDialog.getLatestAlertDialog());
        assertEquals(main.getString(R.string.txt_amount_error), title());

        assertEquals("Send Failed", redeemWithPassword(sheet, "2", "wrong-password"));
        // A wrong password leaves the HGOLD balance whole; the correct alice1234 then debits 2
        // HGOLD, which is 200,000,000 units.
        assertEquals(100000000000L, StubServer.balance("alice", "HGOLD"));
        assertEquals(main.getString(R.string.exchange_success), redeemWithPassword(sheet, "2", "alice1234"));
        assertEquals(100000000000L - 200000000L, StubServer.balance("alice", "HGOLD"));
    }

    @Test
    public void withoutTheHgoldRowOfTheProfileSpendOpensNoSheet() {
        // A session the server no longer knows: the profile (and its HGOLD row) does not come.
        signIn("alice", "0000000000000000000000000000000000000000", "alice@example.com");
        openCoolBee();
        main.findViewById(R.id.cardview_spend).performClick();
        // Without the profile's HGOLD row, spend only shows a try-again toast and the sheet is
        // never added.
        waitUntil(() -> main.getString(R.string.try_again_later).equals(ShadowToast.getTextOfLatestToast()));
        assertNull(sheet());
    }
}
