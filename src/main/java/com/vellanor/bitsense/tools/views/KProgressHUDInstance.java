/*
 * Shows a blocking spinner from anywhere through static calls, keeping the one dialog in a static
 * field so hide() can find it later.
 */
package com.vellanor.bitsense.tools.views;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.widget.ProgressBar;

/**
 * One process-wide progress dialog: show() puts up a spinner that can't be cancelled by the user,
 * hide() takes it down. Showing again replaces the one on screen.
 */
public class KProgressHUDInstance {

    /**
     * Holds the dialog, and through it the context it was built with, until hide() runs.
     */
    private static Dialog dialog;

    public static void show(Context context) {
        hide();
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(new ProgressBar(context));
        dialog.setCancelable(false);
        if (dialog.getWindow() != null) {
            // A transparent window, so only the spinner shows and no dialog box surrounds it.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        dialog.show();
    }

    public static void hide() {
        if (dialog != null) {
            try {
                dialog.dismiss();
            } catch (IllegalArgumentException e) {
                // its window is already gone with its activity
            }
            // Cleared even when dismiss failed, so a later hide() does nothing.
            dialog = null;
        }
    }
}
