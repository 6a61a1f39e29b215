/*
 * Lists the user's favorited houses, showing each row's image, title, layout summary, monthly rent
 * and tag chips. The cancel button asks the house presenter to remove the favorite and records the
 * house number in tempHouseNo. The adapter observes that presenter, and on collection_success
 * update removes the recorded row from the list and redraws it.
 */
package com.dalmenix.ihomebank.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalmenix.ihomebank.R;
import com.dalmenix.ihomebank.base.MyApplcation;
import com.dalmenix.ihomebank.bean.MyCollectionBean;
import com.dalmenix.ihomebank.bean.ResultEntity;
import com.dalmenix.ihomebank.constants.NetPublicConstant;
import com.dalmenix.ihomebank.presenter.HousePresenter;
import com.dalmenix.ihomebank.support.commonadapter.MutiplyCommonAdapter;
import com.dalmenix.ihomebank.support.commonadapter.ViewHolder;
import com.dalmenix.ihomebank.util.ByAlert;
import com.dalmenix.ihomebank.util.SPUtils;
import com.dalmenix.ihomebank.util.XImageLoader;

import java.util.Iterator;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

public class ShouCangAdapter extends MutiplyCommonAdapter<MyCollectionBean> implements Observer{
    /**
     * Null until the first cancel click; update checks for null before searching, so a success
     * event before any click removes nothing.
     */
    String tempHouseNo = null;
    HousePresenter housePresenter;
    protected String uid;
    List<MyCollectionBean> list;
    public ShouCangAdapter(Context context, List<MyCollectionBean> datas, int... layoutId) {
        super(context, datas, layoutId);
        list=datas;
        housePresenter = new HousePresenter(this);
        // The stored "user_ID" preference, or "" when missing, is made into a String and sent with
        // each cancel request.
        uid= "" + SPUtils.get(context,null,"user_ID","");
    }

    @Override
    public void convert(ViewHolder holder, final MyCollectionBean myCollectionBean, int viewType,final int position) {
        holder.setText(R.id.collection_status,myCollectionBean.getHouseNo());
        if(myCollectionBean.getMainImg()!=null) {
            // mainImg may hold several comma-separated ids and only the first is loaded, e.g.
            // "a,b" loads "a"; with a null mainImg nothing is loaded.
            XImageLoader.load(NetPublicConstant.IMAGE_URL + myCollectionBean.getMainImg().split(",")[0], (ImageView) holder.getView(R.id.item_sou_img));
        }
        holder.setText(R.id.item_sou_title,myCollectionBean.getTitle());
        holder.setText(R.id.item_sou_content,myCollectionBean.getHouseRoom()+"室"+myCollectionBean.getHouseHall()+"厅"+"/"+myCollectionBean.getArea()+"㎡/"+
                myCollectionBean.getOrientation()+"/"+myCollectionBean.getCommunity());
        // Rent is in hundredths, e.g. "250000" gives "2500.0元/月".
        holder.setText(R.id.item_sou_money, Double.parseDouble(myCollectionBean.getRent())/100+"元/月");
        // Clears the chips added for whichever row last used this holder; without it the tags
        // would pile up.
        holder.removeAllViews(R.id.item_sou_01);

        // A null or empty tag string hides the chip container; otherwise one chip is added per
        // tag.
        if(list.get(position).getTagNames()!=null){
            if(list.get(position).getTagNames().equals("")){
                holder.setVisible(R.id.item_sou_01,false);
            }
            else{
                if(list.get(position).getTagNames().contains(",")){
                    // "a,b" gives two chips. split drops trailing empty entries, so "a," gives
                    // just "a".
                    String[] tags =  list.get(position).getTagNames().split(",");
                    holder.setVisible(R.id.item_sou_01,true);
                    for(int i=0;i<tags.length;i++){
                        // Inflated without a parent, so margin layout params of 5 on each side are
                        // set by hand before the chip is added.
                        View biaoqian = LayoutInflater.from(MyApplcation.ctx).inflate(R.layout.item_biaoqian,null);
                        TextView btn_name = (TextView) biaoqian.findViewById(R.id.btn_name);
                        btn_name.setText(tags[i]);
                        btn_name.setTextSize(13);
                        ViewGroup.MarginLayoutParams margin = new ViewGroup.MarginLayoutParams (ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        margin.setMargins(5, 5, 5, 5);
                        biaoqian.setLayoutParams(margin);
                        holder.addView(R.id.item_sou_01, biaoqian);
                    }
                }
                else {
                    holder.setVisible(R.id.item_sou_01,true);
                    View biaoqian = LayoutInflater.from(MyApplcation.ctx).inflate(R.layout.item_biaoqian, null);
                    TextView btn_name = (TextView) biaoqian.findViewById(R.id.btn_name);
                    btn_name.setText(myCollectionBean.getTagNames());
                    ViewGroup.MarginLayoutParams margin = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    margin.setMargins(5, 5, 5, 5);
                    biaoqian.setLayoutParams(margin);
                    holder.addView(R.id.item_sou_01, biaoqian);
                }
            }
        }
        else{
            holder.setVisible(R.id.item_sou_01,false);
        }

        // Sends the cancel request and records which house it was for, so update can remove that
        // row on success.
        holder.setOnClickListener(R.id.cancel_collection,position, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                housePresenter.collection(uid, "1", myCollectionBean.getHouseNo(),0);
                tempHouseNo = myCollectionBean.getHouseNo();
            }
        });
    }



    @Override
    public void getItemPosition(int position) {

    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    @Override
    public void update(Observable observable, Object arg) {
        ResultEntity resultEntity = handlerError(arg);
        if (resultEntity != null) {
            // On success the first row matching tempHouseNo is removed, the list is redrawn and
            // the method returns; on failure only the message is shown and the list stays as it
            // is.
            if (resultEntity.getEventType() ==
                    HousePresenter.collection_success) {
                ByAlert.alert(resultEntity.getData());
                if (tempHouseNo != null) {
                    Iterator<MyCollectionBean> iterator = list.iterator();
                    while (iterator.hasNext()) {
                        MyCollectionBean myCollectionBean = iterator.next();
                        if (myCollectionBean.getHouseNo().equals(tempHouseNo)) {
                            iterator.remove();
                            notifyDataSetChanged();
                            return;
                        }
                    }
                }
            } else if (resultEntity.getEventType() ==
                    HousePresenter.collection_fail) {
                ByAlert.alert(resultEntity.getMsg());
            }
        }
    }

}
