/*
 * Attaches the six views of a transaction-history row to a
 * HistoryListAdapter.HistoryListViewHolder. The constructor resolves each id inside the row view,
 * checks the view against its declared type and stores it in the holder. unbind nulls the fields
 * again. The stored target also serves as a guard, so a second unbind throws
 * IllegalStateException.
 */
package com.vellanor.bitsense.tools.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vellanor.bitsense.R;

public class HistoryListAdapter$HistoryListViewHolder_ViewBinding implements Unbinder {
  private HistoryListAdapter.HistoryListViewHolder target;

  public HistoryListAdapter$HistoryListViewHolder_ViewBinding(
      HistoryListAdapter.HistoryListViewHolder target, View source) {
    this.target = target;

    // Each lookup is required. A missing id, or a view of the wrong class, stops binding with an
    // exception whose message names the field, such as 'imgStatus'.
    target.imgStatus = Utils.findRequiredViewAsType(source, R.id.img_status, "field 'imgStatus'", ImageView.class);
    target.walletAddress = Utils.findRequiredViewAsType(source, R.id.wallet_address, "field 'walletAddress'", TextView.class);
    target.dateTransaction = Utils.findRequiredViewAsType(source, R.id.date_transaction, "field 'dateTransaction'", TextView.class);
    target.amountTransaction = Utils.findRequiredViewAsType(source, R.id.amount_transaction, "field 'amountTransaction'", TextView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tvStatus, "field 'tvStatus'", TextView.class);
    target.tvToOrFrom = Utils.findRequiredViewAsType(source, R.id.tvToOrFrom, "field 'tvToOrFrom'", TextView.class);
  }

  @Override
  public void unbind() {
    HistoryListAdapter.HistoryListViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Setting target to null before the fields marks the bindings as cleared, which is the state
    // the check above tests.
    this.target = null;

    target.imgStatus = null;
    target.walletAddress = null;
    target.dateTransaction = null;
    target.amountTransaction = null;
    target.tvStatus = null;
    target.tvToOrFrom = null;
  }
}
