/*
 * Hosts a four-tab view of repair orders. A ViewPager holds four ActivityMyGuanJia fragments, four
 * text labels act as tab headers, and a thin cursor image slides under the selected tab. onInit
 * sets up the labels, then the cursor width and offset, then the pager; the pager step needs both
 * earlier steps because it colours the labels and places the cursor right away. Tapping a label
 * only switches the pager page, after which the page-change listener animates the cursor from the
 * old tab to the new one and recolours the labels. currIndex holds the selected tab and is the
 * start point of each cursor move.
 */
package com.dalmenix.ihomebank.activity.guanjia;

import android.content.Intent;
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

import com.dalmenix.ihomebank.R;
import com.dalmenix.ihomebank.adapter.OrderViewPagerAdapter;
import com.dalmenix.ihomebank.base.BaseOtherActivity;

import java.util.ArrayList;

public class ActivityGuanJia extends BaseOtherActivity implements View.OnClickListener {

    @Override
    protected int layout_id() {
        return R.layout.activity_guan_jia;
    }

    @Override
    protected void onReadIntent(Bundle savedInstanceState) {

    }

    @Override
    protected void onInit() {
        setStatusBarHeight(v_statusbar);
        add_shap_title_tv.setText("维修订单");
        initTextView();
        initImage();
        initViewPager();
    }

    @Override
    protected void onInitController() {
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();

        switch (id) {
            case R.id.close_icon:
                finish();
                break;

        }
    }

    View v_statusbar;
    TextView add_shap_title_tv;
    ImageView close_icon;

    // Tab header
    TextView view0, view1, view2, view3;

    public void initViewPager() {
        this.mPager = (ViewPager) findViewById(R.id.mPager);
        fragmentList = new ArrayList<Fragment>();

        // Tabs 0 to 3 get fragment types 0, 2, 3 and 4, so for example the second tab shows type
        // 2; no tab uses type 1.
        ActivityMyGuanJia fragment0 = new ActivityMyGuanJia(0);
        ActivityMyGuanJia fragment1 = new ActivityMyGuanJia(2);
        ActivityMyGuanJia fragment2 = new ActivityMyGuanJia(3);
        ActivityMyGuanJia fragment3 = new ActivityMyGuanJia(4);
        fragmentList.add(fragment0);
        fragmentList.add(fragment1);
        fragmentList.add(fragment2);
        fragmentList.add(fragment3);
        Intent intent = getIntent();
        // The starting tab comes from the "index" intent extra and is 0 when that extra is absent.
        currIndex = intent.getIntExtra("index", 0);
        mPager.setAdapter(new OrderViewPagerAdapter(getSupportFragmentManager(), fragmentList));
        mPager.setCurrentItem(currIndex);
        // setTextColor counts tabs from 1, so tab 0 selects case 1.
        setTextColor(currIndex + 1);
        // currIndex already equals the target here, so this zero-length animation starts and ends
        // at the same spot and just parks the cursor under the starting tab. For example, tab 2 on
        // a 1080-pixel-wide screen puts it at 540.
        tranSlate(currIndex, 0);
        // The listener is set after setCurrentItem, so the starting tab never reaches
        // onPageSelected; the two calls above do that work instead.
        mPager.setOnPageChangeListener(new MyOnPageChangeListener());
    }


    public void initTextView() {
        this.view0 = (TextView) findViewById(R.id.view0);
        this.view1 = (TextView) findViewById(R.id.view1);
        this.view2 = (TextView) findViewById(R.id.view2);
        this.view3 = (TextView) findViewById(R.id.view3);
        // Each label switches the pager to its own tab index. Colours and the cursor then follow
        // through onPageSelected.
        view0.setOnClickListener(new txListener(0));
        view1.setOnClickListener(new txListener(1));
        view2.setOnClickListener(new txListener(2));
        view3.setOnClickListener(new txListener(3));
    }

    /**
     * Highlights the label for a 1-based tab number in the main colour and sets the other three to
     * black. Numbers outside 1 to 4 leave all labels unchanged.
     */
    public void setTextColor(int i) {
        switch (i) {
            case 1:
                view0.setTextColor(getResources().getColor(R.color.main_color));
                view1.setTextColor(getResources().getColor(R.color.black));
                view2.setTextColor(getResources().getColor(R.color.black));
                view3.setTextColor(getResources().getColor(R.color.black));
                break;
            case 2:
                view0.setTextColor(getResources().getColor(R.color.black));
                view1.setTextColor(getResources().getColor(R.color.main_color));
                view2.setTextColor(getResources().getColor(R.color.black));
                view3.setTextColor(getResources().getColor(R.color.black));
                break;

            case 3:
                view0.setTextColor(getResources().getColor(R.color.black));
                view1.setTextColor(getResources().getColor(R.color.black));
                view2.setTextColor(getResources().getColor(R.color.main_color));
                view3.setTextColor(getResources().getColor(R.color.black));
                break;

            case 4:
                view0.setTextColor(getResources().getColor(R.color.black));
                view1.setTextColor(getResources().getColor(R.color.black));
                view2.setTextColor(getResources().getColor(R.color.black));
                view3.setTextColor(getResources().getColor(R.color.main_color));
                break;
        }
    }


    /**
     * Moves the cursor from the currIndex slot to slot i over l milliseconds, so it must run
     * before currIndex is updated; fillAfter keeps the cursor at the end position. With an offset
     * of 270, going from tab 0 to tab 2 slides it from 0 to 540.
     */
    public void tranSlate(int i, long l) {

        float tagtOffset = i * offset;
        Log.v("offest", offset + "");
        Animation animation = new TranslateAnimation(currIndex * offset, tagtOffset, 0, 0);
        Log.v("currentoffest", currIndex * offset + "");
        Log.v("currentItem", tagtOffset + "");
        animation.setFillAfter(true);
        animation.setDuration(l);
        image.startAnimation(animation);
    }

    public class txListener implements View.OnClickListener {
        private int index = 0;

        public txListener(int i) {
            index = i;

        }
        public void onClick(View v) {
            mPager.setCurrentItem(index);

        }
    }
    /**
     * Each tab slot is a quarter of the screen width, and the cursor is drawn 20 pixels narrower
     * than a slot and 4 pixels tall. On a 1080-pixel-wide screen the offset is 270 and the cursor
     * is 250 wide. This must run before tranSlate, which multiplies by offset.
     */
    public void initImage() {
        image = (ImageView) findViewById(R.id.cursor);
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenW = dm.widthPixels;
        int screenH = dm.heightPixels;
        offset = screenW / 4.0F;
        android.widget.LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((int) offset - 20, 4);
        image.setLayoutParams(params);
    }

    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {
        private float one = offset;

        public void onPageScrollStateChanged(int arg0) {
        }

        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        public void onPageSelected(int selected) {

            // The cursor is animated before currIndex changes, since tranSlate starts the move
            // from the old currIndex.
            tranSlate(selected, 200);
            currIndex = selected;
            int cursorIndex = currIndex + 1;
            setTextColor(cursorIndex);
        }

    }

    /**
     * 0-based index of the selected tab, also used as the start slot of the next cursor animation.
     */
    private int currIndex;
    private ViewPager mPager;// viewPager
    private ArrayList<Fragment> fragmentList;
    private ImageView image;// 动画图片
    private float offset;// 动画图片偏移量

}
