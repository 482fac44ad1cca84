/*
 * Binds an NFTDisplayActivity's barTitle and viewPager fields to views found by id. The
 * one-argument constructor searches the activity window's decor view. unbind nulls both fields and
 * the target, so a second call throws.
 */
package com.vellanor.bitsense.activities.wallet.nft;

import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vellanor.bitsense.R;

public class NFTDisplayActivity_ViewBinding implements Unbinder {
  private NFTDisplayActivity target;

  public NFTDisplayActivity_ViewBinding(NFTDisplayActivity target) {
    // Uses the decor view as the search root, so the content view must already be set when this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  public NFTDisplayActivity_ViewBinding(NFTDisplayActivity target, View source) {
    this.target = target;

    target.barTitle = Utils.findRequiredViewAsType(source, R.id.barTitle, "field 'barTitle'", TextView.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    NFTDisplayActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.barTitle = null;
    target.viewPager = null;
  }
}
