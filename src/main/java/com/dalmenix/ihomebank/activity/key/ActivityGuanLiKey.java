/*
 * Runs the screen for one selected smart-lock key: it reads stored flags and intent extras, sets
 * which panels show from the "leixing" value, and picks a key source. With "activity" equal to
 * "one" it reuses KeyFragment's lock API and current key; otherwise it builds its own TTLockAPI,
 * opens greenDAO and loads the key list through KeyPresenter. Server results arrive in update() as
 * an Observer, which writes the keys to the database and makes the key whose MAC matches the
 * stored "changyong_mac" the current localKey. Tapping the icon sets a DOUNLOCK session and
 * connects; the callbacks then chain unlock, set lock time and read the operation log, which sends
 * "UNLOCK". The receiver here shows the open image and sends "LOCK" 7 seconds later. The static
 * fields localKey, bleSession, mTTLockAPI, leixing and activity hold state that outlives each
 * instance.
 */
package com.dalmenix.ihomebank.activity.key;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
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
import com.dalmenix.ihomebank.activity.keytwo.KeyGuanLiActivity;
import com.dalmenix.ihomebank.activity.keytwo.RentingOrderListActivity;
import com.dalmenix.ihomebank.activity.login.LoginActivity;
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
import com.dalmenix.ihomebank.presenter.KeyPresenter;
import com.dalmenix.ihomebank.presenter.UserPresenter;
import com.dalmenix.ihomebank.ttKey.BleSession;
import com.dalmenix.ihomebank.ttKey.DaoMaster;
import com.dalmenix.ihomebank.ttKey.DaoSession;
import com.dalmenix.ihomebank.ttKey.DbService;
import com.dalmenix.ihomebank.ttKey.Key;
import com.dalmenix.ihomebank.ttKey.KeyDao;
import com.dalmenix.ihomebank.ttKey.MyPreference;
import com.dalmenix.ihomebank.ttKey.Operation;
import com.dalmenix.ihomebank.util.ByAlert;
import com.dalmenix.ihomebank.util.ListDialog;
import com.dalmenix.ihomebank.util.SPUtils;
import com.dalmenix.ihomebank.util.SaveKeyBean;
import com.dalmenix.ihomebank.util.TimesUtils;
import com.ttlock.bl.sdk.api.TTLockAPI;
import com.ttlock.bl.sdk.callback.TTLockCallback;
import com.ttlock.bl.sdk.entity.Error;
import com.ttlock.bl.sdk.scanner.ExtendedBluetoothDevice;
import com.ttlock.bl.sdk.util.GsonUtil;
import com.ttlock.bl.sdk.util.LogUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;
import java.util.TimeZone;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.greendao.database.Database;

/**
 * Implements Observer so that presenter results reach update(); the layout views and the popup
 * items built here all send their clicks to the single onClick switch.
 */
public class ActivityGuanLiKey extends BaseOtherActivity implements Observer {
    @Override
    protected int layout_id() {
        return R.layout.activity_guanli_key;
    }

    /**
     * Setup runs in a fixed order: stored flags and extras first, then panel visibility, the sound
     * toggle, receiver registration, and last the choice of key source. The receiver is registered
     * before any lock connection starts, so the UNLOCK, LOCK and disconnect broadcasts sent by the
     * callbacks always find it.
     */
    @Override
    protected void onInit() {
        setStatusBarHeight(v_statusbar);
        // isLock defaults to false and is passed to every myKey call. toRefreshData reads it again
        // after a session id has been saved with "ISLOCK" set to true.
        isLock = (boolean) SPUtils.get(MyApplcation.ctx,null,"ISLOCK",false);
        // Adding "" turns whatever is stored into a String. An empty result means no session, and
        // several calls then send uid in place of sid.
        sid =  SPUtils.get(this,null,"session","")+ "";
        userPresenter = new UserPresenter(this);
        mContext=this;
        // activity and leixing are static, so each launch overwrites the values left by the one
        // before. onActivityResult also replaces leixing when the user picks another lock.
        activity=getIntent().getStringExtra("activity");
        leixing = getIntent().getStringExtra("leixing");
        mHousePresenter = new HousePresenter(this);
        keyPresenter = new KeyPresenter(this);
        uid = SPUtils.get(this, null, "user_ID", "") + "";
        // A "Tankuang" extra of 2 asks for fresh red-dot data from the server, and activityType is
        // then reset to 0. Any other value shows the counts cached earlier.
        activityType = getIntent().getIntExtra("Tankuang",0);
        if(activityType==2) {
            activityType=0;
            // The query is skipped when the stored user ID is empty. Its result comes back in
            // update() as queryRedDot_success, which opens the list dialogs and saves new counts.
            if(!"".equals(SPUtils.get(MyApplcation.ctx, null, "user_ID", "386"))) {
                mHousePresenter.queryRedDot(SPUtils.get(MyApplcation.ctx, null, "user_ID", "386") + "", MyApplcation.device_token);
            }
        }else{
            // These cached counters come from an earlier saveRedDotData call, which writes
            // ALLMESSAGE, UNFINISH_REPAIR and UNFINISH_BILL. A count of 0 hides the dot.
            updateRedDot(key_img_mess,(int)SPUtils.get(getApplication(),null, "ALLMESSAGE", 0));
            updateRedDot(key_img_jiaozu, (int) SPUtils.get(getApplication(), null, "YUQI_COUNT", 0));
            updateRedDot(key_img_weixiu, (int) SPUtils.get(this.getApplication(), null, "UNFINISH_REPAIR", 0));
            updateRedDot(key_img_zhangdan, (int) SPUtils.get(this.getApplication(), null, "UNFINISH_BILL", 0));
        }
        // "0" shows the upper panel and the IC card entry and hides the lower panel. "2" shows
        // both panels. Any other value keeps the upper panel's space as INVISIBLE and shows the
        // lower one. onActivityResult repeats this mapping for a newly chosen lock.
        if (leixing.equals("0")) {//管理员
            bottom.setVisibility(View.VISIBLE);//上面
            bottom3.setVisibility(View.GONE);//下面
            icRl.setVisibility(View.VISIBLE);
            key_send.setText("发送密码");
        } else if(leixing.equals("2")){//合租
            bottom.setVisibility(View.VISIBLE);//上面
            bottom3.setVisibility(View.VISIBLE);//下面
            icRl.setVisibility(View.GONE);
            key_send.setText("发送密码");
        }else {
            icRl.setVisibility(View.GONE);
            bottom.setVisibility(View.INVISIBLE);//上面
            bottom3.setVisibility(View.VISIBLE);//下面
        }

        // The icon starts with its background removed and the guansuo image, the same state the
        // LOCK broadcast restores.
        clear();
        Glide.with(this).load(R.drawable.guansuo).into(icon);

        // cy_mac is the MAC saved when a lock was picked in onActivityResult. After the key list
        // loads, update() makes the key with this MAC the current one.
        cy_mac = (String) SPUtils.get(MyApplcation.ctx, null, "changyong_mac","");
        key_play=(String) SPUtils.get(MyApplcation.ctx, null, "key_play","");
        // A stored "1" means the door sound is off, so the toggle is unchecked. Any other value
        // leaves it checked, matching what onClick stores for each state.
        if(key_play.equals("1")){
            key_tb.setChecked(false);
        }else{
            key_tb.setChecked(true);
        }
        // Both finish() and onDestroy unregister this receiver.
        registerReceiver(mReceiver, getIntentFilter());
        // In the "one" path nothing is fetched: the current key and the lock API come from
        // KeyFragment's static fields, and only Bluetooth enabling is requested here.
        if(activity.equals("one")){
            KeyFragment.mTTLockAPI.requestBleEnable(this);
            localKey=KeyFragment.curKeys;
            if(localKey != null){
                key_title.setText(localKey.getLockAlias());
                lockid=localKey.getLockId();
            }
            // String.valueOf never returns null, so the null check below only filters out a
            // missing localKey. The date row shows only when the end date is above 0.
            String startDates = localKey != null ? String.valueOf(localKey.getStartDate()) : null;
            String endDates = localKey != null ? String.valueOf(localKey.getEndDate()) : null;
            if(startDates!=null&&endDates!=null){
                if(localKey.getEndDate()>0){
                    bottom3.setVisibility(View.VISIBLE);
                    shijain_start.setText(TimesUtils.timeStamp2Date(Long.parseLong(startDates)));
                    shijain_end.setText(TimesUtils.timeStamp2Date(Long.parseLong(endDates)));
                }else{
                    bottom3.setVisibility(View.INVISIBLE);
                }
            }
        }else{
            // The DAO must exist before myKey returns, because the mykeys_success branch in
            // update() inserts every key through keyDao.
            initGreenDao();
            // This API reports to mTTLockCallback. Its BLE service is stopped in onDestroy, but
            // only on this non-"one" path.
            mTTLockAPI = new TTLockAPI(this, mTTLockCallback);
            mTTLockAPI.requestBleEnable(this);
            mTTLockAPI.startBleService(this);
            kensBean = new ArrayList<>();
            keys = new ArrayList<>();
            // The progress dialog is closed when the mykeys_success event arrives in update().
            showProgressDialog("正在获取钥匙......",false);
            // Without a stored session id, the user ID is sent as the identifier instead.
            if("".equals(sid)){//没有session
                keyPresenter.myKey(uid, "",isLock);
            }else{
                keyPresenter.myKey(sid, "",isLock);
            }
        }

    }

    TextView key_title;//标题
    ToggleButton key_tb;//是否播放音乐
    private LinearLayout bottom,bottom3;//钥匙
    String key_play="";
    String cy_mac;
    LinearLayout key_guanli,key_jilu;//管理,记录
    LinearLayout key_send_yaoshi,key_send_pass;//发送钥匙，密码
    ImageButton icon;
    ImageView key_finish;
    View v_statusbar;
    private boolean isLock;
    private Context mContext;
    private String sid;
    private UserPresenter userPresenter;
    KeyFragment mKeyFragment;
    public static String device_token;
    @Override
    protected void onReadIntent(Bundle bundle) {

    }

    @Override
    protected void onInitController() {

    }

    /**
     * Handles clicks from the layout and from the views inflated in PuPoWindow and
     * showTransactionPassword, dispatching on the view id.
     */
    @Override
    public void onClick(View v) {//点击事件
        switch (v.getId()) {
            case R.id.key_shezhi:
                PuPoWindow(v);
                break;
            case R.id.key_tb:
                // The ToggleButton has already switched state when this runs. Checked stores ""
                // (sound on) and unchecked stores "1", the same values onInit reads back.
                if(key_tb.isChecked()){
                    ByAlert.alert("开门音开启");
                    SPUtils.put(this, null, "key_play", "");
                }else{
                    ByAlert.alert("开门音关闭");
                    SPUtils.put(this, null, "key_play", "1");
                }
                break;
            case R.id.key_guanli://管理按钮跳转
                    if(localKey==null){
                        ByAlert.alert("没有获取到锁信息");
                        return;
                    }
                    Intent guanli=new Intent(this,ActivityYongHu.class);
                    guanli.putExtra("lockid",localKey.getLockId());
                    guanli.putExtra("lockMac",localKey.getLockMac());
                    guanli.putExtra("type",leixing);
                    startActivity(guanli);
                break;
            case R.id.icon://开锁
                    // Bluetooth is checked first. A null default adapter means the device has no
                    // Bluetooth; a disabled adapter only returns with a toast. The lock is
                    // contacted only when has_valid_rent is "0".
                    BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
                    if (adapter == null) {
                        toast("您的手机不支持蓝牙");
                        return;
                    }
                    if (!adapter.isEnabled()) {
                        toast("您的手机暂未开启蓝牙");
                        return;
                    }
                    if(localKey.getHas_valid_rent().equals("0")){//没有合法租户
                        // The icon stays disabled until the receiver gets UNLOCK or the
                        // BLE-disconnected action, so repeated taps during an attempt start no
                        // second connection.
                        icon.setEnabled(false);
                        // The "one" path drives KeyFragment's static session and API, so
                        // KeyFragment's callbacks handle the result. The other path sets this
                        // class's static bleSession, whose DOUNLOCK operation and MAC are read by
                        // onDeviceConnected and onSetLockTime.
                        if(activity.equals("one")) {
                            KeyFragment.bleSession.setOperation(Operation.DOUNLOCK);
                            KeyFragment.mTTLockAPI.connect(localKey.getLockMac());
                            showProgressDialog("正在开锁...",true);
                            clear();
                            // The keyfiff image shows while unlocking. The receiver replaces it
                            // with kaisuo on UNLOCK and with guansuo on LOCK.
                            Glide.with(this).load(R.drawable.keyfiff).diskCacheStrategy(DiskCacheStrategy.ALL).into(icon);
                        }else{//选择显示的锁
                            mTTLockAPI.connect(localKey.getLockMac());
                            bleSession.setOperation(Operation.DOUNLOCK);
                            bleSession.setLockmac(localKey.getLockMac());
                            showProgressDialog("正在开锁...",true);
                            clear();
                            Glide.with(this).load(R.drawable.keyfiff).diskCacheStrategy(DiskCacheStrategy.ALL).into(icon);
                        }
                    }else{
                        ByAlert.alert("该锁已有合法租户，管理员不能发送钥匙");
                    }
                break;
            case R.id.key_tv_zhangdan://账单箭头
                // Opens the wallet page in RentingOrderListActivity, with a URL built from
                // WEB_URL02, the user ID and the stored "password" value.
                Intent zhangdan = new Intent(this, RentingOrderListActivity.class);
                zhangdan.putExtra("url",NetPublicConstant.WEB_URL02 + "/wallet/index?uid=" + uid + "&psw=" + SPUtils.get(this,null,"password",""));
                zhangdan.putExtra("title","资金交易明细");
                startActivity(zhangdan);
                break;
            case R.id.key_tv_weixiu://维修箭头
                startActivity(new Intent(this, ActivityGuanJia.class));
                break;
            case R.id.key_tv_jiaozu://缴租
                startActivity(new Intent(this,ActivityMySign.class));
                break;
            case R.id.key_tv_mess://消息
                Intent intent=new Intent(this, MainActivity.class);
                intent.putExtra("type","1");
                startActivity(intent);
                break;
            case R.id.set_shezhi://设置
                    // These three cases come from the settings popup, so each one dismisses the
                    // popup first; popupWindow is set by PuPoWindow before any of them can fire.
                    popupWindow.dismiss();
                    Intent her=new Intent(this, ActivityKeySheZhiTwo.class);
                    her.putExtra("lockid",localKey.getLockId());
                    her.putExtra("keyid",localKey.getKeyId());
                    her.putExtra("lockAlias",localKey.getLockAlias());
                    startActivity(her);
                break;
            case R.id.set_putong://普通
                popupWindow.dismiss();
                ByAlert.alert("设置成功");
                // Clears the stored lock and type. On the next non-"one" load, update() then finds
                // no matching key and sends the user back to MainActivity.
                SPUtils.put(this,null,"changyong_mac","");
                SPUtils.put(this,null,"changyong_type","");
                break;
            case R.id.set_mensuo://门锁切换
                popupWindow.dismiss();
                if(localKey==null){
                    ByAlert.alert("没有获取到锁信息");
                    return;
                }
                // Request code 101 pairs with the check in onActivityResult, which also needs
                // result code 105 before it switches the key.
                Intent kais=new Intent(this,ActivityKeyXuanZe.class);
                startActivityForResult(kais, 101);
                break;
            case R.id.key_finish://返回
                finish();
                break;
            case R.id.key_send_pass://发送密码
                if(localKey==null){
                    ByAlert.alert("没有获取到锁信息");
                    return;
                }
                // A password can be sent only for a lock with no valid tenant. All extras of this
                // screen's own intent are copied too, so values such as "activity" and "leixing"
                // reach the next screen.
                if(localKey.getHas_valid_rent().equals("0")){//没有合法租户
                    Intent send_pass = new Intent(this,ActivityFaSongPass.class);
                    send_pass.putExtra("lockid",localKey.getLockId());
                    send_pass.putExtra("lockName",localKey.getLockAlias());
                    send_pass.putExtra("mac",localKey.getLockMac());
                    send_pass.putExtras(getIntent().getExtras());
                    startActivity(send_pass);
                }else{
                    ByAlert.alert("该锁已有合法租户，管理员不能发送密码");
                }


                break;
            case R.id.key_send_yaoshi://发送钥匙
                    if(localKey==null){
                        ByAlert.alert("没有获取到锁信息");
                        return;
                    }
                    if(localKey.getHas_valid_rent().equals("0")){//没有合法租户
                        Intent send_yaoshi = new Intent(this,ActivitySendKey.class);
                        send_yaoshi.putExtra("lockid",localKey.getLockId());
                        send_yaoshi.putExtra("type",leixing);
                        // Start and end are the key's stored validity bounds, passed on unchanged.
                        send_yaoshi.putExtra("start",localKey.getStartDate());
                        send_yaoshi.putExtra("end",localKey.getEndDate());
                        startActivity(send_yaoshi);
                    }else{
                        ByAlert.alert("该锁已有合法租户，管理员不能发送钥匙");
                    }

                break;
            case R.id.icRl://IC卡
                startActivity(new Intent(this, ActivityICCardList.class));
                break;
            case R.id.key_jilu:
                Intent ji = new Intent(this, ActivityKaiSuoJiLuOne.class);
                ji.putExtra("keyid",localKey.getKeyId());
                ji.putExtra("lockid",localKey.getLockId());
                startActivity(ji);
                break;
        }

    }
    /**
     * Shared unlock session: its operation decides what onFoundDevice, onDeviceConnected and
     * onSetLockTime do. It starts as UNLOCK with no MAC, and the icon click sets DOUNLOCK and the
     * MAC.
     */
    public static BleSession bleSession = BleSession.getInstance(Operation.UNLOCK,null);

    public static   String activity;
    int activityType=0;
    private TextView key_send;
    public static String leixing;
    ImageView key_img_mess,key_img_jiaozu,key_img_weixiu,key_img_zhangdan;
    TextView key_tv_jiaozu,key_tv_weixiu,key_tv_zhangdan,key_tv_mess,shijain_start,shijain_end;
    /**
     * Both arrays are 4x5 ColorMatrix values in row order. BT_SELECTED scales the red, green and
     * blue channels and adds an offset, leaving alpha alone. BT_NOT_SELECTED is the identity
     * matrix, which restores the original colours.
     */
    public static final float[] BT_SELECTED = new float[]{2.0F, 0.0F, 0.0F, 0.0F, 2.0F, 0.0F, 2.0F, 0.0F, 0.0F, 2.0F, 0.0F, 0.0F, 2.0F, 0.0F, 2.0F, 0.0F, 0.0F, 0.0F, 1.0F, 0.0F};
    public static final float[] BT_NOT_SELECTED = new float[]{1.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 1.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 1.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 1.0F, 0.0F};
    private RelativeLayout icRl;
    /**
     * Applies the highlight matrix when a view gains focus and the identity matrix when it loses
     * it, then sets the same background drawable again with the filter attached.
     */
    public static final View.OnFocusChangeListener buttonOnFocusChangeListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View view, boolean b) {
            if(b) {
                view.getBackground().setColorFilter(new ColorMatrixColorFilter(BT_SELECTED));
                view.setBackgroundDrawable(view.getBackground());
            } else {
                view.getBackground().setColorFilter(new ColorMatrixColorFilter(BT_NOT_SELECTED));
                view.setBackgroundDrawable(view.getBackground());
            }

        }
    };
    public static final View.OnTouchListener buttonOnTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            // Action 0 is MotionEvent.ACTION_DOWN and 1 is ACTION_UP, so the view is highlighted
            // while pressed. Returning false leaves the event to the view's normal click handling.
            if(motionEvent.getAction() == 0) {
                view.getBackground().setColorFilter(new ColorMatrixColorFilter(BT_SELECTED));
                view.setBackgroundDrawable(view.getBackground());
            } else if(motionEvent.getAction() == 1) {
                view.getBackground().setColorFilter(new ColorMatrixColorFilter(BT_NOT_SELECTED));
                view.setBackgroundDrawable(view.getBackground());
            }

            return false;
        }
    };


    ImageView key_shezhi;//设置
    /**
     * Current key: set in onInit, in onActivityResult and in the mykeys_success branch, and read
     * by onClick and by most callbacks. Because it is static, a later instance sees the last
     * value.
     */
    public  static Key localKey;   //当前选择钥匙
    private List<KeysBean> kensBean;
    private List<Key> keys;

    private BroadcastReceiver mReceiver = new BroadcastReceiver() {//广播
        @Override
        public void onReceive(Context context, Intent intent) {
            // UNLOCK comes from onGetOperateLog. It re-enables the icon, shows the open image and
            // forwards a KAIMEN broadcast. The try block lets the image update go ahead even if
            // closing the dialog throws.
            if (intent.getAction().equals("UNLOCK")) {
                icon.setEnabled(true);
                try{
                closeProgressDialog();

            } catch (Exception e) {

            }
                Glide.with(ActivityGuanLiKey.this).load(R.drawable.kaisuo).into(icon);
                Intent kaimen=new Intent(KeyGuanLiActivity.KAIMEN);
                sendBroadcast(kaimen);
                ActivityGuanLiKey.this.closeProgressDialog();
                // After 7000 ms the timer thread sends "LOCK", which this same receiver handles by
                // showing the closed image. Cancelling inside run ends the timer's thread. Each
                // UNLOCK replaces the timer field with a new Timer.
                timer = new Timer();
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        sendBroadcast(new Intent("LOCK"));
                        timer.cancel();
                        timer=null;
                    }
                }, 7000);

                } else if (intent.getAction().equals("LOCK")) {
                    clear();
                Glide.with(ActivityGuanLiKey.this).load(R.drawable.guansuo).into(icon);
            } else if (intent.getAction().equals("com.example.ttlock.ACTION_BLE_DISCONNECTED")) {
                // A final disconnect, sent by onDeviceDisconnected once its retry is used,
                // re-enables the icon so the user can tap again.
                icon.setEnabled(true);
            }
        }
    };
    public static DaoSession daoSession;
    public static KeyDao keyDao;
    /**
     * The session is static and built once per process on the "zhujias.db" database. keyDao is
     * taken from it on every call, so later instances reuse the same connection.
     */
    private void initGreenDao() {
        if (daoSession == null) {
            DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(getApplicationContext(), "zhujias.db", null);
            Database db = helper.getWritableDb();
            daoSession = new DaoMaster(db).newSession();
        }
        keyDao = daoSession.getKeyDao();
    }
    private String lockMac;
    private String lockid;
    public static   TTLockAPI mTTLockAPI;
    Timer timer;
    PopupWindow popupWindow,passwordPop = null;

    private static final int REQUEST_PERMISSION_REQ_CODE = 1;
    /**
     * Returns true only when the permission is already granted. When the system says a rationale
     * should be shown, it returns false without asking. Otherwise it starts a request with code 1
     * and also returns false, so false does not mean the user refused.
     */
    public boolean requestPermission(String permission) {
        LogUtil.d("permission:" + permission, true);
        if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(
                    this, permission)) {
                LogUtil.w("not grant", true);
                return false;
            }
            LogUtil.d("请求权限", true);
            requestPermissions(new String[] { permission }, REQUEST_PERMISSION_REQ_CODE);
            return false;
        }
        return true;
    }


    /**
     * 弹出输入密码框
     */
    public void showTransactionPassword() {
        final View contentView = LayoutInflater.from(this).inflate(R.layout.popwindow_transformation_sure, null);
        passwordPop = new PopupWindow(contentView, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT, true);
        TextView ret = (TextView) contentView.findViewById(R.id.pop_ok);
        ret.setOnClickListener(this);
        passwordPop.setFocusable(true);
        contentView.setFocusable(true);
        contentView.setFocusableInTouchMode(true);
        contentView.setOnKeyListener(new View.OnKeyListener() {

            public boolean onKey(View v, int keyCode, KeyEvent event) {

                // Back dismisses the popup and also finishes this screen. Returning false leaves
                // the key event to default handling.
                if ((keyCode == KeyEvent.KEYCODE_BACK)) { //按下的如果是BACK
                    if (passwordPop != null) {
                        passwordPop.dismiss();
                        finish();
                    }
                }
                return false;
            }
        });

        // Showing is posted to the decor view so it runs after the window is attached.
        // showAtLocation needs a window token, which may not exist yet when this is called during
        // startup or from a callback.
        getWindow().getDecorView().post(new Runnable() {
            @Override
            public void run() {
                passwordPop.showAtLocation(contentView, Gravity.BOTTOM, 0, 0);
            }
        });
    }


    /**
     * The three actions match the three branches of mReceiver.
     */
    private IntentFilter getIntentFilter() {
        final IntentFilter myFilter = new IntentFilter();
        myFilter.addAction("UNLOCK");
        myFilter.addAction("LOCK");
        myFilter.addAction("com.example.ttlock.ACTION_BLE_DISCONNECTED");
        return myFilter;
    }

    /**
     * 设置默认背景
     */
    private void clear() {
        // Resource 0 removes the background, so only the image Glide loads into the button shows.
        icon.setBackgroundResource(0);
    }

    @Override
    public void finish() {
        super.finish();
        // Unregistering in finish stops broadcasts as soon as the screen closes. onDestroy tries
        // again, and the second call throws IllegalArgumentException for a receiver that is no
        // longer registered, so both calls are wrapped and only logged.
        try {
            this.unregisterReceiver(mReceiver);
        } catch (Exception e) {
            Log.d(this.getLocalClassName(), e.toString());
        }
    }

    @Override
    protected void onDestroy() {
        try {
            this.unregisterReceiver(mReceiver);
        } catch (Exception e) {
            Log.d(this.getLocalClassName(), e.toString());
        }
        // The BLE service is stopped only on the non-"one" path, where this screen created the
        // API. In the "one" path, mTTLockAPI here was never built by this instance.
        if(mTTLockAPI != null && !"one".equals(activity)){
            mTTLockAPI.stopBleService(this);
            mTTLockAPI = null;
        }
        super.onDestroy();
    }
    /**
     * Gives a view both highlight listeners, so touching it and focusing it apply the same colour
     * matrices.
     */
    public static final void setButtonFocusChanged(View view) {
        view.setOnTouchListener(buttonOnTouchListener);
        view.setOnFocusChangeListener(buttonOnFocusChangeListener);
    }
    ListDialog mQianDing,mShenQin,mFujian,mYuQi;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles only the result of the lock-selection screen, started from set_mensuo with code
        // 101 and answered with 105. The chosen MAC and type are saved as the stored lock, so
        // later loads pick the same key.
        if (requestCode == 101 && resultCode==105) {
            Bundle bundle = data.getExtras();
            String keytype = bundle.getString("mac");
            String type = bundle.getString("type");
            leixing=type;
            localKey = (Key)bundle.getSerializable("key");
            lockid=localKey.getLockId();
            key_title.setText(localKey.getLockAlias());
            //保存常用mac
            SPUtils.put(MyApplcation.ctx, null, "changyong_mac", keytype);
            SPUtils.put(MyApplcation.ctx, null, "changyong_type", type);
            SPUtils.put(MyApplcation.ctx, null, "baima_kejixia", 1);
            ByAlert.alert("设置成功");
            String startDate = String.valueOf(localKey.getStartDate());
            String endDate = String.valueOf(localKey.getEndDate());
            // Same panel mapping as onInit, except that type "2" also fills the dates, and the
            // other types hide the lower panel with GONE when the end date is 0. The dates must
            // parse as longs, which String.valueOf of the stored numbers always gives.
            if(type.equals("0")){//管理员
                bottom.setVisibility(View.VISIBLE);//上
                bottom3.setVisibility(View.GONE);//下
                key_send.setText("发送密码");
            }else if(type.equals("2")){//合租
                bottom.setVisibility(View.VISIBLE);//上
                bottom3.setVisibility(View.VISIBLE);//下
                shijain_start.setText(TimesUtils.timeStamp2Date(Long.parseLong(startDate)));
                shijain_end.setText(TimesUtils.timeStamp2Date(Long.parseLong(endDate)));
                key_send.setText("发送密码");
            }else { bottom.setVisibility(View.INVISIBLE);//上
                if(localKey.getEndDate()>0){
                    bottom3.setVisibility(View.VISIBLE);
                    shijain_start.setText(TimesUtils.timeStamp2Date(Long.parseLong(startDate)));
                    shijain_end.setText(TimesUtils.timeStamp2Date(Long.parseLong(endDate)));
                }else{
                    bottom3.setVisibility(View.GONE);
                }
            }

        }

    }

    /***
     * 设置
     */
    private void PuPoWindow(View view) {
        // Builds the settings popup each time. Its three items send clicks to onClick, which
        // dismisses it through the popupWindow field.
        View view1 = LayoutInflater.from(this).inflate(R.layout.item_shezhi, null);
        TextView set_shezhi = (TextView) view1.findViewById(R.id.set_shezhi);
        TextView set_putong = (TextView) view1.findViewById(R.id.set_putong);
        TextView set_mensuo = (TextView) view1.findViewById(R.id.set_mensuo);
        set_shezhi.setOnClickListener(this);
        set_putong.setOnClickListener(this);
        set_mensuo.setOnClickListener(this);

        popupWindow = new PopupWindow(view1, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Outside-touchable with a non-null background lets a tap outside the popup close it.
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.showAsDropDown(view);
    }
    HousePresenter mHousePresenter;
    KeyPresenter keyPresenter;
    private String uid;
    @Override
    public void update(Observable observable, Object arg) {
            ResultEntity resultEntity;
            if ((resultEntity = handlerError(arg)) != null) {
                if(resultEntity.getEventType() == HousePresenter.queryRedDot_success){
                    Log.d("hongdian=","true");
                    final RedDotBean bean = (RedDotBean) resultEntity.getData();
                    showDialog(bean);
                    saveRedDotData(bean);
                }else if(resultEntity.getEventType() == HousePresenter.queryRedDot_fail){
                    // A "-2" code or the expired-login message logs the user out through exit()
                    // and opens LoginActivity.
                    if(resultEntity.getCode().equals("-2")||resultEntity.getMsg().equals("登录已失效，请重新登录")) {
                        ByAlert.alert("登录已失效，请重新登录");
                        exit();
                        startActivity(new Intent(this, LoginActivity.class));
                    }
                }else if(resultEntity.getEventType() == KeyPresenter.mykeys_success){
                    try{
                        closeProgressDialog();
                    } catch (Exception e) {

                    }
                    kensBean = (List<KeysBean>) resultEntity.getData();
                    Log.d("=====keji==",String.valueOf(kensBean));
                    // Null data does nothing. An empty list is handled like a missing saved lock:
                    // the stored MAC and type are cleared and the user returns to MainActivity.
                    if(kensBean!=null){
                        if(kensBean.size()>0){
                            // The list is reused and the database emptied before inserting, so
                            // both hold only the latest server list and no duplicates from earlier
                            // loads.
                            if (keys==null){
                                keys=new ArrayList<>();
                            } else if(keys.size()>0){
                                keys.clear();
                            }
                            DbService.deleteAllKey();
                            for (int i=0;i<kensBean.size();i++) {
                                Key key = new Key();
                                // Each server entry becomes a Key. A type of "0" marks it as
                                // admin, and the lock version object is stored as JSON text. The
                                // stored "shiqu" value, plus start, end and lockFlagPos, must be
                                // numeric text, because parseInt and parseLong throw on anything
                                // else.
                                key.setAccessToken(MyPreference.getStr(mContext, MyPreference.ACCESS_TOKEN));
                                if( kensBean.get(i).getType().equals("0")){
                                    key.setAdmin(true);
                                }else{
                                    key.setAdmin(false);
                                }

                                key.setLockVersion(GsonUtil.gson.toJson(kensBean.get(i).getLock_version()));
                                key.setLockName(kensBean.get(i).getLock_name());
                                key.setLockMac(kensBean.get(i).getLock_mac());
                                key.setAdminPs(kensBean.get(i).getAdminPwd());
                                key.setUnlockKey(kensBean.get(i).getLock_key());
                                key.setAdminKeyboardPwd(kensBean.get(i).getNoKeyPwd());//管理键盘密码
                                key.setDeletePwd(kensBean.get(i).getDeletePwd());
                                key.setPwdInfo("");
                                key.setTimestamp(0);
                                key.setAesKeystr(kensBean.get(i).getAesKeyStr());
                                key.setTimezoneRawOffset(Integer.parseInt(SPUtils.get(this, null,"shiqu", "")+""));
                                key.setLockId(kensBean.get(i).getLock_id());
                                key.setKeyId(kensBean.get(i).getKey_id());
                                key.setLockAlias(kensBean.get(i).getLock_alias());
                                key.setStartDate(Long.parseLong(kensBean.get(i).getStart()));
                                key.setEndDate(Long.parseLong(kensBean.get(i).getEnd()));
                                key.setUser_type(kensBean.get(i).getUser_type());
                                key.setStatus(kensBean.get(i).getStatus());
                                key.setPush(kensBean.get(i).getPush());
                                key.setHouse_no(kensBean.get(i).getHouse_no());
                                key.setTypes(kensBean.get(i).getType());
                                key.setKeyStatus(kensBean.get(i).getKeyStatus());
                                key.setBattery(kensBean.get(i).getPower());
                                key.setLock_type(kensBean.get(i).getLock_type());
                                key.setLockFlagPos(Integer.parseInt(kensBean.get(i).getLockFlagPos()));
                                key.setHas_valid_rent(kensBean.get(i).getHas_valid_rent());//是否有合法租户:0-没有;1-有
                                key.setReset_rent_pass(kensBean.get(i).getReset_rent_pass());//重置交易密码 0-未处于重置状态；1-处于重置状态
                                // insert returns the new row id, which is copied into the key
                                // before it joins the list saved by DbService.saveKeyList.
                                long id =keyDao.insert(key);
                                key.setId(id);
                                keys.add(key);

                            }
                            DbService.saveKeyList(keys);
                            // localKey is reset first, so it ends non-null only if some key's MAC
                            // equals cy_mac. With duplicate MACs, the last match wins and its
                            // title, dates and popup check apply.
                            localKey = null;
                            for (int i = 0; i <keys.size() ; i++) {
                                if(keys.get(i).getLockMac().equals(cy_mac)){
                                    localKey = keys.get(i);
                                    Log.d("=====tt",localKey.toString());
                                    lockid=localKey.getLockId();
                                    key_title.setText(localKey.getLockAlias());
                                    if(localKey.getTypes().equals("2")&&localKey.getReset_rent_pass().equals("1")){
                                        showTransactionPassword();
                                    }
                                    String startDates = String.valueOf(localKey.getStartDate());
                                    String endDates = String.valueOf(localKey.getEndDate());
                                    if(startDates!=null&&endDates!=null){
                                        // A start of 0 hides the date row. Otherwise both
                                        // timestamps are formatted by TimesUtils.timeStamp2Date.
                                        if(startDates.equals("0")){
                                            bottom3.setVisibility(View.INVISIBLE);
                                        }else{
                                            bottom3.setVisibility(View.VISIBLE);
                                            shijain_start.setText(TimesUtils.timeStamp2Date(Long.parseLong(startDates)));
                                            shijain_end.setText(TimesUtils.timeStamp2Date(Long.parseLong(endDates)));
                                        }
                                    }
                                }
                            }
                            if(localKey==null){
                                ByAlert.alert("保存的锁不存在了");
                                SPUtils.put(this,null,"changyong_mac","");
                                SPUtils.put(this,null,"changyong_type","");
                                startActivity(new Intent(this, MainActivity.class));
                                finish();
                            }else{
                                String status = localKey.getStatus();
                                // These status values send the user to MainActivity with the
                                // status as the "unlock" extra. The expiry check below still runs
                                // afterwards.
                                if (status.equals("110402")
                                        ||status.equals("110405")
                                        ||status.equals("110408")
                                        ||status.equals("110410") ) {
                                    ByAlert.alert("该钥匙处于异常状态");
                                    Intent t=new Intent(this, MainActivity.class);
                                    t.putExtra("unlock",status);
                                    startActivity(t);
                                    finish();
                                }

                                // Dates are in seconds, so they are compared with
                                // currentTimeMillis()/1000, and 0 means no end. Example: end 1000
                                // and now 1000 s gives time >= endtime, so the key counts as
                                // expired, the stored lock is cleared and MainActivity opens.
                                if(localKey.getEndDate()!=0){
                                    Long time = System.currentTimeMillis()/1000;
                                    Long endtime = localKey.getEndDate();
                                    if(time>=endtime){
                                        ByAlert.alert("该钥匙已失效");
                                        SPUtils.put(this,null,"changyong_mac","");
                                        SPUtils.put(this,null,"changyong_type","");
                                        startActivity(new Intent(this, MainActivity.class));
                                        finish();
                                    }
                                }

                            }
                        }else{
                            ByAlert.alert("保存的锁不存在了");
                            SPUtils.put(this,null,"changyong_mac","");
                            SPUtils.put(this,null,"changyong_type","");
                            startActivity(new Intent(this, MainActivity.class));
                            finish();
                        }
                    }

                }else if(resultEntity.getEventType() == KeyPresenter.mykeys_fail){
                    // Volley ServerError and TimeoutError show the generic alert, and any other
                    // failure shows the server message.
                    if(resultEntity.getData() instanceof ServerError){
                        showAlert();
                    }else if(resultEntity.getData() instanceof TimeoutError){
                        showAlert();
                    }else{
                        ByAlert.alert(resultEntity.getMsg());
                    }
                }else if(resultEntity.getEventType()=="_BY_ScienerV3_addIcCard_success"){
                    ByAlert.alert("ic卡添加成功");
                }else if(resultEntity.getEventType()=="_BY_ScienerV3_addIcCard_fail"){
                    // 添加失败时不提示
                }else if(resultEntity.getEventType()=="_BY_ScienerV3_delIcCard_success"){
                    // IC card results from userPresenter are relayed as DELETEICCARD and
                    // CLEARICCARD broadcasts, for screens that listen for those actions.
                    sendBroadcast(new Intent("DELETEICCARD"));
                }else if(resultEntity.getEventType()=="_BY_ScienerV3_delIcCard_fail"){
                    ByAlert.alert(resultEntity.getMsg());
                }else if(resultEntity.getEventType()=="_BY_ScienerV3_clearIcCard_success"){
                    sendBroadcast(new Intent("CLEARICCARD"));
                }else if(resultEntity.getEventType()=="_BY_ScienerV3_clearIcCard_fail"){
                    ByAlert.alert(resultEntity.getMsg());
                }else if(resultEntity.getEventType()=="_By_GETSID_success"){
                    // A new session id is saved with "ISLOCK" set to true, and toRefreshData
                    // reloads the key list with both values.
                    SIDBean beans= (SIDBean) resultEntity.getData();
                    SPUtils.put(MyApplcation.ctx,null,"session",beans.getSid());
                    SPUtils.put(MyApplcation.ctx,null,"ISLOCK",true);
                    toRefreshData();
                }else if(resultEntity.getEventType()=="_By_GETSID_fail"){
                    ByAlert.alert(resultEntity.getMsg());
                }else if(resultEntity.getEventType()=="_uploadjilu_success"){
                    // A confirmed upload clears the records and lock id that onGetOperateLog
                    // stored, so those stay saved until the server accepts them.
                    SPUtils.put(MyApplcation.ctx,null,"records","");
                    SPUtils.put(MyApplcation.ctx,null,"records_lockid","");
                }else if(resultEntity.getEventType()=="_uploadjilu_fail"){
                    if(resultEntity.getData() instanceof ServerError){
                        showAlert();
                    }else if(resultEntity.getData() instanceof TimeoutError){
                        showAlert();
                    }else{
                        ByAlert.alert(resultEntity.getMsg());
                    }
                }
            }

    }

    public void showDialog(final RedDotBean bean) {
            // Each of the four dialogs is held in a static MyApplcation field and opens only when
            // that field is null and its list is non-empty, so repeated red-dot queries never
            // stack copies. The cancel image nulls the field again, which lets a later query show
            // it once more.
            if (MyApplcation.mShenQin == null && bean.getApply_list().size() > 0) {
                MyApplcation.mShenQin = new ListDialog(this, "尚有申请签约的房源", bean.getApply_list(), 4);
                MyApplcation.mShenQin.getDialog_cancelImg().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MyApplcation.mShenQin.cancel();
                        MyApplcation.mShenQin = null;
                    }
                });
                // Lists longer than 12 entries get the adjusted height from setListDialogHeigh;
                // the facility list below switches at more than 2.
                if(bean.getApply_list().size()>12){
                    MyApplcation.mShenQin.setListDialogHeigh();
                }
                MyApplcation.mShenQin.show();

            }
            if (MyApplcation.mQianDing == null && bean.getNeed_sign_contract_list().size() > 0) {
                MyApplcation.mQianDing = new ListDialog(this, "尚有未完成的签约", bean.getNeed_sign_contract_list(), 3);
                MyApplcation.mQianDing.getDialog_cancelImg().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MyApplcation.mQianDing.cancel();
                        MyApplcation.mQianDing = null;
                    }
                });
                if(bean.getNeed_sign_contract_list().size()>12){
                    MyApplcation.mQianDing.setListDialogHeigh();
                }
                MyApplcation.mQianDing.show();

            }
            if (MyApplcation.mFujian == null && bean.getNeed_confirm_facility_list().size() > 0) {
                // Facility entries are cast to FJD. Their contract numbers and
                // MyApplcation.getStringContent texts fill two parallel lists, both handed to the
                // dialog.
                List<String> names = new ArrayList<>();
                List<String> cous = new ArrayList<>();
                for (int i=0;i<bean.getNeed_confirm_facility_list().size(); i++){
                    cous.add(((FJD) bean.getNeed_confirm_facility_list().get(i)).getContract_no());
                    names.add(MyApplcation.getStringContent((FJD) bean.getNeed_confirm_facility_list().get(i)));
                }

                MyApplcation.mFujian = new ListDialog(this, "尚有附件清单未确认", names, 2,cous);
                MyApplcation.mFujian.getDialog_cancelImg().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MyApplcation.mFujian.cancel();
                        MyApplcation.mFujian = null;
                    }
                });
                if(bean.getNeed_confirm_facility_list().size()>2){
                    MyApplcation.mFujian.setListDialogHeigh();
                }
                MyApplcation.mFujian.show();

            }
            if (MyApplcation.mYuQi == null&&bean.getOverdue_list().size()>0) {
                MyApplcation.mYuQi = new ListDialog(this, "尚有租金逾期未交",bean.getOverdue_list(),1);
                MyApplcation.mYuQi.getDialog_cancelImg().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MyApplcation.mYuQi.cancel();
                        MyApplcation.mYuQi = null;
                    }
                });
                if(bean.getOverdue_list().size()>12){
                    MyApplcation.mYuQi.setListDialogHeigh();
                }
                MyApplcation.mYuQi.show();
            }

    }
    /**
     * Only a positive count shows the dot; 0 or a negative count hides it with GONE.
     */
    public void updateRedDot(ImageView img,int count) {
        if(count>0){
            img.setVisibility(View.VISIBLE);
        }else{
            img.setVisibility(View.GONE);
        }
    }
    public void saveRedDotData(final RedDotBean bean) {
        // "fujiandan" is set to true only when the count is positive; nothing here ever sets it
        // back to false.
        if(bean.getNeed_write_facility_count()>0){
            SPUtils.put(this,null,"fujiandan",true);
        }
        // The counts update the dots now and are also saved, so onInit can show them on a launch
        // that makes no query.
        updateRedDot(key_img_mess,bean.getUnread_count().getTotal());
        updateRedDot(key_img_jiaozu,bean.getOverdue_count());
        updateRedDot(key_img_weixiu,bean.getRepair_count());
        updateRedDot(key_img_zhangdan,bean.getBill_count());
        SPUtils.put(this, null, "ALLMESSAGE", bean.getUnread_count().getTotal());
        SPUtils.put(this, null, "SYS_MSG", bean.getUnread_count().getSystem());
        SPUtils.put(this, null, "CONTRANCT_MSG", bean.getUnread_count().getContract());
        SPUtils.put(this, null, "LOCK_MSG", bean.getUnread_count().getLock());
        SPUtils.put(this, null, "UNFINISH_REPAIR", bean.getRepair_count());
        SPUtils.put(this, null, "UNFINISH_BILL", bean.getBill_count());

    }

    /**
     * The name is cast to String as the extra key, and the extras are added only when a name is
     * given. Sending through the application context keeps the broadcast independent of this
     * screen's lifecycle.
     */
    private <K,V extends Parcelable> void broadcastUpdate(final String action, K name,V
            value) {
        final Intent intent = new Intent(action);
        if (name != null) {
            Bundle b = new Bundle();
            b.putParcelable((String) name, value);
            intent.putExtras(b);
        }
        MyApplcation.ctx.sendBroadcast(intent);
    }


    /**
     * bluetooth
     */

    public int diconectNum = 0;   // 蓝牙连接断开后,重连的次数
    /**
     * Set to false on connect and back to true by the result callbacks, so onDeviceDisconnected
     * can tell an interrupted operation from a finished one.
     */
    private boolean operateSuccess = true;

    /**
     * Lock SDK callbacks for the non-"one" path. They report through toast(), which posts to this
     * screen's Handler, so they can run off the main thread.
     */
    public TTLockCallback mTTLockCallback = new TTLockCallback() {
        @Override
        public void onFoundDevice(ExtendedBluetoothDevice device) {
            //扫描到新设备
            Log.d("=====tt","onFoundDevice()");
            // A found device is always rebroadcast, but it is connected only when a stored key
            // matches the access token and the device MAC. DOUNLOCK has no case here because the
            // icon click connects by MAC directly.
            broadcastUpdate("com.example.ttlock.ACTION_BLE_DEVICE", "DEVICE", device);
            String accessToken = MyPreference.getStr(mContext, MyPreference.ACCESS_TOKEN);
            Key key = DbService.getKeyByAccessTokenAndLockmac(accessToken, device.getAddress());
            if (key != null) {
                switch (bleSession.getOperation()) {
                    case RESET_LOCK:
                    case RESET_EKEY:
                        mTTLockAPI.connect(device);
                        break;
                    case GET_LOCK_TIME://连接有操作的蓝牙
                    case GET_OPERATE_LOG://扫描到设备
                        if (device.getAddress().equals(bleSession.getLockmac())) {
                            mTTLockAPI.connect(device);
                        }
                        break;
                    case SET_LOCK_TIME:
                        if (device.getAddress().equals(bleSession.getLockmac())) {
                            mTTLockAPI.connect(device);
                        }
                        break;
                    case RESET_KEYBOARD_PASSWORD:
                        // The ActivityYongHu.addLock flag is consumed, so a reset-password session
                        // connects to the first matching lock found and then stops reacting to
                        // later scans.
                        if(ActivityYongHu.addLock){
                            ActivityYongHu.addLock=false;
                            mTTLockAPI.connect(device);
                        }

                        break;
                }
            }
        }

        @Override
        public void onDeviceConnected(ExtendedBluetoothDevice device) {
            //连接设备成功
            Log.d("=====tt","onDeviceConnected()");
            // The lock user id is the stored "openid" when it is non-empty and "user_ID"
            // otherwise; either must parse as an int. operateSuccess goes false so an early
            // disconnect triggers a retry.
            String openId= SPUtils.get(ActivityGuanLiKey.this,null,"openid","")+"";
            int id = 0;
            if(openId!=null&&!openId.equals("")){
                id= Integer.parseInt( SPUtils.get(ActivityGuanLiKey.this,null,"openid","")+"" );
            } else {
                id= Integer.parseInt(SPUtils.get(ActivityGuanLiKey.this,null,"user_ID","")+"");
            }
            Log.d("=====tt","id=="+id);
            operateSuccess = false;
            switch (bleSession.getOperation()) {
                case CLICK_UNLOCK:
                case UNLOCK:
                    // The key's dates are in seconds and the SDK takes milliseconds, so each is
                    // multiplied by 1000; for example, 1500 becomes 1500000.
                    if(localKey!=null){
                        if(localKey.isAdmin())  //管理员开锁
                            mTTLockAPI.unlockByAdministrator(device, id, localKey.getLockVersion(),
                                localKey.getAdminPs(), localKey.getUnlockKey(), localKey.getLockFlagPos(),
                                System.currentTimeMillis(), localKey.getAesKeystr(),localKey.getTimezoneRawOffset());
                        else  //普通用户开锁
                            mTTLockAPI.unlockByUser(device, id, localKey.getLockVersion(),
                                localKey.getStartDate()*1000, localKey.getEndDate()*1000,
                                localKey.getUnlockKey(), localKey.getLockFlagPos(), localKey.getAesKeystr(),
                                localKey.getTimezoneRawOffset());
                    }
                    break;
                case  DOUNLOCK://连接设备并开门
                    Log.d("=====tt","localKey=="+localKey.toString());
                    // DOUNLOCK picks the admin call by user_type "0" rather than isAdmin(), and
                    // passes "" when the lock version is null. The user branch re-reads the same
                    // openid or user_ID choice as id.
                    if(localKey.getUser_type().equals("0")){//管理员
                        mTTLockAPI.unlockByAdministrator(device, id, localKey.getLockVersion() != null ? localKey.getLockVersion() : "", localKey.getAdminPs(), localKey.getUnlockKey(), localKey.getLockFlagPos(),
                            System.currentTimeMillis(), localKey.getAesKeystr(), localKey.getTimezoneRawOffset());
                    }else{
                        mTTLockAPI.unlockByUser(device, Integer.parseInt((openId!=null&&!openId.equals("") ? SPUtils.get(ActivityGuanLiKey.this,null, "openid", "") : SPUtils.get(ActivityGuanLiKey.this, null, "user_ID", ""))+""), localKey.getLockVersion() != null ? localKey.getLockVersion() : "", localKey.getStartDate() * 1000, localKey.getEndDate() * 1000, localKey.getUnlockKey(), localKey.getLockFlagPos(), localKey.getAesKeystr(), localKey.getTimezoneRawOffset());
                    }
                    break;
                // Lock up and lock down pass 0 as the user id, whereas the unlock cases pass the
                // computed id.
                case LOCKCAR_UP://连接并上锁
                    if(localKey.isAdmin())
                        mTTLockAPI.lockByAdministrator(device, 0, localKey.getLockVersion(), localKey.getAdminPs(), localKey.getUnlockKey(), localKey.getLockFlagPos(), localKey.getAesKeystr());
                    else
                        mTTLockAPI.lockByUser(device, 0, localKey.getLockVersion(), localKey.getStartDate() * 1000, localKey.getEndDate() * 1000, localKey.getUnlockKey(), localKey.getLockFlagPos(), localKey.getAesKeystr(), localKey.getTimezoneRawOffset());

                    break;
                case LOCKCAR_DOWN://连接并下锁
                    if(localKey.isAdmin())   //管理员开锁
                        mTTLockAPI.unlockByAdministrator(device, 0, localKey.getLockVersion(), localKey.getAdminPs(), localKey.getUnlockKey(), localKey.getLockFlagPos(), System.currentTimeMillis(), localKey.getAesKeystr(),localKey.getTimezoneRawOffset());
                    else  //普通用户开锁
                        mTTLockAPI.unlockByUser(device, 0, localKey.getLockVersion(), localKey.getStartDate() * 1000, localKey.getEndDate() * 1000, localKey.getUnlockKey(), localKey.getLockFlagPos(), localKey.getAesKeystr(), localKey.getTimezoneRawOffset());
                    break;
                case  SET_ADMIN_KEYBOARD_PASSWORD://设置键盘密码
                    mTTLockAPI.setAdminKeyboardPassword(device, id, localKey.getLockVersion(), localKey.getAdminPs(), localKey.getUnlockKey(), localKey.getLockFlagPos(), localKey.getAesKeystr(),  bleSession.getPassword());
                    break;
                case SET_DELETE_PASSWORD://清除密码
                    mTTLockAPI.setDeletePassword(device, id, localKey.getLockVersion(), localKey.getAdminPs(), localKey.getUnlockKey(), localKey.getLockFlagPos(), localKey.getAesKeystr(),  bleSession.getPassword());
                    break;
                case  DELETE_ONE_KEYBOARDPASSWORD:
                    mTTLockAPI.deleteOneKeyboardPassword(device, 0, localKey.getLockVersion(), localKey.getAdminPs(), localKey.getUnlockKey(), localKey.getLockFlagPos(), 0, bleSession.getPassword(),  localKey.getAesKeystr());
                    break;
                case ADD_ADMIN://添加管理员
                    mTTLockAPI.addAdministrator(device);
                    break;
                case SET_LOCK_TIME://设置锁时间
                    mTTLockAPI.setLockTime(device, id, localKey.getLockVersion(), localKey.getUnlockKey(), System.currentTimeMillis(), localKey.getLockFlagPos(), localKey.getAesKeystr(), localKey.getTimezoneRawOffset());
                    break;
                case GET_LOCK_TIME://获取锁时间
                    mTTLockAPI.getLockTime(device, localKey.getLockVersion(), localKey.getAesKeystr(), localKey.getTimezoneRawOffset());
                    break;
                case GET_OPERATE_LOG://获取记录
                    mTTLockAPI.getOperateLog(device, localKey.getLockVersion(), localKey.getAesKeystr(), localKey.getTimezoneRawOffset());
                    break;
                case RESET_KEYBOARD_PASSWORD://重置密码
                    mTTLockAPI.resetKeyboardPassword(device, id, localKey.getLockVersion(), localKey.getAdminPs(), localKey.getUnlockKey(), localKey.getLockFlagPos(), localKey.getAesKeystr());
                    break;
                case RESET_EKEY://重置电子钥匙时使用
                    // The flag position is sent one higher, for example 3 becomes 4. onResetEKey
                    // then stores the number the callback reports.
                    mTTLockAPI.resetEKey(device, id, localKey.getLockVersion(), localKey.getAdminPs(), localKey.getLockFlagPos() + 1, localKey.getAesKeystr());
                    break;
                case ADDICCARD://添加IC卡
                    // IC card operations read the key, and for deletion the card number, from
                    // static fields of ActivityAddICCard and ActivityICCardList. Those fields must
                    // be filled before the session operation is set, or these calls find null.
                    mTTLockAPI.addICCard(device, 0, ActivityAddICCard.localKey.getLockVersion(), ActivityAddICCard.localKey.getAdminPs(), ActivityAddICCard.localKey.getUnlockKey(), ActivityAddICCard.localKey.getLockFlagPos(), ActivityAddICCard.localKey.getAesKeystr());
                    break;
                case DELETEICCARD://删除IC卡
                    mTTLockAPI.deleteICCard(device, 0, ActivityICCardList.localKey.getLockVersion(), ActivityICCardList.localKey.getAdminPs(), ActivityICCardList.localKey.getUnlockKey(), ActivityICCardList.localKey.getLockFlagPos(), Long.parseLong(ActivityICCardList.cardNo), ActivityICCardList.localKey.getAesKeystr());
                    break;
                case CLEARICCARD://清空卡list
                    mTTLockAPI.clearICCard(device, 0, ActivityICCardList.localKey.getLockVersion(), ActivityICCardList.localKey.getAdminPs(), ActivityICCardList.localKey.getUnlockKey(), ActivityICCardList.localKey.getLockFlagPos(),ActivityICCardList.localKey.getAesKeystr());
                    break;

            }
        }

        /**
         * 设备断开连接
         *
         */
        @Override
        public void onDeviceDisconnected(ExtendedBluetoothDevice device) {
            Log.d("=====tt","onDeviceDisconnected()");
            // The count is reset only after a failed retry. Example: a finished operation leaves
            // it at 1, so a later interrupted one reaches 2 at once and broadcasts without
            // reconnecting.
            diconectNum++;
            if (!operateSuccess) {
                if (diconectNum < 2) {
                    mTTLockAPI.connect(device);
                } else {
                    broadcastUpdate("com.example.ttlock.ACTION_BLE_DISCONNECTED", "DEVICE", device);
                    diconectNum = 0;
                }
            } else {
                broadcastUpdate("com.example.ttlock.ACTION_BLE_DISCONNECTED", "DEVICE", device);
            }
            ActivityGuanLiKey.this.closeProgressDialog();
        }

        //添加管理员
        @Override
        public void onAddAdministrator(ExtendedBluetoothDevice device, String lockVersion, String adminPs, String unlockKey, String adminKeyboardPwd, String deletePwd, String pwdInfo, long timestamp, String aesKeystr, int specialValue, String modeNumber, String hardwareRevision, String firmwareRevision, Error error) {
            Log.d("=====tt","onAddAdministrator()");
            Log.d("onAddAdministrator", "添加管理员:" + error + ",lockVersion--->" + lockVersion + "电量------>" + device.getBatteryCapacity());
            // On success the new admin key is saved locally through SaveKeyBean with all values
            // the lock returned, the timezone offset of this moment and the battery level. It is
            // then sent to the server through getAddMain, with the session id or the user ID as
            // identifier.
            operateSuccess = true;
            /**
             * 保存钥匙密码以及lockversion信息到本地 并上传到服务器
             */
            if (error == Error.SUCCESS) {
                Key mk = new Key();
                mk.setAccessToken(MyPreference.getStr(mContext, MyPreference.ACCESS_TOKEN));
                mk.setAdmin(true);
                mk.setLockVersion(lockVersion);
                mk.setLockName(device.getName());
                mk.setLockMac(device.getAddress());
                mk.setAdminPs(adminPs);
                mk.setUnlockKey(unlockKey);
                mk.setAdminKeyboardPwd(adminKeyboardPwd);//管理键盘密码
                mk.setDeletePwd(deletePwd);
                mk.setPwdInfo(pwdInfo);
                mk.setTimestamp(timestamp);
                mk.setAesKeystr(aesKeystr);
                mk.setSpecialValue(specialValue);
                mk.setBattery(device.getBatteryCapacity());
                mk.setTimezoneRawOffset(TimeZone.getDefault().getOffset(System.currentTimeMillis()));
                mk.setModelNumber(modeNumber);
                mk.setHardwareRevision(hardwareRevision);
                mk.setFirmwareRevision(firmwareRevision);
                SaveKeyBean.saveData("1", mk);
                toast("锁添加成功，正在上传服务端进行初始化操作");
                //----------------------------调接口添加到服务器----------------------------------------------------------
                Log.d("addd===",device.getName()+ActivitySheBei.alisa);
                sid=SPUtils.get(MyApplcation.ctx,null,"session","")+"";
                if("".equals( sid )){
                    keyPresenter.getAddMain(uid,"6323",device.getName()+ActivitySheBei.alisa,device.getName()+ActivitySheBei.alisa,device.getAddress(),unlockKey,"0",aesKeystr.toString(),lockVersion.toString(),adminPs,adminKeyboardPwd,deletePwd,pwdInfo,timestamp+"",specialValue+"",device.getBatteryCapacity());

                }else{
                    keyPresenter.getAddMain(sid,"6323",device.getName()+ActivitySheBei.alisa,device.getName()+ActivitySheBei.alisa,device.getAddress(),unlockKey,"0",aesKeystr.toString(),lockVersion.toString(),adminPs,adminKeyboardPwd,deletePwd,pwdInfo,timestamp+"",specialValue+"",device.getBatteryCapacity());
                }
            } else {
                toast(error.getErrorMsg());
            }
        }

        @Override
        public void onUnlock(ExtendedBluetoothDevice device, int electricQuantity, int lockTime, long uniqueID, Error error) {
            Log.d("=====tt","onUnlock==error"+error);
            //开锁成功后同步锁时间
            operateSuccess = true;
            // After an unlock the lock clock is set to server time estimated from stored values:
            // now − phoneTime + serviceTime. Example: phoneTime 5000, serviceTime 8000, now 6000
            // gives 9000. onSetLockTime then continues the DOUNLOCK chain.
            if (error == error.SUCCESS) {
                long serviceTime= (long) SPUtils.get(ActivityGuanLiKey.this,null,"serviceTime",0l);
                long phoneTime= (long) SPUtils.get(ActivityGuanLiKey.this,null,"phoneTime",0l);
                long time=System.currentTimeMillis()-phoneTime+serviceTime;
                Log.d("===settime",time+"");
                mTTLockAPI.setLockTime(device, 0, localKey.getLockVersion(), localKey.getUnlockKey(), time, localKey.getLockFlagPos(), localKey.getAesKeystr(), localKey.getTimezoneRawOffset());
            } else {
                toast(error.getErrorMsg());
            }
            // The dialog closes here even when the chain goes on; later steps call
            // closeProgressDialog again.
            ActivityGuanLiKey.this.closeProgressDialog();

        }

        @Override
        public void onLock(ExtendedBluetoothDevice device, int electricQuantity, Error error) {
            Log.d("====iccard=","onLock==自动关锁error");
            //钥匙上锁成功
            operateSuccess = true;
            if (error == error.SUCCESS) {
                toast("关锁成功");
            } else {
                toast(error.getErrorMsg());
            }
            ActivityGuanLiKey.this.closeProgressDialog();
        }


        @Override
        public void onSetAdminKeyboardPassword(ExtendedBluetoothDevice device, String password, Error error) {
            //设置管理员密码
            operateSuccess = true;
            // The new password is written into localKey and saved through DbService, so the
            // database and the in-memory key match.
            if (error == error.SUCCESS) {
                localKey.setAdminKeyboardPwd(password);
                DbService.updateKey(localKey);
                toast("设置管理码成功:" + password);
            } else {
                toast(error.getErrorMsg());
            }
            ActivityGuanLiKey.this.closeProgressDialog();
        }

        @Override
        public void onSetDeletePassword(ExtendedBluetoothDevice device, String password, Error error) {
            //设置清除码
            operateSuccess = true;
            if (error == error.SUCCESS) {
                localKey.setDeletePwd(password);
                DbService.updateKey(localKey);
                toast("设置清空码成功:" + password);
            } else {
                toast(error.getErrorMsg());
            }
            ActivityGuanLiKey.this.closeProgressDialog();
        }

        @Override
        public void onSetLockName(ExtendedBluetoothDevice device, String name, Error error) {
            //设置锁名称

        }

        @Override
        public void onSetMaxNumberOfKeyboardPassword(ExtendedBluetoothDevice device, int maxNewCodeCount, Error error) {

        }

        @Override
        public void onSetLockTime(ExtendedBluetoothDevice device, Error error) {
          //设置锁时间回调
            operateSuccess = true;
            if (error == error.SUCCESS) {
                // A successful time set leads to the next step for the session's operation: a
                // checkLockTime broadcast, reading the operation log for DOUNLOCK, or uploading an
                // IC card with the number saved by onModifyICCardPeriod.
                switch (bleSession.getOperation()) {
                    case CHECKDEVICETIME:
                        sendBroadcast(new Intent("checkLockTime"));
                        break;

                    case DOUNLOCK:
                        mTTLockAPI.getOperateLog(device, localKey.getLockVersion(), localKey.getAesKeystr(), localKey.getTimezoneRawOffset());
                        break;
                    case ADDICCARD:
                        userPresenter.addIcCard(uid,ActivityAddICCard.localKey.getLockId(),cardno + "",ActivityAddICCard.icCardName,ActivityAddICCard.startDate,ActivityAddICCard.endDate);
                        sendBroadcast(new Intent("ADDICCARD"));
                        break;

                }
            } else if (error != error.SUCCESS) {
                toast(error.getErrorMsg());
            }
            ActivityGuanLiKey.this.closeProgressDialog();
        }

        @Override
        public void onGetLockTime(ExtendedBluetoothDevice device, long timestamp, Error error) {
            //获取锁的时间
            operateSuccess = true;
            if (error == error.SUCCESS) {
                Log.d("===onGetLockTime",timestamp+"");
                // The lock time goes out in the "locktime" extra of a getLockTime broadcast;
                // nothing is stored here.
                Intent lockTime=new Intent("getLockTime");
                lockTime.putExtra("locktime",timestamp);
                sendBroadcast(lockTime);

            } else if (error != error.SUCCESS) {
                toast(error.getErrorMsg());
            }
            ActivityGuanLiKey.this.closeProgressDialog();
        }

        @Override
        public void onResetKeyboardPassword(ExtendedBluetoothDevice device, String password, long uniqueId, Error error) {
            operateSuccess = true;
            if (error == error.SUCCESS) {
                toast("重码成功置键盘密");
                // The returned password and unique id are stored on localKey and persisted, and
                // "suo_ok" tells listeners the reset finished.
                localKey.setPwdInfo(password);
                localKey.setTimestamp(uniqueId);
                DbService.updateKey(localKey);
                Intent suo = new Intent("suo_ok");
                sendBroadcast(suo);
            } else if (error != error.SUCCESS) {
                toast(error.getErrorMsg());
            }
            ActivityGuanLiKey.this.closeProgressDialog();
        }

        @Override
        public void onResetEKey(ExtendedBluetoothDevice device, int electricQuantity, Error error) {
            operateSuccess = true;
            Log.d("=====tt","onResetEKey()");
            //重置电子钥匙时使用
            if (error == Error.SUCCESS) {
                // The value delivered as electricQuantity is stored as the key's new flag
                // position.
                localKey.setLockFlagPos(electricQuantity);
                DbService.updateKey(localKey);
                toast("重置电子钥匙成功，锁标志位:" + electricQuantity);
            } else if (error != Error.SUCCESS) {
                toast(error.getErrorMsg());
            }
            ActivityGuanLiKey.this.closeProgressDialog();
        }

        @Override
        public void onDeleteAllKeyboardPassword(ExtendedBluetoothDevice device, Error error) {
            //删除所有键盘密码

        }

        @Override
        public void onAddKeyboardPassword(ExtendedBluetoothDevice device, int electricQuantity, String password, long uniqueID, Error error) {
            //添加键盘密码

        }

        @Override
        public void onAddFingerPrint(ExtendedBluetoothDevice device, int step, int lockTime, long uniqueID, Error error) {
            //添加指纹

        }
        // Card number saved by onModifyICCardPeriod and read in onSetLockTime for the ADDICCARD
        // upload.
        private long cardno;
        @Override
        public void onAddICCard(ExtendedBluetoothDevice device, int step, int lockTime, long cardNo, Error error) {
            //添加IC卡
            Log.d("====onAddICCard=",step+"===="+lockTime+"==="+cardNo+"error=="+error.toString());
            operateSuccess = true;
            if (error == error.SUCCESS) {
                // Only step 2 acts. With an end date, the card's period is set first (seconds ×
                // 1000), which leads on to onModifyICCardPeriod, then setLockTime, then the
                // upload. With an empty end date, the card is uploaded at once with the SDK's
                // number.
                if (step == 2) {
                    if(!ActivityAddICCard.endDate.equals("")) {
                        mTTLockAPI.modifyICPeriod(device, 0, ActivityAddICCard.localKey.getLockVersion(), ActivityAddICCard.localKey.getAdminPs(), ActivityAddICCard.localKey.getUnlockKey(), ActivityAddICCard.localKey.getLockFlagPos(), cardNo, Long.parseLong(ActivityAddICCard.startDate)*1000, 1000L * Long.parseLong(ActivityAddICCard.endDate), ActivityAddICCard.localKey.getAesKeystr(), ActivityAddICCard.localKey.getTimezoneRawOffset());
                    }else{
                        userPresenter.addIcCard(uid,ActivityAddICCard.localKey.getLockId(),cardNo + "",ActivityAddICCard.icCardName,ActivityAddICCard.startDate,ActivityAddICCard.endDate);
                        sendBroadcast(new Intent("ADDICCARD"));
                    }
                }
            }
        }

        @Override
        public void onDeleteFingerPrint(ExtendedBluetoothDevice device, int electricQuantity, long uniqueID, Error error) {
            //删除指纹

        }

        @Override
        public void onClearFingerPrint(ExtendedBluetoothDevice device, int electricQuantity, Error error) {
            //清除指纹

        }

        @Override
        public void onDeleteOneKeyboardPassword(ExtendedBluetoothDevice device, int electricQuantity, String password, Error error) {
            if (error == Error.SUCCESS) toast("通过蓝牙删除密码成功");
            else toast(error.getErrorMsg());
            ActivityGuanLiKey.this.closeProgressDialog();
        }

        @Override
        public void onResetKeyboardPasswordProgress(ExtendedBluetoothDevice device, int step, Error error) {
            //重置键盘密码进度

        }

        @Override
        public void onFingerPrintCollection(ExtendedBluetoothDevice device, int step, Error error) {
            //指纹采集进度

        }

        @Override
        public void onGetOperateLog(ExtendedBluetoothDevice device, String jsonString, Error error) {
            Log.d("====iccard=","onUnlock==error"+error);
            operateSuccess=true;
            // The door-open toast and UNLOCK broadcast come before the error check, so the
            // receiver resets the icon on both outcomes.
            toast("门开了");
            sendBroadcast(new Intent("UNLOCK"));
            long serviceTime= (long) SPUtils.get(ActivityGuanLiKey.this,null,"serviceTime",0l);
            long phoneTime= (long) SPUtils.get(ActivityGuanLiKey.this,null,"phoneTime",0l);
            long time=System.currentTimeMillis()-phoneTime+serviceTime;
            if (error == Error.SUCCESS) {

                // The log and lock id are stored before uploading and cleared by the
                // _uploadjilu_success branch in update(). The upload sends the server-corrected
                // time in seconds.
                SPUtils.put(MyApplcation.ctx,null,"records",jsonString);
                SPUtils.put(MyApplcation.ctx,null,"records_lockid",lockid);
                sid= SPUtils.get(MyApplcation.ctx,null,"session","")+"";
                if("".equals(sid)){
                    userPresenter.uploadHistoryOfUnlock(SPUtils.get(ActivityGuanLiKey.this,null,"user_ID","")+"",lockid,jsonString,"1",time/1000,device.getBatteryCapacity());
                }else{
                    userPresenter.uploadHistoryOfUnlock(sid,lockid,jsonString,"1",time/1000,device.getBatteryCapacity());

                }
                // A battery of 20 or less is also reported; 20 is sent and 21 is not.
                if(device.getBatteryCapacity()<=20){
                    userPresenter.updateDianLiang(SPUtils.get(ActivityGuanLiKey.this,null,"user_ID","")+"",lockid,device.getBatteryCapacity()+"");
                }
            } else {
                toast(error.getErrorMsg());
            }

            ActivityGuanLiKey.this.closeProgressDialog();
        }

        @Override
        public void onScreenPasscodeOperate(ExtendedBluetoothDevice device, int step, int electricQuantity, Error error) {

        }

        @Override
        public void onGetLockVersion(ExtendedBluetoothDevice device, int protocolType, int protocolVersion, int scene, int groupId, int orgId, Error error) {

        }

        @Override
        public void onEnterDFUMode(ExtendedBluetoothDevice device, Error error) {

        }

        @Override
        public void onSetWristbandKeyToLock(ExtendedBluetoothDevice device, int groupid, Error error) {

        }

        @Override
        public void onSetWristbandKeyToDev(Error error) {

        }

        @Override
        public void onSetWristbandKeyRssi(Error error) {

        }

        @Override
        public void onReadDeviceInfo(ExtendedBluetoothDevice device, String modelNum, String hardwareRevision, String firmwareRevision, String nbNodeId, String nbImei) {

        }

        @Override
        public void onSearchDeviceFeature(ExtendedBluetoothDevice device, int electricQuantity, int lockTime, Error error) {
            Log.d("====iccard=","onSearchDeviceFeature"+electricQuantity+"=="+lockTime);
        }

        @Override
        public void onRecoveryData(ExtendedBluetoothDevice device, int electricQuantity, Error error) {

        }

        @Override
        public void onModifyAutoLockTime(ExtendedBluetoothDevice device, int electricQuantity, int lockTime, Error error) {

        }

        @Override
        public void onSearchAutoLockTime(ExtendedBluetoothDevice device, int electricQuantity, int lockTime, int auto, int responseType, Error error) {
            Log.d("====iccard=","onSearchDeviceFeature");
        }

        @Override
        public void onModifyKeyboardPassword(ExtendedBluetoothDevice device, int electricQuantity, String newPassword, String oldPassword, Error error) {

        }

        @Override
        public void onLock(ExtendedBluetoothDevice device, int protocoltype, int value, int lockTime, long uniqueid, Error error) {
            Log.d("====iccard=","onLock==自动关锁");
        }

        @Override
        public void onSearchBicycleStatus(ExtendedBluetoothDevice device, int electricQuantity, int lockTime, Error error) {
            Log.d("====iccard=","onSearchDeviceFeature");
        }

        @Override
        public void onModifyICCardPeriod(ExtendedBluetoothDevice device, int electricQuantity, long cardNo, long startTime, long endTime, Error error) {
            Log.d("====iccard=","onModifyICCardPeriod");
            if(error==Error.SUCCESS) {
                // The card number is kept for the later upload, and the lock clock is set with the
                // same server-corrected time as in onUnlock, so onSetLockTime runs its ADDICCARD
                // step.
                cardno=cardNo;
                long serviceTime= (long) SPUtils.get(ActivityGuanLiKey.this,null,"serviceTime",0l);
                long phoneTime= (long) SPUtils.get(ActivityGuanLiKey.this,null,"phoneTime",0l);
                long time=System.currentTimeMillis()-phoneTime+serviceTime;
                mTTLockAPI.setLockTime(device, 0, localKey.getLockVersion(), localKey.getUnlockKey(), time, localKey.getLockFlagPos(), localKey.getAesKeystr(), localKey.getTimezoneRawOffset());
            }
        }

        @Override
        public void onDeleteICCard(ExtendedBluetoothDevice device, int electricQuantity, long cardNo, Error error) {
            Log.d("====iccarddelete=","error=="+error);
            //删除ic卡成功
           if(error==error.SUCCESS) {
               // Only a successful deletion on the lock updates the server; the resulting event in
               // update() broadcasts DELETEICCARD.
               userPresenter.deleteIcCard(uid,ActivityICCardList.localKey.getLockId(),ActivityICCardList.cardId);

            }
        }

        @Override
        public void onClearICCard(ExtendedBluetoothDevice device, int electricQuantity, Error error) {
            Log.d("====iccard=","onClearICCard");
            //清空ic卡成功
            if(error==error.SUCCESS) {
               // Only a successful clear on the lock is sent to the server; update() then
               // broadcasts CLEARICCARD.
               userPresenter.clearIcCardList(uid,ActivityICCardList.localKey.getLockId());
            }
        }
    };
    /**
     * Created while the activity is constructed, so it posts to the main thread's looper.
     */
    private Handler handler = new Handler();

    /**
     * Posting through the handler lets callback threads show toasts safely on the main thread.
     */
    private void toast(final String msg) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(mContext, msg, Toast.LENGTH_LONG).show();
            }
        });
    }
    private void toRefreshData(){
        // Re-reads the session id and ISLOCK saved by the GETSID branch into a local variable,
        // leaving the sid field unchanged, and sends a new key-list request that update() handles
        // as before.
        String sid= SPUtils.get(MyApplcation.ctx,null,"session","")+"";
        isLock = (boolean) SPUtils.get(MyApplcation.ctx,null,"ISLOCK",false);
        if("".equals( sid )){
            keyPresenter.myKey(uid, "",isLock);
        }else{
            keyPresenter.myKey(sid, "",isLock);
        }
    }

}
