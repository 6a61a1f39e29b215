// Small working replacement for ImageSelector's image-loader hook: the app supplies how a picture
// path is shown in an ImageView.
package com.yancy.imageselector;

import android.content.Context;
import android.widget.ImageView;

public interface ImageLoader {
    void displayImage(Context context, String path, ImageView imageView);
}
