/*
 * Stand-in for the SecuX payment kit's token balance (com.secuxtech.paymentkit, served by no
 * registry). Written from the app's calls.
 */
package com.secuxtech.paymentkit;

import java.math.BigDecimal;

public class SecuXCoinTokenBalance {
    public BigDecimal mBalance;

    public SecuXCoinTokenBalance(BigDecimal balance) {
        mBalance = balance;
    }
}
