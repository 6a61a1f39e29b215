/*
 * Search entry screen. It fills the search box from the "content" intent extra and turns the saved
 * city name into a city ID through the local china_city_name.db. It then asks HousePresenter for
 * that city's hot search words, and the answer arrives in update(), which this activity implements
 * as an Observer. Hot words and the search history, reloaded from RecordDBManager on every
 * onResume, are both drawn as clickable tags whose view tag holds the word itself. Submitting a
 * keyboard search or tapping a tag opens ActivityHomeSouSuo with the word in the "hot" extra;
 * typed searches are saved to history first.
 */
package com.dalmenix.ihomebank.activity.home;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalmenix.ihomebank.R;
import com.dalmenix.ihomebank.adapter.HuXingAdapter;
import com.dalmenix.ihomebank.adapter.TeSeAdapter;
import com.dalmenix.ihomebank.base.BaseOtherActivity;
import com.dalmenix.ihomebank.bean.HouseListBean;
import com.dalmenix.ihomebank.bean.HouseListBeanCopy;
import com.dalmenix.ihomebank.bean.ResultEntity;
import com.dalmenix.ihomebank.bean.SouSuoBean;
import com.dalmenix.ihomebank.constants.SPContants;
import com.dalmenix.ihomebank.custom.FlowLayout;
import com.dalmenix.ihomebank.custom.XListView;
import com.dalmenix.ihomebank.db.DBManager;
import com.dalmenix.ihomebank.db.RecordDBManager;
import com.dalmenix.ihomebank.presenter.HousePresenter;
import com.dalmenix.ihomebank.util.ByAlert;
import com.dalmenix.ihomebank.util.SPUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

/**
 * 首页搜索页面
 *
 */
public class ActivityHotSouSuo extends BaseOtherActivity implements Observer {


    private ListView childList;
    private ListView rootList;
    private FrameLayout flChild;
    private List<SouSuoBean> arrayLists=new ArrayList<SouSuoBean>();
    private XListView sousuo_listview;
    private ImageView sousuo_dingwei;
    private EditText sousuo_txt;
    private ImageView  sousuo_finish;
    private LinearLayout sousuo_gengduo;
    private LinearLayout sousuo_paixu;
    private LinearLayout sousuo_weizhi;
    private LinearLayout sousuo_zujin;
    private TeSeAdapter teseAdapter;
    private GridView gridView;
    private GridView guigeContainer2;
    private PopupWindow mPopWin;
    private HuXingAdapter huXingAdapter;
    private HouseListBean houseListBean;
    private DBManager dbManager;
    private SQLiteDatabase database;
    List<HouseListBeanCopy.HouseItem> arrayArea=new ArrayList<HouseListBeanCopy.HouseItem>();
    List<HouseListBeanCopy.HouseItem.InnerItem> innerItemsArray=new ArrayList<HouseListBeanCopy.HouseItem.InnerItem>();
    PopupWindow popupWindow;
    LinearLayout main,top;
    View v_statusbar;
    List<HouseListBeanCopy.HouseItem> area=new ArrayList<HouseListBeanCopy.HouseItem>();
    List<HouseListBeanCopy.Rental> rental=new ArrayList<HouseListBeanCopy.Rental>();
    List<HouseListBeanCopy.Acreage> acreage=new ArrayList<HouseListBeanCopy.Acreage>();
    List<HouseListBeanCopy.HouseType> houseType=new ArrayList<HouseListBeanCopy.HouseType>();
    List<HouseListBeanCopy.RentType> rentType=new ArrayList<HouseListBeanCopy.RentType>();
    List<HouseListBeanCopy.Orientation> orientation=new ArrayList<HouseListBeanCopy.Orientation>();
    List<HouseListBeanCopy.Floor> floor=new ArrayList<HouseListBeanCopy.Floor>();
    List<HouseListBeanCopy.Source> source=new ArrayList<HouseListBeanCopy.Source>();
    List<HouseListBeanCopy.HouseTag> houseTag=new ArrayList<HouseListBeanCopy.HouseTag>();
    List<HouseListBeanCopy.Order> order=new ArrayList<HouseListBeanCopy.Order>();
    protected String areaOrZone="";
    protected String searchText="";
    protected String aceage="";
    protected String rentalMoney="";
    protected String house_tag="";
    protected int pageNo=1;
    protected String orderType="";
    protected String house_type="";//户型
    private LinearLayout layout;
    /**
     * Set by getCityCode from the last matching row. It stays null when no row matches or the city
     * database handle is null, and then no hot-word request is sent.
     */
    private String cityCode;
    /**
     * Initial search text from the "content" extra; a missing extra is null, which
     * TextView.setText shows as an empty box.
     */
    String content;
    private String city;
    HousePresenter housePresenter;
    TextView no_data;
    FlowLayout tag_history_container;

    @Override
    protected int layout_id() {
        return R.layout.activity_home_sousuo;
    }

    @Override
    protected void onInitController() {

    }

    @Override
    protected void onInit() {
        setStatusBarHeight(v_statusbar);
        content=getIntent().getStringExtra("content");
        sousuo_txt.setText(content);
        // The dialog is closed at the end of update() once the presenter reports back.
        showProgressDialog("获取热门搜索词中", false);
        housePresenter=new HousePresenter(this);
        sousuo_dingwei.setVisibility(View.GONE);
        top.setVisibility(View.GONE);
        dbManager=new DBManager(this);
        dbManager.openDateBase();
        dbManager.closeDateBase();
        // This handle is closed again inside getCityCode, so it serves that single lookup only.
        database=SQLiteDatabase.openOrCreateDatabase(DBManager.DB_PATH+"/china_city_name.db", null);
        // Concatenating with "" makes the stored preference a String; an empty value makes
        // getCityCode look up 杭州市 instead.
        city = "" + SPUtils.get(this,  null, SPContants.SELECT_CITY, "");

        /**
         * 通过选择城市获取城市编号
         */
        if(city!=null)
            cityCode = getCityCode(city);

        if(cityCode!=null)
            getHotTag(cityCode);
        // Returning true consumes the editor action, and false leaves it to default handling. An
        // empty box is rejected before the action type is checked, so any action on an empty box
        // only shows the prompt.
        sousuo_txt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                if(sousuo_txt.getText().toString().equals("")){
                    ByAlert.alert("请输入搜索关键词");
                    return false;
                }

                // Key code 66 is KeyEvent.KEYCODE_ENTER, so an Enter key event counts as a search
                // as well as IME_ACTION_SEARCH.
                if ((actionId == EditorInfo.IME_ACTION_SEARCH)
                        || ((event != null) && (66 == event.getKeyCode()))) {

                    /**
                     * 记录草稿
                     */
                    RecordDBManager recordDBManager = new RecordDBManager(ActivityHotSouSuo.this);
                    // Saved before navigating so the word is among the history tags when onResume
                    // rebuilds them on return.
                    recordDBManager.addNote(sousuo_txt.getText().toString());
                    Intent intent=new Intent(ActivityHotSouSuo.this,ActivityHomeSouSuo.class);
                    intent.putExtra("hot",sousuo_txt.getText().toString());
                    startActivity(intent);
                    return  true;
                }
                return false;
            }
        });

    }
    @Override
    protected void onResume() {
        super.onResume();
        RecordDBManager recordDBManager = new RecordDBManager(ActivityHotSouSuo.this);
        // Read again on every resume, so searches recorded while another screen was in front
        // appear here.
        ArrayList<String> lists = recordDBManager.getCaoGaoStr();
        getHistorySearch(lists);
    }

    /**
     * Rebuilds the history tags from scratch: existing children are removed first, so repeated
     * resumes do not duplicate tags, and the container is hidden when the list is empty.
     */
    private void getHistorySearch(ArrayList<String> lists) {
        tag_history_container.removeAllViews();
        for (int i = 0; i < lists.size(); i++) {
            View view = LayoutInflater.from(this).inflate(R.layout.item_biaoqian,
                    null);
            TextView menuItem = (TextView) view.findViewById(R.id.btn_name);
            menuItem.setBackgroundResource(R.drawable.shape_biaoqian);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            menuItem.setTag(i);
            // This string replaces the index set just before; ItemListener depends on the tag
            // being the search word.
            menuItem.setTag(lists.get(i));
            menuItem.setText(lists.get(i));
            menuItem.setOnClickListener(new ItemListener());
            // setMargins takes raw pixels, not dp.
            layoutParams.setMargins(5, 5, 5, 5);
            tag_history_container.addView(view, layoutParams);
        }
        if(lists.size()<=0)
            tag_history_container.setVisibility(View.GONE);
        else
            tag_history_container.setVisibility(View.VISIBLE);
    }

    /**
     * Only sends the request. update() handles the reply: hotTag_success builds tags, and any
     * other event type has its data shown as an alert.
     */
    private void getHotTag(String cityId) {
        housePresenter.getHotTag(cityId);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.sousuo_finish:
                finish();
                break;
            case R.id.btn_name:
                Intent intent=new Intent(ActivityHotSouSuo.this,ActivityHomeSouSuo.class);
                intent.putExtra("hot",v.getTag().toString());
                startActivity(intent);
                break;
        }

    }
    /**
     * 通过城市名字获取code
     * @param s
     * @return
     */
    private String getCityCode(String s){
        // Looks up cityID in table hat_city by city name, using 杭州市 when the name is empty; if
        // several rows match, the last one wins. The result goes into the cityCode field as well
        // as being returned. The database handle is closed at the end, so this must not run again
        // unless database is reopened.
        Cursor cursor=null ;
        if(database!=null)
            cursor=database.query("hat_city", new String[]{"cityID"},"city=?", new String[]{s.equals("")?"杭州市":s}, null, null, null);
        // With no database the cursor stays null, and whatever cityCode already held, null at
        // first, is returned.
        if(cursor!=null){
            while(cursor.moveToNext()){
                    cityCode=cursor.getString(0);
            }
            cursor.close();
        }
        if(database!=null)
            database.close();
        Log.v("cityId",cityCode+"---------------"+s);
        return cityCode;
    }



    @Override
    public void update(Observable observable, Object data) {
        // Runs for each presenter event. When handlerError yields no entity only the dialog is
        // closed; the dialog is closed on every call, and any exception from closing is ignored.
        ResultEntity entity = handlerError(data);
        if (entity != null) {
            FlowLayout tag_container=(FlowLayout)findViewById(R.id.tag_container);
            if (entity.getEventType() == HousePresenter.hotTag_success) {
                // Unchecked cast: each element must be a CharSequence, because setText casts it
                // below.
                List list = (List<String>) entity.getData();
                if(list!=null){
                    // The results list is hidden so the hot-word tags take its place.
                    sousuo_listview.setVisibility(View.GONE);
                    tag_container.setVisibility(View.VISIBLE);
                    for (int i = 0; i < list.size(); i++) {
                        View view = LayoutInflater.from(this).inflate(R.layout.item_biaoqian,
                                null);
                        TextView menuItem = (TextView) view.findViewById(R.id.btn_name);
                        menuItem.setBackgroundResource(R.drawable.shape_biaoqian);
                        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                                RelativeLayout.LayoutParams.WRAP_CONTENT,
                                RelativeLayout.LayoutParams.WRAP_CONTENT);
                        menuItem.setTag(i);
                        menuItem.setTag(list.get(i));
                        menuItem.setText((CharSequence) list.get(i));
                        menuItem.setOnClickListener(new ItemListener());
                        layoutParams.setMargins(5, 5, 5, 5);
                        // Tags are appended without clearing the container, so each success adds
                        // to what it already holds.
                        tag_container.addView(view, layoutParams);
                    }
                    // A successful but empty list shows no_data instead of an empty tag area, the
                    // same as a null list.
                    if(list.size()<=0)
                    {
                        no_data.setVisibility(View.VISIBLE);
                        tag_container.setVisibility(View.GONE);
                    }
                }
                else{
                    no_data.setVisibility(View.VISIBLE);
                    tag_container.setVisibility(View.GONE);
                }
            }

            else{
                ByAlert.alert(entity.getData());
            }
        }
        try {
            closeProgressDialog();

        } catch (Exception e) {
        }
    }

    @Override
    protected void onReadIntent(Bundle readIntent) {

    }

    /**
     * One click handler serves both hot and history tags: the view's tag, which holds the word,
     * becomes the "hot" extra.
     */
    class ItemListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            Intent intent=new Intent(ActivityHotSouSuo.this,ActivityHomeSouSuo.class);
            intent.putExtra("hot",v.getTag().toString());
            startActivity(intent);
        }

    }
}
