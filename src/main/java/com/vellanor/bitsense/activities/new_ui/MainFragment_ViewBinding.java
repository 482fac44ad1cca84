/*
 * Connects MainFragment to its layout. The constructor looks up the title, list and refresh views
 * by id and assigns them to the fragment's fields, failing if any is absent. It also routes
 * btnScan clicks through a debouncing listener to scanClick. unbind clears those fields and the
 * click listener, and a second call throws because target is already null.
 */
package com.vellanor.bitsense.activities.new_ui;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vellanor.bitsense.R;

public class MainFragment_ViewBinding implements Unbinder {
  private MainFragment target;

  /**
   * Held so unbind can detach the click listener from the scan button.
   */
  private View view7f0900ee;

  @UiThread
  public MainFragment_ViewBinding(final MainFragment target, View source) {
    this.target = target;

    View view;
    target.barTitle = Utils.findRequiredViewAsType(source, R.id.barTitle, "field 'barTitle'", TextView.class);
    target.mRecycleView = Utils.findRequiredViewAsType(source, R.id.currencyRecyclerView, "field 'mRecycleView'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.btnScan, "method 'scanClick'");
    view7f0900ee = view;
    // Debouncing drops clicks that come in quick succession, so one tap reaches scanClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.scanClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MainFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.barTitle = null;
    target.mRecycleView = null;
    target.swipeRefreshLayout = null;

    view7f0900ee.setOnClickListener(null);
    view7f0900ee = null;
  }
}
