/*
 * Connects a MyWalletDetailFragment to its inflated layout. The constructor looks up each required
 * view in source, stores it in the fragment's fields, and attaches click listeners that call the
 * fragment's onRadioButtonClicked or closeClick. The four clickable views are also kept here, so
 * that unbind can remove their listeners later. The constructor runs once after inflation, and
 * unbind runs once when the views are discarded; a second unbind throws.
 */
package com.vellanor.bitsense.activities.wallet;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vellanor.bitsense.R;
import com.vellanor.bitsense.tools.views.AutoResizeTextView;

public class MyWalletDetailFragment_ViewBinding implements Unbinder {
  /**
   * Fragment that receives the bindings. unbind sets it to null, which is how a repeated unbind is
   * detected.
   */
  private MyWalletDetailFragment target;

  /**
   * Kept only so that unbind can clear the click listener on rbHistory.
   */
  private View view7f090352;

  private View view7f090359;

  private View view7f090357;

  private View view7f090103;

  /**
   * A required lookup throws, with the quoted description in its message, when the id is missing
   * from source or has the wrong type, so a layout that lacks any of these views cannot be bound.
   */
  public MyWalletDetailFragment_ViewBinding(final MyWalletDetailFragment target, View source) {
    this.target = target;

    View view;
    target.mainLayout = Utils.findRequiredViewAsType(source, R.id.mainLayout, "field 'mainLayout'", ConstraintLayout.class);
    target.rateLayout = Utils.findRequiredViewAsType(source, R.id.rateLayout, "field 'rateLayout'", LinearLayout.class);
    target.tv_rate = Utils.findRequiredViewAsType(source, R.id.tv_rate, "field 'tv_rate'", AutoResizeTextView.class);
    target.tvRateCoin = Utils.findRequiredViewAsType(source, R.id.tvRateCoin, "field 'tvRateCoin'", AutoResizeTextView.class);
    target.tvRateCurrency = Utils.findRequiredViewAsType(source, R.id.tvRateCurrency, "field 'tvRateCurrency'", AutoResizeTextView.class);
    target.tvCoin = Utils.findRequiredViewAsType(source, R.id.tvCoin, "field 'tvCoin'", AutoResizeTextView.class);
    target.tvUserCanTransactionAmount = Utils.findRequiredViewAsType(source, R.id.tvUserCanTransactionAmount, "field 'tvUserCanTransactionAmount'", AutoResizeTextView.class);
    target.tvCurrencyAmount = Utils.findRequiredViewAsType(source, R.id.tvCurrencyAmount, "field 'tvCurrencyAmount'", AutoResizeTextView.class);
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.radioGroup, "field 'radioGroup'", RadioGroup.class);
    // rbHistory is both a field and a click source, so it is found as a plain View first, then
    // cast for the field and remembered for unbind.
    view = Utils.findRequiredView(source, R.id.rbHistory, "field 'rbHistory' and method 'onRadioButtonClicked'");
    target.rbHistory = Utils.castView(view, R.id.rbHistory, "field 'rbHistory'", RadioButton.class);
    view7f090352 = view;
    // The debouncing listener ignores further clicks until the current one has been handled on the
    // main thread, so a rapid double tap reaches onRadioButtonClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // castParam turns the clicked View into a RadioButton, so one handler serves rbHistory,
        // rbSend and rbReceive; it throws if the view is not a RadioButton.
        target.onRadioButtonClicked(Utils.castParam(p0, "doClick", 0, "onRadioButtonClicked", 0, RadioButton.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.rbSend, "field 'rbSend' and method 'onRadioButtonClicked'");
    target.rbSend = Utils.castView(view, R.id.rbSend, "field 'rbSend'", RadioButton.class);
    view7f090359 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRadioButtonClicked(Utils.castParam(p0, "doClick", 0, "onRadioButtonClicked", 0, RadioButton.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.rbReceive, "field 'rbReceive' and method 'onRadioButtonClicked'");
    target.rbReceive = Utils.castView(view, R.id.rbReceive, "field 'rbReceive'", RadioButton.class);
    view7f090357 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRadioButtonClicked(Utils.castParam(p0, "doClick", 0, "onRadioButtonClicked", 0, RadioButton.class));
      }
    });
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    // btn_close has no field in the fragment; it is looked up only to attach closeClick.
    view = Utils.findRequiredView(source, R.id.btn_close, "method 'closeClick'");
    view7f090103 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.closeClick();
      }
    });
  }

  @Override
  public void unbind() {
    MyWalletDetailFragment target = this.target;
    // Stops a second call, which would otherwise fail on view references that were already
    // cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing these lets the old view hierarchy be collected while the fragment object itself
    // lives on.
    target.mainLayout = null;
    target.rateLayout = null;
    target.tv_rate = null;
    target.tvRateCoin = null;
    target.tvRateCurrency = null;
    target.tvCoin = null;
    target.tvUserCanTransactionAmount = null;
    target.tvCurrencyAmount = null;
    target.radioGroup = null;
    target.rbHistory = null;
    target.rbSend = null;
    target.rbReceive = null;
    target.viewPager = null;

    // Each listener is removed before its reference is dropped, so the detached views no longer
    // hold anonymous listeners that capture the fragment.
    view7f090352.setOnClickListener(null);
    view7f090352 = null;
    view7f090359.setOnClickListener(null);
    view7f090359 = null;
    view7f090357.setOnClickListener(null);
    view7f090357 = null;
    view7f090103.setOnClickListener(null);
    view7f090103 = null;
  }
}
