/*
 * Shows repair orders that are waiting for the worker, and gives each row two fixed actions.
 * guanjia_01 reports arrival through shiFuYiDao, guanjia_02 cancels through shenQingWeiXiu, and
 * guanjia_03 is hidden. Each action runs on its own RepairPersenter and stores the row id in its
 * own field, id02 or id, before the call. Both presenters report to update, which uses the event
 * type to pick the matching field and remove that row.
 */
package com.dalmenix.ihomebank.adapter;

import android.content.Context;
import android.view.View;

import com.dalmenix.ihomebank.R;
import com.dalmenix.ihomebank.bean.ChanKanWeiXiuBean;
import com.dalmenix.ihomebank.bean.ResultEntity;
import com.dalmenix.ihomebank.presenter.RepairPersenter;
import com.dalmenix.ihomebank.support.commonadapter.MutiplyCommonAdapter;
import com.dalmenix.ihomebank.support.commonadapter.ViewHolder;
import com.dalmenix.ihomebank.util.ByAlert;

import java.util.Iterator;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

public class MyGuanJiaAdapter01 extends MutiplyCommonAdapter<ChanKanWeiXiuBean> implements Observer {

    List<ChanKanWeiXiuBean> beans;
    Context context;
    /**
     * Both are built with this adapter as observer, so update receives results from either; the
     * event type, not the Observable, tells them apart.
     */
    RepairPersenter repairPersenter, repairPersenter02;
    /**
     * id serves the cancel action and id02 the arrival action, so one pending result of each kind
     * can be matched on its own.
     */
    String id, id02;
    int position;

    public MyGuanJiaAdapter01(Context context, List<ChanKanWeiXiuBean> datas, int... layoutId) {
        super(context, datas, layoutId);
        this.beans = datas;

        repairPersenter = new RepairPersenter(this);
        repairPersenter02 = new RepairPersenter(this);
    }

    @Override
    public void getItemPosition(int position) {
        this.position = position;
    }

    /**
     * The labels are fixed, so every row shows the same two actions and differs only in its order
     * details.
     */
    @Override
    public void convert(ViewHolder holder, final ChanKanWeiXiuBean t, int layoutPosition, int position) {

        holder.setText(R.id.guanjia_danhao, t.getId());
        holder.setText(R.id.guanjia_leixing, t.getRepairstatus());
        holder.setText(R.id.guanjia_address, t.getAddress());
        holder.setText(R.id.guanjia_name, t.getUname());
        holder.setText(R.id.guanjia_01, "师傅已到");
        holder.setText(R.id.guanjia_02, "取消申请");
        holder.setVisible(R.id.guanjia_03,false);

        holder.setOnClickListener(R.id.guanjia_02, position, new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                id = t.getId();
                repairPersenter.shenQingWeiXiu("", "", "", "", "", "", "", "", "", "2", t.getId());
            }
        });
        holder.setOnClickListener(R.id.guanjia_01, position, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                id02 = t.getId();
                repairPersenter02.shiFuYiDao(t.getId());
            }
        });
    }

    @Override
    public void update(Observable o, Object arg) {

        // Failure branches show getMsg; success branches show getData and then remove the first
        // row whose id matches.
        ResultEntity entity = handlerError(arg);
        if (entity != null) {

            if (!entity.getCode().equals(0)) {

                if (entity.getEventType() == "_shenQingWeiXiu_success") {


                    ByAlert.alert(entity.getData());

                    Iterator<ChanKanWeiXiuBean> it = beans.iterator();
                    while (it.hasNext()) {
                        ChanKanWeiXiuBean obj = it.next();
                        if (id.equals(obj.getId())) {
                            it.remove();
                            notifyDataSetChanged();
                            break;
                        }
                    }
                }
                if (entity.getEventType().equals("_shenQingWeiXiu_fail")) {

                    ByAlert.alert(entity.getMsg());
                }
                if (entity.getEventType().equals("_yiDao_success")) {

                    ByAlert.alert(entity.getData());

                    Iterator<ChanKanWeiXiuBean> it = beans.iterator();
                    while (it.hasNext()) {
                        ChanKanWeiXiuBean obj = it.next();
                        // Arrival results match against id02, the field the guanjia_01 handler
                        // set.
                        if (id02.equals(obj.getId())) {
                            it.remove();
                            notifyDataSetChanged();
                            break;
                        }
                    }
                }
                if (entity.getEventType().equals("_yiDao_fail")) {

                    ByAlert.alert(entity.getMsg());
                }
            }
        }
    }

    /**
     * Every row reports view type 0.
     */
    @Override
    public int getItemViewType(int position) {
        return 0;
    }
}
