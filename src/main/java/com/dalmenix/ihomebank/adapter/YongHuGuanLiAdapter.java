/*
 * Lists the users holding a lock key. Each row shows a display name, a usage status and whether
 * access is permanent or time-limited. It has no click handling; rows are drawn from datas only.
 */
package com.dalmenix.ihomebank.adapter;

import android.content.Context;

import com.dalmenix.ihomebank.R;
import com.dalmenix.ihomebank.bean.KeyOfLockBean;
import com.dalmenix.ihomebank.support.commonadapter.MutiplyCommonAdapter;
import com.dalmenix.ihomebank.support.commonadapter.ViewHolder;

import java.util.List;

public class YongHuGuanLiAdapter extends MutiplyCommonAdapter<KeyOfLockBean.ListKey>{
  int position ;
  List<KeyOfLockBean.ListKey> datas ;
  public YongHuGuanLiAdapter(Context context, List<KeyOfLockBean.ListKey> datas, int... layoutId) {
      super(context, datas, layoutId);
      this.datas=datas ;
    }

  @Override
  public void getItemPosition(int position) {
      this.position = position ;
  }

  @Override
  public void convert(ViewHolder holder, KeyOfLockBean.ListKey t, int position, int itemType) {
      // An empty mark falls back to the user's nickname; a null mark throws.
      if(t.getMark().equals("")){
          holder.setText(R.id.guanli_title,t.getUnick());
      }else{
          holder.setText(R.id.guanli_title,t.getMark());
      }
      // Only status code "110401" reads as in normal use; every other code shows as frozen.
      holder.setText(R.id.guanli_zhuangtai,t.getStatus().equals("110401")?"正常使用":"已冻结");
      try{
          int start = Integer.parseInt(t.getStart());
          int end = Integer.parseInt(t.getEnd());
          // start and end both 0 means permanent; anything else is time-limited. Unparseable
          // values clear the label.
          if(start==0&&end==0){
              holder.setText(R.id.guanli_leibie,"永久");
          }else{
              holder.setText(R.id.guanli_leibie,"限时");
          }

      }catch (Exception e){
          holder.setText(R.id.guanli_leibie,"");

      }

  }

  @Override
  public int getItemViewType(int position) {
      // Always 0, so one layout serves every row.
      return position % 2 == 0 ? 0 : 0;
  }
}
