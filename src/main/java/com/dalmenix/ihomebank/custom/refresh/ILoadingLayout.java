/*
 * Defines what a loading view in the refresh package must offer: a State that callers read and
 * set, a content size, and an onPull callback that takes a float scale.
 */
package com.dalmenix.ihomebank.custom.refresh;

public interface ILoadingLayout {

    public enum State {
        /**
         * 初始状态
         */
        NONE,

        /**
         * 重置时候的状态
         */
        RESET,

        /**
         * 下拉刷新中
         */
        PULL_TO_REFRESH,

        /**
         * 松开刷新中
         */
        RELEASE_TO_REFRESH,

        /**
         * 正在刷新
         */
        REFRESHING,

        /**
         * 加载中ing
         */
       @Deprecated
        LOADING,

        /**
         * 没有数据了
         */
        NO_MORE_DATA,
    }

    public State getState();

    public void setState(State state);

    public int getContentSize();

    public void onPull(float scaleOfLayout);
}
