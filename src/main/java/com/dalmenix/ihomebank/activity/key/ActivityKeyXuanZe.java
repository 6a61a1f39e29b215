/*
 * Lets the user pick one of their keys and hands it back to the calling screen. On start it
 * requests the key list through KeyPresenter, using the stored session id when there is one and
 * the user id otherwise. Replies arrive in update, since the screen is an Observer. A successful
 * reply replaces the locally stored keys: the greenDAO table and DbService are cleared and
 * refilled with Key records built from each KeysBean, and that same list backs the adapter.
 * Tapping a row finishes with result code 105 for that key, and a newly received session id is
 * saved and triggers a fresh key request.
 */
package com.dalmenix.ihomebank.activity.key;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.dalmenix.ihomebank.R;
import com.dalmenix.ihomebank.adapter.key.KeyTwoAdapter;
import com.dalmenix.ihomebank.base.BaseOtherActivity;
import com.dalmenix.ihomebank.base.MyApplcation;
import com.dalmenix.ihomebank.bean.KeysBean;
import com.dalmenix.ihomebank.bean.ResultEntity;
import com.dalmenix.ihomebank.bean.SIDBean;
import com.dalmenix.ihomebank.custom.MyListView;
import com.dalmenix.ihomebank.presenter.KeyPresenter;
import com.dalmenix.ihomebank.presenter.UserPresenter;
import com.dalmenix.ihomebank.ttKey.DaoMaster;
import com.dalmenix.ihomebank.ttKey.DaoSession;
import com.dalmenix.ihomebank.ttKey.DbService;
import com.dalmenix.ihomebank.ttKey.Key;
import com.dalmenix.ihomebank.ttKey.KeyDao;
import com.dalmenix.ihomebank.ttKey.MyPreference;
import com.dalmenix.ihomebank.util.ByAlert;
import com.dalmenix.ihomebank.util.SPUtils;
import com.ttlock.bl.sdk.util.GsonUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

import org.greenrobot.greendao.database.Database;

public class ActivityKeyXuanZe extends BaseOtherActivity implements Observer {

    MyListView xlistview;
    private List<KeysBean> kensBean;//数据
    private KeyPresenter presenter;
    private KeyTwoAdapter adapter;//listview适配器
    /**
     * Filled from DbService in onInit and rebuilt in update; the same instance is given to the
     * adapter, so a row position indexes it directly.
     */
    private List<Key> keys;
    private String uid;//用户id
    private DaoSession daoSession;//GreenDao数据库对象
    /**
     * Static, so the helper for zhujias.db is created once and shared by every instance of this
     * screen; daoSession and keyDao are rebuilt from it on each onInit.
     */
    private static DaoMaster.DevOpenHelper devOpenHelper;
    public static KeyDao keyDao;//GreenDao数据库KeyDao
    ImageView close_icon;
    TextView add_shap_title_tv;
    View v_statusbar;

    private UserPresenter userPresent;//发送请求类
    private boolean isLock;//是否是电子钥匙
    private String sid;

    @Override
    protected void onReadIntent(Bundle extras) {

    }

    @Override
    protected void onInit() {
        setStatusBarHeight(v_statusbar);
        add_shap_title_tv.setText("选择要常用的钥匙");
        presenter = new KeyPresenter(this);
        userPresent = new UserPresenter(this);

        // ISLOCK reads false until the _By_GETSID_success branch stores a session and sets it to
        // true.
        isLock = (Boolean) SPUtils.get(MyApplcation.ctx, null, "ISLOCK", false);

        keys = new ArrayList<Key>();

        kensBean = new ArrayList<>();

        uid = "" + SPUtils.get(this, null, "user_ID", "");
        // Stored keys are loaded first; update replaces them only when the server returns a
        // non-empty list, so after an empty or failed reply this list stays as loaded here.
        keys = DbService.getKeysByLockAlias("");
        sid = "" + SPUtils.get(MyApplcation.ctx, null, "session", "");
        // An empty stored session means none has been obtained, so the request falls back to the
        // user id.
        if ("".equals(sid)) {
            presenter.myKey(uid, "", isLock);
        } else {
            presenter.myKey(sid, "", isLock);
        }

        xlistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                // Result 105 carries the whole Key as a Serializable, plus its MAC and type as
                // separate strings.
                bundle.putSerializable("key", (Serializable) keys.get(position));
                bundle.putString("mac", keys.get(position).getLockMac());
                bundle.putString("type", keys.get(position).getTypes());
                intent.putExtras(bundle);
                setResult(105, intent);
                finish();
            }
        });
        //初始化GreenDao
        initGreenDao();
    }

    //初始化GreenDao
    private void initGreenDao() {
        // Only the first onInit in the process creates the helper; later screens reuse it.
        if (devOpenHelper == null) {
            devOpenHelper = new DaoMaster.DevOpenHelper(getApplicationContext(), "zhujias.db", null);
        }
        // Opened writable because update inserts the downloaded keys through keyDao, which has to
        // be assigned here before any success reply is handled.
        Database db = devOpenHelper.getWritableDb();
        daoSession = new DaoMaster(db).newSession();
        keyDao = daoSession.getKeyDao();
    }

    @Override
    public void update(Observable observable, Object data) {
        // A null result from handlerError means nothing is dispatched here.
        ResultEntity r = handlerError(data);
        if (r != null) {
            if (r.getEventType() == KeyPresenter.mykeys_success) {
                kensBean = (List<KeysBean>) r.getData();
                Log.d("=====keji==", String.valueOf(kensBean));
                // A null or empty list leaves the current keys, the database and the list view
                // unchanged.
                if (kensBean != null && kensBean.size() > 0) {
                    keys.clear();
                    // Stored keys are cleared before rebuilding, so the table ends up holding only
                    // what this reply lists, not a merge with older entries.
                    DbService.deleteAllKey();
                    for (int i = 0; i < kensBean.size(); i++) {
                        xlistview.setVisibility(View.VISIBLE);
                        Key key = new Key();
                        key.setAccessToken(MyPreference.getStr(mContext, MyPreference.ACCESS_TOKEN));
                        // Type "0" marks an admin key; any other type value stores a non-admin
                        // key.
                        if (kensBean.get(i).getType().equals("0")) {
                            key.setAdmin(true);
                        } else
                            key.setAdmin(false);

                        // The lock version object is stored as its Gson JSON string.
                        key.setLockVersion(GsonUtil.gson.toJson(kensBean.get(i).getLock_version()));
                        key.setLockName(kensBean.get(i).getLock_name());
                        key.setLockMac(kensBean.get(i).getLock_mac());
                        key.setAdminPs(kensBean.get(i).getAdminPwd());
                        key.setUnlockKey(kensBean.get(i).getLock_key());
                        key.setAdminKeyboardPwd(kensBean.get(i).getNoKeyPwd());
                        key.setDeletePwd(kensBean.get(i).getDeletePwd());
                        // Password info and timestamp do not come from the server, so they start
                        // as an empty string and 0.
                        key.setPwdInfo("");
                        key.setTimestamp((long) 0);
                        key.setAesKeystr(kensBean.get(i).getAesKeyStr());
                        // The timezone offset comes from the stored "shiqu" preference, parsed as
                        // an int, and is the same for every key in this reply.
                        key.setTimezoneRawOffset(Integer.parseInt("" + SPUtils.get(this, null, "shiqu", "")));
                        key.setLockId(kensBean.get(i).getLock_id());
                        key.setKeyId(kensBean.get(i).getKey_id());
                        key.setLockAlias(kensBean.get(i).getLock_alias());
                        // Start and end arrive as strings and are parsed to long.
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
                        key.setHas_valid_rent(kensBean.get(i).getHas_valid_rent());
                        key.setReset_rent_pass(kensBean.get(i).getReset_rent_pass());
                        // The row id returned by the insert is copied back, so each Key in the
                        // list matches its database row.
                        long id = keyDao.insert(key);
                        key.setId(id);
                        keys.add(key);
                    }
                    // After the per-key inserts, the whole list is also handed to DbService.
                    DbService.saveKeyList(keys);
                    adapter = new KeyTwoAdapter(this, keys);
                    xlistview.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                    //与本地保存的钥匙信息一致时解绑该锁
                    String j_key = "" + SPUtils.get(ActivityKeyXuanZe.this, null, "j_key_id", "");
                    String j_mac = "" + SPUtils.get(ActivityKeyXuanZe.this, null, "j_lock_id", "");
                    String j_aes = "" + SPUtils.get(ActivityKeyXuanZe.this, null, "aes_key_str", "");
                    // A key matches only when its lock id, key id and AES key string all equal the
                    // stored values. j_mac holds the value stored under j_lock_id. Each match
                    // sends one unbind request using the user id.
                    for (int j = 0; j < kensBean.size(); j++) {
                        String a_mac = kensBean.get(j).getLock_id();
                        String a_key = kensBean.get(j).getKey_id();
                        String a_aes = kensBean.get(j).getAesKeyStr();

                        if (a_mac.equals(j_mac) && a_key.equals(j_key) && a_aes.equals(j_aes)) {
                            userPresent.unbindLock(uid, j_mac, j_key, "");
                        }
                    }

                }
            } else if (r.getEventType() == KeyPresenter.mykeys_fail) {
                // Volley server and timeout errors both get the generic showAlert; any other
                // failure shows the server message.
                if (r.getData() instanceof ServerError) {
                    showAlert();
                } else if (r.getData() instanceof TimeoutError) {
                    showAlert();
                } else {
                    ByAlert.alert(r.getMsg());
                }

            } else if (r.getEventType() == "_unbindAdmin_success") {
                //解绑成功不作处理

            } else if (r.getEventType() == "_unbindAdmin_fail") {
                ByAlert.alert(r.getData());
            } else if (r.getEventType() == "_By_GETSID_success") {
                SIDBean sidBean = ((SIDBean) r.getData());
                // Saving the session and setting ISLOCK to true makes toRefreshData request keys
                // with the session id and the lock flag set.
                SPUtils.put(MyApplcation.ctx, null, "session", sidBean.getSid());
                SPUtils.put(MyApplcation.ctx, null, "ISLOCK", true);
                toRefreshData();
            } else if (r.getEventType() == "_By_GETSID_fail") {
                ByAlert.alert(r.getMsg());
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.close_icon:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Session and ISLOCK are read again from preferences rather than from the fields, so values
     * saved just before the call take effect. The request mirrors the one in onInit.
     */
    private void toRefreshData() {
        sid = "" + SPUtils.get(MyApplcation.ctx, null, "session", "");
        isLock = (Boolean) SPUtils.get(MyApplcation.ctx, null, "ISLOCK", false);
        if ("".equals(sid)) {
            presenter.myKey(uid, "", isLock);
        } else {
            presenter.myKey(sid, "", isLock);
        }
    }

    @Override
    protected void onInitController() {

    }

    @Override
    protected int layout_id() {
        return R.layout.activity_key_xuan_ze;
    }
}
