/*
 * Wires MoreActivity's views. It binds the two text fields and attaches debounced click listeners
 * that forward to the activity's handlers for the username, change-password, chat, contact,
 * account-management, logout and BLE-scan views. Each clickable view is kept in a field so unbind
 * can detach its listener; unbind also nulls the activity's two view fields and refuses a second
 * call.
 */
package com.vellanor.bitsense.activities;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vellanor.bitsense.R;

public class MoreActivity_ViewBinding implements Unbinder {
    private MoreActivity target;

    /**
     * One field per clickable view, held so unbind can call setOnClickListener(null) on each.
     */
    private View usernameView;
    private View changePasswordView;
    private View chatView;
    private View contactUsView;
    private View accountManagementView;
    private View accountLogoutView;
    private View scanBleView;

    public MoreActivity_ViewBinding(MoreActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public MoreActivity_ViewBinding(final MoreActivity target, View source) {
        this.target = target;

        View view;
        // txt_username is both a bound field and a click target, so it is found once with
        // findRequiredView and then cast, rather than looked up twice.
        view = Utils.findRequiredView(source, R.id.txt_username, "field 'mUsername' and method 'userNameClick'");
        target.mUsername = Utils.castView(view, R.id.txt_username, "field 'mUsername'", TextView.class);
        usernameView = view;
        // DebouncingOnClickListener drops any debounced click, on any view, until the main thread
        // runs the reset posted after the previous click, so a fast double tap opens only one
        // screen.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.userNameClick();
            }
        });
        // This view has no click handler, so the typed lookup alone is enough.
        target.mVerificationStatus = Utils.findRequiredViewAsType(source, R.id.txt_user_verification_status, "field 'mVerificationStatus'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btn_change_password, "method 'changePasswordClick'");
        changePasswordView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.changePasswordClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_chat, "method 'chatClick'");
        chatView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.chatClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_contact_us, "method 'onBtnContactUsClick'");
        contactUsView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                // Handlers declared with a View parameter receive the clicked view; userNameClick,
                // changePasswordClick and chatClick take none.
                target.onBtnContactUsClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_account_management, "method 'onBtnAccountManagementClick'");
        accountManagementView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onBtnAccountManagementClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_account_logout, "method 'onBtnAccountLogout'");
        accountLogoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onBtnAccountLogout(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_scan_ble, "method 'bluetoothClick'");
        scanBleView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.bluetoothClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        MoreActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared first, so a second unbind throws IllegalStateException before touching
        // any view.
        this.target = null;

        target.mUsername = null;
        target.mVerificationStatus = null;

        // Each listener is removed before its reference is dropped, so the views no longer call
        // into the activity after unbind.
        usernameView.setOnClickListener(null);
        usernameView = null;
        changePasswordView.setOnClickListener(null);
        changePasswordView = null;
        chatView.setOnClickListener(null);
        chatView = null;
        contactUsView.setOnClickListener(null);
        contactUsView = null;
        accountManagementView.setOnClickListener(null);
        accountManagementView = null;
        accountLogoutView.setOnClickListener(null);
        accountLogoutView = null;
        scanBleView.setOnClickListener(null);
        scanBleView = null;
    }
}
