/*
 * Base activity that screens extend. onCreate sets the layout from layout_id(), reads the saved
 * mobile and password, sets up the status bar and binds views, then calls onReadIntent,
 * onInitController and onInit in that order. Views are bound by reflection: a View-typed subclass
 * field whose name matches an id resource is filled by findViewById and gets this activity as its
 * click listener. A registered broadcast receiver turns push notices into a typed dialog whose
 * buttons navigate or call UserPresenter. As an Observer, the activity receives presenter results
 * in update, and exit clears login state, preferences, the database and stored keys.
 */
package com.dalmenix.ihomebank.base;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.dalmenix.ihomebank.KeyFragment;
import com.dalmenix.ihomebank.R;
import com.dalmenix.ihomebank.activity.home.ActivityXuanZuKe;
import com.dalmenix.ihomebank.activity.keytwo.KeyGuanLiActivity;
import com.dalmenix.ihomebank.activity.keytwo.KeyPuTongActivity;
import com.dalmenix.ihomebank.activity.keytwo.KeyZuHuActivity;
import com.dalmenix.ihomebank.activity.login.LoginActivity;
import com.dalmenix.ihomebank.activity.me.ActivityMyData;
import com.dalmenix.ihomebank.activity.qianyue.ActivityMySign;
import com.dalmenix.ihomebank.activity.qianyue.OrderDetailActivity;
import com.dalmenix.ihomebank.bean.ResultEntity;
import com.dalmenix.ihomebank.bean.SIDBean;
import com.dalmenix.ihomebank.constants.NetPublicConstant;
import com.dalmenix.ihomebank.db.DBOpenHelper;
import com.dalmenix.ihomebank.db.RecordDBManager;
import com.dalmenix.ihomebank.interfaces.IRefreshAfterAlert;
import com.dalmenix.ihomebank.presenter.HousePresenter;
import com.dalmenix.ihomebank.presenter.UserPresenter;
import com.dalmenix.ihomebank.ttKey.DbService;
import com.dalmenix.ihomebank.util.ByAlert;
import com.dalmenix.ihomebank.util.DensityUtil;
import com.dalmenix.ihomebank.util.LoadingDialog;
import com.dalmenix.ihomebank.util.SPUtils;
import com.dalmenix.ihomebank.util.SaveKeyBean;
import com.dalmenix.ihomebank.util.UIAlertView;
import com.dalmenix.ihomebank.util.broad.BroadEnum;
import com.dalmenix.ihomebank.util.broad.RxDialogOne;
import com.dalmenix.ihomebank.util.controller.LoginController;
import com.dalmenix.ihomebank.util.controller.UnLoginState;
import com.dalmenix.ihomebank.web.WebActivity;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;
import com.umeng.message.UTrack;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

public abstract class BaseOtherActivity extends FragmentActivity implements View.OnClickListener, Observer {
    /**
     * Event type string made from this class's fully qualified name plus "_unknown".
     */
    public static final String EVENT_TYPE_UNKNOWN = BaseOtherActivity.class.getName() + "_unknown";
    /**
     * Set in onCreate to the application context, not the activity, so it is not tied to this
     * screen's lifetime.
     */
    protected Context mContext;

    /**
     * Subclasses return the layout passed to setContentView. It runs before smartInject, so the
     * views that smartInject looks up already exist.
     */
    protected abstract int layout_id();

    /**
     * Empty by default. smartInject registers this activity as the click listener of every
     * injected view, so subclasses override this to react to those clicks.
     */
    @Override
    public void onClick(View v) {

    }

    /**
     * Called after onReadIntent and before onInit, when views are already bound.
     */
    protected abstract void onInitController();

    protected abstract void onInit();//初始化哦

    /**
     * Receives onCreate's savedInstanceState. It is called after view binding and before
     * onInitController.
     */
    protected abstract void onReadIntent(Bundle savedInstanceState);

    /**
     * Created once in onCreate. The show, message and close helpers all work on this single dialog
     * fragment.
     */
    LoadingDialog progressDialog = null;
    /**
     * Only when true does ViewContainer track swipes and consume touches. When false, touches pass
     * through unchanged.
     */
    public boolean isGestureOpen;//是否滑动关闭窗口
    UserPresenter userPresenter;
    HousePresenter mHousePresenter;
    /**
     * username and password are read from preferences in onCreate and reused by showAlert's retry
     * to request a new session id.
     */
    String username;
    String password;
    /**
     * Kept so that repeated showAlert calls reuse one dialog. Either button sets it back to null,
     * so the next call builds a new one.
     */
    UIAlertView uiAlertView;//服务器异常弹框
    IRefreshAfterAlert ref;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window pans when the soft keyboard opens, instead of resizing the layout.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        //设置布局
        setContentView(layout_id());
        // Appending "" turns SPUtils' result into a String, so a missing entry becomes the default
        // "".
        username = SPUtils.get(this, null, "mobile", "") + "";
        password = SPUtils.get(this, null, "mobile_pass", "") + "";


        mContext = this.getApplicationContext();
        progressDialog = new LoadingDialog();

        // Reports app start to the push agent. This is repeated below with the application-wide
        // context.
        PushAgent.getInstance(this.getApplicationContext()).onAppStart();
        // The presenters receive this activity, which is an Observer. Their results come back
        // through update().
        userPresenter = new UserPresenter(this);
        // The order of the calls below is fixed. other() needs the content view and binds the
        // fields, so the subclass hooks that follow can already use the injected views.
        mHousePresenter = new HousePresenter(this);
//         other处理数据
        other();
//  处理传过来的数据
        onReadIntent(savedInstanceState);
//     初始化控制器数据
        onInitController();
//    初始化数据
        onInit();

        // exit() uses this helper to delete the database, so exit() only works after onCreate has
        // finished.
        dbOpenHelper = new DBOpenHelper(this);
//消息推送开启
        PushAgent.getInstance(MyApplcation.ctx).onAppStart();
        // Listens for the "tankuang_tpe" action. Because of the permission argument, only senders
        // holding BroadEnum.Permission reach this receiver, which is unregistered in onDestroy.
        IntentFilter intentFilter = new IntentFilter("tankuang_tpe");
        registerReceiver(broadcastReceiver, intentFilter, BroadEnum.Permission, null);
    }

    //接受提示，按推送类型弹出对应的对话框
    BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        // Builds a dialog from the intent's "type", "contract_no" and "content" extras. The type
        // picks the title and the two button labels, and decides what each button does.
        @Override
        public void onReceive(Context context, Intent intent) {
            final String type = intent.getStringExtra("type");
            final String contract_no = intent.getStringExtra("contract_no");
            String content = intent.getStringExtra("content");
            String titleText = "";
            String qx;
            String qd;
            // Each recognised type sets the title and the two labels. Any other type gets empty
            // title and labels, and its content is blanked too.
            if (type.equals("ZuKe_ShenQing")) {
                titleText = "选择租客";
                qx = "取消";
                qd = "选择租客";
            } else if (type.equals("JingJiRen_TianXie")) {
                titleText = "签约消息";
                qx = "查看合同";
                qd = "去签约";
            } else if (type.equals("Fu_JianDan")) {
                titleText = "设施清单确认";
                qx = "确认";
                qd = "有异议";
            } else if (type.equals("ZhiFu_ZuJin")) {
                titleText = "支付房租";
                qx = "取消";
                qd = "去支付";
            } else if (type.equals("new_Device")) {
                titleText = "新设备登录";
                qx = "去登录";
                qd = "取消";
            } else {
                titleText = "";
                qx = "";
                qd = "";
                content = "";
            }
            // A new dialog is built for each broadcast and kept in the field, so onRestart can
            // cancel it.
            dialogOne = new RxDialogOne(BaseOtherActivity.this, titleText, content, qx, qd);
            dialogOne.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialogInterface, int i, KeyEvent keyEvent) {
                    // Key code 4 is Back. For a new-device notice, Back logs out and returns
                    // false, so the dialog's default handling still runs. For every other type,
                    // and for every other key, the event is consumed, so Back does not close the
                    // dialog.
                    if (i == 4 && type.equals("new_Device")) {
                        Log.d("==========one", "done");
                        exit();
                        return false;
                    } else {
                        return true;
                    }
                }
            });
            // New-device notices hide two of the three views and leave only the sure button, which
            // logs out and opens login.
            if (type.equals("new_Device")) {
                dialogOne.getCancelView().setVisibility(View.GONE);
                dialogOne.getQuXiaoView().setVisibility(View.GONE);
            }
            // The sure button closes the dialog and then acts by type. ZuKe_ShenQing and
            // ZhiFu_ZuJin do nothing beyond closing.
            dialogOne.getSureView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialogOne.cancel();
                    if (type.equals("ZuKe_ShenQing")) {
                    } else if (type.equals("JingJiRen_TianXie")) {
                        Intent intent = new Intent(BaseOtherActivity.this, WebActivity.class);

                        // The contract page URL carries the stored user_ID, the stored password
                        // and the contract number as query parameters, followed by pc=1.
                        intent.putExtra("url", NetPublicConstant.HETONG_URL + "?uid=" + SPUtils.get(BaseOtherActivity.this, null, "user_ID", "") + "&psw=" + SPUtils.get(BaseOtherActivity.this, null, "password", "") + "&contract_no=" + contract_no + "&pc=1");
                        intent.putExtra("title", "查看合同");
                        startActivity(intent);
                    } else if (type.equals("Fu_JianDan")) {
                        // Sends "0" for this contract here; the cancel button below sends "1" for
                        // the same contract. The row is then tinted with gray_divider.
                        userPresenter.querenZichan(SPUtils.get(BaseOtherActivity.this, null, "user_ID", "") + "", contract_no, "0");
                        v.setBackgroundColor(getResources().getColor(R.color.gray_divider));
                    } else if (type.equals("ZhiFu_ZuJin")) {
                    } else if (type.equals("new_Device")) {
                        // exit() runs before LoginActivity starts, so the login screen opens with
                        // preferences and key data already cleared.
                        exit();
                        Intent intent = new Intent(BaseOtherActivity.this, LoginActivity.class);
                        startActivity(intent);
                    }
                }
            });
            // The cancel view opens the screen that matches the type. For ZhiFu_ZuJin, the order
            // detail screen receives the contract number under "contractNo".
            dialogOne.getCancelView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialogOne.cancel();
                    if (type.equals("ZuKe_ShenQing")) {
                        Intent intent = new Intent(BaseOtherActivity.this, ActivityXuanZuKe.class);
                        startActivity(intent);
                    } else if (type.equals("JingJiRen_TianXie")) {
                        Intent intent = new Intent(BaseOtherActivity.this, ActivityMySign.class);
                        startActivity(intent);
                    } else if (type.equals("Fu_JianDan")) {
                        ByAlert.alert("有异议");
                        userPresenter.querenZichan(SPUtils.get(BaseOtherActivity.this, null, "user_ID", "") + "", contract_no, "1");
                    } else if (type.equals("ZhiFu_ZuJin")) {
                        Intent intent = new Intent(BaseOtherActivity.this, OrderDetailActivity.class);
                        intent.putExtra("contractNo", contract_no);
                        startActivity(intent);
                    } else if (type.equals("new_Device")) {
                    }
                }
            });
            // This third view only closes the dialog.
            dialogOne.getQuXiaoView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialogOne.cancel();
                }
            });
            dialogOne.show();
        }
    };
    //获取app version
    public  String getAppVersionName(Context context) {
        // Returns the installed versionName, or "" when it is null or empty. If the lookup throws,
        // the exception is logged and "" is returned.
        String versionName = "";
        try {
            // ---get the package info---
            PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            versionName = pi.versionName;
            if (versionName == null || versionName.length() <= 0) {
                return "";
            }
        } catch (Exception e) {
            Log.e("VersionInfo", "Exception", e);
        }
        return versionName;
    }

    // 判断是否有虚拟按键
    public boolean checkDeviceHasNavigationBar(Context context) {
        boolean hasNavigationBar = false;
        Resources rs = context.getResources();
        // Starts from the framework's config_showNavigationBar boolean. An id of 0 means the
        // resource was not found, and false stays.
        int id = rs.getIdentifier("config_showNavigationBar", "bool", "android");
        if (id > 0) {
            hasNavigationBar = rs.getBoolean(id);
        }
        try {
            // SystemProperties is reached by reflection. A value of "1" for qemu.hw.mainkeys
            // forces false and "0" forces true. Any other value, or a failed lookup, keeps the
            // resource result.
            Class systemPropertiesClass = Class.forName("android.os.SystemProperties");
            Method m = systemPropertiesClass.getMethod("get", String.class);
            String navBarOverride = (String) m.invoke(systemPropertiesClass, "qemu.hw.mainkeys");
            if ("1".equals(navBarOverride)) {
                hasNavigationBar = false;
            } else if ("0".equals(navBarOverride)) {
                hasNavigationBar = true;
            }
        } catch (Exception e) {

        }
        return hasNavigationBar;

    }

    public int getNavigationBarHeight(Context context) {
        Resources resources = context.getResources();
        // Looks up the framework navigation_bar_height dimension and returns it in pixels.
        int resourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android");
        int height = resources.getDimensionPixelSize(resourceId);
        return height;
    }

    /**
     * Shows the server-error retry prompt, built only if none exists. The click listener is
     * attached again after show() on every call.
     */
    public void showAlert() {
        if (uiAlertView == null) {
            uiAlertView = new UIAlertView(this, "温馨提示", "服务器出小差了,重新尝试连接", "确定", "取消");
        }
        uiAlertView.show();
        uiAlertView.setClicklistener(new UIAlertView.ClickListenerInterface() {

            @Override
            public void doLeft() {
                // Retry requests a new session id using the credentials read at onCreate. The
                // answer arrives in update() as _By_GETSID_success or _By_GETSID_fail.
                userPresenter.getSid(username, password);
                uiAlertView.dismiss();
                uiAlertView = null;

            }

            @Override
            public void doRight() {
                uiAlertView.dismiss();
                uiAlertView = null;
            }
        });

    }

    /*
	 * 数据请求模块观察者 负责处理其他消息
     * */

    @Override
    public void update(Observable subject, Object resultObject) {
        // handlerError casts the payload to ResultEntity and replaces null with an error entity,
        // so only a real entity reaches the branches below.
        ResultEntity resultEntity = handlerError(resultObject);

        if (resultEntity != null) {

            if (resultEntity.getEventType() == "_qingdan_success") {
                // On checklist success, shows the returned data and broadcasts the "showRedDot"
                // action.
                ByAlert.alert(resultEntity.getData());
                Intent intent = new Intent("showRedDot");
                sendBroadcast(intent);

            } else if (resultEntity.getEventType() == "_qingdan_fail") {
                ByAlert.alert(resultEntity.getData());
            } else if (resultEntity.getEventType() == "_By_GETSID_success") {
                // Stores the new session id under "session" and sets ISLOCK to true in the
                // application-wide preferences.
                SIDBean data = (SIDBean) resultEntity.getData();
                SPUtils.put(MyApplcation.ctx, null, "session", data.getSid());
                SPUtils.put(MyApplcation.ctx, null, "ISLOCK", true);

            } else if (resultEntity.getEventType() == "_By_GETSID_fail") {
                // On failure, shows the entity's message.
                ByAlert.alert(resultEntity.getMsg());

            }

        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registerReceiver call in onCreate.
        unregisterReceiver(broadcastReceiver);

    }

    /**
     * Holds the last dialog built by the broadcast receiver. It stays null until the first
     * broadcast arrives.
     */
    RxDialogOne dialogOne;

    @Override
    protected void onRestart() {
        super.onRestart();
        // When the activity is restarted, any push dialog left open is closed.
        if (dialogOne != null) {
            dialogOne.cancel();
        }
        Log.d("resume===", "onRestart");
    }

    /**
     * Vertical layout that holds the status-bar spacer and handles the swipe-to-close gesture. It
     * is created in other() only on KitKat and above.
     */
    private ViewContainer container;
    /**
     * Spacer view with the status bar's height. It exists only on KitKat and above, which is why
     * setStatusBarColor checks the same version.
     */
    private View statusBar;

    public void other() {


        // On KitKat and above, content is laid out behind a transparent status bar and a coloured
        // spacer is prepared. After that, views are bound on every API level.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window window = getWindow();
            window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            statusBar = new View(this);
            // The translucent flag set just above is cleared again, together with translucent
            // navigation. The remaining effect comes from the fullscreen-layout flags and
            // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // Window.setStatusBarColor exists only from Lollipop, hence the nested check.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                window.setStatusBarColor(Color.TRANSPARENT);
            }
            ViewGroup.LayoutParams param = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getStatusBarHeight());
            statusBar.setLayoutParams(param);
            // The spacer is title_blue by default; subclasses can call setStatusBarColor to change
            // it.
            setStatusBarColor(getResources().getColor(R.color.title_blue));
            container = new ViewContainer(this.getApplicationContext());
            container.setOrientation(LinearLayout.VERTICAL);
            container.addView(statusBar);
        }
        // smartInject must come after setContentView, because findViewById searches the current
        // content view.
        smartInject();
    }

    public ResultEntity handlerError(Object resultObject) {
        // A payload that is not a ResultEntity throws ClassCastException here. null becomes an
        // entity with code "-1" and a data-format error message.
        final ResultEntity resultListEntity = (ResultEntity) resultObject;
        if (resultListEntity == null) {
            return new ResultEntity("-1", "数据格式错误!~", resultObject);

        }

        // An error whose message mentions UnknownHostException also shows a prompt to connect to
        // the network. The entity is still returned to the caller.
        if (resultListEntity.hasError()
                && resultListEntity.getMsg().contains("java.net.UnknownHostException")) {

            ByAlert.alert("请连接网络 ");

        }

        return resultListEntity;
    }

    @Override
    protected void onResume() {
        // The analytics session starts here and ends in onPause.
        super.onResume();
        //umeng自动统计数据
        MobclickAgent.onResume(this);
        Log.d("resume===", "resume");
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        Log.d("resume===", "pause");

    }


    /**
     * Finishes the activity on a fast rightward swipe that starts at the left edge. It is active
     * only while isGestureOpen is true.
     */
    private class ViewContainer extends LinearLayout {
        private VelocityTracker tracker;
        private float startX;
        /**
         * These are the raw screen coordinates of ACTION_DOWN. The swipe must start left of
         * leftMargin, which is 35 dp converted to pixels.
         */
        private float startY;
        //设置手指滑动范围
        private int leftMargin = DensityUtil.dip2px(35);

        public ViewContainer(Context context) {
            super(context);
        }

        @Override
        public boolean dispatchTouchEvent(MotionEvent event) {
            if (!isGestureOpen) {
                return super.dispatchTouchEvent(event);
            }
            // DOWN obtains a new velocity tracker, MOVE feeds it, and UP or CANCEL checks the
            // gesture and recycles the tracker. In every case the event then goes on to normal
            // dispatch.
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    startX = event.getRawX();
                    startY = event.getRawY();
                    tracker = VelocityTracker.obtain();
                    tracker.addMovement(event);
                    break;
                case MotionEvent.ACTION_MOVE:
                    tracker.addMovement(event);
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    // The activity closes only if the finger started inside leftMargin, ended
                    // further right, and moved more horizontally than vertically. For example,
                    // start x 20, end x 300 and a y change of 40 give 280 > 40, so the velocity
                    // check runs.
                    if (startX < leftMargin && event.getRawX() > startX && event.getRawX() - startX > Math.abs(event.getRawY() - startY)) {
                        // A units value of 1000 makes the velocity pixels per second, so the
                        // threshold is 2500 px/s to the right.
                        tracker.computeCurrentVelocity(1000);
                        if (tracker.getXVelocity() > 2500)
                            BaseOtherActivity.this.finish();
                    }
                    // Recycled on each UP or CANCEL; the next DOWN obtains a fresh tracker.
                    tracker.recycle();
                    break;
            }
            return super.dispatchTouchEvent(event);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            // With the gesture on, this returns true, so the container takes any DOWN its children
            // ignore. The later MOVE and UP events then keep coming through dispatchTouchEvent.
            if (!isGestureOpen) {
                return super.onTouchEvent(event);
            } else {
                return true;
            }

        }


    }

    protected void setStatusBarColor(int color) {
        // Does nothing below KitKat, where statusBar is never created.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // A colour of 0 is fully transparent, so it is replaced with opaque black.
            if (color == 0) {
                statusBar.setBackgroundColor(0xff000000);
            } else {
                statusBar.setBackgroundColor(color);
            }

        }
    }

    /**
     * Returns early if progressDialog is null. Otherwise it updates the message and shows the
     * fragment only if it is not already added, using the message as its tag. The cancelable flag
     * takes effect only when the dialog is newly shown.
     */
    public void showProgressDialog(String msg, boolean cancelable) {
        if (progressDialog == null) {
            return;
        }
        setProgressDialogMessage(msg);
        if (!progressDialog.isAdded()) {
            progressDialog.show(getFragmentManager(), msg);
            progressDialog.setCancelable(cancelable);

        }
    }

    /**
     * Needs progressDialog to have been created in onCreate.
     */
    public void setProgressDialogMessage(String msg) {
        progressDialog.setMsg(msg);
    }

    public void closeProgressDialog() {
        // Dismisses only while a dialog exists and is showing, so repeated calls do nothing.
        if (progressDialog.getDialog() != null && progressDialog.getDialog().isShowing()) {
            progressDialog.dismiss();
        }
    }

    private void smartInject() {
        try {
            // Walks from the runtime class up to BaseOtherActivity but not including it, so only
            // subclass fields are injected. For example, a field named btn_ok with a matching
            // R.id.btn_ok is filled and wired as a click target.
            for (Class<?> clazz = this.getClass(); clazz != BaseOtherActivity.class; clazz = clazz.getSuperclass()) {
                Field[] fields = clazz.getDeclaredFields();
                // Resources and the package name are read again for each class level; fields of
                // every level use the same lookup.
                Resources res = this.getResources();
                String packageName = this.getPackageName();

                for (Field field : fields) {

                    if (View.class.isAssignableFrom(field.getType())) {

                        // getIdentifier returns 0 when no id resource in this package has the
                        // field's name. Such fields are left untouched.
                        int vid = res.getIdentifier(field.getName(), "id", packageName);
                        if (vid != 0) {
                            field.setAccessible(true);
                            View view = null;
                            try {
                                view = findViewById(vid);
                                field.set(this, view);
                                // setOnClickListener is looked up on the field's declared type, so
                                // any View subclass works. If findViewById returned null, invoke
                                // throws and the error is ignored, leaving the field null.
                                Method setOnclickMethod = field.getType().getMethod("setOnClickListener", View.OnClickListener.class);

                                setOnclickMethod.invoke(view, this);
                            } catch (Throwable ignored) {

                            }
                            // The accessible flag is reset after each field, whether or not
                            // injection worked.
                            field.setAccessible(false);
                        }
                    }
                }
            }
        } catch (Exception e) {
            // An error outside the per-field block, such as a security failure while reading
            // fields, stops injection for the remaining classes.
            e.printStackTrace();
        }
    }

    public void setStatusBarHeight(View view) {
        // Sets a view's height to the status bar height. The view must already have layout params,
        // for example from being inflated into a parent.
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.height = getStatusBarHeight();
        view.setLayoutParams(params);
    }

    protected int getStatusBarHeight() {
        int statusBarHeight = 0; //状态栏高度
        // Returns 0 when the framework status_bar_height dimension is not found.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android"); //获取status_bar_height资源的ID
        if (resourceId > 0) {
            statusBarHeight = getResources().getDimensionPixelSize(resourceId); //根据资源ID获取响应的尺寸值
        }
        return statusBarHeight;
    }

    //判断是否在前台
    public boolean isAppOnForeground() {
        // Returns a list of application processes that are running on the
        // device

        ActivityManager activityManager = (ActivityManager) getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
        // Counts only a process whose name equals the package name and whose importance is
        // IMPORTANCE_FOREGROUND. If the system returns no process list, the result is false.
        String packageName = getApplicationContext().getPackageName();
        List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
        if (appProcesses == null)
            return false;
        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            // The name of the process that this object is associated with.
            if (appProcess.processName.equals(packageName)
                    && appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                return true;
            }
        }
        return false;
    }

    RecordDBManager dbManager;
    DBOpenHelper dbOpenHelper;

    /*退出*/
    public void exit() {
        // 【重点】登录状态管理，状态切换通知
        LoginController.setLoginState(new UnLoginState());
        // The order is: login state switched, then drafts, push alias and preferences cleared,
        // then the database deleted, then key data wiped. Finally, ActivityMyData.AVARTACTION is
        // broadcast.
        deleteInfo();
        // Uses the dbOpenHelper created in onCreate.
        dbOpenHelper.deleteDatabase(this);
        // An exception anywhere in this block skips the remaining key deletions, but the final
        // broadcast still goes out.
        try {
            KeyFragment.getInstance().panduan(null);
            KeyFragment.getInstance().refresh();
            DbService.deleteAllKey();
            // Each static key DAO is cleared only if it has been set.
            if (KeyFragment.keyDao != null) {
                KeyFragment.keyDao.deleteAll();
            }
            if (KeyGuanLiActivity.keyDao != null) {
                KeyGuanLiActivity.keyDao.deleteAll();
            }
            if (KeyZuHuActivity.keyDao != null) {
                KeyZuHuActivity.keyDao.deleteAll();
            }
            if (KeyPuTongActivity.keyDao != null) {
                KeyPuTongActivity.keyDao.deleteAll();
            }

        } catch (Exception e) {

        }

        sendBroadcast(new Intent(ActivityMyData.AVARTACTION));
    }

    /**
     * 清除草稿和登录用户的本地信息
     */

    private void deleteInfo() {
        // Deletes drafts through a new RecordDBManager. It then removes the push alias and resets
        // every stored login, key and counter preference to "", false or 0.
        dbManager = new RecordDBManager(this);
        dbManager.deleteCaoGao();

        // 按照别名删除推送别名
        MyApplcation.getInstance().mPushAgent.deleteAlias(SPUtils.get(this, null, "user_ID", "") + "", "ihome", new UTrack.ICallBack() {
            @Override
            public void onMessage(boolean isSuccess, String message) {

            }
        });

        SPUtils.put(this, null, "user_ID", "");
        SPUtils.put(this, null, "mobile", "");
        SPUtils.put(this, null, "email", "");
        SPUtils.put(this, null, "nickname", "");
        SPUtils.put(this, null, "password", "");
        SPUtils.put(this, null, "avatarurl", "");
        SPUtils.put(this, null, "username", "");
        SPUtils.put(this, null, "wxopenid", "");
        SPUtils.put(this, null, "identityvalidate", "");
        SPUtils.put(this, null, "brokerValidate", "");
        SPUtils.put(this, null, "is_logined", false);
        SPUtils.put(this, null, "idNumber", "");
        SPUtils.put(this, null, "realName", "");
        SPUtils.put(this, null, "walletpass", "");
        SPUtils.put(this, null, "huankuan", "");
        SPUtils.put(this, null, "openid", "");
        SaveKeyBean.saveData("2", null);// 共享钥匙的信息清空
        SaveKeyBean.saveDataTwo("2", null);// 授权钥匙的信息清空
        SPUtils.put(this, null, "records", "");// 我的钥匙开锁记录
        SPUtils.put(this, null, "records_lockid", "");// 操作记录（多个）
        SPUtils.put(this, null, "mess_new", false);// 个人中心是否显示小红点
        SPUtils.put(this, null, "baima_lockMac", "");// 白名单的锁号
        SPUtils.put(this, null, "baima_date", "");// 白名单的时间
        SPUtils.put(this, null, "changyong_mac", "");// 常用钥匙预制mac地址
        SPUtils.put(this, null, "changyong_type", "");// 常用钥匙预制类型
        SPUtils.put(this, null, "key_play", "");// 钥匙增删改权限
        SPUtils.put(this, null, "YUQI_COUNT", 0);//合同过期数量
        SPUtils.put(this, null, "ALLMESSAGE", 0);
        SPUtils.put(this, null, "SYS_MSG", 0);
        SPUtils.put(this, null, "CONTRANCT_MSG", 0);
        SPUtils.put(this, null, "LOCK_MSG", 0);
        SPUtils.put(this, null, "UNFINISH_REPAIR", 0);
        SPUtils.put(this, null, "UNFINISH_BILL", 0);
        SPUtils.put(this, null, "fujiandan", false);


    }
}
