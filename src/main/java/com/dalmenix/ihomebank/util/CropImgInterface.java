/*
 * Callback pair for an image crop. Success delivers the cropped bitmap, and failure also receives
 * a bitmap.
 */
package com.dalmenix.ihomebank.util;

import android.graphics.Bitmap;

public  interface CropImgInterface {

	public void cropSuccess(Bitmap bitmap);

	public void cropFaile(Bitmap ImageBm);

}
