package com.quabeza.flashman.constant;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.regex.Pattern;

/**
 * Shared regex patterns, date formats and process-wide mutable values. The DateFormat instances
 * are shared objects, so they must not be used from several threads at once.
 */
public class FormatConstants {
    /**
     * 验证手机号码正则规则
     */
    public static final Pattern phonePattern = Pattern.compile("^1(3[0-9]|4[579]|5[0-35-9]|6[6]|7[01345678]|8[0-9]|9[89])\\d{8}$");

    /**
     * 匹配字母、数字、汉字以外的字符
     */
    public static final Pattern specialCharPattern = Pattern.compile("[^a-zA-Z0-9\\u4E00-\\u9FA5]+");

    /**
     * The courier's last known position, shared by the whole process. It starts at zero until a
     * location fix assigns it.
     */
    public static Double cachedLatitude = 0.00d;

    public static Double cachedLongitude = 0.00d;

    /**
     * Month/day with 24-hour time and no year. dateTimeFormat is the same with a four-digit year
     * in front.
     */
    public static final DateFormat shortDateTimeFormat = new SimpleDateFormat("MM/dd HH:mm");

    public static final DateFormat dateTimeFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm");

    public static final DateFormat monthDayFormat = new SimpleDateFormat("MM-dd");

    public static final DateFormat timeFormat = new SimpleDateFormat("HH:mm");

    /**
     * EEEE prints the full weekday name in the default locale. The gap before it is a full-width
     * space.
     */
    public static final DateFormat chineseDateFormat = new SimpleDateFormat("yyyy年MM月dd日　EEEE");

    public static final DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

    /**
     * Process-wide flag that starts false: true once the push registration id is bound to the
     * signed-in courier, false after a sign-in without one.
     */
    public static boolean registrationIdBound = false;
}
