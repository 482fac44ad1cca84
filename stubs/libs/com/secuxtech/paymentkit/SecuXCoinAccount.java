/*
 * Stand-in for the SecuX payment kit's coin account (com.secuxtech.paymentkit, served by no
 * registry): one coin type with the balances of its tokens. Written from the app's calls.
 */
package com.secuxtech.paymentkit;

import java.util.LinkedHashMap;
import java.util.Map;

public class SecuXCoinAccount {
    public String mCoinType;
    /**
     * Token name to its balance, in the order the server lists them.
     */
    public Map<String, SecuXCoinTokenBalance> mTokenBalanceMap = new LinkedHashMap<>();

    public SecuXCoinAccount(String coinType) {
        mCoinType = coinType;
    }

    public SecuXCoinTokenBalance getBalance(String token) {
        return mTokenBalanceMap.get(token);
    }
}
