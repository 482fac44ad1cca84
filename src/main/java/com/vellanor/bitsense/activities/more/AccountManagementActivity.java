/*
 * Shows the account management screen: a white status bar, a custom white action bar with a
 * dark-tinted back button and a centred title, and a button that opens the password change screen.
 * Click handlers are attached by ButterKnife.bind, which needs the content view to be set first.
 * The activity also implements the connectivity listener and reports the current connection state
 * to itself once at creation.
 */
package com.vellanor.bitsense.activities.more;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.vellanor.bitsense.R;
import com.vellanor.bitsense.activities.ModifyPasswordActivity;
import com.vellanor.bitsense.activities.coolbee.secux.BaseActivity;
import com.vellanor.bitsense.tools.manager.InternetManager;
import com.vellanor.bitsense.tools.util.ActivityUtils;

public class AccountManagementActivity extends BaseActivity implements InternetManager.ConnectionReceiverListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_management);
        // Must follow setContentView, since binding looks up the button ids in the inflated
        // layout.
        ButterKnife.bind(this);
        // Passes the current connectivity result straight to this activity's own listener method
        // at startup.
        onConnectionChanged(InternetManager.getInstance().isConnected(this));
        ActivityUtils.setStatusBarColor(this, Color.WHITE, true);
        // The custom-view flag plus the custom layout replace the default title area; the back
        // button and title are then looked up inside that custom view, not in the activity layout.
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        getSupportActionBar().setDisplayShowCustomEnabled(true);
        getSupportActionBar().setCustomView(R.layout.basic_custom_action_bar_dark_layout);
        getSupportActionBar().setElevation(0);
        getSupportActionBar().setBackgroundDrawable(getResources().getDrawable(R.color.white));
        View view = getSupportActionBar().getCustomView();
        ImageButton backButton = view.findViewById(R.id.action_back_button);
        backButton.setImageDrawable(getResources().getDrawable(R.drawable.ic_btn_back));
        // Tints the back icon dark grey to contrast with the white bar; the tint is applied to the
        // drawable just set on the button.
        DrawableCompat.setTint(backButton.getDrawable(), ContextCompat.getColor(this.getApplicationContext(), R.color.dark_grey));
        TextView title = view.findViewById(R.id.basic_menu_action_bar_title);
        title.setText(getString(R.string.txt_account_management));
        title.setGravity(Gravity.CENTER);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    /**
     * Opens the password change screen on top, leaving this screen in the back stack.
     */
    @OnClick(R.id.btn_change_password)
    public void onBtnChangePasswordClick(View mView) {
        startActivity(new Intent(AccountManagementActivity.this, ModifyPasswordActivity.class));
    }

    @OnClick(R.id.btn_kyc_verification)
    void vertifiedClick() {
    }

    @Override
    public void onConnectionChanged(boolean isConnected) {
    }
}
