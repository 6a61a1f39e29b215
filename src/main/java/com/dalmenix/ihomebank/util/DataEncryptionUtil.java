/*
 * Wraps a string in two layers of Base64 without line breaks, and decodeData peels both layers off
 * again. For example, "ab" becomes "YWI=" and then "WVdJPQ==". The conversions between bytes and
 * strings use the platform default charset, so both sides must share it.
 */
package com.dalmenix.ihomebank.util;

import android.util.Base64;

/**
 * @ClassName: DataEncryptionUtil
 * @Description:数据加解密
 * 
 */
public class DataEncryptionUtil {

	/**
	 * 加密（两次Base64编码）
	 * @param ajax
	 * @return
	 */
	public static String encodeData(String ajax){
		String test = new String(Base64.encode(ajax.getBytes(),Base64.NO_WRAP));//此处第二个参数为去掉换行
		String ajaxStr = new String(Base64.encode(test.getBytes(),Base64.NO_WRAP));
		return ajaxStr;
	}

	/**
	 * 解密（两次Base64解码）
	 * @param encodeData
	 * @return
	 */
	public static String decodeData(String encodeData){
		String test = new String(Base64.decode(encodeData.getBytes(),Base64.NO_WRAP));//此处第二个参数为去掉换行
		String ajaxStr = new String(Base64.decode(test.getBytes(),Base64.NO_WRAP));
		return ajaxStr;
	}

}
