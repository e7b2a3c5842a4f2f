/*
 * Rounds to two decimals, half up, and drops trailing zeros, so 9.995 becomes 10.
 */
package com.fenmevo.shoppingguide.util.format;

import java.math.BigDecimal;

/**
 * 价格格式化：去掉多余的小数位，如 9.90 显示为 9.9，120.0 显示为 120
 */
public class PriceFormatter {
    public static String format(double value) {
        // toPlainString keeps a stripped 120 from printing as 1.2E+2.
        return BigDecimal.valueOf(value).setScale(2, BigDecimal.ROUND_HALF_UP).stripTrailingZeros().toPlainString();
    }
}
