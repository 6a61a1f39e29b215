package com.dalmenix.ihomebank;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.dalmenix.ihomebank.activity.home.ActivityHotSouSuo;
import com.dalmenix.ihomebank.activity.homefragment.HouseDetailActivity;
import com.dalmenix.ihomebank.adapter.HomeAdapter;
import com.dalmenix.ihomebank.base.BaseFragment;
import com.dalmenix.ihomebank.bean.HouseListBean;
import com.dalmenix.ihomebank.bean.ResultEntity;
import com.dalmenix.ihomebank.presenter.HousePresenter;
import com.dalmenix.ihomebank.util.SPUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

/**
 * 首页(第一个tab)：搜索入口和房源列表
 */
public class HomeFragment extends BaseFragment implements View.OnClickListener, Observer {

    TextView home_search;
    ListView home_list;
    TextView no_data;

    private HousePresenter housePresenter;
    private HomeAdapter adapter;
    private List<HouseListBean.HouseItem> houseItems = new ArrayList<HouseListBean.HouseItem>();

    @Override
    public int initView() {
        return R.layout.fragment_home;
    }

    @Override
    public void onMyActivityCreated() {
        housePresenter = new HousePresenter(this);
        adapter = new HomeAdapter(getActivity(), houseItems);
        home_list.setAdapter(adapter);
        home_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), HouseDetailActivity.class);
                intent.putExtra("uid", SPUtils.get(getActivity(), null, "user_ID", "") + "");
                intent.putExtra("house_no", houseItems.get(position).getHouseNo());
                startActivity(intent);
            }
        });
        showProgressDialog("数据加载中,请稍后", true);
        // 首页不按城市筛选，按服务器默认排序取第一页
        housePresenter.queryHouse("", "", "", "", "", "", "", "", "", "", "", "", "", "10", "1",
                SPUtils.get(getActivity(), null, "user_ID", "") + "");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.home_search:
                startActivity(new Intent(getActivity(), ActivityHotSouSuo.class));
                break;
        }
    }

    @Override
    public void update(Observable o, Object arg) {
        ResultEntity resultEntity = handlerError(arg);
        if (resultEntity.getEventType() == HousePresenter.queryHouse_success) {
            closeProgressDialog();
            HouseListBean bean = (HouseListBean) resultEntity.getData();
            houseItems.clear();
            if (bean != null && bean.getData() != null) {
                houseItems.addAll(bean.getData());
            }
            adapter.notifyDataSetChanged();
            no_data.setVisibility(houseItems.isEmpty() ? View.VISIBLE : View.GONE);
        } else if (resultEntity.getEventType() == HousePresenter.queryHouse_fail) {
            closeProgressDialog();
            no_data.setVisibility(View.VISIBLE);
        }
    }
}
