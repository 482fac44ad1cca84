/*
 * Wires the home fragment's layout to its fields and click handlers, in the Butter Knife binder
 * style. The constructor looks up each view by resource id inside the given root, stores some of
 * them on the fragment, and attaches debounced click listeners that call back into the fragment.
 * It keeps its own reference to every clickable view so that unbind can later detach those
 * listeners. The constructor must run on an inflated root that contains every id used here, and
 * unbind may run only once after it.
 */
package com.vellanor.bitsense.activities.home;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vellanor.bitsense.R;
import com.youth.banner.Banner;

public class HomeV2Fragment_ViewBinding implements Unbinder {
  private HomeV2Fragment target;

  /**
   * Private copies of the views that carry listeners; several have no matching fragment field, so
   * these are the only handles unbind has for clearing them.
   */
  private View btnBarRight;
  private View layoutHGOLDPreOrder;
  private View layoutNFT;
  private View layoutActive;
  private View btnOpenLink;
  private View layoutCreditCard;
  private View layoutExchangeCoin;
  private View layoutDAPP;
  private View layoutStarClub;
  private View layoutHGoldDao;

  /**
   * Each lookup throws an IllegalStateException naming the quoted field or method if the id is
   * absent from source, so a layout change that drops an id fails here at bind time rather than as
   * a later null.
   */
  public HomeV2Fragment_ViewBinding(HomeV2Fragment target, View source) {
    this.target = target;

    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btnBarRight, "field 'btnBarRight' and method 'barRightClick'");
    // The view is fetched untyped first because it serves both a field and a listener; castView
    // then checks that it is an ImageButton and fails with the quoted description otherwise.
    target.btnBarRight = Utils.castView(view, R.id.btnBarRight, "field 'btnBarRight'", ImageButton.class);
    btnBarRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.barRightClick();
      }
    });
    target.textView32 = Utils.findRequiredViewAsType(source, R.id.textView32, "field 'textView32'", TextView.class);
    target.view15 = Utils.findRequiredView(source, R.id.view15, "field 'view15'");
    // The resource id and the field name differ in case (layoutHGoldPreOrder against
    // layoutHGOLDPreOrder), so renaming either side must keep this lookup in step.
    view = Utils.findRequiredView(source, R.id.layoutHGoldPreOrder, "field 'layoutHGOLDPreOrder' and method 'mainClick'");
    target.layoutHGOLDPreOrder = Utils.castView(view, R.id.layoutHGoldPreOrder, "field 'layoutHGOLDPreOrder'", LinearLayout.class);
    layoutHGOLDPreOrder = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passes the clicked view so mainClick can tell its callers apart, since eight bound views
        // route to this same method.
        target.mainClick(p0);
      }
    });
    // Bound for its click only: the fragment has no field for this view, so btnOpenLink here is
    // the only reference to it.
    view = Utils.findRequiredView(source, R.id.btn_open_link, "method 'openColdWalletLink'");
    btnOpenLink = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openColdWalletLink();
      }
    });
    view = Utils.findRequiredView(source, R.id.layoutNFT, "method 'mainClick'");
    layoutNFT = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.mainClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layoutActive, "method 'mainClick'");
    layoutActive = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.mainClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layoutCreditCard, "method 'mainClick'");
    layoutCreditCard = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.mainClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layoutExchangeCoin, "method 'mainClick'");
    layoutExchangeCoin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.mainClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layoutDAPP, "method 'mainClick'");
    layoutDAPP = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.mainClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layoutStarClub, "method 'mainClick'");
    layoutStarClub = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.mainClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layoutHGoldDao, "method 'mainClick'");
    layoutHGoldDao = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.mainClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    HomeV2Fragment target = this.target;
    // A second call fails fast instead of touching views already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only five fragment fields are cleared, matching the five assigned in the constructor; the
    // other clickable views were never stored on the fragment.
    target.banner = null;
    target.btnBarRight = null;
    target.textView32 = null;
    target.view15 = null;
    target.layoutHGOLDPreOrder = null;

    // Removing the listeners stops the views from holding the anonymous listeners, which keep the
    // fragment reachable through the captured target.
    btnBarRight.setOnClickListener(null);
    btnBarRight = null;
    layoutHGOLDPreOrder.setOnClickListener(null);
    layoutHGOLDPreOrder = null;
    btnOpenLink.setOnClickListener(null);
    btnOpenLink = null;
    layoutNFT.setOnClickListener(null);
    layoutNFT = null;
    layoutActive.setOnClickListener(null);
    layoutActive = null;
    layoutCreditCard.setOnClickListener(null);
    layoutCreditCard = null;
    layoutExchangeCoin.setOnClickListener(null);
    layoutExchangeCoin = null;
    layoutDAPP.setOnClickListener(null);
    layoutDAPP = null;
    layoutStarClub.setOnClickListener(null);
    layoutStarClub = null;
    layoutHGoldDao.setOnClickListener(null);
    layoutHGoldDao = null;
  }
}
