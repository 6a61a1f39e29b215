package com.dalmenix.ihomebank.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 时间戳与日期文字的转换。服务器的时间戳以秒计，界面选择的时间以毫秒计。
 */
public class TimesUtils {

    private static String format(String pattern, long millis) {
        return new SimpleDateFormat(pattern).format(new Date(millis));
    }

    // 解析失败返回0
    private static long parse(String pattern, String text) {
        try {
            return new SimpleDateFormat(pattern).parse(text.trim()).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * 秒级时间戳 → "yyyy-MM-dd HH:mm"
     */
    public static String timeStamp2Date(long seconds) {
        return format("yyyy-MM-dd HH:mm", seconds * 1000);
    }

    /**
     * 当前秒级时间戳
     */
    public static String getStamp() {
        return String.valueOf(System.currentTimeMillis() / 1000);
    }

    /**
     * "yyyy-MM-dd HH:mm"(后面可带":00") → 毫秒
     */
    public static long getStringToDateTwo02(String time) {
        return parse("yyyy-MM-dd HH:mm", time);
    }

    /**
     * "yyyy年M月d日" → 毫秒
     */
    public static long getStringToDate(String time) {
        return parse("yyyy年M月d日", time);
    }

    /**
     * 毫秒 → "yyyy年MM月dd日"
     */
    public static String getStringToDateTwo(Object millis) {
        return format("yyyy年MM月dd日", Long.parseLong(String.valueOf(millis).trim()));
    }

    /**
     * "yyyy-MM-dd" → 毫秒
     */
    public static long getStringToDateThree(String time) {
        return parse("yyyy-MM-dd", time);
    }

    /**
     * 秒级时间戳 → "yyyy-MM-dd"
     */
    public static String getStringToDateFour(String seconds) {
        return format("yyyy-MM-dd", Long.parseLong(seconds.trim()) * 1000);
    }

    /**
     * 秒级时间戳 → "yyyy-MM-dd HH:mm"
     */
    public static String getStringToDateFive(String seconds) {
        return format("yyyy-MM-dd HH:mm", Long.parseLong(seconds.trim()) * 1000);
    }

    /**
     * 毫秒 → "yyyy-MM-dd"
     */
    public static String timeDate(long millis) {
        return format("yyyy-MM-dd", millis);
    }
}
