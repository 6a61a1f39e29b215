// Small working replacement for SmartRefreshLayout 1.0.x: makes the footer of layouts that have none set.
package com.scwang.smartrefresh.layout.api;

import android.content.Context;

public interface DefaultRefreshFooterCreater {
    RefreshFooter createRefreshFooter(Context context, RefreshLayout layout);
}
