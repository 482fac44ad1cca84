/*
 * Robolectric tests cover the forgot-password screen, which the @Before method reaches the way a
 * user does, from the login screen's button. A reset for a known e-mail makes the stub server mail
 * a new password. The test reads that password back from the mail and logs in with it, and
 * confirms that the old one no longer works. Empty and unknown addresses are checked for a toast
 * or a dialog, with the screen left open.
 */
package com.vellanor.bitsense.activities;

import com.vellanor.bitsense.R;
import com.vellanor.bitsense.activities.new_ui.login.NewLoginActivity;
import com.vellanor.bitsense.stub.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ResetPasswordActivityTest extends LoginTestSupport {

    private ResetPasswordActivity reset;

    /** Reached from the login screen's forgot-password button. */
    @Before
    public void openReset() {
        NewLoginActivity login = Robolectric.buildActivity(NewLoginActivity.class).setup().get();
        tap(login, R.id.btn_forgot_password);
        // The reset screen is built from the intent the login tap started, so it gets exactly the
        // extras that screen sends.
        reset = Robolectric.buildActivity(ResetPasswordActivity.class, started(ResetPasswordActivity.class)).setup().get();
    }

    @Test
    public void forgotPasswordMailsANewPasswordThatReplacesTheOld() throws Exception {
        type(reset, R.id.et_email, "alice@example.com");
        tap(reset, R.id.btn_reset_password);
        assertEquals(reset.getString(R.string.reset_password_sent), answerDialog());
        assertTrue(reset.isFinishing());

        // The regex removes everything up to the last ": " on the line, which leaves only the
        // password the stub mailed to alice.
        String password = StubServer.mailFor("alice").replaceAll(".*: ", "");
        assertTrue(logIn("alice", password));
        assertFalse(logIn("alice", "alice1234"));
    }

    @Test
    public void anEmptyOrUnknownEmailIsRefused() {
        // The e-mail field is still empty here, so the local check answers with a toast and
        // nothing is started.
        tap(reset, R.id.btn_reset_password);
        assertEquals(reset.getString(R.string.toast_input_email), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app).getNextStartedActivity());

        type(reset, R.id.et_email, "nobody@example.com");
        tap(reset, R.id.btn_reset_password);
        // An address the stub doesn't know gets past the local check, and the server's refusal
        // comes back as a dialog. The screen stays open.
        assertEquals(reset.getString(R.string.user_not_found), answerDialog());
        assertFalse(reset.isFinishing());
    }
}
