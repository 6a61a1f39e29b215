/*
 * Reads string values from the private SharedPreferences file ttkey; ACCESS_TOKEN is one key name
 * callers can pass.
 */
package com.dalmenix.ihomebank.ttKey;

import android.content.Context;

/**
 * 钥匙相关的本地设置
 */
public class MyPreference {

    private static final String PREF_NAME = "ttkey";

    public static final String ACCESS_TOKEN = "access_token";

    public static String getStr(Context context, String key) {
        // A missing key returns the empty string rather than null.
        return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).getString(key, "");
    }
}
