/*
 * Connects BellActivity's three view fields to the views with matching ids, and clears them again.
 * Either constructor looks up each view in a source view and checks its type. unbind sets the
 * fields and the stored target to null, so it can run only once.
 */
package com.vellanor.bitsense.activities.home;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vellanor.bitsense.R;

public class BellActivity_ViewBinding implements Unbinder {
  private BellActivity target;

  public BellActivity_ViewBinding(BellActivity target) {
    // Without an explicit source, the search runs in the window's decor view, which holds the
    // whole content layout.
    this(target, target.getWindow().getDecorView());
  }

  public BellActivity_ViewBinding(BellActivity target, View source) {
    this.target = target;

    // A missing id or a wrong view type makes this lookup fail, and the quoted field name appears
    // in the error message.
    target.mRecycleView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'mRecycleView'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.layout_no_history = Utils.findRequiredViewAsType(source, R.id.layout_no_history, "field 'layout_no_history'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    BellActivity target = this.target;
    // A second call to unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecycleView = null;
    target.swipeRefreshLayout = null;
    target.layout_no_history = null;
  }
}
