/*
 * A ScrollView subclass that adds no behavior: both constructors only forward to ScrollView, and
 * nothing else is overridden.
 */
package com.dalmenix.ihomebank.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * 签名页外层的 ScrollView. 画板在按下时会请求父控件不拦截, 所以这里不需要额外处理.
 */
public class XScrollView extends ScrollView {

    public XScrollView(Context context) {
        super(context);
    }

    public XScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
