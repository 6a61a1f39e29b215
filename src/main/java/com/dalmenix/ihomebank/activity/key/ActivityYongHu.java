/*
 * Manages a lock's users on two tabs, keys and passwords, held in a ViewPager. An underline image
 * slides half a screen width per tab. The header colours and a "reset password" button follow the
 * selected tab. Confirming a reset connects to the lock over Bluetooth through KeyFragment's
 * shared static API and session. A receiver registered in onInit and removed in onDestroy closes
 * the screen when an UpdateKeyActivity UPDATE_KEY broadcast arrives.
 */
package com.dalmenix.ihomebank.activity.key;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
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

import com.dalmenix.ihomebank.KeyFragment;
import com.dalmenix.ihomebank.R;
import com.dalmenix.ihomebank.activity.key.fragment.FragmentGuanLiKey;
import com.dalmenix.ihomebank.activity.key.fragment.FragmentGuanLiPass;
import com.dalmenix.ihomebank.adapter.OrderViewPagerAdapter;
import com.dalmenix.ihomebank.base.BaseOtherActivity;
import com.dalmenix.ihomebank.ttKey.Operation;
import com.dalmenix.ihomebank.util.UIAlertView;

import java.util.ArrayList;

public class ActivityYongHu extends BaseOtherActivity {

    @Override
    protected int layout_id() {
        return R.layout.fragment_yong_hu;
    }

    @Override
    protected void onInitController() {

    }

    @Override
    protected void onReadIntent(Bundle intent) {

    }

    TextView tv_key;
    TextView tv_pass;
    TextView add_shap_title_tv;

    private ViewPager mPager;
    private ArrayList<Fragment> fragmentList;
    ImageView close_icon;
    TextView save;
    private ImageView image;

    /**
     * This is the width of one tab in pixels, half the screen width. initImage sets it, and it
     * must be set before tranSlate runs, or the cursor would not move.
     */
    private float offset;

    /**
     * This is the zero-based index of the shown page. tranSlate uses it as the animation start, so
     * it must still hold the old page when tranSlate runs.
     */
    private int currIndex;

    public String lockid;

    public String lockMac;

    public String leixing;

    /**
     * This static flag is set to true when a keyboard-password reset starts. Nothing here clears
     * it.
     */
    public static boolean addLock = false;

    private UIAlertView uiAlertView;

    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {
        private float one = offset;

        @Override
        public void onPageSelected(int arg0) {
            // tranSlate runs before currIndex is updated because it animates from the old index.
            // For example, going from page 0 to 1 with an offset of 540 moves the cursor from x=0
            // to x=540 over 200 ms.
            tranSlate(arg0, 200);
            currIndex = arg0;
            // setTextColor takes 1-based tab numbers, so page 0 maps to 1.
            int i = currIndex + 1;
            setTextColor(i);
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        @Override
        public void onPageScrollStateChanged(int arg0) {

        }

    }

    View v_statusbar;

    @Override
    protected void onInit() {
        setStatusBarHeight(v_statusbar);
        add_shap_title_tv.setText("用户管理");
        lockid = getIntent().getStringExtra("lockid");
        lockMac = getIntent().getStringExtra("lockMac");
        leixing = getIntent().getStringExtra("type");
        // The order matters. initImage must compute offset, and initTextView must find the
        // headers, before initViewPager calls tranSlate and setTextColor.
        initTextView();
        initImage();
        initViewPager();

        IntentFilter intentFilter = new IntentFilter(UpdateKeyTimeActivity.UPDATE_KEY);
        this.registerReceiver(receiver, intentFilter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        this.unregisterReceiver(receiver);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.close_icon:
                finish();
                break;
            case R.id.save:
                uiAlertView = new UIAlertView(this, "注意哦", "重置后所有密码失效\n(请保持蓝牙连接)", "是", "取消");
                uiAlertView.show();
                uiAlertView.setClicklistener(new UIAlertView.ClickListenerInterface() {
                    @Override
                    public void doLeft() {
                        uiAlertView.dismiss();
                        showProgressDialog("正在重置，请保持蓝牙和锁链接...", true);
                        // Connects to the lock by its MAC, then stores the reset operation and the
                        // MAC on the static session shared with KeyFragment. The progress dialog
                        // stays open after this.
                        KeyFragment.mTTLockAPI.connect(lockMac);
                        KeyFragment.bleSession.setOperation(Operation.RESET_KEYBOARD_PASSWORD);
                        KeyFragment.bleSession.setLockmac(lockMac);
                        ActivityYongHu.addLock = true;

                    }

                    @Override
                    public void doRight() {
                        uiAlertView.dismiss();
                    }
                });
                break;
        }
    }

    /**
     * 初始化切换的View
     */
    public void initViewPager() {

        this.mPager = (ViewPager) findViewById(R.id.mPager);
        fragmentList = new ArrayList<Fragment>();

        FragmentGuanLiKey fragmentGuanLiKey = new FragmentGuanLiKey();

        FragmentGuanLiPass fragmentTabWallet = new FragmentGuanLiPass();

        fragmentList.add(fragmentGuanLiKey);

        fragmentList.add(fragmentTabWallet);

        // The "index" extra picks the starting tab and defaults to 0, the key tab.
        int flag = getIntent().getIntExtra("index", 0);

        this.currIndex = flag;
        //为ViewPager添加适配器
        mPager.setAdapter(new OrderViewPagerAdapter(this.getSupportFragmentManager(), fragmentList));


        // The initial page is applied before the listener is attached, so the state is set up here
        // directly. Because currIndex already equals the target, tranSlate animates from offset*i
        // to offset*i with duration 0, which places the cursor at once.
        mPager.setCurrentItem(currIndex);
        setTextColor(currIndex + 1);
        tranSlate(currIndex, 0);

        //为ViewPager添加页面切换监听器
        mPager.setOnPageChangeListener(new MyOnPageChangeListener());


    }

    /**
     * 下划线平移到选中页的动画
     */
    public void tranSlate(int currentItem, long time) {
        float one = offset;

        Log.v("offest", "" + offset);
        float f = one * currentItem;

        // The animation runs from the old page's x offset to the new one's. setFillAfter keeps the
        // cursor where it ends, so the next animation's starting point, one * currIndex, matches
        // where the cursor is drawn.
        Animation animation = new TranslateAnimation(one * currIndex, f, 0, 0);

        Log.v("currentoffest", "" + one * currIndex);

        Log.v("currentItem", "" + f);

        animation.setFillAfter(true);
        animation.setDuration(time);
        image.startAnimation(animation);


    }


    /**
     * 点击之后字体颜色的变化
     *
     * @param currentItem
     */
    public void setTextColor(int currentItem) {
        // Only 1 and 2 are handled; any other value changes nothing.
        switch (currentItem) {
            case 1:
                // The reset button is hidden on the key tab and shown only on the password tab.
                save.setVisibility(View.GONE);
                tv_key.setTextColor(this.getResources().getColor(R.color.main_color));
                tv_pass.setTextColor(this.getResources().getColor(R.color.black));
                break;
            case 2:
                tv_key.setTextColor(this.getResources().getColor(R.color.black));
                tv_pass.setTextColor(this.getResources().getColor(R.color.main_color));
                save.setVisibility(View.VISIBLE);
                save.setText("重置密码");
                break;
        }
    }

    /**
     * 初始化头标
     */
    public void initTextView() {
        tv_key = (TextView) findViewById(R.id.tv_key);
        tv_pass = (TextView) findViewById(R.id.tv_pass);

        tv_key.setOnClickListener(new txListener(0));
        tv_pass.setOnClickListener(new txListener(1));
    }

    /**
     * 初始化头标下划线偏移位置
     */
    public void initImage() {
        image = (ImageView) findViewById(R.id.cursor);

        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);

        int screenW = dm.widthPixels;

        int screenH = dm.heightPixels;

        // For a 1080-pixel-wide screen, offset is 540. The cursor is then 520 px wide and 2 px
        // high, which leaves a 20 px gap inside each half.
        offset = (float) screenW / 2;

        LinearLayout.LayoutParams para = new LinearLayout.LayoutParams(
                (int) offset - 20, 2);
        image.setLayoutParams(para);
    }

    /**
     * 头标点击监听
     */
    public class txListener implements View.OnClickListener {
        /**
         * This is the page index the header opens. onPageSelected then animates the cursor and
         * recolours the headers.
         */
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
     * Any broadcast matching the UPDATE_KEY filter closes this screen.
     */
    BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            ActivityYongHu.this.finish();
        }
    };
}
