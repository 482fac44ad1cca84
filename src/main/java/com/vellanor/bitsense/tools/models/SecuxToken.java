/*
 * Holds the login credentials that are sent and the token field that a response fills in.
 */
package com.vellanor.bitsense.tools.models;

import com.google.gson.annotations.SerializedName;

public class SecuxToken {

    @SerializedName("account")
    String account;

    @SerializedName("password")
    String password;

    @SerializedName("token")
    String token;

    /**
     * Fills account and password with fixed strings; token stays null until a response is
     * deserialized.
     */
    public SecuxToken(){
        account = "YOUR_SECUX_ACCOUNT";
        password = "YOUR_SECUX_PASSWORD";
    }

    /**
     * Takes the credentials from the caller. token stays null here as well.
     */
    public SecuxToken(String account,String password) {
        this.account = account;
        this.password = password;

    }

    public String getToken() {
        return token;
    }
}
