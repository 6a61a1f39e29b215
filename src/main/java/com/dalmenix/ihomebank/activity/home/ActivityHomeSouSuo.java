/*
 * Shows a pageable list of houses for the city stored in preferences and lets the user narrow it
 * with area, rent, sort and more popups. onInit resolves the city name to a code through a local
 * SQLite table. That lookup also creates the HousePresenter and asks it for the filter options,
 * and then the first house query runs. Most queries send the shared filter fields and pageNo, and
 * results come back through update, which replaces the list on page 1 and appends on later pages.
 * The popups read option lists that update fills, so they stay empty until the area request
 * succeeds.
 */
package com.dalmenix.ihomebank.activity.home;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dalmenix.ihomebank.R;
import com.dalmenix.ihomebank.activity.homefragment.HouseDetailActivity;
import com.dalmenix.ihomebank.adapter.AreaChildAdapter;
import com.dalmenix.ihomebank.adapter.ChooseAreaAdapter;
import com.dalmenix.ihomebank.adapter.HomeAdapter;
import com.dalmenix.ihomebank.adapter.HuXingAdapter;
import com.dalmenix.ihomebank.adapter.OrderAdapter;
import com.dalmenix.ihomebank.adapter.TeSeAdapter;
import com.dalmenix.ihomebank.adapter.ZuJinAdapter;
import com.dalmenix.ihomebank.base.BaseOtherActivity;
import com.dalmenix.ihomebank.bean.HouseListBean;
import com.dalmenix.ihomebank.bean.HouseListBeanCopy;
import com.dalmenix.ihomebank.bean.ResultEntity;
import com.dalmenix.ihomebank.bean.SouSuoBean;
import com.dalmenix.ihomebank.constants.SPContants;
import com.dalmenix.ihomebank.custom.XListView;
import com.dalmenix.ihomebank.db.DBManager;
import com.dalmenix.ihomebank.presenter.HousePresenter;
import com.dalmenix.ihomebank.util.ByAlert;
import com.dalmenix.ihomebank.util.SPUtils;
import com.dalmenix.ihomebank.util.liandong.DoubleListPopViewUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

/**
 * Acts as the Observer for presenter results and as the XListView listener for pull-to-refresh and
 * load-more, so paging and results meet in this one class.
 */
public class ActivityHomeSouSuo extends BaseOtherActivity implements Observer,AdapterView.OnItemClickListener,XListView.IXListViewListener{

    private ImageView sousuo_finish;
    private EditText sousuo_txt;
    private XListView sousuo_listview;
    TextView no_data;
    TextView li_history_search;
    TextView hot_search;
    private ImageView sousuo_dingwei;
    private LinearLayout sousuo_weizhi;
    private LinearLayout sousuo_zujin;
    private LinearLayout sousuo_paixu;
    private LinearLayout sousuo_gengduo;
    String uid;
    HomeAdapter adapter;
    LinearLayout main;
    private DBManager dbManager;
    private SQLiteDatabase database;
    HousePresenter housePresenter;
    private PopupWindow mPopWin;
    private ListView rootList;
    private FrameLayout flChild;
    private ListView childList;
    private List<SouSuoBean> arrayLists = new ArrayList<SouSuoBean>();
    /**
     * Area entries from the area response; showPopupWindow builds its root list from them and
     * shows nothing while this is empty.
     */
    List<HouseListBeanCopy.HouseItem> arrayArea = new ArrayList<HouseListBeanCopy.HouseItem>();
    /**
     * Zones of the area last tapped in showPopupWindow's root list; that popup's child-list click
     * reads its value from here.
     */
    List<HouseListBeanCopy.HouseItem.InnerItem> innerItemsArray = new ArrayList<HouseListBeanCopy.HouseItem.InnerItem>();
    List<HouseListBeanCopy.HouseItem> area = new ArrayList<HouseListBeanCopy.HouseItem>();

    /**
     * Filter option lists that update appends to on each area success; the popups bind their
     * adapters straight to these lists.
     */
    List<HouseListBeanCopy.Rental> rental = new ArrayList<HouseListBeanCopy.Rental>();
    List<HouseListBeanCopy.Acreage> acreage = new ArrayList<HouseListBeanCopy.Acreage>();
    List<HouseListBeanCopy.HouseType> houseType = new ArrayList<HouseListBeanCopy.HouseType>();
    List<HouseListBeanCopy.RentType> rentType = new ArrayList<HouseListBeanCopy.RentType>();
    List<HouseListBeanCopy.Orientation> orientation = new ArrayList<HouseListBeanCopy.Orientation>();
    List<HouseListBeanCopy.Floor> floor = new ArrayList<HouseListBeanCopy.Floor>();
    List<HouseListBeanCopy.Source> source = new ArrayList<HouseListBeanCopy.Source>();
    List<HouseListBeanCopy.HouseTag> houseTag = new ArrayList<HouseListBeanCopy.HouseTag>();
    List<HouseListBeanCopy.Order> order = new ArrayList<HouseListBeanCopy.Order>();
    private GridView gridView;
    private GridView guigeContainer2;
    private HouseListBean houseListBean;
    /**
     * Current filter values sent with each query; an empty string means no filter on that field,
     * and a value stays in effect until another pick or reset changes it.
     */
    protected String areaOrZone = "";
    protected String searchText = "";
    protected String aceage = "";
    protected String rentalMoney = "";
    protected String house_tag = "";
    /**
     * Page asked for by the next query: set to 1 by new searches and filter picks, raised by
     * onLoadMore, and lowered again when a later page fails.
     */
    protected int pageNo = 1;
    protected String orderType = "";
    protected String house_type = "";
    /**
     * Shared by the rent, sort and more popups; each opening replaces it, so a dismiss acts on the
     * most recently shown one.
     */
    PopupWindow popupWindow;
    /**
     * Backing list of the HomeAdapter; update changes it in place and then notifies the adapter,
     * so the reference is kept for the life of the activity.
     */
    private ArrayList<HouseListBean.HouseItem> houseItems;

    private String city;
    /**
     * Filled by getCityCode and sent as the first argument of every house query.
     */
    private String cityCode;
    private HuXingAdapter huXingAdapter;
    private LinearLayout layout;
    private TeSeAdapter teseAdapter;

    @Override
    protected int layout_id() {
        return R.layout.activity_home_sousuo;
    }
    View v_statusbar;
    @Override
    protected void onInit() {
        setStatusBarHeight(v_statusbar);
        li_history_search.setVisibility(View.GONE);
        hot_search.setVisibility(View.GONE);
        // The dialog is closed in update when the next presenter event arrives, whether it is the
        // area result or the house result.
        showProgressDialog("正在努力搜索,请稍后...", false);
        sousuo_dingwei.setVisibility(View.GONE);
        houseItems = new ArrayList<HouseListBean.HouseItem>();
        adapter = new HomeAdapter(this,houseItems);
        sousuo_listview.setAdapter(adapter);
        uid = SPUtils.get(this,null,"user_ID","")+"";
        sousuo_listview.setAdapter(adapter);
        // The keyword arrives as the "hot" extra and is put in the box, because later queries read
        // the box text rather than searchText.
        searchText = getIntent().getStringExtra("hot");
        sousuo_txt.setText(searchText);
         dbManager = new DBManager(this);
        dbManager.openDateBase();
        dbManager.closeDateBase();
        // This handle is the one getCityCode queries and then closes.
        database = SQLiteDatabase.
                openOrCreateDatabase(DBManager.DB_PATH
                        + "/china_city_name.db", null);
        city = SPUtils.get(this,null,SPContants.SELECT_CITY, "")+"";
        // city is built by string concatenation and so is never null; an empty stored city still
        // goes through, and getCityCode then looks up a fixed default city name.
        if(city!=null){
            // getCityCode also creates housePresenter and requests the area and filter options, so
            // the query below relies on it having found a code.
            cityCode = getCityCode(city);
            // First page with a page size of ten; all filters are still at their empty starting
            // values here.
            housePresenter.queryHouse(cityCode, sousuo_txt.getText().toString().trim(), areaOrZone, rentalMoney, "", house_type, "", "", "", "", "", house_tag, orderType, "10", pageNo + "", uid);
        }
        popupWindow = new PopupWindow();
        sousuo_listview.setXListViewListener(this);
        sousuo_listview.setPullLoadEnable(true);
        sousuo_listview.setPullRefreshEnable(true);
        sousuo_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // houseListBean is set only when a house query succeeds, so a tap before that is
                // refused.
                if(houseListBean==null){
                    ByAlert.alert("数据有误,请查看网络...");
                    return;
                }
                if(houseItems.size()>0){
                    String uid = SPUtils.get(ActivityHomeSouSuo.this,null,"user_ID", "")+"";
                    Intent intent = new Intent(ActivityHomeSouSuo.this,HouseDetailActivity.class);
                    intent.putExtra("uid", uid);
                    // The click position is shifted down by one to index houseItems, so position 1
                    // opens houseItems.get(0).
                    intent.putExtra("house_no", houseItems.get(position-1).getHouseNo());
                    startActivity(intent);
                }else{
                    ByAlert.alert("数据有误,请查看网络...");
                }

            }
        });
        sousuo_txt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The empty check runs before the action check, so any editor action on an empty
                // box shows the alert and is not consumed.
                if(sousuo_txt.getText().toString().equals("")){
                    ByAlert.alert("请输入搜索关键词");
                    return false;
                }
                // Accepts the keyboard's search action or an Enter key event; event can be null,
                // hence the null check before reading its key code.
                if (actionId == EditorInfo.IME_ACTION_SEARCH || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    String  key = sousuo_txt.getText().toString();
                    // A new keyword starts from page 1, so update clears the old results instead
                    // of appending.
                    pageNo = 1;
                    housePresenter.queryHouse(cityCode, key, areaOrZone, rentalMoney, "", house_type, "", "", "", "", "", house_tag, orderType, "10", pageNo + "", uid);
                    return true;
                }
                return false;
            }
        });

    }

    @Override
    protected void onReadIntent(Bundle intent) {

    }

    @Override
    protected void onInitController() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.sousuo_weizhi://位置
                showAreaPopBtn();
                break;
            case R.id.sousuo_zujin://租金
                PuPoZuJin(v);
                break;
            case R.id.sousuo_paixu://排序
                PuPoPaiXu(v);
                break;
            case R.id.sousuo_gengduo://更多
                PuPoGengDuo(v);
                break;
            case R.id.sousuo_finish:
                finish();
                break;
            case R.id.sousuo_dingwei:
                // Searches by keyword alone: every filter and both paging arguments are sent
                // empty, and pageNo is left as it is.
                String  key = sousuo_txt.getText().toString();
                if(key.equals("")){
                    ByAlert.alert(getString(R.string.msg));
                }else{
                    housePresenter.queryHouse(cityCode, key, "", "", "", "", "", "", "", "", "", "", "", "", "", uid);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Looks up the cityID for the given city name in hat_city, then starts the area request when a
     * code is found. The name is matched exactly. An empty name falls back to the fixed default.
     */
    private String getCityCode(String city) {
        Cursor cursor = null;
        if (database != null) {
            cursor = database.query("hat_city", new String[] { "cityID" }, "city=?",
                    new String[] { (city.equals("") ? "杭州市" : city) }, null, null,
                    null);
        }
        if (cursor != null) {
            // With several matching rows the last one read wins; with none, cityCode keeps its
            // earlier value, which is null on first use.
            while (cursor.moveToNext()) {
                cityCode = cursor.getString(0);

            }
            cursor.close();
        }

        // The handle opened in onInit is closed here, so any later query must open its own, as
        // getArea does through dbManager.
        if (database != null) {
            database.close();
        }
        Log.v("cityId", cityCode + "---------------" + city);
        // Without a code no presenter is created, so the area popups have nothing to show.
        if(cityCode!=null){
            getListViewData(cityCode);
        }
        return cityCode;
    }

    /**
     * Queries hat_area rows whose father column equals the argument, on a handle from dbManager
     * that replaces the database field; the rows are read through and the cursor closed without
     * keeping any values.
     */
    private void getArea(String father) {
        database = dbManager.openDateBase();

        Cursor cursor = null;
        if (database != null) {
            cursor = database.query("hat_area", null,
                    "father=?", new String[] { father }, null, null, null);
        }
        if (cursor != null) {
            while (cursor.moveToNext()) {
            }
            cursor.close();
        }
    }

    /**
     * Creates the presenter with this activity; housePresenter is null until this runs, and every
     * query goes through it.
     */
    private void getListViewData(String cityCode) {
        housePresenter = new HousePresenter(this);
        housePresenter.getAreaByCityCode(cityCode);
    }

    private DoubleListPopViewUtil areaPopupWindow;
    /**
     * Builds a new two-level area popup from the lists update filled: oneList holds area names,
     * twoList the zone names shown under each area, and threeList the matching zone values sent to
     * the server.
     */
    private void showAreaPopBtn() {
        areaPopupWindow = new DoubleListPopViewUtil(this, sousuo_weizhi, oneList, twoList) {
            @Override
            public void onRootListviewOnClick(View view, int positionFirst) {
                 // Only remembers the tapped area; the zone tap uses it to pick the right row of
                 // threeList.
                 selectedPosition = positionFirst;
            }

            @Override
            public void onSubListviewOnClick(View view, int positionSecond) {
                pageNo = 1;
                // The three lists are parallel, so for area 0 with zones named A and B, picking
                // area 0 and then zone 1 sends threeList.get(0).get(1), the value behind B.
                areaOrZone = threeList.get(selectedPosition).get(positionSecond);
                // An empty zone value still overwrites areaOrZone but neither runs a query nor
                // closes the popup.
                if(!areaOrZone.equals("")&&threeList.size()>0){
                    housePresenter.queryHouse(cityCode, sousuo_txt.getText().toString().trim(), areaOrZone, rentalMoney, "", house_type, "", "", "", "", "", house_tag, orderType, "10", pageNo + "", uid);
                    areaPopupWindow.dismiss();
                }

            }
        };
        areaPopupWindow.show();


    }
    /**
     * Area row last tapped in the area popup; it starts at 0, so a zone tap before any area tap
     * reads the first area's values.
     */
    private int selectedPosition;
    /**
     * Alternative area picker built from arrayArea with a root list of areas and a child list of
     * zones; nothing is shown when arrayArea is empty.
     */
    private void showPopupWindow(int w, int h) {

        layout = (LinearLayout) LayoutInflater.from(this)
                .inflate(R.layout.popup_choose_area, null);
        rootList = (ListView) layout.findViewById(R.id.rootcategory);
        if(arrayArea!=null&&arrayArea.size()>0){
            ChooseAreaAdapter adapter = new ChooseAreaAdapter(this,arrayArea);
            rootList.setAdapter(adapter);
            flChild = (FrameLayout) layout.findViewById(R.id.child_lay);
            childList = (ListView) layout.findViewById(R.id.childcategory);
            // The child list starts with the root adapter but stays hidden until an area with
            // zones is tapped, which swaps in an AreaChildAdapter.
            childList.setAdapter(adapter);
            flChild.setVisibility(View.INVISIBLE);
            // Created focusable, so it takes input while shown; the background drawable set next
            // lets a touch outside close it.
            mPopWin = new PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, true);
            mPopWin.setBackgroundDrawable(new BitmapDrawable());
            mPopWin.showAsDropDown(sousuo_weizhi, 5, 1);
            mPopWin.update();

            rootList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    if (arrayArea != null && arrayArea.size() > 0) {

                        // Loads the tapped area's zones; an area with no zones hides the child
                        // list again.
                        innerItemsArray = arrayArea.get(position).getAreaZone();
                        if (innerItemsArray.size() > 0) {
                            flChild.setVisibility(View.VISIBLE);
                            AreaChildAdapter adapter = new AreaChildAdapter(ActivityHomeSouSuo.this,
                                    innerItemsArray);
                            childList.setAdapter(adapter);
                        } else {
                            flChild.setVisibility(View.INVISIBLE);
                        }
                    }
                }
            });
            childList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The chosen zone value becomes the area filter, and the query restarts from
                    // page 1.
                    areaOrZone = innerItemsArray.get(position).getValue();//获取地址
                    if (innerItemsArray != null && innerItemsArray.size() > 0) {
                        mPopWin.dismiss();
                        pageNo = 1;
                        housePresenter.queryHouse(cityCode, sousuo_txt.getText().toString().trim(), areaOrZone, rentalMoney, "", house_type, "", "", "", "", "", house_tag, orderType, "10", pageNo + "", uid);
                    }
                }
            });


        }

    }

    /**
     * Rent popup: lists the rental options, and a tap dismisses it, stores the option value as
     * rentalMoney and queries page 1 with the other filters unchanged.
     */
    private void PuPoZuJin(View v){
        View view1 = LayoutInflater.from(this).inflate(R.layout.pop_zujin,null);
        ListView listView = (ListView) view1.findViewById(R.id.listView);
        ZuJinAdapter adapter1 = new ZuJinAdapter(this,rental,R.layout.item_simple_list);
        listView.setAdapter(adapter1);
         popupWindow = new PopupWindow(view1, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.showAsDropDown(v);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
               popupWindow.dismiss();
                pageNo = 1;
                HouseListBeanCopy.Rental rental1= rental.get(position);
                rentalMoney = rental1.getValue();
                // This is the only query that puts aceage in the fifth argument; the others send
                // an empty string there.
                housePresenter.queryHouse(cityCode, sousuo_txt.getText().toString().trim(), areaOrZone, rentalMoney, aceage, house_type, "", "", "", "", "", house_tag, orderType, "10", pageNo + "", uid);
            }
        });
    }
    /**
     * Sort popup: the tapped order option becomes orderType and the list is reloaded from page 1.
     */
    private void PuPoPaiXu(View v){
        View view1 = LayoutInflater.from(this).inflate(R.layout.pop_zujin,null);
        ListView listView = (ListView) view1.findViewById(R.id.listView);
        OrderAdapter adapter1 = new OrderAdapter(this,order,R.layout.item_simple_list);
        listView.setAdapter(adapter1);
        popupWindow = new PopupWindow(view1, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                popupWindow.dismiss();
                orderType =  order.get(position).getValue();
                pageNo = 1;
                housePresenter.queryHouse(cityCode, sousuo_txt.getText().toString().trim(), areaOrZone, rentalMoney, "", house_type, "", "", "", "", "", house_tag, orderType, "010", pageNo + "", uid);

            }
        });
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.showAsDropDown(v);
    }
    /**
     * "More" popup with two grids, house types and house tags. A tap only stores the value and
     * highlights the cell; nothing is queried until OK is pressed.
     */
    private void PuPoGengDuo(View v){
        View view1 = LayoutInflater.from(this).inflate(R.layout.pop_gengduo,null);
        TextView ok = (TextView) view1.findViewById(R.id.ok);
        TextView reset = (TextView) view1.findViewById(R.id.reset);
        gridView = (GridView) view1.findViewById(R.id.guigeContainer);
        guigeContainer2 = (GridView) view1.findViewById(R.id.guigeContainer2);
        gridView.setAdapter(new HuXingAdapter(this,houseType,R.layout.item_other_simple_list));
        huXingAdapter = new HuXingAdapter(this,houseType,R.layout.item_huxing);
        gridView.setAdapter(huXingAdapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only one house type is kept at a time; a second tap replaces house_type and
                // moves the highlight.
                HouseListBeanCopy.HouseType houseT = houseType.get(position);
                huXingAdapter.setCurrentItem(position);
                house_type = houseT.getValue();
            }
        });
        reset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               // Clears both selections and their highlights but leaves the popup open and runs no
               // query; OK then searches without them.
               house_tag = "";
               house_type="";
                huXingAdapter.setCurrentItem(-1);
                teseAdapter.setCurrentItem(-1);
            }
        });
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Applies house_type and house_tag together with the current area, rent and sort
                // filters, starting again from page 1.
                popupWindow.dismiss();
                pageNo = 1;
                housePresenter.queryHouse(cityCode, sousuo_txt.getText().toString().trim(), areaOrZone, rentalMoney, "", house_type, "", "", "", "", "", house_tag, orderType, "10", pageNo + "", uid);
            }
        });
        teseAdapter = new TeSeAdapter(this,houseTag,R.layout.item_huxing);
        guigeContainer2.setAdapter(teseAdapter);
        guigeContainer2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                HouseListBeanCopy.HouseTag houseT = houseTag.get(position);
                house_tag = houseT.getValue();
                teseAdapter.setCurrentItem(position);
            }
        });
        popupWindow = new PopupWindow(view1, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.showAsDropDown(v);
    }

    @Override
    public void update(Observable o, Object arg) {
        ResultEntity resultEntity = handlerError(arg);
        if (resultEntity != null) {
            if (resultEntity.getEventType() == HousePresenter.queryHouse_success) {
                houseListBean = (HouseListBean) resultEntity.getData();
                // A null body shows the no-data view, closes the loading indicators and progress
                // dialog, and returns.
                if(houseListBean==null){
                    no_data.setVisibility(View.VISIBLE);
                    sousuo_listview.setVisibility(View.GONE);
                    try {
                        stopLoad();
                    } catch (Exception e) {
                    }
                    try {
                        closeProgressDialog();
                    } catch (Exception e) {
                    }
                    return;
                }
                // Page 1 means a new search or refresh, so old rows are dropped; later pages are
                // appended to what is already shown.
                if(pageNo==1){
                    houseItems.clear();
                }
                houseItems.addAll(houseListBean.getData());
                // An empty first page shows the no-data view; the adapter is only notified in the
                // non-empty branch.
                if(houseItems.size()<=0){
                    no_data.setVisibility(View.VISIBLE);
                    sousuo_listview.setVisibility(View.GONE);
                    try {
                        stopLoad();
                    } catch (Exception e) {
                    }
                }else{
                    no_data.setVisibility(View.GONE);
                    sousuo_listview.setVisibility(View.VISIBLE);
                    adapter.notifyDataSetChanged();
                    try {
                        stopLoad();
                    } catch (Exception e) {
                    }
                }

            }else if(resultEntity.getEventType()==HousePresenter.queryHouse_fail){
                try {
                    stopLoad();
                } catch (Exception e) {
                }
                // Undoes the raise made by onLoadMore, so if page 3 fails pageNo drops back to 2
                // and the next load-more asks for page 3 again; a failed page 1 stays at 1.
                if (pageNo > 1) {
                    pageNo = pageNo - 1;
                }
                ByAlert.alert(resultEntity.getData());
            } else if (resultEntity.getEventType() == HousePresenter.queryHouseArea_success) {
                HouseListBeanCopy houseBean = (HouseListBeanCopy) resultEntity.getData();
                if(houseBean!=null){
                    // Builds the three parallel lists: for area i, oneList gets its name and
                    // twoList and threeList each get a list of its zones' names and values in the
                    // same order.
                    for (int i=0;i<houseBean.getArea().size();i++){
                        oneList.add(houseBean.getArea().get(i).getName());
                        List<String> list1 = new ArrayList<String>();
                        List<String> list2 = new ArrayList<String>();
                        for (int j=0;j<houseBean.getArea().get(i).getAreaZone().size();j++){
                            list1.add(houseBean.getArea().get(i).getAreaZone().get(j).getName());
                            list2.add(houseBean.getArea().get(i).getAreaZone().get(j).getValue());
                        }
                        twoList.add(list1);
                        threeList.add(list2);
                    }
                    // Each success appends rather than replaces, so a second area result would
                    // list every option twice.
                    arrayArea.addAll(houseBean.getArea());
                    rental.addAll(houseBean.getRental());
                    acreage.addAll(houseBean.getAcreage());
                    houseType.addAll(houseBean.getHouseType());
                    rentType.addAll(houseBean.getRentType());
                    orientation.addAll(houseBean.getOrientation());
                    floor.addAll(houseBean.getFloor());
                    source.addAll(houseBean.getSource());
                    houseTag.addAll(houseBean.getHouseTag());
                    order.addAll(houseBean.getOrder());
                }
            }else if(resultEntity.getEventType() == HousePresenter.queryHouseArea_fail){
                ByAlert.alert(resultEntity.getData());
            }
        }
        // Closes the progress dialog shown in onInit for every event but a null house list, which
        // closes it itself.
        try {
            closeProgressDialog();
        } catch (Exception e) {
        }
    }
    /**
     * Area names for the root list of the area popup, filled by update.
     */
    private List<String> oneList=new ArrayList<String>();
    /**
     * Per-area zone names, index-aligned with oneList.
     */
    private List<List<String>> twoList=new ArrayList<List<String>>();
    /**
     * Per-area zone values, index-aligned with twoList and read by the area popup's zone click.
     */
    private List<List<String>> threeList=new ArrayList<List<String>>();
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        parent.getId();
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh reloads page 1 with the current keyword and filters, which replaces the
        // list in update.
        pageNo = 1;
        housePresenter.queryHouse(cityCode, sousuo_txt.getText().toString().trim(), areaOrZone, rentalMoney, "", house_type, "", "", "", "", "", house_tag, orderType, "10", pageNo + "", uid);
    }

    @Override
    public void onLoadMore() {
        // Asks for the next page; update appends it on success and lowers pageNo again on failure.
        pageNo = pageNo + 1;
        housePresenter.queryHouse(cityCode, sousuo_txt.getText().toString().trim(), areaOrZone, rentalMoney, "", house_type, "", "", "", "", "", house_tag, orderType, "10", pageNo + "", uid);
    }
    /**
     * Ends both the load-more and the refresh indicators; update calls it after each house result,
     * so whichever gesture started the request is finished.
     */
    public void stopLoad() {
        sousuo_listview.stopLoadMore();
        sousuo_listview.stopRefresh();
    }
}
