/*
 * Tests the verification code screen for a freshly signed-up user whose seeded code is known. Each
 * test builds the screen from an intent carrying username, phone and isNewUser, the same extras
 * the sign-up and phone update flows send. The resend button starts disabled with a seconds
 * countdown that runs for 60 s. Resending replaces the stored code, and a used code stops working.
 * enter types a code, taps verify and returns the resulting dialog's text.
 */
package com.vellanor.bitsense.activities.verified;

import android.content.Intent;
import android.widget.Button;

import com.vellanor.bitsense.R;
import com.vellanor.bitsense.activities.LoginTestSupport;
import com.vellanor.bitsense.stub.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

/** Carol signed up and has not verified her phone yet (seed code 246810). */
public class VerifiedCodeActivityTest extends LoginTestSupport {

    private VerifiedCodeActivity verify;
    private Button resend;

    @Before
    public void openForCarol() {
        // These extras match the ones the sign-up flow puts on its intent, so the screen behaves
        // as it does after a real sign-up.
        Intent intent = new Intent(app, VerifiedCodeActivity.class)
                .putExtra("username", "carol").putExtra("phone", "0933444555").putExtra("isNewUser", true);
        verify = Robolectric.buildActivity(VerifiedCodeActivity.class, intent).setup().get();
        resend = verify.findViewById(R.id.btnResend);
    }

    @Test
    public void resendIssuesANewCodeAndRestartsTheCountdown() {
        assertCountdown();
        tap(verify, R.id.btnResend);
        assertEquals(verify.getString(R.string.already_send_vertified), answerDialog());
        // The stub replaces the user's code on resend, so the seeded value no longer matches.
        assertNotEquals("246810", StubServer.otpFor("carol"));
        assertCountdown();

        // The old code is gone, the new one verifies.
        assertEquals("Wrong verification code.", enter("246810"));
        assertEquals(verify.getString(R.string.vertified_success), enter(StubServer.otpFor("carol")));
    }

    /** A wrong code shows the server's text; a code once used is gone; a verified user gets none. */
    @Test
    public void wrongOrReusedCodesAreRefused() {
        // The dialog shows the server's own error text, not a string resource, and the screen
        // stays open for another try.
        assertEquals("Wrong verification code.", enter("135790"));
        assertFalse(verify.isFinishing());
        assertEquals(verify.getString(R.string.vertified_success), enter("246810"));
        // The same right code entered a second time is refused: the stub drops a code once it has
        // verified.
        assertEquals("Wrong verification code.", enter("246810"));

        // The countdown from opening must run out before resend is enabled again.
        advance(60000);
        tap(verify, R.id.btnResend);
        // Once verified, a resend asks for no code and the server replies that the user is already
        // verified.
        assertEquals(verify.getString(R.string.user_already_verified), answerDialog());
    }

    /** Resend waits 60 s, showing the seconds left on the button. */
    private void assertCountdown() {
        assertFalse(resend.isEnabled());
        // Right after a start or a resend the label ends in two digits from 50 to 59 in brackets,
        // so a tick or two can pass before the check without failing it.
        assertTrue(resend.getText().toString().matches(verify.getString(R.string.btn_resend_verified) + "\\(5\\ds\\)"));
        // Advancing the clock by the full 60000 ms runs the countdown to its end, when the plain
        // label comes back and the button is enabled.
        advance(60000);
        assertTrue(resend.isEnabled());
        assertEquals(verify.getString(R.string.btn_resend_verified), resend.getText().toString());
    }

    private String enter(String code) {
        type(verify, R.id.etVerifiedNumber, code);
        tap(verify, R.id.btnVerified);
        return answerDialog();
    }
}
