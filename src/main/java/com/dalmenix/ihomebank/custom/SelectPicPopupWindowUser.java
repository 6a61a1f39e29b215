/*
 * A bottom popup menu with three action entries (user_pop_delete, user_pop_frozen,
 * user_pop_relieve) routed to the caller's click listener, plus a cancel entry that only
 * dismisses. The constructor inflates the layout and wires the listeners. It sizes the window to
 * full width and content height and makes it focusable with the AnimBottom animation over a
 * translucent dark background. It dismisses the popup when a touch is released above pop_layout.
 */
package com.dalmenix.ihomebank.custom;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dalmenix.ihomebank.R;

public class SelectPicPopupWindowUser extends PopupWindow {
    private TextView user_pop_delete;
    private TextView user_pop_frozen;
    private TextView user_pop_relieve;
    private TextView user_pop_cancel;
    private View mMenuView;

    @SuppressWarnings("deprecation")
    public SelectPicPopupWindowUser(Activity context, View.OnClickListener itemsOnClick) {
        super(context);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mMenuView = inflater.inflate(R.layout.select_pup_window, null);
        user_pop_delete = (TextView) mMenuView.findViewById(R.id.user_pop_delete);
        user_pop_frozen = (TextView) mMenuView.findViewById(R.id.user_pop_frozen);
        user_pop_relieve = (TextView) mMenuView.findViewById(R.id.user_pop_relieve);
        user_pop_cancel = (TextView) mMenuView.findViewById(R.id.user_pop_cancel);
        user_pop_cancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dismiss();
            }
        });
        // One listener serves all three entries, so callers tell them apart by the clicked view's
        // id.
        user_pop_delete.setOnClickListener(itemsOnClick);
        user_pop_frozen.setOnClickListener(itemsOnClick);
        user_pop_relieve.setOnClickListener(itemsOnClick);
        this.setContentView(mMenuView);
        this.setWidth(ViewGroup.LayoutParams.FILL_PARENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setFocusable(true);
        this.setAnimationStyle(R.style.AnimBottom);
        // Black at alpha 0xb0 (176 of 255) fills the window behind the menu content.
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        this.setBackgroundDrawable(dw);
        // 点击弹窗内容区域以上时关闭
        mMenuView.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {

                // pop_layout's top is its offset inside mMenuView. For a top of 300, a release at
                // y 120 dismisses the popup, while one at y 450 does not.
                int height = mMenuView.findViewById(R.id.pop_layout).getTop();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < height) {
                        dismiss();
                    }
                }
                // The touch is consumed whether or not the popup was dismissed.
                return true;
            }
        });

    }

}
