/*
 * Binds a chart legend row's views into ChartViewHolder: four TextViews checked by type, plus
 * mainLayout and lin_square as plain Views. The tvTitle field is filled from the txt_title id.
 * unbind nulls all six fields and rejects a second call.
 */
package com.vellanor.bitsense.tools.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vellanor.bitsense.R;

public class ChartListAdapter$ChartViewHolder_ViewBinding implements Unbinder {
  private ChartListAdapter.ChartViewHolder target;

  public ChartListAdapter$ChartViewHolder_ViewBinding(ChartListAdapter.ChartViewHolder target,
      View source) {
    this.target = target;

    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tvDate, "field 'tvDate'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.tvAmount = Utils.findRequiredViewAsType(source, R.id.tvAmount, "field 'tvAmount'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'tvTitle'", TextView.class);
    // findRequiredView returns a plain View without a type check, which matches the View type of
    // these two fields.
    target.mainLayout = Utils.findRequiredView(source, R.id.mainLayout, "field 'mainLayout'");
    target.lin_square = Utils.findRequiredView(source, R.id.lin_square, "field 'lin_square'");
  }

  @Override
  public void unbind() {
    ChartListAdapter.ChartViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDate = null;
    target.tvName = null;
    target.tvAmount = null;
    target.tvTitle = null;
    target.mainLayout = null;
    target.lin_square = null;
  }
}
