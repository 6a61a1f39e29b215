/*
 * Renders the same lock-opening records as KaiSuoJiLuAdapter but with a different mapping from
 * type code to label. Each row shows nickname and opening method, lock id, formatted time and a
 * success or failure word.
 */
package com.dalmenix.ihomebank.adapter;

import android.content.Context;

import com.dalmenix.ihomebank.R;
import com.dalmenix.ihomebank.bean.KaiSuoJiLuTwo;
import com.dalmenix.ihomebank.support.commonadapter.MutiplyCommonAdapter;
import com.dalmenix.ihomebank.support.commonadapter.ViewHolder;
import com.dalmenix.ihomebank.util.TimesUtils;

import java.util.List;

public class KaiSuoJiLuTwoAdapter extends MutiplyCommonAdapter<KaiSuoJiLuTwo.KaiSuoJiLuTwoList> {
    int position;
    List<KaiSuoJiLuTwo.KaiSuoJiLuTwoList> datas;


    public KaiSuoJiLuTwoAdapter(Context context,List<KaiSuoJiLuTwo.KaiSuoJiLuTwoList> datas, int... layoutId) {
        
        super(context, datas, layoutId);
        this.datas=datas;

    }

    @Override
    public void getItemPosition(int position) {
        this.position = position;
    }

    @Override
    public void convert(ViewHolder holder, KaiSuoJiLuTwo.KaiSuoJiLuTwoList item, int position, int viewType) {

     // Switches on the raw string without trimming or parsing, so " 1" falls through to the
     // generic label; here codes 3, 1 and 4 mean Bluetooth, password and temporary password.
     switch (item.getType()){
         case "3":
             holder.setText(R.id.jilu_phone,item.getNickname() + "(蓝牙开门)");
             break;
         case "1":
             // Password and temporary-password rows append the item's tempPass value.
             holder.setText(R.id.jilu_phone,item.getNickname() + "(密码开门:" + item.getTempPass() + ")");
             break;
         case "4":
             holder.setText(R.id.jilu_phone, item.getNickname() + "(临时密码开门:" + item.getTempPass() + ")");
             break;
         default:
             holder.setText(R.id.jilu_phone,item.getNickname() + "(其他方式开门)");
             break;
     }
      holder.setText(R.id.jilu_name, item.getLock_id());
        // op_time must be a decimal long string; a non-numeric value throws NumberFormatException.
        holder.setText(R.id.jilu_time, TimesUtils.timeStamp2Date(Long.parseLong(item.getOp_time())));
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
