/*
 * Builds a full-width popup from the dialog_write_pass layout, with a pass text field and OK and
 * cancel buttons whose clicks go to the caller's listener. The pass field is package-visible, so
 * code in this package can read the entered text.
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
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.dalmenix.ihomebank.R;

public class WritePassPopupWindow extends PopupWindow {
	private View cameraMenuView;
	private Button btn_ok, btn_cancel;
	EditText pass;

	public WritePassPopupWindow(Activity context, OnClickListener itemsOnClick) {
		super(context);
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		cameraMenuView = inflater.inflate(R.layout.dialog_write_pass, null);
		btn_ok = (Button) cameraMenuView.findViewById(R.id.btn_ok);
		btn_cancel = (Button) cameraMenuView.findViewById(R.id.btn_cancel);
		pass = (EditText) cameraMenuView.findViewById(R.id.pass);
		btn_cancel.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				dismiss();
			}
		});
		btn_ok.setOnClickListener(itemsOnClick);
		// This replaces the dismissing listener set just above. Cancel now reaches only
		// itemsOnClick, and the popup stays open unless that listener dismisses it.
		btn_cancel.setOnClickListener(itemsOnClick);
		this.setContentView(cameraMenuView);
		this.setWidth(LayoutParams.MATCH_PARENT);
		this.setHeight(LayoutParams.WRAP_CONTENT);
		this.setFocusable(true);
		this.setBackgroundDrawable(new ColorDrawable(0x0b000000));
		// Touches on the root are consumed without dismissing, so only the listener closes the
		// popup.
		cameraMenuView.setOnTouchListener(new OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				return true;
			}
		});

	}

}
