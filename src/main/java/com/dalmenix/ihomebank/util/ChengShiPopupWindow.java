/*
 * Bottom-sheet style popup that shows the city picker layout under a title supplied by the caller.
 * The OK and cancel views both report to the single click listener the caller passes in, so that
 * listener must tell them apart by view id and close the popup itself. The popup closes on its own
 * only when a touch is released above the picker panel.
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

public class ChengShiPopupWindow extends PopupWindow {
    /**
     * Root of the inflated layout. The touch listener looks up the picker panel from it on every
     * touch.
     */
    private View cameraMenuView;  //菜单View
    WheelView year;

    public ChengShiPopupWindow(Activity context, OnClickListener itemsOnClick,String str) {
        super(context);
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        cameraMenuView = inflater.inflate(R.layout.popup_city, null);
        TextView tv_cancel = (TextView) cameraMenuView.findViewById(R.id.huxing_cancel);
        TextView tv_ok = (TextView) cameraMenuView.findViewById(R.id.huxing_ok);
        TextView tv_tittle = (TextView) cameraMenuView.findViewById(R.id.huxing_title);
        // The title comes straight from the str argument, unlike HuXingPopupWindow, which fixes
        // its title in code.
        tv_tittle.setText(str);
        // 取消按钮
        tv_cancel.setOnClickListener(itemsOnClick);
        // 设置按钮监听
        tv_ok.setOnClickListener(itemsOnClick);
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

                // getTop gives the panel's offset inside its parent, and that offset is compared
                // with the touch y, which is relative to the content view. For example, with the
                // panel top at 900 px, lifting the finger at y 400 dismisses, while lifting at y
                // 1200 keeps the popup open.
                int height = cameraMenuView.findViewById(R.id.huxing_layout)
                        .getTop();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < height) {
                        dismiss();
                    }
                }
                // Returning true consumes every touch on the content view, including presses and
                // moves that never dismiss.
                return true;
            }
        });
    }

}
