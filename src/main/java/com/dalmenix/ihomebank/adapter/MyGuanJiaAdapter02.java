/*
 * Shows repair orders where the worker is on site, and gives each row three fixed actions: viewing
 * the worker, marking the repair finished and changing the price. Finishing stores the row's id,
 * money and repair status in fields, then calls xiuLiEnd. When update receives _theEnd_success it
 * removes that row and opens the payment screen with the stored values. The other two buttons only
 * open other screens with extras taken from the row.
 */
package com.dalmenix.ihomebank.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.dalmenix.ihomebank.R;
import com.dalmenix.ihomebank.activity.guanjia.ActivityXiuLiZhiFu;
import com.dalmenix.ihomebank.activity.me.ActivityChaKanShiFu;
import com.dalmenix.ihomebank.activity.me.ActivityXiuGaiMoney;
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

public class MyGuanJiaAdapter02 extends MutiplyCommonAdapter<ChanKanWeiXiuBean> implements Observer {

    List<ChanKanWeiXiuBean> datas;
    Context context;


    /**
     * Written by the guanjia_02 handler and read in update; only the most recent finish action is
     * tracked.
     */
    String id;
    protected String money;
    protected String repairStatus;


    /**
     * Stored user_ID, converted to a String by appending an empty string, and sent with xiuLiEnd.
     */
    protected String uid;

    RepairPersenter repairPersenter;
    int position;


    public MyGuanJiaAdapter02(Context context, List<ChanKanWeiXiuBean> datas, int... layoutId) {
        super(context, datas, layoutId);
        this.datas = datas;
        this.context = context;

        repairPersenter = new RepairPersenter(this);

        uid = SPUtils.get(context, null, "user_ID", "") + "";
    }

    @Override
    public void getItemPosition(int position) {
        this.position = position;
    }

    /**
     * Sets the same three labels on every row; each listener captures the row's bean t, so a tap
     * acts on that row's data.
     */
    @Override
    public void convert(ViewHolder holder, final ChanKanWeiXiuBean t, int layoutPosition, int position) {

        holder.setText(R.id.guanjia_danhao, t.getId());
        holder.setText(R.id.guanjia_leixing, t.getRepairstatus());
        holder.setText(R.id.guanjia_address, t.getAddress());
        holder.setText(R.id.guanjia_name, t.getUname());
        holder.setText(R.id.guanjia_01, "查看师傅");
        holder.setText(R.id.guanjia_02, "修理完成");
        holder.setText(R.id.guanjia_03, "修改金额");

        holder.setOnClickListener(R.id.guanjia_01, position, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ActivityChaKanShiFu.class);
                intent.putExtra("head", t.getHead());
                intent.putExtra("name", t.getWname());
                intent.putExtra("phone", t.getWmobile());
                // The id extra is the worker id from getWid.
                intent.putExtra("id", t.getWid());
                context.startActivity(intent);
            }
        });

        holder.setOnClickListener(R.id.guanjia_02, position, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                id = t.getId();
                // money and repairStatus are needed later in update to build the payment intent.
                money = t.getMoney();
                repairStatus = t.getRepairstatus();
                repairPersenter.xiuLiEnd(t.getId(), uid);
            }
        });

        holder.setOnClickListener(R.id.guanjia_03, position, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the order id and the worker's mobile to the price screen; the price is
                // changed there, not in this adapter.
                Intent intent = new Intent(context, ActivityXiuGaiMoney.class);
                intent.putExtra("id", t.getId());
                intent.putExtra("mobile", t.getWmobile());
                context.startActivity(intent);
            }
        });
    }



    /**
     * Acts only when handlerError returns an entity whose code is not equal to 0.
     */
    @Override
    public void update(Observable o, Object arg) {

        ResultEntity entity = handlerError(arg);
        if (entity != null) {

            if (!entity.getCode().equals(0)) {

                if (entity.getEventType() == "_theEnd_success") {


                    ByAlert.alert(entity.getData());

                    // Iterator removal avoids ConcurrentModificationException; break limits it to
                    // the first row with the stored id.
                    Iterator<ChanKanWeiXiuBean> it = datas.iterator();
                    while (it.hasNext()) {
                        ChanKanWeiXiuBean obj = it.next();
                        if (id.equals(obj.getId())) {
                            it.remove();
                            notifyDataSetChanged();
                            break;
                        }
                    }


                    // Payment opens right after the row is removed, on every success, with the
                    // money value stored when the row was tapped.
                    Intent intent = new Intent(context, ActivityXiuLiZhiFu.class);
                    intent.putExtra("id", id);
                    intent.putExtra("money", money);
                    intent.putExtra("type", repairStatus);
                    context.startActivity(intent);
                }
                if (entity.getEventType() == "_theEnd_fail") {

                    ByAlert.alert(entity.getData());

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
