/*
 * Looks up the single tvHeader TextView of a PhaseWithHeaderAdapter.HeaderViewHolder in its item
 * view. On unbind it clears that field and the held target, and a second unbind throws.
 */
package com.vellanor.bitsense.tools.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vellanor.bitsense.R;

public class PhaseWithHeaderAdapter$HeaderViewHolder_ViewBinding implements Unbinder {
  private PhaseWithHeaderAdapter.HeaderViewHolder target;

  public PhaseWithHeaderAdapter$HeaderViewHolder_ViewBinding(
      PhaseWithHeaderAdapter.HeaderViewHolder target, View source) {
    this.target = target;

    // Fails if tvHeader is missing from the view or is not a TextView.
    target.tvHeader = Utils.findRequiredViewAsType(source, R.id.tvHeader, "field 'tvHeader'", TextView.class);
  }

  @Override
  public void unbind() {
    PhaseWithHeaderAdapter.HeaderViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvHeader = null;
  }
}
