/*
 * format returns its input unchanged and calls neither helper method.
 */
package com.dalmenix.ihomebank.util;

public class JsonFormat {
    private static final String empty = "  ";

    // 从pos向前统计连续反斜杠的个数，为偶数时返回true
    private static boolean isDoubleSerialBackslash(char[] chars, int pos) {
        boolean flag = false;

        int i = 0;
        for (; pos > -1; --pos) {
            if (chars[pos] == 92) {
                ++i;
            } else {
                break;
            }
        }
        // A run of zero matching characters also gives true, and a run of three gives false.
        flag = i % 2 == 0;
        return flag;
    }

    /**
     * Each count adds two spaces, so count 3 yields six spaces, and a zero or negative count
     * yields an empty string.
     */
    private static String getEmpty(int count) {
        StringBuilder sb = new StringBuilder();

        for (int i = 0; i < count; ++i) {
            sb.append("  ");

        }

        return sb.toString();
    }

    public static String format(String json) {
        return json;
    }
}
