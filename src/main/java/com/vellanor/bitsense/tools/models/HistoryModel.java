/*
 * One transaction history entry as Gson parses it: coin details, transaction id and link, an
 * external flag, action, nested bill, creation time, IP, coordinates, amount, counterpart user and
 * from/to addresses. Most fields have both getters and setters, so the entry can be edited after
 * parsing; the coin details, transaction fields and addresses are read-only. Since the class is
 * Serializable, the nested CoinInfo, BillModel and UserResponse objects must be serializable too
 * for an instance to be written.
 */
package com.vellanor.bitsense.tools.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class HistoryModel implements Serializable {

    /**
     * Expose only matters to a Gson built with excludeFieldsWithoutExposeAnnotation; here it is
     * the only field that carries it.
     */
    @Expose
    @SerializedName("coin_info")
    private CoinInfo coinInfo;

    @SerializedName("transaction")
    String transaction;

    @SerializedName("transaction_url")
    String transaction_url;

    @SerializedName("is_external")
    private boolean is_external;

    @SerializedName("action")
    private String action;

    @SerializedName("bill")
    private BillModel bill;

    @SerializedName("created_at")
    private String createdAt;

    @SerializedName("ip")
    private String ip;

    /**
     * Coordinates are floats here, while request models such as DefiContractTo use doubles.
     */
    @SerializedName("latitude")
    private float latitude;

    @SerializedName("longitude")
    private float longitude;

    @SerializedName("amount")
    private long amount;

    @SerializedName("target_user")
    private UserResponse targetUser;

    /**
     * Typed as Object, so Gson fills it with whatever JSON value appears: a String, a Double for
     * numbers, or a map or list for nested data.
     */
    @SerializedName("coin")
    private Object coin;

    @SerializedName("from_address")
    String from_address;

    @SerializedName("to_address")
    String to_address;

    public String getTransaction_url() {
        return transaction_url;
    }

    public String getTransaction() {
        return transaction;
    }

    public boolean isIs_external() {
        return is_external;
    }

    public String getFrom_address() {
        return from_address;
    }

    public String getTo_address() {
        return to_address;
    }

    public CoinInfo getCoinInfo() {
        return coinInfo;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public BillModel getBill() {
        return bill;
    }

    public void setBill(BillModel bill) {
        this.bill = bill;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public float getLatitude() {
        return latitude;
    }

    public void setLatitude(float latitude) {
        this.latitude = latitude;
    }

    public float getLongitude() {
        return longitude;
    }

    public void setLongitude(float longitude) {
        this.longitude = longitude;
    }

    public UserResponse getTargetUser() {
        return targetUser;
    }

    public void setTargetUser(UserResponse targetUser) {
        this.targetUser = targetUser;
    }

    public long getAmount() {
        return amount;
    }

    public void setAmount(int value) {
        this.amount = value;
    }

    public Object getCoin() {
        return coin;
    }

    public void setCoin(Object coin) {
        this.coin = coin;
    }
}
