/*
 * Manages one user's key on a lock: it opens the key time editor and sends delete, "冻结"/"解冻" and
 * "授权"/"取消授权" requests through KeyPresenter. The initial labels come from the status and user_type
 * intent extras. Each request uses the stored session id, or the uid when no session is stored,
 * and records its action in cz. update() shows the server message and flips the matching label on
 * success. When a new session id arrives, it saves the id and repeats the recorded action through
 * toRefreshData. The screen closes when UpdateKeyTimeActivity.UPDATE_KEY is broadcast.
 */
package com.dalmenix.ihomebank.activity.key;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.dalmenix.ihomebank.R;
import com.dalmenix.ihomebank.base.BaseOtherActivity;
import com.dalmenix.ihomebank.base.MyApplcation;
import com.dalmenix.ihomebank.bean.KaiSuoJiLu;
import com.dalmenix.ihomebank.bean.ResultEntity;
import com.dalmenix.ihomebank.bean.SIDBean;
import com.dalmenix.ihomebank.presenter.KeyPresenter;
import com.dalmenix.ihomebank.util.ByAlert;
import com.dalmenix.ihomebank.util.SPUtils;

import butterknife.BindView;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

public class ActivityKaiSuoJiLu extends BaseOtherActivity implements Observer {

    KeyPresenter keyPresenter;
    /**
     * All of these except uid come from intent extras in onInit; start and end are only passed on
     * to the time editor unchanged.
     */
    private String lockId, keyId, toUid, status, uid, type, start,end;
    private List<KaiSuoJiLu.KaiSuoJiLuList> beans = new ArrayList<>();

    /**
     * The text of dongjie and shouquan doubles as state: onClick and toRefreshData read the label
     * to choose the request, and update() rewrites it after a success.
     */
    TextView delete, dongjie, shouquan;
    ImageView key_title_finish;
    ImageView key_title_shezhi;
    TextView key_title_title;
    TextView key_title_xuan;
    @BindView(R.id.key_title_xuanze)
    RelativeLayout key_title_xuanze;
    @BindView(R.id.v_statusbar)
    View v_statusbar;
    /**
     * The last action requested: 1 for shouquan, 2 for dongjie, 3 for delete; it stays 0 before
     * any click, and then toRefreshData sends nothing.
     */
    private int cz;

    @Override
    protected int layout_id() {
        return R.layout.activity_kaisuo_jilu;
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
        key_title_title.setText("钥匙权限管理");
        key_title_xuan.setText("修改");
        key_title_shezhi.setVisibility(View.GONE);
        key_title_xuan.setVisibility(View.VISIBLE);
        keyPresenter = new KeyPresenter(this);
        lockId = getIntent().getStringExtra("lockid");
        keyId = getIntent().getStringExtra("keyid");
        toUid = getIntent().getStringExtra("touid");
        status = getIntent().getStringExtra("status");
        start = getIntent().getStringExtra("start");
        end = getIntent().getStringExtra("end");
        // The status extra must be present, since equals on a null extra throws; "110405" gives
        // the label "解冻", and any other value gives "冻结".
        if(status.equals("110405")){
            dongjie.setText("解冻");
        }else{
            dongjie.setText("冻结");
        }
        type = getIntent().getStringExtra("user_type");
        // A user_type of "1" gives the label "取消授权"; any other value gives "授权". A null extra
        // throws here too.
        if(type.equals("1")){
            shouquan.setText("取消授权");
        }else{
            shouquan.setText("授权");
        }
        uid = SPUtils.get(this, null, "user_ID", "")+"";

        // Unregistered in onDestroy; when the time editor sends UPDATE_KEY, the receiver finishes
        // this screen.
        IntentFilter filter = new IntentFilter(UpdateKeyTimeActivity.UPDATE_KEY);
        registerReceiver(receiver, filter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(receiver);
    }

    @Override
    @OnClick({R.id.key_title_xuanze,R.id.key_title_xuan, R.id.shouquan,R.id.dongjie,R.id.delete,R.id.key_title_finish})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.key_title_finish:
                finish();
                break;
            case R.id.key_title_xuan:
                // falls through to open the key time editor
            case R.id.key_title_xuanze:
                Intent intent = new Intent(ActivityKaiSuoJiLu.this,UpdateKeyTimeActivity.class);
                intent.putExtra("lockid", lockId);
                intent.putExtra("keyid", keyId);
                intent.putExtra("start",start);
                intent.putExtra("end",end);
                startActivity(intent);
                break;
            case R.id.delete:
                cz=3;
                // An empty stored session means the uid is sent in the session's place; the
                // dongjie and shouquan cases repeat this choice.
                String sid = SPUtils.get(MyApplcation.ctx, null, "session", "") + "";
                showProgressDialog("修改中,请稍后......", true);
                if ("".equals(sid)) {
                    keyPresenter.getShanChu(uid, toUid, lockId, keyId);
                } else {
                    keyPresenter.getShanChu(sid, toUid, lockId, keyId);
                }
                break;
            case R.id.dongjie:
                cz=2;
                String sid2 = SPUtils.get(MyApplcation.ctx, null, "session", "") + "";
                showProgressDialog("修改中,请稍后......", true);
                // The current label picks the call: "冻结" sends getDongJie, and anything else sends
                // getJieDong.
                if (dongjie.getText().toString().equals("冻结")) {
                    if ("".equals(sid2)) {
                        keyPresenter.getDongJie(uid, toUid, lockId, keyId);
                    } else {
                        keyPresenter.getDongJie(sid2, toUid, lockId, keyId);
                    }
                } else {
                    if ("".equals(sid2)) {
                        keyPresenter.getJieDong(uid, toUid, lockId, keyId);
                    } else {
                        keyPresenter.getJieDong(sid2, toUid, lockId, keyId);
                    }
                }
                break;
            case R.id.shouquan:
                cz=1;
                String sid3 = SPUtils.get(MyApplcation.ctx, null, "session", "") + "";
                showProgressDialog("修改中,请稍后......", true);
                // "授权" sends flag "1", and the other label sends "0"; the last two arguments are
                // always "0".
                if(shouquan.getText().toString().equals("授权")){
                    if ("".equals(sid3)) {
                        keyPresenter.getShouQuan(uid, toUid, lockId, "1", "0", "0");
                    } else {
                        keyPresenter.getShouQuan(sid3, toUid, lockId, "1", "0", "0");
                    }
                } else {
                    if ("".equals(sid3)) {
                        keyPresenter.getShouQuan(uid, toUid, lockId, "0", "0", "0");
                    } else {
                        keyPresenter.getShouQuan(sid3, toUid, lockId, "0", "0", "0");
                    }
                }
                break;
        }

    }

    @Override
    public void update(Observable o, Object arg) {
        // A null entity skips all handling below, but the progress dialog is still closed first;
        // the try block keeps a failed close from stopping result handling.
        ResultEntity entity = handlerError(arg);
        try {
            closeProgressDialog();
        } catch (Exception e) {

        }
        if (entity != null) {
            // Within each pair, success shows the message and flips the label, while failure only
            // shows the message and leaves the label as it was.
            if (entity.getEventType() == KeyPresenter.dongjie_success) {
                ByAlert.alert(entity.getData());
                dongjie.setText("解冻");
            } else if (entity.getEventType() == KeyPresenter.dongjie_fail) {
                ByAlert.alert(entity.getData());
            } else if (entity.getEventType() == KeyPresenter.jiedong_success) {
                ByAlert.alert(entity.getData());
                dongjie.setText("冻结");
            } else if (entity.getEventType() == KeyPresenter.jiedong_fail) {
                ByAlert.alert(entity.getData());
            } else if (entity.getEventType() == KeyPresenter.shouquan_success) {
                ByAlert.alert(entity.getData());
                shouquan.setText("取消授权");
            } else if (entity.getEventType() == KeyPresenter.shouquan_fail) {
                ByAlert.alert(entity.getData());
            }  if (entity.getEventType() == KeyPresenter.shouquan_quxiao_success) {
                ByAlert.alert(entity.getData());
                shouquan.setText("授权");
            } else if (entity.getEventType() == KeyPresenter.shouquan_quxiao_fail) {
                ByAlert.alert(entity.getData());
            } else if (entity.getEventType() == KeyPresenter.shanchu_success) {
                ByAlert.alert(entity.getData());
            } else if (entity.getEventType() == KeyPresenter.shanchu_fail) {
                ByAlert.alert(entity.getData());
            }else if (entity.getEventType() == "_By_GETSID_success") {
                // Saves the new session and sets ISLOCK, then retries the action recorded in cz,
                // so the retry reads the session just stored.
                SIDBean sidBean = (SIDBean) entity.getData();
                SPUtils.put(MyApplcation.ctx, null, "session", sidBean.getSid());
                SPUtils.put(MyApplcation.ctx, null, "ISLOCK", true);
                toRefreshData();
            } else if (entity.getEventType() == "_By_GETSID_fail") {
                ByAlert.alert(entity.getMsg());
            }


            // Checked after the event chains, so a ServerError or TimeoutError carried as data
            // shows the alert whatever the event type.
            if(entity.getData() instanceof ServerError || entity.getData() instanceof TimeoutError){
                showAlert();
            }

        }
    }
    /**
     * Mirrors the onClick branches for the action stored in cz. For example, after tapping dongjie
     * while it shows "冻结", cz is 2; a later "_By_GETSID_success" lands here and calls getDongJie
     * with the new session id. No progress dialog is shown for this retry.
     */
    private void toRefreshData() {
        String sid=SPUtils.get(MyApplcation.ctx, null, "session",  "" ) + "";
        switch (cz){
            case 1: if(shouquan.getText().toString().equals("授权")){
                if("".equals(sid)){
                    keyPresenter.getShouQuan(uid, toUid, lockId, "1", "0", "0");
                }else{
                    keyPresenter.getShouQuan(sid, toUid, lockId, "1", "0", "0");
                }
            } else {
                if("".equals(sid)){
                    keyPresenter.getShouQuan(uid, toUid, lockId, "0", "0", "0");
                }else{
                    keyPresenter.getShouQuan(sid, toUid, lockId, "0", "0", "0");
                }
            }
                break;
            case 2: if (dongjie.getText().toString().equals("冻结")) {
                if("".equals(sid)){
                    keyPresenter.getDongJie(uid, toUid, lockId, keyId);
                }else{
                    keyPresenter.getDongJie(sid, toUid, lockId, keyId);
                }
            } else {
                if("".equals(sid)){
                    keyPresenter.getJieDong(uid, toUid, lockId, keyId);
                }else{
                    keyPresenter.getJieDong(sid, toUid, lockId, keyId);
                }
            }
                    break;
            case 3:  if("".equals(sid)){
                keyPresenter.getShanChu(uid, toUid, lockId, keyId);
            }else{
                keyPresenter.getShanChu(sid, toUid, lockId, keyId);
            }
                    break;
        }

    }
    BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
                // Finishes on any intent it receives; the filter registered in onInit limits it to
                // UPDATE_KEY.
                ActivityKaiSuoJiLu.this.finish();
        }
    };
}
