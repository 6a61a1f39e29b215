/*
 * Replaces only the height spec passed to GridView, and width measuring is unchanged.
 */
package com.dalmenix.ihomebank.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * 放在 ScrollView 里的 GridView: 高度撑开显示全部格子, 不自己滚动.
 */
public class XGridView extends GridView {

    public XGridView(Context context) {
        super(context);
    }

    public XGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // As in MyListView, an AT_MOST spec with the largest size a MeasureSpec can hold lets
        // GridView size itself to its rows instead of a fixed height.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
