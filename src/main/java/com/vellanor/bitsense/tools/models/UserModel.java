/*
 * Gson fills each balance from the reply, with CoinInfo and Phase nested in the same JSON object;
 * being Serializable, a balance can be put in a bundle.
 */
package com.vellanor.bitsense.tools.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One balance of the user: amount in the coin's smallest unit, the wallet address, and the
 * phases when the coin is divided by phase.
 */
public class UserModel implements Serializable {

    @SerializedName("coin")
    String coin;

    @SerializedName("coin_info")
    CoinInfo coin_info;

    /**
     * Kept as a long count of the smallest unit, so it stays exact; when the key is absent it
     * reads as 0.
     */
    @SerializedName("amount")
    long amount;

    @SerializedName("address")
    String address;

    /**
     * Null when the reply has no phase key.
     */
    @SerializedName("phase")
    Phase phase;

    public String getCoin() {
        return coin;
    }

    public CoinInfo getCoinInfo() {
        return coin_info;
    }

    public long getAmount() {
        return amount;
    }

    public String getAddress() {
        return address;
    }

    public Phase getPhase() {
        return phase;
    }
}
