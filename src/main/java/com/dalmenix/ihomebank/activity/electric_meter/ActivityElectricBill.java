/*
 * Shows a two-page bill screen in which a ViewPager holds two instances of the same record
 * fragment, tagged type 1 and type 2, with a half-width underline that slides under the active tab
 * as the pager scrolls. The toolbar icon opens a full-screen popup with three wheels for year,
 * start month and end month. The popup's initial values and the wheel scroll callbacks fill
 * yearSelect, startMonthSelect and endMonthSelect. Confirming checks the month order, then asks
 * the fragment on the current page, picked by currIndex, to reload with year-plus-month strings.
 * currIndex is shared by the tab clicks, the page listener and the confirm handler.
 */
package com.dalmenix.ihomebank.activity.electric_meter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.Spinner;
import android.widget.TextView;

import com.dalmenix.ihomebank.R;
import com.dalmenix.ihomebank.base.BaseOtherActivity;
import com.dalmenix.ihomebank.custom.datepicker.wheelview.OnWheelScrollListener;
import com.dalmenix.ihomebank.custom.datepicker.wheelview.WheelView;
import com.dalmenix.ihomebank.custom.datepicker.wheelview.adapter.NumericWheelAdapter;
import com.dalmenix.ihomebank.util.ByAlert;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class ActivityElectricBill extends BaseOtherActivity {

    ImageView line, close_icon, img_other;
    /**
     * Screen width in pixels, read in onInit; the underline is half of it and its position is
     * computed in half-width steps.
     */
    int width;
    Calendar instance;
    ViewPager pager;
    private HistoryRechargeRecordFragment historyRecordFragment;
    private HistoryRechargeRecordFragment rechargeRecordFragment;
    /**
     * Index of the selected page: 0 for the type 1 fragment and 1 for type 2. Tab clicks and
     * onPageSelected update it, and the confirm handler reads it.
     */
    private int currIndex;
    /**
     * Underline x offset in pixels reached by the last animation, used as the start of the next
     * one so the short animations chain without jumping back to zero.
     */
    private int beforePosition = 0;
    PagerAdapter mPagerAdapter;
    List<Fragment> fragments;
    TextView historyRecordTv, rechargeRecordTv, add_shap_title_tv, sureTv;
    Spinner startMonthSpin,endMonthSpin,spinnerYear;
    PopupWindow datePop;
    private WheelView year;
    private WheelView startMonth;
    private WheelView endMonth;
    /**
     * Year as a decimal string and months as two-digit strings from "01" to "12"; showSelectPop
     * seeds them and scrollListener overwrites them.
     */
    private String yearSelect, startMonthSelect, endMonthSelect;
    View v_statusbar;
    /**
     * Wheels report a value only when scrolling stops, so the selection fields keep the old value
     * while a wheel is still moving.
     */
    OnWheelScrollListener scrollListener = new OnWheelScrollListener() {
        @Override
        public void onScrollingStarted(WheelView wheel) {

        }

        @Override
        public void onScrollingFinished(WheelView wheel) {
            switch (wheel.getId()) {
                case R.id.year:
                    int index = wheel.getCurrentItem();
                    // The year wheel lists the current year minus 2 through the current year, so
                    // index 0 maps to two years ago and index 2 to this year.
                    int year_s = Calendar.getInstance().get(Calendar.YEAR) - 2 + index;

                    yearSelect = year_s + "";
                    Log.d("=======ye", yearSelect);
                    break;
                case R.id.startMonth:
                    // Wheel items are 0-based while months are 1-based: item 0 becomes "01" and
                    // item 11 becomes "12" after zero-padding.
                    int month = wheel.getCurrentItem() + 1;
                    String str = String.format("%02d", month);
                    startMonthSelect = str;
                    Log.d("=======ye", startMonthSelect);
                    break;
                case R.id.endMonth:
                    int month2 = wheel.getCurrentItem() + 1;
                    String str2 = String.format("%02d",month2);
                    endMonthSelect = str2;
                    Log.d("=======ye", endMonthSelect);
                    break;
            }
        }
    };

    @Override
    protected int layout_id() {
        return R.layout.activity_electricbill;
    }

    @Override
    protected void onReadIntent(Bundle intent) {
    }

    @Override
    protected void onInit() {
        setStatusBarHeight(v_statusbar);
        add_shap_title_tv.setText("账单");
        img_other.setVisibility(View.VISIBLE);
        img_other.setBackgroundResource(R.drawable.elec_date);
        currIndex = 0;

        // Both pages use the same fragment class; the type passed to addType and refreshDada tells
        // them apart, and list order puts type 1 at page 0 and type 2 at page 1.
        fragments = new ArrayList<Fragment>();
        historyRecordFragment = new HistoryRechargeRecordFragment();
        rechargeRecordFragment = new HistoryRechargeRecordFragment();

        fragments.add(historyRecordFragment);
        fragments.add(rechargeRecordFragment);
        mPagerAdapter = new PagerAdapter(getSupportFragmentManager(), fragments);
        pager.setAdapter(mPagerAdapter);
        historyRecordFragment.addType(1);
        rechargeRecordFragment.addType(2);
        WindowManager wmManager = (WindowManager) getSystemService(WINDOW_SERVICE);
        width = wmManager.getDefaultDisplay().getWidth();
        // The underline is half the screen wide and 10 pixels high.
        LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(width / 2, 10);
        line.setLayoutParams(linearParams);
        line.setBackgroundResource(R.color.title_blue);
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // While the pager moves from currIndex toward the next page, position equals
                // currIndex and the target is currIndex half-widths plus the scrolled fraction of
                // a half-width; e.g. width 1080, currIndex 0, offset 0.5 gives 270.
                if (position == currIndex) {
                    tranSlate(beforePosition, 10, currIndex * width / 2 + width / 2 * positionOffset);
                    // Cast to int, so the fractional part is dropped before it seeds the next
                    // animation.
                    beforePosition = (int) (currIndex * width / 2 + width / 2 * positionOffset);
                } else if (position + 1 == currIndex) {
                    tranSlate(beforePosition, 10, position * width / 2 + width / 2 * positionOffset);
                    beforePosition = (int) (position * width / 2 + width / 2 * positionOffset);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageSelected(int position) {
                currIndex = position;
            }
        });

    }
    @Override
    protected void onInitController() {
    }

    class PagerAdapter extends FragmentPagerAdapter {
        List<Fragment> fragments;

        public PagerAdapter(FragmentManager fm, List<Fragment> fragments) {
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

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.rechargeRecordTv:
                // With currIndex already at 1 while the pager scrolls from page 0, onPageScrolled
                // takes its second branch, since position + 1 equals currIndex.
                currIndex = 1;
                pager.setCurrentItem(currIndex);
                break;
            case R.id.historyRecordTv:
                currIndex = 0;
                pager.setCurrentItem(currIndex);
                break;
            case R.id.close_icon:
                finish();
                break;
            case R.id.img_other:
                showSelectPop();
                break;
            case R.id.sureTv:
                // The popup closes before validation, so an invalid range leaves the user on the
                // bill screen with only the alert.
                datePop.dismiss();
                // Months compare as integers, e.g. "03" parses to 3; only the months are checked
                // because both share one year, and equal start and end months pass.
                if(Integer.parseInt(endMonthSelect)<Integer.parseInt(startMonthSelect)){
                    ByAlert.alert("时间选择错误");
                    return;
                }
                // Ranges are sent as the year string followed by the two-digit month, e.g. start
                // "03" and end "05" append 03 and 05 to the same year; only the page now shown is
                // refreshed.
                if (currIndex == 0) {
                    historyRecordFragment.refreshDada(yearSelect + startMonthSelect, yearSelect + endMonthSelect, 1);
                } else {
                    rechargeRecordFragment.refreshDada(yearSelect + startMonthSelect, yearSelect + endMonthSelect, 2);
                }
                break;
        }
    }

    /**
     * Slides the underline horizontally from currentPos to toXType pixels over animationTime ms;
     * fill-after keeps it drawn at the end point because a view animation does not move the view's
     * layout position.
     */
    public void tranSlate(int currentPos, long animationTime, float toXType) {
        Log.v("offest", toXType + "");
        Animation animation = new TranslateAnimation(currentPos, toXType, 0, 0);
        Log.v("currentoffest", currIndex * toXType + "");
        Log.v("currentItem", toXType + "");
        animation.setFillAfter(true);
        animation.setDuration(animationTime);
        line.startAnimation(animation);
    }
 private void showPop() {
        LayoutInflater inflater = LayoutInflater.from(this);
        View contentView = inflater.inflate(R.layout.pop_screendate, null);
        spinnerYear = (Spinner) contentView.findViewById(R.id.spinnerYear);
        startMonthSpin = (Spinner) contentView.findViewById(R.id.startMonthSpin);
        endMonthSpin = (Spinner) contentView.findViewById(R.id.endMonthSpin);
        sureTv = (TextView) contentView.findViewById(R.id.sureTv);
        sureTv.setOnClickListener(this);
        int year = Calendar.getInstance().get(Calendar.YEAR);
        String[] yeartxt = {(year - 2)+"年",(year - 1)+"年",  year+"年",};

        String[] monthArray = getResources().getStringArray(R.array.ele_month);

        ArrayAdapter<String> yearAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, yeartxt);
        spinnerYear.setAdapter(yearAdapter);

        ArrayAdapter arrayAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, monthArray);
        startMonthSpin.setAdapter(arrayAdapter);
        endMonthSpin.setAdapter(arrayAdapter);
        startMonthSpin.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                startMonthSelect = monthArray[position].
                        substring(0,monthArray[position].length()-1);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        endMonthSpin.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                endMonthSelect = monthArray[position].
                        substring(0,monthArray[position].length()-1);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        spinnerYear.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                yearSelect = yeartxt[position].substring(0,yeartxt[position].length()-1);
                Log.d("=======ye", yearSelect);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        datePop = new PopupWindow(contentView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, true);
        datePop.setAnimationStyle(R.style.popupwindow_anim_style);
        contentView.setFocusable(true);
        contentView.setFocusableInTouchMode(true);
        datePop.showAtLocation(contentView, Gravity.BOTTOM, 0, 0);
    }
    /**
     * Builds a new popup on each call with a year wheel covering the current year minus 2 through
     * the current year and two cyclic month wheels, all wired to scrollListener. It replaces
     * datePop and sureTv with the new views, which the confirm click relies on.
     */
    private void showSelectPop() {
        LayoutInflater inflater = LayoutInflater.from(this);
        View contentView = inflater.inflate(R.layout.pop_selectdate, null);
        year = (WheelView) contentView.findViewById(R.id.year);
        startMonth = (WheelView) contentView.findViewById(R.id.startMonth);
        endMonth = (WheelView) contentView.findViewById(R.id.endMonth);
        sureTv = (TextView) contentView.findViewById(R.id.sureTv);
        sureTv.setOnClickListener(this);
        instance = Calendar.getInstance();
        int cyear = instance.get(Calendar.YEAR);
        int cmonth = instance.get(Calendar.MONTH);
        NumericWheelAdapter numericWheelAdapter = new NumericWheelAdapter(this, cyear - 2, cyear);
        numericWheelAdapter.setTextSize(16);
        numericWheelAdapter.setLabel("年");
        year.setViewAdapter(numericWheelAdapter);
        // Item 2 is the last of the three years, the current year.
        year.setCurrentItem(2);
        year.setCyclic(false);
        year.addScrollingListener(scrollListener);

        NumericWheelAdapter smonthNumericWheelAdapter = new NumericWheelAdapter(this, 1, 12, "%02d");
        smonthNumericWheelAdapter.setLabel("月");
        smonthNumericWheelAdapter.setTextSize(16);
        startMonth.setViewAdapter(smonthNumericWheelAdapter);
        startMonth.addScrollingListener(scrollListener);
        // Calendar.MONTH is 0-based, so item cmonth on a 1 to 12 wheel shows the current month;
        // March gives cmonth 2 and shows "03".
        startMonth.setCurrentItem(cmonth);
        startMonth.setCyclic(true);

        NumericWheelAdapter emonthNumericWheelAdapter = new NumericWheelAdapter(this, 1, 12, "%02d");
        emonthNumericWheelAdapter.setLabel("月");
        emonthNumericWheelAdapter.setTextSize(16);
        endMonth.setViewAdapter(emonthNumericWheelAdapter);
        endMonth.addScrollingListener(scrollListener);
        endMonth.setCurrentItem(cmonth);
        endMonth.setCyclic(true);


        year.setVisibleItems(6);
        startMonth.setVisibleItems(6);
        endMonth.setVisibleItems(6);
        // Initial selection matches what the wheels show (current year, current 1-based month)
        yearSelect = cyear + "";
        startMonthSelect = String.format("%02d", cmonth + 1);
        endMonthSelect = String.format("%02d", cmonth + 1);

        // The last argument makes the popup focusable; it fills the screen and is anchored at the
        // bottom.
        datePop = new PopupWindow(contentView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, true);
        contentView.setFocusable(true);
        contentView.setFocusableInTouchMode(true);
        datePop.showAtLocation(contentView, Gravity.BOTTOM, 0, 0);
    }

}
