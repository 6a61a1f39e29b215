// Small working replacement for SmartRefreshLayout 1.0.x: what the layout needs of a header or footer: its view,
// and its text and colours for each state.
package com.scwang.smartrefresh.layout.api;

import android.view.View;

public interface RefreshInternal {
    View getView();

    void setStateText(String text);

    void setPrimaryColors(int background, int accent);
}
