/*
 * Single-method callback asking the receiver to refresh its content.
 */
package com.vellanor.bitsense.tools.interfaces;

public interface IRefreshCallback {
    void refresh();
}
