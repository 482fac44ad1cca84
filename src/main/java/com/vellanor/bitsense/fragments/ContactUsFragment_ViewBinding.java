/*
 * Connects two ContactUsFragment buttons to the fragment's click handlers through debouncing
 * listeners, and unbind detaches both. No fragment fields are assigned; only the two views are
 * kept, so that their listeners can be cleared later, and a second unbind throws.
 */
package com.vellanor.bitsense.fragments;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vellanor.bitsense.R;

public class ContactUsFragment_ViewBinding implements Unbinder {
  private ContactUsFragment target;

  private View view7f0900fa;

  private View view7f0900f9;

  public ContactUsFragment_ViewBinding(final ContactUsFragment target, View source) {
    this.target = target;

    view7f0900fa = Utils.findRequiredView(source, R.id.btn_Line, "method 'onBtnLineClick'");
    view7f0900fa.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onBtnLineClick(view);
      }
    });
    view7f0900f9 = Utils.findRequiredView(source, R.id.btn_EMail, "method 'onBtnEMailQRClick'");
    view7f0900f9.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onBtnEMailQRClick(view);
      }
    });
  }

  @Override
  public void unbind() {
    // No local copy of target is needed here, because no fragment fields are cleared afterwards.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    view7f0900fa.setOnClickListener(null);
    view7f0900fa = null;
    view7f0900f9.setOnClickListener(null);
    view7f0900f9 = null;
  }
}
