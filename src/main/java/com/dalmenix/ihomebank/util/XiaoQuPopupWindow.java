/*
 * Shows the popup_city layout as a full-width, content-height, focusable popup whose title text
 * comes from the caller. Its cancel and ok buttons both report to one caller-supplied click
 * listener, which must tell them apart by view id. Lifting a touch above the inner huxing_layout
 * view closes the popup.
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

public class XiaoQuPopupWindow extends PopupWindow {

	private View cameraMenuView;

	WheelView year;

	public XiaoQuPopupWindow(Activity context, OnClickListener automactic, String title) {
		super(context);
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		cameraMenuView = inflater.inflate(R.layout.popup_city, null);
		TextView cancel = (TextView) cameraMenuView
				.findViewById(R.id.huxing_cancel);
		TextView ok = (TextView) cameraMenuView.findViewById(R.id.huxing_ok);
		TextView titleText = (TextView) cameraMenuView
				.findViewById(R.id.huxing_title);
		titleText.setText(title);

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
				// the root view. The test works as intended when that layout sits directly in the
				// root. For example, a top of 300 with a release at y=120 dismisses the popup, and
				// a release at y=400 leaves it open.
				int height = cameraMenuView.findViewById(R.id.huxing_layout)
						.getTop();
				int y = (int) event.getY();
				if (event.getAction() == MotionEvent.ACTION_UP) {
					if (y < height) {
						dismiss();
					}
				}
				// Returning true claims the whole gesture, so the ACTION_UP that decides dismissal
				// reaches this listener.
				return true;
			}
		});
	}
}
