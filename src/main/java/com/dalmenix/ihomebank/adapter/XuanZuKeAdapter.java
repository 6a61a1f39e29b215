/*
 * Shows each tenant applying for a house, with avatar, name, phone, application time, rental start
 * and end, intended rent and payment type. Pressing the jieshou button stores the applicant's id
 * and position and calls xuanZuKe with the applicant's uid, the current user's id, the house
 * number and "1". The HousePresenter reports back through update. The success branch shows the
 * message, opens ActivityMySign, drops the chosen applicant from datas, finishes the host Activity
 * and refreshes. The failure branch only shows the message.
 */
package com.dalmenix.ihomebank.adapter;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.view.View;

import com.dalmenix.ihomebank.R;
import com.dalmenix.ihomebank.activity.qianyue.ActivityMySign;
import com.dalmenix.ihomebank.bean.ResultEntity;
import com.dalmenix.ihomebank.bean.ZuKeBean;
import com.dalmenix.ihomebank.custom.RoundImageView;
import com.dalmenix.ihomebank.presenter.HousePresenter;
import com.dalmenix.ihomebank.support.commonadapter.MutiplyCommonAdapter;
import com.dalmenix.ihomebank.support.commonadapter.ViewHolder;
import com.dalmenix.ihomebank.util.ByAlert;
import com.dalmenix.ihomebank.util.SPUtils;
import com.dalmenix.ihomebank.util.TimesUtils;
import com.dalmenix.ihomebank.util.XImageLoader;

import java.util.List;
import java.util.Observable;
import java.util.Observer;

public class XuanZuKeAdapter extends MutiplyCommonAdapter<ZuKeBean> implements Observer{
    List<ZuKeBean> datas;
    int position ;
    protected String uid ;
    /**
     * Kept as an Activity rather than a Context because update both starts a new screen and
     * finishes this one.
     */
    Activity context  ;
    protected HousePresenter housepPresenter ;
    public XuanZuKeAdapter(Activity context, List<ZuKeBean> datas, int... layoutId) {
        super(context, datas, layoutId);
        this.context=context ;
        this.datas = datas;
        housepPresenter = new HousePresenter(this);
        uid = "" + SPUtils.get(context, null, "user_ID", ""); // 用户ID
    }
    @Override
    public void convert(ViewHolder holder, final ZuKeBean t, int i, final int position) {
        // The avatar loads only for a non-empty head URL; otherwise the view keeps whatever it
        // showed before.
        if(t.getHead()!=null&&!t.getHead().equals("")){
            XImageLoader.load(t.getHead(),(RoundImageView)holder.getView(R.id.roundImage));
        }
        Log.d("xuanzuke",t.getHouseNo());
        holder.setText(R.id.name,"租客姓名："+t.getRealname());
        holder.setText(R.id.mobile,"租客电话："+t.getMobile());
        // The application time is a numeric timestamp string formatted by TimesUtils; when it is
        // null the time line is left as it was, and non-numeric text throws.
        if(t.getApplyTime()!=null){
            holder.setText(R.id.time,"申请时间："+ TimesUtils.timeStamp2Date(Long.parseLong(t.getApplyTime())));
        }
        holder.setText(R.id.beizhu,"起租时间：" + t.getStarttime());
        holder.setText(R.id.beizhu2,"止租时间："+ t.getEndtime());
        holder.setText(R.id.beizhu3,"意向月租金："+ t.getMoney());
        holder.setText(R.id.beizhu4,"付款方式："+t.getPaytype());
        holder.setOnClickListener(R.id.jieshou, position, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Saved before the request so update can match the reply to this applicant; a
                // later click overwrites both values.
                shenQingId = t.getId();
                clickPosition = position ;
                housepPresenter.xuanZuKe(t.getUid(),uid,t.getHouseNo(),"1");
            }
        });
    }
    int clickPosition ;
    protected String shenQingHeTong;
    @Override
    public void getItemPosition(int position) {
        this.position = position;
    }
    protected String shenQingId ;
    @Override
    public int getItemViewType(int position) {
        // Both branches yield 0, so all rows share one layout.
        return position % 2 == 0 ? 0 :0 ;
    }

    @Override
    public void update(Observable observable, Object data) {
        ResultEntity entity = handlerError(data);
        if (entity == null) {
            return;
        }
        // Success branch: after the alert, the entry matching shenQingId starts the signing
        // screen, is removed, and the host Activity is finished; the loop breaks after one
        // removal.
        if (entity.getEventType() == "_XuanZuKe_success") {
            ByAlert.alert(entity.getData());
            for (ZuKeBean temp : datas) {
                if (temp.getId() == shenQingId) {
                    Intent intent = new Intent(context, ActivityMySign.class);
                    context.startActivity(intent);
                    datas.remove(temp);
                    context.finish();
                    notifyDataSetChanged();
                    break;
                }
            }
        } else if (entity.getEventType() == "_XuanZuKe_fail") {
            ByAlert.alert(entity.getData());
        }
    }
}
