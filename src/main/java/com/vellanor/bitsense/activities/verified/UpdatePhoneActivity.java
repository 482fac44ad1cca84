/*
 * Collects a new phone number, posts it with the stored user token to the phone-update endpoint,
 * and on success opens VerifiedCodeActivity to confirm the number by code. The code screen is
 * started for a result. This screen closes itself only when that screen reports RESULT_OK, so any
 * other outcome leaves it open for another try. View fields are bound in onCreate before any click
 * can reach updatePhoneClick.
 */
package com.vellanor.bitsense.activities.verified;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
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
import com.vellanor.bitsense.tools.models.MyResponse;
import com.vellanor.bitsense.tools.util.ActivityUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UpdatePhoneActivity extends AppCompatActivity {

    // View Binding
    @BindView(R.id.progressBar) ProgressBar progressBar;
    @BindView(R.id.btnUpdatePhone) Button btnUpdatePhone;
    @BindView(R.id.etPhone) EditText etPhone;

    /**
     * Created in onCreate. It supplies the auth token for the request and the username passed on
     * to the code screen.
     */
    private PrefManager prefManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_phone);
        ButterKnife.bind(this);

        prefManager = new PrefManager(this);

        ActivityUtils.setStatusBarColor(this, Color.WHITE, true);

        // The action bar shows only the custom layout set on the next lines, so the title and back
        // button come from that layout rather than from the default bar.
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        getSupportActionBar().setDisplayShowCustomEnabled(true);
        getSupportActionBar().setCustomView(R.layout.basic_custom_action_bar_dark_layout);
        getSupportActionBar().setElevation(0);
        getSupportActionBar().setBackgroundDrawable(ResourcesCompat.getDrawable(getResources(), R.color.white, null));

        View view = getSupportActionBar().getCustomView();

        ImageButton btnBack = view.findViewById(R.id.action_back_button);
        btnBack.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_btn_back, null));
        DrawableCompat.setTint(btnBack.getDrawable(), ContextCompat.getColor(getApplicationContext(), R.color.dark_grey));
        // The back button is tinted but then hidden, so this screen has no back control in its
        // bar.
        btnBack.setVisibility(View.GONE);

        TextView tvTitle = view.findViewById(R.id.basic_menu_action_bar_title);
        tvTitle.setText(R.string.txt_enter_phone_number);
        tvTitle.setGravity(Gravity.CENTER);
    }

    @OnClick(R.id.btnUpdatePhone)
    void updatePhoneClick()
    {
        // An empty field sends nothing and shows no message.
        if (etPhone.getText().toString().isEmpty()) {
            return;
        }

        progressBar.setVisibility(View.VISIBLE);
        // Captured as final so the callback can pass on the exact number that was sent, even if
        // the field is edited while the request runs.
        final String currPhone = etPhone.getText().toString();

        JsonObject param = new JsonObject();
        param.addProperty("phone", currPhone);

        // The service proxy is built from the shared Retrofit instance on each click. The request
        // runs asynchronously, and Retrofit delivers its callbacks on the main thread.
        APIService apiService = RetrofitInstance.getRetrofitInstance().create(APIService.class);
        // The header value is the stored token prefixed by "Token ". The body is a JSON object of
        // the form {"phone": "<typed text>"}.
        Call<MyResponse> call = apiService.update_phone("Token " + prefManager.getUserToken(), param);
        call.enqueue(new Callback<MyResponse>() {
            @Override
            public void onResponse(@NonNull Call<MyResponse> call, @NonNull Response<MyResponse> response) {
                // body() is null for non-2xx responses, which are refused as any error is.
                final MyResponse res = response.body();

                // The spinner is hidden before any branch, so every parsed or unparsed reply ends
                // with it gone.
                progressBar.setVisibility(View.GONE);

                if (res != null) {
                    if (res.isSuccess())
                    {
                        Intent intent = new Intent(UpdatePhoneActivity.this, VerifiedCodeActivity.class);
                        Bundle bundle = new Bundle();
                        // The extras tell the code screen which user to verify and mark this as an
                        // existing account, so its resend button re-posts the phone update instead
                        // of using the new-user resend.
                        bundle.putString("username", prefManager.getUserName());
                        bundle.putString("phone", currPhone);
                        bundle.putBoolean("isNewUser", false);
                        intent.putExtras(bundle);

                        // Request code 0 is never checked on return; onActivityResult looks only
                        // at the result code.
                        startActivityForResult(intent, 0);
                    }
                    else {
                        // A body that reports failure gets the same generic retry message as a
                        // transport error, and the server's error text is not shown.
                        DialogMethod.showMessageOK(UpdatePhoneActivity.this, getString(R.string.try_again_later), null);
                    }

                }
                else DialogMethod.showMessageOK(UpdatePhoneActivity.this, getString(R.string.try_again_later), null);
            }

            @Override
            public void onFailure(@NonNull Call<MyResponse> call, @NonNull Throwable t) {
                progressBar.setVisibility(View.GONE);
                // Network or parse failures land here. The spinner is hidden and the user may tap
                // again.
                DialogMethod.showMessageOK(UpdatePhoneActivity.this, getString(R.string.try_again_later), null);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // The code screen sets RESULT_OK after a successful verification. Backing out returns the
        // default RESULT_CANCELED and keeps this screen open.
        if (resultCode == RESULT_OK) {
            finish();
        }
    }
}
