/*
 * Renders repair orders as list rows and lets the user act on each one according to its status.
 * convert picks which of three buttons show and what each reads, and each click handler dispatches
 * on the button's current text, so the label doubles as the action. Server calls go through a
 * RepairPersenter that reports back to update as this Observer. Before each call the handler
 * stores the row's id, and where payment may follow its money and repair status, in fields that
 * update reads later. Those fields hold only the latest action, so update acts on whichever row
 * was acted on last.
 */
package com.dalmenix.ihomebank.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dalmenix.ihomebank.R;
import com.dalmenix.ihomebank.activity.guanjia.ActivityPingJiaWorker;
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
import com.dalmenix.ihomebank.util.dialog.RxDialog;

import java.util.Iterator;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

/**
 * Implements Observer so the presenter built in the constructor can deliver its results to update.
 */
public class MyGuanJiaAdapter extends MutiplyCommonAdapter<ChanKanWeiXiuBean> implements Observer {


    /**
     * The same list object handed to super, so rows removed from it in update are removed from the
     * list the adapter was built with.
     */
    List<ChanKanWeiXiuBean> datas;
    Context context;
    RepairPersenter repairPersenter;
    int position;
    protected String repairStatus;
    /**
     * Only compared with 4 in convert, where it enables the last branch for rows whose status is
     * none of 0 to 3.
     */
    int types;
    /**
     * id, money and repairStatus are written by the click handlers and the price dialog just
     * before a presenter call, and read back in update when that call's result arrives.
     */
    protected String id;
    protected String money;
    protected String uid;


    public MyGuanJiaAdapter(int types, Context context, List<ChanKanWeiXiuBean> datas, int... layoutId) {
        super(context, datas, layoutId);
        this.datas = datas;
        this.context = context;
        this.types = types;

        // Passing this makes the adapter the observer of every result this presenter reports.
        repairPersenter = new RepairPersenter(this);
        // Appending an empty string converts whatever SPUtils.get returns, or its empty default,
        // to a String; it is sent with xiuLiEnd and xiuGaiMoney.
        uid = SPUtils.get(context, null, "user_ID", "") + "";
    }

    /**
     * Records the position reported by the base adapter; convert works from its own position
     * parameter instead.
     */
    @Override
    public void getItemPosition(int position) {
        this.position = position;
    }

    /**
     * Fills the four text fields, then sets button labels and visibility from the row's status.
     * Labels are set even on hidden buttons because the click handlers act on the label text, so
     * the label chosen here decides the action. Example: status "3" with payStatus "0" shows only
     * guanjia_01 reading 去支付; any other payStatus makes it read 评价师傅.
     */
    @Override
    public void convert(ViewHolder holder, final ChanKanWeiXiuBean t, int layoutPosition, final int position) {


        holder.setText(R.id.guanjia_danhao, t.getId());
        holder.setText(R.id.guanjia_leixing, t.getRepairstatus());
        holder.setText(R.id.guanjia_address, t.getAddress());
        holder.setText(R.id.guanjia_name, t.getUname());
        // Status 0: only guanjia_02 is shown, offering cancellation through shenQingWeiXiu.
        if (datas.get(position).getStatus().equals("0")) {
            holder.setText(R.id.guanjia_01, "师傅已到");
            holder.setVisible(R.id.guanjia_01, false);
            holder.setText(R.id.guanjia_02, "取消申请");
            holder.setVisible(R.id.guanjia_02, true);
            holder.setVisible(R.id.guanjia_03, false);
        } else if (datas.get(position).getStatus().equals("1")) {
            holder.setText(R.id.guanjia_01, "师傅已到");
            holder.setVisible(R.id.guanjia_01, true);
            holder.setText(R.id.guanjia_02, "查看师傅");
            holder.setVisible(R.id.guanjia_02, true);
            holder.setVisible(R.id.guanjia_03, false);
        } else if (datas.get(position).getStatus().equals("2")) {
            holder.setText(R.id.guanjia_01, "查看师傅");
            holder.setVisible(R.id.guanjia_01, false);
            holder.setText(R.id.guanjia_02, "修理完成");
            holder.setVisible(R.id.guanjia_02, false);
            holder.setText(R.id.guanjia_03, "维修价格");
            holder.setVisible(R.id.guanjia_03, true);
        } else if (datas.get(position).getStatus().equals("3")) {

            if (t.getPayStatus().equals("0")) {
                holder.setText(R.id.guanjia_01, "去支付");
            } else {
                holder.setText(R.id.guanjia_01, "评价师傅");
            }
            holder.setVisible(R.id.guanjia_01, true);
            holder.setVisible(R.id.guanjia_02, false);
            holder.setVisible(R.id.guanjia_03, false);
        } else if (types == 4) {

            if (t.getStatus().equals("4")) {
                holder.setText(R.id.guanjia_01, "已完结");
            } else {
                holder.setText(R.id.guanjia_01, "评价师傅");
            }
            holder.setVisible(R.id.guanjia_01, true);
            holder.setVisible(R.id.guanjia_02, false);
            holder.setVisible(R.id.guanjia_03, false);

        }
        // Dispatches on the text convert gave this button rather than on the status, so a label
        // changed in convert must also be changed here.
        holder.setOnClickListener(R.id.guanjia_01, position, new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                TextView textView = (TextView) v;
                String s = textView.getText().toString();
                if (s.equals("师傅已到")) {
                    // Stored so update can find and remove this row when _yiDao_success comes
                    // back.
                    id = t.getId();
                    repairPersenter.shiFuYiDao(t.getId());
                } else if (s.equals("查看师傅")) {

                    Intent intent = new Intent(context, ActivityChaKanShiFu.class);
                    intent.putExtra("head", t.getHead());
                    intent.putExtra("name", t.getWname());
                    intent.putExtra("phone", t.getWmobile());
                    // The id extra carries the worker id from getWid, not the order id.
                    intent.putExtra("id", t.getWid());
                    context.startActivity(intent);
                } else if (s.equals("去支付")) {

                    // brokerValidate 0 or 2 opens the payment screen directly; 1 only shows an
                    // alert; any other value does nothing.
                    if (SPUtils.get(context, null, "brokerValidate", "").equals("0") || SPUtils.get(context, null, "brokerValidate", "").equals("2")) {

                        id = t.getId();
                        money = t.getMoney();
                        repairStatus = t.getRepairstatus();
                        Intent intent = new Intent(context, ActivityXiuLiZhiFu.class);
                        intent.putExtra("id", id);
                        intent.putExtra("money", money);
                        intent.putExtra("type", repairStatus);
                        context.startActivity(intent);

                    } else if (SPUtils.get(context, null, "brokerValidate", "").equals("1")) {

                        ByAlert.alert("经纪人需到联盟店后台支付");
                    }


                } else if (s.equals("评价师傅")) {

                    // This screen gets both the worker id as wid and the order id as id.
                    Intent intent = new Intent(context, ActivityPingJiaWorker.class);
                    intent.putExtra("head", t.getHead());
                    intent.putExtra("name", t.getWname());
                    intent.putExtra("phone", t.getWmobile());
                    intent.putExtra("wid", t.getWid());
                    intent.putExtra("id", t.getId());
                    context.startActivity(intent);
                }

            }
        });
        holder.setOnClickListener(R.id.guanjia_02, position, new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                TextView tv = (TextView) v;
                String ss = tv.getText().toString();
                if (ss.equals("取消申请")) {
                    id = t.getId();
                    // Nine empty strings, then "2", then the order id; update removes the row with
                    // this id on _shenQingWeiXiu_success.
                    repairPersenter.shenQingWeiXiu("", "", "", "", "", "", "", "", "", "2", t.getId());
                } else if (ss.equals("修理完成")) {
                    // money and repairStatus are saved because a successful xiuLiEnd opens the
                    // payment screen from these fields.
                    id = t.getId();
                    money = t.getMoney();
                    repairStatus = t.getRepairstatus();
                    repairPersenter.xiuLiEnd(t.getId(), uid);

                } else if (ss.equals("查看师傅")) {

                    Intent intent = new Intent(context, ActivityChaKanShiFu.class);
                    intent.putExtra("head", t.getHead());
                    intent.putExtra("name", t.getWname());
                    intent.putExtra("phone", t.getWmobile());
                    intent.putExtra("id", t.getWid());
                    context.startActivity(intent);
                }

            }
        });
        holder.setOnClickListener(R.id.guanjia_03, position, new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                TextView tv = (TextView) v;
                String ss = tv.getText().toString();
                // Opens the price dialog for this row; its confirm button starts the chain of
                // price edit, end of repair and payment.
                if (ss.equals("维修价格")) {
                    Intent intent = new Intent(context, ActivityXiuGaiMoney.class);
                    new EditextDialog(context, t).show();
                }
            }
        });
    }


    /**
     * Price-entry dialog whose confirm button writes the outer adapter's fields and calls its
     * presenter. Only the constructor that takes a bean sets t, which the confirm handler reads.
     */
    class EditextDialog extends RxDialog {

        Context context;
        TextView tv_sure;
        TextView tv_cancel;
        ChanKanWeiXiuBean t;
        EditText modifyPrice;

        public EditextDialog(Context context, int themeResId) {
            super(context, themeResId);
            initViewData();
        }

        public EditextDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
            super(context, cancelable, cancelListener);
            initViewData();
        }

        public EditextDialog(Context context) {
            super(context);
            initViewData();
        }

        public EditextDialog(Context context, float width, int gravity) {
            super(context, width, gravity);
            initViewData();
        }

        /**
         * Sets context and t before initViewData, which inflates with this context and wires a
         * handler that reads t.
         */
        public EditextDialog(Context context, ChanKanWeiXiuBean t) {
            super(context);
            this.context = context;
            this.t = t;
            initViewData();
        }

        /**
         * Inflates edittextdialog, keeps references to its input and two buttons, and wires the
         * buttons.
         */
        private void initViewData() {

            View view = LayoutInflater.from(context).inflate(R.layout.edittextdialog, null);

            modifyPrice = (EditText) view.findViewById(R.id.modifyPrice);
            tv_sure = (TextView) view.findViewById(R.id.tv_sure);
            tv_cancel = (TextView) view.findViewById(R.id.tv_cancel);

            setContentView(view);

            tv_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    dismiss();
                }
            });

            tv_sure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // An empty entry only shows an alert and leaves the dialog open.
                    if (!modifyPrice.getText().toString().equals("")) {

                        id = t.getId();
                        repairStatus = t.getRepairstatus();
                        money = t.getMoney();

                        // Kept in reMoney rather than money, so money changes only once update
                        // sees _xiugaiMoney_success.
                        reMoney = modifyPrice.getText().toString();

                        // The entered text goes as the new price with an empty fourth argument;
                        // the dialog closes without waiting for the result.
                        repairPersenter.xiuGaiMoney(t.getId(), uid, modifyPrice.getText().toString(), "");
                        dismiss();
                    } else {

                        ByAlert.alert("请填写金额");
                    }
                }
            });

        }
    }


    /**
     * Price typed into the dialog, held until the server accepts it and update copies it into
     * money.
     */
    String reMoney;

    /**
     * Handles every result from repairPersenter. Work happens only when handlerError returns an
     * entity whose code is not equal to 0; the event type then picks the branch, and three of the
     * four success branches remove the row whose id matches the stored id.
     */
    @Override
    public void update(Observable o, Object arg) {


        ResultEntity entity = handlerError(arg);

        if (entity != null) {

            if (!entity.getCode().equals(0)) {


                if (entity.getEventType() == "_shenQingWeiXiu_success") {

                    ByAlert.alert(entity.getData());
                    // Removal goes through the iterator so the list can shrink mid-loop without
                    // ConcurrentModificationException; break stops after the first matching id.
                    Iterator<ChanKanWeiXiuBean> it = datas.iterator();
                    while (it.hasNext()) {
                        ChanKanWeiXiuBean obj = it.next();
                        if (id.equals(obj.getId())) {
                            it.remove();
                            notifyDataSetChanged();
                            break;
                        }
                    }
                }
                if (entity.getEventType() == "_shenQingWeiXiu_fail") {

                    ByAlert.alert(entity.getData());

                }
                if (entity.getEventType() == "_yiDao_success") {

                    ByAlert.alert(entity.getData());
                    Iterator<ChanKanWeiXiuBean> it = datas.iterator();
                    while (it.hasNext()) {
                        ChanKanWeiXiuBean obj = it.next();
                        if (id.equals(obj.getId())) {
                            it.remove();
                            notifyDataSetChanged();
                            break;
                        }
                    }
                }
                if (entity.getEventType() == "_yiDao_fail") {

                    ByAlert.alert(entity.getData());

                }
                // No alert here; after the row is removed, payment is opened or refused by
                // brokerValidate, using the id, money and repairStatus stored when the action
                // began.
                if (entity.getEventType() == "_theEnd_success") {

                    Iterator<ChanKanWeiXiuBean> it = datas.iterator();
                    while (it.hasNext()) {
                        ChanKanWeiXiuBean obj = it.next();
                        if (id.equals(obj.getId())) {
                            it.remove();
                            notifyDataSetChanged();
                            break;
                        }
                    }
                    if (SPUtils.get(context, null, "brokerValidate", "").equals("0") || SPUtils.get(context, null, "brokerValidate", "").equals("2")) {

                        Intent intent = new Intent(context, ActivityXiuLiZhiFu.class);
                        intent.putExtra("id", id);
                        intent.putExtra("money", money);
                        intent.putExtra("type", repairStatus);
                        context.startActivity(intent);
                    } else if (SPUtils.get(context, null, "brokerValidate", "").equals("1")) {

                        ByAlert.alert("经纪人需到联盟店后台支付");
                    }
                }
                if (entity.getEventType() == "_theEnd_fail") {

                    ByAlert.alert(entity.getData());

                } else if (entity.getEventType() == "_xiugaiMoney_success") {


                    ByAlert.alert(entity.getData());

                    // Example chain: for row A in status 2 the user enters 150, so id becomes A,
                    // reMoney 150 and xiuGaiMoney runs; this success sets money to 150 and calls
                    // xiuLiEnd(A, uid); its _theEnd_success removes row A and, with brokerValidate
                    // 0 or 2, opens payment with money 150.
                    money = reMoney;
                    repairPersenter.xiuLiEnd(id, uid);


                } else if (entity.getEventType() == "_xiugaiMoney_fail") {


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
