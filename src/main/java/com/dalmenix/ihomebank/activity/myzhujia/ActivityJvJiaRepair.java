/*
 * Runs a screen for filing a home repair request. It prefills the user's stored name and phone,
 * lets the user attach photos from the camera or an album picker, pick a city, district and
 * community from wheel popups, and type the community and detail address. On submit it checks the
 * fields in order; if there are photos it uploads them as one multipart request and submits the
 * repair from the upload response with the returned image ids, otherwise it submits at once.
 * Presenter results come back through update, which dispatches on the event type to store region
 * lists, repair info and saved addresses, or to alert and finish. The static listImg is the photo
 * list shared by the grid, the camera result and the picker launch, and onDestroy empties it.
 */
package com.dalmenix.ihomebank.activity.myzhujia;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dalmenix.ihomebank.R;
import com.dalmenix.ihomebank.adapter.LeiXingAdapter02;
import com.dalmenix.ihomebank.adapter.QuBean;
import com.dalmenix.ihomebank.adapter.WeiXiuDiZhiAdapter;
import com.dalmenix.ihomebank.base.BaseOtherActivity;
import com.dalmenix.ihomebank.base.MyApplcation;
import com.dalmenix.ihomebank.bean.AvatarBeans;
import com.dalmenix.ihomebank.bean.AvatarDataBeans;
import com.dalmenix.ihomebank.bean.QuYuBean;
import com.dalmenix.ihomebank.bean.ResultEntity;
import com.dalmenix.ihomebank.bean.WeiXiuDiZhiBean;
import com.dalmenix.ihomebank.bean.WeixiuXinxiBean;
import com.dalmenix.ihomebank.constants.NetPublicConstant;
import com.dalmenix.ihomebank.custom.XGridView;
import com.dalmenix.ihomebank.custom.datepicker.wheelview.adapter.CityChildrenWheelAdapter;
import com.dalmenix.ihomebank.custom.datepicker.wheelview.adapter.CityWheelAdapter;
import com.dalmenix.ihomebank.custom.datepicker.wheelview.adapter.XiaoQuChildWheelAdapter;
import com.dalmenix.ihomebank.custom.datepicker.wheelview.adapter.XiaoQuFatherWheelAdapter;
import com.dalmenix.ihomebank.presenter.HousePresenter;
import com.dalmenix.ihomebank.presenter.RepairPersenter;
import com.dalmenix.ihomebank.util.ByAlert;
import com.dalmenix.ihomebank.util.ChengShiPopupWindow;
import com.dalmenix.ihomebank.util.SPUtils;
import com.dalmenix.ihomebank.util.XImageLoader;
import com.dalmenix.ihomebank.util.XiaoQuPopupWindow;
import com.dalmenix.ihomebank.util.uploadmultipleimage.MultipartRequest;
import com.dalmenix.ihomebank.web.UploadImage;
import com.dalmenix.ihomebank.widget.photo.CopyOfPhotoActivity;
import com.dalmenix.ihomebank.widget.photo.CopyOfTestPicActivity;
import com.dalmenix.ihomebank.widget.wheelview.OnWheelScrollListener;
import com.dalmenix.ihomebank.widget.wheelview.WheelView;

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

import butterknife.Bind;
import butterknife.OnClick;

/**
 * Receives presenter results as an Observer through update, and image upload callbacks through
 * OnSuccess and OnError, which add to the same id buffer as the multipart upload.
 */
public class ActivityJvJiaRepair extends BaseOtherActivity implements Observer, UploadImage.OnUploadlistener {
    TextView add_shap_title_tv;
    ImageView close_icon;
    //设置状态栏高度
    @Bind(R.id.v_statusbar)
    View v_statusbar;
    @Bind(R.id.et_name)
    EditText et_name;
    @Bind(R.id.et_phone)
    EditText et_phone;
    @Bind(R.id.et_xiangqing)
    EditText et_xiangqing;
    @Bind(R.id.jvjia_repair_dizhi)
    RelativeLayout jvjia_repair_dizhi;
    @Bind(R.id.jvjia_repair_chengdu)
    RelativeLayout jvjia_repair_chengdu;
    @Bind(R.id.jvjia_repair_img)
    ImageView jvjia_repair_img;
    @Bind(R.id.jvjia_repair_ok)
    TextView jvjia_repair_ok;
    @Bind(R.id.text_chengdu)
    TextView text_chengdu;
    /**
     * Although it is named like an address label, this editable field's trimmed text is what gets
     * submitted as the community value.
     */
    @Bind(R.id.text_dizhi)
    EditText text_dizhi;
    /**
     * 图片
     */
    public static List<String> listImg = new ArrayList<String>();
    /**
     * Shows the photo cells plus one add cell; onRestart replaces it so the grid is rebuilt from
     * listImg.
     */
    private GridAdapter adapter;
    /**
     * 图片
     */
    private XGridView noScrollgridview;
    /**
     * 小区弹窗
     */
    private XiaoQuPopupWindow xiaoquPop;
    /**
     * Set by the community wheel's confirm button and by a saved-address pick (the address's
     * area), then overwritten with text_dizhi's text when submit is pressed.
     */
    private String xiaoquCode;

    private WheelView xiaoquFather;
    private WheelView xiaoquChild;
    private XiaoQuFatherWheelAdapter xiaoquFatherAdapter;
    private XiaoQuChildWheelAdapter xiaoquChildAdapter;

    @Bind(R.id.text_shiqu)
    TextView text_shiqu;
    private ChengShiPopupWindow chengshiPop;
    @Bind(R.id.shaixuan_main)
    LinearLayout shaixuan_main;
    private WheelView chengshiFather;
    private WheelView chengshiChild;
    private CityWheelAdapter nume01;
    private CityChildrenWheelAdapter cityChildAdpter;
    /**
     * Code of the chosen district, or of the city when it has no district; it selects which
     * communities getQuyuLieBiao02 loads.
     */
    private String quCode;
    /**
     * Filled from quyuLieBiao_success; chengShiChildrenbean then holds every city's districts in
     * one flat list.
     */
    List<QuYuBean> chengShiBean;
    List<QuYuBean.Children> chengShiChildrenbean;
    @Bind(R.id.text_xiaoqu)
    TextView text_xiaoqu;
    /**
     * Filled from quyuLieBiao02_success with the communities of the chosen region; quBeanChildren
     * is their children flattened.
     */
    List<QuBean> quBean;
    List<QuBean.Children> quBeanChildren;
    List<Map<String, Object>> list;
    HousePresenter hourse;
    HousePresenter hourse02;
    LeiXingAdapter02 leiXingAdapter;
    RepairPersenter repairPersenter;
    RepairPersenter repairPersenter02;
    /**
     * Repair info from weiXiuXinXi; once it and dizhiBean are both non-null, update closes the
     * loading dialog.
     */
    WeixiuXinxiBean bean = null;
    WeiXiuDiZhiAdapter weiXiuDiZhiAdapter;
    List<WeiXiuDiZhiBean> dizhiBean;
    protected int repairType;
    @Bind(R.id.titlebar)
    RelativeLayout titlebar;
    private ListView cheng_listView;
    PopupWindow mPopWin;
    private RelativeLayout realLayout;
    @Bind(R.id.text_leixing)
    TextView text_leixing;
    /**
     * Read from the intent and passed unchanged to shenQingWeiXiu; it is null when the extra is
     * absent.
     */
    String repair_id;
    /**
     * Image ids, each followed by a comma, such as "12,34,"; a new buffer is made on every submit.
     */
    private StringBuffer sb;
    private String name;
    private String phone;
    private String uid;
    private String addr;
    /**
     * sb's text without its trailing comma; null means an empty string is sent.
     */
    String imageIds = null;

    /**
     * Handles the close icon, the city wheel's confirm button and the submit button.
     */
    @OnClick({R.id.close_icon, R.id.huxing_ok, R.id.jvjia_repair_ok})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.close_icon:
                finish();
                break;
            case R.id.huxing_ok:
                QuYuBean father = null;
                QuYuBean.Children children = null;
                try {
                    // A failure in the district lookup is swallowed. children then stays null and
                    // the city-level code is used below; without a city nothing is applied.
                    father = nume01.getPosition(chengshiFather.getCurrentItem());
                    children = cityChildAdpter.getChildPoisition(chengshiChild.getCurrentItem());
                } catch (Exception e) {
                    if (father == null) {
                        break;
                    }
                }
                quCode = children == null ? father.getCode() : children.getCode();
                // The communities of the picked region arrive later in update as
                // quyuLieBiao02_success and fill quBean.
                hourse02 = new HousePresenter(this);
                hourse02.getQuyuLieBiao02(quCode);
                // Shows the city name, two spaces and the district name; without a district the
                // two spaces are followed by nothing.
                text_shiqu.setText(father.getName() + "  " + (children != null ? children.getName() : ""));
                chengshiPop.dismiss();
                break;
            case R.id.jvjia_repair_dizhi:
                break;
            case R.id.jvjia_repair_img:
                break;
            case R.id.jvjia_repair_ok:
                repairPersenter02 = new RepairPersenter(this);
                uid = (String) SPUtils.get(this, null, "user_ID", "");
                // Ids left in sb by an earlier submit are copied here before sb is replaced, for
                // example "7,8," becomes "7,8", so the no-photo branch below still sends them.
                if (sb != null && sb.toString().length() > 0) {
                    imageIds = sb.toString().substring(0, sb.length() - 1);
                }
                // Checks run in order (name, phone, community, detail address); the first empty
                // one alerts and returns before any network request.
                name = et_name.getText().toString();
                if (name.equals("")) {
                    ByAlert.alert("请输入姓名");
                    return;
                } else {
                    // The phone field is disabled and filled from the stored "mobile" value, so it
                    // is empty only if nothing was stored.
                    phone = et_phone.getText().toString();
                    if (phone.equals("")) {
                        ByAlert.alert("请输入手机号");
                        return;
                    }
                }

                // This replaces any code a wheel or saved address put into xiaoquCode with the
                // typed text.
                xiaoquCode = text_dizhi.getText().toString().trim();
                if (xiaoquCode.equals("")) {
                    ByAlert.alert("请选择小区");
                    return;
                }
                // The same field's untrimmed text is also passed separately in the submit call.
                addr = et_xiangqing.getText().toString().trim();
                if (addr.equals("")) {
                    ByAlert.alert("请选择详细地址");
                    return;
                }
                uid = SPUtils.get(this, null, "user_ID", "") + "";
                // A fresh buffer keeps this upload's ids from being appended after an earlier
                // attempt's.
                sb = new StringBuffer();
                List<File> files = new ArrayList<>();
                for (int i = 0; i < listImg.size(); i++) {
                    files.add(new File(listImg.get(i)));
                }

                // 有图片时先上传图片，再提交报修
                if (files.size() > 0) {
                    // Form fields sent along with the files: the user id and the upload category
                    // "repair".
                    Map<String, String> params = new HashMap<>();
                    params.put("uid", uid);
                    params.put("type", "repair");
                    // Files go under the part name image[]; the request runs later once queued, so
                    // the repair is submitted from onResponse, not from here.
                    MultipartRequest m = new MultipartRequest(NetPublicConstant.URL + "/file/upload?client_id=YOUR_CLIENT_ID",
                            new Response.Listener<String>() {
                                @Override
                                public void onResponse(String s) {
                                    try {
                                        JSONObject o = new JSONObject(s);
                                        // Code "-1" means failure and data is the message to show;
                                        // any other code is parsed again as AvatarBeans, whose
                                        // data list holds the stored image ids.
                                        String code = o.getString("code");
                                        String msg=o.getString("data");
                                        if (code.equals("-1")) {
                                            ByAlert.alert(msg);
                                        } else {
                                            Gson gson = new Gson();
                                            Type type = new TypeToken<AvatarBeans>() {
                                            }.getType();
                                            Log.v("msg", msg + "我是正确的");
                                            AvatarBeans bean2 = gson.fromJson(s, type);

                                            // Ids are joined with commas, for example ids 12 and
                                            // 34 give sb "12,34," and imageIds "12,34".
                                            for (AvatarDataBeans bean : bean2.getData()) {
                                                sb.append(bean.getId() + ",");
                                            }
                                            // With no ids in the response, sb stays empty and
                                            // imageIds is left as it was.
                                            if (sb.length() > 0) {
                                                imageIds = sb.substring(0, sb.length() - 1);
                                            }

                                            // The literal "2" is the same one passed to
                                            // weiXiuXinXi in onInit; the outcome arrives in update
                                            // as _shenQingWeiXiu_success or _shenQingWeiXiu_fail.
                                            repairPersenter02.shenQingWeiXiu(uid + "", imageIds != null ? imageIds : "", name, phone, repair_id, "2", et_xiangqing.getText().toString(), addr, xiaoquCode, "1", "");
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                            },
                            new Response.ErrorListener() {
                                @Override
                                public void onErrorResponse(VolleyError volleyError) {
                                    // On a network failure the error is shown and nothing is
                                    // submitted.
                                    ByAlert.alert(volleyError);
                                }
                            }, "image[]", files, params);
                    MyApplcation.addRequest(m);
                } else {
                    // The progress dialog is shown only on this path; the upload path submits
                    // without it.
                    showProgressDialog("申请中,请稍后", true);
                    repairPersenter02.shenQingWeiXiu(uid + "", imageIds != null ? imageIds : "", name, phone, repair_id, "2", et_xiangqing.getText().toString(), addr, xiaoquCode, "1", "");

                }


                break;

        }
    }

    @Override
    protected int layout_id() {
        return R.layout.activity_jvjia_repair;
    }

    @Override
    protected void onInitController() {

        // The stored real name is prefilled with the cursor placed after its last character.
        et_name.setText(SPUtils.get(this, null, "realName", "") + "");
        et_name.setSelection((SPUtils.get(this, null, "realName", "") + "").length());
        et_phone.setEnabled(false);
        et_phone.setText(SPUtils.get(this, null, "mobile", "") + "");
        // Defaults to 1 when the intent has no "type" extra.
        repairType = getIntent().getIntExtra("type", 1);
        repair_id = getIntent().getStringExtra("repair_id");
        noScrollgridview = (XGridView) findViewById(R.id.noScrollgridview);
        // A transparent selector removes the grid's default press highlight.
        noScrollgridview.setSelector(new ColorDrawable(Color.TRANSPARENT));
        adapter = new GridAdapter(this);
        noScrollgridview.setAdapter(adapter);
        noScrollgridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
                                    long arg3) {
                // The cell whose index equals listImg.size() is the add cell; with 3 photos, index
                // 3 opens the camera/album popup and indexes 0 to 2 open the preview screen with
                // that index and type 5.
                if (arg2 == listImg.size()) {
                    new PopupWindows(ActivityJvJiaRepair.this, noScrollgridview);
                } else {
                    Intent intent = new Intent(ActivityJvJiaRepair.this,
                            CopyOfPhotoActivity.class);
                    intent.putExtra("ID", arg2);
                    intent.putExtra("type", 5);
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    protected void onInit() {
        // Three requests start here; their results reach update, and the dialog shown first is
        // closed there only after both repair info and saved addresses have arrived.
        setStatusBarHeight(v_statusbar);
        add_shap_title_tv.setText(getIntent().getStringExtra("title"));
        showProgressDialog("获取报修数据中,请稍后", true);
        hourse = new HousePresenter(this);
        // An empty code requests the top-level city list, which arrives as quyuLieBiao_success.
        hourse.getQuyuLieBiao("");
        repairPersenter = new RepairPersenter(this);
        repairPersenter.weiXiuXinXi("2");
        uid = (String) SPUtils.get(this, null, "user_ID", "");
        repairPersenter.getWeiXiuDiZhi(uid);

        //监听输入框
        text_dizhi.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // One line is right-aligned; once the text wraps to two or more lines it is
                // left-aligned.
                if (text_dizhi.getLineCount() > 1) {
                    text_dizhi.setGravity(Gravity.LEFT | Gravity.CENTER);
                } else {
                    text_dizhi.setGravity(Gravity.RIGHT | Gravity.CENTER);
                }
            }
        });
        //监听输入框
        et_xiangqing.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Same alignment rule as the community field, for the detail address.
                if (et_xiangqing.getLineCount() > 1) {
                    et_xiangqing.setGravity(Gravity.LEFT | Gravity.CENTER);
                } else {
                    et_xiangqing.setGravity(Gravity.RIGHT | Gravity.CENTER);
                }
            }
        });

    }

    /**
     * Drops the user's saved repair addresses below the title bar; picking one fills the community
     * field, addr and xiaoquCode, the last with the address's area.
     */
    private void dizhiPopup(View parent) {
        realLayout = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.qiuzu_chengqu, null);
        cheng_listView = (ListView) realLayout.findViewById(R.id.cheng_listView);
        // Without saved addresses no adapter is set, so the list has no rows and the item handler
        // never runs.
        if (dizhiBean != null && dizhiBean.size() > 0) {
            weiXiuDiZhiAdapter = new WeiXiuDiZhiAdapter(this, dizhiBean);
            cheng_listView.setAdapter(weiXiuDiZhiAdapter);
        }
        // A focusable popup; the empty BitmapDrawable background is what lets a touch outside
        // close it on Android.
        mPopWin = new PopupWindow(realLayout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mPopWin.setBackgroundDrawable(new BitmapDrawable());
        mPopWin.showAsDropDown(titlebar, 5, 1);
        mPopWin.update();
        cheng_listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                text_dizhi.setText(dizhiBean.get(position).getAddress_detail());
                addr = dizhiBean.get(position).getAddress_detail();
                xiaoquCode = dizhiBean.get(position).getArea();

                mPopWin.dismiss();
            }
        });

    }

    /**
     * Handles the community wheel popup's buttons; whichever button it is, xiaoquPop is dismissed
     * after the switch.
     */
    View.OnClickListener xiaoquClickLisenter = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.huxing_cancel:
                    break;

                case R.id.huxing_ok:
                    QuBean father = xiaoquFatherAdapter.getPosition(xiaoquFather.getCurrentItem());
                    QuBean.Children children = null;
                    // A failed child lookup, such as for a community group with no children,
                    // leaves children null, so the parent's name and code are used.
                    try {
                        children = xiaoquChildAdapter.getPosition(xiaoquChild.getCurrentItem());
                    } catch (Exception e) {

                    }
                    text_xiaoqu.setText(father.getName() + "  " + (children == null ? "" : children.getName()));
                    xiaoquCode = children == null ? father.getCode() : children.getCode();

                    break;
                default:
                    break;
            }
            xiaoquPop.dismiss();
        }
    };

    /**
     * Rebuilds the community child wheel for the parent at position. With children, an adapter
     * sized to them is set; with no children or an empty list, a 0-to-0 adapter clears the wheel;
     * before quBean has arrived, the current adapter is applied again.
     */
    void setXiaoQuChildenData(int position) {
        if (quBean != null) {
            if (quBean.size() > 0) {
                if (quBean.get(position).getChildren().size() > 0) {
                    xiaoquChildAdapter = new XiaoQuChildWheelAdapter(MyApplcation.ctx, 1, quBean.get(position).getChildren().size());
                    xiaoquChildAdapter.setDatas(quBean.get(position).getChildren());
                    xiaoquChild.setViewAdapter(xiaoquChildAdapter);
                    xiaoquChild.setCyclic(false);
                    xiaoquChild.addScrollingListener(new OnWheelScrollListener() {
                        public void onScrollingStarted(WheelView wheel) {

                        }

                        public void onScrollingFinished(WheelView wheel) {

                        }

                    });
                } else {
                    xiaoquChildAdapter = new XiaoQuChildWheelAdapter(MyApplcation.ctx, 0, 0);
                    xiaoquChildAdapter.notifyDataSetChanged();
                    xiaoquChild.setViewAdapter(xiaoquChildAdapter);

                }
            } else {
                xiaoquChildAdapter = new XiaoQuChildWheelAdapter(MyApplcation.ctx, 0, 0);
                xiaoquChildAdapter.notifyDataSetChanged();
                xiaoquChild.setViewAdapter(xiaoquChildAdapter);
            }
        } else {
            xiaoquChildAdapter.notifyDataSetChanged();
            xiaoquChild.setViewAdapter(xiaoquChildAdapter);
        }
    }


    /**
     * Unlike the community version, a city without districts or an empty city list leaves the
     * district wheel's previous adapter in place.
     */
    void setCityChildenData(int position) {
        if (chengShiBean != null && chengShiBean.size() > 0) {
            if (chengShiBean.get(position).getChildren().size() > 0) {
                cityChildAdpter = new CityChildrenWheelAdapter(MyApplcation.ctx, 1, chengShiBean.get(position).getChildren().size());
                cityChildAdpter.setDatas(chengShiBean.get(position).getChildren());
                chengshiChild.setViewAdapter(cityChildAdpter);
                chengshiChild.setCyclic(false);
                chengshiChild.addScrollingListener(new OnWheelScrollListener() {
                    public void onScrollingStarted(WheelView wheel) {

                    }

                    public void onScrollingFinished(WheelView wheel) {

                    }

                });
            }
        }
    }

    /**
     * Observer callback for every presenter; handlerError turns data into a ResultEntity or null,
     * and each event type check below handles one outcome.
     */
    @Override
    public void update(Observable observable, Object data) {
        ResultEntity result = handlerError(data);

        if (result != null) {
            String code = result.getCode();
            if (!code.equals(0)) {

                if (result.getEventType() == HousePresenter.quyuLieBiao_success) {
                    chengShiBean = (List<QuYuBean>) result.getData();
                    chengShiChildrenbean = new ArrayList();
                    // Districts are appended city by city, for example cities with 2 and 3
                    // districts give 5 entries.
                    for (int i = 0; i < chengShiBean.size(); i++) {
                        chengShiChildrenbean.addAll(chengShiBean.get(i).getChildren());
                    }

                }
                if (result.getEventType() == HousePresenter.quyuLieBiao_fail) {
                    ByAlert.alert(result.getMsg());
                }
                if (result.getEventType() == HousePresenter.quyuLieBiao02_success) {
                    quBean = (List<QuBean>) result.getData();
                    quBeanChildren = new ArrayList();
                    for (int i = 0; i < quBean.size(); i++) {
                        quBeanChildren.addAll(quBean.get(i).getChildren());
                    }
                }
                if (result.getEventType() == HousePresenter.quyuLieBiao02_fail) {
                    ByAlert.alert(result.getMsg());
                }
                if (result.getEventType() == "_weixiuXinxi_success") {
                    bean = (WeixiuXinxiBean) result.getData();

                }
                if (result.getEventType() == "_weixiuXinxi_fail") {
                    ByAlert.alert(result.getMsg());
                }
                // A successful submission shows the server's data as a message and closes the
                // screen.
                if (result.getEventType() == "_shenQingWeiXiu_success") {
                    ByAlert.alert(result.getData());
                    finish();

                }
                if (result.getEventType() == "_shenQingWeiXiu_fail") {
                    ByAlert.alert(result.getMsg());
                }
                if (result.getEventType() == "_dizhi_success") {
                    dizhiBean = (List<WeiXiuDiZhiBean>) result.getData();
                }
                if (result.getEventType() == "_dizhi_fail") {
                    ByAlert.alert(result.getMsg());
                }
            }
        }

        // The dialog closes once both repair info and saved addresses are set; if either request
        // fails this method does not close it, and an exception from closing is ignored.
        try {
            if (bean != null && dizhiBean != null) {
                closeProgressDialog();
            }
        } catch (Exception e) {
        }
    }

    @Override
    protected void onReadIntent(Bundle intent) {

    }

    /**
     * A new adapter is set whenever the screen returns from the background, so paths added to
     * listImg while another screen was in front are shown.
     */
    @Override
    protected void onRestart() {
        adapter = new GridAdapter(this);
        noScrollgridview.setAdapter(adapter);
        super.onRestart();
    }

    /**
     * The grid has one cell per path in listImg followed by one add cell.
     */
    public class GridAdapter extends BaseAdapter {
        private LayoutInflater inflater;
        // 选择的位置
        private int selectedPosition = -1;
        /**
         * selectedPosition and shape are only stored and returned; getView reads neither.
         */
        private boolean shape;

        public boolean isShape() {
            return shape;
        }

        public void setShape(boolean shape) {
            this.shape = shape;
        }

        public GridAdapter(Context context) {
            inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            // The extra cell is the add button, for example 3 photos give 4 cells.
            return listImg.size() + 1;
        }

        @Override
        public Object getItem(int arg0) {
            return null;
        }

        @Override
        public long getItemId(int arg0) {
            return 0;
        }

        public void setSelectedPosition(int position) {
            selectedPosition = position;
        }

        public int getSelectedPosition() {
            return selectedPosition;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            ViewHolder holder;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item_published_grida,
                        parent, false);
                holder = new ViewHolder();
                holder.image = (ImageView) convertView
                        .findViewById(R.id.item_grida_image);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // The add cell always sits at the index just past the last photo.
            if (position == listImg.size()) {

                holder.image.setImageBitmap(BitmapFactory.decodeResource(
                        getResources(), R.drawable.icon_addpic_unfocused));
                // Index 9 means nine photos are already held, so the add cell is hidden.
                if (position == 9) {
                    holder.image.setVisibility(View.GONE);
                }
            } else {
                XImageLoader.load("file://"
                        + listImg.get(position), holder.image);

            }

            return convertView;
        }

        public class ViewHolder {
            public ImageView image;
        }
    }


    @Override
    protected void onDestroy() {
        // listImg is static, so it is emptied here or its photos would still be there the next
        // time this screen opens.
        super.onDestroy();
        listImg.clear();
    }

    /**
     * Request code for the camera; onActivityResult matches it.
     */
    private static final int TAKE_PICTURE = 0;
    /**
     * Path of the file the latest camera capture writes to, set by photo() and read by
     * onActivityResult.
     */
    private String path = "";

    /**
     * Building it shows it at once: a full-screen, focusable popup at the bottom of parent with
     * fade and slide-in animations, offering camera, album and cancel.
     */
    public class PopupWindows extends PopupWindow {

        public PopupWindows(Context mContext, View parent) {

            View view = View
                    .inflate(mContext, R.layout.item_popupwindows, null);
            view.startAnimation(AnimationUtils.loadAnimation(mContext,
                    R.anim.fade_ins));
            LinearLayout ll_popup = (LinearLayout) view
                    .findViewById(R.id.ll_popup);
            ll_popup.startAnimation(AnimationUtils.loadAnimation(mContext,
                    R.anim.push_bottom_in_2));

            setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            setBackgroundDrawable(new BitmapDrawable());
            setFocusable(true);
            setOutsideTouchable(true);
            setContentView(view);
            showAtLocation(parent, Gravity.BOTTOM, 0, 0);
            update();

            Button bt1 = (Button) view
                    .findViewById(R.id.item_popupwindows_camera);
            Button bt2 = (Button) view
                    .findViewById(R.id.item_popupwindows_Photo);
            Button bt3 = (Button) view
                    .findViewById(R.id.item_popupwindows_cancel);
            bt1.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    photo();
                    dismiss();
                }
            });
            bt2.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {

                    Intent intent = new Intent(ActivityJvJiaRepair.this,CopyOfTestPicActivity.class);
                    intent.putExtra("type", 5);
                    // The picker is told how many more photos fit, for example with 3 chosen max
                    // is 6.
                    intent.putExtra("max", 9-listImg.size());
                    startActivity(intent);
                    dismiss();
                }
            });
            bt3.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {

                    dismiss();
                }
            });

        }
    }

    /**
     * A resultCode of -1 is Activity.RESULT_OK; the capture's path is added only when fewer than 9
     * photos are held.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        switch (requestCode) {
            case TAKE_PICTURE:
                if (listImg.size() < 9 && resultCode == -1) {
                    listImg.add(path);
                }
                break;
        }

    }

    /**
     * Names the file by the current time in milliseconds under myimage on external storage, keeps
     * its path for onActivityResult, creates the folder, and asks the camera app to write the full
     * image to that file Uri.
     */
    public void photo() {
        Intent openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        File file = new File(Environment.getExternalStorageDirectory()
                + "/myimage/", String.valueOf(System.currentTimeMillis())
                + ".jpg");
        path = file.getPath();
        file.getParentFile().mkdirs();
        Uri imageUri = Uri.fromFile(file);
        openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        startActivityForResult(openCameraIntent, TAKE_PICTURE);
    }

    /**
     * Adds the id with a trailing comma, the same format the multipart response uses, then shows
     * it.
     */
    @Override
    public void OnSuccess(String imageId) {
        sb.append(imageId + ",");
        ByAlert.alert(imageId);
    }

    /**
     * Shows the upload error message as is.
     */
    @Override
    public void OnError(String error) {
        ByAlert.alert(error);
    }


}
