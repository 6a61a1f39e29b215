/*
 * Binds finished repair orders: each row shows id, repair status, address and user name, and its
 * first button gets the same fixed label on every row with no click handler. update removes the
 * row whose id equals the id field and opens the payment screen with the id, money and
 * repairStatus fields. Nothing in this class assigns those fields, so update relies on their being
 * set before a success result arrives.
 */
package com.dalmenix.ihomebank.adapter;

import android.content.Context;
import android.content.Intent;

import com.dalmenix.ihomebank.R;
import com.dalmenix.ihomebank.activity.guanjia.ActivityXiuLiZhiFu;
import com.dalmenix.ihomebank.bean.ChanKanWeiXiuBean;
import com.dalmenix.ihomebank.bean.ResultEntity;
import com.dalmenix.ihomebank.presenter.RepairPersenter;
import com.dalmenix.ihomebank.support.commonadapter.MutiplyCommonAdapter;
import com.dalmenix.ihomebank.support.commonadapter.ViewHolder;
import com.dalmenix.ihomebank.util.ByAlert;
import com.dalmenix.ihomebank.util.SPUtils;

import java.util.Iterator;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

public class MyGuanJiaAdapter04 extends MutiplyCommonAdapter<ChanKanWeiXiuBean> implements Observer {
    Context context;
    List<ChanKanWeiXiuBean> datas;
    RepairPersenter repairPersenter;
    protected String uid;
    protected String id;
    protected String money;
    protected String repairStatus;
    public MyGuanJiaAdapter04(Context context, List<ChanKanWeiXiuBean> datas, int... layoutId) {
        super(context, datas, layoutId);
        this.datas = datas;
        this.context=context;
        repairPersenter = new RepairPersenter(this);
        uid = "" + SPUtils.get(context, null, "user_ID", "");
    }

    @Override
    public void convert(ViewHolder holder, final ChanKanWeiXiuBean bean, int firstViewLayoutId, final int position) {

        //已完结
        holder.setText(R.id.guanjia_danhao,bean.getId());//修理编号 orderNo
        holder.setText(R.id.guanjia_leixing,bean.getRepairstatus());
        holder.setText(R.id.guanjia_address,bean.getAddress());
        holder.setText(R.id.guanjia_name,bean.getUname());

        // The label is identical for every row, and no listener is attached to this button.
        holder.setText(R.id.guanjia_01,"\u5df2\u5b8c\u7ed3");

        // Only the first button is shown, so the other two are hidden on each bind.
        holder.setVisible(R.id.guanjia_02,false);
        holder.setVisible(R.id.guanjia_03,false);

    }
    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    @Override
    public void getItemPosition(int FirstPos) {

    }


    @Override
    public void update(Observable o, Object arg) {
        // A null from handlerError ends processing with nothing changed.
        ResultEntity resultEntity = handlerError(arg);
        if(resultEntity ==null){
            return;
        }
        // Processing stops when getCode() equals the boxed Integer 0.
        if(resultEntity.getCode().equals(0)){
            return;
        }
        if(resultEntity.getEventType()=="_theEnd_success"){
            ByAlert.alert(resultEntity.getData());//完结返回信息
            // Walking with an explicit iterator lets the loop remove the matching row without a
            // ConcurrentModificationException. The break stops after the first row with that id.
            Iterator<ChanKanWeiXiuBean> iterator = datas.iterator();
            while (iterator.hasNext()) {
                ChanKanWeiXiuBean next = iterator.next();
                // The id field is dereferenced here, so it must hold a value by the time a success
                // result comes in.
                if(id.equals(next.getId())) {
                    iterator.remove();
                    notifyDataSetChanged();
                    break;
                }
            }
            // The payment screen is opened with the same field values used for the removal.
            Intent intent = new Intent(context, ActivityXiuLiZhiFu.class);
            intent.putExtra("id", id);
            intent.putExtra("money", money);
            intent.putExtra("type", repairStatus);
            context.startActivity(intent);
        }
        // A failure only alerts the returned data.
        if(resultEntity.getEventType()=="_theEnd_fail"){
            ByAlert.alert(resultEntity.getData());
        }
    }
}
