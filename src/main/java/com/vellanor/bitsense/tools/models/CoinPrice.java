/*
 * Serializable Gson model pairing a coin with its last price kept as a string. The empty-string
 * default is replaced by whatever the constructor receives.
 */
package com.vellanor.bitsense.tools.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CoinPrice implements Serializable {
    @SerializedName("coin")
    String coin;
    @SerializedName("last_price")
    String last_price = "";

    public CoinPrice(String coin, String last_price) {
        this.coin = coin;
        this.last_price = last_price;
    }

    public String getCoin() {
        return coin;
    }

    public String getLast_price() {
        return last_price;
    }
}
