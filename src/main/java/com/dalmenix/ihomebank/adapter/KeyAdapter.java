/*
 * Lists the user's lock keys, showing each key's role, status, lock alias and remaining battery.
 * Role codes "0", "1" and "2" map to administrator, authorized-user and ordinary-user labels.
 */
package com.dalmenix.ihomebank.adapter;

import android.content.Context;

import com.dalmenix.ihomebank.R;
import com.dalmenix.ihomebank.bean.KeyBean;
import com.dalmenix.ihomebank.support.commonadapter.MutiplyCommonAdapter;
import com.dalmenix.ihomebank.support.commonadapter.ViewHolder;

import java.util.List;

public class KeyAdapter extends MutiplyCommonAdapter<KeyBean> {
    int position;
    List<KeyBean> keyArray;

    public KeyAdapter(Context context, List<KeyBean> keyArray, int... layoutId) {
        super(context, keyArray, layoutId);
        this.keyArray = keyArray;
    }

    @Override
    public void convert(ViewHolder holder, KeyBean item, int pos, int viewType) {
        // A null item returns before any field is set, so a recycled row keeps its previous text.
        if (item == null) {
            return;
        }
        // A type outside "0" to "2" leaves the role label as it was.
        if (item.getType().equals("0")) {
            holder.setText(R.id.my_key_type, "管理员");
        } else if (item.getType().equals("1")) {
            holder.setText(R.id.my_key_type, "授权用户");
        } else if (item.getType().equals("2")) {
            holder.setText(R.id.my_key_type, "普通用户");
        }
        holder.setText(R.id.item_my_zhuangtai, item.getKeyStatus());
        holder.setText(R.id.my_key_name, item.getLockAlilas());
        // Null power leaves the field untouched, an empty value clears it, and "85" shows the
        // remaining-battery prefix followed by 85%.
        if (item.getPower() != null) {
            holder.setText(R.id.item_my_dianliang, item.getPower().equals("") ? "" : "剩余电量:" + item.getPower() + "%");
        }
    }

    @Override
    public void getItemPosition(int position) {
        this.position = position;
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

}
