/*
 * Gives pull-to-refresh frames one shared look: a classic header, a pull resistance of 1.7, and
 * refresh at 1.2 header heights. The header stays visible while refreshing, and refresh starts on
 * release.
 */
package com.dalmenix.ihomebank.base.ptr;

import in.srain.cube.views.ptr.PtrClassicDefaultHeader;
import in.srain.cube.views.ptr.PtrFrameLayout;

/**
 * 下拉刷新控件的统一样式
 */
public class BasePtr {

    /**
     * 分页列表：下拉刷新头，加载更多由 PtrDefaultHandler2 处理
     */
    public static void setPagedPtrStyle(PtrFrameLayout ptr) {
        // Paged lists currently get exactly the refresh-only header setup; any load-more handling
        // is left to whatever handler the caller attaches.
        setRefreshOnlyStyle(ptr);
    }

    /**
     * 只有下拉刷新
     */
    public static void setRefreshOnlyStyle(PtrFrameLayout ptr) {
        PtrClassicDefaultHeader header = new PtrClassicDefaultHeader(ptr.getContext());
        ptr.setHeaderView(header);
        // The header is added as a UI handler too, so it tracks the pull and refresh states it
        // shows.
        ptr.addPtrUIHandler(header);
        ptr.setResistance(1.7f);
        ptr.setRatioOfHeaderHeightToRefresh(1.2f);
        ptr.setDurationToClose(200);
        ptr.setDurationToCloseHeader(1000);
        // With pull-to-refresh false, refresh starts on release past the threshold rather than as
        // soon as it is reached.
        ptr.setPullToRefresh(false);
        ptr.setKeepHeaderWhenRefresh(true);
    }
}
