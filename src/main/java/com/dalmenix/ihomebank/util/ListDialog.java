/*
 * Dialog showing a title, a close image and a vertically scrolling list of strings. Every
 * constructor runs initView first, which inflates the layout and fills the view fields. The list
 * constructors then set the title and attach a ListDialogAdapter built from the strings, a mode
 * value and, optionally, a preselected list. Neither the back key nor an outside touch closes the
 * dialog, so callers close it through the image exposed by getDialog_cancelImg or by their own
 * code.
 */
package com.dalmenix.ihomebank.util;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalmenix.ihomebank.R;
import com.dalmenix.ihomebank.adapter.ListDialogAdapter;
import com.dalmenix.ihomebank.util.dialog.RxDialog;

import java.util.List;

public class ListDialog extends RxDialog {
    /**
     * Filled by initView. The list constructors give it a vertical layout manager and the adapter.
     */
    RecyclerView dialog_rv;
    TextView dialog_title;
    ImageView dialog_cancelImg;

    /**
     * Stays null under the first four constructors, because only the list constructors create an
     * adapter.
     */
    ListDialogAdapter mListDialogAdapter;

    public ImageView getDialog_cancelImg() {
        return dialog_cancelImg;
    }

    /**
     * Only replaces the field. The image shown in the layout is not changed.
     */
    public void setDialog_cancelImg(ImageView dialog_cancelImg) {
        this.dialog_cancelImg = dialog_cancelImg;
    }

    public ListDialog(Context context) {
        super(context);
        initView();
    }

    public ListDialog(Context context, int themeResId) {
        super(context, themeResId);
        initView();
    }

    public ListDialog(Context context, float dimAmount, int themeResId) {
        super(context, dimAmount, themeResId);
        initView();
    }

    public ListDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        initView();
    }

    public ListDialog(Context context, String title, List<String> list, int mode) {
        super(context);
        initView();
        dialog_title.setText(title);
        // The list and mode are handed to the adapter as given; nothing here checks them.
        mListDialogAdapter = new ListDialogAdapter(context, list, mode);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        dialog_rv.setLayoutManager(linearLayoutManager);
        dialog_rv.setAdapter(mListDialogAdapter);
    }

    public ListDialog(Context context, String title, List<String> list, int mode, List<String> selectList) {
        super(context);
        initView();
        dialog_title.setText(title);
        mListDialogAdapter = new ListDialogAdapter(context, list, mode, selectList);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        dialog_rv.setLayoutManager(linearLayoutManager);
        dialog_rv.setAdapter(mListDialogAdapter);
    }

    /**
     * Sizes the window from the default display. On a 1920 by 1080 px display, the dialog becomes
     * 1152 px tall and 972 px wide. The size is fixed at the moment of the call and does not
     * follow later display changes.
     */
    public void setListDialogHeigh() {
        Display display = getWindow().getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.height = (int) (display.getHeight() * 0.6);
        params.width = (int) (display.getWidth() * 0.9);

        getWindow().setAttributes(params);
    }

    private void initView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_list, null);
        dialog_title = view.findViewById(R.id.dialog_title);
        dialog_cancelImg = view.findViewById(R.id.dialog_cancelImg);
        dialog_rv = view.findViewById(R.id.dialog_rv);
        setCanceledOnTouchOutside(false); // 添加这一句，就是点击空白不消失。
        // With both flags off, neither an outside touch nor the back key closes the dialog.
        setCancelable(false);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        setContentView(view);

    }
}
