/*
 * Receives the outcome of AuthenticationMethod for a confirmed send. Success posts the transfer
 * through checkSend, failure falls back to the password dialog with the same address and amounts,
 * and cancel does nothing, so the send is dropped.
 */
package com.vellanor.bitsense.activities.wallet;

import android.content.Context;

import com.vellanor.bitsense.tools.interfaces.AuthenticationCallBack;

class SendAuthCallback implements AuthenticationCallBack {
    final SendFeeCallback parent;
    final Context context;
    final String to_address;
    final long amount;
    final String send_amount;

    SendAuthCallback(SendFeeCallback parent, Context context, String to_address, long amount, String send_amount) {
        this.parent = parent;
        this.context = context;
        this.to_address = to_address;
        this.amount = amount;
        this.send_amount = send_amount;
    }

    @Override
    public void fail() {
        parent.fragment.verify_bitsense_password_dialog(context, to_address, amount, send_amount);
    }

    @Override
    public void success() {
        parent.fragment.checkSend(context, to_address, amount, send_amount);
    }

    @Override
    public void cancel() {

    }
}
