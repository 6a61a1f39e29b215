/*
 * Draws the points of a PoiResult onto a BaiduMap as markers. The caller passes the result in with
 * setData and then calls addToMap; before setData, addToMap draws nothing. zoomToSpan leaves the
 * current view unchanged. Marker clicks return false, so the map's own click handling still runs.
 */
package com.dalmenix.ihomebank.activity.homefragment;

import android.graphics.BitmapFactory;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.poi.PoiResult;
import com.dalmenix.ihomebank.R;
import com.dalmenix.ihomebank.base.MyApplcation;

import java.util.List;

/**
 * 周边检索结果的标注图层：每个兴趣点在其坐标处一个标注，标题为兴趣点名称
 */
public class PoiOverlay implements BaiduMap.OnMarkerClickListener {

    private BaiduMap baiduMap;
    private PoiResult poiResult;

    public PoiOverlay(BaiduMap baiduMap) {
        this.baiduMap = baiduMap;
    }

    public void setData(PoiResult poiResult) {
        this.poiResult = poiResult;
    }

    /**
     * 把兴趣点标注加到地图上
     */
    public void addToMap() {
        // If either value is null the method returns early, so calling addToMap before setData, or
        // with a result that has no point list, draws nothing.
        if (poiResult == null || poiResult.getAllPoi() == null) {
            return;
        }
        List<PoiInfo> pois = poiResult.getAllPoi();
        for (int i = 0; i < pois.size(); i++) {
            // Each marker's zIndex is its position in the list, so three points get 0, 1 and 2.
            // The icon bitmap is decoded again for each point.
            baiduMap.addOverlay(new MarkerOptions().position(pois.get(i).location)
                    .icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(MyApplcation.ctx.getResources(), R.drawable.weizhi)))
                    .title(pois.get(i).name).zIndex(i));
        }
    }

    /**
     * 不随标注缩放，地图保持当前视野
     */
    public void zoomToSpan() {
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        // 标注点击不另作处理，交给地图默认行为
        return false;
    }
}
