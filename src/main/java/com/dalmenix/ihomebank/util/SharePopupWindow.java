/*
 * Builds a full-width, focusable popup from the share_dialog layout, whose share row sends taps to
 * the caller's listener. Unlike the other popups here, it never dismisses itself on touch.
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
import android.widget.RelativeLayout;

import com.dalmenix.ihomebank.R;

public class SharePopupWindow extends PopupWindow {
	private View cameraMenuView;
	private RelativeLayout share;

	public SharePopupWindow(Activity context, OnClickListener itemsOnClick) {
		super(context);
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		cameraMenuView = inflater.inflate(R.layout.share_dialog, null);
		share = (RelativeLayout) cameraMenuView.findViewById(R.id.share);
		share.setOnClickListener(itemsOnClick);
		this.setContentView(cameraMenuView);
		this.setWidth(LayoutParams.MATCH_PARENT);
		this.setHeight(LayoutParams.WRAP_CONTENT);
		// Being focusable lets the popup take key events, such as back, while it is shown.
		this.setFocusable(true);
		this.setBackgroundDrawable(new ColorDrawable(0x0b000000));
		// The listener consumes touches on the root without acting on them, so taps outside the
		// share row do nothing.
		cameraMenuView.setOnTouchListener(new OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				return true;
			}
		});

	}

}
