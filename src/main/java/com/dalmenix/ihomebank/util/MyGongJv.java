/*
 * Static helpers for the UI and assets: one hides the soft keyboard for a view's window, one plays
 * a sound file from assets with a short-lived MediaPlayer, and one darkens an ImageButton while a
 * finger is on it. The sound helper only logs its exceptions, and the keyboard helper does nothing
 * if no input service is returned.
 */
package com.dalmenix.ihomebank.util;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.media.MediaPlayer;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageButton;

import com.dalmenix.ihomebank.base.MyApplcation;

/**
 * 小工具：收起软键盘、播放提示音、按钮按下变暗
 */
public class MyGongJv {

    /**
     * 收起软键盘
     */
    public static void yincang(View v) {
        InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // The window token tells the input service which window's keyboard to hide, so any
            // view in that window works.
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }

    /**
     * 播放 assets 中的声音文件，如 "kaimen.mp3"
     */
    public static void plays(String fileName) {
        try {
            // openFd needs an asset stored uncompressed in the APK; otherwise it throws, and the
            // catch below skips the sound.
            AssetFileDescriptor fd = MyApplcation.ctx.getAssets().openFd(fileName);
            MediaPlayer player = new MediaPlayer();
            player.setDataSource(fd.getFileDescriptor(), fd.getStartOffset(), fd.getLength());
            // Once setDataSource returns, the player no longer needs the caller's descriptor, so
            // it can be closed right away.
            fd.close();
            // Each call creates its own player, so overlapping calls play side by side; releasing
            // on completion frees each one when its sound ends.
            player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    mp.release();
                }
            });
            // prepare is synchronous, so the file is loaded on the calling thread before start.
            player.prepare();
            player.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 按下时图片变暗，松开恢复
     */
    public static void setButtonFocusChanged(ImageButton button) {
        button.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                ImageButton b = (ImageButton) v;
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    // Multiplies red, green and blue by 0.7 and leaves alpha unchanged, darkening
                    // the image by 30%.
                    ColorMatrix matrix = new ColorMatrix(new float[]{
                            0.7f, 0, 0, 0, 0,
                            0, 0.7f, 0, 0, 0,
                            0, 0, 0.7f, 0, 0,
                            0, 0, 0, 1, 0});
                    b.setColorFilter(new ColorMatrixColorFilter(matrix));
                } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                    b.clearColorFilter();
                }
                // Returning false leaves the event to the button's normal handling, so clicks
                // still fire.
                return false;
            }
        });
    }
}
