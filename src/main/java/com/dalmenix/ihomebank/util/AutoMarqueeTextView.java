/*
 * A single-line TextView whose overlong text scrolls as a marquee endlessly, even without focus.
 */
package com.dalmenix.ihomebank.util;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 不用获得焦点也会跑马灯滚动的 TextView, 放在列表行里显示过长的名字.
 */
public class AutoMarqueeTextView extends TextView {

    public AutoMarqueeTextView(Context context) {
        this(context, null);
    }

    public AutoMarqueeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSingleLine(true);
        setEllipsize(TextUtils.TruncateAt.MARQUEE);
        // A repeat limit of -1 makes the marquee run forever.
        setMarqueeRepeatLimit(-1);
    }

    /**
     * TextView runs its marquee only while it considers itself focused, so always answering true
     * keeps the text scrolling without real focus.
     */
    @Override
    public boolean isFocused() {
        return true;
    }
}
