// Plain stand-in for the Baidu POI search SDK (no search service): a nearby-search result: the places found.
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.ArrayList;
import java.util.List;

public class PoiResult extends SearchResult {
    private final List<PoiInfo> pois = new ArrayList<>();

    public List<PoiInfo> getAllPoi() {
        return pois;
    }

    public int getTotalPoiNum() {
        return pois.size();
    }

    public int getTotalPageNum() {
        return pois.isEmpty() ? 0 : 1;
    }
}
