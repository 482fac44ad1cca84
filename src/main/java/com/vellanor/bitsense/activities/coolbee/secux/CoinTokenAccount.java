/*
 * Captures the coin type and one token's balance from a SecuX coin account when built.
 * PaymentDetailsActivity lists these as the accounts the user can pay with.
 */
package com.vellanor.bitsense.activities.coolbee.secux;

import com.secuxtech.paymentkit.SecuXCoinAccount;
import com.secuxtech.paymentkit.SecuXCoinTokenBalance;

/**
 * One token of one SecuX coin account, with its last loaded balance.
 */
public class CoinTokenAccount {
    public String mCoinType;
    public String mToken;
    public SecuXCoinTokenBalance mBalance;

    public CoinTokenAccount(SecuXCoinAccount coinAccount, String token) {
        mCoinType = coinAccount.mCoinType;
        mToken = token;
        mBalance = coinAccount.getBalance(token);
    }
}
