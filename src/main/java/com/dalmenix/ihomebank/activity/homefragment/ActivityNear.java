/*
 * Shows a map centred on a house and marks nearby places of a chosen kind. onInit centres the map
 * on the latitude and longitude extras, creates a PoiSearch and runs a search with the "小区"
 * keyword; each button runs the same nearbySearch with another keyword. Results come back to
 * poiListener, which redraws the markers through an overlay and shows the counts in a toast. The
 * activity forwards its resume, pause and destroy to the MapView, and onDestroy also releases the
 * search.
 */
package com.dalmenix.ihomebank.activity.homefragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiDetailSearchResult;
import com.baidu.mapapi.search.poi.PoiIndoorResult;
import com.baidu.mapapi.search.poi.PoiNearbySearchOption;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.dalmenix.ihomebank.R;
import com.dalmenix.ihomebank.base.BaseOtherActivity;

import butterknife.BindView;
import butterknife.OnClick;

public class ActivityNear extends BaseOtherActivity {

    @BindView(R.id.close_icon)
    ImageView close_icon;
    @BindView(R.id.add_shap_title_tv)
    TextView add_shap_title_tv;
    @BindView(R.id.bmapview)
    MapView bmapview;
    private BaiduMap bdMap;

    @BindView(R.id.chaoshi_map_btn)
    TextView chaoshi_map_btn;
    @BindView(R.id.fangyuan_btn)
    TextView fangyuan_btn;
    @BindView(R.id.school_btn)
    TextView school_btn;
    @BindView(R.id.hospital_btn)
    TextView hospital_btn;
    @BindView(R.id.traffic_map_btn)
    TextView traffic_map_btn;
    private double longitude;
    private double latitude;
    PoiSearch mPoiSearch;
    @BindView(R.id.v_statusbar)
    View v_statusbar;
    private MyLocationData locData;

    @OnClick({R.id.close_icon, R.id.chaoshi_map_btn, R.id.fangyuan_btn, R.id.school_btn, R.id.hospital_btn, R.id.traffic_map_btn})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.close_icon:
                finish();
                break;
            case R.id.chaoshi_map_btn:
                // Every button requests page 0, the first page; later pages are never requested in
                // this class.
                nearbySearch(0, "超市");
                break;
            case R.id.fangyuan_btn:
                nearbySearch(0, "小区");
                break;
            case R.id.school_btn:
                nearbySearch(0, "学校");
                break;
            case R.id.hospital_btn:
                nearbySearch(0, "医院");
                break;
            case R.id.traffic_map_btn:
                nearbySearch(0, "公交站");
                break;
        }
    }

    @Override
    protected int layout_id() {
        return R.layout.activity_near;
    }

    /**
     * 附近搜索
     */
    private void nearbySearch(int pageNum, String kind) {

        // Each call builds a fresh option: centred on the stored coordinates, with the button's
        // keyword, a 6000 m radius and 10 results per page.
        PoiNearbySearchOption nearbyOption = new PoiNearbySearchOption();
        nearbyOption.location(new LatLng(latitude, longitude));
        nearbyOption.keyword(kind);
        nearbyOption.radius(6000);
        nearbyOption.pageNum(pageNum);
        nearbyOption.pageCapacity(10);
        // Results do not come back from this call but through the listener set in onInit.
        mPoiSearch.searchNearby(nearbyOption);

    }

    @Override
    protected void onInit() {
        setStatusBarHeight(v_statusbar);
        add_shap_title_tv.setText("房源附近");
        bdMap = bmapview.getMap();
        mPoiSearch = PoiSearch.newInstance();
        // Both default to 0 when the extra is missing, which centres the map and the searches at
        // latitude 0, longitude 0.
        latitude = getIntent().getDoubleExtra("latitude", 0);
        longitude = getIntent().getDoubleExtra("longitude", 0);
        initLocation();
        nearbySearch(0, "小区");
        mPoiSearch.setOnGetPoiSearchResultListener(poiListener);
    }

    @Override
    protected void onInitController() {

    }

    @Override
    protected void onReadIntent(Bundle intent) {

    }

    private void initLocation() {
        System.out.println("lng" + longitude + "lat" + latitude);
        // Builds an update that centres on the house at zoom level 16; it is applied below with
        // animation.
        MapStatusUpdate u = MapStatusUpdateFactory.newLatLngZoom(
                new LatLng(latitude, longitude), 16);
        /**
         * 在地图上指定位置以指定缩放等级显示
         */
        bdMap.animateMapStatus(u);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The MapView needs the activity's resume and pause forwarded to it to manage its
        // rendering.
        bmapview.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        bmapview.onPause();
    }

    OnGetPoiSearchResultListener poiListener = new OnGetPoiSearchResultListener() {
        public void onGetPoiResult(PoiResult result) {
            //获取POI检索结果
            if (result == null
                    || result.error == SearchResult.ERRORNO.RESULT_NOT_FOUND) {
                Toast.makeText(ActivityNear.this, "未找到结果", Toast.LENGTH_LONG)
                        .show();
                return;
            }
            if (result.error == SearchResult.ERRORNO.NO_ERROR) {
                // Markers from the previous search are cleared first, so only the places for the
                // latest keyword are shown.
                bdMap.clear();
                PoiOverlay overlay = new PoiOverlay(bdMap);
                overlay.setData(result);
                // The overlay also acts as the marker click listener, so it handles taps on its
                // markers.
                bdMap.setOnMarkerClickListener(overlay);
                overlay.addToMap();
                // Zooms so that all markers of this page fit on screen.
                overlay.zoomToSpan();
                int totalPage = result.getTotalPageNum();
                Toast.makeText(ActivityNear.this,
                        "总共查到" + result.getTotalPoiNum() + "个兴趣点, 分为"
                                + totalPage + "页", Toast.LENGTH_SHORT).show();
            }
        }

        public void onGetPoiDetailResult(PoiDetailResult result) {
            //获取Place详情页检索结果
            if (result.error != SearchResult.ERRORNO.NO_ERROR) {
                Toast.makeText(ActivityNear.this, "抱歉，未找到结果",
                        Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(ActivityNear.this,
                        result.getName() + ": " + result.getAddress(),
                        Toast.LENGTH_LONG).show();
            }
        }

        @Override
        public void onGetPoiDetailResult(PoiDetailSearchResult detailResult) {
        }

        @Override
        public void onGetPoiIndoorResult(PoiIndoorResult indoorResult) {
            Toast.makeText(ActivityNear.this, indoorResult.getPoiNum(),
                    Toast.LENGTH_LONG).show();
        }

    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The teardown is wrapped in a catch-all, so an exception stops the remaining steps
        // without being reported.
        try {
            mPoiSearch.destroy();
            // 关闭图层定位
            bdMap.setMyLocationEnabled(false);
            bmapview.onDestroy();
            bmapview = null;
            // 释放mPoiSearch
            mPoiSearch.destroy();
        } catch (Exception e) {
        }
    }
}
