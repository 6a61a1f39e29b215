/*
 * Lists the user's bound bank cards and lets the caller pick one or unbind one. onInit publishes
 * the instance through a static field and asks the user presenter for the card list; update fills
 * the adapter's backing list when the list arrives. A tap returns the chosen card with result code
 * 102, and a "type" extra of 1 makes credit cards unselectable. A long press asks for confirmation
 * and unbinds the card, after which update requests the list again.
 */
package com.dalmenix.ihomebank.activity.me;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dalmenix.ihomebank.R;
import com.dalmenix.ihomebank.activity.myzhujia.qianbao.ActivityAddBankCard;
import com.dalmenix.ihomebank.adapter.ZhangHuAdapter;
import com.dalmenix.ihomebank.base.BaseOtherActivity;
import com.dalmenix.ihomebank.bean.BindCardsList;
import com.dalmenix.ihomebank.bean.ResultEntity;
import com.dalmenix.ihomebank.presenter.UserPresenter;
import com.dalmenix.ihomebank.util.ByAlert;
import com.dalmenix.ihomebank.util.SPUtils;
import com.dalmenix.ihomebank.util.UIAlertView;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

/**
 * 我 - 账户界面
 */
public class ActivityZhangHu extends BaseOtherActivity implements Observer {

  /**
   * Returns the most recently initialised instance, or null before any onInit has run or after it is destroyed.
   */
  public static ActivityZhangHu getInstance() {
    return context;
  }
  /**
   * Set in onInit and cleared in onDestroy only while it still points at this instance, so
   * destroying an older screen does not wipe a newer one's reference.
   */
  public static ActivityZhangHu context;
  ImageView zhanghu_icon;
  ListView zhanghu_listView;
  ImageView zhanghu_add;
  LinearLayout addcard;
  TextView qureyBank;
  private ArrayList<BindCardsList> arrayList;
  ZhangHuAdapter adapter;
  /**
   * Stays 0 when the intent has no "type" extra; only the value 1 turns on the credit card check.
   */
  int type = 0;
  UserPresenter userPresenter;
  /**
   * Card number of the last long-pressed row, read later by the dialog's confirm button.
   */
  protected String bankNo;
  private UIAlertView uiAlertView;
  private String uid;

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.zhanghu_icon:
        finish();
        break;
      // 点击添加银行卡号
      case R.id.zhanghu_add:
        startActivity(new Intent(ActivityZhangHu.this, ActivityAddBankCard.class));
        break;
        case R.id.qureyBank:
              // Opens the card limit page in whatever app handles ACTION_VIEW for this URL.
              String url = "http://api.example/public/webview.php/pabanklimit";
              Uri uri = Uri.parse(url);
              Intent it = new Intent(Intent.ACTION_VIEW, uri);
              startActivity(it);
          break;
      default:
        break;
    }
  }

  @Override
  protected void onInit() {
    context = this;
    type = getIntent().getIntExtra("type", type);

    /** 接口调用 */
    userPresenter = new UserPresenter(this);
    // The list request is sent before arrayList and the adapter are created; update writes into
    // both, so they must exist by the time the result is delivered.
    refresh();

    /** adapter */
    arrayList = new ArrayList<>();
    adapter = new ZhangHuAdapter(this, arrayList, R.layout.item_zhanghu);
    zhanghu_listView.setAdapter(adapter);
    // 点击操作
    zhanghu_listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        BindCardsList s = arrayList.get(position);

        if (type == 1) {
          List list = s.getBank();

          // The third element of the card's bank list holds the card kind; with type 1 a credit
          // card ("贷记卡") only shows an alert and the screen stays open.
          if (((String) list.get(2)).equals("贷记卡")) {
            ByAlert.alert("充值,提现不能使用信用卡");
          } else {

            Intent intent = new Intent();
            intent.putExtra("model", s);
            // Both branches return the same result code 102 with the card under "model"; the
            // caller tells this screen's result apart by that code.
            setResult(102, intent);
            finish();
          }
        } else {

          Intent intent = new Intent();
          intent.putExtra("model", s);
          setResult(102, intent);
          finish();
        }
      }
    });
    zhanghu_listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
      @Override
      public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        bankNo = arrayList.get(position).getBankNo();
        showDelDialog();
        return true;
      }
    });
  }

  private void showDelDialog() {
    // The user id is read again when the dialog opens and captured as a final string for the
    // listener.
    final String str = SPUtils.get(this, null, "user_ID", "") + "";
    uiAlertView = new UIAlertView(this, "操作提示！", "是否解除当前银行卡的绑定？", "取消", "确定");
    uiAlertView.show();
    uiAlertView.setClicklistener(new UIAlertView.ClickListenerInterface() {
      @Override
      public void doLeft() {
        uiAlertView.dismiss();
      }
      @Override
      public void doRight() {
        // The dialog stays open until the unbind result arrives; update dismisses it on both
        // success and failure.
        userPresenter.unbindBankCard(str,bankNo);
      }
    });
  }

  @Override
  public void update(Observable observable, Object data) {
    ResultEntity entity = (ResultEntity) handlerError(data);
    if (entity != null) {
      if (entity.getEventType() == "_bindCardList_success") {
        arrayList.clear();
        ArrayList<BindCardsList> li = (ArrayList<BindCardsList>) entity.getData();
        arrayList.addAll(li);
        adapter.notifyDataSetChanged();
      } else if (entity.getEventType() == "_bindCardList_fail") {

        ByAlert.alert(entity.getData());

      }else if (entity.getEventType() == "_unbindCardList_success") {
        // Reloads with the uid saved by refresh, so the unbound card disappears once the next list
        // result comes back.
        userPresenter.bankList(uid);
        uiAlertView.dismiss();
        ByAlert.alert(entity.getData());

      }else if (entity.getEventType() == "_unbindCardList_fail"){
        ByAlert.alert(entity.getData());
        uiAlertView.dismiss();
      }
    }

  }

  /**
   * Public so the list can be reloaded from outside, for example through getInstance.
   */
  public void refresh() {
    uid = SPUtils.get(this, null, "user_ID", "") + "";
    userPresenter.bankList(uid);
  }

  @Override
  protected int layout_id() {
    return R.layout.activity_zhang_hu;
  }

  @Override
  protected void onReadIntent(Bundle savedInstanceState) {

  }

  @Override
  protected void onInitController() {

  }

  @Override
  protected void onDestroy() {
    if (context == this) {
      context = null;
    }
    super.onDestroy();
  }
}
