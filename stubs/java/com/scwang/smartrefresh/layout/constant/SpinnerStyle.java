// Small working replacement for SmartRefreshLayout 1.0.x: how a header/footer moves (this replacement always
// slides it in with the content).
package com.scwang.smartrefresh.layout.constant;

public enum SpinnerStyle {
    Translate, Scale
}
