// Small working replacement for SmartRefreshLayout 1.0.x: what listeners and header creators see of the layout.
package com.scwang.smartrefresh.layout.api;

import android.view.ViewGroup;

public interface RefreshLayout {
    ViewGroup getLayout();

    RefreshLayout setPrimaryColorsId(int... colorIds);
}
