/*
 * Fills the six view fields of a PhaseWithHeaderAdapter.PhaseViewHolder from its layout_item_phase
 * row and nulls them on unbind. The ids match those used for PhaseAdapter's holder, so both
 * holders read the same layout the same way.
 */
package com.vellanor.bitsense.tools.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vellanor.bitsense.R;

public class PhaseWithHeaderAdapter$PhaseViewHolder_ViewBinding implements Unbinder {
  private PhaseWithHeaderAdapter.PhaseViewHolder target;

  public PhaseWithHeaderAdapter$PhaseViewHolder_ViewBinding(PhaseWithHeaderAdapter.PhaseViewHolder target,
      View source) {
    this.target = target;

    target.tvNextDate = Utils.findRequiredViewAsType(source, R.id.tvNextDate, "field 'tvNextDate'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.tvAmount = Utils.findRequiredViewAsType(source, R.id.tvAmount, "field 'tvAmount'", TextView.class);
    target.tvReleasedDate = Utils.findRequiredViewAsType(source, R.id.tv_released_date, "field 'tvReleasedDate'", TextView.class);
    target.cardView = Utils.findRequiredViewAsType(source, R.id.card_view, "field 'cardView'", CardView.class);
    // mainLayout is found as a plain View with no cast, since the adapter only uses its background
    // drawable.
    target.mainLayout = Utils.findRequiredView(source, R.id.mainLayout, "field 'mainLayout'");
  }

  @Override
  public void unbind() {
    PhaseWithHeaderAdapter.PhaseViewHolder target = this.target;
    // Nulling target first makes any later unbind hit the check above and throw.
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
