/*
 * Base for screens whose subclasses give a layout id through initView and their setup through
 * onMyActivityCreated. onCreateView inflates that layout, creates the loading dialog and binds
 * view fields by name, and onActivityCreated then runs onMyActivityCreated, so subclass setup
 * always sees bound views. handlerError wraps raw results, the progress methods share one dialog,
 * and showAlert offers a retry that asks for a new lock session and routes the answer to this
 * fragment when it is an Observer. The status bar helpers size a placeholder view to the system
 * status bar.
 */
package com.dalmenix.ihomebank.base;

import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dalmenix.ihomebank.bean.ResultEntity;
import com.dalmenix.ihomebank.presenter.UserPresenter;
import com.dalmenix.ihomebank.util.ByAlert;
import com.dalmenix.ihomebank.util.LoadingDialog;
import com.dalmenix.ihomebank.util.SPUtils;
import com.dalmenix.ihomebank.util.UIAlertView;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Observer;

/**
 * Fragment 基类：加载 initView() 的布局，按字段名绑定控件(同 BaseOtherActivity.smartInject)，
 * 并提供加载框、服务器异常弹框和状态栏占位。
 */
public abstract class BaseFragment extends Fragment {

    public abstract int initView();

    public abstract void onMyActivityCreated();

    LoadingDialog progressDialog = null;
    UIAlertView uiAlertView;//服务器异常弹框

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // initView must return a valid layout id; the view is not attached to the container here.
        View view = inflater.inflate(initView(), container, false);
        progressDialog = new LoadingDialog();
        // Binding runs after inflation, because it searches the freshly inflated tree.
        smartInject(view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        onMyActivityCreated();
    }

    public ResultEntity handlerError(Object resultObject) {
        // Anything that is not a ResultEntity makes this cast throw; only null is turned into a
        // result.
        final ResultEntity resultListEntity = (ResultEntity) resultObject;
        if (resultListEntity == null) {
            // A null result becomes a "-1" entity carrying a format-error message, so callers
            // always get an object back.
            return new ResultEntity("-1", "数据格式错误!~", resultObject);
        }
        // Only errors whose message contains UnknownHostException raise the connect-to-network
        // prompt; every result, failed or not, is returned unchanged for the caller to handle.
        if (resultListEntity.hasError()
                && resultListEntity.getMsg().contains("java.net.UnknownHostException")) {
            ByAlert.alert("请连接网络 ");
        }
        return resultListEntity;
    }

    public void showProgressDialog(String msg, boolean cancelable) {
        // Before onCreateView or while detached there is no dialog or activity, so the call does
        // nothing.
        if (progressDialog == null || getActivity() == null) {
            return;
        }
        progressDialog.setMsg(msg);
        // The message is always updated, but the dialog is shown only if it is not already added,
        // so repeated calls do not stack copies.
        if (!progressDialog.isAdded()) {
            progressDialog.show(getActivity().getFragmentManager(), msg);
            // The cancelable flag is applied only when the dialog is first shown; calls made while
            // it is visible leave it as it was.
            progressDialog.setCancelable(cancelable);
        }
    }

    public void closeProgressDialog() {
        // Dismissing only a dialog that exists and is showing lets this be called any number of
        // times, including before anything was shown.
        if (progressDialog != null && progressDialog.getDialog() != null && progressDialog.getDialog().isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * 服务器异常弹框，"确定"用保存的账号重新取锁会话(sid)，结果交给本界面的 update
     */
    public void showAlert() {
        // One alert is reused while it is open; both buttons clear it, so the next call builds a
        // new one.
        if (uiAlertView == null) {
            uiAlertView = new UIAlertView(getActivity(), "温馨提示", "服务器出小差了,重新尝试连接", "确定", "取消");
        }
        uiAlertView.show();
        // The listener is replaced on every call, so the buttons always act on the current alert.
        uiAlertView.setClicklistener(new UIAlertView.ClickListenerInterface() {

            @Override
            public void doLeft() {
                // The saved credentials are read under the keys mobile and mobile_pass, defaulting
                // to empty, and the + "" turns each stored value into a String.
                String username = SPUtils.get(getActivity(), null, "mobile", "") + "";
                String password = SPUtils.get(getActivity(), null, "mobile_pass", "") + "";
                // A fragment that is not an Observer passes null, and BasePresenter then registers
                // no observer, so the session request still runs but nobody hears its result.
                Observer observer = BaseFragment.this instanceof Observer ? (Observer) BaseFragment.this : null;
                new UserPresenter(observer).getSid(username, password);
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

    public void setStatusBarHeight(View view) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // The view must already have layout params, as it does when inflated inside a parent; its
        // height becomes the status bar height in pixels.
        params.height = getStatusBarHeight();
        view.setLayoutParams(params);
    }

    public void setStatusBarColor(View view, int color) {
        view.setBackgroundColor(color);
    }

    protected int getStatusBarHeight() {
        int statusBarHeight = 0; //状态栏高度
        // The height comes from the platform dimen status_bar_height; if that resource is missing,
        // 0 is returned.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            statusBarHeight = getResources().getDimensionPixelSize(resourceId);
        }
        return statusBarHeight;
    }

    /**
     * 把布局中 id 与字段同名的控件赋给该字段；本类实现了点击监听时一并设置
     */
    private void smartInject(View root) {
        try {
            Resources res = getResources();
            String packageName = getActivity().getPackageName();
            // Walks from the concrete class up to, but not including, BaseFragment, so fields of
            // intermediate base classes are bound and BaseFragment's own never are.
            for (Class<?> clazz = this.getClass(); clazz != BaseFragment.class; clazz = clazz.getSuperclass()) {
                for (Field field : clazz.getDeclaredFields()) {
                    if (View.class.isAssignableFrom(field.getType())) {
                        // A field binds only when an id of the same name exists in the app
                        // package; a field named btn_ok, for instance, gets the view whose id is
                        // btn_ok.
                        int vid = res.getIdentifier(field.getName(), "id", packageName);
                        if (vid != 0) {
                            field.setAccessible(true);
                            try {
                                // If the id exists but not in this layout, the field is set to
                                // null.
                                View view = root.findViewById(vid);
                                field.set(this, view);
                                // A fragment that implements OnClickListener becomes the click
                                // listener of every bound view, found by reflection on the field's
                                // declared type.
                                if (this instanceof View.OnClickListener) {
                                    Method setOnclickMethod = field.getType().getMethod("setOnClickListener", View.OnClickListener.class);
                                    setOnclickMethod.invoke(view, this);
                                }
                            } catch (Throwable ignored) {

                            }
                            // Accessibility is turned back off even after a failure, since the
                            // inner catch swallows every Throwable for that field and moves on.
                            field.setAccessible(false);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
