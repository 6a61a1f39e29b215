/*
 * Community picker that loads communities for one city from the house presenter and returns the
 * picked community's code and name with result code 104. The city number is looked up in a local
 * city database, and an initial request is sent with an empty keyword. Every text change or search
 * key then sends a new request with the typed keyword and a limit of "10". Each success result
 * replaces the list and switches between the list and the "no data" view.
 */
package com.dalmenix.ihomebank.activity.me;

import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dalmenix.ihomebank.R;
import com.dalmenix.ihomebank.adapter.AreaAdapter;
import com.dalmenix.ihomebank.base.BaseOtherActivity;
import com.dalmenix.ihomebank.bean.AreaBean;
import com.dalmenix.ihomebank.bean.ResultEntity;
import com.dalmenix.ihomebank.constants.SPContants;
import com.dalmenix.ihomebank.db.CityNoDBManager;
import com.dalmenix.ihomebank.presenter.HousePresenter;
import com.dalmenix.ihomebank.util.ByAlert;
import com.dalmenix.ihomebank.util.SPUtils;

import java.util.List;
import java.util.Observable;
import java.util.Observer;

/**
 * 小区选择页面
 */
public class ChooseAreaActivity extends BaseOtherActivity implements Observer {

  ImageView close_icon;
  TextView select_city;
  EditText edit_txt;
  ListView listView;

  HousePresenter housePresenter;

  private String kword;
  private String city;
  private String max;
  private String uid;
  private List<AreaBean> list;
  TextView nodata;

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.close_icon:
        finish();
        break;

      default:
        break;

    }
  }


  private String mCityNames;
  private SQLiteDatabase database;

  CityNoDBManager cityNoDBManager;

  @Override
  protected void onInit() {

    // The database has to be opened before queryCityNo is called on it.
    cityNoDBManager = new CityNoDBManager(this);
    cityNoDBManager.openDateBase();

    // The city number used in every request comes from the fixed name 杭州市; the label below shows
    // the SELECT_CITY preference instead.
    city = cityNoDBManager.queryCityNo("杭州市");

    select_city.setText("当前城市：" + SPUtils.get(this, null, SPContants.SELECT_CITY, ""));

    uid = "" + SPUtils.get(this, null, "user_ID", "");//uid
    housePresenter = new HousePresenter(this);
    // The initial load uses an empty keyword, and max is still unassigned here, unlike later
    // requests, which send "10".
    housePresenter.getHouseArea(uid, "", city, max);

    edit_txt.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
    edit_txt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Searches on the IME search or send action or an Enter key event; returning true consumes the
        // event.
        if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_SEND || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
          // uid is re-read from preferences here, while the text watcher reuses the value stored
          // in onInit.
          uid = "" + SPUtils.get(ChooseAreaActivity.this, null, "user_ID", "");//uid
          kword = edit_txt.getText().toString();
          max="10";
          housePresenter.getHouseArea(uid, kword, city, max);

          return true;
        }


        return false;
      }
    });
    edit_txt.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {

      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Runs on every character change, so typing a word sends one request per change; each
        // response replaces the list when it reaches update.
        kword = edit_txt.getText().toString();
        max="10";
        housePresenter.getHouseArea(uid, kword, city, max);
      }

      @Override
      public void afterTextChanged(Editable s) {

      }
    });

    //点击直接带出，小区名称 小区编号
    listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

      @Override
      public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        Intent intent = new Intent();
        // Reads from the list last stored by update, so positions match the adapter built from
        // that same list.
        intent.putExtra("xiaoqu", list.get(position).getCommunity());
        intent.putExtra("xiaoquName", list.get(position).getCommunityName());
        setResult(104, intent);
        finish();

      }
    });

  }

  @Override
  public void update(Observable observable, Object data) {

    ResultEntity re = (ResultEntity) handlerError(data);
    if (re != null) {

      if (re.getEventType() == "_getArea_success") {

        // The list field is replaced only when the result is non-null, so item clicks keep using
        // the previous list otherwise.
        List<AreaBean> result = (List<AreaBean>) re.getData();
        if (result != null) {
          list = result;
          if (list.size() > 0) {
            listView.setAdapter(new AreaAdapter(this, list, R.layout.item_simple_list_left));
            listView.setVisibility(View.VISIBLE);
            nodata.setVisibility(View.GONE);
          } else {
            nodata.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
          }

        } else {

          // A null result keeps the current list visible and hides the "no data" view.
          nodata.setVisibility(View.GONE);
          listView.setVisibility(View.VISIBLE);
        }


      } else if (re.getEventType() == "_getArea_fail") {

        ByAlert.alert(re.getData());
      }
    }
  }

  @Override
  protected int layout_id() {
    return R.layout.activity_choose_area;
  }

  @Override
  protected void onReadIntent(Bundle savedInstanceState) {

  }

  @Override
  protected void onInitController() {

  }
}
