/*
 * Shows the popup_zuqi layout as a full-width, content-height, focusable popup with a fixed title.
 * Its cancel and ok buttons share one caller-supplied click listener, which must tell them apart
 * by view id. Lifting a touch above the inner zuqi_layout view closes the popup.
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
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dalmenix.ihomebank.R;
import com.dalmenix.ihomebank.widget.wheelview.WheelView;

public class ZuQiPopupWindow extends PopupWindow {

	private View cameraMenuView;

	WheelView year;

	public ZuQiPopupWindow(Activity context, OnClickListener automactic) {
		super(context);
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		cameraMenuView = inflater.inflate(R.layout.popup_zuqi, null);
		TextView cancel = (TextView) cameraMenuView
				.findViewById(R.id.zuqi_cancel);
		TextView ok = (TextView) cameraMenuView.findViewById(R.id.zuqi_ok);
		TextView title = (TextView) cameraMenuView.findViewById(R.id.zuqi_title);
		title.setText("租期选择");

		cancel.setOnClickListener(automactic);
		ok.setOnClickListener(automactic);

		this.setContentView(cameraMenuView);
		this.setWidth(LayoutParams.FILL_PARENT);
		this.setHeight(LayoutParams.WRAP_CONTENT);
		this.setFocusable(true);
		ColorDrawable dw = new ColorDrawable(0x0b000000);
		this.setBackgroundDrawable(dw);

		// Dismiss when the touch is released above the content layout
		cameraMenuView.setOnTouchListener(new OnTouchListener() {

			public boolean onTouch(View v, MotionEvent event) {
				// getTop is the inner layout's offset within its parent, while getY is relative to
				// the root view. For example, a top of 250 with a release at y=90 dismisses the
				// popup, and a release at y=300 leaves it open.
				int height = cameraMenuView.findViewById(R.id.zuqi_layout)
						.getTop();
				int y = (int) event.getY();
				if (event.getAction() == MotionEvent.ACTION_UP) {
					if (y < height) {
						dismiss();
					}
				}
				// Returning true claims the whole gesture, so the deciding ACTION_UP is delivered
				// here.
				return true;
			}
		});
	}
}
