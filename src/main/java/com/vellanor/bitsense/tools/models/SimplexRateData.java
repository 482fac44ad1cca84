/*
 * Package-private; its fields are read only through the SimplexRateRequest getters.
 */
package com.vellanor.bitsense.tools.models;

import com.google.gson.annotations.SerializedName;

class SimplexRateData {
    @SerializedName("currency_rate")
    String currency_rate;

    /**
     * Kept as int, so fractional limits in the JSON would not fit this field.
     */
    @SerializedName("support_min")
    int support_min;

    @SerializedName("support_max")
    int support_max;

    @SerializedName("support_month_max")
    int support_month_max;
}
