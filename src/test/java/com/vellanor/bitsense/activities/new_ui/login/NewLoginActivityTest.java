/*
 * Drives the login screen end to end under Robolectric against the stub backend set up by
 * LoginTestSupport, typing into its fields and tapping its buttons as a user would. Each test
 * opens a fresh login activity in openLogin. The tests then check one of three outcomes: local
 * form checks that only toast, a successful login that stores the session in PrefManager and
 * starts MainBottomActivity, or a failure dialog. The helper clickLogin covers taps that must send
 * nothing. logInAndWait and tapLoginAndWaitForDialog block until the asynchronous server reply has
 * been handled.
 */
package com.vellanor.bitsense.activities.new_ui.login;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.hbb20.CountryCodePicker;
import com.vellanor.bitsense.R;
import com.vellanor.bitsense.activities.LoginTestSupport;
import com.vellanor.bitsense.activities.MainBottomActivity;
import com.vellanor.bitsense.activities.MoreActivity;
import com.vellanor.bitsense.tools.api.RetrofitInstance;
import com.vellanor.bitsense.tools.manager.PrefManager;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class NewLoginActivityTest extends LoginTestSupport {

    private NewLoginActivity login;

    @Before
    public void openLogin() {
        // setup() takes the activity through create, start and resume, so its views exist and
        // accept typed text and clicks before any test runs.
        login = Robolectric.buildActivity(NewLoginActivity.class).setup().get();
    }

    @Test
    public void checksBeforeAnyServerCallShowTheirMessageAndSendNothing() {
        // Phone page, all empty: the empty number, empty password and invalid number messages.
        clickLogin();
        assertTrue(ShadowToast.showedToast(login.getString(R.string.toast_enter_mail)));
        assertTrue(ShadowToast.showedToast(login.getString(R.string.toast_input_password)));
        assertTrue(ShadowToast.showedToast(login.getString(R.string.err_phone_verify)));
        // All three checks run on one tap and each raises its own toast, so an empty phone form
        // yields exactly three.
        assertEquals(3, ShadowToast.shownToastCount());

        // A number too short for Taiwan, with a password: only the number is refused.
        type(login, R.id.et_phone, "91234");
        type(login, R.id.et_password, "alice1234");
        clickLogin();
        assertEquals(login.getString(R.string.err_phone_verify), ShadowToast.getTextOfLatestToast());
        // The count rises by one from three to four: with a password present, only the phone check
        // fails for the nine-digit-short "91234".
        assertEquals(4, ShadowToast.shownToastCount());

        // E-mail page: an empty e-mail.
        tap(login, R.id.rb_email);
        type(login, R.id.et_email_password, "alice1234");
        // The e-mail page has its own password field, et_email_password, so filling it leaves only
        // the empty e-mail to be refused.
        clickLogin();
        assertEquals(login.getString(R.string.toast_input_email), ShadowToast.getTextOfLatestToast());
        assertEquals(5, ShadowToast.shownToastCount());
    }

    @Test
    public void logInByPhoneTaiwanKeepsTheLocalNumberWithLeadingZero() {
        // The nine digits are typed without the leading zero; the test name says the login keeps
        // the local form with a zero in front.
        type(login, R.id.et_phone, "912345678");
        type(login, R.id.et_password, "alice1234");
        // The returned intent is the one NewLoginActivity used to start MainBottomActivity, and
        // the next lines read back what the login stored.
        Intent main = logInAndWait();
        PrefManager prefs = new PrefManager(app);
        assertTrue(prefs.isUserLogin());
        assertEquals("a11ce0a11ce0a11ce0a11ce0a11ce0a11ce0a11c", prefs.getUserToken());
        assertEquals("alice", prefs.getUserName());
        assertEquals("alice@example.com", prefs.getUserMail());

        // Building MainBottomActivity from that intent shows that a fresh login lands on the home
        // tab with the "Home" fragment attached.
        MainBottomActivity home = Robolectric.buildActivity(MainBottomActivity.class, main).setup().get();
        assertEquals(R.id.nav_home, ((BottomNavigationView) home.findViewById(R.id.navigation)).getSelectedItemId());
        assertNotNull(home.getSupportFragmentManager().findFragmentByTag("Home"));
    }

    @Test
    public void logInByPhoneOtherCountriesSendTheFullNumber() {
        ((CountryCodePicker) login.findViewById(R.id.ccpPhone)).setCountryForNameCode("US");
        // The spaces stay in the typed number, so the login path has to accept a formatted
        // non-Taiwan number.
        type(login, R.id.et_phone, "415 555 0123");
        type(login, R.id.et_password, "bob12345");
        logInAndWait();
        assertEquals("bob", new PrefManager(app).getUserName());
    }

    /** Carol never entered her sign-up code: she logs in, and her account page says so. */
    @Test
    public void logInByEmailStoresTheSession() {
        tap(login, R.id.rb_email);
        type(login, R.id.et_email, "carol@example.com");
        type(login, R.id.et_email_password, "carol123");
        Intent main = logInAndWait();
        PrefManager prefs = new PrefManager(app);
        assertEquals("ca201ca201ca201ca201ca201ca201ca201ca201", prefs.getUserToken());
        assertEquals("carol", prefs.getUserName());
        assertEquals("carol@example.com", prefs.getUserMail());

        // MainBottomActivity is started and settle() lets its start-up requests finish before
        // MoreActivity reads the verification status those requests leave behind.
        Robolectric.buildActivity(MainBottomActivity.class, main).setup();
        settle();
        MoreActivity more = Robolectric.buildActivity(MoreActivity.class).setup().get();
        assertEquals(app.getString(R.string.txt_user_verification_status), text(more, R.id.txt_user_verification_status));
    }

    /** Frank's account has no profile: he logs in all the same. */
    @Test
    public void logInWithoutAProfileStoresTheSession() {
        tap(login, R.id.rb_email);
        type(login, R.id.et_email, "frank@example.com");
        type(login, R.id.et_email_password, "frank123");
        logInAndWait();
        assertEquals("f2a4cf2a4cf2a4cf2a4cf2a4cf2a4cf2a4cf2a4c", new PrefManager(app).getUserToken());
    }

    @Test
    public void refusedLogInShowsTheFailedDialogAndTheFailureLabels() {
        tap(login, R.id.rb_email);
        type(login, R.id.et_email, "alice@example.com");
        type(login, R.id.et_email_password, "wrong");
        // The stub backend refuses "wrong" as the password, so no activity starts and the helper
        // returns the failure dialog once the reply arrives.
        AlertDialog dialog = tapLoginAndWaitForDialog();
        assertEquals(login.getString(R.string.title_login_failed), shadowOf(dialog).getTitle());
        assertEquals(login.getString(R.string.msg_login_failed), shadowOf(dialog).getMessage());
        dialog.dismiss();
        // After the dialog closes, both labels are shown as failure markers on the form.
        assertEquals(View.VISIBLE, login.findViewById(R.id.tv_email).getVisibility());
        assertEquals(View.VISIBLE, login.findViewById(R.id.tv_password).getVisibility());
        assertNull(shadowOf(app).getNextStartedActivity());
        // An empty token means PrefManager holds no session after a refused login.
        assertEquals("", new PrefManager(app).getUserToken());
    }

    @Test
    public void noServerShowsTheUnknownErrorDialog() {
        // BASE_URL is a static field shared by every test, so the old value is saved and restored
        // in finally even when an assertion fails.
        String backend = RetrofitInstance.BASE_URL;
        // Nothing listens on port 1 of localhost, so the request fails at connection time and the
        // activity shows its generic unknown-error message.
        RetrofitInstance.BASE_URL = "http://localhost:1/api/";
        try {
            type(login, R.id.et_phone, "912345678");
            type(login, R.id.et_password, "alice1234");
            AlertDialog dialog = tapLoginAndWaitForDialog();
            assertEquals(login.getString(R.string.title_login_failed), shadowOf(dialog).getTitle());
            assertEquals(login.getString(R.string.unknow_error), shadowOf(dialog).getMessage());
        } finally {
            RetrofitInstance.BASE_URL = backend;
        }
    }

    /** Taps log in; a refused form shows its toasts and leaves no request running. */
    private void clickLogin() {
        login.findViewById(R.id.btn_login).performClick();
        // The progress bar stays INVISIBLE right after the click because a form refused locally
        // never starts a request.
        assertEquals(View.INVISIBLE, login.findViewById(R.id.progressBar).getVisibility());
        // Idling the main looper runs the posted toast work so ShadowToast records every message
        // before the caller checks it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Intent logInAndWait() {
        tap(login, R.id.btn_login);
        // The login activity finishes only after a successful reply, so waiting on isFinishing
        // also waits for the session to be stored.
        waitUntil(login::isFinishing);
        return started(MainBottomActivity.class);
    }

    private AlertDialog tapLoginAndWaitForDialog() {
        tap(login, R.id.btn_login);
        // Used for refused or failed logins, where the activity stays open and shows an
        // AlertDialog.
        return waitForDialog();
    }
}
