/*
 * Shows the user's bound bank cards. For each card it draws a logo looked up by bank name, the
 * bank name, the card type and a masked card number. The constructor decodes every logo bitmap up
 * front into hashMap, and convert only reads from that map. getBank() is read as a list whose
 * element 0 is the bank name and element 1 the card type.
 */
package com.dalmenix.ihomebank.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.dalmenix.ihomebank.R;
import com.dalmenix.ihomebank.bean.BindCardsList;
import com.dalmenix.ihomebank.support.commonadapter.MutiplyCommonAdapter;
import com.dalmenix.ihomebank.support.commonadapter.ViewHolder;

import java.util.HashMap;
import java.util.List;

public class ZhangHuAdapter extends MutiplyCommonAdapter<BindCardsList> {
    int position;
    List<BindCardsList> list;
   public ZhangHuAdapter(Context context, List<BindCardsList> datas, int... layoutId) {
        super(context, datas, layoutId);
        list=datas;
        // Instance field initializers run right after super() and before the rest of the
        // constructor, so hashMap already exists here even though it is declared below.
        hashMap.put("北京银行", BitmapFactory.decodeResource(context.getResources(), R.drawable.beijing_bank));
        hashMap.put("工商银行", BitmapFactory.decodeResource(context.getResources(), R.drawable.gongshang_bank));
        hashMap.put("广发银行", BitmapFactory.decodeResource(context.getResources(), R.drawable.guangfa_bank));
        hashMap.put("广州银行", BitmapFactory.decodeResource(context.getResources(), R.drawable.guangzhou_bank));
        hashMap.put("广州农商银行", BitmapFactory.decodeResource(context.getResources(), R.drawable.guangzhounongshang_bank));
        hashMap.put("花旗银行", BitmapFactory.decodeResource(context.getResources(), R.drawable.huaqi_bank));
        hashMap.put("华夏银行", BitmapFactory.decodeResource(context.getResources(), R.drawable.huaxia_bank));
        hashMap.put("建设银行", BitmapFactory.decodeResource(context.getResources(), R.drawable.jianshe_bank));
        hashMap.put("交通银行", BitmapFactory.decodeResource(context.getResources(), R.drawable.jiaotong_bank));
        hashMap.put("民生银行", BitmapFactory.decodeResource(context.getResources(), R.drawable.minsheng_bank));
        hashMap.put("农业银行", BitmapFactory.decodeResource(context.getResources(), R.drawable.nongye_bankl));
        hashMap.put("平安银行", BitmapFactory.decodeResource(context.getResources(), R.drawable.pingan_bank));
        hashMap.put("浦发银行", BitmapFactory.decodeResource(context.getResources(), R.drawable.pufa_bank));
        // Two bank names map to the same pufa drawable, so both spellings show the same logo.
        hashMap.put("浦东发展银行", BitmapFactory.decodeResource(context.getResources(), R.drawable.pufa_bank));
        hashMap.put("深圳发展银行", BitmapFactory.decodeResource(context.getResources(), R.drawable.shenzhenfazhan_bank));
        hashMap.put("兴业银行", BitmapFactory.decodeResource(context.getResources(), R.drawable.xingye_bank));
        hashMap.put("邮政储蓄银行", BitmapFactory.decodeResource(context.getResources(), R.drawable.youzheng_bank));
        hashMap.put("招商银行", BitmapFactory.decodeResource(context.getResources(), R.drawable.zhaoshang_bank));
        hashMap.put("中国银行", BitmapFactory.decodeResource(context.getResources(), R.drawable.zhongguo_bank));
        hashMap.put("中兴银行", BitmapFactory.decodeResource(context.getResources(), R.drawable.zhongxin_bank));
    }
    /**
     * Keys are bank names as they appear in getBank().get(0); a name not listed here yields null
     * from get.
     */
    HashMap<String, Bitmap> hashMap =
            new HashMap<String, Bitmap>();

    @Override
    public void getItemPosition(int position) {
        this.position=position ;
    }


    @Override
    public void convert(ViewHolder holder, BindCardsList t, int position, int itemType) {
        holder.setImageBitmap(R.id.item_zhanghu_img,hashMap.get(t.getBank().get(0)));
        holder.setText(R.id.bank_type,(String) t.getBank().get(0));
        // "贷记卡" is shown as "信用卡"; any other card type is shown unchanged.
        holder.setText(R.id.card_type,((String) t.getBank().get(1)).equals("贷记卡") ? "信用卡" : (String) t.getBank().get(1));
        String cardNum=t.getBankNo();
        // Only the last four digits stay visible: "12345678" becomes "****5678". Numbers of four
        // characters or fewer are shown whole.
        if(cardNum.length()>4){
            String last=cardNum.substring(cardNum.length()-4,cardNum.length());
            String first=cardNum.substring(0,cardNum.length()-4);
            StringBuffer stringBuffer=new StringBuffer();
            for(int i=0;i<first.length();i++){
                stringBuffer.append("*");
            }
            holder.setText(R.id.item_zhanghu_num, stringBuffer+last);
        }else{
            holder.setText(R.id.item_zhanghu_num,t.getBankNo());
        }

    }

    @Override
    public int getItemViewType(int position) {
        // Both branches yield 0, so all rows share one layout.
        return position % 2 == 0 ? 0 : 0;
    }
}
