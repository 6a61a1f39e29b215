/*
 * Second step of setting the payment password: the first entry arrives in the "pass" intent extra
 * and is compared with the digits typed here once the PasswordView reports the input is complete.
 * On a match, UserPresenter is asked to update the payment password, and the answer comes back
 * through update() as an Observer. Success records in SPUtils that a password exists, closes the
 * first-step activity through its static instance, and then finishes this one. Failure only shows
 * the server message.
 */
package com.dalmenix.ihomebank.activity.myzhujia.qianbao;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalmenix.ihomebank.R;
import com.dalmenix.ihomebank.base.BaseOtherActivity;
import com.dalmenix.ihomebank.bean.ResultEntity;
import com.dalmenix.ihomebank.constants.SPContants;
import com.dalmenix.ihomebank.presenter.UserPresenter;
import com.dalmenix.ihomebank.util.ByAlert;
import com.dalmenix.ihomebank.util.OnPasswordInputFinish;
import com.dalmenix.ihomebank.util.PasswordView;
import com.dalmenix.ihomebank.util.SPUtils;

import java.util.Observable;
import java.util.Observer;

//设置支付密码 再次输入确认
public class ActivityZhiFuPassSheZhiTwo extends BaseOtherActivity implements Observer {
   View v_statusbar;
   TextView add_shap_title_tv;
   ImageView close_icon;
    String uid;
    UserPresenter userPresenter;
    PasswordView pwdView;
    String pass;
    Intent intent;


    @Override
    protected int layout_id() {
        return R.layout.activity_zhifu_pass_shezhi02;
    }



    @Override
    protected void onInit() {
       setStatusBarHeight(v_statusbar);
        add_shap_title_tv.setText("设置支付密码");
        intent=getIntent();
        if(intent!=null){

            pass=intent.getStringExtra("pass");
        }
        // The user id comes from shared preferences under "user_ID" and is an empty string when
        // nothing is stored.
        uid= (String) SPUtils.get(this,null,"user_ID","");
        userPresenter=new UserPresenter(this);
    }

    @Override
    protected void onReadIntent(Bundle savedInstanceState) {

    }

    @Override
    protected void onInitController() {
        final PasswordView pwdView = (PasswordView) findViewById(R.id.pwd_view);
        pwdView.setOnFinishInput(new OnPasswordInputFinish() {
            @Override
            public void inputFinish() {
                //与上一步输入的密码比对
                if(pass.equals(pwdView.getStrPassword())){
                    // The empty second argument is passed as it stands; the outcome arrives
                    // asynchronously in update().
                    userPresenter.updataZhiFu(uid,"",pwdView.getStrPassword());
                }else{
                    ByAlert.alert("两次密码输入不一致");
                }

            }
        });

    }


    @Override
    public void update(Observable observable, Object data) {
        // The method acts only when handlerError returns a non-null ResultEntity; its event type
        // then picks the success or failure branch.
        ResultEntity resultEntity=handlerError(data);
        if(resultEntity!=null){
            if(resultEntity.getEventType()==UserPresenter.zhiFuPass_success){
                ByAlert.alert(resultEntity.getData());
                SPUtils.put(this,null, SPContants.IS_ZHIFU_PASS,true);
                SPUtils.put(this,null,"walletpass","1");//只记已设置,不存密码
                // The first-step screen is closed as well, so going back does not return to it;
                // getInstance() is null if that screen is already gone.
                if(ActivityZhiFuPassSheZhi.getInstance()!=null){
                    ActivityZhiFuPassSheZhi.getInstance().finish();
                }
                finish();

            }
            if(resultEntity.getEventType()==UserPresenter.zhiFuPass_fail){
                ByAlert.alert(resultEntity.getData());
            }
        }
    }

    @Override
    public void onClick(View v) {
        int id=v.getId();
        if(id==R.id.close_icon){
           this.finish();
        }
    }
}
