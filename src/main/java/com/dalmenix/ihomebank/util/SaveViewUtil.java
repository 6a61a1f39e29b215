package com.dalmenix.ihomebank.util;

import android.graphics.Bitmap;
import android.os.Environment;
import android.view.View;

import com.dalmenix.ihomebank.activity.hetong.ActivityHuaBan;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;

/**
 * 保持的图
 * */
public class SaveViewUtil {
	

	public static boolean saveScreen(View view, long time) {
		// 如果有sd卡
		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			if (!ActivityHuaBan.rootDir.exists())
				ActivityHuaBan.rootDir.mkdir(); 
					view.setDrawingCacheEnabled(true);
				view.buildDrawingCache();
				Bitmap bitmap = view.getDrawingCache();
			 
			
					
				try {
					bitmap.compress(Bitmap.CompressFormat.JPEG, 100,
							new FileOutputStream(new File(ActivityHuaBan.rootDir,
									time + ".jpg")));
				} catch (FileNotFoundException e) {
					e.printStackTrace();
					return false;
				}finally{
					view.setDrawingCacheEnabled(false);
				}
					return true;
				
					
						
					
		
	}
		return false;
	
	}

}
