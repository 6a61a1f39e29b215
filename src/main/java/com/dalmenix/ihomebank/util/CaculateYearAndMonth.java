/*
 * Converts a date string to epoch milliseconds.
 */
package com.dalmenix.ihomebank.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;

/**
 * 租期日期计算
 */
public class CaculateYearAndMonth {

    /**
     * "yyyy-M-d" → 毫秒，解析失败返回0
     */
    public static long parseDate(String date) {
        try {
            // Gives midnight of that day in the default time zone; a new formatter per call means
            // no formatter state is shared between calls, and a null date throws
            // NullPointerException from trim.
            return new SimpleDateFormat("yyyy-MM-dd").parse(date.trim()).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
            return 0;
        }
    }
}
