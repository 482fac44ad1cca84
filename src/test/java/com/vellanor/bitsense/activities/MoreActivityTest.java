/*
 * Robolectric tests cover the account page, MoreActivity, and the screens reached from it:
 * password change, contact, account management and phone verification. openFromMore() builds the
 * account page, taps one of its buttons and then builds whichever screen that tap started, from
 * the intent it sent. change() fills the three password fields and submits them, after clearing
 * earlier toasts and dialogs so that the checks only see this submit's answer. Password results
 * come from StubServer, where the stored password is alice1234, and logIn() confirms which
 * password is accepted afterwards.
 */
package com.vellanor.bitsense.activities;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.vellanor.bitsense.R;
import com.vellanor.bitsense.activities.cold_wallet.ScanBLEActivity;
import com.vellanor.bitsense.activities.more.AccountManagementActivity;
import com.vellanor.bitsense.activities.more.ContactUsActivity;
import com.vellanor.bitsense.activities.more.VerificationActivity;
import com.vellanor.bitsense.activities.new_ui.login.NewLoginActivity;
import com.vellanor.bitsense.tools.manager.PrefManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MoreActivityTest extends HomeTestSupport {

    /** The account page, and the screen that one of its buttons starts. */
    private <T extends android.app.Activity> T openFromMore(int button, Class<T> screen) {
        // Started intents are forgotten after setup, so that started(screen) only sees the one the
        // button tap produced.
        MoreActivity more = Robolectric.buildActivity(MoreActivity.class).setup().get();
        forgetStarted();
        tap(more.findViewById(button));
        return Robolectric.buildActivity(screen, started(screen)).setup().get();
    }

    private void change(ModifyPasswordActivity screen, String current, String password, String again) {
        ((EditText) screen.findViewById(R.id.et_old_password)).setText(current);
        ((EditText) screen.findViewById(R.id.et_new_password)).setText(password);
        ((EditText) screen.findViewById(R.id.et_new_password_confirm)).setText(again);
        // Both shadows are reset before the tap, so a "latest" toast or dialog left by an earlier
        // submit can't pass for this submit's answer.
        ShadowAlertDialog.reset();
        ShadowToast.reset();
        tap(screen.findViewById(R.id.btn_modify_password));
    }

    @Test
    public void accountPageShowsThePhoneAndVerificationAndGoesBackToTheMainScreen() {
        PrefManager prefs = ready();
        prefs.setUserPhone("0912345678");
        prefs.setVerifiedPhone(true);
        prefs.setVerifiedMail(false);
        MoreActivity more = Robolectric.buildActivity(MoreActivity.class).setup().get();
        // The label takes the stored phone and prefixes it with "Account: ".
        assertEquals("Account: 0912345678", text(more, R.id.txt_username));
        assertEquals(app.getString(R.string.txt_user_verification_status_true), text(more, R.id.txt_user_verification_status));

        tap(more.findViewById(R.id.txt_username));
        // Tapping the user name lists each verification state. E-mail is false here and phone is
        // true, matching the prefs set above.
        assertTrue(alertMessage().contains("E-mail:\tnot verified\nPhone:\tverified"));

        forgetStarted();
        tap(more.findViewById(R.id.btn_scan_ble));
        started(ScanBLEActivity.class);
        // The back button in the custom action bar starts MainBottomActivity and finishes the
        // account page, rather than only closing it.
        tap(more.getSupportActionBar().getCustomView().findViewById(R.id.action_back_button));
        started(MainBottomActivity.class);
        assertTrue(more.isFinishing());
    }

    @Test
    public void logoutClearsTheProfileAndOpensLogin() {
        PrefManager prefs = ready();
        MoreActivity more = Robolectric.buildActivity(MoreActivity.class).setup().get();
        forgetStarted();
        tap(more.findViewById(R.id.btn_account_logout));
        started(NewLoginActivity.class);
        assertTrue(more.isFinishing());
        // Logout empties the stored token and clears the logged-in flag, so the login screen
        // starts with no session.
        assertEquals("", prefs.getUserToken());
        assertFalse(prefs.isUserLogin());
    }

    @Test
    public void changedPasswordSignsInAfterwards() throws Exception {
        ready();
        ModifyPasswordActivity modify = openFromMore(R.id.btn_change_password, ModifyPasswordActivity.class);
        change(modify, "alice1234", "sunrise42", "sunrise42");
        assertEquals(app.getString(R.string.password_changed), answerDialog());
        assertTrue(modify.isFinishing());
        // The new password is accepted by the server and the old alice1234 is refused, which
        // proves the change reached the server and not just the screen.
        assertTrue(logIn("alice@example.com", "sunrise42"));
        assertFalse(logIn("alice@example.com", "alice1234"));
    }

    @Test
    public void passwordChangeNeedsAllFieldsTheSameNewOneTwiceAndTheRightCurrentOne() {
        ready();
        ModifyPasswordActivity modify = Robolectric.buildActivity(ModifyPasswordActivity.class).setup().get();
        // The first row has an empty current password, the second an empty new password. Both are
        // refused locally with the same toast.
        String[][] refused = {{"", "sunrise42", "sunrise42"}, {"alice1234", "", ""}};
        for (String[] fields : refused) {
            change(modify, fields[0], fields[1], fields[2]);
            assertEquals(app.getString(R.string.toast_input_password), ShadowToast.getTextOfLatestToast());
        }
        change(modify, "alice1234", "sunrise42", "sunrise24");
        assertEquals(app.getString(R.string.toast_password_not_match), ShadowToast.getTextOfLatestToast());
        // A mismatch is refused by a toast alone. The absence of a dialog shows that no request
        // reached the server.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        // A wrong current password and a new password that is too short, "abc", both get past the
        // local checks. Each is refused by a dialog from the server, so the test waits for it.
        change(modify, "alice0000", "sunrise42", "sunrise42");
        waitForDialog();
        assertEquals(app.getString(R.string.wrong_password), alertMessage());
        change(modify, "alice1234", "abc", "abc");
        waitForDialog();
        assertEquals(app.getString(R.string.password_too_short), alertMessage());
        assertFalse(modify.isFinishing());
    }

    @Test
    public void contactUsStartsLineAndEMail() {
        ready();
        ContactUsActivity contact = openFromMore(R.id.btn_contact_us, ContactUsActivity.class);
        tap(contact.findViewById(R.id.btn_Line));
        Intent line = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, line.getAction());
        assertEquals(Uri.parse(app.getString(R.string.contact_line_url)), line.getData());
        tap(contact.findViewById(R.id.btn_EMail));
        // The mail intent is wrapped as EXTRA_INTENT of the started intent, the way a chooser
        // carries it. It is a SENDTO to the contact address.
        Intent mail = shadowOf(app).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals(Uri.parse("mailto:" + app.getString(R.string.contact_email)), mail.getData());
    }

    @Test
    public void accountManagementChangesThePasswordAndKycDoesNothing() {
        ready();
        AccountManagementActivity account = openFromMore(R.id.btn_account_management, AccountManagementActivity.class);
        View bar = account.getSupportActionBar().getCustomView();
        assertEquals(app.getString(R.string.txt_account_management),
                ((TextView) bar.findViewById(R.id.basic_menu_action_bar_title)).getText().toString());
        tap(account.findViewById(R.id.btn_change_password));
        started(ModifyPasswordActivity.class);
        tap(account.findViewById(R.id.btn_kyc_verification));
        // The KYC button starts nothing.
        assertNull(shadowOf(app).getNextStartedActivity());
        tap(bar.findViewById(R.id.action_back_button));
        assertTrue(account.isFinishing());
    }

    @Test
    public void verificationShowsTheCodeEntryOnceAPhoneIsGiven() {
        // This test never calls ready(), because the verification screen needs no session for
        // these checks.
        VerificationActivity verification = Robolectric.buildActivity(VerificationActivity.class).setup().get();
        View codeEntry = verification.findViewById(R.id.verifiedLayout);
        int hidden = codeEntry.getVisibility();
        assertNotEquals(View.VISIBLE, hidden);
        tap(verification.findViewById(R.id.btnNext));
        // Tapping next with an empty phone leaves the code entry exactly as hidden as before.
        assertEquals(hidden, codeEntry.getVisibility());
        ((EditText) verification.findViewById(R.id.etPhone)).setText("0912345678");
        tap(verification.findViewById(R.id.btnNext));
        assertEquals(View.VISIBLE, codeEntry.getVisibility());
        tap(verification.findViewById(R.id.btnVerified));
        // Submitting the code shows the progress bar; the test does not wait for an answer.
        assertEquals(View.VISIBLE, verification.findViewById(R.id.progressBar).getVisibility());
    }
}
