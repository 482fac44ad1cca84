/*
 * Reports the outcome of an authentication attempt: success, failure or cancellation.
 */
package com.vellanor.bitsense.tools.interfaces;

public interface AuthenticationCallBack {
    void success();
    void fail();
    void cancel();
}
