/*
 * Parses a ticker reply that holds a status code and a list of Ticker entries, and reads prices
 * only from the first entry.
 */
package com.vellanor.bitsense.tools.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DigifinexTicker {

    @SerializedName("code")
    int code;

    @SerializedName("ticker")
    List<Ticker> ticker;

    private class Ticker {
        @SerializedName("symbol")
        String symbol;

        @SerializedName("last")
        double last;

        @SerializedName("low")
        double low;

        @SerializedName("high")
        double high;
    }

    public int getCode() {
        return code;
    }

    /**
     * Reads index 0, so the list must be non-null and non-empty; getLow and getHigh follow the
     * same rule.
     */
    public double getLast() {
        return ticker.get(0).last;
    }

    public double getLow() {
        return ticker.get(0).low;
    }

    public double getHigh() {
        return ticker.get(0).high;
    }
}
