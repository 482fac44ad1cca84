/*
 * Gas price tiers parsed by Gson; the three price keys map to the slow, general and fast fields.
 */
package com.vellanor.bitsense.tools.models;

import com.google.gson.annotations.SerializedName;

public class ETH_Fee {

    @SerializedName("ProposeGasPrice")
    String general;

    @SerializedName("SafeGasPrice")
    String slow;

    public String getSlow() {
        return slow;
    }

    public String getGeneral() {
        return general;
    }

    public String getFast() {
        return fast;
    }

    @SerializedName("FastGasPrice")
    String fast;

    /**
     * Keeps 100000 when the JSON has no gasLimit key, because the field initializer runs before
     * Gson fills the fields.
     */
    @SerializedName("gasLimit")
    int gasLimit=100000;

    public int getGasLimit() {
        return gasLimit;
    }
}
