/*
 * Popup showing the layout-type picker under a fixed title. Its OK and cancel views share the
 * listener the caller supplies, so that listener tells them apart by view id and is responsible
 * for dismissing. The popup closes on its own only when a touch is released above the
 * huxing_layout panel.
 */
package com.dalmenix.ihomebank.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalmenix.ihomebank.R;
import com.dalmenix.ihomebank.widget.wheelview.WheelView;

public class HuXingPopupWindow extends PopupWindow {
    private View cameraMenuView;  //菜单View
    WheelView year;

    @SuppressWarnings("deprecation")
    public HuXingPopupWindow(Activity context, OnClickListener itemsOnClick) {
        super(context);
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        cameraMenuView = inflater.inflate(R.layout.popup_huxing,
                null);
        TextView tv_cancel = (TextView) cameraMenuView
                .findViewById(R.id.huxing_cancel);
        TextView tv_ok = (TextView) cameraMenuView
                .findViewById(R.id.huxing_ok);
        TextView tv_tittle = (TextView) cameraMenuView.findViewById(R.id.huxing_title);
        // The title is fixed here, whereas ChengShiPopupWindow takes it as a constructor argument.
        // The rest of the setup matches.
        tv_tittle.setText("户型选择");

        // 取消按钮
        tv_cancel.setOnClickListener(itemsOnClick);
        // 设置按钮监听
        tv_ok
                .setOnClickListener(itemsOnClick);
        // 设置弹出窗体的View
        this.setContentView(cameraMenuView);
        // 设置弹出窗体的宽
        this.setWidth(RelativeLayout.LayoutParams.MATCH_PARENT);
        // 设置弹出窗体的高
        this.setHeight(RelativeLayout.LayoutParams.WRAP_CONTENT);
        // 设置弹出窗体可点击
        this.setFocusable(true);
        ColorDrawable dw = new ColorDrawable(0x0B000000);
        this.setBackgroundDrawable(dw);

        // 判断触屏位置，如果在选择框外面则销毁弹出框
        cameraMenuView.setOnTouchListener(new OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // The release y is compared with the panel top. With the top at 900 px, lifting
                // the finger at y 300 dismisses, and lifting at y 1000 keeps the popup open.
                int height = cameraMenuView.findViewById(R.id.huxing_layout)
                        .getTop();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < height) {
                        dismiss();
                    }
                }
                // Consumes all touches on the content view.
                return true;
            }
        });

    }

}
