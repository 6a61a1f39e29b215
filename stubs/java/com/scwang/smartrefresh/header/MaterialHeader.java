// Small working replacement for SmartRefreshLayout 1.0.x: the Material header style, shown as plain state text.
package com.scwang.smartrefresh.header;

import android.content.Context;
import android.util.AttributeSet;

import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.internal.StateTextView;

public class MaterialHeader extends StateTextView implements RefreshHeader {

    public MaterialHeader(Context context) {
        super(context, null);
    }

    public MaterialHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** 贝塞尔波浪背景不画 */
    public MaterialHeader setShowBezierWave(boolean show) {
        return this;
    }
}
