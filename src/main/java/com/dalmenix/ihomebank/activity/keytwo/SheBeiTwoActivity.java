/*
 * Searches for nearby Bluetooth locks, lists each MAC address found once, and on a tap starts an
 * SDK bind with that lock while a dialog shows its progress. The bind outcome comes back through
 * the SDK common callback: on success the MAC and bind data are saved to preferences and uploaded
 * through KeyPresenter, and on failure TostKey turns the SDK log text into a message. KeyPresenter
 * reports back through the Observer update method. There, a new session id is saved and the upload
 * is repeated from the stored bind result, so onSuccess must have run before that retry.
 */
package com.dalmenix.ihomebank.activity.keytwo;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.dalmenix.ihomebank.R;
import com.dalmenix.ihomebank.adapter.SheBeiTwoAdapter;
import com.dalmenix.ihomebank.base.BaseOtherActivity;
import com.dalmenix.ihomebank.base.MyApplcation;
import com.dalmenix.ihomebank.bean.ResultEntity;
import com.dalmenix.ihomebank.bean.SIDBean;
import com.dalmenix.ihomebank.presenter.KeyPresenter;
import com.dalmenix.ihomebank.util.ByAlert;
import com.dalmenix.ihomebank.util.LoadingDialogTwo;
import com.dalmenix.ihomebank.util.SPUtils;
import com.dalmenix.ihomebank.util.TimesUtils;
import com.quadefen.sdk.SLock;
import com.quadefen.sdk.callback.visible.CommonCallback;
import com.quadefen.sdk.callback.visible.InitBindCallback;
import com.quadefen.sdk.callback.visible.SearchLocksCallback;
import com.quadefen.sdk.model.ID;
import com.quadefen.sdk.model.ResultData;
import com.quadefen.sdk.model.ResultError;
import com.quadefen.sdk.model.lock.UnlockRecord;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

/**
 * Registers itself as the SDK common callback in onInit, so bind results reach onSuccess and
 * onFailed rather than the per-call bind callback.
 */
public class SheBeiTwoActivity extends BaseOtherActivity implements CommonCallback, Observer {

    /**
     * 附近设备
     */
    ListView shebei_listview;
    /**
     * Created only when the search ends, so the list stays empty while scanning.
     */
    SheBeiTwoAdapter adapter;
    /**
     * Holds the MAC addresses in discovery order without duplicates; a tapped row position indexes
     * straight into this list.
     */
    List<String> listMac = new ArrayList<>();
    /**
     * Set on each item tap and read later by onSuccess and toRefreshData. It therefore always
     * names the most recently tapped lock, even if an earlier bind answers late.
     */
    String mac = "";
    /**
     * Read from preferences with a default of empty; it is used as the upload key when no session
     * id has been stored.
     */
    String uid;
    TextView add_shap_title_tv;
    ImageView close_icon;
    View v_statusbar;
    /**
     * Bind-progress dialog. It is kept apart from the base class progress dialog used for scanning
     * and uploading.
     */
    LoadingDialogTwo loadingDialogTwo;
    /**
     * Constructed with this activity, whose update method receives its upload and session results.
     */
    private KeyPresenter keyPresenter;
    /**
     * The last successful bind result. toRefreshData reads it, so a session retry before any bind
     * would have no data to send.
     */
    ResultData resultData;

    @Override
    protected int layout_id() {
        return R.layout.activity_she_bei_two;
    }

    @Override
    protected void onReadIntent(Bundle bundle) {

    }

    @Override
    protected void onInitController() {

    }
    @Override
    protected void onInit() {
        setStatusBarHeight(v_statusbar);
        add_shap_title_tv.setText("附近设备");
        keyPresenter = new KeyPresenter(this);
        uid = (String) SPUtils.get(MyApplcation.ctx, null, "user_ID", "");
        // Must run before the search and bind start, or their results would go to whichever
        // callback was set before.
        SLock.getServices().setCommonCallback(this);
        loadingDialogTwo = new LoadingDialogTwo(this);
        // 搜索锁的Mac地址
        SLock.getServices().startSearchLocks(5000, new SearchLocksCallback() {

            @Override
            public void
            onSearchStart() {
                // Opened as not cancellable, so the user waits for onSearchEnd, which closes it.
                showProgressDialog("正在搜索，请稍后......", false);
            }

            @Override
            public void onSearchResult(String mac, int rssi) {
                // The same lock can be reported more than once during a scan; the check keeps one
                // row per MAC.
                if (!listMac.contains(mac)) {
                    listMac.add(mac);
                }
            }

            @Override
            public void onSearchEnd() {
                // Any exception here is caught and ignored, so a failure leaves the list unset
                // without a message.
                try {
                    closeProgressDialog();
                    adapter = new SheBeiTwoAdapter(SheBeiTwoActivity.this, listMac);
                    shebei_listview.setAdapter(adapter);
                } catch (Exception e) {

                }
            }
        });

        shebei_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                try {
                    // Stored before the bind starts so that onSuccess saves and uploads the MAC of
                    // this row.
                    mac = listMac.get(i);
                    loadingDialogTwo.setMessage("正在绑定......")
                            .show();
                    // The bind's success or failure arrives in onSuccess or onFailed, which check
                    // for ID.INIT_BIND_LOCK; this callback only reports progress.
                    SLock.getServices().initBindLock(listMac.get(i), "SLock", new InitBindCallback() {
                        @Override
                        public void onProgress(final int i) {
                            // Dialog views may only be changed on the UI thread, so each progress
                            // value is posted there.
                            runOnUiThread(new Runnable() {
                                public void run() {
                                    loadingDialogTwo.setMessage("正在绑定......" + i + "%");
                                    // The listener is set again on every progress tick. Whenever
                                    // the dialog is dismissed, for a result or otherwise, the
                                    // Bluetooth link is dropped.
                                    loadingDialogTwo.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                        @Override
                                        public void onDismiss(DialogInterface dialogInterface) {
                                            SLock.getServices().disconnectBle();
                                        }
                                    });
                                }
                            });
                        }
                    });
                } catch (Exception e) {

                }

            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops any open Bluetooth link when the screen goes away, even if no bind was started.
        SLock.getServices().disconnectBle();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Clicks on the title are received but do nothing.
            case R.id.add_shap_title_tv:
                break;
            case R.id.close_icon:
                finish();
                break;
        }
    }

    @Override
    public void onSuccess(ResultData resultData) {
        System.out.println("-----------------" + resultData.getData());
        log(resultData.getId(), true, resultData.getData());
        // Only the bind result is acted on; any other successful SDK result is passed to log and
        // then ignored.
        if (resultData.getId() == ID.INIT_BIND_LOCK) {
            this.resultData = resultData;
            if (loadingDialogTwo != null && loadingDialogTwo.isShowing()) {
                loadingDialogTwo.dismiss();
            }
            // These two keys are the ones UpdateKeyTwoActivity reads, which lets a failed upload
            // be retried from that screen.
            SPUtils.put(MyApplcation.ctx, null, "baima_lockMac", mac);
            SPUtils.put(MyApplcation.ctx, null, "baima_date", resultData.getData());
            showProgressDialog("正在绑定到服务器，请稍后......", false);
            String session_id = "" + SPUtils.get(MyApplcation.ctx, null, "session", "");
            // With no stored session the user id is sent as the first argument instead. For
            // example, an empty session with uid "42" calls initQuadefen("42", mac, ...).
            if ("".equals(session_id)) {
                keyPresenter.initQuadefen(uid, mac, "Blelock", "Blelock", TimesUtils.getStamp(), resultData.getData());
            } else {
                keyPresenter.initQuadefen(session_id, mac, "Blelock", "Blelock", TimesUtils.getStamp(), resultData.getData());
            }
        }
    }

    @Override
    public void onFailed(ResultError resultError) {
        System.out.println("===========" + resultError.getErrorCode().toLog());
        log(resultError.getId(), false, resultError.getErrorCode().toLog());

        // Any SDK failure closes the bind dialog, so the user can pick another lock.
        if (loadingDialogTwo != null && loadingDialogTwo.isShowing()) {
            loadingDialogTwo.dismiss();
        }
    }

    /**
     * Success entries show nothing; each failure shows the TostKey message matched from the SDK
     * log text.
     */
    private void log(ID id, boolean success, String log) {

        if (!success) {
            ByAlert.alert(TostKey.getStamp(log));
        }

    }


    private String getTime() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
        return sdf.format(new Date());
    }

    @Override
    public void update(Observable o, Object arg) {
        // handlerError turns the presenter argument into a ResultEntity. A null result, or one
        // whose code equals 0, stops here after the dialog is closed.
        ResultEntity resultEntity = handlerError(arg);
        try {
            closeProgressDialog();
        } catch (Exception e) {
        }
        if (resultEntity == null || resultEntity.getCode().equals(0)) {
            return;
        }
        // After the upload succeeds the saved MAC is cleared, the changeavart broadcast is sent so
        // listeners can refresh, and the screen closes.
        if (resultEntity.getEventType() == KeyPresenter.initQuadefen_success) {
            ByAlert.alert("绑定成功");
            SPUtils.put(MyApplcation.ctx, null, "baima_lockMac", "");
            sendBroadcast(new Intent("changeavart"));
            finish();
        } else if (resultEntity.getEventType() == KeyPresenter.initQuadefen_fail) {
            // Server errors and timeouts open the base class alert; any other failure shows the
            // server message.
            if (resultEntity.getData() instanceof ServerError || resultEntity.getData() instanceof TimeoutError) {
                showAlert();
            } else {
                ByAlert.alert(resultEntity.getMsg());
            }
        } else if (resultEntity.getEventType() == "_By_GETSID_success") {
            SIDBean sidBean = (SIDBean) resultEntity.getData();
            SPUtils.put(MyApplcation.ctx, null, "session", sidBean.getSid());
            SPUtils.put(MyApplcation.ctx, null, "ISLOCK", true);
            toRefreshData(sidBean.getSid());
        } else if (resultEntity.getEventType() == "_By_GETSID_fail") {
            ByAlert.alert(resultEntity.getMsg());
        }
    }

    /**
     * Repeats the upload from the bind result saved in onSuccess; an empty session id falls back
     * to the user id as in onSuccess.
     */
    private void toRefreshData(String session_id) {
        if ("".equals(session_id)) {
            keyPresenter.initQuadefen(uid, mac, "Blelock", "Blelock", TimesUtils.getStamp(), resultData.getData());
        } else {
            keyPresenter.initQuadefen(session_id, mac, "Blelock", "Blelock", TimesUtils.getStamp(), resultData.getData());
        }
    }

    final List<String> list = new ArrayList<>();

    /**
     * 记录开锁记录并提示
     */
    private void logUnlockRecord(UnlockRecord unlockRecord) {
        // Each record is kept as its JSON text in list and also shown in an alert on the UI
        // thread.
        final String recordStr = unlockRecord.toJSONObject().toString();
        list.add(recordStr);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ByAlert.alert(recordStr);
            }
        });
    }
}
