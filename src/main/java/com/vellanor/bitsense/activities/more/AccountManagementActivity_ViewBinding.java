/*
 * Attaches debounced click listeners from the account management layout to the activity's two
 * handlers, and keeps both views so unbind can detach them. The activity has no bound fields, so
 * nothing on the activity itself is assigned or cleared.
 */
package com.vellanor.bitsense.activities.more;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vellanor.bitsense.R;

public class AccountManagementActivity_ViewBinding implements Unbinder {
  private AccountManagementActivity target;

  private View btnChangePassword;
  private View btnKycVerification;

  /**
   * Searches from the window decor view, so the content view must already be set.
   */
  public AccountManagementActivity_ViewBinding(AccountManagementActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AccountManagementActivity_ViewBinding(AccountManagementActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_kyc_verification, "method 'vertifiedClick'");
    btnKycVerification = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.vertifiedClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_change_password, "method 'onBtnChangePasswordClick'");
    btnChangePassword = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed through because this handler takes a View parameter, unlike
        // the KYC one.
        target.onBtnChangePasswordClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // A second unbind throws instead of dereferencing views that were already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    btnKycVerification.setOnClickListener(null);
    btnKycVerification = null;
    btnChangePassword.setOnClickListener(null);
    btnChangePassword = null;
  }
}
