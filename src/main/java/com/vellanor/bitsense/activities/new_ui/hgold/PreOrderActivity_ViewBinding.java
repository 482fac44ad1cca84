/*
 * Connects the activity's annotated fields and handlers to its views. The constructor finds each
 * required view by id, casts it and stores it in the target. It also attaches listeners that
 * forward editor actions, text changes and clicks to the activity's methods. Views that carry
 * listeners are kept in fields so unbind can detach them. Construction must come before any bound
 * field is used, and unbind may run only once.
 */
package com.vellanor.bitsense.activities.new_ui.hgold;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jaygoo.widget.RangeSeekBar;
import com.vellanor.bitsense.R;

public class PreOrderActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; its being null is how a second unbind is detected.
   */
  private PreOrderActivity target;

  /**
   * The amount input, kept so unbind can remove both its editor listener and its text watcher.
   */
  private View view2131297571;

  /**
   * Kept because removeTextChangedListener needs the exact watcher object that was added.
   */
  private TextWatcher view2131297571TextWatcher;

  private View view2131296532;

  private View view2131296543;

  /**
   * Searches from the window's decor view, so every id is looked up across the whole screen.
   */
  public PreOrderActivity_ViewBinding(PreOrderActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PreOrderActivity_ViewBinding(final PreOrderActivity target, View source) {
    this.target = target;

    View view;
    target.tvDetail = Utils.findRequiredViewAsType(source, R.id.tvDetail, "field 'tvDetail'", TextView.class);
    target.txt_crypto = Utils.findRequiredViewAsType(source, R.id.txt_crypto, "field 'txt_crypto'", TextView.class);
    // One lookup serves the field and four handlers. findRequiredView throws if the id is missing,
    // naming all of them in its message.
    view = Utils.findRequiredView(source, R.id.txt_input_amount, "field 'mTxtAmount', method 'onEditorAction', method 'beforeTextChanged', method 'onTextChanged', and method 'afterTextChanged'");
    target.mTxtAmount = Utils.castView(view, R.id.txt_input_amount, "field 'mTxtAmount'", EditText.class);
    view2131297571 = view;
    ((TextView) view).setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView p0, int p1, KeyEvent p2) {
        return target.onEditorAction(p0, p1, p2);
      }
    });
    // All three callbacks forward to methods that are empty in the activity.
    view2131297571TextWatcher = new TextWatcher() {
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
    ((TextView) view).addTextChangedListener(view2131297571TextWatcher);
    target.mTxtBalance = Utils.findRequiredViewAsType(source, R.id.txt_balance, "field 'mTxtBalance'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_send, "field 'btn_send' and method 'onBtnSendClick'");
    target.btn_send = Utils.castView(view, R.id.btn_send, "field 'btn_send'", Button.class);
    view2131296532 = view;
    // DebouncingOnClickListener drops a tap that arrives right after another, so a double tap
    // starts the send flow once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnSendClick(p0);
      }
    });
    target.pgPreOrder = Utils.findRequiredViewAsType(source, R.id.pgPreOrder, "field 'pgPreOrder'", RangeSeekBar.class);
    view = Utils.findRequiredView(source, R.id.button_close, "method 'closeClick'");
    view2131296543 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.closeClick();
      }
    });
  }

  /**
   * Clears the view fields and detaches every listener that was added. A second call throws
   * IllegalStateException because target is already null.
   */
  @Override
  public void unbind() {
    PreOrderActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDetail = null;
    target.txt_crypto = null;
    target.mTxtAmount = null;
    target.mTxtBalance = null;
    target.btn_send = null;
    target.pgPreOrder = null;

    ((TextView) view2131297571).setOnEditorActionListener(null);
    ((TextView) view2131297571).removeTextChangedListener(view2131297571TextWatcher);
    view2131297571TextWatcher = null;
    view2131297571 = null;
    view2131296532.setOnClickListener(null);
    view2131296532 = null;
    view2131296543.setOnClickListener(null);
    view2131296543 = null;
  }
}
