/*
 * Connects the layout's views to PreOrderFragment. The constructor looks up each required view,
 * stores it in the fragment's fields and attaches listeners that forward editor actions, text
 * changes, clicks and touches to the fragment's methods. It keeps the views that carry listeners
 * so that unbind can remove them. unbind then nulls the fragment's fields and its own, and may run
 * only once. The fragment gets this object from ButterKnife.bind in onCreateView and calls unbind
 * in onDestroyView.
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

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vellanor.bitsense.R;

public class PreOrderFragment_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared by unbind; a null value marks the bindings as already
     * released.
     */
    private PreOrderFragment target;

    private View amountView;
    private TextWatcher amountTextWatcher;
    private View sendButtonView;
    private View closeButtonView;
    private View bottomSheetSendView;

    public PreOrderFragment_ViewBinding(final PreOrderFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or the view has another type, and
        // names the field in the message.
        target.tvDetail = Utils.findRequiredViewAsType(source, R.id.tvDetail, "field 'tvDetail'", TextView.class);
        target.txt_crypto = Utils.findRequiredViewAsType(source, R.id.txt_crypto, "field 'txt_crypto'", TextView.class);
        // One lookup serves the field and all four callbacks; the description string lists them
        // for the error message.
        View view = Utils.findRequiredView(source, R.id.txt_input_amount, "field 'mTxtAmount', method 'onEditorAction', method 'beforeTextChanged', method 'onTextChanged', and method 'afterTextChanged'");
        target.mTxtAmount = Utils.castView(view, R.id.txt_input_amount, "field 'mTxtAmount'", EditText.class);
        amountView = view;
        ((TextView) view).setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView p0, int p1, KeyEvent p2) {
                return target.onEditorAction(p0, p1, p2);
            }
        });
        // Kept in a field because removeTextChangedListener needs the same instance that was
        // added.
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
        target.mTxtBalance = Utils.findRequiredViewAsType(source, R.id.txt_balance, "field 'mTxtBalance'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btn_send, "field 'btn_send' and method 'onBtnSendClick'");
        target.btn_send = Utils.castView(view, R.id.btn_send, "field 'btn_send'", Button.class);
        sendButtonView = view;
        // DebouncingOnClickListener drops further clicks until it re-enables itself, so a quick
        // double tap on send reaches onBtnSendClick only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBtnSendClick(p0);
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
        bottomSheetSendView = view;
        // The fragment's return value is passed through unchanged, and it returns false, so the
        // layout does not consume touches.
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View p0, MotionEvent p1) {
                return target.onBottomSendLayoutTouch(p0, p1);
            }
        });
    }

    @Override
    public void unbind() {
        PreOrderFragment target = this.target;
        // This check comes first, so a second unbind fails instead of touching views that were
        // already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvDetail = null;
        target.txt_crypto = null;
        target.mTxtAmount = null;
        target.mTxtBalance = null;
        target.btn_send = null;

        ((TextView) amountView).setOnEditorActionListener(null);
        ((TextView) amountView).removeTextChangedListener(amountTextWatcher);
        // The listeners are removed before the references are dropped, so the views no longer call
        // into the fragment.
        amountTextWatcher = null;
        amountView = null;
        sendButtonView.setOnClickListener(null);
        sendButtonView = null;
        closeButtonView.setOnClickListener(null);
        closeButtonView = null;
        bottomSheetSendView.setOnTouchListener(null);
        bottomSheetSendView = null;
    }
}
