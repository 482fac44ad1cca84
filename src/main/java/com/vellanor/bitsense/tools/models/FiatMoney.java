/*
 * Package-private Serializable fiat amount with a currency code and two doubles, a base amount and
 * a total amount, filled by Gson.
 */
package com.vellanor.bitsense.tools.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

class FiatMoney implements Serializable {

    @SerializedName("currency")
    String currency;

    @SerializedName("base_amount")
    double base_amount;

    @SerializedName("total_amount")
    double total_amount;
}
