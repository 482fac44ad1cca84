/*
 * Connects the NFT fragment to its layout. The constructor finds the view pager, the radio group
 * and two radio buttons by id under the given root view and stores them in the fragment's fields.
 * It gives both buttons a debounced click listener that passes the clicked view, cast to
 * RadioButton, to the fragment's onRadioButtonClicked. unbind undoes all of this and may run only
 * once.
 */
package com.vellanor.bitsense.activities.wallet.nft;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vellanor.bitsense.R;

public class NFTFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected and rejected with
   * IllegalStateException.
   */
  private NFTFragment target;

  /**
   * The button views are kept apart from the fragment's fields so unbind can still detach their
   * listeners after those fields are cleared.
   */
  private View rbNFTMainView;
  private View rbMyNFTView;

  public NFTFragment_ViewBinding(NFTFragment target, View source) {
    this.target = target;

    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.radioGroup, "field 'radioGroup'", RadioGroup.class);
    View view;
    view = Utils.findRequiredView(source, R.id.rbNFTMain, "field 'rbNFTMain' and method 'onRadioButtonClicked'");
    target.rbNFTMain = Utils.castView(view, R.id.rbNFTMain, "field 'rbNFTMain'", RadioButton.class);
    rbNFTMainView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onRadioButtonClicked(Utils.castParam(clicked, "doClick", 0, "onRadioButtonClicked", 0, RadioButton.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.rbMyNFT, "field 'rbMyNFT' and method 'onRadioButtonClicked'");
    target.rbMyNFT = Utils.castView(view, R.id.rbMyNFT, "field 'rbMyNFT'", RadioButton.class);
    rbMyNFTView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onRadioButtonClicked(Utils.castParam(clicked, "doClick", 0, "onRadioButtonClicked", 0, RadioButton.class));
      }
    });
  }

  @Override
  public void unbind() {
    NFTFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.radioGroup = null;
    target.rbNFTMain = null;
    target.rbMyNFT = null;

    rbNFTMainView.setOnClickListener(null);
    rbNFTMainView = null;
    rbMyNFTView.setOnClickListener(null);
    rbMyNFTView = null;
  }
}
