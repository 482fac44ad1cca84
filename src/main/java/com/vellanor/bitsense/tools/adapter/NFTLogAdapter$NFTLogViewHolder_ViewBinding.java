/*
 * Binds the four views of an NFTLogAdapter row (icon, status image, status text and date) into its
 * view holder's fields by id, and sets them to null on unbind. ButterKnife.bind in the holder
 * constructor creates the binding. Unbind works only once: a second call finds the target null and
 * throws IllegalStateException.
 */
package com.vellanor.bitsense.tools.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vellanor.bitsense.R;

public class NFTLogAdapter$NFTLogViewHolder_ViewBinding implements Unbinder {
  /**
   * Becomes null after unbind, and the null check in unbind depends on it.
   */
  private NFTLogAdapter.NFTLogViewHolder target;

  @UiThread
  public NFTLogAdapter$NFTLogViewHolder_ViewBinding(NFTLogAdapter.NFTLogViewHolder target,
      View source) {
    this.target = target;

    target.img_icon = Utils.findRequiredViewAsType(source, R.id.img_icon, "field 'img_icon'", ImageView.class);
    target.img_status = Utils.findRequiredViewAsType(source, R.id.img_status, "field 'img_status'", ImageView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tvStatus, "field 'tvStatus'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tvDate, "field 'tvDate'", TextView.class);
  }

  @Override
  public void unbind() {
    NFTLogAdapter.NFTLogViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.img_icon = null;
    target.img_status = null;
    target.tvStatus = null;
    target.tvDate = null;
  }
}
