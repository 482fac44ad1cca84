/*
 * Runs the sign-up screen through Robolectric as a new user reaches it from the login screen,
 * against the stub backend. A valid form starts VerifiedCodeActivity with the username, the
 * normalised phone and isNewUser set. Entering the code that StubServer issued verifies the phone.
 * The result then travels back to NewSignUpActivity, which finishes. phoneVerified checks the
 * account state directly through the API so the assertions do not depend on any screen. Local form
 * checks and server refusals must both leave no activity started.
 */
package com.vellanor.bitsense.activities.new_ui.login;

import android.app.Activity;
import android.content.Intent;

import com.vellanor.bitsense.R;
import com.vellanor.bitsense.activities.LoginTestSupport;
import com.vellanor.bitsense.activities.verified.VerifiedCodeActivity;
import com.vellanor.bitsense.stub.StubServer;
import com.vellanor.bitsense.tools.models.User;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class NewSignUpActivityTest extends LoginTestSupport {

    private NewSignUpActivity signUp;

    /** Reached as a new user does: the sign-up button of the login screen. */
    @Before
    public void openSignUp() {
        // The login screen is opened only to tap its sign-up button, so the sign-up activity is
        // built from the exact intent that button fires.
        NewLoginActivity login = Robolectric.buildActivity(NewLoginActivity.class).setup().get();
        tap(login, R.id.sign_up_button);
        signUp = Robolectric.buildActivity(NewSignUpActivity.class, started(NewSignUpActivity.class)).setup().get();
    }

    @Test
    public void signUpCreatesTheAccountAndItsCodeVerifiesIt() throws Exception {
        fill("dave", "987 654 321", "dave@example.com", "dave1234", "dave1234");
        tap(signUp, R.id.btn_sign_up);
        Intent codeScreen = started(VerifiedCodeActivity.class);
        assertEquals("dave", codeScreen.getStringExtra("username"));
        // The form got "987 654 321"; the extra holds it with spaces removed and a leading zero
        // added.
        assertEquals("0987654321", codeScreen.getStringExtra("phone"));
        // isNewUser tells the code screen this is a fresh sign-up, unlike the phone update flow,
        // which sends false.
        assertTrue(codeScreen.getBooleanExtra("isNewUser", false));
        // The account logs in before its code; the code verifies its phone.
        assertFalse(phoneVerified("0987654321", "dave1234"));

        VerifiedCodeActivity verify = Robolectric.buildActivity(VerifiedCodeActivity.class, codeScreen).setup().get();
        // StubServer.otpFor returns the code the stub issued to this username when the sign-up was
        // sent.
        type(verify, R.id.etVerifiedNumber, StubServer.otpFor("dave"));
        tap(verify, R.id.btnVerified);
        assertEquals(verify.getString(R.string.vertified_success), answerDialog());
        assertTrue(verify.isFinishing());
        // RESULT_OK set by the code screen is what NewSignUpActivity acts on when receiveResult
        // hands it back.
        assertEquals(Activity.RESULT_OK, shadowOf(verify).getResultCode());
        // Robolectric does not deliver results between activities by itself, so the test passes
        // the code screen's result to the sign-up activity by hand.
        shadowOf(signUp).receiveResult(codeScreen, Activity.RESULT_OK, null);
        assertTrue(signUp.isFinishing());
        assertTrue(phoneVerified("0987654321", "dave1234"));
    }

    private static boolean phoneVerified(String login, String password) throws Exception {
        // Logs in through the API with phone and password and reads isPhone_verified from the
        // returned profile; a refused login would fail on a null body rather than return false.
        return api().tokenAuth(new User(login, password)).execute().body().getUser().getProfile().isPhone_verified();
    }

    /** The form's own checks send nothing; the server refuses a name, e-mail or phone in use. */
    @Test
    public void formChecksAndATakenAccountAreRefused() {
        fill("", "987654321", "dave@example.com", "dave1234", "dave1234");
        // Each of the first three fills breaks one rule and expects a toast with no request: an
        // empty username, a five-digit phone, then mismatched passwords.
        tapSignUp(R.string.field_required);
        fill("dave", "98765", "dave@example.com", "dave1234", "dave1234");
        tapSignUp(R.string.err_phone_verify);
        fill("dave", "987654321", "dave@example.com", "dave1234", "dave4321");
        tapSignUp(R.string.toast_password_not_match);

        // This fill passes every local check, but 912345678 is the phone of an existing account,
        // so the server refuses it.
        fill("dave", "912345678", "dave@example.com", "dave1234", "dave1234");
        tap(signUp, R.id.btn_sign_up);
        // The refusal comes back as a dialog, not a toast, which answerDialog reads and dismisses.
        assertEquals(signUp.getString(R.string.user_already_exists), answerDialog());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    private void fill(String username, String phone, String email, String password, String again) {
        // Every field is overwritten on each fill, so earlier values from the same test never leak
        // into the next attempt.
        type(signUp, R.id.et_username, username);
        type(signUp, R.id.et_phone, phone);
        type(signUp, R.id.et_email, email);
        type(signUp, R.id.et_password, password);
        type(signUp, R.id.et_password_confirm, again);
    }

    private void tapSignUp(int message) {
        tap(signUp, R.id.btn_sign_up);
        assertEquals(signUp.getString(message), ShadowToast.getTextOfLatestToast());
        // getNextStartedActivity also consumes the recorded intent, so a later check starts from
        // an empty queue.
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
