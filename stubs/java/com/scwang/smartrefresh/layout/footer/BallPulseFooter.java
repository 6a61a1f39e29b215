// Small working replacement for SmartRefreshLayout 1.0.x: the BallPulseFooter style, shown as plain state text.
package com.scwang.smartrefresh.layout.footer;

import android.content.Context;
import android.util.AttributeSet;

import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.internal.StateTextView;

public class BallPulseFooter extends StateTextView implements RefreshFooter {

    public BallPulseFooter(Context context) {
        super(context, null);
    }

    public BallPulseFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BallPulseFooter setSpinnerStyle(SpinnerStyle style) {
        return this;
    }
}
