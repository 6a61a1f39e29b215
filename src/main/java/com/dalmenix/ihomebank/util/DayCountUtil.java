/*
 * Computes the gap between two yyyy-MM-dd dates as whole years, months and leftover days, returned
 * as dash-joined text, and also gives today's midnight timestamp. getDay parses both dates with
 * one shared formatter and compares their year, month and day fields. When the end day-of-month is
 * smaller, it borrows a month, taking that month's length from getMothDay for the begin month.
 * getData builds the final text.
 */
package com.dalmenix.ihomebank.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DayCountUtil {

	static SimpleDateFormat sdf_Date = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());

	/**
	 * 获取yyyy-MM-dd格式日期相差多少
	 *
	 * @param beginDay
	 * @param endDay
	 * @return
	 */
	public static String getDay(String beginDay, String endDay) {
		Date dbegin = null;
		Date dend = null;
		Calendar calBegin = null, calEnd = null;
		try {
			dbegin = sdf_Date.parse(beginDay);
			dend = sdf_Date.parse(endDay);
			calBegin = Calendar.getInstance();
			calEnd = Calendar.getInstance();
			calBegin.setTime(dbegin);
			calEnd.setTime(dend);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		// A parse failure leaves both calendars null, so unparsable input returns an empty string
		// instead of a partial result.
		if(calBegin == null || calEnd == null){
			return "";
		}

		int b_year = calBegin.get(Calendar.YEAR);
		int b_moth = calBegin.get(Calendar.MONTH)+1;
		int b_day = calBegin.get(Calendar.DAY_OF_MONTH);

		int e_year = calEnd.get(Calendar.YEAR);
		int e_moth = calEnd.get(Calendar.MONTH)+1;
		int e_day = calEnd.get(Calendar.DAY_OF_MONTH);

		System.out.println("-----begin-Year---------*" + b_year);
		System.out.println("-----begin-day---------*" + b_day);
		System.out.println("-----end-day---------*" + e_year);
		System.out.println("-----end-day---------*" + e_day);


		if(b_year == e_year){//同一年
			int MothC = e_moth - b_moth;
			if(MothC > 1){//相隔1个月以上
				if(e_day >= b_day){
					return getData(0,MothC,e_day-b_day);
				}else {
					int moth = MothC - 1;
					// Borrowing one month: begin month 1 day 31 and end month 3 day 15 of the same
					// year give 1 month and 31 - 31 + 15 = 15 days, so the result is "0-1-15-".
					int tianshu = getMothDay(b_year,b_moth)-b_day+e_day;
					return getData(0,moth,tianshu);
				}
			}else if(MothC == 1){
				if(e_day >= b_day){
					return getData(0,MothC,e_day-b_day);
				}else {
					return getData(0,0,getMothDay(b_year,b_moth)-b_day + e_day);

				}
			}else {
				return getData(0,0,e_day-b_day);
			}
		}else {

			int YearC = e_year - b_year;
			// Taken when at least a full year has passed. An end date less than one year after the
			// begin date falls to the else branch below.
			if(YearC > 1 || (YearC == 1 && e_moth > b_moth)||(YearC == 1 && e_moth == b_moth && e_day >=b_day)){
				int ChaoGuoYearMoth = e_moth - b_moth;
				if(ChaoGuoYearMoth > 1){
					if(e_day >= b_day){
						return getData(YearC,ChaoGuoYearMoth,e_day-b_day);
					}
					int Mothday = getMothDay(b_year,b_moth)-b_day+e_day;
					return getData(YearC,ChaoGuoYearMoth-1,Mothday);
				}else if(ChaoGuoYearMoth == 1){
					if(e_day >= b_day){
						return getData(YearC,ChaoGuoYearMoth,e_day-b_day);
					}else{
						return getData(YearC,0,getMothDay(b_year,b_moth) - b_day + e_day);
					}
				}else {
					if(e_day >= b_day && ChaoGuoYearMoth == 0){
						return getData(YearC,0,e_day-b_day);
					} else if(e_day >= b_day){
						// A negative month difference borrows a year. Begin month 5 and end month
						// 3 two years later, with no day borrow, give YearC 1 and 12 - 2 = 10
						// months.
						return getData(YearC-1,12+ChaoGuoYearMoth,e_day-b_day);
					} else {
						return getData(YearC-1,12-b_moth + e_moth-1,getMothDay(b_year,b_moth) - b_day + e_day);
					}
				}

			}else {
				// Less than a year across a year boundary: begin month 11 day 5 and end month 2
				// day 10 give 12 - 11 + 2 = 3 months and 5 days, so "0-3-5-".
				int MothDay = 12 - b_moth + e_moth;
				if(e_day >= b_day){
					return getData(0,MothDay,e_day-b_day);
				}else {
					return getData(0,MothDay-1,getMothDay(b_year,b_moth)-b_day + e_day);
				}

			}

		}

	}


	/**
	 * The text always ends with a trailing dash; for example, getData(1, 2, 3) returns "1-2-3-".
	 */
	private static String getData(int YearC,int moth,int day){
		return YearC + "-" + moth + "-" + day + "-";
	}

	/**
	 * Returns the days in a 1-based month under the Gregorian leap rule. A century year not
	 * divisible by 400 gives February 28 days.
	 */
	private static int  getMothDay(int year, int moth){
		int mph = 30;
		if(moth == 2){
			if (year % 4 == 0 && year % 100 != 0 || year % 400 == 0) {
				mph = 29;
			}else {
				mph = 28;
			}
		}else if(moth == 1 || moth == 3 || moth == 5 || moth == 10 || moth == 12|| moth == 7 || moth ==8){
			mph = 31;
		}else {
			mph = 30;
		}

		return mph;
	}

	/**
	 * 获取当天时间戳
	 *
	 * @return
	 */
	public static long getCurrentDayTimeStamp() {
		// Clears the time fields of the current instant in the default time zone, which yields the
		// epoch milliseconds at the start of today.
		Calendar calendar = Calendar.getInstance();
		calendar.set(Calendar.HOUR_OF_DAY, 0);
		calendar.set(Calendar.MINUTE, 0);
		calendar.set(Calendar.SECOND, 0);
		calendar.set(Calendar.MILLISECOND, 0);
		return calendar.getTimeInMillis();
	}
}
