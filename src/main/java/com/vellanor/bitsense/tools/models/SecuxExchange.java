/*
 * One object is both the exchange request and its reply. The constructor sets the six order fields
 * that are sent, and statusCode is filled only when Gson reads a response into this type.
 */
package com.vellanor.bitsense.tools.models;

import com.google.gson.annotations.SerializedName;

public class SecuxExchange {
    @SerializedName("orderNo")
    String orderNo;

    @SerializedName("srcAmount")
    String srcAmount;

    @SerializedName("srcSymbol")
    String srcSymbol;

    @SerializedName("destAmount")
    String destAmount;

    @SerializedName("destSymbol")
    String destSymbol;

    @SerializedName("receiver")
    String receiver;

    /**
     * Not set by the constructor, so it stays 0 until a response has been deserialized into this
     * object.
     */
    @SerializedName("statusCode")
    int statusCode;

    /**
     * @param orderNo 訂單號碼
     * @param srcAmount 兌出數量
     * @param srcSymbol 兌出幣種
     * @param destAmount 兌入數量
     * @param destSymbol 兌入幣種
     * @param receiver 接收帳戶
     */
    public SecuxExchange(String orderNo, String srcAmount, String srcSymbol, String destAmount, String destSymbol, String receiver) {
        this.orderNo = orderNo;
        this.srcAmount = srcAmount;
        this.srcSymbol = srcSymbol;
        this.destAmount = destAmount;
        this.destSymbol = destSymbol;
        this.receiver = receiver;
    }

    public int getStatusCode() {
        return statusCode;
    }
}
