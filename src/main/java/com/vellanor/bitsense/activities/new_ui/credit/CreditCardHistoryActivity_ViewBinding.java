/*
 * Looks up the RecyclerView, SwipeRefreshLayout and empty-state LinearLayout of
 * CreditCardHistoryActivity by id into its fields. unbind sets those fields back to null. No
 * listeners are attached here, so there is nothing to detach, and a second unbind throws
 * IllegalStateException.
 */
package com.vellanor.bitsense.activities.new_ui.credit;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vellanor.bitsense.R;

public class CreditCardHistoryActivity_ViewBinding implements Unbinder {
  private CreditCardHistoryActivity target;

  public CreditCardHistoryActivity_ViewBinding(CreditCardHistoryActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CreditCardHistoryActivity_ViewBinding(CreditCardHistoryActivity target, View source) {
    this.target = target;

    target.mRecycleView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'mRecycleView'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.layout_no_history = Utils.findRequiredViewAsType(source, R.id.layout_no_history, "field 'layout_no_history'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    CreditCardHistoryActivity target = this.target;
    // Clearing target before the fields means a repeated call throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecycleView = null;
    target.swipeRefreshLayout = null;
    target.layout_no_history = null;
  }
}
