package com.dalmenix.ihomebank.adapter;

/**
 * RecyclerView点击监听
 *
 * @param <T> 点击项的数据类型
 */
public interface RvClickListener<T> {
    /**
     * @param result == 存放返回的结果
     * @param extra  == 存放其他扩展信息
     */
    void rvItemClick(T result, Object extra);
}
