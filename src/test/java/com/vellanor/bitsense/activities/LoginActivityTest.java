/*
 * Checks the older login screen end to end against StubServer. The user types credentials and taps
 * login, and the test waits for the screen to finish and expects the main screen and the stored
 * token. A second start while signed in forwards straight away.
 */
package com.vellanor.bitsense.activities;

import com.vellanor.bitsense.R;
import com.vellanor.bitsense.tools.manager.PrefManager;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class LoginActivityTest extends LoginTestSupport {

    /** Signs in on the old login screen and checks it opens the main screen with the user's token stored. */
    private void signsIn(String username, String password, String token) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.user_account, username);
        type(login, R.id.password, password);
        tap(login, R.id.btn_login);
        // The screen finishes once the sign-in reply is handled, so waiting for that puts the
        // checks after it.
        waitUntil(login::isFinishing);
        started(MainBottomActivity.class);
        // The stored token must be the one the server issued for these credentials.
        assertEquals(token, new PrefManager(app).getUserToken());
    }

    /** The old login screen signs in like the new one; once signed in it forwards at once. */
    @Test
    public void oldLoginSignsInAndThenForwardsToTheMainScreen() {
        signsIn("alice", "alice1234", "a11ce0a11ce0a11ce0a11ce0a11ce0a11ce0a11c");

        // It finishes within onCreate, so the system goes on to no onResume.
        LoginActivity again = Robolectric.buildActivity(LoginActivity.class).create().get();
        // Finishing inside create shows that the stored session was acted on before any input.
        assertTrue(again.isFinishing());
        started(MainBottomActivity.class);
    }

    /** Frank's account has no profile: he signs in all the same. */
    @Test
    public void oldLoginSignsInAnAccountWithoutAProfile() {
        signsIn("frank", "frank123", "f2a4cf2a4cf2a4cf2a4cf2a4cf2a4cf2a4cf2a4c");
    }
}
