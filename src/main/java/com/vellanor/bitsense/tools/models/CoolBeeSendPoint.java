/*
 * Gson model sent with a phone and point, and read back with a string success value, error text
 * and the shared CoolBeeRedeemData.
 */
package com.vellanor.bitsense.tools.models;

import com.google.gson.annotations.SerializedName;

public class CoolBeeSendPoint {
    @SerializedName("success")
    String success;
    @SerializedName("error")
    private String error;
    @SerializedName("data")
    private CoolBeeRedeem.CoolBeeRedeemData data;
    @SerializedName("phone")
    String phone;
    @SerializedName("point")
    String point;

    public CoolBeeSendPoint(String phone, String point) {
        this.phone = phone;
        this.point = point;
    }

    public String getSuccess() {
        return success;
    }

    public String getError() {
        return error;
    }

    public CoolBeeRedeem.CoolBeeRedeemData getData() {
        return data;
    }

    /**
     * Returns the phone from the reply's data, not the phone field set by the constructor.
     */
    public String getPhone() {
        return data.phone;
    }

    /**
     * Takes the first point detail's point. The "" fallback applies only when that first element
     * is null, while an empty list or missing data throws.
     */
    public String getCurrentPoint() {
        return data.pointDetail.get(0) != null ? data.pointDetail.get(0).point : "";
    }
}
