/*
 * Serves both as a request naming a coin and as the reply holding success, price, gas limit and
 * error.
 */
package com.vellanor.bitsense.tools.models;

import com.google.gson.annotations.SerializedName;

public class GetFeeByCoin {

    @SerializedName("success")
    boolean success;

    @SerializedName("coin")
    String coin;

    @SerializedName("gasLimit")
    int gasLimit=-1;

    @SerializedName("price")
    String price;

    @SerializedName("error")
    String error;

    /**
     * Sets only coin. gasLimit keeps its initial -1, success stays false, and price and error stay
     * null until they are filled.
     */
    public GetFeeByCoin(String coin) {
        this.coin = coin;
    }

    public boolean isSuccess() {
        return success;
    }

    public String getCoin() {
        return coin;
    }

    public String getPrice() {
        return price;
    }

    public int getGasLimit() {
        return gasLimit;
    }

    public String getError() {
        return error;
    }
}
