/*
 * Connects the five display fields of a payment-history row holder to the views in its row layout,
 * and clears them again. The constructor looks up each view by id in the given source view and
 * assigns it to the matching holder field, failing if a view is missing or has the wrong type. The
 * quoted field name is used in that failure message. unbind drops the holder reference and sets
 * every field back to null.
 */
package com.vellanor.bitsense.tools.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vellanor.bitsense.R;

public class SimplexPaymentHistoryAdapter$SimplexPaymentHistoryViewHolder_ViewBinding implements Unbinder {
  private SimplexPaymentHistoryAdapter.SimplexPaymentHistoryViewHolder target;

  @UiThread
  public SimplexPaymentHistoryAdapter$SimplexPaymentHistoryViewHolder_ViewBinding(
      SimplexPaymentHistoryAdapter.SimplexPaymentHistoryViewHolder target, View source) {
    this.target = target;

    target.imgStatus = Utils.findRequiredViewAsType(source, R.id.img_icon, "field 'imgStatus'", ImageView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tvStatus, "field 'tvStatus'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tvDate, "field 'tvDate'", TextView.class);
    target.tvReceiveAmount = Utils.findRequiredViewAsType(source, R.id.tvReceiveAmount, "field 'tvReceiveAmount'", TextView.class);
    target.tvRequestTotalAmount = Utils.findRequiredViewAsType(source, R.id.tvRequestTotalAmount, "field 'tvRequestTotalAmount'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SimplexPaymentHistoryAdapter.SimplexPaymentHistoryViewHolder target = this.target;
    // A second call finds the target already null and throws instead of quietly succeeding, so
    // each binding can be unbound only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgStatus = null;
    target.tvStatus = null;
    target.tvDate = null;
    target.tvReceiveAmount = null;
    target.tvRequestTotalAmount = null;
  }
}
