/*
 * Holds one history row from JSON, with every value, including amounts and the datetime, kept as a
 * string.
 */
package com.vellanor.bitsense.tools.models;

import com.google.gson.annotations.SerializedName;

public class SimplexHistoryData {

    @SerializedName("action")
    String action;

    @SerializedName("quote_id")
    String quote_id;

    /**
     * The requested fields and the coin and amount fields below are separate keys; the requested
     * ones come from the request, and the others from what the server records for the order.
     */
    @SerializedName("requested_coin")
    String requested_coin;

    @SerializedName("requested_amount")
    String requested_amount;

    @SerializedName("requested_base_amount")
    String requested_base_amount;

    @SerializedName("coin")
    String coin;

    @SerializedName("amount")
    String amount;

    /**
     * Raw server text; nothing here parses it.
     */
    @SerializedName("datetime")
    String datetime;

    @SerializedName("order_id")
    String order_id;

    /**
     * The row carries both order_id and payment_id as separate keys.
     */
    @SerializedName("payment_id")
    String payment_id;

    public String getDatetime() {
        return datetime;
    }

    public String getAction() {
        return action;
    }

    public String getCoin() {
        return coin;
    }

    public String getAmount() {
        return amount;
    }

    public String getRequested_amount() {
        return requested_amount;
    }

    public String getRequested_base_amount() {
        return requested_base_amount;
    }

    public String getRequested_coin() {
        return requested_coin;
    }

    public String getQuote_id() {
        return quote_id;
    }

    public String getPayment_id(){
        return payment_id;
    }
    public String getOrder_id(){
        return order_id;
    }
}
