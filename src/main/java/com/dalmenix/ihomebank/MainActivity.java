package com.dalmenix.ihomebank;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalmenix.ihomebank.activity.key.ActivitySheBei;
import com.dalmenix.ihomebank.activity.key.UpdateKeyActivity;
import com.dalmenix.ihomebank.activity.keytwo.SheBeiTwoActivity;
import com.dalmenix.ihomebank.activity.keytwo.UpdateKeyTwoActivity;
import com.dalmenix.ihomebank.activity.login.LoginActivity;
import com.dalmenix.ihomebank.activity.me.ActivityMyData;
import com.dalmenix.ihomebank.base.BaseOtherActivity;
import com.dalmenix.ihomebank.base.MyApplcation;
import com.dalmenix.ihomebank.bean.ConfigBean;
import com.dalmenix.ihomebank.bean.FJD;
import com.dalmenix.ihomebank.bean.MessWeiDuBean;
import com.dalmenix.ihomebank.bean.RedDotBean;
import com.dalmenix.ihomebank.bean.ResultEntity;
import com.dalmenix.ihomebank.bean.UpdateVersionBean;
import com.dalmenix.ihomebank.constants.NetPublicConstant;
import com.dalmenix.ihomebank.presenter.HousePresenter;
import com.dalmenix.ihomebank.presenter.KeyPresenter;
import com.dalmenix.ihomebank.presenter.UpdatePresenter;
import com.dalmenix.ihomebank.presenter.UserPresenter;
import com.dalmenix.ihomebank.util.ByAlert;
import com.dalmenix.ihomebank.util.ListDialog;
import com.dalmenix.ihomebank.util.SPUtils;
import com.dalmenix.ihomebank.util.UIAlertView;
import com.dalmenix.ihomebank.util.UpdateManager;
import com.dalmenix.ihomebank.util.controller.LoginController;
import com.dalmenix.ihomebank.util.controller.LoginedState;
import com.dalmenix.ihomebank.util.controller.UnLoginState;
import com.dalmenix.ihomebank.web.WebActivity;
import com.quadefen.sdk.SLock;
import com.quadefen.sdk.callback.visible.CommonCallback;
import com.quadefen.sdk.model.ID;
import com.quadefen.sdk.model.ResultData;
import com.quadefen.sdk.model.ResultError;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

public class MainActivity extends BaseOtherActivity implements View.OnClickListener ,Observer,CommonCallback {

    private View messageLayout;

    private View contactsLayout;

    private View newsLayout;

    private View settingLayout;

    private ImageView messageImage;

    private ImageView contactsImage;

    private ImageView newsImage;

    private ImageView settingImage;

    private TextView messageText;

    private TextView contactsText;

    private TextView newsText;

    private TextView settingText;

    private HomeFragment messageFragment;

    private MessageFragment contactsFragment;

    private ServiceFragment newsFragment;

    private MeFragment settingFragment;


    public static int BROKER_VALIDATE;
    private String str = "";
    private KeyFragment keyFragment;
    private FragmentManager fragmentManager;
    ImageView key_image;
    public static MainActivity act;
    KeyPresenter keyPresenter;
    String uid, mac, baima_mac;
    private LinearLayout main_ll;
    UserPresenter presenter;
    private UIAlertView uiAlertView;
    public static int WIDTH;

    /**
     * 蓝牙适配器
     */
    private BluetoothAdapter bluetoothAdapter;

    /**
     * Returns the instance stored in onCreate, or null before any MainActivity has been created.
     */
    public static MainActivity onSetFragment() {
        return act;
    }

    ImageView home_img;
    ImageView wode_img;
    ImageView mess_img;
    int dian = 0;
    RelativeLayout key_layout;
    boolean isClick = false;
    HousePresenter mHousePresenter;
    private void initViews() {
        Intent intent = getIntent();

        activityType= intent.getIntExtra("Tankuang",0);

        mHousePresenter = new HousePresenter(MainActivity.this);
        presenter = new UserPresenter(MainActivity.this);
        keyPresenter = new KeyPresenter(MainActivity.this);

        presenter.getConfig();

        // The "Tankuang" extra set to 1 asks the server for fresh red-dot data when a user is
        // logged in. Any other value restores the cached "fujiandan" flag instead.
        if(activityType==1){
            activityType=0;
            if(!"".equals("" + SPUtils.get(getApplication(), null, "user_ID", ""))){
                mHousePresenter.queryRedDot("" + SPUtils.get(getApplication(), null, "user_ID", ""),MyApplcation.device_token);
            }
        }else {
            updateRedDot(wode_img, (boolean) SPUtils.get(getApplication(), null, "fujiandan", false));
            updateRedDot(home_img, (boolean) SPUtils.get(getApplication(), null, "fujiandan", false));
        }

        init();//初始化各个UI控件

        // The same loginReceiver serves three actions. A single unregisterReceiver in onDestroy
        // removes all three registrations.
        IntentFilter filter = new IntentFilter(ActivityMyData.AVARTACTION);
        registerReceiver(this.loginReceiver, filter);
        IntentFilter filter1 = new IntentFilter("changeavart");
        registerReceiver(this.loginReceiver, filter1);
        IntentFilter filter2 = new IntentFilter("showRedDot");
        registerReceiver(this.loginReceiver, filter2);
        IntentFilter filter3 = new IntentFilter("mess_new");
        registerReceiver(this.messReceiver, filter3);

        // SLock reports every result to onSuccess/onFailed of this activity.
        SLock.getServices().setIsDebug(true);
        //添加一个回调
        SLock.getServices().setCommonCallback(this);
    }

    String actionName="";
    int activityType = 0;
    @Override
    protected void onRestart() {
        super.onRestart();

        // The key list is refreshed on return only when a user is logged in.
        if (keyFragment != null && !SPUtils.get(MyApplcation.ctx, null, "user_ID","").equals("")) {
            keyFragment.refreshList();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(loginReceiver);
        unregisterReceiver(messReceiver);
        unregisterReceiver(xiaoxia_receiver);
    }

    private void init() {

        messageLayout = (View) findViewById(R.id.message_layout);
        contactsLayout = (View) findViewById(R.id.contacts_layout);
        newsLayout = (View) findViewById(R.id.news_layout);
        settingLayout = (View) findViewById(R.id.setting_layout);
        messageImage = (ImageView) findViewById(R.id.message_image);
        contactsImage = (ImageView) findViewById(R.id.contacts_image);
        newsImage = (ImageView) findViewById(R.id.news_image);
        settingImage = (ImageView) findViewById(R.id.setting_image);
        messageText = (TextView) findViewById(R.id.message_text);
        contactsText = (TextView) findViewById(R.id.contacts_text);
        newsText = (TextView) findViewById(R.id.news_text);
        settingText = (TextView) findViewById(R.id.setting_text);
        home_img = (ImageView) findViewById(R.id.home_img);//首页
        wode_img = (ImageView) findViewById(R.id.wode_img);//我的

        messageLayout.setOnClickListener(this);
        contactsLayout.setOnClickListener(this);
        newsLayout.setOnClickListener(this);
        settingLayout.setOnClickListener(this);


        uid = (String) SPUtils.get(MyApplcation.ctx, null, "user_ID", "");
        mac = (String) SPUtils.get(MyApplcation.ctx, null, "lockMac", "");
        baima_mac = (String) SPUtils.get(MyApplcation.ctx, null, "baima_lockMac", "");
        // This is the start of the SLock chain: login, then onJudge checks registration, and
        // update() registers the user if needed.
        if ((boolean) SPUtils.get(MyApplcation.ctx, null, "is_logined", false)) {
            LoginController.setLoginState(new LoginedState());//设置登陆状态
            SLock.getServices().login(uid,"dalmenix");
            keyPresenter.onJudge(uid);
            Log.v("logined", "已经登录");
        } else {
            LoginController.setLoginState(new UnLoginState());//设置登陆状态
            Log.v("logined", "未登录");
        }

        // The server is asked for unread counts only when the cached flag is false and a user is
        // logged in.
        if ((boolean) SPUtils.get(MyApplcation.ctx, null, "mess_new", false)) {
            mess_img.setVisibility(View.VISIBLE);
        } else {
            if (uid!=null && !uid.equals("")) {
                keyPresenter.getWeiDu(uid);
            }
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.message_layout:
                isClick = false;
                dian = 0;
                setTabSelection(0);
                break;
            case R.id.contacts_layout:
                isClick = false;
                dian = 0;
                setTabSelection(1);
                break;
            case R.id.key_image:
                isClick = false;
                // An empty uid means nobody is logged in, so the key tab leads to login instead.
                if (uid == null || uid.equals("")) {
                    startActivity(new Intent(MainActivity.this, LoginActivity.class));
                } else {
                    // A stored lockMac takes precedence over baima_lockMac. The key fragment is
                    // shown only when neither is stored.
                    if (!mac.equals("")) {
                        startActivity(new Intent(MainActivity.this, UpdateKeyActivity.class));
                    } else if (!baima_mac.equals("")) {
                        startActivity(new Intent(MainActivity.this, UpdateKeyTwoActivity.class));
                    } else {
                        dian++;
                        if (dian > 1) {

                            // The key tab opens the device screen only from the second consecutive
                            // tap, when no lock MAC is stored. Every other tab resets dian to 0.
                            // An odd clockProduct opens ActivitySheBei and an even one opens
                            // SheBeiTwoActivity.
                            if (KeyFragment.clockProduct % 2 == 1) {
                                startActivity(new Intent(MainActivity.this, ActivitySheBei.class));
                            } else {
                                startActivity(new Intent(MainActivity.this, SheBeiTwoActivity.class));
                            }
                        }

                        setTabSelection(2);
                    }
                }
                break;
            case R.id.news_layout:
                dian = 0;
                isClick = false;
                setTabSelection(3);
                break;
            case R.id.setting_layout:
                dian = 0;
                setTabSelection(4);
                break;
        }
    }

    private long touchTime = 0;
    private long waitTime = 2000;
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if ( event.getAction() == KeyEvent.ACTION_DOWN     ) {
            if (KeyEvent.KEYCODE_BACK == keyCode) {
                long currentTime = System.currentTimeMillis();
                // Back must be pressed twice within waitTime (2000 ms) to exit. touchTime starts
                // at 0, so the first press always shows the prompt and records the time.
                if((currentTime-touchTime)>=waitTime) {
                    ByAlert.alert("再按一次退出");
                    touchTime = currentTime;
                }else {
                    finish();
                }
                return  true;
            }

        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * The tab is switched in this order: reset all icons, hide every existing fragment, then show
     * or add the selected one in the same transaction. Fragments are created once, on first
     * selection, and reused afterwards. An index outside 0–4 leaves every fragment hidden.
     */
    public void setTabSelection(int index) {
        // 每次选中之前先清楚掉上次的选中状态
        clearSelection();
        // 开启一个Fragment事务
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // 先隐藏掉所有的Fragment，以防止有多个Fragment显示在界面上的情况
        hideFragments(transaction);
        switch (index) {
            case 0:
                dian = 0;
                // 选中首页tab时，改变控件的图片和文字颜色
                messageImage.setImageResource(R.drawable.shouye_blue);
                messageText.setTextColor(Color.parseColor("#74C6BE"));
                if (messageFragment == null) {
                    // 如果messageFragment为空，则创建一个并添加到界面上
                    messageFragment = new HomeFragment();
                    transaction.add(R.id.content, messageFragment);
                } else {
                    // 如果messageFragment不为空，则直接将它显示出来
                    transaction.show(messageFragment);
                }
                break;
            case 1:
                dian = 0;
                // 选中消息tab时，改变控件的图片和文字颜色
                contactsImage.setImageResource(R.drawable.xiaoxi_blue);
                contactsText.setTextColor(Color.parseColor("#74C6BE"));
                if (contactsFragment == null) {
                    // 如果contactsFragment为空，则创建一个并添加到界面上
                    contactsFragment = new MessageFragment();
                    transaction.add(R.id.content, contactsFragment);
                } else {
                    // 如果contactsFragment不为空，则直接将它显示出来
                    transaction.show(contactsFragment);
                }
                break;
            case 2:
                key_image.setImageResource(R.drawable.lock);
                if (keyFragment == null) {
                    // 如果KeyFragment为空，则创建一个并添加到界面上
                    keyFragment = new KeyFragment();
                    transaction.add(R.id.content, keyFragment);
                } else {
                    // 如果KeyFragment不为空，则直接将它显示出来
                    transaction.show(keyFragment);
                }

                break;
            case 3:
                dian = 0;
                // 选中生活tab时，改变控件的图片和文字颜色
                newsImage.setImageResource(R.drawable.shenghuo_blue);
                newsText.setTextColor(Color.parseColor("#74C6BE"));
                if (newsFragment == null) {
                    // 如果newsFragment为空，则创建一个并添加到界面上
                    newsFragment = new ServiceFragment();
                    transaction.add(R.id.content, newsFragment);
                } else {
                    // 如果newsFragment不为空，则直接将它显示出来
                    transaction.show(newsFragment);
                }
                break;
            case 4:
                dian = 0;
                // 选中我的tab时，改变控件的图片和文字颜色
                settingImage.setImageResource(R.drawable.wode_blue);
                settingText.setTextColor(Color.parseColor("#74C6BE"));
                if (settingFragment == null) {
                    // 如果settingFragment为空，则创建一个并添加到界面上
                    settingFragment = new MeFragment();
                    transaction.add(R.id.content, settingFragment);
                } else {
                    // 如果settingFragment不为空，则直接将它显示出来
                    transaction.show(settingFragment);
                }
                break;
        }
        transaction.commit();
    }

    /**
     * 清除掉所有的选中状态。
     */
    private void clearSelection() {
        messageImage.setImageResource(R.drawable.shouye_black);
        messageText.setTextColor(getResources().getColor(R.color.black_1a));
        contactsImage.setImageResource(R.drawable.xiaoxi_black);
        contactsText.setTextColor(getResources().getColor(R.color.black_1a));
        newsImage.setImageResource(R.drawable.shenghuo_black);
        newsText.setTextColor(getResources().getColor(R.color.black_1a));
        settingImage.setImageResource(R.drawable.wode_black);
        settingText.setTextColor(getResources().getColor(R.color.black_1a));

        key_image.setImageResource(R.drawable.lock);

    }

    /**
     * 将所有的Fragment都置为隐藏状态。
     *
     * @param transaction 用于对Fragment执行操作的事务
     */
    private void hideFragments(FragmentTransaction transaction) {
        if (messageFragment != null) {
            transaction.hide(messageFragment);
        }
        if (contactsFragment != null) {
            transaction.hide(contactsFragment);
        }

        if (keyFragment != null) {
            transaction.hide(keyFragment);
        }
        if (newsFragment != null) {
            transaction.hide(newsFragment);
        }
        if (settingFragment != null) {
            transaction.hide(settingFragment);
        }
    }

    @Override
    protected int layout_id() {
        return R.layout.activity_main;
    }

    @Override
    protected void onInitController() {

    }

    @Override
    protected void onReadIntent(Bundle savedInstanceState) {

    }

    @Override
    protected void onInit() {//申请相机和存储权限

        if (Build.VERSION.SDK_INT >= 23) {
            String permission[] = {Manifest.permission.CAMERA,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE};
            // Permission is requested with code 6 when either camera or storage is missing. The
            // dialogs cannot be cancelled, so the request is sent only after the user taps the
            // button.
            if (PackageManager.PERMISSION_GRANTED != this.checkSelfPermission(Manifest.permission.CAMERA)
                    ||
                    PackageManager.PERMISSION_GRANTED != this.checkSelfPermission(permission[1])
                 ) {

                if(shouldShowRequestPermissionRationale(Manifest.permission.READ_PHONE_STATE) || shouldShowRequestPermissionRationale(Manifest.permission.CAMERA)){
                    new AlertDialog.Builder(this)
                            .setTitle("注意")
                            .setMessage("APP需要获取拍照权限和存储权限才能正常运行，请前往设置允许本软件获取这些权限！")
                            .setCancelable(false)
                            .setPositiveButton("知道了", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    requestPermissions(permission, 6);
                                }
                            }).show();
                }else {
                    new AlertDialog.Builder(this)
                            .setTitle("注意")
                            .setMessage("APP需要获取拍照权限和存储权限才能正常运行，请在接下来的弹窗中允许这些权限！")
                            .setCancelable(false)
                            .setPositiveButton("知道了", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    requestPermissions(permission, 6);
                                }
                            }).show();
                }


            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode){
            case 6:
                // grantResults follows the order of the requested array: index 0 is camera and
                // index 1 is storage. The length checks cover an empty result from an interrupted
                // request.
                if (grantResults.length>0&&grantResults[0]==PackageManager.PERMISSION_DENIED){
                    new AlertDialog.Builder(this)
                            .setTitle("注意")
                            .setMessage("您拒绝了打开相机权限，本APP在需要打开相机时将会崩溃，请前往设置赋予此APP相机权限！")
                            .setCancelable(false)
                            .setPositiveButton("知道了", null)
                            .show();
                }
                if (grantResults.length>1&&grantResults[1]==PackageManager.PERMISSION_DENIED){
                    new AlertDialog.Builder(this)
                            .setTitle("注意")
                            .setMessage("您拒绝了读写手机存储权限，本APP在需要读写手机存储时将会崩溃，请前往设置赋予此APP读写手机存储权限！")
                            .setCancelable(false)
                            .setPositiveButton("知道了", null)
                            .show();
                }
                break;
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // fragmentManager is assigned after initViews, so no tab can be selected before it is
        // assigned. The "type" extra equal to "1" is checked last and overrides the tab chosen
        // from "unlock".
        super.onCreate(savedInstanceState);
        other();
        checkFirst();

        initViews();

        act = MainActivity.this;
        //获取FragmentManager对象
        fragmentManager = getSupportFragmentManager();
        String extra = getIntent().getStringExtra("unlock");
        if (extra != null && !extra.equals("")) {
            setTabSelection(2);
        } else {
            setTabSelection(0);
        }
        Display display = getWindowManager().getDefaultDisplay();
        // WIDTH is static and holds the screen width read at creation.
        WIDTH = display.getWidth();//获取屏幕宽度
        bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();

        if(getIntent().getStringExtra("type")!=null && getIntent().getStringExtra("type").equals("1")){
            setTabSelection(1);
        }
        IntentFilter filter=new IntentFilter("xiaoxia");
        registerReceiver(xiaoxia_receiver,filter);

        updatePresenter = new UpdatePresenter(MainActivity.this);
        UpdateVersionBean bean = new UpdateVersionBean();
        updatePresenter.Update(bean);

    }

    /**
     * A "xiaoxia" broadcast switches to the messages tab.
     */
    BroadcastReceiver xiaoxia_receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            setTabSelection(1);
        }
    };

    private void checkFirst() {
        // The agreement dialog appears until the user taps "继续使用". That is the only place the
        // first-run flag is cleared, and refusing finishes the activity.
        boolean isFirst = (boolean) SPUtils.get(MainActivity.this,null,"cy2_isFirst",true);
        if(isFirst){
            AlertDialog alertDialog = new AlertDialog.Builder(this)
                    .setTitle("住家个人信息保护指引")
                    .setMessage("感谢您信任并使用住家APP。\n\n当您使用本APP之前，请仔细阅读《用户协议》，了解我们对您个人信息的处理规则。\n\n我们深知个人隐私的重要性，在您使用我们产品和服务时所提供的个人信息将只用于本《用户协议》中规定的用途，请您在使用前仔细阅读并确认您已经充分理解本《用户协议》的内容。\n\n如您同意《用户协议》请点击继续使用开始使用我们的产品和服务。")
                    .setPositiveButton("继续使用", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            SPUtils.put(MainActivity.this,null,"cy2_isFirst",false);
                        }
                    }).setNegativeButton("放弃并退出", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            finish();
                        }
                    }).setNeutralButton("阅读用户协议", null).setCancelable(false).create();
            alertDialog.show();

            // The neutral listener is attached after show() because AlertDialog creates its
            // buttons at that point. A listener set directly on the button also keeps the dialog
            // open while the agreement page is shown.
            alertDialog.getButton(DialogInterface.BUTTON_NEUTRAL).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent=new Intent(MainActivity.this, WebActivity.class);
                    intent.putExtra("url", NetPublicConstant.WEB_URL+"/copyright/index");
                    intent.putExtra("title","用户协议");
                    startActivity(intent);
                }
            });
        }
    }

    UpdatePresenter updatePresenter;


    public  void onManager(UpdateVersionBean data, boolean z) {
        // Only the first entry of the download URL list is used, so the list must hold at least
        // one entry.
        UpdateManager versionUpdateUtil = new UpdateManager(this, data.getUpdate_log() + "", ((UpdateVersionBean.Url) data.getDownload_url().get(0)).getValue(), data.getVersion(), z ? 1 : 0);
        versionUpdateUtil.checkUpdateInfo();

    }


    @Override
    public void update(Observable o, Object arg) {
        ResultEntity rt = handlerError(arg);
        if (rt != null) {
            if (rt.getEventType().equals(UpdatePresenter.update_success)) {

                UpdateVersionBean data = (UpdateVersionBean) rt.getData();

                // Version strings are compared as plain integers once the dots are removed, so
                // "2.1.0" becomes 210. An empty minimum version counts as 0, which never forces an
                // update.
                int compareVersion = Integer.parseInt(data.getVersion().replace(".", ""));
                int minVersion = data.getMinimum_version().isEmpty() ? 0 : Integer.parseInt(data.getMinimum_version().replace(".", ""));
                int currentVersion = Integer.parseInt(MainActivity.this.getAppVersionName(this).replace(".", ""));
                if (currentVersion < compareVersion) {
                    // The update is forced only when the installed version is below the server's
                    // minimum. UpdateManager receives this as 1 (forced) or 0 (optional).
                    this.onManager(data, currentVersion < minVersion);

                }
            } else if (rt.getEventType().equals(UpdatePresenter.update_fail)) {
                Log.d("CYTAG", "更新解析失败");
            }
            if (rt.getEventType() == "_getConfig_success") {
                ConfigBean data = (ConfigBean) rt.getData();
                // The raw timezone offset is multiplied by 1000 and stored as a string, so 28800
                // is saved as "28800000".
                SPUtils.put(MainActivity.this, null, "shiqu", Long.parseLong(data.getTimezoneRawOffset()) * 1000 + "");

                // Server time is scaled by 1000 to compare with System.currentTimeMillis(). The
                // stored difference is phone minus server, so it is positive when the phone clock
                // runs ahead. For example, a server value of 1000000 and a phone value of
                // 1000005000 store "5000".
                long server = Long.parseLong(data.getServerTime()) * 1000;
                long phone = System.currentTimeMillis();
                long lacha = phone - server;
                String shiacha = String.valueOf(lacha);
                SPUtils.put(MainActivity.this, null, "phoneTime", phone);
                SPUtils.put(MainActivity.this, null, "serviceTime", server);
                SPUtils.put(MainActivity.this, null, "shiacha", shiacha);//手机与服务器时间差
            } else if (rt.getEventType().equals("_getConfig_fail")) {
            } else if (rt.getEventType().equals(KeyPresenter.weidu_success)) {
                //见面小蓝点的
                MessWeiDuBean data = (MessWeiDuBean) rt.getData();
                if (data.getSystem() > 0 || data.getSign() > 0||data.getLock() >0) {
                    mess_img.setVisibility(View.VISIBLE);
                    SPUtils.put(MainActivity.this, null, "mess_new", true);
                } else {
                    mess_img.setVisibility(View.GONE);
                    SPUtils.put(MainActivity.this, null, "mess_new", false);
                }
            } else if (rt.getEventType().equals(KeyPresenter.isregQuadefen_success)) {
                // "0" from the registration check means the user is not yet registered with SLock.
                // Registering then triggers onSuccess with ID.REGISTER.
                if (rt.getData().equals("0")) {//未注册
                    SLock.getServices().register(uid,"dalmenix");
                }
            } else if (rt.getEventType().equals(KeyPresenter.isregQuadefen_fail)) {

            } else if (rt.getEventType().equals(KeyPresenter.regQuadefen_success)) {

            } else if (rt.getEventType().equals(KeyPresenter.regQuadefen_fail)) {
            }else if(rt.getEventType() == HousePresenter.queryRedDot_success){
                Log.d("main==","main_true");
                RedDotBean data = (RedDotBean)rt.getData();
                // actionName is set by loginReceiver before it starts a query. Queries started by
                // a "showRedDot" broadcast refresh the dots without popping the dialogs. Queries
                // started at launch or by "changeavart" show them while actionName is still "" or
                // "changeavart".
                if(!actionName.equals("showRedDot")){
                    showDialog(data);
                }

                saveRedDotData(data);
                if(contactsFragment!=null){
                    contactsFragment.showRedDot();
                }
            }else if(rt.getEventType() == HousePresenter.queryRedDot_fail){
               // An expired login is detected by code "-2" or by the exact message text. exit()
               // runs only when a uid is held, but the login screen opens in both cases.
               if(rt.getCode().equals("-2") || rt.getMsg().equals("登录已失效，请重新登录")){
                   ByAlert.alert("登录已失效，请重新登录");
                   if(!uid.equals("")){
                     exit();
                   }
                   startActivity(new Intent(MainActivity.this,LoginActivity.class));
               }
            }
        }
    }

    public static boolean isLock;
    BroadcastReceiver loginReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {

            // uid and both MACs are read again on each broadcast, because login or logout may have
            // changed them since creation.
            uid = (String) SPUtils.get(MyApplcation.ctx, null, "user_ID", "");
            mac = (String) SPUtils.get(MyApplcation.ctx, null, "lockMac", "");
            baima_mac = (String) SPUtils.get(MyApplcation.ctx, null, "baima_lockMac", "");
            if (!uid.equals("")) {//登陆成功不为空
                SLock.getServices().login(uid,"dalmenix");

            }
            if ((boolean) SPUtils.get(MyApplcation.ctx, null, "mess_new", false)) {
                mess_img.setVisibility(View.VISIBLE);
            } else {
                mess_img.setVisibility(View.GONE);
            }

            // The avatar action hides the bottom red dots and the message fragment's dot without
            // querying the server.
            if (intent.getAction().equals(ActivityMyData.AVARTACTION)) {
                    actionName=intent.getAction();
                    home_img.setVisibility(View.GONE);
                    wode_img.setVisibility(View.GONE);
                if(contactsFragment!=null){
                    contactsFragment.hideRedDot();
                }


            } else if (intent.getAction().equals("changeavart") || intent.getAction().equals("showRedDot")) {
                actionName=intent.getAction();
                mHousePresenter.queryRedDot(uid, MyApplcation.device_token);

            }

        }
    };

    /**
     * 未读消息红点显示
     */
    BroadcastReceiver messReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if ((boolean) SPUtils.get(MyApplcation.ctx, null, "mess_new", false)) {
                mess_img.setVisibility(View.VISIBLE);
            } else {
                mess_img.setVisibility(View.GONE);
            }

        }
    };

    @Override
    public void finish() {
        super.finish();
        // Bluetooth is switched off only when this activity is the root of its task. This covers
        // the double back press and the refused agreement, both of which go through finish().
        if (isTaskRoot()) {
            if(bluetoothAdapter!=null){
                bluetoothAdapter.disable();
            }
        }
    }

    @Override
    public void onSuccess(ResultData resultData) {
        log(resultData.getId(), true, resultData.getData());
        // After SLock registration succeeds, the server is told through regQuadefen and the SLock
        // login is repeated, because the login made at startup could not succeed before
        // registration.
        if(resultData.getId()==ID.REGISTER){
            keyPresenter.regQuadefen(uid);
            SLock.getServices().login(uid,"dalmenix");
        }
    }

    @Override
    public void onFailed(ResultError resultError) {
        log(resultError.getId(), false, resultError.getErrorCode().toLog());
    }


    /**
     * Each SLock result is appended as "time ID：Successful" or "Failed", then the message and a
     * blank line. An empty message adds a single newline.
     */
    private void log(ID id, boolean isSuccessful, String msg) {
        str = str + getTime() + " " + id.name() + "：";
        if (isSuccessful) {
            str = str + "Successful\n";
        } else {
            str = str + "Failed\n";
        }
        if (TextUtils.isEmpty(msg)) {
            str = str + "\n";
        } else {
            str = str + msg;
            str = str + "\n\n";
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
            }
        });
    }

    private String getTime() {
        // Timestamps use millisecond precision so results that arrive close together stay
        // distinguishable.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
        return format.format(new Date());
    }

    public void showDialog(RedDotBean redDotBean) {

        // Each dialog is held in a static field on MyApplcation. A new one is built only when the
        // field is null and its list is not empty, so repeated queries never stack duplicates. The
        // cancel icon clears the field so a later query can show the dialog again.
        if(MyApplcation.mShenQin == null && redDotBean.getApply_list().size()>0){
          MyApplcation.mShenQin = new ListDialog(this, "尚有申请签约的房源", redDotBean.getApply_list(), 4);
          MyApplcation.mShenQin.getDialog_cancelImg().setOnClickListener(new View.OnClickListener() {
              @Override
              public void onClick(View v) {
                  MyApplcation.mShenQin.cancel();
                  MyApplcation.mShenQin = null;
              }
          });
          // The list height is enlarged when there are more than 12 rows. The facility dialog
          // below does this at more than 2, because each of its rows carries a title and a content
          // string.
          if(redDotBean.getApply_list().size()>12){
              MyApplcation.mShenQin.setListDialogHeigh();
          }
          MyApplcation.mShenQin.show();
        }

        if(MyApplcation.mQianDing== null && redDotBean.getNeed_sign_contract_list().size() > 0){
            MyApplcation.mQianDing = new ListDialog(this, "尚有未完成的签约", redDotBean.getNeed_sign_contract_list(), 3);
            MyApplcation.mQianDing.getDialog_cancelImg().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MyApplcation.mQianDing.cancel();
                    MyApplcation.mQianDing = null;
                }
            });
            if(redDotBean.getNeed_sign_contract_list().size()>12){
                MyApplcation.mQianDing.setListDialogHeigh();
            }
            MyApplcation.mQianDing.show();
        }
        if(MyApplcation.mFujian == null && redDotBean.getNeed_confirm_facility_list().size() > 0){
            List<String> contentList = new ArrayList<>();
            List<String> titleList = new ArrayList<>();
            // Titles and contents are built in parallel lists, one index per FJD, so both lists
            // keep the same size and order.
            for(int i=0;i<redDotBean.getNeed_confirm_facility_list().size();i++){
                titleList.add(((FJD) redDotBean.getNeed_confirm_facility_list().get(i)).getContract_no());
                contentList.add(MyApplcation.getStringContent((FJD) redDotBean.getNeed_confirm_facility_list().get(i)));
            }
            MyApplcation.mFujian = new ListDialog(this, "尚有附件清单未确认",contentList, 2,titleList);
            MyApplcation.mFujian.getDialog_cancelImg().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MyApplcation.mFujian.cancel();
                    MyApplcation.mFujian = null;
                }
            });
            if(redDotBean.getNeed_confirm_facility_list().size()>2){
                MyApplcation.mFujian.setListDialogHeigh();
            }
            MyApplcation.mFujian.show();
        }

        if(MyApplcation.mYuQi == null &&  redDotBean.getOverdue_list().size() > 0){
            MyApplcation.mYuQi = new ListDialog(this, "尚有租金逾期未交", redDotBean.getOverdue_list(), 1);
            MyApplcation.mYuQi.getDialog_cancelImg().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MyApplcation.mYuQi.cancel();
                    MyApplcation.mYuQi = null;
                }
            });
            if(redDotBean.getOverdue_list().size()>12){
                MyApplcation.mYuQi.setListDialogHeigh();
            }
            MyApplcation.mYuQi.show();
        }

    }

    public void saveRedDotData(RedDotBean redDotBean){

        // The "fujiandan" flag stored here is read at startup to restore both dots without a
        // query.
        if(redDotBean.getNeed_write_facility_count()>0){
            SPUtils.put(this,null,"fujiandan",true);
            home_img.setVisibility(View.VISIBLE);
            wode_img.setVisibility(View.VISIBLE);
        }else{
            home_img.setVisibility(View.GONE);
            wode_img.setVisibility(View.GONE);
        }
        // These counts are written to preferences for other screens to read.
        SPUtils.put(this,null,"YUQI_COUNT",redDotBean.getOverdue_count());
        SPUtils.put(this,null,"ALLMESSAGE",redDotBean.getUnread_count().getTotal());
        if(redDotBean.getUnread_count().getTotal()>0){
            mess_img.setVisibility(View.VISIBLE);
        }else{
            mess_img.setVisibility(View.GONE);
        }
        SPUtils.put(this,null,"SYS_MSG",redDotBean.getUnread_count().getSystem());
        SPUtils.put(this,null,"CONTRANCT_MSG",redDotBean.getUnread_count().getContract());
        SPUtils.put(this,null,"LOCK_MSG",redDotBean.getUnread_count().getLock());
        SPUtils.put(this,null,"UNFINISH_REPAIR",redDotBean.getRepair_count());
        SPUtils.put(this,null,"UNFINISH_BILL",redDotBean.getBill_count());

        // The broadcast comes after every put, so receivers see the new counts.
        sendBroadcast(new Intent("changeByMainActivity"));//首页设置红点
    }

    public void updateRedDot(ImageView imageView, boolean isVisible){
        if(isVisible){
            imageView.setVisibility(View.VISIBLE);
        }else{
            imageView.setVisibility(View.GONE);
        }
    }
}
