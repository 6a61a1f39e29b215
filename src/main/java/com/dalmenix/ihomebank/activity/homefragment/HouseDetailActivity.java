/*
 * Shows the details of one rental house and the actions a user can take on it. onInit reads the
 * house number and map coordinates from the launching intent and asks HousePresenter for the
 * details. The result comes back through update, which fills the header, the photo carousel, the
 * info fields, the tags, the facilities and the same-community list, and centres the Baidu map on
 * the house. onClick routes every tap: favouriting, QQ sharing, the owner dialog, and starting the
 * signing, viewing and nearby screens, with login checks first where an action needs a user.
 * Favourite state lives in isCollection and changes only when the presenter reports
 * collection_success.
 */
package com.dalmenix.ihomebank.activity.homefragment;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.dalmenix.ihomebank.R;
import com.dalmenix.ihomebank.activity.home.ActivityJinJiRenFangYuan;
import com.dalmenix.ihomebank.activity.home.ActivityYuYueKanfang;
import com.dalmenix.ihomebank.activity.home.ActivityShenQingZuFang;
import com.dalmenix.ihomebank.activity.login.LoginActivity;
import com.dalmenix.ihomebank.base.BaseOtherActivity;
import com.dalmenix.ihomebank.base.MyApplcation;
import com.dalmenix.ihomebank.bean.HouseDetailBean;
import com.dalmenix.ihomebank.bean.ResultEntity;
import com.dalmenix.ihomebank.constants.NetPublicConstant;
import com.dalmenix.ihomebank.constants.SPContants;
import com.dalmenix.ihomebank.custom.CarouselView;
import com.dalmenix.ihomebank.custom.ExpandTextView;
import com.dalmenix.ihomebank.custom.RoundImageView;
import com.dalmenix.ihomebank.presenter.HousePresenter;
import com.dalmenix.ihomebank.util.ByAlert;
import com.dalmenix.ihomebank.util.CameraPopupWindow;
import com.dalmenix.ihomebank.util.LoweImageView;
import com.dalmenix.ihomebank.util.SPUtils;
import com.dalmenix.ihomebank.util.XImageLoader;
import com.tencent.connect.share.QQShare;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

/**
 * Registered as an Observer so that HousePresenter results arrive in update, which switches on the
 * event type carried in the ResultEntity.
 */
public class HouseDetailActivity extends BaseOtherActivity implements Observer {
    ImageView img_other;
    TextView add_shap_title_tv;
    ImageView img_setting;

    CarouselView img;

    private TextView add;

    private TextView house_name;
    private TextView house_price;
    TextView yuyue;
    TextView kanfang;//预约看房

    private TextView txt_area;
    private TextView txt_chuzuleixing;
    private TextView txt_no;
    private TextView txt_foor;

    private TextView txt_huxing;
    private TextView txt_chaoxiang;

    private TextView txt_tese;
    ExpandTextView addrdetail;
    ImageView more;

    LinearLayout tongxiaoqu;
    LinearLayout house_contnainer;
    private LinearLayout biaoqian; // 标签
    LinearLayout deviceContainer;

    RelativeLayout near;
    LoweImageView tubiao;
    TextView lijiqianyue;

    TextView collection;
    RelativeLayout layout_collection;
    ImageView collection_img;

    MapView mapView;

    ImageView close_icon;
    View v_statusbar;


    /**
     * Holds 1 while the house is favourited and 0 otherwise. onClick sends the opposite value, and
     * update flips this field only after collection_success, so a failed request leaves it
     * unchanged.
     */
    int isCollection = 0;//判断是否是收藏状态

    /**
     * Maps a facility name to its decoded icon. setHouseInfo looks names up here by exact text, so
     * a facility name that is not a key gets no bitmap.
     */
    HashMap<String, Bitmap> hashMap = new HashMap<>();

    boolean isMore = false;

    /**
     * Also copied into favoriteId, so the favourite request identifies the house by this same
     * number.
     */
    private String houseNo;
    private HousePresenter housepresenter;
    private float radius;//覆盖半径
    /**
     * Along with lat, starts from the intent extras and is then overwritten by the server's
     * coordinates in update before initLocation draws the map.
     */
    private double lng;//经度
    private double lat;//纬度

    private BaiduMap baiduMap;
    private MyLocationData locData;
    private String uid, favoriteId, fType, status, community_id;
    private AlertDialog alertDialog;
    private HouseDetailBean bean;
    /**
     * Static, and written in onInit. setNeighbouring and the facility rows size their views from
     * it, so it must be set before any detail result arrives.
     */
    public static int screenWidth;
    private CameraPopupWindow mCameraPopupWindow;
    private Tencent mTencent;

    /**
     * The map SDK is initialised here so that it has already run when the returned layout, which
     * contains the MapView, is used.
     */
    @Override
    protected int layout_id() {
        // 初始化百度地图SDK
        SDKInitializer.initialize(getApplicationContext());
        return R.layout.activity_house_detail;
    }

    /**
     * The steps run in order inside one try block. An exception from any step stops the steps
     * after it and is swallowed.
     */
    @Override
    protected void onDestroy() {
        // 退出时销毁定位
        try {
            baiduMap.setMyLocationEnabled(false);
            // 释放地图资源
            super.onDestroy();
            mapView.onDestroy();
            mapView = null;
        } catch (Exception e) {

        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Forwards the lifecycle to the MapView, which the Baidu SDK needs so that it can pause
        // and resume its own rendering.
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onReadIntent(Bundle fromBundle) {

    }

    @Override
    protected void onInit() {
        setStatusBarHeight(v_statusbar);
        // The QQ client kept here is used later by shareToQQ.
        mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", this);
        // The progress dialog stays up until update handles the first presenter result and calls
        // closeProgressDialog.
        showProgressDialog("努力加载中,请稍后...", false);
        WindowManager wm = this.getWindowManager();
        screenWidth = wm.getDefaultDisplay().getWidth();
        // Missing extras default to 0, and these values only matter until the detail result
        // replaces lat and lng.
        radius = this.getIntent().getFloatExtra("radius", 0);
        lat = this.getIntent().getDoubleExtra("lat", 0);
        lng = this.getIntent().getDoubleExtra("lng", 0);
        // Appending "" turns the stored value into a String. An empty result means no user is
        // logged in, and the click handlers check for that.
        uid = SPUtils.get(this, null, "user_ID", "") + "";
        // A fixed favourite type sent with every collection request from this screen.
        fType = "1";
        housepresenter = new HousePresenter(this);
        houseNo = this.getIntent().getStringExtra("house_no");
        favoriteId = houseNo;
        // The request is asynchronous. Its outcome returns through update as houseDetail_success
        // or houseDetail_fail.
        housepresenter.queryHouseDetail(houseNo, uid);
        baiduMap = mapView.getMap();
        add_shap_title_tv.setText("找房");
        img_setting.setVisibility(View.GONE);
        img_other.setVisibility(View.VISIBLE);
        img_other.setBackgroundResource(R.drawable.share01);
        // Facility icons are decoded once here. The keys must match the facility names from the
        // server exactly for setHouseInfo to find them.
        hashMap.put("床", BitmapFactory.decodeResource(this.getResources(), R.drawable.chuang));
        hashMap.put("书桌", BitmapFactory.decodeResource(this.getResources(), R.drawable.shuzhuo));
        hashMap.put("彩电", BitmapFactory.decodeResource(this.getResources(), R.drawable.dianshi));
        hashMap.put("沙发", BitmapFactory.decodeResource(this.getResources(), R.drawable.shafa));
        hashMap.put("冰箱", BitmapFactory.decodeResource(this.getResources(), R.drawable.bingxiang));
        hashMap.put("洗衣机", BitmapFactory.decodeResource(this.getResources(), R.drawable.xiyiji));
        hashMap.put("空调", BitmapFactory.decodeResource(this.getResources(), R.drawable.kongtiao));
        hashMap.put("热水器", BitmapFactory.decodeResource(this.getResources(), R.drawable.reshuiqi));
        hashMap.put("餐桌", BitmapFactory.decodeResource(this.getResources(), R.drawable.canzhuo));
        hashMap.put("微波炉", BitmapFactory.decodeResource(this.getResources(), R.drawable.weibolu));
        hashMap.put("椅子", BitmapFactory.decodeResource(this.getResources(), R.drawable.yizi));
        hashMap.put("衣柜", BitmapFactory.decodeResource(this.getResources(), R.drawable.yigui));

    }

    @Override
    protected void onInitController() {

    }

    @Override
    public void onClick(View v) {
        // Dispatches on the view id. The ids cover the page buttons, the share popup buttons and
        // the owner dialog's close area, because all of them use this activity as their click
        // listener.
        int i = v.getId();
        if (i == R.id.camera_cancel_tv) {
            mCameraPopupWindow.dismiss();

        } else if (i == R.id.close_icon) {
            finish();

        } else if (i == R.id.collection || i == R.id.layout_collection) {
            // The user id is read again on every tap, because the user may have logged in through
            // LoginActivity after this screen was created.
            uid = SPUtils.get(this, null, "user_ID", "") + "";
            if (uid.equals("")) {
                startActivity(new Intent(this, LoginActivity.class));
            } else {
                showProgressDialog("操作中,请稍后", false);
                // Asks for the opposite of the current state: 0 becomes a request with 1, and 1
                // becomes a request with 0.
                housepresenter.collection(uid, fType, favoriteId, isCollection != 0 ? 0 : 1);
            }

        } else if (i == R.id.img_other) {
            // Reuses the camera popup as a share sheet: the first button is relabelled for QQ, the
            // second button and its divider are hidden, and a tap on open_camera then calls
            // shareToQQ.
            mCameraPopupWindow = new CameraPopupWindow(this, this);
            ((TextView) mCameraPopupWindow.getContentView().findViewById(R.id.open_camera)).setText("QQ");
            mCameraPopupWindow.getContentView().findViewById(R.id.pick_image).setVisibility(View.GONE);
            mCameraPopupWindow.getContentView().findViewById(R.id.line_1).setVisibility(View.GONE);
            mCameraPopupWindow.showAtLocation(v, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);


        } else if (i == R.id.img_setting) {
            showJingJiRen();

        } else if (i == R.id.lijiqianyue) {
            // Signing needs a logged-in user. After that it checks the stored identity status ("0"
            // or "2" blocks) and the broker status ("1" blocks), in that order, before opening the
            // signing screen.
            if (SPUtils.get(this, null, "user_ID", "").equals("")) {
                startActivity(new Intent(this, LoginActivity.class));
            } else {

                if (SPUtils.get(this, null, "identityvalidate", "").equals("0") ||
                        SPUtils.get(this, null, "identityvalidate", "").equals("0")) {
                    ByAlert.alert("请先实名制");
                } else if (SPUtils.get(this, null, "identityvalidate", "").equals("2")) {
                    ByAlert.alert("实名制审核中");
                } else if (SPUtils.get(this, null, "brokerValidate", "").equals("1")) {
                    ByAlert.alert("经纪人不能申请签约或租房");
                } else {
                    Intent intent = new Intent(this, ActivityShenQingZuFang.class);
                    // Uses the loaded bean, so this branch expects update to have stored a
                    // successful detail result first.
                    intent.putExtra("house_no", bean.getHouseNo());
                    startActivity(intent);
                }
            }

        } else if (i == R.id.more) {
            // Flips the expand state of the abstract and switches the arrow icon so that it shows
            // which way the next tap will go.
            boolean expand = !addrdetail.getExpandableStatus();
            if (expand) {
                more.setImageResource(R.drawable.less);
            } else {
                more.setImageResource(R.drawable.more_unfold);
            }
            addrdetail.setExpandable(expand);

        } else if (i == R.id.near) {
            Intent intent = new Intent(this, ActivityNear.class);
            intent.putExtra("latitude", lat);
            intent.putExtra("longitude", lng);
            startActivity(intent);
        } else if (i == R.id.open_camera) {
            shareToQQ();
            mCameraPopupWindow.dismiss();

        } else if (i == R.id.r) {
            alertDialog.dismiss();

        } else if (i == R.id.tubiao) {
            Intent intent = new Intent(this, ActivityZouShi.class);
            // Falls back to "0" when the community id is null or empty, so the started screen
            // always receives some value.
            intent.putExtra("community_id", bean.getCommunityId() != null && !"".equals(bean.getCommunityId()) ? bean.getCommunityId() : "0");
            startActivity(intent);
        } else if (i == R.id.yuyue) {

            if (SPUtils.get(this, null, "user_ID", "").equals("")) {
                startActivity(new Intent(this, LoginActivity.class));
            } else {
                Intent intent = new Intent(this, ActivityJinJiRenFangYuan.class);
                // Passes the whole detail object as "model" rather than only the house number.
                intent.putExtra("model", bean);
                startActivity(intent);
            }
        } else if (i == R.id.kanfang) {
            if (SPUtils.get(this, null, "user_ID", "").equals("")) {
                startActivity(new Intent(this, LoginActivity.class));
            } else {
                startActivity(new Intent(this, ActivityYuYueKanfang.class).putExtra("house_no", houseNo));
            }
        }
    }

    /**
     * Builds a default-type QQ share bundle with a fixed title, summary and image, and a link
     * under the app's web URL. The listener only reports completion, error or cancellation through
     * ByAlert.
     */
    private void shareToQQ() {
        Bundle params = new Bundle();
        params.putInt(QQShare.SHARE_TO_QQ_KEY_TYPE, QQShare.SHARE_TO_QQ_TYPE_DEFAULT);
        params.putString(QQShare.SHARE_TO_QQ_TITLE, "住家");
        params.putString(QQShare.SHARE_TO_QQ_SUMMARY, "住家分享");
        params.putString(QQShare.SHARE_TO_QQ_TARGET_URL, NetPublicConstant.WEB_URL + "/share");
        params.putString(QQShare.SHARE_TO_QQ_IMAGE_URL, "http://api.open.qq.com/tfs/show_img.php?appid=YOUR_QQ_APP_ID&uuid=appYOUR_QQ_APP_ID_50_50%7C1048576%7C1479349383.6039");
        params.putString(QQShare.SHARE_TO_QQ_APP_NAME, "住家");
        mTencent.shareToQQ(this, params, new IUiListener() {
            @Override
            public void onComplete(Object o) {
                ByAlert.alert("分享完成");
            }

            @Override
            public void onError(UiError uiError) {
                ByAlert.alert("分享失败，请重试");

            }

            @Override
            public void onCancel() {
                ByAlert.alert("已取消");
            }
        });
    }

    /**
     * 显示经纪人弹出对话框
     */
    void showJingJiRen() {
        // Needs bean to be loaded. The dialog is shown before its window content is replaced, and
        // R.id.r inside it is wired back to onClick, which dismisses alertDialog.
        alertDialog = new AlertDialog.Builder(this).create();
        alertDialog.show();
        // 关键在下面的两行,使用window.setContentView,替换整个对话框窗口的布局
        Window window = alertDialog.getWindow();
        window.setContentView(R.layout.alert_jingjiren);
        TextView name = (TextView) window.findViewById(R.id.name);
        // House type "1" labels the owner as landlord, and any other type as broker.
        if (bean.getHouseType().equals("1")) {
            name.setText("房东：" + bean.getOwnerInfo().getName());
        } else {
            name.setText("经纪人：" + bean.getOwnerInfo().getName());
        }

        RoundImageView head = (RoundImageView) window.findViewById(R.id.head);

        XImageLoader.load(bean.getOwnerInfo().getHead(), head);

        RelativeLayout r = (RelativeLayout) window.findViewById(R.id.r);
        r.setOnClickListener(this);

    }


    /**
     * Sets the map's location data from lat, lng and radius, animates the camera to that point at
     * zoom level 16, and then adds a draggable marker at the same point.
     */
    private void initLocation() {
        System.out.println("lng" + lng + "lat" + lat);
        // radius becomes the accuracy circle of the location data, and the direction is fixed at
        // 100.
        locData = new MyLocationData.Builder()
                .accuracy(radius)
                .direction(100).latitude(lat)
                .longitude(lng).build();
        baiduMap.setMyLocationData(locData);
        MapStatusUpdate status = MapStatusUpdateFactory.newLatLngZoom(new LatLng(lat, lng), 16.0f);
        baiduMap.animateMapStatus(status);
        //定义maker坐标点
        LatLng point = new LatLng(lat, lng);
        // 构建Marker图标
        TextView textView = new TextView(MyApplcation.ctx);
        textView.setText("自定义的覆盖物");
        textView.setTextSize(16);
        try {
            // Marker creation is wrapped so that a failure to decode or add the icon leaves the
            // centred map in place without a marker.
            BitmapDescriptor bitmap = BitmapDescriptorFactory
                    .fromBitmap(BitmapFactory.decodeResource(this.getResources(), R.drawable.weizhi));
            //构建MarkerOption，用于在地图上添加Marker
            OverlayOptions option = new MarkerOptions()
                    .position(point)
                    .icon(bitmap)
                    .title("标题")
                    .zIndex(9)
                    .draggable(true);
            //在地图上添加Marker，并显示
            mapView.getMap().addOverlay(option);
        } catch (Exception e) {

        }
    }

    /**
     * Turns the payload into a ResultEntity through handlerError and reacts to its event type. The
     * progress dialog is closed afterwards on every path except the not-found message, which
     * finishes the screen first.
     */
    @Override
    public void update(Observable observable, Object object) {
        ResultEntity t = handlerError(object);
        if (t.getMsg().equals("未找到房源信息")) {
            this.finish();
            return;
        }
        if (t != null) {
            // The label and icon are chosen from the old value and then the value is flipped. For
            // example, 0 shows the remove-favourite label and shoucang1 and becomes 1, matching
            // how the detail branch renders state 1.
            if (t.getEventType() == HousePresenter.collection_success) {
                collection.setText(isCollection != 0 ? "收藏" : "取消收藏");
                collection_img.setBackgroundResource(isCollection != 0 ? R.drawable.shoucang2 : R.drawable.shoucang1);
                isCollection = isCollection == 0 ? 1 : 0;
                ByAlert.alert(t.getData());
            } else if (t.getEventType() == HousePresenter.collection_fail) {
                ByAlert.alert(t.getData());
            } else if (t.getEventType() == HousePresenter.houseDetail_success) {
                bean = (HouseDetailBean) t.getData();
                // A verify value of "0" disables the signing button. Any other value enables it.
                if (bean.getVerify().equals("0")) {
                    lijiqianyue.setEnabled(false);
                    lijiqianyue.setText("未认证");

                } else {
                    lijiqianyue.setEnabled(true);
                    lijiqianyue.setText("申请签约");
                }
                // The server coordinates replace the intent extras before initLocation runs, so
                // the map shows the stored house position.
                lat = bean.getLat();
                lng = bean.getLng();
                community_id = bean.getCommunity();
                initLocation();
                // isFavorite must be a number, and "1" is shown as favourited.
                isCollection = Integer.parseInt(bean.getIsFavorite());
                collection.setText(isCollection == 1 ? "取消收藏" : "收藏");
                collection_img.setBackgroundResource(isCollection == 1 ? R.drawable.shoucang1 : R.drawable.shoucang2);
                if (bean != null) {
                    String[] imgStr = null;
                    String mainImg = bean.getImgIds();
                    // Image ids come as one string. With no comma it becomes a single-element
                    // array; otherwise it is split, so "a,b" yields two carousel pages.
                    if (mainImg != null) {
                        if (!mainImg.contains(",")) {
                            imgStr = new String[]{mainImg};
                        } else {
                            if (mainImg.contains(",")) {
                                imgStr = mainImg.split(",");
                            }
                        }
                        if (imgStr != null) {
                            ArrayList<ImageView> lists = new ArrayList<>();
                            for (int j = 0; j < imgStr.length; j++) {
                                ImageView imageView = new ImageView(this);
                                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                                // Each page loads IMAGE_URL + id + SHUIYIN and is tagged with its
                                // index in the carousel.
                                XImageLoader.load(NetPublicConstant.IMAGE_URL + imgStr[j] + SPContants.SHUIYIN, imageView);
                                lists.add(imageView);
                                imageView.setTag(j);
                            }
                            img.setImageBitmaps(lists);
                            img.setFocusable(true);
                            img.setFocusableInTouchMode(true);
                            img.requestFocus();
                        }
                        // These run only when the image id string is non-null, so a house without
                        // one shows no info fields, tags or neighbours.
                        setHouseInfo(bean);
                        setSheBei(bean);
                        setNeighbouring(bean);
                    }
                }
            } else if (t.getEventType() == HousePresenter.houseDetail_fail) {
                ByAlert.alert(t.getData());
            }
        }
        try {
            closeProgressDialog();
        } catch (Exception e) {

        }

    }

    private void setSheBei(HouseDetailBean bean) {

    }


    /**
     * 同小区的房源
     */
    private void setNeighbouring(HouseDetailBean bean) {
        // Hides the section when the list is empty. Otherwise each neighbour is inflated and
        // appended to house_contnainer.
        List<HouseDetailBean.Neighbouring> tempList = bean.getNeighbouring();
        if (tempList.size() == 0) {
            tongxiaoqu.setVisibility(View.GONE);
        } else {
            tongxiaoqu.setVisibility(View.VISIBLE);
        }
        for (int i = 0; i < tempList.size(); i++) {
            View item_haofangyuan = LayoutInflater.from(this).inflate(R.layout.item_tongxiaoqufangyuan, null);
            ImageView imgTubiao = (ImageView) item_haofangyuan.findViewById(R.id.img_icon);
            TextView text = (TextView) item_haofangyuan.findViewById(R.id.txt_addr);
            TextView money = (TextView) item_haofangyuan.findViewById(R.id.money);

            XImageLoader.load(NetPublicConstant.IMAGE_URL + tempList.get(i).getMainImg(), imgTubiao);
            text.setText(tempList.get(i).getOrientation() + "·" + tempList.get(i).getArea() + "_"
                    + tempList.get(i).getAreaZone() + "_"
                    + tempList.get(i).getCommunity() + "·" +
                    tempList.get(i).getHouseRoom() + "室" +
                    tempList.get(i).getHouseHall());
            // The stored rent is divided by 100 for display, so "250000" is shown as 2500.0 per
            // month.
            money.setText(Double.parseDouble(tempList.get(i).getRent()) / 100 + "元/月");
            RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(screenWidth, RelativeLayout.LayoutParams.WRAP_CONTENT);
            // The item spans the screen width, and the image is 60 px narrower at half that
            // height. On a 1080 px screen the image is 1020×510, and the 30 px side margins fill
            // the rest.
            RelativeLayout.LayoutParams param2 = new RelativeLayout.LayoutParams(screenWidth - 60, (int) ((screenWidth - 60) * 0.5));
            param.setMargins(30, 10, 30, 10);
            param2.setMargins(30, 10, 30, 10);
            imgTubiao.setLayoutParams(param2);
            // The house number is kept in the tag so that the shared click listener knows which
            // house to open.
            item_haofangyuan.setTag(tempList.get(i).getHouseNo());
            house_contnainer.addView(item_haofangyuan, param);
            //添加事件
            item_haofangyuan.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens another instance of this same screen for the tapped neighbour, stacked
                    // above the current one.
                    Intent intent = new Intent(HouseDetailActivity.this, HouseDetailActivity.class);
                    intent.putExtra("house_no", v.getTag().toString());
                    startActivity(intent);
                }
            });
        }

    }

    /**
     * 房源信息
     */
    private void setHouseInfo(HouseDetailBean bean) {
        // Fills the text fields, the tag row and the facility row from the bean. The rent and the
        // commission are both divided by 100 for display.
        house_name.setText(bean.getTitle());
        add.setText(bean.getAddressDetail());
        house_price.setText(Double.parseDouble(bean.getRent()) / 100 + "元/月");
        txt_no.setText(bean.getHouseNo());
        txt_foor.setText(bean.getFloorAt() + "/" + bean.getFloorAll());
        txt_huxing.setText(bean.getHouseRoom() + "室" + bean.getHouseHall() + "厅" + bean.getToilet() + "卫");
        txt_chuzuleixing.setText(bean.getRentType());
        txt_tese.setText(bean.getTagNames());
        txt_area.setText(bean.getHouseArea() + "㎡");
        txt_chaoxiang.setText(bean.getOrientation());
        // Collapses the abstract before the new text is set, so the line count is checked against
        // the collapsed limit.
        addrdetail.setExpandable(false);


        addrdetail.setText(bean.get_abstract());
        addrdetail.getLayout();
        // The expand arrow appears only when the text needs more lines than the collapsed maximum
        // allows.
        if (bean.get_abstract() != null) {
            if (addrdetail.getMaxLines() < addrdetail.getLineCount()) {
                more.setVisibility(View.VISIBLE);
            } else {
                more.setVisibility(View.GONE);
            }
        }

        StringBuffer stringBuffer = new StringBuffer();
        // Only a verify value of exactly "1" adds the verified tag.
        if (!bean.getVerify().equals("0")) {
            if (bean.getVerify().equals("1")) {
                stringBuffer.append("已认证房源,");
            }
        }
        // House type "1" adds the personal-listing tag, and type "2" adds the broker tag and, if
        // present, the commission. The yuyue label changes to match.
        if (bean.getHouseType().equals("1")) {
            stringBuffer.append("个人房源,");
            yuyue.setText("房东");
        } else if (bean.getHouseType().equals("2")) {
            stringBuffer.append("经纪人房源,");
            if (bean.getEntrustMoney() != null) {
                stringBuffer.append("佣金设置为：" + Double.parseDouble(bean.getEntrustMoney()) / 100 + "元");
            }
            yuyue.setText("经纪人");
        }


        // Tags are joined with commas and split here. The trailing comma adds no empty tag, so
        // "verified,personal," gives two tags.
        String[] tagName = stringBuffer.toString().split(",");
        for (int j = 0; j < tagName.length; j++) {
            View v = LayoutInflater.from(MyApplcation.ctx).inflate(R.layout.item_biaoqian_two, null);
            TextView tv = (TextView) v.findViewById(R.id.btn_name);
            Drawable nav_up = getResources().getDrawable(R.drawable.fangyuanrenzheng);
            // The tag icon is fixed at 40×40 px before it is placed left of the text.
            nav_up.setBounds(0, 0, 40, 40);
            tv.setCompoundDrawables(nav_up, null, null, null);
            tv.setText(tagName[j]);
            ViewGroup.MarginLayoutParams lp = new ViewGroup.MarginLayoutParams(
                    ViewGroup.MarginLayoutParams.WRAP_CONTENT,
                    ViewGroup.MarginLayoutParams.WRAP_CONTENT);
            lp.setMargins(5, 5, 5, 5);
            biaoqian.addView(v, lp);
        }


        // A facility string with commas makes one icon-and-text item per name. Without a comma,
        // the whole string becomes a single item.
        if (bean.getFacility().contains(",")) {
            String[] zp_name = bean.getFacility().split(",");
            for (int j = 0; j < zp_name.length; j++) {
                View item_other = LayoutInflater.from(mContext).inflate(R.layout.item_other, null);
                RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(screenWidth / 5, 50);
                TextView text = (TextView) item_other.findViewById(R.id.text);
                text.setWidth(screenWidth / 5);
                // This local ImageView shadows the carousel field img within this loop.
                ImageView img = (ImageView) item_other.findViewById(R.id.img);


                // Any name containing the bed character uses the bed drawable directly, so
                // variants of that name still get an icon.
                if (zp_name[j].contains("床")) {
                    img.setImageDrawable(this.getResources().getDrawable(R.drawable.chuang));
                } else {
                    // Other names need an exact key in hashMap. For example, "空调" maps to its
                    // icon, while a name with extra text finds no bitmap.
                    img.setImageBitmap(hashMap.get(zp_name[j]));
                }
                text.setTextColor(mContext.getResources().getColor(R.color.black));
                param.setMargins(0, 2, 2, 2);
                text.setText(zp_name[j]);
                deviceContainer.addView(item_other);
            }
        } else {
            View item_other = LayoutInflater.from(mContext).inflate(R.layout.item_other, null);
            RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            TextView text = (TextView) item_other.findViewById(R.id.text);
            text.setTextColor(mContext.getResources().getColor(R.color.black));
            ImageView img = (ImageView) item_other.findViewById(R.id.img);
            // The single-item case applies the same rule: the bed character gives the bed
            // drawable, and any other name is looked up in hashMap by its exact text.
            if (bean.getFacility().contains("床")) {
                img.setImageDrawable(this.getResources().getDrawable(R.drawable.chuang));
            } else {
                img.setImageBitmap(hashMap.get(bean.getFacility()));
            }
            param.setMargins(0, 2, 2, 2);
            text.setText(bean.getFacility());
            deviceContainer.addView(item_other);
        }


    }

}
