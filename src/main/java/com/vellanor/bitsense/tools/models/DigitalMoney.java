/*
 * Package-private Serializable pair of a currency code and a double amount, filled by Gson.
 */
package com.vellanor.bitsense.tools.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

class DigitalMoney implements Serializable {

    @SerializedName("currency")
    String currency;

    @SerializedName("amount")
    double amount;
}
