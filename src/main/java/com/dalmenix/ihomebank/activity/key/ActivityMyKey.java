/*
 * Shows the user's backup keys, lets each be deleted or downloaded, and opens a key's management
 * screen. onInitController first fills the list from the local copy kept by KeyService, then asks
 * KeyPresenter for the server list. Every presenter answer arrives in update, which acts on the
 * event type. A list success replaces the adapter and rewrites the local copy, a delete success
 * removes the entry whose id was saved in keyId when the swipe menu was tapped, and a download
 * success stores a new Key row through the static keyDao. The keyBean list backs the adapter, so
 * click positions index into it.
 */
package com.dalmenix.ihomebank.activity.key;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalmenix.ihomebank.R;
import com.dalmenix.ihomebank.adapter.BeiFenKeyAdapter;
import com.dalmenix.ihomebank.base.BaseOtherActivity;
import com.dalmenix.ihomebank.bean.BeiFenKeyBean;
import com.dalmenix.ihomebank.bean.DownBeifenBean;
import com.dalmenix.ihomebank.bean.ResultEntity;
import com.dalmenix.ihomebank.db.KeyService;
import com.dalmenix.ihomebank.presenter.KeyPresenter;
import com.dalmenix.ihomebank.ttKey.DaoMaster;
import com.dalmenix.ihomebank.ttKey.DaoSession;
import com.dalmenix.ihomebank.ttKey.DbService;
import com.dalmenix.ihomebank.ttKey.Key;
import com.dalmenix.ihomebank.ttKey.KeyDao;
import com.dalmenix.ihomebank.ttKey.MyPreference;
import com.dalmenix.ihomebank.util.ByAlert;
import com.dalmenix.ihomebank.util.SPUtils;
import com.dalmenix.ihomebank.widget.sliblistview.SwipeMenu;
import com.dalmenix.ihomebank.widget.sliblistview.SwipeMenuCreator;
import com.dalmenix.ihomebank.widget.sliblistview.SwipeMenuItem;
import com.dalmenix.ihomebank.widget.sliblistview.SwipeMenuListView;
import com.ttlock.bl.sdk.util.GsonUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

import org.greenrobot.greendao.database.Database;

/**
 * Registered as an Observer so KeyPresenter answers reach update, and as AdapterOrderFace so a
 * row's download button reaches onDown.
 */
public class ActivityMyKey extends BaseOtherActivity implements Observer, BeiFenKeyAdapter.AdapterOrderFace {
    ImageView close_icon;
    TextView img_nodata;
    EditText mykey_sousuo;
    View v_statusbar;

    SwipeMenuListView xlistview;
    @Override
    public void onClick(View v) {
        // The close icon ends the screen and the search field opens ActivityKeySouSuo.
        switch (v.getId()){
            case R.id.close_icon:
                finish();
                break;
            case R.id.mykey_sousuo:
                startActivity(new Intent(this,ActivityKeySouSuo.class));

                break;
        }
    }

    TextView add_shap_title_tv;
    BeiFenKeyAdapter adapter;
    KeyService keyService;

    String uid;
    private static DaoSession daoSession;
    public static KeyDao keyDao;
    @Override
    protected int layout_id() {
        return R.layout.activity_my_key_two;
    }

    @Override
    protected void onReadIntent(Bundle extras) {

    }

    @Override
    protected void onInitController() {
        keyPresenter = new KeyPresenter(this);
        // Prefixing "" turns the Object from SPUtils.get into a String, and an absent id gives the
        // default "". This id is sent with every list, delete and download request.
        uid = ""+SPUtils.get(this, null, "user_ID", "");
        keyService = new KeyService(this);
        // greenDAO's DevOpenHelper drops and recreates all tables on a schema upgrade, so keys
        // stored in zhujias.db don't survive one.
        // daoSession and keyDao are static, so the session opened on the first initialization is
        // reused and shared with other classes through keyDao.
        if (daoSession == null) {
            DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(getApplicationContext(), "zhujias.db", null);
            Database db = helper.getWritableDb();
            daoSession = new DaoMaster(db).newSession();
        }
        keyDao = daoSession.getKeyDao();
        //加载本库的数据
        List<BeiFenKeyBean> daoList = keyService.getAllUserList();
        // Local rows are shown at once only when some exist. getData reads the store again and
        // makes keyBean the adapter's list.
        if(daoList!=null&&daoList.size()>0){

            adapter = new BeiFenKeyAdapter(ActivityMyKey.this,getData(),this,R.layout.item_my_key);
            xlistview.setAdapter(adapter);
        }

        //加载网络数据
        keyPresenter.getBeifeiList(uid);

        // The row's key id is saved in keyId before the delete request because update later finds
        // the entry to remove by this id.
        xlistview.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public void onMenuItemClick(int position, SwipeMenu menu, int index) {
                showProgressDialog("正在删除,请稍后",true);
                keyId = keyBean.get(position).getKeyId();
                keyPresenter.getDeleteBeiFen(uid, keyBean.get(position).getLockId(),keyBean.get(position).getKeyId());
            }
        });
        // A row opens ActivityGuanLiKeyTwo only when a Key for the current access token and the
        // row's lock MAC is found, which is the pair the download-success branch of update stores.
        // Otherwise the user is told to download the key first.
        xlistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String accessToken = MyPreference.getStr(mContext, MyPreference.ACCESS_TOKEN);
                Key key = DbService.getKeyByAccessTokenAndLockmac(accessToken, keyBean.get(position).getLockMac());
                if(key!=null){
                    Intent intent = new Intent(ActivityMyKey.this,ActivityGuanLiKeyTwo.class);
                    intent.putExtra("lockid",keyBean.get(position).getLockId());
                    intent.putExtra("keyid",keyBean.get(position).getKeyId());
                    intent.putExtra("lockMac",keyBean.get(position).getLockMac());
                    intent.putExtra("lockAlias",keyBean.get(position).getLockAlilas());
                    startActivity(intent);
                }else{
                    ByAlert.alert("该钥匙还未下载,请下载钥匙");

                }

            }
        });
    }
    KeyPresenter keyPresenter;
    String keyId;
    @Override
    protected void onInit() {
        // The title is set and the swipe menu creator installed, so rows can offer the delete
        // item.
        setStatusBarHeight(v_statusbar);
        add_shap_title_tv.setText("我的备份钥匙");
        setCreator();
    }

    /**
     * 回掉获取修改后的别名
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 103 carries an alias in the lock_alias extra, and the rows
        // keyService.aliasQuery returns for it replace the adapter.
        if(requestCode==103){
            String password = data.getStringExtra("lock_alias");
            List<BeiFenKeyBean> people = new ArrayList<>();
            people = (List<BeiFenKeyBean>) keyService.aliasQuery(password);
            adapter =  new BeiFenKeyAdapter(ActivityMyKey.this,people,ActivityMyKey.this,R.layout.item_my_key);
            xlistview.setAdapter(adapter);
        }
    }

    /**
     * Converts dp to pixels with the screen density. For example, 90 dp at density 2.0 gives 180
     * px, and the cast drops any fraction.
     */
    private int dp2px(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                getResources().getDisplayMetrics());
    }

    /**
     * Every row's swipe menu gets a single delete item, 90 dp wide, with white 18-size title text.
     */
    private void setCreator() {

        SwipeMenuCreator creator = new SwipeMenuCreator() {

            @Override
            public void create(SwipeMenu menu) {
                // create "delete" item
                SwipeMenuItem deleteItem = new SwipeMenuItem(
                        ActivityMyKey.this);
                // set item background
                deleteItem.setBackground(new ColorDrawable(Color.rgb(0xFF, 0x6E,
                        0xA5)));
                // set item width
                deleteItem.setWidth(dp2px(90));
                // set item title
                deleteItem.setTitle("删除钥匙");
                // set item title fontsize
                deleteItem.setTitleSize(18);
                // set item title font color
                deleteItem.setTitleColor(Color.parseColor("#ffffff"));
                // add to menu
                menu.addMenuItem(deleteItem);
            }
        };
        // set creator
        xlistview.setMenuCreator(creator);

    }
    /**
     * The list behind the adapter, set by getData or by a list success. After a delete it is
     * shrunk in place, so notifyDataSetChanged shows the change.
     */
    private List<BeiFenKeyBean> keyBean;
    @Override
    public void update(Observable observable, Object data) {
        // When handlerError returns null, no branch below runs.
        ResultEntity resultEntity = handlerError(data);
        try{
            // The progress dialog is closed for every answer, and any exception from closing it is
            // ignored.
            closeProgressDialog();
        }catch(Exception e){

        }
        if (resultEntity != null) {
            // The event checks are separate ifs, so only the branch matching the event type acts.
            if(resultEntity.getEventType()==KeyPresenter.beifenList_success){
                keyBean = (List<BeiFenKeyBean>) resultEntity.getData();

                if (keyBean != null){
                    if (keyBean.size() > 0) {
                        // The server list becomes both keyBean and the adapter's list. Later
                        // delete and download clicks index into it.
                        adapter = new BeiFenKeyAdapter(ActivityMyKey.this,keyBean,this,R.layout.item_my_key);
                        xlistview.setAdapter(adapter);

                        //在数据库存一份
                        keyService.deleteData();
                        BeiFenKeyBean users = new BeiFenKeyBean();
                        for (int i = 0;i<keyBean.size();i++){
                            users.setLockId(keyBean.get(i).getLockId());
                            users.setKeyId(keyBean.get(i).getKeyId());
                            users.setLockMac(keyBean.get(i).getLockMac());
                            users.setLockAlilas(keyBean.get(i).getLockAlilas());
                            keyService.add(users);
                        }

                        img_nodata.setVisibility(View.GONE);
                        xlistview.setVisibility(View.VISIBLE);
                    } else {
                        // An empty or null server list hides the list view and shows the no-keys
                        // text instead.
                        img_nodata.setVisibility(View.VISIBLE);
                        img_nodata.setText("没有钥匙哦...");
                        xlistview.setVisibility(View.GONE);
                    }
                } else {
                    img_nodata.setText("没有钥匙哦...");
                    img_nodata.setVisibility(View.VISIBLE);
                    xlistview.setVisibility(View.GONE);
                }
            }
            if(resultEntity.getEventType() == KeyPresenter.beifenList_fail){
                ByAlert.alert(resultEntity.getData());
            }
            if(resultEntity.getEventType() == KeyPresenter.deleteBeifen_success){
                ByAlert.alert(resultEntity.getData());
                // Only the first entry with the saved key id is removed, through the iterator so
                // the list can change while it is walked. The adapter shares this list, so
                // notifying it redraws without that row.
                Iterator<BeiFenKeyBean> itt = keyBean.iterator();
                while (itt.hasNext()) {
                    BeiFenKeyBean person = itt.next();
                    if(keyId.equals(person.getKeyId())){
                        itt.remove(); //移除当前遍历的这个元素
                        adapter.notifyDataSetChanged();
                        break;
                    }
                }

            }
            if(resultEntity.getEventType() == KeyPresenter.deleteBeifen_fail){
                ByAlert.alert(resultEntity.getData());
            }

            if(resultEntity.getEventType() == KeyPresenter.downBeifen_success){
                ByAlert.alert("下载成功");
                adapter.notifyDataSetChanged();
                // The downloaded data is kept in the static beans field and turned into an admin
                // Key tied to the current access token. The lock version object is stored as its
                // Gson JSON text, the timestamp starts at 0 and the password info is empty.
                beans = (DownBeifenBean) resultEntity.getData();
                Key key = new Key();
                key.setAccessToken(MyPreference.getStr(mContext, MyPreference.ACCESS_TOKEN));
                key.setAdmin(true);
                String lockVersion = GsonUtil.gson.toJson(beans.getLockVersion());
                key.setLockVersion(lockVersion);

                key.setLockName(beans.getLockName());
                key.setLockMac(beans.getLockMac());
                key.setAdminPs(beans.getAdminPs());
                key.setUnlockKey(beans.getLockKey());
                key.setAdminKeyboardPwd(beans.getNokeyPs());
                key.setDeletePwd(beans.getDeletePs());
                key.setPwdInfo("");
                key.setTimestamp(0l);
                key.setAesKeystr(beans.getAesKeyStr());
                // insert returns the new row id, which is written back into the Key.
                key.setId(keyDao.insert(key));

            }
            if(resultEntity.getEventType() == KeyPresenter.downBeifen_fail){
                ByAlert.alert(resultEntity.getData());
            }
        }
    }

    /**
     * Holds the last downloaded backup; being static, it outlives this screen instance.
     */
    public static DownBeifenBean beans ;
    /**
     * Builds a fresh list of copies of the stored rows, each carrying lock id, key id, lock MAC
     * and alias, and makes it keyBean. A null or empty store gives an empty list.
     */
    private  List<BeiFenKeyBean> getData() {
        keyBean = new ArrayList<BeiFenKeyBean>();
        List<BeiFenKeyBean> daoList = keyService.getAllUserList();
        if(daoList!=null&&daoList.size()>0){
            for (int i = 0; i < daoList.size(); i++) {
                BeiFenKeyBean item = new BeiFenKeyBean();
                item.setLockId(daoList.get(i).getLockId());
                item.setKeyId(daoList.get(i).getKeyId());
                item.setLockMac(daoList.get(i).getLockMac());
                item.setLockAlilas(daoList.get(i).getLockAlilas());
                keyBean.add(item);
            }  }
        return keyBean;

    }

    @Override
    public void onDown(View v) {
        // The clicked view's tag is unboxed as the row position, and the cast throws if the tag is
        // not an Integer. The row's lock id and key id are sent, and the answer arrives in update
        // as a download success or failure.
        int position = (int) v.getTag();
        showProgressDialog("下载中,请稍后,,,",true);
        keyPresenter.getDownKeyBeiFen(uid,keyBean.get(position).getLockId(),keyBean.get(position).getKeyId());
        adapter.notifyDataSetChanged();
    }
}
