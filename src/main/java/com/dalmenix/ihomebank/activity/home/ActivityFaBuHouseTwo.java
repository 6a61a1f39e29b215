/*
 * Runs the second step of publishing or editing a rental listing. It collects rent, payment
 * method, area, layout, rent type, floor, total floors, orientation, decoration, feature and
 * equipment tags, description and an optional commission. onInit builds every picker, prefills the
 * form from an EditBean when one is passed, uploads listing images at once and asks HousePresenter
 * for the option dictionaries. Dictionary entries arrive through update() and fill the payment,
 * orientation and decoration lists and the tag chips. The Done button checks the fields and sends
 * everything to UserPresenter.getHouseAdd with money in hundredths; update() then handles the
 * outcome.
 */
package com.dalmenix.ihomebank.activity.home;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.InputFilter;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.bigkoo.pickerview.OptionsPickerView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dalmenix.ihomebank.R;
import com.dalmenix.ihomebank.base.BaseOtherActivity;
import com.dalmenix.ihomebank.base.MyApplcation;
import com.dalmenix.ihomebank.bean.AvatarBeans;
import com.dalmenix.ihomebank.bean.AvatarDataBeans;
import com.dalmenix.ihomebank.bean.EditBean;
import com.dalmenix.ihomebank.bean.FaBuHouseBean;
import com.dalmenix.ihomebank.bean.HouseZiDianBean;
import com.dalmenix.ihomebank.bean.ResultEntity;
import com.dalmenix.ihomebank.constants.NetPublicConstant;
import com.dalmenix.ihomebank.custom.FlowLayout;
import com.dalmenix.ihomebank.presenter.HousePresenter;
import com.dalmenix.ihomebank.presenter.UserPresenter;
import com.dalmenix.ihomebank.util.ByAlert;
import com.dalmenix.ihomebank.util.CashierInputFilter;
import com.dalmenix.ihomebank.util.MyGongJv;
import com.dalmenix.ihomebank.util.SPUtils;
import com.dalmenix.ihomebank.util.UploadImage;
import com.dalmenix.ihomebank.util.WriteYongJinWindow;
import com.dalmenix.ihomebank.util.uploadmultipleimage.MultipartRequest;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Screen that acts as the presenters' Observer, receiving dictionary and submit results in
 * update(), and as an UploadImage listener. Picker callbacks and chip clicks write the chosen ids
 * into fields that the Done branch of onClick reads.
 */
public class ActivityFaBuHouseTwo extends BaseOtherActivity implements Observer, UploadImage.OnUploadlistener {
    // 显示状态栏
    View v_statusbar;
    // 返回按钮
    private ImageView close_icon;
    // 标题文字
    private TextView add_shap_title_tv;
    private EditText fabu_zujin;// 租金
    TextView fabu_fangshi;// 付款方式
    TextView fabu_mianji;// 面积
    private TextView fabu_huxing;// 户型
    TextView fabu_woshi;// 出租方式
    TextView fabu_louceng;// 楼层
    TextView fabu_zong;// 总楼层
    TextView fabu_chaoxiang;// 朝向
    TextView fabu_chengdu;// 装修程度
    FlowLayout fabu_flowLayout01;// 房屋特色
    FlowLayout fabu_flowLayout02;// 房屋配置
    private EditText fabu_miaoshu;// 房源描述
    ToggleButton fabu_yongjin;// 是否委托
    TextView yongjinwrite;// 佣金金额
    private TextView fabu_house_ok;//完成
    // 各选项所在的行
    RelativeLayout fabu_two_chaoxiang;
    RelativeLayout fabu_two_chengdu;
    RelativeLayout fabu_two_dingjin;
    RelativeLayout fabu_two_fangshi;
    RelativeLayout fabu_two_huxing;
    RelativeLayout fabu_two_louceng;
    RelativeLayout fabu_two_mianji;
    RelativeLayout fabu_two_miaoshu;
    RelativeLayout fabu_two_yongjin;
    RelativeLayout fabu_two_zong;
    RelativeLayout fabu_two_zujin;
    RelativeLayout fabu_two_zulin;
    private OptionsPickerView pvOptionsZhiFu;
    private OptionsPickerView pvOptionsChaoXiang;
    private OptionsPickerView pvOptionsChengDu;
    private OptionsPickerView pvNoLinkOptions;
    private OptionsPickerView pvOptionsMianJi;
    private OptionsPickerView pvOptionsLouCeng;
    private OptionsPickerView pvOptionsZong;
    private OptionsPickerView pvOptionsChuZu;
    private UserPresenter userPresenter;
    Intent intent;
    String xiaoquCode;
    /**
     * Listing number taken from the intent; it may be null, so the submit call sends "" in that
     * case.
     */
    private String house_no = "";
    String phone;
    String people;
    String title;
    String addressdetail;
    String detail;
    private HousePresenter housePresenter;
    /**
     * Image entries passed in the intent extra "list"; for a new listing, each entry is uploaded
     * as a file path.
     */
    List<String> alist;
    /**
     * Non-null only when an existing listing is being edited; it switches prefill, the choice of
     * upload list, the image id string and tag preselection.
     */
    EditBean editBean;
    /**
     * Comma-terminated ids of images uploaded from onInit, appended by the upload response
     * listener; for example "57,58,".
     */
    protected StringBuffer imgBuffer;
    /**
     * In edit mode, comma-terminated ids of images the listing already has on the server, kept so
     * they are sent ahead of newly uploaded ids.
     */
    protected StringBuffer imgBuffer02;
    /**
     * Holds the decoration dictionary id, not its display name; stays "" until the picker or the
     * prefill sets it, and submit rejects "".
     */
    private String chengdu = "";
    /**
     * Holds the payment dictionary id, set from house_pay by the payment picker or from the first
     * pay type when editing.
     */
    private String fangshi = "";
    /**
     * Holds the orientation dictionary id; like chengdu, submit rejects it while it is "".
     */
    private String chaoxiang = "";
    /**
     * Comma-joined feature names built by HouseTeSe and then split again, so each name lines up by
     * index with its id.
     */
    private StringBuffer biao01 = new StringBuffer();
    private StringBuffer biao02 = new StringBuffer();
    /**
     * Dictionary lists that the pickers index by position, so entry i of each list matches entry i
     * of its options1Items list.
     */
    private List<HouseZiDianBean.houseDecoration> house_decoration = new ArrayList<>();
    private List<HouseZiDianBean.housePay> house_pay = new ArrayList<>();
    private List<HouseZiDianBean.houseFeature> house_feature = new ArrayList<>();
    private List<HouseZiDianBean.houseDevice> house_device = new ArrayList<>();
    private List<HouseZiDianBean.houseOrientation> house_orientation = new ArrayList<>();
    /**
     * In edit mode, the listing's show images joined with a trailing comma.
     */
    private StringBuffer sb;
    /**
     * Rent type code: 1 whole flat, 2 shared master bedroom, 3 shared second bedroom, 4 daily, as
     * set by the rent type picker (index + 1) and shown in edit prefill.
     */
    private int type = 1;
    /**
     * Layout sent to the server as "rooms,halls,toilets", for example "2,1,1"; "" until chosen,
     * which blocks submit.
     */
    private String huxing = "";
    List<String> data;
    /**
     * Every feature chip and every equipment chip; at submit only those whose R.id.tagNames tag is
     * "select" are sent.
     */
    ArrayList<TextView> arrayListTeSe = new ArrayList<>();
    ArrayList<TextView> arrayListPeiZhi = new ArrayList<>();
    private StringBuffer stringTeSe = new StringBuffer();
    private StringBuffer stringPeiZhi = new StringBuffer();
    //佣金填写弹窗
    private WriteYongJinWindow jinWindow;
    //委托佣金最后金额
    protected String yongjin = "";

    @Override
    protected int layout_id() {
        return R.layout.activity_fabu_house_two;
    }

    @Override
    protected void onReadIntent(Bundle bundle) {

    }

    @Override
    protected void onInitController() {

    }

    @Override
    protected void onInit() {
        // Uses the base class helper to size the status bar spacer view.
        setStatusBarHeight(v_statusbar);
        // Created before the edit prefill, because the prefill loop appends server image ids to
        // it.
        imgBuffer02 = new StringBuffer();
        // Each data-filling method runs before the picker built over its list, so the list is
        // ready when setPicker is called; payment, orientation and decoration lists stay empty
        // until the dictionary arrives.
        initOptionPicker();
        getNoLinkData();
        initNoLinkOptionsPicker();
        getNoLinkDataFangShi();
        getNoLinkDataMianJi();
        getNoLinkDataLouCeng();
        getNoLinkDataLouCengZong();
        linkageFangShi();
        linkageChaoXiang();
        linkageChengDu();
        linkageMianJi();
        linkageLouCeng();
        linkageLouCengZong();
        //判断是否是修改房源跳传递对象过来
        editBean = (EditBean) getIntent().getSerializableExtra("model");
        if(editBean != null){
            List<String> pictures = (List<String>) getIntent().getSerializableExtra("list");
            // Sorts edit images: entries containing "/" are local file paths still to upload, and
            // other entries other than "0" are server ids kept as they are. For example
            // ["/sdcard/a.jpg", "12", "0"] gives alist02 = ["/sdcard/a.jpg"] and imgBuffer02 =
            // "12,".
            for(int i=0;i<pictures.size();i++){
                if(pictures.get(i).toString().contains("/")){
                    //代表是本地图片
                    alist02.add(pictures.get(i).toString());
                }else{
                    if(!pictures.get(i).toString().equals("0")){
                        imgBuffer02.append(pictures.get(i).toString()+",");
                    }
                }
            }
            // Rent is stored in hundredths, so 150000 displays as "1500.0".
            fabu_zujin.setText((Double.parseDouble("" + editBean.getRent()) / 100) + "");
            fabu_fangshi.setText(editBean.getPayTypes().get(0).getName());
            // Only the first pay type is taken as the selected payment id.
            fangshi = editBean.getPayTypes().get(0).getId()+"";
            fabu_mianji.setText(editBean.getHouseArea() + "");
            fabu_huxing.setText(editBean.getHouseRoom() + "室" + editBean.getHouseHall() + "厅" + editBean.getToilet() + "卫");
            fabu_woshi.setText(editBean.getRentTypeName() + "");
            // The server's rent type string becomes the numeric code; a non-numeric value throws
            // here. The label text is then replaced by a fixed name for codes 1 to 4.
            type = Integer.parseInt(editBean.getRentType());
            if (type == 1) {
                fabu_woshi.setText("整租");
            } else if (type == 2) {
                fabu_woshi.setText("合租-主卧");
            } else if (type == 3) {
                fabu_woshi.setText("合租-次卧");
            } else if (type == 4) {
                fabu_woshi.setText("日租");
            }
            fabu_louceng.setText(editBean.getFloorAt() + "");
            fabu_zong.setText(editBean.getFloorAll() + "");
            fabu_chaoxiang.setText(editBean.getHouseDirName());
            fabu_chengdu.setText(editBean.getHouseDecorationName());
            sb = new StringBuffer();
            for (int i = 0; i < editBean.getShowImgs().size(); i++) {
                sb.append(editBean.getShowImgs().get(i) + ",");
            }
            chengdu = editBean.getHouseDecoration();
            chaoxiang = editBean.getHouseDir();
            // Rebuilds the "rooms,halls,toilets" string the layout picker would have produced, so
            // submit passes without reopening the picker.
            huxing = editBean.getHouseRoom()+","+editBean.getHouseHall()+","+editBean.getToilet();
            fabu_miaoshu.setText(editBean.get_abstract());
            // A commission of zero or less means not entrusted; otherwise the hundredths value
            // becomes yuan, for example 8800 gives "88.0". The text view shows it with the yuan
            // suffix.
            if(Integer.parseInt(editBean.getEntrustMoney())<=0){
                isWeiTuo = false;
                yongjinwrite.setText("");
                fabu_yongjin.setChecked(false);
            }else{
                isWeiTuo = true;
                yongjin = (Double.parseDouble(""+editBean.getEntrustMoney()) / 100)+"";
                yongjinwrite.setText((Double.parseDouble(""+editBean.getEntrustMoney()) / 100)+"元");
                fabu_yongjin.setChecked(true);
            }
        }
        add_shap_title_tv.setText("发布房源");
        intent = getIntent();
        userPresenter = new UserPresenter(this);
        xiaoquCode = intent.getStringExtra("xiaoquCode");
        house_no = intent.getStringExtra("house_no");
        phone = intent.getStringExtra("phone");
        people = intent.getStringExtra("people");
        title = intent.getStringExtra("title");
        //新增上传图片的方法
        imgBuffer = new StringBuffer();
        alist = (List<String>) getIntent().getSerializableExtra("list");
        // The user id comes from shared preferences, with "" as the default, and goes with the
        // upload as the "uid" form field next to type "house".
        String uid = "" + SPUtils.get(this, null, "user_ID", "");
        Map<String, String> params = new HashMap<>();
        params.put("uid", uid);
        params.put("type", "house");
        List<File> fileList = new ArrayList<>();
        if (alist != null) {
            for (int i = 0; i < alist.size(); i++) {
                fileList.add(new File(alist.get(i)));
            }
        }
        List<File> fileList02 = new ArrayList<>();
        if (alist02 != null) {
            for (int i = 0; i < alist02.size(); i++) {
                fileList02.add(new File(alist02.get(i)));
            }
        }
        // 上传多张图片：文件列表fileList
        MultipartRequest multipartRequest = new MultipartRequest(NetPublicConstant.URL + "/file/upload?client_id=YOUR_CLIENT_ID",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            String code = jsonObject.getString("code");
                            String msg = jsonObject.getString("data");
                            // A "-1" code means failure, and the "data" text is shown as the
                            // message; any other code parses the whole response as AvatarBeans.
                            if (code.equals("-1")) {
                                ByAlert.alert(msg);
                            } else {
                                Gson gson = new Gson();
                                java.lang.reflect.Type type = new TypeToken<AvatarBeans>() {
                                }.getType();
                                Log.v("msg", msg + "我是争取的");
                                AvatarBeans avatarBeans = gson.fromJson(response, type);
                                // Appends each uploaded image id with a trailing comma, in
                                // response order.
                                for (AvatarDataBeans bean : avatarBeans.getData()) {//循环取出上传图片的id并拼接成，格式
                                    imgBuffer.append(bean.getId() + ",");
                                }
                            }
                        } catch (JSONException e) {
                            // Parse failures are only printed, so imgBuffer keeps whatever ids
                            // were appended before the failure.
                            e.printStackTrace();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                ByAlert.alert(volleyError);
            }
        },
                "image[]", editBean == null?fileList:fileList02, params);
        MyApplcation.addRequest(multipartRequest);
        detail = intent.getStringExtra("detail");
        housePresenter = new HousePresenter(this);
        // Requests the option dictionaries; the result comes back through update() as
        // "_houseZiDian_success".
        housePresenter.houseZiDian("");
        //设置小数点的保留两位
        InputFilter inputFilter = new CashierInputFilter();
        InputFilter[] filters = {inputFilter};
        fabu_zujin.setFilters(filters);
    }

    @Override
    public void onClick(View v) {
        // Each picker opens both from its text view and from the row around it, and the clicked
        // view is then passed to MyGongJv.yincang.
        switch (v.getId()) {
            case R.id.close_icon:
                finish();
                break;
            case R.id.fabu_fangshi:// 付款方式选择
            case R.id.fabu_two_fangshi:// 付款方式选择
                pvOptionsZhiFu.show();
                MyGongJv.yincang(v);
                break;
            case R.id.fabu_mianji:// 面积选择
            case R.id.fabu_two_mianji:// 面积选择
                pvOptionsMianJi.show();
                MyGongJv.yincang(v);
                break;
            case R.id.fabu_louceng:// 楼层选择
            case R.id.fabu_two_louceng:// 楼层选择
                pvOptionsLouCeng.show();
                MyGongJv.yincang(v);
                break;
            case R.id.fabu_zong:// 总楼层选择
            case R.id.fabu_two_zong:// 总楼层选择
                pvOptionsZong.show();
                MyGongJv.yincang(v);
                break;
            case R.id.fabu_chaoxiang:// 朝向选择
            case R.id.fabu_two_chaoxiang:// 朝向选择
                pvOptionsChaoXiang.show();
                MyGongJv.yincang(v);
                break;
            case R.id.fabu_chengdu:// 装修程度选择
            case R.id.fabu_two_chengdu:// 装修程度选择
                pvOptionsChengDu.show();
                MyGongJv.yincang(v);
                break;
            case R.id.fabu_huxing:// 户型选择
            case R.id.fabu_two_huxing:// 户型选择
                pvNoLinkOptions.show();
                MyGongJv.yincang(v);
                break;
            case R.id.fabu_woshi:// 出租方式选择
            case R.id.fabu_two_zulin:// 出租方式选择
                pvOptionsChuZu.show();
                MyGongJv.yincang(v);
                break;
            case R.id.fabu_yongjin://是否授权
                // The flag flips before the branch, so a checked toggle opens the commission popup
                // and an unchecked one clears the amount to "0".
                isWeiTuo = !isWeiTuo;
                if(isWeiTuo){
                    jinWindow = new WriteYongJinWindow(this, yongjinTianXieClickListener);
                    // Kept in a field so the popup's Yes handler can read the typed amount.
                    edit_money = (EditText) jinWindow.getContentView().findViewById(R.id.edit_money);
                    // 显示窗口
                    jinWindow.setBackgroundDrawable(new BitmapDrawable()); //要为popupwindow设置一个背景才有效
                    //设置popupwindow可点击
                    jinWindow.setFocusable(true);
                    jinWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
                    jinWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                    //在底部显示
                    jinWindow.showAtLocation(v, Gravity.BOTTOM, 0, 0);
                }else{
                    // "0" rather than "" lets submit pass the commission check and sends 0.
                    yongjin = "0";
                    yongjinwrite.setText("");
                }
                break;
            case R.id.fabu_house_ok://完成提交
                String userId = (String) SPUtils.get(this, null, "user_ID", "");
                String zujin = fabu_zujin.getText().toString();
                String mianji = fabu_mianji.getText().toString();
                String louceng = fabu_louceng.getText().toString();
                String zong = fabu_zong.getText().toString();
                String miaoshu = fabu_miaoshu.getText().toString();
                String img_id = getIntent().getStringExtra("imgIds");
                addressdetail = getIntent().getStringExtra("address");
                if (img_id.toString().length() > 0) {
                    img_id = img_id.toString().substring(0, img_id.length() - 1);
                }
                // Checks run in a fixed order, and only the first missing field is reported before
                // returning.
                if (zujin.equals("")) {
                    ByAlert.alert("请填写租金");
                    return;
                }
                if (type == 0) {
                    ByAlert.alert("请选择出租方式");
                    return;
                }
                if (mianji.equals("")) {
                    ByAlert.alert("请选择面积");
                    return;
                }
                if (louceng.equals("")) {
                    ByAlert.alert("请填写楼层");
                    return;
                }
                if (zong.equals("")) {
                    ByAlert.alert("请选择总楼层");
                    return;
                }
                if (chaoxiang.equals("")) {
                    ByAlert.alert("请选择朝向");
                    return;
                }
                if (chengdu.equals("")) {
                    ByAlert.alert("请选择装修程度");
                    return;
                }
                if (fangshi.equals("")) {
                    ByAlert.alert("请选择支付方式");
                    return;
                }
                if (huxing.equals("")) {
                    ByAlert.alert("请选择户型");
                    return;
                }
                // Entrusted with no amount typed, for example when the popup was closed without
                // pressing Yes, blocks submit.
                if((isWeiTuo && yongjin.equals(""))){//如果委托但未填写佣金
                    ByAlert.alert("请填写佣金");
                    return;
                }
                // Rebuilt from the chips' current tags on each press, so ids appended during edit
                // preselection do not repeat; what counts is each chip's "select" marker.
                stringTeSe = new StringBuffer();
                for (int i = 0; i < arrayListTeSe.size(); i++) {
                    if (arrayListTeSe.get(i).getTag(R.id.tagNames).toString().equals("select")) {
                        stringTeSe.append(arrayListTeSe.get(i).getTag(R.id.tag).toString() + ",");
                    }
                }
                stringPeiZhi = new StringBuffer();
                for (int i = 0; i < arrayListPeiZhi.size(); i++) {
                    if (arrayListPeiZhi.get(i).getTag(R.id.tagNames).toString().equals("select")) {
                        stringPeiZhi.append(arrayListPeiZhi.get(i).getTag(R.id.tag).toString() + ",");
                    }
                }
                // The progress dialog is closed at the start of update() when any result arrives.
                showProgressDialog("正在发布中,请稍后", false);
                // Images are sent as the new ids, or in edit mode as the existing ids followed by
                // the new ids, for example "12," + "57," = "12,57,". Rent and commission become
                // whole hundredths with Math.round, so "12.5" becomes 1250 and "88.8" becomes
                // 8880. Feature and equipment id lists lose their trailing comma.
                userPresenter.getHouseAdd(userId, editBean == null ? imgBuffer.toString() : (imgBuffer02+imgBuffer.toString()), xiaoquCode, type, people, phone, (zujin == null ? "0" : (((int) Math.round(Double.parseDouble(zujin) * 100)) + "")), mianji, huxing, louceng, zong,
                        chengdu, fangshi, chaoxiang, addressdetail,
                        (yongjin.equals("")?"0":(((int) Math.round(Double.parseDouble(yongjin) * 100)) + "")),
                        stringTeSe.toString().length() > 0 ? stringTeSe.substring(0, stringTeSe.length() - 1) : "",//房屋特色
                        stringPeiZhi.toString().length() > 0 ? stringPeiZhi.substring(0, stringPeiZhi.length() - 1) : "",//房屋配置
                        "", house_no == null ? "" : house_no, "", miaoshu, title);
                // Focus is turned back on in update() when the add succeeds or fails.
                fabu_house_ok.setFocusable(false);
                break;
            default:
                break;
        }
    }

    //佣金填写弹窗的按钮点击
    private View.OnClickListener yongjinTianXieClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()){
                case R.id.yes:
                    // An empty amount keeps the popup open with a prompt.
                    if(edit_money.getText().toString().equals("")){
                        ByAlert.alert("请先写佣金");
                    }else{
                        yongjin = edit_money.getText().toString();
                        yongjinwrite.setText(yongjin+"元");
                        jinWindow.dismiss();
                    }
                    break;
                case R.id.cancel:
                    fabu_yongjin.setChecked(false);
                    // Undoes the flip made when the toggle was pressed, so isWeiTuo returns to
                    // false.
                    isWeiTuo = !isWeiTuo;
                    jinWindow.dismiss();
                    break;
            }
        }
    };
    EditText edit_money;
    /**
     * Whether a commission is being entrusted; it decides whether an empty commission blocks
     * submit.
     */
    private boolean isWeiTuo = false;

    @Override
    public void update(Observable observable, Object data) {
        try {
            // Closing may throw when no dialog is showing, so any exception is swallowed.
            closeProgressDialog();
        } catch (Exception e) {
        }
        ResultEntity resultEntity = handlerError(data);
        // handlerError decides failure; a null result or a code equal to 0 stops all further
        // handling.
        if (null == resultEntity || resultEntity.getCode().equals(0)) {
            return;
        }
        if (resultEntity.getEventType() == UserPresenter.user_success) {
            FaBuHouseBean bean = (FaBuHouseBean) resultEntity.getData();
        } else if (resultEntity.getEventType() == UserPresenter.user_fail) {
        }
        // Fills the three index-aligned name lists from the dictionary, then creates the feature
        // and equipment chips.
        if (resultEntity.getEventType() == "_houseZiDian_success") {
            HouseZiDianBean bean = (HouseZiDianBean) resultEntity.getData();
            if (bean != null) {
                house_pay.addAll(bean.getHouse_pay());
                for(int i=0;i<house_pay.size();i++){
                    options1ItemsZhiFu.add(house_pay.get(i).getName());
                }
                // Rebuilds the payment picker now that its item list has names.
                initOptionPicker();
                house_orientation.addAll(bean.getHouse_orientation());
                for(int i=0;i<house_orientation.size();i++){
                    options1ItemsChaoXiang.add(house_orientation.get(i).getName());
                }
                house_decoration.addAll(bean.getHouse_decoration());
                for(int i=0;i<house_decoration.size();i++){
                    options1ItemsChengDu.add(house_decoration.get(i).getName());
                }
                // The feature and equipment lists must be filled before HouseTeSe and peiZhi,
                // which create one chip per entry.
                house_feature.addAll(bean.getHouse_feature());
                house_device.addAll(bean.getHouse_device());
                HouseTeSe();
                peiZhi();
            }
            Log.i("Result", resultEntity.getData().toString());
        } else if (resultEntity.getEventType() == "_houseZiDian_fail") {
        } else if (resultEntity.getEventType() == UserPresenter.houseAdd_success) {
            // After a successful add, the first publish step is closed when it exists and this
            // screen finishes.
            ByAlert.alert("房源发布成功");
            // An edit comes from ActivityEditHouse; the publish screen may never have been opened.
            if (ActivityFaBuHouse.getInstance() != null) {
                ActivityFaBuHouse.getInstance().guanbi();
            }
            // Restores focus cleared on submit, so a later press is not left without focus.
            fabu_house_ok.setFocusable(true);
            finish();
        } else if (resultEntity.getEventType() == UserPresenter.houseAdd_fail) {
            // On failure the server message is shown and the screen stays open for another try.
            ByAlert.alert(resultEntity.getMsg());
            fabu_house_ok.setFocusable(true);
        }
    }
    /**
     * Local image paths found in edit mode; filled in onInit before the upload request reads it,
     * which works because field initializers run at construction.
     */
    List<String> alist02 = new ArrayList<>();

    private ArrayList<TextView> listText = new ArrayList<>();
    /**
     * Creates one toggle chip per feature in fabu_flowLayout01. Each chip carries three tags: a
     * default Boolean tag for its selected state, R.id.tagNames as "select" or "unSelect" read at
     * submit, and R.id.tag as the feature id. In edit mode, features whose name matches one of the
     * listing's tags start selected.
     */
    private void HouseTeSe() {
        StringBuffer ids = new StringBuffer();
        if (house_feature.size() > 0) {
            for (int i = 0; i < house_feature.size(); i++) {
                biao01.append(house_feature.get(i).getName() + ",");
                ids.append(house_feature.get(i).getId() + ",");
            }
            // Names and ids are joined and split with commas, so index i of both arrays refers to
            // the same feature.
            String[] split = biao01.toString().split(",");
            String[] split1 = ids.toString().split(",");
            for (int i = 0; i < split.length; i++) {
                View v = LayoutInflater.from(this).inflate(R.layout.item_jiaju, null);
                final TextView btn_name = (TextView) v.findViewById(R.id.btn_name);
                listText.add(btn_name);
                btn_name.setBackgroundResource(R.drawable.shape_gray);
                btn_name.setText(split[i]);
                // The listener flips the Boolean tag; submit reads only the R.id.tagNames tag, so
                // the two must change together.
                btn_name.setTag(false);
                btn_name.setTag(R.id.tagNames, "unSelect");
                btn_name.setTag(R.id.tag, split1[i]);
                arrayListTeSe.add(btn_name);
                btn_name.setTextColor(Color.parseColor("#5B5B5B"));
                btn_name.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The clicked view is the chip itself, so its Boolean tag tells the
                        // current state; the style and the "select" marker change first, then the
                        // flag flips.
                        if (!(boolean)v.getTag()) {
                            btn_name.setBackgroundResource(R.drawable.shape_blue02);
                            btn_name.setTextColor(Color.parseColor("#B1CCFC"));
                            btn_name.setTag(R.id.tagNames, "select");
                        } else {
                            btn_name.setBackgroundResource(R.drawable.shape_gray);
                            btn_name.setTextColor(Color.parseColor("#5B5B5B"));
                            btn_name.setTag(R.id.tagNames, "unSelect");
                        }
                        v.setTag(!(boolean)v.getTag());
                    }
                });
                // Each chip gets a 10 px margin on every side inside the flow layout.
                ViewGroup.MarginLayoutParams margin = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                margin.setMargins(10, 10, 10, 10);
                fabu_flowLayout01.addView(v, margin);
            }
            // Preselection matches by display name, not by id, and sets all three chip markers the
            // way a click would.
            if(editBean != null){
                for (int i = 0;i<split.length;i++){
                    for(int j =0;j<editBean.getTags().size();j++){
                        if(split[i].equals(editBean.getTags().get(j).getName())){
                            stringTeSe.append(editBean.getTags().get(j).getId()+",");
                            listText.get(i).setTag(true);
                            listText.get(i).setBackgroundResource(R.drawable.shape_blue02);
                            listText.get(i).setTextColor(Color.parseColor("#B1CCFC"));
                            listText.get(i).setTag(R.id.tagNames, "select");
                        }
                    }
                }
            }
        }
    }

    private ArrayList<TextView> listTextViewPeiZhi = new ArrayList<>();
    /**
     * Builds the equipment chips in fabu_flowLayout02 the same way as HouseTeSe, with the same
     * three tags, and preselects the listing's house props by name when editing.
     */
    private void peiZhi() {
        StringBuffer ids = new StringBuffer();
        if (house_device.size() > 0) {
            for (int i = 0; i < house_device.size(); i++) {
                biao02.append(house_device.get(i).getName() + ",");
                ids.append(house_device.get(i).getId() + ",");
            }
            // Index i of the names and of the ids refers to the same equipment entry, because both
            // come from the same loop.
            String[] split = biao02.toString().split(",");
            String[] split1 = ids.toString().split(",");
            for (int i = 0; i < split.length; i++) {
                View v = LayoutInflater.from(this).inflate(R.layout.item_jiaju, null);
                final TextView btn_name = (TextView) v.findViewById(R.id.btn_name);
                listTextViewPeiZhi.add(btn_name);
                btn_name.setBackgroundResource(R.drawable.shape_gray);
                btn_name.setText(split[i]);
                btn_name.setTag(false);
                btn_name.setTag(R.id.tagNames, "unSelect");
                btn_name.setTag(R.id.tag, split1[i]);
                arrayListPeiZhi.add(btn_name);
                btn_name.setTextColor(Color.parseColor("#5B5B5B"));
                btn_name.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!(boolean)v.getTag()) {
                            btn_name.setBackgroundResource(R.drawable.shape_blue02);
                            btn_name.setTextColor(Color.parseColor("#B1CCFC"));
                            btn_name.setTag(R.id.tagNames, "select");
                        } else {
                            btn_name.setBackgroundResource(R.drawable.shape_gray);
                            btn_name.setTextColor(Color.parseColor("#5B5B5B"));
                            btn_name.setTag(R.id.tagNames, "unSelect");
                        }
                        v.setTag(!(boolean)v.getTag());
                    }
                });
                ViewGroup.MarginLayoutParams margin = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                margin.setMargins(10, 10, 10, 10);
                fabu_flowLayout02.addView(v, margin);
            }
            // Sets the Boolean tag and the "select" marker together so the chip's next click
            // unselects it.
            if(editBean != null){
                for (int i = 0;i<split.length;i++){
                    for(int j =0;j<editBean.getHouseProps().size();j++){
                        if(split[i].equals(editBean.getHouseProps().get(j).getName())){
                            stringPeiZhi.append(editBean.getHouseProps().get(j).getId()+",");
                            listTextViewPeiZhi.get(i).setTag(true);
                            listTextViewPeiZhi.get(i).setBackgroundResource(R.drawable.shape_blue02);
                            listTextViewPeiZhi.get(i).setTextColor(Color.parseColor("#B1CCFC"));
                            listTextViewPeiZhi.get(i).setTag(R.id.tagNames, "select");
                        }
                    }
                }
            }
        }
    }

    /**
     * Display names for the payment, orientation and decoration pickers, filled in update() in the
     * same order as their dictionary lists.
     */
    private ArrayList<String> options1ItemsZhiFu = new ArrayList<>();
    private ArrayList<String> options1ItemsChaoXiang = new ArrayList<>();
    private ArrayList<String> options1ItemsChengDu = new ArrayList<>();

    /**
     * Builds the payment picker; the selected index reads both the display name and the id from
     * lists filled in the same order. Called again from update() once the names are loaded.
     */
    private void initOptionPicker() {// 条件器的创建
        pvOptionsZhiFu = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                String tx = options1ItemsZhiFu.get(options1);
                fabu_fangshi.setText(tx);
                // Stores the dictionary id, not the shown text, because the id is what gets
                // submitted.
                fangshi = house_pay.get(options1).getId();
            }
        }).setTitleText("付款方式选择").setContentTextSize(16).setTitleSize(16).setSubCalSize(16)
                .setSelectOptions(0, 1).setLineSpacingMultiplier((float) 2.0).setDividerColor(Color.LTGRAY)
                .setBgColor(Color.WHITE).setTitleBgColor(Color.WHITE).setTitleColor(Color.BLACK)
                .setCancelColor(Color.BLACK).setSubmitColor(Color.BLACK).setTextColorCenter(Color.BLACK)
                .isCenterLabel(false).setLabels("", "", "").setBackgroundId(0x66000000).build();
        pvOptionsZhiFu.setPicker(options1ItemsZhiFu);
    }

    private ArrayList<String> shi = new ArrayList<>();
    private ArrayList<String> ting = new ArrayList<>();
    private ArrayList<String> wei = new ArrayList<>();
    /**
     * Layout columns: rooms 1 to 4, halls 0 to 3, toilets 0 to 3.
     */
    private void getNoLinkData() {// 初始化资源
        shi.add("1");
        shi.add("2");
        shi.add("3");
        shi.add("4");

        ting.add("0");
        ting.add("1");
        ting.add("2");
        ting.add("3");

        wei.add("0");
        wei.add("1");
        wei.add("2");
        wei.add("3");
    }

    /**
     * Three independent wheels; picking 2, 1 and 1 shows "2室1厅1卫" and stores "2,1,1".
     */
    private void initNoLinkOptionsPicker() {// 不联动的多级选项
        pvNoLinkOptions = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                String tx = shi.get(options1) + "室" + ting.get(option2) + "厅" + wei.get(options3) + "卫";
                fabu_huxing.setText(tx);
                huxing = shi.get(options1) + "," + ting.get(option2) + "," + wei.get(options3);
            }
        }).setTitleText("户型选择").setContentTextSize(16).setTitleSize(16).setSubCalSize(16)
                .setSelectOptions(0, 0).setLineSpacingMultiplier((float) 2.0).setDividerColor(Color.LTGRAY)
                .setBgColor(Color.WHITE).setTitleBgColor(Color.WHITE).setTitleColor(Color.BLACK)
                .setCancelColor(Color.BLACK).setSubmitColor(Color.BLACK).setTextColorCenter(Color.BLACK)
                .isCenterLabel(true).setLabels("室", "厅", "卫").build();
        pvNoLinkOptions.setNPicker(shi, ting, wei);
    }

    private ArrayList<String> fangshis = new ArrayList<>();
    /**
     * Rent type names in code order, so index + 1 gives the type code.
     */
    private void getNoLinkDataFangShi() {// 初始化资源数据
        fangshis.add("整租");
        fangshis.add("合租-主卧");
        fangshis.add("合租-次卧");
        fangshis.add("日租");
    }

    private void linkageFangShi() {// 条件选择器的创建
        pvOptionsChuZu = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                fabu_woshi.setText(fangshis.get(options1).toString());
                // Index 0 becomes code 1 (whole flat), up to index 3 becoming code 4 (daily).
                type = options1 + 1;
            }
        }).setTitleText("出租方式选择").setContentTextSize(16).setTitleSize(16).setSubCalSize(16)
                .setSelectOptions(0, 0).setLineSpacingMultiplier((float) 2.0).setDividerColor(Color.LTGRAY)
                .setBgColor(Color.WHITE).setTitleBgColor(Color.WHITE).setTitleColor(Color.BLACK)
                .setCancelColor(Color.BLACK).setSubmitColor(Color.BLACK).setTextColorCenter(Color.BLACK)
                .isCenterLabel(false).setLabels("", "", "").build();
        pvOptionsChuZu.setPicker(fangshis);
    }

    /**
     * Builds the orientation picker over a list that stays empty until the dictionary arrives; a
     * choice stores the orientation id at the same index.
     */
    private void linkageChaoXiang() {
        pvOptionsChaoXiang = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                String tx = options1ItemsChaoXiang.get(options1);
                fabu_chaoxiang.setText(tx);
                chaoxiang = house_orientation.get(options1).getId();// 朝向
            }
        }).setTitleText("楼层朝向选择").setContentTextSize(16).setTitleSize(16).setSubCalSize(16)
                .setSelectOptions(0, 1).setLineSpacingMultiplier((float) 2.0).setDividerColor(Color.LTGRAY)
                .setBgColor(Color.WHITE).setTitleBgColor(Color.WHITE).setTitleColor(Color.BLACK)
                .setCancelColor(Color.BLACK).setSubmitColor(Color.BLACK).setTextColorCenter(Color.BLACK)
                .isCenterLabel(false).setLabels("", "", "").setBackgroundId(0x66000000).build();
        pvOptionsChaoXiang.setPicker(options1ItemsChaoXiang);
    }

    /**
     * Builds the decoration picker; a choice shows the name and stores the decoration id at the
     * same index.
     */
    private void linkageChengDu() {
        pvOptionsChengDu = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                String tx = options1ItemsChengDu.get(options1);
                fabu_chengdu.setText(tx);
                chengdu = house_decoration.get(options1).getId();// 装修程度
            }
        }).setTitleText("装修程度选择").setContentTextSize(16).setTitleSize(16).setSubCalSize(16)
                .setSelectOptions(0, 1).setLineSpacingMultiplier((float) 2.0).setDividerColor(Color.LTGRAY)
                .setBgColor(Color.WHITE).setTitleBgColor(Color.WHITE).setTitleColor(Color.BLACK)
                .setCancelColor(Color.BLACK).setSubmitColor(Color.BLACK).setTextColorCenter(Color.BLACK)
                .isCenterLabel(false).setLabels("", "", "").setBackgroundId(0x66000000).build();
        pvOptionsChengDu.setPicker(options1ItemsChengDu);
    }

    private ArrayList<String> mianji = new ArrayList<>();// 面积
    private ArrayList<String> louceng = new ArrayList<>();
    private ArrayList<String> louceng_zong = new ArrayList<>();
    /**
     * Area choices 1 to 999 as strings; the chosen text is sent as it stands.
     */
    private void getNoLinkDataMianJi() {// 初始化资源数据
        for (int i = 1; i < 1000; i++) {
            mianji.add(i + "");
        }
    }

    /**
     * The area picker only sets the text view; submit reads the area from that text.
     */
    private void linkageMianJi() {// 条件选择器的创建
        pvOptionsMianJi = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                fabu_mianji.setText((mianji.get(options1)).toString());
            }
        }).setTitleText("住房面积选择").setContentTextSize(16).setTitleSize(16).setSubCalSize(16).setSelectOptions(0, 0)
                .setLineSpacingMultiplier((float) 2.0) .setDividerColor(Color.LTGRAY).setBgColor(Color.WHITE)
                .setTitleBgColor(Color.WHITE).setTitleColor(Color.BLACK).setCancelColor(Color.BLACK)
                .setSubmitColor(Color.BLACK).setTextColorCenter(Color.BLACK).isCenterLabel(false)
                .setLabels("", "", "").build();
        pvOptionsMianJi.setPicker(mianji);
    }

    /**
     * Floor choices 1 to 99; the total-floor list below uses the same range, and the code does not
     * compare the two.
     */
    private void getNoLinkDataLouCeng() {// 初始化资源数据
        for (int i = 1; i < 100; i++) {
            louceng.add(i + "");
        }
    }

    /**
     * The floor choice lives only in the text view, which submit reads.
     */
    private void linkageLouCeng() {// 条件选择器的创建
        pvOptionsLouCeng = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                fabu_louceng.setText(louceng.get(options1).toString());
            }
        }).setTitleText("房源楼层选择").setContentTextSize(16).setTitleSize(16).setSubCalSize(16).setSelectOptions(0, 0)
                .setLineSpacingMultiplier((float) 2.0).setDividerColor(Color.LTGRAY).setBgColor(Color.WHITE)
                .setTitleBgColor(Color.WHITE).setTitleColor(Color.BLACK).setCancelColor(Color.BLACK)
                .setSubmitColor(Color.BLACK).setTextColorCenter(Color.BLACK).isCenterLabel(false)
                .setLabels("", "", "").build();
        pvOptionsLouCeng.setPicker(louceng);
    }

    private void getNoLinkDataLouCengZong() {// 初始化资源数据
        for (int i = 1; i < 100; i++) {
            louceng_zong.add(i + "");
        }
    }

    /**
     * The total-floor choice also lives only in its text view, which submit reads.
     */
    private void linkageLouCengZong() {// 条件选择器的创建
        pvOptionsZong = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                fabu_zong.setText(louceng_zong.get(options1).toString());
            }
        }).setTitleText("房源总楼层选择").setContentTextSize(16).setTitleSize(16).setSubCalSize(16)
                .setSelectOptions(0, 0).setLineSpacingMultiplier((float) 2.0).setDividerColor(Color.LTGRAY)
                .setBgColor(Color.WHITE).setTitleBgColor(Color.WHITE).setTitleColor(Color.BLACK)
                .setCancelColor(Color.BLACK).setSubmitColor(Color.BLACK).setTextColorCenter(Color.BLACK)
                .isCenterLabel(false).setLabels("", "", "").build();
        pvOptionsZong.setPicker(louceng_zong);
    }

    /**
     * Shows the upload listener's error text in an alert.
     */
    @Override
    public void OnError(String paramString) {
        ByAlert.alert(paramString);
    }

    @Override
    public void OnSuccess(ArrayList<AvatarDataBeans> paramArrayList) {

    }
}
