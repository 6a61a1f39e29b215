/*
 * Turns a failed request's exception, status code and message into a ResultEntity and hands it to
 * the listener's failure callback, choosing the user-facing text by error type. Status "1111" is
 * checked first, then server and timeout errors, then no-connection errors, then other Volley
 * errors, and any remaining exception last. When the listener is null, nothing is reported.
 */
package com.dalmenix.ihomebank.net;

import com.android.volley.NoConnectionError;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.dalmenix.ihomebank.base.ICompleteListener;
import com.dalmenix.ihomebank.base.MyApplcation;
import com.dalmenix.ihomebank.bean.ResultEntity;
import com.dalmenix.ihomebank.util.SPUtils;

/**
 * Description:
 * 公用的错误处理，将错误信息封装为 ResultEntity 回调
 */
public class BaseErrorListener implements XErrorListener {

    /**
     * Receives one failure call per error report; it may be null, in which case errors are
     * dropped.
     */
    private ICompleteListener listener;

    public BaseErrorListener(ICompleteListener listener) {

        this.listener = listener;
    }

    @Override
    public void onErrorResponse(Exception error, String status, String msg) {
        // Fallback text used only by the last two branches: msg when non-empty, otherwise the
        // exception's message, otherwise a fixed unknown-error text.
        String defaultErrorInfo = msg;
        if (listener != null) {
            if (msg == null || msg.isEmpty()) {
                if (error != null) {
                    defaultErrorInfo = error.getMessage();
                } else {
                    defaultErrorInfo = "发生未知错误!";
                }
            }
            // status must not be null here; "1111" reports a new ServerError whatever exception
            // was passed in.
            if (status.equals("1111")) {
                ServerError serverError = new ServerError();
                String str = "无法连接到服务器(" + status + ")";
                ResultEntity e=new ResultEntity(status, str, serverError);
                this.listener.failure(e);
            } else if ((error instanceof ServerError) || (error instanceof TimeoutError)) {
                // True when the stored session value is empty or missing, which the branch below
                // treats as not logged in.
                boolean isLogin = "".equals(SPUtils.get(MyApplcation.ctx, null,
                        "session", ""));
                if (isLogin)// 未登入
                {
                    if (error instanceof ServerError) {
                        ServerError serverError = (ServerError) error;

                        String str = "无法连接到服务器(" + status + ")";
                        ResultEntity e=new ResultEntity(status, str, serverError);
                        this.listener.failure(e);

                    } else {
                        TimeoutError timeoutError = (TimeoutError) error;

                        String str = "网络连接超时(" + status + ")，请检查您的网络或稍后重试";
                        ResultEntity e=new ResultEntity(status, str, timeoutError);
                        this.listener.failure(e);
                    }
                } else {
                    // 已登入
                    VolleyError v = (VolleyError) error;
                    // With a session stored, server and timeout errors both get the timeout text.
                    String str = "网络连接超时(" + status + ")，请检查您的网络或稍后重试";
                    ResultEntity e=new ResultEntity(status, str, v);
                    this.listener.failure(e);
                }

            } else if (error instanceof NoConnectionError) {
                NoConnectionError e = (NoConnectionError) error;
                String localizedMessage = error.getLocalizedMessage();
                // The no-connection text is fixed and ignores msg.
                ResultEntity e1=new ResultEntity(status, "当前网络不可用，请检查手机网络设置", e);
                this.listener.failure(e1);

            } else if (error instanceof VolleyError) {
                VolleyError volleyError = (VolleyError) error;
                String localizedMessage = volleyError.getLocalizedMessage();
                ResultEntity e=new ResultEntity(status, defaultErrorInfo, volleyError);
                this.listener.failure(e);
            } else {
                // Also reached when error is null, so the ResultEntity may carry a null exception.
                ResultEntity e=new ResultEntity(status, defaultErrorInfo, error);
                this.listener.failure(e);
            }

        }

    }

}
