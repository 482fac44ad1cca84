/*
 * Same exact product as BigDecimalMethod.multiply, kept as text; malformed input throws
 * NumberFormatException.
 */
package com.vellanor.bitsense.tools.util;

import java.math.BigDecimal;

public class BigDecimalUtil {

    /**
     * The exact product as a plain string, e.g. "100" times "0.0005" gives "0.05".
     */
    public static String multiply(String a, String b) {
        return new BigDecimal(a).multiply(new BigDecimal(b)).stripTrailingZeros().toPlainString();
    }
}
