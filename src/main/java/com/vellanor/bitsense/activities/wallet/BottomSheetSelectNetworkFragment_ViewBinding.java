/*
 * Connects BottomSheetSelectNetworkFragment to its inflated layout. It assigns the list and title
 * fields, sends close-button clicks to closeClick and sends touches on the sheet layout to
 * onBottomSendLayoutTouch. unbind reverses all of this once.
 */
package com.vellanor.bitsense.activities.wallet;

import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vellanor.bitsense.R;

public class BottomSheetSelectNetworkFragment_ViewBinding implements Unbinder {
  private BottomSheetSelectNetworkFragment target;

  /**
   * Both view fields keep the views that received listeners, so unbind can detach them.
   */
  private View view7f0900dd;

  private View view7f0900d3;

  @UiThread
  public BottomSheetSelectNetworkFragment_ViewBinding(
      final BottomSheetSelectNetworkFragment target, View source) {
    this.target = target;

    View view;
    // A required lookup throws if the id is missing from the layout or the view has a different
    // type, so a layout change fails here rather than later.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'recyclerView'", RecyclerView.class);
    target.dialog_title = Utils.findRequiredViewAsType(source, R.id.dialog_title, "field 'dialog_title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btnClose, "method 'closeClick'");
    view7f0900dd = view;
    // The debouncing listener drops clicks that arrive in quick succession, so a double tap calls
    // closeClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.closeClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.bottom_sheet_send, "method 'onBottomSendLayoutTouch'");
    view7f0900d3 = view;
    // The handler's return value is passed straight through. Because it returns false, the touch
    // is not consumed.
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View p0, MotionEvent p1) {
        return target.onBottomSendLayoutTouch(p0, p1);
      }
    });
  }

  @Override
  public void unbind() {
    BottomSheetSelectNetworkFragment target = this.target;
    // A second unbind call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.dialog_title = null;

    view7f0900dd.setOnClickListener(null);
    view7f0900dd = null;
    view7f0900d3.setOnTouchListener(null);
    view7f0900d3 = null;
  }
}
