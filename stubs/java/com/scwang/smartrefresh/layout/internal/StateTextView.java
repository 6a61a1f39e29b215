// Small working replacement for SmartRefreshLayout 1.0.x: the plain header/footer view all the given styles share:
// one line of state text.
package com.scwang.smartrefresh.layout.internal;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshInternal;

public class StateTextView extends TextView implements RefreshInternal {

    public StateTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        setPadding(pad, pad, pad, pad);
        setGravity(Gravity.CENTER);
        setTextSize(14);
        setTextColor(0xFF666666);
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void setStateText(String text) {
        setText(text);
    }

    @Override
    public void setPrimaryColors(int background, int accent) {
        setBackgroundColor(background);
        setTextColor(accent);
    }
}
