package com.vellanor.bitsense.activities;

import android.app.Activity;
import android.widget.TextView;

import com.vellanor.bitsense.AppTestSupport;
import com.vellanor.bitsense.tools.models.User;


/** What the sign-in screens' tests share: taps and typing by id, and the server's view of a log-in. */
public abstract class LoginTestSupport extends AppTestSupport {

    /** A tap, then the frame ends (ButterKnife ignores a second tap within the same frame). */
    protected static void tap(Activity activity, int id) {
        tap(activity.findViewById(id));
    }

    protected static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    /** Whether the server takes this log-in, asked as the login screens ask it. */
    protected static boolean logIn(String login, String password) throws Exception {
        return api().tokenAuth(new User(login, password)).execute().isSuccessful();
    }
}
