/*
 * Renames a key. onInit reads the lock id and the current alias from the intent. Pressing save
 * reads the user id from storage and alerts instead of sending when the text equals the old alias
 * or is empty; otherwise it sends updateKey through UserPresenter. The answer comes back in
 * update: on success the returned data is shown and the screen closes, and on failure it is shown
 * and the screen stays open.
 */
package com.dalmenix.ihomebank.activity.key;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.dalmenix.ihomebank.R;
import com.dalmenix.ihomebank.base.BaseOtherActivity;
import com.dalmenix.ihomebank.bean.ResultEntity;
import com.dalmenix.ihomebank.presenter.UserPresenter;
import com.dalmenix.ihomebank.util.ByAlert;
import com.dalmenix.ihomebank.util.SPUtils;

import java.util.Observable;
import java.util.Observer;

public class ActivityKeySheZhiOne extends BaseOtherActivity implements Observer {
    UserPresenter userPresenter;
    EditText edit_name;
    /**
     * Alias passed in by the caller under "alias"; save compares the typed name with it.
     */
    private String alias;
    private String lockId;
    private String uid;
    ToggleButton shezhi_one_tb;
    TextView save;
    private ImageView close_icon;
    private TextView add_shap_title_tv;
    View v_statusbar;
    @Override
    protected void onInit() {
        setStatusBarHeight(v_statusbar);
        add_shap_title_tv.setText("设置");
        save.setVisibility(View.VISIBLE);
        userPresenter = new UserPresenter(ActivityKeySheZhiOne.this);
        // Read under the key "lockId".
        lockId = getIntent().getStringExtra("lockId");
        alias = getIntent().getStringExtra("alias");
    }

    @Override
    protected void onReadIntent(Bundle getIntent) {

    }

    @Override
    protected int layout_id() {
        return R.layout.activity_key_shezhi_one;
    }

    @Override
    protected void onInitController() {
    }

    @Override
    public void update(Observable observable, Object data) {
        ResultEntity entity = handlerError(data);
        if (entity != null) {
            // Only the two rename events are handled; in both cases the entity's data is what the
            // alert shows.
            if (entity.getEventType() == UserPresenter.updateKey_success) {
                ByAlert.alert(entity.getData());
                finish();
            } else if (entity.getEventType() == UserPresenter.updateKey_fail){
                ByAlert.alert(entity.getData());
            }
        }

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.close_icon:
                finish();
                break;
            case R.id.save:

                // The user id is read from storage when save is pressed, not when the screen
                // opens.
                uid = SPUtils.get(ActivityKeySheZhiOne.this, null, "user_ID", "") + "";
                // The name is compared with the old alias before the empty check. The alias field
                // keeps the value passed in; the input is sent without replacing it.
                if(alias.equals(edit_name.getText().toString())){
                    ByAlert.alert("当前没有做修改");
                    return;
                }
                String newAlias = edit_name.getText().toString();
                if(newAlias.equals("")){
                    ByAlert.alert("请输入钥匙名字");
                    return;
                }
                // Sends the stored user id, the lock id and the new name; the screen stays open
                // until update gets the answer.
                userPresenter.updateKey(uid,lockId,newAlias);

                break;
        }
    }
}
