/*
 * Fills the view fields of a PhaseAdapter.PhaseViewHolder from its item view and clears them again
 * on unbind. The constructor looks up each id in the source view and assigns the result to the
 * holder. unbind nulls the same fields and drops the held target, so a second unbind throws.
 */
package com.vellanor.bitsense.tools.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vellanor.bitsense.R;

public class PhaseAdapter$PhaseViewHolder_ViewBinding implements Unbinder {
  private PhaseAdapter.PhaseViewHolder target;

  /**
   * Every lookup is required. Utils.findRequiredViewAsType fails if the id is missing from the
   * view or the view is not of the given class. The quoted field name is used in that failure
   * message.
   */
  public PhaseAdapter$PhaseViewHolder_ViewBinding(PhaseAdapter.PhaseViewHolder target,
      View source) {
    this.target = target;

    target.tvNextDate = Utils.findRequiredViewAsType(source, R.id.tvNextDate, "field 'tvNextDate'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.tvAmount = Utils.findRequiredViewAsType(source, R.id.tvAmount, "field 'tvAmount'", TextView.class);
    target.tvReleasedDate = Utils.findRequiredViewAsType(source, R.id.tv_released_date, "field 'tvReleasedDate'", TextView.class);
    target.cardView = Utils.findRequiredViewAsType(source, R.id.card_view, "field 'cardView'", CardView.class);
    target.mainLayout = Utils.findRequiredView(source, R.id.mainLayout, "field 'mainLayout'");
  }

  @Override
  public void unbind() {
    PhaseAdapter.PhaseViewHolder target = this.target;
    // The target is cleared before its fields, so a repeated call reaches this check and throws
    // instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvNextDate = null;
    target.tvName = null;
    target.tvAmount = null;
    target.tvReleasedDate = null;
    target.cardView = null;
    target.mainLayout = null;
  }
}
