/*
 * Wires CreditCardCheckActivity to its layout. It looks up the next button and four labels by id
 * into the activity's fields, and sends clicks on next and close to nextClick and closeClick. The
 * two clickable views are also saved here so unbind can remove their listeners. unbind also clears
 * the fields, and a second call throws.
 */
package com.vellanor.bitsense.activities.new_ui.credit;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vellanor.bitsense.R;

public class CreditCardCheckActivity_ViewBinding implements Unbinder {
  private CreditCardCheckActivity target;

  private View view7f0900ea;

  private View view7f0900dd;

  /**
   * Looks every id up from the window's decor view, so the content view must be set before this
   * runs.
   */
  public CreditCardCheckActivity_ViewBinding(CreditCardCheckActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CreditCardCheckActivity_ViewBinding(final CreditCardCheckActivity target, View source) {
    this.target = target;

    View view;
    // btnNext is both a field and a click target, so it is looked up once, cast into the field,
    // and kept for unbind.
    view = Utils.findRequiredView(source, R.id.btnNext, "field 'btnNext' and method 'nextClick'");
    target.btnNext = Utils.castView(view, R.id.btnNext, "field 'btnNext'", Button.class);
    view7f0900ea = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.nextClick();
      }
    });
    target.tvReceiveAmount = Utils.findRequiredViewAsType(source, R.id.tvReceiveAmount, "field 'tvReceiveAmount'", TextView.class);
    target.tvReceiveCoin = Utils.findRequiredViewAsType(source, R.id.tvReceiveCoin, "field 'tvReceiveCoin'", TextView.class);
    target.tvFeeAmount = Utils.findRequiredViewAsType(source, R.id.tvFeeAmount, "field 'tvFeeAmount'", TextView.class);
    target.tvTotalAmount = Utils.findRequiredViewAsType(source, R.id.tvTotalAmount, "field 'tvTotalAmount'", TextView.class);
    // btnClose has no field in the activity, so this saved reference is the only one unbind can
    // use to detach its listener.
    view = Utils.findRequiredView(source, R.id.btnClose, "method 'closeClick'");
    view7f0900dd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.closeClick();
      }
    });
  }

  @Override
  public void unbind() {
    CreditCardCheckActivity target = this.target;
    // Clearing target first makes a repeated unbind fail here instead of touching null views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnNext = null;
    target.tvReceiveAmount = null;
    target.tvReceiveCoin = null;
    target.tvFeeAmount = null;
    target.tvTotalAmount = null;

    view7f0900ea.setOnClickListener(null);
    view7f0900ea = null;
    view7f0900dd.setOnClickListener(null);
    view7f0900dd = null;
  }
}
