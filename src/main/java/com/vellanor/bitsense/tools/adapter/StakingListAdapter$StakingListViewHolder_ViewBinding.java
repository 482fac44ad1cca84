/*
 * Connects a staking list row holder's single image field to the image view in its row layout,
 * failing if that view is missing or is not an ImageView, and sets the field back to null on
 * unbind.
 */
package com.vellanor.bitsense.tools.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vellanor.bitsense.R;

public class StakingListAdapter$StakingListViewHolder_ViewBinding implements Unbinder {
  private StakingListAdapter.StakingListViewHolder target;

  @UiThread
  public StakingListAdapter$StakingListViewHolder_ViewBinding(
      StakingListAdapter.StakingListViewHolder target, View source) {
    this.target = target;

    target.imgNFT = Utils.findRequiredViewAsType(source, R.id.imgNFT, "field 'imgNFT'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StakingListAdapter.StakingListViewHolder target = this.target;
    // Unbinding twice throws, because the first call already cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgNFT = null;
  }
}
