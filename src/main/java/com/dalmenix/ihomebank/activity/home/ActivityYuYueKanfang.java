/*
 * Lets the user request a viewing of one house. Two bottom popups pick a start day and an end day,
 * a remark is typed, and the ok button checks the values and sends them through a HousePresenter.
 * The popups report back through getBeginTime and getEndTime, which store startT and endT; the ok
 * check reads these fields. The house number comes from the "house_no" intent extra, and the
 * presenter is created in onInit, so submitting depends on onInit having run. The outcome arrives
 * later in update.
 */
package com.dalmenix.ihomebank.activity.home;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalmenix.ihomebank.R;
import com.dalmenix.ihomebank.base.BaseOtherActivity;
import com.dalmenix.ihomebank.bean.ResultEntity;
import com.dalmenix.ihomebank.presenter.HousePresenter;
import com.dalmenix.ihomebank.util.ByAlert;
import com.dalmenix.ihomebank.util.SPUtils;
import com.dalmenix.ihomebank.util.TimesUtils;
import com.dalmenix.ihomebank.util.YuYueChooseTimePopwindow;

import java.util.Observable;
import java.util.Observer;

import butterknife.BindView;
import butterknife.OnClick;

public class ActivityYuYueKanfang extends BaseOtherActivity implements YuYueChooseTimePopwindow.onFinishedLisenter,Observer {

    @BindView(R.id.close_icon)
    ImageView close_icon;
    @BindView(R.id.add_shap_title_tv)
    TextView add_shap_title_tv;
    @BindView(R.id.begin_time)
    Button begin_time;
    @BindView(R.id.end_time)
    Button end_time;
    @BindView(R.id.ok)
    Button ok;
    @BindView(R.id.beizhu)
    EditText beizhu;
    private String uid;
    private String status;
    private String houseNo;
    /**
     * Captured once in onInit, so the start check compares against when the screen opened, not
     * when ok is pressed.
     */
    long currentTime;
    HousePresenter housePresenter;

    @OnClick({R.id.close_icon, R.id.begin_time, R.id.end_time, R.id.ok})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.close_icon:
                finish();
                break;
            case R.id.begin_time:
                // Opens the picker anchored at the bottom of the screen; the true flag here,
                // against false for the end button, is the only difference between the two
                // pickers.
                new YuYueChooseTimePopwindow(ActivityYuYueKanfang.this, this, true).showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                break;
            case R.id.end_time:
                new YuYueChooseTimePopwindow(ActivityYuYueKanfang.this, this, false).showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                break;
            case R.id.ok:
                // startT stays 0 until a start day is picked, so submitting with no start chosen
                // fails here, since any current time is greater than 0.
                if(currentTime>startT){
                    ByAlert.alert("预约起始时间应该大于当前时间");

                    return;
                }
                System.out.println(startT+">?:"+endT);
                // Equal values are rejected too, so the end must be later than the start.
                if(endT<=startT){
                    ByAlert.alert("预约结束时间应该大于开始时间");
                    return;
                }
                String remark = beizhu.getText().toString();
                if(remark.equals("")){
                    ByAlert.alert("请输入备注信息");
                    return;
                }
                // Read at submit time; a missing id becomes the empty string.
                uid = SPUtils.get(this, null, "user_ID", "") + "";
                housePresenter.yuYueKanFang(uid, houseNo, remark, "0", startT + "", endT + "");
                break;
        }
    }
    long startT;
    long endT;
    @Override
    protected void onInit() {
        currentTime = System.currentTimeMillis();
        housePresenter=new HousePresenter(this);
        add_shap_title_tv.setText("申请预约");
        houseNo = getIntent().getStringExtra("house_no");
    }

    @Override
    protected void onInitController() {

    }

    @Override
    protected void onReadIntent(Bundle intent) {

    }

    @Override
    protected int layout_id() {
        return R.layout.activity_yuyuekanfang;
    }

    @Override
    public void getBeginTime(String year, String month, String day, String hour, String mintue) {
         // Hour and minute are ignored, so only year, month and day are turned into the stored
         // value.
         startT = TimesUtils.getStringToDate(year+"年"+month+"月"+day+"日 ");
        begin_time.setText("开始时间:" + year + "年" + month + "月" + day + "日 ");
    }

    @Override
    public void getEndTime(String year, String month, String day, String hour, String mintue) {
        endT = TimesUtils.getStringToDate(year+"年"+month+"月"+day+"日 ");
        end_time.setText("结束时间:" + year + "年" + month + "月" + day + "日 ");
    }

    @Override
    public void update(Observable observable, Object data) {
        ResultEntity result=handlerError(data);
        if(result==null){
            return;
        }
        // On success the server message is shown and the screen closes; on failure it stays open
        // so the user can change the input and retry.
        if(result.getEventType()==HousePresenter.yuYueKanFang_success){
            ByAlert.alert(result.getData());
            finish();
        }else if(result.getEventType()==HousePresenter.yuYueKanFang_fail){
            ByAlert.alert(result.getData());
        }
    }
}
