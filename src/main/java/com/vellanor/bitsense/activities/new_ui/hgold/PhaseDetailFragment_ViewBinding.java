/*
 * Binds PhaseDetailFragment's annotated fields to the views of an inflated layout and wires the
 * close button to closeClick. The constructor assigns every field and the click listener at once.
 * unbind reverses this work, and each binding allows only one unbind call.
 */
package com.vellanor.bitsense.activities.new_ui.hgold;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vellanor.bitsense.R;

public class PhaseDetailFragment_ViewBinding implements Unbinder {
  private PhaseDetailFragment target;

  /**
   * Kept so unbind can detach the click listener later.
   */
  private View btnClose;

  /**
   * Each findRequired lookup throws if the id is absent from source or the view has a different
   * type, so the layout must contain every bound id.
   */
  public PhaseDetailFragment_ViewBinding(final PhaseDetailFragment target, View source) {
    this.target = target;

    target.tvPhaseTotalAmount = Utils.findRequiredViewAsType(source, R.id.tv_current_phase_total_amount, "field 'tvPhaseTotalAmount'", TextView.class);
    target.tvPhaseName = Utils.findRequiredViewAsType(source, R.id.tv_Name, "field 'tvPhaseName'", TextView.class);
    target.tvPhaseNameRoundTotal = Utils.findRequiredViewAsType(source, R.id.tv_Name_round_total, "field 'tvPhaseNameRoundTotal'", TextView.class);
    target.tvPhaseNameDetail = Utils.findRequiredViewAsType(source, R.id.tv_Name_Detail, "field 'tvPhaseNameDetail'", TextView.class);
    target.clReleased = Utils.findRequiredViewAsType(source, R.id.cl_released, "field 'clReleased'", ConstraintLayout.class);
    target.cvNextReleased = Utils.findRequiredViewAsType(source, R.id.cv_next_released, "field 'cvNextReleased'", LinearLayout.class);
    target.tvPhaseNextDate = Utils.findRequiredViewAsType(source, R.id.tv_next_date, "field 'tvPhaseNextDate'", TextView.class);
    target.tvPhaseDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvPhaseDate'", TextView.class);
    target.tvPhaseRelease = Utils.findRequiredViewAsType(source, R.id.tv_current_phase_released_amount, "field 'tvPhaseRelease'", TextView.class);
    target.tvPhaseNextReleased = Utils.findRequiredViewAsType(source, R.id.tv_current_phase_next_released_amount, "field 'tvPhaseNextReleased'", TextView.class);
    target.tvPhaseRemain = Utils.findRequiredViewAsType(source, R.id.tv_current_phase_remain_amount, "field 'tvPhaseRemain'", TextView.class);
    target.titleLayout = Utils.findRequiredViewAsType(source, R.id.titleLayout, "field 'titleLayout'", ConstraintLayout.class);

    View view;
    view = Utils.findRequiredView(source, R.id.btn_close, "method 'closeClick'");
    btnClose = view;
    // DebouncingOnClickListener ignores clicks that follow too closely after one it has accepted,
    // so a rapid double tap calls closeClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.closeClick();
      }
    });
  }

  @Override
  public void unbind() {
    PhaseDetailFragment target = this.target;
    // target is cleared before the fields are, so a second unbind call throws instead of doing the
    // work again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPhaseTotalAmount = null;
    target.tvPhaseName = null;
    target.tvPhaseNameRoundTotal = null;
    target.tvPhaseNameDetail = null;
    target.clReleased = null;
    target.cvNextReleased = null;
    target.tvPhaseNextDate = null;
    target.tvPhaseDate = null;
    target.tvPhaseRelease = null;
    target.tvPhaseNextReleased = null;
    target.tvPhaseRemain = null;
    target.titleLayout = null;

    // Removing the listener stops the button from calling closeClick on a fragment whose view
    // fields are now null.
    btnClose.setOnClickListener(null);
    btnClose = null;
  }
}
