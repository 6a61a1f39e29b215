/*
 * Runs the base liveness-detection flow, starts verification as soon as initialization succeeds,
 * and on success sends the captured verification data for a same-person check. On initialization
 * or liveness failure it shows a toast and closes. CheckImagePackage does the network work off the
 * UI thread. It base64-encodes the package bytes, builds a JSON request from application fields
 * and the stored access token, passes it through SecurityUtil.toJson after setting the secret key,
 * and posts it with OkHttpRequestUtil. onPostExecute records "true" or "false" through
 * setIsSamePerson and finishes. mProgressDialog is shared between the task and onPause.
 */
package com.dalmenix.ihomebank.zjtlcb.lnd.livenessdetector.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Base64;
import android.util.Log;
import android.widget.Toast;

import com.dalmenix.ihomebank.activity.qianyue.OrderDetailActivity;
import com.dalmenix.ihomebank.base.MyApplcation;
import com.dalmenix.ihomebank.oliveapp.liveness.sample.liveness.view_controller.LivenessDetectionMainActivity;
import com.dalmenix.ihomebank.util.ByAlert;
import com.dalmenix.ihomebank.zjtlcb.lnd.livenessdetector.utils.OkHttpRequestUtil;
import com.dalmenix.ihomebank.zjtlcb.lnd.livenessdetector.utils.security.SecurityUtil;
import com.oliveapp.face.livenessdetectorsdk.livenessdetector.datatype.LivenessDetectionFrames;
import com.oliveapp.face.livenessdetectorsdk.livenessdetector.datatype.OliveappFaceInfo;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class DetecActionActivity extends LivenessDetectionMainActivity {

    public  static final String TAG = DetecActionActivity.class.getSimpleName();
    private SharedPreferences mASp;
    private MyApplcation mApplication;
    private byte[] mPackageByteArray;
    private JSONObject mResponseResult;
    private ProgressDialog mProgressDialog;
    private String requestURL;
    private String appSecretKey;
    private String isSamePersonJSon;
    private String mAppAccessToken;


    private String requestCode3= "";

    private String requestIsSamePersonJSon;
    private String appID = "";
    private String seqNO = "";
    private String signMethod = "";
    private String encryptMethod = "";
    private String appAccessToken = "";
    private String sign = "";
    private String bussSeqNo = "";
    private String mrchSno = "";
    private String productId = "";
    private String txSno = "";
    private String txTime = "";
    private String checkImageContent = "";
    private String sceneType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        mApplication = (MyApplcation) getApplication();
        // The token comes from the "mainActivity" preferences and defaults to an empty string if
        // none was stored; doInBackground reads it again before building the request.
        mASp = getSharedPreferences("mainActivity", MODE_PRIVATE);
        mAppAccessToken = mASp.getString("appAccessToken","");
        appAccessToken = mAppAccessToken;
    }

    @Override
    public void onInitializeSucc() {
        super.onInitializeSucc();
        // Verification starts immediately after a successful initialization, with no user action
        // in between.
        super.startVerification();
    }

    @Override
    public void onInitializeFail(Throwable e) {
        super.onInitializeFail(e);
        Log.e(TAG, "无法初始化活体检测,请检测是否已打开APP相机权限");
        Toast.makeText(this, "无法初始化活体检测,请确认是否已打开APP相机权限", Toast.LENGTH_LONG).show();
        DetecActionActivity.this.finish();
    }


    @Override
    protected void onPause() {

        super.onPause();
        // Dismissing and clearing the dialog here keeps it from staying on screen over a paused
        // activity; a null check is needed because the dialog only exists once the task has
        // started.
        if (null != mProgressDialog && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
            mProgressDialog = null;
        }
    }

    @Override
    public void onLivenessSuccess(OliveappFaceInfo faceInfo) {

        Log.e(TAG, "捕获到的人脸信息：左眼:" + faceInfo.leftEye + ",右眼:" + faceInfo.rightEye + ",嘴巴：" + faceInfo.mouthCenter + ",正面：" + faceInfo.chin);
        // The base class receives null as its first argument; only faceInfo is passed on.
        super.onLivenessSuccess(null, faceInfo);
        // The network comparison runs in an AsyncTask so the HTTP call stays off the main thread.
        new CheckImagePackage().execute();
    }

    @Override
    public void onLivenessFail(final int code, LivenessDetectionFrames datas) {
        super.onLivenessFail(code, datas);
        // Posting through a Handler runs the toast and finish() after the base failure callback
        // has returned.
        new Handler().post(new Runnable() {

            @Override
            public void run() {

                // Code 4 is reported with the timeout message; every other code gets the generic
                // failure text.
                if (code == 4) {
                    Toast.makeText(DetecActionActivity.this, "网络超时", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(DetecActionActivity.this, "活检失败", Toast.LENGTH_SHORT).show();
                }
                DetecActionActivity.this.finish();
            }
        });
    }


    private class CheckImagePackage extends AsyncTask<Void, Void, JSONObject> {

        @Override
        protected void onPreExecute() {
            // This is an indeterminate, non-cancelable dialog shown on the UI thread before
            // doInBackground starts; onPause removes it.
            mProgressDialog = ProgressDialog.show(DetecActionActivity.this, null, "正在比对，请稍等", true, false);
        }

        @Override
        protected JSONObject doInBackground(Void... params) {


            LivenessDetectionFrames package1 = getLivenessDetectionPackage();
            Log.e(TAG, "大礼包信息：" + package1);
            // A missing package returns null, and onPostExecute treats null as a failed
            // comparison.
            if (package1 == null) {
                return null;
            }
            mPackageByteArray = package1.verificationData;

            // Most configuration values come from a freshly constructed MyApplcation. bussSeqNo
            // instead comes from the running application instance, where MainLiveActivity stores
            // it.
            MyApplcation aplcation = new MyApplcation();
            appSecretKey = aplcation.appSecretKey;
            requestCode3 = aplcation.requestCode3;
            requestURL = aplcation.requestUrlLive;
            appID = aplcation.appID;
            seqNO = aplcation.seqNO;
            signMethod = aplcation.signMethod;
            encryptMethod = aplcation.encryptMethod;
            SharedPreferences sp = getSharedPreferences("mainActivity", MODE_PRIVATE);
            appAccessToken = sp.getString("appAccessToken", "");
            sign = aplcation.sign;
            bussSeqNo = mApplication.getBussSeqNo();
            txSno = aplcation.txSno;
            mrchSno = aplcation.mrchSno;
            txTime = aplcation.txTime;
            productId = aplcation.productId;
            sceneType = aplcation.sceneType;

            // NO_WRAP keeps the base64 text on one line, so it can sit directly inside the JSON
            // string literal below.
            checkImageContent = Base64.encodeToString(mPackageByteArray, Base64.NO_WRAP);
            Log.e(TAG, "大礼包中图片长度：" + checkImageContent.length());
            // The request has top-level appID, seqNO, signMethod, encryptMethod, appAccessToken
            // and sign, plus reqData. reqData holds a body with sceneType and checkImageContent,
            // and a head with txSno, mrchSno, bussSeqNo, txTime and productId.
            requestIsSamePersonJSon = "{\"appID\": \"" + appID + "\"," +
                    "\"seqNO\":\"" + seqNO + "\",\"signMethod\":\"" + signMethod + "\",\"encryptMethod\":\""
                    + encryptMethod + "\",\"appAccessToken\":\"" + appAccessToken + "\",\"sign\":\"" + sign +
                    "\",\"reqData\":" + "{\"body\":{\"sceneType\":\"" + sceneType + "\",\"checkImageContent\":\""
                    + checkImageContent + "\"},\"head\":{\"txSno\":\"" + txSno + "\",\"mrchSno\":\"" + mrchSno
                    + "\",\"bussSeqNo\":\"" + bussSeqNo + "\",\"txTime\":\"" + txTime + "\",\"productId\":\""
                    + productId + "\"}}}";

            Log.e(TAG, "发送判断活体检测与人脸是被是否为同一人的请求报文已生成");

            // The secret key is set first because toJson is called right afterwards on the plain
            // request.
            SecurityUtil.setSecretKey(appSecretKey);
            isSamePersonJSon = SecurityUtil.toJson(requestIsSamePersonJSon);
            OkHttpRequestUtil httpUtil = new OkHttpRequestUtil();
            Log.e(TAG, requestCode3 + "加密后发送的报文：" + isSamePersonJSon);

            // If the request or the JSON parse fails, the exception is only printed.
            // mResponseResult then keeps its earlier value, which is null on the first run.
            try {
                String isSamePersonResponse = httpUtil.okHttpRequest(isSamePersonJSon, requestURL, requestCode3, TAG);
                Log.e(TAG, requestCode3 + "获取金融云返回：" + isSamePersonResponse);
                mResponseResult = new JSONObject(isSamePersonResponse);
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }


            Log.e(TAG, "doInBackground: 返回的结果" + String.valueOf(mResponseResult));

            return mResponseResult;

        }

        @Override
        protected void onPostExecute(JSONObject jsonObject) {

            // 没有拿到比对结果时按比对失败处理
            if (jsonObject == null) {
                mApplication.setIsSamePerson("false");
                DetecActionActivity.this.finish();
                return;
            }
            // optString returns an empty string when errorCode is absent, so a reply without it
            // takes the failure branch.
            String errorCode = jsonObject.optString("errorCode");
            Log.e(TAG, requestCode3 + "接收到金融云返回结果为：" + jsonObject + ",errorCode：" + errorCode);
            if (errorCode.equals("000000")) {
                mApplication.setIsSamePerson("true");
                //网页跳转到合同详情点此链接>
                if(null!=OrderDetailActivity.url){
                    Uri uri = Uri.parse(OrderDetailActivity.url);
                    Intent intent = new Intent(Intent.ACTION_VIEW,uri);
                    startActivity(intent);
                }
            } else {
                mApplication.setIsSamePerson("false");
                // The server's errorMsg is shown, or an empty string if it is missing.
                ByAlert.alert(jsonObject.optString("errorMsg"));
            }
            // The activity closes in both branches after the flag has been recorded.
            DetecActionActivity.this.finish();
        }

    }
}
