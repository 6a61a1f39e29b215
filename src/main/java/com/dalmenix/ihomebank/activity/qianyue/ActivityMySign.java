/*
 * Contract management screen with two pages, OrderFragment and YiWanChengFragment, held in a
 * ViewPager. Two header TextViews jump to those pages, and a cursor image half the screen wide
 * slides under the selected header through a TranslateAnimation. A red dot follows the boolean
 * "fujiandan" in SPUtils and is rechecked in onInit and on every "showRedDot" broadcast. The
 * receiver registered in onInit is unregistered in onDestroy. The static ONRESTART flag is reset
 * to 0 on init and set to 1 in onRestart, for other code to read.
 */
package com.dalmenix.ihomebank.activity.qianyue;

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
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalmenix.ihomebank.R;
import com.dalmenix.ihomebank.activity.qianyue.fragment.OrderFragment;
import com.dalmenix.ihomebank.activity.qianyue.fragment.YiWanChengFragment;
import com.dalmenix.ihomebank.adapter.OrderViewPagerAdapter;
import com.dalmenix.ihomebank.base.BaseOtherActivity;
import com.dalmenix.ihomebank.util.SPUtils;

import java.util.ArrayList;

public class ActivityMySign extends BaseOtherActivity implements View.OnClickListener {

    public static String ONE = "one";
    /**
     * Static, so the value is shared by every instance and readable without a reference to the
     * activity.
     */
    public static int ONRESTART=0;//标记restart  0=未重新开始 1=重新开始


    TextView add_shap_title_tv;
    ImageView close_icon;
    private ViewPager viewpager;
    private ArrayList<Fragment> fragmentList;
    private TextView tv_guid1;
    private TextView tv_guid2;
    private ImageView cursor;
    private float offset;//偏移量
    private int currIndex;//当前页的编号
    private int index;
    View v_statusbar;
    private ImageView contract_redDot;

    @Override
    protected void onInit() {
        ONRESTART=0;
        setStatusBarHeight(v_statusbar);
        add_shap_title_tv.setText("签约管理");
        close_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Any broadcast with the action "showRedDot" makes the dot re-read its flag; the intent
        // contents are ignored.
        IntentFilter intentFilter   = new IntentFilter("showRedDot");
        this.registerReceiver(redReceiver,intentFilter);
        index=0;
        // The dot shows the stored state right away, before any broadcast arrives.
        isShowRedDot();
        initTextView();//初始化指导文本
        // initImage must run before initViewPager, because initViewPager calls tranSlate, which
        // needs offset, and MyOnPageChangeListener copies offset when it is constructed.
        initImage();//初始化图片
        initViewPager();//初始化ViewPager
    }

   public BroadcastReceiver redReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            isShowRedDot();

        }
    };

    BroadcastReceiver redDot = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.d("ActivityMySign===", "shoudaole");
            intent.getBooleanExtra("FuJianOrder", false);
        }
    };

    public void  isShowRedDot(){
        // Defaults to false, so the dot stays hidden when the key was never written.
        Boolean FuJianOrder= (Boolean) SPUtils.get(this.getApplication(),null,"fujiandan",false);
        if(FuJianOrder){
            contract_redDot.setVisibility(View.VISIBLE);
        }else{
            contract_redDot.setVisibility(View.GONE);
        }
    }



    @Override
    protected void onReadIntent(Bundle savedInstanceState) {

    }

    @Override
    protected int layout_id() {
        return R.layout.fragment_qianyue;
    }

    @Override
    protected void onInitController() {

    }



    @Override
    protected void onRestart() {
        super.onRestart();
        ONRESTART=1;

        Log.d("fragment==","shuaxin");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        this.unregisterReceiver(redReceiver);
    }

    /**
     * 初始化头标
     */
    public void initTextView() {
        tv_guid1.setOnClickListener(new txListener(0));
        tv_guid2.setOnClickListener(new txListener(1));
    }

    /**
     * 初始化动画
     */
    public void initImage() {
        //获取分辨率宽度
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenW = dm.widthPixels;// 获取分辨率宽度
        int screenH = dm.heightPixels;
        // Two tabs share the width, so offset is both the cursor width and the distance between
        // tab positions; for example, 1080 px gives 540.
        offset = screenW / 2.0f;// 计算偏移量
        // The cursor is offset pixels wide and 4 px high.
        LinearLayout.LayoutParams parmas=new LinearLayout.LayoutParams((int)offset,4);
        cursor.setLayoutParams(parmas);
    }

    /**
     * 初始化ViewPager
     */
    public void initViewPager() {
        fragmentList = new ArrayList<Fragment>();
        OrderFragment fragment1 = new OrderFragment(0);
        YiWanChengFragment fragment2 = new YiWanChengFragment(1);
        fragmentList.add(fragment1);
        fragmentList.add(fragment2);
        viewpager.setAdapter(new OrderViewPagerAdapter(getSupportFragmentManager(),
                fragmentList));
        viewpager.setCurrentItem(0);//默认为0
        // With currIndex still 0 and a duration of 0, this places the cursor under the first tab
        // at once.
        tranSlate(0, 0);

        viewpager.setOnPageChangeListener(new MyOnPageChangeListener());
    }

    /**
     * 头标点击监听
     */

    public class txListener implements View.OnClickListener {
        /**
         * Each listener keeps the page index it was created with: 0 for the first header, 1 for
         * the second.
         */
        private int index = 0;

        public txListener(int i) {
            index = i;
        }

        @Override
        public void onClick(View v) {
            viewpager.setCurrentItem(index);
        }
    }

    /**
     * 页卡切换监听
     */


    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

        float one =offset;
        @Override
        public void onPageSelected(int arg0) {
            // 0一页 1两页切换
            tranSlate(arg0, 200);
            currIndex = arg0; //更改当前页下标
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        @Override
        public void onPageScrollStateChanged(int arg0) {
        }
    }

    /**
     * 动画效果
     *
     * @param j 效果 0=从两页切换到一页     1=从一页切换到两页   ；
     */
    public void tranSlate(int j, long l) {
        float one = offset;
        Log.v("offest", "" + offset);
        // The target x is the page index times offset. Going from page 0 to page 1 at 540 px
        // animates x from 0 to 540 over 200 ms.
        float currentItem = j * offset;
        TranslateAnimation animation = null;
        animation = new TranslateAnimation(currIndex * offset, currentItem, 0, 0);
        Log.v("currentoffest", "" + currIndex * offset);
        Log.v("currentItem", "" + currentItem);


        // A TranslateAnimation moves only the drawing, not the view, so without fill-after the
        // cursor would jump back to x 0.
        animation.setFillAfter(true);// True:图片停在动画结束位置
        animation.setDuration(l);// 设置动画持续时间

        cursor.startAnimation(animation);// 是用ImageView来显示动画的
    }

    @Override
    public void onClick(View v) {
        int id=v.getId();
        if(id==R.id.close_icon){
            this.finish();
        }
    }


}
