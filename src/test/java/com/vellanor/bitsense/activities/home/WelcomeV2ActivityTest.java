/*
 * Tests the WelcomeV2Activity splash, which waits a little over half a second and then either
 * opens login or, when a token is stored, asks for a fingerprint. The first test runs the timer in
 * two steps to show nothing happens before the delay ends, then checks the login pager's starting
 * page. The fingerprint test calls confirm() three times, each with a fresh splash, and feeds the
 * Robolectric BiometricPrompt shadow a failure, a cancel or a success. confirm() returns the class
 * name of the started screen for each of these.
 */
package com.vellanor.bitsense.activities.home;

import android.content.DialogInterface;
import android.content.Intent;
import android.hardware.biometrics.BiometricPrompt;
import android.os.Looper;

import androidx.viewpager.widget.ViewPager;

import com.vellanor.bitsense.AppTestSupport;
import com.vellanor.bitsense.R;
import com.vellanor.bitsense.activities.MainBottomActivity;
import com.vellanor.bitsense.activities.new_ui.login.NewLoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowBiometricPrompt;
import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.Executor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class WelcomeV2ActivityTest extends AppTestSupport {

    @Test
    public void withoutTokenTheSplashOpensLoginOnThePhonePageAndEmailPageCanBeChosen() {
        WelcomeV2Activity splash = Robolectric.buildActivity(WelcomeV2Activity.class).setup().get();
        // At 500 ms nothing has started; after another 600 ms (1100 in all) login has started and
        // the splash is finishing.
        advance(500);
        assertNull(shadowOf(app).getNextStartedActivity());

        advance(600);
        Intent next = started(NewLoginActivity.class);
        assertTrue(splash.isFinishing());

        NewLoginActivity login = Robolectric.buildActivity(NewLoginActivity.class, next).setup().get();
        ViewPager pager = login.findViewById(R.id.viewPager);
        // Login opens on page 0, the phone page; choosing the email radio button moves the pager
        // to page 1.
        assertEquals(0, pager.getCurrentItem());
        login.findViewById(R.id.rb_email).performClick();
        assertEquals(1, pager.getCurrentItem());
    }

    /**
     * With a stored token the splash asks for the fingerprint (Robolectric's BiometricPrompt stands
     * in for the sensor): a rejected finger leaves the prompt open, an error or the cancel button
     * leads to login, a recognised finger to the main screen.
     */
    @Test
    public void withTokenTheSplashAsksForTheFingerprintAndFailureOrCancelLeadsToLogin() {
        // Stores a token, which makes the splash show the fingerprint prompt instead of going to
        // login.
        signInAlice();
        assertEquals(NewLoginActivity.class.getName(), confirm(prompt -> {
            // A single rejected finger, followed by idling the looper, must start nothing; only
            // the lockout error then leads to login.
            ShadowBiometricPrompt.failCurrentSessionOnce();
            shadowOf(Looper.getMainLooper()).idle();
            assertNull(shadowOf(app).getNextStartedActivity());
            ShadowBiometricPrompt.authenticateCurrentSessionWithError(BiometricPrompt.BIOMETRIC_ERROR_LOCKOUT, "Too many attempts");
        }));
        assertEquals(NewLoginActivity.class.getName(), confirm(prompt -> {
            // The shadow offers no way to press the negative button, so the framework's private
            // button info is read reflectively and its listener is run on its own executor, as a
            // real cancel tap would run it.
            Object button = ReflectionHelpers.getField(prompt, "mNegativeButtonInfo");
            DialogInterface.OnClickListener listener = ReflectionHelpers.getField(button, "listener");
            ((Executor) ReflectionHelpers.getField(button, "executor"))
                    .execute(() -> listener.onClick(null, DialogInterface.BUTTON_NEGATIVE));
        }));
        assertEquals(MainBottomActivity.class.getName(), confirm(prompt -> ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully()));
    }

    /** Starts the splash, lets the user answer the prompt, and names the screen it opens. */
    private String confirm(java.util.function.Consumer<BiometricPrompt> user) {
        WelcomeV2Activity splash = Robolectric.buildActivity(WelcomeV2Activity.class).setup().get();
        // 1100 ms matches the delay the first test measured, after which the prompt must be
        // showing.
        advance(1100);
        BiometricPrompt prompt = ShadowBiometricPrompt.getCurrentPrompt();
        assertEquals(app.getString(R.string.verify_finger), prompt.getTitle());
        assertEquals(app.getString(R.string.txt_cancel), prompt.getNegativeButtonText());
        user.accept(prompt);
        // Idling lets the prompt's callback run before the splash's state and the started activity
        // are checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(splash.isFinishing());
        return shadowOf(app).getNextStartedActivity().getComponent().getClassName();
    }
}
