/*
 * Connects a CreditCardActivity to the views in its layout. The constructor looks up each required
 * view by id, casts it into the activity's field, and attaches listeners that forward clicks, text
 * edits and check changes to the activity's handler methods. Every view that gets a listener is
 * also kept in a private field, so unbind can detach exactly those listeners later. The lookups
 * are required, so construction must come after the activity's layout is set. unbind clears the
 * activity's fields and listeners and may run only once per binding.
 */
package com.vellanor.bitsense.activities.new_ui.credit;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vellanor.bitsense.R;

public class CreditCardActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled. unbind sets this to null, which is how a second unbind
   * call is detected.
   */
  private CreditCardActivity target;

  private View view7f0900e4;

  private View view7f0900f0;

  private View view7f0901c7;

  private TextWatcher view7f0901c7TextWatcher;

  private View view7f09014b;

  private View view7f0900ea;

  private View view7f0900dd;

  private View view7f0900e6;

  /**
   * Uses the window's decor view as the root for every id lookup, so the activity's content view
   * must already be set at this point.
   */
  public CreditCardActivity_ViewBinding(CreditCardActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CreditCardActivity_ViewBinding(final CreditCardActivity target, View source) {
    this.target = target;

    View view;
    // The description string is used only in the error raised when the id is missing or has the
    // wrong view type.
    view = Utils.findRequiredView(source, R.id.btnFirstCoin, "field 'btnFirstCoin' and method 'coinSelect'");
    target.btnFirstCoin = Utils.castView(view, R.id.btnFirstCoin, "field 'btnFirstCoin'", Button.class);
    view7f0900e4 = view;
    // Both coin buttons go to the same coinSelect handler and pass the clicked view, so the
    // activity tells them apart by that view. The debouncing listener drops rapid repeat clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.coinSelect(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnSecondCoin, "field 'btnSecondCoin' and method 'coinSelect'");
    target.btnSecondCoin = Utils.castView(view, R.id.btnSecondCoin, "field 'btnSecondCoin'", Button.class);
    view7f0900f0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.coinSelect(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.etFirstCoin, "field 'etFirstCoin' and method 'afterTextChanged'");
    target.etFirstCoin = Utils.castView(view, R.id.etFirstCoin, "field 'etFirstCoin'", EditText.class);
    view7f0901c7 = view;
    // Only afterTextChanged forwards to the activity; the other two callbacks do nothing. The
    // watcher is kept in a field because removeTextChangedListener needs the same instance that
    // was added.
    view7f0901c7TextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
        target.afterTextChanged(p0);
      }
    };
    ((TextView) view).addTextChangedListener(view7f0901c7TextWatcher);
    // These views get a field but no listener, so no view reference is saved for unbind.
    target.etSecondCoin = Utils.findRequiredViewAsType(source, R.id.etSecondCoin, "field 'etSecondCoin'", EditText.class);
    target.tvFirstCoin = Utils.findRequiredViewAsType(source, R.id.tvFirstCoin, "field 'tvFirstCoin'", TextView.class);
    target.tvSecondCoin = Utils.findRequiredViewAsType(source, R.id.tvSecondCoin, "field 'tvSecondCoin'", TextView.class);
    target.tvOnceMinInfo = Utils.findRequiredViewAsType(source, R.id.tvOnceMinInfo, "field 'tvOnceMinInfo'", TextView.class);
    target.tvMonthMaxInfo = Utils.findRequiredViewAsType(source, R.id.tvMonthMaxInfo, "field 'tvMonthMaxInfo'", TextView.class);
    view = Utils.findRequiredView(source, R.id.checkBox, "field 'checkBox' and method 'checkBoxChange'");
    target.checkBox = Utils.castView(view, R.id.checkBox, "field 'checkBox'", CheckBox.class);
    view7f09014b = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        // castParam checks that the CompoundButton is a CheckBox before handing it to the
        // activity. The checked flag p1 is not passed on, so the handler must read the state from
        // the box itself.
        target.checkBoxChange(Utils.castParam(p0, "onCheckedChanged", 0, "checkBoxChange", 0, CheckBox.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.btnNext, "field 'btnNext' and method 'nextClick'");
    target.btnNext = Utils.castView(view, R.id.btnNext, "field 'btnNext'", Button.class);
    view7f0900ea = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.nextClick();
      }
    });
    // Close and history have handler methods only and no activity field, so the view is kept here
    // solely so its listener can be detached.
    view = Utils.findRequiredView(source, R.id.btnClose, "method 'closeClick'");
    view7f0900dd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.closeClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnHistory, "method 'historyClick'");
    view7f0900e6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.historyClick();
      }
    });
  }

  @Override
  public void unbind() {
    CreditCardActivity target = this.target;
    // A second unbind finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnFirstCoin = null;
    target.btnSecondCoin = null;
    target.etFirstCoin = null;
    target.etSecondCoin = null;
    target.tvFirstCoin = null;
    target.tvSecondCoin = null;
    target.tvOnceMinInfo = null;
    target.tvMonthMaxInfo = null;
    target.checkBox = null;
    target.btnNext = null;

    // Removing the listeners drops the views' references to the activity, which every anonymous
    // listener captures.
    view7f0900e4.setOnClickListener(null);
    view7f0900e4 = null;
    view7f0900f0.setOnClickListener(null);
    view7f0900f0 = null;
    ((TextView) view7f0901c7).removeTextChangedListener(view7f0901c7TextWatcher);
    view7f0901c7TextWatcher = null;
    view7f0901c7 = null;
    ((CompoundButton) view7f09014b).setOnCheckedChangeListener(null);
    view7f09014b = null;
    view7f0900ea.setOnClickListener(null);
    view7f0900ea = null;
    view7f0900dd.setOnClickListener(null);
    view7f0900dd = null;
    view7f0900e6.setOnClickListener(null);
    view7f0900e6 = null;
  }
}
