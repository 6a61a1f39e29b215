package com.dalmenix.ihomebank.adapter;

import com.dalmenix.ihomebank.bean.QuYuBean;

/**
 * 区域及其下级(与 QuYuBean 同一结构)
 */
public class QuBean extends QuYuBean {
}
