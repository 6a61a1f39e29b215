/*
 * Shows a finance product screen. onInit asks JinRongPresenter for data, and the Observer update
 * callback stores the returned bean and fills in the totals, banner carousel, expected annual rate
 * and the authorize-invest button. After that, a one-second Timer task drives the button state. It
 * advances a local clock from the fetched timestamp and compares it with the first financial
 * product's start and end times. The fields time, start_time, end_time and onTime are shared
 * between read and the task. The timer is created in onInit, scheduled in read and cancelled in
 * onDestroy.
 */
package com.dalmenix.ihomebank.activity.finance;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalmenix.ihomebank.R;
import com.dalmenix.ihomebank.base.BaseOtherActivity;
import com.dalmenix.ihomebank.bean.ResultEntity;
import com.dalmenix.ihomebank.bean.ZhuJiaBaoShouYeBean;
import com.dalmenix.ihomebank.constants.NetPublicConstant;
import com.dalmenix.ihomebank.custom.CarouselView;
import com.dalmenix.ihomebank.presenter.JinRongPresenter;
import com.dalmenix.ihomebank.util.DoubleUtil;
import com.dalmenix.ihomebank.util.LoweImageView;
import com.dalmenix.ihomebank.util.MyTimerFormat;
import com.dalmenix.ihomebank.util.StringFormatUtil;
import com.dalmenix.ihomebank.util.TimesUtils;
import com.dalmenix.ihomebank.util.XImageLoader;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;
import java.util.Timer;
import java.util.TimerTask;

public class FinanceActivity extends BaseOtherActivity implements Observer {
    CarouselView lunbo;
    TextView txt_valuepercent;
    Button btn_shouquantouzi;
    TextView leiji_money;
    Button btn_woyaotouzi;
    TextView txt_wodetouzi;//我的投资
    TextView leiji_shouyi;
    JinRongPresenter presenter;
    ImageView close_icon;
    View v_statusbar;
    TextView add_shap_title_tv;
    Timer timer;
    ZhuJiaBaoShouYeBean bean;
    /**
     * Counts timer ticks since scheduling; each tick adds one to the fetched timestamp.
     */
    private long onTime = 0;
    /**
     * Intent action that is broadcast once the local clock reaches the product's end time.
     */
    public static String DAOQI = "goumai.exit";
    /**
     * time is the timestamp taken when data arrives, and start_time and end_time come from the
     * first financial product. Each one-second tick moves the local clock forward by one.
     */
    private long time, start_time, end_time;

    /**
     * Runs on the Timer's background thread, so all button changes are posted to the UI thread.
     */
    TimerTask task = new TimerTask() {
        @Override
        public void run() {
            runOnUiThread(new Runnable() {      // UI thread
                @Override
                public void run() {
                    onTime++;
                    // Example: time=1000 and start_time=1005. The first tick gives onTime=1 and
                    // timek=1001, so the button shows a countdown of 4 and stays disabled.
                    long timek = time + onTime;
                    if (timek < start_time) {
                        btn_shouquantouzi.setText("授权投资(马上开始):   " + MyTimerFormat.ChangeToTime(start_time - timek));
                        btn_shouquantouzi.setEnabled(false);
                        btn_shouquantouzi.setBackgroundResource(R.drawable.shape_send02);
                        System.out.println("马上开始01：" + onTime);
                    }
                    // Inside the half-open window [start_time, end_time) the button is enabled.
                    if (timek >= start_time && timek <end_time) {
                        btn_shouquantouzi.setText("授权投资(进行中)");
                        btn_shouquantouzi.setEnabled(true);
                        btn_shouquantouzi.setBackgroundResource(R.drawable.shape_send);
                        System.out.println("马上开始02：" + onTime);
                    }
                    // The task keeps running after expiry, so every later tick sets the expired
                    // state again and resends the broadcast.
                    if (timek >= end_time) {
                        btn_shouquantouzi.setText("授权投资(已过期)");
                        btn_shouquantouzi.setEnabled(false);
                        btn_shouquantouzi.setBackgroundResource(R.drawable.shape_send02);
                        System.out.println("马上开始03：" + onTime);
                        System.gc();
                        Intent intent = new Intent(DAOQI);
                        sendBroadcast(intent);
                    }
                }
            });
        }
    };


    @Override
    protected void onInit() {
        setStatusBarHeight(v_statusbar);
        add_shap_title_tv.setText("住家月付");
        presenter = new JinRongPresenter(this);
        showProgressDialog("加载数据,请稍后...", true);
        // The result arrives later through update; the dialog stays open until then.
        presenter.zjbShouYe("5");

        // The timer is only created here; the task is scheduled in timeCount once data has loaded.
        timer = new Timer();
    }

    @Override
    protected int layout_id() {
        return R.layout.activity_finance;
    }


    @Override
    protected void onInitController() {

    }

    @Override
    protected void onReadIntent(Bundle savedInstanceState) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops further ticks, so the task no longer touches views after the activity is gone.
        if (timer != null) {
            timer.cancel();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_woyaotouzi:
                Intent intent = new Intent(this, TouZiActivity.class);
                startActivity(intent);
                break;
            case R.id.txt_wodetouzi:
                startActivity(new Intent(this, WoDeTouZiActivity.class));
                break;
            case R.id.close_icon:
                this.finish();
                break;
            case R.id.btn_shouquantouzi:
                // bean stays null until a successful load, so taps before that do nothing.
                if (bean == null) {
                    break;
                }
                Intent intent1 = new Intent(this, RentActivity.class);
                // Passes the first financial product's id; an empty list would throw here.
                intent1.putExtra("id", bean.getFinancial().get(0).getId());
                startActivity(intent1);
                break;
            default:
                break;
        }
    }


    @Override
    public void update(Observable observable, Object data) {
        ResultEntity result = handlerError(data);
        // The event type is compared by reference with the literal, not with equals.
        if (result.getEventType() == "_zjb_shouye_success") {
            bean = (ZhuJiaBaoShouYeBean) result.getData();
            read(bean);
        }
        // The dialog is closed whatever the event was, and any exception from closing is ignored.
        try {
            closeProgressDialog();
        } catch (Exception e) {
        }
    }

    private void read(ZhuJiaBaoShouYeBean bean) {
        // Each total is shown with a "元" suffix, and StringFormatUtil colors the numeric part
        // orange.
        String total_trade = DoubleUtil.doubleTransform(bean.getTotal_trade());
        String total_trade2 = total_trade + "元";
        StringFormatUtil stringFormatUtil = new StringFormatUtil(this, total_trade2, total_trade, R.color.orange_yelow).fillColor();
        String total_profit = DoubleUtil.doubleTransform(bean.getTotal_profit());
        String total_profit2 = total_profit + "元";
        StringFormatUtil stringFormatUtil2 = new StringFormatUtil(this, total_profit2, total_profit, R.color.orange_yelow).fillColor();
        leiji_money.setText(stringFormatUtil.getResult());
        leiji_shouyi.setText(stringFormatUtil2.getResult());


        List<ZhuJiaBaoShouYeBean.Banner> banners = new ArrayList<>();
        banners.addAll(bean.getBanner());
        ArrayList<ImageView> albums = new ArrayList<ImageView>();
        // Builds one full-size image view per banner, tagged with its index, and hands them all to
        // the carousel.
        for (int i = 0; i < banners.size(); i++) {
            LoweImageView imageView = new LoweImageView(this);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY); //设置ImageView充满父容器
            XImageLoader.load(NetPublicConstant.IMAGE_URL + banners.get(i).getImg(), imageView);
            albums.add(imageView);
            imageView.setTag(i);

        }
        lunbo.setImageBitmaps(albums);

        List<ZhuJiaBaoShouYeBean.Financial> financials = new ArrayList<>();
        financials.addAll(bean.getFinancial());
        // The first financial product alone supplies the rate and the time window.
        String financialsper=financials.get(0).getExpected_annualize();
        txt_valuepercent.setText(DoubleUtil.doubleTransform(financialsper) + "%");
        time = Long.parseLong(TimesUtils.getStamp());
        start_time = Long.parseLong(bean.getFinancial().get(0).getStart_time());
        end_time = Long.parseLong(bean.getFinancial().get(0).getEnd_time());
        // Sets the initial state for data that is already expired or not yet started. The first
        // timer tick runs immediately and overwrites it.
        if (time > end_time) {
            btn_shouquantouzi.setText("授权投资(已过期)");
            btn_shouquantouzi.setEnabled(false);
            btn_shouquantouzi.setBackgroundResource(R.drawable.shape_send02);
        }
        if (time < start_time) {
            btn_shouquantouzi.setText("授权投资(还没开始)");
            btn_shouquantouzi.setEnabled(false);
            btn_shouquantouzi.setBackgroundResource(R.drawable.shape_send02);
        }
        timeCount();
    }

    private void timeCount() {
        //设置任务计划，启动和间隔时间
        try {
            // First run is immediate, then every 1000 ms. Scheduling the same TimerTask a second
            // time throws IllegalStateException, which is swallowed, so a repeated read does not
            // start a second ticker.
            timer.schedule(task, 0, 1000);
        } catch (Exception e) {
        }
    }


}
