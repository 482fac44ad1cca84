/*
 * Binds the five views of a DAO list row into a DaoMainAdapter.DaoMainViewHolder and later
 * releases them. The constructor looks up each id inside the row view and assigns the result to
 * the holder's package-visible fields. unbind nulls those fields and the stored target, so it can
 * run only once.
 */
package com.vellanor.bitsense.tools.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vellanor.bitsense.R;

public class DaoMainAdapter$DaoMainViewHolder_ViewBinding implements Unbinder {
  private DaoMainAdapter.DaoMainViewHolder target;

  public DaoMainAdapter$DaoMainViewHolder_ViewBinding(DaoMainAdapter.DaoMainViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws, with a message naming the field, if the id is absent from
    // source or the view is not the requested class, so a row layout missing any of these ids
    // cannot be bound.
    target.mainlayout = Utils.findRequiredViewAsType(source, R.id.mainlayout, "field 'mainlayout'", CardView.class);
    target.v_point = Utils.findRequiredView(source, R.id.v_point, "field 'v_point'");
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_date = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tv_date'", TextView.class);
    target.tvPass = Utils.findRequiredViewAsType(source, R.id.tvPass, "field 'tvPass'", TextView.class);
  }

  @Override
  public void unbind() {
    DaoMainAdapter.DaoMainViewHolder target = this.target;
    // A second call reaches this check because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mainlayout = null;
    target.v_point = null;
    target.tv_name = null;
    target.tv_date = null;
    target.tvPass = null;
  }
}
