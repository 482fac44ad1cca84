/*
 * Binds the five views of a "my DAO" row into a MyDaoAdapter.MyDaoViewHolder. Each id is resolved
 * in the row view and checked against its declared type, including the AutoResizeTextView for the
 * short content. unbind nulls every field and the target, and a repeated call throws
 * IllegalStateException.
 */
package com.vellanor.bitsense.tools.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vellanor.bitsense.R;
import com.vellanor.bitsense.tools.views.AutoResizeTextView;

public class MyDaoAdapter$MyDaoViewHolder_ViewBinding implements Unbinder {
  private MyDaoAdapter.MyDaoViewHolder target;

  public MyDaoAdapter$MyDaoViewHolder_ViewBinding(MyDaoAdapter.MyDaoViewHolder target,
      View source) {
    this.target = target;

    target.card_view = Utils.findRequiredViewAsType(source, R.id.card_view, "field 'card_view'", CardView.class);
    target.img_icon = Utils.findRequiredViewAsType(source, R.id.img_icon, "field 'img_icon'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    // This view must be an AutoResizeTextView, not just a TextView, or the typed lookup throws.
    target.tvShortContent = Utils.findRequiredViewAsType(source, R.id.tvShortContent, "field 'tvShortContent'", AutoResizeTextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tvDate, "field 'tvDate'", TextView.class);
  }

  @Override
  public void unbind() {
    MyDaoAdapter.MyDaoViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target here is what makes a second unbind fail at the check above.
    this.target = null;

    target.card_view = null;
    target.img_icon = null;
    target.tvTitle = null;
    target.tvShortContent = null;
    target.tvDate = null;
  }
}
