/*
 * Serializable description of a coin (symbol, name, denominator, icon, ERC-20 and TRC-20 flags,
 * mainnet) that also supplies display helpers and fee lookups. getColor and getSymbolIcon map the
 * upper-cased symbol to a hex color and a drawable, and displayAmount divides a raw amount by the
 * denominator. is_etherscan decides which fee endpoint getCoinFee calls. Both fee methods call the
 * API asynchronously through Retrofit and report either a two-entry fee list with a gas limit, or
 * a failure, to a FeeCallBackInterface.
 */
package com.vellanor.bitsense.tools.models;

import com.google.gson.annotations.SerializedName;
import com.vellanor.bitsense.R;
import com.vellanor.bitsense.tools.api.APIService;
import com.vellanor.bitsense.tools.api.RetrofitInstance;
import com.vellanor.bitsense.tools.interfaces.FeeCallBackInterface;
import com.vellanor.bitsense.tools.util.BigDecimalMethod;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CoinInfo implements Serializable {
    @SerializedName("symbol")
    String symbol;
    @SerializedName("name")
    String name;
    /**
     * Divisor used by displayAmount to turn a raw amount into display units.
     */
    @SerializedName("denominator")
    long denominator;
    @SerializedName("icon")
    String icon;
    @SerializedName("erc_20")
    boolean isErc_20;
    @SerializedName("trc_20")
    boolean isTrc_20;
    @SerializedName("mainnet")
    String mainnet;

    public String getIcon() {
        return icon;
    }

    public boolean isErc_20() {
        return isErc_20;
    }

    public boolean isTrc_20() {
        return isTrc_20;
    }

    public String getMainnet() {
        return mainnet;
    }

    /**
     * Upper-cases the symbol so "btc" and "BTC" both match, and any unlisted symbol gets the grey
     * default. HAO and TRX share one color. A null symbol throws NullPointerException here.
     */
    public String getColor() {
        switch (symbol.toUpperCase()) {
            case "BTC":
                return "#e3aa4e";
            case "ETH":
                return "#7aaba5";
            case "SOLO":
                return "#808FBD";
            case "USDT":
                return "#91c89e";
            case "TKJ":
                return "#6C7089";
            case "HGOLD":
                return "#b09576";
            case "EZX":
                return "#454545";
            case "HAO":
                return "#b25b57";
            case "MOO":
                return "#564E46";
            case "CTRZ":
                return "#D0A050";
            case "TRX":
                return "#b25b57";
            default:
                return "#636363";
        }
    }

    /**
     * The symbol set differs from getColor: KOZ has an icon but no color, while MOO, CTRZ and TRX
     * have colors but fall to the default icon.
     */
    public int getSymbolIcon() {
        switch (symbol.toUpperCase()) {
            case "BTC":
                return R.drawable.ic_coin_btc;
            case "ETH":
                return R.drawable.ic_coin_eth;
            case "SOLO":
                return R.drawable.ic_coin_solo;
            case "USDT":
                return R.drawable.ic_coin_usdt;
            case "TKJ":
                return R.drawable.ic_coin_tkj;
            case "KOZ":
                return R.drawable.ic_coin_koz;
            case "HGOLD":
                return R.drawable.ic_coin_hgold;
            case "EZX":
                return R.drawable.ic_coin_ezx;
            case "HAO":
                return R.drawable.ic_coin_hao;
            default:
                return R.drawable.ic_coin_default;
        }
    }

    /**
     * True for any ERC-20 token or for ETH itself. The flag is checked first, so symbol is read
     * only when isErc_20 is false, and only then can a null symbol throw.
     */
    public boolean is_etherscan() {
        if (isErc_20) {
            return true;
        }
        return symbol.toUpperCase().equals("ETH");
    }

    /**
     * amount + "" uses Double.toString, so 2500.0 becomes "2500.0" and 150000000.0 becomes
     * "1.5E8". The denominator becomes its plain digits before both go to
     * BigDecimalMethod.divideToString.
     */
    public String displayAmount(double amount) {
        return BigDecimalMethod.divideToString(amount + "", getDenominator() + "");
    }

    public String getSymbol() {
        return symbol;
    }

    public String getName() {
        return name;
    }

    public long getDenominator() {
        return denominator;
    }

    /**
     * ETH and ERC-20 coins go to the gas endpoint and every other coin goes to the fee endpoint.
     * Each call receives "Token " followed by the token.
     */
    public void getCoinFee(String token, FeeCallBackInterface callBackInterface) {
        try {
            // Any exception while building the service or enqueueing the call is caught below and
            // reported as failed(), including a null symbol reaching is_etherscan.
            APIService service = RetrofitInstance.getRetrofitInstance().create(APIService.class);
            if (is_etherscan()) {
                service.get_gas("Token " + token).enqueue(new Callback<ETH_Fee>() {
                    @Override
                    public void onResponse(Call<ETH_Fee> call, Response<ETH_Fee> response) {
                        // Besides a successful response and a body, this branch requires a
                        // non-null fast value. It builds two entries, both labelled "fast" with
                        // the same value, and passes the reply's gas limit alongside.
                        if (response.isSuccessful() && response.body() != null && response.body().getFast() != null) {
                            List<FeeModel> feeModelList = new ArrayList<>();
                            feeModelList.add(new FeeModel("fast", response.body().getFast()));
                            feeModelList.add(new FeeModel("fast", response.body().getFast()));
                            callBackInterface.callback(feeModelList, response.body().getGasLimit());
                        } else {
                            callBackInterface.failed();
                        }
                    }

                    @Override
                    public void onFailure(Call<ETH_Fee> call, Throwable t) {
                        callBackInterface.failed();
                    }
                });
            } else {
                service.get_fee("Token " + token).enqueue(new Callback<BTC_Fee>() {
                    @Override
                    public void onResponse(Call<BTC_Fee> call, Response<BTC_Fee> response) {
                        if (response.isSuccessful() && response.body() != null) {
                            List<FeeModel> feeModelList = new ArrayList<>();
                            // The int fast rate is turned into a string, and slow is never read.
                            // Two identical "fast" entries are added, and -1 is passed where the
                            // gas branch passes a gas limit.
                            feeModelList.add(new FeeModel("fast", response.body().getFast() + ""));
                            feeModelList.add(new FeeModel("fast", response.body().getFast() + ""));
                            callBackInterface.callback(feeModelList, -1);
                        } else {
                            callBackInterface.failed();
                        }
                    }

                    @Override
                    public void onFailure(Call<BTC_Fee> call, Throwable t) {
                        callBackInterface.failed();
                    }
                });
            }
        } catch (Exception e) {
            callBackInterface.failed();
        }
    }

    public void getCoinFeeByCoin(String token, FeeCallBackInterface callBackInterface) {
        try {
            APIService service = RetrofitInstance.getRetrofitInstance().create(APIService.class);
            // Sends this coin's name wrapped in a GetFeeByCoin request and parses the reply into
            // the same type.
            service.get_fee_by_coin("Token " + token, new GetFeeByCoin(name)).enqueue(new Callback<GetFeeByCoin>() {
                @Override
                public void onResponse(Call<GetFeeByCoin> call, Response<GetFeeByCoin> response) {
                    GetFeeByCoin data = response.body();
                    // response.isSuccessful() is not checked here. A missing body or a success
                    // flag of false both lead to failed().
                    if (data == null || !data.isSuccess()) {
                        callBackInterface.failed();
                    } else {
                        List<FeeModel> feeModelList = new ArrayList<>();
                        // The returned price fills both "fast" entries, and the reply's gas limit
                        // is passed with them.
                        feeModelList.add(new FeeModel("fast", data.getPrice()));
                        feeModelList.add(new FeeModel("fast", data.getPrice()));
                        callBackInterface.callback(feeModelList, data.getGasLimit());
                    }
                }

                @Override
                public void onFailure(Call<GetFeeByCoin> call, Throwable t) {
                    callBackInterface.failed();
                }
            });
        } catch (Exception e) {
            callBackInterface.failed();
        }
    }
}
