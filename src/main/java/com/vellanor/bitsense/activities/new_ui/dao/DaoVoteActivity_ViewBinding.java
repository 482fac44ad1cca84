/*
 * Binds DaoVoteActivity's annotated fields and click handlers, in the way ButterKnife's generated
 * binders do. The constructor looks up each required view in the source, casts it to the field's
 * type and stores it on the target, then attaches debouncing click listeners that call voteClick
 * or leftClick. unbind undoes all of this by clearing the fields and detaching the listeners. An
 * instance binds once and may be unbound once.
 */
package com.vellanor.bitsense.activities.new_ui.dao;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vellanor.bitsense.R;

public class DaoVoteActivity_ViewBinding implements Unbinder {
  /**
   * Becomes null after unbind, which marks the bindings as cleared.
   */
  private DaoVoteActivity target;

  /**
   * The clicked views are kept so unbind can detach their listeners. btnLeft has no field on the
   * activity, so this is its only reference.
   */
  private View btnDisagreeClickView;
  private View btnAgreeClickView;
  private View btnSecondClickView;
  private View btnLeftClickView;

  public DaoVoteActivity_ViewBinding(DaoVoteActivity target) {
    // Without an explicit source, views are searched in the window's decor view, which covers the
    // whole content set by setContentView.
    this(target, target.getWindow().getDecorView());
  }

  public DaoVoteActivity_ViewBinding(final DaoVoteActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has a different type; the
    // quoted description names the field in that error.
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_start_end_date = Utils.findRequiredViewAsType(source, R.id.tv_start_end_date, "field 'tv_start_end_date'", TextView.class);
    target.tv_amount = Utils.findRequiredViewAsType(source, R.id.tv_amount, "field 'tv_amount'", TextView.class);
    target.tv_vote_agree = Utils.findRequiredViewAsType(source, R.id.tv_vote_agree, "field 'tv_vote_agree'", TextView.class);
    target.tv_vote_disagree = Utils.findRequiredViewAsType(source, R.id.tv_vote_disagree, "field 'tv_vote_disagree'", TextView.class);
    target.tv_second_agree = Utils.findRequiredViewAsType(source, R.id.tv_second_agree, "field 'tv_second_agree'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.layout_first = Utils.findRequiredViewAsType(source, R.id.layout_first, "field 'layout_first'", LinearLayout.class);
    target.layout_sec = Utils.findRequiredViewAsType(source, R.id.layout_sec, "field 'layout_sec'", LinearLayout.class);
    View view;
    // The description names both the field and the method, so a missing view is reported against
    // both.
    view = Utils.findRequiredView(source, R.id.btnDisagree, "field 'btnDisagree' and method 'voteClick'");
    target.btnDisagree = Utils.castView(view, R.id.btnDisagree, "field 'btnDisagree'", Button.class);
    btnDisagreeClickView = view;
    // DebouncingOnClickListener suppresses rapid repeat taps, so one quick double tap sends a
    // single vote request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.voteClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnAgree, "field 'btnAgree' and method 'voteClick'");
    target.btnAgree = Utils.castView(view, R.id.btnAgree, "field 'btnAgree'", Button.class);
    btnAgreeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.voteClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnSecond, "field 'btnSecond' and method 'voteClick'");
    target.btnSecond = Utils.castView(view, R.id.btnSecond, "field 'btnSecond'", Button.class);
    btnSecondClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.voteClick(p0);
      }
    });
    // Views without click handlers are bound by type only.
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
    target.checkBox = Utils.findRequiredViewAsType(source, R.id.checkBox, "field 'checkBox'", CheckBox.class);
    target.bottomLayout = Utils.findRequiredViewAsType(source, R.id.bottomLayout, "field 'bottomLayout'", ConstraintLayout.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.tvTurnOutVote = Utils.findRequiredViewAsType(source, R.id.tvTurnOutVote, "field 'tvTurnOutVote'", TextView.class);
    target.tvTurnOutSecond = Utils.findRequiredViewAsType(source, R.id.tvTurnOutSecond, "field 'tvTurnOutSecond'", TextView.class);
    // btnLeft is bound only for its click handler, so no field is assigned.
    view = Utils.findRequiredView(source, R.id.btnLeft, "method 'leftClick'");
    btnLeftClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.leftClick();
      }
    });
  }

  @Override
  public void unbind() {
    DaoVoteActivity target = this.target;
    // A second unbind throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first lets a repeat call hit the check above.
    this.target = null;

    // Nulling the view fields drops the activity's references to the view tree.
    target.tv_title = null;
    target.tv_start_end_date = null;
    target.tv_amount = null;
    target.tv_vote_agree = null;
    target.tv_vote_disagree = null;
    target.tv_second_agree = null;
    target.tvTitle = null;
    target.layout_first = null;
    target.layout_sec = null;
    target.btnDisagree = null;
    target.btnAgree = null;
    target.btnSecond = null;
    target.webView = null;
    target.checkBox = null;
    target.bottomLayout = null;
    target.swipeRefreshLayout = null;
    target.tvTurnOutVote = null;
    target.tvTurnOutSecond = null;

    // Detaching the listeners stops the views from calling back into the activity after unbind.
    btnDisagreeClickView.setOnClickListener(null);
    btnDisagreeClickView = null;
    btnAgreeClickView.setOnClickListener(null);
    btnAgreeClickView = null;
    btnSecondClickView.setOnClickListener(null);
    btnSecondClickView = null;
    btnLeftClickView.setOnClickListener(null);
    btnLeftClickView = null;
  }
}
