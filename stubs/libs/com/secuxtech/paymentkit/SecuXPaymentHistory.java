/*
 * Stand-in for one entry of the SecuX payment kit's payment history (com.secuxtech.paymentkit,
 * served by no registry). Written from the app's calls.
 */
package com.secuxtech.paymentkit;

import java.math.BigDecimal;

public class SecuXPaymentHistory {
    /**
     * "General" for a store payment, "ExchangePoint" for BEE credited from an exchange.
     */
    public String mTransactionType;
    public BigDecimal mAmount;
    public String mStoreName;
    public String mTransactionTime;
    /**
     * Address of the entry's detail page, or null.
     */
    public String mDetailsUrl;
}
