/*
 * Wraps each parsed network response in a ResultEntity with the SUCCESS code and passes it to the
 * ICompleteListener. When the listener is null, the response is dropped.
 */
package com.dalmenix.ihomebank.net;

import com.dalmenix.ihomebank.base.BaseNetRepository;
import com.dalmenix.ihomebank.base.ICompleteListener;
import com.dalmenix.ihomebank.bean.ResultEntity;

/**
 * Description:
 * 公用的成功处理，将解析好的数据封装为 ResultEntity 回调
 */
public class BaseSuccessReqListener<T> extends XRequestListener<T> {

    private ICompleteListener listener;

    public BaseSuccessReqListener(ICompleteListener listener) {
        this.listener = listener;
    }

    // 锁会话标志：sid 已在请求参数里，这里不用区分
    public BaseSuccessReqListener(ICompleteListener listener, boolean isLock) {
        this(listener);
    }

    @Override
    public void onResponse(T t) {
        if (listener != null) {
            // 字符串结果本身就是提示信息
            String msg = t instanceof String ? (String) t : "操作成功";
            listener.success(new ResultEntity(BaseNetRepository.SUCCESS, msg, t));
        }
    }
}
