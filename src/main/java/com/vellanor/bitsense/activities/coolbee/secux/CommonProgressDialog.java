package com.vellanor.bitsense.activities.coolbee.secux;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.vellanor.bitsense.R;

/**
 * Shares the dialog on screen across all callers and contexts. It is released by dismiss(); one
 * that no longer shows (e.g. cancelled by the back key) is replaced by the next show, so the
 * dialog of a screen that has gone is never shown again.
 */
public class CommonProgressDialog {
    private static AlertDialog mAlertDialog;

    public static void showProgressDialog(Context context) {
        if (mAlertDialog == null || !mAlertDialog.isShowing()) {
            mAlertDialog = new AlertDialog.Builder(context, R.style.CustomProgressDialog).create();
        }

        View view = LayoutInflater.from(context).inflate(R.layout.common_progress_dialog_view, null);
        // A new view is inflated on every show, so tip text set on an earlier view is replaced.
        mAlertDialog.setView(view, 0, 0, 0, 0);
        mAlertDialog.setCanceledOnTouchOutside(false);

        TextView textView = view.findViewById(R.id.tvTip);
        textView.setText("");

        mAlertDialog.show();

    }

    public static void showProgressDialog(Context context, String tip) {
        String text = tip;
        // A null or empty tip both show as empty text.
        if (TextUtils.isEmpty(tip)) {
            text = "";
        }

        if (mAlertDialog == null || !mAlertDialog.isShowing()) {
            mAlertDialog = new AlertDialog.Builder(context, R.style.CustomProgressDialog).create();
        }

        View view = LayoutInflater.from(context).inflate(R.layout.common_progress_dialog_view, null);
        mAlertDialog.setView(view, 0, 0, 0, 0);
        mAlertDialog.setCanceledOnTouchOutside(false);

        TextView textView = view.findViewById(R.id.tvTip);
        textView.setText(text);

        mAlertDialog.show();

    }

    /**
     * This needs a dialog created by showProgressDialog first, because mAlertDialog is null
     * otherwise.
     */
    public static void setProgressTip(String text) {
        TextView textView = mAlertDialog.findViewById(R.id.tvTip);
        textView.setText(text);
    }

    /**
     * This is true whenever a dialog object exists, whether or not it is currently showing.
     */
    public static boolean isProgressVisible() {
        return mAlertDialog != null;
    }

    /**
     * Only a showing dialog is dismissed and released. A dialog that is not showing stays until
     * the next show replaces it.
     */
    public static void dismiss(){
        if (mAlertDialog != null && mAlertDialog.isShowing()) {
            mAlertDialog.dismiss();
            mAlertDialog = null;
        }
    }
}
