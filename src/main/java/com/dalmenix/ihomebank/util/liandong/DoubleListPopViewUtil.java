package com.dalmenix.ihomebank.util.liandong;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.dalmenix.ihomebank.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 两级联动列表弹窗: 左边是一级列表, 点一项后右边显示它的二级列表. 点击分别回调两个抽象方法.
 */
public abstract class DoubleListPopViewUtil extends PopupWindow {
    private LinearLayout anchor;
    private List<List<String>> subLists;
    private ArrayAdapter<String> subAdapter;

    public DoubleListPopViewUtil(Context context, LinearLayout anchor, List<String> rootList, List<List<String>> subLists) {
        super(context);
        this.anchor = anchor;
        this.subLists = subLists;
        View view = LayoutInflater.from(context).inflate(R.layout.popup_double_list, null);
        ListView rootView = (ListView) view.findViewById(R.id.double_root_list);
        ListView subView = (ListView) view.findViewById(R.id.double_sub_list);
        rootView.setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, rootList));
        subAdapter = new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, new ArrayList<String>());
        // 没点一级时显示第一项的二级列表
        if (subLists != null && !subLists.isEmpty()) {
            subAdapter.addAll(subLists.get(0));
        }
        subView.setAdapter(subAdapter);
        rootView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                subAdapter.clear();
                if (DoubleListPopViewUtil.this.subLists != null && position < DoubleListPopViewUtil.this.subLists.size()) {
                    subAdapter.addAll(DoubleListPopViewUtil.this.subLists.get(position));
                }
                onRootListviewOnClick(view, position);
            }
        });
        subView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                onSubListviewOnClick(view, position);
            }
        });
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(0));
    }

    /** 显示在 anchor 下方. */
    public void show() {
        showAsDropDown(anchor);
    }

    public abstract void onRootListviewOnClick(View view, int positionFirst);

    public abstract void onSubListviewOnClick(View view, int positionSecond);
}
