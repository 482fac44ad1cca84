/*
 * Minimal reply holding only a success flag and an error string; both carry Expose, so a Gson
 * limited to exposed fields still reads them.
 */
package com.vellanor.bitsense.tools.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MyResponse {
    @SerializedName("success")
    @Expose
    private boolean success;

    @SerializedName("error")
    @Expose
    private String error;

    public boolean isSuccess() {
        return success;
    }

    public String getError() {
        return error;
    }
}
