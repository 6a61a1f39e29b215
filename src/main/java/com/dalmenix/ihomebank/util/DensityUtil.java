/*
 * Converts between dp and pixels using the density of the application context stored in
 * MyApplcation.ctx, and reads the default display's size. That context must be set before any of
 * these calls.
 */
package com.dalmenix.ihomebank.util;

import android.content.Context;
import android.view.Display;
import android.view.WindowManager;

import com.dalmenix.ihomebank.base.MyApplcation;

public class DensityUtil {

	/**
	 * dip to px
	 */
	public static int dip2px(float dpValue)  {

		try {
			// Adding 0.5 before the int cast rounds a positive result: at density 1.5, 15 dp gives
			// 22.5 + 0.5 = 23 px. If reading the density throws, the unscaled dp value is returned
			// truncated.
			dpValue = dpValue * MyApplcation.ctx.getResources().getDisplayMetrics().density + 0.5f;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return (int) dpValue;
	}

	/**
	 * px to dip
	 */
	public static int px2dip(float pxValue) {
		final float scale = MyApplcation.ctx.getResources().getDisplayMetrics().density;
		return (int) (pxValue / scale + 0.5f);
	}

	public static int screenHeigh(){
		Display display = ((WindowManager)MyApplcation.ctx.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();

		return display.getHeight();
	}

	public static int screenWidth(){
		Display display = ((WindowManager)MyApplcation.ctx.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();

		return display.getWidth();
	}

}
