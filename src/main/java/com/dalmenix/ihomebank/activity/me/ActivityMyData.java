/*
 * Shows the logged-in user's profile (nickname, masked phone, avatar, sex and identity status) and
 * lets the user change sex and avatar or open the nickname, password and real-name screens. On
 * init the views are filled from values cached through SPUtils. On each onResume fresh person data
 * is requested through UserPresenter, and results come back to update() as an Observer, which
 * caches and displays them. A sex change reuses a CameraPopupWindow and sends it through
 * updateInfo. An avatar goes through ImageSelector, then a multipart upload, then allInfoFromJson,
 * which stores the returned id and broadcasts AVARTACTION.
 */
package com.dalmenix.ihomebank.activity.me;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dalmenix.ihomebank.R;
import com.dalmenix.ihomebank.base.BaseOtherActivity;
import com.dalmenix.ihomebank.base.MyApplcation;
import com.dalmenix.ihomebank.bean.PersonDataBean;
import com.dalmenix.ihomebank.bean.ResultEntity;
import com.dalmenix.ihomebank.constants.NetPublicConstant;
import com.dalmenix.ihomebank.custom.RoundImageView;
import com.dalmenix.ihomebank.presenter.UserPresenter;
import com.dalmenix.ihomebank.util.ByAlert;
import com.dalmenix.ihomebank.util.CameraPopupWindow;
import com.dalmenix.ihomebank.util.GlideLoader;
import com.dalmenix.ihomebank.util.SPUtils;
import com.dalmenix.ihomebank.util.SavePersonData;
import com.dalmenix.ihomebank.util.XImageLoader;
import com.dalmenix.ihomebank.util.uploadmultipleimage.MultipartRequest;
import com.yancy.imageselector.ImageConfig;
import com.yancy.imageselector.ImageSelector;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ActivityMyData extends BaseOtherActivity implements Observer {
    View v_statusbar;
    /* 更改昵称标识 */
    private RelativeLayout user_name_layout;
    /* 实名认证 */
    private RelativeLayout user_identity_layout;
    /* 更改性别标识 */
    private RelativeLayout user_sex_layout;
    /* 修改密码标识 */
    private RelativeLayout user_pass_layout;
    /* 更改头像标识 */
    private RelativeLayout user_image_layout;
    private ImageView close_icon;
    private TextView add_shap_title_tv;
    /* 性别内容,昵称内容 ，身份内容，手机号内容 */
    private TextView usericon_sex, usericon_nicheng, usericon_identity,
            usericon_phone;
    /* 解绑手机标识 */
    private RelativeLayout user_phone_layout;
    /* 异地登陆授权标识 */
    private RelativeLayout user_move_layout;
    private TextView usericon_move;

    private String localSelectPath;
    private RoundImageView usericon_im;
    private String phonenumber;

    /**
     * Action of the broadcast sent after each avatar id parsed from a successful upload response.
     */
    public static String AVARTACTION = "com.zhujia.avart";
    // 设备适配
    private static String[] PERMISSIONS_CAMERA_AND_STORAGE = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA};

    /**
     * Re-read from the cache in onResume and on each sex choice; onImage sends the value from the
     * last onResume.
     */
    protected String uid; // 存储登陆用户ID
    /* 照片、性别弹框 */
    CameraPopupWindow mCameraPopupWindow;

    /* 性别弹框监听 */
    String sex;// 性别
    /**
     * Label matching the sex code; set on popup choice and again from fetched person data.
     */
    String type;
    /**
     * Handles clicks in the popup built by the sex branch of onClick, which must run first because
     * mCameraPopupWindow is dismissed here.
     */
    private View.OnClickListener sexClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.camera_cancel_tv: // 性别保密
                    type = "保密";
                    sex = "0";
                    mCameraPopupWindow.dismiss();
                    break;
                case R.id.pick_image: // 选择女
                    type = "女";
                    sex = "1";
                    mCameraPopupWindow.dismiss();
                    break;
                case R.id.open_camera: // 选择男
                    sex = "2";
                    type = "男";
                    mCameraPopupWindow.dismiss();
                    break;

                default:
                    break;
            }
            // The update call carries every profile field, so all but sex are taken from the
            // cached copy; appending "" turns each cached value into a String.
            uid = SPUtils.get(ActivityMyData.this, null, "user_ID", "")+"";
            userPresenter.updateInfo(uid, SPUtils.get(ActivityMyData.this, null, "realName", "")+"", SPUtils.get(ActivityMyData.this, null, "email", "")+"", SPUtils.get(ActivityMyData.this, null, "birthday", "")+"",
                    SPUtils.get(ActivityMyData.this, null, "nickname", "")+"", sex, SPUtils.get(ActivityMyData.this, null, "qq", "")+"", SPUtils.get(ActivityMyData.this, null, "sign", "")+"");
        }
    };

    /***
     * 赋值
     */
    private void read() {
        String nickname = (String) SPUtils.get(this, null, "nickname", "");
        usericon_nicheng.setText(nickname);
        phonenumber = (String) SPUtils.get(this, null, "mobile", "");
        if (!phonenumber.equals("")) {
            try {
                // Keeps the first three and the last four of eleven digits, e.g. "12345678901"
                // becomes "123****8901"; a number shorter than 11 characters throws and is caught,
                // leaving the view unchanged.
                String phone = phonenumber.substring(0, 3) + "****" + phonenumber.substring(7, 11);
                usericon_phone.setText(phone);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        initavatar();
        // Here "0" shows 保密, as update() does for the same code. Any value other than "0"
        // or "1" shows 男.
        String sex = (String) SPUtils.get(this, null, "sex", "");
        if (!sex.equals("")) {
            try {
                if (sex.equals("0")) {
                    usericon_sex.setText("保密");
                } else if (sex.equals("1")) {
                    usericon_sex.setText("女");
                } else {
                    usericon_sex.setText("男");
                }
            } catch (Exception e) {
            }
        }

    }

    @Override
    protected void onInitController() {

    }

    @Override
    protected void onInit() {
        setStatusBarHeight(v_statusbar);
        add_shap_title_tv.setText("个人信息");
        // The presenter must exist before onResume fetches data and before the sex listener calls
        // updateInfo.
        userPresenter = new UserPresenter(this);
        read();

    }

    @Override
    protected void onReadIntent(Bundle bundle) {
    }

    @Override
    protected int layout_id() {
        return R.layout.activity_gerendata;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.user_name_layout:// 点击修改昵称
                Intent intent = new Intent(this, ActivityNiCheng.class);
                // The current nickname prefills the edit screen; on return, the fetch in onResume
                // refreshes the displayed nickname.
                intent.putExtra("nick", usericon_nicheng.getText());

                startActivityForResult(intent, 1);
                break;
            case R.id.user_pass_layout:// 修改密码
                startActivity(new Intent(this, ActivityXiuGaiPass.class));
                break;
            case R.id.user_sex_layout:// 选择性别
                // The popup's three options are relabeled after it is shown: open_camera becomes 男
                // (code "2"), pick_image 女 ("1") and camera_cancel_tv 保密 ("0"), matching
                // sexClickListener.
                mCameraPopupWindow = new CameraPopupWindow(this,
                        sexClickListener);
                // 显示窗口
                mCameraPopupWindow.showAtLocation(v, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                    /* 设置弹框选项文字 */
                TextView opencamera = (TextView) mCameraPopupWindow
                        .getContentView().findViewById(R.id.open_camera);
                opencamera.setText("男");
                TextView picimage = (TextView) mCameraPopupWindow
                        .getContentView().findViewById(R.id.pick_image);
                picimage.setText("女");
                TextView sex = (TextView) mCameraPopupWindow.getContentView()
                        .findViewById(R.id.camera_cancel_tv);
                sex.setText("保密");
                break;
            case R.id.user_identity_layout:// 实名认证
                // The status text is set by update(): "未认证" opens real-name verification; empty
                // text, before data arrives, does nothing; any other status is shown in an alert.
                if (usericon_identity.getText().equals("未认证")) {
                    startActivity(new Intent(this, ActivityRealName.class));

                } else if (usericon_identity.getText().equals("")) {

                } else {
                    ByAlert.alert(usericon_identity.getText()
                            .toString());
                }
                break;
            case R.id.user_image_layout:// 修改头像
                pic();
                break;

            case R.id.close_icon:
                finish();
                break;
        }
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the foreground, e.g. after the nickname or real-name screens, so
        // the display is refreshed; update() closes the progress dialog.
        uid =SPUtils.get(this, null, "user_ID", "")+"";

        showProgressDialog("正在获取信息",false);
        userPresenter.getPersonData(uid);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }


    /**
     * Returns true below Android M or when both storage write and camera are granted; otherwise it
     * requests all three permissions, including read storage, under requestCode and returns false
     * while the user answers.
     */
    public static boolean isCameraPermission(Activity activity, int requestCode) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int permission_write = ActivityCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            int permission_camera = ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA);
            if (permission_write != PackageManager.PERMISSION_GRANTED || permission_camera != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(activity, PERMISSIONS_CAMERA_AND_STORAGE, requestCode);
                return false;
            } else return true;
        } else {
            return true;
        }
    }

    private void pic() {
        isCameraPermission(this, 1);
        // Single selection with a camera entry; the chosen path comes back in onActivityResult
        // under request code 1002 in the "select_result" list.
        ImageSelector.open(this, new ImageConfig.Builder(new GlideLoader())
                // GlideLoader 可用自己用的缓存库
                .steepToolBarColor(getResources().getColor(R.color.blue))
                .titleBgColor(getResources().getColor(R.color.blue))
                .titleSubmitTextColor(getResources().getColor(R.color.white))
                .titleTextColor(getResources().getColor(R.color.white))
                .singleSelect()
                // 单选
                .showCamera()
                .filePath("/ImageSelector/Pictures") // 图片存放路径
                .build());

    }


    // 获取选择的图片
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a confirmed result from the picker with data is handled; the nickname request code
        // 1 falls through.
        if (resultCode == RESULT_OK && requestCode == 1002 && data != null) { // 上传头像

            List<String> pathList = data
                    .getStringArrayListExtra("select_result");
            // Stays "" for an empty list; otherwise every pass sets the first path, so with single
            // selection the one picked image is uploaded.
            String firstPath = "";
            for (String path : pathList) {
                Log.i("ImagePathList", path);
                firstPath = pathList.get(0);
            }
            // 上传头像调用
            onImage(firstPath);
        }

    }

    private void onImage(String firstPath) {
        final File file = new File(firstPath);
        if (firstPath == null) {
            ByAlert.alert("请上传相关图片");
        } else {
            // The form fields are uid and type "avatar", and the file goes in the part named
            // "image".
            Map<String, String> params = new HashMap<String, String>();
            params.put("uid", uid);
            params.put("type", "avatar");
            MultipartRequest multipartRequest = new MultipartRequest(
                    NetPublicConstant.URL + "/file/upload?client_id=YOUR_CLIENT_ID",
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String jsonObject) {
                            Log.d("urlTime", jsonObject.toString());
                            allInfoFromJson(jsonObject.toString());
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            ByAlert.alert(error);
                        }
                    }, "image", file, params);
            // Queued through the application; the response or error arrives on the listeners
            // above.
            MyApplcation.addRequest(multipartRequest);
        }
    }

    /**
     * 解析json数据
     *
     * @param jsonStr
     */
    public void allInfoFromJson(String jsonStr) {
        // Expects an object whose "data" array holds objects with an "id"; each id is stored as
        // avatarurl, so with several the last one stays. An empty array does nothing, and a
        // missing key raises JSONException, which shows the failure alert.
        try {
            JSONObject obj = new JSONObject(jsonStr);
            JSONArray images = obj.getJSONArray("data");
            for (int i = 0; i < images.length(); i++) {
                String id = ((JSONObject) images.get(i)).getString("id");
                Log.d("busLin", id);
                ByAlert.alert("上传成功");
                SPUtils.put(ActivityMyData.this, "", "avatarurl", id);
                initavatar();
                sendBroadcast(new Intent(AVARTACTION));
                try {
                    closeProgressDialog();
                } catch (Exception e) {
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            ByAlert.alert("上传失败");
        }
    }

    /**
     * 显示头像
     */
    private void initavatar() {
        // A value starting with "http:" is loaded as-is, "0" or an empty value shows the default
        // head, and anything else is appended to IMAGE_URL, e.g. "a.jpg" loads IMAGE_URL +
        // "a.jpg".
        String avatarsrc = SPUtils.get(ActivityMyData.this, null, "avatarurl", "") + "";
        System.out.println(avatarsrc);
        if (!avatarsrc.equals("")) {
            if (avatarsrc.startsWith("http:")) {
                XImageLoader.load(avatarsrc, usericon_im);
            } else if (avatarsrc.equals("0")) {
                usericon_im.setImageResource(R.drawable.default_head);
            } else {
                XImageLoader.load(NetPublicConstant.IMAGE_URL
                        + avatarsrc, usericon_im);
            }
        } else {
            usericon_im.setImageResource(R.drawable.default_head);
        }
    }

    // MVC
    UserPresenter userPresenter;

    @Override
    public void update(Observable observable, Object data) {
        // A null result from handlerError skips all branches but still reaches the dialog close
        // below.
        ResultEntity resultEntity = this.handlerError(data);
        if (resultEntity != null) {
            if (resultEntity.getEventType() == UserPresenter.updateUser_success) {// 修改用户性别
                // The chosen code is cached only after the server accepts it, then the profile is
                // fetched again to redisplay.
                SPUtils.put(this, null, "sex", sex);
                ByAlert.alert(resultEntity.getData());
                userPresenter.getPersonData(uid);
            } else if (resultEntity.getEventType() == UserPresenter.updateUser_fail) {
                ByAlert.alert(resultEntity.getData());
            }else if(resultEntity.getEventType()=="_persondata_success"){
                PersonDataBean personDataBean = (PersonDataBean) resultEntity.getData();
                // Caching the bean lets read() show these values on the next open before the fetch
                // returns.
                SavePersonData.saveData(this,personDataBean);
                usericon_nicheng.setText(personDataBean.getNickname());
                // Codes other than "0", "1" and "2" leave the sex text and type unchanged.
                if(personDataBean.getSex().trim().equals("0")){
                    usericon_sex.setText("保密");
                    type="保密";
                }else if(personDataBean.getSex().trim().equals("1")){
                    usericon_sex.setText("女");
                    type="女";
                }else if(personDataBean.getSex().trim().equals("2")){
                    usericon_sex.setText("男");
                    type="男";
                }
                // "2" means in progress and "1" verified; any other value, including empty, shows
                // 未认证, which makes the identity row open verification.
                if(personDataBean.getIdentityValidate().trim().equals("2")) {
                    usericon_identity.setText("认证中");
                }else if(personDataBean.getIdentityValidate().trim().equals("1")){
                    usericon_identity.setText("已认证");
                }else{
                    usericon_identity.setText("未认证");
                }
            }else if(resultEntity.getEventType()=="_persondata_fail"){
                ByAlert.alert(resultEntity.getData()+"");
            }
        }
        // Closes the dialog after every notification, matched or not; a failure while closing is
        // ignored.
        try {
            closeProgressDialog();
        } catch (Exception e) {
        }
    }
}
