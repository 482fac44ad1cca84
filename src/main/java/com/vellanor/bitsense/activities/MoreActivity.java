/*
 * Shows the account screen: the stored phone number and its verification status, plus buttons that
 * open password change, contact, account management and BLE scanning screens. Logout clears the
 * stored profile and opens the login screen. Both the action-bar back button and the system back
 * button start MainBottomActivity and finish this one instead of returning to the previous screen.
 * Every start plays a slide-from-left transition and every finish a slide-to-right one.
 */
package com.vellanor.bitsense.activities;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.vellanor.bitsense.R;
import com.vellanor.bitsense.activities.cold_wallet.ScanBLEActivity;
import com.vellanor.bitsense.activities.coolbee.secux.BaseActivity;
import com.vellanor.bitsense.activities.more.AccountManagementActivity;
import com.vellanor.bitsense.activities.more.ContactUsActivity;
import com.vellanor.bitsense.activities.new_ui.login.NewLoginActivity;
import com.vellanor.bitsense.tools.manager.PrefManager;
import com.vellanor.bitsense.tools.method.DialogMethod;
import com.vellanor.bitsense.tools.util.ActivityUtils;

public class MoreActivity extends BaseActivity implements ActivityCompat.OnRequestPermissionsResultCallback {

    /**
     * Created in onCreate before ButterKnife.bind wires the click handlers that read it, so it is
     * set before any click arrives.
     */
    private PrefManager prefManager;
    /*
     * Views for account information
     */
    @BindView(R.id.txt_username)
    TextView mUsername;
    @BindView(R.id.txt_user_verification_status)
    TextView mVerificationStatus;

    /*
     * For extra information
     */
    private static final long TICKET_FORM_ID = 62599;
    private static final long TICKET_FIELD_APP_VERSION = 24328555;
    private static final long TICKET_FIELD_DEVICE_FREE_SPACE = 24274009;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more);
        prefManager = new PrefManager(this);
        ActivityUtils.setStatusBarColor(this, Color.WHITE, true);
        ButterKnife.bind(this);

        /*
         * Set custom action bar
         */
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        getSupportActionBar().setDisplayShowCustomEnabled(true);
        getSupportActionBar().setCustomView(R.layout.basic_custom_action_bar_dark_layout);
        getSupportActionBar().setElevation(0);
        getSupportActionBar().setBackgroundDrawable(getResources().getDrawable(R.color.white));

        final View actionBarView = getSupportActionBar().getCustomView();

        /*
         * Set back button
         */
        final ImageButton bacKBtn = actionBarView.findViewById(R.id.action_back_button);
        bacKBtn.setImageDrawable(getResources().getDrawable(R.drawable.ic_btn_back));
        // The back icon is tinted dark grey so that it shows on the white action bar set above.
        DrawableCompat.setTint(bacKBtn.getDrawable(), ContextCompat.getColor(getApplicationContext(), R.color.dark_grey));

        /*
         * Set title
         */
        final TextView actionBarTitle = actionBarView.findViewById(R.id.basic_menu_action_bar_title);
        actionBarTitle.setText(getString(R.string.more_activity_title));
        actionBarTitle.setGravity(Gravity.CENTER);

        // click event
        bacKBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Back goes explicitly to MainBottomActivity instead of the previous stack entry.
                // onBackPressed does the same.
                startActivity(new Intent(MoreActivity.this, MainBottomActivity.class));
                MoreActivity.this.finish();
            }
        });

        /*
         * Set content for verification info
         */
        mUsername.setText(String.format(getResources().getString(R.string.more_account_title), prefManager.getUserPhone()));
        // Only phone verification decides this label; mail verification appears only in the dialog
        // opened by userNameClick.
        mVerificationStatus.setText(prefManager.isVerifiedPhone() ? getResources().getString(R.string.txt_user_verification_status_true) : getResources().getString(R.string.txt_user_verification_status));
    }

    @OnClick(R.id.txt_username)
    void userNameClick() {
        // Alert dialog showing details
        String message =
                getResources().getString(R.string.more_username_dialog_1_account) + "\n" +
                        getResources().getString(R.string.more_username_dialog_2_mail) + "\t" + (prefManager.isVerifiedMail() ? getResources().getString(R.string.more_username_dialog_Success) : getResources().getString(R.string.more_username_dialog_Fail)) + "\n" +
                        getResources().getString(R.string.more_username_dialog_3_phone) + "\t" + (prefManager.isVerifiedPhone() ? getResources().getString(R.string.more_username_dialog_Success) : getResources().getString(R.string.more_username_dialog_Fail)) + "\n" + "\n" +
                        getResources().getString(R.string.more_username_dialog_4_contactus);

        // The message lists the mail and phone status, each as the Success or Fail string, joined
        // by tabs and line breaks; no listener is passed for the OK button.
        DialogMethod.showMessageOK(this, message, null);
    }

    @OnClick(R.id.btn_change_password)
    void changePasswordClick() {
        startActivity(new Intent(this, ModifyPasswordActivity.class));
    }

    @OnClick(R.id.btn_chat)
    void chatClick() {
    }

    @OnClick(R.id.btn_contact_us)
    public void onBtnContactUsClick(View view) {
        startActivity(new Intent(this, ContactUsActivity.class));
    }

    @OnClick(R.id.btn_account_management)
    public void onBtnAccountManagementClick(View view) {
        startActivity(new Intent(this, AccountManagementActivity.class));
    }

    @OnClick(R.id.btn_account_logout)
    public void onBtnAccountLogout(View view) {
        // 정보 초기화
        prefManager.clearAuthProfile();

        // 로그인 페이지 띄우기
        startActivity(new Intent(this, NewLoginActivity.class));
        // The profile is cleared before the login screen starts, and finishing removes this screen
        // with the slide-right transition from finish.
        this.finish();
    }

    @Override
    public void finish() {
        super.finish();
        // Runs after super.finish() on every exit, including the logout and back paths, so each
        // exit slides out to the right.
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // onStart also runs when the user returns from a child screen such as
        // ModifyPasswordActivity, so the slide-left animation plays then too.
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
    }

    @Override
    public void onBackPressed() {
        // Starts MainBottomActivity instead of calling super, so back always leads to the main
        // screen through a new start.
        startActivity(new Intent(this, MainBottomActivity.class));
        this.finish();
    }

    @OnClick(R.id.btn_scan_ble)
    void bluetoothClick(View view) {
        startActivity(new Intent(this, ScanBLEActivity.class));
    }
}
