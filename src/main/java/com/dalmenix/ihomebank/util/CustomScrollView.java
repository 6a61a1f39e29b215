/*
 * A ScrollView subclass that only forwards the two standard constructors, so it scrolls exactly
 * like ScrollView.
 */
package com.dalmenix.ihomebank.util;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * 投资详情页的 ScrollView.
 */
public class CustomScrollView extends ScrollView {

    public CustomScrollView(Context context) {
        super(context);
    }

    public CustomScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
