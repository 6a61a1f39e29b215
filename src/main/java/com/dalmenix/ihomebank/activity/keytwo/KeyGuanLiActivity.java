/*
 * Shows one smart-lock key, opens that lock over Bluetooth through the SLock SDK, and links to the
 * screens that manage the key, its passwords, users, bills and messages. There are two ways in.
 * When the "activity" extra is "one", the key is taken from KeyFragment.curKeys. Otherwise the key
 * list is fetched through KeyTwoPresenter, the local greenDAO key table is rebuilt, and the key
 * whose MAC matches the saved "changyong_mac" preference is chosen. Results from the lock SDK
 * arrive in onSuccess/onFailed, and results from the presenters arrive in update. The field cz
 * remembers which server request was started last, so toRefreshData can repeat it once a new
 * session id has been fetched. onInit registers three broadcast receivers, and onDestroy
 * unregisters them.
 */
package com.dalmenix.ihomebank.activity.keytwo;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.dalmenix.ihomebank.KeyFragment;
import com.dalmenix.ihomebank.MainActivity;
import com.dalmenix.ihomebank.R;
import com.dalmenix.ihomebank.activity.guanjia.ActivityGuanJia;
import com.dalmenix.ihomebank.activity.login.LoginActivity;
import com.dalmenix.ihomebank.activity.me.ActivityMyData;
import com.dalmenix.ihomebank.activity.qianyue.ActivityMySign;
import com.dalmenix.ihomebank.base.BaseOtherActivity;
import com.dalmenix.ihomebank.base.MyApplcation;
import com.dalmenix.ihomebank.bean.FJD;
import com.dalmenix.ihomebank.bean.KeysBean;
import com.dalmenix.ihomebank.bean.RedDotBean;
import com.dalmenix.ihomebank.bean.ResultEntity;
import com.dalmenix.ihomebank.bean.SIDBean;
import com.dalmenix.ihomebank.constants.NetPublicConstant;
import com.dalmenix.ihomebank.presenter.HousePresenter;
import com.dalmenix.ihomebank.presenter.KeyTwoPresenter;
import com.dalmenix.ihomebank.ttKey.DaoMaster;
import com.dalmenix.ihomebank.ttKey.DaoSession;
import com.dalmenix.ihomebank.ttKey.DbService;
import com.dalmenix.ihomebank.ttKey.Key;
import com.dalmenix.ihomebank.ttKey.KeyDao;
import com.dalmenix.ihomebank.ttKey.MyPreference;
import com.dalmenix.ihomebank.util.ByAlert;
import com.dalmenix.ihomebank.util.ListDialog;
import com.dalmenix.ihomebank.util.MyGongJv;
import com.dalmenix.ihomebank.util.SPUtils;
import com.dalmenix.ihomebank.util.TimesUtils;
import com.quadefen.sdk.SLock;
import com.quadefen.sdk.callback.visible.CommonCallback;
import com.quadefen.sdk.callback.visible.UnlockCallback;
import com.quadefen.sdk.model.ID;
import com.quadefen.sdk.model.ResultData;
import com.quadefen.sdk.model.ResultError;
import com.quadefen.sdk.model.lock.LockMode;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

import org.greenrobot.greendao.database.Database;

/**
 * The activity is both the SDK's CommonCallback (lock results) and an Observer of the presenters
 * (server results). Most state lives in fields that those two callback paths read and write.
 */
public class KeyGuanLiActivity extends BaseOtherActivity implements CommonCallback, Observer {

    TextView key_title,shijain_start,shijain_end;
    ImageButton icon;
    ImageView key_finish,key_shezhi,key_img_mess,key_img_weixiu,key_img_zhangdan,key_img_jiaozu;
    ToggleButton key_tb;
    View v_statusbar;
    LinearLayout key_user,key_send_key,bottom2,bottom3,key_send_pass,key_jilu;
    /**
     * cy_mac is the MAC of the lock saved as the common one; it selects the key after a fetch.
     * leixing is the key type from the intent, or from the lock chosen in KeyXuanZeActivity, and
     * it decides which bottom bar is shown. sid is the session id; when it is empty, requests send
     * uid instead.
     */
    String cy_mac = "", activity = "", leixing = "", unLockHistory,sid,key_play="";
    TextView key_send,key_tv_zhangdan,key_tv_mess,key_tv_weixiu,key_tv_jiaozu;
    /**
     * cz records the pending server step: 1 is the key fetch, 2 is the unlock-record upload and 3
     * is the rent-reset upload. toRefreshData uses it to repeat that step. power holds the last
     * battery level reported by an unlock callback and is sent with each upload.
     */
    int cz,power;
    public static String device_token;
    /**
     * Copied from the "Tankuang" intent extra. The value 2 means the unread counts should be
     * fetched from the server instead of read from preferences.
     */
    int activityType = 0;

    /**
     * Broadcast action sent after the door opens. yinyueReceivers listens for it and plays the
     * opening sound.
     */
    public static String KAIMEN = "menkaile";

    private List<Key> keys;
    /**
     * The key currently shown and acted on. It stays null until it is taken from KeyFragment, from
     * the fetched list or from onActivityResult, which is why every key action checks it first.
     */
    private Key localKey;// 本地钥匙
    private List<KeysBean> kensBean;
    /**
     * Static, so one greenDAO session is shared by every instance of this activity within the
     * process. initGreenDao creates it only once.
     */
    public static DaoSession daoSession;
    public static KeyDao keyDao;

    HousePresenter mHousePresenter;//房源相关
    ListDialog mShenQin, mQianDing, mFujian, mYuQi;
    PopupWindow popupWindow;

    KeyTwoPresenter keyPresenter;
    String uid;//用户id
    /**
     * The reset popup built by showTransactionPassword. update dismisses it after a successful
     * reset upload.
     */
    PopupWindow passwordPop = null;
    @Override
    protected void onResume() {
        // The callback is registered again on every resume, so SDK results point back to this
        // activity after the user returns from other screens.
        super.onResume();
        SLock.getServices().setCommonCallback(this);
    }
    @Override
    protected void onInit() {

        // Steps run in order: SDK setup, reading preferences, the intent-driven layout, loading
        // the key by one of two paths, receiver registration, and finally the location permission
        // check.
        SLock.getServices().setIsDebug(true);
        SLock.getServices().setCommonCallback(this);
        clear();
        // Read once here, and again in onSuccess and toRefreshData. Each request sends sid when it
        // is non-empty and falls back to uid otherwise.
        sid = ""+SPUtils.get(MyApplcation.ctx,null,"session","");
        Glide.with(this).load(R.drawable.guansuo).diskCacheStrategy(DiskCacheStrategy.ALL).into(icon);

        keyPresenter = new KeyTwoPresenter(this);
        mHousePresenter = new HousePresenter(this);
        uid = ""+SPUtils.get(KeyGuanLiActivity.this,null,"user_ID","");//用户ID
        cy_mac = (String) SPUtils.get(MyApplcation.ctx, null, "changyong_mac", "");
        key_play = (String) SPUtils.get(MyApplcation.ctx, null, "key_play", "");
        // A stored "1" means the opening sound is off, so the toggle starts unchecked. Any other
        // value, including the default "", means the sound is on.
        if(key_play.equals("1")){
            key_tb.setChecked(false);
        }else{
            key_tb.setChecked(true);
        }

        activity = getIntent().getStringExtra("activity");
        leixing = getIntent().getStringExtra("leixing");
        activityType = getIntent().getIntExtra("Tankuang", 0);

        // Type 2 is cleared first and then fetches unread counts and pending-item lists from the
        // server, but only when a user ID is stored. The result arrives in update as
        // queryRedDot_success. Any other type shows the counts cached in preferences, with a
        // default of 0, which hides the dot.
        if (activityType == 2) {
            activityType = 0;
            if (!("" + SPUtils.get(MyApplcation.ctx, null, "user_ID", "386")).equals("")) {
                //用户处于登录状态
                mHousePresenter.queryRedDot("" + SPUtils.get(MyApplcation.ctx, null, "user_ID", "386"), MyApplcation.device_token);
            }
        }else{

            updateRedDot(key_img_mess, (Integer) SPUtils.get(getApplication(), null, "ALLMESSAGE", 0));
            updateRedDot(key_img_jiaozu, (Integer) SPUtils.get(getApplication(), null, "YUQI_COUNT", 0));
            updateRedDot(key_img_weixiu, (Integer) SPUtils.get(getApplication(), null, "UNFINISH_REPAIR", 0));
            updateRedDot(key_img_zhangdan, (Integer) SPUtils.get(getApplication(), null, "UNFINISH_BILL", 0));
        }
        // Types "0" and "2" show the bottom2 bar, whose button label differs between them. Every
        // other type hides bottom2 without removing its space and shows bottom3, which holds the
        // validity dates.
        if (leixing.equals("0")) {
            bottom2.setVisibility(View.VISIBLE);
            bottom3.setVisibility(View.GONE);
            key_send.setText("发送密码");
        }else if (leixing.equals("2")){
            bottom2.setVisibility(View.VISIBLE);
            bottom3.setVisibility(View.GONE);
            key_send.setText("设置密码");
        } else {
            bottom2.setVisibility(View.INVISIBLE);
            bottom3.setVisibility(View.VISIBLE);
        }

        setStatusBarHeight(v_statusbar);
        // The "one" path takes the key that KeyFragment left in its static field and makes no
        // network request. Types "1" and "3" show the key's start and end dates, converted by
        // TimesUtils. For example, a start date of 0 hides bottom3, while a non-zero start fills
        // both date fields.
        if (activity.equals("one")) {
            localKey = KeyFragment.curKeys;
            if (leixing.equals("1")||leixing.equals("3")) {
                String start = String.valueOf(localKey.getStartDate());
                String end = String.valueOf(localKey.getEndDate());
                if(start!=null&&end!=null){
                    if(start.equals("0")){
                        bottom3.setVisibility(View.INVISIBLE);
                    }else {
                        bottom3.setVisibility(View.VISIBLE);
                        shijain_start.setText(TimesUtils.timeStamp2Date(Long.parseLong(start)));
                        shijain_end.setText(TimesUtils.timeStamp2Date(Long.parseLong(end)));
                    }
                }
            }

            // Type "2" with reset_rent_pass "1" opens the reset popup at once. Any exception
            // thrown while the popup is built is ignored.
            if(leixing.equals("2")&&localKey.getReset_rent_pass().equals("1")){
                try {
                    showTransactionPassword();
                }catch (Exception e){}
            }


        } else {
            //初始化数据库管理对象
            initGreenDao();
            // On the fetch path the SDK is logged in with uid, both key lists start empty, and cz
            // is set to 1. That lets a later session refresh repeat this same key fetch through
            // toRefreshData.
            SLock.getServices().login(uid, "YOUR_SLOCK_PASSWORD");
            kensBean = new ArrayList<>();
            keys = new ArrayList<>();
            showProgressDialog("正在获取钥匙......",false);
            cz = 1;
            if("".equals(sid)){
                keyPresenter.onMyKey(uid,"");
            }else{
                keyPresenter.onMyKey(sid,"");
            }

        }

        // "changeavart" and ActivityMyData.AVARTACTION both close this screen. KAIMEN plays the
        // sound. All three receivers are registered on every onInit, and onDestroy unregisters
        // them as a matching set.
        IntentFilter countFilter = new IntentFilter();
        countFilter.addAction("changeavart");
        registerReceiver(loginReceiver, countFilter);
        IntentFilter countFilters = new IntentFilter();
        countFilters.addAction(ActivityMyData.AVARTACTION);
        registerReceiver(loginReceivers, countFilters);
        IntentFilter countFiltersION = new IntentFilter();
        countFiltersION.addAction(KAIMEN);
        registerReceiver(yinyueReceivers, countFiltersION);


        // On API 23 and above, fine and coarse location are requested together whenever either one
        // is missing. Android needs location access to scan for Bluetooth Low Energy devices.
        if (Build.VERSION.SDK_INT >= 23) {
            int permissionCheck = ActivityCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.ACCESS_FINE_LOCATION);
            int permissionCheckS = ActivityCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.ACCESS_COARSE_LOCATION);
            if (permissionCheck != PackageManager.PERMISSION_GRANTED || permissionCheckS != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION}, REQUEST_CODE_PERMISSION);
            }
        }
    }

    // 权限相关
    private static final int REQUEST_CODE_PERMISSION = 1000;
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_CODE_PERMISSION) {
            // Shows the toast on the first denied permission and stops. Nothing else reacts to the
            // result.
            for (int index = 0; index < grantResults.length; index++) {
                int grantResult = grantResults[index];
                if (grantResult != PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(this, "请同意权限申请！", Toast.LENGTH_SHORT).show();
                    return;
                }
            }
        }
    }


    /**
     * Both of these receivers only finish the activity when their broadcast arrives.
     */
    BroadcastReceiver loginReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }
    };
    BroadcastReceiver loginReceivers = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }
    };
    BroadcastReceiver yinyueReceivers = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The preference is read on each broadcast, not cached, so the sound setting takes
            // effect as soon as the toggle is changed.
            key_play = (String) SPUtils.get(MyApplcation.ctx, null, "key_play", "");
            if(!key_play.equals("1")){
                MyGongJv.plays("kaimen.mp3");
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The three unregister calls must match the three registrations in onInit; unregistering a
        // receiver that is not registered throws. The Bluetooth link is dropped as well.
        unregisterReceiver(loginReceiver);
        unregisterReceiver(loginReceivers);
        unregisterReceiver(yinyueReceivers);
        SLock.getServices().disconnectBle();
    }

    /**
     * Creates the "zhujias.db" session only when the static field is still null. keyDao is taken
     * again on every call, so it always comes from the shared session.
     */
    private void initGreenDao() {
        if (daoSession == null) {
            DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(getApplicationContext(), "zhujias.db", null);
            Database db = helper.getWritableDb();
            daoSession = new DaoMaster(db).newSession();
        }
        keyDao = daoSession.getKeyDao();
    }

    @Override
    protected int layout_id() {
        return R.layout.activity_guan_li_key2;
    }

    @Override
    protected void onInitController() {

    }

    @Override
    protected void onReadIntent(Bundle bundle) {

    }

    @Override
    public void onClick(final View view) {
        int id = view.getId();
        switch (id) {
            case R.id.key_finish:
                finish();
                break;
            case R.id.key_jilu:
                if (localKey == null) {
                    ByAlert.alert("没有获取到锁信息");
                    return;
                }
                Intent intent_Jl = new Intent(KeyGuanLiActivity.this, KaiSuoJiLuActivity.class);
                intent_Jl.putExtra("keyid", localKey.getKeyId());
                intent_Jl.putExtra("lockid", localKey.getLockId());
                startActivity(intent_Jl);
                break;
            case R.id.icon:
                if(localKey==null){
                    ByAlert.alert("没有获取到锁信息");
                    return;
                }
                // Admin actions such as unlocking are allowed only when Has_valid_rent is "0". Any
                // other value only shows an alert.
                if(localKey.getHas_valid_rent().equals("0")){
                    clear();
                    Glide.with(this).load(R.drawable.keyfiff).diskCacheStrategy(DiskCacheStrategy.ALL).into(icon);
                    showProgressDialog("正在开门,请稍后......",true);
                    // For a type "2" key the lock is opened in RENT mode with an expiry, where
                    // time is now plus five days in milliseconds. The expiry is whichever is
                    // earlier: the key's end date (stored in seconds, times 1000) or that time.
                    // For example, a key ending in 2 days sends its own end date, and a key ending
                    // in 30 days sends now plus 5 days.
                    if(localKey.getTypes().equals("2")){
                        //处于出租状态
                        Calendar calendar = Calendar.getInstance();
                        calendar.set(Calendar.DATE,calendar.get(Calendar.DATE) + 5);
                        long time = calendar.getTimeInMillis();
                        if(localKey.getEndDate()*1000L<time){
                            SLock.getServices().unLock(localKey.getLockMac(),uid,LockMode.RENT,localKey.getEndDate()*1000L,new UnlockCallback(){
                                @Override
                                public void onBatteryChange(String mac, int power) {
                                    // The SDK may report battery on another thread, so the value
                                    // is stored on the UI thread. The upload that follows
                                    // GET_UNLOCK_RECORDS then reads it.
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            KeyGuanLiActivity.this.power = power;
                                        }
                                    });
                                }
                            });
                        }else {
                            SLock.getServices().unLock(localKey.getLockMac(),uid,LockMode.RENT,time,new UnlockCallback(){
                                @Override
                                public void onBatteryChange(String mac, int power) {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            KeyGuanLiActivity.this.power = power;
                                        }
                                    });
                                }
                            });
                        }

                    }else {
                        // Any other key type opens with a plain unlock that has no rent expiry.
                        // The result arrives in onSuccess or onFailed.
                        SLock.getServices().unLock(localKey.getLockMac(), uid, new UnlockCallback(){
                            @Override
                            public void onBatteryChange(String mac, int power) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        KeyGuanLiActivity.this.power = power;
                                    }
                                });
                            }
                        });

                    }
                }else{
                    ByAlert.alert("该锁已有合法租户，管理员不能开门");
                }

                break;
            case R.id.key_shezhi:
                PuPoWindow(view);
                break;
            case R.id.key_tv_mess:
                // On the "one" path, result code 110 is returned to the caller before closing. On
                // the other path, MainActivity is started with type "1" instead.
                if (activity.equals("one")) {
                    setResult(110, new Intent());
                    finish();
                } else {
                    Intent intent2 = new Intent(KeyGuanLiActivity.this, MainActivity.class);
                    intent2.putExtra("type", "1");
                    startActivity(intent2);
                }
                break;
            case R.id.key_tv_jiaozu:
                startActivity(new Intent(KeyGuanLiActivity.this, ActivityMySign.class));
                break;
            case R.id.key_tv_weixiu:
                //维修
                startActivity(new Intent(KeyGuanLiActivity.this, ActivityGuanJia.class));
                break;
            case R.id.key_tv_zhangdan:
                //账单
                Intent mIntent = new Intent(KeyGuanLiActivity.this, RentingOrderListActivity
                        .class);
                // The wallet URL is built from NetPublicConstant.WEB_URL02, the user id and the
                // password stored in preferences, all passed as query parameters.
                mIntent.putExtra("url", NetPublicConstant.WEB_URL02+"/wallet/index?uid="+uid+"&psw="+SPUtils.get(KeyGuanLiActivity.this,null,"password",""));
                mIntent.putExtra("title", "资金交易明细");
                startActivity(mIntent);
                break;



            case R.id.key_send_key:
                if(localKey==null){
                    ByAlert.alert("没有获取到锁信息");
                    return;
                }
                // The lock id, the current type and the key's start and end dates are passed to
                // SendKeyActivity. This works only while the lock has no valid renter.
                if(localKey.getHas_valid_rent().equals("0")){
                    Intent intent_send = new Intent(KeyGuanLiActivity.this, SendKeyActivity.class);
                    intent_send.putExtra("lockid", localKey.getLockId());
                    intent_send.putExtra("type", leixing);
                    intent_send.putExtra("start", localKey.getStartDate());
                    intent_send.putExtra("end", localKey.getEndDate());
                    startActivity(intent_send);
                }else{
                    ByAlert.alert("该锁已有合法租户，管理员不能发送钥匙");
                }

                break;
            case R.id.key_send_pass:
                if(localKey==null){
                    ByAlert.alert("没有获取到锁信息");
                    return;
                }
                if(localKey.getHas_valid_rent().equals("0")) {
                    // Type "0" keys go to SendPassActivity with the lock id, MAC and type. Every
                    // other type goes to SetPassActivity with the lock id, MAC and end date.
                    if (localKey.getTypes().equals("0")) {
                        Intent intent_pass = new Intent(KeyGuanLiActivity.this, SendPassActivity.class);
                        intent_pass.putExtra("lockid", localKey.getLockId());
                        intent_pass.putExtra("mac", localKey.getLockMac());
                        intent_pass.putExtra("type", localKey.getTypes());
                        startActivity(intent_pass);
                    } else {
                        Intent intent_pass = new Intent(KeyGuanLiActivity.this, SetPassActivity.class);
                        intent_pass.putExtra("lockid", localKey.getLockId());
                        intent_pass.putExtra("lockMac", localKey.getLockMac());
                        intent_pass.putExtra("end", localKey.getEndDate());
                        startActivity(intent_pass);
                    }
                }else{
                    ByAlert.alert("该锁已有合法租户，管理员不能发送密码");
                }
                break;
            case R.id.key_user:
                if(localKey==null){
                    ByAlert.alert("没有获取到锁信息");
                    return;
                }
                Intent intent_user = new Intent(KeyGuanLiActivity.this, YongHuAdminActivity.class);
                intent_user.putExtra("lockid", localKey.getLockId());
                intent_user.putExtra("lockMac", localKey.getLockMac());
                intent_user.putExtra("type", leixing);
                startActivity(intent_user);
                break;
            case R.id.key_tb:
                // A checked toggle stores "" (sound on) and an unchecked toggle stores "1" (sound
                // off). These are the values that onInit and yinyueReceivers test.
                if (key_tb.isChecked()) {
                    ByAlert.alert("开门音开启");
                    SPUtils.put(KeyGuanLiActivity.this, null, "key_play", "");
                } else {
                    ByAlert.alert("开门音关闭");
                    SPUtils.put(KeyGuanLiActivity.this, null, "key_play", "1");
                }
                break;
            case R.id.set_mensuo:
                // Each settings item dismisses the popup first; popupWindow was assigned in
                // PuPoWindow, which this menu belongs to.
                popupWindow.dismiss();
                if (localKey == null) {
                    ByAlert.alert("没有获取到锁信息");
                    return;
                }
                Intent intent_jisuo = new Intent(KeyGuanLiActivity.this, KeyXuanZeActivity.class);
                // The chosen lock comes back in onActivityResult under request code 101, but only
                // when the result code is 105.
                startActivityForResult(intent_jisuo, 101);

                break;
            case R.id.set_putong:
                popupWindow.dismiss();
                ByAlert.alert("设置成功");
                // Clears the saved common lock MAC and type. A later fetch that reads an empty MAC
                // finds no key and returns to MainActivity.
                SPUtils.put(KeyGuanLiActivity.this, null, "changyong_mac", "");
                SPUtils.put(KeyGuanLiActivity.this, null, "changyong_type", "");
                break;

            case R.id.set_shezhi:
                popupWindow.dismiss();
                if (localKey == null) {
                    ByAlert.alert("没有获取到锁信息");
                    return;
                }
                Intent intent_shezhi = new Intent(KeyGuanLiActivity.this, KeySetUpActivity.class);
                intent_shezhi.putExtra("lockid", localKey.getLockId());
                intent_shezhi.putExtra("lockAlias", localKey.getLockAlias());
                intent_shezhi.putExtra("mac", localKey.getLockMac());
                startActivity(intent_shezhi);
                break;
            case R.id.pop_ok:
                // Five empty entries and an expiry of now plus five days are passed to
                // setRentMode. The outcome arrives in onSuccess as SET_RENT_MODE, which then
                // uploads the reset.
                List<String> list = new ArrayList<>();
                list.add("");
                list.add("");
                list.add("");
                list.add("");
                list.add("");
                Calendar calendar = Calendar.getInstance();
                calendar.set(Calendar.DATE,calendar.get(Calendar.DATE) + 5);
                long rentTime = calendar.getTimeInMillis();
                showProgressDialog("正在重置,请稍后......",false);
                SLock.getServices().setRentMode(localKey.getLockMac(), rentTime, list);

                break;

        }
    }

    /**
     * 清除图标背景
     */
    private void clear() {
        // The background is cleared before every Glide load into icon, so only the loaded image
        // shows.
        icon.setBackgroundResource(0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a lock chosen through set_mensuo (request 101, result 105) is handled. data is read
        // without a null check.
        if (requestCode == 101 && resultCode == 105) {
            Bundle bundle = data.getExtras();
            String mac = bundle.getString("mac");
            String typeOne = bundle.getString("type");
            // The chosen lock replaces leixing and localKey. Its MAC and type become the saved
            // common lock, so later fetches select it.
            leixing = typeOne;
            localKey = (Key) bundle.getSerializable("key");
            key_title.setText(localKey.getLockAlias());

            SPUtils.put(MyApplcation.ctx, null, "changyong_mac", mac);
            SPUtils.put(MyApplcation.ctx, null, "changyong_type", typeOne);
            SPUtils.put(MyApplcation.ctx, null, "baima_kejixia", 2);
            ByAlert.alert("设置成功");
            // Same bottom-bar and date rules as onInit, applied to the newly chosen type.
            if (typeOne.equals("0")) {
                bottom2.setVisibility(View.VISIBLE);
                bottom3.setVisibility(View.GONE);
                key_send.setText("发送密码");
            }else if (typeOne.equals("2")){
                bottom2.setVisibility(View.VISIBLE);
                bottom3.setVisibility(View.GONE);
                key_send.setText("设置密码");
            } else {
                bottom2.setVisibility(View.INVISIBLE);
                bottom3.setVisibility(View.VISIBLE);
            }

            if (typeOne.equals("1")||typeOne.equals("3")) {
                String start = String.valueOf(localKey.getStartDate());
                String end = String.valueOf(localKey.getEndDate());
                if(start!=null&&end!=null){
                    if(start.equals("0")){
                        bottom3.setVisibility(View.INVISIBLE);
                    }else {
                        bottom3.setVisibility(View.VISIBLE);
                        shijain_start.setText(TimesUtils.timeStamp2Date(Long.parseLong(start)));
                        shijain_end.setText(TimesUtils.timeStamp2Date(Long.parseLong(end)));
                    }
                }
            }

        }


    }
    @Override
    public void onSuccess(final ResultData result) {
        // Closing the dialog may throw; the exception is ignored so the rest of the result
        // handling still runs. sid is read again because a session fetch may have replaced it.
        try{
            closeProgressDialog();
        }catch (Exception e){}
        sid = ""+SPUtils.get(MyApplcation.ctx,null,"session","");
        // Each check below is independent, and each block does its UI or presenter work inside
        // runOnUiThread because the SDK may call this method from another thread.
        if (result.getId() == ID.UNLOCK_SET_MODE || result.getId() == ID.UNLOCK) {

            // 开门成功
            runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    ByAlert.alert("门开了");
                    clear();
                    Glide.with(KeyGuanLiActivity.this).load(R.drawable.kaisuo).diskCacheStrategy(DiskCacheStrategy.ALL).into(icon);
                    // This activity's own yinyueReceivers picks up the broadcast and plays the
                    // opening sound unless it is turned off.
                    Intent intent = new Intent(KAIMEN);//Itent就是我们要发送的内容
                    KeyGuanLiActivity.this.sendBroadcast(intent);//发送广播
                }
            });
        }


        if (result.getId() == ID.GET_LOCK_MODE) {
            Log.d("=======log", "锁模市成功");
            runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    Log.d("=======log", result.getData());
                }
            });
        }
        //获取到开锁记录后上传
        if(result.getId() == ID.GET_UNLOCK_RECORDS) {

            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The records are kept in unLockHistory and cz is set to 2, so toRefreshData
                    // can upload the same data again after a session refresh. The battery level
                    // from the unlock callback goes along with them.
                    unLockHistory = result.getData();
                    cz = 2;
                    if("".equals(sid)){
                        keyPresenter.onUploadHistoryOfUnlock(uid, localKey.getLockId(), unLockHistory, "1",power);
                    }else{
                        keyPresenter.onUploadHistoryOfUnlock(sid, localKey.getLockId(), unLockHistory, "1",power);
                    }

                }
            });
        }
        //重置后执行的
        if(result.getId() == ID.SET_RENT_MODE) {

            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // cz is set to 3 before the reset upload, so a session refresh repeats this
                    // upload. A successful upload dismisses the reset popup in update.
                    cz = 3;
                    if("".equals(sid)){
                        keyPresenter.onUploadHistoryOfUnlockTwo(uid, localKey.getLockId(),"", "1", "1",power);
                    }else{
                        keyPresenter.onUploadHistoryOfUnlockTwo(sid, localKey.getLockId(),"", "1", "1",power);
                    }
                }
            });
        }




    }

    @Override
    public void onFailed(final ResultError error) {
        // On any SDK failure the dialog is closed, Bluetooth is disconnected and the icon goes
        // back to the locked image. Exceptions thrown by these steps are ignored.
        try {
            closeProgressDialog();
            SLock.getServices().disconnectBle();
            clear();
            Glide.with(KeyGuanLiActivity.this).load(R.drawable.guansuo).diskCacheStrategy(DiskCacheStrategy.ALL).into(icon);
        }catch (Exception e){}
        log(error.getId(), false, error.getErrorCode().toLog());
        Log.d("=======log", "锁模市失败");

    }

    /**
     * Posts the alert to the UI thread. This class only calls it with isHK false, so the alert
     * always shows TostKey.getStamp applied to the error's log text.
     */
    private void log(final ID type, final boolean isHK, final String str) {
        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                if (isHK) {
                    ByAlert.alert(type.name() + ":第2个");
                } else {
                    ByAlert.alert(TostKey.getStamp(str));
                }
            }

        });
    }

    @Override
    public void update(Observable o, Object mark) {
        // Receives every presenter result. Handling goes ahead only when handlerError returns a
        // result, and the branch is chosen by event type.
        ResultEntity result = handlerError(mark);
        if (result != null) {
            if (result.getEventType() == KeyTwoPresenter.uploadjilu_success) {
            }else if(result.getEventType()==KeyTwoPresenter.uploadjilu_fail){
                // Only server errors and timeouts of the record upload reach showAlert. Any other
                // upload failure shows nothing.
                if(result.getData() instanceof ServerError || result.getData() instanceof TimeoutError){
                    showAlert();
                }
            }else if(result.getEventType()==KeyTwoPresenter.uploadjilu_two_success){
                // A successful reset upload dismisses passwordPop and disconnects Bluetooth. The
                // try block ignores the error when the popup was never created.
                try {
                    passwordPop.dismiss();
                    ByAlert.alert("重置成功，请放心使用");
                    SLock.getServices().disconnectBle();
                }catch (Exception e){}
            }else if(result.getEventType()==KeyTwoPresenter.uploadjilu_two_fail){
                try {
                    ByAlert.alert("重置失败了");
                    SLock.getServices().disconnectBle();
                }catch (Exception e){}
            }else if(result.getEventType()==KeyTwoPresenter.setPower_success||result.getEventType()==KeyTwoPresenter.setPower_fail){

            }else if (result.getEventType() == KeyTwoPresenter.myKey_success) {

                // A non-empty key list replaces both the in-memory list and the stored keys.
                // Everything is deleted first, then each fetched entry is inserted as a new Key
                // row.
                kensBean = (List<KeysBean>) result.getData();

                if (kensBean != null) {
                    if (kensBean.size() > 0) {
                        keys.clear();
                        DbService.deleteAllKey();
                        for (int i = 0; i < kensBean.size(); i++) {
                            Key key_data = new Key();
                            key_data.setAccessToken(MyPreference.getStr(mContext, MyPreference.ACCESS_TOKEN));
                            // A server type of "0" marks the key as an admin key. The same string
                            // is also kept in types for the later type checks.
                            if(kensBean.get(i).getType().equals("0")){
                                key_data.setAdmin(true);
                            }else{
                                key_data.setAdmin(false);
                            }
                            key_data.setLockName(kensBean.get(i).getLock_name());
                            key_data.setLockMac(kensBean.get(i).getLock_mac());
                            key_data.setAdminPs(kensBean.get(i).getAdminPwd());
                            key_data.setUnlockKey(kensBean.get(i).getLock_key());
                            key_data.setAdminKeyboardPwd(kensBean.get(i).getNoKeyPwd());
                            key_data.setDeletePwd(kensBean.get(i).getDeletePwd());
                            key_data.setPwdInfo("");
                            key_data.setTimestamp(0L);
                            key_data.setAesKeystr(kensBean.get(i).getAesKeyStr());
                            // The time-zone offset comes from the "shiqu" preference. Start and
                            // end strings are parsed to longs in seconds, which is how the expiry
                            // checks below compare them.
                            key_data.setTimezoneRawOffset(Integer.parseInt("" + SPUtils.get(KeyGuanLiActivity.this, null, "shiqu", "")));
                            key_data.setLockId(kensBean.get(i).getLock_id());
                            key_data.setKeyId(kensBean.get(i).getKey_id());
                            key_data.setLockAlias(kensBean.get(i).getLock_alias());
                            key_data.setStartDate(Long.parseLong(kensBean.get(i).getStart()));
                            key_data.setEndDate(Long.parseLong(kensBean.get(i).getEnd()));
                            key_data.setUser_type(kensBean.get(i).getUser_type());
                            key_data.setStatus(kensBean.get(i).getStatus());
                            key_data.setPush(kensBean.get(i).getPush());
                            key_data.setHouse_no(kensBean.get(i).getHouse_no());
                            key_data.setTypes(kensBean.get(i).getType());
                            key_data.setKeyStatus(kensBean.get(i).getKeyStatus());
                            key_data.setBattery(kensBean.get(i).getPower());
                            key_data.setLock_type(kensBean.get(i).getLock_type());
                            key_data.setHas_valid_rent(kensBean.get(i).getHas_valid_rent());
                            key_data.setReset_rent_pass(kensBean.get(i).getReset_rent_pass());
                            // The row id returned by the insert becomes the key's id.
                            key_data.setId(keyDao.insert(key_data));
                            keys.add(key_data);
                        }

                        DbService.saveKeyList(keys);

                        //查找要显示的钥匙
                        for (int i = 0; i < keys.size(); i++) {
                            if (keys.get(i).getLockMac().equals(cy_mac)) {
                                localKey = keys.get(i);
                                key_title.setText(localKey.getLockAlias());
                                // Here the reset popup follows the key's own type "2", not leixing
                                // as in onInit.
                                if(localKey.getTypes().equals("2")&&localKey.getReset_rent_pass().equals("1")){
                                    showTransactionPassword();
                                }

                                if (leixing.equals("1")||leixing.equals("3")) {
                                    String start = String.valueOf(localKey.getStartDate());
                                    String end = String.valueOf(localKey.getEndDate());
                                    if(start!=null&&end!=null){
                                        if(start.equals("0")){
                                            bottom3.setVisibility(View.INVISIBLE);
                                        }else {
                                            bottom3.setVisibility(View.VISIBLE);
                                            shijain_start.setText(TimesUtils.timeStamp2Date(Long.parseLong(start)));
                                            shijain_end.setText(TimesUtils.timeStamp2Date(Long.parseLong(end)));
                                        }
                                    }
                                }
                            }
                        }
                        // No matching key means the saved lock no longer exists. Both common-lock
                        // preferences are cleared, MainActivity is opened and this screen
                        // finishes.
                        if (localKey == null) {
                            ByAlert.alert("保存的锁不存在了");
                            SPUtils.put(this, null, "changyong_mac", "");
                            SPUtils.put(this, null, "changyong_type", "");
                            Intent intent1 = new Intent(this, MainActivity.class);
                            startActivity(intent1);
                            finish();
                        } else {

                            String status = localKey.getStatus();
                            // Keys in any of these four status values count as abnormal.
                            // MainActivity receives the status under "unlock".
                            if(status.equals("110402")||status.equals("110405")||status.equals("110408")||status.equals("110410")){
                                ByAlert.alert("该钥匙处于异常状态");
                                SPUtils.put(this, null, "changyong_mac", "");
                                SPUtils.put(this, null, "changyong_type", "");
                                Intent intent2 = new Intent(this, MainActivity.class);
                                intent2.putExtra("unlock",status);
                                startActivity(intent2);
                                finish();
                            } else if (localKey.getEndDate() != 0L) {
                                Long current = System.currentTimeMillis() / 1000L;
                                Long end = localKey.getEndDate();
                                if (current >= end) {
                                    ByAlert.alert("该钥匙已失效");
                                    SPUtils.put(this, null, "changyong_mac", "");
                                    SPUtils.put(this, null, "changyong_type", "");
                                    startActivity(new Intent(this, MainActivity.class));
                                    finish();
                                }
                            }
                        }
                    } else {
                        ByAlert.alert("保存的锁不存在了");
                        SPUtils.put(this, null, "changyong_mac", "");
                        SPUtils.put(this, null, "changyong_type", "");
                        startActivity(new Intent(this, MainActivity.class));
                        finish();
                    }

                }

            } else if (result.getEventType() == KeyTwoPresenter.myKey_fail) {
                // Server errors and timeouts show showAlert. Any other failure shows the server
                // message.
                if(result.getData() instanceof ServerError || result.getData() instanceof TimeoutError){
                    showAlert();
                }else{
                    ByAlert.alert(result.getMsg());
                }
            }else if(result.getEventType()==HousePresenter.queryRedDot_success){
                Log.d("hongdian=","true");
                // The pending-item dialogs are shown first, then the counts are saved and the red
                // dots are updated.
                RedDotBean redDot = (RedDotBean) result.getData();
                showDialog(redDot);
                saveRedDotData(redDot);
            }else if(result.getEventType()==HousePresenter.queryRedDot_fail){
                // Error code "-2", or the matching message, means the login expired. exit() runs
                // and then LoginActivity opens.
                if(result.getCode().equals("-2")||result.getMsg().equals("登录已失效，请重新登录")){
                    ByAlert.alert("登录已失效，请重新登录");
                    exit();
                    Intent intent = new Intent(KeyGuanLiActivity.this,LoginActivity.class);
                    startActivity(intent);
                }
            }  else if (result.getEventType() == "_By_GETSID_success") {
                // The new session id is stored, then the request recorded in cz is repeated with
                // it.
                SIDBean model = (SIDBean) result.getData();
                SPUtils.put(MyApplcation.ctx, null, "session", model.getSid());
                SPUtils.put(MyApplcation.ctx, null, "ISLOCK", true);
                toRefreshData(model.getSid());
            } else if (result.getEventType() == "_By_GETSID_fail") {
                ByAlert.alert(result.getMsg());
            }
        }
        // Runs after every presenter event, whatever the branch: it closes the dialog and puts
        // back the locked icon.
        try{
            closeProgressDialog();
            clear();
            Glide.with(KeyGuanLiActivity.this).load(R.drawable.guansuo).diskCacheStrategy(DiskCacheStrategy.ALL).into(icon);
        }catch (Exception e){}
    }
    /**
     * Repeats the step recorded in cz: 1 fetches keys, 2 uploads the saved unlock records and 3
     * uploads the rent reset. Any other cz does nothing. Steps 2 and 3 need localKey to be set.
     */
    private void toRefreshData(String sid) {
        if(cz==1){
            if("".equals(sid)){
                keyPresenter.onMyKey(uid,"");
            }else{
                keyPresenter.onMyKey(sid,"");
            }
        }else if(cz==2){
            if("".equals(sid)){
                keyPresenter.onUploadHistoryOfUnlock(uid, localKey.getLockId(), unLockHistory, "1",power);
            }else{
                keyPresenter.onUploadHistoryOfUnlock(sid, localKey.getLockId(), unLockHistory, "1",power);
            }
        }else if(cz==3){
            if("".equals(sid)){
                keyPresenter.onUploadHistoryOfUnlockTwo(uid, localKey.getLockId(),"", "1", "1",power);
            }else{
                keyPresenter.onUploadHistoryOfUnlockTwo(sid, localKey.getLockId(),"", "1", "1",power);
            }
        }
    }

    /**
     * 设置弹出框
     */
    private void PuPoWindow(View view) {
        // A new popup is built on every click. Its three items send clicks to onClick, which
        // dismisses popupWindow.
        View inflate = LayoutInflater.from(this).inflate(R.layout.item_shezhi, null);
        TextView shezhi = (TextView) inflate.findViewById(R.id.set_shezhi);
        TextView putong = (TextView) inflate.findViewById(R.id.set_putong);
        TextView mensuo = (TextView) inflate.findViewById(R.id.set_mensuo);
        shezhi.setOnClickListener(this);
        putong.setOnClickListener(this);
        mensuo.setOnClickListener(this);
        popupWindow = new PopupWindow(inflate, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setOutsideTouchable(true);

        // A background drawable together with setOutsideTouchable lets a tap outside the popup
        // close it on older Android versions.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.showAsDropDown(view);
    }
    public void showTransactionPassword() {
        // 用于PopupWindow的View
        View contentView = LayoutInflater.from(this).inflate(R.layout.popwindow_transformation_sure, null);

        // Full-screen and focusable, so it covers the screen until the reset succeeds or the user
        // presses back.
        passwordPop = new PopupWindow(contentView,
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT, true);

        TextView ok = (TextView) contentView.findViewById(R.id.pop_ok);
        ok.setOnClickListener(this);

        passwordPop.setFocusable(true);
        contentView.setFocusable(true);
        contentView.setFocusableInTouchMode(true);
        contentView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Back dismisses the popup and also closes the activity. Returning false lets the
                // key event continue.
                if (keyCode == KeyEvent.KEYCODE_BACK && passwordPop != null) {
                    passwordPop.dismiss();
                    finish();
                }
                return false;
            }
        });

        // showAtLocation is posted to the decor view because the activity window may not be
        // attached yet when this is called from onInit, and showing a popup before then fails.
        getWindow().getDecorView().post(new Runnable() {
            @Override
            public void run() {
                // 设置PopupWindow显示的位置
                passwordPop.showAtLocation(contentView, Gravity.BOTTOM, 0, 0);
            }
        });
    }

    public void showDialog(RedDotBean redDotBean) {
        // Each dialog is kept in a static field on MyApplcation, so only one of each type exists
        // at a time. A dialog is created only when its field is null and its list is non-empty.
        // Its cancel button sets the field back to null so the dialog can appear again.
        if (MyApplcation.mShenQin == null && redDotBean.getApply_list().size() > 0) {
            MyApplcation.mShenQin = new ListDialog(this, "尚有申请签约的房源", redDotBean.getApply_list(), 4);
            MyApplcation.mShenQin.getDialog_cancelImg().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MyApplcation.mShenQin.cancel();
                    MyApplcation.mShenQin = null;
                }
            });
            // Lists longer than 12 entries get the adjusted dialog height.
            if (redDotBean.getApply_list().size() > 12) {
                MyApplcation.mShenQin.setListDialogHeigh();
            }
            MyApplcation.mShenQin.show();
        }
        if (MyApplcation.mQianDing == null && redDotBean.getNeed_sign_contract_list().size() > 0) {
            MyApplcation.mQianDing = new ListDialog(this, "尚有未完成的签约", redDotBean.getNeed_sign_contract_list(), 3);
            MyApplcation.mQianDing.getDialog_cancelImg().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MyApplcation.mQianDing.cancel();
                    MyApplcation.mQianDing = null;
                }
            });
            if (redDotBean.getNeed_sign_contract_list().size() > 12) {
                MyApplcation.mQianDing.setListDialogHeigh();
            }
            MyApplcation.mQianDing.show();
        }
        if (MyApplcation.mFujian == null && redDotBean.getNeed_confirm_facility_list().size() > 0) {
            List<String> lists = new ArrayList<>();
            List<String> data = new ArrayList<>();
            // Two lists are built in parallel: display strings from MyApplcation.getStringContent
            // and contract numbers taken from the same FJD entries, index by index.
            for (int i = 0; i < redDotBean.getNeed_confirm_facility_list().size(); i++) {
                data.add(((FJD) redDotBean.getNeed_confirm_facility_list().get(i)).getContract_no());
                lists.add(MyApplcation.getStringContent((FJD) redDotBean.getNeed_confirm_facility_list().get(i)));

            }
            MyApplcation.mFujian = new ListDialog(this, "尚有附件清单未确认", lists, 2, data);
            MyApplcation.mFujian.getDialog_cancelImg().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MyApplcation.mFujian.cancel();
                    MyApplcation.mFujian = null;
                }
            });
            // This dialog adjusts its height once it holds more than 2 entries.
            if (redDotBean.getNeed_confirm_facility_list().size() > 2) {
                MyApplcation.mFujian.setListDialogHeigh();
            }
            MyApplcation.mFujian.show();
        }
        if (MyApplcation.mYuQi == null && redDotBean.getOverdue_list().size() > 0) {
            MyApplcation.mYuQi = new ListDialog(this, "尚有租金逾期未交", redDotBean.getOverdue_list(), 1);
            MyApplcation.mYuQi.getDialog_cancelImg().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MyApplcation.mYuQi.cancel();
                    MyApplcation.mYuQi = null;
                }
            });
            if (redDotBean.getOverdue_list().size() > 12) {
                MyApplcation.mYuQi.setListDialogHeigh();
            }
            MyApplcation.mYuQi.show();
        }
    }

    /**
     * 将通过网络请求获取到的红点数据保存起来
     */
    public void saveRedDotData(RedDotBean redDotBean) {
        // The "fujiandan" flag is set only when the count is positive and is never cleared here.
        if (redDotBean.getNeed_write_facility_count() > 0) {
            SPUtils.put(this, null, "fujiandan", true);
        }
        // The four dots are updated from the response, and the message, repair and bill counts are
        // cached in preferences. onInit reads these cached values when it does not query the
        // server.
        updateRedDot(key_img_mess, redDotBean.getUnread_count().getTotal());
        updateRedDot(key_img_jiaozu, redDotBean.getOverdue_count());
        updateRedDot(key_img_weixiu, redDotBean.getRepair_count());
        updateRedDot(key_img_zhangdan, redDotBean.getBill_count());
        SPUtils.put(this, null, "ALLMESSAGE", redDotBean.getUnread_count().getTotal());
        SPUtils.put(this, null, "SYS_MSG", redDotBean.getUnread_count().getSystem());
        SPUtils.put(this, null, "CONTRANCT_MSG", redDotBean.getUnread_count().getContract());
        SPUtils.put(this, null, "LOCK_MSG", redDotBean.getUnread_count().getLock());
        SPUtils.put(this, null, "UNFINISH_REPAIR", redDotBean.getRepair_count());
        SPUtils.put(this, null, "UNFINISH_BILL", redDotBean.getBill_count());
    }

    public void updateRedDot(ImageView imageView, int count) {
        // Positive counts show the dot. Zero or negative counts remove it from the layout.
        if (count > 0) {
            imageView.setVisibility(View.VISIBLE);
        } else {
            imageView.setVisibility(View.GONE);
        }
    }

}
