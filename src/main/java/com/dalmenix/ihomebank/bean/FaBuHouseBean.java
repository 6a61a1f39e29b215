package com.dalmenix.ihomebank.bean;

/**
 * 发布房源的结果
 */
public class FaBuHouseBean {
}
