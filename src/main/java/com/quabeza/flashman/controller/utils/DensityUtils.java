package com.quabeza.flashman.controller.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Amounts as shown in the bills.
 */
public class DensityUtils {

    /**
     * The amount with two decimals, rounded half up: 12.345 -> "12.35", 3 -> "3.00".
     */
    public static String getRounding(double value) {
        return BigDecimal.valueOf(value).setScale(2, RoundingMode.HALF_UP).toPlainString();
    }
}
