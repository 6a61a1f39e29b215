/*
 * A fragment that loads the investment records for one id given in its arguments. It sends one
 * request with no paging. On success it fills the list view with a new adapter, and on failure it
 * shows an alert.
 */
package com.dalmenix.ihomebank.activity.finance.fragment;

import android.os.Bundle;

import com.dalmenix.ihomebank.R;
import com.dalmenix.ihomebank.adapter.jinrong.TouZiJiLuAdapter;
import com.dalmenix.ihomebank.base.BaseFragment;
import com.dalmenix.ihomebank.bean.ResultEntity;
import com.dalmenix.ihomebank.bean.TouZiJiLuBean;
import com.dalmenix.ihomebank.custom.MyListView;
import com.dalmenix.ihomebank.presenter.JinRongPresenter;
import com.dalmenix.ihomebank.util.ByAlert;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

public class JiLuActivity extends BaseFragment implements Observer {


    MyListView listView;
    TouZiJiLuAdapter adapter;
    JinRongPresenter presenter;
    String id;

    /**
     * The id goes into the arguments bundle, so onMyActivityCreated can read it after the fragment
     * is rebuilt.
     */
    public JiLuActivity(String id) {
        this.id=id;
        Bundle args = new Bundle();
        args.putString("id", id);
        setArguments(args);
    }

    public JiLuActivity() {
    }

    @Override
    public void onMyActivityCreated() {
        id = getArguments().getString("id");
        presenter=new JinRongPresenter(this);
        // The single request for this id; its result is handled in update().
        presenter.touZiJiLu(id);
    }

    @Override
    public int initView() {
        return R.layout.activity_ji_lu;
    }

    @Override
    public void update(Observable observable, Object data) {
        ResultEntity resultEntity=handlerError(data);
        if (resultEntity!=null){
            if (resultEntity.getEventType()== "_touzi_jilu_success"){
                TouZiJiLuBean info=(TouZiJiLuBean) resultEntity.getData();
                List<TouZiJiLuBean.A>list=new ArrayList<>();
                // An empty result leaves the list view as it was, and no adapter is created.
                if (info.getList().size()>0) {
                list.addAll(info.getList());
                // A new adapter is built for each successful result, using the item_toubiaojilu
                // row layout.
                adapter=new TouZiJiLuAdapter(getActivity(),list,R.layout.item_toubiaojilu);
                listView.setAdapter(adapter);
            }}

            if (resultEntity.getEventType()== "_touzi_jilu_fail"){
                ByAlert.alert(resultEntity.getData());
            }
        }
        // Runs for every update, even when handlerError gives null. Any exception is swallowed.
        try {
            closeProgressDialog();
        }catch (Exception e){}
    }
}
