/*
 * Connects NewLoginActivity's annotated fields and click methods to views found under a root view,
 * and undoes that in unbind. Each required view is looked up by id and cast to its field type, and
 * the clickable ones get a debouncing listener that forwards to the matching activity method.
 * Clickable views are kept in fields so unbind can detach their listeners. unbind works once: it
 * clears target, so a second call throws.
 */
package com.vellanor.bitsense.activities.new_ui.login;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.ScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vellanor.bitsense.R;
import com.vellanor.bitsense.tools.views.WrapContentHeightViewPager;

public class NewLoginActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared in unbind; a null value marks the binding as already
   * released.
   */
  private NewLoginActivity target;

  private View rbPhoneView;
  private View rbEmailView;
  private View loginButtonView;
  private View forgotPasswordView;
  private View signUpView;

  public NewLoginActivity_ViewBinding(NewLoginActivity target) {
    // Default root is the activity's decor view, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  public NewLoginActivity_ViewBinding(final NewLoginActivity target, View source) {
    this.target = target;

    View view;
    // The description string goes into the error thrown when the id is absent under source.
    view = Utils.findRequiredView(source, R.id.rb_phone, "field 'rb_phone' and method 'onRadioButtonClicked'");
    target.rb_phone = Utils.castView(view, R.id.rb_phone, "field 'rb_phone'", RadioButton.class);
    rbPhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // castParam casts the clicked view to RadioButton for the handler's parameter type.
        target.onRadioButtonClicked((RadioButton) Utils.castParam(p0, "doClick", 0, "onRadioButtonClicked", 0, RadioButton.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_email, "field 'rb_email' and method 'onRadioButtonClicked'");
    target.rb_email = Utils.castView(view, R.id.rb_email, "field 'rb_email'", RadioButton.class);
    rbEmailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRadioButtonClicked((RadioButton) Utils.castParam(p0, "doClick", 0, "onRadioButtonClicked", 0, RadioButton.class));
      }
    });
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", WrapContentHeightViewPager.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'mProgressBar'", ProgressBar.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
    // The three buttons have no fields in the activity; their views are kept only so unbind can
    // remove the listeners.
    view = Utils.findRequiredView(source, R.id.btn_login, "method 'loginClick'");
    loginButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.loginClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_forgot_password, "method 'onButtonForgotPassClick'");
    forgotPasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onButtonForgotPassClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sign_up_button, "method 'onButtonSignUpClick'");
    signUpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onButtonSignUpClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    NewLoginActivity target = this.target;
    // Guards against a second unbind, when target and the view fields have already been nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rb_phone = null;
    target.rb_email = null;
    target.viewPager = null;
    target.mProgressBar = null;
    target.scrollView = null;

    // Detaches each listener so the views no longer reference the anonymous classes holding
    // target.
    rbPhoneView.setOnClickListener(null);
    rbPhoneView = null;
    rbEmailView.setOnClickListener(null);
    rbEmailView = null;
    loginButtonView.setOnClickListener(null);
    loginButtonView = null;
    forgotPasswordView.setOnClickListener(null);
    forgotPasswordView = null;
    signUpView.setOnClickListener(null);
    signUpView = null;
  }
}
