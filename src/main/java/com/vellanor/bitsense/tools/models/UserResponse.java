/*
 * Gson fills the account from the reply, and the class is Serializable, as are the UserModel
 * entries of balance. When the server sends only msg, profile and balance stay null, so they must
 * be checked before use.
 */
package com.vellanor.bitsense.tools.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of getUser, also nested in HistoryModel as target_user. msg carries the maintenance text
 * when the server sends no profile.
 */
public class UserResponse implements Serializable {

    @SerializedName("username")
    String username;

    @SerializedName("email")
    String email;

    @SerializedName("profile")
    Profile profile;

    /**
     * Null when absent, as in the maintenance reply; it is not an empty list then.
     */
    @SerializedName("balance")
    List<UserModel> balance;

    @SerializedName("msg")
    String msg;

    public String getUsername() {
        return username;
    }

    public String getEmail() {
        return email;
    }

    public Profile getProfile() {
        return profile;
    }

    public List<UserModel> getBalance() {
        return balance;
    }

    public String getMsg() {
        return msg;
    }
}
