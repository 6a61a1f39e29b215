/*
 * This screen lets the user pick one of their keys as the commonly used key. onInit asks
 * KeyTwoPresenter for the user's keys and sets a click listener that returns the chosen Key to the
 * caller with result code 105. When the server list arrives in update, the local key table and
 * list are cleared. Each entry is then converted to a Key, inserted through the static KeyDao,
 * shown in the list and saved through DbService. Any entry whose lock id, key id and AES key all
 * match the values saved in preferences triggers an unbind request.
 */
package com.dalmenix.ihomebank.activity.keytwo;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalmenix.ihomebank.R;
import com.dalmenix.ihomebank.adapter.key.KeyTwoAdapter;
import com.dalmenix.ihomebank.base.BaseOtherActivity;
import com.dalmenix.ihomebank.bean.KeysBean;
import com.dalmenix.ihomebank.bean.ResultEntity;
import com.dalmenix.ihomebank.custom.MyListView;
import com.dalmenix.ihomebank.presenter.KeyTwoPresenter;
import com.dalmenix.ihomebank.ttKey.DaoMaster;
import com.dalmenix.ihomebank.ttKey.DaoSession;
import com.dalmenix.ihomebank.ttKey.DbService;
import com.dalmenix.ihomebank.ttKey.Key;
import com.dalmenix.ihomebank.ttKey.KeyDao;
import com.dalmenix.ihomebank.ttKey.MyPreference;
import com.dalmenix.ihomebank.util.ByAlert;
import com.dalmenix.ihomebank.util.SPUtils;
import com.ttlock.bl.sdk.util.GsonUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

import org.greenrobot.greendao.database.Database;

public class KeyXuanZeActivity extends BaseOtherActivity implements Observer {
    View v_statusbar;
    TextView add_shap_title_tv;
    MyListView xlistview;
    ImageView close_icon;
    private KeyTwoAdapter adapter;
    private List<Key> keys;
    private List<KeysBean> kensBean;
    /**
     * The DAO is static, so the greenDao database is opened at most once per process. initGreenDao
     * returns early once it is set.
     */
    public static KeyDao keyDao;
    private DaoSession daoSession;
    private KeyTwoPresenter presenter;
    private String uid;

    /**
     * The DAO is built over the "zhujias.db" database using DaoMaster's DevOpenHelper.
     */
    private void initGreenDao() {
        if (keyDao != null) {
            return;
        }
        Database db = new DaoMaster.DevOpenHelper(getApplicationContext(), "zhujias.db", null).getWritableDb();
        DaoMaster mDaoMaster = new DaoMaster(db);
        daoSession = mDaoMaster.newSession();
        keyDao = daoSession.getKeyDao();
    }

    @Override
    protected void onReadIntent(Bundle extras) {

    }

    @Override
    protected void onInit() {
        setStatusBarHeight(v_statusbar);
        add_shap_title_tv.setText("选择要常用的钥匙");
        presenter = new KeyTwoPresenter(this);
        keys = new ArrayList<>();
        kensBean = new ArrayList<>();
        uid = "" + SPUtils.get(this, null, "user_ID", "");
        // keys first holds the stored keys for lock alias "". A successful server reply clears it
        // and refills it.
        keys = DbService.getKeysByLockAlias("");
        presenter.onMyKey(uid,"");
        xlistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The chosen Key is returned serialized, together with its mac and type. Result
                // code 105 is what the caller receives.
                Intent data = new Intent();
                Bundle bundle = new Bundle();
                bundle.putSerializable("key", keys.get(position));
                bundle.putString("mac", keys.get(position).getLockMac());

                bundle.putString("type", keys.get(position).getTypes());
                data.putExtras(bundle);
                setResult(105, data);
                finish();
            }
        });
        // update inserts rows through keyDao, so the DAO has to be set up before a key-list result
        // is handled.
        initGreenDao();
    }

    @Override
    protected int layout_id() {
        return R.layout.activity_key_xuan_ze;
    }

    @Override
    protected void onInitController() {

    }

    @Override
    public void update(Observable observable, Object o) {
        ResultEntity resultEntity = handlerError(o);
        if (resultEntity != null) {
            if (resultEntity.getEventType() == KeyTwoPresenter.myKey_success) {
                kensBean = (List<KeysBean>) resultEntity.getData();
                Log.d("=====keji==", String.valueOf(kensBean));
                // A null or empty server list leaves both the in-memory keys and the stored table
                // untouched.
                if(kensBean!=null&&kensBean.size()>0){
                    // Both the list and the stored keys are cleared first, so afterwards they hold
                    // only the server's entries.
                    keys.clear();
                    DbService.deleteAllKey();
                    for (int i = 0; i < kensBean.size(); i++) {
                        xlistview.setVisibility(View.VISIBLE);


                        Key key = new Key();
                        key.setAccessToken(MyPreference.getStr(mContext, MyPreference.ACCESS_TOKEN));
                        // Type "0" marks an admin key; every other type is a non-admin key.
                        if(kensBean.get(i).getType().equals("0")){
                            key.setAdmin(true);
                        }else{
                            key.setAdmin(false);
                        }
                        // The lock version object is stored as JSON text.
                        key.setLockVersion(GsonUtil.gson.toJson(kensBean.get(i).getLock_version()));
                        key.setLockName(kensBean.get(i).getLock_name());  //锁名
                        key.setLockMac(kensBean.get(i).getLock_mac());
                        key.setAdminPs(kensBean.get(i).getAdminPwd());
                        key.setUnlockKey(kensBean.get(i).getLock_key());
                        key.setAdminKeyboardPwd(kensBean.get(i).getNoKeyPwd());
                        key.setDeletePwd(kensBean.get(i).getDeletePwd());
                        key.setPwdInfo("");
                        key.setTimestamp(Long.valueOf(0));
                        key.setAesKeystr(kensBean.get(i).getAesKeyStr());
                        // The time-zone offset comes from the "shiqu" preference. Integer.parseInt
                        // throws if it was never stored, because the value is then an empty
                        // string.
                        key.setTimezoneRawOffset(Integer.parseInt("" + SPUtils.get(KeyXuanZeActivity.this, null, "shiqu", "")));
                        key.setLockId(kensBean.get(i).getLock_id());  //数据库的锁id
                        key.setKeyId(kensBean.get(i).getKey_id());//钥匙id
                        key.setLockAlias(kensBean.get(i).getLock_alias());
                        // Start and end strings are parsed to longs, and a non-numeric value
                        // throws here.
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
                        // insert returns the new row id, which is copied onto the key.
                        long insertId = keyDao.insert(key);
                        key.setId(insertId);
                        keys.add(key);
                    }

                    // The whole list is also passed to DbService after the single-row inserts.
                    DbService.saveKeyList(keys);
                    adapter = new KeyTwoAdapter(KeyXuanZeActivity.this, keys);
                    xlistview.setAdapter(adapter);
                    adapter.notifyDataSetChanged();

                    // These are the lock id, key id and AES key saved in preferences, read as
                    // strings and empty when absent.
                    String keyid = "" + SPUtils.get(KeyXuanZeActivity.this, null, "j_key_id", "");
                    String loakid = "" + SPUtils.get(KeyXuanZeActivity.this, null, "j_lock_id", "");
                    String aesKeyStr = "" + SPUtils.get(KeyXuanZeActivity.this, null, "aes_key_str", "");
                    for (int i = 0; i < kensBean.size(); i++) {
                        String lockid = kensBean.get(i).getLock_id();
                        String keyid1 = kensBean.get(i).getKey_id();
                        String aesKeyStr1 = kensBean.get(i).getAesKeyStr();
                        // All three values must match. The unbind is sent with the user id, and
                        // update handles only the key-list events, so its result is not shown
                        // here.
                        if (lockid.equals(loakid) && keyid1.equals(keyid) && aesKeyStr1.equals(aesKeyStr)) {
                            presenter.onUnbindLock(uid, loakid, keyid, "");
                        }
                    }

                }


            } else if (resultEntity.getEventType() == KeyTwoPresenter.myKey_fail) {
                // On a failed key-list request, the message from the result is shown.
                ByAlert.alert(resultEntity.getMsg());
            }
        }

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.close_icon:
                finish();
                break;
        }
    }
}
