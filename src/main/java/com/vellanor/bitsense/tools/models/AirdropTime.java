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

    public AirdropTime(String time_zone) {
        this.time_zone = time_zone;
    }

    public AirdropTime(String time_zone, String symbol) {
        this.time_zone = time_zone;
        this.symbol = symbol;
    }
}
