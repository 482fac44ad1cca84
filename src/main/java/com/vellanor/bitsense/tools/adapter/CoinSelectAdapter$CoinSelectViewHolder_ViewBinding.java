/*
 * Binds the two row views of a coin selection holder by id and clears them again: the constructor
 * looks up and casts each view in the row, and unbind empties the holder's fields once.
 */
package com.vellanor.bitsense.tools.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vellanor.bitsense.R;

public class CoinSelectAdapter$CoinSelectViewHolder_ViewBinding implements Unbinder {
  private CoinSelectAdapter.CoinSelectViewHolder target;

  public CoinSelectAdapter$CoinSelectViewHolder_ViewBinding(CoinSelectAdapter.CoinSelectViewHolder target,
      View source) {
    this.target = target;

    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.ic_select = Utils.findRequiredViewAsType(source, R.id.ic_select, "field 'ic_select'", ImageView.class);
  }

  @Override
  public void unbind() {
    CoinSelectAdapter.CoinSelectViewHolder target = this.target;
    // A second unbind call fails here, because the first one already dropped the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_name = null;
    target.ic_select = null;
  }
}
