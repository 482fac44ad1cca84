/*
 * Holds fee and amount details for a proposal action as Gson parses them: spend and lock amounts
 * as whole-number longs, the fee coin, gas limit and fast gas price, plus links, a banner and coin
 * details, each returned unchanged by a plain getter.
 */
package com.vellanor.bitsense.tools.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class DaoFee implements Serializable {

    @SerializedName("spend_amount")
    long spend_amount;

    @SerializedName("lock_amount")
    long lock_amount;

    @SerializedName("fee_coin")
    String fee_coin;

    @SerializedName("gasLimit")
    int gasLimit;

    /**
     * Kept as a string, unlike gasLimit, which is an int, so any arithmetic needs it parsed first.
     */
    @SerializedName("FastGasPrice")
    String FastGasPrice;

    @SerializedName("terms_in_use_url")
    String terms_in_use_url;

    @SerializedName("url")
    String url;

    @SerializedName("banner")
    String banner;

    @SerializedName("coin_info")
    CoinInfo coinInfo;

    public String getTerms_in_use_url() {
        return terms_in_use_url;
    }

    public String getBanner() {
        return banner;
    }

    public String getUrl() {
        return url;
    }

    public String getFastGasPrice() {
        return FastGasPrice;
    }

    public int getGasLimit() {
        return gasLimit;
    }

    public String getFee_coin() {
        return fee_coin;
    }

    public long getSpend_amount() {
        return spend_amount;
    }

    public long getLock_amount() {
        return lock_amount;
    }

    public CoinInfo getCoinInfo() {
        return coinInfo;
    }
}
