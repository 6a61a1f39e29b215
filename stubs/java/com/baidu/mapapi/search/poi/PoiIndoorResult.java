// Plain stand-in for the Baidu POI search SDK (no search service): an indoor result (never delivered).
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.SearchResult;

public class PoiIndoorResult extends SearchResult {

    public int getPoiNum() {
        return 0;
    }
}
