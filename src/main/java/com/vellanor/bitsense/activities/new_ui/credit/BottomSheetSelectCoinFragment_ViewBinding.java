/*
 * Connects the select-coin sheet to its layout. It stores the list view in the fragment's
 * recyclerView field and sends close-button clicks through a debouncing listener to closeClick. It
 * forwards touches on the sheet layout to onBottomSendLayoutTouch and passes that method's return
 * value back. unbind undoes each step and nulls the references.
 */
package com.vellanor.bitsense.activities.new_ui.credit;

import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vellanor.bitsense.R;

public class BottomSheetSelectCoinFragment_ViewBinding implements Unbinder {
  private BottomSheetSelectCoinFragment target;

  /**
   * Views are kept so that unbind can remove the listeners set on them.
   */
  private View view7f0900dd;

  private View view7f0900d3;

  @UiThread
  public BottomSheetSelectCoinFragment_ViewBinding(final BottomSheetSelectCoinFragment target,
      View source) {
    this.target = target;

    View view;
    // The lookup throws if the layout lacks this id, so a missing view fails at bind time.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btnClose, "method 'closeClick'");
    view7f0900dd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.closeClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.bottom_sheet_send, "method 'onBottomSendLayoutTouch'");
    view7f0900d3 = view;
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
    BottomSheetSelectCoinFragment target = this.target;
    // A second unbind finds target already null and throws, so each binding is released only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;

    view7f0900dd.setOnClickListener(null);
    view7f0900dd = null;
    view7f0900d3.setOnTouchListener(null);
    view7f0900d3 = null;
  }
}
