/*
 * An ImageView that dims to 60% opacity while pressed.
 */
package com.dalmenix.ihomebank.util;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 按下时变暗的 ImageView.
 */
public class LoweImageView extends ImageView {

    public LoweImageView(Context context) {
        this(context, null);
    }

    public LoweImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setPressed(boolean pressed) {
        super.setPressed(pressed);
        // setPressed runs on each change of press state, so the alpha goes back to 1 when the
        // press ends or is cancelled.
        setAlpha(pressed ? 0.6f : 1f);
    }
}
