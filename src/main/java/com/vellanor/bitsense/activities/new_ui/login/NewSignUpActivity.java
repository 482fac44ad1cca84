/*
 * Collects the sign-up fields, checks them locally and posts them to the register endpoint. A
 * successful reply opens VerifiedCodeActivity for a result, passing the user name, the normalized
 * phone and a new-user flag. A RESULT_OK answer finishes this activity. The country picker is tied
 * to the phone field in onCreate so that it can judge the full number.
 */
package com.vellanor.bitsense.activities.new_ui.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;

import com.google.gson.JsonObject;
import com.hbb20.CountryCodePicker;
import com.vellanor.bitsense.R;
import com.vellanor.bitsense.activities.coolbee.secux.BaseActivity;
import com.vellanor.bitsense.activities.verified.VerifiedCodeActivity;
import com.vellanor.bitsense.tools.api.APIService;
import com.vellanor.bitsense.tools.api.FormReplyCallback;
import com.vellanor.bitsense.tools.api.RetrofitInstance;
import com.vellanor.bitsense.tools.method.DialogMethod;
import com.vellanor.bitsense.tools.util.ToastUtil;

/**
 * Sign-up form: user name, phone, e-mail and password twice. The server creates an unverified
 * account and sends a code; VerifiedCodeActivity verifies it, and a verified account closes this
 * screen, back to login.
 */
public class NewSignUpActivity extends BaseActivity {

    /**
     * Bound once in onCreate and read on every sign-up tap.
     */
    EditText et_username, et_phone, et_email, et_password, et_password_confirm;
    CountryCodePicker ccp;
    ProgressBar progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_sign_up);
        setTitle(R.string.sign_up_title);
        et_username = findViewById(R.id.et_username);
        et_phone = findViewById(R.id.et_phone);
        et_email = findViewById(R.id.et_email);
        et_password = findViewById(R.id.et_password);
        et_password_confirm = findViewById(R.id.et_password_confirm);
        progressBar = findViewById(R.id.progressBar);
        ccp = findViewById(R.id.ccpPhone);
        // Links the picker to the phone field so that isValidFullNumber() checks what was typed
        // against the chosen country.
        ccp.registerCarrierNumberEditText(et_phone);
        findViewById(R.id.btn_sign_up).setOnClickListener(v -> signUpClick());
    }

    /**
     * The checks run in order and stop at the first failure with a toast: an empty user name,
     * e-mail or password, then an invalid phone, then passwords that differ. User name and e-mail
     * are trimmed, but the password is sent as typed.
     */
    private void signUpClick() {
        String username = et_username.getText().toString().trim();
        String email = et_email.getText().toString().trim();
        String pw = et_password.getText().toString();
        if (TextUtils.isEmpty(username) || TextUtils.isEmpty(email) || TextUtils.isEmpty(pw)) {
            ToastUtil.toast(this, getString(R.string.field_required));
            return;
        }
        if (!ccp.isValidFullNumber()) {
            ToastUtil.toast(this, getString(R.string.err_phone_verify));
            return;
        }
        if (!pw.equals(et_password_confirm.getText().toString())) {
            ToastUtil.toast(this, getString(R.string.toast_password_not_match));
            return;
        }
        // The same number form as the phone login of NewLoginActivity, so that it signs in later.
        String phone = et_phone.getText().toString();
        // For country code 886 the local number keeps or gains a leading zero, so "912345678"
        // becomes "0912345678". Other countries send the picker's full number.
        if (ccp.getSelectedCountryCodeAsInt() == 886) {
            phone = phone.trim().startsWith("0") ? phone : "0" + phone;
        } else {
            phone = ccp.getFullNumber().trim();
        }
        // Spaces are removed last, so "0912 345 678" is sent as "0912345678".
        final String currPhone = phone.replace(" ", "");

        JsonObject param = new JsonObject();
        param.addProperty("username", username);
        param.addProperty("email", email);
        param.addProperty("phone", currPhone);
        param.addProperty("password", pw);

        // The bar is shown before the request goes out and is handed to FormReplyCallback with the
        // activity.
        progressBar.setVisibility(View.VISIBLE);
        RetrofitInstance.getRetrofitInstance().create(APIService.class).register(param)
                .enqueue(new FormReplyCallback(this, progressBar) {
                    @Override
                    protected void onSuccess() {
                        Intent intent = new Intent(NewSignUpActivity.this, VerifiedCodeActivity.class);
                        intent.putExtra("username", username);
                        intent.putExtra("phone", currPhone);
                        intent.putExtra("isNewUser", true);
                        // Uses request code 0; onActivityResult looks only at the result code.
                        startActivityForResult(intent, 0);
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // VerifiedCodeActivity answers RESULT_OK once the code is verified.
        if (resultCode == RESULT_OK) {
            // Any other result, such as backing out of verification, leaves the form open for
            // another try.
            finish();
        }
    }
}
