/*
 * Attaches VerifiedCodeActivity's views. The code field, resend and verify buttons, and progress
 * bar are found under a root view and assigned to the activity's fields. Each button gets a
 * debounced listener that calls reSendClick or verifiedClick. unbind clears those fields and both
 * listeners once and refuses any later call.
 */
package com.vellanor.bitsense.activities.verified;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vellanor.bitsense.R;

public class VerifiedCodeActivity_ViewBinding implements Unbinder {
  private VerifiedCodeActivity target;

  /**
   * view7f0900ec holds the resend button and view7f0900f8 the verify button. Both are kept so
   * unbind can detach their listeners.
   */
  private View view7f0900ec;

  private View view7f0900f8;

  @UiThread
  public VerifiedCodeActivity_ViewBinding(VerifiedCodeActivity target) {
    // Uses the window's decor view as the search root, so it must run after setContentView has
    // inflated the layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VerifiedCodeActivity_ViewBinding(final VerifiedCodeActivity target, View source) {
    this.target = target;

    View view;
    target.etVerifiedNumber = Utils.findRequiredViewAsType(source, R.id.etVerifiedNumber, "field 'etVerifiedNumber'", EditText.class);
    // A missing id or a view of the wrong type stops binding with an error that quotes this field
    // and method description.
    view = Utils.findRequiredView(source, R.id.btnResend, "field 'btnResend' and method 'reSendClick'");
    target.btnResend = Utils.castView(view, R.id.btnResend, "field 'btnResend'", Button.class);
    view7f0900ec = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.reSendClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnVerified, "field 'btnVerified' and method 'verifiedClick'");
    target.btnVerified = Utils.castView(view, R.id.btnVerified, "field 'btnVerified'", Button.class);
    view7f0900f8 = view;
    // Debounced like resend, which limits duplicate verification requests from quick repeat taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.verifiedClick();
      }
    });
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    VerifiedCodeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so a second unbind throws at the check above.
    this.target = null;

    target.etVerifiedNumber = null;
    target.btnResend = null;
    target.btnVerified = null;
    target.progressBar = null;

    // Listeners are detached last, so the buttons no longer hold the activity through their click
    // callbacks.
    view7f0900ec.setOnClickListener(null);
    view7f0900ec = null;
    view7f0900f8.setOnClickListener(null);
    view7f0900f8 = null;
  }
}
