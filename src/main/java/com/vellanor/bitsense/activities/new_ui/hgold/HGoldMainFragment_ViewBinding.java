/*
 * Connects HGoldMainFragment to its layout. It looks up each required view by id, casts it to the
 * field's type, and stores it in the fragment. It attaches debouncing click listeners that forward
 * to onBtnSendClick, onBtnChartClick and closeClick. The Utils lookups throw if an id is missing
 * or the view has the wrong type, so a layout change that drops one of these ids fails at bind
 * time. unbind reverses all of this and can succeed only once.
 */
package com.vellanor.bitsense.activities.new_ui.hgold;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vellanor.bitsense.R;
import com.vellanor.bitsense.presenter.customviews.BaseTextView;
import com.vellanor.bitsense.tools.views.AutoResizeTextView;

public class HGoldMainFragment_ViewBinding implements Unbinder {
  private HGoldMainFragment target;

  /**
   * These references are kept so unbind can detach the click listeners. The close button has no
   * field in the fragment, so this is its only handle.
   */
  private View btnSendView;
  private View btnChartView;
  private View btnCloseView;

  @UiThread
  public HGoldMainFragment_ViewBinding(final HGoldMainFragment target, View source) {
    this.target = target;

    View view;
    target.mRecycleView = Utils.findRequiredViewAsType(source, R.id.phaseRecycleView, "field 'mRecycleView'", RecyclerView.class);
    target.mTxtCryptoAmount = Utils.findRequiredViewAsType(source, R.id.txt_crypto_amount, "field 'mTxtCryptoAmount'", AutoResizeTextView.class);
    target.currency_name = Utils.findRequiredViewAsType(source, R.id.currency_name, "field 'currency_name'", AutoResizeTextView.class);
    target.tv_total_fonds = Utils.findRequiredViewAsType(source, R.id.tv_total_fonds, "field 'tv_total_fonds'", BaseTextView.class);
    view = Utils.findRequiredView(source, R.id.btn_send, "field 'btn_send' and method 'onBtnSendClick'");
    target.btn_send = Utils.castView(view, R.id.btn_send, "field 'btn_send'", Button.class);
    btnSendView = view;
    // DebouncingOnClickListener suppresses repeated clicks fired in quick succession, so a double
    // tap opens the next fragment only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnSendClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_chart, "field 'btn_chart' and method 'onBtnChartClick'");
    target.btn_chart = Utils.castView(view, R.id.btn_chart, "field 'btn_chart'", Button.class);
    btnChartView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnChartClick(p0);
      }
    });
    target.imageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", ImageView.class);
    target.titleLayout = Utils.findRequiredViewAsType(source, R.id.part1, "field 'titleLayout'", ConstraintLayout.class);
    // btn_close is bound for its click handler only and gets no fragment field.
    view = Utils.findRequiredView(source, R.id.btn_close, "method 'closeClick'");
    btnCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.closeClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HGoldMainFragment target = this.target;
    // A null target means the bindings were already cleared, so a second unbind fails instead of
    // silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecycleView = null;
    target.mTxtCryptoAmount = null;
    target.currency_name = null;
    target.tv_total_fonds = null;
    target.btn_send = null;
    target.btn_chart = null;
    target.imageView = null;
    target.titleLayout = null;

    // Removing the listeners drops the views' references to the cleared target, so later clicks
    // cannot reach the fragment.
    btnSendView.setOnClickListener(null);
    btnSendView = null;
    btnChartView.setOnClickListener(null);
    btnChartView = null;
    btnCloseView.setOnClickListener(null);
    btnCloseView = null;
  }
}
