/*
 * Connects a RedeemBeeFragment's views to its fields and forwards view events to its handler
 * methods, then undoes all of it in unbind. The constructor finds each view in source by id and
 * assigns it to the target's field. It attaches listeners that pass editor actions and text
 * changes on the amount field, debounced clicks and sheet touches straight to the target. Each
 * view that got a listener is kept in a field so that unbind can detach exactly those listeners.
 * unbind may run once per binding, and it must run before the target is used without its views.
 */
package com.vellanor.bitsense.activities.coolbee;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vellanor.bitsense.R;

public class RedeemBeeFragment_ViewBinding implements Unbinder {
  private RedeemBeeFragment target;

  private View amountView;
  private TextWatcher amountTextWatcher;
  private View redeemView;
  private View closeView;
  private View bottomSendView;

  /**
   * Each required lookup throws if source lacks the id, and the quoted description names the field
   * or method that needed it.
   */
  public RedeemBeeFragment_ViewBinding(final RedeemBeeFragment target, View source) {
    this.target = target;

    View view;
    target.txt_crypto = Utils.findRequiredViewAsType(source, R.id.txt_crypto, "field 'txt_crypto'", TextView.class);
    view = Utils.findRequiredView(source, R.id.txt_input_amount, "field 'mTxtAmount', method 'onEditorAction', method 'beforeTextChanged', method 'onTextChanged', and method 'afterTextChanged'");
    target.mTxtAmount = Utils.castView(view, R.id.txt_input_amount, "field 'mTxtAmount'", EditText.class);
    // Kept so unbind can clear the editor-action listener and the watcher on this same view.
    amountView = view;
    ((TextView) view).setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView p0, int p1, KeyEvent p2) {
        // The target's boolean is handed back to TextView and tells it whether the editor action
        // was consumed.
        return target.onEditorAction(p0, p1, p2);
      }
    });
    // Held in a field because removeTextChangedListener needs this same instance; without it the
    // watcher would keep calling the target after unbind.
    amountTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onTextChanged(p0, p1, p2, p3);
      }
      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.beforeTextChanged(p0, p1, p2, p3);
      }
      @Override
      public void afterTextChanged(Editable p0) {
        target.afterTextChanged(p0);
      }
    };
    ((TextView) view).addTextChangedListener(amountTextWatcher);
    target.mTxtTotalValue = Utils.findRequiredViewAsType(source, R.id.txt_total_value, "field 'mTxtTotalValue'", TextView.class);
    target.mTxtBalance = Utils.findRequiredViewAsType(source, R.id.txt_balance, "field 'mTxtBalance'", TextView.class);
    target.mTxtCovertBee = Utils.findRequiredViewAsType(source, R.id.txt_convert_bee, "field 'mTxtCovertBee'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_redeem, "field 'btn_redeem' and method 'onBtnSendClick'");
    target.btn_redeem = Utils.castView(view, R.id.btn_redeem, "field 'btn_redeem'", Button.class);
    redeemView = view;
    // doClick runs only for clicks that DebouncingOnClickListener lets through, so rapid repeat
    // taps don't reach onBtnSendClick twice.
    redeemView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnSendClick(p0);
      }
    });
    
    // The close button has no field on the target, so only the view is kept, for clearing its
    // listener later.
    closeView = Utils.findRequiredView(source, R.id.button_close, "method 'onBtnCloseClick'");
    closeView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnCloseClick(p0);
      }
    });
    
    bottomSendView = Utils.findRequiredView(source, R.id.bottom_sheet_send, "method 'onBottomSendLayoutTouch'");
    bottomSendView.setOnTouchListener(new View.OnTouchListener(){
      @Override
      public boolean onTouch(View p0, MotionEvent p1) {
        // A true result from the target consumes the touch, so the sheet's own touch handling does
        // not run.
        return target.onBottomSendLayoutTouch(p0, p1);
      }
    });
  }

  @Override
  public void unbind() {
    RedeemBeeFragment target = this.target;
    // The target is nulled on the first call, so a second unbind fails here instead of clearing
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txt_crypto = null;
    target.mTxtAmount = null;
    target.mTxtTotalValue = null;
    target.mTxtBalance = null;
    target.mTxtCovertBee = null;
    target.btn_redeem = null;

    ((TextView) amountView).setOnEditorActionListener(null);
    ((TextView) amountView).removeTextChangedListener(amountTextWatcher);
    // Dropping these references lets the views and the watcher, which points at the fragment, be
    // garbage collected.
    amountTextWatcher = null;
    amountView = null;
    redeemView.setOnClickListener(null);
    redeemView = null;
    closeView.setOnClickListener(null);
    closeView = null;
    bottomSendView.setOnTouchListener(null);
    bottomSendView = null;
  }
}
