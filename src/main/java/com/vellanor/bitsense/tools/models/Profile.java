/*
 * Holds the user profile flags, phone and StarClub data from JSON.
 */
package com.vellanor.bitsense.tools.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Profile {

    @Expose
    @SerializedName("coolbee_account")
    boolean coolbee_account;

    @Expose
    @SerializedName("is_coolbee_sales")
    boolean is_coolbee_sales;

    @Expose
    @SerializedName("email_verified")
    boolean email_verified;

    @Expose
    @SerializedName("phone")
    String phone;

    @Expose
    @SerializedName("phone_verified")
    boolean phone_verified;

    @Expose
    @SerializedName("star_club")
    StarClub star_club;

    public StarClub getStar_club() {
        return star_club;
    }

    public boolean is_coolbee_sales() {
        return is_coolbee_sales;
    }

    /**
     * The name adds an "is_" prefix, but the method returns the coolbee_account field.
     */
    public boolean is_coolbee_account() {
        return coolbee_account;
    }

    public boolean isEmail_verified() {
        return email_verified;
    }

    public String getPhone() {
        return phone;
    }

    public boolean isPhone_verified() {
        return phone_verified;
    }
}
