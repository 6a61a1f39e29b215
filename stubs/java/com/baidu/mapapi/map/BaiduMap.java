// Plain stand-in for the Baidu map SDK (no map service): keeps the centre for the MapView, draws no overlays and
// raises no marker clicks.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public class BaiduMap {
    private final MapView view;
    LatLng center;

    BaiduMap(MapView view) {
        this.view = view;
    }

    public void animateMapStatus(MapStatusUpdate update) {
        center = update.target;
        view.invalidate();
    }

    public void setMyLocationEnabled(boolean enabled) {
    }

    public void setMyLocationData(MyLocationData data) {
    }

    public void addOverlay(OverlayOptions options) {
    }

    public void clear() {
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }
}
