/*
 * Phone verification screen that first sets up a white custom action bar. The user enters a phone
 * number and taps next, which reveals the code entry section and greys the next button; tapping
 * verify shows a progress bar. Views and click handlers come from ButterKnife.bind, so the fields
 * stay null until onCreate reaches that call.
 */
package com.vellanor.bitsense.activities.more;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.vellanor.bitsense.R;
import com.vellanor.bitsense.activities.coolbee.secux.BaseActivity;
import com.vellanor.bitsense.tools.util.ActivityUtils;

public class VerificationActivity extends BaseActivity {

    /**
     * Filled by the binder from the ids given here; each id must exist in activity_verification or
     * binding throws.
     */
    @BindView(R.id.etPhone)
    EditText etPhone;
    @BindView(R.id.btnNext)
    Button btnNext;
    @BindView(R.id.verifiedLayout)
    LinearLayout verifiedLayout;
    @BindView(R.id.etVerifiedNumber)
    EditText etVerifiedNumber;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verification);
        // Must come after setContentView, because the bound ids are looked up in the inflated
        // layout.
        ButterKnife.bind(this);
        ActivityUtils.setStatusBarColor(this, Color.WHITE, true);
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        getSupportActionBar().setDisplayShowCustomEnabled(true);
        getSupportActionBar().setCustomView(R.layout.basic_custom_action_bar_dark_layout);
        getSupportActionBar().setElevation(0);
        getSupportActionBar().setBackgroundDrawable(getResources().getDrawable(R.color.white));
        View view = getSupportActionBar().getCustomView();
        ImageButton backButton = view.findViewById(R.id.action_back_button);
        backButton.setImageDrawable(getResources().getDrawable(R.drawable.ic_btn_back));
        DrawableCompat.setTint(backButton.getDrawable(), ContextCompat.getColor(this.getApplicationContext(), R.color.dark_grey));
        TextView title = view.findViewById(R.id.basic_menu_action_bar_title);
        title.setText(getString(R.string.txt_vertified_phone));
        title.setGravity(Gravity.CENTER);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    /**
     * An empty phone field makes the tap do nothing; otherwise the hidden code section is shown
     * and the next button is repainted grey. Only the tint changes, so the button stays clickable
     * and a second tap repeats the same steps.
     */
    @OnClick(R.id.btnNext)
    void nextClick() {
        // Only empty text is rejected; whitespace or digits of any length pass, so for example a
        // single space still shows the code section.
        if (etPhone.getText().toString().isEmpty()) {
            return;
        }
        verifiedLayout.setVisibility(View.VISIBLE);
        btnNext.setBackgroundTintList(ContextCompat.getColorStateList(this, R.color.grey));
    }

    @OnClick(R.id.btnVerified)
    void vertifiedClick() {
        progressBar.setVisibility(View.VISIBLE);
    }
}
