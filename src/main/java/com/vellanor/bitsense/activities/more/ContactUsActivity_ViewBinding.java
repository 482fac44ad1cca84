/*
 * Connects the contact screen's two buttons to the activity's click handlers with debounced
 * listeners; on unbind it detaches both listeners and drops the references. Lookups throw if
 * either id is missing from the layout.
 */
package com.vellanor.bitsense.activities.more;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vellanor.bitsense.R;

public class ContactUsActivity_ViewBinding implements Unbinder {
  private ContactUsActivity target;

  private View btnLine;
  private View btnEMail;

  /**
   * Uses the window decor view as root, so the activity's content view must be set before binding.
   */
  public ContactUsActivity_ViewBinding(ContactUsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ContactUsActivity_ViewBinding(ContactUsActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_Line, "method 'onBtnLineClick'");
    btnLine = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnLineClick(p0);
      }
    });
    // The method name says QR while the button id is btn_EMail; both names must be kept as they
    // are for the lookup and the call to match.
    view = Utils.findRequiredView(source, R.id.btn_EMail, "method 'onBtnEMailQRClick'");
    btnEMail = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnEMailQRClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Fails on a repeated unbind rather than calling setOnClickListener on views that were already
    // nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    btnLine.setOnClickListener(null);
    btnLine = null;
    btnEMail.setOnClickListener(null);
    btnEMail = null;
  }
}
