/*
 * Builds and shows an AlertDialog with a title, a message and a positive button, plus a negative
 * button only when its text is given. Neither button has a listener, so pressing either one just
 * dismisses the dialog.
 */
package com.vellanor.bitsense.activities.coolbee.secux;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

/**
 * A plain message dialog; each button only closes it.
 */
public class CommonAlertDialog {
    public void showAlert(Context context, String title, String message) {
        showAlert(context, title, message, "OK", null);
    }

    public void showAlert(Context context, String title, String message, String posBtnText, String negBtnText) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(posBtnText, null);
        if (negBtnText != null)
            builder.setNegativeButton(negBtnText, null);
        builder.show();
    }
}
