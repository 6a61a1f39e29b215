/*
 * Screen where the user confirms a bussSeqNo and starts the face flow from FaceStartHelper. On
 * click, the number is stored on the application and passed to startFace along with appID, the
 * liveness URL and rsaTLPublicKey. The FaceCallback sets isSamePerson to "true" only for RESULT_OK
 * with errorCode "000000", then opens OrderDetailActivity.url when it is set. Every other outcome
 * shows a toast and stores "false". When AccessorThread runs, it requests an access token and
 * saves it under "appAccessToken" in the "mainActivity" preferences, where DetecActionActivity
 * reads it.
 */
package com.dalmenix.ihomebank.zjtlcb.lnd.livenessdetector.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Toast;

import com.dalmenix.ihomebank.R;
import com.dalmenix.ihomebank.activity.qianyue.OrderDetailActivity;
import com.dalmenix.ihomebank.base.MyApplcation;
import com.dalmenix.ihomebank.zjtlcb.lnd.livenessdetector.utils.OkHttpRequestUtil;
import com.jry.facesdk.utils.FaceCallback;
import com.jry.facesdk.utils.FaceStartHelper;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class MainLiveActivity extends Activity implements View.OnClickListener {
    public static final String TAG = MainLiveActivity.class.getSimpleName();

    private EditText etBussSeqNo;
    private ImageButton btStartDec;
    private ImageButton btReturn;
    private MyApplcation mApplication;

    private String responseToken = "";
    private String appID = "";
    private String randomNum = "";
    private String seqNO = "";
    private String appSecretKey = "";
    private String sign = "";
    private String requestCode1 = "";
    private String requestURL = "";
    private String requestAccessorJSon = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mainlive);

        // initViews must run before initControllers because the listeners are attached to the
        // buttons found there.
        this.initViews();
        this.initControllers();

    }

    private void initControllers() {

        btStartDec.setOnClickListener(this);
        btReturn.setOnClickListener(this);
    }

    public void initViews() {

        btStartDec = (ImageButton) findViewById(R.id.bt_start_detc);
        btReturn = (ImageButton) findViewById(R.id.bt_return);
        etBussSeqNo = (EditText) findViewById(R.id.et_bussSeqNo);
        // The field is prefilled from the intent extra whose key is literally "bussSeqNo=", equals
        // sign included.
        etBussSeqNo.setText(getIntent().getStringExtra("bussSeqNo="));

    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.bt_start_detc:

                // mApplication is assigned only here, so the callback below relies on a click
                // having happened first.
                mApplication = (MyApplcation) getApplication();
                // Whatever the field holds is stored as-is, including an empty string.
                mApplication.setBussSeqNo(etBussSeqNo.getText().toString());
                Log.e(TAG, "该笔bussSeqNo为：" + mApplication.getBussSeqNo());
                Map<String, String> params = new HashMap<>();
                params.put("bussSeqNo", mApplication.getBussSeqNo());
                params.put("appID", mApplication.appID);
                params.put("requestUrl", mApplication.requestUrlLive);
                params.put("rsaTLPublicKey", mApplication.rsaTLPublicKey);
                FaceStartHelper.startFace(MainLiveActivity.this, params, new FaceCallback() {
                    @Override
                    public void onResult(int code, Intent data) {
                        // Any result code other than RESULT_OK falls through to the generic "验证失败"
                        // toast.
                        if (code == RESULT_OK)
                        {
                            String errorCodeStr = data.getStringExtra("errorCode");
                            // Comparing from the literal side avoids a NullPointerException when
                            // the errorCode extra is missing; a missing code counts as failure.
                            if ("000000".equals(errorCodeStr))
                            {
                                mApplication.setIsSamePerson("true");
                                if(null!=OrderDetailActivity.url){
                                    Uri uri = Uri.parse(OrderDetailActivity.url);
                                    Intent intent = new Intent(Intent.ACTION_VIEW,uri);
                                    startActivity(intent);
                                }

                            } else {
                                String errorMsg = data.getStringExtra("errorMsg");
                                Toast.makeText(MainLiveActivity.this, errorMsg, Toast.LENGTH_SHORT).show();
                                mApplication.setIsSamePerson("false");
                            }
                        } else {
                            Toast.makeText(MainLiveActivity.this, "验证失败", Toast.LENGTH_SHORT).show();
                            mApplication.setIsSamePerson("false");
                        }
                    }
                });

                break;

            case R.id.bt_return:

                finish();
                break;

            default:
                break;
        }
    }

    /**
     * Runs a blocking HTTP request, so it has to run on its own thread rather than the main
     * thread.
     */
    class AccessorThread extends Thread {

        @Override
        public void run() {

            try {
                MyApplcation aplcation = new MyApplcation();
                appID = aplcation.appID;
                randomNum = aplcation.randomNum;
                seqNO = aplcation.seqNO;
                appSecretKey = aplcation.appSecretKey;
                sign = aplcation.sign;
                requestCode1 = aplcation.requestCode1;
                requestURL = aplcation.requestUrlLive;

                // The token request carries only appID, random, seqNO and sign, and is sent with
                // requestCode1.
                requestAccessorJSon = "{\"appID\": \"" + appID + "\",\"random\": \"" + randomNum + "\""
                        + "," + "\"seqNO\": \"" + seqNO + "\",\"sign\":\"" + sign + "\"}";
                Log.e(TAG, "子线程" + Thread.currentThread() + "开始执行访问者获取返回报文");
                OkHttpRequestUtil httpUtil = new OkHttpRequestUtil();
                Log.e(TAG, "已新建OkHttpRequestUtil,传递的参数分别为：" + requestAccessorJSon + "-" + requestURL + "-" + requestCode1 + "-" + TAG);
                String okHttpRequest = httpUtil.okHttpRequest(requestAccessorJSon, requestURL, requestCode1, TAG);
                // A parse or network failure jumps to the catch block, so no token is saved in
                // that case.
                JSONObject jsonObject = new JSONObject(okHttpRequest);
                // optString yields an empty string when appAccessToken is absent, and that empty
                // value is still written to preferences.
                responseToken = jsonObject.optString("appAccessToken");

                SharedPreferences sharedPreferences = getSharedPreferences("mainActivity", MODE_PRIVATE);
                // apply() writes the preference asynchronously; DetecActionActivity reads the same
                // file and key.
                sharedPreferences.edit().putString("appAccessToken", responseToken).apply();
                Log.e(TAG, requestCode1 + "获取金融云返回访问者Token");
                super.run();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
