package com.dalmenix.ihomebank.bean;

/**
 * 备份的钥匙
 */
public class BeiFenKeyBean extends KeyBean {
}
