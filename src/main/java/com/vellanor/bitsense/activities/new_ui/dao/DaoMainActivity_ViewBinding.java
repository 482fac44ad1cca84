/*
 * Connects DaoMainActivity's annotated fields and click handlers to the views of its layout, and
 * later removes them again. The one-argument constructor uses the window's decor view as the root.
 * The other constructor looks up each view by id, casts it to the field's type, stores it in the
 * activity and, for clickable views, attaches a DebouncingOnClickListener that forwards to the
 * matching handler. Views that get a listener are also kept here so that unbind can detach them;
 * unbind works once and throws on a second call.
 */
package com.vellanor.bitsense.activities.new_ui.dao;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vellanor.bitsense.R;

public class DaoMainActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind is detected.
   */
  private DaoMainActivity target;

  /**
   * These view fields hold each view that gets a listener, including btnHistory, btn_creat and
   * btnLeft, which have no field in the activity.
   */
  private View view7f090358;

  private View view7f090351;

  private View view7f09035a;

  private View view7f090232;

  private View view7f0900e6;

  private View view7f0900e7;

  private View view7f090107;

  public DaoMainActivity_ViewBinding(DaoMainActivity target) {
    // Searching from the decor view covers the whole window content set by setContentView.
    this(target, target.getWindow().getDecorView());
  }

  public DaoMainActivity_ViewBinding(DaoMainActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup throws if the id is missing or of the wrong type, with this description in
    // the message.
    target.recycleView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'recycleView'", RecyclerView.class);
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.radioGroup, "field 'radioGroup'", RadioGroup.class);
    // One lookup serves both the field and the click handler, so the description names both.
    view = Utils.findRequiredView(source, R.id.rbSeconded, "field 'rbSeconded' and method 'onRadioButtonClicked'");
    target.rbSeconded = Utils.castView(view, R.id.rbSeconded, "field 'rbSeconded'", RadioButton.class);
    view7f090358 = view;
    // The debouncing listener drops a repeat click that comes before the previous one has been
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is cast to RadioButton to match the handler's parameter type.
        target.onRadioButtonClicked(Utils.castParam(p0, "doClick", 0, "onRadioButtonClicked", 0, RadioButton.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.rbVote, "field 'rbVote' and method 'onRadioButtonClicked'");
    target.rbVote = Utils.castView(view, R.id.rbVote, "field 'rbVote'", RadioButton.class);
    view7f09035a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRadioButtonClicked(Utils.castParam(p0, "doClick", 0, "onRadioButtonClicked", 0, RadioButton.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.rbFinish, "field 'rbFinish' and method 'onRadioButtonClicked'");
    target.rbFinish = Utils.castView(view, R.id.rbFinish, "field 'rbFinish'", RadioButton.class);
    view7f090351 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRadioButtonClicked(Utils.castParam(p0, "doClick", 0, "onRadioButtonClicked", 0, RadioButton.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.imageView17, "field 'imgBanner' and method 'bannerClick'");
    target.imgBanner = Utils.castView(view, R.id.imageView17, "field 'imgBanner'", ImageView.class);
    view7f090232 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.bannerClick();
      }
    });
    target.layout_no_history = Utils.findRequiredViewAsType(source, R.id.layout_no_history, "field 'layout_no_history'", LinearLayout.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    // Only a listener is attached here; the activity keeps no reference to this view.
    view = Utils.findRequiredView(source, R.id.btnHistory, "method 'historyClick'");
    view7f0900e6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.historyClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_creat, "method 'nextClick'");
    view7f090107 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.nextClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnLeft, "method 'leftClick'");
    view7f0900e7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.leftClick();
      }
    });
  }

  @Override
  public void unbind() {
    DaoMainActivity target = this.target;
    // Clearing target first means any later call fails here instead of touching views that are
    // already detached.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the activity drop its view references once the layout is gone.
    target.recycleView = null;
    target.radioGroup = null;
    target.rbSeconded = null;
    target.rbVote = null;
    target.rbFinish = null;
    target.imgBanner = null;
    target.layout_no_history = null;
    target.swipeRefreshLayout = null;

    // Removing each listener drops the reference it holds back to the target activity.
    view7f090358.setOnClickListener(null);
    view7f090358 = null;
    view7f09035a.setOnClickListener(null);
    view7f09035a = null;
    view7f090351.setOnClickListener(null);
    view7f090351 = null;
    view7f090232.setOnClickListener(null);
    view7f090232 = null;
    view7f0900e6.setOnClickListener(null);
    view7f0900e6 = null;
    view7f090107.setOnClickListener(null);
    view7f090107 = null;
    view7f0900e7.setOnClickListener(null);
    view7f0900e7 = null;
  }
}
