// Plain stand-in for the Baidu POI search SDK (no search service): one point of interest.
package com.baidu.mapapi.search.core;

import com.baidu.mapapi.model.LatLng;

public class PoiInfo {
    public String name;
    public LatLng location;
    public String address;
}
