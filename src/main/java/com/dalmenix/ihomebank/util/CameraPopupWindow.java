/*
 * Builds a full-screen popup from popup_camera whose three items all report to the caller's click
 * listener, and closes it when a finger lifts above the menu area.
 */
package com.dalmenix.ihomebank.util;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.dalmenix.ihomebank.R;

/**
 * 底部弹出的"拍照 / 从相册选择 / 取消"菜单. 三项都交给 itemsOnClick, 调用方按 id 区分并自己 dismiss;
 * 点菜单上方的空白处关闭.
 */
public class CameraPopupWindow extends PopupWindow {
    private View menuView;

    public CameraPopupWindow(Context context, View.OnClickListener itemsOnClick) {
        super(context);
        menuView = LayoutInflater.from(context).inflate(R.layout.popup_camera, null);
        menuView.findViewById(R.id.open_camera).setOnClickListener(itemsOnClick);
        menuView.findViewById(R.id.pick_image).setOnClickListener(itemsOnClick);
        menuView.findViewById(R.id.camera_cancel_tv).setOnClickListener(itemsOnClick);
        setContentView(menuView);
        // MATCH_PARENT in both directions makes the popup cover the screen, so taps above the menu
        // reach menuView's touch listener instead of the window behind it.
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // Focusable, so the popup takes key input while it is shown.
        setFocusable(true);
        setAnimationStyle(R.style.AnimBottom);
        setBackgroundDrawable(new ColorDrawable(0xb0000000));
        menuView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The top edge of pop_layout, in menuView coordinates, marks where the menu
                // begins; an ACTION_UP with y above it, e.g. y 200 over a top of 900, dismisses
                // the popup.
                int top = menuView.findViewById(R.id.pop_layout).getTop();
                if (event.getAction() == MotionEvent.ACTION_UP && event.getY() < top) {
                    dismiss();
                }
                // Returning true consumes every touch that reaches the root view; the three items
                // still get their clicks because they handle their own touches first.
                return true;
            }
        });
    }
}
