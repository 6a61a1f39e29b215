package com.dalmenix.ihomebank.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences 存取。file 为 null 或 "" 时用默认文件；取不到时返回默认值。
 */
public class SPUtils {
    public static final String FILE_NAME = "ihomebank_data";

    private static SharedPreferences sp(Context context, String file) {
        return context.getSharedPreferences(file == null || file.isEmpty() ? FILE_NAME : file, Context.MODE_PRIVATE);
    }

    public static void put(Context context, String file, String key, Object object) {
        SharedPreferences.Editor editor = sp(context, file).edit();
        if (object instanceof String) {
            editor.putString(key, (String) object);
        } else if (object instanceof Integer) {
            editor.putInt(key, (Integer) object);
        } else if (object instanceof Boolean) {
            editor.putBoolean(key, (Boolean) object);
        } else if (object instanceof Float) {
            editor.putFloat(key, (Float) object);
        } else if (object instanceof Long) {
            editor.putLong(key, (Long) object);
        } else if (object == null) {
            editor.remove(key);
        } else {
            editor.putString(key, object.toString());
        }
        editor.apply();
    }

    public static Object get(Context context, String file, String key, Object defaultObject) {
        Object value = sp(context, file).getAll().get(key);
        return value == null ? defaultObject : value;
    }
}
