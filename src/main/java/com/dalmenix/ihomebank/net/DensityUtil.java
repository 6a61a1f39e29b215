/*
 * Converts between dp and px using the application's display density and reads screen height and
 * width from the default display, reaching the system only through the MyApplcation instance.
 */
package com.dalmenix.ihomebank.net;

import android.content.Context;
import android.view.WindowManager;

import com.dalmenix.ihomebank.base.MyApplcation;

/**
 * 根据手机的分辨率从 dp 的单位 转成为 px(像素) 
 */ 
public class DensityUtil { 
 
	
	/** 
	 * 根据手机的分辨率从 dp 的单位 转成为 px(像素) 
	 */ 
	public static int dip2px( float dpValue) { 
		// 取不到屏幕密度时按原值返回
		int ret = (int) dpValue;
		try {
			final float scale = MyApplcation.getInstance().getResources().getDisplayMetrics().density; 
			// Adding 0.5f rounds positive results to the nearest pixel, for example 3dp at density
			// 1.5 gives 4.5 + 0.5 = 5px.
			ret = (int) (dpValue * scale + 0.5f); 
		} catch (Exception e) {
			e.printStackTrace();
		}

		return ret;
	} 
	
	/** 
	 * 根据手机的分辨率从 px(像素) 的单位 转成为 dp
	 */ 
	public static int px2dip( float pxValue) { 
		// Unlike dip2px, this has no fallback, so a failure to read the density throws to the
		// caller.
		final float scale = MyApplcation.getInstance().getResources().getDisplayMetrics().density; 
		return (int) (pxValue / scale + 0.5f); 
	} 
	
	/**
	 * 获取高度
	 * @return
	 */
	public static int screenHeigh() {
		WindowManager wm = (WindowManager) MyApplcation.getInstance()
				.getSystemService(Context.WINDOW_SERVICE);
		return wm.getDefaultDisplay().getHeight();
	}
	
	/**
	 * 获取宽度
	 * @return
	 */
	public static int screenWidth() {
		WindowManager wm = (WindowManager) MyApplcation.getInstance()
				.getSystemService(Context.WINDOW_SERVICE);
		return wm.getDefaultDisplay().getWidth();
	}
}
