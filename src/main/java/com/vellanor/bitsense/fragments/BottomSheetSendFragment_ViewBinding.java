/*
 * Connects the send bottom sheet's views to a BottomSheetSendFragment. The constructor looks up
 * each required view in the source hierarchy and stores typed references in the fragment's fields.
 * It also attaches listeners that forward editor actions, text changes, clicks and touches to the
 * fragment's handler methods. unbind reverses this: it nulls the fragment fields and detaches
 * every listener, so the views stop calling into the fragment. unbind works once per instance; a
 * second call finds target null and throws.
 */
package com.vellanor.bitsense.fragments;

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

public class BottomSheetSendFragment_ViewBinding implements Unbinder {
  /**
   * Fragment receiving the bindings; unbind sets it to null, which is how a repeated unbind is
   * detected.
   */
  private BottomSheetSendFragment target;

  private View view7f0900eb;

  /**
   * Kept so unbind can remove this exact watcher, because removeTextChangedListener needs the same
   * object that was added.
   */
  private TextWatcher view7f090523TextWatcher;

  private View view7f090523;

  private View view7f09052d;

  private View view7f090114;

  private View view7f09011f;

  private View view7f0900d3;

  public BottomSheetSendFragment_ViewBinding(final BottomSheetSendFragment target, View source) {
    this.target = target;

    target.txt_fee_symbol = Utils.findRequiredViewAsType(source, R.id.txt_fee_symbol, "field 'txt_fee_symbol'", TextView.class);
    target.tvErrorMsg = Utils.findRequiredViewAsType(source, R.id.tvErrorMsg, "field 'tvErrorMsg'", TextView.class);
    target.txt_crypto = Utils.findRequiredViewAsType(source, R.id.txt_crypto, "field 'txt_crypto'", TextView.class);
    target.mTxtFeeValue = Utils.findRequiredViewAsType(source, R.id.txt_fee_standard, "field 'mTxtFeeValue'", TextView.class);
    target.mTxtTotalValue = Utils.findRequiredViewAsType(source, R.id.txt_total_value, "field 'mTxtTotalValue'", TextView.class);
    // The view is kept in a field as well as assigned to the fragment, because unbind later needs
    // it to clear the listener attached here.
    view7f09052d = Utils.findRequiredView(source, R.id.txt_wallet_address, "field 'mTxtWalletAddress' and method 'onEditorAction'");
    target.mTxtWalletAddress = Utils.castView(view7f09052d, R.id.txt_wallet_address, "field 'mTxtWalletAddress'", EditText.class);
    ((TextView) view7f09052d).setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        // The boolean result is passed straight through, so the fragment decides whether the
        // editor action is consumed.
        return target.onEditorAction(view, actionId, event);
      }
    });
    // The amount field gets both an editor-action listener and a text watcher, so every edit
    // reaches the fragment through beforeTextChanged, onTextChanged and afterTextChanged, in that
    // order.
    view7f090523 = Utils.findRequiredView(source, R.id.txt_input_amount, "field 'mTxtAmount', method 'onEditorAction', method 'beforeTextChanged', method 'onTextChanged', and method 'afterTextChanged'");
    target.mTxtAmount = Utils.castView(view7f090523, R.id.txt_input_amount, "field 'mTxtAmount'", EditText.class);
    ((TextView) view7f090523).setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        return target.onEditorAction(view, actionId, event);
      }
    });
    view7f090523TextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.onTextChanged(s, start, before, count);
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        target.beforeTextChanged(s, start, count, after);
      }

      @Override
      public void afterTextChanged(Editable editable) {
        target.afterTextChanged(editable);
      }
    };
    ((TextView) view7f090523).addTextChangedListener(view7f090523TextWatcher);
    target.mTxtBalance = Utils.findRequiredViewAsType(source, R.id.txt_balance, "field 'mTxtBalance'", TextView.class);
    view7f090114 = Utils.findRequiredView(source, R.id.btn_send, "field 'btn_send' and method 'onBtnSendClick'");
    target.btn_send = Utils.castView(view7f090114, R.id.btn_send, "field 'btn_send'", Button.class);
    // DebouncingOnClickListener ignores a second click that arrives before the main thread
    // re-enables clicks, so a rapid double tap calls onBtnSendClick once.
    view7f090114.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onBtnSendClick(view);
      }
    });
    // Only the handler is bound here; the fragment keeps no field for the scan button.
    view7f0900eb = Utils.findRequiredView(source, R.id.btnQRScan, "method 'onBtnScanQRClick'");
    view7f0900eb.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onBtnScanQRClick(view);
      }
    });
    view7f09011f = Utils.findRequiredView(source, R.id.button_close, "method 'onBtnCloseClick'");
    view7f09011f.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onBtnCloseClick(view);
      }
    });
    // Touches anywhere on the sheet's root layout are forwarded with their boolean result, so the
    // fragment chooses whether to consume each one.
    view7f0900d3 = Utils.findRequiredView(source, R.id.bottom_sheet_send, "method 'onBottomSendLayoutTouch'");
    view7f0900d3.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View view, MotionEvent event) {
        return target.onBottomSendLayoutTouch(view, event);
      }
    });
  }

  @Override
  public void unbind() {
    // Copied to a local before the field is nulled, so the rest of the method can still reach the
    // fragment.
    BottomSheetSendFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before anything else, so a second unbind throws instead of running against views
    // that are already null.
    this.target = null;

    target.txt_fee_symbol = null;
    target.tvErrorMsg = null;
    target.txt_crypto = null;
    target.mTxtFeeValue = null;
    target.mTxtTotalValue = null;
    target.mTxtWalletAddress = null;
    target.mTxtAmount = null;
    target.mTxtBalance = null;
    target.btn_send = null;

    ((TextView) view7f09052d).setOnEditorActionListener(null);
    view7f09052d = null;
    ((TextView) view7f090523).setOnEditorActionListener(null);
    ((TextView) view7f090523).removeTextChangedListener(view7f090523TextWatcher);
    view7f090523TextWatcher = null;
    view7f090523 = null;
    view7f090114.setOnClickListener(null);
    view7f090114 = null;
    view7f0900eb.setOnClickListener(null);
    view7f0900eb = null;
    view7f09011f.setOnClickListener(null);
    view7f09011f = null;
    view7f0900d3.setOnTouchListener(null);
    view7f0900d3 = null;
  }
}
