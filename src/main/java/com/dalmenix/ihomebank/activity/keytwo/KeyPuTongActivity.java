/*
 * Shows one lock key and opens that lock through the SLock SDK. onInit picks the key in one of two
 * ways. When the "activity" extra is "one", it uses KeyFragment.curKeys as is. Otherwise it opens
 * the greenDAO store, logs into SLock and asks KeyTwoPresenter for the user's keys; update() then
 * rebuilds the local key store and selects the key whose MAC equals the saved "changyong_mac"
 * preference. Tapping the icon unlocks localKey, and because onInit registers this activity as
 * SLock's CommonCallback, the outcome comes back through onSuccess or onFailed. The sound toggle,
 * the settings popup and the lock picker all share their state with other screens through SPUtils
 * preferences.
 */
package com.dalmenix.ihomebank.activity.keytwo;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.dalmenix.ihomebank.KeyFragment;
import com.dalmenix.ihomebank.MainActivity;
import com.dalmenix.ihomebank.R;
import com.dalmenix.ihomebank.activity.me.ActivityMyData;
import com.dalmenix.ihomebank.base.BaseOtherActivity;
import com.dalmenix.ihomebank.base.MyApplcation;
import com.dalmenix.ihomebank.bean.KeysBean;
import com.dalmenix.ihomebank.bean.ResultEntity;
import com.dalmenix.ihomebank.constants.NetPublicConstant;
import com.dalmenix.ihomebank.presenter.KeyTwoPresenter;
import com.dalmenix.ihomebank.ttKey.DaoMaster;
import com.dalmenix.ihomebank.ttKey.DaoSession;
import com.dalmenix.ihomebank.ttKey.DbService;
import com.dalmenix.ihomebank.ttKey.Key;
import com.dalmenix.ihomebank.ttKey.KeyDao;
import com.dalmenix.ihomebank.ttKey.MyPreference;
import com.dalmenix.ihomebank.util.ByAlert;
import com.dalmenix.ihomebank.util.MyGongJv;
import com.dalmenix.ihomebank.util.SPUtils;
import com.dalmenix.ihomebank.util.TimesUtils;
import com.dalmenix.ihomebank.util.controller.LoginController;
import com.dalmenix.ihomebank.web.WebActivity;
import com.quadefen.sdk.SLock;
import com.quadefen.sdk.callback.visible.CommonCallback;
import com.quadefen.sdk.callback.visible.UnlockCallback;
import com.quadefen.sdk.model.ID;
import com.quadefen.sdk.model.ResultData;
import com.quadefen.sdk.model.ResultError;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

import org.greenrobot.greendao.database.Database;

public class KeyPuTongActivity extends BaseOtherActivity implements CommonCallback, Observer{
    View v_statusbar;
    TextView shijain_start, shijain_end, key_title, key_tv_mess, key_tv_jiaozu, key_tv_weixiu, key_tv_zhangdan;
    ImageView key_finish, key_shezhi, key_img_mess, key_img_jiaozu, key_img_weixiu, key_img_zhangdan;
    ImageButton icon;
    LinearLayout bottom2;
    ToggleButton key_tb;
    KeyTwoPresenter keyPresenter;
    /**
     * Key that is shown and unlocked; it stays null until onInit or update() assigns it, which is
     * why the unlock click checks it first.
     */
    private Key localKey;
    private List<Key> keys;
    private List<KeysBean> kensBean;
    /**
     * Static together with daoSession, so the greenDAO session is built once and reused by later
     * instances of this screen.
     */
    public static KeyDao keyDao;
    /**
     * key_play holds "1" when the door-open sound is off; any other value means the sound plays.
     */
    String uid, cy_mac = "", activity = "", key_play = "";
    PopupWindow popupWindow;
    public static DaoSession daoSession;

    @Override
    protected void onInit() {
        keyPresenter = new KeyTwoPresenter(this);
        SLock.getServices().setIsDebug(true);  //设置日志是否输出到控制台
        // From here on, SLock reports unlock results to onSuccess and onFailed on this activity.
        SLock.getServices().setCommonCallback(this);
        MyGongJv.setButtonFocusChanged(icon);
        // Concatenating with "" turns whatever is stored under "user_ID" into a String.
        uid = SPUtils.get(KeyPuTongActivity.this, null, "user_ID", "") + "";
        activity = getIntent().getStringExtra("activity");
        //读取当前常用的蓝牙锁
        cy_mac = (String) SPUtils.get(MyApplcation.ctx, null, "changyong_mac", "");
        key_play = (String) SPUtils.get(MyApplcation.ctx, null, "key_play", "");
        // Stored "1" means the sound is off, so the toggle's checked state matches "sound on", as
        // in the key_tb click handler.
        if (key_play.equals("1")) {
            key_tb.setChecked(false);
        } else {
            key_tb.setChecked(true);
        }
        setStatusBarHeight(v_statusbar);
        // "one" means the caller already loaded the key into KeyFragment.curKeys; any other value
        // fetches the keys from the server below.
        if (activity.equals("one")) {
            localKey = KeyFragment.curKeys;
            key_title.setText(localKey.getLockAlias());
            String s = String.valueOf(localKey.getStartDate());
            String s1 = String.valueOf(localKey.getEndDate());
            if (s != null && s1 != null) {
                // A start date of 0 means the key has no validity period, so the period row is
                // hidden and keeps its space (INVISIBLE); otherwise both timestamps are formatted,
                // e.g. start 1700000000000 and its end date.
                if (s.equals("0")) {
                    bottom2.setVisibility(View.INVISIBLE);
                } else {
                    bottom2.setVisibility(View.VISIBLE);
                    shijain_start.setText(TimesUtils.timeStamp2Date(Long.parseLong(s)));
                    shijain_end.setText(TimesUtils.timeStamp2Date(Long.parseLong(s1)));
                }
            }
        } else {
            // The DAO must exist before update() inserts the fetched keys.
            initGreenDao();
            SLock.getServices().login(uid, "acmevendor");//传入自定义的用户名作为锁app的用户名，比如手机号，或者其他app所使用的用户id
            // Both lists must exist before update() clears and refills them.
            kensBean = new ArrayList<>();
            keys = new ArrayList<>();
            // This dialog is closed at the end of update(), whatever event arrives.
            showProgressDialog("正在获取钥匙......", false);
            keyPresenter.onMyKey(uid, "");
        }
        // Both receivers only close this screen; KeySetUpActivity sends "changeavart" after a
        // successful rename, so this screen closes rather than keep showing the old alias.
        IntentFilter filter = new IntentFilter("changeavart");
        registerReceiver(loginReceiver, filter);
        IntentFilter filter1 = new IntentFilter(ActivityMyData.AVARTACTION);
        registerReceiver(loginReceivers, filter1);
    }

    BroadcastReceiver loginReceiver = new BroadcastReceiver() {
        public void onReceive(Context context, Intent intent) {
            finish();
        }
    };
    BroadcastReceiver loginReceivers = new BroadcastReceiver() {
        public void onReceive(Context context, Intent intent) {
            finish();
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(loginReceiver);
        unregisterReceiver(loginReceivers);
    }

    /**
     * Builds the session on "zhujias.db" only the first time, then takes keyDao from the shared
     * session on every call.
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
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.key_finish:
                finish();
                break;
            case R.id.icon://开锁
                if (localKey == null) {
                    ByAlert.alert("没有获取到锁信息");
                    return;
                }
                // Resets the icon to the default image before each attempt; onSuccess swaps in the
                // opened-door image.
                icon.setBackgroundResource(R.drawable.login_logo);
                showProgressDialog("正在开门,请稍后......", true);
                // The lock is addressed by its MAC and the user id. Success or failure goes to the
                // CommonCallback; this UnlockCallback only handles battery reports.
                SLock.getServices().unLock(localKey.getLockMac(), uid, new UnlockCallback() {
                    @Override
                    public void onBatteryChange(String s, final int i) {
                        // Moves the work to the UI thread before it reads localKey and calls the
                        // presenter.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Reports the battery only when it differs from the stored value,
                                // e.g. stored 80 and reported 75 calls onSetPower(uid, lockId,
                                // 75); update() takes no action on either setPower result.
                                if (KeyPuTongActivity.this.localKey.getBattery() != i) {
                                    keyPresenter.onSetPower(uid, KeyPuTongActivity.this.localKey.getLockId(), i);
                                }
                            }
                        });
                    }
                });
                break;
            case R.id.key_shezhi://设置
                PuPoWindow(v);
                break;
            case R.id.key_tv_mess://我的消息
                // When opened from the key list, this returns result code 110 to the caller
                // instead of starting MainActivity with type "1".
                if (activity.equals("one")) {
                    setResult(110, new Intent());
                    finish();
                } else {
                    Intent intent = new Intent(this, MainActivity.class);
                    intent.putExtra("type", "1");
                    startActivity(intent);
                }
                break;
            case R.id.key_tv_jiaozu://交租
                LoginController.onMySignClick(KeyPuTongActivity.this,null);
                break;
            case R.id.key_tv_weixiu://报修
                LoginController.onMyHousekeeper(KeyPuTongActivity.this,null);
                break;
            case R.id.key_tv_zhangdan://账单
                Intent intent2 = new Intent(this, WebActivity.class);
                // The wallet page URL carries the uid and the stored "password" preference as
                // query parameters.
                intent2.putExtra("url", NetPublicConstant.WEB_URL02 + "/wallet/index?uid=" +
                        uid + "&psw=" + SPUtils.get(KeyPuTongActivity.this, null, "password", ""));
                intent2.putExtra("title", "资金交易明细");
                startActivity(intent2);
                break;
            case R.id.key_tb://开通开门提示音
                // Checked stores "" (sound on) and unchecked stores "1"; onSuccess rereads the
                // preference on every unlock, so the change applies at once.
                if (key_tb.isChecked()) {
                    ByAlert.alert("开门音开启");
                    SPUtils.put(KeyPuTongActivity.this, null,
                            "key_play", "");
                } else {
                    ByAlert.alert("开门音关闭");
                    SPUtils.put(KeyPuTongActivity.this, null,
                            "key_play", "1");
                }
                break;
            // The three popup entries reach this switch because PuPoWindow sets this activity as
            // their click listener.
            case R.id.set_shezhi:
                popupWindow.dismiss();
                Intent intent3 = new Intent(this, KeySetUpActivity.class);
                intent3.putExtra("lockid", localKey.getLockId());
                intent3.putExtra("lockAlias", localKey.getLockAlias());
                startActivity(intent3);
                break;
            // Clears the saved favourite lock MAC and type, so the next key fetch no longer
            // preselects this lock.
            case R.id.set_putong:
                popupWindow.dismiss();
                ByAlert.alert("设置成功");
                SPUtils.put(KeyPuTongActivity.this, null, "changyong_mac",
                        "");
                SPUtils.put(KeyPuTongActivity.this, null, "changyong_type",
                        "");
                break;
            case R.id.set_mensuo:
                popupWindow.dismiss();
                Intent intent1 = new Intent(this, KeyXuanZeActivity.class);
                // Request 103 is handled in onActivityResult, and only when the picker answers
                // with result code 105.
                startActivityForResult(intent1, 103);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Saves the picked MAC and type as the new favourite; localKey on this screen stays the
        // same.
        if (requestCode == 103 && resultCode == 105) {
            String mac = data.getStringExtra("mac");
            String type = data.getStringExtra("type");
            SPUtils.put(MyApplcation.ctx, null, "changyong_mac", mac);
            SPUtils.put(MyApplcation.ctx, null, "changyong_type", type);
            ByAlert.alert("设置成功");
        }
    }

    @Override
    protected void onReadIntent(Bundle bundle) {
    }

    @Override
    protected void onInitController() {
    }

    @Override
    protected int layout_id() {
        return R.layout.activity_pu_tong_key;
    }

    @Override
    public void onSuccess(final ResultData resultData) {
        // Any exception from closing the dialog is swallowed so the result is still handled.
        try {
            closeProgressDialog();
        } catch (Exception e) {
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Only UNLOCK results get a message, a new icon and the optional sound; any other
                // ID only closes the dialog.
                if (resultData.getId() == ID.UNLOCK) {
                    ByAlert.alert("门开了");
                    icon.setBackgroundResource(R.drawable.menkaile);
                    // Reads the preference again instead of using the field, so a toggle change
                    // made after onInit is respected.
                    key_play = (String) SPUtils.get(MyApplcation.ctx, null, "key_play", "");
                    if (!key_play.equals("1")) {
                        MyGongJv.plays("sss.mp3");
                    }
                }
            }
        });
    }

    @Override
    public void onFailed(ResultError e) {
        try {
            closeProgressDialog();
        } catch (Exception es) {
        }
        // The error code's log text is turned into the message shown by TostKey.getStamp.
        log(e.getId(), false, e.getErrorCode().toLog());
    }

    /**
     * Shows the message on the UI thread; it is only called with isSuccess false in this class, so
     * only the TostKey branch runs here.
     */
    private void log(final ID id, final boolean isSuccess, final String log) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (isSuccess) {
                    ByAlert.alert(id.name() + ":第2个");
                } else {
                    ByAlert.alert(TostKey.getStamp(log));
                }
            }
        });
    }

    @Override
    public void update(Observable o, Object arg) {
        String s;
        // Any event whose entity has code 0 is skipped; the dialog is still closed at the end.
        ResultEntity data = handlerError(arg);
        if (data != null && !data.getCode().equals(0)) {
            if (data.getEventType() == KeyTwoPresenter.setPower_success) {
            } else if (data.getEventType() == KeyTwoPresenter.setPower_fail) {
            } else if (data.getEventType() == KeyTwoPresenter.myKey_success) {
                this.kensBean = (List<KeysBean>) data.getData();
                if (this.kensBean != null) {
                    if (kensBean.size() > 0) {
                        // Full resync: the in-memory list and every stored key are cleared before
                        // the server's keys are inserted, so the store holds only the latest list.
                        keys.clear();
                        DbService.deleteAllKey();
                        for (int i = 0; i < this.kensBean.size(); i++) {
                            Key key = new Key();
                            key.setAccessToken(MyPreference.getStr(mContext, MyPreference.ACCESS_TOKEN));
                            // Type "0" marks an admin key; any other type is a normal key.
                            if (this.kensBean.get(i).getType().equals("0")) {
                                key.setAdmin(true);
                            } else {
                                key.setAdmin(false);
                            }
                            key.setLockName(this.kensBean.get(i).getLock_name());
                            key.setLockMac(this.kensBean.get(i).getLock_mac());
                            key.setAdminPs(this.kensBean.get(i).getAdminPwd());
                            key.setUnlockKey(this.kensBean.get(i).getLock_key());
                            key.setAdminKeyboardPwd(this.kensBean.get(i).getNoKeyPwd());
                            key.setDeletePwd(this.kensBean.get(i).getDeletePwd());
                            key.setPwdInfo("");
                            key.setTimestamp(0L);
                            key.setAesKeystr(this.kensBean.get(i).getAesKeyStr());
                            key.setTimezoneRawOffset(Integer.parseInt(SPUtils.get(KeyPuTongActivity.this,
                                    null, "shiqu", "") + ""));
                            key.setLockId(this.kensBean.get(i).getLock_id());
                            key.setKeyId(this.kensBean.get(i).getKey_id());
                            key.setLockAlias(this.kensBean.get(i).getLock_alias());
                            // Start and end arrive as strings and are parsed to longs; a start of
                            // 0 later hides the period row.
                            key.setStartDate(Long.parseLong(this.kensBean.get(i).getStart()));
                            key.setEndDate(Long.parseLong(this.kensBean.get(i).getEnd()));
                            key.setUser_type(this.kensBean.get(i).getUser_type());
                            key.setStatus(this.kensBean.get(i).getStatus());
                            key.setPush(this.kensBean.get(i).getPush());
                            key.setHouse_no(this.kensBean.get(i).getHouse_no());
                            key.setTypes(this.kensBean.get(i).getType());
                            key.setKeyStatus(this.kensBean.get(i).getKeyStatus());
                            key.setBattery(this.kensBean.get(i).getPower());
                            key.setLock_type(this.kensBean.get(i).getLock_type());
                            key.setHas_valid_rent(this.kensBean.get(i).getHas_valid_rent());
                            // insert returns the new row id, which is written back onto the key.
                            key.setId(keyDao.insert(key));
                            keys.add(key);
                        }
                        DbService.saveKeyList(keys);
                        // Picks the key whose MAC equals the saved favourite; if several match,
                        // the last one wins. Its title joins the type and the alias.
                        for (int i = 0; i < keys.size(); i++) {
                            //处理常用的
                            if (keys.get(i).getLockMac().equals(cy_mac)) {
                                localKey = keys.get(i);
                                key_title.setText(localKey.getTypes() + localKey.getLockAlias());
                                s = String.valueOf(localKey.getStartDate());
                                String s1 = String.valueOf(localKey.getEndDate());
                                if (s != null && s1 != null) {
                                    if (s.equals("0")) {
                                        bottom2.setVisibility(View.INVISIBLE);
                                    } else {
                                        bottom2.setVisibility(View.VISIBLE);
                                        shijain_start.setText(TimesUtils.timeStamp2Date(Long.parseLong(s)));
                                        shijain_end.setText(TimesUtils.timeStamp2Date(Long.parseLong(s1)));
                                    }
                                }
                            }
                            if (keys.get(i).getLockMac().contains(cy_mac)) {

                            }
                        }
                        // No key matched the favourite MAC: the favourite is cleared, MainActivity
                        // is started and this screen closes.
                        if (localKey == null) {
                            ByAlert.alert("保存的锁不存在了");
                            SPUtils.put(KeyPuTongActivity.this, null,
                                    "changyong_mac", "");
                            SPUtils.put(KeyPuTongActivity.this, null,
                                    "changyong_type", "");
                            startActivity(new Intent(this, MainActivity.class));
                            finish();
                        } else {
                            // A key whose status is one of these four codes is treated as abnormal
                            // and handled the same way as a missing lock.
                            String types = localKey.getStatus();
                            if (types.equals("110402") || types.equals("110405") || types.equals("110408")
                                    || types.equals("110410")) {
                                ByAlert.alert("该钥匙处于异常状态");
                                SPUtils.put(KeyPuTongActivity.this, null,
                                        "changyong_mac", "");
                                SPUtils.put(KeyPuTongActivity.this, null,
                                        "changyong_type", "");
                                startActivity(new Intent(this, MainActivity.class));
                                finish();
                            }
                        }
                    } else {
                        // An empty key list is handled like a missing favourite: clear it, go to
                        // MainActivity and finish.
                        ByAlert.alert("保存的锁不存在了");
                        SPUtils.put(KeyPuTongActivity.this, null,
                                "changyong_mac", "");
                        SPUtils.put(KeyPuTongActivity.this, null,
                                "changyong_type", "");
                        startActivity(new Intent(this, MainActivity.class));
                        finish();
                    }
                }
            } else if (data.getEventType() == KeyTwoPresenter.myKey_fail) {
                // On failure, the presenter's data is shown as the message.
                ByAlert.alert(data.getData());
            }
        }

        // Closes the dialog opened in onInit for every event, including the ones ignored above.
        try {
            closeProgressDialog();
        } catch (Exception es) {
        }
    }

    /**
     * Builds a new popup on each tap, anchored below the tapped view. The background drawable lets
     * a touch outside the popup dismiss it.
     */
    private void PuPoWindow(View v) {
        View inflate = LayoutInflater.from(this).inflate(R.layout.item_shezhi, null);
        TextView set_shezhi = (TextView) inflate.findViewById(R.id.set_shezhi);
        TextView set_putong = (TextView) inflate.findViewById(R.id.set_putong);
        TextView set_mensuo = (TextView) inflate.findViewById(R.id.set_mensuo);
        set_shezhi.setOnClickListener(this);
        set_putong.setOnClickListener(this);
        set_mensuo.setOnClickListener(this);
        // The field keeps the latest popup so the menu click cases can dismiss it.
        popupWindow = new PopupWindow(inflate, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.showAsDropDown(v);
    }
}
