/*
 * Fills a BaseAdapter list with the user's coin holdings. Each row shows the coin icon, full name
 * and amount on a card tinted with the coin's color, plus an approximate value in the currency
 * chosen in PrefManager. getView reuses row views and calls getTicker. getTicker uses a price
 * already held by StrMethod if there is one; otherwise it asks the rate API and stores the answer.
 * The value comes from BigDecimalMethod.multiply, applied first to the amount and the last price,
 * then to that result and the rate for the chosen currency symbol.
 */
package com.vellanor.bitsense.tools.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.bumptech.glide.Glide;
import com.vellanor.bitsense.R;
import com.vellanor.bitsense.tools.api.APIService;
import com.vellanor.bitsense.tools.api.RetrofitInstance;
import com.vellanor.bitsense.tools.manager.PrefManager;
import com.vellanor.bitsense.tools.method.StrMethod;
import com.vellanor.bitsense.tools.models.CoinInfo;
import com.vellanor.bitsense.tools.models.CoinPrice;
import com.vellanor.bitsense.tools.models.CryptoCurrencies;
import com.vellanor.bitsense.tools.models.RateResponse;
import com.vellanor.bitsense.tools.util.BigDecimalMethod;
import com.vellanor.bitsense.tools.views.AutoResizeTextView;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NewWalletAdapter extends BaseAdapter {
    private Context context;
    private List<CryptoCurrencies> currencyItemList;
    private LayoutInflater layoutInflater;
    private TextView tvTotalAmount;

    /**
     * Built in the constructor from the same context. It supplies the user token for the rate
     * request and the currency symbol shown after each value.
     */
    PrefManager prefManager;

    public NewWalletAdapter(Context context, List<CryptoCurrencies> currencyItemList, TextView tvTotalAmount) {
        this.context = context;
        this.currencyItemList = currencyItemList;
        this.layoutInflater = LayoutInflater.from(context);
        this.tvTotalAmount = tvTotalAmount;

        prefManager = new PrefManager(context);
    }

    @Override
    public int getCount() {
        return currencyItemList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, not the CryptoCurrencies entry, so callers must index the
        // list themselves.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int pos, View view, ViewGroup viewGroup) {
        View itemView = view;
        // A null view means no recycled row is available, so a new one is inflated. Otherwise the
        // old row's views are overwritten below.
        if (itemView == null) {
            itemView = this.layoutInflater.inflate(R.layout.layout_mywallet_v2_item, viewGroup, false);
        }

        CardView card_view = itemView.findViewById(R.id.card_view);
        ImageView imgCoin = itemView.findViewById(R.id.imgCoin);
        AutoResizeTextView tvCoinFullName = itemView.findViewById(R.id.tvCoinFullName);
        TextView tvCoinAmount = itemView.findViewById(R.id.tvCoinAmount);
        TextView tvCoinCurrencyAmount = itemView.findViewById(R.id.tvCoinCurrencyAmount);

        final CryptoCurrencies currencies = this.currencyItemList.get(pos);
        Glide.with(context).load(currencies.getCoinInfo().getIcon()).into(imgCoin);
        tvCoinFullName.setText(currencies.getCurrencyName());
        tvCoinAmount.setText(currencies.getCurrencyAmount());

        // Color.parseColor throws IllegalArgumentException on a color string it cannot read.
        // SRC_ATOP tints the card background and keeps its shape.
        card_view.getBackground().setColorFilter(Color.parseColor(currencies.getCoinInfo().getColor()), PorterDuff.Mode.SRC_ATOP);
        getTicker(currencies.getCoinInfo(), tvCoinCurrencyAmount, currencies.getCurrencyAmount());

        return itemView;
    }

    private void getTicker(CoinInfo coinInfo, TextView tvCoinCurrencyAmount, String currencyAmount) {
        CoinPrice coinPrice = StrMethod.getCoinPrice(coinInfo.getSymbol());
        // The view may be reused for another coin before the answer comes; the tag names the coin
        // it shows now, and an answer for another coin leaves it alone.
        tvCoinCurrencyAmount.setTag(coinInfo.getSymbol());
        if (coinPrice == null) {

            // The first argument is "token " followed by the saved user token; the second is the
            // coin symbol. enqueue runs the request off the main thread, and Retrofit on Android
            // delivers the callback on the main thread, where views can be changed.
            Call<RateResponse> call = RetrofitInstance.getRetrofitInstance().create(APIService.class).get_rate("token " +prefManager.getUserToken(), coinInfo.getSymbol());
            call.enqueue(new Callback<RateResponse>() {
                @Override
                public void onResponse(Call<RateResponse> call, Response<RateResponse> response) {
                    // Checked first, so a late answer for a coin this view no longer shows changes
                    // nothing, not even its visibility.
                    if (!coinInfo.getSymbol().equals(tvCoinCurrencyAmount.getTag())) return;
                    if (response.isSuccessful()) {
                        // A body that is null or not successful hides the value, and so does
                        // onFailure. An HTTP error leaves the view as it is.
                        if (response.body() != null && response.body().isSuccess()) {
                            // Parsing and then joining with "" turns a price text such as "100"
                            // into "100.0" before it is stored and multiplied.
                            double last_price = Double.parseDouble(response.body().getLast_price());

                            // Stored in StrMethod.coinPrices as a CoinPrice for this symbol. A row
                            // bound before this answer arrives still sends its own request.
                            StrMethod.coinPrices.add(new CoinPrice(coinInfo.getSymbol(), "" + last_price));

                            double usd_balance = BigDecimalMethod.multiply(currencyAmount, "" + last_price);
                            String symbol = prefManager.getCurrencySymbol();
                            // The balance is turned back into text with "" + before the second
                            // multiply, so 200 becomes "200.0". The text shown is "≒ ", the
                            // resulting double, a space and the symbol.
                            double rate_balance = BigDecimalMethod.multiply(""+usd_balance, StrMethod.getRate(symbol));

                            if (tvCoinCurrencyAmount != null)
                                tvCoinCurrencyAmount.setText("≒ " + rate_balance + " " + symbol);
                            tvCoinCurrencyAmount.setVisibility(View.VISIBLE);
                        } else
                            tvCoinCurrencyAmount.setVisibility(View.INVISIBLE);
                    }
                }

                @Override
                public void onFailure(Call<RateResponse> call, Throwable t) {
                    if (coinInfo.getSymbol().equals(tvCoinCurrencyAmount.getTag()))
                        tvCoinCurrencyAmount.setVisibility(View.INVISIBLE);
                }
            });
        } else {
            // A cached entry with an empty price hides the value and skips both multiplies.
            if (!coinPrice.getLast_price().equals("")) {
                double usd_balance = BigDecimalMethod.multiply(currencyAmount, "" + coinPrice.getLast_price());
                String symbol = prefManager.getCurrencySymbol();
                double rate_balance = BigDecimalMethod.multiply(""+usd_balance, StrMethod.getRate(symbol));

                if (tvCoinCurrencyAmount != null)
                    tvCoinCurrencyAmount.setText("≒ " + rate_balance + " " + symbol);
                tvCoinCurrencyAmount.setVisibility(View.VISIBLE);

            } else
                tvCoinCurrencyAmount.setVisibility(View.INVISIBLE);
        }
    }
}
