/*
 * Converts between time text and whole seconds, returning 0 instead of throwing when the input is
 * null or unparseable.
 */
package com.fenmevo.shoppingguide.util.date;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * 时间工具类，时间戳以秒为单位
 */
public class DateUtil {
    /** "yyyy-MM-dd HH:mm:ss" 转为秒；无法解析时为 0 */
    public static long toTimestamp(String time) {
        try {
            // Parsed in the default time zone; dividing by 1000 drops the milliseconds.
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse(time).getTime() / 1000;
        } catch (ParseException | NullPointerException e) {
            return 0;
        }
    }

    /** 秒数文本转为秒；空或无法解析时为 0 */
    public static long parseSeconds(String seconds) {
        try {
            // Surrounding spaces are trimmed, so " 42 " gives 42.
            return Long.parseLong(seconds.trim());
        } catch (NumberFormatException | NullPointerException e) {
            return 0;
        }
    }

    /** 秒数格式化为时、分、秒三段两位数字 */
    public static String[] toHourMinuteSecond(long seconds) {
        // Negative counts clamp to zero, and hours are not capped at 24: 90061 s gives 25, 01 and
        // 01.
        long s = Math.max(seconds, 0);
        return new String[]{String.format(Locale.CHINA, "%02d", s / 3600), String.format(Locale.CHINA, "%02d", s / 60 % 60), String.format(Locale.CHINA, "%02d", s % 60)};
    }
}
