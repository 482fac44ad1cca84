/*
 * Binds the verification activity's five fields and two click handlers by resource id. The next
 * button is both a field and a listener target, so it is found once and then cast; the verify
 * button has only a listener and is kept just in this binder. Unbind clears the activity fields
 * first, then detaches both listeners, and may be called only once.
 */
package com.vellanor.bitsense.activities.more;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vellanor.bitsense.R;

public class VerificationActivity_ViewBinding implements Unbinder {
  private VerificationActivity target;

  /**
   * Kept here so unbind can remove the listeners; btnVerified has no matching field on the
   * activity.
   */
  private View btnNext;
  private View btnVerified;

  /**
   * Searches from the window decor view, which holds the content only after setContentView.
   */
  public VerificationActivity_ViewBinding(VerificationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public VerificationActivity_ViewBinding(VerificationActivity target, View source) {
    this.target = target;

    View view;
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.etPhone, "field 'etPhone'", EditText.class);
    // Fetched untyped because one lookup serves both the field and the listener; castView then
    // requires a Button and throws with the quoted text if the layout holds another type.
    view = Utils.findRequiredView(source, R.id.btnNext, "field 'btnNext' and method 'nextClick'");
    target.btnNext = Utils.castView(view, R.id.btnNext, "field 'btnNext'", Button.class);
    btnNext = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.nextClick();
      }
    });
    // These three are field-only lookups with no listener, so the binder keeps no copy of them.
    target.verifiedLayout = Utils.findRequiredViewAsType(source, R.id.verifiedLayout, "field 'verifiedLayout'", LinearLayout.class);
    target.etVerifiedNumber = Utils.findRequiredViewAsType(source, R.id.etVerifiedNumber, "field 'etVerifiedNumber'", EditText.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    view = Utils.findRequiredView(source, R.id.btnVerified, "method 'vertifiedClick'");
    btnVerified = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.vertifiedClick();
      }
    });
  }

  @Override
  public void unbind() {
    VerificationActivity target = this.target;
    // Copying target to a local before nulling the field lets the rest of the method clear the
    // activity's fields after the binder has already let go of it.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etPhone = null;
    target.btnNext = null;
    target.verifiedLayout = null;
    target.etVerifiedNumber = null;
    target.progressBar = null;

    // Detaching the listeners ends the anonymous listeners' hold on the activity through the
    // captured target.
    btnNext.setOnClickListener(null);
    btnNext = null;
    btnVerified.setOnClickListener(null);
    btnVerified = null;
  }
}
