/*
 * Callback with a failure hook and a success hook, each receiving a ResultEntity.
 */
package com.dalmenix.ihomebank.base;

import com.dalmenix.ihomebank.bean.ResultEntity;

/**
 * 回调接口
 */
public interface ICompleteListener {

    void failure(ResultEntity entity);

    void success(ResultEntity entity);
}
