package com.dalmenix.ihomebank.bean;

/**
 * 融丰支付的结果
 */
public class RongFengsBean {
}
