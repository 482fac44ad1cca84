/*
 * Stand-in for the SecuX payment kit's user account (com.secuxtech.paymentkit, served by no
 * registry): the log-in name and password and the coin accounts loaded by SecuXAccountManager.
 * Written from the app's calls.
 */
package com.secuxtech.paymentkit;

import java.util.ArrayList;

public class SecuXUserAccount {
    public String mAccountName;
    public String mPassword;
    public ArrayList<SecuXCoinAccount> mCoinAccountArr = new ArrayList<>();

    public SecuXUserAccount(String email, String password) {
        mAccountName = email;
        mPassword = password;
    }

    public SecuXCoinAccount getCoinAccount(String coinType) {
        for (SecuXCoinAccount coinAccount : mCoinAccountArr) {
            if (coinAccount.mCoinType.equals(coinType))
                return coinAccount;
        }
        return null;
    }
}
