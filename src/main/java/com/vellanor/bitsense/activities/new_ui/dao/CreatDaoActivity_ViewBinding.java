/*
 * Binds CreatDaoActivity's views and click handlers from the inflated layout and undoes both on
 * unbind. imageView17 is looked up once and serves as both the imgBanner field and the bannerClick
 * target; btnLeft is bound only for leftClick. The banner and back views are kept in fields so
 * that unbind can remove their listeners after the target's fields are cleared.
 */
package com.vellanor.bitsense.activities.new_ui.dao;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vellanor.bitsense.R;

public class CreatDaoActivity_ViewBinding implements Unbinder {
  private CreatDaoActivity target;

  private View bannerView;

  private View btnLeftView;

  public CreatDaoActivity_ViewBinding(CreatDaoActivity target) {
    // Uses the decor view, so the activity's content must be set before binding.
    this(target, target.getWindow().getDecorView());
  }

  public CreatDaoActivity_ViewBinding(final CreatDaoActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent; the description string names the field and
    // method in that error.
    view = Utils.findRequiredView(source, R.id.imageView17, "field 'imgBanner' and method 'bannerClick'");
    target.imgBanner = Utils.castView(view, R.id.imageView17, "field 'imgBanner'", ImageView.class);
    bannerView = view;
    // Butter Knife's debouncing listener drops repeat clicks that arrive before it re-enables
    // itself on the main thread, so each tap opens the banner link once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.bannerClick();
      }
    });
    target.tvLock = Utils.findRequiredViewAsType(source, R.id.tvLock, "field 'tvLock'", TextView.class);
    target.tvFee = Utils.findRequiredViewAsType(source, R.id.tvFee, "field 'tvFee'", TextView.class);
    target.btnNext = Utils.findRequiredViewAsType(source, R.id.btnNext, "field 'btnNext'", Button.class);
    target.etContent = Utils.findRequiredViewAsType(source, R.id.etContent, "field 'etContent'", EditText.class);
    target.etTitle = Utils.findRequiredViewAsType(source, R.id.etTitle, "field 'etTitle'", EditText.class);
    target.checkBox = Utils.findRequiredViewAsType(source, R.id.checkBox, "field 'checkBox'", CheckBox.class);
    target.rootLayout = Utils.findRequiredViewAsType(source, R.id.rootLayout, "field 'rootLayout'", LinearLayout.class);
    // btnLeft has no field in the activity; only its click is bound.
    view = Utils.findRequiredView(source, R.id.btnLeft, "method 'leftClick'");
    btnLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.leftClick();
      }
    });
  }

  @Override
  public void unbind() {
    CreatDaoActivity target = this.target;
    // Setting target to null first makes a second unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgBanner = null;
    target.tvLock = null;
    target.tvFee = null;
    target.btnNext = null;
    target.etContent = null;
    target.etTitle = null;
    target.checkBox = null;
    target.rootLayout = null;

    // Removing the listeners stops these views from calling back into the activity after
    // unbinding.
    bannerView.setOnClickListener(null);
    bannerView = null;
    btnLeftView.setOnClickListener(null);
    btnLeftView = null;
  }
}
