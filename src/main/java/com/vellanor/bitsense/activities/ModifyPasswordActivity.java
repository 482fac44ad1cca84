/*
 * Lets a signed-in user change the account password. onCreate finds the three password fields, the
 * progress bar and the submit button, and installs a custom action bar whose back button finishes
 * the activity. The submit handler checks the input locally, then posts the old and new password
 * with the stored token; on success a dialog confirms, and closing it finishes the activity.
 * Touching the outer layout hides the soft keyboard.
 */
package com.vellanor.bitsense.activities;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ProgressBar;

import androidx.appcompat.app.ActionBar;

import butterknife.ButterKnife;
import butterknife.OnTouch;

import com.google.gson.JsonObject;
import com.vellanor.bitsense.R;
import com.vellanor.bitsense.activities.coolbee.secux.BaseActivity;
import com.vellanor.bitsense.tools.api.APIService;
import com.vellanor.bitsense.tools.api.FormReplyCallback;
import com.vellanor.bitsense.tools.api.RetrofitInstance;
import com.vellanor.bitsense.tools.manager.PrefManager;
import com.vellanor.bitsense.tools.method.DialogMethod;
import com.vellanor.bitsense.tools.util.ToastUtil;

public class ModifyPasswordActivity extends BaseActivity {

    private EditText etOldPassword, etNewPassword, etNewPasswordConfirm;
    private ProgressBar progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_password);
        // bind is still needed because the @OnTouch handler below is wired through it, while the
        // text fields and button are looked up by hand.
        ButterKnife.bind(this);
        etOldPassword = findViewById(R.id.et_old_password);
        etNewPassword = findViewById(R.id.et_new_password);
        etNewPasswordConfirm = findViewById(R.id.et_new_password_confirm);
        progressBar = findViewById(R.id.progressBar);
        findViewById(R.id.btn_modify_password).setOnClickListener(v -> modifyPasswordClick());
        // getSupportActionBar() is used without a null check here, so the activity's theme must
        // supply an action bar for onCreate to complete.
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        getSupportActionBar().setDisplayShowCustomEnabled(true);
        getSupportActionBar().setCustomView(R.layout.basic_custom_action_bar_light_layout);
        getSupportActionBar().setElevation(0);

        /* 뒤로 가기 */
        ImageButton backBtn = getSupportActionBar().getCustomView().findViewById(R.id.action_back_button);
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               ModifyPasswordActivity.this.finish();
            }
        });
    }

    /**
     * The current password and the new one twice: none empty, the two new ones equal. The server
     * changes the password only when the current one is right.
     */
    private void modifyPasswordClick() {
        String oldPassword = etOldPassword.getText().toString();
        String newPassword = etNewPassword.getText().toString();
        if (TextUtils.isEmpty(oldPassword) || TextUtils.isEmpty(newPassword)) {
            ToastUtil.toast(this, getString(R.string.toast_input_password));
            return;
        }
        // The confirmation must match exactly, with no trimming: "abc" and "abc " count as
        // different, and an empty confirmation fails against any non-empty new password.
        if (!newPassword.equals(etNewPasswordConfirm.getText().toString())) {
            ToastUtil.toast(this, getString(R.string.toast_password_not_match));
            return;
        }
        // Shown before the request starts and handed, with this activity, to FormReplyCallback.
        progressBar.setVisibility(View.VISIBLE);

        JsonObject param = new JsonObject();
        param.addProperty("old_password", oldPassword);
        param.addProperty("new_password", newPassword);
        // The user token goes in the header as "Token <token>", and the two passwords go as the
        // JSON fields old_password and new_password.
        RetrofitInstance.getRetrofitInstance().create(APIService.class)
                .change_password("Token " + new PrefManager(this).getUserToken(), param)
                .enqueue(new FormReplyCallback(this, progressBar) {
                    @Override
                    protected void onSuccess() {
                        // The activity finishes only when the user confirms the dialog, not as
                        // soon as the request succeeds.
                        DialogMethod.showMessageOK(ModifyPasswordActivity.this, getString(R.string.password_changed), (dialog, which) -> finish());
                    }
                });
    }

    /**
     * Runs for every touch action on the layout, not only the first press, and returns false so
     * the touch is not consumed and other handling still receives it.
     */
    @OnTouch(R.id.modifypasswordlayout) public boolean onModifyPasswordlayoutTouch (View view, MotionEvent event) {
        InputMethodManager inputMethodService = ((InputMethodManager)getSystemService(INPUT_METHOD_SERVICE));

        if (getCurrentFocus() != null) {
            inputMethodService.hideSoftInputFromWindow(
                    getCurrentFocus().getWindowToken(),
                    InputMethodManager.RESULT_UNCHANGED_SHOWN
            );
        }

        return false;
    }
}
