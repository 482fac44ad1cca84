/*
 * Checks a one-time code for a user and lets them ask for another, with a 60-second lock on the
 * resend button. The isNewUser extra decides which endpoint resend calls: the new-user OTP resend,
 * or the token-authenticated phone update that UpdatePhoneActivity also uses. Verification always
 * posts the username and the typed code. After a successful check, closing the dialog sets
 * RESULT_OK and finishes the screen, and the caller uses that result to close itself. The
 * countdown starts in onCreate and restarts after each parsed new-user resend reply.
 */
package com.vellanor.bitsense.activities.verified;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.JsonObject;
import com.vellanor.bitsense.R;
import com.vellanor.bitsense.tools.api.APIService;
import com.vellanor.bitsense.tools.api.RetrofitInstance;
import com.vellanor.bitsense.tools.manager.PrefManager;
import com.vellanor.bitsense.tools.method.DialogMethod;
import com.vellanor.bitsense.tools.method.StrMethod;
import com.vellanor.bitsense.tools.models.MyResponse;
import com.vellanor.bitsense.tools.models.VerifyOtpCode;
import com.vellanor.bitsense.tools.util.ActivityUtils;

import java.text.SimpleDateFormat;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class VerifiedCodeActivity extends AppCompatActivity {

    private PrefManager prefManager;

    /**
     * Defaults to true when the extra is absent, so callers that leave it out get the new-user
     * resend path.
     */
    boolean isNewUser = true;
    /**
     * username goes into both OTP requests, and phone only into the existing-user resend. Both are
     * null if the extras are missing.
     */
    String username;
    String phone;
    /** The running resend countdown, cancelled when the screen goes. */
    CountDownTimer countDownTimer;

    // View Binding
    @BindView(R.id.progressBar) ProgressBar progressBar;
    @BindView(R.id.btnVerified) Button btnVerified;
    @BindView(R.id.btnResend) Button btnResend;
    @BindView(R.id.etVerifiedNumber) EditText etVerifiedNumber;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verified_code);
        ButterKnife.bind(this);

        prefManager = new PrefManager(this);
        isNewUser = getIntent().getBooleanExtra("isNewUser", true);
        username = getIntent().getStringExtra("username");
        phone = getIntent().getStringExtra("phone");

        ActivityUtils.setStatusBarColor(this, Color.WHITE, true);

        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        getSupportActionBar().setDisplayShowCustomEnabled(true);
        getSupportActionBar().setCustomView(R.layout.basic_custom_action_bar_dark_layout);
        getSupportActionBar().setElevation(0);
        getSupportActionBar().setBackgroundDrawable(ResourcesCompat.getDrawable(getResources(), R.color.white, null));

        View view = getSupportActionBar().getCustomView();

        ImageButton btnBack = view.findViewById(R.id.action_back_button);

        btnBack.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_btn_back, null));
        btnBack.setColorFilter(getResources().getColor(R.color.bar_img_color), PorterDuff.Mode.SRC_ATOP);
        DrawableCompat.setTint(btnBack.getDrawable(), ContextCompat.getColor(getApplicationContext(), R.color.dark_grey));

        TextView tvTitle = view.findViewById(R.id.basic_menu_action_bar_title);
        tvTitle.setText(R.string.txt_enter_verified_code);
        tvTitle.setTextColor(getResources().getColor(R.color.bar_text_color));
        tvTitle.setGravity(Gravity.CENTER);

        // Unlike the phone screen, back is visible here. It finishes without setting a result, so
        // the caller receives RESULT_CANCELED and stays open.
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View viewBack) {
                finish();
            }
        });

        // Resend is locked for 60 seconds as soon as the screen opens.
        setCountDownTimer();
    }

    /**
     * Disables resend and shows the remaining seconds on the button, then re-enables it when the
     * count ends. Each call starts a new timer; the field keeps the latest.
     */
    private void setCountDownTimer()
    {
        btnResend.setEnabled(false);
        // 60000 ms in total with a tick every 1000 ms, so the label counts down about once a
        // second.
        countDownTimer = new CountDownTimer(60000 ,1000) {

            public void onTick(long millisUntilFinished) {
                @SuppressLint("SimpleDateFormat")
                String timer = new SimpleDateFormat("s").format(millisUntilFinished);
                btnResend.setText( getResources().getString(R.string.btn_resend_verified)  + "(" + timer + "s" + ")");
            }

            public void onFinish() {
                btnResend.setText(getResources().getString(R.string.btn_resend_verified));
                // The button is enabled again only here, when the count runs out;
                // CountDownTimer.cancel does not call onFinish.
                btnResend.setEnabled(true);
            }
        }.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // onCreate always assigns the timer before returning, so this call finds it set and stops
        // further ticks from touching the button.
        countDownTimer.cancel();
    }

    @OnClick(R.id.btnResend)
    void reSendClick()
    {
        // New users resend by username through the OTP endpoint. Existing users resend by posting
        // the stored phone again with their token, the same request UpdatePhoneActivity makes.
        if (isNewUser)
        {
            VerifyOtpCode param = new VerifyOtpCode(username);

            APIService apiService = RetrofitInstance.getRetrofitInstance().create(APIService.class);
            Call<MyResponse> call = apiService.resend_otp_code(param);
            call.enqueue(new Callback<MyResponse>() {
                @Override
                public void onResponse(@NonNull Call<MyResponse> call, @NonNull Response<MyResponse> response) {
                    final MyResponse res = response.body();

                    progressBar.setVisibility(View.GONE);

                    // A null body comes from non-2xx replies as well as empty ones. It gets the
                    // generic message, and the lock is not restarted.
                    if (res != null)
                    {
                        String message;
                        if (res.isSuccess()) {
                            message = getResources().getString(R.string.already_send_vertified);
                        }
                        else {
                            // On failure, the server's error value is passed to
                            // StrMethod.getStringResourceByName to get the dialog text.
                            message = StrMethod.getStringResourceByName(VerifiedCodeActivity.this, res.getError());
                        }

                        DialogMethod.showMessageOK(VerifiedCodeActivity.this, message, null);
                        // In this branch the lock restarts after any parsed reply, success or
                        // failure. A null body or a network failure leaves resend enabled.
                        setCountDownTimer();
                    }
                    else DialogMethod.showMessageOK(VerifiedCodeActivity.this, getString(R.string.try_again_later), null);
                }

                @Override
                public void onFailure(@NonNull Call<MyResponse> call, @NonNull Throwable t) {
                    progressBar.setVisibility(View.GONE);
                    DialogMethod.showMessageOK(VerifiedCodeActivity.this, getString(R.string.try_again_later), null);
                }
            });
        }
        else
        {
            // The existing-user branch does not restart the countdown after its reply, so resend
            // stays enabled once the first 60 seconds have passed.
            JsonObject param = new JsonObject();
            param.addProperty("phone", phone);

            APIService apiService = RetrofitInstance.getRetrofitInstance().create(APIService.class);
            Call<MyResponse> call = apiService.update_phone("Token " + prefManager.getUserToken(), param);
            call.enqueue(new Callback<MyResponse>() {
                @Override
                public void onResponse(@NonNull Call<MyResponse> call, @NonNull Response<MyResponse> response) {
                    final MyResponse res = response.body();

                    progressBar.setVisibility(View.GONE);

                    if (res != null)
                    {
                        String message;
                        if (res.isSuccess()) {
                            message = getResources().getString(R.string.already_send_vertified);
                        }
                        else {
                            message = StrMethod.getStringResourceByName(VerifiedCodeActivity.this, res.getError());
                        }

                        DialogMethod.showMessageOK(VerifiedCodeActivity.this, message, null);
                    }
                    else DialogMethod.showMessageOK(VerifiedCodeActivity.this, getString(R.string.try_again_later), null);
                }

                @Override
                public void onFailure(@NonNull Call<MyResponse> call, @NonNull Throwable t) {
                    progressBar.setVisibility(View.GONE);
                    DialogMethod.showMessageOK(VerifiedCodeActivity.this, getString(R.string.try_again_later), null);
                }
            });
        }
    }

    @OnClick(R.id.btnVerified)
    void verifiedClick()
    {
        // Blank input returns silently; the spinner is shown only after this check passes.
        if (etVerifiedNumber.getText().toString().isEmpty()) {
            return;
        }

        progressBar.setVisibility(View.VISIBLE);

        // The two-argument form carries the username and the typed code; resend uses the
        // one-argument form with the username only.
        VerifyOtpCode param = new VerifyOtpCode(username, etVerifiedNumber.getText().toString());

        APIService apiService = RetrofitInstance.getRetrofitInstance().create(APIService.class);
        Call<MyResponse> call = apiService.verify_otp_code(param);
        call.enqueue(new Callback<MyResponse>() {
            @Override
            public void onResponse(@NonNull Call<MyResponse> call, @NonNull Response<MyResponse> response) {
                final MyResponse res = response.body();

                progressBar.setVisibility(View.GONE);

                if (res != null)
                {
                    if (res.isSuccess())
                    {
                        // The dialog's OK handler, not this callback, sets RESULT_OK and finishes.
                        // The caller therefore closes only after the user confirms the message.
                        DialogMethod.showMessageOK(VerifiedCodeActivity.this, getResources().getString(R.string.vertified_success), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                setResult(RESULT_OK);
                                finish();
                            }
                        });
                    }
                    else
                    {
                        // Here the raw error text is shown, whereas resend first passes it through
                        // StrMethod.
                        DialogMethod.showMessageOK(VerifiedCodeActivity.this, res.getError(), null);
                    }
                }
                else DialogMethod.showMessageOK(VerifiedCodeActivity.this, getString(R.string.try_again_later), null);
            }

            @Override
            public void onFailure(@NonNull Call<MyResponse> call, @NonNull Throwable t) {
                progressBar.setVisibility(View.GONE);
                // Transport failures get the generic retry text, and the code field keeps its
                // contents for another try.
                DialogMethod.showMessageOK(VerifiedCodeActivity.this, getString(R.string.try_again_later), null);
            }
        });
    }
}
