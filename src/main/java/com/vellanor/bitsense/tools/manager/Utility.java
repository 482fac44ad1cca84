/*
 * Compares the device's API level, inclusively, with a Build.VERSION_CODES value.
 */
package com.vellanor.bitsense.tools.manager;

import android.os.Build;

/**
 * Platform version checks.
 */
public class Utility {

    public static boolean isAtLeastVersion(int version) {
        return Build.VERSION.SDK_INT >= version;
    }
}
