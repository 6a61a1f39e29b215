/*
 * Callbacks for the start and the end of a wheel's scroll, each receiving the wheel.
 */
package com.dalmenix.ihomebank.custom.datepicker.wheelview;

/**
 * 日期滚轮的滚动监听.
 */
public interface OnWheelScrollListener {
    void onScrollingStarted(WheelView wheel);

    void onScrollingFinished(WheelView wheel);
}
