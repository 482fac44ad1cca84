/*
 * Binds the icon, title, short-content and date views of a notification history row into
 * BellHistoryViewHolder's fields, and fails at bind time if any of them is missing. unbind nulls
 * the four fields and throws if it is called again after target has been cleared.
 */
package com.vellanor.bitsense.tools.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vellanor.bitsense.R;

public class BellHistoryAdapter$BellHistoryViewHolder_ViewBinding implements Unbinder {
  private BellHistoryAdapter.BellHistoryViewHolder target;

  public BellHistoryAdapter$BellHistoryViewHolder_ViewBinding(
      BellHistoryAdapter.BellHistoryViewHolder target, View source) {
    this.target = target;

    target.img_icon = Utils.findRequiredViewAsType(source, R.id.img_icon, "field 'img_icon'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvShortContent = Utils.findRequiredViewAsType(source, R.id.tvShortContent, "field 'tvShortContent'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tvDate, "field 'tvDate'", TextView.class);
  }

  @Override
  public void unbind() {
    // Held in a local so the fields can still be nulled after the instance field is cleared.
    BellHistoryAdapter.BellHistoryViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.img_icon = null;
    target.tvTitle = null;
    target.tvShortContent = null;
    target.tvDate = null;
  }
}
