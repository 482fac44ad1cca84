/*
 * Sends the trimmed e-mail from the form to the server's reset_password call as the JSON body
 * {"email": ...} and reports the outcome. The progress bar is shown before the request and is
 * handed to FormReplyCallback together with this activity. Only the success path is written here:
 * a dialog confirms the message and closes the screen when its button is pressed.
 */
package com.vellanor.bitsense.activities;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;

import com.google.gson.JsonObject;
import com.vellanor.bitsense.R;
import com.vellanor.bitsense.activities.coolbee.secux.BaseActivity;
import com.vellanor.bitsense.tools.api.APIService;
import com.vellanor.bitsense.tools.api.FormReplyCallback;
import com.vellanor.bitsense.tools.api.RetrofitInstance;
import com.vellanor.bitsense.tools.method.DialogMethod;
import com.vellanor.bitsense.tools.util.ToastUtil;

/**
 * Forgot password: asks the server to reset the password of the account with the given e-mail and
 * shows its answer. A reset closes the screen once the message is acknowledged.
 */
public class ResetPasswordActivity extends BaseActivity {

    private EditText etEmail;
    private ProgressBar progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reset_password);
        setTitle(R.string.reset_password_title);
        etEmail = findViewById(R.id.et_email);
        progressBar = findViewById(R.id.progressBar);
        findViewById(R.id.btn_reset_password).setOnClickListener(v -> resetClick());
    }

    private void resetClick() {
        String email = etEmail.getText().toString().trim();
        // Blank or whitespace-only input never reaches the server, because the trim above turns "
        // " into an empty string.
        if (TextUtils.isEmpty(email)) {
            ToastUtil.toast(this, getString(R.string.toast_input_email));
            return;
        }
        progressBar.setVisibility(View.VISIBLE);

        JsonObject param = new JsonObject();
        param.addProperty("email", email);
        // enqueue runs the request asynchronously, so the click handler returns at once and the
        // outcome arrives later in the callback.
        RetrofitInstance.getRetrofitInstance().create(APIService.class).reset_password(param)
                .enqueue(new FormReplyCallback(this, progressBar) {
                    @Override
                    protected void onSuccess() {
                        // finish() is bound to the dialog's button, so the screen stays open until
                        // the user acknowledges the message.
                        DialogMethod.showMessageOK(ResetPasswordActivity.this, getString(R.string.reset_password_sent), (dialog, which) -> finish());
                    }
                });
    }
}
