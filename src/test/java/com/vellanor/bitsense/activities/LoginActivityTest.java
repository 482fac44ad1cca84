package com.vellanor.bitsense.activities;

import com.vellanor.bitsense.R;
import com.vellanor.bitsense.tools.manager.PrefManager;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class LoginActivityTest extends LoginTestSupport {

    /** The old login screen signs in like the new one; once signed in it forwards at once. */
    @Test
    public void oldLoginSignsInAndThenForwardsToTheMainScreen() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.user_account, "alice");
        type(login, R.id.password, "alice1234");
        tap(login, R.id.btn_login);
        waitUntil(login::isFinishing);
        started(MainBottomActivity.class);
        assertEquals("a11ce0a11ce0a11ce0a11ce0a11ce0a11ce0a11c", new PrefManager(app).getUserToken());

        // It finishes within onCreate, so the system goes on to no onResume.
        LoginActivity again = Robolectric.buildActivity(LoginActivity.class).create().get();
        assertTrue(again.isFinishing());
        started(MainBottomActivity.class);
    }

    /** Frank's account has no profile: he signs in all the same. */
    @Test
    public void oldLoginSignsInAnAccountWithoutAProfile() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.user_account, "frank");
        type(login, R.id.password, "frank123");
        tap(login, R.id.btn_login);
        waitUntil(login::isFinishing);
        started(MainBottomActivity.class);
        assertEquals("f2a4cf2a4cf2a4cf2a4cf2a4cf2a4cf2a4cf2a4c", new PrefManager(app).getUserToken());
    }
}
