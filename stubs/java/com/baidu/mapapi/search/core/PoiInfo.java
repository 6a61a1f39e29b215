// Plain stand-in for the Baidu POI search SDK (no search service): one point of interest.
package com.baidu.mapapi.search.core;

public class PoiInfo {
    public String name;
    public String address;
}
