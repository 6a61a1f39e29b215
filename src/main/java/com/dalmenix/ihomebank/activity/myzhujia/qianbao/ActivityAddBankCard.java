/*
 * First step of adding a bank card. It shows the stored real name and ID number and watches the
 * card-number field to ask UserPresenter for the bank type. On confirm it passes the entries to
 * ActivityAddBankCardTwo. Presenter results arrive through update as ResultEntity events, and a
 * success stores the returned list and shows its first entry as the bank name. A static reference
 * to the live instance lets the second step finish this screen.
 */
package com.dalmenix.ihomebank.activity.myzhujia.qianbao;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalmenix.ihomebank.R;
import com.dalmenix.ihomebank.base.BaseOtherActivity;
import com.dalmenix.ihomebank.bean.ResultEntity;
import com.dalmenix.ihomebank.presenter.UserPresenter;
import com.dalmenix.ihomebank.util.ByAlert;
import com.dalmenix.ihomebank.util.SPUtils;

import java.util.ArrayList;
import java.util.Observable;
import java.util.Observer;

public class ActivityAddBankCard extends BaseOtherActivity implements Observer {
    /**
     * Set in onInit and cleared in onDestroy only when it still holds this instance. If an older
     * instance is destroyed later, a newer one keeps its reference.
     */
    public static ActivityAddBankCard context;
    TextView add_bank_name;
    TextView add_shap_title_tv;
    TextView add_bank_xuanze;
    EditText add_bank_num;
    ImageView close_icon;
    UserPresenter userPresenter;
    /**
     * Filled only by a _bankType_success event. Index 0 is the bank name, and index 2 decides
     * whether the credit-card fields are shown and required.
     */
    ArrayList<String> arrayList;
    TextView add_bank_ok;
    TextView add_idnumber;
    EditText add_bank_khh;
    LinearLayout xinyongka;
    EditText add_bank_avv;
    EditText add_bank_yxq;
    View v_statusbar;

    public static ActivityAddBankCard getInstance() {
        return context;
    }

    @Override
    protected void onInit() {
        setStatusBarHeight(v_statusbar);
        context = this;
        userPresenter = new UserPresenter(this);
        add_shap_title_tv.setText("添加银行卡");
        // Concatenating with "" turns the stored value into a String for the text field.
        String realName = "" + SPUtils.get(this, null, "realName", "");
        String idNumber = "" + SPUtils.get(this, null, "idNumber", "");
        add_bank_name.setText(realName);
        add_idnumber.setText(idNumber);
        add_bank_num.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // The lookup fires when the length reaches 16 or more from below 16. Typing past 16
                // sends no new lookup and keeps the bank name already shown.
                if (charSequence.length() >= 16 && charSequence.length() - i2 + i1 < 16) {
                    // charSequence.length() - i2 + i1 is the length before the edit. Typing the
                    // 16th digit gives 16 - 1 + 0 = 15, and pasting 16 digits into an empty field
                    // gives 16 - 16 + 0 = 0, so both edits fire the lookup.
                    userPresenter.getBankType(charSequence.toString());
                }
                if (charSequence.length() < 16) {
                    // Clearing the bank name makes the confirm check on add_bank_xuanze fail until
                    // a new lookup succeeds.
                    add_bank_xuanze.setText("");
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });


    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.add_bank_ok:
                String bank_account = add_bank_name.getText().toString();
                String bank_cert = add_idnumber.getText().toString();
                String bank_no = add_bank_num.getText().toString();
                String khh = add_bank_khh.getText().toString();
                // Checks run in a fixed order: card number, then a bank name from a lookup, then
                // CVV and expiry for 贷记卡. The first missing item shows an alert and stops before
                // any intent is started.
                if (bank_no.equals("")) {
                    ByAlert.alert("请输入卡号");
                    return;
                }
                if (add_bank_xuanze.getText().toString().equals("")) {
                    ByAlert.alert("银行卡有误");
                    return;
                }
                Intent intent = new Intent(this, ActivityAddBankCardTwo.class);
                intent.putExtra("bank_account", bank_account);
                intent.putExtra("bank_no", bank_no);
                intent.putExtra("idNumber", bank_cert);
                intent.putExtra("khh", "");
                // The branch follows the third entry of the last lookup result. Any other card
                // type sends empty avv and yxq extras, so the next screen receives both keys
                // either way.
                if (!arrayList.equals("") && arrayList.get(2).equals("贷记卡")) {
                    String avv = add_bank_avv.getText().toString();
                    String yxq = add_bank_yxq.getText().toString();
                    if (avv.equals("")) {
                        ByAlert.alert("请输入后三位");
                        return;
                    }
                    if (yxq.equals("")) {
                        ByAlert.alert("请输入有效期");
                        return;
                    }
                    intent.putExtra("avv", avv);
                    intent.putExtra("yxq", yxq);

                } else {
                    intent.putExtra("avv", "");
                    intent.putExtra("yxq", "");

                }

                startActivity(intent);
                break;
            case R.id.add_bank_xuanze:
                // Tapping the bank-name field does nothing.
                break;
            case R.id.close_icon:
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        if (context == this) {
            context = null;
        }
        super.onDestroy();
    }

    @Override
    protected void onReadIntent(Bundle intent) {

    }

    @Override
    protected void onInitController() {

    }

    @Override
    protected int layout_id() {
        return R.layout.activity_add_bank_card;
    }

    @Override
    public void update(Observable observable, Object o) {
        // A null entity ends handling with no change to the screen.
        ResultEntity entity = handlerError(o);
        if (entity == null) return;
        if (entity.getEventType() == "_bankType_success") {
            // The data for this event is cast to a list of strings. Index 0 becomes the shown bank
            // name, and index 2 toggles the xinyongka section.
            arrayList = (ArrayList<String>) entity.getData();
            add_bank_xuanze.setText(arrayList.get(0));
            if (arrayList.get(2).equals("贷记卡")) {
                xinyongka.setVisibility(View.VISIBLE);
            } else {
                xinyongka.setVisibility(View.GONE);
            }
        } else if (entity.getEventType() == "_bankType_fail") {
            // On failure the earlier bank name and list stay as they were.
            ByAlert.alert(entity.getData());
        }
    }
}
