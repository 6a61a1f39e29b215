/*
 * Lets the renter edit their side of a contract and resubmit it. onInit loads the locally saved
 * renter draft into caoGao and asks UserPresenter for the contract's field list. update() receives
 * the presenter's results as an Observer and builds one labelled input row per field, prefilled
 * from the draft and today's date, and it also handles submit success or failure. Tapping the
 * signature row opens ActivityHuaBan, whose result supplies imgId. Submitting deletes the old
 * draft, collects every row into a key-to-value JSON object, stores it as the new draft and sends
 * it through the presenter.
 */
package com.dalmenix.ihomebank.activity.hetong;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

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
import com.dalmenix.ihomebank.util.SPUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;

public class ActivityEditHeTongZuKe extends BaseOtherActivity implements Observer {

    ImageView close_icon;
    TextView add_shap_title_tv;Button tijiao;
    private LinearLayout li_container;
    /**
     * editTexts and views are appended together in update(), so index i refers to the same row in
     * both lists; buildJson relies on this.
     */
    private ArrayList<EditText> editTexts = new ArrayList<>();
    private ArrayList<View> views = new ArrayList<>();
    private HeTongDBManager dbManager;
    private HetongCaoGao caoGao;
    private String contractNo;
    private String imgId;
    private UserPresenter userPresenter;
    private String uid;
    /**
     * Captured once when the activity is created and used for the signing year, month and day
     * fields.
     */
    private Calendar current = Calendar.getInstance(Locale.CHINA);
    View v_statusbar;
    @Override
    protected int layout_id() {
        return R.layout.activity_hetong;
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
            case R.id.tijiao:
                //本地保存
                dbManager.deleteCaoGao(uid, contractNo, "renter");
                buildJson();
                break;
        }
    }
    private void buildJson() {
        Map<String, String> data = new HashMap<>();

        for (int i = 0; i < views.size(); i++) {
            EditText et = (EditText) views.get(i).findViewById(R.id.edit);
            // The signature row's value is the image ID of a newly drawn signature if there is
            // one, otherwise the draft's signature kept on the field under R.id.tagNames.
            if (views.get(i).getTag().equals("sign_renter")) {
                data.put(et.getTag() + "", imgId == null ? et.getTag(R.id.tagNames) + "" : imgId);
            } else {
                // Other rows map the typed text to the field key that update() set as the
                // EditText's tag.
                data.put(editTexts.get(i).getTag() + "", editTexts.get(i).getText().toString());
            }
        }
        Gson gson = new Gson();
        String jsonContent = gson.toJson(data);
        HeTongDBManager dbManager = new HeTongDBManager(this);
        dbManager.addNote(uid, contractNo, "renter", jsonContent);
        // update() handles the outcome through the _HeTongTiJiao_success and _HeTongTiJiao_fail
        // event types.
        userPresenter.tiJiaoHeTong(uid,contractNo,jsonContent,null,0.0,0.0);
        System.out.println(jsonContent+"租客修改合同");
    }
    @Override
    protected void onInit() {
        setStatusBarHeight(v_statusbar);
        add_shap_title_tv.setText("修改合同租客");
        uid = SPUtils.get(ActivityEditHeTongZuKe.this,null,"user_ID","")+"";
        contractNo = getIntent().getStringExtra("contractNo");
        dbManager = new HeTongDBManager(this);
        String json= dbManager.getCaoGaoStr(uid, contractNo, "renter");
        Gson gson = new Gson();
        // Gson returns null for a missing draft, so caoGao stays null and update() then refuses to
        // build the form.
        caoGao = gson.fromJson(json, HetongCaoGao.class);
        userPresenter = new UserPresenter(this);
        // The field list is requested after the draft is loaded, because update() reads caoGao
        // while building the rows.
        userPresenter.heTongParams("1",contractNo);
    }

    @Override
    protected void onReadIntent(Bundle bundle) {

    }

    @Override
    public void update(Observable o, Object arg) {
        // handlerError comes from the base class, and only a non-null result is dispatched by
        // event type.
        ResultEntity resultEntity = handlerError(arg);
        if (resultEntity != null) {
            if (resultEntity.getEventType() == "_HeTongParams_success") {
                List<HeTongBean> list = (List<HeTongBean>) resultEntity.getData();

                //数据绑定
                final HeTongAdapter adapter = new HeTongAdapter(this, list, R.layout.item_hetong);
                // Without a draft the alert is shown and no rows are built.
                if(caoGao ==null){
                    ByAlert.alert("没有查询到草稿信息");
                    return;
                }
                Map<String, String> map = new HashMap<>();
                for (int i = 0; i < list.size(); i++) {
                    HeTongBean z = list.get(i);
                    Integer type = z.getValueType();
                    View view = LayoutInflater.from(this).inflate(R.layout.item_hetong, null);
                    TextView txt = (TextView) view.findViewById(R.id.txt);
                    EditText editText = (EditText) view.findViewById(R.id.edit);
                    // Value type 1 takes text and type 5 takes numbers; types 2 to 4 keep the
                    // layout's input type. The phone key below overrides this choice.
                    switch (type){
                        case 1:{
                            editText.setInputType(InputType.TYPE_CLASS_TEXT);
                            break;
                        }
                        case 2:{
                            break;
                        }
                        case 3:{
                            break;
                        }
                        case 4:{

                            break;
                        }
                        case 5:{
                            editText.setInputType(InputType.TYPE_CLASS_NUMBER);
                            break;
                        }
                    }
                    editText.setTag(z.getKey());
                    editText.setHint(z.getDesc());
                    // The signature field is read-only and shows a marker only when the draft has
                    // a signature, which is also stored under R.id.tagNames for buildJson.
                    if(z.getKey().equals("sign_renter")){
                        editText.setEnabled(false);
                        editText.setText(caoGao.getSignRenter()==null?"":"已签名");
                        if(caoGao.getSignRenter()!=null)
                            editText.setTag(R.id.tagNames,caoGao.getSignRenter());
                    }
                    if(z.getKey().equals("phone_renter")){
                        editText.setText(caoGao.getPhoneRenter()==null?"":caoGao.getPhoneRenter());
                        editText.setInputType(InputType.TYPE_CLASS_PHONE);
                    }
                    if (z.getKey().equals("sign_renter_year")) {
                        editText.setText(current.get(Calendar.YEAR) + "");
                        editText.setEnabled(false);
                    }
                    if (z.getKey().equals("sign_renter_month")) {
                        // Calendar.MONTH is zero-based, so 1 is added; for example, March is 2 and
                        // is shown as 3.
                        editText.setText((current.get(Calendar.MONTH) + 1) + "");
                        editText.setEnabled(false);
                    }
                    if (z.getKey().equals("sign_renter_day")) {
                        editText.setText(current.get(Calendar.DAY_OF_MONTH) + "");
                        editText.setEnabled(false);
                    }
                    editTexts.add(editText);
                    txt.setText(z.getAlias());
                    // Inserting at childCount - 1 places each row before the container's last
                    // child, keeping that child at the bottom.
                    li_container.addView(view, li_container.getChildCount() - 1);
                    // The row's tag is the field key, which buildJson and onActivityResult use to
                    // find the signature row.
                    view.setTag(z.getKey() + "");
                    views.add(view);
                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            String tag = v.getTag() + "";
                            // Only the signature row responds to taps, opening the drawing screen
                            // with request code 107.
                            if (tag.equals("sign_renter")) {
                                Intent it = new Intent(ActivityEditHeTongZuKe.this, ActivityHuaBan.class);
                                startActivityForResult(it, 107);

                            }
                        }
                    });
                }


            } else if (resultEntity.getEventType() == "_HeTongParams_fail") {
                ByAlert.alert(resultEntity.getData());
            } else if (resultEntity.getEventType() == "_HeTongTiJiao_success") {
                // Broadcasts the renter role and contract number, refreshes the order list and
                // closes the screen.
                Intent it = new Intent();
                it.putExtra("shenfen", "renter");
                it.putExtra("contractNo",contractNo);
                sendBroadcast(it);
                OrderFragment.getInstance().refresh();
                ByAlert.alert(resultEntity.getData());
                finish();
            } else if (resultEntity.getEventType() == "_HeTongTiJiao_fail") {
                ByAlert.alert(resultEntity.getData());
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result 108 for request 107 carries the new signature's image ID, which buildJson uses in
        // place of the draft signature.
        if (requestCode == 107 && resultCode == 108) {
            imgId = data.getStringExtra("imgId");
            for (View p : views) {
                if (p.getTag().toString().equals("sign_renter")) {
                    p.findViewById(R.id.edit).setVisibility(View.VISIBLE);
                    ((EditText) p.findViewById(R.id.edit)).setText("已签名");
                }
            }
        }
    }
}
