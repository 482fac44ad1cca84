/*
 * Binds the one image view of an airdrop row into the view holder's imgNFT field and clears that
 * field on unbind. A missing view makes the lookup throw while binding, and a second unbind throws
 * because target is already null.
 */
package com.vellanor.bitsense.tools.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vellanor.bitsense.R;

public class AirdropListAdapter$AirdropListViewHolder_ViewBinding implements Unbinder {
  private AirdropListAdapter.AirdropListViewHolder target;

  public AirdropListAdapter$AirdropListViewHolder_ViewBinding(
      AirdropListAdapter.AirdropListViewHolder target, View source) {
    this.target = target;

    target.imgNFT = Utils.findRequiredViewAsType(source, R.id.imgNFT, "field 'imgNFT'", ImageView.class);
  }

  @Override
  public void unbind() {
    AirdropListAdapter.AirdropListViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgNFT = null;
  }
}
