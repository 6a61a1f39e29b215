/*
 * Builds a full-width popup from the popup_qizu layout, sets a fixed title and passes both its
 * cancel and confirm taps to the caller's listener. Apart from whatever that listener does, the
 * popup closes itself only when a touch is released above the qizu_layout view.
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

public class QiZuPopupWindow extends PopupWindow{
	private View cameraMenuView;
	WheelView year;
	public QiZuPopupWindow(Activity context,
			OnClickListener itemsOnClick) {
		super(context);

		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		cameraMenuView = inflater.inflate(R.layout.popup_qizu, null);
		TextView qj_btn_cancel = (TextView) cameraMenuView
				.findViewById(R.id.qizu_cancel);
		TextView qj_btn_sure = (TextView) cameraMenuView.findViewById(R.id.qizu_ok);
		TextView mormal_start_title = (TextView) cameraMenuView.findViewById(R.id.qizu_title);
		mormal_start_title.setText("起租期日");
		qj_btn_cancel.setOnClickListener(itemsOnClick);
		qj_btn_sure.setOnClickListener(itemsOnClick);
		this.setContentView(cameraMenuView);
		this.setWidth(LayoutParams.MATCH_PARENT);
		this.setHeight(LayoutParams.WRAP_CONTENT);
		this.setFocusable(true);
		this.setBackgroundDrawable(new ColorDrawable(0x0b000000));
		// Any ACTION_UP whose y lies above the top of qizu_layout, in the root view's coordinates,
		// dismisses the popup. For example, with a top of 300, a release at y 120 closes it.
		cameraMenuView.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				int height = cameraMenuView.findViewById(R.id.qizu_layout).getTop();
				int y = (int) event.getY();
				if (event.getAction() == MotionEvent.ACTION_UP) {
					if (y < height) {
						dismiss();
					}
				}

				// Returning true consumes each touch that reaches the root view.
				return true;
			}
		});
	}
}
