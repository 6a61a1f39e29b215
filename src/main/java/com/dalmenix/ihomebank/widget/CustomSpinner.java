package com.dalmenix.ihomebank.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListPopupWindow;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 输入框加下拉菜单: 左边填数字, 右边点开菜单选单位(如"栋"、"无"). getContent 是两者拼起来的文字.
 */
public class CustomSpinner extends LinearLayout {
    private EditText editText;
    private TextView textView;
    private List<String> menu = new ArrayList<String>();
    private ListPopupWindow popup;
    private OnEditChangeListener onEditChangeListener;

    public CustomSpinner(Context context) {
        this(context, null);
    }

    public CustomSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        editText = new EditText(context);
        editText.setInputType(InputType.TYPE_CLASS_TEXT);
        editText.setSingleLine(true);
        addView(editText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        textView = new TextView(context);
        textView.setTextColor(Color.parseColor("#333333"));
        textView.setGravity(Gravity.CENTER);
        int pad = (int) (8 * context.getResources().getDisplayMetrics().density);
        textView.setPadding(pad, pad, pad, pad);
        addView(textView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        textView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showMenu();
            }
        });
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (onEditChangeListener != null) {
                    onEditChangeListener.onEditChange(s.toString());
                }
            }
        });
    }

    public void setMenu(String[] items) {
        setMenu(Arrays.asList(items));
    }

    /** 换菜单时选中第一项; 空菜单时不显示文字. */
    public void setMenu(List<String> items) {
        menu = new ArrayList<String>(items);
        textView.setText(menu.isEmpty() ? "" : menu.get(0));
    }

    public void showMenu() {
        if (menu.isEmpty()) {
            return;
        }
        popup = new ListPopupWindow(getContext());
        popup.setAdapter(new ArrayAdapter<String>(getContext(), android.R.layout.simple_list_item_1, menu));
        popup.setAnchorView(this);
        popup.setModal(true);
        popup.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                textView.setText(menu.get(position));
                popup.dismiss();
            }
        });
        popup.show();
    }

    /** 菜单选中的文字. */
    public String getText() {
        return textView.getText().toString();
    }

    /** 输入框里的文字. */
    public String getEdtText() {
        return editText.getText().toString();
    }

    public String getContent() {
        return getEdtText() + getText();
    }

    public void setEditTextGone() {
        editText.setVisibility(View.GONE);
        // 没有输入框时整条都是菜单, 点击交给外面的监听
        textView.setClickable(false);
        textView.setLayoutParams(new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
    }

    public void setOnEditChangeListner(OnEditChangeListener listener) {
        this.onEditChangeListener = listener;
    }

    public interface OnEditChangeListener {
        void onEditChange(String content);
    }
}
