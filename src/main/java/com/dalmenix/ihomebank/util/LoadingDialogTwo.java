/*
 * Loading dialog that starts loading_animation on its image as soon as it is built. It shows text
 * set through setMessage, which returns the dialog so calls can be chained.
 */
package com.dalmenix.ihomebank.util;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalmenix.ihomebank.R;

public class LoadingDialogTwo extends Dialog {
	ImageView pro_img;
	private TextView tv_text;

	public LoadingDialogTwo(Context context) {
		super(context);
		// A ColorDrawable of 0 replaces the default window background behind the layout.
		getWindow().setBackgroundDrawable(new ColorDrawable(0));
		setContentView(R.layout.loading_dialog_view);
		pro_img = (ImageView) findViewById(R.id.pro_img);
		Animation loadingAnimation = AnimationUtils.loadAnimation(context, R.anim.loading_animation);
		pro_img.startAnimation(loadingAnimation);
		tv_text = (TextView) findViewById(R.id.tv_text);
    //点击空白不消失
		setCanceledOnTouchOutside(false);
	}

	/**
	 * tv_text is looked up in the constructor, so this can be called any time after construction.
	 */
	public LoadingDialogTwo setMessage(String message) {
		tv_text.setText(message);
		return this;
	}
}
