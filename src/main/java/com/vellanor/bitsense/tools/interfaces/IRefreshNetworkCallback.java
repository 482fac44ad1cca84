/*
 * Callback delivering a network name string to updateNetwork.
 */
package com.vellanor.bitsense.tools.interfaces;

public interface IRefreshNetworkCallback {
    void updateNetwork(String network);
}
