// Plain stand-in for the Baidu POI search SDK (no search service): a place-detail result (never delivered).
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.SearchResult;

public class PoiDetailSearchResult extends SearchResult {
}
