/*
 * Connects HGoldMainV2Fragment to its inflated layout. It assigns the eight annotated view fields
 * and attaches debounced click listeners: both radio buttons go to onRadioButtonClicked, btn_send
 * goes to onBtnSendClick and btn_close goes to closeClick. The radio buttons serve both as fields
 * and as click sources. unbind clears the fields and detaches all four listeners. The page views
 * and lists the fragment finds by itself in initBottomLayout are never touched here.
 */
package com.vellanor.bitsense.activities.wallet;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vellanor.bitsense.R;
import com.vellanor.bitsense.tools.views.AutoResizeTextView;

public class HGoldMainV2Fragment_ViewBinding implements Unbinder {
  private HGoldMainV2Fragment target;

  /**
   * Each of these four fields holds a view that received a click listener, so unbind can remove it
   * again.
   */
  private View view7f090356;

  private View view7f090355;

  private View view7f090114;

  private View view7f090103;

  @UiThread
  public HGoldMainV2Fragment_ViewBinding(final HGoldMainV2Fragment target, View source) {
    this.target = target;

    View view;
    target.titleLayout = Utils.findRequiredViewAsType(source, R.id.titleLayout, "field 'titleLayout'", ConstraintLayout.class);
    target.mTxtCryptoAmount = Utils.findRequiredViewAsType(source, R.id.tvUserCanTransactionAmount, "field 'mTxtCryptoAmount'", AutoResizeTextView.class);
    target.currency_name = Utils.findRequiredViewAsType(source, R.id.tvCoin, "field 'currency_name'", AutoResizeTextView.class);
    target.tv_total_fonds = Utils.findRequiredViewAsType(source, R.id.tv_total_fonds, "field 'tv_total_fonds'", AutoResizeTextView.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.radioGroup, "field 'radioGroup'", RadioGroup.class);
    // A single lookup serves both the rbPrivate field and the click binding. castView then checks
    // that the view really is a RadioButton.
    view = Utils.findRequiredView(source, R.id.rbPrivate, "field 'rbPrivate' and method 'onRadioButtonClicked'");
    target.rbPrivate = Utils.castView(view, R.id.rbPrivate, "field 'rbPrivate'", RadioButton.class);
    view7f090356 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // castParam converts the clicked view to the RadioButton that onRadioButtonClicked expects
        // and throws if the type does not match.
        target.onRadioButtonClicked(Utils.castParam(p0, "doClick", 0, "onRadioButtonClicked", 0, RadioButton.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.rbOther, "field 'rbOther' and method 'onRadioButtonClicked'");
    target.rbOther = Utils.castView(view, R.id.rbOther, "field 'rbOther'", RadioButton.class);
    view7f090355 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRadioButtonClicked(Utils.castParam(p0, "doClick", 0, "onRadioButtonClicked", 0, RadioButton.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_send, "method 'onBtnSendClick'");
    view7f090114 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnSendClick(p0);
      }
    });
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
    HGoldMainV2Fragment target = this.target;
    // After the first call target is null, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleLayout = null;
    target.mTxtCryptoAmount = null;
    target.currency_name = null;
    target.tv_total_fonds = null;
    target.viewPager = null;
    target.radioGroup = null;
    target.rbPrivate = null;
    target.rbOther = null;

    // Detaching the listeners drops their references to the fragment, so the views no longer keep
    // it reachable.
    view7f090356.setOnClickListener(null);
    view7f090356 = null;
    view7f090355.setOnClickListener(null);
    view7f090355 = null;
    view7f090114.setOnClickListener(null);
    view7f090114 = null;
    view7f090103.setOnClickListener(null);
    view7f090103 = null;
  }
}
