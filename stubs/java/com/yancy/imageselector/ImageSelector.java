// Small working replacement for ImageSelector's entry point: opens ImageSelectorActivity for result
// (request code 1002); the chosen paths come back in the "select_result" string-list extra.
package com.yancy.imageselector;

import android.app.Activity;
import android.content.Intent;

public class ImageSelector {
    private static final int IMAGE_REQUEST_CODE = 1002;
    static ImageConfig config;

    public static void open(Activity activity, ImageConfig config) {
        ImageSelector.config = config;
        activity.startActivityForResult(new Intent(activity, ImageSelectorActivity.class), IMAGE_REQUEST_CODE);
    }
}
