/*
 * Popup listing six payment-cycle options plus a cancel entry. Every option view forwards its
 * click to the one listener the caller passes in, which must tell the options apart by view id and
 * close the popup when it wants to. The popup closes itself in two ways: through cancel, or when a
 * touch is released above the option panel.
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

public class FuKuanFangShiPopupWindow extends PopupWindow {
	/**
	 * Root of the inflated layout. The touch listener reads the option panel's position from it on
	 * every touch.
	 */
	private View cameraMenuView; // 菜单View
	private TextView yuefu;
	private TextView eryuefu;
	private TextView jifu;
	private TextView bannianfu;
	private TextView nianfu;
	private TextView yicixingfu;

	private TextView camera_cancel_tv;


	@SuppressWarnings("deprecation")
	public FuKuanFangShiPopupWindow(Activity context, OnClickListener itemsOnClick) {
		super(context);
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		cameraMenuView = inflater.inflate(R.layout.fukuanfangshi_alert_dialog,
				  null);
		yuefu = (TextView) cameraMenuView
				.findViewById(R.id.yuefu);
		eryuefu = (TextView) cameraMenuView
				.findViewById(R.id.eryuefu);
		jifu = (TextView) cameraMenuView
				.findViewById(R.id.jifu);
		bannianfu = (TextView) cameraMenuView
				.findViewById(R.id.bannianfu);
		nianfu = (TextView) cameraMenuView
				.findViewById(R.id.nianfu);
		yicixingfu = (TextView) cameraMenuView
				.findViewById(R.id.yicixingfu);
		
		camera_cancel_tv = (TextView) cameraMenuView.findViewById(R.id.camera_cancel_tv);

		// 取消按钮
		camera_cancel_tv.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Cancel closes the popup here and is never passed to the caller's listener, so
				// the caller does not learn of it.
				dismiss();
			}
		});
		// 付款方式选项
		yuefu.setOnClickListener(itemsOnClick);
		eryuefu.setOnClickListener(itemsOnClick);
		jifu.setOnClickListener(itemsOnClick);
		bannianfu.setOnClickListener(itemsOnClick);
		nianfu.setOnClickListener(itemsOnClick);
		yicixingfu.setOnClickListener(itemsOnClick);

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

				// The option panel's top edge is the dismiss boundary. A release with y smaller
				// than this offset, meaning higher on screen, closes the popup, while a release at
				// or below it keeps the popup open.
				int height = cameraMenuView.findViewById(R.id.camera_layout)
						.getTop();
				int y = (int) event.getY();
				if (event.getAction() == MotionEvent.ACTION_UP) {
					if (y < height) {
						dismiss();
					}
				}
				// Every touch on the content view is consumed, whether or not it dismisses.
				return true;
			}
		});

	}

}
