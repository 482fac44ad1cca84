/*
 * Connects PreOrderInfoActivity's annotated fields and click methods to views in its layout, and
 * releases them again in unbind. The constructor looks up each required view by id and casts it to
 * the field's type. It then adds debounced click listeners that call confirmProgramClick and
 * closeClick. Keeping the target and the two clickable views lets unbind null the target's view
 * fields and detach those listeners.
 */
package com.vellanor.bitsense.activities.new_ui.hgold;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vellanor.bitsense.R;

public class PreOrderInfoActivity_ViewBinding implements Unbinder {
  private PreOrderInfoActivity target;

  private View btnConfirmView;

  private View btnCloseView;

  /**
   * Uses the window's decor view as the search root, so the activity's layout must already be set.
   */
  public PreOrderInfoActivity_ViewBinding(PreOrderInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PreOrderInfoActivity_ViewBinding(final PreOrderInfoActivity target, View source) {
    this.target = target;

    target.tv_total_pre_order = Utils.findRequiredViewAsType(source, R.id.tv_total_pre_order, "field 'tv_total_pre_order'", TextView.class);
    target.tv_current_pre_order = Utils.findRequiredViewAsType(source, R.id.tv_current_pre_order, "field 'tv_current_pre_order'", TextView.class);
    View view;
    // btnConfirm backs both a field and a click handler, so it is looked up once and then cast;
    // the description names both if the view is missing.
    view = Utils.findRequiredView(source, R.id.btnConfirm, "field 'btnSelectProgram' and method 'confirmProgramClick'");
    target.btnSelectProgram = Utils.castView(view, R.id.btnConfirm, "field 'btnSelectProgram'", Button.class);
    btnConfirmView = view;
    // Repeated taps arriving in quick succession are dropped, so a double tap calls
    // confirmProgramClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.confirmProgramClick();
      }
    });
    target.layoutSelectProgram = Utils.findRequiredViewAsType(source, R.id.layout_select_program, "field 'layoutSelectProgram'", LinearLayout.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
    target.textView17 = Utils.findRequiredViewAsType(source, R.id.textView17, "field 'textView17'", TextView.class);
    target.rgProgram = Utils.findRequiredViewAsType(source, R.id.rgProgram, "field 'rgProgram'", RadioGroup.class);
    target.rbA = Utils.findRequiredViewAsType(source, R.id.rbA, "field 'rbA'", RadioButton.class);
    target.rbB = Utils.findRequiredViewAsType(source, R.id.rbB, "field 'rbB'", RadioButton.class);
    target.tvBottomInfo = Utils.findRequiredViewAsType(source, R.id.textView33, "field 'tvBottomInfo'", TextView.class);
    target.tv_user_receive_amount_title = Utils.findRequiredViewAsType(source, R.id.tv_user_receive_amount_title, "field 'tv_user_receive_amount_title'", TextView.class);
    target.tv_user_receive_amount = Utils.findRequiredViewAsType(source, R.id.tv_user_receive_amount, "field 'tv_user_receive_amount'", TextView.class);
    // btnClose has no field, only a handler; its view is kept so unbind can remove the listener.
    view = Utils.findRequiredView(source, R.id.btnClose, "method 'closeClick'");
    btnCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.closeClick();
      }
    });
  }

  @Override
  public void unbind() {
    PreOrderInfoActivity target = this.target;
    // unbind works only once; a second call throws because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_total_pre_order = null;
    target.tv_current_pre_order = null;
    target.btnSelectProgram = null;
    target.layoutSelectProgram = null;
    target.webView = null;
    target.textView17 = null;
    target.rgProgram = null;
    target.rbA = null;
    target.rbB = null;
    target.tvBottomInfo = null;
    target.tv_user_receive_amount_title = null;
    target.tv_user_receive_amount = null;

    // Removing the listeners stops these views from holding callbacks that reach the activity.
    btnConfirmView.setOnClickListener(null);
    btnConfirmView = null;
    btnCloseView.setOnClickListener(null);
    btnCloseView = null;
  }
}
