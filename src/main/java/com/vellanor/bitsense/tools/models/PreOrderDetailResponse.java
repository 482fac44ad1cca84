/*
 * Holds a user's pre-order summary from JSON, with the three counts as longs, the
 * program-selection flags, and the nested CoinInfo.
 */
package com.vellanor.bitsense.tools.models;

import com.google.gson.annotations.SerializedName;

public class PreOrderDetailResponse {

    @SerializedName("user_pre_order")
    long user_pre_order;

    @SerializedName("current_pre_order")
    long current_pre_order;

    @SerializedName("total_pre_order")
    long total_pre_order;

    @SerializedName("selected_a_program")
    boolean selected_a_program;

    /**
     * The explicit false and 0 on this field and the next stay in place when their keys are
     * absent, because Gson creates the object through the default constructor, which runs these
     * initializers, and then only overwrites fields that appear in the JSON.
     */
    @SerializedName("can_select_program")
    boolean can_select_program = false;

    @SerializedName("user_receive_amount")
    long user_receive_amount = 0;

    @SerializedName("coin_info")
    CoinInfo coinInfo;

    public boolean getCan_select_program() {
        return can_select_program;
    }

    public CoinInfo getCoinInfo() {
        return coinInfo;
    }

    public long getUser_receive_amount() {
        return user_receive_amount;
    }

    public boolean getSelected_a_program() {
        return selected_a_program;
    }

    public long getTotal_pre_order() {
        return total_pre_order;
    }

    public long getCurrent_pre_order() {
        return current_pre_order;
    }

    public long getUser_pre_order() {
        return user_pre_order;
    }
}
