/*
 * Assigns the ic_select ImageView and the tv_name TextView of a RateListAdapter.RateListViewHolder
 * from its item view. Each lookup fails if the id is missing or the view has the wrong type. On
 * unbind it nulls both fields and the held target, so a second unbind throws.
 */
package com.vellanor.bitsense.tools.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vellanor.bitsense.R;

public class RateListAdapter$RateListViewHolder_ViewBinding implements Unbinder {
  private RateListAdapter.RateListViewHolder target;

  public RateListAdapter$RateListViewHolder_ViewBinding(RateListAdapter.RateListViewHolder target,
      View source) {
    this.target = target;

    target.ic_select = Utils.findRequiredViewAsType(source, R.id.ic_select, "field 'ic_select'", ImageView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
  }

  @Override
  public void unbind() {
    RateListAdapter.RateListViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ic_select = null;
    target.tv_name = null;
  }
}
