/*
 * Tests creating a DAO proposal from the DAO main screen. It covers the lock and fee shown, the
 * order of form checks, and confirming by fingerprint or, after the prompt is cancelled, by
 * password. After a success the charged balances are read from StubServer and the user's own
 * proposal list is opened. The main field keeps the screen that openCreate opened, so the history
 * button can be tapped on it later.
 */
package com.vellanor.bitsense.activities.new_ui.dao;

import android.app.AlertDialog;
import android.hardware.biometrics.BiometricPrompt;
import android.widget.CheckBox;
import android.widget.EditText;

import com.vellanor.bitsense.R;
import com.vellanor.bitsense.stub.StubServer;

import org.junit.Test;
import org.robolectric.shadows.ShadowBiometricPrompt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class CreatDaoActivityTest extends DaoTestSupport {

    /**
     * Set by each openCreate call and used afterwards to reach the user's own proposals.
     */
    private DaoMainActivity main;

    private CreatDaoActivity openCreate() {
        main = openDaoMain();
        main.findViewById(R.id.btn_creat).performClick();
        return waitForStart(CreatDaoActivity.class);
    }

    /**
     * The content text is fixed, so only the title and the disclaimer tick vary between calls.
     */
    private static void fill(CreatDaoActivity create, String title, boolean ticked) {
        ((EditText) create.findViewById(R.id.etTitle)).setText(title);
        ((EditText) create.findViewById(R.id.etContent)).setText("Have the reserves audited\nevery quarter.");
        ((CheckBox) create.findViewById(R.id.checkBox)).setChecked(ticked);
        create.findViewById(R.id.btnNext).performClick();
    }

    /** The finger prompt given up: the password dialog instead, answered with that password. */
    private void password(CreatDaoActivity create, String password) {
        // Cancelling the biometric prompt with the user-cancelled error makes the app ask for the
        // password in a dialog whose view is the EditText.
        waitUntil(() -> ShadowBiometricPrompt.getCurrentPrompt() != null);
        ShadowBiometricPrompt.authenticateCurrentSessionWithError(BiometricPrompt.BIOMETRIC_ERROR_USER_CANCELED, "cancelled");
        AlertDialog ask = waitForDialog();
        assertEquals(create.getString(R.string.alert_verify_bitsense_password_title), String.valueOf(shadowOf(ask).getTitle()));
        ((EditText) shadowOf(ask).getView()).setText(password);
        tap(ask.getButton(AlertDialog.BUTTON_POSITIVE));
    }

    @Test
    public void createLocksAndChargesTheAmountsAndTheProposalIsUnderMine() {
        signInAlice();
        CreatDaoActivity create = openCreate();
        assertEquals("500 HGOLD", text(create, R.id.tvLock));
        assertEquals("100 HGOLD + 0.003 ETH(Gas)", text(create, R.id.tvFee));

        // With the form complete the app shows the fingerprint prompt, and a successful match
        // confirms the creation before the success dialog.
        fill(create, "Quarterly audit", true);
        waitUntil(() -> ShadowBiometricPrompt.getCurrentPrompt() != null);
        ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully();
        assertEquals(create.getString(R.string.dao_create_success), answerDialog());
        assertTrue(create.isFinishing());
        // Each balance is asserted as StubServer's starting amount minus what creating charged, in
        // the units StubServer keeps.
        assertEquals(100000000000L - 60000000000L, StubServer.balance("alice", "HGOLD"));
        assertEquals(2000000000000000000L - 3000000000000000L, StubServer.balance("alice", "ETH"));

        main.findViewById(R.id.btnHistory).performClick();
        MyDaoActivity mine = waitForStart(MyDaoActivity.class);
        waitUntil(() -> list(mine).getAdapter() != null);
        // The new proposal comes first in the own list, shown with its number and the checking
        // status.
        assertEquals("DAO-0007", rowText(mine, 0, R.id.tvShortContent));
        assertEquals(mine.getString(R.string.dao_status_check), rowText(mine, 0, R.id.tvTitle));
    }

    @Test
    public void theFormIsCheckedThenThePasswordThenTheBalance() {
        signIn("bob", "b0b0b0b0b0b0b0b0b0b0b0b0b0b0b0b0b0b0b0b0", "bob@example.com");
        CreatDaoActivity create = openCreate();
        // The unticked disclaimer is reported before anything else, and then an empty title; both
        // appear as snackbars.
        fill(create, "Quarterly audit", false);
        assertEquals(create.getString(R.string.error_disclaimer_checkBox), snackbar(create));
        fill(create, "", true);
        assertEquals(create.getString(R.string.dao_field_empty), snackbar(create));

        fill(create, "Quarterly audit", true);
        // A wrong password shows the password error and goes no further.
        password(create, "alice1234");
        waitForDialog();
        assertEquals(create.getString(R.string.alert_verify_bitsense_password_error), alertMessage());

        fill(create, "Quarterly audit", true);
        // With the right password the server refuses for lack of balance, and the HGOLD balance is
        // then checked at 5000000000 units.
        password(create, "bob12345");
        AlertDialog refused = waitForDialog();
        assertEquals(create.getString(R.string.dao_create_fail), String.valueOf(shadowOf(refused).getTitle()));
        assertEquals(create.getString(R.string.balance_not_enough), alertMessage());
        assertEquals(5000000000L, StubServer.balance("bob", "HGOLD"));
    }
}
