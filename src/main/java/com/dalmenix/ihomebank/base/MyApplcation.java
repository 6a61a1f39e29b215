/*
 * Application entry point that publishes itself through a static reference and creates the shared
 * Volley queue. onCreate initialises the lock SDK before anything can log in, registers for push
 * to learn the device token, and turns each custom push message into a broadcast that open screens
 * turn into dialogs. Static dialog slots and activity references let separate screens share
 * reminders and refresh each other. The same class also holds the configuration for live face
 * detection, read from fresh instances.
 */
package com.dalmenix.ihomebank.base;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.dalmenix.ihomebank.activity.finance.HuanKuanActivity;
import com.dalmenix.ihomebank.activity.finance.JieKuanRecordActivity;
import com.dalmenix.ihomebank.bean.FJD;
import com.dalmenix.ihomebank.constants.NetPublicConstant;
import com.dalmenix.ihomebank.util.ListDialog;
import com.dalmenix.ihomebank.util.broad.BroadEnum;
import com.quadefen.sdk.SLock;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;
import com.umeng.message.UmengMessageHandler;
import com.umeng.message.entity.UMessage;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 应用入口：全局 Context、Volley 请求队列、推送注册和消息处理(自定义消息转成弹框广播)、门锁SDK初始化和几个跨界面共享的对象
 */
public class MyApplcation extends Application {
    // 门锁云(quadefen)的应用标识，本地服务器的 /lockcloud 按此校验
    public static final String SLOCK_APP_ID = "ihomebank";
    public static final String SLOCK_APP_SECRET = "ihomebank_slock_secret";

    /**
     * Set only in onCreate, so it is null until the application has been created.
     */
    public static MyApplcation ctx;
    public static String device_token = "";//友盟推送的设备号
    /**
     * Built in onCreate, and rebuilt from ctx by addRequest if it is ever absent.
     */
    private static RequestQueue requestQueue;

    // 提醒弹框，保存起来避免重复弹出
    public static ListDialog mShenQin;//申请签约
    public static ListDialog mQianDing;//未完成的签约
    public static ListDialog mFujian;//附件清单未确认
    public static ListDialog mYuQi;//租金逾期

    public PushAgent mPushAgent;

    // 借款/还款界面互相刷新
    public JieKuanRecordActivity jieKuanRecordUI;
    public HuanKuanActivity huanKuanUI;//借款首页
    public Activity HuanKuanDetailUI;//还款详情界面，只被记下

    // 活体检测(金融云)的配置，MainLiveActivity/DetecActionActivity 会 new MyApplcation() 读取
    public String appID = "IHB0000001";
    public String appSecretKey = "ihomebank_live_secret";
    /**
     * Math.random() is in [0, 1), so this gives an eight-digit value from 10000000 to 99999999;
     * like every field here it is computed anew for each instance.
     */
    public String randomNum = "" + (int) (Math.random() * 90000000 + 10000000);
    /**
     * Field initialisers run in declaration order, so seqNO must stay above txSno and txTime,
     * which read it; moved below them, txTime would call substring on null.
     */
    public String seqNO = new SimpleDateFormat("yyyyMMddHHmmssSSS").format(new Date());
    public String sign = "";
    public String requestCode1 = "TL0001";//获取访问者token
    public String requestCode3 = "TL0003";//活体与人脸比对
    public String requestUrlLive = NetPublicConstant.HOST + "/live";
    public String rsaTLPublicKey = "";
    public String signMethod = "MD5";
    public String encryptMethod = "NONE";
    public String txSno = seqNO;
    public String mrchSno = "IHB";
    /**
     * The 17-character timestamp loses its last three, millisecond, digits, leaving the
     * yyyyMMddHHmmss part.
     */
    public String txTime = seqNO.substring(0, 14);
    public String productId = "LIVE01";
    public String sceneType = "01";
    private String bussSeqNo = "";
    private String isSamePerson = "";

    @Override
    public void onCreate() {
        super.onCreate();
        ctx = this;
        // The queue is created before any screen can send a request through addRequest.
        requestQueue = Volley.newRequestQueue(this);
        // 门锁SDK：login/register 前必须先 init
        SLock.getServices().init(this, SLOCK_APP_ID, SLOCK_APP_SECRET);
        // 友盟推送注册，取得设备号
        mPushAgent = PushAgent.getInstance(this);
        mPushAgent.register(new IUmengRegisterCallback() {
            @Override
            public void onSuccess(String deviceToken) {
                // The token stays empty until registration succeeds; a failure changes nothing.
                device_token = deviceToken;
            }

            @Override
            public void onFailure(String s, String s1) {
            }
        });
        // 自定义消息转成弹框广播，打开的界面按 type 弹出对应的对话框
        mPushAgent.setMessageHandler(new UmengMessageHandler() {
            @Override
            public void dealWithCustomMessage(Context context, UMessage msg) {
                // Each extra is copied as a string, and a key absent from the message is passed on
                // as null.
                Intent intent = new Intent(BroadEnum.TanKuangType);
                intent.putExtra("type", msg.extra.get("type"));
                intent.putExtra("contract_no", msg.extra.get("contract_no"));
                intent.putExtra("content", msg.extra.get("content"));
                context.sendBroadcast(intent);
            }
        });
    }

    public static MyApplcation getInstance() {
        return ctx;
    }

    public PushAgent getmPushAgent() {
        return mPushAgent;
    }

    public static RequestQueue getRequestQueue() {
        return requestQueue;
    }

    public static void addRequest(Request request) {
        // The queue is rebuilt from ctx only when it is missing; the request is then queued as
        // normal.
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(ctx);
        }
        requestQueue.add(request);
    }

    /**
     * 附件清单提醒中一行的文字
     */
    public static String getStringContent(FJD fjd) {
        // Only non-empty values become lines, joined with newlines and none at the end; with only
        // an address and a gas reading, the result has two lines, the address line first.
        StringBuilder sb = new StringBuilder();
        append(sb, "地址：", fjd.getAddress());
        append(sb, "设施：", fjd.getFacility());
        append(sb, "水表读数：", fjd.getWater_meter_reading());
        append(sb, "电表读数：", fjd.getElectric_instrument_reading());
        append(sb, "燃气读数：", fjd.getGas_reading());
        return sb.toString();
    }

    private static void append(StringBuilder sb, String name, String value) {
        // TextUtils.isEmpty treats both null and "" as absent, so either kind of value is skipped.
        if (!TextUtils.isEmpty(value)) {
            // The newline is added only before a second or later entry, so the text never starts
            // with a blank line.
            if (sb.length() > 0) {
                sb.append("\n");
            }
            sb.append(name).append(value);
        }
    }

    public String getBussSeqNo() {
        return bussSeqNo;
    }

    public void setBussSeqNo(String bussSeqNo) {
        this.bussSeqNo = bussSeqNo;
    }

    public void setIsSamePerson(String isSamePerson) {
        this.isSamePerson = isSamePerson;
    }
}
