/*
 * Static helpers that build a dialog and show it at once. They cover alerts with an OK button, an
 * OK/Cancel pair, a single-button Google Play notice, an alert whose message is the title, and a
 * short snackbar. Most button labels come from StrMethod.getStringResourceByNameDefault with a
 * literal fallback. The Google Play dialog instead uses a fixed string resource.
 */
package com.vellanor.bitsense.tools.method;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.widget.TextView;

import androidx.annotation.IdRes;

import com.google.android.material.snackbar.Snackbar;
import com.vellanor.bitsense.R;

public class DialogMethod {

    /**
     * Not cancelable, so the back key and outside taps do nothing; the only way out is the OK
     * button, which also runs onClickListener.
     */
    public static void showMessageOK(Context mContext, String title, String message, DialogInterface.OnClickListener onClickListener) {
        new AlertDialog.Builder(mContext)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(StrMethod.getStringResourceByNameDefault(mContext, "ok", "OK"), onClickListener)
                .create()
                .show();
    }


    /**
     * Same as the titled variant but without a title bar; it is still dismissible only through OK.
     */
    public static void showMessageOK(Context mContext, String message, DialogInterface.OnClickListener onClickListener) {
        new AlertDialog.Builder(mContext)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(StrMethod.getStringResourceByNameDefault(mContext, "ok", "OK"), onClickListener)
                .create()
                .show();
    }

    /**
     * Cancelable, unlike the other OK dialogs. The negative button has a null listener, so Cancel,
     * back or an outside tap just dismiss it and onClickListener hears only OK.
     */
    public static void showMessageOKCancel(Context mContext, String message, DialogInterface.OnClickListener onClickListener) {
        new AlertDialog.Builder(mContext)
                .setMessage(message)
                .setPositiveButton(StrMethod.getStringResourceByNameDefault(mContext, "ok", "OK"), onClickListener)
                .setNegativeButton(StrMethod.getStringResourceByNameDefault(mContext, "cancel", "CANCEL"), null)
                .create()
                .show();
    }


    /**
     * Non-cancelable with one button, so the user must press it and onClickListener always
     * receives the dismissal.
     */
    public static void showMessageEnterGooglePlay(Context mContext, String message, DialogInterface.OnClickListener onClickListener) {
        new AlertDialog.Builder(mContext)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(R.string.check_release_enter, onClickListener)
                .create()
                .show();
    }


    /**
     * The message is placed in a custom title TextView rather than the dialog body. The padding
     * values are pixels, not dp, because setPadding takes pixels. The dialog stays cancelable.
     */
    public static void showMessageOKCustom(Context mContext, String message, DialogInterface.OnClickListener onClickListener) {
        AlertDialog.Builder alert = new AlertDialog.Builder(mContext);
        TextView titleView = new TextView(mContext);
        titleView.setPadding(20, 10, 20, 10);
        titleView.setTextColor(Color.BLACK);
        titleView.setText(message);
        alert.setCustomTitle(titleView);
        alert.setPositiveButton(StrMethod.getStringResourceByNameDefault(mContext, "ok", "OK"), onClickListener);
        AlertDialog dialog = alert.create();
        dialog.show();
    }

    /**
     * The id must name a view in this activity's window; the snackbar attaches to a suitable
     * parent found from that view.
     */
    public static void showSnackBar(Activity activity, @IdRes int id, String message) {
        Snackbar snackbar = Snackbar.make(activity.getWindow().getDecorView().findViewById(id), message, Snackbar.LENGTH_SHORT);
        snackbar.show();
    }


}
