/*
 * A single, eagerly created instance holds whether the user is logged out (true until changed) and
 * the SecuX account. Every caller of getInstance shares it.
 */
package com.vellanor.bitsense.activities.coolbee.secux;

import com.secuxtech.paymentkit.SecuXUserAccount;

/**
 * Holds the logged-in SecuX account for the life of the process.
 */
public class Setting {
    private static final Setting sInstance = new Setting();

    public boolean mUserLogout = true;
    public SecuXUserAccount mAccount;

    public static Setting getInstance() {
        return sInstance;
    }
}
