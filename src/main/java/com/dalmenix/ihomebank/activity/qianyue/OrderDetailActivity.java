/*
 * Shows the details of one signed lease contract and lets the user view the contract page, call
 * the owner, apply for bank instalments and pay rent items. onInit reads the contract number from
 * the launching intent and the stored user id and password, then creates a UserPresenter with this
 * activity as its Observer. Each onResume asks the presenter for the contract detail. Results come
 * back through update, which fills the screen via setInfo or starts the liveness step after a
 * stage application. The detail bean kept from the last success is reused by the call button and
 * the permission callback.
 */
package com.dalmenix.ihomebank.activity.qianyue;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dalmenix.ihomebank.R;
import com.dalmenix.ihomebank.base.BaseOtherActivity;
import com.dalmenix.ihomebank.bean.ApplyStageBean;
import com.dalmenix.ihomebank.bean.QianYueDetailBean;
import com.dalmenix.ihomebank.bean.ResultEntity;
import com.dalmenix.ihomebank.constants.NetPublicConstant;
import com.dalmenix.ihomebank.presenter.UserPresenter;
import com.dalmenix.ihomebank.util.ByAlert;
import com.dalmenix.ihomebank.util.DoubleUtil;
import com.dalmenix.ihomebank.util.SPUtils;
import com.dalmenix.ihomebank.util.TimesUtils;
import com.dalmenix.ihomebank.web.WebActivity;
import com.dalmenix.ihomebank.zjtlcb.lnd.livenessdetector.activity.MainLiveActivity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.Observable;
import java.util.Observer;

public class OrderDetailActivity extends BaseOtherActivity implements Observer {

    ImageView close_icon;
    TextView add_shap_title_tv;
    TextView txt_hetongno;
    TextView txt_finishtime;
    TextView txt_hetongstatus;
    TextView txt_chuzurenmobile;
    TextView txt_chengzurenmobile;
    TextView txt_chuzurenname;
    TextView txt_chengzurenname;
    LinearLayout dingjin_detail;
    TextView payDepositTv;
    UserPresenter userPresenter;
    Button chakan;
    String contractNo;
    Button bankFq;
    String contract_type;
    String userType;

    View v_statusbar;
    /**
     * Parses each pay item's bank_pay_time as a plain date, so it counts from midnight of that day
     * in the device's default time zone.
     */
    private SimpleDateFormat format=new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
    /**
     * Null until the first successful detail result; call handlers check it before reading the
     * owner mobile.
     */
    private QianYueDetailBean detailBean;
    String stage_apply;

    /**
     * Request code compared in onActivityResult.
     */
    public static int TAILONGREQUEST = 111;
    /**
     * Holds the qrc_url of the last successful stage application; static, so it outlives this
     * instance.
     */
    public static String url;

    @Override
    protected int layout_id() {
        return R.layout.activity_orderdetail;
    }

    @Override
    protected void onReadIntent(Bundle b) {

    }

    @Override
    protected void onInitController() {

    }
    private String uid;
    private String password;
    /**
     * Set in onInit and cleared in onDestroy, giving other code a static handle to the live
     * instance.
     */
    public static OrderDetailActivity context;

    public static OrderDetailActivity getContext() {
        return context;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.close_icon:
                finish();
                break;
                case R.id.chakan:
                    // Logs the contract page address without the password part that the real
                    // address below carries.
                    System.out.println("hetong ------>>>"+NetPublicConstant.HETONG_URL+"?uid="+uid+"&contract_no="+contractNo+"&pc=1");
                    Intent intent = new Intent(this, WebActivity.class);
                    // The web page gets the stored uid and password, the contract number and pc=1
                    // as query parameters.
                    intent.putExtra("url",NetPublicConstant.HETONG_URL+"?uid="+uid+"&psw="+password+"&contract_no="+contractNo+"&pc=1");
                    intent.putExtra("title","查看合同");
                    startActivity(intent);
                    break;
            case R.id.txt_chuzurenmobile:
                if (detailBean == null) {
                    ByAlert.alert("暂时不能拨打电话");
                    return;
                }
                // Dials directly if CALL_PHONE is held; otherwise the call is made later from
                // onRequestPermissionsResult.
                checkPermissionAndCall(detailBean.getOwnerMobile());
                break;
            case R.id.bankFq:
                // The button stays disabled until update gets either stage result, which blocks
                // repeat applications while one is pending.
                bankFq.setEnabled(false);
                showProgressDialog("申请中请稍后...",true);
                userPresenter.applyStage(uid,contractNo);
                break;
        }
    }

    private void checkPermissionAndCall(final String mobile) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.CALL_PHONE)== PackageManager.PERMISSION_GRANTED) {
                call(mobile);
            } else {
                //若用户没有授权，则请求授权
                requestPermissions(new String[]{Manifest.permission.CALL_PHONE}, 6);
            }
        } else {
            call(mobile);//系统不高于6.0直接执行
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        //请求码比对和权限是否有授权
        if (requestCode == 6 && grantResults.length > 0) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {//有权限
                if (detailBean == null) {
                    Toast.makeText(this, "信息未获取完成，暂时无法拨打电话!", Toast.LENGTH_SHORT).show();
                    return;
                }
                //有权限，就直接拨打电话
                call(detailBean.getOwnerMobile());
            } else {//被拒绝
                Toast.makeText(this, "您拒绝了拨打电话权限，无法拨打电话！", Toast.LENGTH_SHORT).show();
            }
        }
    }

    private void call(String mobile) {
        //用intent启动拨打电话
        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + mobile));
        startActivity(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so returning from PayActivity or the web page reloads the contract
        // and its pay states. It relies on userPresenter, uid and contractNo being set in onInit.
        userPresenter.qianyueDetail(uid,contractNo);
    }

    @Override
    protected void onDestroy() {
        // Only clears the static reference if it still points here, so a newer instance that
        // already replaced it keeps its own.
        if (context == this) {
            context = null;
        }
        super.onDestroy();
    }

    @Override
    protected void onInit() {
        setStatusBarHeight(v_statusbar);
        // The dialog stays up until update closes it when the detail result arrives.
        showProgressDialog("获取数据中,请稍后",true);
        context =this;
       stage_apply = getIntent().getStringExtra("can_bank_stage_apply");
       contract_type = getIntent().getStringExtra("contract_type");
       contractNo = getIntent().getStringExtra("contractNo");
       userType = getIntent().getStringExtra("user_type");
        System.out.println(contractNo+"签约详情");
       add_shap_title_tv.setText("签约详情");
       userPresenter=new UserPresenter(this);
       // Concatenating with "" turns whatever SPUtils returns into a String.
       uid=""+ SPUtils.get(this,null,"user_ID","");
        password=""+ SPUtils.get(this,null,"password","");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == TAILONGREQUEST){
        }
    }

    @Override
    public void update(Observable o, Object arg) {
        // Only a non-null result from handlerError is dispatched by event type.
        ResultEntity bean = handlerError(arg);
        if (bean != null) {
            if (bean.getEventType() == "_Qianyuedetail_success") {
                detailBean = (QianYueDetailBean) bean.getData();
                setInfo(detailBean);
            }else if (bean.getEventType() == "_Qianyuedetail_fail"){
                ByAlert.alert(bean.getData());
            }
            else if (bean.getEventType() == "_applyStage_success"){
                    ApplyStageBean bean1 = (ApplyStageBean) bean.getData();
                    url =bean1.getQrc_url();
                    Log.d("========",String.valueOf(url));
                    if (url != null){
                        Intent intent= new Intent(this,MainLiveActivity.class);

                        // Everything after the first "bussSeqNo=" becomes split[1]. For example,
                        // "...?a=1&bussSeqNo=ABC" gives "ABC", which is passed under the key
                        // "bussSeqNo=".
                        String[] split = url.split("bussSeqNo=");
                        intent.putExtra("clientID", bean1.getClientID());
                        intent.putExtra("custName", bean1.getCustName());
                        intent.putExtra("bussSeqNo=", split[1]);
                        startActivity(intent);
                    }
                    // Re-enabled whether or not a URL came back, so the user can try again.
                    bankFq.setEnabled(true);
            }else if (bean.getEventType() == "_applyStage_fail"){
                    bankFq.setEnabled(true);
                    ByAlert.alert(bean.getMsg());
            }
        }
        try {
            // Runs for every update, closing whichever progress dialog onInit or the instalment
            // button opened; any exception from it is ignored.
            closeProgressDialog();
        } catch (Exception e) {
        }
    }

    private void setInfo(QianYueDetailBean detailBean){
        if (detailBean == null){
            return;
        }
        // bankFq visibility changes only for a non-"lesser" user on a type "4" contract; in all
        // other cases it is left as it was.
        if (!detailBean.getUser_type().equals("lesser")&&detailBean.getContract_type().equals("4")) {
            if (detailBean.getCan_bank_stage_apply().equals("1")){
                bankFq.setVisibility(View.VISIBLE);
            }else {
                bankFq.setVisibility(View.GONE);
            }
        }
        txt_hetongno.setText(detailBean.getContractNo());
        txt_finishtime.setText(TimesUtils.timeStamp2Date(Long.parseLong(detailBean.getCompleteTime())));
        txt_hetongstatus.setText(detailBean.getContractStatus());
        txt_chuzurenmobile.setText(detailBean.getOwnerMobile());
        txt_chengzurenmobile.setText(detailBean.getRenterMobile());
        txt_chuzurenname.setText(detailBean.getOwnerName());
        txt_chengzurenname.setText(detailBean.getRenterName());
        // Status "1" shows 正常, or 终止 in orange-red when terminate_status is not "0". Any other
        // status shows 异常.
        if (detailBean.getContractStatus().equals("1")){
            txt_hetongstatus.setText("正常");
            if (detailBean.getTerminate_status().equals("0")){
                txt_hetongstatus.setText("正常");
            }else {
                txt_hetongstatus.setText("终止");
                txt_hetongstatus.setTextColor(getResources().getColor(R.color.orange_red02));
            }

        }else{
            txt_hetongstatus.setText("异常");
        }

        if (detailBean.getPayInfo()!= null) {
            // Clears rows from the previous load, because setInfo runs again after every onResume.
            dingjin_detail.removeAllViews();
            for (int i = 0; i < detailBean.getPayInfo().size(); i++) {
                View v = LayoutInflater.from(this).inflate(R.layout.item_hetong_zujin, null);
                TextView txt01 = v.findViewById(R.id.txt01);
                TextView txt = v.findViewById(R.id.txt);
                TextView txt_device = v.findViewById(R.id.txt_device);
                TextView edit= v.findViewById(R.id.edit);
                // Row numbers are 1-based: the first pay item shows "1".
                txt01.setText((i + 1) + "");
                txt.setText(DoubleUtil.doubleTransform(detailBean.getPayInfo().get(i).getItemPrice()));
                txt_device.setText(detailBean.getPayInfo().get(i).getItemDate());
                String bank_pay_time = detailBean.getPayInfo().get(i).getBank_pay_time();
                if (!bank_pay_time.isEmpty()){
                    // A non-empty bank_pay_time turns the date into a range, for example
                    // "2020-01-01" becomes "2020-01-01~2020-02-01".
                    txt_device.setText(txt_device.getText().toString()+"~"+bank_pay_time);
                }
                // The three tags carry the amount, the item id and the contract number that the
                // click listener reads back when it builds the PayActivity intent.
                edit.setTag(DoubleUtil.doubleTransform(detailBean.getPayInfo().get(i).getItemPrice()));
                edit.setTag(R.id.tag,detailBean.getPayInfo().get(i).getItemId());
                edit.setTag(R.id.tagNames,detailBean.getContractNo());
                if (detailBean.getContract_type().equals("4")){
                    edit.setEnabled(false);
                    edit.setBackgroundResource(R.drawable.shape_gry01);
                }else{
                    edit.setEnabled(true);
                }

                edit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Only the tenant's "去支付" label leads to payment; every other label makes
                        // the click a no-op.
                        if (edit.getText().toString().equals("去支付")){
                            Intent intent = new Intent(OrderDetailActivity.this, PayActivity.class);
                            intent.putExtra("money",v.getTag().toString());
                            intent.putExtra("contract_no",v.getTag(R.id.tagNames).toString());
                            intent.putExtra("itemid",v.getTag(R.id.tag).toString());
                            intent.putExtra("pay_code_type","house_rent");
                            // completeTime is multiplied by 1000, turning a seconds stamp into
                            // milliseconds.
                            intent.putExtra("time",Long.parseLong(detailBean.getCompleteTime())*1000l);
                            startActivity(intent);
                        }
                    }
                });
                // The owner sees read-only status text only; the green and grey button styling and
                // the pay labels below apply to the tenant.
                if (uid.equals(detailBean.getOwnerUid())) {//房东
                    edit.setTextColor(getResources().getColor(R.color.gray_two));
                    edit.setText(detailBean.getPayInfo().get(i).getItemPayStatus().equals("0") ?
                            "等待房客支付" : "支付完成");

                }else {//房客
                    if (detailBean.getPayInfo().get(i).getItemPayStatus().equals("0")) {

                        edit.setBackgroundResource(R.drawable.shape_green01);
                        edit.setTextColor(getResources().getColor(R.color.white));
                        edit.setGravity(Gravity.CENTER);
                        // Only the earliest unpaid item stays active. With statuses 1, 0, 0, item
                        // 2 is green while item 3 turns grey and unclickable because item 2 is
                        // still unpaid.
                        if(i>0 && detailBean.getPayInfo().get(i-1).getItemPayStatus().equals("0")){

                            edit.setBackgroundResource(R.drawable.shape_gry01);

                            edit.setTextColor(getResources().getColor(R.color.white));
                            // setOnClickListener above makes the view clickable, so this call has
                            // to come after it to take effect.
                            edit.setClickable(false);
                            edit.setGravity(Gravity.CENTER);
                        }
                    }else{
                        edit.setBackgroundResource(R.drawable.shape_gry01);
                        edit.setTextColor(getResources().getColor(R.color.white));
                        edit.setGravity(Gravity.CENTER);
                        edit.setClickable(false);


                    }
                    if (detailBean.getTerminate_status().equals("0")){
                        // Type "4" items are disabled buttons whose label depends on the due date
                        // instead of offering payment.
                        if (detailBean.getContract_type().equals("4")){
                            if (detailBean.getPayInfo().get(i).getItemPayStatus().equals("0")) {
                                try {
                                    if (!bank_pay_time.isEmpty()) {
                                        long time = format.parse(detailBean.getPayInfo().get(i).getBank_pay_time()).getTime();
                                        // The item is overdue from midnight of its bank_pay_time
                                        // day onward; before that it reads 未支付.
                                        if (System.currentTimeMillis() >= time) {
                                            edit.setText("逾期");
                                        } else {
                                            edit.setText("未支付");
                                        }
                                    } else {
                                        edit.setText("未支付");
                                    }
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                    edit.setText("未支付");
                                }
                            }else{
                                edit.setText("已支付");
                            }
                        }else {
                            edit.setText(detailBean.getPayInfo().get(i).getItemPayStatus().equals("0") ? "去支付" : "已支付");
                        }

                    }else {
                        // On a terminated contract the tenant sees no action or status button for
                        // any item.
                        edit.setVisibility(View.GONE);
                    }

                }

                dingjin_detail.addView(v);
            }
        }
    }

}
