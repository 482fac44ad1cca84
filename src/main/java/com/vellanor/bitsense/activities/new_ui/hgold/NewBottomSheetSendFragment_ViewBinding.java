/*
 * Connects NewBottomSheetSendFragment to its layout. It fills its text, button and
 * segmented-control fields, and routes editor actions from both the address and amount inputs to
 * one onEditorAction method. All three TextWatcher callbacks on the amount input go to matching
 * fragment methods. It also wires click handlers for send, QR scan and close, plus a touch handler
 * on the sheet root. unbind clears the fields and removes every listener it added, and a second
 * call throws IllegalStateException.
 */
package com.vellanor.bitsense.activities.new_ui.hgold;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vellanor.bitsense.R;

import segmented_control.widget.custom.android.com.segmentedcontrol.SegmentedControl;

public class NewBottomSheetSendFragment_ViewBinding implements Unbinder {
  private NewBottomSheetSendFragment target;

  private View walletAddressView;
  private View amountInputView;
  /**
   * The watcher instance is kept because removeTextChangedListener can only remove the exact
   * object that was added.
   */
  private TextWatcher amountInputWatcher;
  private View sendButtonView;
  private View qrScanButtonView;
  private View closeButtonView;
  private View bottomSendLayoutView;

  @UiThread
  public NewBottomSheetSendFragment_ViewBinding(final NewBottomSheetSendFragment target,
      View source) {
    this.target = target;

    View view;
    target.tvErrorMsg = Utils.findRequiredViewAsType(source, R.id.tvErrorMsg, "field 'tvErrorMsg'", TextView.class);
    target.txt_crypto = Utils.findRequiredViewAsType(source, R.id.txt_crypto, "field 'txt_crypto'", TextView.class);
    target.fee_crypto = Utils.findRequiredViewAsType(source, R.id.fee_crypto, "field 'fee_crypto'", TextView.class);
    target.mTxtFeeValue = Utils.findRequiredViewAsType(source, R.id.txt_fee_standard, "field 'mTxtFeeValue'", TextView.class);
    target.mTxtTotalValue = Utils.findRequiredViewAsType(source, R.id.txt_total_value, "field 'mTxtTotalValue'", TextView.class);
    // The description string appears in the exception message when the id is missing from the
    // layout, naming both the field and the method that depend on it.
    view = Utils.findRequiredView(source, R.id.txt_wallet_address, "field 'mTxtWalletAddress' and method 'onEditorAction'");
    target.mTxtWalletAddress = Utils.castView(view, R.id.txt_wallet_address, "field 'mTxtWalletAddress'", EditText.class);
    walletAddressView = view;
    ((TextView) view).setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView p0, int p1, KeyEvent p2) {
        // Returning true from the fragment tells the TextView that the action was handled, so its
        // default behavior for that IME action does not run.
        return target.onEditorAction(p0, p1, p2);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_input_amount, "field 'mTxtAmount', method 'onEditorAction', method 'beforeTextChanged', method 'onTextChanged', and method 'afterTextChanged'");
    target.mTxtAmount = Utils.castView(view, R.id.txt_input_amount, "field 'mTxtAmount'", EditText.class);
    amountInputView = view;
    ((TextView) view).setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView p0, int p1, KeyEvent p2) {
        return target.onEditorAction(p0, p1, p2);
      }
    });
    // Every callback is forwarded unchanged, so the fragment sees each edit of the amount before,
    // during and after the change.
    amountInputWatcher = new TextWatcher() {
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
    ((TextView) view).addTextChangedListener(amountInputWatcher);
    target.mTxtBalance = Utils.findRequiredViewAsType(source, R.id.txt_balance, "field 'mTxtBalance'", TextView.class);
    target.mTxtEthBalance = Utils.findRequiredViewAsType(source, R.id.txt_eth_balance, "field 'mTxtEthBalance'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_send, "field 'btn_send' and method 'onBtnSendClick'");
    target.btn_send = Utils.castView(view, R.id.btn_send, "field 'btn_send'", Button.class);
    sendButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnSendClick(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.segmented_control = Utils.findRequiredViewAsType(source, R.id.segmented_control, "field 'segmented_control'", SegmentedControl.class);
    // The QR scan, close and sheet-root views have only handlers and no fragment fields, so their
    // View references here are the only way to detach them later.
    view = Utils.findRequiredView(source, R.id.btnQRScan, "method 'onBtnScanQRClick'");
    qrScanButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnScanQRClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.button_close, "method 'onBtnCloseClick'");
    closeButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnCloseClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bottom_sheet_send, "method 'onBottomSendLayoutTouch'");
    bottomSendLayoutView = view;
    // The fragment's return value decides whether the touch is consumed. Returning true stops the
    // event from being handled further by this view's default processing.
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View p0, MotionEvent p1) {
        return target.onBottomSendLayoutTouch(p0, p1);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NewBottomSheetSendFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields first keeps the fragment from reaching views of a destroyed layout.
    target.tvErrorMsg = null;
    target.txt_crypto = null;
    target.fee_crypto = null;
    target.mTxtFeeValue = null;
    target.mTxtTotalValue = null;
    target.mTxtWalletAddress = null;
    target.mTxtAmount = null;
    target.mTxtBalance = null;
    target.mTxtEthBalance = null;
    target.btn_send = null;
    target.tvTitle = null;
    target.segmented_control = null;

    ((TextView) walletAddressView).setOnEditorActionListener(null);
    walletAddressView = null;
    ((TextView) amountInputView).setOnEditorActionListener(null);
    ((TextView) amountInputView).removeTextChangedListener(amountInputWatcher);
    // The watcher has already been removed from the amount input above, so it is safe to drop the
    // reference now.
    amountInputWatcher = null;
    amountInputView = null;
    // Each click and touch listener is set to null, so the views no longer hold the anonymous
    // classes that capture the target.
    sendButtonView.setOnClickListener(null);
    sendButtonView = null;
    qrScanButtonView.setOnClickListener(null);
    qrScanButtonView = null;
    closeButtonView.setOnClickListener(null);
    closeButtonView = null;
    bottomSendLayoutView.setOnTouchListener(null);
    bottomSendLayoutView = null;
  }
}
