/*
 * Hosts three fragment pages in a ViewPager, each with a tab TextView. A tab click selects its
 * page, and page changes recolor the tabs through changeTextBG. Page indices 0, 1 and 2 follow the
 * order in which the fragments are added to the list. The screen also finishes when the
 * "goumaiend" broadcast arrives, which PurchaseActivity sends after a successful purchase.
 */
package com.dalmenix.ihomebank.activity.finance;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalmenix.ihomebank.R;
import com.dalmenix.ihomebank.activity.finance.fragment.SanBiaoFragemnt;
import com.dalmenix.ihomebank.activity.finance.fragment.YouXuanFragemnt;
import com.dalmenix.ihomebank.activity.finance.fragment.ZhuanRangFragemnt;
import com.dalmenix.ihomebank.base.BaseOtherActivity;

import java.util.ArrayList;
import java.util.List;

public class TouZiActivity extends BaseOtherActivity {

    ImageView close_icon;
    TextView touzi_youxuan, touzi_sanbiao, touzi_zhuanrang;
    ViewPager viewPager;
    /**
     * The position in this list is the page index that the tab clicks and changeTextBG use.
     */
    List<Fragment> fragments = new ArrayList<>();

    @Override
    protected int layout_id() {
        return R.layout.activity_tou_zi;
    }

    @Override
    protected void onInitController() {

    }

    @Override
    protected void onReadIntent(Bundle bundle) {
    }

    @Override
    protected void onInit() {
        YouXuanFragemnt youXuanFragemnt = new YouXuanFragemnt();
        SanBiaoFragemnt sanBiaoFragemnt = new SanBiaoFragemnt();
        ZhuanRangFragemnt zhuanrangFragemnt = new ZhuanRangFragemnt();
        fragments.add(youXuanFragemnt);
        fragments.add(sanBiaoFragemnt);
        fragments.add(zhuanrangFragemnt);
        viewPager.setAdapter(new MyPagerAdapter(getSupportFragmentManager(), fragments));
        viewPager.setCurrentItem(0);
        // Called directly because no page-change callback fires for the first page; the listener
        // is only attached later.
        changeTextBG(0);
        // Two tabs use their own click listeners while touzi_youxuan goes through the activity's
        // onClick, and both routes set the same page index.
        touzi_sanbiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                 viewPager.setCurrentItem(1);
            }
        });
        touzi_zhuanrang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                viewPager.setCurrentItem(2);
            }
        });
        touzi_youxuan.setOnClickListener(this);
        viewPager.setOnPageChangeListener(new myPagerListener());
        IntentFilter intentFilter = new IntentFilter("goumaiend");
        // Registered here and unregistered in onDestroy; the receiver only finishes this screen.
        registerReceiver(endReceiver,intentFilter);
    }

    BroadcastReceiver endReceiver=new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }
    };
    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(endReceiver);
    }

    @Override
    public void onClick(View view) {
        switch (  view.getId()){
            case R.id.close_icon:
                finish();
                break;
            case R.id.touzi_youxuan:
                viewPager.setCurrentItem(0);
                break;
            case R.id.touzi_sanbiao:
                viewPager.setCurrentItem(1);
                break;
            case R.id.touzi_zhuanrang:
                viewPager.setCurrentItem(2);
                break;
            default:
                break;
        }
    }

    /**
     * Gives the selected tab a blue_6 background with blue_5 text and the other two a blue_5
     * background with white text; an index outside 0 to 2 leaves all colors unchanged.
     */
    private void changeTextBG(int index) {
        switch (index) {
            case 0:
                touzi_youxuan.setBackgroundColor(getResources().getColor(R.color.blue_6));
                touzi_youxuan.setTextColor(getResources().getColor(R.color.blue_5));
                touzi_sanbiao.setBackgroundColor(getResources().getColor(R.color.blue_5));
                touzi_sanbiao.setTextColor(getResources().getColor(R.color.white));
                touzi_zhuanrang.setBackgroundColor(getResources().getColor(R.color.blue_5));
                touzi_zhuanrang.setTextColor(getResources().getColor(R.color.white));
                break;
            case 1:
                touzi_youxuan.setBackgroundColor(getResources().getColor(R.color.blue_5));
                touzi_youxuan.setTextColor(getResources().getColor(R.color.white));
                touzi_sanbiao.setBackgroundColor(getResources().getColor(R.color.blue_6));
                touzi_sanbiao.setTextColor(getResources().getColor(R.color.blue_5));
                touzi_zhuanrang.setBackgroundColor(getResources().getColor(R.color.blue_5));
                touzi_zhuanrang.setTextColor(getResources().getColor(R.color.white));
                break;
            case 2:
                touzi_youxuan.setBackgroundColor(getResources().getColor(R.color.blue_5));
                touzi_youxuan.setTextColor(getResources().getColor(R.color.white));
                touzi_sanbiao.setBackgroundColor(getResources().getColor(R.color.blue_5));
                touzi_sanbiao.setTextColor(getResources().getColor(R.color.white));
                touzi_zhuanrang.setBackgroundColor(getResources().getColor(R.color.blue_6));
                touzi_zhuanrang.setTextColor(getResources().getColor(R.color.blue_5));
                break;
        }
    }


    class MyPagerAdapter extends FragmentStatePagerAdapter {

        List<Fragment> fragments;

        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * Keeps the activity's list, so getItem returns the same fragment instances created in
         * onInit.
         */
        public MyPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
            super(fm);
            this.fragments = fragments;
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

    }

    class myPagerListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int state) {
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
             // Selects the position that was just reported, then recolors the tabs to match.
             viewPager.setCurrentItem(position);
             changeTextBG(position);
        }

    }
}
