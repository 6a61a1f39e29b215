/*
 * Fragment that only inflates its layout. The no-argument constructor is what the system uses when
 * it recreates a fragment.
 */
package com.dalmenix.ihomebank.activity.finance.fragment;

import com.dalmenix.ihomebank.R;
import com.dalmenix.ihomebank.base.BaseFragment;

/**
 * 出借详情的“安全保障”页(虽名为 Activity，是 Fragment)：固定的保障说明，见布局
 */
public class AnQuanActivity extends BaseFragment {

    String id;

    public AnQuanActivity(String id) {
        this.id = id;
    }

    public AnQuanActivity() {
    }

    @Override
    public int initView() {
        return R.layout.fragment_an_quan;
    }

    @Override
    public void onMyActivityCreated() {

    }
}
