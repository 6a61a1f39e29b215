/*
 * Shows the smart meter introduction screen with the status bar and title bar in the same colour,
 * and offers a phone-call popup. Tapping the phone icon builds and shows the popup. Its cancel and
 * close views dismiss it, and its confirm view opens the dialer with the number shown in the
 * popup.
 */
package com.dalmenix.ihomebank.activity.electric_meter;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalmenix.ihomebank.R;
import com.dalmenix.ihomebank.base.BaseOtherActivity;

/**
 * 智能电表-简介页面
 */
public class IntroduceElecMeter extends BaseOtherActivity {

    @Override
    protected void onInitController() {

    }

    @Override
    protected void onReadIntent(Bundle bundle) {

    }

    ImageView close_icon;
    TextView add_shap_title_tv;
    ImageView callPhoneIv;
    View v_statusbar;
    RelativeLayout titlebar;

    TextView phoneTv;
    TextView cancleTv;
    TextView sureTv;
    ImageView pop_deleteIv;
    /**
     * Set only by showPop, so the dismiss and confirm cases in onClick rely on the popup having
     * been shown first.
     */
    PopupWindow callPop;

    @Override
    protected int layout_id() {
        return R.layout.activity_introdce_elecmeter;
    }

    @Override
    protected void onInit() {
        setStatusBarColor(this.getResources().getColor(R.color.introduce_elemeter));
        setStatusBarHeight(v_statusbar);
        titlebar.setBackgroundResource(R.color.introduce_elemeter);
        add_shap_title_tv.setText("智能电表");
    }

    /**
     * Inflates a new popup view on each call and makes this activity the click handler of its
     * three buttons, so their taps reach onClick.
     */
    private void showPop() {
        View popView = LayoutInflater.from(this).inflate(R.layout.popwind_introduce_callphone, null);
        phoneTv = (TextView) popView.findViewById(R.id.phoneTv);
        cancleTv = (TextView) popView.findViewById(R.id.cancleTv);
        sureTv = (TextView) popView.findViewById(R.id.sureTv);
        pop_deleteIv = (ImageView) popView.findViewById(R.id.pop_deleteIv);
        cancleTv.setOnClickListener(this);
        sureTv.setOnClickListener(this);
        pop_deleteIv.setOnClickListener(this);

        // The last argument makes the popup focusable, so it takes key and touch input while open;
        // both sizes fill the parent.
        callPop = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        callPop.setAnimationStyle(R.style.popupwindow_anim_style);

        // 让弹窗内容获得焦点
        popView.setFocusable(true);
        popView.setFocusableInTouchMode(true);
        // 设置PopupWindow显示的位置
        // 第一个控件是指使用哪个控件作为参考
        // 0,0 是偏移位置
        callPop.showAtLocation(popView, Gravity.BOTTOM, 0, 0);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.close_icon:
                finish();
                break;
            case R.id.callPhoneIv:
                showPop();
                break;
            case R.id.cancleTv:
                callPop.dismiss();
                break;
            case R.id.pop_deleteIv:
                callPop.dismiss();
                break;
            case R.id.sureTv:
                // The number is taken from the popup's text, with surrounding spaces trimmed.
                callPhone(phoneTv.getText().toString().trim());
                break;
        }
    }


    /**
     * 打开拨号界面并填入号码
     *
     * @param phoneNum 电话号码
     */
    public void callPhone(String phoneNum) {
        // ACTION_DIAL only opens the dialer with the number filled in; the user still places the
        // call.
        Intent intent = new Intent(Intent.ACTION_DIAL);
        Uri data = Uri.parse("tel:" + phoneNum);
        intent.setData(data);
        startActivity(intent);
    }
}
