/*
 * Encodes a string with Base64 twice without line breaks, and decodeData reverses both rounds;
 * byte conversions use the platform default charset.
 */
package com.dalmenix.ihomebank.net;

import android.util.Base64;

public class DataEncryptionUtil {
	public static String encodeData(String jsonStr) {

		String s = new String(Base64.encode(jsonStr.getBytes(), Base64.NO_WRAP));
		return new String(Base64.encode(s.getBytes(), Base64.NO_WRAP));

	}

	public static String decodeData(String jsonStr) {

		String s = new String(Base64.decode(jsonStr.getBytes(), Base64.NO_WRAP));
		return new String(Base64.decode(s.getBytes(), Base64.NO_WRAP));

	}


}
