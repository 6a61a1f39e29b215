/*
 * Loads a landlord-side contract draft stored locally as JSON for the current user and contract
 * number, asks the presenter for the contract's field definitions, and builds one inflated row per
 * field with the draft's values filled in. Tapping a row opens a picker, a popup or another
 * screen. Their answers come back through onActivityResult, the time-popup callbacks and the
 * payment listener, which update shared fields such as zujinxinxi, imgId, fukuanfangshi,
 * textStringStart and textStringEnd. On submit, buildJson walks the rows in order, checks required
 * values, rewrites the local draft and sends the JSON through the presenter, whose responses
 * arrive in update. onInit must run first, because building the rows reads caoGao, and most
 * handlers assume the rows already exist.
 */
package com.dalmenix.ihomebank.activity.hetong;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.InputType;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.OptionsPickerView;
import com.google.gson.Gson;
import com.dalmenix.ihomebank.R;
import com.dalmenix.ihomebank.activity.qianyue.fragment.OrderFragment;
import com.dalmenix.ihomebank.adapter.HeTongAdapter;
import com.dalmenix.ihomebank.base.BaseOtherActivity;
import com.dalmenix.ihomebank.bean.HeTongBean;
import com.dalmenix.ihomebank.bean.HetongCaoGao;
import com.dalmenix.ihomebank.bean.ResultEntity;
import com.dalmenix.ihomebank.db.HeTongDBManager;
import com.dalmenix.ihomebank.presenter.UserPresenter;
import com.dalmenix.ihomebank.util.ByAlert;
import com.dalmenix.ihomebank.util.DayCountTwo;
import com.dalmenix.ihomebank.util.FuKuanFangShiPopupWindow;
import com.dalmenix.ihomebank.util.MyGongJv;
import com.dalmenix.ihomebank.util.SPUtils;
import com.dalmenix.ihomebank.util.TimesUtils;
import com.dalmenix.ihomebank.util.YuYueChooseTimePopwindow;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Observable;
import java.util.Observer;

/**
 * 房东修改合同草稿
 */
public class ActivityEditHeTongFangdong extends BaseOtherActivity implements Observer, YuYueChooseTimePopwindow.onFinishedLisenter {
    /**
     * Holds the generated field rows; each row is inserted before the container's last child, so
     * whatever sits last in the layout stays below all rows.
     */
    private LinearLayout li_container;
    Button tijiao;
    private ArrayList<TextView> devices = new ArrayList<>();
     TextView add_shap_title_tv;
    /**
     * Captured once when the activity instance is created with Locale.CHINA; the sign year, month
     * and day rows show this moment, not the moment of submission.
     */
    private Calendar current = Calendar.getInstance(Locale.CHINA);
    /**
     * Field definitions returned by the presenter; their order fixes the row order, and several
     * loops scan them only to learn whether an "is_stage" key exists in this contract.
     */
    List<HeTongBean> datas;
    HeTongDBManager heTongDBManager;
    /**
     * One EditText per row, appended in the same order as views, so index i in both lists refers
     * to the same field; buildJson depends on that alignment.
     */
    private ArrayList<EditText> editTexts = new ArrayList<>();
    private String contractNo;
    private ArrayList<View> views = new ArrayList<>();
    /**
     * Rent details returned by the rent screen (result 106 or 110); the row itself only shows
     * "已填写". An empty value blocks submission, and changing the payment mode or the end date can
     * reset it to empty.
     */
    private String zujinxinxi = "";
    /**
     * Signature id returned by the drawing screen (request 107, result 108); the row only shows
     * "已签名", and an empty value blocks submission.
     */
    private String imgId = "";
    /**
     * Current payment-mode label; it starts from this default rather than the draft's pay_type,
     * and the rent_info tap checks the minimum lease length against it.
     */
    protected String fukuanfangshi = "二月付";
    /**
     * Parsed local draft; the row builder in update copies its values into the matching rows.
     */
    private HetongCaoGao caoGao;
    View v_statusbar;
    ImageView close_icon;
    /**
     * Deposit text copied from the deposit row just before the rent screen opens, and passed to it
     * as "yajin".
     */
    protected String yajin;
    /**
     * Number of rent periods computed in the rent_info tap and passed to the rent screen.
     */
    protected int qishu;
    @Override
    protected int layout_id() {
        return  R.layout.activity_hetong;
    }


    @Override
    public void onClick(View v) {
        // Handles only the close icon and the submit button; taps on the generated rows go to the
        // per-row listeners created in update.
        switch (v.getId()) {
            case R.id.close_icon:
                this.finish();
                break;
            case R.id.tijiao:
                // buildJson clears the stored draft for this user and contract in the lesser role
                // and stores a fresh copy once validation passes.
                buildJson();
                break;
        }
    }

    /**
     * Turns the rows into a flat map keyed by each row's field key and stores it as the new local
     * draft before submitting it. Any failed check shows an alert and returns, so nothing is saved
     * or sent.
     */
    private void buildJson() {
        HeTongDBManager manager = new HeTongDBManager(this);
        // Keys are the EditText tags (the field keys set in update), and all values are strings.
        HashMap hashMap = new HashMap<String, String>();
        // The draft row is removed only after validation passes. If a check below returns early,
        // the stored draft for this contract is kept.

        for (int i = 0; i < views.size(); i++) {
            EditText editText = (EditText) views.get(i).findViewById(R.id.edit);
            // The rent row submits the stored zujinxinxi rather than its visible "已填写" text.
            if (views.get(i).getTag().equals("rent_info")) {
                if (zujinxinxi.equals("")) {
                    ByAlert.alert("请填写房租信息");
                    return;
                }
                hashMap.put(editText.getTag() + "", zujinxinxi);
            } else if (views.get(i).getTag().equals("lessor_fee_items") || views.get(i).getTag().equals("renter_fee_items") || views.get(i).getTag().equals("facility")) {
                TextView textView = (TextView) views.get(i).findViewById(R.id.txt_device);
                hashMap.put(editText.getTag() + "", textView.getText().toString());
            } else if (views.get(i).getTag().equals("sign_leaser")) {
                // The signature row submits imgId instead of the "已签名" label it displays.
                if (imgId.equals("")) {
                    ByAlert.alert("您还没有签名");
                    return;
                }
                System.out.println("签名信息"+imgId);
                hashMap.put(editText.getTag() + "", imgId);
            } else if (views.get(i).getTag().equals("pay_before_day")) {
                // Focuses this field and toggles the keyboard before the checks, so if a check
                // fails the cursor is already in the field that needs fixing.
                resetEdettextFocus(editText);
                EditText payBeforeDay = (EditText) views.get(i).findViewById(R.id.edit);
                // The value goes into the map before validation; on failure the method returns, so
                // the map is thrown away anyway.
                hashMap.put(editText.getTag() + "", payBeforeDay.getText().toString());
                if (payBeforeDay.getText().toString().equals("")) {
                    ByAlert.alert("请填写下期房租提前支付天数");
                    return;
                }
                // Parsed as a double, so "31" passes while "32" and "31.5" are rejected; the empty
                // case was already handled just above.
                if (!payBeforeDay.getText().toString().equals("") && Double.parseDouble(payBeforeDay.getText().toString()) > 31){
                    ByAlert.alert("天数不能大于31");
                    return;
                }

            }
            else if (views.get(i).getTag().equals("is_stage")) {
                EditText payBeforeDay = (EditText) views.get(i).findViewById(R.id.edit);
                // The row shows "是" or "否"; only "是" becomes "1", and any other text, including
                // empty, becomes "0".
                hashMap.put(editText.getTag() + "", payBeforeDay.getText().toString().equals("是") ? "1" : "0");
            }else if (views.get(i).getTag().equals("is_bank_stage")) {
                EditText is_bank_stage = (EditText) views.get(i).findViewById(R.id.edit);
                // With "是", the code depends on money, the plan label from result 110: the
                // 11-period one-year plan and the 5-period half-year plan give "1", and the
                // two-halves plan gives "1,2". If money matches none of them, no entry is added
                // for this key.
                if (is_bank_stage.getText().toString().trim().equals("是")){
                    if ("合同期一年,用户分11期".equals(money) || "合同期半年,用户分5期".equals(money)) {
                        hashMap.put(editText.getTag() + "", "1");

                    } else if ("合同期一年,用户半年分两次5期".equals(money)) {
                        hashMap.put(editText.getTag() + "", "1,2");
                    }
                }else {

                    hashMap.put(editText.getTag() + "", "0");
                }
            } else {
                // Every remaining row is required except other_note, whose empty text is still
                // stored.
                if (!views.get(i).getTag().equals("other_note") && (((EditText) views.get(i).findViewById(R.id.edit)).getText().toString().equals(""))) {
                    ByAlert.alert("请填写详细信息");
                    return;
                }
                hashMap.put(editTexts.get(i).getTag() + "", (editTexts.get(i)).getText().toString());
            }

        }

        Gson gson = new Gson();
        // Gson writes the map as one flat JSON object of string values, the same text that is
        // saved locally and submitted.
        String json = gson.toJson(hashMap);
        heTongDBManager = new HeTongDBManager(this);
        // Deleting before adding keeps at most one local draft per user, contract number and
        // "lesser" role.
        manager.deleteCaoGao(uid, contractNo, "lesser");
        // A positive value from addNote counts as a successful insert; the success alert also
        // shows the contract number.
        long result = heTongDBManager.addNote(uid, contractNo, "lesser", json);
        if (result > 0) {
            ByAlert.alert("添加成功" + contractNo);
        } else {
            ByAlert.alert("添加失败");
        }

        // Submission runs whether or not the local save succeeded; the outcome arrives in update
        // as a _HeTongTiJiao_success or _HeTongTiJiao_fail event.
        userPresenter.tiJiaoHeTong(uid, contractNo, json, null, 0, 0);
        System.out.println("》》生成的json字符串" + json);
    }

    private String uid;
    private HeTongDBManager dbManager;

    @Override
    protected void onReadIntent(Bundle savedInstanceState) {

    }

    @Override
    protected void onInitController() {


    }

    @Override
    protected void onInit() {
        setStatusBarHeight(v_statusbar);
        add_shap_title_tv.setText("修改合同房东");

        options1ItemsUse.add("办公");
        options1ItemsUse.add("住宿");
        // Prefixing with "" turns whatever SPUtils returns into a String; the result keys both the
        // local draft lookup and the submission.
        uid = "" + SPUtils.get(this, null, "user_ID", "");
        contractNo = getIntent().getStringExtra("contractNo");
        // Submit stays hidden until update has built the rows, so buildJson never runs over an
        // empty views list.
        tijiao.setVisibility(View.GONE);

        heTongDBManager = new HeTongDBManager(this);
        String caogaoStr = heTongDBManager.getCaoGaoStr(uid, contractNo, "lesser");
        // An empty string means there is no local draft for this contract. In that case the user
        // is sent to the fill-in screen with the same contract number and this screen closes.
        if (!caogaoStr.equals("")) {
            Gson gson = new Gson();
            caoGao = gson.fromJson(caogaoStr, HetongCaoGao.class);
            // Gson can return null for JSON that parses to nothing; the seeded fields then keep
            // their defaults, but the field definitions are still requested.
            if (caoGao != null) {
                // These seeds let untouched list, rent and signature fields be submitted with the
                // draft's values without visiting their screens again.
                selectDevice = caoGao.getFacility();
                selectFeiYong = caoGao.getLessor_fee_items();
                unselectFeiYong = caoGao.getRenter_fee_items();
                zujinxinxi = caoGao.getRent_info();
                imgId = caoGao.getSign_leaser();
            }

            userPresenter = new UserPresenter(this);
            // The field definitions for this contract come back asynchronously in update as a
            // _HeTongParams_success or _HeTongParams_fail event.
            userPresenter.heTongParams("0", contractNo);
        } else {
            ByAlert.alert("未查询到草稿信息");
            Intent intent = new Intent(this, TianXieHeTongActivityFangDong.class);
            intent.putExtra("contractNo", contractNo);
            startActivity(intent);
            finish();
        }
    }

    private UserPresenter userPresenter;

    @Override
    public void update(Observable o, Object arg) {
        ResultEntity resultEntity = handlerError(arg);
        if (resultEntity != null) {
            Gson gson = new Gson();
            if (resultEntity.getEventType() == "_HeTongParams_success") {
                datas = (List<HeTongBean>) resultEntity.getData();
                HeTongAdapter heTongAdapter = new HeTongAdapter(this, datas, R.layout.item_hetong);
                HashMap hashMap = new HashMap();
                for (int i = 0; i < datas.size(); i++) {
                    final HeTongBean bean = datas.get(i);
                    Integer integer = bean.getValueType();
                    // Inflated without attaching to a parent; it is added to li_container further
                    // down, once its contents are set.
                    View view = LayoutInflater.from(ActivityEditHeTongFangdong.this).inflate(R.layout.item_hetong, null, false);
                    TextView textView1 = (TextView) view.findViewById(R.id.txt_device);
                    devices.add(textView1);
                    TextView textView = (TextView) view.findViewById(R.id.txt);
                    EditText editText = (EditText) view.findViewById(R.id.edit);
                    // Value type 1 forces plain text and 5 forces numbers; types 2 to 4 and
                    // unknown types keep the input type from the layout.
                    switch (integer) {
                        case 1:
                            editText.setInputType(InputType.TYPE_CLASS_TEXT);
                            break;
                        case 2:
                            break;
                        case 3:
                            break;
                        case 4:
                            break;
                        case 5:
                            editText.setInputType(InputType.TYPE_CLASS_NUMBER);
                            break;
                    }
                    editText.setTag(bean.getKey());
                    editText.setHint(bean.getDesc());
                    // A non-empty server default locks the field with that value; the key-specific
                    // branches below can still overwrite the text or re-enable it.
                    if (!bean.get_default().equals("")) {
                        editText.setEnabled(false);
                        editText.setText(bean.get_default());
                    }
                    // Draft dates are shown read-only and also copied into textStringStart and
                    // textStringEnd, which the end-date picker and the rent checks read.
                    if (bean.getKey().equals("start_date")) {
                        textStringStart = caoGao.getStart_date();
                        editText.setEnabled(false);
                        editText.setText(caoGao.getStart_date());
                    }
                    if (bean.getKey().equals("end_date")) {
                        textStringEnd = caoGao.getEnd_date();
                        editText.setEnabled(false);
                        editText.setText(caoGao.getEnd_date() == null ? "" : caoGao.getEnd_date());
                    }
                    // Only a null draft value shows empty; any other value, even an empty string,
                    // shows "已填写".
                    if (bean.getKey().equals("rent_info")) {
                        editText.setEnabled(false);
                        editText.setText(caoGao.getRent_info() == null ? "" : "已填写");
                    }
                    // The bank-instalment row is visible only when the draft value is non-empty
                    // and not "0"; it is always read-only here.
                    if (bean.getKey().equals("is_bank_stage")){
                        editText.setEnabled(false);
                        if (caoGao.getIs_bank_stage() != null && !caoGao.getIs_bank_stage().equals("")){
                            if (caoGao.getIs_bank_stage().equals("0")){
                                view.setVisibility(View.GONE);
                                editText.setText("否");
                            }else {
                                view.setVisibility(View.VISIBLE);
                                editText.setText("是");
                            }
                        }else {
                            view.setVisibility(View.GONE);
                            editText.setText("");
                        }

                    }
                    // Draft "1" shows "是" with the row visible; any other non-null value shows "否"
                    // with the row hidden, and null shows empty and hidden.
                    if (bean.getKey().equals("is_stage")){
                    editText.setEnabled(false);
                        editText.setText(caoGao.getIs_stage()==null? "" :caoGao.getIs_stage().equals("1")?"是":"否");

                        if (caoGao.getIs_stage() != null && !caoGao.getIs_stage().equals("")){
                            if (caoGao.getIs_stage().equals("1")){
                                view.setVisibility(View.VISIBLE);

                            }else {
                                view.setVisibility(View.GONE);

                            }
                        }else {
                            view.setVisibility(View.GONE);

                        }
                }
                    // One of the few editable rows; buildJson requires it and rejects values above
                    // 31.
                    if (bean.getKey().equals("pay_before_day")) {
                        editText.setEnabled(true);
                        editText.setText(caoGao.getPay_before_day() == null ? "" : caoGao.getPay_before_day());
                    }
                    if (bean.getKey().equals("sign_leaser")) {
                        editText.setEnabled(false);
                        editText.setText(caoGao.getSign_leaser() == null ? "" : "已签名");
                    }
                    // These three rows ignore the draft and use the captured calendar. MONTH is
                    // zero-based, hence the +1, so January (0) shows as "1".
                    if (bean.getKey().equals("sign_leaser_year")) {
                        editText.setText(current.get(Calendar.YEAR) + "");
                        editText.setEnabled(false);
                    }
                    if (bean.getKey().equals("sign_leaser_month")) {
                        editText.setText("" + (current.get(Calendar.MONTH) + 1) + "");
                        editText.setEnabled(false);
                    }
                    if (bean.getKey().equals("sign_leaser_day")) {
                        editText.setText(current.get(Calendar.DAY_OF_MONTH) + "");
                        editText.setEnabled(false);
                    }
                    // The rows from here through arrears_months simply restore the draft value,
                    // with null shown as empty, and keep whatever enabled state the default check
                    // left.
                    if (bean.getKey().equals("lesser")) {
                        editText.setText(caoGao.getLesser() == null ? "" : caoGao.getLesser());
                    }
                    if (bean.getKey().equals("renter")) {
                        editText.setText(caoGao.getRenter() == null ? "" : caoGao.getRenter());
                    }
                    if (bean.getKey().equals("address")) {
                        editText.setText(caoGao.getAddress() == null ? "" : caoGao.getAddress());
                    }
                    if (bean.getKey().equals("area")) {
                        editText.setText(caoGao.getArea() == null ? "" : caoGao.getArea());
                    }
                    if (bean.getKey().equals("id_renter")) {
                        editText.setText(caoGao.getId_renter() == null ? "" : caoGao.getId_renter());
                    }
                    if (bean.getKey().equals("id_leaser")) {
                        editText.setText(caoGao.getId_leaser() == null ? "" : caoGao.getId_leaser());
                    }
                    if (bean.getKey().equals("house_property")) {
                        editText.setText(caoGao.getHouse_property() == null ? "" : caoGao.getHouse_property());
                    }
                    if (bean.getKey().equals("rent_use")) {
                        editText.setText(caoGao.getRent_use() == null ? "" : caoGao.getRent_use());
                    }
                    if (bean.getKey().equals("max_people")) {
                        editText.setText(caoGao.getMax_people() == null ? "" : caoGao.getMax_people());
                    }
                    if (bean.getKey().equals("people_number")) {
                        // Each resetEdettextFocus call requests focus, so among the rows that call
                        // it, the one processed last in datas order keeps the focus.
                        resetEdettextFocus(editText);
                        editText.setText(caoGao.getPeople_number() == null ? "" : caoGao.getPeople_number());
                    }
                    if (bean.getKey().equals("deposit")) {
                        editText.setText(caoGao.getDeposit() == null ? "" : caoGao.getDeposit());
                    }
                    if (bean.getKey().equals("pay_type")) {
                        editText.setEnabled(false);
                        editText.setText(caoGao.getPay_type() == null ? "" : caoGao.getPay_type());
                    }
                    if (bean.getKey().equals("water_meter_reading")) {
                        editText.setText(caoGao.getWater_meter_reading() == null ? "" : caoGao.getWater_meter_reading());
                    }
                    if (bean.getKey().equals("gas_reading")) {
                        editText.setText(caoGao.getGas_reading() == null ? "" : caoGao.getGas_reading());
                    }
                    if (bean.getKey().equals("electric_instrument_reading")) {
                        editText.setText(caoGao.getElectric_instrument_reading() == null ? "" : caoGao.getElectric_instrument_reading());
                    }
                    if (bean.getKey().equals("repair_period")) {
                        editText.setText(caoGao.getRepair_period() == null ? "" : caoGao.getRepair_period());
                    }
                    if (bean.getKey().equals("arrears_months")) {
                        editText.setText(caoGao.getArrearsMonths() == null ? "" : caoGao.getArrearsMonths());
                    }
                    // List-type fields show their text in txt_device with the EditText disabled;
                    // buildJson reads that TextView back for these keys.
                    if (bean.getKey().equals("lessor_fee_items")) {
                        textView1.setVisibility(View.VISIBLE);
                        editText.setEnabled(false);
                        textView1.setText(caoGao.getLessor_fee_items() == null ? "" : caoGao.getLessor_fee_items());

                    }
                    if (bean.getKey().equals("renter_fee_items")) {
                        textView1.setVisibility(View.VISIBLE);
                        editText.setEnabled(false);
                        textView1.setText(caoGao.getRenter_fee_items() == null ? "" : caoGao.getRenter_fee_items());
                    }
                    if (bean.getKey().equals("facility")) {
                        textView1.setVisibility(View.VISIBLE);
                        editText.setEnabled(false);
                        textView1.setText(caoGao.getFacility() == null ? "" : caoGao.getFacility());
                    }
                    if (bean.getKey().equals("phone_leaser")) {
                        editText.setEnabled(false);
                        editText.setText(caoGao.getPhone_leaser() == null ? "" : caoGao.getPhone_leaser());
                    }
                    if (bean.getKey().equals("sign_leaser_date")) {
                        editText.setEnabled(false);
                        editText.setText(caoGao.getSign_leaser_date() == null ? "" : caoGao.getSign_leaser_date());
                    }
                    if (bean.getKey().equals("break_month")) {
                        editText.setEnabled(true);
                        resetEdettextFocus(editText);
                        editText.setText(caoGao.getBreak_month() == null ? "" : caoGao.getBreak_month());
                    }
                    if (bean.getKey().equals("other_note")) {
                        editText.setEnabled(true);
                        resetEdettextFocus(editText);
                        editText.setText(caoGao.getOther_note() == null ? "" : caoGao.getOther_note());
                        editText.setMaxLines(3);
                    }

                    // Every row adds exactly one EditText here and one view below, which keeps the
                    // two lists index-aligned.
                    editTexts.add(editText);
                    textView.setText(bean.getAlias());

                    // Inserting at childCount - 1 places each new row after the previous rows but
                    // before the container's last child.
                    li_container.addView(view, li_container.getChildCount() - 1);
                    // The row tag is the field key; the click listener, buildJson and
                    // onActivityResult all find rows by this tag.
                    view.setTag(datas.get(i).getKey() + "");
                    views.add(view);

                    // One listener per row, dispatching on the row's tag; rows with other keys do
                    // nothing on tap.
                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if ((v.getTag() + "").equals("facility")) {
                                // Request 101 pairs with result 102, which returns the chosen
                                // facilities as "selectDevice".
                                Intent intent1 = new Intent(ActivityEditHeTongFangdong.this, ActivityTianXieHeTongThree.class);
                                startActivityForResult(intent1, 101);
                            }

                            if ((v.getTag() + "").equals("rent_use")) {
                                EditText editText = (EditText) v.findViewById(R.id.edit);
                                // The picker is rebuilt on every tap and writes the chosen option
                                // straight into this row.
                                initOptionPicker(editText);
                                pvOptionsUse.show();
                            }
                            if ((v.getTag() + "").equals("lessor_fee_items") || (v.getTag() + "").equals("renter_fee_items")) {
                                // Both fee rows open the same screen with request 103; result 104
                                // returns both lists at once.
                                Intent intent1 = new Intent(ActivityEditHeTongFangdong.this, ActivityFeiYongFenTan.class);
                                startActivityForResult(intent1, 103);
                            }
                            if ((v.getTag() + "").equals("sign_leaser")) {
                                Intent intent1 = new Intent(ActivityEditHeTongFangdong.this, ActivityHuaBan.class);
                                startActivityForResult(intent1, 107);
                            }
                            // Before opening the rent screen, checks the payment mode, the deposit
                            // and the dates, then derives the period count and the screen type.
                            if ((v.getTag() + "").equals("rent_info")) {


                                String month = "";
                                String day = "";
                                String totalDate = "";
                                // The date checks are inside the loop, so they run again for every
                                // row; the first failing check alerts and returns before anything
                                // opens.
                                for (View view : views) {
                                    if (fukuanfangshi.equals("")) {
                                        ByAlert.alert("请先选择付款方式");
                                        return;
                                    }
                                    if (view.getTag().toString().equals("deposit")) {
                                        if (((EditText) view.findViewById(R.id.edit)).getText().toString().equals("")) {
                                            ByAlert.alert("请先输入预付押金");
                                            return;
                                        }

                                        yajin = ((EditText) view.findViewById(R.id.edit)).getText().toString();

                                    }

                                    if (textStringEnd.equals("") || textStringStart.equals("")) {
                                        ByAlert.alert("请先选择起租或止租日期");
                                        return;
                                    } else {
                                        // A difference of zero or less means the end date is not
                                        // after the start date, as converted by TimesUtils.
                                        if (TimesUtils.getStringToDateThree(textStringEnd) - TimesUtils.getStringToDateThree(textStringStart) <= 0) {
                                            ByAlert.alert("起租年月应小于止租年月");
                                            return;
                                        }
                                        // Only the year parts are compared; an end year more than
                                        // five years after the start year, for example six, is
                                        // rejected.
                                        selectStartYear = Integer.parseInt(textStringStart.split("-")[0]);
                                        selectEndYear = Integer.parseInt(textStringEnd.split("-")[0]);
                                        if(selectEndYear-selectStartYear>5){
                                            ByAlert.alert("最大止租为5年");
                                            return;
                                        }
                                        // The returned text is split on "-": the first part
                                        // becomes qishu, the second is used as the month count and
                                        // the third as the day count.
                                        totalDate = DayCountTwo.remainDateToString(textStringStart, textStringEnd);
                                        month = totalDate.split("-")[1];
                                        day = totalDate.split("-")[2];
                                        qishu = Integer.parseInt(totalDate.split("-")[0]);
                                        // The minimum-term checks apply only when qishu is zero or
                                        // less. For example, "二月付" with a result of "0-1-…" is
                                        // rejected, while "0-2-0" passes; "月付" has no check.
                                        if (fukuanfangshi.equals("二月付") && qishu <= 0 && Integer.parseInt(month.equals("") ? "0" : month) < 2) {
                                            ByAlert.alert("付款方式为[" + fukuanfangshi + "],租期至少为二个月");
                                            return;
                                        }
                                        if (fukuanfangshi.equals("季付") && qishu <= 0 && Integer.parseInt(month.equals("") ? "0" : month) < 4) {
                                            ByAlert.alert("付款方式为[" + fukuanfangshi + "],租期至少为四个月");
                                            return;
                                        }
                                        if (fukuanfangshi.equals("半年付") && qishu <= 0 && Integer.parseInt(month.equals("") ? "0" : month) < 6) {
                                            ByAlert.alert("付款方式为[" + fukuanfangshi + "],租期至少为六个月");
                                            return;
                                        }
                                        if (fukuanfangshi.equals("年付") && qishu <= 0) {
                                            ByAlert.alert("付款方式为[" + fukuanfangshi + "],租期至少为一年");
                                            return;
                                        }
                                        if (fukuanfangshi.equals("一次性付") && qishu <= 0 && Integer.parseInt(month.equals("") ? "0" : month) < 1) {
                                            ByAlert.alert("付款方式为[" + fukuanfangshi + "],租期至少为一一个月");
                                            return;
                                        }

                                    }

                                    // The start and end rows also copy their visible text into
                                    // tempStartTimes and tempEndTimes, which are used after the
                                    // loop.
                                    if ((view.getTag() + "").equals("start_date") || (view.getTag() + "").equals("end_date")) {
                                        if (((EditText) view.findViewById(R.id.edit)).getText().toString().equals("")) {
                                            ByAlert.alert("请选择起租或止租年月");
                                            return;
                                        }else {
                                            if ((view.getTag() + "").equals("start_date")) {

                                                tempStartTimes = ((EditText) view.findViewById(R.id.edit)).getText().toString();
                                            } else {
                                                tempEndTimes = ((EditText) view.findViewById(R.id.edit)).getText().toString();

                                            }
                                        }
                                    }

                                }

                                String tempStartRequst[] = tempStartTimes.split("-");
                                String tempEndRequst[] = tempEndTimes.split("-");

                                // The year parts of the visible texts are compared again; a start
                                // year greater than the end year stops here.
                                if (Integer.parseInt(tempStartRequst[0])-Integer.parseInt(tempEndRequst[0])>0){
                                    ByAlert.alert("起租年应小于止租年");
                                    return;
                                }

                                // A result of zero becomes one period. Otherwise any leftover
                                // month or day adds one, so "1-0-0" gives 1 and "1-2-0" gives 2.
                                if (qishu == 0) {
                                    qishu=1;
                                } else if (Integer.parseInt(month) > 0 || Integer.parseInt(day) > 0) {//月份大于0或天数大于0
                                    qishu++;
                                }


                                // The rent screen gets type "2" when the contract defines an
                                // is_stage field, and "1" otherwise.
                                String type="1";
                                for (int i = 0;i<datas.size();i++) {
                                    if (datas.get(i).getKey().equals("is_stage")){
                                      type="2";
                                      break;
                                    }

                                }
                                // Request 105 may answer with result 106 or 110; onActivityResult
                                // handles the two answers differently.
                                Intent intent1 = new Intent(ActivityEditHeTongFangdong.this, ActivityEditFangZuXinXi.class);
                                intent1.putExtra("yajin", yajin);
                                intent1.putExtra("qishu", qishu);
                                intent1.putExtra("totalDate",totalDate);
                                intent1.putExtra("type", type);
                                intent1.putExtra("contractNo", contractNo);
                                startActivityForResult(intent1, 105);

                            }
                            if ((v.getTag() + "").equals("pay_type")) {
                                MyGongJv.yincang(v);
                                // A new popup is built on every tap, and the six option fields are
                                // rebound to its views, so fuKuanListener always dismisses the
                                // popup most recently shown.
                                mCameraPopupWindow = new FuKuanFangShiPopupWindow(ActivityEditHeTongFangdong.this, this);
                                //显示窗口
                                mCameraPopupWindow.showAtLocation(v,
                                        Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM, 0, 0); //设置layout在PopupWindow中显示的位置
                                yuefu = (TextView) mCameraPopupWindow.getContentView().findViewById(R.id.yuefu);
                                yuefu.setOnClickListener(fuKuanListener);

                                eryuefu = (TextView) mCameraPopupWindow.getContentView().findViewById(R.id.eryuefu);
                                eryuefu.setOnClickListener(fuKuanListener);

                                jifu = (TextView) mCameraPopupWindow.getContentView().findViewById(R.id.jifu);
                                jifu.setOnClickListener(fuKuanListener);

                                bannianfu = (TextView) mCameraPopupWindow.getContentView().findViewById(R.id.bannianfu);
                                bannianfu.setOnClickListener(fuKuanListener);

                                nianfu = (TextView) mCameraPopupWindow.getContentView().findViewById(R.id.nianfu);
                                nianfu.setOnClickListener(fuKuanListener);

                                yicixingfu = (TextView) mCameraPopupWindow.getContentView().findViewById(R.id.yicixingfu);
                                yicixingfu.setOnClickListener(fuKuanListener);
                            }
                            // The start picker hides its time and minute parts; the chosen date
                            // comes back through getBeginTime or getEndTime on this activity.
                            if ((v.getTag() + "").equals("start_date")) {
                                MyGongJv.yincang(v);
                                YuYueChooseTimePopwindow ycopw = new YuYueChooseTimePopwindow(ActivityEditHeTongFangdong.this, ActivityEditHeTongFangdong.this, true);
                                ycopw.getContentView().findViewById(R.id.time).setVisibility(View.GONE);
                                ycopw.getContentView().findViewById(R.id.min).setVisibility(View.GONE);
                                //显示窗口
                                ycopw.showAtLocation(v, Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM,
                                        0, 0); //设置layout在PopupWindow中显示的位置
                            }
                            if ((v.getTag() + "").equals("end_date")) {
                                MyGongJv.yincang(v);
                                // The end date can be picked only after a start date exists,
                                // because getEndTime derives the expected end from it.
                                if (textStringStart.equals("")) {
                                    ByAlert.alert("请先选择开始时间");
                                    return;
                                }

                                YuYueChooseTimePopwindow ycopw = new YuYueChooseTimePopwindow(ActivityEditHeTongFangdong.this, ActivityEditHeTongFangdong.this, false);
                                ycopw.getContentView().findViewById(R.id.time).setVisibility(View.GONE);
                                ycopw.getContentView().findViewById(R.id.min).setVisibility(View.GONE);
                                //显示窗口
                                ycopw.showAtLocation(v, Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM,
                                        0, 0); //设置layout在PopupWindow中显示的位置
                            }
                        }
                    });
                }

                tijiao.setVisibility(View.VISIBLE);
            } else if (resultEntity.getEventType() == "_HeTongParams_fail") {
                ByAlert.alert(resultEntity.getData());
            } else if (resultEntity.getEventType() == "_HeTongTiJiao_success") {
                Intent intent2 = new Intent();
                intent2.putExtra("shenfen", "lesser");
                intent2.putExtra("contractNo", contractNo);
                sendBroadcast(intent2);
                OrderFragment.getInstance().refresh();
                ByAlert.alert(resultEntity.getData());
                finish();
            } else if (resultEntity.getEventType() == "_HeTongTiJiao_fail") {
                ByAlert.alert(resultEntity.getData());
            }

        }
    }

    private String selectDevice;
    private String selectFeiYong;
    private String unselectFeiYong;
    protected String tempStartTimes;
    protected String tempEndTimes;
    private String money;
    /**
     * Builds a one-level picker over options1ItemsUse; making the field non-focusable means a tap
     * opens the picker instead of the keyboard.
     */
    private void initOptionPicker(final EditText text) {
        text.setFocusable(false);
        //选项选择器
        pvOptionsUse = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                String tx = options1ItemsUse.get(options1);
                // options1 indexes options1ItemsUse, so 0 writes "办公" and 1 writes "住宿".
                text.setText(tx);
            }
        })
                .setTitleText("租赁用途")
                .setContentTextSize(16)
                .setTitleSize(16)
                .setSubCalSize(16)
                .setSelectOptions(0, 1)
                .setLineSpacingMultiplier(2)
                .setDividerColor(Color.LTGRAY)
                .setBgColor(Color.WHITE)
                .setTitleBgColor(Color.WHITE)
                .setTitleColor(Color.BLACK)
                .setCancelColor(Color.BLACK)
                .setSubmitColor(Color.BLACK)
                .setTextColorCenter(Color.BLACK)
                .isCenterLabel(false)
                .setLabels("", "", "")
                .setBackgroundId(0x66000000) //设置外部遮罩颜色
                .build();
        // Only the first-level list is supplied, so the picker shows a single column.
        pvOptionsUse.setPicker(options1ItemsUse);
    }

    private OptionsPickerView pvOptionsUse;
    private ArrayList<String> options1ItemsUse = new ArrayList<>();

    /**
     * Makes the field focusable in both touch and non-touch mode and requests focus, then toggles
     * the soft keyboard: it shows if hidden and hides if shown.
     */
    public void resetEdettextFocus(EditText editText) {
        //设置可获得焦点
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        //请求获得焦点
        editText.requestFocus();
        //调用系统输入法
        InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Each block below matches one request/result pair, stores the returned value in a shared
        // field and updates the matching rows, found by their tag.
        super.onActivityResult(requestCode, resultCode, data);
        // This is the only block that checks data for null before reading extras.
        if (requestCode == 101 && resultCode == 102) {
            if (data != null) {
                selectDevice = data.getStringExtra("selectDevice");
                for (View v : views) {
                    if (v.getTag().toString().equals("facility")) {
                        v.findViewById(R.id.txt_device).setVisibility(View.VISIBLE);
                        ((TextView) v.findViewById(R.id.txt_device)).setText(selectDevice);
                    }
                }
            }

        }
        if (requestCode == 103 && resultCode == 104) {
            // As written, the renter row shows the "select" list and the lessor row shows the
            // "unselect" list; buildJson submits exactly that displayed text.
            selectFeiYong = data.getStringExtra("select");
            unselectFeiYong = data.getStringExtra("unselect");
            for (View v : views) {
                if (v.getTag().toString().equals("renter_fee_items")) {
                    v.findViewById(R.id.txt_device).setVisibility(View.VISIBLE);
                    ((TextView) v.findViewById(R.id.txt_device)).setText(selectFeiYong);
                }
                if (v.getTag().toString().equals("lessor_fee_items")) {
                    v.findViewById(R.id.txt_device).setVisibility(View.VISIBLE);
                    ((TextView) v.findViewById(R.id.txt_device)).setText(unselectFeiYong);
                }
            }


        }
        // Result 106 stores the rent details and always hides the bank-instalment row, while
        // putting the returned bank value in it.
        if (requestCode == 105 && resultCode == 106) {
            zujinxinxi = data.getStringExtra("zujinxinxi");
            String fenqi = data.getStringExtra("fenqi");
            String bank = data.getStringExtra("bank");
            for (View v : views) {
                if (v.getTag().toString().equals("rent_info")) {
                    v.findViewById(R.id.edit).setVisibility(View.VISIBLE);
                    ((EditText) v.findViewById(R.id.edit)).setText("已填写");
                }
                if (v.getTag().toString().equals("is_bank_stage")) {
                    v.setVisibility(View.GONE);
                    ((EditText) v.findViewById(R.id.edit)).setText(bank);
                }
                // When "fenqi" is "是", the instalment row becomes visible, the payment mode row is
                // set to "月付" and the end date is forced to one year after the start, less one
                // day.
                if (fenqi.equals("是")){

                    if (v.getTag().toString().equals("is_stage")) {
                        v.setVisibility(View.VISIBLE);
                        ((View) v.findViewById(R.id.edit)).setVisibility(View.VISIBLE);
                        ((EditText) v.findViewById(R.id.edit)).setText(fenqi);
                    }

                        if (v.getTag().toString().equals("pay_type")) {

                            ((View) v.findViewById(R.id.edit)).setVisibility(View.VISIBLE);
                            ((EditText) v.findViewById(R.id.edit)).setText("月付");
                        }
                    if (v.getTag().toString().equals("end_date")) {
                        int startYear = Integer.parseInt(textStringStart.split("-")[0]);
                        int startMonth = Integer.parseInt(textStringStart.split("-")[1]);
                        int startDay = Integer.parseInt(textStringStart.split("-")[2]);
                        Calendar c = Calendar.getInstance();
                        // Calendar months are zero-based, hence startMonth - 1; with the +1 year
                        // and -1 day, a start on the first of March gives the last day of February
                        // of the next year.
                        c.set(startYear, startMonth - 1, startDay);
                        c.add(Calendar.YEAR, 1);//年增加1
                        c.add(Calendar.DATE, -1);//日减1
                        Date date = c.getTime();
                        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
                        ((EditText) v.findViewById(R.id.edit)).setText(simpleDateFormat.format(date));
                    }
                }else {
                    // Without instalments the is_stage row is hidden but still holds the returned
                    // text, which buildJson maps to "0" unless it is "是".
                    if (v.getTag().toString().equals("is_stage")) {
                        v.setVisibility(View.GONE);
                        ((View) v.findViewById(R.id.edit)).setVisibility(View.VISIBLE);
                        ((EditText) v.findViewById(R.id.edit)).setText(fenqi);
                    }
                }
            }


        }
        // Result 110 stores the plan label in money, which both the end-date rule here and the
        // bank code in buildJson depend on.
        if (requestCode == 105 && resultCode == 110) {
            money = data.getStringExtra("date");
            String bank = data.getStringExtra("bank");
            String fenqi = data.getStringExtra("fenqi");
            zujinxinxi = data.getStringExtra("zujinxinxi");

            for (View v : views) {
                if (v.getTag().toString().equals("is_stage")) {
                    v.setVisibility(View.GONE);
                    ((View) v.findViewById(R.id.edit)).setVisibility(View.VISIBLE);
                    ((EditText) v.findViewById(R.id.edit)).setText(fenqi);
                }
                if (v.getTag().toString().equals("rent_info")) {
                    v.findViewById(R.id.edit).setVisibility(View.VISIBLE);
                    ((EditText) v.findViewById(R.id.edit)).setText("已填写");
                }
                // Only a bank value of "是" shows the bank-instalment row and forces the "月付" label
                // and the end date.
                if (bank.equals("是")) {
                    if (v.getTag().toString().equals("is_bank_stage")) {
                        v.setVisibility(View.VISIBLE);
                        ((EditText) v.findViewById(R.id.edit)).setText(bank);
                    }
                    if (v.getTag().toString().equals("pay_type")) {
                        ((View) v.findViewById(R.id.edit)).setVisibility(View.VISIBLE);
                        ((EditText) v.findViewById(R.id.edit)).setText("月付");
                    }

                    if (v.getTag().toString().equals("end_date")) {
                        int startYear = Integer.parseInt(textStringStart.split("-")[0]);
                        int startMonth = Integer.parseInt(textStringStart.split("-")[1]);
                        int startDay = Integer.parseInt(textStringStart.split("-")[2]);
                        int endYear = Integer.parseInt(textStringEnd.split("-")[0]);
                        int endMonth = Integer.parseInt(textStringEnd.split("-")[1]);
                        int endDay = Integer.parseInt(textStringEnd.split("-")[2]);
                        // One-year plans end one year after the start, less one day. The half-year
                        // plan adds six months and subtracts one day, so a start on the 15th ends
                        // on the 14th six months later; Calendar.add carries over into the next
                        // year.
                        if (money.equals("合同期一年,用户分11期") || money.equals("合同期一年,用户半年分两次5期")) {
                            Calendar c = Calendar.getInstance();
                            c.set(startYear, startMonth - 1, startDay);
                            c.add(Calendar.YEAR, 1);//年增加1
                            c.add(Calendar.DATE, -1);//日减1
                            Date date = c.getTime();
                            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
                            ((EditText) v.findViewById(R.id.edit)).setText(simpleDateFormat.format(date));
                        } else if (money.equals("合同期半年,用户分5期")) {
                            Calendar c = Calendar.getInstance();
                            c.set(startYear, startMonth - 1, startDay);
                                c.add(Calendar.MONTH, 6);//月增加6
                            c.add(Calendar.DATE, -1);//日减1
                            Date date = c.getTime();
                            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
                            ((EditText) v.findViewById(R.id.edit)).setText(simpleDateFormat.format(date));
                        }

                    }
                } else {
                    // Otherwise the bank row is hidden with the returned text, which buildJson
                    // maps to "0" unless it reads "是".
                    if (v.getTag().toString().equals("is_bank_stage")) {
                        v.setVisibility(View.GONE);
                        ((EditText) v.findViewById(R.id.edit)).setText(bank);
                    }
                }
            }


        }
        if (requestCode == 107 && resultCode == 108) {
            imgId = data.getStringExtra("imgId");
            for (View v : views) {

                if (v.getTag().toString().equals("sign_leaser")) {
                    v.findViewById(R.id.edit).setVisibility(View.VISIBLE);
                    ((EditText) v.findViewById(R.id.edit)).setText("已签名");
                }

            }


        }

    }

    /**
     * These fields are rebound to a new popup's views on every pay_type tap.
     */
    protected TextView yuefu, eryuefu, jifu, bannianfu, nianfu, yicixingfu;
    protected FuKuanFangShiPopupWindow mCameraPopupWindow;
    /**
     * Sets fukuanfangshi from the tapped option and closes the popup, then shows the label in the
     * pay_type row. If the contract has an is_stage field and the mode is not "月付", the rent
     * details and the is_stage and rent_info rows are cleared so the rent must be entered again.
     */
    protected View.OnClickListener fuKuanListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.yuefu:
                    fukuanfangshi = "月付";
                    mCameraPopupWindow.dismiss();
                    break;
                case R.id.eryuefu:
                    fukuanfangshi = "二月付";
                    mCameraPopupWindow.dismiss();
                    break;
                case R.id.bannianfu:
                    fukuanfangshi = "半年付";
                    mCameraPopupWindow.dismiss();
                    break;
                case R.id.jifu:
                    fukuanfangshi = "季付";
                    mCameraPopupWindow.dismiss();
                    break;
                case R.id.nianfu:
                    fukuanfangshi = "年付";
                    mCameraPopupWindow.dismiss();
                    break;
                case R.id.yicixingfu:
                    fukuanfangshi = "一次性付";
                    mCameraPopupWindow.dismiss();
                    break;

            }

            for (int i = 0; i < editTexts.size(); i++) {
                if (editTexts.get(i).getTag().equals("pay_type")) {
                    editTexts.get(i).setText(fukuanfangshi);
                }
                // The inner scan only finds whether datas has an is_stage key and then breaks, so
                // its body runs at most once for each EditText.
                for (int j = 0; j < datas.size(); j++) {
                    if (datas.get(j).getKey().equals("is_stage")) {
                        if (!fukuanfangshi.equals("月付")) {
                            // Emptying zujinxinxi makes buildJson refuse to submit until the rent
                            // screen returns new details.
                            zujinxinxi = "";
                            if (editTexts.get(i).getTag().equals("is_stage") && !editTexts.get(i).getText().toString().equals("")) {
                                ByAlert.alert("日期重新选择，请重新填写租金");
                                if (editTexts.get(i).getTag().equals("is_stage")) {
                                    editTexts.get(i).setText("");
                                }
                            }
                            if (editTexts.get(i).getTag().equals("rent_info") && !editTexts.get(i).getText().toString().equals("")) {

                                if (editTexts.get(i).getTag().equals("rent_info")) {
                                    editTexts.get(i).setText("");
                                }
                            }
                        }
                        break;
                    }
                }
            }
        }
    };

    /**
     * Only the start and end years are kept; they are set during the rent_info checks.
     */
    protected int selectEndYear, selectStartYear;
    private int selectEndMonth, selectStartMonth;
    /**
     * These start as "" so the equals checks work before any date is chosen; after that they hold
     * the draft dates or the "year-month-day" strings built by the time callbacks.
     */
    String textStringStart = "";
    String textStringEnd = "";

    @Override
    public void getBeginTime(String year, String month, String day, String hour, String second) {
        textStringStart = year + "-" + month + "-" + day;
        for (View v : views) {

            if (v.getTag().toString().equals("start_date")) {
                ((EditText) v.findViewById(R.id.edit)).setText(textStringStart);
                ((EditText) v.findViewById(R.id.edit)).setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void getEndTime(String year, String month, String day, String hour, String second) {
        textStringEnd = year + "-" + month + "-" + day;
        for (View v : views) {
            if (v.getTag().toString().equals("end_date")) {
                ((EditText) v.findViewById(R.id.edit)).setText(textStringEnd);
                ((EditText) v.findViewById(R.id.edit)).setVisibility(View.VISIBLE);
            }
            for (int i = 0; i < datas.size(); i++) {
                // 止租日期不是起租日期加一年减一天时，清空已填的分期和房租信息
                if (datas.get(i).getKey().equals("is_stage")) {
                    // The expected end is recomputed for every row, inside the loop over views,
                    // from the current textStringStart.
                    int startYear = Integer.parseInt(textStringStart.split("-")[0]);
                    int startMonth = Integer.parseInt(textStringStart.split("-")[1]);
                    int startDay = Integer.parseInt(textStringStart.split("-")[2]);
                    Calendar c = Calendar.getInstance();
                    c.set(startYear, startMonth - 1, startDay);
                    c.add(Calendar.YEAR, 1);//年增1
                    c.add(Calendar.DATE, -1);//日减1
                    Date date = c.getTime();
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
                    String formatStr = simpleDateFormat.format(date);
                    // Parts are compared as integers, so zero-padded "03" from the formatter and
                    // an unpadded "3" from the popup count as equal; for example, a start on the
                    // 10th of January expects the 9th of January of the next year.
                    int year1 = Integer.parseInt(formatStr.split("-")[0]);
                    int mouth1 = Integer.parseInt(formatStr.split("-")[1]);
                    int day1 = Integer.parseInt(formatStr.split("-")[2]);
                    int year2 = Integer.parseInt(year);
                    int mouth2 = Integer.parseInt(month);
                    int day2 = Integer.parseInt(day);

                    System.out.println("ssssssss>yearss-->" + year1 + "...mouthss" + mouth1 + "...dayss" + day1 + ".swr..yearsss" + year2 + "...mouthsss" + mouth2 + "...daysss" + day2);
                    if (year1 != year2 || mouth1 != mouth2 || day1 != day2) {

                        zujinxinxi = "";
                        if (v.getTag().toString().equals("is_stage")) {
                            ((EditText) v.findViewById(R.id.edit)).setText("");
                        }
                        if (v.getTag().toString().equals("rent_info")) {
                            ((EditText) v.findViewById(R.id.edit)).setText("");
                        }
                    }
                    // Stops after the first is_stage definition, so the check runs at most once
                    // for each row.
                    break;
                }
            }
        }

    }
}
