/*
 * Rejects any edit that would leave the field holding anything other than digits with an optional
 * point and up to two decimals.
 */
package com.dalmenix.ihomebank.util;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * 金额输入：只允许数字和一个小数点，小数最多两位，不以小数点开头
 */
public class CashierInputFilter implements InputFilter {
    private static final int POINTER_LENGTH = 2;//小数位数

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // Builds the text as it would read after the edit: the part before dstart, then the
        // inserted source, then the part after dend.
        String newText = dest.subSequence(0, dstart).toString() + source.subSequence(start, end)
                + dest.subSequence(dend, dest.length()).toString();
        if (newText.length() == 0) {
            // null accepts the edit; an empty result is allowed so the field can be cleared.
            return null;
        }
        // Returning the replaced span keeps the old characters, e.g. typing 5 after "1.23" would
        // give "1.235", which fails the pattern and is dropped; ".5" fails too, while "12."
        // passes.
        if (!newText.matches("\\d+(\\.\\d{0," + POINTER_LENGTH + "})?")) {
            // 不合规的输入不接受，保留原内容
            return dest.subSequence(dstart, dend);
        }
        return null;
    }
}
