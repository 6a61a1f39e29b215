/*
 * Lists backed-up keys and marks each one as downloaded or not by looking up a local Key with the
 * current access token and the item's lock MAC. Rows not yet downloaded show a download button.
 * Clicks on it go to the AdapterOrderFace callback, and the row position is stored as the button's
 * tag.
 */
package com.dalmenix.ihomebank.adapter;

import android.content.Context;
import android.view.View;

import com.dalmenix.ihomebank.R;
import com.dalmenix.ihomebank.bean.BeiFenKeyBean;
import com.dalmenix.ihomebank.support.commonadapter.MutiplyCommonAdapter;
import com.dalmenix.ihomebank.support.commonadapter.ViewHolder;
import com.dalmenix.ihomebank.ttKey.DbService;
import com.dalmenix.ihomebank.ttKey.Key;
import com.dalmenix.ihomebank.ttKey.MyPreference;

import java.util.List;

public class BeiFenKeyAdapter extends MutiplyCommonAdapter<BeiFenKeyBean> implements View.OnClickListener {
    int position;
    List<BeiFenKeyBean> keyArray;
    AdapterOrderFace orderFace;

    public BeiFenKeyAdapter(Context context, List<BeiFenKeyBean> datas,AdapterOrderFace orderFace, int... layoutIds) {
        super(context, datas, layoutIds);
        keyArray = datas;
        this.orderFace = orderFace;
    }

    @Override
    public void getItemPosition(int position) {
        this.position = position;
    }

    @Override
    public void convert(ViewHolder viewHolder, BeiFenKeyBean item, int layoutType, int position) {

        viewHolder.setText(R.id.my_key_type,item.getKeyId());
        viewHolder.setVisible(R.id.item_my_zhuangtai,false);
        // The access token is read from MyPreference on every bind, so the downloaded state
        // follows the token stored at the moment the row is bound.
        Key key = DbService.getKeyByAccessTokenAndLockmac(MyPreference.getStr(mContext, MyPreference.ACCESS_TOKEN), item.getLockMac());
        // A stored key with an empty lock MAC counts as not downloaded, the same as no key at all.
        if (key != null && !key.getLockMac().equals("")) {
            viewHolder.setVisible(R.id.item_my_down,false);
            viewHolder.setText(R.id.my_key_name, item.getLockAlilas()+"    (已下载)");
        }else{
            viewHolder.setVisible(R.id.item_my_down,true);
            viewHolder.setText(R.id.my_key_name, item.getLockAlilas()+"    (未下载)");
        }
        viewHolder.setOnClickListener(R.id.item_my_down,position,this);
        // onDown receives only the view, so this position tag is how the callback can tell which
        // row's button was pressed.
        viewHolder.setTag(R.id.item_my_down,position);

    }

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.item_my_down){
            orderFace.onDown(v);
        }
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }
    public interface AdapterOrderFace {
        void onDown(View view);
    };

}
