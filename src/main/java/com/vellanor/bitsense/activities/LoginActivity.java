/*
 * Login screen: a saved token skips straight to the main screen. Otherwise the account and
 * password are sent to the token endpoint, and on success the returned token and profile details
 * are stored in preferences before the main screen replaces this one. Sign-up and password-reset
 * buttons open their own screens. A connectivity receiver is registered while the activity is
 * resumed, and a lost connection shows a dialog that leaves to the home screen. Back must be
 * pressed twice within two seconds to exit.
 */
package com.vellanor.bitsense.activities;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.vellanor.bitsense.R;
import com.vellanor.bitsense.activities.coolbee.secux.BaseActivity;
import com.vellanor.bitsense.activities.new_ui.login.NewSignUpActivity;
import com.vellanor.bitsense.tools.api.APIService;
import com.vellanor.bitsense.tools.api.RetrofitInstance;
import com.vellanor.bitsense.tools.manager.InternetManager;
import com.vellanor.bitsense.tools.manager.PrefManager;
import com.vellanor.bitsense.tools.method.DialogMethod;
import com.vellanor.bitsense.tools.method.StrMethod;
import com.vellanor.bitsense.tools.models.User;
import com.vellanor.bitsense.tools.util.ActivityUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LoginActivity extends BaseActivity  implements InternetManager.ConnectionReceiverListener{

    /**
     * Set by the first back press and cleared by a delayed task two seconds later.
     */
    private boolean doubleBackToExitPressedOnce = false;

    @BindView(R.id.user_account)
    EditText mInputAccount;
    @BindView(R.id.password)
    EditText mInputPassword;
    @BindView(R.id.progressBar)
    ProgressBar mProgressBar;
    private PrefManager prefManager;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        prefManager = new PrefManager(this);

        // A non-empty stored token counts as logged in; the layout is not inflated in that branch.
        if (!prefManager.getUserToken().isEmpty()){
            Intent intent = new Intent(this, MainBottomActivity.class);
            startActivity(intent);
            finish();
        }else {
            setContentView(R.layout.activity_login);
            ActivityUtils.setStatusBarColor(this, getResources().getColor(R.color.white), true);
            ButterKnife.bind(this);
            // Checks the connection once at start, so an offline start is reported before the
            // receiver is registered in onResume.
            onConnectionChanged(InternetManager.getInstance().isConnected(this));
            StrMethod.checkReleaseVersion(this);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Only touches that reach the activity itself, not ones consumed by a child view, hide the
        // keyboard, and only on the initial press.
        if(event.getAction() == MotionEvent.ACTION_DOWN)
            if(getCurrentFocus()!=null && getCurrentFocus().getWindowToken()!=null)
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        return super.onTouchEvent(event);
    }


    @OnClick(R.id.btn_login)
    public void onButtonLoginClick(View v){
        String email = mInputAccount.getText().toString();
        String password = mInputPassword.getText().toString();
        // The account is checked first, so with both fields empty only the phone-number prompt
        // shows; no request is sent until both are filled.
        if (TextUtils.isEmpty(email)) {
            Toast.makeText(getApplicationContext(), "Enter Phone number!", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(password)) {
            Toast.makeText(getApplicationContext(), "Enter password!", Toast.LENGTH_SHORT).show();
            return;
        }

        // Shown before the request and hidden again on every outcome: success, error status,
        // exception and network failure.
        mProgressBar.setVisibility(View.VISIBLE);

        APIService apiService = RetrofitInstance.getRetrofitInstance().create(APIService.class);
        Call<User> tokenCall = apiService.tokenAuth(new User(email, password));
        tokenCall.enqueue(new Callback<User>() {
            @Override
            public void onResponse(Call<User> call, Response<User> response) {

                try {
                    if (response.isSuccessful()) {
                        User user = response.body();

                        // A successful status with a null body throws here and is reported by the
                        // catch as an unknown error.
                        prefManager.setUserToken(user.getToken());
                        prefManager.setIsUserLogin(true);
                        prefManager.setUserName(user.getUsername());
                        prefManager.setUserMail(user.getEmail());
                        // The sales flag is written only when the nested user and profile are
                        // present; otherwise the stored value stays as it was.
                        if(user.getUser() != null && user.getUser().getProfile() != null)
                            prefManager.setPermSales(user.getUser().getProfile().is_coolbee_sales());
                        mProgressBar.setVisibility(View.GONE);
                        Intent intent = new Intent(LoginActivity.this, MainBottomActivity.class);
                        startActivity(intent);
                        // Finishing removes the login screen from the back stack, so back from the
                        // main screen does not return here.
                        finish();
                    } else {
                        // A non-2xx status, such as rejected credentials, gets the login-failed
                        // message rather than the generic error.
                        mProgressBar.setVisibility(View.GONE);
                        DialogMethod.showMessageOK(LoginActivity.this, getResources().getString(R.string.title_login_failed), getResources().getString(R.string.msg_login_failed), null);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    mProgressBar.setVisibility(View.GONE);
                    DialogMethod.showMessageOK(LoginActivity.this, getResources().getString(R.string.title_login_failed), getResources().getString(R.string.unknow_error), null);
                }
            }

            @Override
            public void onFailure(Call<User> call, Throwable t) {
                // Reached when no response arrives at all, so the generic unknown-error text is
                // shown.
                mProgressBar.setVisibility(View.GONE);
                DialogMethod.showMessageOK(LoginActivity.this, getResources().getString(R.string.title_login_failed), getResources().getString(R.string.unknow_error), null);

            }
        });
    }


    @OnClick(R.id.btn_signup)
    public void onButtonSignUpClick(View v){
        startActivity(new Intent(this,NewSignUpActivity.class));

    }


    @OnClick(R.id.btn_forgot_password)
    public void onButtonForgotPassClick(View v){
        startActivity(new Intent(this,ResetPasswordActivity.class));
    }


    @Override
    public void onConnectionChanged(boolean isConnected) {
        if (!isConnected) {
            // Acts only on disconnect; regaining the connection does nothing here and does not
            // dismiss the dialog.
            final AlertDialog.Builder builder = new AlertDialog.Builder(LoginActivity.this);
            builder.setTitle(getString(R.string.error));
            builder.setIcon(R.mipmap.ic_launcher);
            builder.setMessage(getString(R.string.no_internet_connection));
            final AlertDialog dialog = builder.create();
            // The button opens the home screen as a new task and finishes this activity.
            dialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.confirm), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    Intent ia = new Intent("android.intent.action.MAIN");
                    ia.addCategory("android.intent.category.HOME");
                    ia.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(ia);
                    finish();
                }
            });
            // A touch outside the dialog does not close it.
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Registered here and removed in onPause, so connection changes are reported only while
        // the screen is in the foreground.
        InternetManager.registerConnectionReceiver(this, this);
        // Resets the spinner in case a login request left it visible before the user came back to
        // this screen.
        mProgressBar.setVisibility(View.GONE);
    }

    @Override
    protected void onPause() {
        super.onPause();
        InternetManager.unregisterConnectionReceiver(this, this);
    }

    @Override
    public void onBackPressed() {
        // A second press within two seconds exits through the normal back handling.
        if (doubleBackToExitPressedOnce) {
            super.onBackPressed();
            return;
        }

        this.doubleBackToExitPressedOnce = true;
        Toast.makeText(this, getString(R.string.action_exit), Toast.LENGTH_SHORT).show();

        // For example, a press at 0 ms sets the flag and a press at 1500 ms exits, but a press at
        // 2500 ms finds the flag reset and only shows the toast again.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                doubleBackToExitPressedOnce = false;
            }
        }, 2000);
    }
}
