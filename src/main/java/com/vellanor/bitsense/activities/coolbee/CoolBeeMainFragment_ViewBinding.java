/*
 * Connects the three CoolBee cards to CoolBeeMainFragment.itemClick and keeps each view so unbind
 * can detach its listener again.
 */
package com.vellanor.bitsense.activities.coolbee;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vellanor.bitsense.R;

public class CoolBeeMainFragment_ViewBinding implements Unbinder {
  private CoolBeeMainFragment target;

  private View view7f090138;

  private View view7f090134;

  private View view7f090137;

  public CoolBeeMainFragment_ViewBinding(final CoolBeeMainFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.cardview_spend, "method 'itemClick'");
    view7f090138 = view;
    // ButterKnife's debouncing listener drops a click that arrives while a previous click is still
    // being dispatched.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.itemClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.cardview_mycoolbee, "method 'itemClick'");
    view7f090134 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.itemClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.cardview_scan_qr_code, "method 'itemClick'");
    view7f090137 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.itemClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    // Nulling target makes a second unbind throw instead of silently running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    view7f090138.setOnClickListener(null);
    view7f090138 = null;
    view7f090134.setOnClickListener(null);
    view7f090134 = null;
    view7f090137.setOnClickListener(null);
    view7f090137 = null;
  }
}
