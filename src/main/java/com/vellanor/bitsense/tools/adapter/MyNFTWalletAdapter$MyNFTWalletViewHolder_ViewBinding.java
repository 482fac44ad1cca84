/*
 * Binds the three views of a MyNFTWalletAdapter row into its view holder's fields, finding each by
 * id in the row view, and sets them back to null on unbind. ButterKnife.bind in the holder
 * constructor creates this binding. Unbind works only once: it clears the target, so a second call
 * throws.
 */
package com.vellanor.bitsense.tools.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vellanor.bitsense.R;

public class MyNFTWalletAdapter$MyNFTWalletViewHolder_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, and that null is how a repeated unbind is detected.
   */
  private MyNFTWalletAdapter.MyNFTWalletViewHolder target;

  @UiThread
  public MyNFTWalletAdapter$MyNFTWalletViewHolder_ViewBinding(
      MyNFTWalletAdapter.MyNFTWalletViewHolder target, View source) {
    this.target = target;

    target.imgNFT = Utils.findRequiredViewAsType(source, R.id.imgNFT, "field 'imgNFT'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.tvDescription = Utils.findRequiredViewAsType(source, R.id.tvDescription, "field 'tvDescription'", TextView.class);
  }

  @Override
  public void unbind() {
    MyNFTWalletAdapter.MyNFTWalletViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgNFT = null;
    target.tvName = null;
    target.tvDescription = null;
  }
}
