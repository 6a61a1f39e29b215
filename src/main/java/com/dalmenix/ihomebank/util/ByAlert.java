/*
 * Shows any object as a short Toast on the context held in MyApplcation.ctx.
 */
package com.dalmenix.ihomebank.util;

import android.widget.Toast;

import com.dalmenix.ihomebank.base.MyApplcation;

/**
 * 短提示
 */
public class ByAlert {

    public static void alert(Object msg) {
        // 异常只显示其信息
        if (msg instanceof Throwable && ((Throwable) msg).getMessage() != null) {
            msg = ((Throwable) msg).getMessage();
        }
        Toast.makeText(MyApplcation.ctx, String.valueOf(msg), Toast.LENGTH_SHORT).show();
    }
}
