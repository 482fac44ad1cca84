/*
 * Gson model of a bill as returned by the server: owner and owner name, coin symbol and CoinInfo,
 * amount, issue date, redemption state, auto_redeem, query count, serial number, version and
 * reseller id. Most fields have getter and setter pairs, while owner, owner_name and coinInfo are
 * read-only.
 */
package com.vellanor.bitsense.tools.models;

import com.google.gson.annotations.SerializedName;

public class BillModel {
    @SerializedName("owner")
    private String owner;
    @SerializedName("owner_name")
    private String owner_name;
    @SerializedName("coin")
    private String coin;
    @SerializedName("coin_info")
    private CoinInfo coinInfo;
    /**
     * isRedeemed is exposed twice, as isIsRedeemed/setIsRedeemed and as isRedeemed/setRedeemed.
     * Both pairs read and write this same field, so either can be used interchangeably.
     */
    @SerializedName("is_redeemed")
    private boolean isRedeemed;
    @SerializedName("issue_date")
    private String issueDate;
    /**
     * queryCount and version are primitive ints and read as 0 when their keys are missing.
     */
    @SerializedName("query_count")
    private int queryCount;
    /**
     * amount is a long, so fractional values cannot be stored here. CoinInfo.displayAmount shows
     * how a whole raw amount is turned into text by dividing it by the coin's denominator.
     */
    @SerializedName("amount")
    private long amount;
    @SerializedName("auto_redeem")
    private boolean auto_redeem;

    @SerializedName("serial_no")
    private String serialNo;
    @SerializedName("version")
    private int version;

    public String getOwner() {
        return owner;
    }

    public String getOwner_name() {
        return owner_name;
    }

    public CoinInfo getCoinInfo() {
        return coinInfo;
    }

    public String getCoin() {
        return coin;
    }

    public void setCoin(String coin) {
        this.coin = coin;
    }

    public boolean isIsRedeemed() {
        return isRedeemed;
    }

    public void setIsRedeemed(boolean isRedeemed) {
        this.isRedeemed = isRedeemed;
    }

    public String getIssueDate() {
        return issueDate;
    }

    public void setIssueDate(String issueDate) {
        this.issueDate = issueDate;
    }

    public int getQueryCount() {
        return queryCount;
    }

    public void setQueryCount(int queryCount) {
        this.queryCount = queryCount;
    }

    public long getAmount() {
        return amount;
    }

    public void setAmount(long amount) {
        this.amount = amount;
    }

    public String getSerialNo() {
        return serialNo;
    }

    public void setSerialNo(String serialNo) {
        this.serialNo = serialNo;
    }

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    /**
     * resellerId is declared after the methods but is still mapped from "reseller_id". Gson
     * matches fields by name, not by where they are declared.
     */
    @SerializedName("reseller_id")
    private String resellerId;

    public String getResellerId() {
        return resellerId;
    }

    public void setResellerId(String resellerId) {
        this.resellerId = resellerId;
    }

    public boolean isRedeemed() {
        return isRedeemed;
    }

    public void setRedeemed(boolean redeemed) {
        isRedeemed = redeemed;
    }

    public boolean isAuto_redeem() {
        return auto_redeem;
    }

    public void setAuto_redeem(boolean auto_redeem) {
        this.auto_redeem = auto_redeem;
    }
}
