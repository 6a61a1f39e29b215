package com.dalmenix.ihomebank.widget.rollingtv;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import java.math.BigDecimal;

/**
 * 数字滚动显示: 数值从 0 滚到目标值, 小数位数与传入的一致; 不是数字时直接显示.
 */
public class NumberRollingView extends TextView {

    private ValueAnimator mAnimator;

    public NumberRollingView(Context context) {
        super(context);
    }

    public NumberRollingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setContent(final String content) {
        if (mAnimator != null) {
            mAnimator.cancel();
            mAnimator = null;
        }
        final BigDecimal target;
        try {
            target = new BigDecimal(content.trim());
        } catch (Exception e) {
            setText(content);
            return;
        }
        final int scale = Math.max(0, target.scale());
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(800);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float f = (Float) animation.getAnimatedValue();
                if (f >= 1f) {
                    setText(content.trim());
                } else {
                    setText(target.multiply(new BigDecimal(f)).setScale(scale, BigDecimal.ROUND_DOWN).toPlainString());
                }
            }
        });
        mAnimator = animator;
        animator.start();
    }
}
