/*
 * Connects NFTLogsActivity to its layout by finding the list, the swipe-refresh container and the
 * empty-history layout by id and storing them in the activity's fields. unbind clears those fields
 * and may run only once, since a second call throws IllegalStateException.
 */
package com.vellanor.bitsense.activities.wallet.nft;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vellanor.bitsense.R;

public class NFTLogsActivity_ViewBinding implements Unbinder {
  private NFTLogsActivity target;

  /**
   * Searches the window's decor view, so it only finds the views after the activity has set its
   * content view.
   */
  public NFTLogsActivity_ViewBinding(NFTLogsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public NFTLogsActivity_ViewBinding(NFTLogsActivity target, View source) {
    this.target = target;

    target.mRecycleView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'mRecycleView'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.layout_no_history = Utils.findRequiredViewAsType(source, R.id.layout_no_history, "field 'layout_no_history'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    NFTLogsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecycleView = null;
    target.swipeRefreshLayout = null;
    target.layout_no_history = null;
  }
}
