/*
 * Collects a user's real name, ID number and SMS code, captures front and back ID-card photos
 * through an external camera screen, and submits them for real-name verification. Tapping a photo
 * sets type and opens the camera, and onActivityResult stores the returned path and shows a
 * preview. Submitting first uploads both photos as one multipart request. Only after that upload
 * succeeds does it ask UserPresenter to check the identity fields. UserPresenter reports back
 * through the Observer update method, which shows an alert for each result and closes the progress
 * dialog.
 */
package com.dalmenix.ihomebank.activity.me;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dalmenix.ihomebank.R;
import com.dalmenix.ihomebank.base.BaseOtherActivity;
import com.dalmenix.ihomebank.base.MyApplcation;
import com.dalmenix.ihomebank.bean.ResultEntity;
import com.dalmenix.ihomebank.constants.NetPublicConstant;
import com.dalmenix.ihomebank.custom.camera.PermissionTest;
import com.dalmenix.ihomebank.presenter.UserPresenter;
import com.dalmenix.ihomebank.util.ByAlert;
import com.dalmenix.ihomebank.util.CameraPopupWindow;
import com.dalmenix.ihomebank.util.SPUtils;
import com.dalmenix.ihomebank.util.uploadmultipleimage.MultipartRequest;
import com.wildma.idcardcamera.camera.CameraActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;

public class ActivityRealName extends BaseOtherActivity implements Observer {
    private ImageView close_icon;
    private TextView add_shap_title_tv;
    View v_statusbar;
    //统一的用户id
    private String uid, phoneNumber;
    private EditText real_name, real_code, real_yinhangka, real_yuliuphone, real_yzm;
    /**
     * A snapshot of the form taken when submit is pressed. The upload callback reads these after
     * onClick has returned, so they must be set before the request is queued.
     */
    private String realname, ibnumber, yinhangka, code, phone;
    //获取的本地图片绝对路径
    private String localSelectPath01, localSelectPath02;
    private TextView real_tijiao, sendyzm;
    //拍照完毕的那张图片Uri
    private Uri mOutPutFileUri;
    //拍照的类型
    private String type;
    /**
     * isCameraPermission requests all three together whenever storage-write or camera access is
     * missing; read-storage is requested but not checked.
     */
    private static String[] PERMISSIONS_CAMERA_AND_STORAGE = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA};
    /**
     * The first image sets type to "zheng" and the second to "fan"; pic() and onActivityResult
     * both branch on type, so a camera result is filed under whichever image was tapped last.
     */
    ImageView real_img01, real_img02;
    private String fileName01, fileName02;
    CameraPopupWindow mCameraPopupWindow;
    private UserPresenter userPresenter;
    /**
     * Width and height of the most recently decoded photo. Each camera result overwrites them, and
     * the upload passes this single pair along with both files; they stay 0 until a photo is
     * decoded.
     */
    private int bit_width = 0;
    private int bit_height = 0;

    @Override
    protected void onReadIntent(Bundle intent) {

    }
    @Override
    protected int layout_id() {
        return R.layout.activity_real_name;
    }

    @Override
    protected void onInitController() {

    }

    @Override
    protected void onInit() {
        // The reserved phone is filled from the stored mobile value and made unfocusable, so the
        // user cannot type over it. If nothing is stored, the field stays empty and submission
        // stops at the phone check.
        setStatusBarHeight(v_statusbar);
        userPresenter = new UserPresenter(this);
        add_shap_title_tv.setText("实名认证");
        uid = (String) SPUtils.get(this, null, "user_ID", "");
        phoneNumber = (String) SPUtils.get(this, null, "mobile", "");
        real_yuliuphone.setText(phoneNumber);
        real_yuliuphone.setFocusable(false);
        real_yuliuphone.setFocusableInTouchMode(false);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.close_icon:
                this.finish();
                break;
            case R.id.real_tijiao:
                // The bank-card text is captured here, but the later getRealName call receives an
                // empty string as its fourth argument.
                realname = real_name.getText().toString();
                ibnumber = real_code.getText().toString();
                yinhangka = real_yinhangka.getText().toString();
                code = real_yzm.getText().toString();
                phone = real_yuliuphone.getText().toString();
                // Checks run in the order name, ID number, phone, and only the first failure is
                // shown; the SMS code and bank-card fields are not checked before upload.
                if (TextUtils.isEmpty(real_name.getText()))
                    ByAlert.alert("请输入真实姓名");
                else if (TextUtils.isEmpty(real_code.getText()))
                    ByAlert.alert("请输入身份证号");
                else if (phone.equals(""))
                    ByAlert.alert("请输入本人手机号");
                else {
                    // The dialog opens before the image check, so the missing-image branch below
                    // has to close it again before returning.
                    showProgressDialog("请求提交中,请稍后", false);
                    String[] keys = {localSelectPath01, localSelectPath02};
                    String url = NetPublicConstant.URL + "/file/upload?client_id=YOUR_CLIENT_ID";
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("uid", uid);
                    // uid and the fixed type "ID" go as form fields alongside the two files, which
                    // are sent under the field name image[].
                    params.put("type", "ID");
                    if (localSelectPath01 != null && localSelectPath02 != null) {
                        File file01 = new File(localSelectPath01);
                        File file02 = new File(localSelectPath02);
                        List<File> filePaths = new ArrayList<File>();
                        filePaths.add(file01);
                        filePaths.add(file02);
                        // The request goes onto MyApplcation's queue. Success moves on to the
                        // verification call, while failure re-enables the button and shows the
                        // error message.
                        MyApplcation.addRequest(new MultipartRequest(url,
                                new Response.Listener<String>() {
                                    @Override
                                    public void onResponse(String response) {
                                        try {
                                            closeProgressDialog();
                                        } catch (Exception e) {

                                        }
                                        // The button stays disabled from a successful upload until
                                        // update() receives a verification success or failure.
                                        real_tijiao.setEnabled(false);
                                        userPresenter.getRealName(uid, realname, ibnumber, "", phone, code);
                                    }
                                },
                                new Response.ErrorListener() {
                                    @Override
                                    public void onErrorResponse(VolleyError volleyError) {
                                        try {
                                            closeProgressDialog();
                                            real_tijiao.setEnabled(true);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        ByAlert.alert("上传错误" + volleyError.getMessage());
                                    }
                                }, "image[]", filePaths, params, 500, bit_width, bit_height));
                    } else {
                        try {
                            closeProgressDialog();
                        } catch (Exception e) {

                        }
                        ByAlert.alert("请先选择有效图片");
                        return;
                    }
                }

                break;

            // Sends a verification SMS to the reserved phone; the result comes back as
            // send_success or send_fail in update().
            case R.id.sendyzm:
                phone = real_yuliuphone.getText().toString();
                if (TextUtils.isEmpty(phone))
                    ByAlert.alert("请输入银行卡预留手机号");
                else
                    userPresenter.send(phone, "10");
                break;
            case R.id.real_img01:
                type = "zheng";
                pic();
                break;
            case R.id.real_img02:
                type = "fan";
                pic();
                break;
        }
    }


    //启动相机
    private void pic() {
        //6.0后需要选判断权限
        if (!PermissionTest.isCameraPermission()) {
            // When permission is missing nothing opens and there is no retry here, so the user has
            // to tap the image again.
            return;
        } else {
            // Code 1 is passed for the front image and 2 for any other type; onActivityResult
            // files the result by type, not by these codes.
            if (null != type) {
                if (type.equals("zheng"))
                    CameraActivity.toCameraActivity(this, 1);//正面
                else
                    CameraActivity.toCameraActivity(this, 2);//反面
            }
        }
    }

    /**
     * On API 23 and above, if write-storage or camera access is missing, it requests the whole
     * permission set under requestCode and returns false; the user's answer arrives later. Below
     * API 23 permissions are granted at install, so it returns true.
     */
    public static boolean isCameraPermission(Activity activity, int requestCode) {
        if (android.os.Build.VERSION.SDK_INT >= 23) {
            int WriteSDcard = ActivityCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            int Location = ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA);
            if (WriteSDcard != PackageManager.PERMISSION_GRANTED || Location != PackageManager.PERMISSION_GRANTED) {
                //没有权限，向用户请求权限
                ActivityCompat.requestPermissions(activity, PERMISSIONS_CAMERA_AND_STORAGE, requestCode);
                return false;
            } else {

                return true;
            }

        } else {
            return true;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 身份证拍照界面的请求码与结果码
        if (requestCode == 17) {
            if (resultCode == 18) {
                //获取图片路径，显示图片
                String path = CameraActivity.getImagePath(data);
                // An empty path leaves both the previews and the stored paths unchanged.
                if (!TextUtils.isEmpty(path)) {
                    Bitmap bitmap = BitmapFactory.decodeFile(path);
                    bit_width = bitmap.getWidth();
                    bit_height = bitmap.getHeight();
                    // A null type stores nothing, so the photo does not count toward the two
                    // required images; any type other than "zheng" fills the second slot.
                    if (null != type)
                        if (type.equals("zheng")) {
                            localSelectPath01 = path;
                            real_img01.setImageBitmap(bitmap);

                        } else {
                            localSelectPath02 = path;
                            real_img02.setImageBitmap(bitmap);
                        }
                }
            }
        }
    }

    @Override
    public void update(Observable observable, Object data) {
        // When handlerError yields null, only the dialog close at the end runs.
        ResultEntity resultEntity = handlerError(data);
        if (resultEntity != null) {
            if (resultEntity.getEventType() == UserPresenter.realName_success) {
                real_tijiao.setEnabled(true);
                String val = (String) resultEntity.getData();
                // Only a non-null data payload counts as accepted; an empty string is then written
                // under "realName" and the screen closes.
                if (val != null) {
                    ByAlert.alert("申请已经提交,等待审核中...");
                    SPUtils.put(ActivityRealName.this, "", "realName", "");
                    finish();
                }
            } else if (resultEntity.getEventType() == UserPresenter.realName_fail) {
                ByAlert.alert(resultEntity.getMsg());
                real_tijiao.setEnabled(true);
            } else if (resultEntity.getEventType() == UserPresenter.send_success) {
                ByAlert.alert(resultEntity.getData());
            } else if(resultEntity.getEventType() == UserPresenter.send_fail){
                ByAlert.alert(resultEntity.getData());
            }
        }
        // This runs after every notification, so the dialog opened at submit is closed even when
        // the result is an error.
        try {
            closeProgressDialog();
        } catch (Exception e) {

        }
    }

}
