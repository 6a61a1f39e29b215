// Small working replacement for SmartRefreshLayout 1.0.x: makes the header of layouts that have none set.
package com.scwang.smartrefresh.layout.api;

import android.content.Context;

public interface DefaultRefreshHeaderCreater {
    RefreshHeader createRefreshHeader(Context context, RefreshLayout layout);
}
