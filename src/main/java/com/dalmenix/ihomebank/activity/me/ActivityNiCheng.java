/*
 * Edits the user's nickname. The field is prefilled from the "nick" extra and capped at 16
 * characters while typing. On confirm, the text is checked and sent through
 * UserPresenter.updateInfo together with the other cached profile fields. When update() receives
 * success, it caches the new nickname, returns RESULT_OK with a "nickname" extra and finishes.
 */
package com.dalmenix.ihomebank.activity.me;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.dalmenix.ihomebank.R;
import com.dalmenix.ihomebank.base.BaseOtherActivity;
import com.dalmenix.ihomebank.bean.ResultEntity;
import com.dalmenix.ihomebank.presenter.UserPresenter;
import com.dalmenix.ihomebank.util.ByAlert;
import com.dalmenix.ihomebank.util.SPUtils;

import java.util.Observable;
import java.util.Observer;

public class ActivityNiCheng extends BaseOtherActivity implements View.OnClickListener,Observer {
    View v_statusbar;
    EditText nicheng_et;
    TextView nicheng_ok;
    private String nick;
    private ImageView close_icon;
    private TextView add_shap_title_tv;
    private String uid;

    @Override
    protected void onInitController() {
    }

    @Override
    protected void onInit() {
        setStatusBarHeight(v_statusbar);
        add_shap_title_tv.setText("修改昵称");
        Intent intent = getIntent();
        // A null or empty extra leaves the field empty; otherwise the cursor is placed after the
        // text.
        nick = intent.getStringExtra("nick");
        if (nick != null && !nick
                .equals("")) {
            if (nick != null) {
                nicheng_et.setText(nick);
                nicheng_et.setSelection(nick.length());
            }
        } else {
            nicheng_et.setText("");
        }
        uid = (String) SPUtils.get(this, null, "user_ID", "");
        //设置昵称的输入长度，最长16
        nicheng_et.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

                // Only warns: inserting at position start with after new characters past 16, e.g.
                // one character at 16 gives 17, shows the toast, and afterTextChanged does the
                // cutting.
                if (start + after > 16) {
                    Toast.makeText(ActivityNiCheng.this,"昵称最长16个字哦",Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

                // Pasted text longer than 16 is cut to its first 16 characters, with the cursor at
                // the end; the setText fires this watcher again, but at length 16 it stops.
                if (s.toString().length() > 16) {
                    nicheng_et.setText(s.toString().substring(0, 16));
                    nicheng_et.setSelection(16);
                }
            }
        });
    }

    @Override
    protected void onReadIntent(Bundle bundle) {
    }

    @Override
    protected int layout_id() {
        return R.layout.activity_ni_cheng;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.nicheng_ok:
                // Rejects an empty name; the 16 check below backs up the watcher's truncation.
                if (nicheng_et.getText().toString().equals("")) {
                    ByAlert.alert("昵称不能为空");
                } else {
                    if (nicheng_et.getText().length() > 16) {
                        ByAlert.alert("昵称不能超过16位请修改");
                    } else {
                        // The dialog stays up until update() handles the server's answer.
                        showProgressDialog("请稍后",false);
                        setNickName();
                    }
                }
                break;
            case R.id.close_icon:
                finish();
                break;
        }
    }
    // MVC
    private UserPresenter userPresenter;

    /***
     * 更改昵称
     */
    private void setNickName() {
        // A new presenter is built on each submit with this activity passed in, and its result
        // arrives in update().
        userPresenter = new UserPresenter(this);
        userPresenter.updateInfo(uid, SPUtils.get(ActivityNiCheng.this, null, "realName", "")+"", SPUtils.get(ActivityNiCheng.this, null, "email", "")+"", SPUtils.get(ActivityNiCheng.this, null, "birthday", "")+"",
                nicheng_et.getText().toString(), SPUtils.get(ActivityNiCheng.this, null, "sex", "")+"", SPUtils.get(ActivityNiCheng.this, null, "qq", "")+"", SPUtils.get(ActivityNiCheng.this, null, "sign", "")+"");
    }

    @Override
    public void update(Observable observable, Object data) {
        ResultEntity resultEntity =this.handlerError(data);
        // A null result or one whose code equals 0 skips the branches and only closes the dialog.
        if (null != resultEntity
                && !resultEntity.getCode().equals(0)) {
            if (resultEntity.getEventType() == UserPresenter.updateUser_success) {
                // Success also needs non-null String data; otherwise nothing is saved and the
                // screen stays open.
                String code = (String) resultEntity.getData();
                if (null != code) {
                    ByAlert.alert("修改成功");
                    // The new nickname is cached before returning, so cached reads elsewhere see
                    // it.
                    SPUtils.put(ActivityNiCheng.this, null, "nickname", nicheng_et.getText().toString());
                    Intent intent = new Intent(this, ActivityMyData.class);
                    intent.putExtra("nickname", nicheng_et.getText().toString());
                    setResult(RESULT_OK, intent);
                    finish();
                }
            } else if (resultEntity.getEventType() == UserPresenter.updateUser_fail) {
                ByAlert.alert("修改失败");
            }
        }
        try {
            closeProgressDialog();
        } catch (Exception e) {
        }
    }
}
