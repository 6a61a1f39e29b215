/*
 * Shows the user's lock keys in one of two switchable lists, loads them from the server through
 * the presenters, and mirrors the first list into a greenDAO database. It also drives Bluetooth
 * lock operations through one TTLockAPI instance. A screen first stores an operation in the shared
 * static bleSession and the key fields (curKeys, keysChangAn, or another activity's static key),
 * then asks the SDK to connect. mTTLockCallback filters found devices, runs the stored operation
 * on connect, and in each result callback updates the database, broadcasts an intent or calls the
 * server. Server replies come back through update, which dispatches on the event type and often
 * reloads the list.
 */
package com.dalmenix.ihomebank;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.dalmenix.ihomebank.activity.key.ActivityAddICCard;
import com.dalmenix.ihomebank.activity.key.ActivityFaSongPass;
import com.dalmenix.ihomebank.activity.key.ActivityGuanLiKey;
import com.dalmenix.ihomebank.activity.key.ActivityICCardList;
import com.dalmenix.ihomebank.activity.key.ActivityKeyYuYue;
import com.dalmenix.ihomebank.activity.key.ActivitySheBei;
import com.dalmenix.ihomebank.activity.key.ActivityYongHu;
import com.dalmenix.ihomebank.activity.key.UpdateKeyActivity;
import com.dalmenix.ihomebank.activity.keytwo.KeyGuanLiActivity;
import com.dalmenix.ihomebank.activity.keytwo.SheBeiTwoActivity;
import com.dalmenix.ihomebank.activity.keytwo.TostKey;
import com.dalmenix.ihomebank.adapter.key.KeyTwoAdapter;
import com.dalmenix.ihomebank.base.BaseFragment;
import com.dalmenix.ihomebank.base.MyApplcation;
import com.dalmenix.ihomebank.base.ptr.BasePtr;
import com.dalmenix.ihomebank.bean.BangDingBean;
import com.dalmenix.ihomebank.bean.DownBeifenBean;
import com.dalmenix.ihomebank.bean.KeysBean;
import com.dalmenix.ihomebank.bean.OpenIdBean;
import com.dalmenix.ihomebank.bean.ResultEntity;
import com.dalmenix.ihomebank.bean.SIDBean;
import com.dalmenix.ihomebank.db.MyKeyService;
import com.dalmenix.ihomebank.presenter.KeyPresenter;
import com.dalmenix.ihomebank.presenter.KeyTwoPresenter;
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
import com.dalmenix.ihomebank.util.SPUtils;
import com.dalmenix.ihomebank.util.SaveKeyBean;
import com.dalmenix.ihomebank.util.TimesUtils;
import com.dalmenix.ihomebank.util.UIAlertView;
import com.quadefen.sdk.SLock;
import com.quadefen.sdk.callback.visible.CommonCallback;
import com.quadefen.sdk.model.ID;
import com.quadefen.sdk.model.ResultData;
import com.quadefen.sdk.model.ResultError;
import com.ttlock.bl.sdk.api.TTLockAPI;
import com.ttlock.bl.sdk.callback.TTLockCallback;
import com.ttlock.bl.sdk.entity.Error;
import com.ttlock.bl.sdk.scanner.ExtendedBluetoothDevice;
import com.ttlock.bl.sdk.util.GsonUtil;
import com.ttlock.bl.sdk.util.LogUtil;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Observable;
import java.util.Observer;
import java.util.TimeZone;

import org.greenrobot.greendao.database.Database;

/**
 * One instance is reachable through static fields so other screens can read the selected keys and
 * BLE state. It listens for clicks, for presenter results as an Observer, and for SLock SDK
 * results as a CommonCallback.
 */
public class KeyFragment extends BaseFragment  implements View.OnClickListener,Observer, CommonCallback {
    /**
     * Passed to requestPermissions; onActivityResult also tests for request code 1 before starting
     * a Bluetooth scan.
     */
    private static final int REQUEST_PERMISSION_REQ_CODE = 1;
    /**
     * Set to the host activity in init before initTTLock, which hands it to the TTLockAPI
     * constructor; toasts and MyPreference lookups also use it.
     */
    public static Context mContext;
    /**
     * Filled on a long press in either list and read later by the unbind requests, by onResetLock,
     * and by the unbind-success handler that removes the entry whose key id equals deKeyId.
     */
    public static String lockKeyId, deKeyId;
    /**
     * Created again by every init through initTTLock and shared statically, so the callbacks and
     * other screens use the latest instance; onDestroy stops its BLE service.
     */
    public static TTLockAPI mTTLockAPI;
    /**
     * The long-pressed key. onFoundDevice connects for RESET_LOCK only to its MAC, resetLock takes
     * its credentials, and unbind success removes this exact object from the first list.
     */
    public static Key keysChangAn;
    LinearLayout liner_nokey, liner_nokey_kejixia;
    BangDingBean bean;
    /**
     * MAC of the lock being unbound, used on unbind success to find and delete the matching local
     * Key; the backup download result can overwrite it.
     */
    public String jiebangKey;
    TextView mykey_add, save;
    View v_statusbar;
    private UIAlertView uiAlertView, uiAlertView01;
    private InputMethodManager imm;
    /**
     * Created with no Looper argument, so it posts to the thread that builds the fragment; toast
     * goes through it so SDK callbacks can show toasts from any thread.
     */
    private Handler handler = new Handler();
    /**
     * Set false when an operation starts in onDeviceConnected and true by every result callback
     * that finishes one. onDeviceDisconnected reads it to choose between retrying and giving up.
     */
    private boolean operateSuccess = true;
    /**
     * Assigned in init; getInstance returns it and is null until onMyActivityCreated has run.
     */
    public static KeyFragment context;
    public int diconectNum = 0;
    MyKeyService myKeyService;

    public static KeyFragment getInstance() {
        return context;
    }

    ImageView close_icon;

    /**
     * The key last tapped in either list; onDeviceConnected copies it into curKey so the result
     * callbacks work on the key that started the operation.
     */
    public static Key curKeys;
    LinearLayout li_search;
    EditText mykey_sousuo;

    TextView mykey_yuyue;
    /**
     * Opened once per process by initGreenDao and exposed statically through getDaoSession.
     */
    public static DaoSession daoSession;
    public static KeyDao keyDao;
    /**
     * Snapshot of curKeys taken at connect time. The reset, password and time callbacks write the
     * lock's reply into it and persist it with DbService.updateKey.
     */
    private Key curKey;
    private String mac;
    private int icardNum;

    private static boolean DBG = true;
    /**
     * Starts as UNLOCK with no MAC. Its current operation selects the branch taken in
     * onFoundDevice, onDeviceConnected and onSetLockTime, so callers must set it before they
     * connect.
     */
    public static BleSession bleSession = BleSession.getInstance(Operation.UNLOCK, null);

    TextView add_shap_title_tv;

    ListView xlistview, xlistview_kejixia;
    private KeyTwoAdapter adapter, kejiAdapter;
    /**
     * Each list is handed to its KeyTwoAdapter, so clearing or adding entries and then calling
     * notifyDataSetChanged updates the screen.
     */
    private List<Key> keys, keys_kejixia;// 将数据都添加到这个集合中，动态的增加或者动态的删除
    private String lockid;

    /**
     * Odd values show the first list (kejixia) and even values the second (baima). The save button
     * increments it: 1 shows the first list, 2 the second, 3 the first again. A non-empty key list
     * from the server sets it back to 1.
     */
    public static int clockProduct = 1;

    private String alisa;
    private List<KeysBean> kensBean_kejixia, kensBean_baima;
    /**
     * sid holds the stored "session" preference. Wherever it is empty, the user id is sent to the
     * presenters in its place; this fallback repeats in every request below.
     */
    private String uid, locMac, sid = "";

    TextView mykey_add_kejixia;
    TextView mykey_yuyue_kejixia;

    PtrFrameLayout commend_anchor_ptr_baima, commend_anchor_ptr_kejixia;
    DownBeifenBean beifenBean;

    /**
     * Records which request to repeat once a new session arrives in toRefreshData: 1 before adding
     * a lock, 2 before loading the list, 5 before unbinding. The second list's refresh sets 4,
     * which toRefreshData does not handle.
     */
    private int cz;
    // 蓝牙定义和变量
    private static final String ACTION_BLE_DEVICE = "com.example.ttlock.ACTION_BLE_DEVICE";

    /**
     * broadcastUpdate sends both actions through the application context with the device under the
     * extra key "DEVICE": one for every scanned device, this one when a connection drops for good.
     */
    private static final String ACTION_GATT_DISCONNECTED = "com.example.ttlock.ACTION_BLE_DISCONNECTED";

    /**
     * Read from the "ISLOCK" preference before each myKey call and passed along; the
     * session-success handler stores true there.
     */
    private boolean isLock;



    /**
     * BaseFragment hook; all setup runs in init.
     */
    @Override
    public void onMyActivityCreated() {
        init();
    }

    /**
     * The steps run in a fixed order. The presenters must exist before initKejixiaSlock starts an
     * auto refresh that calls keyPresenter. mContext must be set before initTTLock builds the API.
     * initTTLock must run before the BLE enable request and service start. The database must be
     * open before any list result inserts keys.
     */
    private void init() {
        SLock.getServices().setIsDebug(true);
        // Registers this fragment for SLock results; onResume registers it again each time the
        // fragment comes back.
        SLock.getServices().setCommonCallback((CommonCallback) KeyFragment.this);
        imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        setStatusBarHeight(v_statusbar);
        setStatusBarColor(v_statusbar, getActivity().getResources().getColor(R.color.title_blue));
        close_icon.setImageResource(R.drawable.keysearch);
        save.setVisibility(View.GONE);
        save.setText("切换锁");
        context = this;
        mContext = getActivity();
        keyPresenter = new KeyPresenter(this);
        keyTwoPresenter=new KeyTwoPresenter(this);
        userPresenter=new UserPresenter(this);
        // Prefixing "" turns whatever the preference holds into a String; a missing value gives
        // "".
        uid = "" + SPUtils.get(getActivity(), null, "user_ID", "");
        initTTLock();
        initGreenDao();
        // Asks the user to enable Bluetooth, then starts the SDK's BLE service.
        mTTLockAPI.requestBleEnable(getActivity());
        LogUtil.d("启动蓝牙服务", DBG);
        mTTLockAPI.startBleService(getActivity());
        LogUtil.d("请求位置权限", DBG);
        initClock();
        initKejixiaSlock();
        initBaimaSlock();
        // 注册刷新列表广播
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("changeavart");
        intentFilter.addAction("ADDALISA");
        // "ADDALISA" uploads a newly added lock through uploadData and "changeavart" reloads the
        // key list. onDestroy unregisters the receiver.
        getActivity().registerReceiver(loginReceiver, intentFilter);
        // onGetOperateLog stores the unlock records and their lock id before uploading them, and
        // the upload-success event clears both. If either is still non-empty here, the last upload
        // was not confirmed, so it is sent again with the current phone time in seconds and the
        // stored battery value. Any exception, such as from the Integer cast, skips this step
        // silently.
        try {
            String records = "" + SPUtils.get(getActivity(), null, "records", "");
            String recordsLocId = "" + SPUtils.get(getActivity(), null, "records_lockid", "");
			// Stored as an Integer; 0 when nothing was saved.
			int electricQuantity = (Integer) SPUtils.get(getActivity(), null, "electricQuantity", 0);
            sid = "" + SPUtils.get(MyApplcation.ctx, null, "session", "");
            if (records.equals("") && recordsLocId.equals("")) {
            } else {
                if ("".equals(sid)) {
                    userPresenter.uploadHistoryOfUnlock("" + SPUtils.get(getActivity(), null, "user_ID", ""), recordsLocId, records, "1", System.currentTimeMillis() / 1000, electricQuantity);
                } else {
                    userPresenter.uploadHistoryOfUnlock(sid, recordsLocId, records, "1", System.currentTimeMillis() / 1000, electricQuantity);
                }
            }
        } catch (Exception e) {
        }
        // Starts a search from the keyboard's send or done action, or from an Enter key-down
        // event. It only works while the first list is shown (clockProduct odd). A non-empty box
        // sends its trimmed text, so "  ab " searches "ab" and a box of spaces searches ""; an
        // empty box sends "". Returning false leaves the event unconsumed, so the input method's
        // default handling still runs.
        mykey_sousuo.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId,
                                          KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEND
                        || actionId == EditorInfo.IME_ACTION_DONE
                        || (event != null && KeyEvent.KEYCODE_ENTER == event
                        .getKeyCode() && KeyEvent.ACTION_DOWN == event
                        .getAction())) {
                    if(!mykey_sousuo.getText().toString().equals("")){
                        if (clockProduct % 2 == 1) {
                            cz = 2;
                            sid = "" + SPUtils.get(MyApplcation.ctx, null, "session", "");
                            isLock=(boolean) SPUtils.get(MyApplcation.ctx, null, "ISLOCK",false);
                            if ("".equals(sid)) {
                                keyPresenter.myKey(uid, mykey_sousuo.getText().toString().trim(),isLock);
                            } else {
                                keyPresenter.myKey(sid, mykey_sousuo.getText().toString().trim(),isLock);
                            }
                            // The openid result is saved by update and then preferred over user_ID
                            // as the user number in onDeviceConnected.
                            userPresenter.getOpenId(uid);
                        }
                    }else{
                        if (clockProduct % 2 == 1) {
                            cz = 2;
                            sid = "" + SPUtils.get(MyApplcation.ctx, null, "session", "");
                            isLock=(boolean) SPUtils.get(MyApplcation.ctx, null, "ISLOCK",false);
                            if ("".equals(sid)) {
                                keyPresenter.myKey(uid, "",isLock);
                            } else {
                                keyPresenter.myKey(sid, "",isLock);
                            }
                            userPresenter.getOpenId(uid);
                        }
                    }
                    return false;
                } else{
                    return false;
                }

            }
        });
    }

    /**
     * Applies clockProduct's parity to the title and shows exactly one of the two pull-to-refresh
     * layouts.
     */
    private void initClock(){
        if (clockProduct%2==1) {
            add_shap_title_tv.setText("住家智能锁");
            commend_anchor_ptr_kejixia.setVisibility(View.VISIBLE);
            commend_anchor_ptr_baima.setVisibility(View.GONE);
        } else {
            add_shap_title_tv.setText("住家锁(锁芯锁)");
            commend_anchor_ptr_kejixia.setVisibility(View.GONE);
            commend_anchor_ptr_baima.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Each call builds a new list, bean holder and adapter and replaces the adapter on the
     * ListView, so refreshList and the switch button start from an empty list until the reload
     * returns.
     */
    private void initKejixiaSlock() {
        BasePtr.setRefreshOnlyStyle(commend_anchor_ptr_kejixia);
        uid = "" + SPUtils.get(getActivity(), null, "user_ID", "");
        keys_kejixia = new ArrayList<>();
        beifenBean=new DownBeifenBean();
        kensBean_kejixia = new ArrayList<>();

        kejiAdapter = new KeyTwoAdapter(getActivity(), keys_kejixia);
        xlistview_kejixia.setAdapter(kejiAdapter);
        // Both branches send the trimmed search text, so an empty box requests "". Setting cz to 2
        // first lets toRefreshData repeat this load after a new session is fetched.
        commend_anchor_ptr_kejixia.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                sid = "" + SPUtils.get(MyApplcation.ctx, null, "session", "");
                isLock=(boolean) SPUtils.get(MyApplcation.ctx, null, "ISLOCK",false);
                cz = 2;
                if (!mykey_sousuo.getText().toString().equals("")) {
                    if ("".equals(sid)) {
                        keyPresenter.myKey(uid, mykey_sousuo.getText().toString().trim(),isLock);
                    } else {
                        keyPresenter.myKey(sid, mykey_sousuo.getText().toString().trim(),isLock);
                    }
                    userPresenter.getOpenId(uid);

                } else {
                    if ("".equals(sid)) {
                        keyPresenter.myKey(uid, mykey_sousuo.getText().toString().trim(),isLock);
                    } else {
                        keyPresenter.myKey(sid, mykey_sousuo.getText().toString().trim(),isLock);
                    }
                    userPresenter.getOpenId(uid);
                }
            }
        });
        // Starts the refresh at once so the list loads without a pull gesture; update ends the
        // animation on any presenter result.
        commend_anchor_ptr_kejixia.autoRefresh();
        initsKejixiaList();
    }


    private void initsKejixiaList() {
        // All fields read later by the dialog, by the BLE reset and by the unbind handlers are set
        // before the dialog opens. Returning true consumes the long press so the item click does
        // not also fire.
        xlistview_kejixia.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
                keysChangAn = keys_kejixia.get(position);
                deKeyId = keys_kejixia.get(position).getKeyId();
                lockKeyId = keys_kejixia.get(position).getLockId();
                lockKeyType=keys_kejixia.get(position).getLock_type();
                lockKeyMac=keys_kejixia.get(position).getLockMac();
                jiebangKey=keys_kejixia.get(position).getLockMac();
                final String types = keys_kejixia.get(position).getTypes();
                // Type "0" marks the admin key; it gets the unbind-admin wording, and every other
                // type gets the delete-key wording.
                uiAlertView = new UIAlertView(getActivity(), (types.equals("0") ? "解绑管理员?" : "删除钥匙"), (types.equals("0") ? "是否解绑管理员?" : "是否删除钥匙"), "是", "取消");
                uiAlertView.show();
                uiAlertView.setClicklistener(new UIAlertView.ClickListenerInterface() {
                    @Override
                    public void doLeft() {
                        // Only the admin key (type "0") may reset the lock. The connect leads to
                        // the RESET_LOCK step in onDeviceConnected; a "6587" lock is unbound
                        // through the server, as in the second list.
                        if (types.equals("0") && lockKeyType.equals("6587")) {
                            cz = 5;
                            sid = "" + SPUtils.get(MyApplcation.ctx, null, "session", "");
                            showProgressDialog("正在解绑,请稍后......",false);
                            keyTwoPresenter.onUnbindLock("".equals(sid) ? uid : sid,lockKeyId,deKeyId,"");
                        } else if (types.equals("0")) {
                            showProgressDialog("正在删除，请保持蓝牙和锁链接...", true);
                            bleSession.setOperation(Operation.RESET_LOCK);
                            mTTLockAPI.connect(keys_kejixia.get(position).getLockMac());
                        } else {
                            ByAlert.alert("非管理员不能删除钥匙");
                        }
                        uiAlertView.dismiss();
                    }

                    @Override
                    public void doRight() {
                        uiAlertView.dismiss();
                    }
                });
                return true;
            }
        });
        // Status codes "110402", "110405", "110408" and "110410" each only show their alert. Any
        // other status goes on to the expiry check and then opens a management screen. curKeys,
        // lockid and locMac are set first, even for blocked keys.
        xlistview_kejixia.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                curKeys = keys_kejixia.get(position);
                Log.d("=====keji==",curKeys.toString());
                lockid = keys_kejixia.get(position).getLockId();
                locMac = keys_kejixia.get(position).getLockMac();
                final String types = keys_kejixia.get(position).getTypes();
                final String status = keys_kejixia.get(position).getStatus();
                final String lock_type=keys_kejixia.get(position).getLock_type();
                if (status.equals("110402")) {
                    ByAlert.alert("该钥匙待接受");
                } else if (status.equals("110405")) {
                    ByAlert.alert("该钥匙已冻结");
                } else if (status.equals("110408")) {
                    ByAlert.alert("该钥匙已删除");
                } else if (status.equals("110410")) {
                    ByAlert.alert("该钥匙已重置");
                } else {
                    // An end date of 0 means no expiry. Otherwise both values are seconds and the
                    // key fails once now reaches the end: with end 1000, now 999 passes and now
                    // 1000 is rejected.
                    if(keys_kejixia.get(position).getEndDate()!=0){
                        Long currertTime = System.currentTimeMillis() / 1000;
                        Long endTime = keys_kejixia.get(position).getEndDate();
                        if (currertTime>=endTime) {
                            ByAlert.alert("该钥匙已失效");
                            return;
                        }
                    }
                    // "6587" locks open KeyGuanLiActivity for result with code 110, which
                    // onActivityResult uses to switch tabs. Other locks open ActivityGuanLiKey
                    // with the whole Key serialized under "key" and its list position.
                    if(lock_type.equals("6587")){
                        Intent intent = new Intent(getActivity(), KeyGuanLiActivity.class);
                        intent.putExtra("activity", "one");
                        intent.putExtra("leixing", types);
                         startActivityForResult(intent, 110);

                    }else {
                        Intent intent = new Intent(getActivity(), ActivityGuanLiKey.class);
                        intent.putExtra("activity", "one");
                        intent.putExtra("leixing", types);
                        intent.putExtra("position", position);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("key", (Serializable) keys_kejixia.get(position));
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }
                }
            }
        });
    }


    //----------白马锁---------------------------------------------
    private void initBaimaSlock() {
        // Builds the second list and adapter and wires its listeners through inits. initGreenDao
        // returns at once after its first run. The refresh handler only sets cz and reloads sid;
        // update ends the refresh animation.
        BasePtr.setRefreshOnlyStyle(commend_anchor_ptr_baima);
        keys = new ArrayList<>();
        beifenBean=new DownBeifenBean();
        uid = "" + SPUtils.get(getActivity(), null, "user_ID", "");
        sid = "" + SPUtils.get(MyApplcation.ctx, null, "session", "");
        kensBean_baima = new ArrayList<>();
        inits();
        initGreenDao();
        adapter = new KeyTwoAdapter(getActivity(), keys);
        xlistview.setAdapter(adapter);
        commend_anchor_ptr_baima.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                cz = 4;
                sid = "" + SPUtils.get(MyApplcation.ctx, null, "session", "");
            }
        });
        commend_anchor_ptr_baima.autoRefresh();
    }

    /**
     * Sets this fragment as the SLock common callback again each time it resumes, as init does.
     */
    @Override
    public void onResume() {
        super.onResume();
        SLock.getServices().setIsDebug(true);
        SLock.getServices().setCommonCallback(this);
    }

    /**
     * Rebuilds whichever list clockProduct's parity currently selects.
     */
    public void refreshList(){
        if (clockProduct%2==1){
            initKejixiaSlock();
        }else {
            initBaimaSlock();
        }
    }

    public void refresh() {
    }

    /**
     * Undoes init's registration and BLE start, and drops any SLock Bluetooth connection.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        getActivity().unregisterReceiver(loginReceiver);
        mTTLockAPI.stopBleService(getActivity());
        SLock.getServices().disconnectBle();
    }

    private void inits() {

        // Second-list long press: fills the same static fields as the first list's handler, so the
        // shared unbind-success handling in update applies to both lists.
        xlistview.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
                // 长按了listview
                keysChangAn = keys.get(position);
                deKeyId = keys.get(position).getKeyId();
                lockKeyId = keys.get(position).getLockId();
                lockKeyType=keys.get(position).getLock_type();
                lockKeyMac=keys.get(position).getLockMac();
                jiebangKey=keys.get(position).getLockMac();
                final String types = keys.get(position).getTypes();
                uiAlertView = new UIAlertView(getActivity(), (types.equals("0") ? "解绑管理员?" : "删除钥匙"), (types.equals("0") ? "是否解绑管理员?" : "是否删除钥匙"), "是", "取消");
                uiAlertView.show();
                uiAlertView.setClicklistener(new UIAlertView.ClickListenerInterface() {
                    @Override
                    public void doLeft() {
                        // cz is set to 5 before any request so that toRefreshData can repeat the
                        // unbind after a session refresh. An admin key is only unbound when its
                        // lock type is "6587"; a non-admin key of any type is unbound, without a
                        // progress dialog.
                        cz = 5;
                        sid = "" + SPUtils.get(MyApplcation.ctx, null, "session", "");
                        if (types.equals("0")) {//管理员
                              if(lockKeyType.equals("6587")){
                                  showProgressDialog("正在解绑,请稍后......",false);
                                  if ("".equals(sid)) {
                                      keyTwoPresenter.onUnbindLock(uid,lockKeyId,deKeyId,"");
                                  }else {
                                      keyTwoPresenter.onUnbindLock(sid,lockKeyId,deKeyId,"");
                                  }
                            }
                        } else { //非管理员
                            if ("".equals(sid)) {
                                keyTwoPresenter.onUnbindLock(uid,lockKeyId,deKeyId,"");
                            }else {
                                keyTwoPresenter.onUnbindLock(sid,lockKeyId,deKeyId,"");
                            }
                        }
                        uiAlertView.dismiss();
                    }

                    @Override
                    public void doRight() {
                        uiAlertView.dismiss();
                    }
                });
                return true;
            }
        });
        // Same status and expiry rules as the first list. Here only "6587" locks open a screen;
        // other types do nothing after the checks.
        xlistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                curKeys = keys.get(position);
                lockid = keys.get(position).getLockId();
                locMac = keys.get(position).getLockMac();
                final String types = keys.get(position).getTypes();
                final String status = keys.get(position).getStatus();
                final String lock_type=keys.get(position).getLock_type();
                if (status.equals("110402")) {
                    ByAlert.alert("该钥匙待接受");
                } else if (status.equals("110405")) {
                    ByAlert.alert("该钥匙已冻结");
                } else if (status.equals("110408")) {
                    ByAlert.alert("该钥匙已删除");
                } else if (status.equals("110410")) {
                    ByAlert.alert("该钥匙已重置");
                } else {
                    if(keys.get(position).getEndDate()!=0){
                        Long currertTime = System.currentTimeMillis() / 1000;
                        Long endTime = keys.get(position).getEndDate();
                        if (currertTime>=endTime) {
                            ByAlert.alert("该钥匙已失效");
                            return;
                        }
                    }
                    if(lock_type.equals("6587")){
                        Intent intent = new Intent(getActivity(), KeyGuanLiActivity.class);
                        intent.putExtra("activity", "one");
                        intent.putExtra("leixing", types);
                        startActivityForResult(intent, 110);

                    }
                }
            }
        });
    }

    /**
     * 初始化锁api
     */
    public void initTTLock() {
        LogUtil.d("create TTLockAPI", DBG);
        mTTLockAPI = new TTLockAPI(mContext, mTTLockCallback);
    }

    /**
     * The static session makes "zhujias.db" open only once per process. Later calls return before
     * touching keyDao, which keeps the first session's DAO.
     */
    private void initGreenDao() {
        if (daoSession != null) {
            return;
        }
        DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(getActivity().getApplicationContext(), "zhujias.db", null);
        Database db = helper.getWritableDb();
        daoSession = new DaoMaster(db).newSession();
        keyDao = daoSession.getKeyDao();
    }

    public static DaoSession getDaoSession() {
        return daoSession;
    }


    @Override
    public void onClick(View v) {

        // close_icon works in two steps: the first tap shows the hidden search row, and a tap
        // while it is visible runs the search (first list only) with the same rules as the
        // keyboard action. save increments clockProduct and rebuilds the list its new parity
        // selects.
        switch (v.getId()) {
            case R.id.close_icon:
                sid = "" + SPUtils.get(MyApplcation.ctx, null, "session", "");
                isLock=(boolean) SPUtils.get(MyApplcation.ctx, null, "ISLOCK",false);
                if (li_search.getVisibility() == View.GONE || li_search.getVisibility() == View.INVISIBLE) {
                    li_search.setVisibility(View.VISIBLE);
                } else {
                    if(!mykey_sousuo.getText().toString().equals("")){
                        if (clockProduct % 2 == 1) {
                            cz = 2;
                            if ("".equals(sid)) {
                                keyPresenter.myKey(uid, mykey_sousuo.getText().toString().trim(),isLock);
                            } else {
                                keyPresenter.myKey(sid, mykey_sousuo.getText().toString().trim(),isLock);
                            }
                            userPresenter.getOpenId(uid);
                        }
                    }else{
                        if (clockProduct % 2 == 1) {
                            cz = 2;
                            if ("".equals(sid)) {
                                keyPresenter.myKey(uid, "",isLock);
                            } else {
                                keyPresenter.myKey(sid, "",isLock);
                            }
                            userPresenter.getOpenId(uid);
                        }
                    }
                }
                break;
            case R.id.mykey_add:
                startActivity(new Intent(getActivity(),SheBeiTwoActivity.class));
                break;
            case R.id.mykey_add_kejixia:
                startActivity(new Intent(getActivity(), ActivitySheBei.class));
                break;
            case R.id.mykey_yuyue:
                startActivity(new Intent(getActivity(), ActivityKeyYuYue.class));
                break;
            case R.id.mykey_yuyue_kejixia:
                startActivity(new Intent(getActivity(), ActivityKeyYuYue.class));
                break;
            case R.id.save:
                clockProduct++;
                if (clockProduct % 2 == 1) {
                    add_shap_title_tv.setText("住家智能锁");
                    commend_anchor_ptr_kejixia.setVisibility(View.VISIBLE);
                    commend_anchor_ptr_baima.setVisibility(View.GONE);
                    initKejixiaSlock();
                } else {
                    add_shap_title_tv.setText("住家锁(锁芯锁)");
                    commend_anchor_ptr_kejixia.setVisibility(View.GONE);
                    commend_anchor_ptr_baima.setVisibility(View.VISIBLE);
                    initBaimaSlock();
                }
                break;
        }
    }



    /**
     * Both actions reload sid and isLock first, because uploadData and myKey send whichever of sid
     * or uid applies at that moment.
     */
    BroadcastReceiver loginReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            sid = "" + SPUtils.get(MyApplcation.ctx, null, "session", "");
            isLock=(boolean) SPUtils.get(MyApplcation.ctx, null, "ISLOCK",false);

            // cz is set before each request so a later session refresh repeats the same request.
            if ((intent.getAction()).equals("ADDALISA")) {
                cz = 1;
                uploadData();
            } else {
                cz = 2;
                uid = "" + SPUtils.get(getActivity(), null, "user_ID", "");
                if ("".equals(sid)) {
                    keyPresenter.myKey(uid, mykey_sousuo.getText().toString().trim(),isLock);
                } else {
                    keyPresenter.myKey(sid, mykey_sousuo.getText().toString().trim(),isLock);
                }
                userPresenter.getOpenId(uid);
                if (adapter != null)
                    adapter.notifyDataSetChanged();
            }

        }
    };

//  锁的蓝牙操作回调
    public TTLockCallback mTTLockCallback = new TTLockCallback() {
        @Override
        public void onFoundDevice(ExtendedBluetoothDevice device) {
            Log.d("=====tt","onFoundDevice()"+device.toString());
            // Every scanned device is broadcast, even one with no stored key, so other screens can
            // list nearby locks.
            broadcastUpdate(ACTION_BLE_DEVICE, "DEVICE", device);

            // A device is only connected from a scan when the local database holds a key for the
            // current access token and this MAC, and the operation is one listed below; UNLOCK,
            // for example, never connects from here.
            Key key = DbService.getKeyByAccessTokenAndLockmac(MyPreference.getStr(mContext, MyPreference.ACCESS_TOKEN), device.getAddress());
            if (key != null) { // 如果上面有这把锁
                switch (bleSession.getOperation()) {
                    case SET_LOCK_TIME:
                        // Time and log operations connect only to the lock named in the session.
                        // An electronic key reset connects only to the tapped key's lock; a lock
                        // reset only to the long-pressed key's lock.
                        if (device.getAddress().equals(bleSession.getLockmac()))
                            mTTLockAPI.connect(device);
                        break;
                    case RESET_KEYBOARD_PASSWORD:
                        // The flag is cleared before connecting, so the device being found again
                        // in the same scan does not start a second connection.
                        if (ActivityYongHu.addLock) {
                            ActivityYongHu.addLock = false;
                            mTTLockAPI.connect(device);
                        }
                        break;
                    case RESET_EKEY:
                        if (curKeys != null && device.getAddress().equals(curKeys.getLockMac()))
                            mTTLockAPI.connect(device);
                        break;
                    case RESET_LOCK:
                        if (keysChangAn != null && device.getAddress().equals(keysChangAn.getLockMac()))
                            mTTLockAPI.connect(device);
                        break;
                    case GET_LOCK_TIME:
                    case GET_OPERATE_LOG:
                        if (device.getAddress().equals(bleSession.getLockmac()))
                            mTTLockAPI.connect(device);
                        break;

                }
            }

        }


        // Card number kept by onModifyICCardPeriod until onSetLockTime registers the card on the
        // server.
        private long cardno;

        @Override
        public void onDeviceConnected(ExtendedBluetoothDevice device) {
            LogUtil.d("bleSession.getOperation():" + bleSession.getOperation(), DBG);

            Key key = DbService.getKeyByAccessTokenAndLockmac(MyPreference.getStr(mContext, MyPreference.ACCESS_TOKEN), device.getAddress());
            String openid = String.valueOf(SPUtils.get(getActivity(), null, "openid", ""));
            int _uid;
            if (openid.equals("")) {
                _uid = Integer.parseInt(SPUtils.get(getActivity(), null, "user_ID", "") + "");
            } else {
                _uid = Integer.parseInt(SPUtils.get(getActivity(), null, "openid", "") + "");
            }

            curKey = curKeys;
            // Cleared before the command is sent, so a drop before the reply makes
            // onDeviceDisconnected retry once.
            operateSuccess = false;
            // 判断蓝牙的操作类型
            switch (bleSession.getOperation()) {
                case UNLOCK:
                case CLICK_UNLOCK:
                    // Admin keys unlock with the admin password. User keys pass their validity
                    // window, stored in seconds, as milliseconds: a start of 1000 s becomes
                    // 1,000,000 ms.
                    if (null != key) {
                        if (key.isAdmin()) {
                            mTTLockAPI.unlockByAdministrator(device, _uid, key.getLockVersion(), key.getAdminPs(), key.getUnlockKey(), key.getLockFlagPos(), System.currentTimeMillis(), key.getAesKeystr(), key.getTimezoneRawOffset());
                        } else {
                            mTTLockAPI.unlockByUser(device, _uid, key.getLockVersion(), key.getStartDate() * 1000, key.getEndDate() * 1000, key.getUnlockKey(), key.getLockFlagPos(), key.getAesKeystr(), key.getTimezoneRawOffset());
                        }
                    }
                    break;

                case SET_ADMIN_KEYBOARD_PASSWORD:
                    mTTLockAPI.setAdminKeyboardPassword(device,_uid, curKey.getLockVersion(), curKey.getAdminPs(), curKey.getUnlockKey(), curKey.getLockFlagPos(), curKey.getAesKeystr(), bleSession.getPassword());
                    break;

                case SET_DELETE_PASSWORD:
                    mTTLockAPI.setDeletePassword(device,_uid, curKey.getLockVersion(), curKey.getAdminPs(), curKey.getUnlockKey(), curKey.getLockFlagPos(), curKey.getAesKeystr(), bleSession.getPassword());
                    break;

                case SET_LOCK_TIME:
                    // Sets the lock to the phone's own clock; CHECKDEVICETIME and the post-unlock
                    // step use the server-corrected time instead.
                    mTTLockAPI.setLockTime(device,_uid, curKey.getLockVersion(), curKey.getUnlockKey(), System.currentTimeMillis(), curKey.getLockFlagPos(), curKey.getAesKeystr(), key.getTimezoneRawOffset());
                    break;
                case RESET_KEYBOARD_PASSWORD:
                    mTTLockAPI.resetKeyboardPassword(device,_uid, curKey.getLockVersion(), curKey.getAdminPs(), curKey.getUnlockKey(), curKey.getLockFlagPos(), curKey.getAesKeystr());
                    break;
                case RESET_EKEY:
                    // The lock gets the key's flag position plus one, so a stored 3 is sent as 4.
                    // onResetEKey then stores whatever position the lock reports.
                    mTTLockAPI.resetEKey(device,_uid, curKey.getLockVersion(), curKey.getAdminPs(), curKey.getLockFlagPos() + 1, curKey.getAesKeystr());
                    break;
                case RESET_LOCK:
                    // Uses the long-pressed key, not curKey, so the lock reset acts on the lock
                    // chosen in the long-press dialog.
                    mTTLockAPI.resetLock(device,_uid, keysChangAn.getLockVersion(), keysChangAn.getAdminPs(), keysChangAn.getUnlockKey(), keysChangAn.getLockFlagPos() + 1, keysChangAn.getAesKeystr());
                    break;

                case GET_LOCK_TIME:
                    mTTLockAPI.getLockTime(device, curKey.getLockVersion(), curKey.getAesKeystr(), curKey.getTimezoneRawOffset());
                    break;

                case GET_OPERATE_LOG:
                    mTTLockAPI.getOperateLog(device, curKey.getLockVersion(), curKey.getAesKeystr(), curKey.getTimezoneRawOffset());
                    break;

                case ADD_ADMIN:
                    mTTLockAPI.addAdministrator(device);
                    break;

                // The up direction locks and the down direction unlocks; both pass 0 as the user
                // number and choose admin or user rights from the stored key.
                case LOCKCAR_UP:
                    if (key.isAdmin()) {
                        mTTLockAPI.lockByAdministrator(device, 0, key.getLockVersion(), key.getAdminPs(), key.getUnlockKey(), key.getLockFlagPos(), key.getAesKeystr());
                    } else {
                        mTTLockAPI.lockByUser(device, 0, key.getLockVersion(), key.getStartDate() * 1000, key.getEndDate() * 1000, key.getUnlockKey(), key.getLockFlagPos(), key.getAesKeystr(), key.getTimezoneRawOffset());
                    }
                    break;
                case LOCKCAR_DOWN:
                    if (key.isAdmin()) {
                        mTTLockAPI.unlockByAdministrator(device, 0, key.getLockVersion(), key.getAdminPs(), key.getUnlockKey(), key.getLockFlagPos(), System.currentTimeMillis(), key.getAesKeystr(), key.getTimezoneRawOffset());
                    } else {
                        mTTLockAPI.unlockByUser(device, 0, key.getLockVersion(), key.getStartDate() * 1000, key.getEndDate() * 1000, key.getUnlockKey(), key.getLockFlagPos(), key.getAesKeystr(), key.getTimezoneRawOffset());
                    }
                    break;
                case DELETE_ONE_KEYBOARDPASSWORD:
                    mTTLockAPI.deleteOneKeyboardPassword(device,0, key.getLockVersion(), key.getAdminPs(), key.getUnlockKey(), key.getLockFlagPos(), 0, bleSession.getPassword(), key.getAesKeystr());
                    break;
                // The IC card operations take their credentials from static keys the card screens
                // set before connecting; DELETEICCARD parses that screen's card number string as a
                // long.
                case ADDICCARD:
                    Log.d("====iccard=", "isture");
                    mTTLockAPI.addICCard(device, 0, ActivityAddICCard.localKey.getLockVersion(), ActivityAddICCard.localKey.getAdminPs(), ActivityAddICCard.localKey.getUnlockKey(), ActivityAddICCard.localKey.getLockFlagPos(), ActivityAddICCard.localKey.getAesKeystr());
                    break;
                case DELETEICCARD:
                    mTTLockAPI.deleteICCard(device,0, ActivityICCardList.localKey.getLockVersion(), ActivityICCardList.localKey.getAdminPs(), ActivityICCardList.localKey.getUnlockKey(), ActivityICCardList.localKey.getLockFlagPos(), Long.parseLong(ActivityICCardList.cardNo), ActivityICCardList.localKey.getAesKeystr());
                    break;
                case CLEARICCARD:
                    mTTLockAPI.clearICCard(device,0, ActivityICCardList.localKey.getLockVersion(), ActivityICCardList.localKey.getAdminPs(), ActivityICCardList.localKey.getUnlockKey(), ActivityICCardList.localKey.getLockFlagPos(), ActivityICCardList.localKey.getAesKeystr());
                    break;
                // Starts a chain: onUnlock sets the lock time, onSetLockTime then asks for the
                // operation log, and onGetOperateLog uploads it. User type "0" unlocks as admin.
                // The user number is chosen as _uid is above.
                case DOUNLOCK:
                    TTLockAPI instance = mTTLockAPI;
                    if (ActivityGuanLiKey.localKey.getUser_type().equals("0")) {
                        instance.unlockByAdministrator(null, Integer.parseInt(openid.equals("")? SPUtils.get(getActivity(), null, "user_ID", "") + "" : SPUtils.get(getActivity(), null, "openid", "") + ""), ActivityGuanLiKey.localKey.getLockVersion(), ActivityGuanLiKey.localKey.getAdminPs(), ActivityGuanLiKey.localKey.getUnlockKey(), ActivityGuanLiKey.localKey.getLockFlagPos(), System.currentTimeMillis(), ActivityGuanLiKey.localKey.getAesKeystr(), ActivityGuanLiKey.localKey.getTimezoneRawOffset());
                    } else {
                        instance.unlockByUser(null, Integer.parseInt(openid.equals("")? SPUtils.get(getActivity(), null, "user_ID", "") + "" : SPUtils.get(getActivity(), null, "openid", "") + ""), ActivityGuanLiKey.localKey.getLockVersion(), ActivityGuanLiKey.localKey.getStartDate() * 1000, ActivityGuanLiKey.localKey.getEndDate() * 1000, ActivityGuanLiKey.localKey.getUnlockKey(), ActivityGuanLiKey.localKey.getLockFlagPos(), ActivityGuanLiKey.localKey.getAesKeystr(), ActivityGuanLiKey.localKey.getTimezoneRawOffset());
                    }
                    break;
                case DEVICETIME:
                    mTTLockAPI.getLockTime(device, ActivityGuanLiKey.localKey.getLockVersion(), ActivityGuanLiKey.localKey.getAesKeystr(), ActivityGuanLiKey.localKey.getTimezoneRawOffset());
                    break;
                case CHECKDEVICETIME:
                    // Example: if serviceTime was 5,000 ms when phoneTime was 2,000 ms and the
                    // phone now reads 2,600 ms, the lock is set to 5,600 ms. With neither stored,
                    // both default to 0 and the phone time is used unchanged.
                    long serviceTime = (long) SPUtils.get(getActivity(), null, "serviceTime", 0L);
                    long phoneTime = (long) SPUtils.get(KeyFragment.this.getActivity(), null, "phoneTime", 0L);
                    // 以服务端时间为准，加上手机记录后经过的时间
                    long lockTime = System.currentTimeMillis() - phoneTime + serviceTime;
                    Log.d("====onSetLockTime=", lockTime + "");
                    mTTLockAPI.setLockTime(device, _uid, ActivityGuanLiKey.localKey.getLockVersion(), ActivityGuanLiKey.localKey.getUnlockKey(), lockTime, ActivityGuanLiKey.localKey.getLockFlagPos(), ActivityGuanLiKey.localKey.getAesKeystr(), ActivityGuanLiKey.localKey.getTimezoneRawOffset());
                    break;
                case ADD_ONCE_KEYBOARD_PASSWORD:
                    // Admin keys (types "0") may send any window chosen on the passcode screen.
                    // Other keys can only add passcodes that stay within their own validity,
                    // converted from seconds to milliseconds.
                    Key key1 = ActivityFaSongPass.key;
                    if ("0".equals(key1.getTypes())) {
                        mTTLockAPI.addPeriodKeyboardPassword(device, ActivityFaSongPass.openId,key1.getLockVersion(), key1.getAdminPs(), key1.getUnlockKey(), key1.getLockFlagPos(), ActivityFaSongPass.pass, ActivityFaSongPass.customStartTime, ActivityFaSongPass.customEndTime, key1.getAesKeystr(), key1.getTimezoneRawOffset());
                    } else {
                        mTTLockAPI.addPeriodKeyboardPassword(device, ActivityFaSongPass.openId, key1.getLockVersion(), key1.getAdminPs(), key1.getUnlockKey(), key1.getLockFlagPos(), ActivityFaSongPass.pass, key1.getStartDate() * 1000, key1.getEndDate()*1000, key1.getAesKeystr(), key1.getTimezoneRawOffset());
                    }
                    break;
            }
        }

        @Override
        public void onDeviceDisconnected(ExtendedBluetoothDevice device) {
            // Counts drops while an operation is pending; a drop after a completed operation
            // resets it to 0. While an operation is still pending, the first drop reconnects and
            // the second gives up, broadcasts the disconnect and resets the count to 0.
            diconectNum++;
            Log.d("====iccard=", "onDeviceDisconnected()");
            if (!operateSuccess) {
                if (diconectNum < 2) {
                    mTTLockAPI.connect(device); // 连接不上重试一次
                } else {
                    broadcastUpdate(ACTION_GATT_DISCONNECTED, "DEVICE", device);
                    diconectNum = 0;
                }
            } else {
                diconectNum = 0;
                broadcastUpdate(ACTION_GATT_DISCONNECTED, "DEVICE", device);
            }
            // Runs on every drop, including the first one that triggers a reconnect.
            closeProgressDialog();
        }


        // On success every value the lock returned is rebroadcast as "ADDADMIN". setPackage limits
        // delivery to this app's own receivers.
        @Override
        public void onAddAdministrator(ExtendedBluetoothDevice device, String lockVersionString, String adminPs, String unlockKey, String adminKeyboardPwd, String deletePwd, String pwdInfo, long timestamp, String aesKeystr, int feature, String modelNumber, String hardwareRevision, String firmwareRevision, Error error) {
            Log.d("=====tt","onAddAdministrator()");
            Log.d("onAddAdministrator", "添加管理员:" + error + ",lockVersion--->" + lockVersionString + "电量------>" + device.getBatteryCapacity());
            operateSuccess = true;
            if (error == Error.SUCCESS) {
                Intent intent = new Intent("ADDADMIN");
                intent.putExtra("extendedBluetoothDevice", device);
                intent.putExtra("lockVersionString", lockVersionString);
                intent.putExtra("adminPs", adminPs);
                intent.putExtra("unlockKey", unlockKey);
                intent.putExtra("adminKeyboardPwd", adminKeyboardPwd);
                intent.putExtra("deletePwd", deletePwd);
                intent.putExtra("pwdInfo", pwdInfo);
                intent.putExtra("timestamp", timestamp);
                intent.putExtra("aesKeystr", aesKeystr);
                intent.putExtra("feature", feature);
                intent.putExtra("modelNumber", modelNumber);
                intent.putExtra("hardwareRevision", hardwareRevision);
                intent.putExtra("firmwareRevision", firmwareRevision);
                intent.setPackage(MyApplcation.ctx.getPackageName());
                MyApplcation.ctx.sendBroadcast(intent);
            } else {
                toast(error.getErrorMsg());
            }
        }


        // The new flag position is written into curKey and saved, so the next reset starts from
        // the position the lock reported.
        @Override
        public void onResetEKey(ExtendedBluetoothDevice device, int lockFlagPos, Error error) {
            operateSuccess = true;
            Log.d("=====tt","onResetEKey()");
            if (error == Error.SUCCESS) {
                curKey.setLockFlagPos(lockFlagPos);
                DbService.updateKey(curKey);
                toast("重置电子钥匙成功，锁标志位:" + lockFlagPos);
            } else {
                toast(error.getErrorMsg());
            }
            closeProgressDialog();
        }


        // The new admin keypad password is written into curKey and saved locally only after the
        // lock accepts it.
        @Override
        public void onSetAdminKeyboardPassword(ExtendedBluetoothDevice device, String password, Error error) {
            operateSuccess = true;
            if (error == Error.SUCCESS) {
                curKey.setAdminKeyboardPwd(password);
                DbService.updateKey(curKey);
                toast("设置管理码成功:" + password);
            } else {
                toast(error.getErrorMsg());
            }
            closeProgressDialog();
        }


        // The delete password is stored the same way, and only after the lock confirms it.
        @Override
        public void onSetDeletePassword(ExtendedBluetoothDevice device, String password, Error error) {
            operateSuccess = true;
            if (error == Error.SUCCESS) {
                curKey.setDeletePwd(password);
                DbService.updateKey(curKey);
                toast("设置清空码成功:" + password);
            } else {
                toast(error.getErrorMsg());
            }
            closeProgressDialog();
        }


        // A successful unlock is not reported here. The lock time is set to the server-corrected
        // clock (same formula as CHECKDEVICETIME), and onSetLockTime carries on according to the
        // operation.
        @Override
        public void onUnlock(ExtendedBluetoothDevice device, int uniqueid, int lockFlagPos, long lockTime, Error error) {
           Log.d("====iccard=", "onUnlock==error" + device.toString());
            operateSuccess = true;
            if (error == Error.SUCCESS) {
                int timezoneRawOffset = curKey.getTimezoneRawOffset();
                String userId = "" + SPUtils.get(getActivity(), null, "user_ID", "");
                String timeDifference = "" + SPUtils.get(getActivity(), null, "shiacha", "");
                long serviceTime = (long) SPUtils.get(getActivity(), null, "serviceTime", 0L);
                long phoneTime = (long) SPUtils.get(getActivity(), null, "phoneTime", 0L);
                long currentTime = System.currentTimeMillis() - phoneTime + serviceTime;
                Log.d("===settime", phoneTime + "==" + serviceTime);
                mTTLockAPI.setLockTime(device, 0, curKey.getLockVersion(), curKey.getUnlockKey(), currentTime, curKey.getLockFlagPos(), curKey.getAesKeystr(), curKey.getTimezoneRawOffset());
            } else {
                toast(error.getErrorMsg());
            }
            closeProgressDialog();
            try {
                closeProgressDialog();
            }catch (Exception e){
            }
        }

        @Override
        public void onLock(ExtendedBluetoothDevice device, int status, Error error) {
            Log.d("====iccard=", "onLock==自动关锁error");
            operateSuccess = true;
            if (error == Error.SUCCESS) {
                toast("关锁成功");
            } else {
                toast(error.getErrorMsg());
            }
            closeProgressDialog();
        }

        // After a successful time set, ADDICCARD registers the card number saved by
        // onModifyICCardPeriod on the server and broadcasts "ADDICCARD". DOUNLOCK reads the
        // operation log, and CHECKDEVICETIME broadcasts "checkLockTime". Every other operation
        // only closes the progress dialog.
        @Override
        public void onSetLockTime(ExtendedBluetoothDevice device, Error error) {
            Log.d("====onSetLockTime=", "onSetLockTime==设置锁时间error==" + error.toString());
            operateSuccess=true;
            if (error == Error.SUCCESS) {
                switch (bleSession.getOperation()) {
                    case ADDICCARD:
                         userPresenter.addIcCard(uid, ActivityAddICCard.localKey.getLockId(), cardno+"", ActivityAddICCard.icCardName, ActivityAddICCard.startDate, ActivityAddICCard.endDate);
                        getActivity().sendBroadcast(new Intent("ADDICCARD"));
                        break;
                    case DOUNLOCK:
                        mTTLockAPI.getOperateLog(device, curKey.getLockVersion(), curKey.getAesKeystr(), curKey.getTimezoneRawOffset());
                        break;
                    case CHECKDEVICETIME:
                        getActivity().sendBroadcast(new Intent("checkLockTime"));
                        break;
                }
			}else {
                toast(error.getErrorMsg());
            }
            closeProgressDialog();
        }


        // The lock's time is handed to whichever screen listens for "getLockTime", under the extra
        // "locktime".
        @Override
        public void onGetLockTime(ExtendedBluetoothDevice device, long time, Error error) {
            operateSuccess = true;
            if (error == Error.SUCCESS) {
                Log.d("===onGetLockTime", time + "");
                Intent intent = new Intent("getLockTime");
                intent.putExtra("locktime", time);
                getActivity().sendBroadcast(intent);
            } else {
                toast(error.getErrorMsg());
            }
            closeProgressDialog();
        }


        // The new passcode info and timestamp are stored on curKey, and "suo_ok" tells the waiting
        // screen the reset succeeded.
        @Override
        public void onResetKeyboardPassword(ExtendedBluetoothDevice device, String pwdInfo, long timestamp, Error error) {
            operateSuccess = true;
            if (error == Error.SUCCESS) {
                toast("成功重置键盘密码");
                curKey.setPwdInfo(pwdInfo);
                curKey.setTimestamp(timestamp);
                DbService.updateKey(curKey);
                Intent intent = new Intent("suo_ok");
                getActivity().sendBroadcast(intent);
            } else {
                toast(error.getErrorMsg());
            }
            closeProgressDialog();
        }


        // The dialog is closed first, so it goes away whether the reset failed or succeeded. On
        // success the reset key is saved through SaveKeyBean and the server unbind is requested
        // with uid and the long-press ids.
        @Override
        public void onResetLock(ExtendedBluetoothDevice device, Error error) {
            Log.d("====iccard=", "onResetLock==自动关锁error" + error);
            try {
                closeProgressDialog();
            }catch (Exception e){
            }
            operateSuccess = true;
            if (error == Error.SUCCESS) {
                toast("锁重置成功，当前钥匙已失效");
                SaveKeyBean.saveDataTwo("1",keysChangAn);
                userPresenter.unbindLock(uid,lockKeyId,deKeyId,"");
            }else {
                toast(error.getErrorMsg());
            }
        }


        // The lock reports times in milliseconds and the server takes seconds: 1,500,000 ms is
        // sent as "1500". The error message is toasted whether the add succeeded or failed.
        @Override
        public void onAddKeyboardPassword(ExtendedBluetoothDevice device, int addType, String password, long startTime, long endTime, Error error) {
            operateSuccess = true;
            if (error == Error.SUCCESS) {
                long startTime_second = startTime / 1000;
                long endTime_second = endTime / 1000;
                keyPresenter.onAddPass(uid,lockid,"",TimesUtils.getStamp(),String.valueOf(startTime_second),String.valueOf(endTime_second),password);
            }
            toast(error.getErrorMsg());
        }

        @Override
        public void onModifyKeyboardPassword(ExtendedBluetoothDevice device, int i, String s, String s2, Error error) {

        }

        @Override
        public void onDeleteOneKeyboardPassword(ExtendedBluetoothDevice device, int uniqueid, String password, Error error) {
            operateSuccess = true;
            if (error == Error.SUCCESS) {
                toast("通过蓝牙删除密码成功");
            } else {
                toast(error.getErrorMsg());
            }
            closeProgressDialog();
        }

        @Override
        public void onDeleteAllKeyboardPassword(ExtendedBluetoothDevice device, Error error) {

        }


        /**
         * 锁的操作记录回调
         *
         * @param device
         * @param records
         * @param error
         */
        @Override
        public void onGetOperateLog(ExtendedBluetoothDevice device, String records, Error error) {
            Log.d("====onSetLockTime=", "onGetOperateLog==error" + error.toString());
            toast("门开了");
            operateSuccess = true;

            getActivity().sendBroadcast(new Intent("UNLOCK"));
            if (error == Error.SUCCESS) {
                sid = "" + SPUtils.get(MyApplcation.ctx, null, "session", "");
                SPUtils.put(MyApplcation.ctx, null, "records", records);
                SPUtils.put(MyApplcation.ctx, null, "records_lockid", lockid);
                long serviceTime = (long) SPUtils.get(getActivity(), null, "serviceTime", 0L);
                long phoneTime = (long) SPUtils.get(getActivity(), null, "phoneTime", 0L);
                if ("".equals(sid)) {
                    userPresenter.uploadHistoryOfUnlock("" + SPUtils.get(getActivity(), null, "user_ID", ""), lockid, records, "1", (System.currentTimeMillis() - phoneTime + serviceTime) / 1000, device.getBatteryCapacity());
                } else {
                    userPresenter.uploadHistoryOfUnlock(sid, lockid, records, "1", (System.currentTimeMillis() - phoneTime + serviceTime) / 1000, device.getBatteryCapacity());
                }
                if (device.getBatteryCapacity() <= 20) {
                    userPresenter.updateDianLiang("" + SPUtils.get(getActivity(), null, "user_ID", ""), lockid, device.getBatteryCapacity() + "");
                }

            } else {
                toast(error.getErrorMsg());
            }
            closeProgressDialog();
        }

        @Override
        public void onSearchDeviceFeature(ExtendedBluetoothDevice device, int status, int isAdmin, Error error) {
            Log.d("====iccard=", "onSearchDeviceFeature"+status+"=="+isAdmin);
        }


        // Part of adding a card with an end date: the lock's card number is kept in cardno and the
        // lock time is set. onSetLockTime, under ADDICCARD, then registers the card on the server.
        @Override
        public void onModifyICCardPeriod(ExtendedBluetoothDevice device, int status, long no, long start, long end, Error error) {
            Log.d("=onModifyICCardPeriod=", "error==" + error);
            if (error == Error.SUCCESS) {
                cardno = no;
                long serviceTime = (long) SPUtils.get(getActivity(), null, "serviceTime", 0L);
                long phoneTime = (long) SPUtils.get(getActivity(), null, "phoneTime", 0L);
                long lockTime = System.currentTimeMillis() - phoneTime + serviceTime;
                mTTLockAPI.setLockTime(device,0, curKey.getLockVersion(), curKey.getUnlockKey(), lockTime, curKey.getLockFlagPos(), curKey.getAesKeystr(), curKey.getTimezoneRawOffset());
            }
        }

        // The server copy is removed only after the lock confirms the deletion; its success event
        // then broadcasts "DELETEICCARD".
        @Override
        public void onDeleteICCard(ExtendedBluetoothDevice device, int unixTime, long cardNumber, Error error) {
            Log.d("====iccarddelete=", "error==" + error);
            operateSuccess = true;
            if (error == Error.SUCCESS) {
                userPresenter.deleteIcCard(uid, ActivityICCardList.localKey.getLockId(), ActivityICCardList.cardId);
            }
        }

        // The server list is cleared only after the lock clears its cards; its success event
        // broadcasts "CLEARICCARD".
        @Override
        public void onClearICCard(ExtendedBluetoothDevice device, int status, Error error) {
            Log.d("====iccard=", "onClearICCard");
            operateSuccess = true;
            if (error == Error.SUCCESS) {
                userPresenter.clearIcCardList(uid, ActivityICCardList.localKey.getLockId());
            }
        }

        @Override
        public void onSearchAutoLockTime(ExtendedBluetoothDevice device, int uniqueid, int status, int second, int battery, Error error) {
            Log.d("====iccard=", "onSearchDeviceFeature");
        }

        @Override
        public void onSearchBicycleStatus(ExtendedBluetoothDevice device, int lock_type, int lock_switch_status, Error error) {
            Log.d("====iccard=", "onSearchDeviceFeature");
        }

        @Override
        public void onLock(ExtendedBluetoothDevice device, int error, int type, int battery, long unixTime, Error error1) {
            Log.d("====iccard=", "onLock==自动关锁");
        }

        // Only status 2 goes on. A card with an end date first gets its validity period written to
        // the lock, with start and end seconds times 1000 ("100" becomes 100,000 ms). A card
        // without one is registered on the server at once.
        @Override
        public void onAddICCard(ExtendedBluetoothDevice device, int status, int cardType, long cardNumber, Error error) {
            Log.d("====onAddICCard=", status + "====" + cardType + "===" + cardNumber + "error==" + error.toString());
            operateSuccess=true;
            if (error == Error.SUCCESS) {
                if (status == 2) {
                    if (!ActivityAddICCard.endDate.equals("")) {
                        mTTLockAPI.modifyICPeriod(device,0, ActivityAddICCard.localKey.getLockVersion(), ActivityAddICCard.localKey.getAdminPs(), ActivityAddICCard.localKey.getUnlockKey(), ActivityAddICCard.localKey.getLockFlagPos(), cardNumber, Long.parseLong(ActivityAddICCard.startDate) * 1000, Long.parseLong(ActivityAddICCard.endDate) * 1000, ActivityAddICCard.localKey.getAesKeystr(), ActivityAddICCard.localKey.getTimezoneRawOffset());
                    } else {
                        userPresenter.addIcCard(uid, ActivityAddICCard.localKey.getLockId(), cardNumber + "", ActivityAddICCard.icCardName, ActivityAddICCard.startDate, ActivityAddICCard.endDate);
                        getActivity().sendBroadcast(new Intent("ADDICCARD"));
                    }
                }
            }
        }

        @Override
        public void onModifyFingerPrintPeriod(ExtendedBluetoothDevice device, int n, long l, long l1, long l2, Error error) {

        }

        @Override
        public void onDeleteFingerPrint(ExtendedBluetoothDevice device, int n, long l, Error error) {

        }

        @Override
        public void onClearFingerPrint(ExtendedBluetoothDevice device, int l, Error error) {

        }

        @Override
        public void onAddFingerPrint(ExtendedBluetoothDevice device, int status, int totalCount, long fingerPrintNumber, Error error) {

        }


        @Override
        public void onSetWristbandKeyRssi(Error error) {

        }

        @Override
        public void onSetWristbandKeyToDev(Error error) {

        }

        @Override
        public void onSetWristbandKeyToLock(ExtendedBluetoothDevice device, int rssi, Error error) {

        }

        @Override
        public void onFingerPrintCollection(ExtendedBluetoothDevice device, int status, Error error) {

        }

        @Override
        public void onModifyAutoLockTime(ExtendedBluetoothDevice device, int currentTime, int duration, Error error) {

        }

        @Override
        public void onGetLockVersion(ExtendedBluetoothDevice device, int protocolType, int protocolVersion, int scene, int groupId, int orgId, Error error) {

        }

        @Override
        public void onSetMaxNumberOfKeyboardPassword(ExtendedBluetoothDevice device, int maxNum, Error error) {

        }

        @Override
        public void onRecoveryData(ExtendedBluetoothDevice device, int energy, Error error) {

        }

        @Override
        public void onEnterDFUMode(ExtendedBluetoothDevice device, Error error) {

        }


        @Override
        public void onReadDeviceInfo(ExtendedBluetoothDevice device, String modelNumber, String hardwareRevision, String firmwareRevision,String nbOperator,String nbImei) {

        }

        @Override
        public void onSetLockName(ExtendedBluetoothDevice device, String lockname, Error error) {

        }


        @Override
        public void onResetKeyboardPasswordProgress(ExtendedBluetoothDevice device, int totalCount, Error error){

        }

        @Override
        public void onScreenPasscodeOperate(ExtendedBluetoothDevice device, int type, int status, Error error) {

        }

    };
    /**
     * Reused by every uploadData call; each call overwrites its fields before saving.
     */
    Key upLoadKey = new Key();


    /**
     * Code 1 with RESULT_OK starts a device scan. Code and result both 110, from
     * KeyGuanLiActivity, switch the main screen to tab 1.
     */
    @Override
    public void onActivityResult(final int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && requestCode == 1) {
            // 蓝牙开启了扫描一下试试
            mTTLockAPI.startBTDeviceScan();
        }
        if (requestCode == 110 && resultCode == 110) {
            MainActivity.onSetFragment().setTabSelection(1);
        }


    }

//==================================锁的网络请求

    KeyPresenter keyPresenter;
    KeyTwoPresenter keyTwoPresenter;
    UserPresenter userPresenter;
    public static String lockKeyType="";
    public static String lockKeyMac="";
    /**
     * Receives every presenter result. It first closes the progress dialog and hides the keyboard,
     * catching any failure there. handlerError turns the data into a ResultEntity or null. Both
     * refresh layouts are always completed, then the event type decides what follows.
     */
    @Override
    public void update(Observable observable, Object data) {
        try {
            closeProgressDialog();
            // 2 is InputMethodManager.HIDE_NOT_ALWAYS; the second call hides the keyboard from the
            // window's decor view as well.
            imm.hideSoftInputFromWindow(mykey_sousuo.getWindowToken(), 2);
            imm.hideSoftInputFromWindow(getActivity().getWindow().getDecorView().getWindowToken(), 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        ResultEntity resultEntity = handlerError(data);
        commend_anchor_ptr_baima.refreshComplete();
        commend_anchor_ptr_kejixia.refreshComplete();
        if (resultEntity != null) {
            // After the server accepts the new lock, the saved upload is marked with "2" and the
            // first list is reloaded so the lock appears.
            if (resultEntity.getEventType() == KeyPresenter.addMain_success) {//添加管理员成功
                ByAlert.alert("添加管理员成功");
                cz = 2;
                SaveKeyBean.saveData("2", null);
                bean = (BangDingBean) resultEntity.getData();
                sid = "" + SPUtils.get(MyApplcation.ctx, null, "session", "");
                isLock=(boolean) SPUtils.get(MyApplcation.ctx, null, "ISLOCK",false);
                if ("".equals(sid)) {
                    keyPresenter.myKey(uid, "",isLock);
                } else {
                    keyPresenter.myKey(sid, "",isLock);
                }
                if(adapter!=null)
                    adapter.notifyDataSetChanged();
            } else if (resultEntity.getEventType() == KeyPresenter.addMain_fail) {// 添加管理员失败
                // Server errors and timeouts only show the shared alert. Any other failure also
                // opens UpdateKeyActivity.
                if (resultEntity.getData() instanceof ServerError || resultEntity.getData() instanceof TimeoutError) {// 服务器错误,或者超时时
                    showAlert();
                } else {
                    ByAlert.alert("添加管理员失败");
                    startActivity(new Intent(getActivity(),UpdateKeyActivity.class));
                }
            } else if (resultEntity.getEventType() == KeyPresenter.mykeys_success) {//钥匙列表成功
                li_search.setVisibility(View.GONE);
                kensBean_kejixia = (List<KeysBean>) resultEntity.getData();
                if(kensBean_kejixia.size()>0){
                    clockProduct=1;
                    initClock();
                }
                Log.d("=====keji==",kensBean_kejixia.toString());
                if (kensBean_kejixia != null) {
                    if (kensBean_kejixia.size() > 0) {
                        keys_kejixia.clear();
                        DbService.deleteAllKey();
                        for (int i = 0; i < kensBean_kejixia.size(); i++) {

                            xlistview_kejixia.setVisibility(View.VISIBLE);
                            liner_nokey_kejixia.setVisibility(View.GONE);
                            if (kensBean_kejixia.get(i).getStatus().equals("110408") || kensBean_kejixia.get(i).getStatus().equals("110410")) {
                                // 已删除或已重置的钥匙不显示
                            } else {

                                Key curKey = new Key();
                                curKey.setAccessToken(MyPreference.getStr(mContext, MyPreference.ACCESS_TOKEN));
                                if (kensBean_kejixia.get(i).getType().equals("0")) {
                                    curKey.setAdmin(true);
                                } else {
                                    curKey.setAdmin(false);
                                }
                                // Key keeps the lock version as text, so the server object is
                                // stored as its JSON form.
                                curKey.setLockVersion(GsonUtil.gson.toJson(kensBean_kejixia.get(i).getLock_version()));
                                curKey.setLockName(kensBean_kejixia.get(i).getLock_name());
                                curKey.setLockMac(kensBean_kejixia.get(i).getLock_mac());
                                curKey.setAdminPs(kensBean_kejixia.get(i).getAdminPwd());
                                curKey.setUnlockKey(kensBean_kejixia.get(i).getLock_key());
                                curKey.setAdminKeyboardPwd(kensBean_kejixia.get(i).getNoKeyPwd());
                                curKey.setDeletePwd(kensBean_kejixia.get(i).getDeletePwd());
                                curKey.setPwdInfo("");
                                curKey.setTimestamp(0l);
                                curKey.setAesKeystr(kensBean_kejixia.get(i).getAesKeyStr());
                                // The "shiqu" preference must hold an integer string for parseInt.
                                curKey.setTimezoneRawOffset(Integer.parseInt("" + SPUtils.get(getActivity(), null, "shiqu", ""))); // 时区

                                curKey.setLockId(kensBean_kejixia.get(i).getLock_id());

                                curKey.setKeyId(kensBean_kejixia.get(i).getKey_id());
                                curKey.setLockAlias(kensBean_kejixia.get(i).getLock_alias());
                                // Start and end arrive as strings of seconds; the expiry check in
                                // the item click handlers compares them with the current time in
                                // seconds.
                                curKey.setStartDate(Long.parseLong(kensBean_kejixia.get(i).getStart()));

                                curKey.setEndDate(Long.parseLong(kensBean_kejixia.get(i).getEnd()));

                                curKey.setUser_type(kensBean_kejixia.get(i).getUser_type());
                                curKey.setStatus(kensBean_kejixia.get(i).getStatus());
                                curKey.setPush(kensBean_kejixia.get(i).getPush());
                                curKey.setHouse_no(kensBean_kejixia.get(i).getHouse_no());
                                curKey.setTypes(kensBean_kejixia.get(i).getType());
                                curKey.setKeyStatus(kensBean_kejixia.get(i).getKeyStatus());
                                curKey.setBattery(kensBean_kejixia.get(i).getPower());
                                curKey.setLock_type(kensBean_kejixia.get(i).getLock_type());
                                curKey.setHas_valid_rent(kensBean_kejixia.get(i).getHas_valid_rent());
                                curKey.setReset_rent_pass(kensBean_kejixia.get(i).getReset_rent_pass());
                                curKey.setCan_pass_add(kensBean_kejixia.get(i).getCan_pass_add());
                                curKey.setCan_open(kensBean_kejixia.get(i).getCan_open());

                                // The row id greenDAO returns is copied into the Key, then the
                                // whole list is handed to DbService and shown through a new
                                // adapter.
                                long key_id = keyDao.insert(curKey);
                                curKey.setId(key_id);
                                keys_kejixia.add(curKey);
                            }
                        }
                        DbService.saveKeyList(keys_kejixia);
                        kejiAdapter = new KeyTwoAdapter(getActivity(), keys_kejixia);
                        xlistview_kejixia.setAdapter(kejiAdapter);
                        kejiAdapter.notifyDataSetChanged();

                        // A server key whose lock id, key id and AES key string all equal the
                        // stored "j_" values gets an unbind request; each matching entry sends
                        // one.
                        String j_key_id=""+ SPUtils.get(getActivity(), null, "j_key_id", "");
                        String j_lock_id=""+SPUtils.get(getActivity(), null, "j_lock_id", "");
                        String j_aes_key=""+SPUtils.get(getActivity(), null, "aes_key_str", "");
                        for(int i=0;i<kensBean_kejixia.size();i++){
                            String s = kensBean_kejixia.get(i).getLock_id();
                            String _keyid = kensBean_kejixia.get(i).getKey_id();
                            String _aes = kensBean_kejixia.get(i).getAesKeyStr();
                            if(s.equals(j_lock_id) && _keyid.equals(j_key_id)  && _aes.equals(j_aes_key)){
                            //解绑
                                sid = "" + SPUtils.get(MyApplcation.ctx, null, "session", "");
                                if ("".equals(sid)) {
                                    userPresenter.unbindLock(uid,j_lock_id,j_key_id,"");
                                } else {
                                    userPresenter.unbindLock(sid,j_lock_id,j_key_id,"");
                                }
                            }
                        }
                    } else {
                        liner_nokey_kejixia.setVisibility(View.VISIBLE);
                        xlistview_kejixia.setVisibility(View.GONE);
                    }
                }
            } else if (resultEntity.getEventType() == KeyPresenter.mykeys_fail) {
                if (resultEntity.getData() instanceof ServerError || resultEntity.getData() instanceof TimeoutError) {// 服务器错误,或者超时时
                    showAlert();
                } else {
                    ByAlert.alert(resultEntity.getMsg());
                }
            } else if (resultEntity.getEventType() == "_unbindAdmin_success") {//解绑管理员成功
                SaveKeyBean.saveDataTwo("2",null);
                ByAlert.alert(resultEntity.getMsg());
                Key byAccessTokenAndLockmac = DbService.getKeyByAccessTokenAndLockmac(MyPreference.getStr(mContext, MyPreference.ACCESS_TOKEN), jiebangKey);
                DbService.deleteKey(byAccessTokenAndLockmac);
                sid = "" + SPUtils.get(MyApplcation.ctx, null, "session", "");
                isLock=(boolean) SPUtils.get(MyApplcation.ctx, null, "ISLOCK",false);
                cz = 2;
                if ("".equals(sid)) {
                    keyPresenter.myKey(uid, "",isLock);
                } else {
                    keyPresenter.myKey(sid, "",isLock);
                }
            }else if(resultEntity.getEventType().equals("_unbindAdmin_fail")){
                Log.d("unbind===",resultEntity.getMsg()+"unbindAdmin_fail");
                if (resultEntity.getData() instanceof ServerError || resultEntity.getData() instanceof TimeoutError) {// 服务器错误,或者超时时
                    showAlert();
                } else {
                    ByAlert.alert(resultEntity.getMsg());
                }
            }else if(resultEntity.getEventType().equals("_uploadjilu_success")){//上传开门记录成功
                SPUtils.put(MyApplcation.ctx, null, "records", "");
                SPUtils.put(MyApplcation.ctx, null, "records_lockid", "");
            }else if(resultEntity.getEventType().equals("_uploadjilu_fail")){//上传开门记录失败
                if (resultEntity.getData() instanceof ServerError || resultEntity.getData() instanceof TimeoutError) {// 服务器错误,或者超时时
                    showAlert();
                } else {
                    ByAlert.alert(resultEntity.getMsg());
                }
            }else if(resultEntity.getEventType().equals("_dianliang_success")){//更新锁的电量成功
            }else if(resultEntity.getEventType().equals("_dianliang_fail")){//更新电量失败
                Log.d("unbind===",resultEntity.getMsg()+"dianliang_fail");
            }else if(resultEntity.getEventType().equals("_openid_success")){
                Log.d("unbind===",resultEntity.getData().toString()+"openid_success");
                // The saved openid becomes the user number for later Bluetooth operations.
                OpenIdBean o=(OpenIdBean)resultEntity.getData();
                SPUtils.put(getActivity(), null, "openid", o.getOpenid());
            }else if(resultEntity.getEventType().equals("_openid_fail")){
                Log.d("unbind===",resultEntity.getMsg()+"openid_fail");
            }else if(resultEntity.getEventType()== KeyPresenter.downBeifen_success) {
                // Only stores the reset operation and the backup's lock MAC in bleSession and
                // jiebangKey; no connection starts here.
                beifenBean=(DownBeifenBean)resultEntity.getData();
                //解绑的mac地址
                bleSession.setOperation(Operation.RESET_LOCK);
                bleSession.setLockmac(beifenBean.getLockMac());
                jiebangKey=beifenBean.getLockMac();
            }else if(resultEntity.getEventType()== KeyPresenter.downBeifen_fail) {
                Log.d("unbind===",resultEntity.getMsg()+"downBeifen_fail");
                ByAlert.alert(resultEntity.getMsg());
            }
            else if (resultEntity.getEventType() == KeyTwoPresenter.unbindAdmin_success) {//解绑管理员成功
                SaveKeyBean.saveDataTwo("2",null);
                ByAlert.alert(resultEntity.getData());
                Key byAccessTokenAndLockmac = DbService.getKeyByAccessTokenAndLockmac(MyPreference.getStr(mContext, MyPreference.ACCESS_TOKEN), jiebangKey);
                DbService.deleteKey(byAccessTokenAndLockmac);
                for (Key key : keys) {
                    if ((deKeyId).equals(key.getKeyId()) ) {
                        keys.remove(key);
                        adapter.notifyDataSetChanged();
                        break;
                    }
                }
                keys_kejixia.remove(keysChangAn);
                kejiAdapter.notifyDataSetChanged();
            }  else if(resultEntity.getEventType().equals(KeyTwoPresenter.unbindAdmin_fail)){
                Log.d("unbind===",resultEntity.getMsg()+"unbindAdmin_fail");
                if (resultEntity.getData() instanceof ServerError || resultEntity.getData() instanceof TimeoutError) {// 服务器错误,或者超时时
                    showAlert();
                } else {
                        ByAlert.alert(resultEntity.getMsg());
                }
            }else if (resultEntity.getEventType()==KeyTwoPresenter.myKey_success){
            }else if (resultEntity.getEventType() == KeyTwoPresenter.myKey_fail) {//钥匙列表失败
                Log.d("unbind===",resultEntity.getMsg()+"myKey_fail");
                if (resultEntity.getData() instanceof ServerError || resultEntity.getData() instanceof TimeoutError) {// 服务器错误,或者超时时
                    showAlert();
                } else {
                    ByAlert.alert(resultEntity.getMsg());
                }
            }else if(resultEntity.getEventType() == "_BY_ScienerV3_addIcCard_success"){
                ByAlert.alert("ic卡添加成功");
            }else if(resultEntity.getEventType() == "_BY_ScienerV3_addIcCard_fail"){
                Log.d("unbind===",resultEntity.getMsg()+"BY_ScienerV3_addIcCard_fail");
            }else if(resultEntity.getEventType() == "_BY_ScienerV3_delIcCard_success"){
                getActivity().sendBroadcast(new Intent("DELETEICCARD"));
            }else if(resultEntity.getEventType() == "_BY_ScienerV3_delIcCard_fail"){
                Log.d("unbind===",resultEntity.getMsg()+"BY_ScienerV3_delIcCard_fail");
                ByAlert.alert(resultEntity.getMsg());
            }else if(resultEntity.getEventType() == "_BY_ScienerV3_clearIcCard_success"){
                getActivity().sendBroadcast(new Intent("CLEARICCARD"));
            }else if(resultEntity.getEventType() == "_BY_ScienerV3_clearIcCard_fail"){
                Log.d("unbind===",resultEntity.getMsg()+"BY_ScienerV3_clearIcCard_fail");
                ByAlert.alert(resultEntity.getMsg());
            }else if(resultEntity.getEventType() == "_By_GETSID_success"){
                SIDBean sidBean = (SIDBean) resultEntity.getData();
                SPUtils.put(MyApplcation.ctx, null, "session",sidBean.getSid());
                SPUtils.put(MyApplcation.ctx, null, "ISLOCK",true);
                toRefreshData(sidBean.getSid());
            }
            else if(resultEntity.getEventType() == "_By_GETSID_fail"){
                ByAlert.alert(resultEntity.getMsg());
            }else if(resultEntity.getEventType() == "add_pass_success"){
                ByAlert.alert(resultEntity.getMsg());
            }else if(resultEntity.getEventType() == "add_pass_fail"){
                ByAlert.alert(resultEntity.getMsg());
            }
        }
    }

    /**
     * 判断权限，定位权限
     *
     * @param permission
     * @return
     */
    public boolean requestPermission(String permission) {
        LogUtil.d("permission:" + permission, true);
        if (ContextCompat.checkSelfPermission(getActivity(), permission)
                != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(),
                    permission)) {
                LogUtil.w("not grant", true);
            } else {
                LogUtil.d("请求权限", DBG);
                requestPermissions(new String[]{permission},
                        REQUEST_PERMISSION_REQ_CODE);
            }
            return false;
        } else {
            return true;
        }
    }

    /**
     * extra is used as the bundle key, so it must be a String at runtime. A null extra sends the
     * action with no device.
     */
    private <E, T extends Parcelable> void broadcastUpdate(final String action,
                                                           final E extra, final T t) {
        final Intent intent = new Intent(action);
        if (extra != null) {
            Bundle bundle = new Bundle();
            bundle.putParcelable((String) extra, t);
            intent.putExtras(bundle);
        }

        MyApplcation.ctx.sendBroadcast(intent);
    }

    /**
     * The message text is shown as a long toast with mContext.
     */
    private void toast(final String str) {
        handler.post(new Runnable() {

            @Override
            public void run() {
                Toast.makeText(mContext, str, Toast.LENGTH_LONG).show();
            }
        });
    }


    @Override
    public void onSuccess(ResultData data) {

    }

    /**
     * SLock failures show an alert built from the error code's log text through TostKey.getStamp.
     */
    @Override
    public void onFailed(ResultError error) {
        log(error.getId(), false, error.getErrorCode().toLog());
    }
    private void log(ID id, boolean isSuccess, String str) {
        if(isSuccess){
            ByAlert.alert(id.name()+":"+"第2个");
        }else {
            ByAlert.alert(TostKey.getStamp(str));
        }
    }

    private String getTime() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
        String time = sdf.format(new Date());
        return time;
    }

    /**
     * Builds the admin key from the values ActivitySheBei holds after adding a lock. The time zone
     * offset includes daylight time at this moment, for example 28,800,000 ms for UTC+8. The key
     * is saved locally with "1" before the server call, and the add-success event later marks it
     * "2". sid is not reloaded here; the receiver reloads it just before calling.
     */
    public void uploadData(){
        upLoadKey.setAccessToken(MyPreference.getStr(mContext, MyPreference.ACCESS_TOKEN));
        upLoadKey.setAdmin(true);
        upLoadKey.setLockVersion(ActivitySheBei.lockVersionString);
        upLoadKey.setLockName(ActivitySheBei.alisa);
        upLoadKey.setLockMac(ActivitySheBei.extendedBluetoothDevice.getAddress());
        upLoadKey.setAdminPs(ActivitySheBei.adminPs);
        upLoadKey.setUnlockKey(ActivitySheBei.unlockKey);
        upLoadKey.setAdminKeyboardPwd(ActivitySheBei.adminKeyboardPwd);
        upLoadKey.setDeletePwd(ActivitySheBei.deletePwd);
        upLoadKey.setPwdInfo(ActivitySheBei.pwdInfo);
        upLoadKey.setTimestamp(ActivitySheBei.timestamp);
        upLoadKey.setAesKeystr(ActivitySheBei.aesKeystr);
        upLoadKey.setSpecialValue(ActivitySheBei.feature);//特征码
        upLoadKey.setBattery(ActivitySheBei.extendedBluetoothDevice.getBatteryCapacity());
        int timezone = TimeZone.getDefault().getOffset(System.currentTimeMillis());
        upLoadKey.setTimezoneRawOffset(timezone); // 时区

        upLoadKey.setModelNumber(ActivitySheBei.modelNumber);
        upLoadKey.setHardwareRevision(ActivitySheBei.hardwareRevision);
        upLoadKey.setFirmwareRevision(ActivitySheBei.firmwareRevision);

        SaveKeyBean.saveData("1",upLoadKey);
        toast("锁添加成功，正在上传服务端进行初始化操作");
        Log.d("addd===",ActivitySheBei.alisa);
        if ("".equals(sid)) {
            keyPresenter.getAddMain(uid, "6323",ActivitySheBei.alisa, ActivitySheBei.alisa, ActivitySheBei.extendedBluetoothDevice.getAddress(), ActivitySheBei.unlockKey, "0", ActivitySheBei.aesKeystr.toString(), ActivitySheBei.lockVersionString.toString(), ActivitySheBei.adminPs, ActivitySheBei.adminKeyboardPwd, ActivitySheBei.deletePwd, ActivitySheBei.pwdInfo, ActivitySheBei.timestamp + "", ActivitySheBei.feature + "", ActivitySheBei.extendedBluetoothDevice.getBatteryCapacity());
        } else {
            keyPresenter.getAddMain(sid, "6323",ActivitySheBei.alisa, ActivitySheBei.alisa, ActivitySheBei.extendedBluetoothDevice.getAddress(), ActivitySheBei.unlockKey, "0", ActivitySheBei.aesKeystr.toString(), ActivitySheBei.lockVersionString.toString(), ActivitySheBei.adminPs, ActivitySheBei.adminKeyboardPwd, ActivitySheBei.deletePwd, ActivitySheBei.pwdInfo, ActivitySheBei.timestamp + "", ActivitySheBei.feature + "", ActivitySheBei.extendedBluetoothDevice.getBatteryCapacity());
        }
    }

    /**
     * The sid parameter hides the field, so the session just fetched is sent and uid is only used
     * if that session is empty. The value 4 set by the second list's refresh matches none of these
     * branches.
     */
    private void toRefreshData(String sid){
        isLock=(boolean) SPUtils.get(MyApplcation.ctx, null, "ISLOCK",false);
        if(cz==1){//添加锁
            if ("".equals(sid)) {
                keyPresenter.getAddMain(uid, "6323",ActivitySheBei.alisa, ActivitySheBei.alisa, ActivitySheBei.extendedBluetoothDevice.getAddress(), ActivitySheBei.unlockKey, "0", ActivitySheBei.aesKeystr.toString(), ActivitySheBei.lockVersionString.toString(), ActivitySheBei.adminPs, ActivitySheBei.adminKeyboardPwd, ActivitySheBei.deletePwd, ActivitySheBei.pwdInfo, ActivitySheBei.timestamp + "", ActivitySheBei.feature + "", ActivitySheBei.extendedBluetoothDevice.getBatteryCapacity());
            } else {
                keyPresenter.getAddMain(sid, "6323",ActivitySheBei.alisa, ActivitySheBei.alisa, ActivitySheBei.extendedBluetoothDevice.getAddress(), ActivitySheBei.unlockKey, "0", ActivitySheBei.aesKeystr.toString(), ActivitySheBei.lockVersionString.toString(), ActivitySheBei.adminPs, ActivitySheBei.adminKeyboardPwd, ActivitySheBei.deletePwd, ActivitySheBei.pwdInfo, ActivitySheBei.timestamp + "", ActivitySheBei.feature + "", ActivitySheBei.extendedBluetoothDevice.getBatteryCapacity());
            }
        }else if(cz==2){//列表
            if ("".equals(sid)) {
                keyPresenter.myKey(uid, "",isLock);
            } else {
                keyPresenter.myKey(sid, "",isLock);
            }
            userPresenter.getOpenId(uid);
        }else if(cz==5){//解绑
            if ("".equals(sid)) {
                keyTwoPresenter.onUnbindLock(uid,lockKeyId,deKeyId,"");
            }  else {
                keyTwoPresenter.onUnbindLock(sid,lockKeyId,deKeyId,"");
            }
        }
    }

    /**
     * Layout that BaseFragment inflates for this fragment.
     */
    @Override
    public int initView() {
        return R.layout.activity_my_key;
    }

    public void panduan(String s) {
    }
}
