/*
 * A TextView that starts collapsed to two lines and can be switched to show up to ten.
 * setExpandable changes the line cap and records the state for getExpandableStatus. A one-shot
 * pre-draw listener stores the laid-out line count in lines before the first frame.
 */
package com.dalmenix.ihomebank.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewTreeObserver;
import android.widget.TextView;

/**
 * 可伸缩的TextView
 */
public class ExpandTextView extends TextView {
    /**
     * Line cap used while collapsed; it is applied at construction and again whenever
     * setExpandable(false) is called.
     */
    private final int MAX = 2;
    private int lines;
    private boolean expandableStatus = false;//是否是伸展的

    public int getLines() {
        return lines;
    }

    @Override
    public void setLines(int lines) {
        this.lines = lines;
    }

    private ExpandTextView mPhilTextView;

    public ExpandTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPhilTextView = this;
        init();
    }

    /**
     * set the TextView's overview lines: 2 line
     */
    private void init() {
        mPhilTextView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // Removing the listener first makes it run once, so redraws after expanding never
                // overwrite lines.
                mPhilTextView.getViewTreeObserver().removeOnPreDrawListener(this);
                lines = getLineCount();
                return true;
            }
        });
        setMaxLines(MAX);
    }

    public void setExpandable(boolean expand) {
        if (expand) {
            setMaxLines(10);

        } else {
            setMaxLines(MAX); //系统默认值为Integer.MAX_VALUE
        }
        this.expandableStatus = expand;
    }

    public boolean getExpandableStatus() {
        return this.expandableStatus;
    }
}
