/*
 * Holds a quote and derives its receive and payment figures. It reads through the nested
 * DigitalMoney and FiatMoney objects, so those must be present.
 */
package com.vellanor.bitsense.tools.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.math.BigDecimal;

public class SimplexQuoteData implements Serializable {

    @SerializedName("quote_id")
    String quote_id;

    @SerializedName("valid_until")
    String valid_until;

    @SerializedName("digital_money")
    DigitalMoney digital_money;

    @SerializedName("fiat_money")
    FiatMoney fiat_money;

    public String getQuote_id() {
        return quote_id;
    }

    public String getValid_until() {
        return valid_until;
    }

    public double getReceiveAmount(){
        return this.digital_money.amount;
    }

    public String getReceiveCoin(){
        return this.digital_money.currency;
    }

    public String getRequestCoin(){
        return this.fiat_money.currency;
    }


    public double getRequestTotalAmount(){
        return this.fiat_money.total_amount;
    } //總付款金額

    public double getRequestBaseAmount(){
        return this.fiat_money.base_amount;
    }

    /**
     * Subtracts base from total as doubles, then rounds to 2 places with HALF_UP. A total of
     * 105.456 and a base of 100.0 give about 5.456, which rounds to 5.46.
     */
    public double getRequestFeeAmount(){
        return BigDecimal.valueOf(this.fiat_money.total_amount - this.fiat_money.base_amount).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

}
