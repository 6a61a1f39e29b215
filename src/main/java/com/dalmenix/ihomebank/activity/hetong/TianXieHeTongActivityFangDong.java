/*
 * Builds and submits the lessor's side of a rental contract as a form generated from field
 * definitions the server returns. onInit asks UserPresenter for the contract parameters, and
 * update() receives them. It inflates one row per HeTongBean into li_container, tags each row and
 * its EditText with the field key, and records them in the parallel lists views and editTexts. Row
 * taps open pickers, popups or child screens, whose results flow back through getBeginTime,
 * getEndTime, fuKuanListener and onActivityResult into shared fields such as fukuanfangshi,
 * textStringStart, textStringEnd, zujinxinxi, money and imgId. buildJson validates every row,
 * serialises the answers to JSON, stores a local copy and submits it; a successful submit
 * broadcasts a refresh and closes the screen.
 */
package com.dalmenix.ihomebank.activity.hetong;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bigkoo.pickerview.OptionsPickerView;
import com.google.gson.Gson;
import com.dalmenix.ihomebank.R;
import com.dalmenix.ihomebank.activity.qianyue.fragment.OrderFragment;
import com.dalmenix.ihomebank.adapter.HeTongAdapter;
import com.dalmenix.ihomebank.adapter.ListAdapter;
import com.dalmenix.ihomebank.base.BaseOtherActivity;
import com.dalmenix.ihomebank.bean.HeTongBean;
import com.dalmenix.ihomebank.bean.ResultEntity;
import com.dalmenix.ihomebank.db.HeTongDBManager;
import com.dalmenix.ihomebank.presenter.UserPresenter;
import com.dalmenix.ihomebank.util.ByAlert;
import com.dalmenix.ihomebank.util.CaculateYearAndMonth;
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
import java.util.Map;
import java.util.Observable;
import java.util.Observer;

import butterknife.Bind;

/**
 * 出租方填写合同界面
 */

public class TianXieHeTongActivityFangDong extends BaseOtherActivity implements Observer, YuYueChooseTimePopwindow.onFinishedLisenter {
    @Bind(R.id.v_statusbar)
    View v_statusbar;
    @Bind(R.id.close_icon)
    ImageView close_icon;
    @Bind(R.id.add_shap_title_tv)
    TextView add_shap_title_tv;
    /**
     * Created in onInit; it both loads the field definitions and submits the finished contract,
     * and its answers arrive in update().
     */
    UserPresenter userPresenter;
    @Bind(R.id.listView)
    ListView listView;
    /**
     * Field definitions from the last "_HeTongParams_success" result, null until then; getEndTime
     * and fuKuanListener scan it to learn whether an "is_stage" field exists.
     */
    List<HeTongBean> datas;
    @Bind(R.id.li_container)
    LinearLayout li_container;
    @Bind(R.id.tijiao)
    Button tijiao;
    private String uid;
    private String contractNo;
    /**
     * Collects each row's txt_device label in row order as the rows are inflated.
     */
    ArrayList<TextView> devices = new ArrayList<TextView>();
    int index;
    /**
     * Holds the date last set through dateSetListener; updateLabel formats it from its millisecond
     * value.
     */
    Calendar dateAndTime = Calendar.getInstance(Locale.CHINA);
    /**
     * One inflated row per field, in server order, each tagged with its field key; most handlers
     * find a row by scanning this list for a tag.
     */
    ArrayList<View> views = new ArrayList<>();
    /**
     * Same order and size as views, since both are appended in the same loop pass, so index i in
     * one matches index i in the other; buildJson relies on this.
     */
    ArrayList<EditText> editTexts = new ArrayList<>();
    Calendar current = Calendar.getInstance();
    /**
     * Chosen payment method text, set only by fuKuanListener; while it is empty, the start date,
     * end date and rent info rows refuse to open.
     */
    String fukuanfangshi = "";
    /**
     * Entries for the rent_use option picker, filled in onInit.
     */
    private ArrayList<String> options1ItemsUse = new ArrayList<String>();
    protected FuKuanFangShiPopupWindow mCameraPopupWindow;
    protected TextView yuefu, eryuefu, jifu, bannianfu, nianfu, yicixingfu;
    /**
     * Start and end dates as "year-month-day", joined from the time popup's strings; empty until
     * picked, which the end-date and rent-info steps check.
     */
    String textStringStart = "";
    String textStringEnd = "";

    /**
     * Copies the chosen date into dateAndTime, then shows it formatted in the txt_device label of
     * the start row and of the end row.
     */
    DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
            dateAndTime.set(Calendar.YEAR, year);
            dateAndTime.set(Calendar.MONTH, monthOfYear);
            dateAndTime.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            for (View v : views) {
                TextView txt_device = (TextView) v.findViewById(R.id.txt_device);
                if (v.getTag().toString().equals("start_date")) {
                    updateLabel(txt_device);
                }
                if (v.getTag().toString().equals("end_date")) {
                    v.findViewById(R.id.txt_device).setVisibility(View.VISIBLE);
                    ((TextView) v.findViewById(R.id.txt_device)).setText(selectFeiYong);
                    updateLabel(txt_device);
                }
            }
        }
    };

    /**
     * Handles the close icon and the submit button; any other id does nothing here.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.close_icon:
                finish();
                break;
            case R.id.tijiao:
                buildJson();
                break;

        }

    }

    /**
     * Walks every row in views order and puts one entry per row into a map keyed by the row
     * EditText's tag, which is the field key. The first failed check shows an alert and returns
     * without saving or submitting anything. Hidden rows are walked too, so their fields also land
     * in the JSON.
     */
    public void buildJson() {
        Gson gson = new Gson();
        Map<String, String> map = new HashMap<>();
        for (int i = 0; i < views.size(); i++) {
            EditText edit = (EditText) views.get(i).findViewById(R.id.edit);
            // Rent info is not read from the row text; it comes from zujinxinxi, which is set when
            // the rent screen returns and cleared when the dates or the payment method change.
            if (views.get(i).getTag().equals("rent_info")) {
                if (zujinxinxi.equals("")) {
                    ByAlert.alert("请填写房租信息");
                    return;
                }
                map.put("" + edit.getTag(), zujinxinxi);
            } else if (views.get(i).getTag().equals("renter_fee_items")) {
                // Fee rows send the label text written by onActivityResult for request 103; the
                // label is empty if the fee screen was never used.
                TextView txt_device = (TextView) views.get(i).findViewById(R.id.txt_device);
                map.put("" + edit.getTag(), txt_device.getText().toString());
            } else if (views.get(i).getTag().equals("sign_leaser")) {
                // The value sent is the imgId returned by the drawing screen; the row text only
                // shows that a signature exists.
                if (imgId.equals("")) {
                    ByAlert.alert("您还没有签名");
                    return;
                }
                map.put("" + edit.getTag(), imgId);
            } else if (views.get(i).getTag().equals("lessor_fee_items")) {
                TextView txt_device = (TextView) views.get(i).findViewById(R.id.txt_device);
                map.put("" + edit.getTag(), txt_device.getText().toString());
            } else if (views.get(i).getTag().equals("facility")) {
                map.put("" + edit.getTag(), ((TextView) views.get(i).findViewById(R.id.txt_device)).getText().toString());
            } else if (views.get(i).getTag().equals("pay_before_day")) {
                EditText dayEdit = (EditText) views.get(i).findViewById(R.id.edit);
                // The value enters the map before the checks, but an early return discards the
                // whole map. Example: "40" passes the empty check and then fails the
                // greater-than-31 check.
                map.put("" + edit.getTag(), dayEdit.getText().toString());
                if (dayEdit.getText().toString().equals("")) {
                    ByAlert.alert("请填写下期房租提前支付天数");
                    return;
                }
                if (!dayEdit.getText().toString().equals("") && Double.parseDouble(dayEdit.getText().toString()) > 31) {
                    ByAlert.alert("天数不能大于31");
                    return;
                }
            } else if (views.get(i).getTag().equals("is_stage")) {
                EditText stageEdit = (EditText) views.get(i).findViewById(R.id.edit);
                // Only the literal "是" maps to "1"; any other text, including empty, becomes "0".
                map.put("" + edit.getTag(), stageEdit.getText().toString().equals("是") ? "1" : "0");
            } else if (views.get(i).getTag().equals("is_bank_stage")) {
                // money holds the plan text returned with result code 110. Either of the first two
                // plans maps to "1" and the half-year-twice plan maps to "1,2"; any other plan
                // adds no entry for this key.
                if (((EditText) views.get(i).findViewById(R.id.edit)).getText().toString().trim().equals("是")) {
                    if (money.equals("合同期一年,用户分11期") || money.equals("合同期半年,用户分5期")) {
                        map.put("" + edit.getTag(), "1");
                    } else if (money.equals("合同期一年,用户半年分两次5期")) {
                        map.put("" + edit.getTag(), "1,2");
                    }
                } else {
                    map.put("" + edit.getTag(), "0");
                }
            } else {
                // Every remaining field is required except other_note; start_date, end_date and
                // pay_type land here and are filled by their pickers.
                if (!views.get(i).getTag().equals("other_note") && ((EditText) views.get(i).findViewById(R.id.edit)).getText().toString().equals("")) {
                    ByAlert.alert("请填写详细信息");
                    return;
                }
                // Uses editTexts.get(i), which is the same EditText found on views.get(i) because
                // the two lists are parallel.
                map.put("" + editTexts.get(i).getTag(), editTexts.get(i).getText().toString());
            }
        }
        // Gson writes the map as a flat JSON object of string keys to string values; a HashMap
        // gives no fixed key order.
        String json = gson.toJson(map);
        // Stores the JSON locally under the "lesser" role; a result of zero or less only shows an
        // alert, and the submit on the next line runs in either case.
        if (new HeTongDBManager(this).addNote(uid, contractNo, "lesser", json) <= 0) {
            ByAlert.alert("添加失败");
        }
        // The answer arrives in update() as "_HeTongTiJiao_success" or "_HeTongTiJiao_fail".
        userPresenter.tiJiaoHeTong(uid, contractNo, json, null, 0.0, 0.0);
        System.out.println("》》生成的json字符串" + json);
    }

    @Override
    protected int layout_id() {
        return R.layout.activity_hetong;
    }

    @Override
    protected void onInitController() {
    }

    /**
     * Reads the user id and contract number, then starts loading the field definitions; no rows
     * exist until update() gets the answer.
     */
    @Override
    protected void onInit() {
        setStatusBarHeight(v_statusbar);
        add_shap_title_tv.setText("填写合同");
        // Concatenating with an empty string turns whatever SPUtils returns into its string form.
        uid = SPUtils.get(this, null, "user_ID", "")+"";
        contractNo = getIntent().getStringExtra("contractNo");
        userPresenter = new UserPresenter(this);
        userPresenter.heTongParams("0", contractNo);


        // These two labels back the rent_use picker built in initOptionPicker.
        options1ItemsUse.add("办公");
        options1ItemsUse.add("居住");

    }


    @Override
    protected void onReadIntent(Bundle intent) {
    }

    /**
     * Observer callback for UserPresenter results; handlerError turns the raw data into a
     * ResultEntity, and only a non-null one is dispatched by its event type.
     */
    @Override
    public void update(Observable observable, Object data) {
        ResultEntity resultEntity = handlerError(data);
        if (resultEntity != null) {
            if (resultEntity.getEventType().equals("_HeTongParams_success")) {
                // Unchecked cast: the success result's data must be a List of HeTongBean.
                datas = (List<HeTongBean>) resultEntity.getData();
                // The adapter is built on the same list and attached to listView after the loop,
                // while the loop itself adds a separately inflated row per field to li_container.
                final HeTongAdapter adapter = new HeTongAdapter(this, datas, R.layout.item_hetong);

                // Each pass builds one row, configures its field by key and attaches a click
                // listener that routes by the same key.
                for (int j = 0; j < datas.size(); j++) {
                    final HeTongBean item = datas.get(j);
                    Integer value_type = item.getValueType();
                    View v = LayoutInflater.from(this).inflate(R.layout.item_hetong, null);
                    final TextView txt_device = (TextView) v.findViewById(R.id.txt_device);
                    devices.add(txt_device);
                    TextView txt = (TextView) v.findViewById(R.id.txt);
                    final EditText editText = (EditText) v.findViewById(R.id.edit);

                    // value_type is unboxed here, so a bean with a null type would throw. Only
                    // type 5 changes anything: the field becomes numeric unless it is one of the
                    // three meter readings, which keep the default input type.
                    switch (value_type) {
                        case 1:
                            break;
                        case 2:
                            break;
                        case 3:
                            break;
                        case 4:
                            break;
                        case 5:
                            if (!item.getKey().equals("water_meter_reading") && !item.getKey().equals("gas_reading") && !item.getKey().equals("electric_instrument_reading"))
                                editText.setInputType(InputType.TYPE_CLASS_NUMBER);
                            break;
                    }

                    // buildJson uses this tag as the JSON key, and fuKuanListener finds the
                    // pay_type, is_stage and rent_info fields by it.
                    editText.setTag(item.getKey());
                    editText.setHint(item.getDesc());

                    // A server default locks the field and shows that text; later rules can still
                    // re-enable a field, as other_note does.
                    if (!item.get_default().equals("")) {
                        editText.setEnabled(false);
                        editText.setText(item.get_default());
                    }

                    // rent_use is locked even without a default, so it can change only through the
                    // option picker.
                    if (item.getKey().equals("rent_use")) {
                        editText.setEnabled(false);
                        editText.setText(item.get_default());
                    }

                    // These fields are locked because pickers, popups or child screens write their
                    // text.
                    if (item.getKey().equals("start_date") || item.getKey().equals("end_date") || item.getKey().equals("rent_info") || item.getKey().equals("is_stage") || item.getKey().equals("is_bank_stage")) {
                        editText.setEnabled(false);
                    }

                    if (item.getKey().equals("sign_leaser") || item.getKey().equals("lessor_fee_items") || item.getKey().equals("renter_fee_items") || item.getKey().equals("facility") || item.getKey().equals("pay_type")) {
                        editText.setEnabled(false);
                    }

                    // Today's date, with the month moved from Calendar's zero-based value and no
                    // zero padding; for example month index 2 and day 5 give "year-3-5".
                    if (item.getKey().equals("sign_leaser_date")) {
                        editText.setText(current.get(Calendar.YEAR) + "-" + (current.get(Calendar.MONTH)+1) + "-" + current.get(Calendar.DAY_OF_MONTH));
                        editText.setEnabled(false);
                    }

                    // Runs after the locking rules, so other_note stays editable even when it has
                    // a server default.
                    if (item.getKey().equals("other_note")) {
                        editText.setEnabled(true);
                        editText.setMaxLines(3);
                    }

                    // The two staging rows start hidden; onActivityResult shows them when the rent
                    // screen reports staging.
                    if (item.getKey().equals("is_bank_stage")) {
                        v.setVisibility(View.GONE);
                    }

                    if (item.getKey().equals("is_stage")) {
                        v.setVisibility(View.GONE);
                    }

                    editTexts.add(editText);
                    txt.setText(item.getAlias());
                    // Inserts before the container's current last child, keeping that child at the
                    // end; with an empty container the index is -1, which appends.
                    li_container.addView(v, li_container.getChildCount() - 1);
                    // The row's tag equals its EditText's tag; the click handlers compare this tag
                    // to route taps.
                    v.setTag("" + datas.get(j).getKey());
                    views.add(v);
                    // One listener per row; each branch tests the tag, so a tap runs only the
                    // branch for that row's own key.
                    v.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View _v) {

                            // Tapping anywhere on these free-text rows focuses their field and
                            // toggles the keyboard.
                            if (("" + _v.getTag()).equals("people_number")) {
                                final EditText editText = (EditText) _v.findViewById(R.id.edit);
                                resetEdettextFocus(editText);
                            }
                            if (("" + _v.getTag()).equals("pay_before_day")) {
                                final EditText editText = (EditText) _v.findViewById(R.id.edit);
                                resetEdettextFocus(editText);
                            }
                            if (("" + _v.getTag()).equals("break_month")) {
                                final EditText editText = (EditText) _v.findViewById(R.id.edit);
                                resetEdettextFocus(editText);
                            }
                            if (("" + _v.getTag()).equals("other_note")) {
                                final EditText editText = (EditText) _v.findViewById(R.id.edit);
                                resetEdettextFocus(editText);
                            }
                            // Each child screen starts with a request code that onActivityResult
                            // pairs with a result code: 101/102 facility, 103/104 fees, 105/106 or
                            // 105/110 rent info, 107/108 signature.
                            if (("" + _v.getTag()).equals("facility")) {
                                Intent intent3 = new Intent(TianXieHeTongActivityFangDong.this, ActivityTianXieHeTongThree.class);
                                startActivityForResult(intent3, 101);
                            }
                            if (("" + _v.getTag()).equals("lessor_fee_items") || ("" + _v.getTag()).equals("renter_fee_items")) {
                                Intent intent3 = new Intent(TianXieHeTongActivityFangDong.this, ActivityFeiYongFenTan.class);
                                startActivityForResult(intent3, 103);
                            }

                            // A fresh picker is built on each tap and bound to this row's field.
                            if (("" + _v.getTag()).equals("rent_use")) {
                                final EditText editText = (EditText) _v.findViewById(R.id.edit);
                                initOptionPicker(editText);
                                pvOptionsUse.show();
                            }

                            if (("" + _v.getTag()).equals("sign_leaser")) {
                                Intent intent3 = new Intent(TianXieHeTongActivityFangDong.this, ActivityHuaBan.class);
                                startActivityForResult(intent3, 107);
                            }

                            if (("" + _v.getTag()).equals("pay_type")) {
                                MyGongJv.yincang(_v);
                                // The second argument is this row listener. Each of the six option
                                // TextViews then gets fuKuanListener, which records the choice and
                                // dismisses the popup.
                                mCameraPopupWindow = new FuKuanFangShiPopupWindow(TianXieHeTongActivityFangDong.this, this);
                                mCameraPopupWindow.showAtLocation(_v, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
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

                            // Gate for the rent screen. It checks, in order, the payment method,
                            // the deposit, both dates, that the end is after the start and the
                            // year span, then derives the term and period count passed to the
                            // screen.
                            if (("" + _v.getTag()).equals("rent_info")) {
                                if (fukuanfangshi.equals("")) {
                                    ByAlert.alert("请先选择付款方式");
                                    return;
                                }
                                // Reads the deposit from the row tagged "deposit"; if no such row
                                // exists, yajin keeps its previous value, which may be null.
                                for (View v : views) {
                                    if (v.getTag().toString().equals("deposit")) {
                                        if (((EditText) v.findViewById(R.id.edit)).getText().toString().equals("")) {
                                            ByAlert.alert("请先输入预付押金");
                                            return;
                                        }
                                        yajin = ((EditText) v.findViewById(R.id.edit)).getText().toString();
                                    }
                                }

                                if (textStringEnd.equals("") || textStringStart.equals("")) {
                                    ByAlert.alert("请先选择起租或止租日期");
                                    return;
                                }
                                // CaculateYearAndMonth.parseDate turns each date string into a
                                // number; a difference of zero or less means the end is not after
                                // the start.
                                long i = CaculateYearAndMonth.parseDate(textStringEnd) - CaculateYearAndMonth.parseDate(textStringStart);
                                if (i <= 0) {
                                    ByAlert.alert("起租年月应小于止租年月");
                                    return;
                                }

                                // Compares only the year parts, so months do not count: a start in
                                // year Y and an end in year Y+5 passes whatever the months, while
                                // Y+6 fails.
                                if (selectEndYear - selectStartYear > 5) {
                                    ByAlert.alert("最大止租为5年");
                                    return;
                                }

                                // DayCountTwo returns three dash-separated numbers; field 0
                                // becomes qishu, and fields 1 and 2 are kept as yue and ri for the
                                // checks below.
                                String totalDate = DayCountTwo.remainDateToString(textStringStart, textStringEnd);
                                String yue = totalDate.split("-")[1];
                                String ri = totalDate.split("-")[2];
                                qishu = Integer.parseInt(totalDate.split("-")[0]);

                                // Each minimum-term check applies only when field 0 is zero or
                                // less, and compares field 1 with that method's minimum; an empty
                                // field 1 counts as 0.
                                if (fukuanfangshi.equals("月付") && qishu <= 0 && Integer.parseInt(yue.equals("") ? "0" : yue) < 1) {
                                    ByAlert.alert("付款方式为[" + fukuanfangshi + "],租期至少为一个月");
                                    return;
                                }
                                if (fukuanfangshi.equals("二月付") && qishu <= 0 && Integer.parseInt(yue.equals("") ? "0" : yue) < 2) {
                                    ByAlert.alert("付款方式为[" + fukuanfangshi + "],租期至少为二个月");
                                    return;
                                }
                                if (fukuanfangshi.equals("季付") && qishu <= 0 && Integer.parseInt(yue.equals("") ? "0" : yue) < 4) {
                                    ByAlert.alert("付款方式为[" + fukuanfangshi + "],租期至少为四个月");
                                    return;
                                }
                                if (fukuanfangshi.equals("半年付") && qishu <= 0 && Integer.parseInt(yue.equals("") ? "0" : yue) < 6) {
                                    ByAlert.alert("付款方式为[" + fukuanfangshi + "],租期至少为六个月");
                                    return;
                                }
                                // Yearly payment needs field 0 to be at least 1; field 1 is not
                                // considered.
                                if (fukuanfangshi.equals("年付") && qishu <= 0) {
                                    ByAlert.alert("付款方式为[" + fukuanfangshi + "],租期至少为一年");
                                    return;
                                }

                                if (fukuanfangshi.equals("一次性付") && qishu <= 0 && Integer.parseInt(yue.equals("") ? "0" : yue) < 1) {
                                    ByAlert.alert("付款方式为[" + fukuanfangshi + "],租期至少为一个月");
                                    return;
                                }

                                // Period count: a zero field 0 is raised to 1, and otherwise any
                                // leftover in field 1 or 2 adds one more. Example: "1-2-0" gives
                                // 2, "2-0-0" stays 2, "0-5-3" gives 1.
                                if(qishu == 0){//当开始日期与结束日期一个月内的时候，至少为一期
                                    qishu =1;
                                }else if(Integer.parseInt(yue) > 0 || Integer.parseInt(ri) > 0){//当开始日期与结束日期有剩余天数的时候，增加一期
                                    qishu++;
                                }

                                // "2" when the contract offers a staging field, otherwise "1"; the
                                // rent screen receives it as "type".
                                String type = "1";
                                for(int j =0; j<datas.size();j++){
                                    if (datas.get(j).getKey().equals("is_stage")) {
                                        type = "2";
                                        break;
                                    }
                                }

                                Intent intent3 = new Intent(TianXieHeTongActivityFangDong.this, ActivityEditFangZuXinXi.class);
                                intent3.putExtra("yajin", yajin);
                                intent3.putExtra("totalDate", totalDate);
                                intent3.putExtra("qishu", qishu);
                                intent3.putExtra("type", type);
                                intent3.putExtra("contractNo", contractNo);
                                startActivityForResult(intent3, 105);
                            }

                            // The start date opens the time popup in begin mode (true) with its
                            // time and minute columns hidden; the choice returns through
                            // getBeginTime.
                            if (("" + _v.getTag()).equals("start_date")) {
                                MyGongJv.yincang(_v);
                                if (fukuanfangshi.equals("")) {
                                    ByAlert.alert("请先选择付款方式");
                                    return;
                                }
                                YuYueChooseTimePopwindow yuYueChooseTimePopwindow = new YuYueChooseTimePopwindow(TianXieHeTongActivityFangDong.this, TianXieHeTongActivityFangDong.this, true);
                                yuYueChooseTimePopwindow.getContentView().findViewById(R.id.time).setVisibility(View.GONE);
                                yuYueChooseTimePopwindow.getContentView().findViewById(R.id.min).setVisibility(View.GONE);
                                yuYueChooseTimePopwindow.showAtLocation(_v, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                            }

                            // The end date also needs a start date first, and its choice returns
                            // through getEndTime (false mode).
                            if (("" + _v.getTag()).equals("end_date")) {
                                MyGongJv.yincang(_v);
                                if (fukuanfangshi.equals("")) {
                                    ByAlert.alert("请先选择付款方式");
                                    return;
                                }

                                if (textStringStart.equals("")) {
                                    ByAlert.alert("请先选择开始时间");
                                    return;
                                }
                                YuYueChooseTimePopwindow yuYueChooseTimePopwindow = new YuYueChooseTimePopwindow(TianXieHeTongActivityFangDong.this, TianXieHeTongActivityFangDong.this, false);
                                yuYueChooseTimePopwindow.getContentView().findViewById(R.id.time).setVisibility(View.GONE);
                                yuYueChooseTimePopwindow.getContentView().findViewById(R.id.min).setVisibility(View.GONE);
                                yuYueChooseTimePopwindow.showAtLocation(_v, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

                            }

                        }
                    });

                }

                listView.setAdapter(adapter);

            } else if (resultEntity.getEventType().equals("_HeTongParams_fail")) {
                ByAlert.alert(resultEntity.getMsg());
            } else if (resultEntity.getEventType().equals("_HeTongTiJiao_success")) {
                // A successful submit broadcasts OrderFragment.REFRESH with the "lesser" role and
                // contract number, refreshes the shared OrderFragment instance directly, shows the
                // server message and closes this screen.
                Intent intent = new Intent(OrderFragment.REFRESH);
                intent.putExtra("shenfen", "lesser");
                intent.putExtra("contractNo", contractNo);
                sendBroadcast(intent);
                OrderFragment.getInstance().refresh();
                ByAlert.alert(resultEntity.getData());
                finish();
            } else if (resultEntity.getEventType().equals("_HeTongTiJiao_fail")) {
                ByAlert.alert(resultEntity.getMsg());
            }
        }
    }

    /**
     * Makes the label visible and writes dateAndTime's millisecond value as formatted by
     * TimesUtils.timeDate.
     */
    private void updateLabel(TextView et) {
        et.setVisibility(View.VISIBLE);
        et.setText(TimesUtils.timeDate(dateAndTime.getTimeInMillis()));
    }


    /**
     * Makes the field focusable, focuses it and toggles the soft keyboard, so a second tap while
     * the keyboard is open can hide it.
     */
    public void resetEdettextFocus(EditText editText) {
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * Facility text last returned by the facility screen.
     */
    private String selectDevice;

    /**
     * Matches request and result code pairs from the child screens and writes their extras into
     * fields and row texts; any other pair, such as a cancelled screen, changes nothing here.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 101 && resultCode == 102 && data != null) {
            selectDevice = data.getStringExtra("selectDevice");
            for (View v : views) {
                if (v.getTag().toString().equals("facility")) {
                    v.findViewById(R.id.txt_device).setVisibility(View.VISIBLE);
                    ((TextView) v.findViewById(R.id.txt_device)).setText(selectDevice);
                }

            }
        }

        // The "select" extra goes to the renter fee row and "unselect" to the lessor fee row.
        if (requestCode == 103 && resultCode == 104) {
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

        // Result 106 from the rent screen: stores the rent info text and marks the row "已填写". The
        // bank row stays hidden but carries the bank answer, which buildJson reads for
        // is_bank_stage.
        if (requestCode == 105 && resultCode == 106) {
            zujinxinxi = data.getStringExtra("zujinxinxi");
            String tishi = data.getStringExtra("fenqi");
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
                // When staging is "是", the is_stage row is shown, the pay_type text is forced to
                // "月付" and the end date text becomes one year after the start less one day;
                // fukuanfangshi and textStringEnd are left unchanged.
                if (tishi.equals("是")) {
                    if (v.getTag().toString().equals("is_stage")) {
                        v.setVisibility(View.VISIBLE);
                        v.findViewById(R.id.edit).setVisibility(View.VISIBLE);
                        ((EditText) v.findViewById(R.id.edit)).setText(tishi);
                    }
                    if (v.getTag().toString().equals("pay_type")) {
                        v.findViewById(R.id.edit).setVisibility(View.VISIBLE);
                        ((EditText) v.findViewById(R.id.edit)).setText("月付");
                    }
                    if (v.getTag().toString().equals("end_date")) {
                        // Example: a start of "Y-3-15" becomes "(Y+1)-03-14", zero-padded by the
                        // yyyy-MM-dd format.
                        int year = Integer.parseInt(textStringStart.split("-")[0]);
                        int mouth = Integer.parseInt(textStringStart.split("-")[1]);
                        int day = Integer.parseInt(textStringStart.split("-")[2]);
                        Calendar c = Calendar.getInstance();
                        // Calendar months are zero-based, hence mouth - 1.
                        c.set(year, mouth - 1, day);
                        c.add(Calendar.YEAR, 1);//加1年
                        c.add(Calendar.DATE, -1);//减一天
                        Date date = c.getTime();
                        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                        ((EditText) v.findViewById(R.id.edit)).setText(format.format(date));
                    }
                } else {
                    // Without staging, the is_stage row stays hidden but keeps the answer text,
                    // which buildJson maps to "0" unless it is "是".
                    if (v.getTag().toString().equals("is_stage")) {
                        v.setVisibility(View.GONE);
                        v.findViewById(R.id.edit).setVisibility(View.VISIBLE);
                        ((EditText) v.findViewById(R.id.edit)).setText(tishi);
                    }

                }

            }
        }

        // Result 110: money holds the plan description, and the bank answer decides whether the
        // bank-staging row is shown and the end date is reshaped to the plan's length.
        if (requestCode == 105 && resultCode == 110) {
            money = data.getStringExtra("date");
            String bank = data.getStringExtra("bank");
            String isstage = data.getStringExtra("fenqi");
            zujinxinxi = data.getStringExtra("zujinxinxi");

            for (View v : views) {
                if (v.getTag().toString().equals("is_stage")) {
                    v.setVisibility(View.GONE);
                    v.findViewById(R.id.edit).setVisibility(View.VISIBLE);
                    ((EditText) v.findViewById(R.id.edit)).setText(isstage);
                }

                if (v.getTag().toString().equals("rent_info")) {
                    v.findViewById(R.id.edit).setVisibility(View.VISIBLE);
                    ((EditText) v.findViewById(R.id.edit)).setText("已填写");
                }

                // When bank is "是", the one-year plans end one year after the start less a day,
                // the half-year plan ends six months after the start less a day, and any other
                // plan leaves the end date text alone.
                if (bank.equals("是")) {
                    if (v.getTag().toString().equals("is_bank_stage")) {
                        v.setVisibility(View.VISIBLE);
                        ((EditText) v.findViewById(R.id.edit)).setText(bank);
                    }
                    if (v.getTag().toString().equals("pay_type")) {
                        v.findViewById(R.id.edit).setVisibility(View.VISIBLE);
                        ((EditText) v.findViewById(R.id.edit)).setText("月付");
                    }
                    if (v.getTag().toString().equals("end_date")) {
                        // Both date strings must hold three dash-separated numbers here; reaching
                        // the rent screen through rent_info already required both dates to be
                        // picked.
                        int year = Integer.parseInt(textStringStart.split("-")[0]);
                        int mouth = Integer.parseInt(textStringStart.split("-")[1]);
                        int day = Integer.parseInt(textStringStart.split("-")[2]);
                        int yearEnd = Integer.parseInt(textStringEnd.split("-")[0]);
                        int mouthEnd = Integer.parseInt(textStringEnd.split("-")[1]);
                        int dayEnd = Integer.parseInt(textStringEnd.split("-")[2]);
                        Calendar c = null;
                        if (money.equals("合同期一年,用户分11期") || money.equals("合同期一年,用户半年分两次5期")) {
                            c = Calendar.getInstance();
                            c.set(year, mouth - 1, day);
                            c.add(Calendar.YEAR, 1);//加1年
                            c.add(Calendar.DATE, -1);//减一天
                            Date date = c.getTime();
                            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                            ((EditText) v.findViewById(R.id.edit)).setText(format.format(date));

                        } else if (money.equals("合同期半年,用户分5期")) {
                            // Six months are added before one day is subtracted, so a start on
                            // the 1st of March ends on the 31st of August.
                            c = Calendar.getInstance();
                            c.set(year, mouth - 1, day);
                            c.add(Calendar.MONTH, 6);
                            c.add(Calendar.DATE, -1);//减一天
                            Date date = c.getTime();
                            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                            ((EditText) v.findViewById(R.id.edit)).setText(format.format(date));

                        }

                    }
                } else {
                    // Without bank staging, the row is hidden but still carries the bank text for
                    // buildJson.
                    if (v.getTag().toString().equals("is_bank_stage")) {
                        v.setVisibility(View.GONE);
                        ((EditText) v.findViewById(R.id.edit)).setText(bank);
                    }

                }
            }
        }

        // The signature screen returns an image id; the row only shows "已签名", while imgId holds
        // the value sent in the JSON.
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
     * Plan description from result code 110, null until that result arrives; buildJson reads it
     * for is_bank_stage.
     */
    private String money;

    /**
     * Time popup callback in begin mode; hour and minute are ignored, and the year must parse as
     * an int.
     */
    @Override
    public void getBeginTime(String year, String month, String day, String hour, String minute) {
        // Joined as given, so any zero padding follows the popup's strings.
        textStringStart = year + "-" + month + "-" + day;
        selectStartYear = Integer.parseInt(year);
        for (View v : views) {
            if (v.getTag().toString().equals("start_date")) {
                ((EditText) v.findViewById(R.id.edit)).setText(textStringStart);
                ((EditText) v.findViewById(R.id.edit)).setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void getEndTime(String year, String month, String day, String hour, String minute) {
        // Stores and shows the end date; if the contract offers staging, it then checks whether
        // the end is exactly one year after the start less a day.
        textStringEnd = year + "-" + month + "-" + day;
        selectEndYear = Integer.parseInt(year);
        for (View v : views) {
            if (v.getTag().toString().equals("end_date")) {
                ((EditText) v.findViewById(R.id.edit)).setText(textStringEnd);
                ((EditText) v.findViewById(R.id.edit)).setVisibility(View.VISIBLE);
            }

            // This check runs inside the row loop, so it repeats for every row and clears only the
            // row being visited at that moment.
            for (int j = 0; j < datas.size(); j++) {
                if (datas.get(j).getKey().equals("is_stage")) {
                    // Example: a start of "Y-3-15" gives an expected end of (Y+1)-3-14. Picking
                    // that date keeps the rent info, while (Y+1)-3-15 clears zujinxinxi and the
                    // is_stage and rent_info texts. Numbers are compared, so "03" and "3" match.
                    int year1 = Integer.parseInt(textStringStart.split("-")[0]);
                    int mouth1 = Integer.parseInt(textStringStart.split("-")[1]);
                    int day1 = Integer.parseInt(textStringStart.split("-")[2]);
                    Calendar c = Calendar.getInstance();
                    c.set(year1, mouth1 - 1, day1);
                    c.add(Calendar.YEAR, 1);//加1年
                    c.add(Calendar.DATE, -1);//减一天
                    Date date = c.getTime();
                    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                    String date_sZ = format.format(date);

                    int year_new = Integer.parseInt(date_sZ.split("-")[0]);
                    int mouth_new = Integer.parseInt(date_sZ.split("-")[1]);
                    int day_new = Integer.parseInt(date_sZ.split("-")[2]);
                    int year_new1 = Integer.parseInt(year);
                    int mouth_new1 = Integer.parseInt(month);
                    int day_new1 = Integer.parseInt(day);

                    System.out.println("ssssssss>yearss-->" + year_new + "...mouthss" + mouth_new + "...dayss" + day_new + ".swr..yearsss"+year_new1 + "...mouthsss" + mouth_new1 + "...daysss" + day_new1);
                    if (year_new!= year_new1 || mouth_new != mouth_new1 || day_new != day_new1) {
                        zujinxinxi = "";
                        if (v.getTag().toString().equals("is_stage")) {
                            ((EditText) v.findViewById(R.id.edit)).setText("");
                        }

                        if (v.getTag().toString().equals("rent_info")) {
                            ((EditText) v.findViewById(R.id.edit)).setText("");
                        }

                    }
                    // Stops after the first is_stage definition.
                    break;

                }
            }

        }
    }

    /**
     * Rebuilt by initOptionPicker on every tap of the rent_use row.
     */
    private OptionsPickerView pvOptionsUse;
    /**
     * Rent-info payload from the rent screen; empty means not filled, which buildJson rejects, and
     * date or payment changes reset it to empty.
     */
    private String zujinxinxi = "";
    /**
     * Year parts of the picked start and end dates, used for the five-year span check.
     */
    private int selectStartYear;
    private int selectStartMonth;
    private int selectEndYear;
    private int selectEndMonth;
    /**
     * Fee item texts from the fee-sharing screen; selectFeiYong is also written into the end row's
     * label by dateSetListener.
     */
    private String selectFeiYong;
    private String unselectFeiYong;

    /**
     * Makes the field non-focusable so taps go to the row, then builds a single-column picker over
     * options1ItemsUse that writes the chosen label into that field.
     */
    private void initOptionPicker(final EditText text) {
        text.setFocusable(false);
        pvOptionsUse = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int option3, View v) {
                // options1 indexes options1ItemsUse, whose two entries come from onInit.
                String s = options1ItemsUse.get(options1);
                text.setText(s);
            }
        })
                .setTitleText("租赁用途")
                .setContentTextSize(16)
                .setTitleSize(16)
                .setSubCalSize(16)
                .setSelectOptions(0, 1)
                .setLineSpacingMultiplier(2.0f)
                .setDividerColor(0xFFCCCCCC)
                .setBgColor(0xFFFFFFFF)
                .setTitleBgColor(0xFFFFFFFF)
                .setTitleColor(0xFF000000)
                .setCancelColor(0xFF000000)
                .setSubmitColor(0xFF000000)
                .setTextColorCenter(0xFF000000)
                .isCenterLabel(false)
                .setLabels("", "", "")
                .setBackgroundId(0x66000000)
                .build();
        pvOptionsUse.setPicker(options1ItemsUse);


    }

    /**
     * Shows a full-screen popup listing two rent-use choices; picking one writes it into the given
     * field and closes the popup.
     */
    public void showZuPinPop(final EditText v) {
        View view = LayoutInflater.from(this).inflate(R.layout.pop_rentuse, null);
        rentUsePop = new PopupWindow(view,
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, true);
        rentUsePop.setFocusable(true);
        TextView rent_title = (TextView) view.findViewById(R.id.rent_title);
        TextView tv_fileselectnum_delete = (TextView) view.findViewById(R.id.rent_cancle);
        rent_list = (ListView) view.findViewById(R.id.rent_list);
        final String[] rentArray = {"办公", "商用"};
        ListAdapter mListAdapter = new ListAdapter(this, rentArray);
        rent_list.setAdapter(mListAdapter);
        // Taps on the popup's background close it.
        view.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (v.getId() != R.id.rent_title) {
                    rentUsePop.dismiss();
                }
            }
        });
        tv_fileselectnum_delete.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                rentUsePop.dismiss();
            }
        });
        // position indexes rentArray, which the ListAdapter lists in the same order.
        rent_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                v.setText(rentArray[position]);
                rentUsePop.dismiss();
            }
        });
        view.setFocusable(true);
        view.setFocusableInTouchMode(true);
        // Shown at the bottom, anchored to the popup's own content view.
        rentUsePop.showAtLocation(view,
                Gravity.BOTTOM, 0, 0);
    }

    private void setEditextFocus(EditText editText) {
    }

    private PopupWindow rentUsePop;
    ListView rent_list;
    /**
     * Deposit text read from the deposit row when rent_info is tapped, then passed to the rent
     * screen.
     */
    protected String yajin;
    /**
     * Period count derived in the rent_info handler, then passed to the rent screen.
     */
    protected int qishu;

    /**
     * Shared by the six payment-method options in the popup.
     */
    protected View.OnClickListener fuKuanListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Records the option and dismisses the popup; an unknown id leaves fukuanfangshi as it
            // was but still runs the loop below.
            switch (v.getId()) {
                case R.id.yuefu:
                    fukuanfangshi = "月付";
                    mCameraPopupWindow.dismiss();
                    break;
                case R.id.eryuefu:
                    fukuanfangshi = "二月付";
                    mCameraPopupWindow.dismiss();
                    break;
                case R.id.jifu:
                    fukuanfangshi = "季付";
                    mCameraPopupWindow.dismiss();
                    break;
                case R.id.bannianfu:
                    fukuanfangshi = "半年付";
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
                default:
                    break;

            }

            // Writes the method into the pay_type field. If the contract offers staging and the
            // method is not "月付", it then clears zujinxinxi and any is_stage and rent_info text,
            // so staged rent info survives only a monthly choice.
            for(int i =0; i<editTexts.size();i++){
                if (editTexts.get(i).getTag().equals("pay_type")) {
                    editTexts.get(i).setText(fukuanfangshi);
                }

                for (int j = 0; j < datas.size(); j++) {
                    if (datas.get(j).getKey().equals("is_stage")) {
                        if (!fukuanfangshi.equals("月付")) {
                            zujinxinxi = "";
                            // The alert appears only when an is_stage field already had text, once
                            // per such field.
                            if (editTexts.get(i).getTag().equals("is_stage")) {
                                if (editTexts.get(i).getText().toString().equals("")) {

                                } else {
                                    ByAlert.alert("日期重新选择，请重新填写租金");
                                    if (editTexts.get(i).getTag().equals("is_stage")) {
                                        editTexts.get(i).setText("");
                                    }
                                }
                            }
                            if (editTexts.get(i).getTag().equals("rent_info")) {
                                if (editTexts.get(i).getText().toString().equals("")) {

                                } else {
                                    if (editTexts.get(i).getTag().equals("rent_info")) {
                                        editTexts.get(i).setText("");
                                    }

                                }
                            }
                        }
                        // Stops at the first is_stage definition.
                        break;
                    }
                }

            }

        }
    };

    /**
     * Signature image id from request 107; empty until then, which buildJson rejects.
     */
    private String imgId = "";
}
