/*
 * Sends two coin codes, then exposes the rate data from the response.
 */
package com.vellanor.bitsense.tools.models;

import com.google.gson.annotations.SerializedName;

public class SimplexRateRequest {
    @SerializedName("first_coin")
    String first_coin;

    @SerializedName("second_coin")
    String second_coin;

    @SerializedName("simplex_rate_data")
    SimplexRateData simplexRateData;

    @SerializedName("success")
    boolean success;

    @SerializedName("error")
    String error;

    public SimplexRateRequest(String first_coin, String second_coin) {
        this.first_coin = first_coin;
        this.second_coin = second_coin;
    }

    public String getError() {
        return error;
    }

    public boolean isSuccess() {
        return success;
    }

    /**
     * This getter and the three below read from simplexRateData, so they are only meaningful when
     * the response has included "simplex_rate_data", which is typically when isSuccess is true.
     */
    public String getCurrency_rate() {
        return simplexRateData.currency_rate;
    }

    public int getSupportMin() {
        return simplexRateData.support_min;
    }

    public int getSupportMax() {
        return simplexRateData.support_max;
    }

    public int getSupportMonthMax() {
        return simplexRateData.support_month_max;
    }
}
