// Plain stand-in for the Baidu POI search SDK (no search service): a nearby search answers, on the
// main thread, with the places a test has handed to `places` ("not found" when there are none).
package com.baidu.mapapi.search.poi;

import android.os.Handler;
import android.os.Looper;

public class PoiSearch {
    /** The places every nearby search finds. */
    public static final java.util.List<com.baidu.mapapi.search.core.PoiInfo> places = new java.util.ArrayList<>();
    private OnGetPoiSearchResultListener listener;

    public static PoiSearch newInstance() {
        return new PoiSearch();
    }

    public void setOnGetPoiSearchResultListener(OnGetPoiSearchResultListener listener) {
        this.listener = listener;
    }

    public boolean searchNearby(PoiNearbySearchOption option) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    PoiResult result = new PoiResult();
                    result.getAllPoi().addAll(places);
                    if (!places.isEmpty()) {
                        result.error = PoiResult.ERRORNO.NO_ERROR;
                    }
                    listener.onGetPoiResult(result);
                }
            }
        });
        return true;
    }

    public void destroy() {
        listener = null;
    }
}
