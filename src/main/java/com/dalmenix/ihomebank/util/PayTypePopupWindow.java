package com.dalmenix.ihomebank.util;

import android.app.Activity;
import android.view.View.OnClickListener;

/**
 * 支付方式选择弹窗, 与付款方式弹窗相同.
 */
public class PayTypePopupWindow extends FuKuanFangShiPopupWindow {

    public PayTypePopupWindow(Activity context, OnClickListener itemsOnClick) {
        super(context, itemsOnClick);
    }
}
