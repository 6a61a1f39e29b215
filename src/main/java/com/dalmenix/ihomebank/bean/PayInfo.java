package com.dalmenix.ihomebank.bean;

/**
 * 支付信息
 */
public class PayInfo {
}
