/*
 * Single-method callback telling the receiver to switch fragments.
 */
package com.vellanor.bitsense.tools.interfaces;

public interface SwitchFragmentCallback {
    void switchFragment();
}
