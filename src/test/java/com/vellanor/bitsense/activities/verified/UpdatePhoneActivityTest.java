/*
 * Covers changing the signed-in user's phone: UpdatePhoneActivity sends the new number, then
 * starts VerifiedCodeActivity with isNewUser false. The right code from StubServer makes the code
 * screen return RESULT_OK. That result is passed back to the update screen by hand, which then
 * finishes. Afterwards the account logs in with the new number and is refused with the old one.
 * The second test checks that an empty field sends nothing and that a number held by another
 * account issues no code.
 */
package com.vellanor.bitsense.activities.verified;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.vellanor.bitsense.R;
import com.vellanor.bitsense.activities.LoginTestSupport;
import com.vellanor.bitsense.stub.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class UpdatePhoneActivityTest extends LoginTestSupport {

    private UpdatePhoneActivity update;

    @Before
    public void openForAlice() {
        signInAlice();
        // signInAlice runs first because the update screen sends the change under the stored
        // session's user.
        update = Robolectric.buildActivity(UpdatePhoneActivity.class).setup().get();
    }

    @Test
    public void updatePhoneAsksForTheCodeAndTheRightCodeFinishesBoth() throws Exception {
        type(update, R.id.etPhone, "0911 222 333");
        tap(update, R.id.btnUpdatePhone);
        Intent codeScreen = started(VerifiedCodeActivity.class);
        assertEquals("alice", codeScreen.getStringExtra("username"));
        // The phone extra keeps the spaces as typed, unlike the sign-up flow, so the code screen
        // receives the raw text.
        assertEquals("0911 222 333", codeScreen.getStringExtra("phone"));
        assertFalse(codeScreen.getBooleanExtra("isNewUser", true));

        VerifiedCodeActivity verify = Robolectric.buildActivity(VerifiedCodeActivity.class, codeScreen).setup().get();
        type(verify, R.id.etVerifiedNumber, StubServer.otpFor("alice"));
        tap(verify, R.id.btnVerified);
        assertEquals(verify.getString(R.string.vertified_success), answerDialog());
        assertEquals(Activity.RESULT_OK, shadowOf(verify).getResultCode());
        assertTrue(verify.isFinishing());
        // Robolectric does not route results itself; handing RESULT_OK to the update screen is
        // what makes it finish.
        shadowOf(update).receiveResult(codeScreen, Activity.RESULT_OK, null);
        assertTrue(update.isFinishing());

        // The spaces are gone in the login number, so the server stored the phone in digit-only
        // form, and the old number no longer logs in.
        assertTrue(logIn("0911222333", "alice1234"));
        assertFalse(logIn("0912345678", "alice1234"));
    }

    /** An empty number sends nothing; a number of another account is refused. */
    @Test
    public void anEmptyOrTakenNumberIsRefused() {
        tap(update, R.id.btnUpdatePhone);
        // The progress bar stays GONE because an empty number is refused before any request
        // starts.
        assertEquals(View.GONE, update.findViewById(R.id.progressBar).getVisibility());
        type(update, R.id.etPhone, "14155550123");
        tap(update, R.id.btnUpdatePhone);
        // The server refuses a number already held by another account, and the screen shows its
        // try-again message.
        assertEquals(update.getString(R.string.try_again_later), answerDialog());
        assertNull(shadowOf(app).getNextStartedActivity());
        // No code was ever issued for this user, so otpFor returns null.
        assertNull(StubServer.otpFor("alice"));
    }
}
