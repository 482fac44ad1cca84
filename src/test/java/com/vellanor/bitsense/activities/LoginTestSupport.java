/*
 * Adds tapping and typing by view id to AppTestSupport for the sign-in screens' tests.
 */
package com.vellanor.bitsense.activities;

import android.app.Activity;
import android.widget.TextView;

import com.vellanor.bitsense.AppTestSupport;

/** What the sign-in screens' tests share: taps and typing by id. */
public abstract class LoginTestSupport extends AppTestSupport {

    /** A tap, then the frame ends (ButterKnife ignores a second tap within the same frame). */
    protected static void tap(Activity activity, int id) {
        tap(activity.findViewById(id));
    }

    /**
     * Sets the text directly without key events; watchers on the field still see the change.
     */
    protected static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }
}
