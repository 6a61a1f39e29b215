/*
 * Draws a chart of values for one community, either by month or by year, and shows a count and an
 * average beside it. onInit sets which to the current month and the year label, styles the title
 * bar, then initDate reads community_id from the intent and makes the first UserPresenter.zoushi
 * request in month mode. The month and year buttons switch chart_type and request again.
 * chooseTime opens a numeric input popup, and btn_ok sends the typed value. update receives each
 * reply and rebuilds both chart views in lay and lays with labels that match chart_type.
 */
package com.dalmenix.ihomebank.activity.homefragment;

import android.app.ActionBar;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.InputType;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalmenix.ihomebank.R;
import com.dalmenix.ihomebank.base.BaseOtherActivity;
import com.dalmenix.ihomebank.bean.ResultEntity;
import com.dalmenix.ihomebank.bean.ZouShiBean;
import com.dalmenix.ihomebank.custom.ShiView;
import com.dalmenix.ihomebank.custom.ShiViews;
import com.dalmenix.ihomebank.presenter.UserPresenter;
import com.dalmenix.ihomebank.util.ByAlert;
import com.dalmenix.ihomebank.util.WriteYanZhengMaDialog;
import com.dalmenix.ihomebank.util.WriteZhangHaoPopupWindow;

import java.util.Calendar;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

public class ActivityZouShi extends BaseOtherActivity implements Observer,
        WriteYanZhengMaDialog.OnfinishListener {
    private int width;
    private int height;
    View v_statusbar;
    private LinearLayout lay;
    private LinearLayout lays;
    ImageView chooseTime;

    TextView taoshu;
    TextView pingjun;
    TextView nian;
    TextView month;
    TextView year;
    /**
     * Initial labels only; update replaces this array with one sized to the returned data.
     */
    private static String[] time = new String[]{"星期一", "星期二", "星期三", "星期四",
            "星期五", "星期六", "星期日",};
    /**
     * Static, so it is shared by every instance of this screen; update rebuilds it on each
     * successful reply.
     */
    private static int[] temp;
    private String house_room = "";
    /**
     * The value 11 is overwritten in onInit; in month mode it is sent as the month and used as the
     * label prefix.
     */
    private int which = 11;

    /**
     * Either "month" or "year". It picks the request argument, the popup hint, the label format
     * and the chart width.
     */
    private String chart_type = "month";

    @Override
    protected int layout_id() {
        return R.layout.activity_zoushi;
    }

    @Override
    protected void onInitController() {

    }

    @Override
    protected void onReadIntent(Bundle savedInstanceState) {

    }

    @Override
    protected void onInit() {
        setStatusBarHeight(v_statusbar);
        context = this;
        // Calendar.MONTH is zero-based, so in March it returns 2 and which becomes 3.
        which = Calendar.getInstance().get(Calendar.MONTH) + 1;
        nian.setText(Calendar.getInstance().get(Calendar.YEAR) + "");
        top.setBackgroundColor(Color.parseColor("#47baf3"));
        add_shap_title_tv.setText("小区价格走势");
        add_shap_title_tv.setTextColor(Color.parseColor("#ffffff"));
        initDate();
    }

    TextView add_shap_title_tv;
    RelativeLayout top;
    ImageView close_icon;
    private WriteZhangHaoPopupWindow popupWindow;
    private EditText pass;
    private Context context;

    private void initDate() {
        community_id = getIntent().getStringExtra("community_id");
        ByAlert.alert(community_id);
        userPresenter = new UserPresenter(this);
        userPresenter.zoushi(community_id, chart_type, which + "", house_room);
    }

    /**
     * Overwritten in initDate; getStringExtra returns null when the intent has no such extra.
     */
    private String community_id = "0";
    UserPresenter userPresenter;
    private HorizontalScrollView hsv;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.close_icon:
                finish();
                break;
            case R.id.chooseTime:
                popupWindow = new WriteZhangHaoPopupWindow(
                        ActivityZouShi.this, this
                );
                // btn_ok reads this field, so the confirm handling needs the popup to have been
                // opened here first.
                pass = (EditText) popupWindow
                        .getContentView().findViewById(R.id.pass);
                pass.setInputType(InputType.TYPE_CLASS_NUMBER);
                pass.setHint(chart_type.equals("year") ? "请输入年份" : "请输入月份");
                popupWindow.showAtLocation(v, Gravity.CENTER, 0, 0);
                break;
            case R.id.month:
                chart_type = "month";
                userPresenter.zoushi(community_id, chart_type, which + "", house_room);
                month.setBackgroundColor(Color.parseColor("#0086c8"));
                year.setBackgroundColor(Color.parseColor("#47baf3"));
                break;
            case R.id.year:
                chart_type = "year";
                // Year mode sends "0" in place of a month; which is left unchanged for a later
                // return to month mode.
                userPresenter.zoushi(community_id, chart_type, "0", house_room);
                month.setBackgroundColor(Color.parseColor("#47baf3"));
                year.setBackgroundColor(Color.parseColor("#0086c8"));
                break;
            case R.id.btn_ok:
                String passS = pass.getText().toString();
                // Empty input is rejected and the popup stays open.
                if (passS.equals("")) {
                    ByAlert.alert("请输入有效数字");
                    return;
                }

                if (chart_type.equals("year")) {
                    // In year mode the typed text only updates the year label; which is not
                    // touched.
                    nian.setText(passS);
                } else {
                    // In month mode the entered month is kept for the chart labels.
                    try {
                        // If parsing fails, which keeps its old value, but the raw text is still
                        // sent in the request below.
                        which = Integer.parseInt(passS);
                    } catch (NumberFormatException e) {
                    }
                }
                // Closed at the end of update, which runs for success, failure and error alike.
                showProgressDialog("查询中,请稍后", false);
                userPresenter.zoushi(community_id, chart_type, passS, house_room);
                popupWindow.dismiss();
                break;

            case R.id.btn_cancel:
                popupWindow.dismiss();
                break;
            default:
                break;
        }
    }

    @Override
    public void update(Observable observable, Object data) {
        ResultEntity mResultEntity = handlerError(data);
        if (mResultEntity != null) {
            if (mResultEntity.getEventType() == "_zoushi_success") {
                lay.removeAllViews();
                lays.removeAllViews();
                ZouShiBean bean = (ZouShiBean) mResultEntity.getData();
                List<Integer> list = bean.getChart();
                // The Integer list is copied into an int array, which is the form passed to
                // ShiView.
                temp=new int[list.size()];
                for (int i = 0; i < list.size(); i++) {
                    temp[i]=list.get(i);
                }
                // Labels are sized to the data so each point gets exactly one label.
                time=new String[list.size()];

                if (chart_type.equals("month")) {
                    // Month mode uses a wider chart than year mode. If chart_type were neither
                    // value, width would keep its previous value, starting at 0.
                    width=5000;
                    for (int i = 0; i < time.length; i++) {
                        // With which = 3 and 31 points, this gives "3-1" up to "3-31".
                        time[i] = which+"-"+(i+1);
                    }

                } else if (chart_type.equals("year")) {
                    width=2500;
                    for (int i = 0; i < time.length; i++) {
                        // With 12 points, this gives "1月" up to "12月".
                        time[i] = (i+1)+"月";
                    }
                }

                ShiView shiView = new ShiView(context, temp, time);
                // Both views get the same width and a fixed height of 600, so they line up in
                // their two containers.
                ActionBar.LayoutParams layoutParams = new ActionBar.LayoutParams(
                        width,
                        600);
                shiView.setLayoutParams(layoutParams);
                lay.addView(shiView);
                ShiViews shiViews = new ShiViews(context);
                ActionBar.LayoutParams layoutParams1 = new ActionBar.LayoutParams(
                        width,
                        600);
                shiViews.setLayoutParams(layoutParams1);
                lays.addView(shiViews);

                taoshu.setText(bean.getCount() + "套");
                // Integer division drops the remainder, so an avg of 1234599 is shown as ￥12345.
                pingjun.setText("￥" + bean.getAvg().intValue() / 100);
            } else if (mResultEntity.getEventType() == "_zoushi_fail") {
                ByAlert.alert(mResultEntity.getData());
            }
        }
        // Runs on every update, even when no dialog was shown; any exception it throws is ignored.
        try {
            closeProgressDialog();
        } catch (Exception e) {


        }

    }

    /**
     * Empty callback required by WriteYanZhengMaDialog.OnfinishListener.
     */
    @Override
    public void cancel() {

    }

    /**
     * Also empty; the typed text is read from pass in the btn_ok case instead.
     */
    @Override
    public void getEditText(String editText) {

    }
}
