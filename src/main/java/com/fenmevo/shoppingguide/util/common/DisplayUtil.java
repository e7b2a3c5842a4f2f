/*
 * Converts between dp and pixels with the display density, rounding to the nearest whole number by
 * adding 0.5 before truncating.
 */
package com.fenmevo.shoppingguide.util.common;

import android.content.Context;

/**
 * 屏幕尺寸换算工具类
 */
public class DisplayUtil {
    public static int dp2px(Context context, double dp) {
        // For example, 10 dp at density 2.75 is 27.5, and adding 0.5 before truncating gives 28.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5);
    }

    public static int px2dp(Context context, int px) {
        return (int) (px / context.getResources().getDisplayMetrics().density + 0.5);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
