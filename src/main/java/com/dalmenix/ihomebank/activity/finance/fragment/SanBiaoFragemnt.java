/*
 * Reuses the YouXuan project list, overriding only bStatus() to return an empty status filter.
 */
package com.dalmenix.ihomebank.activity.finance.fragment;

/**
 * 散标：全部项目(BY_P2p_query 不限状态)，已满标的项目只能查看
 */
public class SanBiaoFragemnt extends YouXuanFragemnt {

    @Override
    protected String bStatus() {
        return "";
    }
}
