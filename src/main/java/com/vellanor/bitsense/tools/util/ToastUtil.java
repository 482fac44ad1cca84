/*
 * Shows the message for Toast.LENGTH_SHORT; call it from a thread with a Looper, normally the main
 * thread.
 */
package com.vellanor.bitsense.tools.util;

import android.content.Context;
import android.widget.Toast;

public class ToastUtil {

    public static void toast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
}
