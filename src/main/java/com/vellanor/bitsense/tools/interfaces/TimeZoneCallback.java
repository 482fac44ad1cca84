/*
 * Delivers a time zone string on success, or signals failure.
 */
package com.vellanor.bitsense.tools.interfaces;

public interface TimeZoneCallback {
    void callback(String timeZone);
    void failed();
}
