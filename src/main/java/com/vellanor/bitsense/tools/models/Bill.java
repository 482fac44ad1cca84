/*
 * Gson request model for a bill: a QR code with the longitude and latitude where it is handled,
 * plus an optional secret code, receiver and auto_redeem flag. Each of the three constructors
 * fills a different optional field, and setters cover every field except receiver.
 */
package com.vellanor.bitsense.tools.models;

import com.google.gson.annotations.SerializedName;

public class Bill {
    @SerializedName("qr_code")
    private String qr_code;
    @SerializedName("secret_code")
    private String secret_code;
    /**
     * Longitude and latitude are primitive doubles, so they serialize as 0.0 rather than being
     * omitted when never set.
     */
    @SerializedName("longitude")
    private double longitude;
    @SerializedName("latitude")
    private double latitude;
    @SerializedName("receiver")
    private String receiver;
    @SerializedName("auto_redeem")
    private boolean auto_redeem;

    public String getQr_code() {
        return qr_code;
    }

    public void setQr_code(String qr_code) {
        this.qr_code = qr_code;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public String getSecret_code() {
        return secret_code;
    }

    public void setSecret_code(String secret_code) {
        this.secret_code = secret_code;
    }

    public boolean isAuto_redeem() {
        return auto_redeem;
    }

    public void setAuto_redeem(boolean auto_redeem) {
        this.auto_redeem = auto_redeem;
    }

    /**
     * Leaves receiver and secret_code null and auto_redeem false.
     */
    public Bill(String qr_code, double longitude, double latitude) {
        this.qr_code = qr_code;
        this.longitude = longitude;
        this.latitude = latitude;
    }

    /**
     * Receiver comes second, before the coordinates.
     */
    public Bill(String qr_code, String receiver, double longitude, double latitude) {
        this.qr_code = qr_code;
        this.receiver = receiver;
        this.longitude = longitude;
        this.latitude = latitude;
    }

    /**
     * The secret code comes last, after the coordinates. Overload resolution tells this form apart
     * from the receiver form by the position of the second string.
     */
    public Bill(String qr_code, double longitude, double latitude, String secret_code) {
        this.qr_code = qr_code;
        this.longitude = longitude;
        this.latitude = latitude;
        this.secret_code = secret_code;
    }
}
