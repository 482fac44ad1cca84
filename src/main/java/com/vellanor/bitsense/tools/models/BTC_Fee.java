/*
 * Gson model of a fee reply with integer fast and slow rates. CoinInfo.getCoinFee reads only fast.
 */
package com.vellanor.bitsense.tools.models;

import com.google.gson.annotations.SerializedName;

public class BTC_Fee {
    @SerializedName("fast")
    private int fast;
    @SerializedName("slow")
    private int slow;

    public int getFast() {
        return fast;
    }

    public int getSlow() {
        return slow;
    }
}
