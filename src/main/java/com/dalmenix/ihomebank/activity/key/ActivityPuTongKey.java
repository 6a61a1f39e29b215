/*
 * Handles a key held by a non-admin user, read from KeyFragment.curKeys when the screen starts.
 * onInit shows the lock alias and the validity period, and sets the bottom bar's visibility from
 * the user type. The unlock button calls unlockByUser on the shared KeyFragment.mTTLockAPI, first
 * sending a connect request to the lock's MAC when no connection exists. The send-key and
 * send-password buttons pass the lock id on to their screens, while management and records only
 * show a notice.
 */
package com.dalmenix.ihomebank.activity.key;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalmenix.ihomebank.KeyFragment;
import com.dalmenix.ihomebank.R;
import com.dalmenix.ihomebank.base.BaseOtherActivity;
import com.dalmenix.ihomebank.ttKey.Key;
import com.dalmenix.ihomebank.util.ByAlert;
import com.dalmenix.ihomebank.util.MyGongJv;
import com.dalmenix.ihomebank.util.SPUtils;
import com.dalmenix.ihomebank.util.TimesUtils;

public class ActivityPuTongKey extends BaseOtherActivity {
    ImageView putongkey_finish;
    TextView putongkey_title;
    ImageButton putong_kaisuo;
    LinearLayout key_send_yaoshi, key_send_pass, key_guanli, key_jilu;
    TextView shijain_start, shijain_end;
    LinearLayout bottom, shijian;
    /**
     * 钥匙
     */
    private Key localKey;
    @Override
    public void onClick(View v) {
        Intent intent = null;
        switch (v.getId()) {
            case R.id.putongkey_finish:
                finish();
                break;
            case R.id.putong_kaisuo:
                // A non-empty openid is used as the user id in place of user_ID. The chosen string
                // goes through Integer.parseInt, which throws NumberFormatException if it is not a
                // whole number.
                String openid = String.valueOf(SPUtils.get(this, null, "openid", ""));
                // With a live connection to the key's MAC, the unlock request goes out at once.
                if (KeyFragment.mTTLockAPI.isConnected(localKey.getLockMac())) {
                    showProgressDialog("正在开锁...",true);
                    if (localKey != null) {
                        // Unlocking needs the lock version, the unlock key and a non-empty AES key
                        // string. Without them the user is told to rebind the admin, and the
                        // progress dialog is closed with any exception ignored.
                        if (localKey.getLockVersion() != null && localKey.getUnlockKey() != null && localKey.getAesKeystr() != null && !localKey.getAesKeystr().equals("")) {
                            String uid = "";
                            if (openid != null && !openid.equals("")) {
                                uid = "" + SPUtils.get(this, null, "openid", "");
                            } else {
                                uid = "" + SPUtils.get(this, null, "user_ID", "");
                            }
                            // Start and end dates are multiplied by 1000L before being passed, so
                            // a stored 5 becomes 5000. The long factor keeps the product from
                            // overflowing int.
                            KeyFragment.mTTLockAPI.unlockByUser(null, Integer.parseInt(uid), localKey.getLockVersion(), localKey.getStartDate() * 1000L, localKey.getEndDate() * 1000L, localKey.getUnlockKey(), localKey.getLockFlagPos(), localKey.getAesKeystr(), localKey.getTimezoneRawOffset());
                        } else {
                            ByAlert.alert("需要重新绑定管理员");
                            try{
                                closeProgressDialog();
                            }catch (Exception e){

                            }
                        }
                    } else {
                        try{
                            closeProgressDialog();
                        }catch (Exception e){

                        }
                        ByAlert.alert("需要重新绑定管理员");
                    }
                }else {
                    // Without a connection, a connect request is sent and unlockByUser follows
                    // straight after in the same click. It uses the same checks and the same user
                    // id choice as the connected branch.
                    showProgressDialog("等待开锁...",true);
                    KeyFragment. mTTLockAPI.connect(localKey.getLockMac());
                    if (localKey != null) {
                        if (localKey.getLockVersion() != null && localKey.getUnlockKey() != null && localKey.getAesKeystr() != null && !localKey.getAesKeystr().equals("")) {
                            String uid = "";
                            if (openid != null && !openid.equals("")) {
                                uid = "" + SPUtils.get(this, null, "openid", "");
                            } else {
                                uid = "" + SPUtils.get(this, null, "user_ID", "");
                            }
                            KeyFragment.mTTLockAPI.unlockByUser(null, Integer.parseInt(uid), localKey.getLockVersion(), localKey.getStartDate() * 1000L, localKey.getEndDate() * 1000L, localKey.getUnlockKey(), localKey.getLockFlagPos(), localKey.getAesKeystr(), localKey.getTimezoneRawOffset());
                        } else {
                            ByAlert.alert("需要重新绑定管理员");
                            try{
                                closeProgressDialog();
                            }catch (Exception e){

                            }
                        }
                    } else {
                        try{
                            closeProgressDialog();
                        }catch (Exception e){

                        }
                        ByAlert.alert("需要重新绑定管理员");
                    }
                }
                break;
            case R.id.key_send_yaoshi:
                // Both send actions pass the lock id, and sending a password also passes the alias
                // as lockName.
                intent = new Intent(this, ActivitySendKey.class);
                intent.putExtra("lockid", localKey.getLockId());
                startActivity(intent);
                break;
            case R.id.key_send_pass:
                intent = new Intent(this, ActivityFaSongPass.class);
                intent.putExtra("lockid", localKey.getLockId());
                intent.putExtra("lockName", localKey.getLockAlias());
                startActivity(intent);
                break;
            case R.id.key_guanli:
                // Authorised users get only a notice for management and records.
                ByAlert.alert("授权用户无法使用该功能");

                break;
            case R.id.key_jilu:
                ByAlert.alert("授权用户无法使用该功能");
                break;
        }
    }
    View v_statusbar;
    @Override
    protected int layout_id() {
        return R.layout.activity_puong_key;
    }

    @Override
    protected void onReadIntent(Bundle extras) {

    }

    @Override
    protected void onInitController() {

    }

    @Override
    protected void onInit() {
        setStatusBarHeight(v_statusbar);
        // localKey comes from the static KeyFragment.curKeys, so that must be set before this
        // screen opens; every click case reads from it.
        localKey = KeyFragment.curKeys;
        putongkey_title.setText(localKey.getLockAlias());
        String timeStr = String.valueOf(localKey.getStartDate());
        String timeStr2 = String.valueOf(localKey.getEndDate());
        String type = localKey.getUser_type();
        // User type "1" shows the bottom bar and any other value hides it. A null type leaves the
        // layout's default.
        if (type != null) {
            if (type.equals("1")) {
                bottom.setVisibility(View.VISIBLE);
            } else {
                bottom.setVisibility(View.GONE);
            }
        }
        if (timeStr != null && timeStr2 != null) {

            // A start date of "0" hides the period. Otherwise both values are parsed as longs and
            // formatted by TimesUtils.timeStamp2Date.
            if (timeStr.equals("0")) {
                shijian.setVisibility(View.GONE);
            } else {
                shijian.setVisibility(View.VISIBLE);
                shijain_start.setText(TimesUtils.timeStamp2Date(Long.parseLong(timeStr)));
                shijain_end.setText(TimesUtils.timeStamp2Date(Long.parseLong(timeStr2)));
            }
        }
        MyGongJv.setButtonFocusChanged(putong_kaisuo);
    }
}
