package com.dalmenix.ihomebank.util;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.dalmenix.ihomebank.R;

/**
 * 填写佣金的底部弹窗. 确定(yes)和取消(cancel)都交给 itemsOnClick, 金额在 edit_money 里.
 */
public class WriteYongJinWindow extends PopupWindow {

    public WriteYongJinWindow(Context context, View.OnClickListener itemsOnClick) {
        super(context);
        View view = LayoutInflater.from(context).inflate(R.layout.popup_write_yongjin, null);
        view.findViewById(R.id.yes).setOnClickListener(itemsOnClick);
        view.findViewById(R.id.cancel).setOnClickListener(itemsOnClick);
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setAnimationStyle(R.style.AnimBottom);
    }
}
