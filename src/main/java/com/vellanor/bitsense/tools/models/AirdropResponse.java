/*
 * Gson model used both ways. One of three constructors fills the outgoing fields: code, plus
 * optional name, birthday, time zone and symbol. The reply is read back through the error, success
 * and nft getters.
 */
package com.vellanor.bitsense.tools.models;

import com.google.gson.annotations.SerializedName;

public class AirdropResponse {
    @SerializedName("error")
    String error;
    @SerializedName("success")
    boolean success;
    @SerializedName("code")
    String code;
    @SerializedName("name")
    String name;
    @SerializedName("birthday")
    String birthday;
    @SerializedName("time_zone")
    String time_zone;
    @SerializedName("symbol")
    String symbol;
    @SerializedName("nft")
    NFTModel nftModel;

    /**
     * Sets only code, so name, birthday, time_zone and symbol serialize as null.
     */
    @Deprecated
    public AirdropResponse(String code) {
        this.code = code;
    }

    public AirdropResponse(String code, String name, String birthday, String time_zone) {
        this.code = code;
        this.name = name;
        this.birthday = birthday;
        this.time_zone = time_zone;
    }

    /**
     * Same as the four-argument form plus symbol. The four-argument form leaves symbol null.
     */
    public AirdropResponse(String code, String name, String birthday, String time_zone, String symbol) {
        this.code = code;
        this.name = name;
        this.birthday = birthday;
        this.time_zone = time_zone;
        this.symbol = symbol;
    }

    public String getError() {
        return error;
    }

    public boolean isSuccess() {
        return success;
    }

    public NFTModel getNftModel() {
        return nftModel;
    }
}
