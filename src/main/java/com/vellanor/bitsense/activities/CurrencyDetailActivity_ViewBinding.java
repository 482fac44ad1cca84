/*
 * Connects a CurrencyDetailActivity to its layout. The constructor looks up each view by resource
 * ID, stores it in the activity's fields, and attaches click listeners that forward to the
 * activity's handler methods. The clickable views are also kept here so unbind can detach their
 * listeners later. Construct it once on the UI thread after the layout is set, then call unbind
 * once; a second unbind throws.
 */
package com.vellanor.bitsense.activities;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.vellanor.bitsense.R;

public class CurrencyDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a repeated unbind is detected.
   */
  private CurrencyDetailActivity target;

  /**
   * Held only so unbind can remove the listener the constructor set on this view.
   */
  private View viewSoxSendGame;

  private View viewReceive;

  private View viewSend;

  private View viewFabMsg;

  /**
   * The close button is bound to a method only, so this is its only stored reference.
   */
  private View viewClose;

  @UiThread
  public CurrencyDetailActivity_ViewBinding(CurrencyDetailActivity target) {
    // The window's decor view is the search root, so IDs are looked up across the whole window and
    // the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CurrencyDetailActivity_ViewBinding(final CurrencyDetailActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the ID is missing or the view has the wrong class; the quoted text
    // names the field in that error.
    target.mTxtNoHistory = Utils.findRequiredViewAsType(source, R.id.txt_no_history, "field 'mTxtNoHistory'", TextView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'mProgressBar'", ProgressBar.class);
    target.mTaptoRefresh = Utils.findRequiredViewAsType(source, R.id.tap_to_refresh, "field 'mTaptoRefresh'", ImageButton.class);
    target.mRecycleView = Utils.findRequiredViewAsType(source, R.id.historytransctionlayout, "field 'mRecycleView'", RecyclerView.class);
    target.mTxtCryptoAmount = Utils.findRequiredViewAsType(source, R.id.txt_crypto_amount, "field 'mTxtCryptoAmount'", TextView.class);
    target.mTxtMoneyAmount = Utils.findRequiredViewAsType(source, R.id.txt_money_amout, "field 'mTxtMoneyAmount'", TextView.class);
    target.currency_name = Utils.findRequiredViewAsType(source, R.id.currency_name, "field 'currency_name'", TextView.class);
    // A view that is both a field and a click target is found once, cast for the field, then given
    // its listener, so both share one view object.
    view = Utils.findRequiredView(source, R.id.btn_sox_sendGame, "field 'btn_sox_sendGame' and method 'soxSendGameClick'");
    target.btn_sox_sendGame = Utils.castView(view, R.id.btn_sox_sendGame, "field 'btn_sox_sendGame'", Button.class);
    viewSoxSendGame = view;
    // DebouncingOnClickListener drops clicks that arrive before the previous one has been handled,
    // so a quick double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // soxSendGameClick and msgClick take no argument, while the receive and send handlers get
        // the clicked view.
        target.soxSendGameClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_receieve, "field 'btn_receieve' and method 'onBtnReceiveClick'");
    target.btn_receieve = Utils.castView(view, R.id.btn_receieve, "field 'btn_receieve'", Button.class);
    viewReceive = view;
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
    target.titleLayout = Utils.findRequiredViewAsType(source, R.id.part1, "field 'titleLayout'", ConstraintLayout.class);
    view = Utils.findRequiredView(source, R.id.fabMsg, "field 'fabMsg' and method 'msgClick'");
    target.fabMsg = Utils.castView(view, R.id.fabMsg, "field 'fabMsg'", FloatingActionButton.class);
    viewFabMsg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.msgClick();
      }
    });
    // No cast is done because nothing on the activity holds this view.
    view = Utils.findRequiredView(source, R.id.btn_close, "method 'closeClick'");
    viewClose = view;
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
    CurrencyDetailActivity target = this.target;
    // The target is read and nulled before any field is touched, so a second call always fails
    // here instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTxtNoHistory = null;
    target.mProgressBar = null;
    target.mTaptoRefresh = null;
    target.mRecycleView = null;
    target.mTxtCryptoAmount = null;
    target.mTxtMoneyAmount = null;
    target.currency_name = null;
    target.btn_sox_sendGame = null;
    target.btn_receieve = null;
    target.btn_send = null;
    target.titleLayout = null;
    target.fabMsg = null;

    // Removing each listener drops the view's hold on the anonymous listener, which references the
    // activity.
    viewSoxSendGame.setOnClickListener(null);
    viewSoxSendGame = null;
    viewReceive.setOnClickListener(null);
    viewReceive = null;
    viewSend.setOnClickListener(null);
    viewSend = null;
    viewFabMsg.setOnClickListener(null);
    viewFabMsg = null;
    viewClose.setOnClickListener(null);
    viewClose = null;
  }
}
