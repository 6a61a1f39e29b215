/*
 * Shows the renter's side of a contract as a form and submits it. onInit reads the user id from
 * SPUtils and the contract number from the intent, then asks UserPresenter for the field
 * definitions, which arrive later through update. On the params success event, one row is inflated
 * per HeTongBean and tagged with the bean's key, and its row view and EditText are added to views
 * and editTexts in the same order. The signature row opens ActivityHuaBan, whose returned image id
 * is kept in imgId. Submitting turns the fields into a JSON map, stores it through
 * HeTongDBManager, and sends it through the presenter. A submit success broadcasts a refresh and
 * closes the screen.
 */
package com.dalmenix.ihomebank.activity.hetong;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.dalmenix.ihomebank.R;
import com.dalmenix.ihomebank.activity.qianyue.fragment.OrderFragment;
import com.dalmenix.ihomebank.base.BaseOtherActivity;
import com.dalmenix.ihomebank.bean.HeTongBean;
import com.dalmenix.ihomebank.bean.ResultEntity;
import com.dalmenix.ihomebank.db.HeTongDBManager;
import com.dalmenix.ihomebank.presenter.UserPresenter;
import com.dalmenix.ihomebank.util.ByAlert;
import com.dalmenix.ihomebank.util.SPUtils;
import com.dalmenix.ihomebank.util.TimesUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;

public class TianXieHeTongActivityZuKe extends BaseOtherActivity implements Observer {

    Button tijiao;
    LinearLayout li_container;
    //添加已选择的资产到页面
    ArrayList<TextView> devices=new ArrayList<>();
    /**
     * Row views tagged with their field key, kept parallel to editTexts by update.
     */
    ArrayList<View> views=new ArrayList<>();
    /**
     * Holds the date picked in dateSetListener, which updateLabel then formats.
     */
    Calendar dateAndTime = Calendar.getInstance(Locale.CHINA);
    private String uid, contractNo;//接口所需参数
    private String jsonStr;//构成的json数据
    UserPresenter userPresenter;
    //存放值可编辑的控件
    ArrayList<EditText> editTexts=new ArrayList<>();
    /**
     * Read once when the activity is created, to fill the renter signing date.
     */
    Calendar current = Calendar.getInstance();
    View v_statusbar;
    TextView add_shap_title_tv;
    /**
     * Set only by onActivityResult from the drawing screen and used as the value of the
     * sign_renter field.
     */
    private String imgId;


    @Override
    protected int layout_id() {
        return R.layout.activity_hetong;
    }


    @Override
    protected void onInitController() {
    }

    @Override
    protected void onReadIntent(Bundle bundle) {

    }




    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.close_icon:
                finish();
                break;
            case R.id.tijiao:
                buildJson();
                break;
        }

    }

    /**
     * Depends on views and editTexts having the same order, so index i gives the row and its
     * field. Keys come from each EditText tag, which is the bean key; a repeated key keeps the
     * last value. The signature field sends imgId rather than the text shown in the box.
     */
    public void buildJson(){
        Map<String, String> map = new HashMap<>();
        Gson gson=new Gson();

        for(int i=0;i<views.size();i++){
            EditText edit = (EditText) views.get(i).findViewById(R.id.edit);
            if(views.get(i).getTag().equals("sign_renter")){
                map.put(edit.getTag()+"",imgId);
            }else {
                map.put(editTexts.get(i).getTag()+"", editTexts.get(i).getText().toString());
            }

        }



        for(int i=0;i<editTexts.size();i++){

        }
        jsonStr = gson.toJson(map);
        // addNote returning more than zero is treated as a successful local save; either way the
        // server submission below still runs.
        if(new HeTongDBManager(this).addNote(uid, contractNo, "renter", jsonStr)>0){
            ByAlert.alert("添加成功"+contractNo);
        }else {
            ByAlert.alert("添加失败");
        }
        // The outcome comes back through update as the _HeTongTiJiao_success or _HeTongTiJiao_fail
        // event.
        userPresenter.tiJiaoHeTong(uid, contractNo, jsonStr, null, 0, 0);
        System.out.println("》》生成的json字符串"+jsonStr);

    }



    @Override
    protected void onInit() {

        setStatusBarHeight(v_statusbar);
        add_shap_title_tv.setText("填写合同");
        // The empty default and the string concatenation give uid as a String even when no id is
        // stored.
        uid = "" + SPUtils.get(this, null, "user_ID", "");
        contractNo = getIntent().getStringExtra("contractNo");
        userPresenter = new UserPresenter(this);
        // The field definitions arrive asynchronously in update as _HeTongParams_success or
        // _HeTongParams_fail.
        userPresenter.heTongParams("1", contractNo);


    }
    @Override
    public void update(Observable o, Object arg) {


        // A null result from handlerError skips all event handling.
        ResultEntity resultEntity = handlerError(arg);

        if (resultEntity!=null){
            if(resultEntity.getEventType()=="_HeTongParams_success"){
                List<HeTongBean> heTongBeanList = (List<HeTongBean>) resultEntity.getData();
                for (int i = 0; i < heTongBeanList.size(); i++) {
                    HeTongBean bean = heTongBeanList.get(i);

                    Integer type = bean.getValueType();
                    View j = LayoutInflater.from(this).inflate(R.layout.item_hetong, null);
                    TextView txt_device = (TextView) j.findViewById(R.id.txt_device);

                    devices.add(txt_device);

                        TextView txt = (TextView) j.findViewById(R.id.txt);
                        EditText edit = (EditText) j.findViewById(R.id.edit);
                        //设置输入框类型
                        switch (type){
                            case 1:
                                break;
                            case 2:
                                break;
                            case 3:
                                break;
                            case 4:
                                break;
                            case 5:
                                edit.setInputType(InputType.TYPE_CLASS_NUMBER);
                                break;
                        }


                        edit.setTag(bean.getKey());
                        edit.setHint(bean.getDesc());
                        // A non-empty default fills the field and makes it read-only.
                        if(!bean.get_default().equals("")){
                            edit.setEnabled(false);
                            edit.setText(bean.get_default());
                        }
                        // The signature cannot be typed; it is set only after the drawing screen
                        // returns.
                        if(bean.getKey().equals("sign_renter")){
                            edit.setEnabled(false);
                        }
                        if(bean.getKey().equals("sign_renter_date")){
                            // Calendar.MONTH starts at zero, hence the +1; nothing is zero-padded,
                            // so the fifth day of month index 2 ends in "-3-5".
                            edit.setText(current.get(Calendar.YEAR)+"-"+(current.get(Calendar.MONTH)+1)+"-"+current.get(Calendar.DAY_OF_MONTH));
                            edit.setEnabled(false);
                        }
                        editTexts.add(edit);


                        txt.setText(bean.getAlias());
                        // Inserting at childCount-1 keeps the container's last child below every
                        // added row; in an empty container the index is -1, which appends.
                        li_container.addView(j,li_container.getChildCount()-1);
                        // This key tag is what the click listener, the date listener,
                        // onActivityResult and buildJson use to find rows.
                        j.setTag(""+heTongBeanList.get(i).getKey());
                    views.add(j);
                    // Every row gets a listener, but only the sign_renter row reacts.
                    j.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if((""+v.getTag()).equals("sign_renter")){
                                Intent ii=new Intent(TianXieHeTongActivityZuKe.this,ActivityHuaBan.class);
                                // Request code 107 is matched in onActivityResult together with
                                // result code 108.
                                startActivityForResult(ii,107);
                            }
                        }
                    });

                }

            }else if(resultEntity.getEventType()=="_HeTongParams_fail"){
                ByAlert.alert(resultEntity.getData());
            }else if(resultEntity.getEventType()=="_HeTongTiJiao_success"){
                // The broadcast carries the renter role and contract number, and the fragment
                // singleton is also refreshed directly before closing.
                Intent intent=new Intent(OrderFragment.REFRESH);
                intent.putExtra("shenfen","renter");
                intent.putExtra("contractNo",contractNo);
                sendBroadcast(intent);
                OrderFragment.getInstance().refresh();
                finish();
                ByAlert.alert(resultEntity.getData());
            }else if(resultEntity.getEventType()=="_HeTongTiJiao_fail"){

                ByAlert.alert(resultEntity.getData());
            }
        }


    }

    /**
     * Stores the picked date and shows it, formatted by updateLabel, in the start_date and
     * end_date rows.
     */
    DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
            dateAndTime.set(Calendar.YEAR, year);
            dateAndTime.set(Calendar.MONTH, monthOfYear);
            dateAndTime.set(Calendar.DAY_OF_MONTH, dayOfMonth);

            for (View view1 : views) {

                TextView txt_device = (TextView) view1.findViewById(R.id.txt_device);
                if (view1.getTag().toString().equals("start_date")) {

                    updateLabel(txt_device);
                }
                if (view1.getTag().toString().equals("end_date")) {

                    view1.findViewById(R.id.txt_device).setVisibility(View.VISIBLE);
                    ((TextView) view1.findViewById(R.id.txt_device)).setText(selectFeiYong);
                    updateLabel(txt_device);
                }
            }
        }
    };


    /**
     * Makes the label visible and formats the time in dateAndTime with TimesUtils.timeDate.
     */
    private void updateLabel(TextView txt_device) {
        txt_device.setVisibility(View.VISIBLE);
        long ts = dateAndTime.getTimeInMillis();
        txt_device.setText(TimesUtils.timeDate(ts));

    }
    private String selectFeiYong;
    private String unselectFeiYong;





    private int selectStartYear;
    private int selectEndYear;
    private int selectStartMonth;//选择的月份
    private int selectEndMonth;
    protected String yajin;//押金
    protected int qishu;//付租期数

    private String selectDevice;
    int index;
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a signature result with code 108 is handled; every other result is ignored.
        if(requestCode==107&&resultCode==108){
            imgId = data.getStringExtra("imgId");
            for (View view : views) {
                if(view.getTag().toString().equals("sign_renter")){
                    // The box only shows a marker text; the value submitted for this field is
                    // imgId.
                    view.findViewById(R.id.edit).setVisibility(View.VISIBLE);
                    ((EditText) view.findViewById(R.id.edit)).setText("已签名");
                }
            }


        }



    }


}
