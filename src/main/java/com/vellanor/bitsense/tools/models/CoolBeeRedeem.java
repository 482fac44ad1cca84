/*
 * Gson model used as a redeem request carrying only a qrcode, and as the reply with success, error
 * and a nested data object holding the phone, total point and point details.
 */
package com.vellanor.bitsense.tools.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CoolBeeRedeem {
    @SerializedName("success")
    private boolean success;
    @SerializedName("error")
    private String error;
    @SerializedName("data")
    private CoolBeeRedeemData data;
    @SerializedName("qrcode")
    private String qrcode;

    public boolean isSuccess() {
        return success;
    }

    public String getError() {
        return error;
    }

    public CoolBeeRedeemData getData() {
        return data;
    }

    /**
     * Reads straight through data, so it throws NullPointerException when the reply had no data
     * object. getPointDetail behaves the same way.
     */
    public String getTotal_point() {
        return data.total_point;
    }

    public List<PointDetail> getPointDetail() {
        return data.pointDetail;
    }

    public CoolBeeRedeem(String qrcode) {
        this.qrcode = qrcode;
    }

    /**
     * Non-static inner class whose JSON "point" key fills total_point. CoolBeeSendPoint reuses it
     * for its own data field.
     */
    public class CoolBeeRedeemData {
        @SerializedName("phone")
        String phone;
        @SerializedName("point")
        String total_point;
        @SerializedName("point_detail")
        List<PointDetail> pointDetail;

        CoolBeeRedeemData() {}
    }
}
