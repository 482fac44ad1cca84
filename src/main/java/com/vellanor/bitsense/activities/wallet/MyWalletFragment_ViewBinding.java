/*
 * Wires a MyWalletFragment to its inflated layout: the constructor finds each required view by id,
 * stores it in the fragment's fields, and attaches click handlers that call selectNetworkClick and
 * scanClick. unbind reverses this by nulling those fields and removing both click listeners. A
 * binding can be unbound once; a second call throws IllegalStateException because the target
 * reference is already gone.
 */
package com.vellanor.bitsense.activities.wallet;

import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vellanor.bitsense.R;

public class MyWalletFragment_ViewBinding implements Unbinder {
  private MyWalletFragment target;

  /**
   * Kept apart from target.btnSelectNetwork so unbind still has a reference for removing the
   * listener after the fragment's field is nulled.
   */
  private View btnSelectNetworkView;
  /**
   * The scan button has no field on the fragment, so this is the only reference unbind has for
   * detaching its listener.
   */
  private View btnScanView;

  public MyWalletFragment_ViewBinding(final MyWalletFragment target, View source) {
    this.target = target;

    View view;
    target.tvTotalAmount = Utils.findRequiredViewAsType(source, R.id.tvTotalAmount, "field 'tvTotalAmount'", TextView.class);
    target.gridView = Utils.findRequiredViewAsType(source, R.id.gridView, "field 'gridView'", GridView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    // The description string only appears in the exception thrown when the id is missing from the
    // layout.
    view = Utils.findRequiredView(source, R.id.btnSelectNetwork, "field 'btnSelectNetwork' and method 'selectNetworkClick'");
    target.btnSelectNetwork = Utils.castView(view, R.id.btnSelectNetwork, "field 'btnSelectNetwork'", Button.class);
    btnSelectNetworkView = view;
    // DebouncingOnClickListener ignores further clicks arriving before the current one has been
    // handled, so a double tap calls selectNetworkClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectNetworkClick();
      }
    });
    // The tvMainnet field is bound to the layout id textView27.
    target.tvMainnet = Utils.findRequiredViewAsType(source, R.id.textView27, "field 'tvMainnet'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btnScan, "method 'scanClick'");
    btnScanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.scanClick();
      }
    });
  }

  @Override
  public void unbind() {
    MyWalletFragment target = this.target;
    // Nulling this.target right after the check is what makes a repeated unbind fail instead of
    // touching the fragment twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTotalAmount = null;
    target.gridView = null;
    target.swipeRefreshLayout = null;
    target.btnSelectNetwork = null;
    target.tvMainnet = null;

    btnSelectNetworkView.setOnClickListener(null);
    btnSelectNetworkView = null;
    btnScanView.setOnClickListener(null);
    btnScanView = null;
  }
}
