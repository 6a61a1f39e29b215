/*
 * Downscales a Bitmap to fit a box while keeping its aspect ratio.
 */
package com.dalmenix.ihomebank.util;

import android.graphics.Bitmap;

/**
 * 图片按比例缩放
 */
public class ImageFactory {

    /**
     * 等比缩小到不超过 pixelW x pixelH，图片本来就小时原样返回
     */
    public Bitmap ratio(Bitmap image, float pixelW, float pixelH) {
        if (image == null) {
            return null;
        }
        // The tighter axis wins: 2000x1000 into 1000x1000 gives scale 0.5 and a 1000x500 result; a
        // scale of 1 or more returns the same object unscaled.
        float scale = Math.min(pixelW / image.getWidth(), pixelH / image.getHeight());
        if (scale >= 1) {
            return image;
        }
        // Math.max keeps each side at least 1 pixel, which createScaledBitmap requires.
        int w = Math.max(1, Math.round(image.getWidth() * scale));
        int h = Math.max(1, Math.round(image.getHeight() * scale));
        return Bitmap.createScaledBitmap(image, w, h, true);
    }
}
