/*
 * Books an installation. The screen shows lock information text fetched by KeyPresenter and
 * pre-fills the contact name and phone from stored preferences. The user can edit name, phone and
 * address through one shared input dialog. Submitting checks that all three are filled, then sends
 * them with the user id as a booking request. UserPresenter fetches configuration whose first
 * customer-service number backs the phone-booking button, and update handles replies from both
 * presenters and closes the progress dialog after each one.
 */
package com.dalmenix.ihomebank.activity.key;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.InputType;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalmenix.ihomebank.R;
import com.dalmenix.ihomebank.base.BaseOtherActivity;
import com.dalmenix.ihomebank.bean.ConfigBean;
import com.dalmenix.ihomebank.bean.ResultEntity;
import com.dalmenix.ihomebank.presenter.KeyPresenter;
import com.dalmenix.ihomebank.presenter.UserPresenter;
import com.dalmenix.ihomebank.util.ByAlert;
import com.dalmenix.ihomebank.util.SPUtils;

import java.util.Observable;
import java.util.Observer;

public class ActivityKeyYuYue extends BaseOtherActivity implements Observer{

    ImageView close_icon;
    TextView add_shap_title_tv;
    View v_statusbar;

    TextView key_text;
    TextView key_name;
    TextView key_phone;
    TextView key_dizhi;

    RelativeLayout key_rephone;
    RelativeLayout key_rename;
    RelativeLayout key_redizhi;

    /**
     * Customer-service number from the config reply; it stays null until that reply arrives, which
     * the call button checks.
     */
    private String phone;

    KeyPresenter keyPresenter;

    /******************** dialog *******************/
    private Dialog dialog ;
    EditText dialog_et;
    /**
     * One dialog serves all three fields, so this is set before every dialog.show to tell the OK
     * button where to write.
     */
    private int bs = 0; // 1 -姓名;2-电话; 3-地址 ;
    UserPresenter userPresenter;//个人presenter
    TextView mykey_yuyue;
    TextView mykey_add;
    String uid;//用户平台id（user_id）


    @Override
    protected void onReadIntent(Bundle extras) {
    }

    @Override
    protected void onInit() {
        setStatusBarHeight(v_statusbar);
        add_shap_title_tv.setText("预约安装");
        uid = ""+SPUtils.get(this,null, "user_ID","");
        keyPresenter = new KeyPresenter(this);
        // The lock information reply fills key_text in update.
        keyPresenter.getSuoXinXi();
        read();
        // The dialog is built here, before any row click, because onClick only sets its hint and
        // input type and then shows it.
        showExtraDialog();

        userPresenter = new UserPresenter(this);
        userPresenter.getConfig();
    }

    /**
     * Builds a display name from the stored realName and sex. Sex "0" masks all but the first
     * character, so "张三丰" becomes "张**". Sex "1" or "2" appends a title, giving "张女士" or "张先生".
     * Any other value leaves only the first character.
     */
    private void read(){
        // 电话
        key_phone.setText("" + SPUtils.get(this,null, "mobile",""));
        // 姓名
        String ddfs="";
        if(("" + SPUtils.get(this,null, "sex","")).equals("0")){
           // The loop adds one asterisk per character after the first, so a one-character name
           // gets none.
           int b = ("" + SPUtils.get(this,null,  "realName","")).length();
            StringBuffer s = new StringBuffer();
            for(int nn = 0; nn < b-1; nn++){
                ddfs=ddfs+"*";
            }
        }else if(("" + SPUtils.get(this,null, "sex","")).equals("1")){
            ddfs="女士";
        }else if(("" + SPUtils.get(this,null, "sex","")).equals("2")){
            ddfs="先生";
        }

        //姓名
        if(!"".equals(SPUtils.get(this,null, "realName",""))){
            String ff=""+ SPUtils.get(this,null, "realName","");
            char fdd = ff.charAt(0);
            key_name.setText(fdd+ddfs);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.close_icon:
                finish();
                break;
            case R.id.key_rename: // 姓名
                bs = 1;
                dialog_et.setHint("请输入姓名");
                dialog_et.setInputType(InputType.TYPE_CLASS_TEXT);
                dialog.show();
                break;
            case R.id.key_rephone: // 电话
                bs = 2;
                dialog_et.setHint("请输入手机号码");
                dialog_et.setInputType(InputType.TYPE_CLASS_NUMBER);
                dialog.show();
                break;
            case R.id.key_redizhi: // 地址
                bs = 3;
                dialog_et.setHint("请输入地址");
                dialog_et.setInputType(InputType.TYPE_CLASS_TEXT);
                dialog.show();
                break;
            case R.id.mykey_add: { // 提交
                // The name sent is the text on screen, so unless it was edited it is the masked or
                // titled form built in read.
                String name = key_name.getText().toString();
                // Checks run in the order name, phone, address; the first empty field alerts and
                // stops the submit.
                if(name.equals("")){
                    ByAlert.alert("请输入姓名");
                    return;
                }
                // This local holds the user's own number from the form and hides the
                // customer-service number field.
                String phone = key_phone.getText().toString();
                if(phone.equals("")){
                    ByAlert.alert("请输入电话号码");
                    return;
                }
                String address = key_dizhi.getText().toString();
                if(address.equals("")){
                    ByAlert.alert("请输入地址");
                    return;
                }
                // The progress dialog is closed in update when a reply arrives.
                showProgressDialog("提交中,请稍后",true);
                keyPresenter.getYuYue(uid, name, phone, address);
                break;
            }
            case R.id.mykey_yuyue:// 电话预约
                if(phone!= null){
                    // ACTION_CALL places the call directly instead of opening the dialer with the
                    // number.
                    startActivity(new Intent(Intent.ACTION_CALL,
                            Uri.parse("tel:" + phone)));
                }else
                    ByAlert.alert("暂未获取到客服信息");
                break;

        }
    }

    @Override
    protected void onInitController() {

    }

    @Override
    protected int layout_id() {
        return R.layout.activity_key_yuyue;
    }


    private void showExtraDialog() {

        dialog = new Dialog(this, R.style.rel_dialog);
        LayoutInflater mInflater = LayoutInflater.from(this);
        View v = mInflater.inflate(R.layout.user_dialog_two, null);

        dialog.setContentView(v);
        //获取输入框对象
        dialog_et = (EditText) v.findViewById(R.id.dialog_et);
        //获取Button对象
        TextView button1 = (TextView) v.findViewById(R.id.dialog_ok);
        TextView button = (TextView) v.findViewById(R.id.dialog_quxiao);


        //点击对话框外部时不关闭对话框
        dialog.setCanceledOnTouchOutside(false);

        //自适应屏幕大小
        WindowManager m = getWindowManager();
        Display d = m.getDefaultDisplay();  //为获取屏幕宽、高
        int width = d.getWidth();
        int height = d.getHeight();
        android.view.WindowManager.LayoutParams p = dialog.getWindow().getAttributes();  //获取对话框当前的参数值
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        // Three quarters of the screen width, so a 1080-pixel screen gives 810.
        p.width = (int) (((1.0*width)/4)*3);    //宽度设置为屏幕的3/4
        p.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        dialog.getWindow().setAttributes(p);     //设置生效

        button1.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                String s = dialog_et.getText().toString();
                // bs picks which field receives the text; an empty entry still overwrites that
                // field.
                if(bs == 1){
                    key_name.setText(s);
                }if(bs == 2){
                    key_phone.setText(s);
                }if(bs ==3){
                    key_dizhi.setText(s);
                }
                dialog.dismiss();
            }
        });

        button.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
    }

    @Override
    public void update(Observable observable, Object data) {
        ResultEntity r = handlerError(data);

        if (r != null) {
            if (r.getEventType() == KeyPresenter.suoXinXi_success) {
                // The server text is indented with six spaces.
                key_text.setText("      "+r.getData().toString());
            } else if (r.getEventType() == KeyPresenter.suoXinXi_fail) {

            } else if (r.getEventType() == KeyPresenter.yuyue_success) {
                ByAlert.alert(r.getData());
            } else if (r.getEventType() == KeyPresenter.yuyue_fail) {
                ByAlert.alert(r.getData());
            }else if(r.getEventType() == "_getConfig_success"){
                ConfigBean configBean = (ConfigBean)r.getData();
                // Only the first customer phone entry is used.
                phone = ((ConfigBean.B) configBean.getCustomerPhone().get(0)).getValue();
            }
        }
        // Runs after every reply, not only booking replies, and any exception from closing is
        // swallowed.
        try {
            closeProgressDialog();
        } catch (Exception e) {

        }
    }
}
