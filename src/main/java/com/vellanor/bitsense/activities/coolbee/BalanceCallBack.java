/*
 * Callback for a balance request: success carries the loaded balance, and failed carries nothing.
 */
package com.vellanor.bitsense.activities.coolbee;

import com.secuxtech.paymentkit.SecuXCoinTokenBalance;

/**
 * Result of a SecuX balance request, delivered on the worker thread that made it.
 */
public interface BalanceCallBack {
    void success(SecuXCoinTokenBalance balance);

    void failed();
}
