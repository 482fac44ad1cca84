package com.vellanor.bitsense.tools.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Reply for one defi contract. year_rate, contract_day and the amounts arrive as strings for the
 * caller to parse.
 */
public class DefiContractDetailResponse implements Serializable {

    @SerializedName("success")
    boolean success;

    @SerializedName("error")
    String error;

    @SerializedName("contract_day")
    String contract_day;

    @SerializedName("year_rate")
    String year_rate;

    /**
     * receive_coins is null, not empty, when the key is absent. The getter returns the array
     * itself, so callers share it.
     */
    @SerializedName("receive_coins")
    String[] receive_coins;

    @SerializedName("current_defi_total_amount")
    String current_defi_total_amount;

    @SerializedName("current_defi_amount")
    String current_defi_amount;

    @SerializedName("user_balance_amount")
    String user_balance_amount;

    /**
     * StarClub and CoinInfo must be serializable for this Serializable class to be written.
     */
    @SerializedName("star_club")
    StarClub star_club;

    @SerializedName("coin_info")
    CoinInfo coin_info;

    public String getError() {
        return error;
    }

    public boolean isSuccess() {
        return success;
    }

    public StarClub getStar_club() {
        return star_club;
    }

    public String getCurrent_defi_total_amount() {
        return current_defi_total_amount;
    }

    public String getCurrent_defi_amount() {
        return current_defi_amount;
    }

    public String getYear_rate() {
        return year_rate;
    }

    public String getContract_day() {
        return contract_day;
    }

    public String[] getReceive_coins() {
        return receive_coins;
    }

    public String getUser_balance_amount() {
        return user_balance_amount;
    }

    public CoinInfo getCoin_info() {
        return coin_info;
    }
}
