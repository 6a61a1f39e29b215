/*
 * Shows the IC cards stored for the current lock in a pull-to-refresh list, and lets the user
 * delete one card or clear all of them over Bluetooth. The list is requested through
 * UserPresenter.icCardList, and the result arrives in update(), which replaces mList and switches
 * between the list and the empty-state layout. Delete and clear set an Operation on a static BLE
 * session and connect to the lock's MAC address. Whether KeyFragment or ActivityGuanLiKey supplies
 * that session and API object depends on whether ActivityGuanLiKey.activity equals "one". The lock
 * reports completion through DELETEICCARD or CLEARICCARD broadcasts, which close the progress
 * dialog and reload the list.
 */
package com.dalmenix.ihomebank.activity.key;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalmenix.ihomebank.KeyFragment;
import com.dalmenix.ihomebank.R;
import com.dalmenix.ihomebank.adapter.key.ItemICCardAdapter;
import com.dalmenix.ihomebank.base.BaseOtherActivity;
import com.dalmenix.ihomebank.bean.ICCardListBean;
import com.dalmenix.ihomebank.bean.ResultEntity;
import com.dalmenix.ihomebank.custom.MyListView;
import com.dalmenix.ihomebank.presenter.UserPresenter;
import com.dalmenix.ihomebank.ttKey.Key;
import com.dalmenix.ihomebank.ttKey.Operation;
import com.dalmenix.ihomebank.util.ByAlert;
import com.dalmenix.ihomebank.util.SPUtils;
import com.dalmenix.ihomebank.util.UIAlertView;
import com.dalmenix.ihomebank.util.broad.BroadEnum;
import com.ttlock.bl.sdk.scanner.ExtendedBluetoothDevice;

import butterknife.BindView;
import butterknife.OnClick;
import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler2;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

public class ActivityICCardList extends BaseOtherActivity implements Observer{

    TextView addICCard;
    TextView clearICCard;
    ItemICCardAdapter mAdapter;
    TextView add_shap_title_tv;
    /**
     * Public static so the selected card outlives this instance; doLeft writes cardId and cardNo
     * before connecting, so they hold the chosen card while the DELETEICCARD operation runs.
     */
    public static String cardNo;
    public static String cardId;
    /**
     * Copied from ActivityGuanLiKey.localKey in onInit; every list request and connect call reads
     * its lock id or MAC, so onInit must run before any of them.
     */
    public static Key localKey;
    String uid;
    UserPresenter userPresenter;
    @BindView(R.id.img_other)
    ImageView img_other;
    @BindView(R.id.liner_nokey)
    LinearLayout liner_nokey;
    @BindView(R.id.xlistview)
    MyListView xlistview;
    @BindView(R.id.commend_anchor_ptr)
    PtrClassicFrameLayout commend_anchor_ptr;
    @BindView(R.id.selectICCard)
    LinearLayout selectICCard;
    /**
     * True means the next tap on img_other opens the selectICCard menu; each tap flips it, and
     * choosing add or clear flips it again as the menu closes.
     */
    boolean isShow;
    @BindView(R.id.close_icon)
    ImageView close_icon;
    @BindView(R.id.v_statusbar)
    View v_statusbar;
    private ExtendedBluetoothDevice device;
    private UIAlertView uiAlertView;
    List<ICCardListBean.ICCardBean> mList;

    /**
     * Registered in onInit with BroadEnum.Permission, so only senders holding that permission
     * reach it, and unregistered in onDestroy; ACTION_BLE_DISCONNECTED is in the filter but
     * matches none of these branches, so it does nothing here.
     */
    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();

            if (action.equals("com.example.ttlock.ACTION_BLE_DEVICE")) {
                Bundle bundle = intent.getExtras();
                // Keeps the scanned lock device delivered under the "DEVICE" extra.
                device = bundle.getParcelable("DEVICE");
            }
            // 删除ic卡
            else if (action.equals("DELETEICCARD")) {
                closeProgressDialog();
                ByAlert.alert("ic卡删除成功");
                // Refetches with the same fixed arguments as every other list request, so the
                // deleted card disappears once update() receives the new list.
                userPresenter.icCardList(uid, localKey.getLockId(), "1", "20", "0");
            }
            // 清空ic卡列表
            else if (action.equals("CLEARICCARD")) {
                closeProgressDialog();
                ByAlert.alert("ic卡列表清除成功");
                userPresenter.icCardList(uid,localKey.getLockId(),"1","20","0");
            }
        }
    };
    @Override
    protected int layout_id() {
        return R.layout.activity_iccard_list;
    }

    @Override
    protected void onInitController() {

    }

    @Override
    protected void onReadIntent(Bundle bundle) {

    }

    @Override
    protected void onInit() {
        setStatusBarHeight(v_statusbar);
        img_other.setVisibility(View.VISIBLE);
        img_other.setImageDrawable(getResources().getDrawable(R.drawable.dianright));
        add_shap_title_tv.setText("IC卡");
        // The same "one" test is repeated in delete and clear, so the API enabled here is the one
        // whose session is later used.
        if (ActivityGuanLiKey.activity.equals("one")) {
            KeyFragment.mTTLockAPI.requestBleEnable(ActivityICCardList.this);
        } else {
            ActivityGuanLiKey.mTTLockAPI.requestBleEnable(ActivityICCardList.this);
        }
        mList = new ArrayList<>();
        mAdapter = new ItemICCardAdapter(this,mList);
        xlistview.setAdapter(mAdapter);
        isShow = true;
        // SPUtils.get returns an Object, so appending "" turns it into a String; it falls back to
        // "" when no user id is stored.
        uid = SPUtils.get(ActivityICCardList.this, null, "user_ID", "")+"";
        localKey = ActivityGuanLiKey.localKey;
        userPresenter = new UserPresenter(this);
        commend_anchor_ptr.setLastUpdateTimeRelateObject(this);
        // Runs 100 ms after onInit, so the first request and the refresh animation start once the
        // activity's setup has finished.
        commend_anchor_ptr.postDelayed(new Runnable() {
            @Override
            public void run() {
                userPresenter.icCardList(uid, localKey.getLockId(), "1", "20", "0");
                commend_anchor_ptr.autoRefresh();
            }
        }, 100);
        // Pull-down and pull-up both reload the same first page, and update() replaces the list
        // rather than appending to it, so load-more never grows the list.
        commend_anchor_ptr.setPtrHandler(new PtrDefaultHandler2() {
            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {
                userPresenter.icCardList(uid, localKey.getLockId(), "1", "20", "0");
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                userPresenter.icCardList(uid, localKey.getLockId(), "1", "20", "0");
            }
        });
        registerReceiver(mReceiver, getIntentFilter(), BroadEnum.Permission, null);

        xlistview.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
                // The left button ("是") confirms deletion and the right one only closes the
                // dialog.
                uiAlertView = new UIAlertView(ActivityICCardList.this,"删除IC卡","是否删除该IC卡?","是","取消");
                uiAlertView.show();
                uiAlertView.setClicklistener(new UIAlertView.ClickListenerInterface() {
                    @Override
                    public void doLeft() {
                        // The final position captured from the long-press selects the card, and it
                        // must be stored before connect so the BLE operation finds it; the
                        // DELETEICCARD broadcast later closes the progress dialog shown below.
                        cardId = mList.get(position).getCardid();
                        cardNo = mList.get(position).getCardnumber();
                        if (ActivityGuanLiKey.activity.equals("one")) {
                            KeyFragment.bleSession.setOperation(Operation.DELETEICCARD);
                            KeyFragment.mTTLockAPI.connect(localKey.getLockMac());
                        } else {
                            ActivityGuanLiKey.bleSession.setOperation(Operation.DELETEICCARD);
                            ActivityGuanLiKey.mTTLockAPI.connect(localKey.getLockMac());
                        }
                        uiAlertView.dismiss();
                        showProgressDialog("正在删除ic卡请稍后...", true);
                    }

                    @Override
                    public void doRight() {
                        uiAlertView.dismiss();
                    }
                });
                return true;
            }
        });
    }

    private IntentFilter getIntentFilter() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.example.ttlock.ACTION_BLE_DEVICE");
        intentFilter.addAction("com.example.ttlock.ACTION_BLE_DISCONNECTED");
        intentFilter.addAction("CLEARICCARD");
        intentFilter.addAction("DELETEICCARD");
        return intentFilter;
    }

    @Override
    @OnClick({R.id.img_other, R.id.close_icon, R.id.addICCard, R.id.clearICCard})
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.img_other:
                // Toggles the menu: the first tap shows it, the second hides it, and so on.
                if (isShow) {
                    selectICCard.setVisibility(View.VISIBLE);
                } else {
                    selectICCard.setVisibility(View.GONE);
                }
                isShow = !isShow;
                break;
            case R.id.close_icon:
                finish();
                break;
            case R.id.addICCard:
                selectICCard.setVisibility(View.GONE);
                isShow = !isShow;
                startActivity(new Intent(ActivityICCardList.this, ActivityAddICCard.class));
                break;
            case R.id.clearICCard:
                selectICCard.setVisibility(View.GONE);
                isShow = !isShow;
                // With an empty list nothing is sent and no progress dialog appears; the menu
                // still closes.
                if(mList.size() > 0){
                    if (ActivityGuanLiKey.activity.equals("one")) {
                        KeyFragment.bleSession.setOperation(Operation.CLEARICCARD);
                        KeyFragment.mTTLockAPI.connect(localKey.getLockMac());
                    } else {
                        ActivityGuanLiKey.bleSession.setOperation(Operation.CLEARICCARD);
                        ActivityGuanLiKey.mTTLockAPI.connect(localKey.getLockMac());
                    }
                    showProgressDialog("正在清空ic卡列表请稍后...", true);
                }
                break;
            default:
                break;
        }
    }
    @Override
    protected void onRestart() {
        super.onRestart();
        // Reloads when the user comes back to this screen, for example after adding a card in
        // ActivityAddICCard.
        userPresenter.icCardList(uid, localKey.getLockId(), "1", "20", "0");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(mReceiver);
    }

    @Override
    public void update(Observable o, Object arg) {
        ResultEntity entity = (ResultEntity)arg;
        // Stops the refresh indicator before the null check, so it ends even when no result entity
        // arrives.
        commend_anchor_ptr.refreshComplete();
        if (entity != null) {
            // Only the list-success event changes the screen; any other event type leaves the
            // current list as it is.
            if (entity.getEventType() == "_BY_ScienerV3_listIcCards_success") {
                    // mList is the same list object that was given to the adapter, so it is
                    // cleared and refilled in place before addData is called with it.
                    if( mList.size()>0){
                        mList.clear();
                    }
                    ICCardListBean iccardListBean = (ICCardListBean)entity.getData();
                    mList.addAll(iccardListBean.getList());
                    Log.d("=======list",mList.toString());
                    mAdapter.addData( mList);
                    // For example, 3 cards hide the empty layout and show the list; 0 cards do the
                    // reverse.
                    if (mList.size() > 0) {
                        liner_nokey.setVisibility(View.GONE);
                        commend_anchor_ptr.setVisibility(View.VISIBLE);
                    } else {
                        liner_nokey.setVisibility(View.VISIBLE);
                        commend_anchor_ptr.setVisibility(View.GONE);
                    }
            }
        }
    }

}
