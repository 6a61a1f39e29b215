/*
 * A settings screen that shows the installed version and checks the server for a newer one. It
 * also leads to the about, feedback, profile and logout actions. onInit starts the version check
 * through UpdatePresenter, whose result arrives in update() and shows or hides the seting_new
 * badge; tapping the version row then passes the stored server bean to onManager. Logout is
 * refused while a stored lock MAC is pending. Otherwise exit() resets the login state, wipes
 * stored user data, the local database and the key tables, then broadcasts an avatar change and
 * closes.
 */
package com.dalmenix.ihomebank.activity.me;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.dalmenix.ihomebank.KeyFragment;
import com.dalmenix.ihomebank.R;
import com.dalmenix.ihomebank.activity.keytwo.KeyGuanLiActivity;
import com.dalmenix.ihomebank.activity.keytwo.KeyPuTongActivity;
import com.dalmenix.ihomebank.activity.keytwo.KeyZuHuActivity;
import com.dalmenix.ihomebank.activity.login.LoginActivity;
import com.dalmenix.ihomebank.base.BaseOtherActivity;
import com.dalmenix.ihomebank.base.MyApplcation;
import com.dalmenix.ihomebank.bean.ResultEntity;
import com.dalmenix.ihomebank.bean.UpdateVersionBean;
import com.dalmenix.ihomebank.constants.NetPublicConstant;
import com.dalmenix.ihomebank.db.DBOpenHelper;
import com.dalmenix.ihomebank.db.RecordDBManager;
import com.dalmenix.ihomebank.presenter.UpdatePresenter;
import com.dalmenix.ihomebank.ttKey.DbService;
import com.dalmenix.ihomebank.util.ByAlert;
import com.dalmenix.ihomebank.util.SPUtils;
import com.dalmenix.ihomebank.util.SaveKeyBean;
import com.dalmenix.ihomebank.util.UpdateManager;
import com.dalmenix.ihomebank.util.controller.LoginController;
import com.dalmenix.ihomebank.util.controller.UnLoginState;
import com.dalmenix.ihomebank.web.WebActivity;
import com.umeng.message.UTrack;

import java.util.Observable;
import java.util.Observer;

public class ActivitySetting extends BaseOtherActivity implements View.OnClickListener,Observer{
    ImageView close_icon;
    TextView add_shap_title_tv,seting_banbenhao,seting_new,seting_ok;
    RelativeLayout seting_persondata,seting_move,seting_banben, seting_feed;
    /**
     * The dots are stripped and the digits compared as one integer, for example 1.2.3 becomes 123.
     */
    String versionNow;//当前的版本号
    UpdatePresenter updatePresenter;
    String uid,baima_mac;
    /**
     * Set only by a successful update result; onManager is reached only while the badge is
     * visible, and update() makes it visible in that same branch.
     */
    UpdateVersionBean appUpdateBean;
    RecordDBManager dbManager;//删除记录
    DBOpenHelper dbOpenHelper;
    ToggleButton toggle_button;
    View v_statusbar;
    public static String EXITCHANGE = "com.dalmenix.ihomebank.person.exit";//退出成功
    @Override
    protected void onReadIntent(Bundle intent) {

    }

    @Override
    protected int layout_id() {
        return R.layout.activity_setting;
    }

    @Override
    protected void onInitController() {

    }

    @Override
    protected void onInit() {
        setStatusBarHeight(v_statusbar);
        add_shap_title_tv.setText("设置");
        // Logout stays blocked while this value is non-empty; deleteInfo resets it during exit.
        baima_mac = (String) SPUtils.get(MyApplcation.ctx,null,"baima_lockMac","");
        dbOpenHelper = new DBOpenHelper(this);
        versionNow = getAppVersionName(this);
        seting_banbenhao.setText("当前版本:"+versionNow);
        updatePresenter = new UpdatePresenter(this);
        UpdateVersionBean appBean = new UpdateVersionBean();
        // An empty bean is passed, and the answer comes back later through update().
        updatePresenter.Update(appBean);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.close_icon:
                finish();
                break;
            case R.id.seting_move:
                //关于我们
                Intent next = new Intent(ActivitySetting.this, WebActivity.class);
                next.putExtra("url", NetPublicConstant.WEB_URL+"/about");
                next.putExtra("title", "关于我们");
                startActivity(next);
                break;
            case R.id.seting_banben:
                //检查更新
                if (seting_new.getVisibility() == View.VISIBLE){
                    onManager(appUpdateBean);
                }else {
                    ByAlert.alert("已是最新版本");
                }

                break;
            case R.id.seting_feed:
                //意见反馈
                uid = SPUtils.get(this,null,"user_ID","")+"";
                if (uid.equals("")){
                    Intent intent = new Intent(ActivitySetting.this,LoginActivity.class);
                    startActivity(intent);
                }else {
                    startActivity(new Intent(this,ActivityFanKui.class));
                }

                break;
            case R.id.seting_ok:
                //退出登陆
                if (!baima_mac.equals("")){
                    ByAlert.alert("数据不同步，请将锁数据上传之后，再退出");
                }else {
                    exit();
                }

                break;
            case R.id.seting_persondata:
                //个人资料
                LoginController.onMyPersonalCenter(this,null);
                break;


        }

    }


    /************************************* 退出登录 ********************************************************/
    @Override
    public void exit() {
        // The order is login state, stored preferences, local database, then key data. The key
        // cleanup sits in a try that ignores errors, so the broadcast and finish still run.
        LoginController.setLoginState(new UnLoginState());

        deleteInfo();// 删除本地与登陆有关的数据
        dbOpenHelper.deleteDatabase(this);//删除本地保存的缓存数据
        try{
            KeyFragment.getInstance().panduan(null);
            KeyFragment.getInstance().refresh();//刷新 haveNew
            DbService.deleteAllKey();//删除Key钥匙表的所有数据
            if(KeyFragment.keyDao!=null) KeyFragment.keyDao.deleteAll();
            if(KeyGuanLiActivity.keyDao!=null) KeyGuanLiActivity.keyDao.deleteAll();
            if(KeyZuHuActivity.keyDao!=null) KeyZuHuActivity.keyDao.deleteAll();
            if(KeyPuTongActivity.keyDao!=null) KeyPuTongActivity.keyDao.deleteAll();
        }catch (Exception e){

        }
        //发广播，改变头像
        sendBroadcast(new Intent(ActivityMyData.AVARTACTION));
        finish();
    }
    /**
     * 删除登陆相关数据
     */
    private void deleteInfo() {
        dbManager = new RecordDBManager(this);
        dbManager.deleteCaoGao();//删除草稿箱
        // The push alias is removed with the stored user_ID, so this call has to come before
        // user_ID is overwritten below; its callback result is ignored.
        MyApplcation.getInstance().mPushAgent.deleteAlias(SPUtils.get(this,null,"user_ID","") + "", "ihome", new UTrack.ICallBack() {
            @Override
            public void onMessage(boolean b, String s) {

            }
        });
        SPUtils.put(this,null,"user_ID","");//用户id
        SPUtils.put(this,null,"mobile","");//电话号码
        SPUtils.put(this,null,"email","");//邮箱
        SPUtils.put(this,null,"nickname","");//昵称
        SPUtils.put(this,null,"password","");//登陆密码
        SPUtils.put(this,null,"avatarurl","");//头像
        SPUtils.put(this,null,"username","");//第三方
        SPUtils.put(this,null,"wxopenid","");//第三方
        SPUtils.put(this,null,"identityvalidate","");//身份证验证
        SPUtils.put(this,null,"brokerValidate","");//经纪人验证
        SPUtils.put(this,null,"is_logined",false);//登陆标识
        SPUtils.put(this,null,"idNumber","");
        SPUtils.put(this,null,"realName","");
        SPUtils.put(this,null,"walletpass","");
        SPUtils.put(this,null,"huankuan","");
        SPUtils.put(this,null,"openid","");
        SaveKeyBean.saveData("2",null);
        SaveKeyBean.saveDataTwo("2",null);
        SPUtils.put(this,null,"records","");
        SPUtils.put(this,null,"records_lockid","");
        SPUtils.put(this,null,"mess_new",false);
        SPUtils.put(this,null,"baima_lockMac","");
        SPUtils.put(this,null,"baima_date","");
        SPUtils.put(this,null,"changyong_mac","");
        SPUtils.put(this,null,"changyong_type","");
        SPUtils.put(this,null,"key_play","");
        // Counter keys get 0 and flag keys get false rather than empty strings.
        SPUtils.put(this,null,"YUQI_COUNT",0);
        SPUtils.put(this,null,"ALLMESSAGE",0);
        SPUtils.put(this,null,"SYS_MSG",0);
        SPUtils.put(this,null,"CONTRANCT_MSG",0);
        SPUtils.put(this,null,"LOCK_MSG",0);
        SPUtils.put(this,null,"UNFINISH_REPAIR",0);
        SPUtils.put(this,null,"UNFINISH_BILL",0);
        SPUtils.put(this,null,"fujiandan",false);
    }

    @Override
    public void update(Observable observable, Object data) {
        ResultEntity resultEntity = handlerError(data);//处理错误
        if (resultEntity != null) {
            if (resultEntity.getEventType().equals(UpdatePresenter.update_success)) {
                appUpdateBean = (UpdateVersionBean) resultEntity.getData();
                // newVersion holds the installed version and nowVersion the server version, both
                // as dot-stripped integers. For example, installed 1.2.0 (120) against server
                // 1.3.0 (130) shows the badge, while equal values hide it.
                int newVersion = Integer.parseInt(versionNow.replace(".",""));
                int nowVersion = Integer.parseInt(appUpdateBean.getVersion().replace(".",""));
                if(newVersion >= nowVersion){
                    seting_new.setVisibility(View.GONE);
                }else {
                    seting_new.setVisibility(View.VISIBLE);
                }
            } else if (resultEntity.getEventType().equals(UpdatePresenter.update_fail)) {
                ByAlert.alert("更新解析失败");
            }
        }
    }
    //************************************ 获取当前版本号 ********************************************************/

    @Override
    public String getAppVersionName(Context context) {
        // Returns an empty string when the name is missing or the lookup throws, because
        // versionName starts empty and the exception is only logged.
        String versionName = "";
        try {
            PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            versionName = pi.versionName;
            if (versionName == null || versionName.length() <= 0) {
                return "";
            }
        } catch (Exception e) {
            Log.e("VersionInfo", "Exception", e);
        }
        return versionName;
    }



    //************************************ 跟新代码 ********************************************************/
    public void onManager(UpdateVersionBean appUpdateBean) {

        // An empty minimum version counts as 0, so the update is never forced. Otherwise, for
        // example with minimum 1.3.0 (130) above installed 1.2.0 (120), must becomes true and
        // UpdateManager receives 1 instead of 0; only the first download URL entry is used.
        int lowst = appUpdateBean.getMinimum_version().isEmpty()?0:Integer.parseInt(appUpdateBean.getMinimum_version().replace(".",""));
        int checkUpdate = Integer.parseInt(getAppVersionName(this).replace(".",""));
        boolean must = (checkUpdate >= lowst) ? false : true;
        UpdateManager manager = new UpdateManager(this, appUpdateBean.getUpdate_log() + "", appUpdateBean.getDownload_url().get(0).getValue(),appUpdateBean.getVersion(),must? 1:0);
        manager.checkUpdateInfo();
    }



}
