/*
 * Drives the home tab: a search entry, a banner carousel and a paged list of houses.
 * onMyActivityCreated binds the adapter to houseItems, shows a progress dialog and starts two
 * requests: the banner query and page 1 of the house query. Both presenters answer through
 * update(), which tells the replies apart by event type. pageNo is shared between the pull
 * callbacks and update(): the callbacks set it before each query, and update() replaces the list
 * on page 1 or steps pageNo back when a later page fails.
 */
package com.dalmenix.ihomebank;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalmenix.ihomebank.activity.home.ActivityHotSouSuo;
import com.dalmenix.ihomebank.activity.homefragment.HouseDetailActivity;
import com.dalmenix.ihomebank.adapter.HomeAdapter;
import com.dalmenix.ihomebank.base.BaseFragment;
import com.dalmenix.ihomebank.bean.HouseListBean;
import com.dalmenix.ihomebank.bean.LunBoBean;
import com.dalmenix.ihomebank.bean.ResultEntity;
import com.dalmenix.ihomebank.constants.NetPublicConstant;
import com.dalmenix.ihomebank.custom.CarouselView;
import com.dalmenix.ihomebank.custom.XListView;
import com.dalmenix.ihomebank.presenter.HousePresenter;
import com.dalmenix.ihomebank.presenter.UserPresenter;
import com.dalmenix.ihomebank.util.LoweImageView;
import com.dalmenix.ihomebank.util.SPUtils;
import com.dalmenix.ihomebank.util.XImageLoader;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

/**
 * 首页(第一个tab)：搜索入口、轮播图和房源列表
 */
public class HomeFragment extends BaseFragment implements View.OnClickListener, Observer, XListView.IXListViewListener {

    TextView home_search;
    CarouselView lunbo;
    XListView home_list;
    TextView no_data;
    View v_statusbar;

    private HousePresenter housePresenter;
    /**
     * Page of the last house query, starting at 1, sent as the page argument.
     */
    private int pageNo = 1;
    private HomeAdapter adapter;
    /**
     * The same list instance that HomeAdapter displays; update() changes it in place and then
     * notifies the adapter.
     */
    private List<HouseListBean.HouseItem> houseItems = new ArrayList<HouseListBean.HouseItem>();

    @Override
    public int initView() {
        return R.layout.fragment_home;
    }

    @Override
    public void onMyActivityCreated() {
        setStatusBarHeight(v_statusbar);
        housePresenter = new HousePresenter(this);
        adapter = new HomeAdapter(getActivity(), houseItems);
        home_list.setAdapter(adapter);
        home_list.setXListViewListener(this);
        home_list.setPullLoadEnable(true);
        home_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), HouseDetailActivity.class);
                // The stored user id, or an empty string when none is saved, is passed to the
                // detail screen as uid.
                intent.putExtra("uid", SPUtils.get(getActivity(), null, "user_ID", "") + "");
                // 列表前有一行下拉提示, position 1 是第一套房
                intent.putExtra("house_no", houseItems.get(position - 1).getHouseNo());
                startActivity(intent);
            }
        });
        // Only the house-query branches of update() close this dialog; the banner reply leaves it
        // open.
        showProgressDialog("数据加载中,请稍后", true);
        new UserPresenter(this).lunbo("1");
        queryHouse();
    }

    // 首页不按城市筛选，按服务器默认排序取第 pageNo 页
    private void queryHouse() {
        // Every filter is empty and the page size is fixed at 10; the page number and the stored
        // user id are the last two arguments.
        housePresenter.queryHouse("", "", "", "", "", "", "", "", "", "", "", "", "", "10", pageNo + "",
                SPUtils.get(getActivity(), null, "user_ID", "") + "");
    }

    @Override
    public void onRefresh() {
        pageNo = 1;
        queryHouse();
    }

    @Override
    public void onLoadMore() {
        // The page is advanced before the query. If that page fails, update() moves it back, so
        // the next load-more asks for the same page again: when page 3 fails, pageNo returns to 2
        // and the retry asks for 3.
        pageNo = pageNo + 1;
        queryHouse();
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
            // Both indicators are stopped because either a refresh or a load-more may have started
            // this query.
            home_list.stopLoadMore();
            home_list.stopRefresh();
            HouseListBean bean = (HouseListBean) resultEntity.getData();
            // 第一页替换列表，之后的页接在后面
            if (pageNo == 1) {
                houseItems.clear();
            }
            // A null bean or null data adds nothing; after a page-1 reply the list is then empty
            // and no_data is shown.
            if (bean != null && bean.getData() != null) {
                houseItems.addAll(bean.getData());
            }
            adapter.notifyDataSetChanged();
            no_data.setVisibility(houseItems.isEmpty() ? View.VISIBLE : View.GONE);
        } else if (resultEntity.getEventType() == HousePresenter.queryHouse_fail) {
            closeProgressDialog();
            home_list.stopLoadMore();
            home_list.stopRefresh();
            // Rolls back the page that failed, but never below 1.
            if (pageNo > 1) {
                pageNo = pageNo - 1;
            }
            no_data.setVisibility(houseItems.isEmpty() ? View.VISIBLE : View.GONE);
        } else if (resultEntity.getEventType() == UserPresenter.lunbo_success) {
            List<LunBoBean> banners = (List<LunBoBean>) resultEntity.getData();
            ArrayList<ImageView> albums = new ArrayList<ImageView>();
            // Builds one image view per banner. Its URL is IMAGE_URL plus the banner's img path,
            // and its tag is set to its index in the list.
            for (int i = 0; i < banners.size(); i++) {
                LoweImageView imageView = new LoweImageView(getActivity());
                imageView.setScaleType(ImageView.ScaleType.FIT_XY); //设置ImageView充满父容器
                XImageLoader.load(NetPublicConstant.IMAGE_URL + banners.get(i).getImg(), imageView);
                albums.add(imageView);
                imageView.setTag(i);
            }
            lunbo.setImageBitmaps(albums);
        }
    }
}
