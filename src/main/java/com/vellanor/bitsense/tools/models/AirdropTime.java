package com.vellanor.bitsense.tools.models;

import com.google.gson.annotations.SerializedName;

/**
 * Request body; the one-argument constructor sets only the time zone, leaving symbol null.
 */
public class AirdropTime {
    @SerializedName("time_zone")
    String time_zone;
    @SerializedName("symbol")
    String symbol;

    public AirdropTime(String code) {
        this.time_zone = code;
    }

    public AirdropTime(String code, String symbol) {
        this.time_zone = code;
        this.symbol = symbol;
    }
}
