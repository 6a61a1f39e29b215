/*
 * Shows a lock's keys and passwords as two swipeable tabs, and resets the lock's keypad passwords
 * over Bluetooth. initViewPager builds a pager with AdminKeyFragment at index 0 and
 * AdminPassFragment at index 1, and the cursor under the tab labels slides to the selected page.
 * When the password tab is shown and the "type" extra is "0", the save button appears; pressing it
 * and confirming calls SLock resetLockPass with the lock's MAC. The lock's answer arrives in the
 * global CommonCallback onSuccess, which sends the returned data to the server through
 * KeyTwoPresenter.onJianPanPass. The server result comes back in update, which finishes the screen
 * on success or stores a new session and sends again.
 */
package com.dalmenix.ihomebank.activity.keytwo;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.dalmenix.ihomebank.R;
import com.dalmenix.ihomebank.activity.keytwo.fragment.AdminKeyFragment;
import com.dalmenix.ihomebank.activity.keytwo.fragment.AdminPassFragment;
import com.dalmenix.ihomebank.adapter.OrderViewPagerAdapter;
import com.dalmenix.ihomebank.base.BaseOtherActivity;
import com.dalmenix.ihomebank.base.MyApplcation;
import com.dalmenix.ihomebank.bean.ResultEntity;
import com.dalmenix.ihomebank.bean.SIDBean;
import com.dalmenix.ihomebank.presenter.KeyTwoPresenter;
import com.dalmenix.ihomebank.util.ByAlert;
import com.dalmenix.ihomebank.util.LoadingDialogTwo;
import com.dalmenix.ihomebank.util.SPUtils;
import com.dalmenix.ihomebank.util.TimesUtils;
import com.dalmenix.ihomebank.util.UIAlertView;
import com.quadefen.sdk.SLock;
import com.quadefen.sdk.callback.visible.CommonCallback;
import com.quadefen.sdk.callback.visible.ResetLockPassCallback;
import com.quadefen.sdk.model.ID;
import com.quadefen.sdk.model.ResultData;
import com.quadefen.sdk.model.ResultError;

import java.util.ArrayList;
import java.util.Observable;
import java.util.Observer;

/**
 * Registers itself with SLock as the global CommonCallback for lock results and with
 * KeyTwoPresenter as the Observer for server results, so both halves of a reset report back here.
 */
public class YongHuAdminActivity extends BaseOtherActivity implements CommonCallback,Observer{
    private ViewPager mPager;//页卡内容
    private ArrayList<Fragment> fragmentList;// Tab页面列表
    private ImageView   image;// 动画图片
    /**
     * Half the screen width in pixels, computed in initImage; the cursor's x position for page i
     * is i * offset, so on a 1080 px screen page 1 sits at 540.
     */
    private float offset = 0;// 动画图片偏移量
    /**
     * Index of the page shown; tranSlate reads it as the animation's start point, so it must still
     * hold the old page when tranSlate runs.
     */
    private int currIndex;// 当前页卡编号
    TextView tv_key, tv_pass,add_shap_title_tv;
    public static boolean addLock;
    KeyTwoPresenter keyPresenter;
    ImageView close_icon;
    TextView save;
    LoadingDialogTwo loadingDialogTwo;
    private UIAlertView uiAlertView;
    public String lockid;
    View v_statusbar;
    /**
     * MAC address from the intent, used to address the lock when resetting passwords.
     */
    public String lockMac;
    /**
     * The "type" extra; only the value "0" makes setTextColor show the reset button on the
     * password tab.
     */
    public String leixing;
    /**
     * Data returned by the lock reset, kept so toRefreshData can send it again after a new session
     * is fetched.
     */
    String passes;
    /**
     * User id from preferences, sent instead of the session whenever the stored session is empty.
     */
    String uid;
    @Override
    protected void onReadIntent(Bundle intent) {
    }

    @Override
    protected int layout_id() {
        return R.layout.activity_yong_hu_admin;
    }

    @Override
    protected void onInit() {

    }

    @Override
    protected void onInitController() {
        setStatusBarHeight(v_statusbar);
        add_shap_title_tv.setText("用户管理");
        // Concatenating with "" turns the stored preference object into a String, so it can be
        // compared and sent as text.
        uid = "" + SPUtils.get(this, null, "user_ID", "");
        keyPresenter=new KeyTwoPresenter(this);
        loadingDialogTwo=new LoadingDialogTwo(this);
        lockid = getIntent().getStringExtra("lockid");
        lockMac = getIntent().getStringExtra("lockMac");
        leixing=getIntent().getStringExtra("type");
        SLock.getServices().setIsDebug(true);// 打开log日志
        // Lock results for this screen arrive in onSuccess and onFailed only because this callback
        // is set before any reset starts.
        SLock.getServices().setCommonCallback(this);// 设置全局回调
        // initTextView and initImage must run before initViewPager, which calls setTextColor and
        // tranSlate; without them the labels and cursor would be unset and offset would still be
        // 0.
        initTextView();
        initImage();
        initViewPager();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the Bluetooth link to the lock when the screen closes.
        SLock.getServices().disconnectBle();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.close_icon:finish();break;
            // The save button is only made visible on the password tab, so this case only runs
            // from there; it asks for confirmation because a reset invalidates every password.
            case R.id.save:
                uiAlertView = new UIAlertView(YongHuAdminActivity.this,
                        "注意哦", "重置后所有密码失效\n(请保持蓝牙连接)", "是", "取消");
                uiAlertView.show();
                uiAlertView.setClicklistener(new UIAlertView.ClickListenerInterface() {
                    @Override
                    public void doLeft() {
                        uiAlertView.dismiss();
                        try {
                            // The loading dialog must be showing before the call, because
                            // onSuccess only carries on with the server step while it is still
                            // showing.
                            loadingDialogTwo.setMessage("正在重置......").show();
                            // Only progress is reported to this callback; the final result arrives
                            // in onSuccess with id RESET_LOCK_PASS, or in onFailed.
                            SLock.getServices().resetLockPass(lockMac, new ResetLockPassCallback() {
                                @Override
                                public void onProgress(int percentage) {
                                    // 密码重置的进度通知
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            loadingDialogTwo.setMessage("正在重置......" + percentage + "%");
                                            // Each progress tick installs a listener that
                                            // disconnects Bluetooth when the dialog closes, so the
                                            // dismissal in onSuccess or onFailed also disconnects
                                            // once at least one tick has arrived.
                                            loadingDialogTwo.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                                @Override
                                                public void onDismiss(DialogInterface dialogInterface) {
                                                    SLock.getServices().disconnectBle();
                                                }
                                            });
                                        }
                                    });
                                }
                            });
                        } catch (Exception e) {
                            // This catch only covers exceptions thrown while starting the reset;
                            // later failures come through onFailed.
                            if (loadingDialogTwo.isShowing()) {
                                loadingDialogTwo.dismiss();
                            }
                            ByAlert.alert("重置失败");
                        }


                    }

                    @Override
                    public void doRight() {
                        uiAlertView.dismiss();
                    }
                });
                break;
        }
    }

    /***
     *  ViewPager 初始化,设置Adpter
     */
    public void initViewPager() {
        mPager = (ViewPager) findViewById(R.id.mPager);
        fragmentList = new ArrayList<Fragment>();
        AdminKeyFragment adminkey = new AdminKeyFragment();
        AdminPassFragment adminsihi = new AdminPassFragment();
        fragmentList.add(adminkey);
        fragmentList.add(adminsihi);
        // The page to open first, taken from the "index" extra; 0 (keys) when it is absent.
        int a= getIntent().getIntExtra("index",0);
        // Setting currIndex first makes the opening tranSlate go from a * offset to a * offset
        // with duration 0, so the cursor jumps straight to its place; for a = 1 and offset 540 it
        // moves from 540 to 540.
        currIndex=a;
        // 给ViewPager设置适配器
        mPager.setAdapter(new OrderViewPagerAdapter(getSupportFragmentManager(),fragmentList));
        mPager.setCurrentItem(a);//设置当前显示标签页为传入的index页
        // setTextColor takes a 1-based tab number, so page 0 maps to 1 and page 1 to 2.
        setTextColor(a+1);
        tranSlate(a, 0);
        mPager.setOnPageChangeListener(new MyOnPageChangeListener());// 页面变化时的监听器
    }

    /**
     * Click handler for a tab label that selects its page; the pager then calls onPageSelected,
     * which moves the cursor and recolours the labels.
     */
    public class txListener implements View.OnClickListener {
        private int index = 0;

        public txListener(int i) {
            index = i;
        }

        @Override
        public void onClick(View v) {
            mPager.setCurrentItem(index);
        }
    }

    /**
     * 动画
     */
    public void tranSlate(int index, long duration) {
        // Animates from the current page's position to the target's; going from page 0 to page 1
        // with offset 540 moves the cursor from 0 to 540 px over the given duration.
        float f = offset;
        Log.v("offest", "" + offset);
        float nf = f * index;
        Animation animation = new TranslateAnimation(currIndex * offset,
                nf, 0, 0);
        Log.v("currentoffest", "" + currIndex * offset);
        Log.v("currentItem", "" + nf);
        // Without fill-after, the cursor would snap back to its layout position when the animation
        // ends.
        animation.setFillAfter(true);// True:图片停在动画结束位置
        animation.setDuration(duration);
        image.startAnimation(animation);
    }

    /**
     * 页卡标签切换监听
     */
    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {
        private float one = offset;// 偏移量

        @Override
        public void onPageScrolled(int position, float arg1, int arg2) {
        }

        @Override
        public void onPageSelected(int index) {
            // tranSlate must run before currIndex is updated, so that the animation starts from
            // the page being left.
            tranSlate(index, 200);
            currIndex = index;
            int position = currIndex + 1;
            setTextColor(position);
        }

        @Override
        public void onPageScrollStateChanged(int arg0) {
        }
    }

    /**
     * Takes 1 for the key tab, which hides the reset button, or 2 for the password tab; when type
     * is not "0", the button's visibility on tab 2 is left as it was.
     */
    public void setTextColor(int a){
        switch (a){
            case 1:
                save.setVisibility(View.GONE);
                tv_key.setTextColor(getResources().getColor(R.color.main_color));
                tv_pass.setTextColor(getResources().getColor(R.color.black));break;
            case 2: tv_key.setTextColor(getResources().getColor(R.color.black));
                tv_pass.setTextColor(getResources().getColor(R.color.main_color));
                if (leixing.equals("0")){
                    save.setVisibility(View.VISIBLE);
                    save.setText("重置密码");
                }break;
        }

    }



    /**
     * 钥匙、密码两个标签的文字视图
     */
    public void initTextView() {
        tv_key = (TextView) findViewById(R.id.tv_key);
        tv_pass = (TextView) findViewById(R.id.tv_pass);
        // The indices 0 and 1 match the order of the fragments added in initViewPager.
        tv_key.setOnClickListener(new txListener(0));
        tv_pass.setOnClickListener(new txListener(1));
    }

    /**
     *  标签下方游标初始化
     */
    public void initImage() {
        image = (ImageView) findViewById(R.id.cursor);
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenW = dm.widthPixels;//获取分辨率宽度
        int screenH = dm.heightPixels;
        // The cursor covers half the screen, one tab wide, and is 20 px narrower than the tab, 2
        // px high; for a 1080 px width that is 520 by 2.
        offset = (screenW / 2.0f);
        LinearLayout.LayoutParams para1 = new LinearLayout.LayoutParams(
                (int) offset - 20, 2);

        image.setLayoutParams(para1);
    }

    @Override
    public void onSuccess(ResultData result) {
        log(result.getId(), true, result.getData());
        switch (result.getId()) {
            case RESET_LOCK_PASS:
                if (loadingDialogTwo != null && loadingDialogTwo.isShowing()) {
                    loadingDialogTwo.dismiss();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The server step runs on the UI thread, so the progress dialog can be
                            // shown there; the result arrives later in update.
                            showProgressDialog("正在删除，请稍后......", true);
                            String session= ""+SPUtils.get(MyApplcation.ctx,null,"session","");
                            // The lock's returned data is kept in passes so that toRefreshData can
                            // send it again.
                            passes = ((ResultData) result).getData();
                            // With no stored session, the user id is sent in its place; the
                            // timestamp is taken at the moment of sending.
                            if ("".equals(session)){
                                keyPresenter.onJianPanPass(uid,lockid,passes,TimesUtils.getStamp());
                            }else {
                                keyPresenter.onJianPanPass(session,lockid,passes,TimesUtils.getStamp());
                            }
                        }
                    });
                }
                break;
        }
    }

    @Override
    public void onFailed(ResultError result) {
        log(result.getId(), false, result.getErrorCode().toLog());
        if (loadingDialogTwo != null && loadingDialogTwo.isShowing()) {
            loadingDialogTwo.dismiss();
        }
    }

    private void log(ID id, boolean success, String result) {

        // Successful results produce no output; only failures raise an alert.
        if (!success){
            ByAlert.alert(TostKey.getStamp(result));
        }
    }


    @Override
    public void update(Observable observable, Object date) {
        ResultEntity data=handlerError(date);
        try{
            closeProgressDialog();
        }catch (Exception e){
        }
        if(data!=null){
            if (data.getEventType() == KeyTwoPresenter.jianpanPass_success) {
                ByAlert.alert("重置成功");
                finish();
            } else if (data.getEventType().equals(KeyTwoPresenter.jianpanPass_fail)) {
                // Server and timeout errors get the shared alert from showAlert; any other failure
                // shows the server's message.
                if(data.getData() instanceof ServerError || data.getData() instanceof TimeoutError){
                    showAlert();
                }else {
                    ByAlert.alert(data.getMsg());
                }
            }else if(data.getEventType().equals("_By_GETSID_success")){
                SIDBean sidBean= (SIDBean) data.getData();
                // A fresh session is stored with ISLOCK set, then the reset data is sent again
                // with it.
                SPUtils.put(MyApplcation.ctx,null,"session",sidBean.getSid());
                SPUtils.put(MyApplcation.ctx,null,"ISLOCK",true);
                toRefreshData(sidBean.getSid());
            }else if(data.getEventType().equals("_By_GETSID_fail")){
                ByAlert.alert(data.getMsg());
            }

        }
    }

    /**
     * Sends the stored passes again, falling back to the user id when the given session is empty.
     */
    private void toRefreshData(String sid) {
        if ("".equals(sid)){
            keyPresenter.onJianPanPass(uid,lockid,passes,TimesUtils.getStamp());
        }else {
            keyPresenter.onJianPanPass(sid,lockid,passes,TimesUtils.getStamp());
        }
    }
}
