/*
 * Connects a row's name text and selection tick to a MainnetSelectAdapter.MainnetSelectViewHolder.
 * The constructor finds both views by id in the row and stores them, and unbind clears them along
 * with the target. Both ids are required, so binding a layout that lacks either one throws.
 */
package com.vellanor.bitsense.tools.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vellanor.bitsense.R;

public class MainnetSelectAdapter$MainnetSelectViewHolder_ViewBinding implements Unbinder {
  private MainnetSelectAdapter.MainnetSelectViewHolder target;

  public MainnetSelectAdapter$MainnetSelectViewHolder_ViewBinding(
      MainnetSelectAdapter.MainnetSelectViewHolder target, View source) {
    this.target = target;

    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.ic_select = Utils.findRequiredViewAsType(source, R.id.ic_select, "field 'ic_select'", ImageView.class);
  }

  @Override
  public void unbind() {
    MainnetSelectAdapter.MainnetSelectViewHolder target = this.target;
    // A repeated unbind fails here because target was already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_name = null;
    target.ic_select = null;
  }
}
