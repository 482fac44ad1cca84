/*
 * One class serves both directions: the constructor sets only the request fields, and Gson fills
 * email, token and user from the reply.
 */
package com.vellanor.bitsense.tools.models;

import com.google.gson.annotations.SerializedName;

/**
 * Body and reply of tokenAuth: the request carries username (a user name, e-mail or phone) and
 * password; the reply carries the token and the account.
 */
public class User {

    @SerializedName("username")
    String username;

    /**
     * Has no getter here; Gson reads the field directly when it writes the request body.
     */
    @SerializedName("password")
    String password;

    @SerializedName("email")
    String email;

    @SerializedName("token")
    String token;

    @SerializedName("user")
    UserResponse user;

    /**
     * Leaves email, token and user null, so Gson, which skips null fields by default, writes only
     * username and password into the body.
     */
    public User(String username, String password) {
        this.username = username;
        this.password = password;
    }

    public String getUsername() {
        return username;
    }

    public String getEmail() {
        return email;
    }

    public String getToken() {
        return token;
    }

    public UserResponse getUser() {
        return user;
    }
}
