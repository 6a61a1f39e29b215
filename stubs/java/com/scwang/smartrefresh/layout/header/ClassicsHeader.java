// Small working replacement for SmartRefreshLayout 1.0.x: the ClassicsHeader style, shown as plain state text.
package com.scwang.smartrefresh.layout.header;

import android.content.Context;
import android.util.AttributeSet;

import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.internal.StateTextView;

public class ClassicsHeader extends StateTextView implements RefreshHeader {

    public ClassicsHeader(Context context) {
        super(context, null);
    }

    public ClassicsHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ClassicsHeader setSpinnerStyle(SpinnerStyle style) {
        return this;
    }
}
