package com.vellanor.bitsense.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.TextView;

import com.vellanor.bitsense.AppTestSupport;
import com.vellanor.bitsense.tools.models.User;

import org.robolectric.shadows.ShadowAlertDialog;

import static org.robolectric.Shadows.shadowOf;

/** What the sign-in screens' tests share: taps, typing and the dialogs of DialogMethod. */
public abstract class LoginTestSupport extends AppTestSupport {

    /** A tap, then the frame ends (ButterKnife ignores a second tap within the same frame). */
    protected static void tap(Activity activity, int id) {
        tap(activity.findViewById(id));
    }

    protected static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    /** Waits for the reply's dialog (DialogMethod shows platform AlertDialogs). */
    protected static AlertDialog waitForDialog() {
        waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    /** Waits for the reply's dialog, taps its OK button and gives its message. */
    protected static String answerDialog() {
        AlertDialog dialog = waitForDialog();
        String message = String.valueOf(shadowOf(dialog).getMessage());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return message;
    }

    /** Whether the server takes this log-in, asked as the login screens ask it. */
    protected static boolean logIn(String login, String password) throws Exception {
        return api().tokenAuth(new User(login, password)).execute().isSuccessful();
    }
}
