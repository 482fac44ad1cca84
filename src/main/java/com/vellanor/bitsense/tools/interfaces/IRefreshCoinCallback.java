/*
 * Callback passing a refresh flag and a coinSimpleName string to the receiver.
 */
package com.vellanor.bitsense.tools.interfaces;

public interface IRefreshCoinCallback {
    void callback(boolean isRefresh, String coinSimpleName);
}
