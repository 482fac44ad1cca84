/*
 * Attaches the four views of a payment history row to its holder and later detaches them. The
 * constructor finds each view by id in the row, failing if a view is missing or of the wrong type.
 * Unbind nulls the same fields and the stored target.
 */
package com.vellanor.bitsense.tools.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vellanor.bitsense.R;

public class CoolBeeHistoryListAdapter$CoolBeeHistoryListViewHolder_ViewBinding implements Unbinder {
  private CoolBeeHistoryListAdapter.CoolBeeHistoryListViewHolder target;

  public CoolBeeHistoryListAdapter$CoolBeeHistoryListViewHolder_ViewBinding(CoolBeeHistoryListAdapter.CoolBeeHistoryListViewHolder target,
      View source) {
    this.target = target;

    // The string names the field in the error raised when the view is absent or is not an
    // ImageView.
    target.imgStatus = Utils.findRequiredViewAsType(source, R.id.img_status, "field 'imgStatus'", ImageView.class);
    target.walletAddress = Utils.findRequiredViewAsType(source, R.id.wallet_address, "field 'walletAddress'", TextView.class);
    target.dateTransaction = Utils.findRequiredViewAsType(source, R.id.date_transaction, "field 'dateTransaction'", TextView.class);
    target.amountTransaction = Utils.findRequiredViewAsType(source, R.id.amount_transaction, "field 'amountTransaction'", TextView.class);
  }

  @Override
  public void unbind() {
    CoolBeeHistoryListAdapter.CoolBeeHistoryListViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgStatus = null;
    target.walletAddress = null;
    target.dateTransaction = null;
    target.amountTransaction = null;
  }
}
