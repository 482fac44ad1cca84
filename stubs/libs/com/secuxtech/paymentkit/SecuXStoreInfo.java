/*
 * Stand-in for the SecuX payment kit's store information (com.secuxtech.paymentkit, served by no
 * registry). Written from the app's calls.
 */
package com.secuxtech.paymentkit;

import android.util.Pair;

import java.util.ArrayList;

public class SecuXStoreInfo {
    public String mName;
    /**
     * The (coin type, token) pairs the store accepts.
     */
    public ArrayList<Pair<String, String>> mCoinTokenArr = new ArrayList<>();
}
