/*
 * Turns amounts in cents, given as strings, into yuan text with two decimals.
 */
package com.dalmenix.ihomebank.util;

import java.text.DecimalFormat;

/**
 * 
 * @ClassName: DoubleUtil
 * @Description: double 转化为字符串
 * 
 */
public class DoubleUtil {

	/**
	 * 把分为单位的整数转为元单位，例如 getDouble(100)->1.00
	 * 
	 * @param price
	 * @return 单位为元
	 */
	public static String getDouble(String price) {

		// Non-numeric text throws NumberFormatException. "12345" gives 123.45 and "5" gives 0.05
		// before formatting.
		double fPrice = Double.parseDouble(price)/100;

		DecimalFormat decimalFormat = new DecimalFormat("0.00");// 构造方法的字符格式这里如果小数不足2位,会以0补足.
		String p = decimalFormat.format(fPrice);// format 返回的是字符串

		return p;
	}

	public static double getDoubleTwo(String price){

		return Double.parseDouble(price);
	}

	/**
	 * 把分为单位的数转为元单位，小数不足两位时补0
	 * @param data
	 * @return
	 */
	public static String doubleTransform(String data) {
		data = data + "";
		data = Double.parseDouble(data) / 100 + "";
		int i = data.indexOf(".");
		// Pads the text produced by Double.toString to two decimals: "150" becomes "1.5" and then
		// "1.50", while "100" becomes "1.0" and then "1.00".
		if (i > 0) {
			String tail = data.substring(i + 1);
			if ("0".equals(tail)) {
				data += "0";
			} else if (tail.length() == 1) {
				data += "0";
			}

		} else {
			data += ".00";
		}
		return data;
	}
}
