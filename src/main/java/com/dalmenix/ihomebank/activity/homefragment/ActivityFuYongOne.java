package com.dalmenix.ihomebank.activity.homefragment;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalmenix.ihomebank.R;
import com.dalmenix.ihomebank.base.BaseOtherActivity;
import com.dalmenix.ihomebank.bean.PersonDataBean;
import com.dalmenix.ihomebank.bean.ResultEntity;
import com.dalmenix.ihomebank.presenter.UserPresenter;
import com.dalmenix.ihomebank.util.ByAlert;
import com.dalmenix.ihomebank.util.CashierInputFilter;
import com.dalmenix.ihomebank.util.SPUtils;
import com.dalmenix.ihomebank.util.WritePassPopupWindow;
import com.dalmenix.ihomebank.util.XImageLoader;

import java.util.Observable;
import java.util.Observer;

import butterknife.BindView;
import butterknife.OnClick;

/**
 * Transfers money to a user looked up by phone number. onInit reads the contract number, the type
 * flag "leixing" and the phone from the intent, then queries the user; the reply in update fills
 * the avatar, name and phone and replaces the stored mobile. On ok, type "1" sends the transfer at
 * once. Any other type first asks for the payment password in a popup and sends it for checking,
 * and the transfer is sent only when update receives the check's success event. A successful
 * transfer closes the screen.
 */
public class ActivityFuYongOne extends BaseOtherActivity implements Observer {


    @BindView(R.id.close_icon)
    ImageView close_icon;
    @BindView(R.id.add_shap_title_tv)
    TextView add_shap_title_tv;
    @BindView(R.id.head)
    ImageView head;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.phone)
    TextView phone;
    @BindView(R.id.edit_money)
    EditText edit_money;
    @BindView(R.id.ok)
    Button ok;
    /**
     * Passed unchanged into the transfer request.
     */
    String contractNo;
    @BindView(R.id.v_statusbar)
    View v_statusbar;
    UserPresenter userPresenter;
    private String uid;
    private PersonDataBean dataBean;
    /**
     * "1" means transfer directly; any other non-null value goes through the password step.
     */
    String leixing;
    private String headImg;
    private String mobile;
    private WritePassPopupWindow mWritePass;
    EditText pass;
    /**
     * Overwritten with the typed amount on each ok press. The password path reads it later in
     * update, so the amount sent is the one typed before the popup opened.
     */
    private String money;
    /**
     * Set to the current instance in onInit so other classes can reach it. Cleared in onDestroy.
     */
    public static ActivityFuYongOne context;

    /**
     * Returns null before any instance has run onInit and after that instance is destroyed.
     */
    public static ActivityFuYongOne getContext() {
        return context;
    }

    public static void setContext(ActivityFuYongOne context) {
        ActivityFuYongOne.context = context;
    }

    @Override
    protected int layout_id() {
        return R.layout.activity_fuyongone;
    }

    @OnClick({R.id.close_icon, R.id.ok})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.close_icon:
                finish();
                break;
            case R.id.ok:
                // Only emptiness is checked here; which characters can be typed is limited by the
                // CashierInputFilter set in onInit.
                money = edit_money.getText().toString();
                if (money.equals("")) {
                    ByAlert.alert("请输入转账金额");
                    return;
                }
                if (leixing.equals("1")) {
                    showProgressDialog("正在支付中,请稍后", false);
                    // Yuan times 100, rounded to whole fen, as a double string, for example "12.5"
                    // becomes 1250.0 and is sent as "1250.0".
                    userPresenter.zhuanzhang(uid, mobile, (double) Math.round(Double.parseDouble(money) * 100) + "", contractNo, "1");
                } else {
                    // A new popup is built on each press, and pass is pointed at its password
                    // field so the click listener can read it.
                    mWritePass = new WritePassPopupWindow(this, onclickListener);
                    pass = (EditText) mWritePass.getContentView().findViewById(R.id.pass);
                    mWritePass.setBackgroundDrawable(new BitmapDrawable());
                    mWritePass.setFocusable(true);
                    mWritePass.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
                    // Each call replaces the previous mode, so the popup ends with ADJUST_RESIZE
                    // and resizes with the soft keyboard.
                    mWritePass.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                    mWritePass.showAtLocation(view, Gravity.BOTTOM, 0, 0);
                }
                break;
        }
    }
    View.OnClickListener onclickListener = new View.OnClickListener() {
        public void onClick(View v) {
            if (v.getId() == R.id.btn_ok) {
                String editPwd = pass.getText().toString();
                // An empty password returns before the dismiss below, so the popup stays open for
                // another try. A non-empty one is sent for checking and the popup closes, and any
                // other clicked view just closes it.
                if (editPwd.equals("")) {
                    ByAlert.alert("请输入支付密码");
                    return;
                } else {
                    userPresenter.ZhiFuPassYanZheng(uid, editPwd);
                }
            }
            // 关闭popupWindow
            mWritePass.dismiss();
        }
    };

    @Override
    protected void onInit() {
        setStatusBarHeight(v_statusbar);
        context = this;
         contractNo = getIntent().getStringExtra("contractNo");
        leixing = getIntent().getStringExtra("leixing");
        if(leixing.equals("1")){
            add_shap_title_tv.setText("转账到经纪人用户");
        }else{
            add_shap_title_tv.setText("当前账户为房东");
        }
        // The transfer uses the amount typed in the field, since money is reassigned on ok before
        // it is read.
        money = getIntent().getStringExtra("money");
        userPresenter = new UserPresenter(this);
        mobile = getIntent().getStringExtra("phone");
        // mobile starts as the intent's phone; the reply in update replaces it with the server's
        // number, which the transfer then uses.
        userPresenter.queryUserByPhone(mobile);
        uid = SPUtils.get(this, null, "user_ID", "") + "";
        InputFilter[] filters = {new CashierInputFilter()};
        edit_money.setFilters(filters);
    }

    @Override
    protected void onInitController() {

    }

    @Override
    protected void onReadIntent(Bundle intent) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cleared only if the static still points here, so a newer instance that has already set
        // itself is not wiped.
        if (context == this) {
            context = null;
        }
    }

    @Override
    public void update(Observable observable, Object data) {
        ResultEntity result = handlerError(data);
        // Closed before the result is checked, so even a null result leaves no dialog showing.
        try {
            closeProgressDialog();
        } catch (Exception e) {

        }
        if (result == null) {
            return;
        }
        if (result.getEventType() == "_queryUserByPhone_success") {
            dataBean = (PersonDataBean) result.getData();
            if (dataBean != null) {
                headImg = dataBean.getHead();
                XImageLoader.load(headImg, head);
                mobile = dataBean.getMobile();
                phone.setText(dataBean.getMobile());
                name.setText(dataBean.getRealname());
            }
        } else if (result.getEventType() == "_queryUserByPhone_fail") {
            ByAlert.alert(result.getData());
        }else  if (result.getEventType() == UserPresenter.zhiFuPassYanZheng_success) {
            showProgressDialog("正在支付中,请稍后", false);
            // Same yuan-to-fen conversion as the direct path, where rounding matters: "0.29" times
            // 100 is 28.999999999999996, which rounds to 29 and is sent as "29.0".
            userPresenter.zhuanzhang(uid, mobile, (double) Math.round(Double.parseDouble(money) * 100) + "", contractNo, "1");
        }  else if (result.getEventType() == UserPresenter.zhiFuPassYanZheng_fail) {
            ByAlert.alert(result.getData());
            try {
                closeProgressDialog();
            } catch (Exception e) {

            }
        }
        // This check is separate from the chain above. A success alerts and finishes the screen,
        // while a failure alerts and leaves it open for a retry.
        if (result.getEventType() == "_zhuanzhang_success") {
            ByAlert.alert(result.getData());
            try {
                closeProgressDialog();
            } catch (Exception e) {

            }
            finish();
        } else if (result.getEventType() == "_zhuanzhang_fail") {
            ByAlert.alert(result.getData());
            try {
                closeProgressDialog();
            } catch (Exception e) {

            }
        }

    }
}
