/*
 * Binds the four views of a NewsAdapter row into its view holder's fields by id, and sets them to
 * null on unbind. The field imgStatus is found under the id img_status. ButterKnife.bind in the
 * holder constructor creates the binding, and a second unbind throws because the target is already
 * null.
 */
package com.vellanor.bitsense.tools.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vellanor.bitsense.R;

public class NewsAdapter$NewsViewHolder_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind and checked there to reject a repeat call.
   */
  private NewsAdapter.NewsViewHolder target;

  @UiThread
  public NewsAdapter$NewsViewHolder_ViewBinding(NewsAdapter.NewsViewHolder target, View source) {
    this.target = target;

    target.imgStatus = Utils.findRequiredViewAsType(source, R.id.img_status, "field 'imgStatus'", ImageView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tvContent, "field 'tvContent'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tvDate, "field 'tvDate'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    NewsAdapter.NewsViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgStatus = null;
    target.tvContent = null;
    target.tvDate = null;
    target.tvTitle = null;
  }
}
