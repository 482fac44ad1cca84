/*
 * Handles the reply to the password check built in verify_bitsense_password_dialog. Any successful
 * HTTP status posts the transfer through checkSend, and the response body is never read. An error
 * status shows the password error text, looked up by resource name, and a network failure shows a
 * generic retry message.
 */
package com.vellanor.bitsense.activities.wallet;

import android.content.Context;

import com.vellanor.bitsense.tools.method.DialogMethod;
import com.vellanor.bitsense.tools.method.StrMethod;
import com.vellanor.bitsense.tools.models.User;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class TokenAuthCallback implements Callback<User> {
    final MyWalletDetailFragment fragment;
    final Context context;
    final String to_address;
    final long amount;
    final String send_amount;

    TokenAuthCallback(MyWalletDetailFragment fragment, Context context, String to_address, long amount, String send_amount) {
        this.fragment = fragment;
        this.context = context;
        this.to_address = to_address;
        this.amount = amount;
        this.send_amount = send_amount;
    }

    @Override
    public void onResponse(Call<User> call, Response<User> response) {
        if (response.isSuccessful()) {
            fragment.checkSend(context, to_address, amount, send_amount);
        } else {
            // The message is fetched by resource name through StrMethod rather than by a resource
            // id.
            DialogMethod.showMessageOK(fragment.getActivity(), "Send Failed", StrMethod.getStringResourceByNameUnknow(fragment.getActivity(), "alert_verify_bitsense_password_error"), null);

        }

    }

    @Override
    public void onFailure(Call<User> call, Throwable t) {
        DialogMethod.showMessageOK(fragment.getActivity(), "Send Failed", "Please try again", null);
    }
}
