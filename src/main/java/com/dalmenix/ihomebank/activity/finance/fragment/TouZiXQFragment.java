/*
 * Loads one project's detail and shows its fields as labelled lines. The constructor puts the id
 * into the fragment arguments. onMyActivityCreated reads the id back from there and requests the
 * detail through JinRongPresenter, whose reply reaches update().
 */
package com.dalmenix.ihomebank.activity.finance.fragment;

import android.os.Bundle;
import android.widget.TextView;

import com.dalmenix.ihomebank.R;
import com.dalmenix.ihomebank.base.BaseFragment;
import com.dalmenix.ihomebank.bean.ResultEntity;
import com.dalmenix.ihomebank.bean.TouZiXQBean;
import com.dalmenix.ihomebank.presenter.JinRongPresenter;
import com.dalmenix.ihomebank.util.ByAlert;

import java.util.Observable;
import java.util.Observer;

/**
 * 出借详情的“项目详情”页(BY_P2p_item)
 */
public class TouZiXQFragment extends BaseFragment implements Observer {

    TextView xq_title;
    TextView xq_type;
    TextView xq_method;
    TextView xq_qixian;
    TextView xq_ttsci;

    JinRongPresenter presenter;
    String id;

    public TouZiXQFragment(String id) {
        this.id = id;
        // Fragment arguments survive recreation through the empty constructor, while the id field
        // does not, so the id is also stored here.
        Bundle args = new Bundle();
        args.putString("id", id);
        setArguments(args);
    }

    public TouZiXQFragment() {
    }

    @Override
    public int initView() {
        return R.layout.fragment_touzi_xq;
    }

    @Override
    public void onMyActivityCreated() {
        // Reads the id from the arguments, not the field, so a recreated fragment still has it.
        id = getArguments().getString("id");
        presenter = new JinRongPresenter(this);
        presenter.detailP2p(id);
    }

    @Override
    public void update(Observable observable, Object data) {
        ResultEntity resultEntity = handlerError(data);
        if (resultEntity != null) {
            // On success each label is filled from the bean; on failure only an alert is shown.
            if (resultEntity.getEventType() == JinRongPresenter.tou_zi_xq_success) {
                TouZiXQBean bean = (TouZiXQBean) resultEntity.getData();
                xq_title.setText("项目名称：" + bean.getTitle());
                xq_type.setText("项目类型：" + bean.getDt_type_name());
                xq_method.setText("还款方式：" + bean.getDt_repayment_type_name());
                // The month count is parsed as an int. "3" shows "3个月"; "0" falls back to the day
                // count.
                if (Integer.parseInt(bean.getProject_duration_month()) > 0) {
                    xq_qixian.setText("项目期限：" + bean.getProject_duration_month() + "个月");
                } else {
                    xq_qixian.setText("项目期限：" + bean.getProject_duration_day() + "天");
                }
                // A null description is shown as empty text after the label.
                xq_ttsci.setText("项目描述：" + (bean.getDt_ttsci() == null ? "" : bean.getDt_ttsci()));
            } else if (resultEntity.getEventType() == JinRongPresenter.tou_zi_xq_fail) {
                ByAlert.alert(resultEntity.getMsg());
            }
        }
    }
}
