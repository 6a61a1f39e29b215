/*
 * Drives the message tab with three categories. Each category has an unread label and a red dot,
 * both drawn from counts that SPUtils keeps under SYS_MSG, CONTRANCT_MSG and LOCK_MSG. Whenever
 * the tab becomes visible and a user id is stored, it broadcasts showRedDot. This happens both on
 * resume while not hidden and on being unhidden. showRedDot() and hideRedDot() are public, so
 * other code can redraw or clear the dots. Tapping a category opens the message list with its
 * title and type 1, 2 or 3. If no user is stored, it opens the login screen instead.
 */
package com.dalmenix.ihomebank;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalmenix.ihomebank.activity.login.LoginActivity;
import com.dalmenix.ihomebank.activity.message.ActivitySystemMessage;
import com.dalmenix.ihomebank.base.BaseFragment;
import com.dalmenix.ihomebank.util.SPUtils;

/**
 * 消息(第二个tab)：系统、合同、门锁三类消息，未读数由 MainActivity 存在 SYS_MSG/CONTRANCT_MSG/LOCK_MSG；
 * 消息要登录后才能看
 */
public class MessageFragment extends BaseFragment implements View.OnClickListener {

    LinearLayout mess_system;
    LinearLayout mess_contract;
    LinearLayout mess_lock;
    TextView mess_system_num;
    TextView mess_contract_num;
    TextView mess_lock_num;
    ImageView mess_system_dot;
    ImageView mess_contract_dot;
    ImageView mess_lock_dot;
    View v_statusbar;

    @Override
    public int initView() {
        return R.layout.fragment_message;
    }

    @Override
    public void onMyActivityCreated() {
        setStatusBarHeight(v_statusbar);
        showRedDot();
    }

    @Override
    public void onResume() {
        super.onResume();
        // onResume also runs while this tab is hidden behind another, so the check keeps a hidden
        // tab from querying.
        if (!isHidden()) {
            queryCounts();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            queryCounts();
        }
    }

    /**
     * 登录后每次显示都让 MainActivity 重新查询未读数(showRedDot 广播)，查询结果再调用 showRedDot()
     */
    private void queryCounts() {
        // An empty stored id means no one is logged in; no broadcast is sent, and the counts
        // already saved stay on screen.
        if (!"".equals(SPUtils.get(getActivity(), null, "user_ID", ""))) {
            getActivity().sendBroadcast(new Intent("showRedDot"));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mess_system:
                open("系统消息", 1);
                break;
            case R.id.mess_contract:
                open("合同消息", 2);
                break;
            case R.id.mess_lock:
                open("门锁消息", 3);
                break;
        }
    }

    private void open(String title, int type) {
        // Without a stored user id the login screen opens instead of the message list.
        if ("".equals(SPUtils.get(getActivity(), null, "user_ID", ""))) {
            startActivity(new Intent(getActivity(), LoginActivity.class));
            return;
        }
        Intent intent = new Intent(getActivity(), ActivitySystemMessage.class);
        intent.putExtra("title", title);
        intent.putExtra("type", type);
        startActivity(intent);
    }

    /**
     * 按保存的未读数显示各类红点
     */
    public void showRedDot() {
        // The views are null before the layout is bound, so calls that arrive earlier are ignored;
        // mess_system is checked as a proxy for all of them.
        if (mess_system == null) {
            return;
        }
        show(mess_system_num, mess_system_dot, "SYS_MSG");
        show(mess_contract_num, mess_contract_dot, "CONTRANCT_MSG");
        show(mess_lock_num, mess_lock_dot, "LOCK_MSG");
    }

    private void show(TextView num, ImageView dot, String key) {
        // The stored value is turned into a string and parsed, with 0 as the default. A stored 3
        // gives "3条未读" and a visible dot; 0 gives an empty label and hides the dot.
        int count = Integer.parseInt(SPUtils.get(getActivity(), null, key, 0) + "");
        num.setText(count > 0 ? count + "条未读" : "");
        dot.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
    }

    public void hideRedDot() {
        if (mess_system == null) {
            return;
        }
        // Only the dots are hidden; the unread labels keep their text.
        mess_system_dot.setVisibility(View.GONE);
        mess_contract_dot.setVisibility(View.GONE);
        mess_lock_dot.setVisibility(View.GONE);
    }
}
