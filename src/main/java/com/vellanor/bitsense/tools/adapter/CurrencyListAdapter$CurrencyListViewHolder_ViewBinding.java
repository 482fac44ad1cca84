/*
 * Connects the ten views of a currency card holder to the card's layout and disconnects them. The
 * constructor resolves each view by id and casts it to the field's type, failing at once when one
 * is absent. Unbind clears the target reference first and then each field, so the holder drops its
 * view references.
 */
package com.vellanor.bitsense.tools.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vellanor.bitsense.R;

public class CurrencyListAdapter$CurrencyListViewHolder_ViewBinding implements Unbinder {
  private CurrencyListAdapter.CurrencyListViewHolder target;

  public CurrencyListAdapter$CurrencyListViewHolder_ViewBinding(CurrencyListAdapter.CurrencyListViewHolder target,
      View source) {
    this.target = target;

    // Several field names differ from their ids, so the error text for a missing view quotes the
    // field name, not the id.
    target.card_view = Utils.findRequiredViewAsType(source, R.id.card_view, "field 'card_view'", CardView.class);
    target.currencySymbol = Utils.findRequiredViewAsType(source, R.id.crypto_logo, "field 'currencySymbol'", ImageView.class);
    target.currencyName = Utils.findRequiredViewAsType(source, R.id.crypto_name, "field 'currencyName'", TextView.class);
    target.currencyAmount = Utils.findRequiredViewAsType(source, R.id.crypto_currency, "field 'currencyAmount'", TextView.class);
    target.currencyInMoney = Utils.findRequiredViewAsType(source, R.id.usd_currency, "field 'currencyInMoney'", TextView.class);
    target.txtAddress = Utils.findRequiredViewAsType(source, R.id.txt_wallet_address, "field 'txtAddress'", TextView.class);
    target.btnCopy = Utils.findRequiredViewAsType(source, R.id.btn_copy, "field 'btnCopy'", ImageButton.class);
    target.btn_hgold_infomation = Utils.findRequiredViewAsType(source, R.id.btn_hgold_infomation, "field 'btn_hgold_infomation'", Button.class);
    target.layout_btn = Utils.findRequiredViewAsType(source, R.id.layout_btn, "field 'layout_btn'", LinearLayout.class);
    // Every field set here must also be set to null in unbind, which lists the same ten.
    target.btn_pre_order = Utils.findRequiredViewAsType(source, R.id.btn_pre_order, "field 'btn_pre_order'", Button.class);
  }

  @Override
  public void unbind() {
    CurrencyListAdapter.CurrencyListViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target before the fields makes a repeated unbind fail at the check above
    // instead of running twice.
    this.target = null;

    target.card_view = null;
    target.currencySymbol = null;
    target.currencyName = null;
    target.currencyAmount = null;
    target.currencyInMoney = null;
    target.txtAddress = null;
    target.btnCopy = null;
    target.btn_hgold_infomation = null;
    target.layout_btn = null;
    target.btn_pre_order = null;
  }
}
