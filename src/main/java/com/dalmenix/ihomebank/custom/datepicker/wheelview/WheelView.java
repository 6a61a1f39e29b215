/*
 * Subclasses the widget WheelView and changes only listener registration, so callbacks hand back
 * this subclass type instead of the base type.
 */
package com.dalmenix.ihomebank.custom.datepicker.wheelview;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 日期选择用的滚轮, 与 widget.wheelview.WheelView 是同一个控件, 只是监听里传回本类.
 */
public class WheelView extends com.dalmenix.ihomebank.widget.wheelview.WheelView {

    public WheelView(Context context) {
        super(context);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Each call registers a new wrapper on the base wheel. The wrapper ignores its base-typed
     * argument and passes WheelView.this to the caller's listener.
     */
    public void addScrollingListener(final OnWheelScrollListener listener) {
        super.addScrollingListener(new com.dalmenix.ihomebank.widget.wheelview.OnWheelScrollListener() {
            @Override
            public void onScrollingStarted(com.dalmenix.ihomebank.widget.wheelview.WheelView wheel) {
                listener.onScrollingStarted(WheelView.this);
            }

            @Override
            public void onScrollingFinished(com.dalmenix.ihomebank.widget.wheelview.WheelView wheel) {
                listener.onScrollingFinished(WheelView.this);
            }
        });
    }
}
