/*
 * Captures a handwritten signature, uploads it, and then either returns the uploaded image id to
 * the caller or submits it with a contract. On ok, the HuaBanView drawing is saved under a
 * millisecond timestamp in rootDir, then uploaded through UploadImage. Without a contractNo extra,
 * the resulting id goes back with result code 108. With one, buildJson merges it with the contract
 * parameters and personal fields and sends them through UserPresenter. Presenter responses arrive
 * in update, which stores the contract parameters, switches the instalment section on or off,
 * keeps the Alipay verification url and biz_no, and handles submit and confirm outcomes. A Baidu
 * LocationClient started in onInit feeds MyLocationListener, and upload is refused until latitude,
 * longitude and address have all been received.
 */
package com.dalmenix.ihomebank.activity.hetong;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.google.gson.Gson;
import com.dalmenix.ihomebank.R;
import com.dalmenix.ihomebank.activity.qianyue.fragment.OrderFragment;
import com.dalmenix.ihomebank.base.BaseOtherActivity;
import com.dalmenix.ihomebank.bean.AvatarDataBeans;
import com.dalmenix.ihomebank.bean.HeTongBean;
import com.dalmenix.ihomebank.bean.ResultEntity;
import com.dalmenix.ihomebank.bean.ZhiMaBean;
import com.dalmenix.ihomebank.constants.NetPublicConstant;
import com.dalmenix.ihomebank.custom.XScrollView;
import com.dalmenix.ihomebank.presenter.UserPresenter;
import com.dalmenix.ihomebank.util.ByAlert;
import com.dalmenix.ihomebank.util.HuaBanView;
import com.dalmenix.ihomebank.util.SPUtils;
import com.dalmenix.ihomebank.util.SaveViewUtil;
import com.dalmenix.ihomebank.util.UIAlertView;
import com.dalmenix.ihomebank.util.UploadImage;
import com.dalmenix.ihomebank.util.dialog.RxDialogSureCancel;
import com.dalmenix.ihomebank.web.WebActivity;

import java.io.File;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Observable;
import java.util.Observer;

public class ActivityHuaBan extends BaseOtherActivity implements Observer {
    /**
     * The ok handler uploads rootDir/<millis>.jpg using the same millis value it passes to
     * SaveViewUtil.saveScreen, so both must agree on this directory.
     */
    public static File rootDir = new File(Environment.getExternalStorageDirectory() + File.separator + "huaban/");
    TextView add_shap_title_tv;
    HuaBanView huaban;
    Button reset;
    ImageView close_icon;
    Button ok;
    TextView tv_hetong;
    RelativeLayout fenqi;
    ToggleButton toggle_button;
    EditText huaban_sex;
    EditText huaban_age;
    EditText huaban_xueli;
    EditText huaban_adress;
    EditText huaban_email;
    EditText huaban_danwei;
    XScrollView xScrollView;
    LinearLayout layout_xinxi;
    View v_statusbar;
    String fileName = "";
    /**
     * Set from the first entry of the upload response. It is either returned to the caller or
     * written into the "sign_renter" field by buildJson.
     */
    protected String imgId;//签名ID

    /**
     * Becomes true in update when any contract parameter has the key "stage". It reveals the
     * instalment section and adds the agreement and personal-field checks on ok.
     */
    boolean isFenQi = false;
    /**
     * Flipped by each toggle_button press. In instalment mode it must be true before ok will
     * proceed.
     */
    boolean isExpand = false;
    private List<HeTongBean> datas;
    private String contractNo;
    /**
     * url and biz_no stay null until a "_zhima_success" response arrives. Until then the verify
     * prompt's confirm button does nothing, and the result query sends a null biz_no.
     */
    String url;
    String biz_no;
    private UIAlertView uiAlertView;

    /**
     * Only created in onInit when a contractNo is present. In the plain signature mode, every path
     * that calls it is either unreachable or skipped.
     */
    private UserPresenter userPresenter;
    /**
     * latitude, longitude and address stay null until the first location callback, and the ok
     * handler uploads nothing while any of them is null.
     */
    private Double latitude;
    private Double longitude;
    private String address;
    private String jsonStr;
    private String uid;
    /**
     * Captured when the activity is created, so the signing date in buildJson is the day the
     * screen opened, not the day of submission.
     */
    private Calendar current = Calendar.getInstance(Locale.CHINA);
    private LocationClient mLocClient;

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.close_icon:
                finish();
                break;
            case R.id.reset:
                huaban.clearScreen();
                break;
            case R.id.ok:
                // Extra gates for instalment contracts: the agreement toggle must be on, and all
                // six personal fields must be non-empty.
                if (isFenQi) {
                    if (isExpand == (false)) {
                        ByAlert.alert("你还没有同意住家租房分期借款协议");
                        return;
                    }
                    if ( huaban_age.getText().toString().equals("") || huaban_sex.getText().toString().equals("") || huaban_xueli.getText().toString().equals("")
                            || huaban_adress.getText().toString().equals("") || huaban_email.getText().toString().equals("") || huaban_danwei.getText().toString().equals("")) {

                        ByAlert.alert("请填写完整个人信息");
                        return;
                    }
                }


                // The location check comes before saving, so no file is written or uploaded
                // without a position.
                if (longitude != null && latitude != null && address != null) {
                    showProgressDialog("签名上传中,请稍后", false);
                    // One timestamp names both the saved file and the uploaded path, so they
                    // always match.
                    long l = System.currentTimeMillis();
                    boolean ret = SaveViewUtil.saveScreen(huaban,l);
                    if (ret) {
                       UploadImage.getInstance().execute(new String[]{rootDir.getAbsolutePath() + "/" + l + ".jpg"}, "signature",
                                new UploadImage.OnUploadlistener() {
                                    @Override
                                    public void OnSuccess(ArrayList<AvatarDataBeans> data) {
                                        closeProgressDialog();
                                        // Only the first returned entry's id is used.
                                        imgId = data.get(0).getId();
                                        ByAlert.alert("签名已上传");
                                        // With a contract, submission continues asynchronously and
                                        // the screen stays open; without one, the id is returned
                                        // and the activity finishes at once.
                                        if (contractNo != null) {
                                            buildJson();
                                        } else {
                                            Intent intent = new Intent();
                                            intent.putExtra("imgId",imgId );
                                            // Callers have to check result code 108 to read the
                                            // "imgId" extra.
                                            setResult(108, intent);
                                            finish();
                                        }

                                    }

                                    @Override
                                    public void OnError(String desc) {
                                        closeProgressDialog();
                                        ByAlert.alert(desc);
                                    }
                                }, null);
                    } else {
                        Toast.makeText(this, "保存失败，请检查sdcard是否可用", Toast.LENGTH_LONG).show();
                    }
                } else {
                    Toast.makeText(this, "无法获取当前位置信息", Toast.LENGTH_SHORT).show();
                    // On Android 6.0 and later, the location permission is requested again if it
                    // is still missing, so that a later ok press can find a position once fixes
                    // start arriving.
                    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        if (PackageManager.PERMISSION_GRANTED != ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)) {
                            requestLocationPermission();
                        }
                    }
                }

                break;

            case R.id.toggle_button:
                // Only switching the toggle on opens the verification prompt; switching it off
                // just clears the flag.
                isExpand = !isExpand;
                if (isExpand) {
                    uiAlertView = new UIAlertView(this, "去芝麻认证？", "", "取消", "去认证");
                    uiAlertView.show();
                    uiAlertView.setClicklistener(new UIAlertView.ClickListenerInterface() {
                        @Override
                        public void doLeft() {
                            uiAlertView.dismiss();
                        }

                        @Override
                        public void doRight() {
                            uiAlertView.dismiss();
                            // Verification starts only once the url from the zhima request is
                            // known.
                            if (url != null) {
                                doVerify(url);
                            }
                        }

                    });

                }

                break;
            case R.id.tv_hetong:
                Intent intent = new Intent(this, WebActivity.class);
                // The agreement page URL is built from the contract number and the user id and
                // password stored in SPUtils.
                intent.putExtra("url", NetPublicConstant.WEB_URL02 + "/contract/stageagreement?contract_no=" + contractNo + "&uid=" + SPUtils.get(this, null, "user_ID", "") + "&psw=" + SPUtils.get(this, null, "password", ""));
                intent.putExtra("title", "分期协议");
                startActivity(intent);
                break;
            default:
                break;
        }
    }


    /**
     * Opens the verification url inside Alipay through its alipays: scheme, with request code 101,
     * so that onActivityResult can query the outcome. If no app handles that scheme, a dialog
     * offers to open the Alipay download page in a browser instead.
     */
    private void doVerify(String url) {
        if (hasApplication()) {
            Intent action = new Intent(Intent.ACTION_VIEW);
            StringBuilder builder = new StringBuilder();
            builder.append("alipays://platformapi/startapp?");
            builder.append("appId=20000067&url=");
            // The whole verification url is percent-encoded so that it travels as the single value
            // of the url parameter.
            builder.append(URLEncoder.encode(url));
            action.setData(Uri.parse(builder.toString()));
            startActivityForResult(action, 101);
        } else {
            new AlertDialog.Builder(ActivityHuaBan.this)
                    .setMessage("是否下载并安装支付宝完成认证?")
                    .setPositiveButton("好的", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            Intent action = new Intent(Intent.ACTION_VIEW);
                            action.setData(Uri.parse("https://m.alipay.com"));
                            startActivity(action);
                        }

                    })
                    .setNegativeButton("算了", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }).show();
        }
    }

    /**
     * Returns true when at least one installed activity can handle an alipays: link.
     */
    private boolean hasApplication() {
        PackageManager manager = getPackageManager();
        Intent action = new Intent(Intent.ACTION_VIEW);
        action.setData(Uri.parse("alipays://"));
        List<ResolveInfo> list = manager.queryIntentActivities(action, PackageManager.GET_RESOLVED_FILTER);
        return list != null && list.size() > 0;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Runs for any result code from the verification activity, and asks the server for the
        // verification outcome using the stored biz_no.
        if (requestCode == 101) {
            userPresenter.zhiMaChaXun(SPUtils.get(ActivityHuaBan.this, null, "user_ID", "") + "", biz_no);
        }

    }

    /**
     * Builds the contract submission: three known parameter keys get computed values and other
     * keys are ignored. The six personal fields are always added, even outside instalment mode,
     * where they may be empty. Gson serialises the map, and the call result returns through
     * update. A missing parameter list produces only an alert.
     */
    protected void buildJson() {
        if (contractNo != null) {
            if (datas == null) {
                ByAlert.alert("合同参数有误");
            } else {
                String key;
                HashMap<String, String> hashMap = new HashMap<>();
                for (HeTongBean d : datas) {
                    key = d.getKey();
                    switch (key) {
                        case "sign_renter_date":
                            // Calendar.MONTH is zero-based, hence the +1. A month index of 2 is
                            // written as 3. Neither month nor day is zero-padded.
                            hashMap.put(d.getKey(),current.get(Calendar.YEAR)+"-"+(current.get(Calendar.MONTH)+1)+"-"+current.get(Calendar.DAY_OF_MONTH));
                            break;
                        case "phone_renter":
                            // The phone number is sent back unchanged as the parameter's own
                            // default value.
                            hashMap.put(d.getKey(), d.get_default());
                            break;
                        case "sign_renter":
                            hashMap.put(d.getKey(), imgId);
                            break;
                    }
                }
                hashMap.put("age",huaban_age.getText().toString());
                hashMap.put("sex",huaban_sex.getText().toString());
                hashMap.put("education",huaban_xueli.getText().toString());
                hashMap.put("used_address",huaban_adress.getText().toString());
                hashMap.put("email",huaban_email.getText().toString());
                hashMap.put("company",huaban_danwei.getText().toString());
                Gson gson = new Gson();
                jsonStr = gson.toJson(hashMap);
                // uid is kept in a field because the confirm dialog in update reuses it for
                // wanChengHeTong and the contract view URL.
                uid = SPUtils.get(this, null, "user_ID", "") + "";
                userPresenter.tiJiaoHeTong(uid, contractNo, jsonStr, address, longitude, latitude);

            }

        }
    }

    @Override
    protected void onInit() {
        setStatusBarHeight(v_statusbar);
        add_shap_title_tv.setText("填写签名");
        // A null contractNo selects the plain signature mode: no presenter is created and no
        // parameters are fetched.
        contractNo = getIntent().getStringExtra("contractNo");

        if (contractNo != null) {
            userPresenter = new UserPresenter(this);
            showProgressDialog("正在获取合同参数...", true);
            // The progress dialog shown here is closed by update when a response arrives.
            userPresenter.heTongParams("1", contractNo);
            userPresenter.zhiMa(SPUtils.get(ActivityHuaBan.this, null, "user_ID", "") + "");
        }

        // 声明LocationClient类
        mLocClient = new LocationClient(this);
        mLocClient.registerLocationListener(new MyLocationListener());
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);   //打开gps
        option.setIsNeedAddress(true);  //返回地址信息
        option.setCoorType("bd09ll");          //设置坐标类型为bd09ll
        option.setScanSpan(60000);             //设置1分钟扫描一次
        option.setIsNeedLocationPoiList(true);
        mLocClient.setLocOption(option);
        mLocClient.start();
       // The client is started before the permission check. Once the user grants the permission,
       // fixes can begin arriving through the already registered listener.
       if( Build.VERSION.SDK_INT>=Build.VERSION_CODES.M){
           int i = ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION);
           if (PackageManager.PERMISSION_GRANTED != i) {
               requestLocationPermission();

           }
        }

    }
    private void requestLocationPermission() {
        // Request code 6 ties this request to the check in onRequestPermissionsResult.
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, 6);
        return;
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 6) {
            // Only the first result, fine location, is checked. The dialog is informational and
            // its button just closes it.
            if (grantResults.length > 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                new AlertDialog.Builder(this).setTitle("注意").setMessage("您拒绝了定位权限，应用无法获取你签名是的地理位置，提交签名审核可能不通过，请自行前往设置赋予本应用定位权限")
                        .setNegativeButton("我知道了,这就去", null).show();
            }
        }
    }

    @Override
    protected int layout_id() {
        return R.layout.activity_huabanqianming;
    }

    @Override
    protected void onInitController() {

    }

    @Override
    protected void onReadIntent(Bundle bundle) {

    }

    @Override
    protected void onDestroy() {
        // Stops periodic location updates so the client does not outlive the screen.
        if (mLocClient != null) {
            mLocClient.stop();
        }
        super.onDestroy();
    }

    @Override
    public void update(Observable observable, Object o) {
        // When handlerError returns null, all event handling is skipped but the progress dialog is
        // still closed at the end.
        ResultEntity resultEntity = handlerError(o);
        Intent i = null;
        if (resultEntity != null) {
            if (resultEntity.getEventType() == "_HeTongParams_success") {
                datas = (List<HeTongBean>) resultEntity.getData();
                // Stops at the first "stage" key. isFenQi is never reset to false here, so once
                // instalment mode is detected it stays on.
                for (int j = 0; j < datas.size(); j++) {
                    if (datas.get(j).getKey().equals("stage")) {
                        isFenQi = true;
                        break;
                    }
                }
                // The instalment toggle, the personal-info fields and the scroll view are shown or
                // hidden together.
                if (isFenQi) {
                    fenqi.setVisibility(View.VISIBLE);
                    layout_xinxi.setVisibility(View.VISIBLE);
                    xScrollView.setVisibility(View.VISIBLE);

                } else {
                    fenqi.setVisibility(View.GONE);
                    layout_xinxi.setVisibility(View.GONE);
                    xScrollView.setVisibility(View.GONE);

                }

            } else if (resultEntity.getEventType() == "_HeTongParams_fail") {

            }

            // After a successful submission, the renter role and contract number are broadcast and
            // the order list is refreshed. A dialog then lets the user confirm the contract or
            // view it in a web page.
            if (resultEntity.getEventType() == "_HeTongTiJiao_success") {
                i = new Intent();
                i.putExtra("shenfen", "renter");
                i.putExtra("contractNo", contractNo);
                sendBroadcast(i);
                OrderFragment.getInstance().refresh();
                ByAlert.alert(resultEntity.getData());
                final RxDialogSureCancel dialog = new RxDialogSureCancel(this, "确认合同", "确认合同后，房东将不能再修改合同", "确认", "查看合同");

                dialog.getSureView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.cancel();
                        // The confirm result arrives as "_QueRenHeTong_success" or
                        // "_QueRenHeTong_fail", and both close this activity.
                        userPresenter.wanChengHeTong(uid, contractNo);

                    }
                });
                dialog.getCancelView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        Intent i = new Intent(ActivityHuaBan.this, WebActivity.class);
                        i.putExtra("url", NetPublicConstant.HETONG_URL + "?uid=" + uid + "&psw=" + SPUtils.get(ActivityHuaBan.this, null, "password", "") + "&contract_no=" + contractNo + "&pc=1");
                        i.putExtra("title", "查看合同");
                        startActivity(i);
                    }
                });
                dialog.show();

            } else if (resultEntity.getEventType() == "_HeTongTiJiao_fail") {
                ByAlert.alert(resultEntity.getData());
            }

            if (resultEntity.getEventType() == "_zhima_success") {
                ZhiMaBean zhiMaBean = (ZhiMaBean) resultEntity.getData();
                // Kept for the toggle prompt and for the result query after verification returns.
                url = zhiMaBean.getUrl();
                biz_no = zhiMaBean.getBiz_no();
            } else if (resultEntity.getEventType() == "_zhima_fail") {

            } else if (resultEntity.getEventType() == "_zhima_save_success") {

            } else if (resultEntity.getEventType() == "_zhima_save_fail") {
                ByAlert.alert(resultEntity.getData());
            } else if (resultEntity.getEventType() == "_QueRenHeTong_success") {
                ByAlert.alert(resultEntity.getData());
                finish();
            } else if (resultEntity.getEventType() == "_QueRenHeTong_fail") {
                ByAlert.alert(resultEntity.getData());
                finish();
            }


        }
        // Runs for every notification, so a progress dialog opened for any request is closed by
        // whichever response arrives next.
        closeProgressDialog();
    }

    /**
     * Called on every fix, each one overwriting the stored position. A null fix shows a toast and
     * leaves the previous values in place.
     */
    public class MyLocationListener extends BDAbstractLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {
            if (location == null) {
                Toast.makeText(ActivityHuaBan.this, "没有获取到当前位置信息", Toast.LENGTH_SHORT).show();
                return;
            }
            latitude = location.getLatitude();
            longitude = location.getLongitude();
            address = location.getAddrStr();
        }
    }
}
