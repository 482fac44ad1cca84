/*
 * Binds a MyWalletMainFragment's segmentedControl and walletLayout fields to views found by id in
 * the given root, throwing if either is missing. unbind nulls both fields and the target, so only
 * the first call succeeds.
 */
package com.vellanor.bitsense.activities.wallet;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vellanor.bitsense.R;

import segmented_control.widget.custom.android.com.segmentedcontrol.SegmentedControl;

public class MyWalletMainFragment_ViewBinding implements Unbinder {
  private MyWalletMainFragment target;

  public MyWalletMainFragment_ViewBinding(MyWalletMainFragment target, View source) {
    this.target = target;

    target.segmentedControl = Utils.findRequiredViewAsType(source, R.id.segmented_control, "field 'segmentedControl'", SegmentedControl.class);
    target.walletLayout = Utils.findRequiredViewAsType(source, R.id.walletLayout, "field 'walletLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    MyWalletMainFragment target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.segmentedControl = null;
    target.walletLayout = null;
  }
}
