/*
 * Shows one of two lists, picked by the intent's "type" extra: with type 0 a paged loan history,
 * and with any other value the still-unpaid instalments of the item given by "item_id". Requests
 * go through JinRongPresenter, and the results come back asynchronously to update() because the
 * screen is its Observer. update() turns each result into row maps in listItems, binds them with a
 * new SimpleAdapter and shows or hides the empty-state layout. Pull-to-refresh and onResume reload
 * page 1, and load-more asks for the next page.
 */
package com.dalmenix.ihomebank.activity.finance;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.dalmenix.ihomebank.R;
import com.dalmenix.ihomebank.base.BaseOtherActivity;
import com.dalmenix.ihomebank.base.MyApplcation;
import com.dalmenix.ihomebank.base.ptr.BasePtr;
import com.dalmenix.ihomebank.bean.CurrentDaiKuanBean;
import com.dalmenix.ihomebank.bean.HuanKuansBean;
import com.dalmenix.ihomebank.bean.ResultEntity;
import com.dalmenix.ihomebank.constants.NetPublicConstant;
import com.dalmenix.ihomebank.presenter.JinRongPresenter;
import com.dalmenix.ihomebank.util.ByAlert;
import com.dalmenix.ihomebank.util.DoubleUtil;
import com.dalmenix.ihomebank.util.SPUtils;
import com.dalmenix.ihomebank.util.TimesUtils;
import com.dalmenix.ihomebank.web.WebActivity;

import in.srain.cube.views.ptr.PtrDefaultHandler2;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Observable;
import java.util.Observer;

public class JieKuanRecordActivity extends BaseOtherActivity implements Observer{

    ImageView img_back;
    TextView txt_title;
    ListView list_record;
    Button btn_jiekuan;
    PtrFrameLayout ptr;
    RelativeLayout nodata;
    JinRongPresenter jinRongPresenter;
    String uid;
    /**
     * 0 selects the paged history mode, and any other value selects the instalment mode; only the
     * value 1 gets the repayment title and row clicks.
     */
    int type = 0;
    MyApplcation myApp;
    int itemId;
    private CurrentDaiKuanBean loanHistoryBean;
    private HuanKuansBean huanKUanDetailBean;
    /**
     * Rows for SimpleAdapter, each a map keyed by the adapter's "from" names; update() either
     * replaces this list or appends to it.
     */
    private ArrayList<HashMap<String, Object>> listItems = new ArrayList<>();
    public int totalCount;
    /**
     * 1-based page number that refreshList() sends; it is only used in history mode.
     */
    int currentPage = 1;
    @Override
    protected int layout_id() {
        return R.layout.activity_jie_kuan_record;
    }

    @Override
    protected void onInitController() {

    }

    @Override
    protected void onReadIntent(Bundle b) {

    }

    @Override
    protected void onInit() {
        myApp = (MyApplcation) getApplication();
        myApp.jieKuanRecordUI = this;
        BasePtr.setPagedPtrStyle(ptr);
        ptr.setPtrHandler(new PtrDefaultHandler2() {
            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {
                // The counter goes up before the request because refreshList() reads currentPage;
                // a failed page is not rolled back.
                currentPage++;
                refreshList();
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                currentPage = 1;
                refreshList();
            }
        });
        jinRongPresenter = new JinRongPresenter(this);
        // Concatenating with "" turns whatever SPUtils returns into a String for the presenter
        // calls.
        uid = SPUtils.get(this, null, "user_ID", "") + "";
        type = getIntent().getIntExtra("type", 0);
        itemId = getIntent().getIntExtra("item_id", 0);
        txt_title.setText(type == 1 ? "还款" : "借款记录");
        list_record.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // History rows ignore clicks. An instalment row opens its detail with the whole
                // bean, the row's item id and the row's index in the plan list.
                if (type == 1) {
                    Intent intent = new Intent(JieKuanRecordActivity.this, HuanKuanDetailActivity.class);
                    intent.putExtra("model", huanKUanDetailBean);
                    intent.putExtra("item_id", (int) listItems.get(position).get("item_id"));
                    intent.putExtra("position", (int) listItems.get(position).get("position"));
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * Only switches the empty-state overlay; the adapter is set by update() before this is called.
     */
    private void  initList(ArrayList<HashMap<String, Object>> listItems){
       if(listItems.size() <= 0){
           nodata.setVisibility(View.VISIBLE);
       }else{
           nodata.setVisibility(View.GONE);
       }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Going back to page 1 on every resume makes the list reload from the start, so changes
        // made on the detail screen show up.
        currentPage = 1;
        refreshList();
    }

    public void refreshList() {
        // History asks for 10 rows per page. Instalment mode fetches the whole plan for itemId and
        // ignores currentPage, so load-more just repeats the same request.
        if (type == 0) {
            jinRongPresenter.jiekuanHistory(uid, currentPage + "", "10");
        } else {
            jinRongPresenter.huanKuanDetail(uid, itemId + "");
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                this.finish();
                break;
            case R.id.btn_jiekuan:
                Intent intent = new Intent(this, WebActivity.class);
                intent.putExtra("url", NetPublicConstant.WEB_URL02 + "/loan/instruction");
                startActivity(intent);
                break;
        }
    }

    @Override
    public void update(Observable o, Object arg) {
        // Called first so the refresh or load-more indicator stops for every callback, including
        // errors and unmatched events.
        ptr.refreshComplete();
        ResultEntity resultEntity = handlerError(arg);
        if (resultEntity != null) {
            // A non-"0" code keeps the rows already shown and only shows the empty view if there
            // are none; it returns before totalCount is updated.
            if (!resultEntity.getCode().equals("0")) {
                ByAlert.alert(resultEntity.getMsg());
                initList(listItems);
                return;
            }
            if (resultEntity.getEventType() == "_jiekuanHistory_success") {
                loanHistoryBean = (CurrentDaiKuanBean) resultEntity.getData();
                if (loanHistoryBean != null) {
                    if (loanHistoryBean.getList().size() > 0) {
                        // Page 1 starts a new list and later pages append to it. An empty page
                        // skips this block, so the existing rows and adapter stay as they are.
                        if (currentPage == 1) {
                            listItems = new ArrayList<>();
                        }
                        for(int i=0;i<loanHistoryBean.getList().size();i++){
                            HashMap<String,Object> maps = new HashMap<String,Object>();
                            maps.put("date", TimesUtils.getStringToDateFive(loanHistoryBean.getList().get(i).getLoan_time()));
                            // The amount is divided by 100 and turned into text, e.g. 12345
                            // becomes "123.45".
                            maps.put("money", (loanHistoryBean.getList().get(i).getTotal_money()/100.0)+"");
                            listItems.add(maps);
                        }
                        SimpleAdapter mSimpleAdapter = new SimpleAdapter(JieKuanRecordActivity.this, listItems, R.layout.item_record_huankuan, new String[]{"date","money"}, new int[]{R.id.txt_date,R.id.money1});
                        list_record.setAdapter(mSimpleAdapter);
                    }
                    initList(listItems);
                }
            } else if (resultEntity.getEventType() == "_jiekuanHistory_fail") {
                ByAlert.alert(resultEntity.getData());
            } else if (resultEntity.getEventType() == "_huanKuanDetail_success") {
                huanKUanDetailBean =(HuanKuansBean) resultEntity.getData();
                listItems=new ArrayList<>();
                // Instalments with has_pay == 1 are left out. "position" keeps the plan index, not
                // the row index: for a plan [paid, unpaid], row 0 stores position 1.
                for(int i=0;i<huanKUanDetailBean.getPlan().size();i++){
                    if(huanKUanDetailBean.getPlan().get(i).getHas_pay()!=1){
                        HashMap<String,Object> maps=new HashMap<String,Object>();
                        maps.put("date", TimesUtils.getStringToDateFour(huanKUanDetailBean.getPlan().get(i).getCan_pay_end() + ""));
                        maps.put("money", DoubleUtil.doubleTransform(huanKUanDetailBean.getPlan().get(i).getTotal()));
                        // When overdue_money is the empty string, the label shows only the
                        // interest; otherwise it shows the interest and then the late fee.
                        maps.put("lixi",(huanKUanDetailBean.getPlan().get(i).getOverdue_money().equals(""))? "含利息"+DoubleUtil.doubleTransform(huanKUanDetailBean.getPlan().get(i).getAccrual()+""):"含利息"+DoubleUtil.doubleTransform(huanKUanDetailBean.getPlan().get(i).getAccrual()+"")+"  滞纳金"+DoubleUtil.doubleTransform(huanKUanDetailBean.getPlan().get(i).getOverdue_money()));
                        maps.put("arrow",R.drawable.jiantou_gray);
                        maps.put("item_id",huanKUanDetailBean.getPlan().get(i).getItem());
                        maps.put("position",i);
                        listItems.add(maps);
                    }

                }
                // The same row layout is used as in history mode but with different bindings: here
                // the date goes into money1 and the amount into txt_money.
                SimpleAdapter mSimpleAdapter=new SimpleAdapter(JieKuanRecordActivity.this,listItems,R.layout.item_record_huankuan,new String[]{"date","money","lixi","arrow"},new int[]{R.id.money1,R.id.txt_money,R.id.txt_lixi,R.id.arrow});
                list_record.setAdapter(mSimpleAdapter);
                initList(listItems);
            } else if (resultEntity.getEventType() == "_huanKuanDetail_fail") {
                ByAlert.alert(resultEntity.getData());
            }

        }
        // After every callback except the error-code return, this equals the number of rows
        // currently held.
        totalCount = listItems.size();
    }
}
