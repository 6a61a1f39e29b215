/*
 * Shows the details of one investment project, picked by the intent's "id" extra, and offers a
 * button that starts the purchase flow. onInit sends the detail request through JinRongPresenter
 * with a progress dialog shown. It then builds a three-tab ViewPager of fragments, each given the
 * same id, with a cursor image that slides under the tab labels. The presenter's result arrives in
 * update(), which fills the summary views and stores the bean that the purchase button needs. A
 * receiver registered for the "goumaiend" broadcast closes the screen, and it is unregistered in
 * onDestroy.
 */
package com.dalmenix.ihomebank.activity.finance;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalmenix.ihomebank.R;
import com.dalmenix.ihomebank.activity.finance.fragment.AnQuanActivity;
import com.dalmenix.ihomebank.activity.finance.fragment.JiLuActivity;
import com.dalmenix.ihomebank.activity.finance.fragment.TouZiXQFragment;
import com.dalmenix.ihomebank.adapter.jinrong.TouZiJiLuAdapter;
import com.dalmenix.ihomebank.base.BaseOtherActivity;
import com.dalmenix.ihomebank.bean.ResultEntity;
import com.dalmenix.ihomebank.bean.TouZiJiLuBean;
import com.dalmenix.ihomebank.bean.TouZiXQBean;
import com.dalmenix.ihomebank.presenter.JinRongPresenter;
import com.dalmenix.ihomebank.util.ByAlert;
import com.dalmenix.ihomebank.util.CustomScrollView;
import com.dalmenix.ihomebank.util.DoubleUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

public class MyTouZiActivity extends BaseOtherActivity implements Observer {


    ImageView close_icon;

    TextView add_lift_tv;

    TextView add_shap_title_tv;

    TextView xm_zhuanrang;

    TextView xm_huikuan;
    TextView xm_qixi;

    TextView xm_title;
    TextView xm_type;
    //    投资的部分属性
    TextView txt_1;

    private Button btn_touzi;

    TextView txt_3;

    TextView txt_4;
    TextView txt_5;
    TextView txt_6;

    CustomScrollView scrollView;
    JinRongPresenter presenter;

    /**
     * Project id from the intent; it is sent to the presenter, passed to each tab fragment and
     * handed on to the purchase screen.
     */
    String id;
    TouZiXQBean bean;
    List<String> list = new ArrayList<>();
    /**
     * Duration label such as "3个月" or "15天", set by update(). It stays null until the detail
     * arrives, and also when both the month and day counts are zero or less.
     */
    String qixian;
    public Context context;

    private TextView pictureTextView;
    private TextView movieTextView;
    private TextView musicTextView;
    private ImageView cursor;
    private ViewPager mViewPager;
    private ArrayList<Fragment> fragmentArrayList;
    /**
     * X position of the cursor for tab 0; it is used as the start point when animating away from
     * tab 0.
     */
    private int offset = 0;

    private FragmentManager fragmentManager;
    /**
     * Cursor x positions for tabs 1 and 2, one and two thirds of the screen width.
     */
    private int position_one;
    private int position_two;
    /**
     * Page that was shown last, so onPageSelected knows where the cursor starts from.
     */
    private int currIndex = 0;
    private int bmpW;
    String type;
    /**
     * Maps a tab label to its page. Changing the page fires onPageSelected, which moves the cursor
     * and recolours the labels, so a click needs no other work.
     */
    public class MyOnClickListener implements View.OnClickListener {
        private int index = 0;
        public MyOnClickListener(int i) {
            index = i;
        }

        @Override
        public void onClick(View v) {
            mViewPager.setCurrentItem(index);
        }
    }

    @Override
    protected int layout_id() {
        return R.layout.activity_my_tou_zi;
    }

    @Override
    protected void onInitController() {

    }

    @Override
    protected void onReadIntent(Bundle b) {

    }

    @Override
    protected void onInit() {
        add_shap_title_tv.setText("投资详情");
        add_lift_tv.setText("返回");
        presenter = new JinRongPresenter(this);
        id = getIntent().getStringExtra("id");
        type=  getIntent().getStringExtra("type");
        // A type of "5" relabels the button and turns off its clicks; for any other type, or none,
        // the button stays as it is.
        if(type!=null){
            if(type.equals("5")){
                btn_touzi.setText("以售馨,不可购买");
                btn_touzi.setClickable(false);
            }
        }
        // update() closes this dialog whatever the result is.
        this.showProgressDialog("加载详情,请稍后...", true);
        presenter.detailP2p(id);
        listBean = new ArrayList<>();
        init();
    }
    TouZiJiLuAdapter adapter;
    List<TouZiJiLuBean.A> listBean;

    private void init()
    {
        // The order matters. InitViewPager needs the fragments and fragment manager from
        // InitFragment and the labels from InitTextView. InitFragment relies on id, which onInit
        // set before calling this.
        context = MyTouZiActivity.this;
        setStatusBarColor(getResources().getColor(R.color.blue_3));
        InitTextView();
        InitImageView();
        InitFragment();
        InitViewPager();
        // A broadcast with this action closes the screen. Registering here and unregistering in
        // onDestroy keeps the two calls paired for the life of the activity.
        IntentFilter filter = new IntentFilter("goumaiend");
        MyTouZiActivity.this.registerReceiver(endReceiver, filter);
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(endReceiver);
    }

    BroadcastReceiver endReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }
    };
    private void InitTextView()
    {
        pictureTextView = (TextView) findViewById(R.id.picture_text);
        movieTextView = (TextView) findViewById(R.id.movie_text);
        musicTextView = (TextView) findViewById(R.id.music_text);

        pictureTextView.setOnClickListener(new MyOnClickListener(0));
        movieTextView.setOnClickListener(new MyOnClickListener(1));
        musicTextView.setOnClickListener(new MyOnClickListener(2));
    }

    private void InitImageView()
    {
        cursor = (ImageView) findViewById(R.id.cursor);


//      获取到的是px
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);

        // Each tab is a third of the screen width, e.g. 1080 px gives a cursor 360 px wide.
        bmpW = dm.widthPixels / 3;

        setBmpW(cursor,bmpW);
        offset = 0;
        double w = dm.widthPixels;
        // For a 1080 px screen this gives 360 and 720. The cursor starts at x 0, so these values
        // are the translation offsets for tabs 1 and 2.
        position_one = (int) (w / 3);
        position_two = position_one * 2;
    }


    /**
     * Changes the width in the existing layout params and sets them again so the view takes the
     * new size.
     */
    private void setBmpW(ImageView iv,int newWidth) {
        ViewGroup.LayoutParams lp = iv.getLayoutParams();
        lp.width = newWidth;
        iv.setLayoutParams(lp);
    }

    private void resetTextViewTextColor()
    {
        pictureTextView.setTextColor(getResources().getColor(R.color.black_two));
        movieTextView.setTextColor(getResources().getColor(R.color.black_two));
        musicTextView.setTextColor(getResources().getColor(R.color.black_two));
    }

    private void InitFragment()
    {
        fragmentArrayList = new ArrayList<Fragment>();
        // Each fragment gets the same project id; their order must match the tab labels at indices
        // 0, 1 and 2.
        fragmentArrayList.add(new TouZiXQFragment(id));
        fragmentArrayList.add(new AnQuanActivity(id));
        fragmentArrayList.add(new JiLuActivity(id));

        fragmentManager = getSupportFragmentManager();
    }

    private void InitViewPager()
    {
        mViewPager = (ViewPager) findViewById(R.id.vPager);
        mViewPager.setAdapter(new MFragmentPagerAdapter(fragmentManager, fragmentArrayList));

        // With three pages, a limit of 2 keeps every fragment attached, so switching tabs does not
        // rebuild them.
        mViewPager.setOffscreenPageLimit(2);//container还在父载内容的时候显示相邻两面；
        mViewPager.setCurrentItem(0);//设置了当前加载item的页面，当然默认系统是加载item显示第一个界面；
        resetTextViewTextColor();
        pictureTextView.setTextColor(getResources().getColor(R.color.blue_3));
        mViewPager.setOnPageChangeListener(new MyOnPageChangeListener());
    }

    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageSelected(int page) {
            Animation animation = null;
            switch (page) {
                case 0:
                    if (currIndex == 1) {
                        animation = new TranslateAnimation(position_one,0 , 0, 0);
                        resetTextViewTextColor();
                        pictureTextView.setTextColor(getResources().getColor(R.color.blue_3));
                    }
                    else if (currIndex == 2) {
                        animation = new TranslateAnimation(position_two, 0, 0, 0);//往左侧移动
                        resetTextViewTextColor();
                        pictureTextView.setTextColor(getResources().getColor(R.color.blue_3));
                    }

                    break;
                case 1:
                    if (currIndex == 0) {
                        animation = new TranslateAnimation(offset, position_one, 0, 0);
                        resetTextViewTextColor();
                        movieTextView.setTextColor(getResources().getColor(R.color.blue_3));
                    }
                    else if (currIndex == 2) {
                        animation = new TranslateAnimation(position_two,position_one, 0, 0);//往左侧移动
                        resetTextViewTextColor();
                        movieTextView.setTextColor(getResources().getColor(R.color.blue_3));
                    }
                    break;
                case 2:
                    if (currIndex == 0) {
                        animation = new TranslateAnimation(offset, position_two, 0, 0);
                        resetTextViewTextColor();
                        musicTextView.setTextColor(getResources().getColor(R.color.blue_3));
                    } else if (currIndex == 1) {
                        animation = new TranslateAnimation(position_one, position_two,0, 0);
                        resetTextViewTextColor();
                        musicTextView.setTextColor(getResources().getColor(R.color.blue_3));
                    }
                    break;
            }
            // This is updated after the animation is chosen, because the switch above reads the
            // old value.
            currIndex = page;
            animation.setFillAfter(true);// True:图片停在动画结束位置
            animation.setDuration(300);
            cursor.startAnimation(animation);
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }


    public class MFragmentPagerAdapter extends FragmentPagerAdapter {
        private ArrayList<Fragment> fragmentsList;

        public MFragmentPagerAdapter(FragmentManager fm, ArrayList<Fragment> fragments) {
            super(fm);
            fragmentsList = fragments;
        }

        /**
         * Returns the instance built in InitFragment rather than creating a new one.
         */
        @Override
        public Fragment getItem(int index) {

            return fragmentsList.get(index);
        }

        @Override
        public int getCount() {

            return fragmentsList.size();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            super.destroyItem(container, position, object);
        }

    }

    private void setListData()
    {
    //列表填充之后，定位到指定位置
    scrollView.scrollTo(0, 0);
    //listview定位到指定位置之后，进入页面就会获取焦点，输入框就不会获取焦点，加上下面三句，输入框就可以输入了
    scrollView.setFocusable(true);
    scrollView.setFocusableInTouchMode(true);
    scrollView.requestFocus();
}

    @Override
    public void onClick(View view)
    {
        switch (view.getId())
        {
            case R.id.close_icon:
                finish();
                break;
            case R.id.btn_touzi:
                // Taps made before the detail has arrived do nothing, because every extra below
                // comes from the bean.
                if (bean == null) {
                    break;
                }
                Intent intent = new Intent(this, PurchaseActivity.class);
                intent.putExtra("title",bean.getTitle());
                intent.putExtra("id",id);
                // Rate and amounts are formatted by DoubleUtil before they are passed on; the rate
                // also gets a "%" suffix.
                intent.putExtra("bili",DoubleUtil.doubleTransform(bean.getExpected_annualize())+"%");
                intent.putExtra("shengyu",DoubleUtil.doubleTransform(bean.getRemaining_amount()));
                intent.putExtra("qixian",qixian);
                intent.putExtra("qitou",DoubleUtil.doubleTransform(bean.getMin_invest_amount()));
                startActivity(intent);
                break;
        }
    }

    @Override
    public void update(Observable o, Object arg) {
        ResultEntity resultEntity = handlerError(arg);
        if (resultEntity != null) {
            // Success fills the header and the project info from the bean and stores it for the
            // purchase button.
            if (resultEntity.getEventType() == "_tou_zi_xq_success") {
                    bean = (TouZiXQBean) resultEntity.getData();
                    txt_1.setText(DoubleUtil.doubleTransform(bean.getExpected_annualize()) + "%");
                    // Months win when positive, and days are used only when the month count is
                    // zero or less. Both fields must be integer strings, since parseInt throws on
                    // anything else.
                    if (Integer.parseInt(bean.getProject_duration_month()) <= 0) {
                        if (Integer.parseInt(bean.getProject_duration_day()) > 0) {
                            txt_3.setText("项目期限" + bean.getProject_duration_day() + "天");
                            qixian = bean.getProject_duration_day() + "天";
                        }
                    } else {
                        txt_3.setText("项目期限" + bean.getProject_duration_month() + "个月");
                        qixian = bean.getProject_duration_month() + "个月";
                    }
                    txt_4.setText("项目总金额" + DoubleUtil.doubleTransform(bean.getTotal_money()) + "元");
                    txt_5.setText("剩余可投" + DoubleUtil.doubleTransform(bean.getRemaining_amount()) + "元");
                    txt_6.setText(DoubleUtil.doubleTransform(bean.getMin_invest_amount()) + "元起投");


                    xm_title.setText(bean.getTitle());
                    xm_type.setText(bean.getDt_type_name());
                    xm_qixi.setText("募集完成后" + bean.getDt_ttsci() + "个工作日起息");
                    xm_huikuan.setText(bean.getDt_repayment_type_name());

            }
            // On failure the server message is shown, and bean stays as it was, so the button
            // still does nothing if no detail has loaded.
            if (resultEntity.getEventType().equals("_tou_zi_xq_fail")) {
                ByAlert.alert(resultEntity.getMsg());
            }
        }
        // Runs for every callback, including a null result from handlerError; any exception from
        // closing the dialog is ignored.
        try {
            closeProgressDialog();
        }catch (Exception e){

        }


    }
}
