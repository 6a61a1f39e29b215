/*
 * Backs a RecyclerView in a dialog whose rows come from a list of strings, with two modes chosen
 * by type. Type 2 shows each string with confirm and reject buttons that send the matching
 * contract number to UserPresenter; every other type shows the string with a right-hand action
 * text that opens a screen keyed by the first comma-separated field. The adapter registers itself
 * as the presenter's Observer, so server replies return through update, which shows an alert. The
 * type chosen at construction fixes the layout in onCreateViewHolder, the views looked up in
 * MyViewHolder and the binding branch, so all three must stay in step.
 */
package com.dalmenix.ihomebank.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalmenix.ihomebank.R;
import com.dalmenix.ihomebank.activity.hetong.ActivityHuaBan;
import com.dalmenix.ihomebank.activity.home.ActivityXuanZuKe;
import com.dalmenix.ihomebank.activity.qianyue.OrderDetailActivity;
import com.dalmenix.ihomebank.base.BaseOtherActivity;
import com.dalmenix.ihomebank.base.MyApplcation;
import com.dalmenix.ihomebank.bean.ResultEntity;
import com.dalmenix.ihomebank.presenter.UserPresenter;
import com.dalmenix.ihomebank.util.ByAlert;
import com.dalmenix.ihomebank.util.SPUtils;

import java.util.List;
import java.util.Observable;
import java.util.Observer;

public class ListDialogAdapter extends RecyclerView.Adapter<ListDialogAdapter.MyViewHolder> implements Observer {
    LayoutInflater inflater;
    Context context;
    List<String> list;
    int type;
    UserPresenter userPresenter;
    List<String> contract_no;

    /**
     * Leaves contract_no null, so this constructor suits only types other than 2, whose buttons
     * read contract_no.
     */
    public ListDialogAdapter(Context ctx, List<String> list, int type) {
        context = ctx;
        this.list = list;
        this.type = type;
        inflater = LayoutInflater.from(ctx);
        userPresenter = new UserPresenter(this);
    }

    /**
     * contract_no is indexed by the same position as list, so both must have the same order and
     * contract_no at least as many entries.
     */
    public ListDialogAdapter(Context ctx, List<String> list, int type, List<String> contract_no) {
        context = ctx;
        this.list = list;
        this.type = type;
        this.contract_no = contract_no;
        inflater = LayoutInflater.from(ctx);
        userPresenter = new UserPresenter(this);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View convertView = null;
        if (type == 2) {
            convertView = inflater.inflate(R.layout.item_fjd_list, null, false);
        } else {
            convertView = inflater.inflate(R.layout.item_dialoglist, null, false);
        }
        return new MyViewHolder(convertView);
    }


    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // For "C001,rest" split[0] is "C001"; a string without a comma yields itself whole.
        final String[] split = list.get(position).split(",");
        if (type == 2) {
            holder.tet_content.setText(list.get(position));
            // Confirm sends status "0" and reject sends "1", with the user id read from SPUtils
            // ("" by default) turned into a String; after either click both buttons are grayed and
            // no longer clickable.
            holder.tet_ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    userPresenter.querenZichan(SPUtils.get(context, null, "user_ID", "") + "", contract_no.get(position), "0");
                    holder.tet_ok.setBackground(context.getResources().getDrawable(R.drawable.shape_overdue_gray));
                    holder.tet_ok.setClickable(false);
                    holder.tet_cancel.setBackground(context.getResources().getDrawable(R.drawable.shape_overdue_gray));
                    holder.tet_cancel.setClickable(false);
                }
            });
            holder.tet_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    userPresenter.querenZichan(SPUtils.get(context, null, "user_ID", "") + "", contract_no.get(position), "1");
                    holder.tet_ok.setBackground(context.getResources().getDrawable(R.drawable.shape_overdue_gray));
                    holder.tet_ok.setClickable(false);
                    holder.tet_cancel.setBackground(context.getResources().getDrawable(R.drawable.shape_overdue_gray));
                    holder.tet_cancel.setClickable(false);
                }
            });
        } else {
            holder.item_left.setText(list.get(position));
            // Type 2 never reaches this branch, so setRightText's case 2 leaves the text
            // unchanged.
            setRightText(holder.item_right, type);
            holder.item_right.setTextColor(context.getResources().getColor(R.color.touzi_blue));
            holder.item_right.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setRightTextClick((TextView) v, type, split[0]);
                }
            });
        }
    }

    public void setRightText(TextView view, int type) {
        switch (type) {
            case 1:
                view.setText("去交租");
                break;
            case 2:
                break;
            case 3:
                view.setText("去签约");
                break;
            case 4:
                view.setText("去选择");
                break;
        }
    }

    /**
     * Each case except 2 starts a screen with main_track as an extra, then cancels and clears a
     * shared MyApplcation field that must be non-null at that moment or cancel throws. Type 1
     * passes it as contractNo to the order detail screen, type 3 as contractNo to ActivityHuaBan
     * and type 4 as house_no to ActivityXuanZuKe.
     */
    public void setRightTextClick(TextView view, int type, String main_track) {
        switch (type) {
            case 1:
                Intent intent0 = new Intent(context, OrderDetailActivity.class);
                intent0.putExtra("contractNo", main_track);
                context.startActivity(intent0);
                MyApplcation.mYuQi.cancel();
                MyApplcation.mYuQi = null;
                break;
            case 2:
                break;
            case 3:
                Intent intent2 = new Intent(context, ActivityHuaBan.class);
                intent2.putExtra("contractNo", main_track);
                context.startActivity(intent2);
                MyApplcation.mQianDing.cancel();
                MyApplcation.mQianDing = null;
                break;
            case 4:
                Intent intent4 = new Intent(context, ActivityXuanZuKe.class);
                intent4.putExtra("house_no", main_track);
                context.startActivity(intent4);
                MyApplcation.mShenQin.cancel();
                MyApplcation.mShenQin = null;
                break;
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Inner class so it can read the adapter's type and look up only the views its layout holds;
     * the fields of the other mode stay null.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView item_left, item_right;
        TextView tet_content, tet_ok, tet_cancel;
        RelativeLayout rl_cancel, rl_ok;

        public MyViewHolder(View convertView) {
            super(convertView);
            if (type == 2) {
                tet_content = (TextView) convertView.findViewById(R.id.tet_content);
                tet_ok = (TextView) convertView.findViewById(R.id.tet_ok);
                tet_cancel = (TextView) convertView.findViewById(R.id.tet_cancel);
                rl_cancel = (RelativeLayout) convertView.findViewById(R.id.rl_cancel);
                rl_ok = (RelativeLayout) convertView.findViewById(R.id.rl_ok);
            } else {
                item_left = (TextView) convertView.findViewById(R.id.item_left);
                item_right = (TextView) convertView.findViewById(R.id.item_right);
            }
        }
    }

    /**
     * Called by UserPresenter with the reply; handlerError never returns null, so each call that
     * returns normally shows one of the two alerts.
     */
    @Override
    public void update(Observable o, Object arg) {
        ResultEntity resultEntity = handlerError(arg);
        if (resultEntity != null) {
            // A reply tagged "_qingdan_success" gets the confirmation alert; an error reply has
            // had its type set to EVENT_TYPE_UNKNOWN and gets the failure alert.
            if (resultEntity.getEventType() == "_qingdan_success") {
                ByAlert.alert("附件单已确认，及时交租");
            } else {
                ByAlert.alert("请求失败");
            }
        }
    }

    public ResultEntity handlerError(Object arg1) {
        // arg must be a ResultEntity or null; any other type makes the cast throw
        // ClassCastException.
        ResultEntity resultEntity = (ResultEntity) arg1; //返回服务器的数据解析
        if (resultEntity == null) {
            // A null reply becomes an error entity with code "-1", so callers always get an object
            // back.
            return new ResultEntity("-1", "数据格式错误!~", arg1);
        }
        if (resultEntity.hasError()) {
            resultEntity.setEventType(BaseOtherActivity.EVENT_TYPE_UNKNOWN);
        }
        return resultEntity;
    }
}
