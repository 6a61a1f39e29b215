/*
 * Collects a rental application for one house (intended amount, start and end dates, payment
 * method), checks each field in turn and sends it through HousePresenter.shenQingQianYue. onInit
 * asks the presenter for dictionary data. Its payment entries reach update, which fills house_pay
 * and the parallel name list shown by the payment picker. The date popups report back through
 * getBeginTime and getEndTime, which keep millisecond values for the date-order check and show the
 * chosen date as text. Presenter results all return through update, which either closes the
 * screen, shows an alert or stores the dictionary.
 */
package com.dalmenix.ihomebank.activity.home;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.OptionsPickerView;
import com.dalmenix.ihomebank.R;
import com.dalmenix.ihomebank.base.BaseOtherActivity;
import com.dalmenix.ihomebank.bean.HouseZiDianBean;
import com.dalmenix.ihomebank.bean.ResultEntity;
import com.dalmenix.ihomebank.presenter.HousePresenter;
import com.dalmenix.ihomebank.util.ByAlert;
import com.dalmenix.ihomebank.util.CaculateYearAndMonth;
import com.dalmenix.ihomebank.util.MyGongJv;
import com.dalmenix.ihomebank.util.PayTypePopupWindow;
import com.dalmenix.ihomebank.util.SPUtils;
import com.dalmenix.ihomebank.util.YuYueChooseTimePopwindow;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

public class ActivityShenQingZuFang extends BaseOtherActivity implements View.OnClickListener, Observer, YuYueChooseTimePopwindow.onFinishedLisenter {

    RelativeLayout startTime, stopTime;
    View v_statusbar;
    TextView add_shap_title_tv;
    ImageView close_icon;
    Button btn_submit;
    EditText edit_content;
    HousePresenter housePresenter;

    /**
     * Holds parallel lists: options1ItemsZhiFu.get(i) is the display name of house_pay.get(i), so
     * a picker index can look up both the text and the id.
     */
    private PayTypePopupWindow payTypePopupWindow;
    private EditText edit_zujin;
    private String money, uid, houseNo, timeStart, timeEnd, fuKuan;
    protected String fangshi;
    private TextView timestart, timeend, fukuan;
    RelativeLayout fukuanfangshi;


    private OptionsPickerView pvOptionsZhiFu;
    private List<HouseZiDianBean.housePay> house_pay = new ArrayList<>();
    private ArrayList<String> options1ItemsZhiFu = new ArrayList<>();
    /**
     * Both stay 0 until a date is picked; the submit check compares only these values, not the
     * displayed text.
     */
    private long startT;//起租日期时间戳
    private long endT;//止租日期时间戳
    long currentTime;




    @Override
    protected void onInit() {
        setStatusBarHeight(v_statusbar);
        currentTime = System.currentTimeMillis();
        add_shap_title_tv.setText("提交申请");
        housePresenter = new HousePresenter(this);
        housePresenter.houseZiDian("");
        // The picker is built with the still-empty name list; update adds to this same list object
        // once the dictionary response arrives.
        initOptionPicker();
    }
//配置支付方式
    private void initOptionPicker() {
        pvOptionsZhiFu = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                String tx = options1ItemsZhiFu.get(options1);
                fukuan.setText(tx);
                // The picker index is used directly on house_pay, which relies on update having
                // added the names in the same order as the entries.
                fangshi = house_pay.get(options1).getId();

            }
        }).setTitleText("付款方式选择")
                .setContentTextSize(16)
                .setTitleSize(16)
                .setSubCalSize(16)
                .setSelectOptions(0, 1)
                .setLineSpacingMultiplier(2.0f)
                .setDividerColor(Color.LTGRAY)
                .setBgColor(Color.WHITE)
                .setTitleBgColor(0xFFFFFFFF)
                .setTextColorCenter(0xFF000000)
                .setTitleColor(0xFF000000)
                .setCancelColor(0xFF000000)
                .setSubmitColor(0xFF000000)
                .isCenterLabel(false)
                .setLabels("", "", "")
                .setBackgroundId(0x66000000)
                .build();
        pvOptionsZhiFu.setPicker(options1ItemsZhiFu);//添加数据
    }

    @Override
    protected int layout_id() {
        return R.layout.activity_reson;
    }

    @Override
    protected void onReadIntent(Bundle savedInstanceState) {

    }

    @Override
    protected void onInitController() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.close_icon:
                finish();
                break;
            case R.id.startTime:
                MyGongJv.yincang(v);
                // The time and min columns are hidden so only a date is picked; the hour and
                // minute that the callbacks receive are never read.
                YuYueChooseTimePopwindow menuWindows = new YuYueChooseTimePopwindow(this, this, true);
                menuWindows.getContentView().findViewById(R.id.time).setVisibility(View.GONE);
                menuWindows.getContentView().findViewById(R.id.min).setVisibility(View.GONE);
                menuWindows.showAtLocation(v, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                break;
            case R.id.stopTime:
                MyGongJv.yincang(v);
                YuYueChooseTimePopwindow menuWindow1 = new YuYueChooseTimePopwindow(this, this, false);
                menuWindow1.getContentView().findViewById(R.id.time).setVisibility(View.GONE);
                menuWindow1.getContentView().findViewById(R.id.min).setVisibility(View.GONE);
                menuWindow1.showAtLocation(v, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                break;
            case R.id.fukuanfangshi:
                MyGongJv.yincang(v);
                pvOptionsZhiFu.show();
                break;

            case R.id.btn_submit:
                //                提交服务器
                money = edit_zujin.getText().toString();
                if (money.equals(""))
                {
                    ByAlert.alert("请输入意向金额");
                    break;
                }
                timeStart = timestart.getText().toString();
                if(timeStart.equals(""))
                {
                    ByAlert.alert("请选择起租日期");
                    break;
                }
                timeEnd = timeend.getText().toString();
                if (timeEnd.equals(""))
                {
                    ByAlert.alert("请选择止租日期");
                    break;
                }
                System.out.println(startT+">?:"+endT);
                // Picking the same day for both dates gives equal values and is rejected; if the
                // text fields were filled some other way and both values are still 0, this also
                // rejects.
                if (endT<=startT)
                {
                    ByAlert.alert("止租时间应该大于起租时间");
                    break;
                }
                fuKuan = fukuan.getText().toString();
                if (fuKuan.equals(""))
                {
                    ByAlert.alert("请选择付款方式");
                    break;
                }
                // The house number comes from the launching intent; it is sent as is, even when
                // the extra is missing.
                houseNo = getIntent().getStringExtra("house_no");//房源编号
                // Prefixing with an empty string turns whatever object SPUtils returns into a
                // String.
                uid = "" + SPUtils.get(this, null, "user_ID", "");
                // The displayed payment text, the date strings as shown and the typed amount are
                // sent. The result comes back later through update, not from this call.
                housePresenter.shenQingQianYue(uid,houseNo,"","0",timeStart,timeEnd,money,fuKuan);
                break;

        }
    }

    @Override
    public void update(Observable observable, Object data) {
        // A null result leaves the screen unchanged.
        ResultEntity resultEntity = handlerError(data);
        if (resultEntity == null) {

        } else if (resultEntity.getEventType() == HousePresenter.qianYueShenQing_success) {
            ByAlert.alert("申请成功");
            finish();
        } else if (resultEntity.getEventType() == HousePresenter.qianYueShenQing_fail) {
            ByAlert.alert(resultEntity.getMsg());

        }else if(resultEntity.getEventType()=="_houseZiDian_success")
        {
            HouseZiDianBean houseZiDianBean = (HouseZiDianBean) resultEntity.getData();
            // Entries are appended rather than replaced, so a second dictionary response would add
            // the same payment methods again.
            house_pay.addAll(houseZiDianBean.getHouse_pay());
            for (int i = 0; i < house_pay.size(); i++) {
                options1ItemsZhiFu.add(house_pay.get(i).getName());
            }
        }
    }


    @Override
    public void getBeginTime(String year, String month, String day, String hour, String min) {
        // The parts are joined as year-month-day before parsing. For example, "2020", "3" and "5"
        // become "2020-3-5".
        startT=CaculateYearAndMonth.parseDate(year+"-"+month+"-"+day);
        timestart.setText(year + "年" + month + "月" + day + "日");
    }

    @Override
    public void getEndTime(String year, String month, String day, String hour, String min) {
        endT=CaculateYearAndMonth.parseDate(year+"-"+month+"-"+day);
        timeend.setText(year + "年" + month + "月" + day + "日");
    }
}
