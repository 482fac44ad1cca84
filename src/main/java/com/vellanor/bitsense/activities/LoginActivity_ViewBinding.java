/*
 * Binds LoginActivity to its layout. The constructor finds the account, password and progress
 * views by ID and stores them in the activity's fields. It also hooks the login, sign-up and
 * forgot-password buttons to their handlers through debouncing click listeners. unbind reverses
 * this once, clearing the fields and listeners; calling it again throws.
 */
package com.vellanor.bitsense.activities;

import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vellanor.bitsense.R;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  /**
   * The buttons are bound to methods only, so these fields are the sole references used later to
   * detach their listeners.
   */
  private View loginButtonView;

  private View signUpButtonView;

  private View forgotPassButtonView;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // The decor view is the lookup root, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the view is missing or has the wrong type, naming the field in the message.
    target.mInputAccount = Utils.findRequiredViewAsType(source, R.id.user_account, "field 'mInputAccount'", EditText.class);
    target.mInputPassword = Utils.findRequiredViewAsType(source, R.id.password, "field 'mInputPassword'", EditText.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'mProgressBar'", ProgressBar.class);
    view = Utils.findRequiredView(source, R.id.btn_login, "method 'onButtonLoginClick'");
    loginButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onButtonLoginClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_signup, "method 'onButtonSignUpClick'");
    signUpButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onButtonSignUpClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_forgot_password, "method 'onButtonForgotPassClick'");
    forgotPassButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onButtonForgotPassClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    // The target is nulled first, so any later call fails at this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mInputAccount = null;
    target.mInputPassword = null;
    target.mProgressBar = null;

    // Removing each listener drops the button's hold on the listener, which references the
    // activity.
    loginButtonView.setOnClickListener(null);
    loginButtonView = null;
    signUpButtonView.setOnClickListener(null);
    signUpButtonView = null;
    forgotPassButtonView.setOnClickListener(null);
    forgotPassButtonView = null;
  }
}
