/*
 * Base activity that subclasses extend for layout setup, view injection, status bar tinting,
 * progress dialogs, analytics hooks and a shared broadcast-driven dialog. onCreate sets the
 * layout, then injects View fields by name, then calls the subclass hooks onReadIntent,
 * onInitController and onInit in that order. It finishes by registering a permission-guarded
 * broadcast receiver, which onDestroy unregisters. The receiver builds an RxDialogOne for each
 * incoming intent and keeps it in dialogOne, which onRestart cancels. Presenter results arrive
 * through update, and exit wipes stored login data, the database and key stores before sending a
 * broadcast.
 */
package com.dalmenix.ihomebank.base;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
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
import com.dalmenix.ihomebank.constants.NetPublicConstant;
import com.dalmenix.ihomebank.db.DBOpenHelper;
import com.dalmenix.ihomebank.db.RecordDBManager;
import com.dalmenix.ihomebank.presenter.HousePresenter;
import com.dalmenix.ihomebank.presenter.UserPresenter;
import com.dalmenix.ihomebank.ttKey.DbService;
import com.dalmenix.ihomebank.util.ByAlert;
import com.dalmenix.ihomebank.util.DensityUtil;
import com.dalmenix.ihomebank.util.LoadingDialog;
import com.dalmenix.ihomebank.util.SPUtils;
import com.dalmenix.ihomebank.util.SaveKeyBean;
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

import org.greenrobot.eventbus.Subscribe;

/**
 * Implements OnClickListener so views wired by smartInject report clicks to onClick, and Observer
 * so presenters can deliver results to update.
 */
public abstract class NewBaseActivity extends FragmentActivity implements View.OnClickListener, Observer {

    /**
     * Created anew in deleteInfo each time the user's drafts are cleared.
     */
    RecordDBManager dbManager;
    /**
     * When false, ViewContainer passes every touch straight through; when true, it tracks
     * left-edge swipes and consumes touches that reach its own onTouchEvent.
     */
    public boolean isGestureOpen;
    public static final String EVENT_TYPE_UNKNOWN = BaseOtherActivity.class.getName() + "_unknown";
    /**
     * Only created on KitKat and later, so setStatusBarColor guards on the same version check
     * before touching it.
     */
    private View statusBar;
    protected Context mContext;

    /**
     * Layout passed to setContentView before view injection, so it must contain the ids that
     * subclass View fields are named after.
     */
    protected abstract int layout_id();

    protected abstract void onInitController();

    /**
     * Called after view injection and before onInitController, with the same state bundle passed
     * to onCreate (null on a fresh start).
     */
    protected abstract void onReadIntent(Bundle savedInstanceState);

    /**
     * Runs last of the three hooks, after views are injected and controllers set up; dbOpenHelper
     * is still null at this point.
     */
    @Subscribe()
    public abstract void onInit();

    UserPresenter userPresenter;

    DBOpenHelper dbOpenHelper;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);  // 避免 键盘遮盖输入界面
        setContentView(layout_id());
        mContext = getApplicationContext();
        // Created up front, so the null check in showProgressDialog passes for the activity's
        // whole life.
        progressDialog = new LoadingDialog();
        // 推送统计
        PushAgent.getInstance(getApplicationContext()).onAppStart();
        userPresenter = new UserPresenter(this);
        mHousePresenter = new HousePresenter(this);
        // Must follow setContentView, because smartInject finds views with findViewById and finds
        // nothing before the layout is set. Running in onCreate, after construction, also means
        // subclass field initializers cannot overwrite the injected values.
        other();
        onReadIntent(savedInstanceState);
        onInitController();
        onInit();
        dbOpenHelper = new DBOpenHelper(this);

        // 推送统计
        PushAgent.getInstance(MyApplcation.ctx).onAppStart();

        // 注册弹框广播接收者
        IntentFilter intentFilter = new IntentFilter("tankuang_tpe");
        // Only broadcasts from senders holding BroadEnum.Permission reach the receiver; onDestroy
        // unregisters it, pairing each registration with one removal.
        registerReceiver(broadcastReceiver, intentFilter, BroadEnum.Permission, null);
    }

    HousePresenter mHousePresenter;

    @Override
    public void update(Observable observable, Object data) {
        // handlerError turns a null result into an error entity, so the branches below always have
        // an entity to read.
        ResultEntity mResultEntity = handlerError(data);
        // Every outcome shows the result message; only the _qingdan_success event also sends the
        // showRedDot broadcast.
        if (mResultEntity.getEventType().equals("_qingdan_success")) {
            ByAlert.alert(mResultEntity.getMsg());
            Intent intent = new Intent("showRedDot");
            sendBroadcast(intent);
        } else if (mResultEntity.getEventType().equals("_qingdan_fail")) {
            ByAlert.alert(mResultEntity.getMsg());
        } else {
            ByAlert.alert(mResultEntity.getMsg());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(broadcastReceiver);
    }

    RxDialogOne dialogOne;

    @Override
    protected void onRestart() {
        super.onRestart();

        // dialogOne is set by the broadcast receiver, so returning to this activity dismisses the
        // dialog that was shown last.
        if (dialogOne != null) {
            dialogOne.cancel();
        }

        Log.d("resume===", "onRestart");
    }

    /**
     * Vertical container that can finish the activity on a fast rightward swipe that starts near
     * the left edge.
     */
    private class ViewContainer extends LinearLayout {

        public ViewContainer(Context context) {
            super(context);
        }

        private float startX;
        private float startY;
        private VelocityTracker tracker;
        /**
         * Width of the edge zone in pixels, taken from DensityUtil.dip2px(35); a swipe must start
         * left of this to count.
         */
        private int leftMargin = DensityUtil.dip2px(35);

        @Override
        public boolean dispatchTouchEvent(MotionEvent ev) {

            if (!isGestureOpen) return super.dispatchTouchEvent(ev);

            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    startX = ev.getRawX();
                    startY = ev.getRawY();
                    // A fresh tracker for each gesture; MOVE events add to it, and it is recycled
                    // on UP or CANCEL.
                    tracker = VelocityTracker.obtain();
                    tracker.addMovement(ev);
                    break;
                case MotionEvent.ACTION_MOVE:
                    tracker.addMovement(ev);
                    break;
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                    // A swipe counts when it starts inside the edge zone, ends further right and
                    // moves more horizontally than vertically. For example, with a 70-pixel zone,
                    // DOWN at (20, 500) and UP at (320, 540) gives dx 300 against dy 40, so the
                    // velocity is checked.
                    if (startX < leftMargin && ev.getRawX() > startX && (ev.getRawX() - startX) > Math.abs(ev.getRawY() - startY)) {
                        // Units of 1000 give velocity in pixels per second, so finish needs more
                        // than 2500 px/s to the right.
                        tracker.computeCurrentVelocity(1000);
                        if (tracker.getXVelocity() > 2500)
                            finish();
                    }
                    tracker.recycle();
                    break;
            }
            //由父类分发事件
            return super.dispatchTouchEvent(ev);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            // With the gesture on, touches that no child handles are consumed here, so the
            // container keeps receiving the rest of the gesture, including UP.
            if (!isGestureOpen) return super.onTouchEvent(event);
            //消费
            return true;
        }
    }

    private ViewContainer container;

    /**
     * On KitKat and later, makes the status bar translucent and builds a blue spacer of status bar
     * height inside a ViewContainer; on every version it then injects views.
     */
    void other() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            statusBar = new View(this);
            ViewGroup.LayoutParams lp =
                    new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getStatusBarHeight());
            statusBar.setLayoutParams(lp);
            setStatusBarColor(getResources().getColor(R.color.blue));
            container = new ViewContainer(getApplicationContext());
            container.setOrientation(LinearLayout.VERTICAL);
            container.addView(statusBar);
        }
        smartInject();
    }

    /**
     * Casts a presenter result to ResultEntity. Null becomes an entity with code -1 and a
     * format-error message, and an object of any other type fails the cast with
     * ClassCastException. For error results whose message contains UnknownHostException, a
     * connect-to-network alert is shown before the entity is returned unchanged.
     */
    public ResultEntity handlerError(Object data) {
        ResultEntity mResultEntity = (ResultEntity) data;
        if (mResultEntity == null) {
            return new ResultEntity("-1", "数据格式错误!~", data);
        } else {
            if (mResultEntity.hasError() && mResultEntity.getMsg().contains("java.net.UnknownHostException")) {
                ByAlert.alert("请连接网络 ");
            }
            return mResultEntity;
        }
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);       //统计时长

        Log.d("resume===", "resume");
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Paired with MobclickAgent.onResume, so session time stops counting while the activity is
        // paused.
        MobclickAgent.onPause(this);

        Log.d("resume===", "pause");
    }

    protected void setStatusBarColor(int color) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // A color of 0, which is fully transparent in ARGB, is replaced by black.
            if (color == 0) {
                statusBar.setBackgroundColor(Color.BLACK);
            } else {
                statusBar.setBackgroundColor(color);
            }
        }
    }

    LoadingDialog progressDialog = null;

    /**
     * Updates the message even if the dialog is already showing, but calls show only when the
     * fragment is not yet added, so repeated calls never add it twice. The message also serves as
     * the fragment tag.
     */
    public void showProgressDialog(String msg, boolean cancelable) {
        if (progressDialog == null)
            return;
        setProgressDialogMessage(msg);
        if (!progressDialog.isAdded()) {
            progressDialog.show(getFragmentManager(), msg);
            progressDialog.setCancelable(cancelable);
        }
    }

    public void setProgressDialogMessage(String msg) {
        progressDialog.setMsg(msg);
    }

    public void closeProgressDialog() {
        if (progressDialog != null)
            progressDialog.dismiss();
    }

    /**
     * Example: a subclass field Button btn_submit, with a layout view whose id is btn_submit, gets
     * that view assigned and this activity set as its click listener. Fields declared in
     * NewBaseActivity and its superclasses are not scanned.
     */
    private void smartInject() {
        try {
            //利用反射，按成员变量名查找同名 id 的 View，赋值并注册点击回调
            Class<?> superClass = getClass();
            while (superClass != null && superClass != NewBaseActivity.class) {
                Field[] fields = superClass.getDeclaredFields();
                Resources resources = getResources();
                String pkg = getPackageName();
                for (Field f : fields) {
                    if (View.class.isAssignableFrom(f.getType())) {
                        // getIdentifier returns 0 when no id resource has the field's name, and
                        // the field is then skipped.
                        int res_id = resources.getIdentifier(f.getName(), "id", pkg);
                        if (res_id != 0) {
                            f.setAccessible(true);
                            try {
                                View v = findViewById(res_id);
                                f.set(this, v);
                                // Looked up reflectively on the field's declared type. If the view
                                // is absent from the layout, the field is set to null, the invoke
                                // throws, and the catch swallows the error.
                                Method setOnClickListener = f.getType().getMethod("setOnClickListener", View.OnClickListener.class);
                                setOnClickListener.invoke(v, this);
                            } catch (Throwable ignored) {
                            }
                            f.setAccessible(false);
                        }
                    }
                }
                superClass = superClass.getSuperclass();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Resizes a caller-supplied view, which must already have layout params, to the status bar
     * height.
     */
    public void setStatusBarHeight(View statusBar) {
        ViewGroup.LayoutParams params = statusBar.getLayoutParams();
        params.height = getStatusBarHeight();
        statusBar.setLayoutParams(params);
    }

    protected int getStatusBarHeight() {
        // Reads the platform's status_bar_height dimension; if the platform has none, the id is 0
        // and the height stays 0.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        int result = 0;
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    /**
     * Returns true only if a running process named after this package has foreground importance; a
     * null process list counts as not in the foreground.
     */
    public boolean isAppOnForeground() {
        ActivityManager activityManager =
                (ActivityManager) getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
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

    // 广播接收者，处理消息
    BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The type extra picks the dialog's title and button labels; an unknown type gets
            // empty labels and blanked content.
            final String type = intent.getStringExtra("type");
            final String contractNo = intent.getStringExtra("contract_no");
            String content = intent.getStringExtra("content");
            String title = "";
            String left = "";           // 对应 确定按钮
            String right = "";           // 对应 取消按钮
            if (type.equals("ZuKe_ShenQing")) {
                title = "选择租客";
                left = "取消";
                right = "选择租客";
            } else if (type.equals("JingJiRen_TianXie")) {
                title = "签约消息";
                left = "查看合同";
                right = "去签约";
            } else if (type.equals("Fu_JianDan")) {
                title = "设施清单确认";
                left = "确认";
                right = "有异议";
            } else if (type.equals("ZhiFu_ZuJin")) {
                title = "支付房租";
                left = "取消";
                right = "去支付";
            } else if (type.equals("new_Device")) {
                title = "新设备登录";
                left = "去登录";
                right = "取消";
            } else {
                content = "";
            }
            // Each broadcast builds a new dialog and replaces dialogOne, so onRestart can cancel
            // only the latest one.
            dialogOne = new RxDialogOne(NewBaseActivity.this, title, content, left, right);

            // 屏蔽返回键
            dialogOne.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {

                    // Back is swallowed for every type except new_Device, where it logs the user
                    // out and returns false so the dialog handles the key itself.
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        if (type.equals("new_Device")) {
                            Log.d("==========one", "done");
                            exit();
                            return false;
                        }
                    }
                    return true;
                }
            });

            // For new_Device only the sure button stays visible, so logging in again or pressing
            // back are the only ways out.
            if (type.equals("new_Device")) {
                dialogOne.getCancelView().setVisibility(View.GONE);
                dialogOne.getQuXiaoView().setVisibility(View.GONE);
            }

            // 确定按钮
            dialogOne.getSureView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The sure view performs the left label's action; for ZuKe_ShenQing and
                    // ZhiFu_ZuJin that label is a cancel, so only the dialog closes.
                    dialogOne.cancel();

                    if (type.equals("ZuKe_ShenQing")) {

                    } else if (type.equals("JingJiRen_TianXie")) {

                        // 查看合同
                        String userId = "" + SPUtils.get(NewBaseActivity.this, (String) null, "user_ID", "");
                        String psw = "" + SPUtils.get(NewBaseActivity.this, (String) null, "password", "");
                        Intent mIntent = new Intent(NewBaseActivity.this, WebActivity.class);
                        // Contract page URL: HETONG_URL with the stored user_ID and password, the
                        // broadcast's contract_no, and pc=1 as query parameters.
                        mIntent.putExtra("url", NetPublicConstant.HETONG_URL + "?uid=" + userId + "&psw=" + psw
                                + "&contract_no=" + contractNo + "&pc=1");
                        mIntent.putExtra("title", "查看合同");
                        startActivity(mIntent);

                    } else if (type.equals("Fu_JianDan")) {

                        // 设施清单确认 -- 是
                        userPresenter.querenZichan("" + SPUtils.get(NewBaseActivity.this, null, "user_ID", ""),
                                contractNo, "0");
                        // Greys the pressed button after sending confirmation flag 0; the cancel
                        // view sends flag 1 for an objection.
                        v.setBackgroundColor(getResources().getColor(R.color.gray_divider));

                    } else if (type.equals("ZhiFu_ZuJin")) {

                        // 支付房租 - 取消


                    } else if (type.equals("new_Device")) {     // 新设备登录 - 去登录
                        // exit clears the session before LoginActivity starts, so the login screen
                        // opens in a logged-out state.
                        exit();
                        Intent mIntent = new Intent(NewBaseActivity.this, LoginActivity.class);
                        startActivity(mIntent);
                    }

                }
            });

            // 取消按钮
            dialogOne.getCancelView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The cancel view performs the right label's action, either opening the
                    // matching screen or sending the objection.
                    dialogOne.cancel();

                    if (type.equals("ZuKe_ShenQing")) {       // 选择租客 -- 选择租客

                        Intent mIntent = new Intent(NewBaseActivity.this, ActivityXuanZuKe.class);
                        startActivity(mIntent);

                    } else if (type.equals("JingJiRen_TianXie")) {      // 签约消息 -- 去签约

                        Intent mIntent = new Intent(NewBaseActivity.this, ActivityMySign.class);
                        startActivity(mIntent);

                    } else if (type.equals("Fu_JianDan")) {     // 设施清单确认 -- 有异议

                        ByAlert.alert("有异议");
                        userPresenter.querenZichan("" + SPUtils.get(NewBaseActivity.this, null, "user_ID", ""),
                                contractNo, "1");

                    } else if (type.equals("ZhiFu_ZuJin")) {    // 支付房租 -- 去支付
                        Intent mIntent = new Intent(NewBaseActivity.this, OrderDetailActivity.class);
                        // Passes the broadcast's contract number under the extra key contractNo.
                        mIntent.putExtra("contractNo", contractNo);
                        startActivity(mIntent);

                    } else if (type.equals("new_Device")) {     // 新设备登录 -- 取消
                        // do nothing
                    }
                }
            });

            // 关闭对话框
            dialogOne.getQuXiaoView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialogOne.cancel();
                }
            });
            dialogOne.show();
        }
    };

    /**
     * Logs the user out. The login state, stored preferences, drafts and the database are cleared
     * first. Then key data in KeyFragment, DbService and each key activity's keyDao is cleared,
     * and null DAOs are skipped. An exception in the key block stops the rest of that block, but
     * the avatar broadcast is still sent.
     */
    public void exit() {

        // 设置未登录状态
        LoginController.setLoginState(new UnLoginState());

        // 用户退出，清除信息
        deleteInfo();
        dbOpenHelper.deleteDatabase(this);

        try {
            KeyFragment.getInstance().panduan(null);
            KeyFragment.getInstance().refresh();
            DbService.deleteAllKey();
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
            e.printStackTrace();
        }

        // Sends ActivityMyData.AVARTACTION so listeners can refresh after logout.
        sendBroadcast(new Intent(ActivityMyData.AVARTACTION));
    }

    /**
     * Wipes the signed-in user's local data. The push alias removal reads user_ID before the puts
     * below blank it, so this order must be kept.
     */
    private void deleteInfo() {


        dbManager = new RecordDBManager(this);
        dbManager.deleteCaoGao();

        //删除umen中的别名
        MyApplcation.getInstance().mPushAgent.deleteAlias("" + SPUtils.get(this, null, "user_ID", ""), "ihome", new UTrack.ICallBack() {
            @Override
            public void onMessage(boolean b, String s) {

            }
        });

        // Keys are overwritten with empty strings, false or 0 rather than removed.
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
        SaveKeyBean.saveData("2", null);
        SaveKeyBean.saveDataTwo("2", null);

        SPUtils.put(this, null, "records", "");
        SPUtils.put(this, null, "records_lockid", "");

        SPUtils.put(this, null, "mess_new", false);
        SPUtils.put(this, null, "baima_lockMac", "");
        SPUtils.put(this, null, "baima_date", "");
        SPUtils.put(this, null, "changyong_mac", "");
        SPUtils.put(this, null, "changyong_type", "");

        //清除钥匙播放记录
        SPUtils.put(this, null, "key_play", "");

        //清除消息统计
        SPUtils.put(this, null, "YUQI_COUNT", 0);
        SPUtils.put(this, null, "ALLMESSAGE", 0);
        SPUtils.put(this, null, "SYS_MSG", 0);
        SPUtils.put(this, null, "CONTRANCT_MSG", 0);
        SPUtils.put(this, null, "LOCK_MSG", 0);


        SPUtils.put(this, null, "UNFINISH_REPAIR", 0);
        SPUtils.put(this, null, "UNFINISH_BILL", 0);
        SPUtils.put(this, null, "fujiandan", false);

    }
}
