/*
 * Binds the views of a CurrencyDetailFragment layout to the fragment's fields and click handlers,
 * and later undoes that binding. The constructor looks up each view by id in the source view,
 * assigns it to the target field and attaches debounced click listeners that call the fragment's
 * methods. unbind clears those fields and listeners so neither side keeps a reference to the
 * other. The constructor must run after the layout is inflated, and unbind may be called only
 * once.
 */
package com.vellanor.bitsense.activities.new_ui;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vellanor.bitsense.R;
import com.vellanor.bitsense.tools.views.AutoResizeTextView;

public class CurrencyDetailFragment_ViewBinding implements Unbinder {
  /**
   * unbind sets this to null, which is how a second unbind call is detected.
   */
  private CurrencyDetailFragment target;

  /**
   * The four clickable views are kept here so unbind can remove their listeners after the
   * fragment's fields are cleared. The back button has no field on the fragment at all.
   */
  private View viewReceive;

  private View viewSend;

  private View viewSoxSendGame;

  private View viewBack;

  @UiThread
  public CurrencyDetailFragment_ViewBinding(final CurrencyDetailFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is missing from the layout. The description string names
    // the field and the method for that error message.
    view = Utils.findRequiredView(source, R.id.btn_receieve, "field 'btn_receieve' and method 'onBtnReceiveClick'");
    // castView checks the found view's type, so a layout that changes btn_receieve to another
    // widget fails here rather than at first use.
    target.btn_receieve = Utils.castView(view, R.id.btn_receieve, "field 'btn_receieve'", Button.class);
    viewReceive = view;
    // Debounced: after one click, further clicks on any debounced view are dropped until the main
    // thread runs a re-enable posted by the first click. A double tap therefore calls the handler
    // only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnReceiveClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_send, "field 'btn_send' and method 'onBtnSendClick'");
    target.btn_send = Utils.castView(view, R.id.btn_send, "field 'btn_send'", Button.class);
    viewSend = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnSendClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_sox_sendGame, "field 'btn_sox_sendGame' and method 'soxSendGameClick'");
    target.btn_sox_sendGame = Utils.castView(view, R.id.btn_sox_sendGame, "field 'btn_sox_sendGame'", Button.class);
    viewSoxSendGame = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // soxSendGameClick takes no view, so the clicked view is not passed on.
        target.soxSendGameClick();
      }
    });
    target.mRecycleView = Utils.findRequiredViewAsType(source, R.id.historytransctionlayout, "field 'mRecycleView'", RecyclerView.class);
    target.mTxtCryptoAmount = Utils.findRequiredViewAsType(source, R.id.txt_crypto_amount, "field 'mTxtCryptoAmount'", AutoResizeTextView.class);
    target.mTxtMoneyAmount = Utils.findRequiredViewAsType(source, R.id.txt_money_amout, "field 'mTxtMoneyAmount'", AutoResizeTextView.class);
    target.mTxtNoHistory = Utils.findRequiredViewAsType(source, R.id.txt_no_history, "field 'mTxtNoHistory'", TextView.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", ImageView.class);
    target.currency_name = Utils.findRequiredViewAsType(source, R.id.currency_name, "field 'currency_name'", AutoResizeTextView.class);
    target.titleLayout = Utils.findRequiredViewAsType(source, R.id.part1, "field 'titleLayout'", ConstraintLayout.class);
    target.part2 = Utils.findRequiredViewAsType(source, R.id.part2, "field 'part2'", LinearLayout.class);
    target.mTaptoRefresh = Utils.findRequiredViewAsType(source, R.id.tap_to_refresh, "field 'mTaptoRefresh'", ImageButton.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'closeClick'");
    viewBack = view;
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
    CurrencyDetailFragment target = this.target;
    // Guards against a second unbind, which would otherwise hit the already-cleared views below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btn_receieve = null;
    target.btn_send = null;
    target.btn_sox_sendGame = null;
    target.mRecycleView = null;
    target.mTxtCryptoAmount = null;
    target.mTxtMoneyAmount = null;
    target.mTxtNoHistory = null;
    target.imageView = null;
    target.currency_name = null;
    target.titleLayout = null;
    target.part2 = null;
    target.mTaptoRefresh = null;
    target.swipeRefreshLayout = null;

    viewReceive.setOnClickListener(null);
    viewReceive = null;
    viewSend.setOnClickListener(null);
    viewSend = null;
    viewSoxSendGame.setOnClickListener(null);
    viewSoxSendGame = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
