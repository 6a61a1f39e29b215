/*
 * Renders lock-opening records: each row shows who opened which lock, by what method, when, and
 * whether it worked. A numeric type code picks the method label, op_time is parsed as a long and
 * formatted by TimesUtils, and result "1" marks success.
 */
package com.dalmenix.ihomebank.adapter;

import android.content.Context;

import com.dalmenix.ihomebank.R;
import com.dalmenix.ihomebank.bean.KaiSuoJiLuTwo;
import com.dalmenix.ihomebank.support.commonadapter.MutiplyCommonAdapter;
import com.dalmenix.ihomebank.support.commonadapter.ViewHolder;
import com.dalmenix.ihomebank.util.TimesUtils;

import java.util.List;

public class KaiSuoJiLuAdapter extends MutiplyCommonAdapter<KaiSuoJiLuTwo.KaiSuoJiLuTwoList> {
    int position;
    List<KaiSuoJiLuTwo.KaiSuoJiLuTwoList> datas;


    public KaiSuoJiLuAdapter(Context context, List<KaiSuoJiLuTwo.KaiSuoJiLuTwoList> datas, int... layoutId) {

        super(context, datas, layoutId);
        // Keeps its own reference to the same list given to the base adapter.
        this.datas = datas;

    }

    @Override
    public void getItemPosition(int position) {
        this.position = position;
    }

    @Override
    public void convert(ViewHolder holder, KaiSuoJiLuTwo.KaiSuoJiLuTwoList item, int position, int viewType) {

        // The type is trimmed and parsed as an int, so " 4 " reads as 4; a non-numeric value
        // throws NumberFormatException.
        int type = Integer.parseInt(item.getType().trim());
        switch (type) {
            // Code 1 shows the nickname with the temporary password, 4 shows the password position
            // instead of the nickname, 7 shows an IC-card label, and any other code a generic
            // label.
            case 1:
                holder.setText(R.id.jilu_phone, item.getNickname() + "(App开锁:" + item.getTempPass() + ")");
                break;
            case 4:
                holder.setText(R.id.jilu_phone, item.getPwdPosition() + "(键盘密码开门:" + item.getTempPass() + ")");
                break;
            case 7:
                holder.setText(R.id.jilu_phone, item.getNickname() + "(IC卡开锁)");
                break;
            default:
                holder.setText(R.id.jilu_phone, item.getNickname() + "(其他方式开门)");
                break;
        }
        holder.setText(R.id.jilu_name, item.getLock_id());
        // op_time must parse as a long; the displayed date comes from TimesUtils.
        holder.setText(R.id.jilu_time, TimesUtils.timeStamp2Date(Long.parseLong(item.getOp_time())));
        // Only the exact string "1" counts as success; any other value shows the failure text.
        if (item.getResult().equals("1")) {
            holder.setText(R.id.jilu_type, "成功");
        } else {
            holder.setText(R.id.jilu_type, "失败");
        }
    }


    @Override
    public int getItemViewType(int position) {
        return 0;
    }
}
