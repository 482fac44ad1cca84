/*
 * Stand-in for the SecuX payment kit's account manager (com.secuxtech.paymentkit, served by no
 * registry): log-in, registration, coin accounts, balances and payment history, each one request
 * to the SecuX server (see SecuXServerRequestHandler). Written from the app's calls. Every call
 * blocks: the app makes them on worker threads.
 */
package com.secuxtech.paymentkit;

import android.util.Pair;

import org.json.JSONArray;
import org.json.JSONObject;

import java.math.BigDecimal;
import java.util.ArrayList;

import static com.secuxtech.paymentkit.SecuXServerRequestHandler.json;
import static com.secuxtech.paymentkit.SecuXServerRequestHandler.post;

public class SecuXAccountManager {

    /**
     * On success the token is kept for the kit's later requests.
     */
    public Pair<Integer, String> loginUserAccount(SecuXUserAccount account) {
        return post("login", json("account", account.mAccountName, "password", account.mPassword), false,
                reply -> SecuXServerRequestHandler.sToken = reply.getString("token"));
    }

    /**
     * Creates the account with one coin account of coinType holding token.
     */
    public Pair<Integer, String> registerUserAccount(SecuXUserAccount account, String coinType, String token) {
        return post("register", json("account", account.mAccountName, "password", account.mPassword,
                "coinType", coinType, "token", token), false);
    }

    /**
     * Replaces account.mCoinAccountArr with the server's coin accounts and their token balances.
     */
    public Pair<Integer, String> getCoinAccountList(SecuXUserAccount account) {
        return post("coinaccounts", json(), true, reply -> {
            JSONArray arr = reply.getJSONArray("coinAccounts");
            ArrayList<SecuXCoinAccount> coinAccounts = new ArrayList<>();
            for (int i = 0; i < arr.length(); i++) {
                JSONObject item = arr.getJSONObject(i);
                SecuXCoinAccount coinAccount = new SecuXCoinAccount(item.getString("coinType"));
                JSONArray tokens = item.getJSONArray("tokens");
                for (int j = 0; j < tokens.length(); j++) {
                    JSONObject token = tokens.getJSONObject(j);
                    coinAccount.mTokenBalanceMap.put(token.getString("token"),
                            new SecuXCoinTokenBalance(new BigDecimal(token.getString("balance"))));
                }
                coinAccounts.add(coinAccount);
            }
            account.mCoinAccountArr = coinAccounts;
        });
    }

    /**
     * Fetches one token's balance into account's coin account of coinType.
     */
    public Pair<Integer, String> getAccountBalance(SecuXUserAccount account, String coinType, String token) {
        return post("balance", json("coinType", coinType, "token", token), true, reply -> {
            BigDecimal balance = new BigDecimal(reply.getString("balance"));
            SecuXCoinAccount coinAccount = account.getCoinAccount(coinType);
            if (coinAccount == null) {
                coinAccount = new SecuXCoinAccount(coinType);
                account.mCoinAccountArr.add(coinAccount);
            }
            coinAccount.mTokenBalanceMap.put(token, new SecuXCoinTokenBalance(balance));
        });
    }

    /**
     * Fills historyList with the logged-in account's payments and BEE credits, newest first.
     */
    public Pair<Integer, String> getPaymentHistory(ArrayList<SecuXPaymentHistory> historyList) {
        return post("history", json(), true, reply -> {
            JSONArray arr = reply.getJSONArray("history");
            historyList.clear();
            for (int i = 0; i < arr.length(); i++) {
                JSONObject item = arr.getJSONObject(i);
                SecuXPaymentHistory history = new SecuXPaymentHistory();
                history.mTransactionType = item.getString("transactionType");
                history.mAmount = new BigDecimal(item.getString("amount"));
                history.mStoreName = item.optString("storeName");
                history.mTransactionTime = item.getString("transactionTime");
                history.mDetailsUrl = item.isNull("detailsUrl") ? null : item.getString("detailsUrl");
                historyList.add(history);
            }
        });
    }
}
