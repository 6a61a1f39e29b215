/*
 * Shows one lock key to a tenant and opens the door through the SLock SDK, with shortcuts to
 * unlock records, key sharing, passwords, users, bills, repairs and rent. The key comes from one
 * of two places. When the "activity" extra is "one", it is the static KeyFragment.curKeys.
 * Otherwise it is fetched from the server through KeyTwoPresenter; the result arrives in update(),
 * is written to the local greenDAO store and is matched against the saved preferred lock MAC.
 * onInit must run first, because it sets the presenter, uid and cy_mac that onClick and update
 * read, and registers the receivers that onDestroy unregisters. Unlock outcomes reach onSuccess
 * and onFailed through the SDK common callback, and both post their UI work to the main thread.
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
import com.dalmenix.ihomebank.util.controller.LoginController;
import com.quadefen.sdk.SLock;
import com.quadefen.sdk.callback.visible.CommonCallback;
import com.quadefen.sdk.callback.visible.UnlockCallback;
import com.quadefen.sdk.model.ID;
import com.quadefen.sdk.model.ResultData;
import com.quadefen.sdk.model.ResultError;
import com.quadefen.sdk.model.lock.LockMode;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

import org.greenrobot.greendao.database.Database;

public class KeyZuHuActivity extends BaseOtherActivity implements CommonCallback, Observer {
    View v_statusbar;
    TextView key_title;
    ImageView key_finish,key_shezhi;
    PopupWindow popupWindow;
    LinearLayout key_send_key,key_send_pass,key_jilu,key_user;
    ImageButton icon;
    ToggleButton key_tb;
    TextView key_tv_zhangdan,key_tv_mess,key_tv_weixiu,key_tv_jiaozu;
    ImageView key_img_zhangdan,key_img_mess,key_img_weixiu,key_img_jiaozu;
    String uid;
    /**
     * Static, so the greenDAO session and KeyDao opened by initGreenDao are shared by all
     * instances and opened once per process; on the "one" path they stay null unless an earlier
     * instance opened them.
     */
    public static DaoSession daoSession;
    public static KeyDao keyDao;
    private List<Key> keys;
    /**
     * The key this screen acts on. It stays null until it is set from KeyFragment.curKeys or from
     * a fetched key whose MAC equals cy_mac, and onClick refuses key actions while it is null.
     */
    private Key localKey;
    /**
     * cy_mac holds the preferred lock MAC read from preferences; activity holds the launch extra
     * that selects where the key comes from.
     */
    String cy_mac="",activity = "";
    KeyTwoPresenter keyPresenter;
    private List<KeysBean> kensBean;
    /**
     * Finishes this screen on the "changeavart" broadcast; it is registered in onInit and
     * unregistered in onDestroy.
     */
    BroadcastReceiver loginReceiver = new BroadcastReceiver()
    {
        @Override
        public void onReceive(Context context, Intent intent)
        {
            KeyZuHuActivity.this.finish();
        }
    };
    /**
     * Same as loginReceiver, but bound to ActivityMyData.AVARTACTION.
     */
    BroadcastReceiver loginReceivers = new BroadcastReceiver()
    {
        @Override
        public void onReceive(Context context, Intent intent)
        {
            KeyZuHuActivity.this.finish();
        }
    };

    @Override
    protected int layout_id() {
        return R.layout.activity_zu_hu_key;
    }

    @Override
    protected void onInitController() {

    }
    @Override
    protected void onReadIntent(Bundle e) {

    }
    /**
     * Stored sound preference: "1" means the door-open sound is off, and any other value,
     * including the default empty one, means on.
     */
    String key_play = "";
    @Override
    protected void onInit() {
        keyPresenter=new KeyTwoPresenter(this);
        // Must be non-null, because the equals calls below and in onClick dereference it.
        activity=getIntent().getStringExtra("activity");
        uid=SPUtils.get(KeyZuHuActivity.this,null,"user_ID","")+"";
        //常用锁的mac地址
        cy_mac = (String) SPUtils.get(MyApplcation.ctx,null,"changyong_mac","");
        key_play = (String) SPUtils.get(MyApplcation.ctx,null,"key_play","");
        // Checked means sound on, so "1" unchecks the toggle; the key_tb branch in onClick writes
        // the value back the same way.
        if(key_play.equals("1")){
            key_tb.setChecked(false);
        }else{
            key_tb.setChecked(true);
        }
        setStatusBarHeight(v_statusbar);
        // On the "one" path the key is taken as it is from KeyFragment. Otherwise the SDK is
        // logged in with the uid and the key list is requested, and the progress dialog is closed
        // later in update().
        if (activity.equals("one")){
            localKey = KeyFragment.curKeys;
            key_title.setText(localKey.getLockAlias());
        }else{
            initGreenDao();
            SLock.getServices().login(uid, "dalmenix");
            kensBean = new ArrayList<KeysBean>();
            keys = new ArrayList<>();
            showProgressDialog("正在获取钥匙......", false);
            keyPresenter.onMyKey(uid, "");
        }
        SLock.getServices().setIsDebug(true);
        // 设置Lock状态回调
        SLock.getServices().setCommonCallback(this);

        MyGongJv.setButtonFocusChanged(icon);

        //收到广播后关闭这个activity
        IntentFilter filter = new IntentFilter("changeavart");
        registerReceiver(loginReceiver, filter);
        IntentFilter avartFilter = new IntentFilter(ActivityMyData.AVARTACTION);
        registerReceiver(loginReceivers, avartFilter);
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both receivers must have been registered in onInit; unregistering a receiver that was
        // never registered throws IllegalArgumentException.
        unregisterReceiver(loginReceiver);
        unregisterReceiver(loginReceivers);
    }
    /**
     * Opens the database file only once; later calls return early because the static session and
     * DAO are already set.
     */
    private void initGreenDao() {
        if (daoSession != null && keyDao != null) {
            return;
        }
        DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(this, "zhujias.db", null);
        Database db = helper.getWritableDb();
        daoSession = new DaoMaster(db).newSession();
        keyDao = daoSession.getKeyDao();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles the result from KeyXuanZeActivity, which the set_mensuo branch starts with
        // request code 102. Only result code 105 is handled, and its mac and type extras become
        // the preferred lock.
        if (requestCode==102 && resultCode==105){
            //获取返回的数据
            String  mac=data.getStringExtra("mac");
            String  type=data.getStringExtra("type");
            SPUtils.put(MyApplcation.ctx,null,"changyong_mac",mac);
            SPUtils.put(MyApplcation.ctx,null,"changyong_type",type);
            ByAlert.alert("设置成功");
        }
    }

    @Override
    public void onClick(View v) {
        // Key-dependent buttons are blocked here while no key is loaded, before the switch
        // dereferences localKey.
        int clickId = v.getId();
        if (localKey == null && (clickId == R.id.key_jilu || clickId == R.id.key_send_key || clickId == R.id.key_send_pass
                || clickId == R.id.key_user || clickId == R.id.set_shezhi)) {
            ByAlert.alert("没有获取到锁信息");
            return;
        }
        switch (v.getId()){
            case R.id.icon:
                if(localKey==null){
                    ByAlert.alert("没有获取到锁信息");
                    return;
                }
                icon.setBackgroundResource(R.drawable.login_logo);
                showProgressDialog("正在开门,请稍后......", true);
                // Unlocks in RENT mode using the key's MAC and end date. The result comes back
                // through onSuccess or onFailed; this callback only reports the battery level.
                SLock.getServices().unLock(localKey.getLockMac(),uid,LockMode.RENT,localKey.getEndDate(),new UnlockCallback() {
                    @Override
                    public void onBatteryChange(String lockMac, final int battery) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The new level is sent to the server only when it differs from
                                // the stored one: stored 80 and reported 75 triggers onSetPower,
                                // while 80 and 80 does not.
                                if (localKey.getBattery() != battery) {
                                    keyPresenter.onSetPower(uid, localKey.getLockId(), battery);
                                }
                            }
                        });
                    }

                });
                break;
            case R.id.key_finish:
                finish();
                break;
            case R.id.key_jilu:
                Intent intent_kaisuo= new Intent(KeyZuHuActivity.this,KaiSuoJiLuActivity.class);
                intent_kaisuo.putExtra("keyid",localKey.getKeyId());
                intent_kaisuo.putExtra("lockid",localKey.getLockId());
                startActivity(intent_kaisuo);
                break;
            case R.id.key_send_key:
                Intent intent_sendKey= new Intent(KeyZuHuActivity.this,SendKeyActivity.class);
                intent_sendKey.putExtra("lockid",localKey.getLockId());
                intent_sendKey.putExtra("type","rent");
                startActivity(intent_sendKey);
                break;
            case R.id.key_send_pass:
                Intent intent_sendPass= new Intent(KeyZuHuActivity.this,SetPassActivity.class);
                intent_sendPass.putExtra("lockid",localKey.getLockId());
                intent_sendPass.putExtra("lockMac",localKey.getLockMac());
                intent_sendPass.putExtra("end",localKey.getEndDate());
                startActivity(intent_sendPass);
                break;
            case R.id.key_shezhi:
                PuPoWindow(v);
                break;
            case R.id.key_tb:
                // The toggle has already flipped when the click arrives, so checked means the user
                // just turned the sound on, which is stored as empty; unchecked stores "1".
                if(key_tb.isChecked()){
                    ByAlert.alert("开门音开启");
                    SPUtils.put(KeyZuHuActivity.this,null,"key_play","");
                }else{
                    ByAlert.alert("开门音关闭");
                    SPUtils.put(KeyZuHuActivity.this,null,"key_play","1");
                }
                break;
            case R.id.key_user:
                Intent intent_user = new Intent(KeyZuHuActivity.this, YongHuAdminActivity.class);
                intent_user.putExtra("lockid", localKey.getLockId());
                intent_user.putExtra("lockMac", localKey.getLockMac());
                startActivity(intent_user);

                break;
            case R.id.key_tv_jiaozu://缴租点击
                LoginController.onMySignClick(KeyZuHuActivity.this, null);
                break;
            case R.id.key_tv_weixiu://维修点击
                LoginController.onMyHousekeeper(KeyZuHuActivity.this, null);
                break;
            case R.id.key_tv_zhangdan://账单点击
                Intent intent = new Intent(KeyZuHuActivity.this, RentingOrderListActivity.class);
                // Builds the wallet page URL from WEB_URL02, with the uid and the stored
                // "password" preference as query parameters.
                intent.putExtra("url", NetPublicConstant.WEB_URL02 + "/wallet/index?uid=" + uid + "&psw=" + SPUtils.get(KeyZuHuActivity.this, null, "password", ""));
                intent.putExtra("title", "资金交易明细");
                startActivity(intent);
                break;
            case R.id.key_tv_mess://信息点击
                // When the key came from KeyFragment, this returns result code 110 to the caller
                // and closes; otherwise it opens MainActivity with type "1".
                if (activity.equals("one")){
                    Intent intent1 = new Intent();
                    setResult(110, intent1);
                    finish();
                }else{
                    Intent intent_message = new Intent(KeyZuHuActivity.this, MainActivity.class);
                    intent_message.putExtra("type", "1");
                    startActivity(intent_message);
                }
                break;
            case R.id.set_shezhi://钥匙设置
                // These three items live in the popup built by PuPoWindow, so popupWindow is set
                // before any of these branches can run.
                popupWindow.dismiss();
                Intent intent_shezhi = new Intent(KeyZuHuActivity.this, KeySetUpActivity.class);
                intent_shezhi.putExtra("lockid", localKey.getLockId());
                intent_shezhi.putExtra("lockAlias",localKey.getLockAlias());
                startActivity(intent_shezhi);
                break;
            case R.id.set_putong:
                popupWindow.dismiss();
                ByAlert.alert("设置成功");
                // Clears the preferred lock MAC and type, so on later launches no cy_mac match is
                // found for this lock.
                SPUtils.put(KeyZuHuActivity.this,null,"changyong_mac","");
                SPUtils.put(KeyZuHuActivity.this,null,"changyong_type","");
                break;
            case R.id.set_mensuo:
                popupWindow.dismiss();
                Intent intent102 = new Intent(KeyZuHuActivity.this, KeyXuanZeActivity.class);
                startActivityForResult(intent102, 102);
                break;
        }
    }

    @Override
    public void onSuccess(ResultData data) {
        // Only an UNLOCK_SET_MODE success changes the UI. key_play is read again here, so a change
        // made on the toggle after onInit is honoured; the sound plays unless the value is "1".
        if (data.getId() == ID.UNLOCK_SET_MODE) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ByAlert.alert("门开了");
                    icon.setBackgroundResource(R.drawable.menkaile);
                    key_play = (String) SPUtils.get(MyApplcation.ctx,null,"key_play","");
                    if(!key_play.equals("1")){
                        MyGongJv.plays("sss.mp3");
                    }
                }
            });
        }
        // Any exception from closing the dialog is ignored, so an SDK success with any ID closes
        // the spinner without crashing.
        try {
            closeProgressDialog();
        } catch (Exception e) {

        }
    }

    @Override
    public void onFailed(ResultError e) {
        try {
            closeProgressDialog();
        } catch (Exception ex) {

        }
        // The failure text comes from the SDK error code's log string, mapped through
        // TostKey.getStamp.
        log(e.getId(), false, e.getErrorCode().toLog());
    }
    /**
     * Shows a toast on the UI thread: the ID name for a success, or the mapped error text for a
     * failure; the only call here passes false.
     */
    private void log(final ID id, final boolean isSuccess, final String log) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (isSuccess) {
                    ByAlert.alert(id.name()+":第2个");
                } else {
                    ByAlert.alert(TostKey.getStamp(log));
                }
            }
        });
    }
    @Override
    public void update(Observable observable, Object data) {
        // A null result skips straight to closing the dialog.
        ResultEntity mResultEntity = handlerError(data);
        if (mResultEntity != null) {
            // Results with code 0, and both setPower events, change nothing on screen.
            if (mResultEntity.getCode().equals(0)||mResultEntity.getEventType()==KeyTwoPresenter.setPower_success||mResultEntity.getEventType()==KeyTwoPresenter.setPower_fail){

            }else{
                if (mResultEntity.getEventType() == KeyTwoPresenter.myKey_success) {
                    this.kensBean = (List<KeysBean>) mResultEntity.getData();
                    if (this.kensBean != null) {
                        if (this.kensBean.size() > 0) {
                            // The in-memory list and the local key table are emptied first, then
                            // rebuilt from this response.
                            keys.clear();
                            DbService.deleteAllKey();
                            for (int i = 0; i < kensBean.size(); i++) {
                                Key keyTwo = new Key();
                                keyTwo.setAccessToken(MyPreference.getStr(mContext, MyPreference.ACCESS_TOKEN));
                                // Type "0" marks an admin key; any other type string is a
                                // non-admin key.
                                if (kensBean.get(i).getType().equals("0")) {
                                    keyTwo.setAdmin(true);
                                } else {
                                    keyTwo.setAdmin(false);
                                }
                                keyTwo.setLockName(kensBean.get(i).getLock_name());
                                keyTwo.setLockMac(kensBean.get(i).getLock_mac());
                                keyTwo.setAdminPs(kensBean.get(i).getAdminPwd());
                                keyTwo.setUnlockKey(kensBean.get(i).getLock_key());
                                keyTwo.setAdminKeyboardPwd(kensBean.get(i).getNoKeyPwd());
                                keyTwo.setDeletePwd(kensBean.get(i).getDeletePwd());
                                keyTwo.setPwdInfo("");
                                keyTwo.setTimestamp(0L);
                                keyTwo.setAesKeystr(kensBean.get(i).getAesKeyStr());
                                // Requires the "shiqu" preference to hold integer text, or
                                // parseInt throws NumberFormatException; the start and end values
                                // below must likewise parse as long.
                                keyTwo.setTimezoneRawOffset(Integer.parseInt(SPUtils.get(KeyZuHuActivity.this, null, "shiqu", "") + ""));
                                keyTwo.setLockId(kensBean.get(i).getLock_id());
                                keyTwo.setKeyId(kensBean.get(i).getKey_id());
                                keyTwo.setLockAlias(kensBean.get(i).getLock_alias());
                                keyTwo.setStartDate(Long.parseLong(kensBean.get(i).getStart()));
                                keyTwo.setEndDate(Long.parseLong(kensBean.get(i).getEnd()));
                                keyTwo.setUser_type(kensBean.get(i).getUser_type());
                                keyTwo.setStatus(kensBean.get(i).getStatus());
                                keyTwo.setPush(kensBean.get(i).getPush());
                                keyTwo.setHouse_no(kensBean.get(i).getHouse_no());
                                keyTwo.setTypes(kensBean.get(i).getType());
                                keyTwo.setKeyStatus(kensBean.get(i).getKeyStatus());
                                keyTwo.setBattery(kensBean.get(i).getPower());
                                keyTwo.setLock_type(kensBean.get(i).getLock_type());
                                keyTwo.setHas_valid_rent(kensBean.get(i).getHas_valid_rent());
                                // The row id is copied back onto the entity before the entity is
                                // collected for DbService.saveKeyList.
                                long id = keyDao.insert(keyTwo);//存本地数据库，返回行id
                                keyTwo.setId(id);
                                keys.add(keyTwo);
                            }
                            DbService.saveKeyList(keys);
                            // Picks the key whose MAC equals the preferred MAC, and the last match
                            // wins. For example, three keys with the match at index 1 leave
                            // localKey at index 1, and the title shows its types followed by its
                            // alias.
                            for(int j=0;j<keys.size();j++){
                                if (keys.get(j).getLockMac().equals(cy_mac)){
                                    localKey= keys.get(j);
                                    key_title.setText(localKey.getTypes()+localKey.getLockAlias());
                                }
                                if (keys.get(j).getLockMac().contains(cy_mac)){

                                }
                            }
                            // No match: the preferred MAC and type are cleared, the user is sent
                            // to MainActivity and this screen closes.
                            if (localKey==null){
                                ByAlert.alert("保存的锁不存在了");
                                SPUtils.put(KeyZuHuActivity.this,null,"changyong_mac","");
                                SPUtils.put(KeyZuHuActivity.this,null,"changyong_type","");
                                startActivity(new Intent(KeyZuHuActivity.this,MainActivity.class));
                                finish();
                            }else{
                                String type=localKey.getStatus();
                                // These four status codes trigger the same reset as a missing
                                // lock.
                                if (type.equals("110402")||type.equals("110405")||type.equals("110408")||type.equals("110410")){
                                    ByAlert.alert("该钥匙处于异常状态");
                                    SPUtils.put(KeyZuHuActivity.this,null,"changyong_mac","");
                                    SPUtils.put(KeyZuHuActivity.this,null,"changyong_type","");
                                    startActivity(new Intent(KeyZuHuActivity.this,MainActivity.class));
                                    finish();
                                }
                            }
                        }else{
                            // An empty list gets the same reset as a missing lock; a null list
                            // changes nothing.
                            ByAlert.alert("保存的锁不存在了");
                            SPUtils.put(KeyZuHuActivity.this,null,"changyong_mac","");
                            SPUtils.put(KeyZuHuActivity.this,null,"changyong_type","");
                            startActivity(new Intent(KeyZuHuActivity.this,MainActivity.class));
                            finish();
                        }
                    }
                } else if (mResultEntity.getEventType() == KeyTwoPresenter.myKey_fail) {
                    // A fetch failure shows the result data as the message.
                    ByAlert.alert(mResultEntity.getData());
                }
            }
        }
        // Runs for every event, including the ignored ones and null results, so the dialog opened
        // in onInit always gets a close attempt.
        try {
            closeProgressDialog();
        }catch (Exception e){

        }
    }
    /**
     * Builds a new popup on each call, anchored below the tapped view. Its three items use this
     * activity as their listener, so their clicks land in onClick, which dismisses the popup.
     */
    private void PuPoWindow(View view) {
        View contentView = LayoutInflater.from(KeyZuHuActivity.this).inflate(R.layout.item_shezhi, null);
        TextView set_shezhi= (TextView) contentView.findViewById(R.id.set_shezhi);
        TextView set_putong = (TextView) contentView.findViewById(R.id.set_putong);
        TextView set_mensuo = (TextView) contentView.findViewById(R.id.set_mensuo);
        set_shezhi.setOnClickListener(this);
        set_putong.setOnClickListener(this);
       set_mensuo.setOnClickListener(this);
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setOutsideTouchable(true);
        // A background drawable is set so that outside touches can dismiss the popup on older
        // platform versions.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.showAsDropDown(view);//在点击的view下方显示
    }
}
