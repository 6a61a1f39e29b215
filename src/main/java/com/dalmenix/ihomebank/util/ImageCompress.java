/*
 * Shrinks an image file by power-of-two subsampling and re-encodes it as JPEG in the app cache,
 * returning the new path, or the input path on any failure.
 */
package com.dalmenix.ihomebank.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.dalmenix.ihomebank.base.MyApplcation;

import java.io.File;
import java.io.FileOutputStream;

/**
 * 上传前压缩图片
 */
public class ImageCompress {
    private static final int MAX_WIDTH = 1280;
    private static final int MAX_HEIGHT = 1280;

    /**
     * 把图片缩小并存为 JPEG 到缓存目录，返回新文件路径；失败时返回原路径
     */
    public static String compress(String path) {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // The first pass reads only the dimensions and allocates no pixels.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, options);
            int sample = 1;
            // Doubles the sample while halving once more would still leave a side at 1280 or more,
            // e.g. 4000x3000 stops at 2 and decodes to about 2000x1500.
            while (options.outWidth / (sample * 2) >= MAX_WIDTH || options.outHeight / (sample * 2) >= MAX_HEIGHT) {
                sample *= 2;
            }
            options.inJustDecodeBounds = false;
            options.inSampleSize = sample;
            Bitmap bitmap = BitmapFactory.decodeFile(path, options);
            // A null bitmap, as from an unreadable or non-image file, returns the original path
            // unchanged.
            if (bitmap == null) {
                return path;
            }
            // The timestamp in the name keeps repeated compressions of one file from overwriting
            // each other.
            File out = new File(MyApplcation.ctx.getCacheDir(), "compress_" + System.currentTimeMillis() + "_" + new File(path).getName() + ".jpg");
            FileOutputStream fos = new FileOutputStream(out);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, fos);
            fos.flush();
            fos.close();
            return out.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
            return path;
        }
    }
}
