/*
 * Renders a view's drawing cache to a JPEG in ActivityHuaBan.rootDir, named after the given time,
 * when external storage is mounted. It returns true once the bitmap has been written, and false if
 * storage is unavailable or the file cannot be opened.
 */
package com.dalmenix.ihomebank.util;

import android.graphics.Bitmap;
import android.os.Environment;
import android.view.View;

import com.dalmenix.ihomebank.activity.hetong.ActivityHuaBan;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 保持的图
 * */
public class SaveViewUtil {
	

	public static boolean saveScreen(View view, long time) {
		// 如果有sd卡
		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			// mkdir creates only the last segment of the path.
			if (!ActivityHuaBan.rootDir.exists())
				ActivityHuaBan.rootDir.mkdir(); 
					view.setDrawingCacheEnabled(true);
				view.buildDrawingCache();
				Bitmap bitmap = view.getDrawingCache();
			 
			
					
				FileOutputStream out = null;
				try {
					// For example, time 12345 writes "12345.jpg" at quality 100.
					out = new FileOutputStream(new File(ActivityHuaBan.rootDir,
									time + ".jpg"));
					bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
				} catch (FileNotFoundException e) {
					e.printStackTrace();
					return false;
				}finally{
					view.setDrawingCacheEnabled(false);
					if (out != null) {
						try {
							out.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
				}
					return true;
				
					
						
					
		
	}
		return false;
	
	}

}
