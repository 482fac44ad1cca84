/*
 * A subclass supplies onSuccess and is enqueued on a MyResponse call; the activity provides
 * strings and dialogs. RetrofitInstance posts callbacks to the main thread, so both methods may
 * hide the view and show dialogs directly.
 */
package com.vellanor.bitsense.tools.api;

import android.app.Activity;
import android.view.View;

import androidx.annotation.NonNull;

import com.vellanor.bitsense.R;
import com.vellanor.bitsense.tools.method.DialogMethod;
import com.vellanor.bitsense.tools.method.StrMethod;
import com.vellanor.bitsense.tools.models.MyResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The reply to an account form's request (sign-up, reset and change of password). The progress
 * bar is hidden; a success runs onSuccess, a refusal shows the string its error names, a reply
 * without a body asks to try again later and a failed call shows the unknown error.
 */
public abstract class FormReplyCallback implements Callback<MyResponse> {
    private final Activity activity;
    private final View progressBar;

    public FormReplyCallback(Activity activity, View progressBar) {
        this.activity = activity;
        this.progressBar = progressBar;
    }

    protected abstract void onSuccess();

    @Override
    public void onResponse(@NonNull Call<MyResponse> call, @NonNull Response<MyResponse> response) {
        // Hidden first so it goes away on every branch below, including an empty body.
        progressBar.setVisibility(View.GONE);
        MyResponse res = response.body();
        // A null body also covers non-2xx HTTP replies, which Retrofit delivers here rather than
        // to onFailure.
        if (res == null) {
            DialogMethod.showMessageOK(activity, activity.getString(R.string.try_again_later), null);
        } else if (res.isSuccess()) {
            onSuccess();
        } else {
            // The error field is taken as a string resource name; an unknown name is shown as it
            // stands.
            DialogMethod.showMessageOK(activity, StrMethod.getStringResourceByName(activity, res.getError()), null);
        }
    }

    @Override
    public void onFailure(@NonNull Call<MyResponse> call, @NonNull Throwable t) {
        progressBar.setVisibility(View.GONE);
        DialogMethod.showMessageOK(activity, activity.getString(R.string.unknow_error), null);
    }
}
