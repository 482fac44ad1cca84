/*
 * Handles the reply to a pre-order detail request started from CurrencyListAdapter. It holds the
 * adapter and a card position, and reads the card from the adapter's list only when the reply
 * arrives. On success it packs the card, its symbol, its denominator and two pre-order amounts
 * into a bundle and starts PreOrderInfoActivity. Otherwise it shows a dialog. Both paths hide the
 * progress HUD first.
 */
package com.vellanor.bitsense.tools.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.vellanor.bitsense.R;
import com.vellanor.bitsense.activities.new_ui.hgold.PreOrderInfoActivity;
import com.vellanor.bitsense.tools.method.DialogMethod;
import com.vellanor.bitsense.tools.models.PreOrderDetailResponse;
import com.vellanor.bitsense.tools.views.KProgressHUDInstance;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Handles the pre-order detail response for one card. On success it opens the pre-order info
 * screen with the card's balance, coin data and pre-order totals.
 */
class PreOrderDetailCallback implements Callback<PreOrderDetailResponse> {
  final CurrencyListAdapter adapter;
  /**
   * Read at reply time, so the adapter's list must not shrink or reorder while the request is
   * pending.
   */
  final int position;

  PreOrderDetailCallback(CurrencyListAdapter adapter, int position) {
    this.adapter = adapter;
    this.position = position;
  }

  @Override
  public void onResponse(Call<PreOrderDetailResponse> call, Response<PreOrderDetailResponse> response) {
    // Hidden first so that every branch, including the dialog ones, clears it.
    KProgressHUDInstance.hide();
    // An error status or empty body is shown as maintenance, as the staking list does.
    if(response.isSuccessful() && response.body()!=null){

      Log.d("token","onResponse");
      Bundle bundle = new Bundle();
      // The whole card goes in as a Serializable under "balance", the same key HGoldChartFragment
      // reads.
      bundle.putSerializable("balance", this.adapter.currencyItemList.get(this.position));
      bundle.putString("coin_type", this.adapter.currencyItemList.get(this.position).getCoinInfo().getSymbol());
      // MONEYRATE carries the coin's denominator as a long.
      bundle.putLong("MONEYRATE", this.adapter.currencyItemList.get(this.position).getCoinInfo().getDenominator());

      long totalPreOrder = response.body().getTotal_pre_order();
      // The remaining balance is total minus current, e.g. total 1000 and current 250 give 750.
      // The "current_pre_order_balance" key holds this remainder, not the current value.
      long totalBalance = totalPreOrder - response.body().getCurrent_pre_order();
      // Both amounts are formatted as strings by the card's coinInfo.displayAmount before being
      // passed on.
      bundle.putString("total_pre_order", this.adapter.currencyItemList.get(this.position).coinInfo.displayAmount(totalPreOrder));
      bundle.putString("current_pre_order_balance", this.adapter.currencyItemList.get(this.position).coinInfo.displayAmount(totalBalance));
      // "html" holds a fixed guide page address for the info screen.
      bundle.putString("html", "http://www.app-vendor.example/staking_mining_guide.html");
      Intent intent = new Intent(this.adapter.context, PreOrderInfoActivity.class);
      intent.putExtras(bundle);
      // Started from the adapter's context rather than from an activity held here.
      this.adapter.context.startActivity(intent);
    } else {
      DialogMethod.showMessageOK(this.adapter.context, this.adapter.context.getString(R.string.server_maintaining), null);
    }
  }

  @Override
  public void onFailure(Call<PreOrderDetailResponse> call, Throwable t) {
    KProgressHUDInstance.hide();
    // Network failures get the no-connection dialog after the HUD is hidden.
    DialogMethod.showMessageOK(this.adapter.context, this.adapter.context.getString(R.string.no_internet_connection), null);
  }
}
