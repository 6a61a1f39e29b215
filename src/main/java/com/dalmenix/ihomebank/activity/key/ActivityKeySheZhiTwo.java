/*
 * Settings screen for one lock. It shows the lock's alias and can rename the key through a dialog,
 * switch push notices, or open the admin transfer or lock time screens. onInit reads the lock id,
 * key id and alias from the intent and builds the rename dialog once, and tapping the alias row
 * shows it. Renames go through UserPresenter and push switches go through KeyPresenter, each with
 * this activity as its observer. update alerts on each success or failure, puts the submitted name
 * on screen after a successful rename, and closes the progress dialog.
 */
package com.dalmenix.ihomebank.activity.key;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.dalmenix.ihomebank.R;
import com.dalmenix.ihomebank.base.BaseOtherActivity;
import com.dalmenix.ihomebank.bean.ResultEntity;
import com.dalmenix.ihomebank.presenter.KeyPresenter;
import com.dalmenix.ihomebank.presenter.UserPresenter;
import com.dalmenix.ihomebank.util.ByAlert;
import com.dalmenix.ihomebank.util.SPUtils;

import java.util.Observable;
import java.util.Observer;

public class ActivityKeySheZhiTwo extends BaseOtherActivity implements Observer {
    public static boolean addLock = false;
    public static String  LOCKALILAS = "com.zhujia.keyname";
    TextView shezhi_two_name;
    TextView shezhi_two_pass;
    RelativeLayout bieming,guanli_pass;
    ToggleButton shezhi_two_tb;
    private TextView add_shap_title_tv;
    private TextView transAdminNick;
    private TextView lockTimeNick;

    KeyPresenter keyPresenter;
    private String lockId , keyId;
    private String uid;
    private Dialog dialog;
    /**
     * Last name submitted in the dialog; update displays it once the rename succeeds.
     */
    private String keyName;
    UserPresenter userPresenter;
    private String lockAlias;
    private ImageView close_icon;
    private RelativeLayout transAdminRl;
    private View transAdmin_line;
    private ImageView transAdmin_jiantou;
    private RelativeLayout lockTimeRl;
    private ImageView lock_jiantou;
    private View lock_line;
    View v_statusbar;
    @Override
    protected void onInit() {
        setStatusBarHeight(v_statusbar);
        add_shap_title_tv.setText("设置");
        lockTimeRl.setVisibility(View.VISIBLE);
        lock_line.setVisibility(View.VISIBLE);
        transAdminRl.setVisibility(View.VISIBLE);
        transAdmin_line.setVisibility(View.VISIBLE);
        keyPresenter = new KeyPresenter(ActivityKeySheZhiTwo.this);
        lockId = getIntent().getStringExtra("lockid");
        keyId = getIntent().getStringExtra("keyid");
        lockAlias = getIntent().getStringExtra("lockAlias");
        shezhi_two_name.setText(lockAlias);
        uid = SPUtils.get(ActivityKeySheZhiTwo.this,null,"user_ID","") + "";
        userPresenter = new UserPresenter(ActivityKeySheZhiTwo.this);
        // The dialog is only built here; the bieming row's click shows it.
        showExtraDialog();
    }
    private void showExtraDialog() {
        dialog = new Dialog(this,R.style.rel_dialog);
        View view = LayoutInflater.from(this).inflate(R.layout.user_shezhi, null);
        dialog.setContentView(view);
        final EditText dialog_et = (EditText) view.findViewById(R.id.dialog_et);
        TextView dialog_ok = (TextView) view.findViewById(R.id.dialog_ok);
        TextView dialog_quxiao = (TextView) view.findViewById(R.id.dialog_quxiao);
        // A touch outside does not close the dialog, so only OK or cancel dismiss it.
        dialog.setCanceledOnTouchOutside(false);

        dialog_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The typed text is kept in keyName so update can display it after success, then
                // sent with the stored user id and lock id.
                keyName = dialog_et.getText().toString();
                userPresenter.updateKey(uid,lockId,keyName);
                // This progress dialog is closed in update when the answer arrives.
                showProgressDialog("修改中,请稍后",true);
                dialog.dismiss();
            }
        });

        dialog_quxiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        Display defaultDisplay = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        int width = defaultDisplay.getWidth();
        int height = defaultDisplay.getHeight();

        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        window.setGravity(Gravity.CENTER);
        // Width is the display width times 3, then divided by 4 in integer arithmetic, e.g. 1080
        // px gives 3240 / 4 = 810 px; height follows the content.
        params.width = width * 3/4;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);

    }
    @Override
    protected void onReadIntent(Bundle getIntent) {
    }

    @Override
    protected int layout_id() {
        return R.layout.activity_key_shezhi_two;
    }

    @Override
    protected void onInitController() {

    }

    @Override
    public void update(Observable observable, Object data) {
        ResultEntity entity = handlerError(data);
        if (entity != null) {
            // Each event type is checked with its own if, and every matching branch alerts with
            // the entity's data.
            if (entity.getEventType() == UserPresenter.updateKey_success) {
                ByAlert.alert(entity.getData());
                shezhi_two_name.setText(keyName);
            }
            if (entity.getEventType() == UserPresenter.updateKey_fail){
                ByAlert.alert(entity.getData());
            }
            if (entity.getEventType() == KeyPresenter.tuisong_success){
                ByAlert.alert(entity.getData());
            }
            if (entity.getEventType() == KeyPresenter.tuisong_fail){
                ByAlert.alert(entity.getData());
            }
        }
        // Runs for every update, including a null entity, and any exception from closing is
        // ignored.
        try {
            closeProgressDialog();
        }catch(Exception e){

        }

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.close_icon:
                finish();
                break;
            case R.id.bieming:
                dialog.show();
                break;
            case R.id.shezhi_two_tb:
                // Sends "1" when the toggle is checked and "0" otherwise, using the stored user id
                // and this lock id.
                if(shezhi_two_tb.isChecked()){
                    keyPresenter.getTuiSong(uid,lockId,"1");
                }else{
                    keyPresenter.getTuiSong(uid,lockId,"0");
                }
                break;
            case R.id.transAdminNick:
            case R.id.transAdmin_jiantou:
            case R.id.transAdminRl:
                Intent intent = new Intent(this,ActivityTransAdmin.class);
                // The lock id for the transfer comes from ActivityGuanLiKey.localKey rather than
                // the id read from this intent, and this screen finishes after starting the
                // transfer screen.
                intent.putExtra("lock_id",ActivityGuanLiKey.localKey.getLockId());
                startActivity(intent);
                finish();
                break;
            case R.id.lockTimeNick:
            case R.id.lockTimeRl:
            case R.id.lock_jiantou:
                // The lock time screen opens with no extras, and this screen stays on the back
                // stack.
                startActivity(new Intent(this, TTLockTimeTest.class));
                break;

        }
    }
}
