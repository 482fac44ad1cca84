/*
 * The one-argument constructor leaves code null, and Gson, which skips null fields by default,
 * then leaves it out of the body.
 */
package com.vellanor.bitsense.tools.models;

import com.google.gson.annotations.SerializedName;

/**
 * Body of resend_otp_code (username only) and verify_otp_code (username and code).
 */
public class VerifyOtpCode {

    @SerializedName("username")
    String username;

    @SerializedName("code")
    String code;

    public VerifyOtpCode(String username) {
        this.username = username;
    }

    public VerifyOtpCode(String username, String code) {
        this.username = username;
        this.code = code;
    }
}
