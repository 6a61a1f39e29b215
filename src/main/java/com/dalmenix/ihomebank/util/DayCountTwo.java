/*
 * Splits the span between two date strings into whole years, then whole months, then the remaining
 * days, by stepping Calendar copies forward from the start date.
 */
package com.dalmenix.ihomebank.util;

import java.util.Calendar;

/**
 * 两个日期之间相差的年、月、日
 */
public class DayCountTwo {

    /**
     * @param start "yyyy-MM-dd"
     * @param end   "yyyy-MM-dd"
     * @return "年-月-日"，如 2018-01-01 到 2019-03-05 为 "1-2-4"
     */
    public static String remainDateToString(String start, String end) {
        // An unparseable date comes back from parseDate as 0, the epoch.
        Calendar from = Calendar.getInstance();
        from.setTimeInMillis(CaculateYearAndMonth.parseDate(start));
        Calendar to = Calendar.getInstance();
        to.setTimeInMillis(CaculateYearAndMonth.parseDate(end));
        int years = 0;
        int months = 0;
        int days = 0;
        Calendar c;
        // Finds the largest number of years that can be added to the start without passing end.
        while (true) {
            c = (Calendar) from.clone();
            c.add(Calendar.YEAR, years + 1);
            if (c.after(to)) {
                break;
            }
            years++;
        }
        Calendar base = (Calendar) from.clone();
        base.add(Calendar.YEAR, years);
        while (true) {
            Calendar next = (Calendar) base.clone();
            next.add(Calendar.MONTH, months + 1);
            if (next.after(to)) {
                break;
            }
            months++;
        }
        // Adding months clamps to the end of a month: from 2019-01-31 to 2019-03-01 one month
        // lands on 02-28, leaving 1 day, so the result is "0-1-1".
        c = (Calendar) base.clone();
        c.add(Calendar.MONTH, months);
        // If end is not after start, all three loops stop at once and the result is "0-0-0".
        while (c.before(to)) {
            c.add(Calendar.DAY_OF_MONTH, 1);
            days++;
        }
        return years + "-" + months + "-" + days;
    }
}
