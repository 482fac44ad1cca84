/*
 * Connects a MyDaoActivity to its views: the constructor finds the list, the empty-state layout
 * and the refresh layout, stores them in the activity's fields, and routes taps on btnLeft to
 * leftClick. The target and the button are held so that unbind() can undo the same steps, and
 * unbind() may run only once.
 */
package com.vellanor.bitsense.activities.new_ui.dao;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vellanor.bitsense.R;

/**
 * Wires MyDaoActivity's view fields and its back button. unbind() reverses every step.
 */
public class MyDaoActivity_ViewBinding implements Unbinder {
  private MyDaoActivity target;

  private View btnLeftView;

  /**
   * Searches from the window's decor view, so the activity's content view must already be set.
   */
  public MyDaoActivity_ViewBinding(MyDaoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MyDaoActivity_ViewBinding(final MyDaoActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view has another type, so a layout change
    // fails at bind time rather than later.
    target.mRecycleView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'mRecycleView'", RecyclerView.class);
    target.layout_no_history = Utils.findRequiredViewAsType(source, R.id.layout_no_history, "field 'layout_no_history'", LinearLayout.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.btnLeft, "method 'leftClick'");
    btnLeftView = view;
    // The debouncing listener ignores a tap that follows another too closely, so leftClick does
    // not run twice for one quick double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.leftClick();
      }
    });
  }

  @Override
  public void unbind() {
    MyDaoActivity target = this.target;
    // A second unbind() fails here instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecycleView = null;
    target.layout_no_history = null;
    target.swipeRefreshLayout = null;

    btnLeftView.setOnClickListener(null);
    btnLeftView = null;
  }
}
