/*
 * Hosts three investment lists in a ViewPager, with three text tabs above it. The fragments are
 * created once with the activity and handed out by position from the fragments array. Tapping a
 * tab sets the pager page, and each page change recolours the tabs, so tabs and pages stay on the
 * same index. changeTextBG(0) marks the first tab before any swipe.
 */
package com.dalmenix.ihomebank.activity.finance;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalmenix.ihomebank.R;
import com.dalmenix.ihomebank.activity.finance.fragment.HaveInhabdFrament;
import com.dalmenix.ihomebank.activity.finance.fragment.HuiKuanZhongFrament;
import com.dalmenix.ihomebank.activity.finance.fragment.KuiKuanFragment;
import com.dalmenix.ihomebank.base.BaseOtherActivity;

/**
 * 我的投资：持有中、回款中、已回款三个标签页，同 TouZiActivity 放在 ViewPager 里。
 * 传给列表的 type 就是 BY_P2p_myInvest 的 status：1 持有中，2 回款中(已回款页自己传 "2")。
 */
public class WoDeTouZiActivity extends BaseOtherActivity {

    ImageView close_icon;
    TextView touzi_chiyou, touzi_huikuan, touzi_yihuikuan;
    ViewPager viewPager;
    /**
     * Array order must match the tab order used in onClick and changeTextBG. getItem returns these
     * same instances whenever the adapter asks for a page again.
     */
    final Fragment[] fragments = {new HaveInhabdFrament(1), new HuiKuanZhongFrament(2), new KuiKuanFragment()};

    @Override
    protected int layout_id() {
        return R.layout.activity_wo_de_tou_zi;
    }

    @Override
    protected void onInitController() {
    }

    @Override
    protected void onReadIntent(Bundle bundle) {
    }

    @Override
    protected void onInit() {
        viewPager.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments[position];
            }

            @Override
            public int getCount() {
                return fragments.length;
            }
        });
        changeTextBG(0);
        // Swipes and setCurrentItem calls both reach onPageSelected, which keeps the tab colours
        // in step.
        viewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                changeTextBG(position);
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.close_icon:
                finish();
                break;
            case R.id.touzi_chiyou:
                viewPager.setCurrentItem(0);
                break;
            case R.id.touzi_huikuan:
                viewPager.setCurrentItem(1);
                break;
            case R.id.touzi_yihuikuan:
                viewPager.setCurrentItem(2);
                break;
            default:
                break;
        }
    }

    // 选中的标签 blue_6 底 blue_5 字，其余 blue_5 底白字
    private void changeTextBG(int index) {
        TextView[] tabs = {touzi_chiyou, touzi_huikuan, touzi_yihuikuan};
        for (int i = 0; i < tabs.length; i++) {
            // With index 1, touzi_huikuan gets a blue_6 background and blue_5 text, while the
            // other two get a blue_5 background and white text.
            tabs[i].setBackgroundColor(getResources().getColor(i == index ? R.color.blue_6 : R.color.blue_5));
            tabs[i].setTextColor(getResources().getColor(i == index ? R.color.blue_5 : R.color.white));
        }
    }
}
