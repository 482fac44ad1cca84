/*
 * Each method parses its strings with BigDecimal, so a malformed number throws
 * NumberFormatException and a null throws NullPointerException.
 */
package com.vellanor.bitsense.tools.util;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Exact decimal arithmetic on number strings (plain or with an exponent, e.g. "1.5E8"). Results
 * are plain strings without trailing zeros.
 */
public class BigDecimalMethod {

    /**
     * Quotients keep 18 decimals cut toward zero: "1" divided by "3" gives "0.333333333333333333".
     */
    private static final int SCALE = 18;

    /**
     * A zero divisor throws ArithmeticException.
     */
    public static String divideToString(String dividend, String divisor) {
        return new BigDecimal(dividend).divide(new BigDecimal(divisor), SCALE, RoundingMode.DOWN)
                .stripTrailingZeros().toPlainString();
    }

    /**
     * Only this method returns a double, so the exact product is rounded to the nearest double.
     */
    public static double multiply(String a, String b) {
        return new BigDecimal(a).multiply(new BigDecimal(b)).doubleValue();
    }

    public static String subtractToString(String a, String b) {
        return new BigDecimal(a).subtract(new BigDecimal(b)).stripTrailingZeros().toPlainString();
    }
}
