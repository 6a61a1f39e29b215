/*
 * Withdrawal screen: on start it asks UserPresenter for the user's bound bank cards, preselects
 * the first one, and lets the user pick another card through ActivityZhangHu before submitting an
 * amount. Replies to both requests are handled in the Observer callback update, which dispatches
 * on the event type to fill the card labels, show the server message or close the screen, and then
 * closes the progress dialog opened before each request. cardNo and arrayList are the shared
 * state: the list reply fills both, and a card-picker result overwrites cardNo.
 */
package com.dalmenix.ihomebank.activity.myzhujia.qianbao;

import android.app.ActionBar;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalmenix.ihomebank.R;
import com.dalmenix.ihomebank.activity.me.ActivityZhangHu;
import com.dalmenix.ihomebank.base.BaseOtherActivity;
import com.dalmenix.ihomebank.bean.BindCardsList;
import com.dalmenix.ihomebank.bean.ResultEntity;
import com.dalmenix.ihomebank.custom.RoundImageView;
import com.dalmenix.ihomebank.presenter.UserPresenter;
import com.dalmenix.ihomebank.util.ByAlert;
import com.dalmenix.ihomebank.util.SPUtils;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

public class ActivityTiXian extends BaseOtherActivity implements Observer{

    View v_statusbar;
    ImageView close_icon;
    TextView add_shap_title_tv;
    RoundImageView tixian_img;
    TextView tixian_yinhang;
    TextView tixian_weihao;//银行卡尾号
    RelativeLayout tixian_rl;
    TextView tixian_ok;
    EditText tixian_money;
    private String uid;
    private Dialog dialog;
    private String cardNo;//提现银行卡id

    @Override
    protected int layout_id() {
        return R.layout.activity_ti_xian;
    }

    @Override
    protected void onInitController() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.close_icon:
                finish();
                break;
            case R.id.tixian_rl:
                //选择提现银行卡
                if(arrayList != null && arrayList.size()>0){
                    Intent intent = new Intent(this, ActivityZhangHu.class);
                    intent.putExtra("type", 1);
                    // Request code 101 is matched in onActivityResult, which also requires result
                    // code 102 from the picker.
                    startActivityForResult(intent, 101);
                } else {
                    ByAlert.alert("没有绑定银行卡,请先返回去绑定银行卡哦！");
                }

                break;
            case R.id.tixian_ok:
                //申请提现
                String tixianJin = tixian_money.getText().toString();
                // An empty field is rejected here; non-numeric text such as "12a" is caught by the
                // parse below with the same message.
                if(tixianJin.equals("")){
                    ByAlert.alert("请输入有效金额");
                    return;
                }
                double tixianJinE;
                try {
                    tixianJinE = Double.parseDouble(tixianJin);
                } catch (NumberFormatException e) {
                    ByAlert.alert("请输入有效金额");
                    return;
                }
                // The amount is sent scaled by 100 with two decimals, e.g. input "12.5" becomes
                // 1250.0 and is sent as "1250.00".
                double tx = tixianJinE*100;
                DecimalFormat decimalFormat = new DecimalFormat("#.00");
                String tixianJinEc = decimalFormat.format(new BigDecimal(tx));

                // This dialog is closed in update once a reply arrives.
                showProgressDialog("申请中,请稍后...", true);
                // cardNo is whatever the list reply or the picker last set; it is still null if no
                // card has been loaded.
                userPresenter.tixian(uid,tixianJinEc,cardNo);

                break;
        }

    }

    @Override
    protected void onReadIntent(Bundle bundle) {

    }

    UserPresenter userPresenter;
    /**
     * Bound cards from the last bank-list reply; replaced wholesale, never merged.
     */
    private ArrayList<BindCardsList> arrayList = new ArrayList<>();

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both codes must match; a cancelled pick or any other result leaves the current card
        // unchanged.
        if (requestCode == 101 && resultCode == 102) {
            BindCardsList model = (BindCardsList) data.getSerializableExtra("model");
            cardNo = model.getId();
            // Bank entry index 0 goes to the bank label and index 2 to the tail-number label, the
            // same indices used when the list first loads.
            List<String> strings = model.getBank();
            tixian_yinhang.setText(strings.get(0));
            tixian_weihao.setText(strings.get(2));
            tixian_weihao.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onInit() {
        setStatusBarHeight(v_statusbar);
        add_shap_title_tv.setText("提现");
        // The presenter must exist before bankList is called; its reply is handled in update.
        userPresenter = new UserPresenter(this);
        showProgressDialog("获取银行卡,请稍后...", true);
        // A missing user ID defaults to "", and the concatenation turns whatever SPUtils returns
        // into a String.
        uid = SPUtils.get(this, null, "user_ID", "") + "";
        userPresenter.bankList(uid);
    }

    private void showExtraDialog(String msg) {
        dialog = new Dialog(this, R.style.rel_dialog);
        View navigation = LayoutInflater.from(this).inflate(R.layout.user_dialog, null);
        dialog.setContentView(navigation);
        LinearLayout dialog_ok = (LinearLayout) navigation.findViewById(R.id.dialog_ok);
        TextView dialog_text= (TextView) navigation.findViewById(R.id.dialog_text);

        dialog_text.setText(msg);

        dialog.setCanceledOnTouchOutside(false); //触摸屏幕以外
        dialog_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                dialog.dismiss();
            }
        });
        WindowManager wm = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
        Display d = wm.getDefaultDisplay();
        int width = d.getWidth();
        int height =d.getHeight();
        Window dialogWindow= dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        dialogWindow.setGravity(Gravity.CENTER);
        lp.width=width*3/4;
        lp.height=ActionBar.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);
    }

    @Override
    public void update(Observable o, Object arg) {
        // When handlerError yields no entity, none of the branches run, but the progress dialog is
        // still closed below.
        ResultEntity entity = handlerError(arg);
        if (entity != null) {
            if (entity.getEventType() == "_bindCardList_success") {
                arrayList = (ArrayList<BindCardsList>) entity.getData();
                if (arrayList != null) {
                    if (arrayList.size()>0) {
                        // The first card is preselected so a withdrawal can be submitted without
                        // visiting the picker.
                        cardNo = arrayList.get(0).getId();
                        tixian_yinhang.setText((arrayList.get(0).getBank()).get(0));
                        tixian_weihao.setText(arrayList.get(0).getBank().get(2));
                        tixian_weihao.setVisibility(View.VISIBLE);
                    } else {
                        tixian_yinhang.setText("没有绑定银行卡");
                        tixian_weihao.setVisibility(View.GONE);
                    }
                }
            }
            if (entity.getEventType() == "_bindCardList_fail") {
                ByAlert.alert(entity.getData());
            }

            if (entity.getEventType() == "_tixian_success") {
                ByAlert.alert(entity.getData());
                // A successful withdrawal closes the screen after showing the server's message; a
                // failure keeps it open.
                finish();
            }
            if (entity.getEventType() == "_tixian_fail") {
               ByAlert.alert(entity.getData());
            }
        }
        // Runs after every reply, whichever request it answers; any exception from closing the
        // dialog is ignored.
        try {
            closeProgressDialog();
        } catch (Exception e) {

        }
    }
}
