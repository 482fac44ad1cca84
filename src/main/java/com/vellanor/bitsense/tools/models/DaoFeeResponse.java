/*
 * Wrapper that Gson fills from a fee reply: a success flag, an error string, and the DaoFee under
 * "dao_fee", which stays null when that key is absent.
 */
package com.vellanor.bitsense.tools.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class DaoFeeResponse implements Serializable {

    @SerializedName("success")
    boolean success;

    @SerializedName("error")
    String error;

    @SerializedName("dao_fee")
    DaoFee daoFee;

    public boolean isSuccess() {
        return success;
    }

    public String getError() {
        return error;
    }

    public DaoFee getDaoFee() {
        return daoFee;
    }
}
