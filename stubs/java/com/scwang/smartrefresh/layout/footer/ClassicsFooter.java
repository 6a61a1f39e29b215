// Small working replacement for SmartRefreshLayout 1.0.x: the ClassicsFooter style, shown as plain state text.
package com.scwang.smartrefresh.layout.footer;

import android.content.Context;
import android.util.AttributeSet;

import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.internal.StateTextView;

public class ClassicsFooter extends StateTextView implements RefreshFooter {

    public ClassicsFooter(Context context) {
        super(context, null);
    }

    public ClassicsFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ClassicsFooter setSpinnerStyle(SpinnerStyle style) {
        return this;
    }
}
