/*
 * Dims itself to 60 percent opacity while pressed and restores full opacity on release, by hooking
 * setPressed after the normal pressed-state handling runs.
 */
package com.dalmenix.ihomebank.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * 按下时变暗的 LinearLayout, 用作可点击的菜单项.
 */
public class LoweLinearLayout extends LinearLayout {

    public LoweLinearLayout(Context context) {
        this(context, null);
    }

    public LoweLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setPressed(boolean pressed) {
        super.setPressed(pressed);
        setAlpha(pressed ? 0.6f : 1f);
    }
}
