/*
 * Binds an NFTAirdropActivity to its layout. The two-argument constructor finds each view by id,
 * checks its type and stores it in the matching activity field. It also sends taps on btnGet and
 * on the left button to getClick and leftClick. The two clicked views are kept in fields so that
 * unbind() can remove their listeners. unbind() clears every field it set and throws if called
 * twice.
 */
package com.vellanor.bitsense.activities.wallet.nft.airdrop;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vellanor.bitsense.R;

public class NFTAirdropActivity_ViewBinding implements Unbinder {
  private NFTAirdropActivity target;

  /**
   * Kept only to detach the listener in unbind(); the same view is also target.btnGet.
   */
  private View viewGet;

  private View viewLeft;

  /**
   * Searches the whole window from its decor view, so setContentView must already have run.
   */
  @UiThread
  public NFTAirdropActivity_ViewBinding(NFTAirdropActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NFTAirdropActivity_ViewBinding(final NFTAirdropActivity target, View source) {
    this.target = target;

    View view;
    // One lookup serves both the field and the click handler, and castView then checks that the
    // view is a Button.
    view = Utils.findRequiredView(source, R.id.btnGet, "field 'btnGet' and method 'getClick'");
    target.btnGet = Utils.castView(view, R.id.btnGet, "field 'btnGet'", Button.class);
    viewGet = view;
    // Debouncing ignores a tap that follows another too closely, so one quick double tap does not
    // run getClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getClick();
      }
    });
    // Several field names differ from their ids, e.g. imgNFTBanner comes from imageView17 and
    // layoutRedeemCode from linearLayout2, so renaming an id in the layout means changing it here
    // too.
    target.etRedeemCode = Utils.findRequiredViewAsType(source, R.id.etRedeemCode, "field 'etRedeemCode'", EditText.class);
    target.imgNFTBanner = Utils.findRequiredViewAsType(source, R.id.imageView17, "field 'imgNFTBanner'", ImageView.class);
    target.layoutTimer = Utils.findRequiredViewAsType(source, R.id.layoutTimer, "field 'layoutTimer'", ConstraintLayout.class);
    target.layoutRedeemCode = Utils.findRequiredViewAsType(source, R.id.linearLayout2, "field 'layoutRedeemCode'", LinearLayout.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
    target.tvMarketingContent = Utils.findRequiredViewAsType(source, R.id.textView36, "field 'tvMarketingContent'", TextView.class);
    target.tvMarketingTitle = Utils.findRequiredViewAsType(source, R.id.tvMarketingTitle, "field 'tvMarketingTitle'", TextView.class);
    target.tvTimeASIA = Utils.findRequiredViewAsType(source, R.id.tv_time_asia, "field 'tvTimeASIA'", TextView.class);
    target.tvTimeEU = Utils.findRequiredViewAsType(source, R.id.tv_time_eu, "field 'tvTimeEU'", TextView.class);
    target.tvTimeUS = Utils.findRequiredViewAsType(source, R.id.tv_time_us, "field 'tvTimeUS'", TextView.class);
    // Only a click target is bound here, with no activity field.
    view = Utils.findRequiredView(source, R.id.left, "method 'leftClick'");
    viewLeft = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.leftClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NFTAirdropActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields releases the views while the activity object lives on.
    target.btnGet = null;
    target.etRedeemCode = null;
    target.imgNFTBanner = null;
    target.layoutTimer = null;
    target.layoutRedeemCode = null;
    target.scrollView = null;
    target.tvMarketingContent = null;
    target.tvMarketingTitle = null;
    target.tvTimeASIA = null;
    target.tvTimeEU = null;
    target.tvTimeUS = null;

    viewGet.setOnClickListener(null);
    viewGet = null;
    viewLeft.setOnClickListener(null);
    viewLeft = null;
  }
}
